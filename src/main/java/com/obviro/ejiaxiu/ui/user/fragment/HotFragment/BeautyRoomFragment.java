/*
 * Lists one category's topics in pages of ten, with pull-to-refresh, scroll-to-end loading, a
 * banner header and a tap-through to a detail screen. Work runs through mHandler: message 1
 * fetches banner URLs and builds the header. Message 2 fetches the next page for the category at
 * index 0 of the list the host activity passes in. A refresh resets mPagenum to 0 before queuing
 * message 2; every request raises it first, and every outcome that adds no rows lowers it back.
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

/**
 * Description：美容美体
 */

public class BeautyRoomFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate , BaseRecyclerAdapter.OnItemClickListener {


    private BGARefreshLayout mBgaRefreshLayout;
    private RecyclerView mHotRecyclerView;
    private DefineOtherStylesBAGRefreshWithLoadView mDOSBAGRefreshWithLoadView = null;

    /**
     * Source of the rows shown: load-more checks its getmDatas size and taps look rows up in it by
     * index.
     */
    private HotTopicRecyclerViewAdapter mHotTopicRecyclerViewAdapter;

    /**
     * Holds one page at a time between parsing and handing it to the adapter; cleared right after,
     * so it is empty when the next page arrives.
     */
    private List<HotTopicBean> mHotTopicBeanList = new ArrayList<>();

    /**
     * mPagenum counts pages requested so far, 0 meaning none; mRecperpage doubles as the requested
     * page size and the row threshold for load-more.
     */
    private int mPagenum = 0, mRecperpage = 10;
    private  int position;
    private Banner banner;
    /**
     * Absolute banner URLs, App.mHttpImageIP plus each record's Img; they must be collected before
     * initHeader hands them to the banner.
     */
    private ArrayList<String> mImgs = new ArrayList<String>();
    private static final String ARG_POSITION = "position";
    private LinearLayout mLinearLayout;
    /**
     * Read from the activity's "data" extra; page requests use only entry 0, so the list must not
     * be empty.
     */
    private List<HomeBean> homeBeanList;


    /**
     * Stores the position in the arguments bundle; init calls getArguments() and would fail on a
     * fragment created without it.
     */
    public static BeautyRoomFragment newInstance(int position) {
        BeautyRoomFragment f = new BeautyRoomFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    protected void init() {
        position = getArguments().getInt(ARG_POSITION);
        // Unchecked cast of the activity extra; the list is kept and read again on every page
        // request.
        homeBeanList = (List<HomeBean>) mActivity.getIntent().getSerializableExtra("data");
        // The banner request goes through the handler. Its answer builds the header, which relies
        // on the adapter created below.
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
        // Rebinds visible rows on every resume without fetching anything.
        mHotTopicRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    protected int setFragmentViews() {
        return R.layout.fragment_hot_topics;
    }

    private void initView() {
        mBgaRefreshLayout = (BGARefreshLayout) mFragmentView.findViewById(R.id.hottopics_gridview_bga);
        mHotRecyclerView = (RecyclerView) mFragmentView.findViewById(R.id.hottopics_gridview_recycler);
        // Registering the delegate before init calls beginRefreshing is what makes that call reach
        // onBGARefreshLayoutBeginRefreshing.
        mBgaRefreshLayout.setDelegate(this);
        mHotRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
    }

    private void setBgaRefreshLayout() {
        mDOSBAGRefreshWithLoadView = new DefineOtherStylesBAGRefreshWithLoadView(mActivity, true, true);
        mBgaRefreshLayout.setRefreshViewHolder(mDOSBAGRefreshWithLoadView);
        mDOSBAGRefreshWithLoadView.updateLoadingMoreText("加载更多");
    }

    private void setRecyclerCommadapter() {
        mHotTopicRecyclerViewAdapter = new HotTopicRecyclerViewAdapter(mActivity);
        mHotRecyclerView.setAdapter(mHotTopicRecyclerViewAdapter);
        mHotTopicRecyclerViewAdapter.setOnItemClickListener(this);

    }
    /**
     * Called after a status 0 banner response, or after a failed one before the fallback
     * App.images are set, so until then the list has no header.
     */
    private void initHeader() {
        // No parent is given to inflate, so parent layout params aren't applied; the container
        // gets its width and height set explicitly below.
        View mHeaderView = LayoutInflater.from(mActivity).inflate(R.layout.header_of_hottopic, null);
        mLinearLayout = (LinearLayout) mHeaderView.findViewById(R.id.ll_in_topic_of_hand);
        banner = (Banner)mHeaderView.findViewById(R.id.banner);
        //头部广告位的整体内容View
        mLinearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //adapter内设置加入headerview
        mHotTopicRecyclerViewAdapter.setHeaderView(mLinearLayout);
        //加载banner内容
        banner.setImages(mImgs)
                .setImageLoader(new GlideImageLoader())
                .start();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Starting from 0, the pre-increment in message 2 makes the request page 1, and page 1's
        // rows replace what the adapter shows.
        mPagenum = 0;
        // Queued with a one-second delay on the handler, which onDestroy clears.
        mHandler.sendEmptyMessageDelayed(2, 1000);

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Guards against loading past a short list. With 4 rows, 4 < 10 returns false and nothing
        // is requested. With 10 or more rows the next page is queued, and true marks a load in
        // progress until endLoadingMore.
        if (mHotTopicRecyclerViewAdapter.getmDatas().size() >= mRecperpage) {
            mHandler.sendEmptyMessageDelayed(2, 1000);
            return true;
        } else
            return false;
    }

    @Override
    public void onItemClick(int position, Object item) {
        // A tap counted as a fast double click does nothing; otherwise the adapter's row at this
        // index gives id, Title, Desc and Img, sent with isSource 1003.
        if (!ButtonUtils.isFastDoubleClick())
            startActivity(new Intent(mActivity, CommonDetailsActivity.class)
                    .putExtra("id", ((HotTopicBean) mHotTopicRecyclerViewAdapter.getmDatas().get(position)).getId())
                    .putExtra("Title", ((HotTopicBean) mHotTopicRecyclerViewAdapter.getmDatas().get(position)).getTitle())
                    .putExtra("Desc", ((HotTopicBean) mHotTopicRecyclerViewAdapter.getmDatas().get(position)).getDesc())
                    .putExtra("Img", ((HotTopicBean) mHotTopicRecyclerViewAdapter.getmDatas().get(position)).getImg())
                    .putExtra("isSource", 1003));
    }

    /**
     * No-argument Handler, tied to the looper of the thread constructing the fragment; message 1
     * is the banner request, message 2 the page request.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    HttpApiImpl.getInstance().Scrollbars("3", new HttpApi.HttpJsonHandler() {
                        @Override
                        public void onFailure() {
                            // Without a header from an earlier success, initHeader builds it first,
                            // so the banner shows the fallback App.images.
                            if (banner == null)
                                initHeader();
                            // Swaps in App.images and the CubeOut transition over what initHeader
                            // set, whether the header was just built or existed already.
                            banner.setImages(App.images) //设置轮播图
                                    .setImageLoader(new GlideImageLoader()) //设置图片加载方式
                                    .setBannerAnimation(Transformer.CubeOut) //设置动画效果
                                    .start();
                        }

                        @Override
                        public void onSuccess(JSONObject responseObj) {
                            try {
                                // On any non-zero status nothing happens: no header and, unlike
                                // onFailure, no fallback images.
                                if (responseObj.getInt("status") == 0) {
                                    JSONArray jsonarray = responseObj.getJSONArray("records");
                                    for (int i = 0; i < jsonarray.length(); i++) {
                                        JSONObject jsonobj = jsonarray.getJSONObject(i);
                                        // Appended in response order, one per record; e.g. five
                                        // records add five URLs.
                                        mImgs.add(App.mHttpImageIP + jsonobj.getString("Img"));
                                    }
                                    initHeader();
                                }
                            } catch (JSONException e) {
                                // If parsing stops partway, earlier URLs stay in mImgs but the
                                // header is not built.
                                e.printStackTrace();
                       }
                        }
                    });
                    break;
          case 2:

               // ++mPagenum: a refresh sends 1 and each load-more the following page. Any outcome
               // that adds no rows subtracts one, so the same page is retried.
               HttpApiImpl.getInstance().Hottopics(homeBeanList.get(0).getId(), ++mPagenum, mRecperpage, new HttpApi.HttpJsonHandler() {
                            @Override
                            public void onFailure() {
                                // This path can come from a refresh or a load-more, so both
                                // spinners are ended.
                                MToast.showToast("亲,网络不好请检查你的网络哦~");
                                mBgaRefreshLayout.endRefreshing();
                                mBgaRefreshLayout.endLoadingMore();
                                --mPagenum;
                            }

                            @Override
                            public void onSuccess(JSONObject responseObj) {
                                try {
                                    if (responseObj.getInt("status") == 0) {
                                        JSONArray jsonArray = responseObj.getJSONArray("records");
                                        List<HotTopicBean> list = JsonUtil.getObjects(jsonArray.toString(), HotTopicBean.class);
                                        // No records: e.g. a request for page 4 sets mPagenum back
                                        // to 3, and returning early skips notifyDataSetChanged and
                                        // the end calls after the try.
                                        if (list.size() == 0) {
                                            MToast.showToast("没有更多数据啦~");
                                            mBgaRefreshLayout.endRefreshing();
                                            mBgaRefreshLayout.endLoadingMore();
                                            --mPagenum;
                                            return;
                                        } else {
                                            mHotTopicBeanList.addAll(list);
                                            // Page 1 replaces the adapter's rows; higher pages are
                                            // added after them.
                                            if (mPagenum == 1) {
                                                mHotTopicRecyclerViewAdapter.replaceDatas(mHotTopicBeanList);
                                                mHotTopicBeanList.clear();
                                                mBgaRefreshLayout.endRefreshing();
                                            } else {
                                                if (mHotTopicBeanList.size() != 0) {
                                                    mHotTopicRecyclerViewAdapter.addDatas(mHotTopicBeanList);
                                                    mHotTopicBeanList.clear();
                                                    mBgaRefreshLayout.endLoadingMore();
                                                } else
                                                    --mPagenum;
                                            }
                                        }
                                    } else
                                        --mPagenum;
                                    // With a non-zero status no rows are added, and the page
                                    // number is rolled back, as after a failure or a parse error.
                                    mHotTopicRecyclerViewAdapter.notifyDataSetChanged();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    --mPagenum;
                                }
                                // Runs for every outcome except the empty-page return, so a parse
                                // error still stops both spinners.
                                mBgaRefreshLayout.endRefreshing();
                                mBgaRefreshLayout.endLoadingMore();
                            }
                        });
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped while no header exists, as banner is only assigned in initHeader.
        if (banner != null)
            banner.stopAutoPlay();
        // Cancels a pending message 2 still in its one-second delay, so no page request fires
        // after destroy.
        mHandler.removeCallbacksAndMessages(null);
    }
}
