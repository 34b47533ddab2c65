/*
 * Lets the user pick a decoration type for one style and go on to book it. The style id, image url
 * and title come from the launching Intent. init prepares the list and adapter, reads the extras,
 * then sends message 1, whose request fills the description text and the list of types. On submit,
 * getStylePriceId copies the id, introduction and price of the adapter's selected, checked item
 * into fields, which are passed with the style id and title to SubmitAppointmentActivity. Tapping
 * the style image opens it in the image viewer.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obviro.ejiaxiu.App;
import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.adapter.DecorationAppointmentAdapter;
import com.obviro.ejiaxiu.base.BaseActivity;
import com.obviro.ejiaxiu.base.BaseRecyclerAdapter;
import com.obviro.ejiaxiu.bean.DecorationAppointmentBean;
import com.obviro.ejiaxiu.http.HttpApi;
import com.obviro.ejiaxiu.http.HttpApiImpl;
import com.obviro.ejiaxiu.http.JsonUtil;
import com.obviro.ejiaxiu.utils.GlideImageLoader;
import com.obviro.ejiaxiu.utils.MToast;
import com.obviro.ejiaxiu.utils.pictrue.ImageCheckActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* @ClassName: DecorationAppointmentActivity
* @Description: 装修预约页面
*/
public class DecorationAppointmentActivity extends BaseActivity implements BaseRecyclerAdapter.OnItemClickListener {
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    @BindView(R.id.iv_in_decoration_of_icon)
    ImageView ivInDecorationOfIcon;

    private int styleId;
    private String url = "";
    private RecyclerView mRecyclerView;
    /**
     * Replaced by the parsed records on a successful request; getStylePriceId reads the selected
     * item's data from it.
     */
    private List<DecorationAppointmentBean> appointmentBeen = new ArrayList<>();
    private DecorationAppointmentAdapter appointmentAdapter;
    private int selectPosition;  //selectPosition等于循环获取点击item位置
    private String stylePriceId; //装修类型Id
    private String type;         //装修类型文字
    private String title;      //装修风格名称
    private int price;          //页面传值时传入的金额
    private GlideImageLoader glideImageLoader = new GlideImageLoader();


    @Override
    protected int setActivityContentView() {
        return R.layout.activity_decoration_appointment;
    }

    @Override
    protected void init() {
        setDefaultTitle("装修预约");
        initView();
        setRecyclerCommadapter();
        initDatas();
        mHandler.sendEmptyMessage(1);

    }

    private void initDatas() {
         // Missing extras leave styleId at 0 and url or title null; the image address is
         // App.mHttpImageIP followed by url.
         styleId = getIntent().getIntExtra("id", 0);
         url = getIntent().getStringExtra("url");
         title = getIntent().getStringExtra("title");
        glideImageLoader.displayImage(mActivity, App.mHttpImageIP + url, ivInDecorationOfIcon);

        // A one-element list, so the viewer opens on index 0 with this image.
        final ArrayList<String> list = new ArrayList<>();
        list.add(App.mHttpImageIP + url);

        // 图片查看(本地)
        ivInDecorationOfIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageCheckActivity.invokeLocalImagelStartActivity(mActivity, list, 0);
            }
        });

    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.dec_app_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));

    }

    private void setRecyclerCommadapter() {
        appointmentAdapter = new DecorationAppointmentAdapter(mActivity);
        mRecyclerView.setAdapter(appointmentAdapter);
        appointmentAdapter.setOnItemClickListener(this);
    }


    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {

                HttpApiImpl.getInstance().StyleList(styleId, new HttpApi.HttpJsonHandler() {
                    @Override
                    public void onFailure() {

                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        try {
                            // Only status 0 updates the screen; on any other status or a failed
                            // request the description and list stay empty.
                            if (jsonObject.getInt("status") == 0) {
                                String desc = jsonObject.getString("Desc");
                                tvDescribe.setText(desc);
                                JSONArray jsonArray = jsonObject.getJSONArray("records");
                                appointmentBeen = JsonUtil.getObjects(jsonArray.toString(), DecorationAppointmentBean.class);
                                appointmentAdapter.addDatas(appointmentBeen);
                                appointmentAdapter.notifyDataSetChanged();

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }

        }
    };


    @OnClick(R.id.btn_submit_ok)
    public void onClick(View view) {
        if (view.getId() == R.id.btn_submit_ok) {

              // Copies the selection into stylePriceId, type and price; if nothing usable is
              // selected, stylePriceId keeps its previous value.
              getStylePriceId();

              // Both the initial null and the "" set after a submit count as empty, so the toast
              // shows until a checked item is chosen.
              if (TextUtils.isEmpty(stylePriceId)){
                  MToast.showToast("请选择装修类型");
                  return;
              }

              startActivity(new Intent(mActivity, SubmitAppointmentActivity.class)
                      .putExtra("styleId", styleId).putExtra("stylePriceId", stylePriceId)
                      .putExtra("type",type).putExtra("title",title).putExtra("price",price));

              // Cleared after each launch so the next tap must find a selection again; type and
              // price keep their values until overwritten.
              stylePriceId = "";
           }
    }


    private  void getStylePriceId(){

        // -1 means nothing is selected in the adapter, and the method returns with the fields
        // untouched.
        selectPosition = appointmentAdapter.getSelectPosition();
        if (selectPosition == -1){
            return;

        }
        // An empty list, or a selected item whose check flag is off, also leaves the fields as
        // they were.
        if (appointmentBeen.size() ==0 || !appointmentBeen.get(selectPosition).ischeck()){
            return;

        }
        for (int i = 0 ; i < appointmentBeen.size(); i++){
          stylePriceId = appointmentBeen.get(selectPosition).getId();
          type = appointmentBeen.get(selectPosition).getIntroduction();
          price = appointmentBeen.get(selectPosition).getPrice();
        }


    }

    @Override
    public void onItemClick(int position, Object item) {
        if (appointmentBeen.get(position).ischeck()) {
            appointmentBeen.get(position).setIscheck(true);
        } else {
            appointmentBeen.get(position).setIscheck(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending message 1 so no request starts after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
