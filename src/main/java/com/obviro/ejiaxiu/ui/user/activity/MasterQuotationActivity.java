/*
 * Shows a worker's quoted price for an order next to the system estimate, with the worker's reason
 * and photos if given, and lets the customer accept the quote or open a follow-up price screen.
 * All input arrives through intent extras read once in init. Accepting posts message 1 to the
 * handler, which sends the confirm request and, on status 0, finishes with RESULT_OK. The
 * follow-up screen returning RESULT_OK also finishes this one with RESULT_OK, so the caller sees
 * the same outcome on either path.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obviro.ejiaxiu.App;
import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.adapter.GridViewAdapter;
import com.obviro.ejiaxiu.base.BaseActivity;
import com.obviro.ejiaxiu.http.HttpApi;
import com.obviro.ejiaxiu.http.HttpApiImpl;
import com.obviro.ejiaxiu.utils.MToast;
import com.obviro.ejiaxiu.view.OtherGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MasterQuotationActivity extends BaseActivity {

    @BindView(R.id.tv_master_price)
    TextView tvMasterPrice;
    @BindView(R.id.tv_system_quotation)
    TextView tvSystemQuotation;
    @BindView(R.id.iv_go)
    ImageView ivGo;
    @BindView(R.id.btn_ok_price)
    Button btnOkPrice;
    @BindView(R.id.et_reason)
    TextView etReason;
    @BindView(R.id.ogv_image)
    OtherGridView ogvImage;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.layout_of_worker_info)
    LinearLayout layoutOfWorkerInfo;
    private String mMasterPrice;
    private String mSysPrice;
    private int mOrderid;
    private String mOrderno;
    private String mPricereason;
    private List<String> mPriceimage = new ArrayList<>();
    private GridViewAdapter mGridViewAdapter;

    @Override
    protected int setActivityContentView() {
        return R.layout.activity_master_quotation;
    }

    @Override
    protected void init() {
        setDefaultTitle("师傅报价");
        initData();

    }

    /**
     * Reads the order and quote extras; Orderid defaults to 0 when the extra is absent.
     */
    private void initData() {
        mMasterPrice = getIntent().getStringExtra("Masterprice");
        mSysPrice = getIntent().getStringExtra("price");
        mOrderid = getIntent().getIntExtra("Orderid", 0);
        mOrderno = getIntent().getStringExtra("Orderno");
        mPricereason = getIntent().getStringExtra("Pricereason");
        mPriceimage = getIntent().getStringArrayListExtra("Priceimage");
        // Both price lines are written together as soon as either price extra is present.
        if (mMasterPrice != null || mSysPrice != null) {
            tvMasterPrice.setText("￥" + mMasterPrice);
            tvSystemQuotation.setText("系统估价￥" + mSysPrice);
        }
        // The reason and photo area is made visible when there is a non-empty reason or at least
        // one photo.
        if (mPricereason != null && !mPricereason.equals("")) {
            layoutOfWorkerInfo.setVisibility(View.VISIBLE);
            etReason.setText(mPricereason);
        }
        if (mPriceimage.size() != 0) {
            layoutOfWorkerInfo.setVisibility(View.VISIBLE);
            for (int i = 0; i < mPriceimage.size(); i++) {
                // The adapter is created and attached on the first photo only. After that, each
                // photo URL, made from the image host prefix plus the relative path, is appended
                // to it.
                if (mGridViewAdapter == null) {
                    mGridViewAdapter = new GridViewAdapter(mActivity);
                    ogvImage.setAdapter(mGridViewAdapter);
                }
                mGridViewAdapter.addData(App.mHttpImageIP + mPriceimage.get(i));
                mGridViewAdapter.notifyDataSetChanged();
            }
        }

    }

    @OnClick({R.id.iv_go, R.id.btn_ok_price})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_go:
                // Passes the order id and number on with request code 1, but onActivityResult
                // checks only the result code.
                startActivityForResult(new Intent(mActivity, ContinuePriceActivity.class).putExtra("Orderid", mOrderid)
                        .putExtra("Orderno",mOrderno), 1);
                break;
            case R.id.btn_ok_price:
                mHandler.sendEmptyMessage(1);

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a back press, leaves this screen open.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }

    }

    /**
     * Bound to the thread that constructs the activity; onDestroy removes its pending messages.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    // Confirms the quote for this order. On status 0 the screen reports RESULT_OK
                    // and closes; on any other status or a parse error it stays open with no
                    // message shown.
                    HttpApiImpl.getInstance().orderConfirmpricing(mOrderid, mOrderno, "1", null, null, new HttpApi.HttpJsonHandler() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            try {
                                if (jsonObject.getInt("status") == 0) {
                                    MToast.showToast( "确认成功");
                                    mActivity.setResult(RESULT_OK);
                                    mActivity.finish();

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

                case 2:
                    HttpApiImpl.getInstance().orderCancel(mOrderid, mOrderno, new HttpApi.HttpJsonHandler() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            try {
                                if (jsonObject.getInt("status") == 0) {
                                    MToast.showToast( "订单取消成功");
                                    mActivity.finish();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only queued messages are removed; a confirm request already sent still runs its
        // callback.
        mHandler.removeCallbacksAndMessages(null);
    }
}
