/*
 * Shows the user's maintenance orders as a paged list with pull-to-refresh and load-more, fetching
 * pages of mRecperpage records from the order endpoint. The refresh layout's callbacks only post
 * message 1 to mHandler with a one-second delay. The handler then increments mPagenum and makes
 * the request, and the response callbacks fill the adapter, end the refresh or load-more
 * animation, and switch the EmptyLayout between loading, empty, error and content. mPagenum is
 * shared state: a refresh resets it to 0 so the next request asks for page 1, and a failed or
 * empty load-more steps it back. Tapping an item opens MyOrderActivity for that order.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.adapter.MyOrderQuickAdapter;
import com.obviro.ejiaxiu.base.BaseActivity;
import com.obviro.ejiaxiu.bean.MyOrderBean;
import com.obviro.ejiaxiu.http.HttpApi;
import com.obviro.ejiaxiu.http.HttpApiImpl;
import com.obviro.ejiaxiu.http.JsonUtil;
import com.obviro.ejiaxiu.utils.ButtonUtils;
import com.obviro.ejiaxiu.utils.MToast;
import com.obviro.ejiaxiu.view.DefineOtherStylesBAGRefreshWithLoadView;
import com.obviro.ejiaxiu.view.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMaintenanceActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.order_refresh_recycler)
    RecyclerView mOrderRecyclerView;
    @BindView(R.id.order_refresh_bga)
    BGARefreshLayout mOrderRefreshLayout;
    @BindView(R.id.maintenanceEmtyLayout)
    EmptyLayout maintenanceEmtyLayout;


    //有加载布局的刷新控件
    private DefineOtherStylesBAGRefreshWithLoadView mDOSBAGRefreshWithLoadView = null;
    //我的订单适配器
    private MyOrderQuickAdapter mMyOrderQuickAdapter = null;
    //我的订单集合
    private List<MyOrderBean> mOrderList = new ArrayList<>();
    //分页从第一页开始
    private int mPagenum = 0;
    //每页条数
    private int mRecperpage = 10;
    @Override
    protected void init() {
        setDefaultTitle("我的维修");
        initView();
        setBgaRefreshLayout();
        setRecyclerCommonAdapter();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads from page 1 each time the activity becomes visible, for example after returning
        // from an order screen.
        onBGARefreshLayoutBeginRefreshing(mOrderRefreshLayout);
    }

    private void initView() {
        mOrderRefreshLayout.setDelegate(this);
        //recyclerview布局管理器
        mOrderRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // The loading view stays until the first response; onSuccess or onFailure replaces it.
        maintenanceEmtyLayout.showLoading();
        // The empty image works as a shortcut only while the layout is in its empty state; in
        // other states a tap does nothing.
        maintenanceEmtyLayout.emptyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //维修下单
                if (maintenanceEmtyLayout.getEmptyType() == EmptyLayout.TYPE_EMPTY){
                    startActivity(MaintenanceTypeActivity.class);
                    mActivity.finish();
                }
            }
        });
        maintenanceEmtyLayout.mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries only after an error, and shows the loading state before asking
                // for the first page again.
                if (maintenanceEmtyLayout.getEmptyType() == EmptyLayout.TYPE_ERROR){
                    maintenanceEmtyLayout.showLoading();
                    onBGARefreshLayoutBeginRefreshing(mOrderRefreshLayout);
                }
            }
        });
    }


    //设置刷新控件
    private void setBgaRefreshLayout() {
        mDOSBAGRefreshWithLoadView = new DefineOtherStylesBAGRefreshWithLoadView(mActivity, true, true);
        mOrderRefreshLayout.setRefreshViewHolder(mDOSBAGRefreshWithLoadView);
        mDOSBAGRefreshWithLoadView.updateLoadingMoreText("加载更多");
    }

    //设置recycler adapter
    private void setRecyclerCommonAdapter() {
        mMyOrderQuickAdapter = new MyOrderQuickAdapter();
        mOrderRecyclerView.setAdapter(mMyOrderQuickAdapter);
        mMyOrderQuickAdapter.openLoadAnimation();
        mMyOrderQuickAdapter.setOnItemClickListener(this);
    }

    //接口回调
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resetting to 0 means the handler's pre-increment requests page 1, so both the first load
        // and a pull-down start over.
        mPagenum = 0;
        // The request is made from the handler after 1 s, on the main thread. A request still
        // waiting there is dropped, so two refreshes in a row ask for page 1 once.
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessageDelayed(1, 1000);
    }

    //接口回调
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // mPagenum is not reset here, so the handler asks for the page after the last one loaded.
        mHandler.sendEmptyMessageDelayed(1, 1000);
        // Returns false when the adapter holds fewer than mRecperpage items. For example, 7 orders
        // gives 7 >= 10, which is false, while 10 orders gives true.
        return mMyOrderQuickAdapter.getItemCount()>=mRecperpage;
    }

    //接口回调
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        final MyOrderBean mData = (MyOrderBean) adapter.getItem(position);

        // A tap that ButtonUtils counts as too soon after the last one is ignored, so a double tap
        // opens the order once.
        if (!ButtonUtils.isFastDoubleClick()) {
            // MyOrderActivity is told which order to show through the Orderid and Orderno extras.
            startActivity(new Intent(mActivity, MyOrderActivity.class).

                    putExtra("Orderid", mData.getOrderid()).putExtra("Orderno", mData.getOrderno())

            );

        }
    }

    /**
     * Built without a Looper, so it uses the thread that constructs the activity, and
     * handleMessage runs on the main thread.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // mPagenum is incremented before the call, so the callbacks below see the page
                    // that was requested. For example, after a refresh and two load-mores it is 3.
                    HttpApiImpl.getInstance().order(++mPagenum, mRecperpage, new HttpApi.HttpJsonHandler() {
                        @Override
                        public void onFailure() {
                            // Page 1 is a refresh. The error view appears only when nothing is
                            // listed yet, so a failed pull-down keeps the orders already shown.
                            if(mPagenum==1)
                            {
                                mOrderRefreshLayout.endRefreshing();
                                if (mMyOrderQuickAdapter.getItemCount()==0){
                                    maintenanceEmtyLayout.showError();
                                }else {
                                    maintenanceEmtyLayout.showSuccess();
                                }

                            }
                            else {
                                // The failed page is asked for again on the next load-more.
                                --mPagenum;
                                mOrderRefreshLayout.endLoadingMore();
                                maintenanceEmtyLayout.showSuccess();
                            }
                            MToast.showToast("亲,网络不给力哦~");
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            // Content is shown first; the branches below switch to the empty view
                            // when needed.
                            maintenanceEmtyLayout.showSuccess();
                            try {
                                // Only status 0 changes the list. Any other status, like a JSON
                                // error, drops to the endRefreshing and endLoadingMore calls at
                                // the end and leaves the rows as they were.
                                if (response.getInt("status")==0){
                                    List<MyOrderBean> mList = JsonUtil.getObjects(response.getJSONArray("records").toString(), MyOrderBean.class);
                                    // An empty first page shows the empty state, with its shortcut
                                    // to placing an order, and stops both animations.
                                    if (mList.size() == 0 && mPagenum == 1) {
                                        maintenanceEmtyLayout.showEmpty();
                                        mOrderRefreshLayout.endRefreshing();
                                        mOrderRefreshLayout.endLoadingMore();
                                        return;
                                    }
                                    // mOrderList is a staging buffer: records are added, handed to
                                    // the adapter, then cleared, so it is empty between responses.
                                    mOrderList.addAll(mList);
                                    if (mPagenum == 1) {
                                        // replaceData swaps out all previous rows, so a refresh
                                        // does not append to the old list.
                                        mMyOrderQuickAdapter.replaceData(mOrderList);
                                        mOrderList.clear();
                                        mOrderRefreshLayout.endRefreshing();
                                    } else {
                                        // On later pages an empty buffer means no records came
                                        // back. The page number is stepped back so the next
                                        // load-more asks for the same page again.
                                        if (mOrderList.size() == 0) {
                                            MToast.showToast("暂无更多数据啦，赶紧去下单吧~");
                                            mOrderRefreshLayout.endLoadingMore();
                                            --mPagenum;
                                            return;
                                        }
                                        mMyOrderQuickAdapter.addData(mOrderList);
                                        mOrderList.clear();
                                        mOrderRefreshLayout.endLoadingMore();
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Reached after a normal page, a non-zero status or a JSON error, so
                            // the animations stop in each of those cases.
                            mOrderRefreshLayout.endRefreshing();
                            mOrderRefreshLayout.endLoadingMore();
                        }
                    });
                    break;

            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending delayed message so no request starts after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected int setActivityContentView() {
        return R.layout.activity_my_maintenance;
    }

}
