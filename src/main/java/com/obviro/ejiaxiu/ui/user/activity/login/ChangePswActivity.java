/*
 * Lets a signed-in user change their password. onClick reads the old, new and confirmation fields,
 * checks them in order, and on success posts message 1 to mHandler, whose handleMessage sends the
 * change request through HttpApiImpl. The three trimmed strings are kept in fields because the
 * handler reads them after onClick has returned. A reply with status 0 opens UserLoginActivity and
 * finishes this screen, and any other status shows a failure toast. onDestroy clears the handler's
 * queue so that a posted request does not start once the screen is gone.
 */
package com.obviro.ejiaxiu.ui.user.activity.login;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.base.BaseActivity;
import com.obviro.ejiaxiu.http.HttpApi;
import com.obviro.ejiaxiu.http.HttpApiImpl;
import com.obviro.ejiaxiu.utils.ButtonUtils;
import com.obviro.ejiaxiu.utils.ClearEditText;
import com.obviro.ejiaxiu.utils.MToast;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePswActivity extends BaseActivity {


    @BindView(R.id.et_reg_oldPsw)
    ClearEditText etRegOldPsw;
    @BindView(R.id.et_reg_newPsw)
    ClearEditText etRegNewPsw;
    @BindView(R.id.et_reg_sure_newPsw)
    ClearEditText etRegSureNewPsw;
    @BindView(R.id.btn_ok)
    Button btnOk;

    private String mOldPsw;
    private String mNewPsw;
    private String mNewPsw1;


    @Override
    protected int setActivityContentView() {
        return R.layout.activity_change_psw;
    }

    @Override
    protected void init() {

        setDefaultTitle("修改密码");
    }


    /**
     * Created on the thread that builds the activity, so handleMessage and the request it starts
     * run on that thread's looper; only message 1 is acted on.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {

                HttpApiImpl.getInstance().changePsw(mOldPsw, mNewPsw1, new HttpApi.HttpJsonHandler() {
                    @Override
                    public void onFailure() {

                        httpAccessFailed();
                    }

                    @Override
                    public void onSuccess(JSONObject response) {

                        // A reply without an integer status throws JSONException, which is only
                        // printed; the dialog is still dismissed below.
                        try {
                            if (response.getInt("status") == 0) {
                                MToast.showToast("修改密码成功~");
                                startActivity(UserLoginActivity.class);
                                mActivity.finish();

                            } else {

                                MToast.showToast("修改密码失败~");
                                dismissreotateDialog();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dismissreotateDialog();
                    }
                });

            }

        }
    };

    @OnClick(R.id.btn_ok)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // Returns without reading the fields when ButtonUtils.isFastDoubleClick() reports
                // true, so a quick second tap sends no second request.
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                mOldPsw = etRegOldPsw.getText().toString().trim();
                mNewPsw = etRegNewPsw.getText().toString().trim();
                mNewPsw1 = etRegSureNewPsw.getText().toString().trim();

                if (TextUtils.isEmpty(mOldPsw)) {
                    MToast.showToast("原密码不能为空~");
                    return;

                }
                if (TextUtils.isEmpty(mNewPsw)) {
                    MToast.showToast("新密码不能为空~");
                    return;

                }
                // Only the new password's length is checked: it must have at least 6 characters
                // after trimming, so "12345" is rejected and "123456" moves on to the confirmation
                // check.
                if (mNewPsw.length() < 6) {
                    MToast.showToast("密码长度不能小于6位数~");
                    return;

                } else {
                    if (!mNewPsw1.equals(mNewPsw)) {
                        MToast.showToast("密码不一致~");
                        return;
                    } else {

                        //请求后台密码重置
                        mHandler.sendEmptyMessage(1);


                    }


                }


                break;
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }
}
