/*
 * Estimates a repair price from a repair category picked in a spinner. The material-cost and
 * labor-cost screens receive a list derived from that category and each returns an integer price.
 * onActivityResult stores each price, shows it, and keeps the total as their sum. The offer button
 * shows that total only once both prices are nonzero, and the back-home button opens
 * MaintenanceTypeActivity and closes this screen.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.base.BaseActivity;
import com.obviro.ejiaxiu.utils.IUtils;
import com.obviro.ejiaxiu.utils.MToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CalculatorActivity extends BaseActivity {


    @BindView(R.id.rl_check_type)
    RelativeLayout rlCheckType;
    @BindView(R.id.tv_labor_cost)
    TextView tvLaborCost;
    @BindView(R.id.rl_labor_cost)
    RelativeLayout rlLaborCost;
    @BindView(R.id.tv_materia_cost)
    TextView tvMateriaCost;
    @BindView(R.id.rl_material_cost)
    RelativeLayout rlMaterialCost;
    @BindView(R.id.tv_count_money)
    TextView tvCountMoney;
    @BindView(R.id.rl_count_money)
    RelativeLayout rlCountMoney;
    @BindView(R.id.btn_back_home)
    Button btnBackHome;
    @BindView(R.id.spinner_type)
    Spinner spinnerType;


    private ArrayAdapter<String> mTypeAdapter = null;
    /**
     * Spinner entries; the selected one becomes mType, the input for both cost screens.
     */
    private String[] mTypes = {"墙面糊裱类", "照明灯具类", "水暖器材", "天花吊灯类", "电脑智能类", "软饰面类", "门锁类", "木饰面类", "管道疏通类", "防水补漏类", "地面类", "电线开关类"};
    private String mType;
    /**
     * Both costs start at 0, and the offer button treats 0 as not yet chosen.
     */
    private int mMaterialCost = 0;
    private int mLaborCost = 0;
    private int mTotal = 0;

    @Override
    protected int setActivityContentView() {
        return R.layout.activity_calculator;
    }

    @Override
    protected void init() {
        setDefaultTitle("维修估价");
        setSpinner();
    }

    @OnClick({R.id.btn_back_home, R.id.btn_offer, R.id.rl_labor_cost, R.id.rl_material_cost, R.id.rl_check_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back_home:
                startActivity(MaintenanceTypeActivity.class);
                mActivity.finish();
                break;
            case R.id.btn_offer:
                // A returned price of 0 cannot be told apart from no choice, so it also blocks the
                // offer; material 120 and labor 80 give a total shown as 200 followed by the
                // fullwidth yen sign.
                if (mMaterialCost == 0) {
                    MToast.showToast("材料费不能为空");
                    return;
                }
                if (mLaborCost == 0) {
                    MToast.showToast("人工费不能为空");
                    return;
                }
                tvCountMoney.setText(mTotal + "\uffe5");
                break;
            case R.id.rl_material_cost:
                List<String> mlist = new ArrayList<>();
                // The selected category and a two-space separator go to
                // IUtils.interceptnumericalValue; its parts are copied into an ArrayList, which is
                // Serializable and so can travel as the data extra.
                String[] mData = IUtils.interceptnumericalValue(mType, "  ");
                for (int i = 0;i < mData.length;i++) {
                    mlist.add(mData[i]);
                }
                // Request code 1001 marks the material result and 1002 the labor result in
                // onActivityResult.
                startActivityForResult(new Intent(mActivity,MaterialCostActivity.class).putExtra("data", (Serializable) mlist),1001);
                break;
            case R.id.rl_labor_cost:
                List<String> mList = new ArrayList<>();
                String[] mDatas = IUtils.interceptnumericalValue(mType, "  ");
                for (int i = 0;i < mDatas.length;i++) {
                    mList.add(mDatas[i]);
                }
                startActivityForResult(new Intent(mActivity,LaborCostActivity.class).putExtra("data", (Serializable) mList),1002);
                break;
        }
    }

    private void setSpinner() {
        mTypeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mTypes);
        spinnerType.setAdapter(mTypeAdapter);
        mTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mTypeAdapter.notifyDataSetChanged();
        spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                mType = mTypeAdapter.getItem(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; a null Intent leaves both costs unchanged.
        if (null != data) {
            if (requestCode == 1001) {
                mMaterialCost = data.getIntExtra("price", 0);
                tvMateriaCost.setText(mMaterialCost + "\uffe5");
            } else if (requestCode == 1002) {
                mLaborCost = data.getIntExtra("price", 0);
                tvLaborCost.setText(mLaborCost + "\uffe5");
            }
        }
        // Recomputed after every result, whatever the request code, so the total always matches
        // the two stored costs; it is displayed only when the offer button is pressed.
        mTotal = mMaterialCost + mLaborCost;
    }
}
