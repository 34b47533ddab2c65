/*
 * Fills each item_of_hot_activity row from a HotActivityBean: the first and second class titles go
 * into two text views, and an image is loaded by Glide from App.mHttpImageIP plus the bean's
 * imgurl.
 */
package com.obviro.ejiaxiu.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obviro.ejiaxiu.App;
import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.bean.HotActivityBean;
import com.obviro.ejiaxiu.utils.GlideImageLoader;

public class HotActivityAdapter extends BaseQuickAdapter<HotActivityBean, BaseViewHolder> {
    private GlideImageLoader mGlideImageLoader = new GlideImageLoader();
    /**
     * Context taken in the constructor and handed to every Glide call.
     */
    private Context mContext;
    public HotActivityAdapter(Context context) {
        super(R.layout.item_of_hot_activity);
        mContext = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, HotActivityBean item) {
        helper.setText(R.id.tv_of_hot_title, item.getFirstclasstitle());
        helper.setText(R.id.tv_of_hot_content, item.getSecondclasstitile());
        // The image address is the host prefix concatenated with getImgurl(), with no separator
        // added.
        mGlideImageLoader.displayImage(mContext,App.mHttpImageIP +item.getImgurl(),(ImageView) helper.getView(R.id.iv_in_hot_activity_of_icon));
    }
}
