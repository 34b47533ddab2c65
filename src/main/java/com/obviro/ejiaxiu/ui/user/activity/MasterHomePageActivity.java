/*
 * Shows one worker's profile page. On start it reads a worker id and a display flag from the
 * launching intent, sets up the comment list, then posts two messages to a handler, and each
 * message fires one request. Message 1 fetches the profile and fills the name, avatar, audit and
 * deposit icons, phone, order count, score, rating bar and four praise counters; message 2 fetches
 * one batch of comments into the adapter. The two requests run independently, so either section
 * can fill first. A tap on the number dials the phone kept from the profile.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hedgehog.ratingbar.RatingBar;
import com.obviro.ejiaxiu.App;
import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.adapter.MasterCommentQuickAdapter;
import com.obviro.ejiaxiu.base.BaseActivity;
import com.obviro.ejiaxiu.bean.CommentBean;
import com.obviro.ejiaxiu.http.HttpApi;
import com.obviro.ejiaxiu.http.HttpApiImpl;
import com.obviro.ejiaxiu.http.JsonUtil;
import com.obviro.ejiaxiu.utils.GlideImgManager;
import com.obviro.ejiaxiu.utils.IUtils;
import com.obviro.ejiaxiu.utils.MToast;
import com.obviro.ejiaxiu.view.ScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MasterHomePageActivity extends BaseActivity {
    @BindView(R.id.iv_in_my_info_tx)
    ImageView mIvInMyInfoTx;
    @BindView(R.id.tv_info_name)
    TextView mTvInfoName;
    @BindView(R.id.tv_info_number)
    TextView mTvInfoNumber;
    @BindView(R.id.tv_order_amount)
    TextView mTvOrderAmount;
    @BindView(R.id.tv_in_my_info_auth)
    ImageView mTvInMyInfoAuth;
    @BindView(R.id.tv_info_auth)
    TextView mTvInfoAuth;
    @BindView(R.id.iv_info_no_auth)
    ImageView mIvInfoNoAuth;
    @BindView(R.id.iv_info_yes_auth)
    ImageView mIvInfoYesAuth;
    @BindView(R.id.tv_info_content)
    TextView mTvInfoContent;
    @BindView(R.id.iv_in_my_info_cash)
    ImageView mIvInMyInfoCash;
    @BindView(R.id.tv_info_cash)
    TextView mTvInfoCash;
    @BindView(R.id.iv_info_no_cash)
    ImageView mIvInfoNoCash;
    @BindView(R.id.iv_info_yes_cash)
    ImageView mIvInfoYesCash;
    @BindView(R.id.tv_info_content1)
    TextView mTvInfoContent1;
    @BindView(R.id.rb_grade)
    RatingBar mRbGrade;
    @BindView(R.id.tv_grade)
    TextView mTvGrade;
    @BindView(R.id.tv_info_clean)
    TextView mTvInfoClean;
    @BindView(R.id.tv_info_arrive)
    TextView mTvInfoArrive;
    @BindView(R.id.tv_info_good)
    TextView mTvInfoGood;
    @BindView(R.id.tv_info_wonderful)
    TextView mTvInfoWonderful;
    @BindView(R.id.rv_comment_list)
    RecyclerView mRvCommentList;
    @BindView(R.id.tv_comment)
    TextView mTvComment;
    /**
     * Worker id from the intent extra "Masterid"; it is passed unchanged to both requests and is
     * null if the extra is absent.
     */
    private String Masterid;
    /**
     * Defaults to 0 when the extra is missing; only the value 6 shows the phone number unmasked.
     */
    private int isPhone;
    /**
     * Replaced wholesale by the parsed comment response rather than appended to.
     */
    private List<CommentBean> mCommentBeanList = new ArrayList<>();

    @Override
    protected int setActivityContentView() {
        return R.layout.activity_master_home_page;
    }

    @Override
    protected void init() {
        setDefaultTitle("他的主页");
        Masterid = getIntent().getStringExtra("Masterid");
        isPhone = getIntent().getIntExtra("isPhone", 0);
        initView();
        setAdapter();
        // Both messages are queued and handled after init returns, 1 before 2, but each only
        // starts its request, so the replies may arrive in either order.
        mHandler.sendEmptyMessage(1);
        mHandler.sendEmptyMessage(2);
    }

    private void initView() {
        ScrollLinearLayoutManager scrollLinearLayoutManager = new ScrollLinearLayoutManager(mActivity);
        scrollLinearLayoutManager.setScrollEnabled(false);
        mRvCommentList.setLayoutManager(scrollLinearLayoutManager);
    }

    private MasterCommentQuickAdapter mMasterCommentQuickAdapter;

    private void setAdapter() {
        mMasterCommentQuickAdapter = new MasterCommentQuickAdapter();
        mRvCommentList.setAdapter(mMasterCommentQuickAdapter);
        mMasterCommentQuickAdapter.openLoadAnimation();
    }

    /**
     * Built with no looper argument, so it binds to the thread constructing the activity and the
     * request calls start from there; onDestroy drops any message not yet handled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    HttpApiImpl.getInstance().getWorkerInfo(Masterid, new HttpApi.HttpJsonHandler() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            try {
                                // Any status other than 0 leaves every profile view as laid out. A
                                // missing key throws JSONException, which is only printed, so
                                // views set before the failing key keep their new values.
                                if (jsonObject.getInt("status") == 0) {
                                    mName = jsonObject.getString("Name");
                                    mPhone = jsonObject.getString("Phone");
                                    // The avatar URL is the stored image host prefix joined with
                                    // the returned relative path.
                                    GlideImgManager.loadRoundImage(mActivity, App.mHttpImageIP + jsonObject.getString("Headimage"),
                                            mIvInMyInfoTx);
                                    mIsAudited = jsonObject.getInt("Audited");
                                    mIsPaidguarantee = jsonObject.getInt("Paidguarantee");
                                    mOverallScore = (float) jsonObject.getDouble("OverallScore");
                                    if (TextUtils.isEmpty(mName)) {
                                        mTvInfoName.setText("e家修师傅");
                                    } else {
                                        mTvInfoName.setText(mName);
                                    }
                                    // Only Audited equal to 1 counts as audited; any other value
                                    // shows the not-audited icon.
                                    if (mIsAudited == 1) {
                                        mIvInfoYesAuth.setVisibility(View.VISIBLE);
                                        mIvInfoNoAuth.setVisibility(View.GONE);
                                    } else {
                                        mIvInfoNoAuth.setVisibility(View.VISIBLE);
                                    }

                                    // Same rule for the deposit flag: only Paidguarantee equal to
                                    // 1 shows the paid icon.
                                    if (mIsPaidguarantee == 1) {
                                        mIvInfoYesCash.setVisibility(View.VISIBLE);
                                        mIvInfoNoCash.setVisibility(View.GONE);
                                    } else {
                                        mIvInfoNoCash.setVisibility(View.VISIBLE);
                                    }
                                    // Masking keeps the first three and last four of 11
                                    // consecutive digits, so 13812345678 becomes 138****5678; a
                                    // string without such a run is shown unchanged.
                                    if (isPhone == 6) {
                                        mTvInfoNumber.setText(mPhone);
                                    } else {
                                        mTvInfoNumber.setText(mPhone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                                    }
                                    mTvOrderAmount.setText("接单量(" + jsonObject.getInt("OrderAmount") + "单)");
                                    // The score is rounded to two decimals for display: 4.567
                                    // gives round(456.7) = 457, and dividing by 100f gives 4.57,
                                    // shown followed by the unit.
                                    mTvGrade.setText(String.format("%s分", Math.round(mOverallScore * 100) / 100f));
                                    mTvInfoClean.setText("工作整洁卫生\t\t" + jsonObject.getInt("GoodAppearance"));
                                    mTvInfoArrive.setText("准时到达\t\t" + jsonObject.getInt("GoodPunctual"));
                                    mTvInfoGood.setText("中国好师傅\t\t" + jsonObject.getInt("GoodService"));
                                    mTvInfoWonderful.setText("巧夺天工\t\t" + jsonObject.getInt("GoodQuality"));
                                    // The rating bar is made read-only and given the unrounded
                                    // score, so its stars may differ slightly from the rounded
                                    // text.
                                    mRbGrade.setmClickable(false);
                                    mRbGrade.setStar(mOverallScore);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure() {
                            MToast.showToast("亲，网络不给力哦~");
                        }
                    });
                    break;
                case 2:
                    HttpApiImpl.getInstance().masterFeedback(Masterid, 1, 10, new HttpApi.HttpJsonHandler() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            try {
                                if (jsonObject.getInt("status") == 0) {
                                    // The parsed list replaces the field, and the header count is
                                    // the number of records in this one response.
                                    mCommentBeanList = JsonUtil.getObjects(jsonObject.getJSONArray("records").toString(),
                                            CommentBean.class);
                                    if (mCommentBeanList != null && mCommentBeanList.size() > 0) {
                                        mTvComment.setText("所有评论(" + mCommentBeanList.size() + ")");
                                        mMasterCommentQuickAdapter.addData(mCommentBeanList);
                                    } else {
                                        // A null result from the parser and an empty array both
                                        // show a count of 0 and add nothing to the adapter.
                                        mTvComment.setText("所有评论(" + (mCommentBeanList != null ? mCommentBeanList.size() : 0) + ")");
                                    }
                                    mMasterCommentQuickAdapter.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                    break;
            }
        }
    };
    /**
     * Profile values cached from the latest worker-info response. mPhone stays null until that
     * reply arrives, and the click handler dials whatever it holds at tap time.
     */
    private String mName;
    private int mIsAudited;
    private int mIsPaidguarantee;
    private float mOverallScore;
    private String mPhone;

    @OnClick(R.id.tv_info_number)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_info_number:
                IUtils.dialTelephone(mActivity, mPhone);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only queued messages are removed here; requests already started are not reached by this
        // call.
        mHandler.removeCallbacksAndMessages(null);
    }
}
