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
    MaterialCostDialog selectMasterDialog;
    List<PriceRequestBean> priceRequestBeanList = new ArrayList<>();
    int[][] mTotalData;//存放数量的数组
    boolean[] mOnClickListenerIs;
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
                int[] sbss = new int[mTotalData.length];
                for (int i = 0; i < mTotalData.length; i++) {
                    sbss[i] = priceRequestBeanList.get(i).getMaterialprices().size();
                    for (int j = 0; j < mTotalData[i].length; j++) {
                        number += mTotalData[i][j] + ",";
                    }
                }
                setResult(RESULT_OK, new Intent().putExtra("price", calculatedPrice()).putExtra("id", calculatedId())
                        .putExtra("number", number).putExtra("sbss", sbss));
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
        String ennoy = "";
        for (int i = 0; i < datas.size(); i++) {
            ennoy += datas.get(i) + ",";
        }
        mHandler.sendMessage(IUtils.getMessage(1, ennoy.substring(0, ennoy.length() - 1)));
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
        if (selectMasterDialog == null) {
            selectMasterDialog = new MaterialCostDialog(mActivity, position, this);
        }
        selectMasterDialog.setRequestCode(position);
        if (mOnClickListenerIs == null) {
            selectMasterDialog.addData(priceRequestBeanList.get(position).getMaterialprices(), null);
        } else
            selectMasterDialog.addData(priceRequestBeanList.get(position).getMaterialprices(), mOnClickListenerIs[position] ? mTotalData[position] : null);
        selectMasterDialog.show();
    }

    @Override
    public void OnClickListener(int position, int[] cnt) {
        if (mOnClickListenerIs == null) mOnClickListenerIs = new boolean[mTotalData.length];
        mOnClickListenerIs[position] = true;
        mTotalData[position] = cnt;
        constTotalText.setText("合计： ￥" + calculatedPrice());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }
}
