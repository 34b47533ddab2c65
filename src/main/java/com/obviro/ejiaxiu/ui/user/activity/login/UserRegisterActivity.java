/*
 * Drives account creation from one form. The code button validates the phone and asks the server
 * for an SMS code, which starts a 60-second lockout on that button. The register button validates
 * every field, posts them with the nickname, and on success chains straight into a login with the
 * same phone and password. A progress dialog opens before the register request and stays open
 * across the follow-up login, which dismisses it and closes the screen. The result handed back is
 * RESULT_OK only when that login also succeeds.
 */
package com.obviro.ejiaxiu.ui.user.activity.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obviro.ejiaxiu.App;
import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.base.BaseActivity;
import com.obviro.ejiaxiu.http.HttpApi;
import com.obviro.ejiaxiu.http.HttpApiImpl;
import com.obviro.ejiaxiu.ui.user.activity.AgreementActivity;
import com.obviro.ejiaxiu.utils.ClearEditText;
import com.obviro.ejiaxiu.utils.MToast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Register with phone, SMS code, password and nickname; success logs the new account in and
 * returns RESULT_OK to the login screen.
 */
public class UserRegisterActivity extends BaseActivity {

    @BindView(R.id.et_reg_number)
    ClearEditText etRegNumber;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_register_code)
    TextView tvRegisterCode;
    @BindView(R.id.et_reg_code)
    ClearEditText etRegCode;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.et_reg_pwd)
    ClearEditText etRegPwd;
    @BindView(R.id.registerShowPasswordCb)
    CheckBox registerShowPasswordCb;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.et_reg_name)
    ClearEditText etRegName;
    @BindView(R.id.rg_check)
    RadioGroup rgCheck;
    @BindView(R.id.btn_reg_register)
    Button btnRegRegister;
    @BindView(R.id.tv_in_register_of_xieyi)
    TextView tvInRegisterOfXieyi;
    @BindView(R.id.tv_in_register_of_login)
    TextView tvInRegisterOfLogin;

    /**
     * Accepts exactly 11 digits: a three-digit prefix from the listed 13x to 18x ranges, then
     * eight more digits. For example, 13812345678 is "138" plus "12345678". Both getCode and
     * register check it before any request.
     */
    private static final String PHONE_REGEX = "^(13[0-9]|14[5|7]|15[0|1|2|3|5|6|7|8|9]|17[0|1|2|3|5|6|7|8|9]|18[0|1|2|3|5|6|7|8|9])\\d{8}$";
    /**
     * Created once in init and reused, so each successful code request restarts the same 60-second
     * countdown.
     */
    private TimeCount timeCount;

    @Override
    protected int setActivityContentView() {
        return R.layout.activity_user_register;
    }

    @Override
    protected void init() {
        setLoginTitle("注册");
        timeCount = new TimeCount(60000, 1000);
        registerShowPasswordCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                etRegPwd.setTransformationMethod(checked ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                // Places the cursor after the last character, so typing continues at the end once
                // the display mode changes.
                etRegPwd.setSelection(etRegPwd.getText().length());
            }
        });
    }

    /**
     * Makes tvRegisterCode unclickable on every tick and re-enables it with a resend label at the
     * end, so no second code can be requested within 60 seconds.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, truncated: 42500 ms shows "42s".
            tvRegisterCode.setText(millisUntilFinished / 1000 + "s");
            tvRegisterCode.setClickable(false);
        }

        @Override
        public void onFinish() {
            tvRegisterCode.setText("重新发送");
            tvRegisterCode.setClickable(true);
        }
    }

    @OnClick({R.id.tv_register_code, R.id.btn_reg_register, R.id.tv_in_register_of_xieyi, R.id.tv_in_register_of_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_register_code:
                getCode();
                break;
            case R.id.btn_reg_register:
                register();
                break;
            case R.id.tv_in_register_of_xieyi:
                // Opens AgreementActivity with isSource 1001; this screen stays underneath, so the
                // form keeps what was typed.
                startActivity(new Intent(this, AgreementActivity.class).putExtra("isSource", 1001));
                break;
            case R.id.tv_in_register_of_login:
                // Closes without setting a result, so the caller receives RESULT_CANCELED.
                finish();
                break;
        }
    }

    private void getCode() {
        String mobile = getEditTextString(etRegNumber);
        if (TextUtils.isEmpty(mobile)) {
            MToast.showToast("手机号不能为空，请输入手机号");
            return;
        }
        if (!mobile.matches(PHONE_REGEX)) {
            MToast.showToast("手机号码格式错误，请重新输入");
            return;
        }
        // Only status 0 starts the countdown. Statuses 12 and 14 each show their own message. Any
        // other status, or a malformed reply, leaves the button usable and shows no toast.
        HttpApiImpl.getInstance().getCode(mobile, App.Usertype, new HttpApi.HttpJsonHandler() {
            @Override
            public void onSuccess(JSONObject json) {
                try {
                    int status = json.getInt("status");
                    if (status == 0) {
                        timeCount.start();
                        MToast.showToast("验证码已发送，请注意查收~");
                    } else if (status == 12) {
                        MToast.showToast("此号码已注册~");
                    } else if (status == 14) {
                        MToast.showToast("抱歉，您今天的短信验证码已用完~");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                httpAccessFailed();
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one toast shows: empty
     * phone, phone format, empty code, password length, then agreement. The nickname is sent as
     * typed and is never checked.
     */
    private void register() {
        // mobile and password are final because the login call inside the callback needs them.
        final String mobile = getEditTextString(etRegNumber);
        String code = getEditTextString(etRegCode);
        final String password = getEditTextString(etRegPwd);
        if (TextUtils.isEmpty(mobile)) {
            MToast.showToast("手机号码不能为空，请输入手机号");
            return;
        }
        if (!mobile.matches(PHONE_REGEX)) {
            MToast.showToast("手机号码格式错误，请重新输入");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            MToast.showToast("验证码不能为空，请输入验证码");
            return;
        }
        // Also covers an empty password, whose length is 0; five characters are rejected, six
        // pass.
        if (password.length() < 6) {
            MToast.showToast("密码长度不能小于6位，请重新输入");
            return;
        }
        // -1 means no button in the group is checked, so the agreement was not accepted.
        if (rgCheck.getCheckedRadioButtonId() == -1) {
            MToast.showToast("请先阅读并同意用户协议~");
            return;
        }
        // Shown before the request. On status 0 it is left open for login to dismiss; every other
        // status and a malformed reply close it below.
        showreotateDialog();
        HttpApiImpl.getInstance().register(mobile, code, password, getEditTextString(etRegName), App.Usertype, new HttpApi.HttpJsonHandler() {
            @Override
            public void onSuccess(JSONObject json) {
                try {
                    int status = json.getInt("status");
                    if (status == 0) {
                        MToast.showToast("注册成功");
                        login(mobile, password);
                        // The return skips the dismiss below, so the dialog stays up while the
                        // login request runs.
                        return;
                    } else if (status == 16) {
                        MToast.showToast("验证码错误，请重新输入~");
                    } else {
                        MToast.showToast("注册失败~");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissreotateDialog();
            }

            @Override
            public void onFailure() {
                httpAccessFailed();
            }
        });
    }

    // Logs the new account in the way UserLoginActivity does; the login screen closes on RESULT_OK.
    private void login(final String mobile, String password) {
        HttpApiImpl.getInstance().login(mobile, App.Usertype, password, "android", new HttpApi.HttpJsonHandler() {
            @Override
            public void onSuccess(JSONObject json) {
                // Dismisses the dialog that register left open, first, so it closes whatever the
                // reply holds.
                dismissreotateDialog();
                try {
                    // Only status 0 saves the user and sets RESULT_OK. Any other status or a JSON
                    // error still finishes the screen below, so the caller then sees
                    // RESULT_CANCELED.
                    if (json.getInt("status") == 0) {
                        UserLoginActivity.saveUser(mobile, json);
                        setResult(RESULT_OK);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finish();
            }

            @Override
            public void onFailure() {
                httpAccessFailed();
                // The screen closes even when this login request fails, though the registration
                // itself succeeded.
                finish();
            }
        });
    }
}
