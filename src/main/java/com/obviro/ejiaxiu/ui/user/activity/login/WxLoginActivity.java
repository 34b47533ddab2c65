/*
 * Lets a user who signed in through WeChat bind a mobile number: they enter a phone number,
 * request an SMS code, accept the agreement and submit the code. Clicks are validated on the UI
 * thread. The phone and code are then stored in static fields and a numbered message is posted to
 * a static handler, which reads those fields and makes the HTTP call. A successful SMS send starts
 * a 60-second countdown that locks the send-code view. A successful registration replaces the
 * global user info and opens the main screen.
 */
package com.obviro.ejiaxiu.ui.user.activity.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obviro.ejiaxiu.App;
import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.base.BaseActivity;
import com.obviro.ejiaxiu.bean.UserInfo;
import com.obviro.ejiaxiu.http.HttpApi;
import com.obviro.ejiaxiu.http.HttpApiImpl;
import com.obviro.ejiaxiu.ui.user.activity.AgreementActivity;
import com.obviro.ejiaxiu.ui.user.activity.UserMainActivity;
import com.obviro.ejiaxiu.utils.ButtonUtils;
import com.obviro.ejiaxiu.utils.ClearEditText;
import com.obviro.ejiaxiu.utils.MToast;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so that initAgreement can set the activity itself as the login
 * button's listener.
 */
public class WxLoginActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_register_code)
    TextView tvRegisterCode;
    @BindView(R.id.et_reg_phone)
    ClearEditText etRegPhone;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_reg_code)
    ClearEditText etRegCode;
    @BindView(R.id.rb_check)
    RadioButton rbCheck;
    @BindView(R.id.rg_check)
    RadioGroup rgCheck;
    @BindView(R.id.pl_agreement)
    PercentLinearLayout plAgreement;
    @BindView(R.id.btn_reg_login)
    Button btnRegLogin;
    @BindView(R.id.btn_reg_no_login)
    Button btnRegNoLogin;


    /**
     * Reassigned on each init, so clicks post to the handler made by the most recently initialised
     * instance.
     */
    private static WxHandler mWxHanlder;
    /**
     * Written by onClick just before a message is posted and read by the handler when the message
     * runs. The request therefore uses the value from the latest click. The field is static
     * because WxHandler is a static nested class with no outer instance.
     */
    private static String mPhone;
    private static String mCode;
    /**
     * Created in init and started only when the SMS request returns status 0.
     */
    private TimeCount timeCount;
    TextWatcher tw = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Fires only at exactly 11 characters, the length the phone pattern requires, and only
            // while the phone field has focus. Focus then moves to the code field.
            if (editable.toString().length() == 11 && etRegPhone.isFocused()) {
                etRegPhone.clearFocus();
                etRegCode.requestFocus();
            }
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }
    };

    @Override
    protected void init() {
        setDefaultTitle("绑定手机号");
        etRegPhone.addTextChangedListener(tw);
        // The handler is tied to the thread that runs init, so the HTTP calls start on that
        // thread.
        mWxHanlder = new WxHandler(this);
        // 60000 ms in total with 1000 ms ticks, which gives roughly sixty onTick calls counting
        // down the seconds.
        timeCount = new TimeCount(60000, 1000);
        initAgreement();
    }

    private void initAgreement() {
        rgCheck.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Only checking rbCheck does anything. It colours the agreement text, shows the
                // login button, hides the placeholder button and makes this activity the button's
                // direct listener, which replaces the binding's debounced one. No other id
                // reverses these changes.
                if (i == rbCheck.getId()) {
                    rbCheck.setChecked(true);
                    tvAgreement.setTextColor(mActivity.getResources().getColor(R.color.text_gules));
                    btnRegLogin.setOnClickListener(WxLoginActivity.this);
                    btnRegLogin.setVisibility(View.VISIBLE);
                    btnRegNoLogin.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The binding sends tv_register_code, pl_agreement and btn_reg_login here. Once the agreement
     * is checked, btn_reg_login also calls in directly, without debouncing.
     */
    @OnClick({R.id.btn_reg_login, R.id.pl_agreement, R.id.tv_register_code})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_register_code:
                mPhone = etRegPhone.getText()
                        .toString()
                        .trim();
                // After trimming, a blank entry shows a toast and sends nothing.
                if (mPhone == null || mPhone.equals("")) {
                    MToast.showToast("手机号不能为空，请输入手机号~");
                    return;
                }
                // Requires exactly 11 characters: one of the listed three-character prefixes
                // starting with 1, then 8 digits. For example, 13 followed by nine digits passes,
                // while a 10-digit entry fails.
                if (!mPhone.matches("^(13[0-9]|14[5|7]|15[0|1|2|3|5|6|7|8|9]|17[0|1|2|3|5|6|7|8|9]|18[0|1|2|3|5|6|7|8|9])\\d{8}$")) {
                    MToast.showToast("手机号码格式错误，请重新输入~");
                    return;
                }
                // A fast repeat click is dropped here. While the countdown runs, the view cannot
                // be clicked at all.
                if (!ButtonUtils.isFastDoubleClick()) {
                    mWxHanlder.sendEmptyMessage(1);
                }
                break;
            case R.id.pl_agreement:
                // Opens the agreement screen with isSource set to 1001.
                startActivity(new Intent(this, AgreementActivity.class).putExtra("isSource", 1001));
                break;
            case R.id.btn_reg_login:
                mPhone = etRegPhone.getText()
                        .toString()
                        .trim();
                // The code is only checked for being non-empty; its content is left to the server.
                mCode = etRegCode.getText()
                        .toString()
                        .trim();
                if (mPhone == null || mPhone.equals("")) {
                    MToast.showToast("手机号码不能为空，请输入手机号~");
                    return;
                }
                if (!mPhone.matches("^(13[0-9]|14[5|7]|15[0|1|2|3|5|6|7|8|9]|17[0|1|2|3|5|6|7|8|9]|18[0|1|2|3|5|6|7|8|9])\\d{8}$")) {
                    MToast.showToast("手机号码格式错误，请重新输入~");
                    return;
                }
                if (mCode == null || mCode.equals("")) {
                    MToast.showToast("验证码不能为空，请输入验证码~");
                    return;
                }
                if (!ButtonUtils.isFastDoubleClick()) {
                    // The dialog is shown before the message is posted, and the success callback
                    // dismisses it.
                    showreotateDialog();
                    mWxHanlder.sendEmptyMessage(2);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // Left without binding: the phone-less WeChat user is dropped, so the app is logged out.
        if (App.mUserInfo != null && TextUtils.isEmpty(App.mUserInfo.getMobileno())) {
            App.mUserInfo = null;
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears queued messages so no request is started after the activity is destroyed, and
        // stops the countdown.
        mWxHanlder.removeCallbacksAndMessages(null);
        timeCount.cancel();
    }

    @Override
    protected int setActivityContentView() {
        return R.layout.activity_wx_login;
    }


    /**
     * Drives the send-code label. Each tick shows the whole seconds left, so 42500 ms remaining
     * becomes "42s" through integer division.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvRegisterCode.setText(millisUntilFinished / 1000 + "s");
            // Kept unclickable on every tick, so another send cannot start during the countdown.
            tvRegisterCode.setClickable(false);
        }

        @Override
        public void onFinish() {
            tvRegisterCode.setText("重新发送");
            // Makes the view clickable again so the user can ask for a new code.
            tvRegisterCode.setClickable(true);
        }
    }

    /**
     * Holds the activity only through a weak reference, so queued messages do not keep it alive.
     * After it is collected, messages are ignored.
     */
    private static class WxHandler extends Handler {
        private final WeakReference<WxLoginActivity> mWxActivity;

        private WxHandler(WxLoginActivity wxLoginActivity) {
            mWxActivity = new WeakReference<WxLoginActivity>(wxLoginActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Checked for every message. If it is null the activity is gone and no request starts.
            final WxLoginActivity wXLoginActivity = mWxActivity.get();
            if (wXLoginActivity == null)
                return;
            switch (msg.what) {
                case 1: //发送验证码
                    HttpApiImpl.getInstance()
                            .sendSms(mPhone, new HttpApi.HttpJsonHandler() {
                                @Override
                                public void onSuccess(JSONObject jsonObject) {

                                    try {
                                        // Only status 0 starts the countdown. Statuses 12 and 14
                                        // show their own toasts. Any other status shows nothing,
                                        // and a missing status key is printed as a JSONException.
                                        if (jsonObject.getInt("status") == 0) {
                                            // The timer is reached through the weak reference
                                            // because the handler has no outer instance.
                                            wXLoginActivity.timeCount.start();
                                            MToast.showToast("验证码已发送，请注意查收~");
                                        } else if (jsonObject.getInt("status") == 12) {
                                            MToast.showToast("此号码已注册~");

                                        } else if (jsonObject.getInt("status") == 14) {
                                            MToast.showToast("抱歉，您今天的短信验证码已用完~");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure() {
                                    // The countdown has not started, so the user can request a
                                    // code again straight away.
                                    MToast.showToast("亲，网络不给力哦~");
                                }
                            });
                    break;
                case 2://第三方注册
                    HttpApiImpl.getInstance()
                            .completeinfo2(mCode, mPhone, new HttpApi.HttpJsonHandler() {
                                @Override
                                public void onSuccess(JSONObject jsonObject) {
                                    // Dismissed before parsing, so any response that reaches
                                    // onSuccess closes the dialog, whatever its status.
                                    wXLoginActivity.dismissreotateDialog();
                                    try {
                                        if (jsonObject.getInt("status") == 0) {
                                            // On status 0 a new UserInfo replaces the global one,
                                            // holding the phone and the "Token" value, before
                                            // initUserInfo runs. Any other status only closes the dialog.
                                            App.mUserInfo = new UserInfo();
                                            App.mUserInfo.setMobileno(mPhone);
                                            App.mUserInfo.setTocken(jsonObject.getString("Token"));
                                            App.getInstance()
                                                    .initUserInfo();
                                            Intent intent = new Intent();
                                            intent.setClass(wXLoginActivity, UserMainActivity.class);
                                            // With CLEAR_TOP, an existing UserMainActivity in the
                                            // task is brought forward and the activities above it
                                            // are closed.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            wXLoginActivity.startActivity(intent);
                                            // finish's override now sees a non-empty phone number,
                                            // so the user info set just above is kept.
                                            wXLoginActivity.finish();

                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();

                                    }
                                }

                                @Override
                                public void onFailure() {
                                    // Network failures are handled by the base activity's
                                    // httpAccessFailed.
                                    wXLoginActivity.httpAccessFailed();
                                }
                            });
                    break;
                default:
                    break;
            }
        }
    }
}
