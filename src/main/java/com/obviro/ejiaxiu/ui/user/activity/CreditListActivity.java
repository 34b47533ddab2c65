/*
 * Shows a ranked list of masters' credit, fetched from the creditlist service as page 1 of 20
 * records when the screen opens. init prepares the empty/loading layout and the RecyclerView
 * adapter before sending message 1, so the request callback has an adapter to fill. A failed
 * request switches the layout to its error view. A tap on that view while it is in the error state
 * shows loading and sends message 1 again. Tapping a row opens that master's home page.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.adapter.CreditListQuickAdapter;
import com.obviro.ejiaxiu.base.BaseActivity;
import com.obviro.ejiaxiu.bean.CreditListBean;
import com.obviro.ejiaxiu.http.HttpApi;
import com.obviro.ejiaxiu.http.HttpApiImpl;
import com.obviro.ejiaxiu.http.JsonUtil;
import com.obviro.ejiaxiu.utils.ButtonUtils;
import com.obviro.ejiaxiu.utils.MToast;
import com.obviro.ejiaxiu.view.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* @ClassName: CreditListActivity
* @Description: 师傅信用度列表
*/
public class CreditListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener{

    @BindView(R.id.rv_credit_list)
    RecyclerView mRvCreditList;
    @BindView(R.id.el_credit_list)
    EmptyLayout mElCreditList;
    private CreditListQuickAdapter mCreditListQuickAdapter = null;
    private List<CreditListBean> mCreditListBeen = new ArrayList<>();

    /**
     * Page number and page size are sent with every request; nothing here changes them, so each
     * request asks for the first 20 records.
     */
    private int mPagenum = 1;
    private  int mRecperpage = 20;


    @Override
    protected int setActivityContentView() {
        return R.layout.activity_credit_list;
    }

    @Override
    protected void init() {
        setDefaultTitle("师傅Top20排行榜");
        initView();
       setRecyclerCommonAdapter();
        mHandler.sendEmptyMessage(1);
    }

    private void initView() {
        // Starts in the loading state; the request callback switches it to error or success.
        mElCreditList.showLoading();
        mElCreditList.mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 2: network error state
                if (mElCreditList.getEmptyType() == EmptyLayout.TYPE_ERROR) {
                    mElCreditList.showLoading();

                    mHandler.sendEmptyMessage(1);
                }
            }
        });
    }

    private void setRecyclerCommonAdapter() {
        mRvCreditList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mCreditListQuickAdapter = new CreditListQuickAdapter(mActivity);
        mRvCreditList.setAdapter(mCreditListQuickAdapter);
        mCreditListQuickAdapter.openLoadAnimation();
        // The activity itself receives row clicks through onItemClick.
        mCreditListQuickAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CreditListBean item = (CreditListBean) adapter.getItem(position);
        // Quick repeated taps are filtered so one master's page is not opened twice; the item's
        // Masterid goes into the extra of the same name.
        if (!ButtonUtils.isFastDoubleClick()){

            startActivity(new Intent(mActivity,MasterHomePageActivity.class).putExtra("Masterid",item.getMasterid()));

        }

    }

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1){

                HttpApiImpl.getInstance().creditlist(mPagenum, mRecperpage, new HttpApi.HttpJsonHandler() {
                    @Override
                    public void onFailure() {
                        MToast.showToast("亲，网络不给力哦~");
                        mElCreditList.showError();
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // The success state is shown before parsing, so a non-zero status or a
                        // parse error still shows the list, possibly empty, rather than the error
                        // view.
                        mElCreditList.showSuccess();
                        try {

                            if (jsonObject.getInt("status") == 0) {
                                JSONArray jsonArray = jsonObject.getJSONArray("records");
                                mCreditListBeen = JsonUtil.getObjects(jsonArray.toString(), CreditListBean.class);
                                if (mCreditListBeen.size() != 0) {

                                    // addData appends to whatever the adapter already holds; an
                                    // empty records array adds nothing.
                                    mCreditListQuickAdapter.addData(mCreditListBeen);

                                }
                                mCreditListQuickAdapter.notifyDataSetChanged();

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }
}
