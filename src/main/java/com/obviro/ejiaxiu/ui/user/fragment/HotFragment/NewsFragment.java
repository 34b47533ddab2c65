/*
 * Shows a paged, pull-to-refresh vertical list of HotTopicBean items under a banner header, and
 * opens CommonDetailsActivity when a row is tapped. At init, handler message 1 requests the banner
 * images and builds the header. The refresh that init starts queues message 2 after one second to
 * load a page. mPagenum is incremented before each page request and decremented on any empty,
 * non-zero-status, unparsable or failed response, so the next request repeats that page. The topic
 * list id comes from the HomeBean at index 4 of the list in the host activity's intent.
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

public class NewsFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate, BaseRecyclerAdapter.OnItemClickListener {
    /**
     * Key used by newInstance to store the position and by init to read it.
     */
    private static final String ARG_POSITION = "position";
    private int position;
    /**
     * Refresh header and footer holder, assigned in setBgaRefreshLayout.
     */
    private DefineOtherStylesBAGRefreshWithLoadView mDOSBAGRefreshWithLoadView = null;

    private BGARefreshLayout mBgaRefreshLayout;
    private RecyclerView mHotRecyclerView;
    private HotTopicRecyclerViewAdapter mHotTopicRecyclerViewAdapter;
    /**
     * Holds one parsed page until it is handed to the adapter, then is cleared so the next
     * response begins empty.
     */
    private List<HotTopicBean> mHotTopicBeanList = new ArrayList<>();
    /**
     * Number of the last page requested, 0 before any. The refresh delegate resets it and the
     * request increments it first, so the first page requested is 1.
     */
    private int mPagenum = 0;
    /**
     * Records requested per page; also the adapter size needed before load-more is allowed.
     */
    private int mRecperpage = 10;
    /**
     * Banner URLs, each App.mHttpImageIP followed by a record's Img string.
     */
    private ArrayList<String> mImgs = new ArrayList<>();
    /**
     * Stays null until initHeader runs, which onFailure and onDestroy check.
     */
    private Banner banner;
    private LinearLayout mLinearLayout;
    /**
     * Taken from the intent extra "data". Message 2 reads index 4, so at least five entries are
     * required.
     */
    private List<HomeBean> homeBeanList;

    /**
     * Puts position into the arguments bundle, which survives fragment recreation, for init to
     * restore.
     */
    public static NewsFragment newInstance(int position) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init() {
        // Requires arguments to be set, as newInstance does; otherwise getArguments returns null.
        position = getArguments().getInt(ARG_POSITION);
        homeBeanList = (List<HomeBean>) mActivity.getIntent().getSerializableExtra("data");
        // Message 1 is only queued here. The banner request is made when the handler processes it,
        // and the initHeader that follows relies on the adapter created below.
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
        // Redraws the list from the adapter's current data each time the fragment resumes.
        mHotTopicRecyclerViewAdapter.notifyDataSetChanged();

    }

    private void initView() {
        mBgaRefreshLayout = (BGARefreshLayout) mFragmentView.findViewById(R.id.hottopics_gridview_bga);
        mHotRecyclerView = (RecyclerView) mFragmentView.findViewById(R.id.hottopics_gridview_recycler);
        // Sends refresh and load-more gestures to this fragment's delegate methods below.
        mBgaRefreshLayout.setDelegate(this);
        mHotRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Installs the custom refresh header and footer holder and sets its loading-more label.
     */
    private void setBgaRefreshLayout() {
        mDOSBAGRefreshWithLoadView = new DefineOtherStylesBAGRefreshWithLoadView(mActivity, true, true);
        mBgaRefreshLayout.setRefreshViewHolder(mDOSBAGRefreshWithLoadView);
        mDOSBAGRefreshWithLoadView.updateLoadingMoreText("加载更多");
    }

    private void setRecyclerCommadapter() {
        // Both response handlers and onResume use this adapter, so it must be created before
        // beginRefreshing and before any response.
        mHotTopicRecyclerViewAdapter = new HotTopicRecyclerViewAdapter(mActivity);
        mHotRecyclerView.setAdapter(mHotTopicRecyclerViewAdapter);
        mHotTopicRecyclerViewAdapter.setOnItemClickListener(this);
    }

    /**
     * Runs after banner URLs arrive, or after a failed banner request before the fallback
     * App.images are set. It attaches the header to the adapter and starts the banner with mImgs.
     */
    private void initHeader() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.header_of_hottopic, null);
        mLinearLayout = (LinearLayout) view.findViewById(R.id.ll_in_topic_of_hand);
        banner = (Banner) view.findViewById(R.id.banner);
        // Inflating with a null parent drops the layout params, so full width and content height
        // are set here.
        mLinearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mHotTopicRecyclerViewAdapter.setHeaderView(mLinearLayout);

        banner.setImages(mImgs).setImageLoader(new GlideImageLoader()).start();
    }

    /**
     * Handles both requests on the handler's thread. Message 1 fetches banner images once, sent
     * from init; message 2 fetches a topic page, sent by either refresh delegate.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // With status 0, each record's Img is appended to mImgs before initHeader
                    // starts the banner. Any other status, or a JSONException, leaves the header
                    // unbuilt.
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
                            // Without an earlier successful header build, banner is null, so the
                            // header is built here before the fallback images are set.
                            if (banner == null) {
                                initHeader();
                            }
                            // Replaces the images with App.images and adds the CubeOut transition,
                            // which the success path does not set.
                            banner.setImages(App.images)
                                    .setImageLoader(new GlideImageLoader())
                                    .setBannerAnimation(Transformer.CubeOut).start();
                        }
                    });
                    break;
                case 2:
                    // Increments first: a refresh turns 0 into 1 and requests page 1; a load-more
                    // after page 1 requests page 2. The source id is the entry at index 4 of
                    // homeBeanList.
                    HttpApiImpl.getInstance().Hottopics(homeBeanList.get(4).getId(), ++mPagenum, mRecperpage, new HttpApi.HttpJsonHandler() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            try {
                                if (response.getInt("status") == 0) {
                                    JSONArray jsonArray = response.getJSONArray("records");
                                    List<HotTopicBean> hotTopicBeanList = JsonUtil.getObjects(jsonArray.toString(), HotTopicBean.class);
                                    // Example: if page 2 returns no records, mPagenum goes back to
                                    // 1 and the next load-more asks for page 2 again. The early
                                    // return skips the notify and end calls below, which this
                                    // branch has already made.
                                    if (hotTopicBeanList.size() == 0) {
                                        MToast.showToast("没有更多数据啦~");
                                        mBgaRefreshLayout.endRefreshing();
                                        mBgaRefreshLayout.endLoadingMore();
                                        mPagenum--;
                                        return;
                                    } else {
                                        mHotTopicBeanList.addAll(hotTopicBeanList);
                                        // Only a refresh leads to page 1, so its records replace
                                        // the adapter data; later pages are appended.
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
                                    // Non-zero status: roll back so the same page is asked for
                                    // again.
                                    mPagenum--;
                                }
                                // Not reached when parsing throws, which rolls the page back too. The
                                // indicator calls below still run.
                                mHotTopicRecyclerViewAdapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                mPagenum--;
                            }
                            // Both indicators end regardless of which gesture started the request.
                            mBgaRefreshLayout.endRefreshing();
                            mBgaRefreshLayout.endLoadingMore();
                        }

                        @Override
                        public void onFailure() {
                            // Network failure: end both indicators and undo the increment, so
                            // retrying asks for the same page.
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
        // Resets paging; one second later page 1 is requested and replaces the list.
        mPagenum = 0;
        mHandler.sendEmptyMessageDelayed(2, 1000);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Allows load-more only once a full page is shown. With 4 items, 4 < 10 returns false and
        // queues nothing. With 10 or more, message 2 is queued for one second later and true is
        // returned.
        if (mHotTopicRecyclerViewAdapter.getmDatas().size() >= mRecperpage) {
            mHandler.sendEmptyMessageDelayed(2, 1000);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onItemClick(int parentPosition, Object data) {
        // Skips taps that ButtonUtils reports as too fast. parentPosition indexes the adapter data
        // directly, and the item's id, Title, Desc and Img go to CommonDetailsActivity with
        // isSource 1003.
        if (!ButtonUtils.isFastDoubleClick()) {
            startActivity(new Intent(mActivity, CommonDetailsActivity.class).
                    putExtra("id", ((HotTopicBean) mHotTopicRecyclerViewAdapter.getmDatas().get(parentPosition)).getId()).
                    putExtra("Title", ((HotTopicBean) mHotTopicRecyclerViewAdapter.getmDatas().get(parentPosition)).getTitle()).
                    putExtra("Desc", ((HotTopicBean) mHotTopicRecyclerViewAdapter.getmDatas().get(parentPosition)).getDesc()).
                    putExtra("Img", ((HotTopicBean) mHotTopicRecyclerViewAdapter.getmDatas().get(parentPosition)).getImg()).
                    putExtra("isSource", 1003));
        }
    }

    /**
     * Only calls the superclass; this fragment's cleanup is in onDestroy.
     */
    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // banner stays null if initHeader never ran.
        if (banner != null) {
            banner.stopAutoPlay();
        }
        // Removes queued messages, including a pending delayed page request, so none is handled
        // after destruction.
        mHandler.removeCallbacksAndMessages(null);
    }
}
