/*
 * Edits one saved address. The launching intent supplies the record list, the index of the record
 * to edit and its id, and those values fill the form. Tapping the region row opens AddressActivity
 * for a new region, which replaces regionId and the label. The title-bar save button shows a
 * spinner and posts message 1 to mHandler. The handler reads the form, sends the modify request,
 * and on status 0 returns the server's updated list as the result and closes.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.base.BaseActivity;
import com.obviro.ejiaxiu.bean.AddressBean;
import com.obviro.ejiaxiu.http.HttpApi;
import com.obviro.ejiaxiu.http.HttpApiImpl;
import com.obviro.ejiaxiu.http.JsonUtil;
import com.obviro.ejiaxiu.utils.MToast;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改个人地址
 */
public class ModifyAddressActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.et_detailed_address)
    EditText etDetailedAddress;
    @BindView(R.id.cb_check)
    CheckBox cbCheck;

    /**
     * Server id of the address being edited, from the intent extra "id" (0 when absent). It is the
     * first argument of the modify request.
     */
    private int id;
    private List<AddressBean> mAddressList;
    private String mName;
    private String mPhone;
    private String mAddress;
    private String mRegion;
    private String mContact;
    private String isDefaultAddr;

    /**
     * Index into mAddressList of the record shown in the form. When the list is present, it must
     * be a valid position or the get calls throw.
     */
    private int postion;

    @Override
    protected void init() {
        // The save handler only shows the spinner and posts message 1, so the request is built
        // inside mHandler. Both request callbacks dismiss the spinner.
        setDefaultTitle("修改地址", "保存", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showreotateDialog();
                mHandler.sendEmptyMessage(1);
            }
        });
        initData();
    }

    private void initData(){
        id = getIntent().getIntExtra("id",0);
        postion = getIntent().getIntExtra("postion",0);
        // When no "data" extra is passed, the form stays empty and regionId stays 0.
        mAddressList = (List<AddressBean>) getIntent().getSerializableExtra("data");
        if (mAddressList != null){
            String contactname = mAddressList.get(postion).getContactname();
            etName.setText(contactname);
            // Puts the cursor after the prefilled name.
            etName.setSelection(contactname.length());
            etNumber.setText(mAddressList.get(postion).getPhone());
            tvAddress.setText(mAddressList.get(postion).getRegion());
            etDetailedAddress.setText(mAddressList.get(postion).getContactaddr());
            // The stored default flag is an int, and only 1 counts as the default address.
            cbCheck.setChecked(mAddressList.get(postion).getIsDefaultaddr() == 1);
            // Seeds regionId so that a save without a new region pick sends the record's original
            // region.
            regionId = mAddressList.get(postion).getRegionid();
        }
    }

    @Override
    protected int setActivityContentView() {
        return R.layout.activity_modify_address;
    }

    /**
     * Region id sent on save. It comes from initData first, and a region-picker result overwrites
     * it.
     */
    private int regionId;
    @OnClick({R.id.rl_address})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_address:
                Intent intent = new Intent(this,AddressActivity.class);
                // Request code 1001 is the only one onActivityResult reacts to.
                startActivityForResult(intent,1001);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 ){
            // The result code is not checked, so only a null intent is ignored. An intent without
            // "Regionid" sets regionId to 0.
            if (data == null){
                return;
            }
            regionId = data.getIntExtra("Regionid",0);
            mAddress = data.getStringExtra("address");
            tvAddress.setText(mAddress);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued save message so the handler does not run after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is the only message handled, and it is posted only by the title-bar save
            // button.
            if (msg.what == 1){
                mPhone= getEditTextString(etNumber);
                mName = getEditTextString(etName);
                mRegion = getTextViewString(tvAddress);
                mContact = getEditTextString(etDetailedAddress);
                // The default checkbox becomes the string "1" or "0" for the request.
                if(cbCheck.isChecked()){
                    isDefaultAddr = "1";
                }else {
                    isDefaultAddr = "0";
                }
                HttpApiImpl.getInstance().modifyRequest(id,mPhone,mContact, mName, regionId, isDefaultAddr, new HttpApi.HttpJsonHandler() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            int status = response.getInt("status");
                            if (status == 0){
                                // On status 0 the response's "records" array is parsed into
                                // mAddressList. That list goes back to the caller under "data"
                                // with RESULT_OK.
                                mAddressList = JsonUtil.getObjects(response.getJSONArray("records").toString(), AddressBean.class);
                                MToast.showToast("修改完成");
                                mActivity.setResult(RESULT_OK,new Intent().putExtra("data",(Serializable)mAddressList));
                                finish();
                            }else {
                                // A non-zero status is only logged, so the activity stays open
                                // with the form intact.
                                Log.e("ayao>>>","数据有误");

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                        // Runs after a success, a non-zero status, or a JSON error, so the spinner
                        // closes after every server response.
                        dismissreotateDialog();
                    }

                    @Override
                    public void onFailure() {
                        MToast.showToast("修改失败");
                        dismissreotateDialog();
                    }
                });

            }
        }
    };


}
