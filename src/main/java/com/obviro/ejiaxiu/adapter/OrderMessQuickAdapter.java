/*
 * Binds order message beans to list rows. Title, creation time and order number are copied as
 * text, and the numeric step is turned into a fixed Chinese status label.
 */
package com.obviro.ejiaxiu.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.bean.MessageListBean;

public class OrderMessQuickAdapter extends BaseQuickAdapter<MessageListBean,BaseViewHolder> {

    public OrderMessQuickAdapter() {
        super(R.layout.item_of_message_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListBean item) {
        helper.setText(R.id.tv_of_message_list_con, item.getTitle())
                .setText(R.id.tv_of_message_time,item.getCreateTime())
                .setText(R.id.tv_of_message_orderno,item.getOrderno());
        // Steps 1 to 8 each map to one label along the order's progress, from system assignment
        // through quoting and construction to customer payment. Any other step sets nothing, so
        // the status view keeps whatever text it last held, such as that of a recycled row.
        int step = item.getStep();
        if (step == 1)
            helper.setText(R.id.tv_message_list_status,"系统分配订单成功");
        else if (step == 2)
            helper.setText(R.id.tv_message_list_status,"已接单");
        else if (step == 3)
            helper.setText(R.id.tv_message_list_status,"上门报价");
        else if (step == 4)
            helper.setText(R.id.tv_message_list_status,"客户确认报价");
        else if (step == 5)
            helper.setText(R.id.tv_message_list_status,"现场施工中");
        else if (step == 6)
            helper.setText(R.id.tv_message_list_status,"施工完成");
        else if (step == 7)
            helper.setText(R.id.tv_message_list_status,"客户已验收");
        else if (step == 8)
            helper.setText(R.id.tv_message_list_status,"客户支付");
    }

}
