/*
 * Binds progress payment records to rows showing the fee, prefixed with a yuan sign, and the
 * payment time.
 */
package com.obviro.ejiaxiu.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.bean.ProgressPayBean;

public class PaymentHistoryAdapter extends BaseQuickAdapter<ProgressPayBean,BaseViewHolder> {

    public PaymentHistoryAdapter() {
        super(R.layout.item_of_progress_pay);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProgressPayBean item) {
        helper.setText(R.id.tv_pay, "￥" + item.getFee() + "\t\t支付金额");
        String createTime = item.getCreateTime();
        // createTime needs at least 19 characters, or substring throws. Characters 0 to 9 and 11
        // to 18 are kept, and the character at index 10 is replaced by two tabs.
        helper.setText(R.id.tv_pay_time, createTime.substring(0, 10) + "\t\t" + createTime.substring(11, 19));
    }
}
