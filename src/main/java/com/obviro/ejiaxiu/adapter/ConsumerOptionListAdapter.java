/*
 * Shows each data item as one row whose title text is the item's toString(). BaseRecyclerAdapter
 * provides mContext and calls onCreate to make a row and onBind to fill it.
 */
package com.obviro.ejiaxiu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.base.BaseRecyclerAdapter;
import com.obviro.ejiaxiu.utils.IUtils;

public class ConsumerOptionListAdapter extends BaseRecyclerAdapter {

    public ConsumerOptionListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // The inflated item_consumer_option row is passed through IUtils.setRipple before being
        // wrapped in the holder.
        return new ViewHolder(IUtils.setRipple(LayoutInflater.from(mContext).inflate(R.layout.item_consumer_option, parent, false)));
    }

    @Override
    public void onBind(RecyclerView.ViewHolder baseHolder, final int realPosition, Object datas) {
        ViewHolder holder = (ViewHolder)baseHolder;
        // datas is the object supplied for this row; a null item would throw on toString().
        holder.consumerOptionTitle.setText(datas.toString());
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.consumerOptionTitle)
        TextView consumerOptionTitle;
        @BindView(R.id.consumerOptionToals)
        TextView consumerOptionToals;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
