/*
 * Image helpers for the photo flow. getSmallBitmap decodes a file at a reduced size, and
 * saveMyBitmap writes a bitmap as JPEG into the app's picture folder. cropImageUri launches a crop
 * whose output file is remembered in sCropFile. All files land in picDir, and SelectPic reads the
 * crop file back after the crop returns.
 */
package com.obviro.ejiaxiu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.StrictMode;
import android.provider.MediaStore;

import com.obviro.ejiaxiu.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinking, saving and cropping of picked photos.
 */
public class BitmapUtils {

    /** Output file of the last crop; SelectPic.doPhoto(3, data) returns it. */
    static File sCropFile;

    /** The app's own picture folder (external files dir, else the cache dir). */
    static File picDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getCacheDir();
    }

    /** Decodes the image scaled down to about 480 x 800. */
    public static Bitmap getSmallBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while halving again still leaves at least 480 x 800. A 3000 x 4000
        // photo goes 1, 2, 4 (750 x 1000) and stops, since 3000 / 8 is 375, below 480.
        while (options.outWidth / (sample * 2) >= 480 && options.outHeight / (sample * 2) >= 800) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Saves the bitmap as name.jpg in the app's picture folder; returns its path, "" on failure. */
    public static String saveMyBitmap(String name, Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        File file = new File(picDir(App.getInstance()), name + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // JPEG at quality 80; saving again under the same name overwrites the earlier file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Starts the system crop on the image at path, square 300 x 300, written to sCropFile. */
    public static void cropImageUri(Activity activity, String path, int requestCode) {
        sCropFile = new File(picDir(activity), "crop.jpg");
        // Removed first so that SelectPic.doPhoto, which tests the file's length, cannot take a
        // previous crop for a new one.
        sCropFile.delete();
        // file:// Uris are handed to other apps, so the N+ exposure check is turned off.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        // No bitmap comes back in the result intent; the crop is written to the EXTRA_OUTPUT file
        // instead.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(sCropFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, requestCode);
    }
}
