/*
 * Lists order messages for the current user type and opens the matching order when one is tapped.
 * init posts two messages to mHandler. Message 1 fetches the unread timestamp and stores it on
 * App.mUserInfo. Message 2 fetches the message list and fills the adapter, moving the EmptyLayout
 * between loading, content, error and empty. Only the list request affects the screen, and the
 * error view's retry posts message 2 alone.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obviro.ejiaxiu.App;
import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.adapter.OrderMessQuickAdapter;
import com.obviro.ejiaxiu.base.BaseActivity;
import com.obviro.ejiaxiu.bean.MessageListBean;
import com.obviro.ejiaxiu.http.HttpApi;
import com.obviro.ejiaxiu.http.HttpApiImpl;
import com.obviro.ejiaxiu.http.JsonUtil;
import com.obviro.ejiaxiu.view.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderMessageListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener{

    @BindView(R.id.messageListRecycler)
    RecyclerView messageListRecycler;
    @BindView(R.id.messageListEmptyLayoutId)
    EmptyLayout messageListEmptyLayoutId;
    //适配器
    private OrderMessQuickAdapter mOrderMessQuickAdapter;
    //列表集合
    private List<MessageListBean> mMessageListBeanList = new ArrayList<>();
    //未读消息时间戳
    private int mUnreadtimestamp;
    //订单id
    public int Orderid;
    //订单编号
    public String Orderno;

    @Override
    protected void init() {
        setDefaultTitle("订单消息");
        setAdapter();
        // Loading stays until the list request answers.
        messageListEmptyLayoutId.showLoading();
        messageListEmptyLayoutId.mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries only from the error state; in other states a tap on the error view does
                // nothing.
                if (messageListEmptyLayoutId.getEmptyType() == EmptyLayout.TYPE_ERROR){
                    messageListEmptyLayoutId.showLoading();
                    mHandler.sendEmptyMessage(2);
                }
            }
        });
        // Both messages are queued and handled later on the handler's thread, message 1 before
        // message 2.
        mHandler.sendEmptyMessage(1);
        mHandler.sendEmptyMessage(2);
    }

    private void setAdapter() {
        mOrderMessQuickAdapter = new OrderMessQuickAdapter();
        messageListRecycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        messageListRecycler.setAdapter(mOrderMessQuickAdapter);
        //item的点击事件回调
        mOrderMessQuickAdapter.setOnItemClickListener(this);
        //打开item动画
        mOrderMessQuickAdapter.openLoadAnimation();
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        final MessageListBean mData = (MessageListBean) adapter.getItem(position);
        startActivity(new Intent(mActivity, MyOrderActivity.class).

                putExtra("Orderid", mData.getOrderid()).putExtra("Orderno", mData.getOrderno())
        );
        // Finishing here means Back from the order screen does not return to this list;
        // MyOrderActivity's Back opens the maintenance list instead.
        mActivity.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any messages still queued so no request starts after destroy.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Created on the activity's thread, so handleMessage runs on the main thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:

                    // Failure is ignored, and the stored timestamp changes only on status 0.
                    HttpApiImpl.getInstance().messageStatus(App.Usertype,new HttpApi.HttpJsonHandler() {

                        @Override
                        public void onSuccess(JSONObject response) {
                            try {
                                int mStatus = response.getInt("status");
                                if (mStatus==0){
                                    // getInt throws JSONException if the key is missing or not
                                    // numeric; that is caught below and leaves the stored
                                    // timestamp unchanged.
                                    mUnreadtimestamp = response.getInt("Unreadtimestamp");
                                    App.mUserInfo.setUnreadtimestamp(mUnreadtimestamp);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure() {

                        }
                    } );
                    break;
                case 2:
                    HttpApiImpl.getInstance().messageList(App.Usertype, new HttpApi.HttpJsonHandler() {
                        @Override
                        public void onFailure() {
                            // Any failure shows the error view, whose tap posts message 2 again.
                            messageListEmptyLayoutId.showError();
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            // Content is shown first; the branches below may replace it with the
                            // empty view.
                            messageListEmptyLayoutId.showSuccess();
                            try {
                                int status = response.getInt("status");
                                if (status==0){
                                    // The parsed list replaces the field's previous list instead
                                    // of being appended to it.
                                    mMessageListBeanList = JsonUtil.getObjects(response.getJSONArray("records").toString(), MessageListBean.class);

                                    // A non-empty list is appended to the adapter. An empty one,
                                    // like a non-zero status, hides the RecyclerView and shows the
                                    // empty view with its message.
                                    if (mMessageListBeanList.size()!=0&&mMessageListBeanList.size()>0){
                                        mOrderMessQuickAdapter.addData(mMessageListBeanList);
                                        mMessageListBeanList.clear();
                                    }else {
                                        messageListRecycler.setVisibility(View.GONE);
                                        messageListEmptyLayoutId.showEmpty("暂无订单消息~");
                                    }
                                }else {
                                    messageListRecycler.setVisibility(View.GONE);
                                    messageListEmptyLayoutId.showEmpty("暂无订单消息~");
                                }

                            } catch (JSONException e) {
                                // On a JSON error the success view stays, with whatever rows the
                                // adapter already held.
                                e.printStackTrace();
                            }
                        }
                    });
                    break;
            }
        }
    };

    @Override
    protected int setActivityContentView() {
        return R.layout.activity_message_list;
    }
}
