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
import com.obviro.ejiaxiu.view.dialog.MaterialCostDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MaterialCostActivity extends BaseActivity implements BaseRecyclerAdapter.OnItemClickListener, MaterialCostDialog.SelectMaterialCostInterfaceOnClickListener {
    @BindView(R.id.constRecycler)
    RecyclerView constRecycler;
    @BindView(R.id.constTotalText)
    TextView constTotalText;
    ConsumerOptionListAdapter consumerOptionListAdapter;
    MaterialCostDialog materialCostDialog;
    List<PriceRequestBean> priceRequestBeanList = new ArrayList<>();
    int[][] mTotalData;//存放数量的数组
    boolean[] mCountsChosen;
    List<String> datas;

    @Override
    protected void init() {
        //标题
        setDefaultTitle("维修材料费明细", "完成", 0, new View.OnClickListener() {//right按钮点击事件
            @Override
            public void onClick(View v) {
                if (calculatedPrice() == 0) {
                    MToast.showToast("请选择材料费");
                    return;
                }
                String number = "";
                int[] materialPriceCounts = new int[mTotalData.length];
                for (int i = 0; i < mTotalData.length; i++) {
                    materialPriceCounts[i] = priceRequestBeanList.get(i).getMaterialprices().size();
                    for (int j = 0; j < mTotalData[i].length; j++) {
                        number += mTotalData[i][j] + ",";
                    }
                }
                setResult(RESULT_OK, new Intent().putExtra("price", calculatedPrice()).putExtra("id", calculatedId())
                        .putExtra("number", number).putExtra("sbss", materialPriceCounts));
                finish();
            }
        });
        intiAdapter();
        startHttp();
    }


    private void intiAdapter() {
        consumerOptionListAdapter = new ConsumerOptionListAdapter(mActivity);
        constRecycler.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        constRecycler.setAdapter(consumerOptionListAdapter);
        consumerOptionListAdapter.setOnItemClickListener(this);
    }

    private void startHttp() {
        datas = (List<String>) getIntent().getSerializableExtra("data");
        mTotalData = new int[datas.size()][0];
        String types = "";
        for (int i = 0; i < datas.size(); i++) {
            types += datas.get(i) + ",";
        }
        mHandler.sendMessage(IUtils.getMessage(1, types.substring(0, types.length() - 1)));
    }

    @Override
    protected int setActivityContentView() {
        return R.layout.activity_labor_cost;
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    HttpApiImpl.getInstance().priceRequest((String) msg.obj, new HttpApi.HttpJsonHandler() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            try {
                                if (response.getInt("status") == 0) {
                                    for (int i = 0; i < datas.size(); i++) {
                                        PriceRequestBean priceRequestBean = JsonUtil.getObject(response.getJSONObject(datas.get(i).toString()).toString(),
                                                PriceRequestBean.class);
                                        priceRequestBeanList.add(priceRequestBean);
                                        mTotalData[i] = new int[priceRequestBean.getMaterialprices().size()];
                                    }
                                    // Rows appear only once every type's prices are in, so no row
                                    // without prices can be tapped.
                                    consumerOptionListAdapter.addDatas(datas);
                                }
                            } catch (Exception e) {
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

    private String calculatedId() {
        String ids = "";
        for (int i = 0; i < mTotalData.length; i++) {
            for (int j = 0; j < mTotalData[i].length; j++) {
                ids += priceRequestBeanList.get(i).getMaterialprices().get(j).getId() + ":" + mTotalData[i][j] + ",";
            }
        }
        return ids;
    }

    private int calculatedPrice() {
        int prices = 0;
        for (int i = 0; i < mTotalData.length; i++) {
            for (int j = 0; j < mTotalData[i].length; j++) {
                prices += (mTotalData[i][j] * priceRequestBeanList.get(i).getMaterialprices().get(j).getPrice());
            }
        }
        return prices;
    }

    @Override
    public void onItemClick(int position, Object dataObj) {
        if (materialCostDialog == null) {
            materialCostDialog = new MaterialCostDialog(mActivity, position, this);
        }
        materialCostDialog.setRequestCode(position);
        if (mCountsChosen == null) {
            materialCostDialog.addData(priceRequestBeanList.get(position).getMaterialprices(), null);
        } else
            materialCostDialog.addData(priceRequestBeanList.get(position).getMaterialprices(), mCountsChosen[position] ? mTotalData[position] : null);
        materialCostDialog.show();
    }

    @Override
    public void OnClickListener(int position, int[] cnt) {
        if (mCountsChosen == null) mCountsChosen = new boolean[mTotalData.length];
        mCountsChosen[position] = true;
        mTotalData[position] = cnt;
        constTotalText.setText("合计： ￥" + calculatedPrice());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }
}
