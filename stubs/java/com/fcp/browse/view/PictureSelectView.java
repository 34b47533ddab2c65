// Stand-in for the fcp Album library (browse module): a grid of up to 9 picture thumbnails followed by a "+" tile.
package com.fcp.browse.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fcp.browse.bean.Picture;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectView<T extends Picture> extends GridLayout {

    public interface OnPictureSelectClick {
        void clickAddPicture();

        void clickNormalItem(int position);
    }

    private static final int MAX_COUNT = 9;

    private final ArrayList<T> mPictures = new ArrayList<>();
    private final int mTileSize;
    private final int mMargin;
    private OnPictureSelectClick mClick;

    public PictureSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mTileSize = (int) (72 * density);
        mMargin = (int) (4 * density);
        setColumnCount(4);
        refresh();
    }

    public void setOnPictureSelectClick(OnPictureSelectClick click) {
        mClick = click;
    }

    /** How many more pictures fit. */
    public int remainSize() {
        return MAX_COUNT - mPictures.size();
    }

    public ArrayList<T> getArrayList() {
        return mPictures;
    }

    public void addPicture(List<T> pictures) {
        for (T picture : pictures) {
            if (mPictures.size() < MAX_COUNT) {
                mPictures.add(picture);
            }
        }
        refresh();
    }

    public void delete(int position) {
        mPictures.remove(position);
        refresh();
    }

    private void refresh() {
        removeAllViews();
        for (int i = 0; i < mPictures.size(); i++) {
            final int position = i;
            ImageView image = new ImageView(getContext());
            Glide.with(getContext()).load(new File(mPictures.get(i).getPath())).centerCrop().into(image);
            image.setOnClickListener(v -> {
                if (mClick != null) {
                    mClick.clickNormalItem(position);
                }
            });
            addTile(image);
        }
        if (mPictures.size() < MAX_COUNT) {
            TextView add = new TextView(getContext());
            add.setText("+");
            add.setTextSize(32);
            add.setTextColor(Color.GRAY);
            add.setGravity(Gravity.CENTER);
            add.setBackgroundColor(0xFFEEEEEE);
            add.setOnClickListener(v -> {
                if (mClick != null) {
                    mClick.clickAddPicture();
                }
            });
            addTile(add);
        }
    }

    private void addTile(View tile) {
        LayoutParams params = new LayoutParams();
        params.width = mTileSize;
        params.height = mTileSize;
        params.setMargins(mMargin, mMargin, mMargin, mMargin);
        addView(tile, params);
    }
}
