/*
 * Receives WeChat's answers through handleIntent, which calls onReq or onResp on this activity. A
 * successful SendAuth response sends its code through HttpApiImpl; the JSON reply fills
 * App.mUserInfo and picks the next screen. Every path ends by finishing this activity, which sets
 * no content of its own.
 */
package com.obviro.ejiaxiu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.obviro.ejiaxiu.App;
import com.obviro.ejiaxiu.bean.UserInfo;
import com.obviro.ejiaxiu.http.HttpApi;
import com.obviro.ejiaxiu.http.HttpApiImpl;
import com.obviro.ejiaxiu.ui.user.activity.UserMainActivity;
import com.obviro.ejiaxiu.ui.user.activity.login.WxLoginActivity;
import com.obviro.ejiaxiu.utils.MToast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat auth callback: trades the auth code for an Openid and token, then goes to the main screen
 * when a phone is already bound, or to WxLoginActivity to bind one.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // WeChat may answer into a fresh process whose App has not made mWxApi yet.
        if (App.mWxApi == null) {
            App.getInstance().registerToWX();
        }
        App.mWxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so a later getIntent sees the newest answer from WeChat.
        setIntent(intent);
        App.mWxApi.handleIntent(intent, this);
    }

    /**
     * Requests sent from WeChat are ignored; only responses drive this screen.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a SendAuth response with errCode 0 counts; any other type or code, a user cancel
        // included, is treated as a failed login.
        if (resp instanceof SendAuth.Resp && resp.errCode == 0) {
            wxLogin(((SendAuth.Resp) resp).code);
        } else {
            MToast.showToast("微信登录失败~");
            finish();
        }
    }

    private void wxLogin(String code) {
        HttpApiImpl.getInstance().wxLogin(code, new HttpApi.HttpJsonHandler() {
            @Override
            public void onSuccess(JSONObject json) {
                try {
                    // A status of 0 means success; a missing Openid or Token throws JSONException
                    // and skips the navigation.
                    if (json.getInt("status") == 0) {
                        App.mUserInfo = new UserInfo();
                        App.mUserInfo.setOpenid(json.getString("Openid"));
                        App.mUserInfo.setTocken(json.getString("Token"));
                        // A JSON null and an absent key both become null here, so isEmpty treats
                        // them like an empty string.
                        String mobile = json.isNull("Mobileno") ? null : json.getString("Mobileno");
                        // Logged in (and saved) only with a phone; WxLoginActivity binds one with
                        // the Openid and token kept above, and drops them if left without binding.
                        if (!TextUtils.isEmpty(mobile)) {
                            App.mUserInfo.setMobileno(mobile);
                            App.getInstance().initUserInfo();
                        }
                        Intent intent = new Intent(WXEntryActivity.this,
                                TextUtils.isEmpty(mobile) ? WxLoginActivity.class : UserMainActivity.class);
                        // CLEAR_TOP brings an existing instance of the target forward and closes
                        // the activities above it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else {
                        MToast.showToast("微信登录失败~");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after success, a non-zero status or a JSON error, so this screen never
                // stays open.
                finish();
            }

            @Override
            public void onFailure() {
                MToast.showToast("亲，网络不给力哦~");
                finish();
            }
        });
    }
}
