/*
 * Lets the user continue an order's price enquiry with a written reason and optional pictures.
 * Pictures picked in the album return to onActivityResult, which shrinks and saves each one and
 * queues a handler message 1 per file; the handler uploads it and appends the returned id to
 * mImageId. The confirm button checks the reason and sends message 2, which submits the reason and
 * the collected ids with the order id and number. mUploading and mSubmitWaiting make a submit wait
 * until every started upload has answered. Deleting pictures in the browse screen also removes
 * their ids from mImageId.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.fcp.albumlibrary.activity.AlbumActivity;
import com.fcp.albumlibrary.bean.Image;
import com.fcp.browse.BrowseDeleteActivity;
import com.fcp.browse.view.PictureSelectView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.base.BaseActivity;
import com.obviro.ejiaxiu.http.HttpApi;
import com.obviro.ejiaxiu.http.HttpApiImpl;
import com.obviro.ejiaxiu.utils.BitmapUtils;
import com.obviro.ejiaxiu.utils.IUtils;
import com.obviro.ejiaxiu.utils.MToast;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
* @ClassName: ContinuePriceActivity
* @Description: 继续询价
*/
public class ContinuePriceActivity extends BaseActivity {

    @BindView(R.id.et_my_reason)
    EditText etMyReason;
    @BindView(R.id.btn_sure)
    Button btnSure;

    /**
     * Request code for the album picker; onActivityResult takes the picked images only when it
     * comes back with RESULT_OK.
     */
    private static final int mRequestCode = 16;
    /**
     * Request code for the browse-and-delete screen, whose deletions are recognised by the result
     * code 2100 rather than RESULT_OK.
     */
    private static final int mRequestCode2 = 17;
    private String mReason;
    private int mOrderid;
    private String mOrderno;
    /**
     * Comma-terminated list of ids returned by the upload service, for example "5,8," after two
     * uploads; starting empty means the first append needs no separator.
     */
    private String mImageId = "";
    private String url;
    private String path;
    private ArrayList<Image> images;
    private ArrayList<Integer> mDeleteArrayList;
    private PictureSelectView<Image> mSelectView;
    /**
     * mImageId without its trailing comma, as sent with the enquiry; stays null until a submit
     * finds at least one id.
     */
    private String mImageIds = null;
    private int mUploading;             // 尚未返回的图片上传数
    private boolean mSubmitWaiting;     // 确认时仍有图片在上传


    @Override
    protected int setActivityContentView() {
        return R.layout.activity_continue_price;
    }

    @Override
    protected void init() {
        setDefaultTitle("继续询价");
        // Order id and number come from the launching Intent, and a missing id becomes 0.
        mOrderid = getIntent().getIntExtra("Orderid", 0);
        mOrderno = getIntent().getStringExtra("Orderno");
        initPhoto();
    }

    private void initPhoto() {
        mSelectView = (PictureSelectView<Image>) findViewById(R.id.picture_view);
        mSelectView.setOnPictureSelectClick(new PictureSelectView.OnPictureSelectClick() {
            @Override
            public void clickAddPicture() {
                // Picked images come back to onActivityResult under mRequestCode; the view's
                // remaining slot count is passed along.
                AlbumActivity.startAlbumActivity(ContinuePriceActivity.this, 1, true, mSelectView.remainSize(), mRequestCode);

            }

            @Override
            public void clickNormalItem(int position) {
                // Opens the current picture list at the tapped position; deletions come back under
                // mRequestCode2.
                BrowseDeleteActivity.startBrowsePhotoActivity(ContinuePriceActivity.this, mSelectView.getArrayList(), position, true, mRequestCode2);
            }
        });
    }

    @OnClick(R.id.btn_sure)
    public void onClick(View view) {
        if (view.getId() == R.id.btn_sure) {
            // trim() makes a reason of only spaces count as empty, so it is refused before any
            // request.
            mReason = etMyReason.getText().toString().trim();
            if (TextUtils.isEmpty(mReason)) {
                MToast.showToast("原因不能为空");
                return;
            }

            // Submitting goes through the handler so that case 2 can hold it back while uploads
            // are pending.
            mHandler.sendEmptyMessage(2);

        }
    }

    /**
     * Message 1 uploads one saved picture whose path is msg.obj; message 2 submits the enquiry.
     * Both upload callbacks decrement mUploading, so the counter gets back to zero whether uploads
     * succeed or fail.
     */
    Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String imagePath = (String) msg.obj;
                    showreotateDialog();
                    // Counted before the request starts, so a submit arriving meanwhile sees the
                    // upload as pending.
                    mUploading++;
                    HttpApiImpl.getInstance().imageUpload(new File(imagePath), new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            try {

                                // The body is read as a UTF-8 JSON object with Url and Id; a parse
                                // error is only printed, so that picture adds no id but the
                                // counter is still decremented below.
                                JSONObject json = (JSONObject) new JSONTokener(new String(responseBody, "UTF-8")).nextValue();
                                url = json.getString("Url");
                                int id = json.getInt("Id");
                                // For example "5," followed by id 8 becomes "5,8,".
                                mImageId = mImageId + id + ",";

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            dismissreotateDialog();
                            // Only the last outstanding response re-sends message 2, and only if a
                            // submit was held back.
                            if (--mUploading == 0 && mSubmitWaiting) mHandler.sendEmptyMessage(2);
                        }


                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            MToast.showToast("上传图片失败");
                            dismissreotateDialog();
                            if (--mUploading == 0 && mSubmitWaiting) mHandler.sendEmptyMessage(2);
                        }
                    });


                    break;
                case 2:
                    // While pictures are still uploading, the enquiry waits: the last upload to
                    // answer sends message 2 again.
                    mSubmitWaiting = mUploading > 0;
                    if (mSubmitWaiting) break;

                    //判断mImageId是否为空
                    if (!mImageId.equals("")) {
                        // Drops the trailing comma, so "5,8," becomes "5,8"; when nothing was
                        // uploaded mImageIds is left as it is.
                        mImageIds = mImageId.substring(0, mImageId.length() - 1);
                    }

                    //继续询价
                    HttpApiImpl.getInstance().orderConfirmpricing(mOrderid, mOrderno, "0", mReason, mImageIds,new HttpApi.HttpJsonHandler() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            try {
                                if (jsonObject.getInt("status")==0){

                                    MToast.showToast("确认成功");
                                    setResult(RESULT_OK);
                                    finish();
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each picked image is shrunk, saved and queued as its own message 1, so picking three
        // images starts three uploads.
        if (requestCode == mRequestCode && resultCode == RESULT_OK) {
            images = data.getParcelableArrayListExtra("select_result");
            for (int i = 0; i < images.size(); i++) {
                url = images.get(i).getPath();
                Bitmap bitmap = BitmapUtils.getSmallBitmap(url);
                // The file name depends only on the loop index, so a later pick reuses the same
                // names starting from 0.
                path = BitmapUtils.saveMyBitmap("yjlz" + i, bitmap);
                if (path != null && !path.equals("")) {
                    mHandler.sendMessage(IUtils.getMessage(1, path));

                } else {
                    // No upload is queued for a picture that could not be saved, though it is
                    // still added to the view below.
                    dismissreotateDialog();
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
                    // The leading comma lets the first id match the same ",id," pattern. Example:
                    // "5,8,9," with position 1 splits to [5,8,9], then ",5,8,9," has ",8,"
                    // replaced by "," to give ",5,9,", and substring(1) leaves "5,9,".
                    mImageId = ("," + mImageId).replace("," + ids[position] + ",", ",").substring(1);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued upload and submit messages so none is handled after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

}
