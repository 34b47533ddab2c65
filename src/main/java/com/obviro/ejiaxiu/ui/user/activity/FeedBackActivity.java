/*
 * Collects a feedback text, a type picked from a server-loaded spinner, and optional pictures,
 * then submits them to the server. init posts message 1 to the main-thread handler to load the
 * types. Pictures chosen in the album come back through onActivityResult, which shrinks each one
 * and posts an upload per file; each successful upload appends its id to the comma-separated
 * mImageId. Deleting pictures in the browse screen removes matching ids from that string and posts
 * a server delete. The submit button checks text and type, then posts message 4, which sends
 * everything and closes the screen on status 0.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.OnClick;

import com.fcp.albumlibrary.activity.AlbumActivity;
import com.fcp.albumlibrary.bean.Image;
import com.fcp.browse.BrowseDeleteActivity;
import com.fcp.browse.view.PictureSelectView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obviro.ejiaxiu.App;
import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.adapter.FeedBackTypeAdapter;
import com.obviro.ejiaxiu.base.BaseActivity;
import com.obviro.ejiaxiu.bean.FeebBackTypeBean;
import com.obviro.ejiaxiu.http.HttpApi;
import com.obviro.ejiaxiu.http.HttpApiImpl;
import com.obviro.ejiaxiu.http.JsonUtil;
import com.obviro.ejiaxiu.utils.BitmapUtils;
import com.obviro.ejiaxiu.utils.IUtils;
import com.obviro.ejiaxiu.utils.MToast;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class FeedBackActivity extends BaseActivity {
    @BindView(R.id.et_feedback)
    EditText etFeedback;
    @BindView(R.id.btn_feedback)
    Button btnFeedback;
    @BindView(R.id.spinner_type)
    Spinner spinnerType;
    /**
     * Request code for the album picker; its result is handled in the first branch of
     * onActivityResult.
     */
    private static final int mRequestCode = 16;
    private PictureSelectView<Image> mSelectView;
    /**
     * Request code for the browse-and-delete screen; its result is read only when resultCode is
     * 2100.
     */
    private static final int mRequestCode2 = 17;
    private ArrayList<Image> images;//图片
    private String path;//路径
    private String url;//图片地址
    private int Id;//图片id
    /**
     * Stays null when App.mUserInfo is null, and is then sent to the feedback call as null.
     */
    private String mMobileno = null;
    private String mFeedback;//反馈内容
    private String mFeedbackType;//反馈类型
    /**
     * Each successful upload appends its id plus a comma, e.g. "12," then "12,15,". It starts
     * empty so the first append needs no special case.
     */
    private String mImageId = "";
    /**
     * Stays null until a submit finds at least one id; it then holds mImageId without the trailing
     * comma.
     */
    private String mImageIds = null;
    private List<FeebBackTypeBean> feebBackTypeBeen = new ArrayList<>();
    private ArrayList<Integer> mDeleteArrayList;
    /**
     * Null until the type list has loaded and been bound to the spinner.
     */
    private FeedBackTypeAdapter mFeedBackTypeAdapter = null;
    @Override
    protected int setActivityContentView() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void init() {
        setDefaultTitle("意见反馈");
        if (App.mUserInfo != null) {
            mMobileno = App.mUserInfo.getMobileno();
        }
        initPhoto();
        // Types load asynchronously, so the spinner is empty until the reply arrives, and onClick
        // refuses a submit while no type is selected.
        mHandler.sendEmptyMessage(1);
    }

    private void initPhoto() {
        mSelectView = (PictureSelectView) findViewById(R.id.picture_view);
        mSelectView.setOnPictureSelectClick(new PictureSelectView.OnPictureSelectClick() {
            @Override
            public void clickAddPicture() {
                // Passes mSelectView.remainSize() and mRequestCode, so the chosen images come back
                // to onActivityResult and are uploaded there.
                AlbumActivity.startAlbumActivity(FeedBackActivity.this, 1, true, mSelectView
                        .remainSize(), mRequestCode);
            }

            @Override
            public void clickNormalItem(int position) {
                /**跳到删除界面*/
                BrowseDeleteActivity.startBrowsePhotoActivity(FeedBackActivity.this, mSelectView
                        .getArrayList(), position, true, mRequestCode2);
            }
        });
    }

    /**
     * Message codes: 1 loads the types, 2 uploads the file whose path is in msg.obj, 3 deletes
     * the upload whose id is in msg.obj, and 4 submits the feedback.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //反馈类型
                    HttpApiImpl.getInstance().feedbackType(new HttpApi.HttpJsonHandler() {
                        @Override
                        public void onFailure() {

                        }

                        @Override
                        public void onSuccess(JSONObject object) {
                            try {
                                // Status 0 marks success; only then is the "records" array parsed
                                // into beans.
                                if (object.getInt("status") == 0) {
                                    feebBackTypeBeen = JsonUtil.getObjects(object.getJSONArray("records").toString(), FeebBackTypeBean.class);
                                    // The adapter is built and bound only when the parse yields a
                                    // list.
                                    if (feebBackTypeBeen != null) {
                                        mFeedBackTypeAdapter = new FeedBackTypeAdapter(mActivity, feebBackTypeBeen);
                                        spinnerType.setAdapter(mFeedBackTypeAdapter);
                                    }
                                }
                                if (mFeedBackTypeAdapter != null) {
                                    mFeedBackTypeAdapter.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;
                case 2:
                    //上传图片
                    String path = (String) msg.obj;
                    File file = new File(path);
                    // Each upload shows the dialog, and every reply, success or failure, dismisses
                    // it.
                    showreotateDialog();
                    HttpApiImpl.getInstance().imageUpload(file, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int i, Header[] headers, byte[] bytes) {

                            try {
                                // The reply body is decoded as UTF-8 JSON carrying "Url" and "Id".
                                // Any exception, such as a missing key, skips the append, so that
                                // picture gets no id.
                                String jsonString = new String(bytes, "UTF-8");
                                JSONObject jsonObj = (JSONObject) new JSONTokener(jsonString).nextValue();
                                url = jsonObj.getString("Url");
                                Id = jsonObj.getInt("Id");
                                mImageId = mImageId + String.valueOf(Id) + ",";
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dismissreotateDialog();
                        }

                        @Override
                        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                            // No id is recorded on failure, so the feedback is sent without this
                            // picture.
                            MToast.showToast("亲，网络不给力哦~");
                            dismissreotateDialog();
                        }
                    });
                    break;
                case 3:
                    // Deletes the upload whose id is in msg.obj.
                    HttpApiImpl.getInstance().delete((Integer) msg.obj, new HttpApi.HttpJsonHandler() {
                        @Override
                        public void onFailure() {

                        }

                        @Override
                        public void onSuccess(JSONObject object) {
                            try {
                                // Only reads the status; the outcome of the delete is not acted
                                // on.
                                object.getInt("status");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;
                case 4:
                    //意见反馈
                    if (!TextUtils.isEmpty(mImageId)) {
                        mImageIds = mImageId.substring(0, mImageId.length() - 1);
                    }
                    HttpApiImpl.getInstance().feedback(mMobileno, mFeedback, mFeedbackType, mImageIds, new HttpApi.HttpJsonHandler() {
                        @Override
                        public void onFailure() {
                            MToast.showToast("亲，网络不给力哦~");
                            // Closes the dialog that onClick opened before posting message 4.
                            dismissreotateDialog();
                        }

                        @Override
                        public void onSuccess(JSONObject object) {
                            try {
                                if (object.getInt("status") == 0) {
                                    MToast.showToast("反馈提交成功,我们将尽快处理,谢谢~");
                                    // On status 0 the screen closes.
                                    finish();
                                } else {
                                    MToast.showToast("反馈提交失败~");
                                }
                            } catch (JSONException e) {
                                // A malformed reply leaves the screen open, and the dialog is
                                // still dismissed below.
                                e.printStackTrace();
                            }
                            dismissreotateDialog();
                        }
                    });
                    break;
            }
        }
    };

    @OnClick(R.id.btn_feedback)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_feedback:
                // Trimmed, so text that is only whitespace counts as empty.
                mFeedback = etFeedback.getText().toString().trim();
                FeebBackTypeBean feebBackTypeBean = (FeebBackTypeBean) spinnerType.getSelectedItem();
                // No item is selected while the type list is missing, which leaves mFeedbackType
                // null.
                mFeedbackType = feebBackTypeBean == null ? null : feebBackTypeBean.getType();
                // The text is checked before the type, so at most one toast shows per tap.
                if (TextUtils.isEmpty(mFeedback)) {
                    MToast.showToast("意见反馈不能为空~");
                    return;
                } else if (TextUtils.isEmpty(mFeedbackType)) {
                    MToast.showToast("反馈类型不能为空~");
                    return;
                }
                // Shown here and closed once the reply or the failure comes.
                showreotateDialog();
                // The submit runs from the handler on the main thread after this click returns.
                mHandler.sendEmptyMessage(4);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**上传图片*/
        if (requestCode == mRequestCode && resultCode == RESULT_OK) {
            // The album returns the chosen images under "select_result".
            images = data.getParcelableArrayListExtra("select_result");
            for (int i = 0; i < images.size(); i++) {
                url = images.get(i).getPath();
                // Each picture is shrunk and saved under "yjlz" plus its index. An empty path
                // skips the upload, but the picture is still shown by addPicture below.
                path = BitmapUtils.saveMyBitmap("yjlz" + i, BitmapUtils.getSmallBitmap(url));
                if (TextUtils.isEmpty(path)) {
                    dismissreotateDialog();
                } else {
                    mHandler.sendMessage(IUtils.getMessage(2, path));
                }
            }
            // Every selected picture is added to the view whatever its upload outcome.
            mSelectView.addPicture(images);
        } else if (requestCode == mRequestCode2 && resultCode == 2100) {
            mDeleteArrayList = data.getIntegerArrayListExtra("picture_delete");
            for (Integer position : mDeleteArrayList) {
                mSelectView.delete(position);
                // mImageId lists the uploads in picture order; the removed picture's upload is deleted too.
                String[] ids = mImageId.split(",");
                // Skips removal when there are no ids or fewer ids than the position, e.g. a
                // picture whose upload failed.
                if (!mImageId.isEmpty() && position < ids.length) {
                    // Prefixing a comma lets the first id match, and matching ",id," stops "5"
                    // from hitting "15". Example: "12,15,18," at position 1 gives ids[1]="15",
                    // ",12,15,18," becomes ",12,18,", and substring(1) gives "12,18,".
                    mImageId = ("," + mImageId).replace("," + ids[position] + ",", ",").substring(1);
                    // The removed id is parsed back to an int and sent as message 3.
                    mHandler.sendMessage(IUtils.getMessage(3, Integer.parseInt(ids[position])));
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued messages so no upload, delete or submit starts after the screen is gone.
        // Requests already sent still deliver their callbacks.
        mHandler.removeCallbacksAndMessages(null);
    }
}
