/*
 * Binds each HomeBean into an item_of_user_in_home row: its title goes into the text view, and its
 * category image is loaded by Glide from App.mHttpImageIP plus the bean's catImg.
 */
package com.obviro.ejiaxiu.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obviro.ejiaxiu.App;
import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.bean.HomeBean;
import com.obviro.ejiaxiu.utils.GlideImageLoader;

public class HomeQuickAdapter extends BaseQuickAdapter<HomeBean, BaseViewHolder> {
    private GlideImageLoader glideImageLoader = new GlideImageLoader();
    public HomeQuickAdapter() {
        super(R.layout.item_of_user_in_home);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean item) {
        helper.setText(R.id.tv_in_home_of_content, item.getTitle());
        // The address is the host prefix and getCatImg() joined directly, with no separator added
        // between them.
        glideImageLoader.displayImage(mContext, App.mHttpImageIP +item.getCatImg(), (ImageView) helper.getView(R.id.iv_in_home_of_icon));
    }
}
