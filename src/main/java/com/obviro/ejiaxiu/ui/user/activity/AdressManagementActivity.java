/*
 * Shows the user's saved addresses in a list and lets them add, edit, delete or mark one as
 * default. Every network call in this class goes through mHandler: message 1 reloads the list, 2
 * sends the default flag for the row at positon, and 3 deletes that row. Row listeners in
 * AddressAdapter must set positon, and for message 2 also isDefaultAddr, before they send. The
 * list reloads in onStart and whenever the add screen (1001) or edit screen (1002) returns.
 * EmptyLayout moves between loading, error, empty and content states as responses arrive.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wevey.selector.dialog.DialogOnClickListener;
import com.wevey.selector.dialog.NormalAlertDialog;
import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.adapter.RecycleViewDivider;
import com.obviro.ejiaxiu.base.BaseActivity;
import com.obviro.ejiaxiu.base.BaseRecyclerAdapter;
import com.obviro.ejiaxiu.bean.AddressBean;
import com.obviro.ejiaxiu.http.HttpApi;
import com.obviro.ejiaxiu.http.HttpApiImpl;
import com.obviro.ejiaxiu.http.JsonUtil;
import com.obviro.ejiaxiu.utils.MToast;
import com.obviro.ejiaxiu.view.EmptyLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdressManagementActivity extends BaseActivity implements BaseRecyclerAdapter.OnItemClickListener {
    @BindView(R.id.btn_add_address)
    Button btnAddAddress;
    @BindView(R.id.addressRecycler)
    RecyclerView addressRecycler;
    @BindView(R.id.addressEmptyLayout)
    EmptyLayout addressEmptyLayout;
    private NormalAlertDialog normalAlertDialog;     //删除地址
    /**
     * Shared between the row listeners and mHandler; it must be set before message 2 or 3 is sent,
     * because those cases read mAddressList at this index.
     */
    private int positon = 0;     //列表点击的位置
    private AddressAdapter mAddressAdapter;
    /**
     * Reassigned by each successful response and by every onBind call, which copies in the
     * adapter's data.
     */
    private List<AddressBean> mAddressList = new ArrayList<>();     //全部收货地址
    /**
     * Holds "1" or "0"; the checkbox listener sets it just before sending message 2, which passes
     * it to modifyRequest.
     */
    private String isDefaultAddr;     //是否是默认地址

    @Override
    protected int setActivityContentView() {
        return R.layout.activity_adress_management;
    }

    @Override
    protected void init() {
        // Starts in the loading state; the request itself is sent by message 1.
        addressEmptyLayout.showLoading();
        // The retry only acts in the error state, so taps in the other states do nothing; it
        // reloads through message 1 like every other refresh.
        addressEmptyLayout.mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 2：加载出错，点击重新请求
                if (addressEmptyLayout.getEmptyType() == EmptyLayout.TYPE_ERROR) {
                    addressEmptyLayout.showLoading();
                    mHandler.sendEmptyMessage(1);
                }
            }
        });
        setDefaultTitle("地址管理");
        //初始化对话框
        initNormalDialog();
        //适配器
        intiAdapter();
    }

    /**
     * 到新增页面
     */
    @OnClick(R.id.btn_add_address)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_address:     //添加地址
                // Request code 1001 makes onActivityResult reload the list when the add screen
                // returns.
                startActivityForResult(
                        new Intent(AdressManagementActivity.this, AddNewAddressActivity.class)
                        , 1001);
                break;
        }
    }

    /**
     * Created without a Looper argument, so it is tied to the thread that built the activity, and
     * its messages run on the UI thread, where the views below can be touched.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // On status 0 the records array is parsed into AddressBean objects. An empty
                    // result shows the empty message and leaves the adapter's previous data in
                    // place; otherwise the adapter receives the new list. A non-zero status
                    // changes nothing but the layout state.
                    HttpApiImpl.getInstance().addressRequest(new HttpApi.HttpJsonHandler() {
                        @Override
                        public void onSuccess(JSONObject obj) {
                            // Runs before the status is checked, so a non-zero status or a parse
                            // error still leaves the content state shown.
                            addressEmptyLayout.showSuccess();
                            try {
                                if (obj.getInt("status") == 0) {
                                    mAddressList = JsonUtil.getObjects(obj.getJSONArray("records").toString(), AddressBean.class);
                                    if (mAddressList.size() == 0) {
                                        addressEmptyLayout.showEmpty("地址为空，赶紧去添加地址吧~");
                                    } else {
                                        mAddressAdapter.replaceDatas(mAddressList);
                                    }
                                    /**
                                     * 通知列表更新数据
                                     */
                                    mAddressAdapter.notifyDataSetChanged();

                                }
                            } catch (Exception e) {
                                // Malformed JSON is only logged; the list and layout stay as they
                                // were.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure() {
                            addressEmptyLayout.showError();
                        }
                    });
                    break;

                // Sends the stored phone, address, name and region of the row at positon together
                // with isDefaultAddr. On status 0 the returned records are put in the result
                // intent under "data" and the screen closes, so the starting screen receives the
                // updated list.
                case 2:
                    //设置默认地址
                    HttpApiImpl.getInstance().modifyRequest(
                            mAddressList.get(positon).getId(),
                            mAddressList.get(positon).getPhone(),
                            mAddressList.get(positon).getContactaddr(),
                            mAddressList.get(positon).getContactname(),
                            mAddressList.get(positon).getRegionid(),
                            isDefaultAddr,
                            new HttpApi.HttpJsonHandler() {
                                @Override
                                public void onSuccess(JSONObject obj) {
                                    try {
                                        if (obj.getInt("status") == 0) {
                                            mAddressList = JsonUtil.getObjects(
                                                    obj.getJSONArray("records").toString(), AddressBean.class);
                                            mActivity.setResult(RESULT_OK, new Intent()
                                                    .putExtra("data", (Serializable) mAddressList));
                                            finish();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Runs whether the status was 0 or not and even after a JSON
                                    // error.
                                    dismissreotateDialog();
                                }

                                @Override
                                public void onFailure() {
                                    // On failure the checkbox keeps its new checked state; only a
                                    // toast reports the error.
                                    MToast.showToast("设置失败~");
                                    dismissreotateDialog();
                                }
                            });
                    break;

                // Deletes the row at positon. On status 0 the server's remaining records go to the
                // adapter, and the empty message is shown when none remain.
                case 3:
                    /**
                     * 删除地址
                     */
                    HttpApiImpl.getInstance().deleteRequest(mAddressList.get(positon).getId(), new HttpApi.HttpJsonHandler() {
                        @Override
                        public void onSuccess(JSONObject obj) {
                            try {
                                if (obj.getInt("status") == 0) {
                                    /**
                                     * 地址集合
                                     */
                                    mAddressList = JsonUtil.getObjects(obj.getJSONArray("records").toString(), AddressBean.class);
                                    if (mAddressList.size() == 0) {
                                        addressEmptyLayout.showEmpty("地址为空，赶紧去添加地址吧~");
                                    }
                                    mAddressAdapter.replaceDatas(mAddressList);
                                    mAddressList.clear();
                                }
                                //通知列表更新数据
                                mAddressAdapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure() {
                            // A failed delete leaves the list untouched and only shows a toast.
                            MToast.showToast("删除地址失败~");
                        }
                    });
                    break;
            }
        }
    };


    /**
     * 地址适配器
     */
    private void intiAdapter() {
        // AddressAdapter is an inner class, so its listeners write positon and isDefaultAddr on
        // this activity directly.
        mAddressAdapter = new AddressAdapter(mActivity);
        // Vertical, non-reversed list with a divider drawable between rows.
        addressRecycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        addressRecycler.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.VERTICAL, R.drawable.divider_mileage));
        addressRecycler.setAdapter(mAddressAdapter);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Every onStart sends message 1, including the start that follows a return from the add or
        // edit screen.
        mHandler.sendEmptyMessage(1);
    }

    /**
     * 初始化Dialog
     */
    private void initNormalDialog() {
        // Confirmation for deletes: only the right button sends message 3, and the delete button's
        // listener has already set positon before calling show().
        normalAlertDialog = new NormalAlertDialog.Builder(this)
                .setHeight(0.23f)  //屏幕高度*0.23
                .setWidth(0.65f)  //屏幕宽度*0.65
                .setTitleVisible(true)
                .setTitleText("温馨提示")
                .setTitleTextColor(R.color.black_light)
                .setContentText("确认删除此维修地址吗")
                .setContentTextColor(R.color.black_light)
                .setLeftButtonText("取消")
                .setLeftButtonTextColor(R.color.gray)
                .setRightButtonText("确定")
                .setRightButtonTextColor(R.color.text_gules)
                .setOnclickListener(new DialogOnClickListener() {
                    @Override
                    public void clickLeftButton(View view) {
                        //点击左边按钮的动作
                        normalAlertDialog.dismiss();
                    }

                    @Override
                    public void clickRightButton(View view) {
                        //点击右边按钮的动作,删除
                        mHandler.sendEmptyMessage(3);
                        normalAlertDialog.dismiss();
                    }
                }).build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes reload regardless of resultCode, so a cancelled add or edit still
        // refreshes the list.
        switch (requestCode) {
            case 1001:     //新增地址
                mHandler.sendEmptyMessage(1);
                break;
            case 1002:      //编辑地址
                mHandler.sendEmptyMessage(1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued messages so that no request case runs after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onItemClick(int position, Object data) {
    }


    /**
     * onCreate inflates item_of_address rows. onBind fills each row's text, wires the edit and
     * delete areas, and sets up the default checkbox. All of these index the activity's
     * mAddressList.
     */
    public class AddressAdapter extends BaseRecyclerAdapter {
        private Context mContext;
        private LayoutInflater mLayoutInflater;

        public AddressAdapter(Context context) {
            super(context);
            mContext=context;
            mLayoutInflater=LayoutInflater.from(mContext);
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            return new AddressAdapterView(mLayoutInflater.inflate(R.layout.item_of_address,parent,false));
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, final int realPosition, final Object data) {
            // Points the activity's list at the adapter's data, so the click listeners below and
            // messages 2 and 3 index the same list that is drawn.
            mAddressList=getmDatas();
            final AddressAdapterView addressAdapterView= (AddressAdapterView) holder;
            /**
             * 有地址的情况下显示
             */
            if (mAddressList!= null) {
                    // Each line gets a label; the address line joins region and street with no
                    // separator, so region "A区" and address "1号" show as 地址：A区1号.
                    addressAdapterView.tvInAddressOfName.setText(String.format("姓名：%s",mAddressList.get(realPosition).getContactname()));
                    addressAdapterView.tvInAddressOfTel.setText(String.format("电话：%s",mAddressList.get(realPosition).getPhone()));
                    addressAdapterView.tvInAddressOfAddress.setText(String.format("地址：%s%s",mAddressList.get(realPosition).getRegion(),
                            mAddressList.get(realPosition).getContactaddr()));
            }
            addressAdapterView.llEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the row's id, its position and the whole list; request code 1002
                    // makes onActivityResult reload when the edit screen returns.
                    positon = realPosition;
                    startActivityForResult(new Intent(AdressManagementActivity.this,
                            ModifyAddressActivity.class)
                            .putExtra("id", mAddressList.get(realPosition).getId())
                            .putExtra("postion", positon)
                            .putExtra("data", (Serializable) mAddressList), 1002);
                }
            });
            addressAdapterView.llDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only records the row and opens the confirm dialog; the delete is sent later
                    // by message 3 if the right button is pressed.
                    positon = realPosition;
                    normalAlertDialog.show();
                }
            });
            /**
             * 默认地址显示为选中
             */
            addressAdapterView.cbAddressCheck.setOnCheckedChangeListener(null);
            // The old listener was removed just above, so setting the state for a recycled holder
            // fires nothing; an isDefaultaddr of 1 means the row is the default and is drawn
            // checked in the highlight color.
            boolean isDefault = mAddressList.get(realPosition).getIsDefaultaddr() == 1;
            addressAdapterView.cbAddressCheck.setChecked(isDefault);
            addressAdapterView.cbAddressCheck
                    .setTextColor(mActivity.getResources().getColor(isDefault ? R.color.text_gules : R.color.text_ash_51));
            // Checking sends message 2 with "1" for this row, while unchecking only records "0"
            // and recolors the text without sending a request.
            addressAdapterView.cbAddressCheck.setOnCheckedChangeListener(
                    new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                            if (isChecked) {
                                /**
                                 * 设为默认地址："1"
                                 */
                                positon = realPosition;
                                isDefaultAddr = "1";
                                // The box is already checked when this runs, so CompoundButton
                                // sees no change and does not call the listener again.
                                addressAdapterView.cbAddressCheck.setChecked(true);
                                arg0.setTextColor(mActivity.getResources().getColor(R.color.text_gules));
                                mHandler.sendEmptyMessage(2);
                            } else {
                                positon = realPosition;
                                isDefaultAddr = "0";
                                arg0.setTextColor(mActivity.getResources().getColor(R.color.text_ash_51));
                            }
                        }
                    });
        }

        /**
         * The constructor binds the annotated fields from the row view through the generated
         * AddressAdapterView binding class.
         */
        class AddressAdapterView extends RecyclerView.ViewHolder{
            @BindView(R.id.tv_in_address_of_name)
            TextView tvInAddressOfName;
            @BindView(R.id.tv_in_address_of_tel)
            TextView tvInAddressOfTel;
            @BindView(R.id.tv_in_address_of_address)
            TextView tvInAddressOfAddress;
            @BindView(R.id.cb_address_check)
            CheckBox cbAddressCheck;
            @BindView(R.id.ll_del)
            LinearLayout llDel;
            @BindView(R.id.ll_edit)
            LinearLayout llEdit;
            @BindView(R.id.ll_address)
            LinearLayout llAddress;
            public AddressAdapterView(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

    }
}
