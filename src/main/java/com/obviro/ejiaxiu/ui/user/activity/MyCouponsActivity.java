/*
 * Lists the user's coupons in a pull-to-refresh list and returns the tapped coupon to the caller.
 * A refresh, a load-more and an error-view retry all post message 1 to a static handler with a
 * one-second delay. The handler holds the activity through a WeakReference, fetches the coupons,
 * and then updates the empty layout, the count label and the adapter. It also ends the refresh and
 * load-more indicators in every callback. onStart triggers a fetch each time the screen becomes
 * visible.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.adapter.MyCouponsAdapter;
import com.obviro.ejiaxiu.base.BaseActivity;
import com.obviro.ejiaxiu.base.BaseRecyclerAdapter;
import com.obviro.ejiaxiu.bean.MyCouponsBean;
import com.obviro.ejiaxiu.http.HttpApi;
import com.obviro.ejiaxiu.http.HttpApiImpl;
import com.obviro.ejiaxiu.http.JsonUtil;
import com.obviro.ejiaxiu.view.DefineOtherStylesBAGRefreshWithLoadView;
import com.obviro.ejiaxiu.view.EmptyLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 我的代金券
 */
public class MyCouponsActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, BaseRecyclerAdapter.OnItemClickListener{


    @BindView(R.id.tv_coupon_count)
    TextView tvCouponCount;
    @BindView(R.id.tv_go_order)
    TextView tvGoOrder;
    @BindView(R.id.rl_counts)
    RelativeLayout rlCounts;
    @BindView(R.id.my_coupons_refresh_recycler)
    RecyclerView myCouponsRefreshRecycler;
    @BindView(R.id.my_coupons_refresh_bga)
    BGARefreshLayout myCouponsRefreshBga;
    @BindView(R.id.myCouponsEmptyLayout)
    EmptyLayout myCouponsEmptyLayout;

    /**
     * Static, but init replaces it for each new activity instance, and it reaches the activity
     * only through a weak reference.
     */
    private static MyCouHandler myCouHandler;

    private DefineOtherStylesBAGRefreshWithLoadView mDOSBAGRefreshWithLoadView = null;
    //自定义adapter
    private MyCouponsAdapter mMyCouponsAdapter = null;

    /**
     * Static staging list. A successful response adds its records here, the list is handed to
     * replaceDatas, and it is then cleared.
     */
    private static List<MyCouponsBean> mMyCouponsBeanList = new ArrayList<>();
    @Override
    protected int setActivityContentView() {
        return R.layout.activity_my_coupons;
    }

    @Override
    protected void init() {
        setDefaultTitle("我的代金券");
        myCouHandler = new MyCouHandler(this);
        // Starts in the loading state. The handler later switches it to success, empty or error.
        myCouponsEmptyLayout.showLoading();
        myCouponsEmptyLayout.mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //错误状态下点击重新加载
                if (myCouponsEmptyLayout.getEmptyType() == EmptyLayout.TYPE_ERROR){
                    myCouponsEmptyLayout.showLoading();
                    onBGARefreshLayoutBeginRefreshing(myCouponsRefreshBga);
                }
            }
        });
        initView();
        setBgaRefreshLayout();
        setRecyclerCommadapter();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetching here rather than in init also reloads the list when returning from another
        // screen, such as MaintenanceTypeActivity.
        onBGARefreshLayoutBeginRefreshing(myCouponsRefreshBga);

    }

    private void initView() {
        myCouponsRefreshBga.setDelegate(this);
        myCouponsRefreshRecycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
    }

    private void setBgaRefreshLayout() {
        mDOSBAGRefreshWithLoadView =  new DefineOtherStylesBAGRefreshWithLoadView(mActivity,false,false);
        myCouponsRefreshBga.setRefreshViewHolder(mDOSBAGRefreshWithLoadView);
    }

    @OnClick({R.id.rl_counts})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_counts:
                startActivity(MaintenanceTypeActivity.class);
                break;
        }
    }

    private void setRecyclerCommadapter() {
        mMyCouponsAdapter = new MyCouponsAdapter(mActivity);
        myCouponsRefreshRecycler.setAdapter(mMyCouponsAdapter);
        mMyCouponsAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Waits 1000 ms before the fetch runs, and the fetch ends the refresh indicator when it
        // completes.
        myCouHandler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Load-more is allowed only with at least 5 items. With 3 coupons it returns false and
        // nothing is fetched. With 5 or more it repeats the same full fetch, which has no page
        // argument and replaces the adapter data.
        if (mMyCouponsAdapter.getmDatas().size() >= 5){
            myCouHandler.sendEmptyMessageDelayed(1, 1000);
            // Returning true keeps the load-more indicator showing until the handler ends it.
            return true;

        }else {
            return false;
        }

    }

    @Override
    public void onItemClick(int position, Object object) {
        //将代金券id、限额和金额返回给调用界面
        mActivity.setResult(RESULT_OK,new Intent().putExtra("couponid",((MyCouponsBean)mMyCouponsAdapter.getmDatas().get(position)).getId())
                .putExtra("RestrictTotal",((MyCouponsBean)mMyCouponsAdapter.getmDatas().get(position)).getRestrictTotal())
                .putExtra("Money",((MyCouponsBean)mMyCouponsAdapter.getmDatas().get(position)).getMoney()));
        mActivity.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any delayed message 1 that has not started yet.
        myCouHandler.removeCallbacksAndMessages(null);
    }

    /**
     * A static nested class, so the handler holds no implicit reference to the activity. The
     * activity is reached through mMyCouActivity.
     */
    private static class MyCouHandler extends Handler {

        private final WeakReference<MyCouponsActivity> mMyCouActivity;

        private MyCouHandler(MyCouponsActivity mActivity) {

            mMyCouActivity = new WeakReference<>(mActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final MyCouponsActivity myCouponsActivity = mMyCouActivity.get();
            // If the activity has been collected, the message is dropped without a request.
            if (myCouponsActivity == null){
                return;
            }
            if (msg.what == 1){
                HttpApiImpl.getInstance().couponGetusercoupon(new HttpApi.HttpJsonHandler() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // The success view is shown before the status is checked, so a non-zero
                        // status still leaves the list visible.
                        myCouponsActivity.myCouponsEmptyLayout.showSuccess();
                        try {
                            int status = response.getInt("status");
                            if (status == 0){
                                // The server sends the literal string "null" when the user has no
                                // coupons. This branch ends both indicators itself and returns.
                                if (response.getString("record").equals("null")){
                                    myCouponsActivity.myCouponsEmptyLayout.showEmpty("亲，你还没有代金券哦~");
                                    myCouponsActivity.myCouponsRefreshBga.endLoadingMore();
                                    myCouponsActivity.myCouponsRefreshBga.endRefreshing();
                                    return;
                                }else {
                                    // The count label uses this response's size. For example, 3
                                    // records give "你有3张代金券可用".
                                    List<MyCouponsBean> mMyCouponsBeans = JsonUtil.getObjects(response.getJSONArray("record").toString(), MyCouponsBean.class);
                                    mMyCouponsBeanList.addAll(mMyCouponsBeans);
                                    // An empty array leaves the previous adapter contents and
                                    // count label unchanged.
                                    if (mMyCouponsBeans.size() != 0){
                                        myCouponsActivity.tvCouponCount.setText("你有" + mMyCouponsBeans.size() + "张代金券可用");
                                        myCouponsActivity.mMyCouponsAdapter.replaceDatas(mMyCouponsBeanList);
                                        mMyCouponsBeanList.clear();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached after a non-zero status or a JSON error too, so the indicators
                        // stop in those cases.
                        myCouponsActivity.myCouponsRefreshBga.endLoadingMore();
                        myCouponsActivity.myCouponsRefreshBga.endRefreshing();
                    }

                    @Override
                    public void onFailure() {
                        // Shows the error view, whose click listener from init starts a new fetch.
                        myCouponsActivity.myCouponsEmptyLayout.showError();
                        myCouponsActivity.myCouponsRefreshBga.endLoadingMore();
                        myCouponsActivity.myCouponsRefreshBga.endRefreshing();
                    }
                });
            }
        }
    }
}
