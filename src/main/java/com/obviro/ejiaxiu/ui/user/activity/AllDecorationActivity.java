/*
 * Shows a paged list of whole-home decoration entries with pull-to-refresh and pull-up load-more.
 * A refresh resets the page counter and a load-more keeps it; both post the same delayed message.
 * The message's handler increments the counter and requests that page of three rows through
 * HttpApiImpl. It then replaces the adapter's rows for page 1 or appends rows for later pages.
 * EmptyLayout moves between loading, content and empty states around these requests. onStart
 * begins a refresh each time the screen becomes visible, and a row's action opens
 * DecorationAppointmentActivity.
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

import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.adapter.AllDecorationListAdapter;
import com.obviro.ejiaxiu.base.BaseActivity;
import com.obviro.ejiaxiu.base.BaseRecyclerAdapter;
import com.obviro.ejiaxiu.bean.AllDecorationListBean;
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
 * The activity is its own refresh delegate, item click listener and row-button callback, so the
 * refresh layout and adapter call back into the methods below.
 */
public class AllDecorationActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, BaseRecyclerAdapter.OnItemClickListener, AllDecorationListAdapter.AllDecorationOnClick {


    @BindView(R.id.allDecorationEmptyLayout)
    EmptyLayout allDecorationEmptyLayout;

    private DefineOtherStylesBAGRefreshWithLoadView mBOSBAGRefreshWithLoadView = null;//下拉刷新，上接加载更多头部
    private RecyclerView mDecorationRecyclerView;
    private BGARefreshLayout mBgaRefreshLayout;//下拉刷新，上拉加载更多控件
    /**
     * Staging buffer: a response's rows are added here, handed to the adapter, then cleared, so it
     * holds nothing between requests.
     */
    private List<AllDecorationListBean> mAllDecorationListBeanList = new ArrayList<>();
    private AllDecorationListAdapter mAllDecorationListAdapter;
    /**
     * Holds the last page requested; 0 means none yet, so the handler's next increment asks for
     * page 1.
     */
    private int mPagenum = 0; // 页数
    private int mRecperpage = 3; // 一页多少条数据

    @Override
    protected int setActivityContentView() {
        return R.layout.activity_all_decoration;
    }

    @Override
    protected void init() {
        setDefaultTitle("整体装修");
        // initView must run first because it assigns mBgaRefreshLayout, which setBgaRefreshLayout
        // then configures.
        initView();
        setBgaRefreshLayout();
        setRecyclerCommadapter();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Coming back from DecorationAppointmentActivity or any other screen reloads page 1 and
        // replaces the list.
        onBGARefreshLayoutBeginRefreshing(mBgaRefreshLayout);
    }

    private void initView() {
        mBgaRefreshLayout = (BGARefreshLayout) findViewById(R.id.refresh_bga_all_decoration);
        mDecorationRecyclerView = (RecyclerView) findViewById(R.id.recycler_all_decoration);
        mBgaRefreshLayout.setDelegate(this);
        mDecorationRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // Relies on Butter Knife having already bound allDecorationEmptyLayout; loading stays
        // shown until a callback calls showSuccess or showEmpty.
        allDecorationEmptyLayout.showLoading();
        allDecorationEmptyLayout.mErrorView.setOnClickListener(new View.OnClickListener() { // 网络验证失败时，点击重新验证
            @Override
            public void onClick(View v) {
                if (allDecorationEmptyLayout.getEmptyType() == EmptyLayout.TYPE_ERROR) { // 网络错误
                    allDecorationEmptyLayout.showLoading();
                    onBGARefreshLayoutBeginRefreshing(mBgaRefreshLayout);
                }

            }
        });
    }

    private void setBgaRefreshLayout() { //下拉刷新的头部
        mBOSBAGRefreshWithLoadView = new DefineOtherStylesBAGRefreshWithLoadView(mActivity, true, true);
        mBgaRefreshLayout.setRefreshViewHolder(mBOSBAGRefreshWithLoadView);
        mBOSBAGRefreshWithLoadView.updateLoadingMoreText("加载更多");
    }

    private void setRecyclerCommadapter() {

        mAllDecorationListAdapter = new AllDecorationListAdapter(mActivity, this);
        mDecorationRecyclerView.setAdapter(mAllDecorationListAdapter);
        mAllDecorationListAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resetting to 0 makes the handler request page 1, which the success path treats as a
        // replace rather than an append; the request waits 1000 ms first.
        mPagenum = 0;
        mHandler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // True once at least one full page of rows is shown.
        if (mAllDecorationListAdapter.getmDatas().size() >= mRecperpage) { // 判断是否可以上拉加载更多
            // With three rows per page, a first page of only 2 rows refuses load-more; with 3 or
            // more, page 2 is queued without resetting mPagenum.
            mHandler.sendEmptyMessageDelayed(1, 1000);
            return true;
        }
        return false;
    }


    /**
     * Created without an explicit Looper, so it runs on the thread that built the activity;
     * onDestroy removes any queued message.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The page is incremented before the call. An empty load-more result
                    // decrements it again, so the next pull asks for the same page. The callbacks
                    // go by the page asked for here, not by mPagenum, which a refresh may reset meanwhile.
                    final int page = ++mPagenum;
                    // Either gesture can have queued this request, so the callbacks end both the
                    // refreshing and the loading-more indicators.
                    HttpApiImpl.getInstance().AllAppointmentList(page, mRecperpage, new HttpApi.HttpJsonHandler() {
                        @Override
                        public void onFailure() {
                            mBgaRefreshLayout.endLoadingMore();
                            mBgaRefreshLayout.endRefreshing();
                            // A failed request gives its page number back, e.g. a failed page 2
                            // leaves mPagenum at 1.
                            --mPagenum;
                            allDecorationEmptyLayout.showSuccess();
                            MToast.showToast("亲,网络不给力哦~");
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            allDecorationEmptyLayout.showSuccess();
                            try {
                                // A nonzero status skips both branches, so no rows change and only
                                // the indicator calls after the try block run.
                                if (response.getInt("status") == 0) {
                                    // A missing status or records key throws JSONException, which
                                    // is only logged before the indicators are ended.
                                    List<AllDecorationListBean> all_decoration = JsonUtil.getObjects(response.getJSONArray("records").toString(), AllDecorationListBean.class);
                                    // Only an empty first page switches to the empty view; an
                                    // empty later page reaches the toast in the load-more branch.
                                    if (all_decoration.size() == 0 && page == 1) { // 判断第一页第一次加载为空的时候
                                        allDecorationEmptyLayout.showEmpty("暂无更多数据~");
                                        mBgaRefreshLayout.endRefreshing();
                                        mBgaRefreshLayout.endLoadingMore();
                                        return;
                                    }
                                    mAllDecorationListBeanList.addAll(all_decoration);

                                    if (page == 1) { // 第一次下拉刷新
                                        // After pages 1 to 3 were loaded, a refresh leaves only
                                        // the new first three rows.
                                        mAllDecorationListAdapter.replaceDatas(mAllDecorationListBeanList);
                                        mAllDecorationListBeanList.clear();
                                        mBgaRefreshLayout.endRefreshing();
                                    } else { // 上拉加载更多
                                        if (mAllDecorationListBeanList.size() == 0) {
                                            MToast.showToast("暂无更多数据啦~");
                                            mBgaRefreshLayout.endLoadingMore();
                                            --mPagenum;
                                            return;
                                        }
                                        mAllDecorationListAdapter.addDatas(mAllDecorationListBeanList);
                                        mAllDecorationListBeanList.clear();
                                        mBgaRefreshLayout.endLoadingMore();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Reached after both non-returning branches, after a nonzero status
                            // and after a JSONException, so the indicators are released on those
                            // paths.
                            mBgaRefreshLayout.endLoadingMore();
                            mBgaRefreshLayout.endRefreshing();
                        }
                    });
                    break;
            }
        }
    };

    @Override
    public void onItemClick(int position, Object data) {
    }

    @Override
    public void AllDecorationOnClick(int position) {
        // Looks up the row at position in the adapter's current data and sends its id, sample
        // image and title as the extras id, url and title; position must lie within that data.
        startActivity(new Intent(this, DecorationAppointmentActivity.class).putExtra("id", ((AllDecorationListBean) mAllDecorationListAdapter.getmDatas().get(position)).getId()).putExtra("url", ((AllDecorationListBean) mAllDecorationListAdapter.getmDatas().get(position)).getSampleimg()).putExtra("title", ((AllDecorationListBean) mAllDecorationListAdapter.getmDatas().get(position)).getTitle()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending delayed message so no request starts after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
