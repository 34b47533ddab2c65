/*
 * Lists the progress payments made for one order, whose number comes from the intent extra
 * "Orderno". Refresh, load-more, the error view's retry and each onStart all post the same delayed
 * message 1 to mHandler, which then calls AliOrderPartPay. On success with status 0, the records
 * array is parsed into mProgressPayList, handed to the adapter's replaceData and then cleared.
 * EmptyLayout moves between the loading, error, empty and success states as requests run.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.adapter.PaymentHistoryAdapter;
import com.obviro.ejiaxiu.base.BaseActivity;
import com.obviro.ejiaxiu.bean.ProgressPayBean;
import com.obviro.ejiaxiu.http.HttpApi;
import com.obviro.ejiaxiu.http.HttpApiImpl;
import com.obviro.ejiaxiu.http.JsonUtil;
import com.obviro.ejiaxiu.utils.MToast;
import com.obviro.ejiaxiu.view.DefineOtherStylesBAGRefreshWithLoadView;
import com.obviro.ejiaxiu.view.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付进度款记录  接口 AliOrderPartPay
 */
public class PaymentHistoryActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.pay_history_refresh_recycler)
    RecyclerView       payHistoryRefreshRecycler;
    @BindView(R.id.pay_history_refresh_bga)
    BGARefreshLayout   payHistoryRefreshBga;

    private DefineOtherStylesBAGRefreshWithLoadView mDOSBAGRefreshWithLoadView = null;
    @BindView(R.id.payHistoryEmptyLayout) EmptyLayout payHistoryEmptyLayout;

    private String mOrderno;        // 订单号

    /**
     * Staging list for one response: filled from records, passed to the adapter, then emptied
     * again.
     */
    private List<ProgressPayBean> mProgressPayList = new ArrayList<>();

    private PaymentHistoryAdapter mPaymentHistoryAdapter = null;

    @Override protected void init() {
        setDefaultTitle("支付记录");

        mOrderno = getIntent().getStringExtra("Orderno");

        payHistoryEmptyLayout.showLoading();
        // Retry acts only while the error view is shown; it returns to loading and starts the same
        // delayed request that a refresh would.
        payHistoryEmptyLayout.mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 2: 加载出错状态
                if (payHistoryEmptyLayout.getEmptyType() == EmptyLayout.TYPE_ERROR) {
                    payHistoryEmptyLayout.showLoading();
                    onBGARefreshLayoutBeginRefreshing(payHistoryRefreshBga);
                }
            }
        });

        setBgaRefreshLayout();
        setRecyclerCommadapter();
    }

    @Override protected int setActivityContentView() {
        return R.layout.activity_pay_history;
    }

    @Override protected void onStart() {
        super.onStart();
        // Requests the list on every start, so returning to this screen reloads it.
        onBGARefreshLayoutBeginRefreshing(payHistoryRefreshBga);
    }

    // 配置 BGA
    private void setBgaRefreshLayout(){
        payHistoryRefreshBga.setDelegate(this);
        payHistoryRefreshRecycler.setLayoutManager(new LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false));
        mDOSBAGRefreshWithLoadView = new DefineOtherStylesBAGRefreshWithLoadView(mActivity,false,true);
        payHistoryRefreshBga.setRefreshViewHolder(mDOSBAGRefreshWithLoadView);
    }


    private void setRecyclerCommadapter(){
        mPaymentHistoryAdapter = new PaymentHistoryAdapter();
        payHistoryRefreshRecycler.setAdapter(mPaymentHistoryAdapter);
    }

    @Override public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Posts message 1 after one second instead of loading here; triggers in quick succession
        // queue several messages and so several requests.
        mHandler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        mHandler.sendEmptyMessageDelayed(1, 1000);
        // Returning false when the adapter is empty tells BGARefreshLayout there is nothing more
        // to load, yet the request is posted either way. No page is sent, so load-more asks for
        // the same records.
        return (mPaymentHistoryAdapter.getItemCount() >= 1);
    }

    Handler mHandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                HttpApiImpl.getInstance().AliOrderPartPay(mOrderno, new HttpApi.HttpJsonHandler() {
                    @Override public void onFailure() {
                        // Ends both refresh and load-more, since either one could have started
                        // this request.
                        payHistoryEmptyLayout.showError();
                        payHistoryRefreshBga.endRefreshing();
                        payHistoryRefreshBga.endLoadingMore();
                    }

                    @Override public void onSuccess(JSONObject response) {
                        // Success is shown before status is checked, so a nonzero status leaves
                        // the old list without an error view.
                        payHistoryEmptyLayout.showSuccess();
                        try {
                            if(response.getInt("status") == 0) {

                                List<ProgressPayBean> progressPayBeen = JsonUtil.getObjects(response.getJSONArray("records").toString(), ProgressPayBean.class);
                                mProgressPayList.addAll(progressPayBeen);

                                if (progressPayBeen.size() == 0) {
                                    payHistoryEmptyLayout.showEmpty("亲，你还没有支付进度款哦~");
                                    payHistoryRefreshBga.endRefreshing();
                                    payHistoryRefreshBga.endLoadingMore();
                                    return;
                                } else if (mProgressPayList.size() == 0) {
                                    MToast.showToast("暂无更多支付记录啦~");
                                    payHistoryRefreshBga.endLoadingMore();
                                    return;
                                }

                                // For example, three records become three beans here; the adapter
                                // receives them and the staging list is cleared for the next
                                // response.
                                mPaymentHistoryAdapter.replaceData(mProgressPayList);
                                mProgressPayList.clear();
                                payHistoryRefreshBga.endLoadingMore();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached after every success path without an early return, including a
                        // nonzero status and a JSON error.
                        payHistoryRefreshBga.endRefreshing();
                        payHistoryRefreshBga.endLoadingMore();
                    }
                });
            }
        }
    };

    @Override protected void onDestroy() {
        super.onDestroy();
        // Drops any queued message 1 so no new request starts after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
