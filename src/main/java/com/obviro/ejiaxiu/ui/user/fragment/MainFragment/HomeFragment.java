/*
 * Builds the home screen: a rotating banner, a top-three credit ranking, an unread-message
 * indicator and a hot-activity list, all filled from HttpApiImpl requests, with taps routed to
 * other screens. init binds the list and refresh views, then posts what-codes 1, 2 and 5 to
 * mHandler, whose handleMessage sends the matching request and writes the JSON result straight
 * into the bound views. onResume posts code 3 only for a logged-in App.mUserInfo, and
 * pull-to-refresh re-posts only code 5. Response fields such as bannerBeanList and mCreditListBeen
 * are kept so later click handlers can index into them. Banner autoplay follows onStart and
 * onStop, and onDestroy clears mHandler's queue.
 */
package com.obviro.ejiaxiu.ui.user.fragment.MainFragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obviro.ejiaxiu.App;
import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.adapter.HotActivityAdapter;
import com.obviro.ejiaxiu.base.BaseFragment;
import com.obviro.ejiaxiu.bean.BannerBean;
import com.obviro.ejiaxiu.bean.CreditListBean;
import com.obviro.ejiaxiu.bean.HotActivityBean;
import com.obviro.ejiaxiu.http.HttpApi;
import com.obviro.ejiaxiu.http.HttpApiImpl;
import com.obviro.ejiaxiu.http.JsonUtil;
import com.obviro.ejiaxiu.ui.user.activity.AllDecorationActivity;
import com.obviro.ejiaxiu.ui.user.activity.CalculatorActivity;
import com.obviro.ejiaxiu.ui.user.activity.CaseActivity;
import com.obviro.ejiaxiu.ui.user.activity.CreditListActivity;
import com.obviro.ejiaxiu.ui.user.activity.MaintenanceTypeActivity;
import com.obviro.ejiaxiu.ui.user.activity.MasterHomePageActivity;
import com.obviro.ejiaxiu.ui.user.activity.MessageActivity;
import com.obviro.ejiaxiu.ui.user.activity.RushRedBagActivity;
import com.obviro.ejiaxiu.ui.user.activity.login.UserLoginActivity;
import com.obviro.ejiaxiu.updateapp.UpdateAppUtil;
import com.obviro.ejiaxiu.utils.ButtonUtils;
import com.obviro.ejiaxiu.utils.GlideImageLoader;
import com.obviro.ejiaxiu.utils.GlideImgManager;
import com.obviro.ejiaxiu.utils.IntentUtil;
import com.obviro.ejiaxiu.utils.MToast;
import com.obviro.ejiaxiu.view.ScrollGridLayoutManager;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter item-click listener so taps on hot-activity rows arrive at onItemClick,
 * registered in setRecyclerCommAdapter.
 */
public class HomeFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.tv_loaction)
    TextView tvLoaction;
    @BindView(R.id.iv_in_home_of_message_tips)
    ImageView ivInHomeOfMessageTips;
    @BindView(R.id.iv_in_home_of_message_null)
    ImageView ivInHomeOfMessageNull;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.iv_calculator)
    ImageView ivCalculator;
    @BindView(R.id.iv_in_creditlist_of_tx1)
    CircleImageView mIvInCreditlistOfTx1;
    @BindView(R.id.tv_creditlist_of_name1)
    TextView mTvCreditlistOfName1;
    @BindView(R.id.tv_total_score)
    TextView mTvTotalScore;
    @BindView(R.id.iv_in_creditlist_of_tx2)
    CircleImageView mIvInCreditlistOfTx2;
    @BindView(R.id.tv_creditlist_of_name2)
    TextView mTvCreditlistOfName2;
    @BindView(R.id.tv_total_score2)
    TextView mTvTotalScore2;
    @BindView(R.id.iv_in_creditlist_of_tx3)
    CircleImageView mIvInCreditlistOfTx3;
    @BindView(R.id.tv_creditlist_of_name3)
    TextView mTvCreditlistOfName3;
    @BindView(R.id.tv_total_score3)
    TextView mTvTotalScore3;
    @BindView(R.id.rv_hot_activity_list)
    RecyclerView mRvHotActivityList;
    @BindView(R.id.rl_hot_activity)
    RelativeLayout mRlHotActivity;
    @BindView(R.id.ll_home)
    LinearLayout llHome;
    @BindView(R.id.main_swipeLayout)
    SwipeRefreshLayout mMainSwipeLayout;

    /**
     * Stays null until setRecyclerCommAdapter runs in init, and the code-5 response handler writes
     * into it, so it must exist before that message is handled.
     */
    private HotActivityAdapter mHotActivityAdapter = null;
    /**
     * Replaced wholesale by the code-2 response; the ranking click handlers read indexes 0 to 2
     * only when size() > 2, so while this starts empty those taps do nothing.
     */
    private List<CreditListBean> mCreditListBeen = new ArrayList<>();
    private List<HotActivityBean> mHotActivityBeanList = new ArrayList<>();
    /**
     * Parsed from the same records array as mImgs and in the same order, so banner position i maps
     * to bannerBeanList entry i in OnBannerClick.
     */
    private List<BannerBean> bannerBeanList = new ArrayList<>();
    /**
     * Full image URLs built as App.mHttpImageIP plus each record's Img value; this list is what
     * initBanner hands to the banner.
     */
    private ArrayList<String> mImgs = new ArrayList<>();

    /**
     * Stores the argument under the key "args"; nothing in this class reads it back.
     */
    public static HomeFragment newInstance(String args) {
        HomeFragment fragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("args", args);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setFragmentViews() {
        return R.layout.fragment_home;
    }

    @Override
    protected void init() {
        initView();
        initVersion();
        setRecyclerCommAdapter();
        initSwipeRefresh();

        mHandler.sendEmptyMessage(1);
        mHandler.sendEmptyMessage(2);
        mHandler.sendEmptyMessage(5);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Code 3 compares the server value against App.mUserInfo timestamps, so it is only sent
        // for a logged-in user; it runs on every resume, so the indicator is rechecked after the
        // user returns from another screen.
        if (App.mUserInfo != null) {
            mHandler.sendEmptyMessage(3);
        }
    }

    private void initView() {
        //填充GridView
        ScrollGridLayoutManager manager = new ScrollGridLayoutManager(getActivity(), 1);
        manager.setScrollEnabled(false);
        mRvHotActivityList.setLayoutManager(manager);
        mRvHotActivityList.setNestedScrollingEnabled(false);
    }

    /**
     * 下拉刷新
     */
    private void initSwipeRefresh() {
        mMainSwipeLayout.setColorSchemeResources(android.R.color.holo_orange_dark);
        // The refresh spinner comes in from the top edge (0) and rests 150 pixels down.
        mMainSwipeLayout.setProgressViewOffset(false, 0, 150);
        mMainSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull only reloads the hot-activity list; banner and ranking are not requested
                // again.
                initData();
            }
        });
    }

    private void setRecyclerCommAdapter() {
        // This vertical LinearLayoutManager is the one in effect for the list, because it is set
        // after the one from initView.
        mRvHotActivityList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mHotActivityAdapter = new HotActivityAdapter(mActivity);
        mRvHotActivityList.setAdapter(mHotActivityAdapter);
        mHotActivityAdapter.openLoadAnimation();
        // Row taps go to onItemClick, which opens the detail screen for the tapped activity.
        mHotActivityAdapter.setOnItemClickListener(this);
    }

    private void initVersion() {
        // The update check waits 2000 ms after init before creating UpdateAppUtil; the result is
        // kept in mUpdateAppUtil.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mUpdateAppUtil = new UpdateAppUtil(mActivity);
                mUpdateAppUtil.checkUpdateInfo();
            }
        }, 2000);
    }

    private void initData() {
        // After a fixed 2000 ms this posts code 5 and hides the spinner, so the spinner closes on
        // that timer, not when the hot-activity response arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //更新数据
                mHandler.sendEmptyMessage(5);
                //关闭刷新显示
                if (mMainSwipeLayout.isRefreshing()) {
                    mMainSwipeLayout.setRefreshing(false);
                }
            }
        }, 2000);
    }

    private void initBanner() {
        //设置banner样式
        banner.setDelayTime(3000);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Tablet);
        //设置图片加载器
        banner.setImages(mImgs).setImageLoader(new GlideImageLoader()).start();
        //设置banner监听
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // An href of "/" means the slide has no detail page. Any other href opens the
                // common detail screen with that href, the raw img value and request code 1002.
                if (!bannerBeanList.get(position).getHref().equals("/")) {
                    IntentUtil.ToCommonDetailsActivity(mActivity, bannerBeanList.get(position).getHref(), bannerBeanList.get(position).getImg(),
                            1002);
                }
            }
        });
    }

    /**
     * Each what-code maps to one request: 1 banner, 2 credit ranking, 3 message status, 5 hot
     * activities. The callbacks write to views directly and do not run any other code.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // On failure the banner falls back to App.images with the CubeOut animation;
                    // it is only touched while banner is bound.
                    HttpApiImpl.getInstance().Scrollbars(App.Usertype, new HttpApi.HttpJsonHandler() {
                        @Override
                        public void onFailure() {
                            if (banner != null) {
                                banner.setImages(App.images)
                                        .setImageLoader(new GlideImageLoader())
                                        .setBannerAnimation(Transformer.CubeOut)
                                        .start();
                            }
                        }

                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            try {
                                int status = jsonObject.getInt("status");
                                if (status == 0) {
                                    //海报
                                    bannerBeanList = JsonUtil.getObjects(jsonObject.getJSONArray("records").toString(), BannerBean.class);

                                    JSONArray jsonArray = jsonObject.getJSONArray("records");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject infoObject = jsonArray.getJSONObject(i);
                                        String img = App.mHttpImageIP + infoObject.getString("Img");
                                        mImgs.add(img);
                                    }
                                    // initBanner runs only for status 0; any other status, or a
                                    // JSON error, leaves the banner as it was.
                                    initBanner();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;
                case 2:
                    // The response fills three fixed slots on screen from record indexes 0, 1 and
                    // 2.
                    HttpApiImpl.getInstance().creditlist(1, 3, new HttpApi.HttpJsonHandler() {
                        @Override
                        public void onFailure() {
                            MToast.showToast("亲，网络不给力哦~");
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            try {
                                int status = response.getInt("status");
                                if (status == 0) {
                                    //装修信用榜
                                    mCreditListBeen = JsonUtil.getObjects(response.getJSONArray("records").toString(), CreditListBean.class);
                                    // All three slots update only when at least three records
                                    // arrive. For example, with two records the names, scores and
                                    // avatars keep their previous content.
                                    if (mCreditListBeen != null && mCreditListBeen.size() > 2) {
                                        //用户名
                                        mTvCreditlistOfName1.setText(mCreditListBeen.get(0).getName());
                                        mTvCreditlistOfName2.setText(mCreditListBeen.get(1).getName());
                                        mTvCreditlistOfName3.setText(mCreditListBeen.get(2).getName());
                                        //积分
                                        mTvTotalScore.setText(mCreditListBeen.get(0).getTotalScore());
                                        mTvTotalScore2.setText(mCreditListBeen.get(1).getTotalScore());
                                        mTvTotalScore3.setText(mCreditListBeen.get(2).getTotalScore());
                                        //头像
                                        GlideImgManager.loadCirclePic(mActivity, App.mHttpImageIP + mCreditListBeen.get(0).getImage(), mIvInCreditlistOfTx1);
                                        GlideImgManager.loadCirclePic(mActivity, App.mHttpImageIP + mCreditListBeen.get(1).getImage(), mIvInCreditlistOfTx2);
                                        GlideImgManager.loadCirclePic(mActivity, App.mHttpImageIP + mCreditListBeen.get(2).getImage(), mIvInCreditlistOfTx3);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;
                case 3:
                    // A failure is ignored, so the indicator keeps whichever icon it already
                    // shows.
                    HttpApiImpl.getInstance().messageStatus(null, new HttpApi.HttpJsonHandler() {
                        @Override
                        public void onFailure() {

                        }

                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            try {
                                int status = jsonObject.getInt("status");
                                if (status == 0) {
                                    int mUnreadtimestamp = jsonObject.getInt("Unreadtimestamp");
                                    // The tip icon shows only when the server's Unreadtimestamp is
                                    // greater than both the user's Unreadtimestamp and
                                    // Systemtimestamp. For example, with server 120, user unread
                                    // 100 and system 130, 120 is not above 130, so the empty icon
                                    // shows.
                                    if (mUnreadtimestamp > App.mUserInfo.getUnreadtimestamp() && mUnreadtimestamp > App.mUserInfo.getSystemtimestamp()) {
                                        ivInHomeOfMessageTips.setVisibility(View.VISIBLE);
                                        ivInHomeOfMessageNull.setVisibility(View.GONE);
                                    } else {
                                        ivInHomeOfMessageNull.setVisibility(View.VISIBLE);
                                        ivInHomeOfMessageTips.setVisibility(View.GONE);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;
                case 5:
                    HttpApiImpl.getInstance().hotActivity(new HttpApi.HttpJsonHandler() {
                        @Override
                        public void onFailure() {
                            // A failed request hides the whole hot-activity section.
                            mRlHotActivity.setVisibility(View.GONE);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            try {
                                int status = response.getInt("status");
                                if (status == 0) {
                                    mHotActivityBeanList = JsonUtil.getObjects(response.getJSONArray("records").toString(), HotActivityBean.class);
                                    // An empty result hides both the section and the list;
                                    // otherwise the adapter's data is swapped for the new list.
                                    if (mHotActivityBeanList.size() == 0) {
                                        mRlHotActivity.setVisibility(View.GONE);
                                        mRvHotActivityList.setVisibility(View.GONE);
                                    } else {
                                        mHotActivityAdapter.replaceData(mHotActivityBeanList);
                                    }
                                    // Runs for every status-0 response, empty or not, so the list
                                    // redraws from the adapter's current data.
                                    mHotActivityAdapter.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;
            }
        }
    };


    /**
     * Most taps are dropped while ButtonUtils.isFastDoubleClick() reports a rapid repeat; the
     * calculator button opens without that check.
     */
    @OnClick({R.id.iv_calculator, R.id.tv_case, R.id.tv_home_repair, R.id.tv_all_decoration,
            R.id.rl_in_home_of_message, R.id.rl_credit, R.id.rl_credit2, R.id.rl_credit3,
            R.id.tv_look_more, R.id.tv_red_wars})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_look_more:
                if (!ButtonUtils.isFastDoubleClick()) {
                    //看更多详情表
                    startActivity(CreditListActivity.class);
                }
                break;
            case R.id.rl_in_home_of_message:
                if (!ButtonUtils.isFastDoubleClick()) {
                    // Messages need a logged-in user; without App.mUserInfo the tap opens the
                    // login screen instead.
                    if (App.mUserInfo == null) {
                        startActivity(UserLoginActivity.class);
                    } else {
                        startActivity(MessageActivity.class);
                    }
                }
                break;
            case R.id.tv_case:
                if (!ButtonUtils.isFastDoubleClick()) {
                    startActivity(CaseActivity.class);
                }
                break;
            case R.id.iv_calculator:
                startActivity(CalculatorActivity.class);
                break;
            case R.id.rl_credit:
                // The size check runs first, so no entry is indexed before the ranking has loaded
                // at least three entries. Each credit row passes that entry's Masterid to
                // MasterHomePageActivity.
                if (mCreditListBeen.size() > 2 && !ButtonUtils.isFastDoubleClick()) {
                    startActivity(new Intent(mActivity, MasterHomePageActivity.class)
                            .putExtra("Masterid", mCreditListBeen.get(0).getMasterid()));
                }
                break;
            case R.id.rl_credit2:
                if (mCreditListBeen.size() > 2 && !ButtonUtils.isFastDoubleClick()) {
                    startActivity(new Intent(mActivity, MasterHomePageActivity.class)
                            .putExtra("Masterid", mCreditListBeen.get(1).getMasterid()));
                }
                break;
            case R.id.rl_credit3:
                if (mCreditListBeen.size() > 2 && !ButtonUtils.isFastDoubleClick()) {
                    startActivity(new Intent(mActivity, MasterHomePageActivity.class)
                            .putExtra("Masterid", mCreditListBeen.get(2).getMasterid()));
                }
                break;
            case R.id.tv_home_repair:
                if (!ButtonUtils.isFastDoubleClick()) {
                    startActivity(MaintenanceTypeActivity.class);
                }
                break;
            case R.id.tv_all_decoration:
                if (!ButtonUtils.isFastDoubleClick()) {
                    startActivity(AllDecorationActivity.class);
                }
                break;
            case R.id.tv_red_wars:// 抢红包
                if (!ButtonUtils.isFastDoubleClick()) {
                    // Like the message entry, the red-bag screen opens only for a logged-in user;
                    // otherwise the login screen opens.
                    if (App.mUserInfo == null) {
                        startActivity(UserLoginActivity.class);
                    } else {
                        startActivity(RushRedBagActivity.class);
                    }
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped row's bean comes from the adapter, so it matches the list shown after the
        // latest replaceData. The details screen gets its id, both titles, its image URL and
        // request code 1006.
        HotActivityBean hotActivityBean = (HotActivityBean) adapter.getItem(position);
        if (!ButtonUtils.isFastDoubleClick()) {
            IntentUtil.ToCommonDetailsActivity(mActivity, hotActivityBean.getId(), hotActivityBean.getFirstclasstitle(),
                    hotActivityBean.getSecondclasstitile(), hotActivityBean.getImgurl(), 1006);
        }
    }

    @Override
    public void onStop() {
        // Pairs with onStart so the banner does not keep rotating while the fragment is hidden.
        super.onStop();
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (banner != null) {
            banner.stopAutoPlay();
        }
        // Clears all pending what-codes from mHandler so no queued request starts after destroy.
        // The delayed runnables from initVersion and initData were posted on separate Handler
        // instances and are not affected by this call.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Set only inside the delayed runnable in initVersion, so it stays null for the first 2000 ms
     * after init.
     */
    private UpdateAppUtil mUpdateAppUtil = null;
}
