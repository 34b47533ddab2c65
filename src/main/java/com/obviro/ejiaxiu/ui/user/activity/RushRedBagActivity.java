/*
 * Runs a red-packet grab screen in which every network action is a message posted to mHandler,
 * whose handler sends the matching request through HttpApiImpl and updates the views from the JSON
 * reply. Message 1 reports a share, message 2 loads the remaining chance count into mChange, and
 * message 3 grabs and shows the outcome in tvContext, llReb and the two images. Opening the screen
 * and returning from the share screen (request code 1004) both reload the count, and the continue
 * button sends a reload and a grab together. A new rule dialog is built on every tap of the rule
 * button and closed through btnlistener.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.base.BaseActivity;
import com.obviro.ejiaxiu.http.HttpApi;
import com.obviro.ejiaxiu.http.HttpApiImpl;
import com.obviro.ejiaxiu.utils.MToast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抢红包
 */
public class RushRedBagActivity extends BaseActivity {
    @BindView(R.id.btn_rule)
    Button btnRule;
    @BindView(R.id.btn_red_gard)
    Button btnRedGard;
    @BindView(R.id.iv_happy)
    ImageView ivHappy;
    @BindView(R.id.iv_sad)
    ImageView ivSad;
    @BindView(R.id.tv_context)
    TextView tvContext;
    @BindView(R.id.btn_continue)
    Button btnContinue;
    @BindView(R.id.btn_share)
    Button btnShare;
    @BindView(R.id.ll_reb)
    LinearLayout llReb;
    /**
     * Count from the last status-0 chance reply, or -1 while a chance query is in flight; message
     * 3 compares it with 0.
     */
    private int mChange;
    private int mMoney;
    /**
     * Points from the last successful grab; 0 selects the sad image and text, any other value is
     * shown in the text.
     */
    private int mValue;

    @Override
    protected int setActivityContentView() {
        return R.layout.activity_red_bag;
    }

    @Override
    protected void init() {

        // The title bar share icon does the same as the share button: report the share, then open
        // the share screen with request code 1004, which onActivityResult matches to reload the
        // count.
        setDefaultTitle("抢红包", null, R.mipmap.public_icon_share_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.sendEmptyMessage(1);
                startActivityForResult((new Intent(RushRedBagActivity.this, CommonShareDialogActivity.class).putExtra("isSource", 1004)), 1004);
            }
        });
        // Loads the chance count on open so that a first grab reply has a count to compare
        // against.
        mHandler.sendEmptyMessage(2);
    }


    /**
     * Latest rule dialog, kept so the close icon's listener can dismiss it; replaced each time
     * initRule runs.
     */
    private Dialog mRuleDialog;

    private void initRule() {

        mRuleDialog = new Dialog(this, R.style.maintance_dialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.dialog_rule, null);
        root.findViewById(R.id.iv_shut).setOnClickListener(btnlistener);
        mRuleDialog.setContentView(root);

        Window dialogWindow = mRuleDialog.getWindow();
        // Anchors the dialog to the bottom of the screen; lp.y then shifts it by 20 px relative to
        // that edge.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = -20;

        // Full screen width in pixels, with the height wrapping the inflated rule layout.
        lp.width = getResources().getDisplayMetrics().widthPixels;
        root.measure(0, 0);
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.alpha = 9.0f;
        dialogWindow.setAttributes(lp);
        mRuleDialog.show();
    }


    /**
     * Bound to the four buttons by the generated binding class, which routes their clicks here.
     */
    @OnClick({R.id.btn_rule, R.id.btn_red_gard, R.id.btn_continue, R.id.btn_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_rule:
                initRule();
                break;
            case R.id.btn_red_gard:
                // A grab on its own relies on whatever count the last chance reply left in
                // mChange.
                mHandler.sendEmptyMessage(3);
                break;
            case R.id.btn_continue:
                // Both requests start in this order, but their replies may arrive in either order.
                // A grab reply that comes first finds mChange at -1 (not yet known).
                mHandler.sendEmptyMessage(2);
                mHandler.sendEmptyMessage(3);
                break;
            case R.id.btn_share:
                mHandler.sendEmptyMessage(1);
                startActivityForResult((new Intent(RushRedBagActivity.this, CommonShareDialogActivity.class).putExtra("isSource", 1004)), 1004);
                break;
        }
    }

    /**
     * Handles only the rule dialog's close icon; clicks from any other id are ignored.
     */
    private View.OnClickListener btnlistener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_shut:
                    if (mRuleDialog != null)
                        mRuleDialog.dismiss();
                    break;
            }
        }
    };

    /**
     * Created with the no-argument constructor during field initialisation, so messages are
     * handled on the thread that builds the activity.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://分享
                    // Reports a share on the fixed channel "weixin"; neither its reply nor a
                    // failure changes any field or view.
                    HttpApiImpl.getInstance().redPackageShare("weixin", new HttpApi.HttpJsonHandler() {
                        @Override
                        public void onSuccess(JSONObject jObj) {
                            try {
                                if (jObj.getInt("status") == 0) {

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                    break;

                case 2://次数
                    // -1 until this reply: a grab answered before it is not judged on an old count.
                    mChange = -1;
                    HttpApiImpl.getInstance().redPackageChance(new HttpApi.HttpJsonHandler() {
                        @Override
                        public void onSuccess(JSONObject jObj) {
                            try {
                                if (jObj.getInt("status") == 0) {
                                    // mChange stays -1 until a reply with status 0 arrives.
                                    mChange = jObj.getInt("Chance");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                    break;

                case 3://抢
                    HttpApiImpl.getInstance().redPackageGrad(new HttpApi.HttpJsonHandler() {
                        @Override
                        public void onSuccess(JSONObject jObj) {
                            try {

                                // Status 0 means the grab was answered; any other status except
                                // 19, or a reply missing a key, leaves the screen unchanged.
                                if (jObj.getInt("status") == 0) {
                                    mValue = jObj.getInt("Value");
                                    // With no chances left by the count answered before this
                                    // grab, the "all gone" text shows. The value returned by the
                                    // grab is not displayed.
                                    if (mChange == 0) {
                                        // Both branches show the result panel and hide the grab
                                        // button, so a further grab goes through the continue
                                        // button.
                                        tvContext.setVisibility(View.VISIBLE);
                                        llReb.setVisibility(View.VISIBLE);
                                        btnRedGard.setVisibility(View.GONE);
                                        tvContext.setText("红包抢完啦");
                                        ivSad.setVisibility(View.VISIBLE);
                                        ivHappy.setVisibility(View.GONE);
                                    } else {
                                        tvContext.setVisibility(View.VISIBLE);
                                        llReb.setVisibility(View.VISIBLE);
                                        btnRedGard.setVisibility(View.GONE);
                                        // A Value of 0 shows the sad image; a Value of 5, for
                                        // example, shows "抢到5积分" with the happy image.
                                        if (mValue == 0) {
                                            tvContext.setText("啥都没有...");
                                            ivSad.setVisibility(View.VISIBLE);
                                            ivHappy.setVisibility(View.GONE);
                                        } else {
                                            tvContext.setText("抢到" + mValue + "积分");
                                            ivHappy.setVisibility(View.VISIBLE);
                                            ivSad.setVisibility(View.GONE);
                                        }

                                    }
                                } else if (jObj.getInt("status") == 19) {
                                    // Status 19 only shows a toast; the grab button stays visible
                                    // and no result is drawn.
                                    MToast.showToast("抱歉，你抢红包的机会用完啦~");
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure() {
                            // A failed request only shows a toast, leaving the grab button in
                            // place for another try.
                            MToast.showToast("亲，网络不给力哦~");
                        }
                    });
                    break;

            }


        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1004) {

            // Reloads the count for any result with code 1004, whatever resultCode or data the
            // share screen returned.
            mHandler.sendEmptyMessage(2);
        }
    }

    @Override

    protected void onDestroy() {
        super.onDestroy();
        // Removes queued messages so that none starts a request after the activity is destroyed;
        // requests already sent are not cancelled by this.
        mHandler.removeCallbacksAndMessages(null);
    }
}
