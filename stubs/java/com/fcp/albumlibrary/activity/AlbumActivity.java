// Stand-in for the fcp Album library: lists the device's images (MediaStore) in a grid; taps select, "完成" returns the chosen Images under "select_result".
package com.fcp.albumlibrary.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.fcp.albumlibrary.bean.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends Activity {

    public static final String EXTRA_RESULT = "select_result";
    /** Mode 1 picks up to the given number of images; any other mode picks one. */
    public static final int MODE_MULTI = 1;
    private static final String EXTRA_MODE = "mode";
    private static final String EXTRA_MAX = "max_num";
    private static final int COLUMNS = 3;

    private final List<String> mPaths = new ArrayList<>();
    private final ArrayList<String> mSelected = new ArrayList<>();
    private int mMax;
    private BaseAdapter mAdapter;

    /** showCamera is accepted but no camera tile is offered. */
    public static void startAlbumActivity(Activity activity, int mode, boolean showCamera, int maxNum, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AlbumActivity.class)
                .putExtra(EXTRA_MODE, mode).putExtra(EXTRA_MAX, maxNum), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMax = getIntent().getIntExtra(EXTRA_MODE, MODE_MULTI) == MODE_MULTI ? getIntent().getIntExtra(EXTRA_MAX, 9) : 1;
        float density = getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.DKGRAY);
        TextView title = new TextView(this);
        title.setText("选择图片");
        title.setTextColor(Color.WHITE);
        title.setTextSize(17);
        title.setPadding((int) (12 * density), 0, 0, 0);
        bar.addView(title, new LinearLayout.LayoutParams(0, -2, 1f));
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> {
            ArrayList<Image> images = new ArrayList<>();
            for (String path : mSelected) {
                images.add(new Image(path));
            }
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_RESULT, images));
            finish();
        });
        bar.addView(done, new LinearLayout.LayoutParams(-2, -2));
        root.addView(bar, new LinearLayout.LayoutParams(-1, (int) (50 * density)));

        final int cell = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        GridView grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mPaths.size();
            }

            @Override
            public Object getItem(int position) {
                return mPaths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout item = (FrameLayout) convertView;
                if (item == null) {
                    item = new FrameLayout(AlbumActivity.this);
                    item.setLayoutParams(new AbsListView.LayoutParams(-1, cell));
                    ImageView image = new ImageView(AlbumActivity.this);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    item.addView(image, new FrameLayout.LayoutParams(-1, -1));
                    TextView check = new TextView(AlbumActivity.this);
                    check.setText("✓");
                    check.setTextColor(Color.WHITE);
                    check.setTextSize(20);
                    check.setGravity(Gravity.CENTER);
                    check.setBackgroundColor(0x8800AA00);
                    item.addView(check, new FrameLayout.LayoutParams(-1, -1));
                }
                String path = mPaths.get(position);
                Glide.with(AlbumActivity.this).load(new File(path)).centerCrop().into((ImageView) item.getChildAt(0));
                item.getChildAt(1).setVisibility(mSelected.contains(path) ? View.VISIBLE : View.GONE);
                return item;
            }
        };
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            String path = mPaths.get(position);
            if (mSelected.contains(path)) {
                mSelected.remove(path);
            } else if (mSelected.size() < mMax) {
                mSelected.add(path);
            } else {
                Toast.makeText(this, "最多只能选择" + mMax + "张图片", Toast.LENGTH_SHORT).show();
            }
            mAdapter.notifyDataSetChanged();
        });
        root.addView(grid, new LinearLayout.LayoutParams(-1, 0, 1f));
        setContentView(root);

        String permission = Build.VERSION.SDK_INT >= 33
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            requestPermissions(new String[]{permission}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        }
    }

    /** Newest images first. */
    private void loadImages() {
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                mPaths.add(cursor.getString(0));
            }
        }
        mAdapter.notifyDataSetChanged();
    }
}
