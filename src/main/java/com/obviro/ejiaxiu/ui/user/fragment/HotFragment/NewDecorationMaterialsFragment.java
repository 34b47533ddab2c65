/*
 * Shows a pull-to-refresh, paged vertical list of HotTopicBean items below a banner header, and
 * opens a detail screen when a row is tapped. init queues handler message 1, which fetches the
 * banner image URLs and builds the header. It then starts a refresh whose delegate queues message
 * 2, which fetches one page of topics a second later. Message 2 increments mPagenum before
 * sending, so a refresh asks for page 1 and each load-more asks for the next page; each empty,
 * rejected or failed response decrements it again. The list's source id is the HomeBean at index 2
 * of the list passed in the host activity's intent.
 */
package com.obviro.ejiaxiu.ui.user.fragment.HotFragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.obviro.ejiaxiu.App;
import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.adapter.HotTopicRecyclerViewAdapter;
import com.obviro.ejiaxiu.base.BaseFragment;
import com.obviro.ejiaxiu.base.BaseRecyclerAdapter;
import com.obviro.ejiaxiu.bean.HomeBean;
import com.obviro.ejiaxiu.bean.HotTopicBean;
import com.obviro.ejiaxiu.http.HttpApi;
import com.obviro.ejiaxiu.http.HttpApiImpl;
import com.obviro.ejiaxiu.http.JsonUtil;
import com.obviro.ejiaxiu.ui.user.activity.CommonDetailsActivity;
import com.obviro.ejiaxiu.utils.ButtonUtils;
import com.obviro.ejiaxiu.utils.GlideImageLoader;
import com.obviro.ejiaxiu.utils.MToast;
import com.obviro.ejiaxiu.view.DefineOtherStylesBAGRefreshWithLoadView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewDecorationMaterialsFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate, BaseRecyclerAdapter.OnItemClickListener {
    /**
     * Bundle key under which newInstance stores the position and init reads it back.
     */
    private static final String ARG_POSITION = "position";
    private int position;
    /**
     * Header and footer view holder for the refresh layout, created in setBgaRefreshLayout.
     */
    private DefineOtherStylesBAGRefreshWithLoadView mDOSBAGRefreshWithLoadView = null;

    private BGARefreshLayout mBgaRefreshLayout;
    private RecyclerView mHotRecyclerView;
    private HotTopicRecyclerViewAdapter mHotTopicRecyclerViewAdapter;
    /**
     * Scratch buffer for one parsed page. It is cleared after the page goes to the adapter, so the
     * next response starts from an empty list.
     */
    private List<HotTopicBean> mHotTopicBeanList = new ArrayList<>();
    /**
     * Last page number requested, where 0 means none yet. A refresh resets it to 0 and the request
     * increments it before sending, so the first page requested is 1.
     */
    private int mPagenum = 0;
    /**
     * Page size sent with each request, and also the minimum adapter item count that allows a
     * load-more.
     */
    private int mRecperpage = 10;
    /**
     * Banner image URLs, each built as the App.mHttpImageIP prefix plus a record's Img value.
     */
    private ArrayList<String> mImgs = new ArrayList<>();
    /**
     * Null until initHeader runs; onFailure and onDestroy test for that.
     */
    private Banner banner;
    private LinearLayout mLinearLayout;
    /**
     * Read from the activity intent extra "data". Message 2 reads index 2, so the list needs at
     * least three entries.
     */
    private List<HomeBean> homeBeanList;

    /**
     * Keeps position in the arguments bundle, which the framework restores when it recreates the
     * fragment, so init can read it back.
     */
    public static NewDecorationMaterialsFragment newInstance(int position) {
        NewDecorationMaterialsFragment fragment = new NewDecorationMaterialsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init() {
        // getArguments is null unless the fragment was given arguments, as newInstance does.
        position = getArguments().getInt(ARG_POSITION);
        homeBeanList = (List<HomeBean>) mActivity.getIntent().getSerializableExtra("data");
        // Only queues message 1. handleMessage sends the banner request later, and the initHeader
        // it leads to needs the adapter that setRecyclerCommadapter creates below.
        mHandler.sendEmptyMessage(1);
        initView();
        setBgaRefreshLayout();
        setRecyclerCommadapter();
        // beginRefreshing shows the spinner and calls the delegate, which resets the page to 0 and
        // queues the first page load.
        mBgaRefreshLayout.beginRefreshing();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows from the adapter's current data whenever the fragment resumes.
        mHotTopicRecyclerViewAdapter.notifyDataSetChanged();
    }

    private void initView() {
        mBgaRefreshLayout = (BGARefreshLayout) mFragmentView.findViewById(R.id.hottopics_gridview_bga);
        mHotRecyclerView = (RecyclerView) mFragmentView.findViewById(R.id.hottopics_gridview_recycler);
        // Routes refresh and load-more gestures to the two delegate methods further down.
        mBgaRefreshLayout.setDelegate(this);
        mHotRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Gives the refresh layout its custom header and footer holder, and sets the label the footer
     * shows while loading more.
     */
    private void setBgaRefreshLayout() {
        mDOSBAGRefreshWithLoadView = new DefineOtherStylesBAGRefreshWithLoadView(mActivity, true, true);
        mBgaRefreshLayout.setRefreshViewHolder(mDOSBAGRefreshWithLoadView);
        mDOSBAGRefreshWithLoadView.updateLoadingMoreText("加载更多");
    }

    private void setRecyclerCommadapter() {
        // The adapter must exist before beginRefreshing runs and before any response arrives,
        // because both response handlers and onResume dereference it.
        mHotTopicRecyclerViewAdapter = new HotTopicRecyclerViewAdapter(mActivity);
        mHotRecyclerView.setAdapter(mHotTopicRecyclerViewAdapter);
        mHotTopicRecyclerViewAdapter.setOnItemClickListener(this);
    }

    /**
     * Builds the adapter header once the banner URLs are in mImgs. Called from a successful
     * banner response, or from a failed one before the fallback App.images are set.
     */
    private void initHeader() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.header_of_hottopic, null);
        mLinearLayout = (LinearLayout) view.findViewById(R.id.ll_in_topic_of_hand);
        banner = (Banner) view.findViewById(R.id.banner);
        // The view was inflated with a null parent, so these explicit params give the header its
        // full width and content height.
        mLinearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mHotTopicRecyclerViewAdapter.setHeaderView(mLinearLayout);
        banner.setImages(mImgs).setImageLoader(new GlideImageLoader()).start();
    }

    /**
     * Runs both network requests on the handler's thread. Message 1 loads the banner once, from
     * init; message 2 loads one page of topics, from either refresh delegate.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // On status 0, every record's Img is appended to mImgs before initHeader reads
                    // the list. A non-zero status or a JSONException leaves the header unbuilt.
                    HttpApiImpl.getInstance().Scrollbars("3", new HttpApi.HttpJsonHandler() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            try {
                                if (response.getInt("status") == 0) {
                                    JSONArray jsonArray = response.getJSONArray("records");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        mImgs.add(App.mHttpImageIP + jsonObject.getString("Img"));
                                    }
                                    initHeader();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure() {
                            // The banner exists only if initHeader ran on an earlier success.
                            // Otherwise the header is built here, and the banner shows the fallback
                            // App.images.
                            if (banner == null) {
                                initHeader();
                            }
                            // Swaps in App.images and adds the CubeOut page transition, which the
                            // success path does not set.
                            banner.setImages(App.images)
                                    .setImageLoader(new GlideImageLoader())
                                    .setBannerAnimation(Transformer.CubeOut).start();
                        }
                    });
                    break;
                case 2:
                    // Pre-increment: after a refresh, mPagenum goes from 0 to 1 and page 1 is
                    // requested. A load-more after page 1 requests page 2.
                    HttpApiImpl.getInstance().Hottopics(homeBeanList.get(2).getId(), ++mPagenum, mRecperpage, new HttpApi.HttpJsonHandler() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            try {
                                if (response.getInt("status") == 0) {
                                    JSONArray jsonArray = response.getJSONArray("records");
                                    List<HotTopicBean> hotTopicBeanList = JsonUtil.getObjects(jsonArray.toString(), HotTopicBean.class);
                                    // Example: page 3 comes back empty, so mPagenum drops back to
                                    // 2 and the next load-more asks for page 3 again. Returning
                                    // here skips the notify and end calls below, since both
                                    // indicators are already ended.
                                    if (hotTopicBeanList.size() == 0) {
                                        MToast.showToast("没有更多数据啦~");
                                        mBgaRefreshLayout.endRefreshing();
                                        mBgaRefreshLayout.endLoadingMore();
                                        mPagenum--;
                                        return;
                                    } else {
                                        mHotTopicBeanList.addAll(hotTopicBeanList);
                                        // Page 1 is requested only right after a refresh, so it
                                        // replaces the adapter's data; every later page is
                                        // appended.
                                        if (mPagenum == 1) {
                                            mHotTopicRecyclerViewAdapter.replaceDatas(mHotTopicBeanList);
                                            mHotTopicBeanList.clear();
                                            mBgaRefreshLayout.endRefreshing();
                                        } else if (mHotTopicBeanList.size() != 0) {
                                            mHotTopicRecyclerViewAdapter.addDatas(mHotTopicBeanList);
                                            mHotTopicBeanList.clear();
                                            mBgaRefreshLayout.endLoadingMore();
                                        } else {
                                            mPagenum--;
                                        }
                                    }
                                } else {
                                    // A non-zero status rolls the page back, so the same page is
                                    // requested next time.
                                    mPagenum--;
                                }
                                // Skipped on a JSONException, which rolls the page back too. The
                                // indicator calls below still run.
                                mHotTopicRecyclerViewAdapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                mPagenum--;
                            }
                            // Both indicators are ended whichever gesture started the request;
                            // ending one that was not running is part of this same path.
                            mBgaRefreshLayout.endRefreshing();
                            mBgaRefreshLayout.endLoadingMore();
                        }

                        @Override
                        public void onFailure() {
                            // On a network failure, stops both indicators and undoes the
                            // pre-increment, so a retry requests the same page.
                            MToast.showToast("亲,网络不好请检查你的网络哦~");
                            mBgaRefreshLayout.endRefreshing();
                            mBgaRefreshLayout.endLoadingMore();
                            --mPagenum;
                        }
                    });
                    break;
            }
        }
    };

    @Override
    protected int setFragmentViews() {
        return R.layout.fragment_hot_topics;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Restarts paging. The request sent one second later asks for page 1, which replaces the
        // list.
        mPagenum = 0;
        mHandler.sendEmptyMessageDelayed(2, 1000);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Load-more runs only when the adapter holds at least one full page. With 7 items after
        // page 1, 7 < 10, so false is returned and nothing is queued. With 10 items, message 2 is
        // queued for one second later and true is returned.
        if (mHotTopicRecyclerViewAdapter.getmDatas().size() >= mRecperpage) {
            mHandler.sendEmptyMessageDelayed(2, 1000);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onItemClick(int parentPosition, Object data) {
        // Taps that ButtonUtils reports as too fast are ignored. Otherwise parentPosition indexes
        // the adapter data directly, and the item's id, title, description and image are passed to
        // CommonDetailsActivity together with isSource 1003.
        if (!ButtonUtils.isFastDoubleClick()) {
            startActivity(new Intent(mActivity, CommonDetailsActivity.class).
                    putExtra("id", ((HotTopicBean) mHotTopicRecyclerViewAdapter.getmDatas().get(parentPosition)).getId()).
                    putExtra("Title", ((HotTopicBean) mHotTopicRecyclerViewAdapter.getmDatas().get(parentPosition)).getTitle()).
                    putExtra("Desc", ((HotTopicBean) mHotTopicRecyclerViewAdapter.getmDatas().get(parentPosition)).getDesc()).
                    putExtra("Img", ((HotTopicBean) mHotTopicRecyclerViewAdapter.getmDatas().get(parentPosition)).getImg()).
                    putExtra("isSource", 1003));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // banner is still null if initHeader never ran.
        if (banner != null) {
            banner.stopAutoPlay();
        }
        // Drops any queued message, such as a delayed page request, so none is handled after the
        // fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
