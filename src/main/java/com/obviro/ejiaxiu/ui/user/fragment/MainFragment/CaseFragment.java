/*
 * Shows a paged list of case samples in a two-column grid, with pull-down refresh and pull-up
 * load-more driven by BGARefreshLayout. Both gestures, the first load and the error-view retry
 * post message 1 to mHandler after a one-second delay. The handler raises mPagenum and requests
 * that page. The response callbacks then replace or append adapter data, switch the EmptyLayout
 * state and end the refresh or load indicators. On failure they roll the page number back.
 * mCaseList is only a staging buffer between the parsed response and the adapter, and it is
 * cleared after each hand-off.
 */
package com.obviro.ejiaxiu.ui.user.fragment.MainFragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.adapter.CaseQuickAdapter;
import com.obviro.ejiaxiu.base.BaseFragment;
import com.obviro.ejiaxiu.bean.CaseBean;
import com.obviro.ejiaxiu.http.HttpApi;
import com.obviro.ejiaxiu.http.HttpApiImpl;
import com.obviro.ejiaxiu.http.JsonUtil;
import com.obviro.ejiaxiu.ui.user.activity.CommonDetailsActivity;
import com.obviro.ejiaxiu.utils.ButtonUtils;
import com.obviro.ejiaxiu.utils.MToast;
import com.obviro.ejiaxiu.view.DefineOtherStylesBAGRefreshWithLoadView;
import com.obviro.ejiaxiu.view.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CaseFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate,
        BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.noDataWeikong)
    ImageView noDataWeikong;
    @BindView(R.id.btn_jiazai)
    Button btnJiazai;
    @BindView(R.id.noDataLayout)
    RelativeLayout noDataLayout;
    @BindView(R.id.case_refresh_recycler)
    RecyclerView mCaseRefreshRecycler;
    @BindView(R.id.case_refresh_bga)
    BGARefreshLayout mCaseRefreshBga;
    @BindView(R.id.caseEmptyLayout)
    EmptyLayout caseEmptyLayout;
    private DefineOtherStylesBAGRefreshWithLoadView mDOSBAGRefreshWithLoadView = null;
    private CaseQuickAdapter mCaseQuickAdapter = null;
    private List<CaseBean> mCaseList = new ArrayList<>();
    /**
     * Holds the last page requested, not the next one: a refresh resets it to 0 and the handler
     * pre-increments it, so the first request is for page 1.
     */
    private int mPagenum = 0;//页码数
    /**
     * Page size sent with each request; it is also the item count the adapter must reach before
     * load-more is allowed.
     */
    private int mRecperpage = 6;//每页显示条数

    public static CaseFragment newInstance(String param) {
        CaseFragment fragment = new CaseFragment();
        Bundle args = new Bundle();
        args.putString("args", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setFragmentViews() {
        return R.layout.fragment_case;
    }

    @Override
    protected void init() {
        initView();
        setBgaRefreshLayout();
        setRecyclerCommonAdapter();
        // The first load goes through the same path as a pull-down refresh, so it starts from page
        // 1 behind the loading view.
        onBGARefreshLayoutBeginRefreshing(mCaseRefreshBga);
    }

    private void initView() {
        caseEmptyLayout.showLoading();
        caseEmptyLayout.mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry happens only from the error state; taps while the layout shows loading,
                // empty or success are ignored.
                if (caseEmptyLayout.getEmptyType() == EmptyLayout.TYPE_ERROR) {
                    caseEmptyLayout.showLoading();
                    onBGARefreshLayoutBeginRefreshing(mCaseRefreshBga);
                }
            }
        });
    }

    private void setBgaRefreshLayout() {
        mCaseRefreshBga.setDelegate(this);//设置代理
        mCaseRefreshRecycler.setLayoutManager(new GridLayoutManager(mActivity, 2));
        mDOSBAGRefreshWithLoadView = new DefineOtherStylesBAGRefreshWithLoadView(mActivity, true, true);
        mCaseRefreshBga.setRefreshViewHolder(mDOSBAGRefreshWithLoadView);
        // The refresh header and load-more footer both come from the custom view holder built
        // above.
        mDOSBAGRefreshWithLoadView.updateLoadingMoreText("加载更多");
    }

    private void setRecyclerCommonAdapter() {
        mCaseQuickAdapter = new CaseQuickAdapter();
        mCaseRefreshRecycler.setAdapter(mCaseQuickAdapter);
        mCaseQuickAdapter.openLoadAnimation();
        mCaseQuickAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        mPagenum = 0;//下拉刷新默认为第一页
        // The request is deferred by one second through message 1 rather than being made here;
        // mHandler does the network call.
        mHandler.sendEmptyMessageDelayed(1, 1000 * 1);
    }

    /**
     * 上拉加载
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Load-more is refused while fewer than one full page is shown, e.g. with 4 items and a
        // page size of 6 it returns false and no request is queued.
        int count = mCaseQuickAdapter.getItemCount();
        if (count >= mRecperpage) {
            mHandler.sendEmptyMessageDelayed(1, 1000);
            return true;
        }
        return false;
    }


    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Pre-increment: after a refresh 0 becomes 1, and a load-more from page 1 requests
                // page 2.
                HttpApiImpl.getInstance().projectsample(++mPagenum, mRecperpage, new HttpApi.HttpJsonHandler() {
                    @Override
                    public void onSuccess(JSONObject mJsonObject) {
                        caseEmptyLayout.showSuccess();
                        try {
                            int status = mJsonObject.getInt("status");
                            if (status == 0) {
                                JSONArray mJSONArray = mJsonObject.getJSONArray("records");
                                List<CaseBean> mCaseObjects = JsonUtil.getObjects(mJSONArray.toString(), CaseBean.class);
                                // An empty first page means there is no data at all, so the empty
                                // view is shown and both indicators are stopped.
                                if (mCaseObjects.size() == 0 && mPagenum == 1) {
                                    caseEmptyLayout.showEmpty();
                                    mCaseRefreshBga.endLoadingMore();//没有更多了
                                    mCaseRefreshBga.endRefreshing();
                                    return;
                                }
                                mCaseList.addAll(mCaseObjects);
                                if (mPagenum == 1) {
                                    //下拉刷新
                                    mCaseQuickAdapter.replaceData(mCaseList);
                                    mCaseList.clear();
                                    mCaseRefreshBga.endRefreshing();
                                } else {
                                    // The buffer was empty before addAll, so a size of zero here
                                    // means this later page returned no records.
                                    if (mCaseList.size() == 0) {
                                        MToast.showToast("暂无更多数据啦~");
                                        mCaseRefreshBga.endLoadingMore();//没有更多了
                                        mPagenum--;//最后一页时页码不能在自增
                                        return;
                                    } else {
                                        //上拉加载
                                        mCaseQuickAdapter.addData(mCaseList);
                                        mCaseList.clear();
                                        mCaseRefreshBga.endLoadingMore();
                                    }
                                }
                            }
                            // Reached after a successful refresh or append, and also when status
                            // is non-zero, in which case the list is left unchanged.
                            mCaseQuickAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Ends both indicators on every path that did not return early, including
                        // a JSON parse error.
                        mCaseRefreshBga.endLoadingMore();
                        mCaseRefreshBga.endRefreshing();
                    }

                    @Override
                    public void onFailure() {
                        // Page 1 means this was a refresh or the first load. The error view
                        // appears only if nothing is shown yet; otherwise the old list stays
                        // visible.
                        if (mPagenum == 1) {
                            mCaseRefreshBga.endRefreshing();
                            if (mCaseQuickAdapter.getItemCount() == 0) {
                                caseEmptyLayout.showError();
                            } else {
                                caseEmptyLayout.showSuccess();
                            }
                        } else {
                            mCaseRefreshBga.endLoadingMore();
                            mPagenum--;//加载失败时回退页码，下次重新请求该页
                        }
                        MToast.showToast("亲,网络不好请检查你的网络哦~");
                    }
                });
            }
        }
    };

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CaseBean caseBean = (CaseBean) adapter.getItem(position);
        // The fast-double-click guard stops one tap from opening the details screen twice. The
        // extras carry the tapped item's id, description and image.
        if (!ButtonUtils.isFastDoubleClick()) {
            startActivity(new Intent(mActivity, CommonDetailsActivity.class)
                    .putExtra("id", caseBean.getId())
                    .putExtra("Desc", caseBean.getDesc())
                    .putExtra("Img", caseBean.getImg())
                    .putExtra("isSource", 1001));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any delayed message still queued, so no request or view update runs after the
        // fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
