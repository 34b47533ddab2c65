/*
 * Lets the user pick a labour price for each channel passed in the "data" extra, shows the running
 * total, and returns the picks to the caller. init fetches all channels' prices in one request
 * through handler message 1; on success one PriceRequestBean per channel is stored in datas order
 * and the list is shown. Tapping a row opens SelectMasterDialog with that row's prices, and its
 * callback fills the row of mTotalData and updates the total. The title's done action refuses a
 * zero total, otherwise it returns the total, ids and price beans via setResult.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.adapter.ConsumerOptionListAdapter;
import com.obviro.ejiaxiu.base.BaseActivity;
import com.obviro.ejiaxiu.base.BaseRecyclerAdapter;
import com.obviro.ejiaxiu.bean.PriceRequestBean;
import com.obviro.ejiaxiu.http.HttpApi;
import com.obviro.ejiaxiu.http.HttpApiImpl;
import com.obviro.ejiaxiu.http.JsonUtil;
import com.obviro.ejiaxiu.utils.IUtils;
import com.obviro.ejiaxiu.utils.MToast;
import com.obviro.ejiaxiu.view.dialog.SelectMasterDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 人工费
 */

public class LaborCostActivity extends BaseActivity implements BaseRecyclerAdapter.OnItemClickListener, SelectMasterDialog.SelectMasterInterfaceOnClickListener {
    @BindView(R.id.constRecycler)
    RecyclerView constRecycler;
    @BindView(R.id.constTotalText)
    TextView constTotalText;

    private ConsumerOptionListAdapter consumerOptionListAdapter;
    private SelectMasterDialog selectMasterDialog;
    private List<PriceRequestBean> priceRequestBeanList = new ArrayList<>();
    /**
     * One row per channel, holding [price, id, position]. Rows start at zero, so an unpicked
     * channel adds 0 to the total and contributes id 0.
     */
    int mTotalData[][];
    /**
     * Channel strings from the extra; they are also the keys read from the price reply.
     */
    List<String> datas;
    //布局

    @Override
    protected int setActivityContentView() {
        return R.layout.activity_labor_cost;
    }

    //数据初始化
    @Override
    protected void init() {
        //头部操作
        setDefaultTitle("维修人工费", "完成", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String arrayPrice[] = new String[mTotalData.length];
                // A total of 0 means nothing was picked, or every pick cost 0.
                if (calculatedTotalPrice() == 0) {
                    MToast.showToast("请选择人工费");
                    return;
                }
                String channelId = "";
                for (int i = 0; i < mTotalData.length; i++) {
                    // Keeps the trailing comma, e.g. rows [[30,5,0],[0,0,0]] give "5,0,".
                    channelId = channelId + mTotalData[i][1] + ",";
                    arrayPrice[i] = String.valueOf(mTotalData[i][0]);
                }
                int number[] = new int[mTotalData.length];
                // "jiage" carries the per-channel price beans, cast to Serializable for the
                // intent.
                setResult(RESULT_OK, new Intent().putExtra("price", calculatedTotalPrice()).putExtra("id", channelId).putExtra("jiage",
                        (Serializable) priceRequestBeanList).putExtra("labornumber", number));
                finish();
            }
        });

        initAdapter();

        statrtHttp();
    }

    private void initAdapter() {
        consumerOptionListAdapter = new ConsumerOptionListAdapter(mActivity);
        constRecycler.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        constRecycler.setAdapter(consumerOptionListAdapter);
        consumerOptionListAdapter.setOnItemClickListener(this);
    }

    private void statrtHttp() {
        datas = (List<String>) getIntent().getSerializableExtra("data");
        // The extra must hold at least one channel, since the join below trims with substring(0,
        // length - 1).
        mTotalData = new int[datas.size()][3];
        String chanel = "";
        for (int i = 0; i < datas.size(); i++) {
            chanel = chanel + datas.get(i) + ",";
        }
        // Joins the channels, e.g. ["3","7"] becomes "3,7," and is sent as "3,7".
        mHandler.sendMessage(IUtils.getMessage(1, chanel.substring(0,chanel.length()-1)));
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    HttpApiImpl.getInstance().priceRequest((String) msg.obj, new HttpApi.HttpJsonHandler() {
                        @Override
                        public void onFailure() {

                        }

                        @Override
                        public void onSuccess(JSONObject object) {
                            try {
                                if (object.getInt("status") == 0) {
                                    for (int i = 0; i < datas.size(); i++) {
                                        // Each channel's prices are read under its own key in
                                        // datas order, so a list index matches the row position
                                        // used in onItemClick.
                                        PriceRequestBean priceRequestBean = JsonUtil.getObject(object.getJSONObject(datas.get(i).toString()).toString(), PriceRequestBean.class);
                                        priceRequestBeanList.add(priceRequestBean);
                                    }
                                    // The list is filled only once every channel's prices are in,
                                    // so nothing can be clicked after a failed request or a
                                    // missing channel.
                                    consumerOptionListAdapter.addDatas(datas);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                    break;
            }
        }
    };

    private int calculatedTotalPrice() {
        int totlePrice = 0;
        for (int i = 0; i < mTotalData.length; i++) {
            // Sums only column 0, the price.
            totlePrice = totlePrice + mTotalData[i][0];
        }
        return totlePrice;
    }

    //点击事件
    @Override
    public void onItemClick(int position, Object o) {
        if (selectMasterDialog == null) {
            // The dialog is built once; later taps retarget it through setRequestCode instead of
            // making a new one.
            selectMasterDialog = new SelectMasterDialog(mActivity, position, this);
        }
        selectMasterDialog.setRequestCode(position);
        // Loads the tapped channel's labour prices into the dialog before showing it.
        selectMasterDialog.addData(priceRequestBeanList.get(position).getLabourprices());
        selectMasterDialog.show();
    }

    /**
     * 选中数据回调
     *
     * @param requestCode
     * @param price       价格
     * @param id          id
     * @param position    位置
     */
    @Override
    public void OnClickListener(int requestCode, int price, int id, int position) {
        // requestCode is the row position set in onItemClick, so a new pick replaces that
        // channel's earlier one.
        mTotalData[requestCode] = new int[3];
        mTotalData[requestCode][0] = price;
        mTotalData[requestCode][1] = id;
        mTotalData[requestCode][2] = position;
        constTotalText.setText("合计： " + calculatedTotalPrice());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }
}
