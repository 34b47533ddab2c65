package com.obviro.ejiaxiu.ui.user.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.base.BaseActivity;
import com.obviro.ejiaxiu.http.HttpApi;
import com.obviro.ejiaxiu.http.HttpApiImpl;
import com.obviro.ejiaxiu.utils.MToast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增地址: started for a result by AdressManagementActivity, which reloads the list on return.
 */
public class AddNewAddressActivity extends BaseActivity {

    private EditText etName;
    private EditText etNumber;
    private TextView tvAddress;
    private EditText etDetailedAddress;
    private CheckBox cbCheck;
    private int regionId;

    @Override
    protected int setActivityContentView() {
        return R.layout.activity_add_new_address;
    }

    @Override
    protected void init() {
        setDefaultTitle("新增地址", "保存", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        etName = (EditText) findViewById(R.id.et_name);
        etNumber = (EditText) findViewById(R.id.et_number);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        etDetailedAddress = (EditText) findViewById(R.id.et_detailed_address);
        cbCheck = (CheckBox) findViewById(R.id.cb_check);
        findViewById(R.id.rl_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(mActivity, AddressActivity.class), 1001);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && data != null) {
            regionId = data.getIntExtra("Regionid", 0);
            tvAddress.setText(data.getStringExtra("address"));
        }
    }

    private void save() {
        String name = getEditTextString(etName);
        String phone = getEditTextString(etNumber);
        String address = getEditTextString(etDetailedAddress);
        if (TextUtils.isEmpty(name)) {
            MToast.showToast("联系人不能为空~");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            MToast.showToast("手机号码不能为空，请输入手机号~");
            return;
        }
        if (!phone.matches("^(13[0-9]|14[5|7]|15[0|1|2|3|5|6|7|8|9]|17[0|1|2|3|5|6|7|8|9]|18[0|1|2|3|5|6|7|8|9])\\d{8}$")) {
            MToast.showToast("手机号码格式错误，请重新输入~");
            return;
        }
        if (regionId == 0) {
            MToast.showToast("请选择所在地区~");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            MToast.showToast("详细地址不能为空~");
            return;
        }
        showreotateDialog();
        HttpApiImpl.getInstance().addRequest(phone, name, regionId, address, cbCheck.isChecked() ? "1" : "0", new HttpApi.HttpJsonHandler() {
            @Override
            public void onSuccess(JSONObject json) {
                dismissreotateDialog();
                try {
                    if (json.getInt("status") == 0) {
                        MToast.showToast("添加成功");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        MToast.showToast("添加失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                httpAccessFailed();
            }
        });
    }
}
