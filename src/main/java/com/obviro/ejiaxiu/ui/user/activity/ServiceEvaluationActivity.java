/*
 * Collects a rating for one order from four rating bars, a required text feedback and optional
 * pictures. On open, message 1 loads the worker's name and avatar into the header. Each picked
 * picture is shrunk, saved and uploaded by message 2; the returned ids build up in mShareImage as
 * a comma-terminated list, while mUploading counts the uploads still unanswered. Message 3 sends
 * the evaluation once mUploading is zero; otherwise it sets mSubmitWaiting, and the last upload to
 * answer posts message 3 again. The back key asks for confirmation before the screen finishes.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.hedgehog.ratingbar.RatingBar;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.wevey.selector.dialog.DialogOnClickListener;
import com.wevey.selector.dialog.NormalAlertDialog;
import com.obviro.ejiaxiu.App;
import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.base.BaseActivity;
import com.obviro.ejiaxiu.http.HttpApi;
import com.obviro.ejiaxiu.http.HttpApiImpl;
import com.obviro.ejiaxiu.utils.BitmapUtils;
import com.obviro.ejiaxiu.utils.GlideImgManager;
import com.obviro.ejiaxiu.utils.IUtils;
import com.obviro.ejiaxiu.utils.MToast;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 服务评价界面
 */
public class ServiceEvaluationActivity extends BaseActivity {

    @BindView(R.id.rb_yibiao)
    RatingBar rbYibiao;
    @BindView(R.id.rb_ontime)
    RatingBar rbOntime;
    @BindView(R.id.rb_service)
    RatingBar rbService;
    @BindView(R.id.rb_quality)
    RatingBar rbQuality;
    @BindView(R.id.iv_tou)
    ImageView ivTou;
    @BindView(R.id.tv_worker_name)
    TextView tvWorkerName;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.btn_submit_evalutaion)
    Button btnSubmitEvalutaion;
    /**
     * Each score keeps the last ratingCount of its bar and stays 0 if that bar is never touched;
     * all four are sent as they are.
     */
    private int Appearance;
    private int Punctual;
    private int Service;
    private int Quality;

    private NormalAlertDialog normalAlertDialog;
    private PictureSelectView<Image> mSelectView;
    private ArrayList<Image> images;
    private String url;

    /**
     * Request codes for the album screen and the browse-and-delete screen, told apart in
     * onActivityResult.
     */
    private static final int mRequestCode = 0X10;
    private static final int mRequestCode2 = 0X11;
    private ArrayList<Integer> mDeleteArrayList;
    private String Feeback;
    private String Orderno;
    private int Orderid;
    /**
     * Uploaded picture ids, each followed by a comma: ids 12 and then 34 give "12,34,"; null while
     * none has succeeded.
     */
    private String mShareImage;
    private int mUploading;             // 尚未返回的图片上传数
    private boolean mSubmitWaiting;     // 提交时仍有图片在上传
    @BindView(R.id.tv_yibaio)
    TextView tvYibaio;
    @BindView(R.id.tv_ontime)
    TextView tvOntime;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.tv_quality)
    TextView tvQuality;


    @Override
    protected int setActivityContentView() {
        return R.layout.activity_service_evaluation;
    }

    @Override
    protected void init() {

        setDefaultTitle("服务评价");
        // Orderid falls back to 0 and Orderno to null when the starting intent lacks them.
        Orderid = getIntent().getIntExtra("Orderid", 0);
        Orderno = getIntent().getStringExtra("Orderno");
        initPhoto();
        initNormalDialog();

        initRatingBar();
        mHandler.sendEmptyMessage(1);
    }

    private void initRatingBar() {
        rbYibiao.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(int ratingCount) {
                // Four stars, for example, set Appearance to 4 and the label to "4分"; the other
                // three bars follow the same pattern.
                Appearance = ratingCount;
                tvYibaio.setText(Appearance + "分");
            }
        });
        rbOntime.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(int ratingCount) {
                Punctual = ratingCount;
                tvOntime.setText(Punctual + "分");
            }
        });
        rbService.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(int ratingCount) {
                Service = ratingCount;
                tvService.setText(Service + "分");
            }
        });
        rbQuality.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(int ratingCount) {
                Quality = ratingCount;
                tvQuality.setText(Quality + "分");
            }
        });
    }

    @OnClick(R.id.btn_submit_evalutaion)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit_evalutaion:
                // The feedback is trimmed first, so text made only of spaces counts as empty and
                // blocks the submission.
                Feeback = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(Feeback)) {
                    MToast.showToast("意见反馈不能为空");
                   return;
                }
                // Submission waits in message 3 for pictures still uploading.
                showreotateDialog();
                mHandler.sendEmptyMessage(3);
                break;
            default:
                break;
        }
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Loads the header using the id taken from App.mUserInfo.
                    HttpApiImpl.getInstance().getWorkerInfo(App.mUserInfo.getMasterid(),
                            new HttpApi.HttpJsonHandler() {
                                @Override
                                public void onFailure() {
                                    httpAccessFailed();
                                }

                                @Override
                                public void onSuccess(JSONObject jObj) {
                                    try {
                                        if (jObj.getInt("status") == 0) {
                                            String name = jObj.getString("Name");
                                            String headimage = jObj.getString("Headimage");
                                            // A missing Name or Headimage key throws before either
                                            // view is set, so both updates are skipped; an empty
                                            // name keeps the layout's text.
                                            if (!TextUtils.isEmpty(name)) {
                                                tvWorkerName.setText(name);
                                            }
                                            if (headimage != null) {
                                                // Headimage is a path appended to App.mHttpImageIP
                                                // and drawn as a round image.
                                                GlideImgManager.loadRoundImage(mActivity, App.mHttpImageIP + headimage, ivTou);
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                    break;
                case 2:
                    String str = (String) msg.obj;
                    File mFile = new File(str);
                    // Counted before the request starts, so a submit pressed while the request is
                    // running waits for it.
                    mUploading++;
                    HttpApiImpl.getInstance().imageUpload(mFile, new AsyncHttpResponseHandler() {
                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                              Throwable error) {
                            httpAccessFailed();
                            // A failed upload still lowers the count so a waiting submit is not
                            // held forever; that picture simply adds no id.
                            if (--mUploading == 0 && mSubmitWaiting) mHandler.sendEmptyMessage(3);
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            try {
                                String response = new String(responseBody, "UTF-8");
                                JSONObject json = (JSONObject) new JSONTokener(response).nextValue();
                                // Appends the id and a comma: null becomes "12," and then "12,34,"
                                // after a second upload.
                                mShareImage = (mShareImage == null ? "" : mShareImage) + json.getInt("Id") + ",";
                            } catch (Exception e) {
                                // A reply that fails to parse adds no id but still counts as an
                                // answered upload below.
                                e.printStackTrace();
                            }
                            dismissreotateDialog();
                            if (--mUploading == 0 && mSubmitWaiting) mHandler.sendEmptyMessage(3);
                        }
                    });

                    break;
                case 3:
                    // While pictures are still uploading, the evaluation waits: the last upload to
                    // answer sends message 3 again.
                    mSubmitWaiting = mUploading > 0;
                    if (mSubmitWaiting) break;

                    // Drops the trailing comma, so "12,34," is sent as "12,34"; with no successful
                    // upload the image argument is null.
                    String image = mShareImage != null ? mShareImage.substring(0, mShareImage.length() - 1) : null;
                    HttpApiImpl.getInstance().evaluate(Orderid, Orderno, Appearance, Punctual, Service, Quality, Feeback, image,
                            new HttpApi.HttpJsonHandler() {
                                @Override
                                public void onFailure() {
                                    httpAccessFailed();
                                }

                                @Override
                                public void onSuccess(JSONObject jObj) {
                                    try {
                                        if (jObj.getInt("status") == 0) {
                                            MToast.showToast("感谢评价~");
                                            Intent intent = new Intent();
                                            intent.setClass(ServiceEvaluationActivity.this, UserMainActivity.class);
                                            // CLEAR_TOP brings back an existing UserMainActivity
                                            // and removes the activities stacked above it.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            mActivity.finish();
                                        } else {
                                            // A non-zero status keeps the user on this screen with
                                            // the text and scores intact, so the submission can be
                                            // repeated.
                                            MToast.showToast("网络错误，请检查~");
                                            dismissreotateDialog();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Runs for every success reply, including one whose status
                                    // could not be read.
                                    dismissreotateDialog();
                                }
                            });
                    break;
            }
        }
    };

    // 选择图片
    private void initPhoto() {
        mSelectView = (PictureSelectView<Image>) findViewById(R.id.picture_view);
        mSelectView.setOnPictureSelectClick(new PictureSelectView.OnPictureSelectClick() {
            @Override
            public void clickAddPicture() {
                // 跳转到相册界面
                AlbumActivity.startAlbumActivity(ServiceEvaluationActivity.this, 1, true,
                        mSelectView.remainSize(), mRequestCode);
            }

            @Override
            public void clickNormalItem(int position) {
                // 跳转到浏览删除界面
                BrowseDeleteActivity.startBrowsePhotoActivity(ServiceEvaluationActivity.this,
                        mSelectView.getArrayList(), position, true, mRequestCode2);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 回调
        if (requestCode == mRequestCode && resultCode == RESULT_OK) {

            // Each selected picture is shrunk and saved under a name made from "yjlz" and its
            // index in this batch, and the saved path is posted as message 2 for upload.
            images = data.getParcelableArrayListExtra("select_result");
            for (int pic = 0; pic < images.size(); pic++) {
                url = images.get(pic).getPath();
                String string = BitmapUtils.saveMyBitmap("yjlz" + pic, BitmapUtils.getSmallBitmap(url));
                // An empty path means saving failed, so that picture is not uploaded even though
                // it is still added to the view below.
                if (TextUtils.isEmpty(string)) {
                    dismissreotateDialog();
                } else {
                    mHandler.sendMessage(IUtils.getMessage(2, string));
                }
            }
            mSelectView.addPicture(images);

        } else if (requestCode == mRequestCode2 && resultCode == 2100) {
            // Result code 2100 comes from the browse-and-delete screen, which lists the removed
            // positions under "picture_delete".
            mDeleteArrayList = data.getIntegerArrayListExtra("picture_delete");
            for (Integer position : mDeleteArrayList) {
                mSelectView.delete(position);
                // mShareImage lists the uploads in picture order; the removed picture's id is
                // dropped, and with none left it is null again.
                String[] ids = mShareImage == null ? new String[0] : mShareImage.split(",");
                if (position < ids.length) {
                    // Example: with "12,34,56," and position 1, ids[1] is "34", and ",12,34,56,"
                    // becomes ",12,56," and then "12,56," once the leading comma is cut.
                    mShareImage = ("," + mShareImage).replace("," + ids[position] + ",", ",").substring(1);
                    mShareImage = mShareImage.isEmpty() ? null : mShareImage;
                }
            }
        }
    }

    /**
     * 是否放弃评论
     */
    private void initNormalDialog() {
        normalAlertDialog = new NormalAlertDialog.Builder(this).setHeight(0.23f).setWidth(0.65f)
                .setTitleVisible(true).setTitleText("温馨提示").setTitleTextColor(R.color.black_light)
                .setContentText("是否放弃本次评论？").setContentTextColor(R.color.black_light).setLeftButtonText("否")
                .setLeftButtonTextColor(R.color.gray).setRightButtonText("是").setRightButtonTextColor(R.color.black_light)
                .setOnclickListener(new DialogOnClickListener() {
                    @Override
                    public void clickLeftButton(View view) {
                        // The left button ("否") only closes the dialog and keeps the draft; the
                        // right button ("是") finishes without submitting.
                        normalAlertDialog.dismiss();
                    }

                    @Override
                    public void clickRightButton(View view) {
                        mActivity.finish();
                    }
                }).build();
    }

    @Override

    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is always consumed to show the dialog, so leaving by back only happens
        // through the dialog's right button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            normalAlertDialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override

    protected void onDestroy() {
        super.onDestroy();
        // Removes queued messages, such as a pending submit, once the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
