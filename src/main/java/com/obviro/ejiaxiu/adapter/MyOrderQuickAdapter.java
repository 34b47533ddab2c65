/*
 * Binds each order bean to one order list row. The row gets the repair type, order time and status
 * as text, and the order image is loaded through Glide.
 */
package com.obviro.ejiaxiu.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obviro.ejiaxiu.App;
import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.bean.MyOrderBean;
import com.obviro.ejiaxiu.utils.GlideImageLoader;

public class MyOrderQuickAdapter extends BaseQuickAdapter<MyOrderBean, BaseViewHolder> {

    /**
     * One loader is created with the adapter and reused for every row it binds.
     */
    private GlideImageLoader glideImageLoader;

    public MyOrderQuickAdapter() {
        super(R.layout.item_of_user_in_order);
        glideImageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderBean item) {
        helper.setText(R.id.tv_order_in_typical, item.getFixtype())
                .setText(R.id.tv_order_in_time, item.getOrdertime())
                .setText(R.id.tv_order_in_check, item.getStatus());
        // The image address is plain string concatenation of the app-wide image host and the
        // item's image path, with no separator added.
        glideImageLoader.displayImage(mContext, App.mHttpImageIP + item.getImg(), (ImageView) helper.getView(R.id.iv_order_in_icon));
    }

}
