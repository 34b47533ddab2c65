/*
 * Shows a growing list of image URIs as square cells, each a quarter of the screen wide, loaded by
 * Universal Image Loader with the app's shared App.options. addData appends one URI and refreshes
 * the grid. Tapping a cell hands the whole list and that cell's index to ImageCheckActivity.
 */
package com.obviro.ejiaxiu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obviro.ejiaxiu.App;
import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.utils.IUtils;
import com.obviro.ejiaxiu.utils.pictrue.ImageCheckActivity;

import java.util.ArrayList;

public class GridViewAdapter extends BaseAdapter {
    /**
     * Image URIs in the order they were added; this same list is what the viewer receives on a
     * tap.
     */
    private ArrayList<String> datas = new ArrayList<>();
    Context mContext;

    public GridViewAdapter(Context context) {
        mContext = context;
    }

    public void addData(String item) {
        datas.add(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the URI stored at it.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, without a parent, and convertView is not reused.
        View iteView = LayoutInflater.from(mContext).inflate(R.layout.item_imageview,null);
        ImageView imageView = iteView.findViewById(R.id.expression_grid_item_image);
        // Width and height are both screen width / 4, so on a 1080-pixel-wide screen each image is
        // 270 by 270.
        RelativeLayout.LayoutParams parames = new RelativeLayout.LayoutParams( IUtils.getScreenWidth(mContext)/ 4 ,IUtils.getScreenWidth(mContext)/ 4);
        //设置图片的大小
        imageView.setLayoutParams(parames);
       ImageLoader.getInstance().displayImage(datas.get(position),imageView, App.options);
        // position is final so that each cell's listener captures its own index.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the image viewer with the whole list, at the tapped image.
                ImageCheckActivity.invokeLocalImagelStartActivity(mContext,
                        datas, position);
            }
        });
        return iteView;
    }
}
