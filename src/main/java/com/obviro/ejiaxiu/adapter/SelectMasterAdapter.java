/*
 * Lists labour price options in a RecyclerView. onCreate inflates the row layout, passes it
 * through IUtils.setRipple and wraps the result in a ViewHolder whose field ButterKnife binds.
 * onBind then writes the option's description and price into that field.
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
import com.obviro.ejiaxiu.bean.PriceRequestBean;
import com.obviro.ejiaxiu.utils.IUtils;

public class SelectMasterAdapter extends BaseRecyclerAdapter{

    public SelectMasterAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params without adding it, leaving attachment to the RecyclerView.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_select_master, parent, false);
        return new ViewHolder(IUtils.setRipple(inflate));
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int RealPosition, Object data) {
        ViewHolder vh= (ViewHolder) holder;
        // Every data item handed in must be a LabourpricesBean, or this cast throws
        // ClassCastException.
        PriceRequestBean.LabourpricesBean bean= (PriceRequestBean.LabourpricesBean) data;
        // Description and price share one TextView, separated by a tab.
        vh.selectMaster.setText(bean.getDesc()+"\t"+bean.getPrice());
    }

    /**
     * Being a non-static inner class, each holder keeps a reference to its adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.selectMaster)
        TextView selectMaster;
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
