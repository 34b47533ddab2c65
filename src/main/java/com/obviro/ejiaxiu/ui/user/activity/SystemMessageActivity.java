/*
 * Shows the server's system messages (type "2") in a RecyclerView, with EmptyLayout showing the
 * loading, error and empty states. init shows loading, builds the adapter, then posts two handler
 * messages. Message 1 asks messageStatus and stores Unreadtimestamp on App.mUserInfo. Message 2
 * fetches the list and appends it to the adapter. Tapping the error view posts message 2 again.
 * Tapping an item opens SystemMessageDetailActivity with that message's id and title. Pending
 * messages are removed when the activity is destroyed.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.annotation.SuppressLint;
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
import com.obviro.ejiaxiu.adapter.SysMessQuickAdapter;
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

public class SystemMessageActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.systemMessageRecycler)
    RecyclerView systemMessageRecycler;
    @BindView(R.id.sysMessListEmptyLayoutId)
    EmptyLayout sysMessListEmptyLayoutId;
    private SysMessQuickAdapter mSysMessQuickAdapter;
    /**
     * Holds one response's parsed records until they are handed to the adapter, after which it is
     * cleared.
     */
    private List<MessageListBean> messageListBeanList = new ArrayList<>();
    /**
     * The Unreadtimestamp from the last successful messageStatus reply.
     */
    private int mUnreadtimestamp;

    @Override
    protected int setActivityContentView() {
        return R.layout.activity_system_message;
    }

    @Override
    protected void init() {
        setDefaultTitle("系统消息");
        // Loading is shown before any request so the layout has a state until the list request
        // answers.
        sysMessListEmptyLayoutId.showLoading();
        sysMessListEmptyLayoutId.mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // retry only when the error view is shown
                if (sysMessListEmptyLayoutId.getEmptyType() == EmptyLayout.TYPE_ERROR) {
                    sysMessListEmptyLayoutId.showLoading();
                    mHandler.sendEmptyMessage(2);
                }
            }
        });
        setAdapter();
        // Both requests are posted, not run inline, so they start on the main looper after init
        // returns. Their responses are independent and may arrive in either order.
        mHandler.sendEmptyMessage(1);
        mHandler.sendEmptyMessage(2);
    }

    private void setAdapter() {
        mSysMessQuickAdapter = new SysMessQuickAdapter();
        systemMessageRecycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        systemMessageRecycler.setAdapter(mSysMessQuickAdapter);
        mSysMessQuickAdapter.openLoadAnimation();
        mSysMessQuickAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast relies on the adapter holding MessageListBean items.
        MessageListBean listBean = (MessageListBean) adapter.getItem(position);
        // The extras "id" and "Title" are the keys SystemMessageDetailActivity reads.
        startActivity(new Intent(this, SystemMessageDetailActivity.class).
                putExtra("id", listBean.getId())
                .putExtra("Title", listBean.getMessagetitle()));

    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    // This passes the same "2" that the list request uses.
                    HttpApiImpl.getInstance().messageStatus("2", new HttpApi.HttpJsonHandler() {
                        @Override
                        public void onSuccess(JSONObject object) {
                            try {
                                // Only status 0 updates the timestamp, and this assumes
                                // App.mUserInfo is set; any other status leaves both untouched.
                                if (object.getInt("status") == 0) {
                                    mUnreadtimestamp = object.getInt("Unreadtimestamp");
                                    App.mUserInfo.setSystemtimestamp(mUnreadtimestamp);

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
                case 2: {
                    HttpApiImpl.getInstance().messageList("2", new HttpApi.HttpJsonHandler() {
                        @Override
                        public void onFailure() {
                            // The error state is what enables the retry click set up in init.
                            sysMessListEmptyLayoutId.showError();
                        }

                        @Override
                        public void onSuccess(JSONObject object) {
                            // Success is shown before the status is checked; the empty branches
                            // below then replace it.
                            sysMessListEmptyLayoutId.showSuccess();
                            try {
                                if (object.getInt("status") == 0) {
                                    // The records array is turned back into a string and parsed
                                    // into MessageListBean objects.
                                    messageListBeanList = JsonUtil.getObjects(object.getJSONArray("records").toString(),
                                            MessageListBean.class);
                                    // A non-empty list is appended to the adapter and then
                                    // cleared. An empty list hides the recycler and shows the
                                    // empty message, as a non-zero status also does.
                                    if (messageListBeanList.size() != 0 && messageListBeanList.size() > 0) {
                                        mSysMessQuickAdapter.addData(messageListBeanList);
                                        messageListBeanList.clear();
                                    } else {
                                        systemMessageRecycler.setVisibility(View.GONE);
                                        sysMessListEmptyLayoutId.showEmpty("暂无系统消息~");
                                    }
                                } else {
                                    systemMessageRecycler.setVisibility(View.GONE);
                                    sysMessListEmptyLayoutId.showEmpty("暂无系统消息~");
                                }
                            } catch (JSONException e) {
                                // A JSON error is only printed, leaving the layout in the success
                                // state.
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending message, so no queued request starts after destroy.
        // Requests already sent still deliver their callbacks.
        mHandler.removeCallbacksAndMessages(null);
    }
}
