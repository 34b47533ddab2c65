/*
 * Collects a whole-home renovation booking (room counts, floor area, address, time, photos and a
 * voice note) and sends it as one order. Intent extras give the style and unit price, the plus and
 * minus buttons keep four counters in range, and the price button multiplies area by unit price.
 * Picked photos and a finished recording become messages to mHandler, which uploads each file and
 * keeps the returned ids in mImageId and mVcId. Message 3 loads the default address into
 * mDefaultList on start and after the address screen returns. Message 4 sends the order, first
 * waiting until mUploading falls to zero.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fcp.albumlibrary.activity.AlbumActivity;
import com.fcp.albumlibrary.bean.Image;
import com.fcp.browse.BrowseDeleteActivity;
import com.fcp.browse.view.PictureSelectView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obviro.ejiaxiu.App;
import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.base.BaseActivity;
import com.obviro.ejiaxiu.bean.DefaultBean;
import com.obviro.ejiaxiu.common.MediaPlayerManager;
import com.obviro.ejiaxiu.http.HttpApi;
import com.obviro.ejiaxiu.http.HttpApiImpl;
import com.obviro.ejiaxiu.http.JsonUtil;
import com.obviro.ejiaxiu.ui.user.activity.login.UserLoginActivity;
import com.obviro.ejiaxiu.utils.BitmapUtils;
import com.obviro.ejiaxiu.utils.DateTimePickDialogUtil;
import com.obviro.ejiaxiu.utils.DateUtils;
import com.obviro.ejiaxiu.utils.IUtils;
import com.obviro.ejiaxiu.utils.MToast;
import com.obviro.ejiaxiu.view.AudioRecorderButton;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SubmitAppointmentActivity extends BaseActivity {
    @BindView(R.id.et_area)
    EditText etArea;
    @BindView(R.id.iv_reduce_count)
    ImageView ivReduceCount;
    @BindView(R.id.iv_add_count)
    ImageView ivAddCount;
    @BindView(R.id.tv_room)
    TextView tvRoom;
    @BindView(R.id.iv_reduce_ting)
    ImageView ivReduceTing;
    @BindView(R.id.iv_add_ting)
    ImageView ivAddTing;
    @BindView(R.id.tv_ting)
    TextView tvTing;
    @BindView(R.id.iv_reduce_chu)
    ImageView ivReduceChu;
    @BindView(R.id.iv_add_chu)
    ImageView ivAddChu;
    @BindView(R.id.tv_chu)
    TextView tvChu;
    @BindView(R.id.iv_reduce_wei)
    ImageView ivReduceWei;
    @BindView(R.id.iv_add_wei)
    ImageView ivAddWei;
    @BindView(R.id.tv_wei)
    TextView tvWei;
    @BindView(R.id.constTotalText)
    TextView constTotalText;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.btn_get_price)
    Button btnGetPrice;
    @BindView(R.id.iv_address)
    ImageView ivAddress;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.btn_submit_appointment)
    Button btnSubmitAppointment;
    @BindView(R.id.btnRecorder)
    AudioRecorderButton btnRecorder;
    @BindView(R.id.imgeXX)
    Button imgeXX;
    @BindView(R.id.btn_in_submit_of_jixu)
    ImageView btnInSubmitOfJixu;
    @BindView(R.id.btn_in_submit_of_ok)
    ImageView btnInSubmitOfOk;
    @BindView(R.id.et_time)
    EditText etTime;
    @BindView(R.id.iv_time)
    ImageView ivTime;
    /**
     * Created only when the time row is tapped; submission checks it for null to tell whether a
     * time was ever picked.
     */
    private DateTimePickDialogUtil dateTimePickDialogUtil;
    @BindView(R.id.tv_in_submit_of_type)
    TextView tvInSubmitOfType;
    /**
     * title and type are shown together in tvInSubmitOfType; url ends up holding the path of the
     * last image in the latest pick.
     */
    private String title, type, url;
    /**
     * Unit price from the intent, 0 when absent, which makes every computed total 0.
     */
    private int price;
    private String stylePriceId;
    /**
     * Counters start at 0; room is kept within 0 to 10, ting and chu within 0 to 5.
     */
    private int room, ting, chu;
    /**
     * Kept within 0 to 5 like ting and chu.
     */
    private int wei;
    private int styleId;
    private PictureSelectView<Image> mSelectView;
    private final static int mRequestCode = 0b010000;//区分获取图片
    private final static int mRequestCode2 = 0b010001;//区分删除图片
    private ArrayList<Integer> mDeleteArrayList;
    private ArrayList<Image> images;
    /**
     * Comma-terminated list of server image ids, e.g. "12,15,"; each successful upload appends one
     * id.
     */
    private String mImageId = "";
    private int mUploading;             // 尚未返回的图片上传数
    private boolean mSubmitWaiting;     // 提交时仍有图片在上传
    /**
     * Server id of the uploaded voice note; stays null until an upload succeeds and is sent as is.
     */
    private String mVcId;
    /**
     * Local path of the uploaded recording, played back by the continue button.
     */
    private String mVcUrl = "";
    /**
     * Address records from message 3; submission uses the first record's id and refuses while the
     * list is empty.
     */
    private List<DefaultBean> mDefaultList = new ArrayList<>();
    /**
     * size and totalPrice are set only by getTotal, so submitting without pressing the price
     * button sends 0 for both.
     */
    private float size = 0;
    private float totalPrice = 0;
    private String address;


    @Override
    protected void init() {
        setDefaultTitle("整体装修");
        // Extras are read before initDatas, which shows title and type.
        styleId = getIntent().getIntExtra("styleId", 0);
        stylePriceId = getIntent().getStringExtra("stylePriceId");
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        price = getIntent().getIntExtra("price", 0);
        initPhoto();
        initDatas();
        btnRecorder.setFinishRecorderCallBack(audioFinishRecorderCallBack);
    }

    private void initPhoto() {
        mSelectView = (PictureSelectView) findViewById(R.id.picture_view);
        mSelectView.setOnPictureSelectClick(new PictureSelectView.OnPictureSelectClick() {

            @Override
            public void clickAddPicture() {
                // Adding pictures needs a logged-in user; otherwise the login screen opens
                // instead.
                if (App.mUserInfo == null) {
                    startActivity(UserLoginActivity.class);
                } else {
                    // remainSize limits how many images the album may return; the result comes
                    // back to onActivityResult under mRequestCode.
                    AlbumActivity.startAlbumActivity(SubmitAppointmentActivity.this, 1, true, mSelectView.remainSize(), mRequestCode);
                }
            }

            @Override
            public void clickNormalItem(int position) {
                if (App.mUserInfo == null) {
                    startActivity(UserLoginActivity.class);
                } else {
                    // The browse screen reports removed positions under mRequestCode2 with result
                    // code 2100.
                    BrowseDeleteActivity.startBrowsePhotoActivity(SubmitAppointmentActivity.this, mSelectView.getArrayList(), position, true, mRequestCode2);
                }

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads the address each time the screen becomes visible, including on return from
        // login.
        if (App.mUserInfo != null) mHandler.sendEmptyMessage(3);
    }

    private void initDatas() {
        tvInSubmitOfType.setText(title + " " + type);
        ivAddCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At 10 the plus button shows a toast instead of counting further.
                if (room >= 10) {
                    MToast.showToast("抱歉，您的输入超过我们的预算范围");
                } else {
                    tvRoom.setText(++room + "");
                }
            }
        });
        ivReduceCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Minus at zero does nothing, so no counter goes negative.
                if (room == 0) {
                    return;
                }
                tvRoom.setText(--room + "");
            }
        });
        // The ting, chu and wei counters below repeat this pattern with a cap of 5.
        ivAddTing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ting >= 5) {
                    MToast.showToast("抱歉，您的输入超过我们的预算范围");
                } else {
                    tvTing.setText(++ting + "");
                }

            }
        });
        ivReduceTing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ting == 0) {
                    return;
                }
                tvTing.setText(--ting + "");
            }
        });
        ivAddChu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chu >= 5) {
                    MToast.showToast("抱歉，您的输入超过我们的预算范围");
                } else {
                    tvChu.setText(++chu + "");
                }
            }
        });
        ivReduceChu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chu == 0) {
                    return;
                }
                tvChu.setText(--chu + "");
            }
        });
        ivAddWei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (wei >= 5) {
                    MToast.showToast("抱歉，您的输入超过我们的预算范围");
                } else {
                    tvWei.setText(++wei + "");
                }
            }
        });
        ivReduceWei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (wei == 0) {
                    return;
                }
                tvWei.setText(--wei + "");
            }
        });

    }

    /**
     * Fills size and totalPrice, the two values submission sends for area and price.
     */
    private void getTotal() {
        String trim = etArea.getText().toString().trim();
        // An empty area, or one that is no number such as a lone ".", shows a prompt and leaves
        // size and totalPrice unchanged.
        if (TextUtils.isEmpty(trim)) {
            MToast.showToast("请输入房屋面积");
            return;
        }
        try {
            size = Float.parseFloat(trim);
        } catch (NumberFormatException e) {
            MToast.showToast("请输入房屋面积");
            return;
        }
        // Recomputed on every press. For example, area 80 at price 500 gives 40000.0, shown as
        // "￥40000.0".
        totalPrice = size * price;
        tvTotal.setText("￥" + totalPrice);
    }

    @OnClick({R.id.iv_address, R.id.btn_submit_appointment, R.id.btn_get_price, R.id.btn_in_submit_of_jixu, R.id.btn_in_submit_of_ok, R.id.rl_app_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_price:
                getTotal();
                break;
            case R.id.iv_address:
                // Choosing an address needs login; the address screen's result under 1001 triggers
                // a reload.
                if (App.mUserInfo == null) {
                    startActivity(UserLoginActivity.class);
                    break;
                } else {
                    startActivityForResult(new Intent(this, AdressManagementActivity.class), 1001);
                }
                break;
            case R.id.btn_in_submit_of_jixu:
                // Playback is possible only after a voice upload succeeded, since message 2 is
                // what makes imgeXX visible.
                if (imgeXX.getVisibility() == View.VISIBLE) {
                    MediaPlayerManager.playSound(mVcUrl, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            mediaPlayer.isPlaying();
                        }
                    });
                }
                break;
            case R.id.rl_app_time:
                // Each tap builds a new picker starting at the current time, which writes the
                // chosen value into etTime.
                dateTimePickDialogUtil = new DateTimePickDialogUtil(mActivity, DateUtils.getNowDateStr("yyyy-MM-dd HH:mm:ss"));
                dateTimePickDialogUtil.dateTimePicKDialog(etTime);
                break;
            case R.id.btn_submit_appointment:
                // Submission needs a loaded address, because the order uses the first record's id.
                if (mDefaultList.size() == 0) {
                    MToast.showToast("请选择地址");
                    return;
                }
                // The time is chosen once the picker has written it into etTime; cancelling it empties it.
                if (dateTimePickDialogUtil == null || etTime.getText().toString().equals("")) {
                    MToast.showToast("请选择预约时间");
                    return;
                }
                // Submission goes through the handler so message 4 can be re-sent once pending
                // uploads finish.
                mHandler.sendEmptyMessage(4);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == mRequestCode && resultCode == RESULT_OK) {
            images = data.getParcelableArrayListExtra("select_result");
            for (int i = 0; i < images.size(); i++) {
                url = images.get(i).getPath();
                // Each picked image is downscaled and saved to a file named from its index in this
                // pick before uploading.
                String path = BitmapUtils.saveMyBitmap("yjlz" + i, BitmapUtils.getSmallBitmap(url));
                // If saving fails, the progress dialog is closed and that image is not uploaded,
                // though it is still added to the view below.
                if (TextUtils.isEmpty(path)) {
                    dismissreotateDialog();
                } else {
                    // One message 1 per saved file; each starts its own upload.
                    mHandler.sendMessage(IUtils.getMessage(1, path));
                }
            }
            mSelectView.addPicture(images);
        } else if (requestCode == mRequestCode2 && resultCode == 2100) {
            mDeleteArrayList = data.getIntegerArrayListExtra("picture_delete");
            for (Integer position : mDeleteArrayList) {
                mSelectView.delete(position);
                // mImageId lists the uploads in picture order; the removed picture's id is dropped.
                String[] ids = mImageId.split(",");
                if (!mImageId.isEmpty() && position < ids.length) {
                    // Example: mImageId "12,15,", position 0 gives ids {"12","15"}; ",12,15,"
                    // becomes ",15," and then "15,". The leading comma makes the match exact, so
                    // "2," never matches inside "12,".
                    mImageId = ("," + mImageId).replace("," + ids[position] + ",", ",").substring(1);
                }
            }
        }
        // Any return from the address screen carrying data reloads the default address, whatever
        // the result code.
        if (requestCode == 1001 && data != null)
            mHandler.sendEmptyMessage(3);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued messages so none is handled after the screen is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Message codes: 1 uploads an image file at the path in obj, 2 uploads the voice file, 3 loads
     * the default address and 4 submits the order.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String path = (String) msg.obj;
                    showreotateDialog();
                    // Counted before the request goes out, so a submit handled meanwhile waits for
                    // this upload.
                    mUploading++;
                    HttpApiImpl.getInstance().imageUpload(new File(path), new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            String response;
                            try {
                                response = new String(responseBody, "UTF-8");
                                JSONTokener parser = new JSONTokener(response);
                                JSONObject json = (JSONObject) parser.nextValue();
                                // A parse failure leaves mImageId unchanged, yet the upload still
                                // counts as finished below.
                                mImageId += json.getInt("Id") + ",";
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dismissreotateDialog();
                            // Success and failure both decrement, so the last reply to arrive
                            // re-sends message 4 if a submit is waiting.
                            if (--mUploading == 0 && mSubmitWaiting) mHandler.sendEmptyMessage(4);
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            httpAccessFailed();
                            if (--mUploading == 0 && mSubmitWaiting) mHandler.sendEmptyMessage(4);
                        }
                    });
                    break;
                case 2:
                    final String voiceUrl = (String) msg.obj;
                    HttpApiImpl.getInstance().voiceUpload(new File(voiceUrl), new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            String response;
                            try {
                                response = new String(responseBody, "UTF-8");
                                JSONTokener parser = new JSONTokener(response);
                                JSONObject json = (JSONObject) parser.nextValue();
                                mVcId = json.getString("Id");
                                mVcUrl = voiceUrl;
                                // After a successful voice upload the recorder is hidden, so an
                                // order carries at most one recording.
                                btnRecorder.setVisibility(View.GONE);
                                imgeXX.setVisibility(View.VISIBLE);
                                btnInSubmitOfJixu.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Closes the dialog opened in onFinish when recording ended.
                            dismissreotateDialog();
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            httpAccessFailed();
                        }
                    });
                    break;
                case 3:
                    HttpApiImpl.getInstance().defaultRequest(new HttpApi.HttpJsonHandler() {
                        @Override
                        public void onFailure() {
                            MToast.showToast("亲，网络不给力哦~");
                        }

                        @Override
                        public void onSuccess(JSONObject json) {
                            try {
                                int result = json.getInt("status");
                                // Only status 0 replaces mDefaultList, and the first record is
                                // used as the address; with none the address is cleared.
                                if (result == 0) {
                                    mDefaultList = JsonUtil.getObjects(json.getJSONArray("records").toString(), DefaultBean.class);
                                    // Region and contact address are joined with no separator; an
                                    // empty list clears the address and shows a prompt.
                                    address = mDefaultList.isEmpty() ? null : String.format("%s%s", mDefaultList.get(0).getRegion(), mDefaultList.get(0).getContactaddr());
                                    if (address != null) {
                                        etAddress.setText(address);
                                    } else etAddress.setText("暂无维修地址，赶紧添加吧");

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;
                case 4:
                    // While photos are still uploading, the order waits: the last upload to answer
                    // sends message 4 again.
                    mSubmitWaiting = mUploading > 0;
                    if (mSubmitWaiting) break;
                    // mImageId holds ids with a trailing comma, e.g. "12,15,", and this trims it
                    // to "12,15". With no uploaded photo, imageIds stays null and is sent as null.
                    String imageIds = null;
                    if (!mImageId.equals("")) {
                        // Drops only the last character, which is always the comma each upload
                        // appends.
                        imageIds = mImageId.substring(0, mImageId.length() - 1);
                    }
                    // The time text is parsed with the same pattern the picker starts from;
                    // counts, size and totalPrice are sent as they stand.
                    HttpApiImpl.getInstance().AllDecOrderConfirm(mDefaultList.get(0).getId() + "", IUtils.dateToTimeStamp(etTime.getText().toString(), "yyyy-MM-dd HH:mm:ss"), totalPrice, imageIds, mVcId, room, ting, chu, wei, size, styleId, stylePriceId, new HttpApi.HttpJsonHandler() {
                        @Override
                        public void onFailure() {

                        }

                        @Override
                        public void onSuccess(JSONObject json) {
                            try {
                                // This reply is read from the key "Status"; only 0 shows the
                                // success toast and closes the screen, any other value leaves it
                                // open.
                                int result = json.getInt("Status");
                                if (result == 0) {
                                    MToast.showToast("您的订单已提交成功，我们将尽快与您联系");
                                    mActivity.finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;
            }
        }
    };
    AudioRecorderButton.AudioFinishRecorderCallBack audioFinishRecorderCallBack = new AudioRecorderButton.AudioFinishRecorderCallBack() {
        @Override
        public void onFinish(float seconds, String filePath) {
            // The dialog stays up until the voice upload in message 2 succeeds.
            showreotateDialog();
            mHandler.sendMessage(IUtils.getMessage(2, filePath));
        }
    };

    @Override
    protected int setActivityContentView() {
        // Layout inflated by the base activity, holding every view bound above.
        return R.layout.activity_submit_appointment;
    }
}
