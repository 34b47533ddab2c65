/*
 * Shows project cases in a two-column grid that loads six records per page from the projectsample
 * API, with pull-to-refresh and load-more from BGARefreshLayout. The first load in onStart, a
 * refresh, a load-more and a retry tap on the error view all post message 1 to mHandler after one
 * second. The handler advances mPagenum and requests that page. Page 1 replaces the grid's rows
 * and later pages are appended. A refresh resets mPagenum to 0, and a failed or empty load-more
 * steps it back so the same page is asked for again. Tapping a card opens CommonDetailsActivity
 * with source code 1001.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.adapter.CaseQuickAdapter;
import com.obviro.ejiaxiu.base.BaseActivity;
import com.obviro.ejiaxiu.bean.CaseBean;
import com.obviro.ejiaxiu.http.HttpApi;
import com.obviro.ejiaxiu.http.HttpApiImpl;
import com.obviro.ejiaxiu.http.JsonUtil;
import com.obviro.ejiaxiu.utils.ButtonUtils;
import com.obviro.ejiaxiu.utils.IntentUtil;
import com.obviro.ejiaxiu.utils.MToast;
import com.obviro.ejiaxiu.view.DefineOtherStylesBAGRefreshWithLoadView;
import com.obviro.ejiaxiu.view.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CaseActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.OnItemClickListener {

    /**
     * Holds the refresh header and load-more footer; it is kept in a field so its loading-more
     * text can be set after it is attached.
     */
    private DefineOtherStylesBAGRefreshWithLoadView mDOSBAGRefreshWithLoadView = null;
    private CaseQuickAdapter mCaseQuickAdapter = null;
    /**
     * Staging list: each response's rows go here and it is cleared as soon as the adapter has
     * them, so it is empty between responses.
     */
    private List<CaseBean> mCaseList = new ArrayList<>();
    /**
     * Last page requested. 0 means nothing is loaded yet; the handler pre-increments it, so a
     * refresh always asks for page 1.
     */
    private int mPagenum = 0;
    /**
     * Page size, and also the threshold for load-more: if page 1 returned 4 rows, the item count 4
     * is below 6 and load-more is refused.
     */
    private int mRecperpage = 6;

    @BindView(R.id.rv_case)
    RecyclerView mRvCase;
    @BindView(R.id.bag_case)
    BGARefreshLayout mBagCase;
    @BindView(R.id.el_case)
    EmptyLayout mElCase;

    @Override
    protected void init() {
        setDefaultTitle("工程案例");
        initView();
        setBgaRefreshLayout();
        setRecyclerCommonAdapter();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the foreground, for example back from a details page, so the
        // grid reloads from page 1 each time.
        onBGARefreshLayoutBeginRefreshing(mBagCase);
    }

    private void initView() {
        // Stays in the loading state until the first response switches it to success, empty or
        // error.
        mElCase.showLoading();
        // Retry is only allowed from the error state, which onFailure shows when page 1 fails on
        // an empty grid.
        mElCase.mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 2: error state
                if (mElCase.getEmptyType() == EmptyLayout.TYPE_ERROR) {
                    mElCase.showLoading();
                    onBGARefreshLayoutBeginRefreshing(mBagCase);
                }
            }
        });
    }

    private void setBgaRefreshLayout() {
        mBagCase.setDelegate(this);
        mRvCase.setLayoutManager(new GridLayoutManager(mActivity, 2));
        mDOSBAGRefreshWithLoadView = new DefineOtherStylesBAGRefreshWithLoadView(mActivity, true, true);
        mBagCase.setRefreshViewHolder(mDOSBAGRefreshWithLoadView);
        mDOSBAGRefreshWithLoadView.updateLoadingMoreText("加载更多");
    }

    private void setRecyclerCommonAdapter() {
        mCaseQuickAdapter = new CaseQuickAdapter();
        mRvCase.setAdapter(mCaseQuickAdapter);
        mCaseQuickAdapter.openLoadAnimation();
        mCaseQuickAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Reset before posting so the handler's pre-increment produces page 1.
        mPagenum = 0;
        mHandler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Offers load-more only once at least one full page is shown. Returning false leaves the
        // layout out of its loading-more state, so no request is made.
        if (mCaseQuickAdapter.getItemCount() >= mRecperpage) {
            mHandler.sendEmptyMessageDelayed(1, 1000);
            return true;
        } else {
            return false;
        }
    }

    /**
     * This no-argument Handler is created while the activity is being constructed, so it handles
     * its messages on the main thread's looper.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    // The callbacks go by the page asked for here, not by mPagenum, which a refresh may reset meanwhile.
                    final int page = ++mPagenum;
                    HttpApiImpl.getInstance().projectsample(page, mRecperpage, new HttpApi.HttpJsonHandler() {
                        @Override
                        public void onFailure() {
                            // A failed first page ends the refresh. The error view appears only
                            // when nothing is shown; otherwise the old rows stay visible.
                            if (page == 1) {
                                mBagCase.endRefreshing();
                                if (mCaseQuickAdapter.getItemCount() == 0) {
                                    mElCase.showError();
                                } else {
                                    mElCase.showSuccess();
                                }
                            } else {
                                mBagCase.endLoadingMore();
                                // Undo the increment so the next load-more retries the same page.
                                mPagenum--;
                            }
                            MToast.showToast("亲,网络不好请检查你的网络哦~");
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            // Success is shown first; an empty first page switches it to the empty
                            // view just below.
                            mElCase.showSuccess();
                            try {
                                // With a nonzero status the data is skipped, but execution still
                                // reaches notifyDataSetChanged and ends both indicators.
                                if (response.getInt("status") == 0) {
                                    List<CaseBean> mCaseBeans = JsonUtil.getObjects(response.getJSONArray("records").toString(), CaseBean.class);

                                    // An empty first page means there are no cases at all: show
                                    // the empty view, stop both indicators and leave the adapter
                                    // unchanged.
                                    if (mCaseBeans.size() == 0 && page == 1) {
                                        mElCase.showEmpty();
                                        mBagCase.endLoadingMore();
                                        mBagCase.endRefreshing();
                                        return;
                                    }
                                    mCaseList.addAll(mCaseBeans);


                                    if (page == 1) {
                                        // Page 1 replaces whatever the grid held, so a refresh
                                        // does not duplicate rows.
                                        mCaseQuickAdapter.replaceData(mCaseList);
                                        mCaseList.clear();
                                        mBagCase.endRefreshing();
                                    } else {
                                        // Example with 12 cases: pages 1 and 2 are full, and page
                                        // 3 is empty, so this branch toasts and steps mPagenum
                                        // back from 3 to 2.
                                        if (mCaseList.size() == 0) {
                                            MToast.showToast("暂无更多数据啦~");
                                            mBagCase.endLoadingMore();
                                            mPagenum--;
                                            return;
                                        } else {
                                            mCaseQuickAdapter.addData(mCaseList);
                                            mCaseList.clear();
                                            mBagCase.endLoadingMore();
                                        }
                                    }
                                }
                                mCaseQuickAdapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Reached after every response that does not return early, including
                            // nonzero status and a JSONException, so neither indicator is left
                            // spinning.
                            mBagCase.endLoadingMore();
                            mBagCase.endRefreshing();
                        }
                    });
                    break;
                }
            }
        }
    };

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CaseBean mCaseBean = (CaseBean) adapter.getItem(position);
        // A rapid repeat tap is ignored after the item has been read.
        if (ButtonUtils.isFastDoubleClick())
            return;
        // Code 1001 selects the project-case branch in CommonDetailsActivity.getUrl and its fixed
        // title.
        IntentUtil.ToCommonDetailsActivity(mActivity, mCaseBean.getId(), mCaseBean.getDesc(), mCaseBean.getImg(), 1001);
    }

    @Override
    protected int setActivityContentView() {
        return R.layout.activity_case;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending delayed messages so no request starts after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

}
