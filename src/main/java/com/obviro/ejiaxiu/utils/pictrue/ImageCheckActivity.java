/*
 * Shows the URL list in a ViewPager whose adapter builds one Glide-loaded ImageView per page. The
 * static launcher writes the list and start index under "urls" and "index", and init reads them
 * back. The adapter creates a view when the pager asks for a page and removes it when the page is
 * discarded.
 */
package com.obviro.ejiaxiu.utils.pictrue;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.base.BaseActivity;

import java.util.ArrayList;

/**
 * Full-screen image viewer: pages through the given URLs from the start index; a tap closes it.
 */
public class ImageCheckActivity extends BaseActivity {

    private ArrayList<String> mUrls;

    /**
     * These extra keys must match the ones init reads back.
     */
    public static void invokeLocalImagelStartActivity(Context context, ArrayList<String> urls, int index) {
        context.startActivity(new Intent(context, ImageCheckActivity.class)
                .putStringArrayListExtra("urls", urls)
                .putExtra("index", index));
    }

    @Override
    protected int setActivityContentView() {
        return R.layout.activity_image_check;
    }

    // Horizontal swipes page the images instead of closing the screen.
    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected void init() {
        mUrls = getIntent().getStringArrayListExtra("urls");
        ViewPager pager = (ViewPager) findViewById(R.id.vp_image_check);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // If the "urls" extra is missing, the pager is empty rather than crashing.
                return mUrls == null ? 0 : mUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(mActivity);
                // The same placeholder picture shows while loading and when loading fails.
                Glide.with(mActivity).load(mUrls.get(position)).placeholder(R.mipmap.pic).error(R.mipmap.pic).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view here keeps the container from holding pages the pager has
                // dropped.
                container.removeView((View) object);
            }
        });
        // This is set after the adapter so there are pages to move to; a missing extra starts at
        // page 0.
        pager.setCurrentItem(getIntent().getIntExtra("index", 0));
    }
}
