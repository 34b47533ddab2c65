/*
 * Shows an order's details, passed in by the launching Intent, and lets the user pay part of its
 * price with Alipay or WeChat. All network calls and payment results go through one Handler.
 * Message 3 fetches the unpaid amount on start. Messages 1 and 2 ask the server for Alipay or
 * WeChat payment parameters. SDK_PAY_FLAG carries the Alipay SDK result from a worker thread back
 * to the Handler's thread. The Handler reads the amount from mPrice, so the click handler stores
 * it before sending message 1 or 2.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
 * 支付进度款Activity
 */
public class ProgressPaymentActivity extends BaseActivity {


    /**
     * Value of Message.what for the Alipay result posted by the worker thread in alipay; it must
     * differ from 1, 2 and 3, the other codes mHandler handles.
     */
    private static final int SDK_PAY_FLAG = 1001;

    /**
     * 微信支付接口
     */
    private IWXAPI api;

    /**
     * These view fields are filled in by ProgressPaymentActivity_ViewBinding from the layout and
     * set back to null by its unbind.
     */
    @BindView(R.id.tv_in_payment_of_style)
    TextView tvInPaymentOfStyle; //订单类型
    @BindView(R.id.tv_in_payment_of_num)
    TextView tvInPaymentOfNum;    //订单编号
    @BindView(R.id.tv_in_payment_of_time)
    TextView tvInPaymentOfTime;   //下单时间
    @BindView(R.id.tv_in_payment_of_order_price)
    TextView tvInPaymentOfOrderPrice;    //订单总价格
    @BindView(R.id.tv_in_payment_of_no_pay)
    TextView tvInPaymentOfNoPay;  //待支付
    @BindView(R.id.rb_alipay)
    RadioButton rbAlipay;        // 支付宝支付
    @BindView(R.id.rb_weixin)
    RadioButton rbWeixin;    //微信支付
    @BindView(R.id.rg_id)
    RadioGroup rgId;
    @BindView(R.id.btn_sure_payment)
    Button btnSurePayment;    //确认支付
    @BindView(R.id.et_in_payment_of_money)
    EditText etInPaymentOfMoney;   //支付金额

    /**
     * These values are copied from the launching Intent in initData, and mOrderno is the order key
     * sent with every server request made below.
     */
    private String mOrderno;  //订单编号
    private String type;      //订单类型
    private String mOrderTime; //下单时间
    /**
     * Kept as the string from the Intent; onClick parses it as the upper limit for the entered
     * amount.
     */
    private String mMasterprice;  //订单总价格
    private int mOrderId;         //订单ID

    /**
     * Set only from a status-0 reply to message 3 and only shown in tvInPaymentOfNoPay; the
     * entered amount is checked against mMasterprice, not this.
     */
    private double mNoPrice; // 未支付金额

    /**
     * Read from the input field on each confirm click, before message 1 or 2 is sent, and passed
     * unchanged to the server request.
     */
    private String mPrice = null; // 支付金额

    /**
     * Taken once, when the activity object is built, so every WeChat request from this screen
     * sends the same value.
     */
    private long strTime = IUtils.getTimeMillis();
    /**
     * Converts milliseconds to whole seconds by integer division, e.g. 12345678 ms becomes
     * "12345".
     */
    private String Reqtime = Long.toString(strTime / 1000); // 时间戳

    @Override
    protected void init() {
        // The title bar's right-hand action opens the payment history for this same order number.
        setDefaultTitle("支付进度款", "支付记录", 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mActivity, PaymentHistoryActivity.class).putExtra("Orderno",mOrderno)); //进入支付记录页面
            }
        });
        initWxPay();
        initData();
    }

    private void initData() {

        // 订单类型
        type = getIntent().getStringExtra("type");

        // 订单编号
        mOrderno = getIntent().getStringExtra("Orderno");
        // 订单ID
        mOrderId = getIntent().getIntExtra("Orderid", 0);
        // The order id and number are also stored on the app-wide App.mUserInfo object, outside
        // this activity.
        App.mUserInfo.setOrderid(mOrderId);
        App.mUserInfo.setOrderno(mOrderno);
        // 下单时间
        mOrderTime = getIntent().getStringExtra("OrderTime");
        // 订单应付款金额
        mMasterprice = getIntent().getStringExtra("Masterprice");

        // 赋值显示
        tvInPaymentOfStyle.setText(type);
        tvInPaymentOfNum.setText(mOrderno);
        // Cuts the first 14 characters of OrderTime at fixed positions into the form XXXX-XX-XX
        // XX:XX:XX, so the extra must be at least 14 characters long.
        tvInPaymentOfTime.setText(mOrderTime.substring(0, 4) + "-" + mOrderTime.substring(4, 6) + "-" + mOrderTime.substring(6, 8) + " " + mOrderTime.substring(8, 10)
                + ":" + mOrderTime.substring(10, 12) + ":" + mOrderTime.substring(12, 14));
        tvInPaymentOfOrderPrice.setText(String.format("￥%s", mMasterprice));

        // Asks the server for the unpaid amount only when an order number was passed in; the reply
        // fills tvInPaymentOfNoPay.
        if (mOrderno != null) mHandler.sendEmptyMessage(3);

    }


    /**
     * 微信支付接口
     */
    private void initWxPay() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // 将该app注册到微信
        api.registerApp("YOUR_WX_APP_ID");
    }


    @Override
    protected int setActivityContentView() {
        return R.layout.activity_progress_payment;
    }


    /**
     * Validates the entered amount and picks the payment path; the network calls themselves are
     * started from mHandler.
     */
    @OnClick(R.id.btn_sure_payment)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure_payment:
                // 判断应付金额
                mPrice = etInPaymentOfMoney.getText().toString();

                // Both amounts are compared with their decimals. An entry that does not parse,
                // such as an empty field, counts as 0 here.
                double intMPrice = 0, mmasterprice = 0;
                try {
                    intMPrice = Double.parseDouble(mPrice);
                    mmasterprice = Double.parseDouble(mMasterprice);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Example: entering 150 against a total of 100 stops here with a toast, while 100
                // or 99.5 goes on to the next checks.
                if (intMPrice > mmasterprice) {
                    MToast.showToast("支付金额大于总金额~");
                    return;
                }


                // An empty field gets past the comparison above because it parses as 0; this check
                // then rejects it.
                if (mPrice == null || mPrice.equals("")) {
                    MToast.showToast("支付金额不能为空~");
                    return;
                }

                // Message 1 starts the Alipay flow and message 2 the WeChat flow, and both use the
                // mPrice just read.
                if (rbAlipay.isChecked()) {
                    mHandler.sendEmptyMessage(1);
                } else if (rbWeixin.isChecked()) {
                    mHandler.sendEmptyMessage(2);
                } else {
                    MToast.showToast("请选择支付方式~");
                }
                break;
            default:
                break;
        }
    }


    /***
     * 支付宝支付
     */
    private void alipay(final String payInfo) {
        // PayTask.pay blocks until the Alipay SDK returns, so it runs on a new thread and posts
        // the raw result string back as SDK_PAY_FLAG for the Handler to parse.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(ProgressPaymentActivity.this);      //创造支付宝对象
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
     * The no-argument Handler binds to the Looper of the thread that builds the activity, the main
     * thread, so UI updates below happen there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Sends the order number and amount; status 0 carries the signed Alipay order
                    // string in Payparam, status 4 means the server found the amount too large,
                    // and any other status shows nothing.
                    HttpApiImpl.getInstance().AliPartPay(mOrderno, mPrice, new HttpApi.HttpJsonHandler() {

                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            try {
                                if (jsonObject.getInt("status") == 0) {
                                    String payInfo = jsonObject.getString("Payparam");
                                    if (payInfo != null) {
                                        alipay(payInfo);
                                    }
                                } else if (jsonObject.getInt("status") == 4) {
                                    MToast.showToast("支付金额大于总金额~");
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

                case 2:
                    // The JSON reply is mapped onto WXPay with Gson, and its Payparam fields are
                    // copied into the PayReq; when prepayid is empty nothing is sent and the
                    // screen stays open.
                    HttpApiImpl.getInstance().WxPayPart(mOrderno, Reqtime, mPrice, new HttpApi.HttpJsonHandler() {

                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            WXPay wxPay = new Gson().fromJson(jsonObject.toString(), WXPay.class);
                            if (wxPay != null && !TextUtils.isEmpty(wxPay.getPayparam().getPrepayid())) {

                                PayReq request = new PayReq();
                                request.appId = wxPay.getPayparam().getAppid();
                                request.partnerId = wxPay.getPayparam().getPartnerid();
                                request.prepayId = wxPay.getPayparam().getPrepayid();
                                request.nonceStr = wxPay.getPayparam().getNoncestr();
                                request.timeStamp = wxPay.getPayparam().getTimestamp();
                                // Fixed package value the WeChat SDK expects for app payments.
                                request.packageValue = "Sign=WXPay";
                                request.sign = wxPay.getPayparam().getSign();
                                // Set before sendReq so the value is already in place by the time
                                // the WeChat result comes back.
                                App.isJump = 0;
                                Log.e("isJump", "进度款isJump = " + App.isJump);
                                api.sendReq(request);
                                // The activity closes right after handing off; the WeChat
                                // result goes to WXPayEntryActivity, which reads App.isJump.
                                mActivity.finish();
                            }
                        }

                        @Override
                        public void onFailure() {
                            MToast.showToast("亲，网络不给力哦~");
                        }
                    });
                    break;
                case 3:
                    // Only a status-0 reply updates the unpaid label, formatted by
                    // IUtils.formatDouble2; any other status leaves the label as it was.
                    HttpApiImpl.getInstance().AliNoOrderPartPay(mOrderno, new HttpApi.HttpJsonHandler() {

                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            try {
                                if (jsonObject.getInt("status") == 0) {
                                    mNoPrice = jsonObject.getDouble("fee");
                                    tvInPaymentOfNoPay.setText(String.format("%s", IUtils.formatDouble2(mNoPrice)));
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

                case SDK_PAY_FLAG: {
                    // PayResult splits the raw string returned by PayTask.pay, and only
                    // resultStatus decides which message is shown.
                    PayResult payResult = new PayResult((String) msg.obj);

                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        MToast.showToast("支付进度款成功~");
                        mActivity.finish();
                    } else {
                        // Code 8000 means the outcome is still being confirmed, so the screen
                        // stays open; any other code, including a user cancel, shows the cancel
                        // message.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            MToast.showToast("支付结果确认中");
                        } else {
                            // 该笔订单支付失败
                            MToast.showToast("取消支付");
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any messages still queued for mHandler at this point, such as a pending
        // SDK_PAY_FLAG result, so they are not handled after the screen is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
