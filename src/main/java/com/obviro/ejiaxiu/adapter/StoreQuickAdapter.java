/*
 * Binds store beans to list rows. Name, description, address and read count fill text views, and
 * the navigation picture is loaded through Glide from the shared image host plus the item's path.
 */
package com.obviro.ejiaxiu.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obviro.ejiaxiu.App;
import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.bean.StoreBean;
import com.obviro.ejiaxiu.utils.GlideImageLoader;

public class StoreQuickAdapter extends BaseQuickAdapter<StoreBean,BaseViewHolder> {

    /**
     * One loader is created with the adapter and shared by every row bind.
     */
    private GlideImageLoader mGlideImageLoader;

    public StoreQuickAdapter() {
        super(R.layout.item_of_user_in_store);
        mGlideImageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreBean item) {
        helper.setText(R.id.tv_store_in_title, item.getName());
        helper.setText(R.id.tv_store_in_describe, item.getNavdesc());
        helper.setText(R.id.tv_store_in_address, item.getAddress());
        helper.setText(R.id.tv_read_num, item.getReadamount());
        // The URL is the image host string with the item's picture path appended directly, with no
        // separator inserted.
        mGlideImageLoader.displayImage(mContext, App.mHttpImageIP+item.getNavpicpath(), (ImageView) helper.getView(R.id.iv_store_in_icon));
    }

}
