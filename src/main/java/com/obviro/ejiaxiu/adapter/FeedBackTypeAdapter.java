/*
 * Backs a spinner of feedback types taken from the list passed to the constructor. The count and
 * items come straight from that list, and the item id is the position.
 */
package com.obviro.ejiaxiu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.bean.FeebBackTypeBean;

import java.util.List;

public class FeedBackTypeAdapter extends BaseAdapter {

    private Context mContext;
    private List<FeebBackTypeBean> mFeebBackTypeBean;

    public FeedBackTypeAdapter(Context context,List<FeebBackTypeBean> types) {
        mContext = context;
        mFeebBackTypeBean = types;
    }

    @Override
    public int getCount() {
        return mFeebBackTypeBean.size();
    }

    @Override
    public Object getItem(int position) {
        return mFeebBackTypeBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused; item_of_spinner is inflated only when none is passed
        // in, with no parent.
        if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                R.layout.item_of_spinner, null);
            }
        TextView textView = (TextView) convertView.findViewById(R.id.spinner_tv);
        // The row shows the type text of the bean at this position.
        textView.setText(mFeebBackTypeBean.get(position).getType());
        return convertView;
    }
}
