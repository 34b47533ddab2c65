/*
 * Handles four taps on the login screen: password login, registration, password reset and WeChat
 * login. Password login checks the phone number and password locally, calls HttpApiImpl.login, and
 * on status 0 stores the user through saveUser and closes. The screen also closes when it returns
 * to the front with App.mUserInfo set, or when registration returns RESULT_OK. Any route that logs
 * a user in therefore ends this screen too.
 */
package com.obviro.ejiaxiu.ui.user.activity.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.obviro.ejiaxiu.App;
import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.base.BaseActivity;
import com.obviro.ejiaxiu.bean.UserInfo;
import com.obviro.ejiaxiu.http.HttpApi;
import com.obviro.ejiaxiu.http.HttpApiImpl;
import com.obviro.ejiaxiu.utils.ClearEditText;
import com.obviro.ejiaxiu.utils.MToast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Log in with phone number and password. Success stores the user and returns to the screen that
 * opened this one.
 */
public class UserLoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Only registration is started for a result; a login made from the reset screen is noticed in
     * onRestart instead.
     */
    private static final int REQUEST_REGISTER = 1001;

    private ClearEditText etLoginPhone;
    private ClearEditText etLoginPsw;

    @Override
    protected int setActivityContentView() {
        return R.layout.activity_user_login;
    }

    @Override
    protected void init() {
        setLoginTitle("登录");
        etLoginPhone = (ClearEditText) findViewById(R.id.et_login_phone);
        etLoginPsw = (ClearEditText) findViewById(R.id.et_login_psw);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_login_register).setOnClickListener(this);
        findViewById(R.id.tv_login_forget).setOnClickListener(this);
        findViewById(R.id.tv_login_wx).setOnClickListener(this);
    }

    /**
     * Stores the logged-in user from a login reply, as the register screen does after signing up.
     */
    static void saveUser(String mobile, JSONObject json) throws JSONException {
        // Replaces any earlier user object; only the phone number and the reply's "Token" are set
        // before initUserInfo runs.
        App.mUserInfo = new UserInfo();
        App.mUserInfo.setMobileno(mobile);
        App.mUserInfo.setTocken(json.getString("Token"));
        App.getInstance().initUserInfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_login_register:
                startActivityForResult(new Intent(this, UserRegisterActivity.class), REQUEST_REGISTER);
                break;
            case R.id.tv_login_forget:
                startActivity(ForgetPswActivity.class);
                break;
            case R.id.tv_login_wx:
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // The scope asks for user info, and the state string is sent back with the WeChat
                // reply; this class does not handle that reply.
                req.state = "ejiaxiu_wx_login";
                App.mWxApi.sendReq(req);
                break;
        }
    }

    private void login() {
        final String mobile = getEditTextString(etLoginPhone);
        String password = getEditTextString(etLoginPsw);
        if (TextUtils.isEmpty(mobile)) {
            MToast.showToast("手机号码不能为空，请输入手机号");
            return;
        }
        // Needs exactly 11 digits: a listed three-digit prefix and then eight digits; e.g.
        // "13812345678" passes and "12812345678" fails, since no prefix starts with 12.
        if (!mobile.matches("^(13[0-9]|14[5|7]|15[0|1|2|3|5|6|7|8|9]|17[0|1|2|3|5|6|7|8|9]|18[0|1|2|3|5|6|7|8|9])\\d{8}$")) {
            MToast.showToast("手机号码格式错误，请重新输入");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            MToast.showToast("密码不能为空，请输入密码");
            return;
        }
        // The dialog is shown only after every local check passes, so a failed check shows just
        // its toast.
        showreotateDialog();
        // App.Usertype and the "android" tag go with every login request.
        HttpApiImpl.getInstance().login(mobile, App.Usertype, password, "android", new HttpApi.HttpJsonHandler() {
            @Override
            public void onSuccess(JSONObject json) {
                dismissreotateDialog();
                try {
                    if (json.getInt("status") == 0) {
                        saveUser(mobile, json);
                        MToast.showToast("登录成功");
                        finish();
                    } else {
                        // Any non-zero status gets the same wrong account or password message, and
                        // the screen stays open.
                        MToast.showToast("账号或密码错误~");
                    }
                } catch (JSONException e) {
                    // A reply without "status" or "Token" is only logged, so no user is stored and
                    // the screen stays open.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                httpAccessFailed();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A login made in a screen opened from here (the login screen that a password reset
        // opens) leaves nothing to do here either.
        if (App.mUserInfo != null) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The register screen logs the new account in; nothing is left to do here.
        if (requestCode == REQUEST_REGISTER && resultCode == RESULT_OK) {
            finish();
        }
    }
}
