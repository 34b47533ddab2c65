/*
 * Binds system message beans to rows showing title, HTML-rendered body and creation time.
 */
package com.obviro.ejiaxiu.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.bean.MessageListBean;

public class SysMessQuickAdapter extends BaseQuickAdapter<MessageListBean,BaseViewHolder> {

    public SysMessQuickAdapter() {
        super(R.layout.item_of_system_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListBean item) {
        // The message body is parsed as HTML, so tags inside it show as text styling rather than
        // raw markup, while title and time are set as plain strings.
        helper.setText(R.id.tv_of_message_list_title, item.getMessagetitle())
                .setText(R.id.tv_of_message_list_content, Html.fromHtml(item.getMessage()))
                .setText(R.id.tv_of_message_time, item.getCreateTime());
    }

}
