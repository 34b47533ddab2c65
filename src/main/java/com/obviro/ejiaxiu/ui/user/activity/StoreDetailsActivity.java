/*
 * Shows a merchant from the extras passed in: the name as title and text, the description, and an
 * image that Glide loads from App.mHttpImageIP plus the image path. It then asks merChantDetail
 * for the address and read count, which fill in when the reply has status 0. The share icon in the
 * title opens CommonDetailsActivity through IntentUtil with the same extras.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obviro.ejiaxiu.App;
import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.base.BaseActivity;
import com.obviro.ejiaxiu.http.HttpApi;
import com.obviro.ejiaxiu.http.HttpApiImpl;
import com.obviro.ejiaxiu.utils.IntentUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家详情: shows the list row's data, then the address and read count from merchant/detail.
 */
public class StoreDetailsActivity extends BaseActivity {

    private int id;
    private String mName;
    private String mDesc;
    private String mImg;
    private ImageView ivStoreDetailsIcon;
    private TextView tvStoreDetailsName;
    private TextView tvStoreDetailsAddress;
    private TextView tvStoreDetailsRead;
    private TextView tvStoreDetailsDesc;

    @Override
    protected int setActivityContentView() {
        return R.layout.activity_store_details;
    }

    @Override
    protected void init() {
        // Defaults to 0 when the extra is missing, and that 0 is then used for the detail request
        // and for sharing.
        id = getIntent().getIntExtra("id", 0);
        mName = getIntent().getStringExtra("name");
        mDesc = getIntent().getStringExtra("Navdesc");
        mImg = getIntent().getStringExtra("Navpicpath");
        setDefaultTitle(mName, null, R.mipmap.public_icon_share_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isSource 1005 shares business/index.html?Merchantid=id.
                IntentUtil.ToCommonDetailsActivity(mActivity, id, mName, mDesc, mImg, null, null, 1005);
            }
        });
        ivStoreDetailsIcon = (ImageView) findViewById(R.id.iv_store_details_icon);
        tvStoreDetailsName = (TextView) findViewById(R.id.tv_store_details_name);
        tvStoreDetailsAddress = (TextView) findViewById(R.id.tv_store_details_address);
        tvStoreDetailsRead = (TextView) findViewById(R.id.tv_store_details_read);
        tvStoreDetailsDesc = (TextView) findViewById(R.id.tv_store_details_desc);
        tvStoreDetailsName.setText(mName);
        tvStoreDetailsDesc.setText(mDesc);
        // The same image is the placeholder while loading and the fallback when loading fails.
        Glide.with(this).load(App.mHttpImageIP + mImg).placeholder(R.mipmap.pic).error(R.mipmap.pic).into(ivStoreDetailsIcon);
        // Runs after the views are found, since the reply callback writes to them.
        getDetail();
    }

    private void getDetail() {
        HttpApiImpl.getInstance().merChantDetail(id, new HttpApi.HttpJsonHandler() {
            @Override
            public void onSuccess(JSONObject json) {
                try {
                    // A non-zero status leaves the address and read count blank, with no message.
                    if (json.getInt("status") == 0) {
                        tvStoreDetailsAddress.setText("地址：" + json.getString("Address"));
                        tvStoreDetailsRead.setText("阅读量：" + json.getString("Readamount"));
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
