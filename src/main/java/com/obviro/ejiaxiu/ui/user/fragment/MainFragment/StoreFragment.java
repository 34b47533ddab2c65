/*
 * Shows a paged list of stores in a pull-to-refresh RecyclerView and opens a store detail screen
 * when a row is tapped. Pull-to-refresh resets mPagenum to 0, while load-more leaves it as it is.
 * Both then post message 1 to mHandler after one second, and the handler pre-increments the page
 * and requests that page of merChantList. Page 1 replaces the adapter's rows; later pages are
 * appended, and an empty or failed later page steps mPagenum back. storeEmptyLayout switches
 * between loading, empty, error and success states, and a tap on its error view starts a new
 * refresh.
 */
package com.obviro.ejiaxiu.ui.user.fragment.MainFragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.adapter.StoreQuickAdapter;
import com.obviro.ejiaxiu.base.BaseFragment;
import com.obviro.ejiaxiu.bean.StoreBean;
import com.obviro.ejiaxiu.http.HttpApi;
import com.obviro.ejiaxiu.http.HttpApiImpl;
import com.obviro.ejiaxiu.http.JsonUtil;
import com.obviro.ejiaxiu.ui.user.activity.StoreDetailsActivity;
import com.obviro.ejiaxiu.utils.ButtonUtils;
import com.obviro.ejiaxiu.utils.MToast;
import com.obviro.ejiaxiu.view.DefineOtherStylesBAGRefreshWithLoadView;
import com.obviro.ejiaxiu.view.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.noDataWeikong)
    ImageView noDataWeikong;
    @BindView(R.id.btn_jiazai)
    Button btnJiazai;
    @BindView(R.id.noDataLayout)
    RelativeLayout noDataLayout;
    @BindView(R.id.storeEmptyLayout)
    EmptyLayout storeEmptyLayout;
    @BindView(R.id.store_refresh_recycler)
    RecyclerView mStoreRecyclerView;
    @BindView(R.id.store_refresh_bga)
    BGARefreshLayout mStoreRefreshLayout;

    /**
     * Custom header and footer view for the refresh layout, created and given its load-more text
     * in setBgaRefreshLayout.
     */
    private DefineOtherStylesBAGRefreshWithLoadView mDOSBAGRefreshWithLoadView = null;

    private StoreQuickAdapter mStoreQuickAdapter;
    /**
     * Staging buffer: each page's parsed rows are added here, handed to the adapter and then
     * cleared, so it is empty between responses.
     */
    private List<StoreBean> mStoreBean = new ArrayList<>();
    /**
     * Number of the last page requested; 0 means none yet, so the handler's pre-increment asks for
     * page 1 first.
     */
    private int mPagenum = 0;
    /**
     * Page size sent with every request, and also the minimum item count that allows load-more.
     */
    private int mRecperpage = 10;

    /**
     * 请求下一页门店列表
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Example: after a refresh sets mPagenum to 0 this requests page 1; a later
                    // load-more then requests page 2, and so on.
                    HttpApiImpl.getInstance().merChantList(++mPagenum, mRecperpage, new HttpApi.HttpJsonHandler() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            // Success is shown before parsing, so a non-zero status or bad JSON
                            // still leaves the list view visible.
                            storeEmptyLayout.showSuccess();
                            try {
                                if (response.getInt("status") == 0) {
                                    JSONArray jsonArray = response.getJSONArray("records");
                                    List<StoreBean> datas = JsonUtil.getObjects(jsonArray.toString(), StoreBean.class);
                                    // An empty first page means there are no stores at all: the
                                    // empty view is shown and both refresh indicators are stopped
                                    // before returning.
                                    if (datas.size() == 0 && mPagenum == 1) {
                                        // 没有数据
                                        storeEmptyLayout.showEmpty();
                                        mStoreRefreshLayout.endLoadingMore();
                                        mStoreRefreshLayout.endRefreshing();
                                        return;
                                    }
                                    mStoreBean.addAll(datas);

                                    // Page 1 replaces whatever the adapter showed before the
                                    // refresh; later pages are appended below the existing rows.
                                    if (mPagenum == 1) {
                                        mStoreQuickAdapter.replaceData(mStoreBean);
                                        mStoreBean.clear();
                                        mStoreRefreshLayout.endRefreshing();
                                    } else {
                                        // An empty later page means the end of the list: mPagenum
                                        // is stepped back so the next load-more asks for the same
                                        // page again (for example, an empty page 3 leaves mPagenum
                                        // at 2).
                                        if (mStoreBean.size() == 0) {
                                            MToast.showToast("暂无更多数据啦~");
                                            mStoreRefreshLayout.endLoadingMore();
                                            mPagenum--;
                                            return;
                                        }
                                        mStoreQuickAdapter.addData(mStoreBean);
                                        mStoreBean.clear();
                                        mStoreRefreshLayout.endLoadingMore();
                                    }

                                }
                                // Reached on a non-zero status as well, in which case the list is
                                // redrawn unchanged.
                                mStoreQuickAdapter.notifyDataSetChanged();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Both indicators are ended whatever the outcome; ending the one that
                            // is not running has no visible effect.
                            mStoreRefreshLayout.endLoadingMore();
                            mStoreRefreshLayout.endRefreshing();
                        }

                        @Override
                        public void onFailure() {
                            // A failed first page shows the error view only when nothing is
                            // listed, so rows from an earlier load stay visible; a failed later
                            // page steps mPagenum back so the same page is retried next time.
                            if (mPagenum == 1) {
                                mStoreRefreshLayout.endRefreshing();
                                if (mStoreQuickAdapter.getItemCount() == 0) {
                                    storeEmptyLayout.showError();
                                } else {
                                    storeEmptyLayout.showSuccess();
                                }
                            } else {
                                mStoreRefreshLayout.endLoadingMore();
                                mPagenum--;
                            }
                            MToast.showToast("亲,网络不给力哦~");
                        }
                    });
                    break;

            }
        }
    };


    /**
     * Stores type in the arguments under "args"; this class never reads it back.
     */
    public static StoreFragment newInstance(String type) {
        StoreFragment mStoreFragment = new StoreFragment();
        Bundle args = new Bundle();
        args.putString("args", type);
        mStoreFragment.setArguments(args);
        return mStoreFragment;
    }

    @Override
    protected int setFragmentViews() {
        return R.layout.fragment_store;
    }

    @Override
    protected void init() {
        initView();
        setBgaRefreshLayout();
        setRecyclerCommonAdapter();

        //获取数据，自动触发下拉刷新
        onBGARefreshLayoutBeginRefreshing(mStoreRefreshLayout);
    }

    private void initView() {
        mStoreRefreshLayout.setDelegate(this);
        // Single vertical column, not reversed.
        mStoreRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));

        //EmptyLayout组件
        storeEmptyLayout.showLoading();
        storeEmptyLayout.mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error view reloads only in the error state. Any other
                // state ignores the tap.
                if (storeEmptyLayout.getEmptyType() == EmptyLayout.TYPE_ERROR) {
                    storeEmptyLayout.showLoading();
                    onBGARefreshLayoutBeginRefreshing(mStoreRefreshLayout);
                }
            }
        });
    }

    private void setBgaRefreshLayout() {
        mDOSBAGRefreshWithLoadView = new DefineOtherStylesBAGRefreshWithLoadView(mActivity, true, true);
        //refreshLayout 设置自定义的正在下拉加载的View
        mStoreRefreshLayout.setRefreshViewHolder(mDOSBAGRefreshWithLoadView);
        //设置加载更多提示语
        mDOSBAGRefreshWithLoadView.updateLoadingMoreText("加载更多");
    }

    private void setRecyclerCommonAdapter() {
        // The adapter starts empty; rows arrive only through the handler's replaceData and addData
        // calls.
        mStoreQuickAdapter = new StoreQuickAdapter();
        mStoreRecyclerView.setAdapter(mStoreQuickAdapter);
        mStoreQuickAdapter.setOnItemClickListener(this);
        //RecyclerView的item动画
        mStoreQuickAdapter.openLoadAnimation();
    }

    /**
     * 下拉刷新
     */

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resets paging so the delayed request fetches page 1; the one-second delay applies to the
        // first load too.
        mPagenum = 0;
        mHandler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * 上拉加载
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Load-more is allowed only once at least one full page is listed; with 7 items this
        // returns false, so the refresh layout does not enter its loading-more state and no
        // request is sent.
        if (mStoreQuickAdapter.getItemCount() >= mRecperpage) {
            mHandler.sendEmptyMessageDelayed(1, 1000);
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row's id, name, Navdesc and Navpicpath are passed as extras under those exact keys.
        StoreBean bean = (StoreBean) adapter.getItem(position);
        // Skips the launch when ButtonUtils reports a fast double tap, so one store is not opened
        // twice.
        if (!ButtonUtils.isFastDoubleClick()) {
            startActivity(new Intent(mActivity, StoreDetailsActivity.class)
                    .putExtra("id", bean.getId())
                    .putExtra("name", bean.getName())
                    .putExtra("Navdesc", bean.getNavdesc())
                    .putExtra("Navpicpath", bean.getNavpicpath()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any delayed message 1 still queued, so no page request starts after the fragment
        // is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
