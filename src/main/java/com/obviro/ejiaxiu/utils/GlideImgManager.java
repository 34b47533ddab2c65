/*
 * Loads a remote image with Glide as a bitmap and shows it in an ImageView either with rounded
 * corners or cut to a circle. Both methods share the placeholder, error image and full disk
 * caching, and differ only in how the custom target wraps the decoded bitmap in a
 * RoundedBitmapDrawable.
 */
package com.obviro.ejiaxiu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.obviro.ejiaxiu.R;

public class GlideImgManager {

    //加载圆角的图片
    public static void loadRoundImage(final Context context, String imgUrl, final ImageView imageView){
        Glide.with(context)
                .load(imgUrl)
                .asBitmap()
                .placeholder(R.mipmap.image_icon)
                .error(R.mipmap.image_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new BitmapImageViewTarget(imageView){
                    @Override
                    protected void setResource(Bitmap resource) {
                        // The plain bitmap is set first, then replaced at once by the rounded
                        // drawable below.
                        super.setResource(resource);
                        RoundedBitmapDrawable roundedBitmapDrawable= RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        // The radius is in pixels, so smaller images may appear almost round.
                        roundedBitmapDrawable.setCornerRadius(120f);
                        imageView.setImageDrawable(roundedBitmapDrawable);
                    }
                });
    }

    //加载圆形图片
    public static void loadCirclePic(final Context context, String imgUrl, final ImageView imageView){
        Glide.with(context)
                .load(imgUrl)
                .asBitmap()
                .placeholder(R.mipmap.image_icon)
                .error(R.mipmap.image_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new BitmapImageViewTarget(imageView){
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable roundedBitmapDrawable= RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        // Circular mode ignores any corner radius and clips to a circle fitted to
                        // the bitmap's shorter side.
                        roundedBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(roundedBitmapDrawable);
                    }
                });
    }

}
