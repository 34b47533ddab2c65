/*
 * Resets a forgotten password by phone. The code link requests an SMS code, and the OK button
 * sends the number, new password and code. Both clicks validate input on the UI, then post a
 * message to mHandler: 1 for the code request and 2 for the reset. The handler reads the values
 * that onClick stored in the fields. A successful code request starts TimeCount, which blocks a
 * resend for 60 seconds, and a successful reset opens UserLoginActivity and finishes this screen.
 * init creates timeCount, which the code reply and onDestroy use, and attaches the watcher that
 * moves focus from the number field to the code field.
 */
package com.obviro.ejiaxiu.ui.user.activity.login;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.base.BaseActivity;
import com.obviro.ejiaxiu.http.HttpApi;
import com.obviro.ejiaxiu.http.HttpApiImpl;
import com.obviro.ejiaxiu.utils.ClearEditText;
import com.obviro.ejiaxiu.utils.MToast;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPswActivity extends BaseActivity {

    @BindView(R.id.et_forget_psw_number)
    ClearEditText etForgetPswNumber;
    @BindView(R.id.tv_forget_psw_code)
    TextView tvForgetPswCode;
    @BindView(R.id.et_reg_code)
    ClearEditText etRegCode;
    @BindView(R.id.et_forget_new_psw)
    ClearEditText etForgetNewPsw;
    @BindView(R.id.et_forget_new_psw_ok)
    ClearEditText etForgetNewPswOk;
    @BindView(R.id.btn_forget_psw_ok)
    Button btnForgetPswOk;
    private TimeCount timeCount;
    private String mNumber;
    private String mCode;
    private String mNewPsw;
    private String mNewPswOk;

    @Override
    protected int setActivityContentView() {
        return R.layout.activity_forget_psw;
    }

    @Override
    protected void init() {

        setDefaultTitle("找回密码");
        // 60 000 ms in 1 000 ms steps gives about one tick per second for one minute.
        timeCount = new TimeCount(1000 * 60, 1000);
        etForgetPswNumber.addTextChangedListener(tw);

    }

    /**
     * Turns the code link into a countdown while it runs and re-enables the link when done;
     * setClickable(false) on each tick keeps a second code request from being sent mid-countdown.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {// 计时完毕时触发
            tvForgetPswCode.setText("重新发送");
            tvForgetPswCode.setClickable(true);
        }
        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Integer division truncates, so 45 500 ms left shows "45s".
            tvForgetPswCode.setText(millisUntilFinished / 1000 + "s");
            tvForgetPswCode.setClickable(false);
        }
    }

    TextWatcher tw = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Fires when the text becomes exactly 11 characters, the length the phone pattern
            // accepts, and only while the number field holds focus; it then hands focus to the
            // code field.
            if (s.toString().length() == 11) {

                if (etForgetPswNumber.isFocused()) {
                    etForgetPswNumber.clearFocus();
                    etRegCode.requestFocus();
                }

            }
        }
    };

    /**
     * Both branches run on the looper of the thread that created the activity. Case 1 uses only
     * mNumber, and case 2 uses mNumber, mNewPswOk and mCode, all set by onClick before it posts.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 1:

                    HttpApiImpl.getInstance().getForgetPswCode(mNumber, new HttpApi.HttpJsonHandler() {
                        @Override
                        public void onFailure() {

                            httpAccessFailed();
                        }

                        @Override
                        public void onSuccess(JSONObject response) {

                            try {
                                // Status 0 starts the countdown. Status 1 means the number is not
                                // registered, and 2 means today's SMS quota is used up. Any other
                                // status shows nothing.
                                if (response.getInt("Status") == 0) {
                                    timeCount.start();
                                    MToast.showToast("验证码已发送，请注意查收~");

                                } else if(response.getInt("Status") == 1){

                                    MToast.showToast("此号码没有注册，无法获取验证码~");
                                }else if(response.getInt("Status") == 2){

                                    MToast.showToast("抱歉，您今天的短信验证码已用完~");
                                }

                            } catch (JSONException e) {

                                e.printStackTrace();
                            }
                        }
                    });


                    break;
                case 2:
                    //请求后台密码重置
                    HttpApiImpl.getInstance().forgetPsw(mNumber, mNewPswOk, mCode, new HttpApi.HttpJsonHandler() {
                        @Override
                        public void onFailure() {

                            httpAccessFailed();
                        }

                        @Override
                        public void onSuccess(JSONObject response) {

                            try {
                                // Only status 16, a wrong code, gets its own toast; other non-zero
                                // statuses just close the dialog below.
                                if (response.getInt("Status") == 0) {

                                    MToast.showToast("找回密码成功~");
                                    startActivity(UserLoginActivity.class);
                                    mActivity.finish();

                                } else {

                                    if (response.getInt("Status") == 16) {

                                        MToast.showToast("验证码错误，请重新输入~");
                                        dismissreotateDialog();


                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Runs on every reply that reaches onSuccess, including after a
                            // JSONException, so the dialog opened by onClick closes; on status 0
                            // the activity is finishing anyway.
                            dismissreotateDialog();


                        }
                    });

                    break;
            }
        }

    };

    @OnClick({R.id.tv_forget_psw_code, R.id.btn_forget_psw_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_forget_psw_code:

                mNumber = etForgetPswNumber.getText().toString().trim();
                if (TextUtils.isEmpty(mNumber)) {

                    MToast.showToast("手机号不能为空，请输入手机号");
                } else {
                    // Accepts 11 digits: a three-digit prefix from the 13, 145/147, 15, 17 or 18
                    // ranges (4 excluded after 15, 17 and 18), then eight digits. "13812345678"
                    // passes and "12812345678" fails.
                    if (!mNumber.matches("^(13[0-9]|14[5|7]|15[0|1|2|3|5|6|7|8|9]|17[0|1|2|3|5|6|7|8|9]|18[0|1|2|3|5|6|7|8|9])\\d{8}$")) {
                        MToast.showToast("手机号码格式错误，请重新输入");

                    } else {

                        mHandler.sendEmptyMessage(1);

                    }
                }
                break;
            case R.id.btn_forget_psw_ok:
                mNumber = etForgetPswNumber.getText().toString().trim();
                mCode = etRegCode.getText().toString().trim();
                mNewPsw = etForgetNewPsw.getText().toString().trim();
                mNewPswOk = etForgetNewPswOk.getText().toString().trim();
                // Checks run in this order and stop at the first failure: number present, number
                // format, code present, new password present, length at least 6, confirmation
                // equal.
                if (TextUtils.isEmpty(mNumber)) {
                    MToast.showToast("手机号码不能为空，请输入手机号");
                    return;

                }
                if (!mNumber.matches("^(13[0-9]|14[5|7]|15[0|1|2|3|5|6|7|8|9]|17[0|1|2|3|5|6|7|8|9]|18[0|1|2|3|5|6|7|8|9])\\d{8}$")) {
                    MToast.showToast("手机号码格式错误，请重新输入");
                    return;

                }
                if (TextUtils.isEmpty(mCode)) {
                    MToast.showToast("验证码不能为空，请输入验证码");
                    return;

                }
                if (TextUtils.isEmpty(mNewPsw)) {
                    MToast.showToast("新密码不能为空，请输入新密码");
                    return;

                }
                if (mNewPsw.length() < 6) {
                    MToast.showToast("新密码长度不能小于6位，请重新输入");
                    return;

                } else {
                    if (!mNewPswOk.equals(mNewPsw)) {

                        MToast.showToast("密码不一致，请重新输入");
                        return;

                    } else {

                        //请求后台密码重置
                        showreotateDialog();
                        // The dialog is shown before posting so it stays visible while the reset
                        // request is pending; the reply handler dismisses it.
                        mHandler.sendEmptyMessage(2);


                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes all pending messages, so neither request starts after destroy, and stops the
        // countdown.
        mHandler.removeCallbacksAndMessages(null);
        timeCount.cancel();
    }

}
