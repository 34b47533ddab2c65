/*
 * Shows one category's topics as a pull-to-refresh list that loads page by page, with a banner
 * header above the list and a detail screen that opens when a row is tapped. init reads the
 * category list from the host activity's intent, queues the banner request as message 1 and starts
 * a refresh. Both the refresh delegate and the load-more delegate queue message 2 after one
 * second, which requests the next page for the category at index 1. mPagenum is shared by these
 * paths: it is raised before each request and lowered again when a request adds no rows.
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
 * Description：饭后消食
 */

public class AfterDinnerFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate , BaseRecyclerAdapter.OnItemClickListener {


    private BGARefreshLayout mBgaRefreshLayout;
    private RecyclerView mHotRecyclerView;
    private DefineOtherStylesBAGRefreshWithLoadView mDOSBAGRefreshWithLoadView = null;

    /**
     * Holds the rows on screen; its getmDatas size decides whether load-more may run, and
     * onItemClick reads rows from it by index.
     */
    private HotTopicRecyclerViewAdapter mHotTopicRecyclerViewAdapter;

    /**
     * Staging buffer for one page: it is filled from the response, handed to the adapter and then
     * cleared, so it is empty again before the next request.
     */
    private List<HotTopicBean> mHotTopicBeanList = new ArrayList<>();

    /**
     * mPagenum is the last page asked for, 0 before the first request; mRecperpage is both the
     * page size sent to the server and the row count needed before load-more is allowed.
     */
    private int mPagenum = 0, mRecperpage = 10;
    private  int position;
    private Banner banner;
    private ArrayList<String> mImgs = new ArrayList<String>();
    private static final String ARG_POSITION = "position";
    private LinearLayout mLinearLayout;
    /**
     * Category list from the host activity's "data" extra; only the entry at index 1 is read, so
     * the list must hold at least two entries.
     */
    private List<HomeBean> homeBeanList;


    /**
     * Puts the position into the arguments bundle that init reads back; a fragment made without
     * this factory has no arguments, and init would then fail on getArguments().
     */
    public static AfterDinnerFragment newInstance(int position) {
        AfterDinnerFragment f = new AfterDinnerFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    protected void init() {
        position = getArguments().getInt(ARG_POSITION);
        // Unchecked cast: the extra must be a serializable List of HomeBean, read once here and
        // used for every later page request.
        homeBeanList = (List<HomeBean>) mActivity.getIntent().getSerializableExtra("data");
        // Only queued here; the banner answer builds the header, which needs the adapter that
        // setRecyclerCommadapter creates below.
        mHandler.sendEmptyMessage(1);
        initView();
        setBgaRefreshLayout();
        setRecyclerCommadapter();
        // beginRefreshing shows the spinner and calls the delegate, which resets the page to 0 and
        // queues the first page load.
        mBgaRefreshLayout.beginRefreshing();
    }
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mHotTopicRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    protected int setFragmentViews() {
        return R.layout.fragment_hot_topics;
    }

    private void initView() {
        mBgaRefreshLayout = (BGARefreshLayout) mFragmentView.findViewById(R.id.hottopics_gridview_bga);
        mHotRecyclerView = (RecyclerView) mFragmentView.findViewById(R.id.hottopics_gridview_recycler);
        // With this fragment as delegate, pull-down and scroll-to-end reach the two delegate
        // methods below; it must be set before init calls beginRefreshing.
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
     * Runs after banner URLs arrive with status 0, or after a failed banner request before the
     * fallback App.images are set, so the list has no header before then.
     */
    private void initHeader() {
        // Inflated without a parent, so no parent layout params apply; that is why the container
        // gets full width and wrapped height explicitly below.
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
        // Back to 0 so the pre-increment in message 2 asks for page 1, whose rows replace the
        // adapter's rows instead of being appended.
        mPagenum = 0;
        // Delayed through the handler, so onDestroy can drop a load that hasn't started yet.
        mHandler.sendEmptyMessageDelayed(2, 1000);

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Load-more runs only once the adapter holds a full page. A first page of 7 rows gives 7 <
        // 10, so false is returned and no request is made. With 10 rows the next page is queued,
        // and returning true tells the layout a load is under way until endLoadingMore.
        if (mHotTopicRecyclerViewAdapter.getmDatas().size() >= mRecperpage) {
            mHandler.sendEmptyMessageDelayed(2, 1000);
            return true;
        } else
            return false;
    }

    @Override
    public void onItemClick(int position, Object item) {
        // Ignored while ButtonUtils.isFastDoubleClick reports true; otherwise the row at this
        // adapter index supplies id, Title, Desc and Img, and isSource 1003 is passed along to
        // CommonDetailsActivity.
        if (!ButtonUtils.isFastDoubleClick())
            startActivity(new Intent(mActivity, CommonDetailsActivity.class)
                    .putExtra("id", ((HotTopicBean) mHotTopicRecyclerViewAdapter.getmDatas().get(position)).getId())
                    .putExtra("Title", ((HotTopicBean) mHotTopicRecyclerViewAdapter.getmDatas().get(position)).getTitle())
                    .putExtra("Desc", ((HotTopicBean) mHotTopicRecyclerViewAdapter.getmDatas().get(position)).getDesc())
                    .putExtra("Img", ((HotTopicBean) mHotTopicRecyclerViewAdapter.getmDatas().get(position)).getImg())
                    .putExtra("isSource", 1003));
    }

    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * creates the fragment; message 1 loads the banner and message 2 loads one page of topics.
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
                            // banner is null until initHeader has run, so the header is built first
                            // and then shows the fallback images from App.images.
                            if (banner == null)
                                initHeader();
                            // Overrides the images initHeader just set from mImgs with App.images
                            // and adds the CubeOut transition, which the success path doesn't set.
                            banner.setImages(App.images) //设置轮播图
                                    .setImageLoader(new GlideImageLoader()) //设置图片加载方式
                                    .setBannerAnimation(Transformer.CubeOut) //设置动画效果
                                    .start();
                        }

                        @Override
                        public void onSuccess(JSONObject responseObj) {
                            try {
                                // Any other status returns quietly: no header is built and, unlike
                                // onFailure, no fallback images are shown.
                                if (responseObj.getInt("status") == 0) {
                                    JSONArray jsonarray = responseObj.getJSONArray("records");
                                    for (int i = 0; i < jsonarray.length(); i++) {
                                        JSONObject jsonobj = jsonarray.getJSONObject(i);
                                        // One URL per record, in response order; e.g. three
                                        // records give three URLs appended to mImgs.
                                        mImgs.add(App.mHttpImageIP + jsonobj.getString("Img"));
                                    }
                                    initHeader();
                                }
                            } catch (JSONException e) {
                                // A parse error partway through leaves the URLs read so far in
                                // mImgs, but initHeader is never reached.
                                e.printStackTrace();
                       }
                        }
                    });
                    break;
          case 2:

               // Pre-increment: after a refresh this sends page 1, and each load-more sends the
               // next page. Every path that adds no rows decrements it again, so the same page is
               // asked for next time.
               HttpApiImpl.getInstance().Hottopics(homeBeanList.get(1).getId(), ++mPagenum, mRecperpage, new HttpApi.HttpJsonHandler() {
                            @Override
                            public void onFailure() {
                                // Both spinners are stopped because this callback can't tell
                                // whether a refresh or a load-more queued it.
                                mBgaRefreshLayout.endRefreshing();
                                mBgaRefreshLayout.endLoadingMore();
                                MToast.showToast("亲,网络不好请检查你的网络哦~");
                                --mPagenum;
                            }

                            @Override
                            public void onSuccess(JSONObject responseObj) {
                                try {
                                    if (responseObj.getInt("status") == 0) {
                                        JSONArray jsonArray = responseObj.getJSONArray("records");
                                        List<HotTopicBean> list = JsonUtil.getObjects(jsonArray.toString(), HotTopicBean.class);
                                        // Empty page, e.g. page 3 comes back with no records:
                                        // mPagenum returns to 2, and the return skips
                                        // notifyDataSetChanged and the end calls below, which are
                                        // already done here.
                                        if (list.size() == 0) {
                                            MToast.showToast("没有更多数据啦~");
                                            mBgaRefreshLayout.endRefreshing();
                                            mBgaRefreshLayout.endLoadingMore();
                                            --mPagenum;
                                            return;
                                        } else {
                                            mHotTopicBeanList.addAll(list);
                                            // A request for page 1 replaces the adapter's rows;
                                            // any later page is appended to them.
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
                                    // A non-zero status adds nothing here, and the incremented
                                    // page number is undone, as after a failure or a parse error.
                                    mHotTopicRecyclerViewAdapter.notifyDataSetChanged();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    --mPagenum;
                                }
                                // Reached on every path except the empty-page return, including a
                                // parse error, so neither spinner is left running.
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
        // banner stays null until initHeader runs, so this is skipped when no banner answer came.
        if (banner != null)
            banner.stopAutoPlay();
        // Drops a message 2 still waiting out its one-second delay, so no page request starts
        // after destroy.
        mHandler.removeCallbacksAndMessages(null);
    }
}
