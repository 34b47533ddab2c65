/*
 * Shows one repair order's details, loaded from the server, and lets the user cancel it, replay a
 * voice note, or open the payment history and the master's page. init takes the order id and
 * number from the host activity's Intent and posts message 1 to mHandler. That message calls
 * orderStatus, works out the status text and row visibility from the order's records, fills the
 * image grid and voice icon, and finally calls initData to fill the text fields. Cancelling goes
 * through a confirm dialog that posts message 2, which calls orderCancel and on success returns to
 * MyMaintenanceActivity. Because both requests start from mHandler, onDestroy clears its queue.
 */
package com.obviro.ejiaxiu.ui.user.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wevey.selector.dialog.DialogOnClickListener;
import com.wevey.selector.dialog.NormalAlertDialog;
import com.obviro.ejiaxiu.App;
import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.adapter.GridViewAdapter;
import com.obviro.ejiaxiu.base.BaseFragment;
import com.obviro.ejiaxiu.bean.OrderDetaliBean;
import com.obviro.ejiaxiu.common.MediaPlayerManager;
import com.obviro.ejiaxiu.http.HttpApi;
import com.obviro.ejiaxiu.http.HttpApiImpl;
import com.obviro.ejiaxiu.http.JsonUtil;
import com.obviro.ejiaxiu.ui.user.activity.MasterHomePageActivity;
import com.obviro.ejiaxiu.ui.user.activity.MyMaintenanceActivity;
import com.obviro.ejiaxiu.ui.user.activity.PaymentHistoryActivity;
import com.obviro.ejiaxiu.utils.MToast;
import com.obviro.ejiaxiu.view.OtherGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 */
public class OrderDetailFragment extends BaseFragment {

    @BindView(R.id.tv_static)
    TextView tvStatic;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_sure_money)
    TextView tvSureMoney;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_in_order_of_name)
    TextView tvInOrderOfName;
    @BindView(R.id.tv_in_order_of_number)
    TextView tvInOrderOfNumber;
    @BindView(R.id.tv_in_order_of_region)
    TextView tvInOrderOfRegion;
    @BindView(R.id.tv_in_order_of_address)
    TextView tvInOrderOfAddress;
    @BindView(R.id.ogv_image)
    OtherGridView ogvImage;
    @BindView(R.id.iv_ly_hui)
    ImageView ivLyHui;
    @BindView(R.id.iv_ly)
    ImageView ivLy;
    @BindView(R.id.tv_in_order_of_attcat)
    TextView tvInOrderOfAttcat;
    @BindView(R.id.tv_ordertime)
    TextView tvOrdertime;
    @BindView(R.id.iv_cancel_order)
    ImageView mIvCancelOrder;
    @BindView(R.id.rl_cancel_order)
    RelativeLayout mRlCancelOrder;
    @BindView(R.id.rl_master_detail)
    RelativeLayout mRlMasterDetail;
    /**
     * Created lazily when the first image URL arrives, so the grid gets no adapter at all when
     * ImageList is empty.
     */
    private GridViewAdapter mGridViewAdapter;
    private String mType;
    private String mName;
    private String mPhone;
    private String mRegion;
    private String mContactaddr;
    private String mAttact;
    private String mOrderTime;
    private String mAppointmenttime;
    private String mOrderno;
    private int mOrderid;
    /**
     * Voice file path taken from Voiceidlist; after parsing it holds the list's last element, and
     * the voice icon plays App.mHttpImageIP followed by this value.
     */
    private String fileVoi;
    private int last;
    /**
     * Status text for tvStatic; it starts null so the load can tell whether the records loop found
     * an unfinished step.
     */
    private String state = null;
    /**
     * Master id from the order response, passed on to MasterHomePageActivity; it stays null until
     * orderStatus succeeds.
     */
    private String Masterid;

    private static final String ARG_POSITION = "position";

    private int position;
    private OrderDetaliBean orderDetaliBean;

    private List<String> mImageList = new ArrayList<>();

    /**
     * Create the fragment here, because setFragmentViews reads the position from getArguments(),
     * and a fragment without arguments would fail there with a NullPointerException.
     */
    public static OrderDetailFragment newInstance(int position) {
        OrderDetailFragment fragment = new OrderDetailFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setFragmentViews() {
        position = getArguments().getInt(ARG_POSITION);
        return R.layout.fragment_order_detail;
    }

    @Override
    protected void init() {
        // 从Intent获取订单参数
        mOrderid = mActivity.getIntent().getIntExtra("Orderid", 0);
        // Orderno is null when the Intent lacks it; both values go unchanged to orderStatus and
        // orderCancel.
        mOrderno = mActivity.getIntent().getStringExtra("Orderno");
        // Message 1 makes mHandler request the order; the views are filled only when that request
        // succeeds.
        mHandler.sendEmptyMessage(1);
    }

    /**
     * Copies the parsed order into the text views and does nothing while orderDetaliBean is null.
     * Each timestamp must have at least 14 characters, read in groups of 4, 2, 2, 2, 2 and 2 and
     * joined with dashes, a space and colons, so "AAAABBCCDDEEFF" becomes "AAAA-BB-CC DD:EE:FF"; a
     * shorter string throws StringIndexOutOfBoundsException.
     */
    private void initData() {
        if (orderDetaliBean != null) {
            tvMoney.setText("￥" + orderDetaliBean.getPrice());
            tvSureMoney.setText("￥" + orderDetaliBean.getMasterprice());
            tvType.setText(orderDetaliBean.getFixtype());
            tvInOrderOfName.setText(orderDetaliBean.getContactname());
            tvInOrderOfRegion.setText(orderDetaliBean.getRegion());
            tvInOrderOfAddress.setText(orderDetaliBean.getContactaddr());
            mAttact = orderDetaliBean.getAttact();
            // A null message shows the placeholder "未留言"; an empty string is shown as it is.
            if (mAttact == null) {
                tvInOrderOfAttcat.setText("未留言");
            } else {
                tvInOrderOfAttcat.setText(mAttact);

            }
            mOrderTime = orderDetaliBean.getOrderTime();
            tvOrdertime.setText(mOrderTime.substring(0, 4) + "-" + mOrderTime.substring(4, 6) + "-" + mOrderTime.substring(6, 8) + " " + mOrderTime.substring(8, 10) + ":" + mOrderTime.substring(10, 12)
                    + ":" + mOrderTime.substring(12, 14));
            mAppointmenttime = orderDetaliBean.getAppointmenttime();
            tvTime.setText(mAppointmenttime.substring(0, 4) + "-" + mAppointmenttime.substring(4, 6) + "-" + mAppointmenttime.substring(6, 8) + " " + mAppointmenttime.substring(8, 10) + ":" + mAppointmenttime.substring(10, 12) + ":" + mAppointmenttime.substring(12, 14));
            tvInOrderOfNumber.setText(orderDetaliBean.getContactphone());
        }
    }

    private NormalAlertDialog normalAlertDialog;

    /**
     * Builds a new confirm dialog each time cancel is tapped. The left button only closes it; the
     * right button posts message 2 and then closes it.
     */
    private void initCancelDialog() {
        normalAlertDialog = new NormalAlertDialog.Builder(mActivity)
                // 整个弹出框的高度
                .setHeight((float) 0.23)
                // 整个弹出框的宽度
                .setWidth((float) 0.65)
                // 是否显示Title
                .setTitleVisible(true)
                // 标题内容
                .setTitleText("温馨提示")
                // 标题字体颜色
                .setTitleTextColor(R.color.black_light)
                .setContentText("亲，确定要取消订单吗？")
                .setContentTextColor(R.color.black_light)
                // 左按钮内容
                .setLeftButtonText("取消")
                // 左按钮字体颜色
                .setLeftButtonTextColor(R.color.gray)
                // 右按钮内容
                .setRightButtonText("确认")
                // 右按钮字体颜色
                .setRightButtonTextColor(R.color.text_gules)
                // 按钮点击事件
                .setOnclickListener(new DialogOnClickListener() {
                    @Override
                    public void clickLeftButton(View view) {
                        normalAlertDialog.dismiss();
                    }

                    @Override
                    public void clickRightButton(View view) {
                        mHandler.sendEmptyMessage(2);

                        normalAlertDialog.dismiss();
                    }
                })
                .build();
    }

    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that creates
     * the fragment. Message 1 loads the order, message 2 cancels it, and any other code is
     * ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    HttpApiImpl.getInstance().orderStatus(mOrderid, mOrderno, new HttpApi.HttpJsonHandler() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            try {
                                // Only a Status of 0 fills the page; any other value leaves every
                                // view as laid out and shows the user nothing.
                                if (jsonObject.getInt("Status") == 0) {
                                    orderDetaliBean = JsonUtil.getObject(jsonObject.toString(), OrderDetaliBean.class);
                                    Masterid = jsonObject.getString("Masterid");
                                    // Walks the records in order. At the first record without a
                                    // finish time, the status becomes the introduction of the
                                    // record before it, or of record 0 when the first record is
                                    // unfinished. For example, with records 0 and 1 finished and
                                    // record 2 empty, i is 2 and the status is record 1's text.
                                    // Each finished record seen before that point also updates the
                                    // master row and the cancel row.
                                    for (int i = 0; i < orderDetaliBean.getRecords().size(); i++) {
                                        if (orderDetaliBean.getRecords().get(i).getFinishTime() == null || "".equals(orderDetaliBean.getRecords().get(i).getFinishTime())) {
                                            state = orderDetaliBean.getRecords().get(Math.max(i - 1, 0)).getIntroduction();
                                            break;
                                        } else {
                                            // Reads the fixed indexes 1 and 4 whatever i is, so
                                            // this branch expects at least five records. The
                                            // master row appears once record 1 has a finish time.
                                            if (!TextUtils.isEmpty(orderDetaliBean.getRecords().get(1).getFinishTime())) {
                                                mRlMasterDetail.setVisibility(View.VISIBLE);
                                            }
                                            // A finished record titled "已取消", or a finished record
                                            // 4, hides the cancel row; nothing in this class shows
                                            // it again.
                                            if (orderDetaliBean.getRecords().get(i).getIntroduction().equals("已取消")) {
                                                mRlCancelOrder.setVisibility(View.GONE);
                                            } else if (!TextUtils.isEmpty(orderDetaliBean.getRecords().get(4).getFinishTime())) {
                                                mRlCancelOrder.setVisibility(View.GONE);

                                            }
                                        }
                                    }

                                    // No unfinished record was found, so every step is done and
                                    // the last record's introduction becomes the status.
                                    if (state == null) {
                                        last = orderDetaliBean.getRecords().size() - 1;
                                        state = orderDetaliBean.getRecords().get(last).getIntroduction();
                                    }
                                    tvStatic.setText(state);
                                    // The target type is mImageList.getClass(), the runtime list
                                    // class only, with no element type.
                                    mImageList = JsonUtil.getObject(jsonObject.getJSONArray("ImageList").toString(), mImageList.getClass());
                                    for (int i = 0; i < mImageList.size(); i++) {
                                        String s = mImageList.get(i);
                                        if (mGridViewAdapter == null) {
                                            mGridViewAdapter = new GridViewAdapter(mActivity);
                                            ogvImage.setAdapter(mGridViewAdapter);

                                        }
                                        // Each path is prefixed with App.mHttpImageIP, and the
                                        // grid is refreshed after every addition.
                                        mGridViewAdapter.addData(App.mHttpImageIP + s);
                                        mGridViewAdapter.notifyDataSetChanged();
                                    }

                                    List<String> list = new ArrayList<>();
                                    list = JsonUtil.getObject(jsonObject.getJSONArray("Voiceidlist").toString(), list.getClass());
                                    // The voice icon is shown if any entry is non-null; fileVoi
                                    // ends as the last entry, and that is what the icon plays.
                                    for (int i = 0; i < list.size(); i++) {
                                        fileVoi = list.get(i);
                                        if (fileVoi != null) {
                                            ivLy.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    // Text fields are filled last, after the status, images and
                                    // voice icon.
                                    initData();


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
                    // Success for the cancel request checks the lowercase key "status", while the
                    // load response uses "Status".
                    HttpApiImpl.getInstance().orderCancel(mOrderid, mOrderno, new HttpApi.HttpJsonHandler() {
                        @Override
                        public void onSuccess(JSONObject data) {
                            try {
                                if (data.getInt("status") == 0) {
                                    MToast.showToast("订单取消成功~");
                                    // On success the user is sent to MyMaintenanceActivity through
                                    // startActivityForTopClear, and the host activity is finished
                                    // so the cancelled order is no longer on screen.
                                    startActivityForTopClear(MyMaintenanceActivity.class);
                                    mActivity.finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // A failed cancel request shows nothing, while a failed load shows a
                        // toast.
                        @Override
                        public void onFailure() {

                        }
                    });
                    break;
            }
        }
    };

    /**
     * Handles the four clickable views that the binding class wires to this method, switching on
     * the view id.
     */
    @OnClick({R.id.iv_ly, R.id.rl_pay_history, R.id.rl_master_detail, R.id.iv_cancel_order})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_ly:
                // Plays only when a voice entry was found; the URL is App.mHttpImageIP followed by
                // fileVoi.
                if (ivLy.getVisibility() == View.VISIBLE) {
                    MediaPlayerManager.playSound(App.mHttpImageIP + fileVoi, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.isPlaying();
                        }
                    });
                }

                break;
            case R.id.iv_cancel_order:
                // The dialog is rebuilt before it is shown, so normalAlertDialog is the instance
                // that is on screen.
                initCancelDialog();
                normalAlertDialog.show();
                break;
            case R.id.rl_pay_history:
                // Payment history is looked up by order number only.
                startActivity(new Intent(mActivity, PaymentHistoryActivity.class).putExtra("Orderno",mOrderno));
                break;
            case R.id.rl_master_detail:
                // Masterid comes from the load response; isPhone is passed as 6.
                startActivity(new Intent(mActivity, MasterHomePageActivity.class).putExtra("Masterid", Masterid).putExtra("isPhone", 6));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released only if the voice icon was shown, which is the only case in which
        // this screen can start playback.
        if (ivLy.getVisibility() == View.VISIBLE) {
            MediaPlayerManager.release();

        }
        //释放handler消息
        mHandler.removeCallbacksAndMessages(null);
    }
}
