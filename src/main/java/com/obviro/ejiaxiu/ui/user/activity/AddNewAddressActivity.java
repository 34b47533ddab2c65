/*
 * Collects a contact name, phone number, region and street address plus a default flag, and posts
 * them through addRequest when the title's save button is tapped. The region comes from
 * AddressActivity, opened by tapping the address row; its result sets regionId and the shown text.
 * On status 0 the screen returns RESULT_OK and closes; any other status shows a failure toast and
 * keeps the form.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.content.Intent;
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
    /**
     * Region id from AddressActivity; it stays 0, and 0 is sent, until a region is picked.
     */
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
        // AddressActivity attaches data only with RESULT_OK, so a back press brings null data and
        // keeps the earlier choice.
        if (requestCode == 1001 && data != null) {
            regionId = data.getIntExtra("Regionid", 0);
            tvAddress.setText(data.getStringExtra("address"));
        }
    }

    private void save() {
        showreotateDialog();
        HttpApiImpl.getInstance().addRequest(getEditTextString(etNumber), getEditTextString(etName), regionId,
                getEditTextString(etDetailedAddress), cbCheck.isChecked() ? "1" : "0", new HttpApi.HttpJsonHandler() {
            @Override
            public void onSuccess(JSONObject json) {
                dismissreotateDialog();
                try {
                    // A reply without an int "status" throws JSONException, which is only logged,
                    // so the screen stays open with no message.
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
