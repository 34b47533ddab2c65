/*
 * Shows the signed-in user's phone number and a name passed in by the caller. It has rows for
 * changing the password, managing addresses and clearing the cache, plus a logout button. Logout
 * goes through a confirmation dialog whose confirm button posts message 1 to mHandler. The handler
 * calls the logout API, and on status 0 it wipes the stored user, returns to UserMainActivity and
 * finishes.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wevey.selector.dialog.DialogOnClickListener;
import com.wevey.selector.dialog.NormalAlertDialog;
import com.obviro.ejiaxiu.App;
import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.base.BaseActivity;
import com.obviro.ejiaxiu.common.DataCleanManager;
import com.obviro.ejiaxiu.http.HttpApi;
import com.obviro.ejiaxiu.http.HttpApiImpl;
import com.obviro.ejiaxiu.ui.user.activity.login.ChangePswActivity;
import com.obviro.ejiaxiu.utils.IUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的信息
 *
 */
public class MyInformationActivity extends BaseActivity {

    @BindView(R.id.rl_in_information_of_psw)
    RelativeLayout rlInInformationOfPsw;
    @BindView(R.id.tv_in_information_of_number)
    TextView tvInInformationOfNumber;
    @BindView(R.id.tv_in_information_of_name)
    TextView tvInInformationOfName;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.btn_exit)
    Button btnExit;

    /**
     * Built once in init, so it exists before the exit button can show it.
     */
    private NormalAlertDialog normalAlertDialog;
    private String name;

    @Override
    protected void init() {
        setDefaultTitle("基本信息");
        initNormalDialog();
        initInformation();
    }

    /**
     * Handles only message 1, which the dialog's confirm button posts.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                HttpApiImpl.getInstance().Logout(new HttpApi.HttpJsonHandler() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            if (response.getInt("status") == 0) {
                                // Writes null to both the in-memory user and the copy saved under
                                // "userInfo".
                                App.mUserInfo = null;
                                IUtils.setObject(mActivity, "userInfo", App.mUserInfo);
                                Intent intent = new Intent();
                                intent.setClass(MyInformationActivity.this, UserMainActivity.class);
                                // CLEAR_TOP removes any activities above an existing
                                // UserMainActivity in the task.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                // The dialog is dismissed only on a successful logout. After a
                                // non-zero status or a failure it stays open.
                                normalAlertDialog.dismiss();
                                finish();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed request does nothing, so the confirmation dialog stays on screen.
                    @Override
                    public void onFailure() {
                    }
                });
            }
        }
    };

    @Override
    protected int setActivityContentView() {
        return R.layout.activity_my_information;
    }

    @OnClick({R.id.rl_in_information_of_psw, R.id.rl_in_information_of_clear, R.id.rl_in_information_of_address, R.id.btn_exit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_in_information_of_clear:
                // Clears the cache first, then reads the size again so the label shows what
                // remains.
                DataCleanManager.clearAllCache(mActivity);
                tvClear.setText(DataCleanManager.getTotalCacheSize(mActivity));

                break;
            case R.id.rl_in_information_of_psw:
                startActivity(ChangePswActivity.class);
                break;
            case R.id.rl_in_information_of_address:
                startActivity(AdressManagementActivity.class);
                break;
            case R.id.btn_exit:
                normalAlertDialog.show();
                break;
        }
    }

    private void initInformation() {
        // The phone number is shown only when user info is already loaded.
        if (App.mUserInfo != null) {
            tvInInformationOfNumber.setText(App.mUserInfo.getMobileno());
        }
        // The name comes only from the "name" extra. Without it the label keeps its layout text.
        name = getIntent().getStringExtra("name");
        if (name != null) {
            tvInInformationOfName.setText(name);
        }
    }

    private void initNormalDialog() {
        normalAlertDialog = new NormalAlertDialog.Builder(this)
                .setHeight(0.23f)  //屏幕高度*0.23
                .setWidth(0.65f)  //屏幕宽度*0.65
                .setTitleVisible(true)
                .setTitleText("温馨提示")
                .setTitleTextColor(R.color.black_light)
                .setContentText("是否退出？")
                .setContentTextColor(R.color.black_light)
                .setLeftButtonText("取消")
                .setLeftButtonTextColor(R.color.gray)
                .setRightButtonText("确定")
                .setRightButtonTextColor(R.color.black_light)
                .setOnclickListener(new DialogOnClickListener() {
                    @Override
                    public void clickLeftButton(View view) {
                        normalAlertDialog.dismiss();
                    }

                    @Override
                    public void clickRightButton(View view) {

                        // Confirming does not close the dialog. The handler closes it after a
                        // successful logout.
                        mHandler.sendEmptyMessage(1);
                    }
                })
                .build();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a queued logout message so it does not run after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
