/*
 * Shows one order's progress as a vertical timeline and runs the user's actions at certain steps.
 * init reads the order id, number and service type from the host activity's intent and posts
 * message 1 to mHandler. That message fetches the order status, fills models, attaches the adapter
 * and shows or hides the pay row and the grey settlement button. Taps on a timeline step come back
 * through onIvGoOnClick: step 4 opens the quotation screen for a result, step 7 asks for
 * confirmation and then posts message 2 to accept the service, and step 8 opens payment. After an
 * acceptance succeeds, or the quotation screen returns, models is cleared and message 1 is posted
 * again, so the timeline is rebuilt from the server.
 */
package com.obviro.ejiaxiu.ui.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.wevey.selector.dialog.DialogOnClickListener;
import com.wevey.selector.dialog.NormalAlertDialog;
import com.obviro.ejiaxiu.App;
import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.adapter.TimeLineAdapter;
import com.obviro.ejiaxiu.base.BaseFragment;
import com.obviro.ejiaxiu.bean.OrderStatusBean;
import com.obviro.ejiaxiu.bean.TimeLineBean;
import com.obviro.ejiaxiu.http.HttpApi;
import com.obviro.ejiaxiu.http.HttpApiImpl;
import com.obviro.ejiaxiu.http.JsonUtil;
import com.obviro.ejiaxiu.ui.user.activity.MasterQuotationActivity;
import com.obviro.ejiaxiu.utils.IntentUtil;
import com.obviro.ejiaxiu.utils.MToast;
import com.obviro.ejiaxiu.view.ScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单进度的Fragment
 */
public class OrderStatusFragment extends BaseFragment implements TimeLineAdapter.ivGoOnClick {

    /**
     * Key under which newInstance stores the page position; setFragmentViews reads it back into
     * position.
     */
    private static final String ARG_POSITION = "position";
    @BindView(R.id.time_line_recycler)
    RecyclerView timeLineRecycler;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    @BindView(R.id.btn_settlement_gray)
    Button mBtnSettlementGray;
    /**
     * Shared with mTimeLineAdapter, and the status response only ever appends to it, so every
     * reload must clear it first or each step would appear twice.
     */
    private List<TimeLineBean> models = new ArrayList<>();
    private TimeLineAdapter mTimeLineAdapter;
    private int position;
    private String type;//服务方式
    private String mMasterprice;//大师报价
    private String mPrice;// 价格，含保险
    private String mOrderTime;//服务时间
    private String mOrderno;//订单编号
    private int mOrderid;//订单id
    private String mPricereason;//大师报价文字
    private List<String> mPriceimage = new ArrayList<>();//大师报价图片
    private OrderStatusBean orderStatusBean;
    private String dialogContent;
    private NormalAlertDialog normalAlertDialog;
    /**
     * Last tapped step index; the dialog's confirm button acts only when it is 7.
     */
    private int nowPos;
    private String Masterid;

    /**
     * Putting i in the arguments bundle lets the platform restore it when it recreates the
     * fragment.
     */
    public static OrderStatusFragment newInstance(int i) {
        OrderStatusFragment fragment = new OrderStatusFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, i);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setFragmentViews() {
        position = getArguments().getInt(ARG_POSITION);
        return R.layout.fragment_order_status;
    }

    @Override
    protected void init() {
        type = mActivity.getIntent().getStringExtra("type");
        // Orderid falls back to 0 when the extra is missing; type is later overwritten by Fixtype
        // from the status response.
        mOrderid = mActivity.getIntent().getIntExtra("Orderid", 0);
        mOrderno = mActivity.getIntent().getStringExtra("Orderno");
        // The adapter gets this fragment as its step-click callback but is attached to the
        // RecyclerView only after a successful status response.
        mTimeLineAdapter = new TimeLineAdapter(models, this);
        initRecycler();
        mHandler.sendEmptyMessage(1);
    }

    @OnClick(R.id.btn_progress_pay)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_progress_pay:
                // Passes the values filled by the last status response; before one arrives,
                // mOrderTime, mPrice and mMasterprice are still null.
                IntentUtil.ToProgressPaymentActivity(mActivity, mOrderid, mOrderno, mOrderTime, mPrice, type, mMasterprice);
                break;
        }
    }

    /**
     * 初时化RecyclerView
     */
    private void initRecycler() {
        ScrollGridLayoutManager manager = new ScrollGridLayoutManager(getActivity(), 1);
        //不设置禁止滑动则recycler会抢了ScrollView的滑动事件
        manager.setScrollEnabled(false);
        timeLineRecycler.setLayoutManager(manager);
    }

    /**
     * Builds a new dialog on every call from the current dialogContent, so callers must set
     * dialogContent before calling it.
     */
    private void initAcceptDialog() {
        normalAlertDialog = new NormalAlertDialog.Builder(mActivity)
                .setHeight(0.23f)  //屏幕高度*0.23
                .setWidth(0.65f)  //屏幕宽度*0.65
                .setTitleVisible(true)
                .setTitleText("温馨提示")
                .setTitleTextColor(R.color.black_light)
                .setContentText(dialogContent)
                .setContentTextColor(R.color.black_light)
                .setLeftButtonText("取消")
                .setLeftButtonTextColor(R.color.gray)
                .setRightButtonText("确认")
                .setRightButtonTextColor(R.color.text_gules)
                .setOnclickListener(new DialogOnClickListener() {
                    @Override
                    public void clickLeftButton(View view) {
                        normalAlertDialog.dismiss();
                    }

                    @Override
                    public void clickRightButton(View view) {
                        // Only the acceptance step has a confirm action; for any other nowPos the
                        // button just closes the dialog.
                        if (nowPos == 7) {
                            mHandler.sendEmptyMessage(2);
                        }
                        normalAlertDialog.dismiss();
                    }
                }).build();

    }

    /**
     * Message 1 loads the order status and rebuilds the timeline; message 2 sends the service
     * acceptance and, if it succeeds, posts message 1 to reload.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:     //订单状态
                    HttpApiImpl.getInstance().orderStatus(mOrderid, mOrderno, new HttpApi.HttpJsonHandler() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            try {
                                // A Status other than 0 leaves the screen unchanged; this response
                                // is read with capitalised keys, while the acceptance response
                                // uses lowercase "status".
                                if (response.getInt("Status") == 0) {
                                    String data = response.toString();
                                    orderStatusBean = JsonUtil.getObject(data, OrderStatusBean.class);
                                    Masterid = response.getString("Masterid");
                                    // Puts the master id into the app-wide user info object as
                                    // well as this fragment.
                                    App.mUserInfo.setMasterid(Masterid);
                                    type = response.getString("Fixtype");
                                    mMasterprice = response.getString("Masterprice");
                                    mPrice = response.getString("Price");
                                    mOrderTime = response.getString("OrderTime");
                                    mPricereason = response.getString("Pricereason");
                                    // Parses the image list with the runtime class of the current
                                    // ArrayList, so the result can later be cast to
                                    // ArrayList<String> for the quotation screen.
                                    mPriceimage = JsonUtil.getObject(response.getJSONArray("Priceimage").toString(), mPriceimage.getClass());
                                    // Each record adds one timeline entry. In each pass, a record
                                    // titled 已取消 shows the grey button. Otherwise, if record 4 has
                                    // a finish time, the pay row is shown and the grey button
                                    // hidden. A finish time on record 8 then hides both,
                                    // overriding the earlier choice. Example: record 4 finished
                                    // and record 8 empty leaves the pay row visible. Indexes 4 and
                                    // 8 require at least nine records.
                                    for (int i = 0; i < orderStatusBean.getRecords().size(); i++) {
                                        models.add(new TimeLineBean(orderStatusBean.getRecords().get(i).getIntroduction(), orderStatusBean.getRecords().get(i).getFinishTime()));
                                        if (orderStatusBean.getRecords().get(i).getIntroduction().equals("已取消")) {  //已取消
                                            mBtnSettlementGray.setVisibility(View.VISIBLE);
                                        } else if (!orderStatusBean.getRecords().get(4).getFinishTime().equals("")) {  //待付款
                                            llPay.setVisibility(View.VISIBLE);
                                            mBtnSettlementGray.setVisibility(View.GONE);
                                        }
                                        if (!orderStatusBean.getRecords().get(8).getFinishTime().equals("")) { //待评价
                                            llPay.setVisibility(View.GONE);
                                            mBtnSettlementGray.setVisibility(View.GONE);
                                        }
                                    }
                                    // Setting the adapter again on each reload is harmless, since
                                    // it is always the same adapter backed by models.
                                    timeLineRecycler.setAdapter(mTimeLineAdapter);
                                    mTimeLineAdapter.notifyDataSetChanged();
                                }

                            } catch (Exception e) {
                                // Any missing key or parse error stops the update partway,
                                // possibly with models only partly filled and the adapter not yet
                                // refreshed.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure() {
                            MToast.showToast("亲，网络不给力哦~");
                        }
                    });

                    break;
                case 2:     //服务验收
                    HttpApiImpl.getInstance().orderCheckandaccept(mOrderid, mOrderno, new HttpApi.HttpJsonHandler() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            try {
                                if (response.getInt("status") == 0) {   //完成
                                    // Cleared before the reload because the status handler appends
                                    // to models.
                                    models.clear();
                                    mHandler.sendEmptyMessage(1);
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
            }
        }
    };

    /**
     * 三个点的点击事件
     *
     * @param nowPos 当前是第几个状态
     */
    @Override
    public void onIvGoOnClick(int nowPos) {
        // Each branch records the tapped step and acts only when that record's Next is 1; request
        // code 1001 is the one onActivityResult checks for.
        if (nowPos == 4) {  //大师报价
            this.nowPos = nowPos;
            if (orderStatusBean.getRecords().get(nowPos).getNext() == 1) {
                startActivityForResult(new Intent(mActivity, MasterQuotationActivity.class)
                        .putExtra("price", mPrice)
                        .putExtra("Orderid", mOrderid)
                        .putExtra("Orderno", mOrderno)
                        .putExtra("Masterprice", mMasterprice)
                        .putExtra("Pricereason", mPricereason)
                        .putStringArrayListExtra("Priceimage", (ArrayList<String>) mPriceimage), 1001);
            }
        }
        // The confirm button of this dialog posts message 2.
        if (nowPos == 7) {  //服务验收
            this.nowPos = nowPos;
            if (orderStatusBean.getRecords().get(nowPos).getNext() == 1) {
                dialogContent = "是否验收";
                initAcceptDialog();
                normalAlertDialog.show();
            }
        }
        if (nowPos == 8) {  //付款
            this.nowPos = nowPos;
            if (orderStatusBean.getRecords().get(nowPos).getNext() == 1) {
                // Payment is opened as a plain screen, so returning from it does not reload the
                // timeline.
                IntentUtil.ToPaymentMthondActivity(mActivity, mOrderid, mOrderno, mOrderTime, mPrice, type, mMasterprice);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever the resultCode, so even backing out of the quotation screen refreshes
        // the timeline.
        if (requestCode == 1001) {
            models.clear();
            mHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any queued messages so no reload starts after destruction; it does not reach
        // requests already handed to HttpApiImpl.
        mHandler.removeCallbacksAndMessages(null);
    }
}
