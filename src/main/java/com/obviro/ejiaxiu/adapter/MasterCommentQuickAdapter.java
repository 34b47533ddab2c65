package com.obviro.ejiaxiu.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.bean.CommentBean;

public class MasterCommentQuickAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {
    private String mTime;

    public MasterCommentQuickAdapter() {
        super(R.layout.item_of_master_comment);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        mTime = item.getFeebacktime();
        helper.setText(R.id.tv_master_name, item.getName());
        // Shows characters 0–9 and 11–15 of the feedback time joined by a space. A null time, or
        // one shorter than 16 characters, throws.
        helper.setText(R.id.tv_master_time, mTime.substring(0,10)+" "+
                        mTime.substring(11,16));
        helper.setText(R.id.tv_master_comment, item.getFeeback());
    }

}
