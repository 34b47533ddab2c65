/*
 * Drives a repair-booking screen: the user picks a visit time, an address (a default is fetched
 * from the server), material and then labor items on separate screens, and can attach pictures and
 * a voice note before placing an order. Results from those screens land in onActivityResult, which
 * stores prices and ids in mTotalData and related arrays; calculatedPrice and getRenTotal turn
 * them into a total and into the LabourId string. Network work goes through mHandler by message
 * code: 0x1 uploads a picture, 0x2 the voice note, 0x3 loads the default address, 0x4 places the
 * order and 0x5 deletes an uploaded image. The counter mUploading and the flag mSubmitWaiting let
 * a submit wait until pending picture uploads answer. Material cost must be chosen before labor
 * cost, since the labor total reads counts that arrive with the material result.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fcp.albumlibrary.activity.AlbumActivity;
import com.fcp.albumlibrary.bean.Image;
import com.fcp.browse.BrowseDeleteActivity;
import com.fcp.browse.view.PictureSelectView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.base.BaseActivity;
import com.obviro.ejiaxiu.bean.DefaultBean;
import com.obviro.ejiaxiu.bean.PriceRequestBean;
import com.obviro.ejiaxiu.common.MediaPlayerManager;
import com.obviro.ejiaxiu.http.HttpApi;
import com.obviro.ejiaxiu.http.HttpApiImpl;
import com.obviro.ejiaxiu.http.JsonUtil;
import com.obviro.ejiaxiu.utils.BitmapUtils;
import com.obviro.ejiaxiu.utils.ButtonUtils;
import com.obviro.ejiaxiu.utils.DateTimePickDialogUtil;
import com.obviro.ejiaxiu.utils.DateUtils;
import com.obviro.ejiaxiu.utils.IUtils;
import com.obviro.ejiaxiu.utils.MToast;
import com.obviro.ejiaxiu.view.AudioRecorderButton;
import com.obviro.ejiaxiu.view.OtherGridView;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 预约维修界面
 */
public class MaintenanceAppointmentActivity extends BaseActivity {

    /**
     * Request code for the album picker; its result is used only when resultCode is RESULT_OK.
     */
    private static final int mRequestCode = 0x0010; //  选择图片
    /**
     * Request code for the browse-and-delete screen; its result is used only when resultCode is
     * 2100.
     */
    private static final int mRequestCode2 = 0x0011; //  删除

    @BindView(R.id.maintenanceImage)
    OtherGridView maintenanceImage;
    /**
     * Pictures returned by the most recent album selection; each is compressed and queued for
     * upload.
     */
    private ArrayList<Image> images;
    /**
     * Picture grid holding every selected picture; it supplies remainSize for the album limit and
     * the list shown when browsing.
     */
    private PictureSelectView<Image> mSelectView;
    /**
     * Grid positions reported as deleted by the browse screen, applied one by one.
     */
    private ArrayList<Integer> mDeleteArrayList;

    @BindView(R.id.rl_time)
    RelativeLayout rlTime;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.rl_material_cost)
    RelativeLayout rlMaterialCost;
    @BindView(R.id.rl_labor_cost)
    RelativeLayout rlLaborCost;
    @BindView(R.id.btn_submit_dingdan)
    Button btnSubmitDingdan;
    @BindView(R.id.btn_get_price)
    Button btnGetPrice;
    @BindView(R.id.constTotalText)
    TextView constTotalText;
    @BindView(R.id.tv_in_submit_of_time)
    TextView tvInSubmitOfTime;
    @BindView(R.id.tv_in_submit_of_address)
    TextView tvInSubmitOfAddress;
    @BindView(R.id.tv_in_submit_of_type)
    TextView tvInSubmitOfType;
    @BindView(R.id.tv_materia_cost)
    TextView tvMateriaCost;
    @BindView(R.id.tv_labor_cost)
    TextView tvLaborCost;
    @BindView(R.id.maitenanceMessageBoard)
    EditText maitenanceMessageBoard;

    /**
     * Created on the first tap of the time row; submit treats a null value as no time chosen yet.
     */
    private DateTimePickDialogUtil dateTimePickDialogUtil;

    @BindView(R.id.btnRecorder)
    AudioRecorderButton btnRecorder;         //语音输入

    /**
     * Holds the local path of each picked picture while it is compressed, then the server Url once
     * an upload answers; only the last value is kept.
     */
    private String url;         // 图片上传成功后返回的url
    /**
     * Id of the last uploaded image; message 0x5 deletes that image on the server and resets this
     * to 0 on success.
     */
    private int Id;             //图片上传成功后返回的Id
    /**
     * Repair type from the intent extra "type"; it is split on two spaces to list the repair items
     * for the cost screens and the order.
     */
    private String type;        //维修类型

    @BindView(R.id.btn_in_submit_of_ok)
    ImageView btnInSubmitOfOk;
    @BindView(R.id.btn_in_submit_of_jixu)
    ImageView btnInSubmitOfJixu;    //播放录音
    @BindView(R.id.imgeXX)
    Button imgeXX;
    /**
     * Sent with the order; stays null until a voice upload succeeds.
     */
    private String mVcId;           //录音上传后返回的Id


    /**
     * Row 0 is labor and row 1 is material; column 0 holds the price as a decimal string and
     * column 1 the id string whose last character is cut off at submit. A null cell means that
     * cost has not been chosen.
     */
    String[][] mTotalData = new String[2][2];       //0为人工项，1为材料项
    /**
     * Comma-separated counts from the material result, split in getRenTotal.
     */
    private String number;                          //各维修项的数量
    /**
     * Filled from the first default-address record; when null or empty, submit stops and asks for
     * an address.
     */
    private String address;                         //维修地址
    private String message;                         //留言板
    /**
     * Labor price lists from the labor result, read at the same index as laborIds in
     * getLaborPrice.
     */
    List<PriceRequestBean> jiage;
    /**
     * Concatenated "id:count," segments built by getRenTotal.
     */
    private String LabourId = "";
    /**
     * Uploaded image ids, each followed by a comma, for example "12,15,".
     */
    private String mImageId = "";
    /**
     * Incremented before each picture upload and decremented in both its success and failure
     * callbacks.
     */
    private int mUploading;             // 尚未返回的图片上传数
    private boolean mSubmitWaiting;     // 提交时仍有图片在上传
    /**
     * The id of the first record is sent as the address id when the order is placed.
     */
    private List<DefaultBean> mDefaultList = new ArrayList<>();  //默认地址详细参数
    /**
     * Last computed total; calculatedPrice returns it unchanged when no material price is set.
     */
    float mTotal;
    private String path;
    /**
     * The next four arrays are rebuilt by getRenTotal on each call and kept in fields between
     * calls.
     */
    String[] laborItems;
    String[] materialNumbers;
    String[] laborIds;
    String[] itemCounts;
    /**
     * From the material result: for each labor item, how many consecutive entries of
     * materialNumbers belong to it.
     */
    int[] materialPriceCounts;
    /**
     * From the labor result; only checked for being non-empty before number is parsed.
     */
    int[] mLaborNumber;
    /**
     * Local path of the recording, set once its upload succeeds and played by the play button.
     */
    private String mVcUrl = "";     // 录音单独播放的路径


    /**
     * Sets up the title action, the type label, the default-address fetch, the recorder callback
     * and the picture grid.
     */
    @Override
    protected void init() {
        //设置标题
        setDefaultTitle("维修预约", "说明", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initRule();
            }
        });

        //获取维修类型
        type = getIntent().getStringExtra("type");
        // Without the extra the type label keeps its layout text.
        if (type != null) tvInSubmitOfType.setText(type);

        // 获取个人信息默认地址
        mHandler.sendEmptyMessage(0x03);
        // A finished recording triggers its upload through message 0x2.
        btnRecorder.setFinishRecorderCallBack(audioFinishRecorderCallBack);
        initPhoto();
    }

    /**
     * Kept in a field so the close listener can dismiss it; every tap on the title action builds a
     * new dialog.
     */
    private Dialog mRuleDialog;
    /**
     * 说明
     */
    private void initRule() {
        // Builds a dialog anchored to the bottom, as wide as the screen and as tall as its
        // content.
        mRuleDialog = new Dialog(this, R.style.maintance_dialog);
        LinearLayout localView = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.dialog_maintenance_instructions, null);
        View v = localView.findViewById(R.id.iv_shut);
        // The close icon is handled by btnlistener, which dismisses mRuleDialog.
        v.setOnClickListener(btnlistener);
        mRuleDialog.setContentView(localView);
        Window dialogWindow = mRuleDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = -20; // 新位置Y坐标
        // Width is taken from the display metrics so the dialog spans the full screen.
        lp.width = getResources().getDisplayMetrics().widthPixels;
        localView.measure(0, 0);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.alpha = 9.0f; // 透明度
        dialogWindow.setAttributes(lp);
        mRuleDialog.show();

    }

    /**
     * Wires the picture grid: the add tile opens the album and tapping a picture opens the
     * browse-and-delete screen, both answering in onActivityResult.
     */
    private void initPhoto() {
        mSelectView = (PictureSelectView) findViewById(R.id.picture_view);
        mSelectView.setOnPictureSelectClick(new PictureSelectView.OnPictureSelectClick() {
            @Override
            public void clickAddPicture() {
                // remainSize caps how many more pictures the album lets the user pick.
                AlbumActivity.startAlbumActivity(MaintenanceAppointmentActivity.this,
                        1, true, mSelectView.remainSize(), mRequestCode);
            }

            @Override
            public void clickNormalItem(int position) {
                // The current picture list and the tapped position are passed so the browse screen
                // can report deleted positions back.
                BrowseDeleteActivity.startBrowsePhotoActivity(MaintenanceAppointmentActivity.this,
                        mSelectView.getArrayList(), position, true, mRequestCode2);
            }
        });
    }

    /**
     * Dispatches taps on the submit, price, play, cost, time and address controls.
     */
    @OnClick({R.id.btn_get_price, R.id.btn_in_submit_of_jixu, R.id.btn_in_submit_of_ok, R.id.btn_submit_dingdan, R.id.rl_material_cost, R.id.rl_labor_cost,
            R.id.rl_time, R.id.rl_address})
    public void onClick(View view) {

        switch (view.getId()) {

            // Checks run in order (time, then address, then message), and the first failing one
            // shows a toast and stops.
            case R.id.btn_submit_dingdan:       //提交订单
                message = maitenanceMessageBoard.getText().toString().trim();
                // The visit time counts as chosen once the picker has written one; cancelling it empties the time.
                if (dateTimePickDialogUtil != null && !tvInSubmitOfTime.getText().toString().equals("")) {
                    if (TextUtils.isEmpty(address)) {
                        MToast.showToast("请选择维修地址");
                        return;
                    }
                    if (TextUtils.isEmpty(message)) {
                        MToast.showToast("请留言");
                        return;
                    }

                    // Rapid repeat taps are filtered so the spinner and message 0x4 are not queued
                    // twice for one tap burst.
                    if (!ButtonUtils.isFastDoubleClick()) {

                        showreotateDialog();
                        // The order itself is placed in the 0x4 case, which may wait for picture
                        // uploads.
                        mHandler.sendEmptyMessage(0x4);
                    }
                } else {
                    MToast.showToast("请选择上门时间");
                    return;
                }
                break;

            // Both the material and the labor price must be set before a total is shown; the
            // material price is checked first.
            case R.id.btn_get_price:            //获取价格
                if (mTotalData[1][0] == null || mTotalData[1][0].equals("")) {
                    MToast.showToast("请先确定材料费");
                    return;
                } else {
                    if (mTotalData[0][0] == null || mTotalData[0][0].equals("")) {
                        MToast.showToast("请先确定人工费");
                        return;
                    } else {
                        constTotalText.setText(calculatedPrice() + "￥");
                    }
                }
                break;

            case R.id.btn_in_submit_of_jixu:  //播放语音
                // imgeXX becomes visible only after a voice upload succeeds, which is also when
                // mVcUrl is set.
                if (imgeXX.getVisibility() == View.VISIBLE) {
                    MediaPlayerManager.playSound(mVcUrl, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.isPlaying();
                        }
                    });//  播放录音路径
                }
                break;

            case R.id.rl_material_cost:  //  材料费
                // The repair type is split on two spaces into a list passed as "data"; the result
                // returns with code 1001.
                String[] str = IUtils.interceptnumericalValue(type, "  ");
                List<String> list = new ArrayList<>();
                for (int i = 0; i < str.length; i++) {
                    list.add(str[i]);
                }
                startActivityForResult(new Intent(mActivity, MaterialCostActivity.class).putExtra("data", ((Serializable) list)), 1001);


                break;

            case R.id.rl_labor_cost:        // 人工费
                    // Material must be chosen first because the labor total reads number and
                    // materialPriceCounts from the material result.
                    if (mTotalData[1][0] == null) {
                        MToast.showToast("请先选择材料费");
                        return;
                    } else {
                        String[] types = IUtils.interceptnumericalValue(type, "  ");
                        List<String> typeList = new ArrayList<>();
                        for (int i = 0; i < types.length; i++) {
                            typeList.add(types[i]);
                        }

                        // The labor result returns with code 1002.
                        startActivityForResult(new Intent(mActivity, LaborCostActivity.class).putExtra("data", ((Serializable) typeList)), 1002);
                    }
                break;

            case R.id.rl_time:              //时间

                // Each tap makes a new picker seeded with the current time; it writes the chosen
                // time into tvInSubmitOfTime in the same pattern that submit parses back into a
                // timestamp.
                dateTimePickDialogUtil = new DateTimePickDialogUtil(mActivity, DateUtils.getNowDateStr("yyyy-MM-dd HH:mm:ss"));
                dateTimePickDialogUtil.dateTimePicKDialog(tvInSubmitOfTime);
                break;

            case R.id.rl_address:

                // On return (code 1003) the default address is fetched again whatever the result
                // code.
                startActivityForResult(new Intent(this, AdressManagementActivity.class), 1003);
                break;

            default:
                break;
        }
    }

    /**
     * 计算价格
     */

    float calculatedPrice() {
        // The total is recomputed whenever a material price is set. Example: labor 100 plus
        // material 50 is 150, times 1.2 gives 180.0.
        if (mTotalData[1][0] != null) {
            int manualTotal = 0;
            // getRenTotal runs first and, besides returning the labor sum, rebuilds LabourId and
            // itemCounts.
            manualTotal = getRenTotal() + Integer.valueOf(mTotalData[1][0]);
            mTotal = (float) (manualTotal * 1.2);
        }
        return mTotal;
    }

    /**
     * 接收传回来的价格
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A material result replaces the whole previous row; a missing price becomes "0", and a
        // missing id or number extra becomes the text "null".
        if (requestCode == 1001) {  //材料费
            // Leaving the screen without data keeps the earlier selection.
            if (data == null) return;
            mTotalData[1] = new String[2];
            mTotalData[1][0] = "" + (data.getIntExtra("price", 0));
            mTotalData[1][1] = "" + data.getStringExtra("id");
            number = "" + data.getStringExtra("number");
            // These per-item counts drive the grouping loop in getRenTotal.
            materialPriceCounts = data.getIntArrayExtra("sbss");
            tvMateriaCost.setText(mTotalData[1][0] + "￥");


        } else if (requestCode == 1002) {           //人工费
            if (data == null) return;
            // A labor result replaces the whole previous row and the price lists used by
            // getLaborPrice.
            mTotalData[0] = new String[2];
            mTotalData[0][0] = "" + (data.getIntExtra("price", 0));
            mTotalData[0][1] = "" + data.getStringExtra("id");
            jiage = ((List<PriceRequestBean>) data.getSerializableExtra("jiage"));
            mLaborNumber = data.getIntArrayExtra("labornumber");

            tvLaborCost.setText(mTotalData[0][0] + "￥");

        } else if (requestCode == 1003) {
            // The returned intent is ignored; the address shown is whatever the server now reports
            // as default.
            mHandler.sendEmptyMessage(0x3);
        }

        // Each picked picture is reduced to a small bitmap saved under "yjlz" plus its index, then
        // queued for upload by 0x1; when saving gives no path, the spinner is dismissed and that
        // picture is not uploaded.
        if (requestCode == mRequestCode && resultCode == RESULT_OK) {
            images = data.getParcelableArrayListExtra("select_result");
            for (int i = 0; i < images.size(); i++) {
                url = images.get(i).getPath();
                path = BitmapUtils.saveMyBitmap("yjlz" + i, BitmapUtils.getSmallBitmap(url));
                if (path == null || path.equals("")) {
                    dismissreotateDialog();
                } else {
                    mHandler.sendMessage(IUtils.getMessage(0x1, path));
                }
            }
            // All picked pictures are added to the grid, including any whose copy could not be
            // saved.
            mSelectView.addPicture(images);

        } else if (requestCode == mRequestCode2 && resultCode == 2100) {
            mDeleteArrayList = data.getIntegerArrayListExtra("picture_delete");
            for (Integer i : mDeleteArrayList) {
                mSelectView.delete(i);
                // mImageId lists the uploads in picture order; the removed picture's id is dropped.
                String[] ids = mImageId.split(",");
                // Skipped when no ids exist yet or the position is past the uploaded ids, as with
                // an upload that has not answered.
                if (!mImageId.isEmpty() && i < ids.length) {
                    // Example: mImageId "12,15,18," and i = 1 give ",12,15,18,", where ",15,"
                    // becomes ",", and dropping the first character leaves "12,18,".
                    mImageId = ("," + mImageId).replace("," + ids[i] + ",", ",").substring(1);
                }
            }
        }

    }


    /**
     * 计算人工费总价
     */
    int getRenTotal() {
        // Parsed again on each call, so the ":count," suffix added below never piles up on earlier
        // results.
        if (mTotalData[0][1] != null)
            laborItems = IUtils.interceptnumericalValue(mTotalData[0][1], ",");//人工项目
        // materialNumbers is parsed from number, which comes from the material result, and only
        // when the labor result carried a non-empty labornumber array.
        if (mLaborNumber != null && mLaborNumber.length != 0) materialNumbers = IUtils.interceptnumericalValue(number, ",");//人工数对
        // A second, untouched copy of the ids is kept because laborItems entries are rewritten as
        // "id:count,".
        if (mTotalData[0][1] != null)
            laborIds = IUtils.interceptnumericalValue(mTotalData[0][1], ",");//人工项目个位
        if (laborItems != null) {
            itemCounts = new String[laborItems.length];
            int index = 0;
            for (int i = 0; i < laborItems.length; i++) {
                // materialPriceCounts[i] says how many consecutive entries of materialNumbers belong
                // to item i. Example: materialPriceCounts {2,1} and materialNumbers {"1","2","3"}
                // give itemCounts {"3","3"}.
                int count = 0;
                // Needs materialPriceCounts to have an entry for each labor item and
                // materialNumbers to hold at least their sum.
                for (int j = 0; j < materialPriceCounts[i]; j++) {
                    count += Integer.valueOf(materialNumbers[index]);
                    index++;
                }
                itemCounts[i] = String.valueOf(count);
                // Each item becomes "id:count," in laborItems.
                laborItems[i] = laborItems[i] + ":" + count + ",";
            }
            // LabourId is rebuilt on every call. Its trailing comma is removed before the order is
            // sent.
            LabourId = "";
            for (int i = 0; i < laborItems.length; i++) {
                LabourId += laborItems[i];
            }
        }
        // With no labor chosen, laborIds is null and the labor sum is 0.
        return getLaborPrice(laborIds, itemCounts);
    }

    private int getLaborPrice(String[] laborIds, String[] itemCounts) {     //获取人工项价格
        // Stays 0 when no labor ids are parsed.
        int Total = 0;

        if (laborIds != null) {
            for (int i = 0; i < laborIds.length; i++) {
                // jiage is indexed in step with laborIds, so jiage.get(i) must exist for every labor
                // id. Only the price whose id equals laborIds[i] is added, multiplied by the
                // matching count in itemCounts.
                for (int j = 0; j < jiage.get(i).getLabourprices().size(); j++) {
                    // Price ids are compared as strings against the parsed labor id.
                    if ((String.valueOf(jiage.get(i).getLabourprices().get(j).getId())).equals(laborIds[i])) {
                        // Example: a price of 30 with itemCounts[i] "3" adds 90.
                        Total = Total +   //     根据维修项目中的个数计算总价
                                (jiage.get(i).getLabourprices().get(j).getPrice() * Integer.valueOf(itemCounts[i]));
                    }
                }
            }
        }
        return Total;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen at once without confirmation.
        if (keyCode == event.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 移除Handler中的消息
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued handler message not yet handled, so no upload or order placement starts
        // after the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected int setActivityContentView() {
        return R.layout.activity_appointment_maintenance;
    }

    /**
     * 录音 上传录音文件并获取返回值
     */

    AudioRecorderButton.AudioFinishRecorderCallBack audioFinishRecorderCallBack = new AudioRecorderButton.AudioFinishRecorderCallBack() {
        // The recording length is not used; the spinner is shown and then dismissed in either
        // upload callback.
        @Override
        public void onFinish(float seconds, String filePath) {

            showreotateDialog();
            mHandler.sendMessage(IUtils.getMessage(0x2, filePath));
        }

    };

    //说明按钮监听器
    private View.OnClickListener btnlistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Closes the explanation dialog opened from the title action.
                case R.id.iv_shut://关闭
                    if (mRuleDialog != null)
                        mRuleDialog.dismiss();
                    break;
            }
        }
    };

    /**
     * 更新UI的Handler
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The counter rises before the request is sent, so a submit arriving meanwhile
                // waits for this upload.
                case 0x1:   //上传图片
                    String path = (String) msg.obj;
                    showreotateDialog();
                    mUploading++;
                    HttpApiImpl.getInstance().imageUpload(new File(path), new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            try {
                                // A response missing "Url" or "Id" throws inside the try; no id is
                                // added, but the counter is still released below.
                                JSONObject jo = (JSONObject) new JSONTokener(new String(responseBody, "UTF-8")).nextValue();
                                url = jo.getString("Url");
                                Id = jo.getInt("Id");
                                mImageId += (String.valueOf(Id) + ",");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dismissreotateDialog();
                            // Decrementing in both callbacks means a failed upload still lets a
                            // waiting order go ahead.
                            if (--mUploading == 0 && mSubmitWaiting) mHandler.sendEmptyMessage(0x4);
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            dismissreotateDialog();
                            if (--mUploading == 0 && mSubmitWaiting) mHandler.sendEmptyMessage(0x4);
                        }
                    });
                    break;

                case 0x2:   //上传语音
                    // The local file path is kept so the recording can be played once its upload
                    // succeeds.
                    final String voiceUrl = (String) msg.obj;
                    HttpApiImpl.getInstance().voiceUpload(new File((String) msg.obj), new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            try {
                                JSONObject jo = (JSONObject) new JSONTokener(new String(responseBody, "UTF-8")).nextValue();
                                mVcId = jo.getString("Id");
                                mVcUrl = voiceUrl;
                                //上传完语音 隐藏录音按钮并显示播放按钮
                                btnRecorder.setVisibility(View.GONE);
                                imgeXX.setVisibility(View.VISIBLE);
                                btnInSubmitOfJixu.setVisibility(View.VISIBLE);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dismissreotateDialog();
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            dismissreotateDialog();
                        }
                    });
                    break;
                case 0x3:  //默认地址 初始化UI时获取默认地址
                    HttpApiImpl.getInstance().defaultRequest(new HttpApi.HttpJsonHandler() {
                        @Override
                        public void onSuccess(JSONObject responseJson) {

                            try {
                                // A non-zero status leaves the address and its label unchanged; a
                                // network failure is ignored.
                                if (responseJson.getInt("status") == 0) {
                                    mDefaultList = JsonUtil.getObjects(responseJson.getJSONArray("records").toString(), DefaultBean.class);

                                    // Only the first record is used as the default address, and
                                    // its id is sent with the order. With no record the address
                                    // is cleared, so submitting asks for one again.
                                    address = mDefaultList.isEmpty() ? null : String.format("%s%s", mDefaultList.get(0).getRegion(), mDefaultList.get(0).getContactaddr());

                                    if (address != null) {
                                        tvInSubmitOfAddress.setText(address);
                                    } else {
                                        tvInSubmitOfAddress.setText("暂无维修地址，赶紧去添加吧");
                                    }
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
                case 0x4:  //提交订单
                    // While pictures are still uploading, the order waits: the last upload to
                    // answer sends 0x4 again.
                    mSubmitWaiting = mUploading > 0;
                    if (mSubmitWaiting) break;

                    // The repair items are joined with commas; if the split gives {"A","B"}, str
                    // becomes "A,B", and a single item is used as is.
                    final String[] datas = IUtils.interceptnumericalValue(type, "  ");//维修
                    String str = "";
                    for (int i = 0; i < datas.length; i++) {
                        if (datas.length == 1) {
                            str = datas[i];
                        } else {
                            if (datas.length - 1 == i) {
                                str = str + datas[i];
                            } else {
                                str = str + datas[i] + ",";
                            }
                        }
                    }
                    // Drops the trailing comma, for example "12,18," becomes "12,18"; null when no
                    // image id exists.
                    String mImagetoString = mImageId.equals("") ? null : mImageId.substring(0, mImageId.length() - 1);  //图片Id
                    // calculatedPrice builds LabourId, so it runs before LabourId is read.
                    float total = calculatedPrice();
                    // Example: "5:3,7:1," becomes "5:3,7:1"; null when no labor was chosen.
                    String mLabortoString = LabourId.equals("") ? null : LabourId.substring(0, LabourId.length() - 1);     //人工项Id
                    // The last character of the material id string is removed; null when no
                    // material was chosen.
                    String mMaterialtoString = mTotalData[1][1] == null ? null : mTotalData[1][1].substring(0, mTotalData[1][1].length() - 1);    //材料项Id

                    // The address id comes from the first default record, and the visit time is
                    // parsed with the pattern the picker wrote.
                    HttpApiImpl.getInstance().orderPlace("" + mDefaultList.get(0).getId(),
                            IUtils.dateToTimeStamp(tvInSubmitOfTime.getText().toString(), "yyyy-MM-dd HH:mm:ss"),
                            maitenanceMessageBoard.getText().toString(), mImagetoString, str,
                            mLabortoString, mMaterialtoString, total, mVcId, new HttpApi.HttpJsonHandler() {
                                @Override
                                public void onFailure() {
                                    MToast.showToast("亲，网络不给力哦~");
                                    dismissreotateDialog();
                                }

                                @Override
                                public void onSuccess(JSONObject responseJson) {

                                    try {
                                        int status = responseJson.getInt("Status");
                                        // On success the order screen receives the order id,
                                        // number, price, type and address list, and this screen
                                        // finishes.
                                        if (status == 0) {     //成功
                                            startActivity(new Intent(mActivity, MyOrderActivity.class)
                                                    .putExtra("Orderid", responseJson.getInt("Orderid"))
                                                    .putExtra("Orderno", responseJson.getString("Orderno"))
                                                    .putExtra("Price", responseJson.getString("Price"))
                                                    .putExtra("type", type)
                                                    .putExtra("data", (Serializable) mDefaultList));
                                            MToast.showToast("订单提交成功,正在快马跟进~");
                                            Log.e("success》》》", responseJson.getString("Status"));
                                            mActivity.finish();
                                        } else {        //失败
                                            Log.e("errmesg", responseJson.getString("errmsg"));
                                            dismissreotateDialog();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });


                    break;
                // Deletes the image with the last uploaded Id on the server and resets Id to 0
                // when status is 0; failures are ignored.
                case 0x5:
                    HttpApiImpl.getInstance().delete(Id, new HttpApi.HttpJsonHandler() {

                        @Override
                        public void onSuccess(JSONObject responseJson) {

                            try {
                                int status = responseJson.getInt("status");
                                if (status == 0) {     //成功
                                    Id = 0;
                                }
                            } catch (JSONException e) {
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

}
