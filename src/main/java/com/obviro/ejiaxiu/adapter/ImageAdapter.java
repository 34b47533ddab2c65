/*
 * Adapter over image URI strings that are appended one at a time. Each cell inflates
 * item_maintenance_image, whose root is cast to ImageView, and Glide loads the cell's string into
 * it.
 */
package com.obviro.ejiaxiu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.utils.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends BaseAdapter {
    List<String> mData = new ArrayList<>();
    Context mContext;
    private GlideImageLoader glideImageLoader = new GlideImageLoader();
    public ImageAdapter(Context context) {
        mContext = context;
        notifyDataSetChanged();
    }
    public void addData(String item){
        // Appends and then notifies, so the attached view redraws with the new count.
        mData.add(item);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The cast requires the layout's root element to be an ImageView, or it throws
        // ClassCastException. Passing parent with false applies the parent's layout params without
        // attaching the view.
        ImageView iteView = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.item_maintenance_image,parent,false);
       // getItem returns the stored String, so toString() gives that URI unchanged.
       glideImageLoader.displayImage(mContext,getItem(position).toString(),iteView);
        return iteView;
    }
}
