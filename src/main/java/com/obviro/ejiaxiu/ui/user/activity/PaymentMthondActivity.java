/*
 * Shows an order's payment details and lets the user pay it through Alipay or WeChat, optionally
 * redeeming points and a coupon. Launch extras fill the order fields and header views. A single
 * Handler then runs each server step as a numbered message: 6 fetches the unpaid fee, and 1
 * fetches the point balance and chains to 2, which prices those points and only then arms the
 * points checkbox. The pay button sends 4 (Alipay) or 5 (WeChat), and both first fix the points to
 * redeem through initBonus. The Alipay result comes back to the same Handler from a worker thread,
 * and coupon fields come back from the coupon picker through onActivityResult.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obviro.ejiaxiu.App;
import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.base.BaseActivity;
import com.obviro.ejiaxiu.http.HttpApi;
import com.obviro.ejiaxiu.http.HttpApiImpl;
import com.obviro.ejiaxiu.pay.alipay.PayResult;
import com.obviro.ejiaxiu.pay.wxpay.WXPay;
import com.obviro.ejiaxiu.utils.IUtils;
import com.obviro.ejiaxiu.utils.MToast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付方式
 */
public class PaymentMthondActivity extends BaseActivity {
    @BindView(R.id.tv_in_payment_of_style)
    TextView tvInPaymentOfStyle;
    @BindView(R.id.tv_in_payment_of_num)
    TextView tvInPaymentOfNum;
    @BindView(R.id.tv_in_payment_of_time)
    TextView tvInPaymentOfTime;
    @BindView(R.id.tv_in_payment_of_money)
    TextView tvInPaymentOfMoney;
    @BindView(R.id.rb_alipay)
    RadioButton rbAlipay;
    @BindView(R.id.rb_weixin)
    RadioButton rbWeixin;
    @BindView(R.id.btn_sure_payment)
    Button btnSurePayment;
    @BindView(R.id.rg_id)
    RadioGroup rgId;
    @BindView(R.id.tv_bonus)
    TextView tvBonus;
    @BindView(R.id.cb_check_bonus)
    CheckBox cbCheckBonus;
    @BindView(R.id.tv_count_m)
    TextView tvCountM;
    @BindView(R.id.tv_in_payment_of_no_pay)
    TextView tvInPaymentOfNoPay;
    @BindView(R.id.tv_in_payment_of_coupons)
    TextView tvInPaymentOfCoupons;
    @BindView(R.id.tv_count)
    TextView tvCount;
    private String type;
    private int price;

    private String mOrderno;
    private int mOrderId;
    private String mOrderTime;
    private String mMasterprice;
    private String mPrice;
    /**
     * Master price as a number, compared against the coupon's RestrictTotal; it stays 0 if the
     * Masterprice extra does not parse.
     */
    private double mTotalPrice;
    private long strTime = IUtils.getTimeMillis();
    /**
     * Request time in seconds, taken from strTime divided by 1000 once when the activity object is
     * built, and sent unchanged with every WeChat pay request from this screen.
     */
    private String Reqtime = Long.toString(strTime / 1000);
    /**
     * Serves both as the Handler code for the Alipay result and as the request code for the coupon
     * picker; message codes and request codes are separate, so they never collide.
     */
    private static final int SDK_PAY_FLAG = 1001;
    /**
     * Point balance from request 1; at 0 no deduction is ever computed.
     */
    private int mBonuspoint;
    /**
     * Cash value of mBonuspoint as reported by bonusText.
     */
    private int mMoney;
    /**
     * Fee of 5% of the master price, which caps what the points may deduct.
     */
    private double mServer;
    private IWXAPI api;
    private int mRate;
    /**
     * Points to redeem, sent with either pay request; initBonus sets it again before each one.
     */
    private int mBouns = 0;
    /**
     * The three coupon fields come from the coupon picker and stay 0 until a coupon is chosen.
     */
    private int mCouponid;
    private int mRestrictTotal;
    private int mCouMoney;
    /**
     * Unpaid fee from request 6, used as the base of the total shown in tvCountM.
     */
    private double mNoPrice;

    @Override
    protected int setActivityContentView() {
        return R.layout.activity_payment_methond;
    }

    @Override
    protected void init() {
        setDefaultTitle("支付");
        // initData queues message 6 before the next line queues 1, and the Handler runs both only
        // after init returns, in that order.
        initData();//数据初始化
        initWxPay();
        mHandler.sendEmptyMessage(1);//请求抵用积分
    }


    private void initData() {
        type = getIntent().getStringExtra("type");//传入的支付方式
        mOrderno = getIntent().getStringExtra("Orderno");//订单编号
        mOrderId = getIntent().getIntExtra("Orderid", 0);
        App.mUserInfo.setOrderid(mOrderId);
        App.mUserInfo.setOrderno(mOrderno);
        mOrderTime = getIntent().getStringExtra("OrderTime");
        mMasterprice = getIntent().getStringExtra("Masterprice");
        try {
            // Masterprice may carry decimals (for example "99.5"); the coupon limit check compares
            // against it as it is.
            mTotalPrice = Double.parseDouble(mMasterprice);
        } catch (NumberFormatException e) {
            e.printStackTrace();

        }

        mPrice = getIntent().getStringExtra("Price");

        tvInPaymentOfStyle.setText(type);
        tvInPaymentOfNum.setText(mOrderno);
        // Expects OrderTime to hold at least 14 digits, split 4-2-2 for the date and 2-2-2 for the
        // time; a shorter or null value throws here.
        tvInPaymentOfTime.setText(mOrderTime.substring(0, 4)+"-"+mOrderTime.substring(4, 6)+"-"+mOrderTime.substring(6, 8)
                +" "+mOrderTime.substring(8, 10)+":"+mOrderTime.substring(10, 12)+":"+mOrderTime.substring(12, 14));
        tvInPaymentOfMoney.setText(String.format("￥%s", IUtils.formatDouble2(Double.parseDouble(mMasterprice))));

        mHandler.sendEmptyMessage(6);
    }


    private void initWxPay() {
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        api.registerApp("WX_APP_ID_PLACEHOLDER");
    }

    @OnClick({R.id.btn_sure_payment, R.id.rl_coupons})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure_payment://确定支付
                // If neither radio button is checked, no request is made and only a toast appears.
                if (rbAlipay.isChecked()) {
                    mHandler.sendEmptyMessage(4);


                } else if (rbWeixin.isChecked()) {
                    mHandler.sendEmptyMessage(5);
                } else {
                    MToast.showToast("请选择支付方式");
                }
                break;
            case R.id.rl_coupons://优惠卷
                // The chosen coupon arrives in onActivityResult under this request code.
                startActivityForResult(new Intent(this, MyCouponsActivity.class), SDK_PAY_FLAG);
                break;
        }
    }

    /**
     * Hands the server-signed order string to the Alipay SDK. PayTask.pay blocks until the user
     * finishes, so it runs on a new thread and posts the raw result string back as SDK_PAY_FLAG.
     */
    private void alipay(String aliPay) {
        final String payInfo = aliPay;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PaymentMthondActivity.this);
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * 处理积分、支付等网络请求及支付宝支付结果
     */
    Handler mHandler = new Handler() {
        // The Handler comes from the no-argument constructor while the activity is built, so it
        // uses the main thread's looper. Every case, including the Alipay result posted from the
        // pay thread, runs there and may touch views.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case SDK_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only status 9000 moves on to the evaluation screen; 8000 and every other
                    // status leave the user on this screen to try again.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        MToast.showToast("支付成功");
                        // The evaluation screen gets the same order id and number, and finishing
                        // removes this screen from the back stack.
                        startActivity(new Intent(mActivity, ServiceEvaluationActivity.class)
                                .putExtra("Orderid", mOrderId)
                                .putExtra("Orderno", mOrderno));
                        mActivity.finish();
                    } else {
                        // "8000"代表支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            MToast.showToast("支付结果确认中");
                        } else {
                            // 其他值视为支付失败或取消
                            MToast.showToast("取消支付");

                        }
                    }
                    break;

                case 1:
                    // Reads the point balance and on success chains straight to 2, which needs
                    // mBonuspoint. Failures are silent, so in that case the points line and the
                    // checkbox listener are never set up.
                    HttpApiImpl.getInstance().info(new HttpApi.HttpJsonHandler() {
                        @Override
                        public void onSuccess(JSONObject object) {
                            try {
                                mBonuspoint = object.getInt("Points");
                                mHandler.sendEmptyMessage(2);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                    break;
                case 2:   //提示积分内容
                    HttpApiImpl.getInstance().bonusText(mBonuspoint,new HttpApi.HttpJsonHandler() {
                        @Override
                        public void onSuccess(JSONObject object) {
                            try {
                                if (object.getInt("status") == 0) {
                                    mMoney = object.getInt("Money");

                                    // The fee is recomputed from the string extra; a master price
                                    // of 200 gives 10.
                                    mServer = Double.parseDouble(mMasterprice) * 0.05;//服务费

                                    // With a price of 200 (fee 10), Money 6 shows 6 as the most,
                                    // while Money 15 shows 10, the fee. The checkbox listener is
                                    // armed only after this point.
                                    if (mBonuspoint == 0) {
                                        tvBonus.setText("积分为0");
                                    } else if (mMoney < mServer) {
                                        tvBonus.setText("可用"+mBonuspoint+"积分抵￥"+mMoney + ",本次最多可抵用￥" + mMoney);
                                    } else {
                                        tvBonus.setText("可用" + mBonuspoint + "积分抵￥" + mMoney + ",本次可抵用￥" + IUtils.formatDouble(mServer));
                                    }
                                    //勾选
                                    initCheck();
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

                case 3:
                    HttpApiImpl.getInstance().bonusRate(new HttpApi.HttpJsonHandler() {
                        @Override
                        public void onSuccess(JSONObject object) {
                            try {
                                if (object.getInt("status") == 0) {
                                    mRate = object.getInt("Rate");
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
                case 4:
                    // mBouns is fixed from the checkbox before the request, so the server receives
                    // the choice made at tap time; mCouponid is 0 when no coupon was picked.
                    initBonus();
                    HttpApiImpl.getInstance().AliPay(mOrderno, mBouns, mCouponid,new HttpApi.HttpJsonHandler() {
                        @Override
                        public void onSuccess(JSONObject object) {
                            try {
                                if (object.getInt("status") == 0) {
                                    String payparam = object.getString("Payparam");//服务器传过来的
                                    if (payparam != null) {
                                        alipay(payparam);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure() {
                            MToast.showToast("亲，网络不给力哦~");
                        }
                    });

                    break;

                case 5:
                    initBonus();
                    // Sends the same points and coupon as Alipay, plus the fixed Reqtime.
                    HttpApiImpl.getInstance().WxPay(mOrderno, Reqtime, mBouns, mCouponid,new HttpApi.HttpJsonHandler() {
                        @Override
                        public void onSuccess(JSONObject object) {
                            Gson gson = new Gson();
                            WXPay wXPay = gson.fromJson(object.toString(), WXPay.class);
                            if (wXPay != null) {

                                // Without a prepay id no request is sent and the screen stays
                                // open.
                                if (TextUtils.isEmpty(wXPay.getPayparam().getPrepayid())) {
                                    return;
                                }
                                //获取到微信数据
                                PayReq payReq = new PayReq();
                                // Every field except packageValue comes from the server's
                                // Payparam, and api must already have been registered by
                                // initWxPay.
                                payReq.appId = wXPay.getPayparam().getAppid();
                                payReq.partnerId = wXPay.getPayparam().getPartnerid();
                                payReq.prepayId = wXPay.getPayparam().getPrepayid();

                                payReq.nonceStr = wXPay.getPayparam().getNoncestr();
                                payReq.timeStamp = wXPay.getPayparam().getTimestamp();
                                payReq.packageValue = "Sign=WXPay";
                                payReq.sign = wXPay.getPayparam().getSign();
                                api.sendReq(payReq);

                                    // The screen closes right after handing off to WeChat; its
                                    // result goes to WXPayEntryActivity, which reads App.isJump.
                                    App.isJump=1;
                                    mActivity.finish();
                                }
                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                    break;

                case 6:
                    // The unpaid fee drives the total; on failure the no-pay line keeps its layout
                    // text.
                    HttpApiImpl.getInstance().AliNoOrderPartPay(mOrderno,new HttpApi.HttpJsonHandler() {
                        @Override
                        public void onSuccess(JSONObject object) {
                            try {
                                if (object.getInt("status") == 0) {
                                    mNoPrice = object.getDouble("fee");

                                    tvInPaymentOfNoPay.setText(String.format("￥%s", IUtils.formatDouble2(
                                            mNoPrice)));

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure() {
                            MToast.showToast("亲，网络不给力哦~");
                        }
                    });
                    break;
                default:
                    break;
            }

        }

        ;
    };

    /**
     * 勾选和不勾选的状态
     */
    private void initCheck() {
        // Recomputes the amount due on each change of the box. Checked shows the unpaid fee minus
        // the capped points value, and minus the coupon when its limit is met; unchecked clears
        // the amount. A coupon picked later shows here only after the next toggle.
        cbCheckBonus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (cbCheckBonus.isChecked()) {
                    if (mBonuspoint == 0) {
                        // With no points the box stays checked, but the amount shown is left as it
                        // was.
                        return;
                    } else {
                        double NPrice = 0;
                        // The coupon is subtracted only when the master price reaches
                        // its limit, and points only up to the smaller of fee and Money. For
                        // example, unpaid 200, fee 10, Money 6 and a 20 coupon with limit 100
                        // gives 200 - 6 - 20 = 174.
                        if(mTotalPrice>=mRestrictTotal){
                            if (mServer > mMoney) {
                                NPrice = mNoPrice - IUtils.formatDouble(mMoney)-mCouMoney;
                            } else {
                                NPrice = mNoPrice - IUtils.formatDouble(mServer) - mCouMoney;
                            }
                        }else{
                            // Below the coupon limit the same example gives 200 - 6 = 194.
                            if (mServer > mMoney) {
                                NPrice = mNoPrice - IUtils.formatDouble(mMoney);
                            } else {
                                NPrice = mNoPrice - IUtils.formatDouble(mServer);
                            }
                        }
                        // setChecked with the current state fires no change event, so this does
                        // not re-enter the listener.
                        cbCheckBonus.setChecked(true);
                        tvCountM.setText(String.format("￥%s", IUtils.formatDouble2(NPrice)));

                    }
                } else {
                    cbCheckBonus.setChecked(false);
                    tvCountM.setText("");
                }
            }
        });
    }

    /**
     * 抵用积分设置
     */
    void initBonus() {
        // Runs right before each pay request, so the box state at that moment decides whether any
        // points are redeemed.
        if (cbCheckBonus.isChecked()) {
            // Points to redeem are ten times the deduction shown: the smaller of Money and 5% of
            // the master price, truncated. A price of 200 with Money 6 gives 60; with Money 15, 100.
            mBouns = (int) (Math.min(mMoney, Double.parseDouble(mMasterprice) * 0.05) * 10);
            cbCheckBonus.setChecked(true);
        } else {
            mBouns = 0;
            cbCheckBonus.setChecked(false);
        }

    }

    /**
     * 选择优惠券
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that carries data overwrites all three coupon fields, and a missing extra
        // becomes 0.
        if (requestCode == SDK_PAY_FLAG && data != null) {
            mCouponid = data.getIntExtra("couponid", 0);
            mRestrictTotal = data.getIntExtra("RestrictTotal", 0);
            mCouMoney = data.getIntExtra("Money", 0);
        }
        // Runs even when the picker returned no data, showing the current coupon again; with none
        // chosen, both values are 0 and a non-negative price shows -0.
        if(mTotalPrice>=mRestrictTotal){
            tvInPaymentOfCoupons.setText("-" + mCouMoney);
        }else{
            tvInPaymentOfCoupons.setText("额度不足");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued messages so that no pending case runs after the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
    }
}
