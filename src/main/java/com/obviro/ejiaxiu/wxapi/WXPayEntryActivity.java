/*
 * Reuses the parent's onCreate and onNewIntent to deliver the payment answer here; this onResp
 * replaces the login handling entirely.
 */
package com.obviro.ejiaxiu.wxapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.obviro.ejiaxiu.App;
import com.obviro.ejiaxiu.ui.user.activity.ServiceEvaluationActivity;
import com.obviro.ejiaxiu.utils.MToast;

/**
 * WeChat pay callback: takes WeChat's answer as WXEntryActivity does, tells the user how the
 * payment went as the Alipay branch of the paying screen does (App.isJump is 1 for an order's
 * payment, 0 for an instalment; a paid order goes on to its rating, with the Orderid and Orderno
 * that the paying screen kept in App.mUserInfo), then closes.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        // errCode 0 means paid; the payment counts on the server once WeChat confirms it there.
        if (resp.errCode == 0 && App.isJump == 1) {
            MToast.showToast("支付成功");
            startActivity(new Intent(this, ServiceEvaluationActivity.class)
                    .putExtra("Orderid", App.mUserInfo.getOrderid())
                    .putExtra("Orderno", App.mUserInfo.getOrderno()));
        } else if (resp.errCode == 0) {
            MToast.showToast("支付进度款成功~");
        } else {
            MToast.showToast("取消支付");
        }
        // Finishes on every branch; when the rating screen was started, it stays open after this
        // closes.
        finish();
    }
}
