/*
 * Fills item_of_user_in_case rows from CaseBean items. convert sets the description, city, style
 * and house size texts, then loads the case image from App.mHttpImageIP plus the bean's relative
 * path.
 */
package com.obviro.ejiaxiu.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obviro.ejiaxiu.App;
import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.bean.CaseBean;
import com.obviro.ejiaxiu.utils.GlideImageLoader;

public class CaseQuickAdapter extends BaseQuickAdapter<CaseBean, BaseViewHolder> {
    private GlideImageLoader glideImageLoader = new GlideImageLoader();
    public CaseQuickAdapter() {
        super(R.layout.item_of_user_in_case);
    }

    @Override
    protected void convert(final BaseViewHolder holder, CaseBean caseBean) {
        // setText returns the holder, so the four calls can be chained.
        holder.setText(R.id.tv_in_case_of_desc,caseBean.getDesc())
                .setText(R.id.tv_in_case_of_city,caseBean.getCity())
                .setText(R.id.tv_in_case_of_yangshi,caseBean.getStyle())
                .setText(R.id.tv_in_case_of_house,caseBean.getHouseSize());
        glideImageLoader.displayImage(mContext,App.mHttpImageIP+caseBean.getImg(),(ImageView) holder.getView(R.id.iv_in_case_of_icon));
    }
}
