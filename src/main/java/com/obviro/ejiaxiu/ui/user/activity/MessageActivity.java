package com.obviro.ejiaxiu.ui.user.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obviro.ejiaxiu.App;
import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.base.BaseActivity;
import com.obviro.ejiaxiu.bean.MessageListBean;
import com.obviro.ejiaxiu.http.HttpApi;
import com.obviro.ejiaxiu.http.HttpApiImpl;
import com.obviro.ejiaxiu.http.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends BaseActivity {

    @BindView(R.id.tv_order_in_message)
    TextView tvOrderInMessage;
    @BindView(R.id.rl_order_in_message)
    RelativeLayout rlOrderInMessage;
    @BindView(R.id.tv_order_in_system)
    TextView tvOrderInSystem;
    @BindView(R.id.tv_order_in_system_con)
    TextView tvOrderInSystemCon;
    @BindView(R.id.rl_order_in_system)
    RelativeLayout rlOrderInSystem;
    @BindView(R.id.iv_order_in_num)
    ImageView ivOrderInNum;
    @BindView(R.id.iv_order_in_system_num)
    ImageView ivOrderInSystemNum;
    @BindView(R.id.iv_order_in_icon)
    ImageView ivOrderInIcon;
    @BindView(R.id.message_swiperefresh)
    SwipeRefreshLayout mMessageSwiperefresh;

    private int mUnreadnum;//订单消息未读数
    private int mUnreadtimestamp;//订单消息时间戳
    private List<MessageListBean> messageBeanList = new ArrayList<>();

    @Override
    protected void init() {
        //标题
        setDefaultTitle("消息");
        mHandler.sendEmptyMessage(1);
        mHandler.sendEmptyMessage(2);
        mHandler.sendEmptyMessage(3);
        mHandler.sendEmptyMessage(4);
        initSwipeRefresh();
    }

    @Override
    protected int setActivityContentView() {
        return R.layout.activity_message;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initSwipeRefresh() {
        mMessageSwiperefresh.setColorSchemeResources(android.R.color.holo_orange_dark);
        mMessageSwiperefresh.setProgressViewOffset(false, 0, 100);
        mMessageSwiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mHandler.sendEmptyMessage(3);
                mHandler.sendEmptyMessage(4);
                if (mMessageSwiperefresh.isRefreshing()) {
                    mMessageSwiperefresh.setRefreshing(false);
                }
            }
        });
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    HttpApiImpl.getInstance().messageStatus("1", new HttpApi.HttpJsonHandler() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            try {
                                if (response.getInt("status") == 0) {
                                    mUnreadnum = response.getInt("Unreadnum");
                                    mUnreadtimestamp = response.getInt("Unreadtimestamp");
                                    if (mUnreadtimestamp > App.mUserInfo.getUnreadtimestamp()) {
                                        ivOrderInNum.setVisibility(View.VISIBLE);
                                    } else {
                                        ivOrderInNum.setVisibility(View.GONE);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                case 2:
                    HttpApiImpl.getInstance().messageStatus("2", new HttpApi.HttpJsonHandler() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            try {
                                if (response.getInt("status") == 0) {
                                    int unreadtimestamp = response.getInt("Unreadtimestamp");
                                    if (unreadtimestamp > App.mUserInfo.getSystemtimestamp()) {
                                        ivOrderInSystemNum.setVisibility(View.VISIBLE);
                                    } else {
                                        ivOrderInSystemNum.setVisibility(View.GONE);
                                    }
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
                case 3://订单消息
                    HttpApiImpl.getInstance().messageList("1", new HttpApi.HttpJsonHandler() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            try {
                                if (response.getInt("status") == 0) {
                                    messageBeanList = JsonUtil.getObjects(response.getJSONArray("records").toString(), MessageListBean.class);
                                    if (messageBeanList.size() != 0)
                                        tvOrderInMessage.setText(messageBeanList.get(0).getTitle());
                                    else tvOrderInMessage.setText("暂无订单消息");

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
                case 4://系统消息
                    HttpApiImpl.getInstance().messageList("2", new HttpApi.HttpJsonHandler() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            try {
                                if (response.getInt("status") == 0) {
                                    messageBeanList = JsonUtil.getObjects(response.getJSONArray("records").toString(), MessageListBean.class);
                                    if (messageBeanList.size() != 0)
                                        tvOrderInSystemCon.setText(messageBeanList.get(0).getTitle());
                                    else tvOrderInSystemCon.setText("暂无系统消息");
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

    @OnClick({R.id.rl_order_in_message, R.id.rl_order_in_system})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_order_in_message:
                startActivityForResult(new Intent(mActivity, OrderMessageListActivity.class), 1001);
                break;
            case R.id.rl_order_in_system:
                startActivityForResult(new Intent(mActivity, SystemMessageActivity.class), 1002);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            mHandler.sendEmptyMessage(1);
        } else if (requestCode == 1002) {
            mHandler.sendEmptyMessage(2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }
}
