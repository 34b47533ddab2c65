// Stand-in for the WeChat OpenSDK: sign-in answers at once with a fresh code for the device's WeChat account ("<account>_<nonce>"), delivered to <app>.wxapi.WXEntryActivity; a payment is answered at once to <app>.wxapi.WXPayEntryActivity, as not paid (the user cancelled) unless a test sets another code.
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.UUID;

public class WXAPIFactory {

    private static final String EXTRA_CODE = "wx_auth_code";
    private static final String EXTRA_PAY = "wx_pay_err_code";

    /** Set only by tests (0 pays); by default the user cancels (-2). */
    public static int testPayErrCode = -2;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context);
    }

    private static class Api implements IWXAPI {
        private final Context mContext;

        Api(Context context) {
            mContext = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            Intent answer;
            if (req instanceof SendAuth.Req) {
                answer = new Intent()
                        .setClassName(mContext, mContext.getPackageName() + ".wxapi.WXEntryActivity")
                        .putExtra(EXTRA_CODE, wxUser() + "_" + UUID.randomUUID().toString().replace("-", ""));
            } else if (req instanceof PayReq) {
                answer = new Intent()
                        .setClassName(mContext, mContext.getPackageName() + ".wxapi.WXPayEntryActivity")
                        .putExtra(EXTRA_PAY, testPayErrCode);
            } else {
                return false;
            }
            if (!(mContext instanceof Activity)) {
                answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(answer);
            return true;
        }

        // The WeChat account signed in on this device: made on first sign-in, then kept.
        private String wxUser() {
            SharedPreferences prefs = mContext.getSharedPreferences("wechat_standin", Context.MODE_PRIVATE);
            if (!prefs.contains("user")) {
                prefs.edit().putString("user", UUID.randomUUID().toString().replace("-", "")).commit();
            }
            return prefs.getString("user", null);
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent.hasExtra(EXTRA_PAY)) {
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(EXTRA_PAY, -2);
                handler.onResp(resp);
                return true;
            }
            if (!intent.hasExtra(EXTRA_CODE)) {
                return false;
            }
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = 0;
            resp.code = intent.getStringExtra(EXTRA_CODE);
            handler.onResp(resp);
            return true;
        }
    }
}
