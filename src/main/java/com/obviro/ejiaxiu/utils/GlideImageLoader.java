/*
 * Lets the banner widget load each slide through Glide, accepting any source Glide takes as path.
 */
package com.obviro.ejiaxiu.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obviro.ejiaxiu.R;
import com.youth.banner.loader.ImageLoader;

    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // The same picture stands in while loading and on failure; animation is off and every
            // cache level is kept.
            Glide.with(context).load(path)
                    .placeholder(R.mipmap.pic)
                    .error(R.mipmap.pic)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }
    }
