/*
 * Starts the camera or the gallery for a result, with fixed request codes 1 and 2. doPhoto turns
 * the returned intent into a file path. Camera results are saved as JPEG through BitmapUtils. Any
 * other request code is treated as a finished crop and read from BitmapUtils.sCropFile.
 */
package com.obviro.ejiaxiu.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Takes a photo (request 1) or picks one from the gallery (request 2) and gives back its path.
 */
public class SelectPic {

    private final Activity mActivity;

    public SelectPic(Activity activity) {
        mActivity = activity;
    }

    /** Camera; its result bitmap is used, as a file:// output Uri fails on newer Android. */
    public void takePhoto() {
        mActivity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
    }

    public void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        mActivity.startActivityForResult(intent, 2);
    }

    /**
     * The image path of a result: 1 the camera bitmap saved as photo.jpg, 2 the picked image,
     * 3 the crop output (checked as a file, since crop apps may return no data). Null when
     * nothing was produced (cancelled).
     */
    public String doPhoto(int requestCode, Intent data) {
        if (requestCode == 1) {
            // Without an output Uri the camera returns only a small thumbnail, under "data".
            Bitmap bitmap = data == null ? null : (Bitmap) data.getParcelableExtra("data");
            return bitmap == null ? null : BitmapUtils.saveMyBitmap("photo", bitmap);
        }
        if (requestCode == 2) {
            return data == null || data.getData() == null ? null : pathOf(data.getData());
        }
        File file = BitmapUtils.sCropFile;
        // An empty or missing file means the crop produced nothing, for example when it was
        // cancelled.
        return file != null && file.length() > 0 ? file.getAbsolutePath() : null;
    }

    // A file:// Uri gives its path, a content:// Uri the MediaStore DATA column.
    private String pathOf(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Asks the content provider for the DATA column; a missing row gives null, and the column
        // value itself may be null.
        Cursor cursor = mActivity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
