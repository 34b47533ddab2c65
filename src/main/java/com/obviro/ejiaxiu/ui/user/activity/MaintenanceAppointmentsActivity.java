/*
 * Books a repair visit: the user picks a time, takes the default address, adds photos and a voice
 * note, leaves a message, and places an order. All network work goes through mHandler messages.
 * Photos and the voice note are uploaded as soon as they are chosen, and the upload replies fill
 * mImageId and mVcId. mUploading counts image uploads still waiting for a reply, so a submit
 * (message 4) made during an upload is held until the last reply sends message 4 again. Returning
 * from the address screen reloads the default address, and deleting a previewed picture also
 * deletes its uploaded image.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.obviro.ejiaxiu.common.MediaPlayerManager;
import com.obviro.ejiaxiu.http.HttpApi;
import com.obviro.ejiaxiu.http.HttpApiImpl;
import com.obviro.ejiaxiu.http.JsonUtil;
import com.obviro.ejiaxiu.utils.BitmapUtils;
import com.obviro.ejiaxiu.utils.ButtonUtils;
import com.obviro.ejiaxiu.utils.DateTimePickDialogUtil;
import com.obviro.ejiaxiu.utils.DateUtils;
import com.obviro.ejiaxiu.utils.IUtils;
import com.obviro.ejiaxiu.utils.IntentUtil;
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
 * 维修预约Activity
 */
public class MaintenanceAppointmentsActivity extends BaseActivity {
  @BindView(R.id.tv_in_submit_of_type)
  TextView mTvInSubmitOfType;
  /**
   * Stays null until the time row is tapped. The submit check treats null as "no time chosen".
   */
  private DateTimePickDialogUtil dateTimePickDialogUtil;

  @BindView(R.id.tv_in_submit_of_time)
  TextView mTvInSubmitOfTime;
  @BindView(R.id.rl_time)
  RelativeLayout mRlTime;
  @BindView(R.id.rl_address)
  RelativeLayout mRlAddress;
  @BindView(R.id.tv_in_submit_of_address)
  TextView mTvInSubmitOfAddress;
  @BindView(R.id.btn_in_submit_of_ok)
  ImageView mBtnInSubmitOfOk;
  @BindView(R.id.btn_in_submit_of_jixu)
  ImageView mBtnInSubmitOfJixu;
  @BindView(R.id.picture_view)
  PictureSelectView mPictureView;
  @BindView(R.id.maintenanceImage)
  OtherGridView mMaintenanceImage;
  @BindView(R.id.btn_submit_dingdan)
  Button mBtnSubmitDingdan;
  @BindView(R.id.btnRecorder)
  AudioRecorderButton mBtnRecorder;
  @BindView(R.id.imgeXX)
  Button mImgeXX;
  @BindView(R.id.maitenanceMessageBoard)
  EditText mMaitenanceMessageBoard;
  /**
   * Comma-terminated list of uploaded image ids in reply order, for example "12,15,18,". The
   * trailing comma is cut off when the order is placed.
   */
  private String mImageId = "";
  private int mUploading; // 尚未返回的图片上传数
  private boolean mSubmitWaiting; // 提交时仍有图片在上传
  /**
   * Id of the last image whose upload reply was read. It is reset to 0 when a delete succeeds.
   */
  private int Id;
  /**
   * Shared by two steps: first the local path of a picked image, then the "Url" from an upload
   * reply.
   */
  private String url;
  private String path;
  private String type;
  private String address;
  private String message;
  /**
   * Stays null until a voice upload succeeds, and is passed to orderPlace unchanged either way.
   */
  private String mVcId;
  /**
   * Local path of the recorded file, set only when its upload succeeds; playback uses this path.
   */
  private String mVcUrl = "";
  /**
   * Records from the default-address request. The order uses the id of element 0.
   */
  private List<DefaultBean> mDefaultList = new ArrayList<>();
  private static final int mRequestCode = 16; // 相册选择请求码
  private static final int mRequestCode2 = 17; // 图片浏览删除请求码
  private ArrayList<Image> images;
  private PictureSelectView<Image> mSelectView;

  private Dialog mRuleDialog;
  private ArrayList<Integer> mDeleteArrayList;

  @Override
  protected int setActivityContentView() {
    return R.layout.activity_appointments_maintenance;
  }

  @Override
  protected void init() {
    setDefaultTitle("维修预约");
    type = getIntent().getStringExtra("type");
    if (type != null) {
      mTvInSubmitOfType.setText(type);
    }
    // Message 3 loads the default address as soon as the screen opens.
    mHandler.sendEmptyMessage(3);
    // A finished recording reaches the callback below, which queues its upload as message 2.
    mBtnRecorder.setFinishRecorderCallBack(audioFinishRecorderCallBack);
    initPhoto();

  }

  @OnClick({R.id.rl_time, R.id.rl_address, R.id.btn_in_submit_of_ok, R.id.btn_in_submit_of_jixu,
      R.id.btn_get_price, R.id.btn_submit_dingdan})
  public void onClick(View view) {
    // Dispatches on the clicked view's id. The ok and get-price buttons fall through to a break
    // and do nothing.
    switch (view.getId()) {
      case R.id.rl_time:

        /** 初始化时间选择器 */
        dateTimePickDialogUtil =
            new DateTimePickDialogUtil(mActivity, DateUtils.getNowDateStr("yyyy-MM-dd HH:mm:ss"));
        // 设置时间选择界面
        dateTimePickDialogUtil.dateTimePicKDialog(mTvInSubmitOfTime);

        break;

      case R.id.rl_address:

        // 跳转添加或者使用默认地址页面
        Intent intent = new Intent(this, AdressManagementActivity.class);
        // Any return from the address screen arrives with request code 1003, even a cancel, and
        // reloads the default address.
        startActivityForResult(intent, 1003);
        break;
      case R.id.btn_in_submit_of_ok:
        break;

      case R.id.btn_in_submit_of_jixu:

        // mImgeXX becomes visible only after a voice upload succeeds, so only an uploaded
        // recording can be played.
        if (mImgeXX.getVisibility() == View.VISIBLE) {

          // 播放已上传的语音留言
          MediaPlayerManager.playSound(mVcUrl, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
              mp.isPlaying();
            }
          });
        }
        break;
      case R.id.btn_get_price:
        break;
      case R.id.btn_submit_dingdan:
        message = mMaitenanceMessageBoard.getText().toString().trim();
        // Submission needs a time chosen in the picker; cancelling it empties the time.
        if (dateTimePickDialogUtil == null || mTvInSubmitOfTime.getText().toString().equals("")) {
          MToast.showToast("请选择上门时间~");
          return;
        }
        // address is null before the default-address reply arrives and after a reply with no
        // records.
        if (TextUtils.isEmpty(address)) {
          MToast.showToast("请选择维修地址~");
          return;
        }
        if (TextUtils.isEmpty(message)) {
          MToast.showToast("请留言~");
          return;
        }
        // A tap judged a fast double click is ignored. Otherwise a progress dialog opens, and it
        // stays up until the order reply or a failure dismisses it.
        if (!ButtonUtils.isFastDoubleClick()) {
          showreotateDialog();
          mHandler.sendEmptyMessage(4);
        }

        break;
    }
  }

  /**
   * 初始化PhotoSelect
   */
  private void initPhoto() {
    // The same view as mPictureView, looked up again by id so it can carry the Image type
    // parameter.
    mSelectView = (PictureSelectView) findViewById(R.id.picture_view);
    mSelectView.setOnPictureSelectClick(new PictureSelectView.OnPictureSelectClick() {
      @Override
      public void clickAddPicture() {
        // Opens the album with mSelectView.remainSize() and request code 16, and the picks come
        // back to onActivityResult.
        AlbumActivity.startAlbumActivity(MaintenanceAppointmentsActivity.this, 1, true,
            mSelectView.remainSize(), mRequestCode);
      }

      @Override
      public void clickNormalItem(int position) {
        // The browse screen answers with result code 2100 and the positions of the deleted
        // pictures.
        BrowseDeleteActivity.startBrowsePhotoActivity(MaintenanceAppointmentsActivity.this,
            mSelectView.getArrayList(), position, true, mRequestCode2);
      }
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == mRequestCode && resultCode == RESULT_OK) {
      // Each picked image is shrunk, saved under "yjlz" plus its index, and queued for upload as
      // its own message 1.
      images = data.getParcelableArrayListExtra("select_result");
      for (int i = 0; i < images.size(); i++) {

        url = images.get(i).getPath();
        path = BitmapUtils.saveMyBitmap("yjlz" + i, BitmapUtils.getSmallBitmap(url));
        // If saving fails, that picture gets no upload, but it is still added to the view below.
        if (path == null || path.equals("")) {
          dismissreotateDialog();

        } else {
          mHandler.sendMessage(IUtils.getMessage(1, path));

        }
      }
      mSelectView.addPicture(images);
    } else if (requestCode == mRequestCode2 && resultCode == 2100) {
      mDeleteArrayList =
          data.getIntegerArrayListExtra("picture_delete");
      // Positions are applied one after another, each against the list as the previous delete left
      // it.
      for (Integer position : mDeleteArrayList) {
        mSelectView.delete(position);
        // mImageId lists the uploads in picture order; the removed picture's upload is deleted too.
        String[] ids = mImageId.split(",");
        // Example: mImageId "12,15,18," and position 1 give ids 12, 15, 18. ",12,15,18," becomes
        // ",12,18,", and substring(1) leaves "12,18,". Then message 5 deletes 15. A position with
        // no uploaded id gets no server delete.
        if (!mImageId.isEmpty() && position < ids.length) {
          mImageId = ("," + mImageId).replace("," + ids[position] + ",", ",").substring(1);
          mHandler.sendMessage(IUtils.getMessage(5, Integer.parseInt(ids[position])));
        }
      }
    } else if (requestCode == 1003) {
      // Reloads the default address whatever the result code.
      mHandler.sendEmptyMessage(3);
    }
  }

  /**
   * Message codes: 1 uploads an image file, 2 uploads a voice file, 3 loads the default address, 4
   * places the order, 5 deletes the image whose id is in msg.obj. The Handler runs on the thread
   * that created the activity.
   */
  Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case 1:
          // msg.obj is the path of the saved, shrunk copy.
          final String value = (String) msg.obj;
          showreotateDialog();
          // Counted before the request starts. Exactly one of the two callbacks below decrements
          // the count.
          mUploading++;
          HttpApiImpl.getInstance().imageUpload(new File(value), new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
              try {
                JSONObject jsonObject =
                    (JSONObject) new JSONTokener(new String(responseBody, "UTF-8")).nextValue();
                url = jsonObject.getString("Url");
                Id = jsonObject.getInt("Id");
                // Appending with a trailing comma keeps the "id," format that the delete code
                // splits and matches.
                mImageId = mImageId + Id + ",";
              } catch (Exception e) {
                e.printStackTrace();
              }
              dismissreotateDialog();
              // Example: two uploads pending when submit is tapped, so message 4 sets
              // mSubmitWaiting. The first reply brings mUploading to 1 and the second to 0, which
              // sends message 4 again.
              if (--mUploading == 0 && mSubmitWaiting) mHandler.sendEmptyMessage(4);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                Throwable error) {
              dismissreotateDialog();
              // A failed upload still releases a held submit. The order then goes out without that
              // image.
              if (--mUploading == 0 && mSubmitWaiting) mHandler.sendEmptyMessage(4);
            }
          });
          break;
        case 2:
          final String voiceUrl = (String) msg.obj;

          // Voice uploads are not counted in mUploading, so a submit does not wait for them.
          HttpApiImpl.getInstance().voiceUpload(new File(voiceUrl), new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
              try {
                JSONObject jsonObject =
                    (JSONObject) new JSONTokener(new String(responseBody, "UTF-8")).nextValue();

                // On success the recorder is hidden and the playback buttons are shown in its
                // place.
                mVcId = jsonObject.getString("Id");
                mVcUrl = voiceUrl;

                mBtnRecorder.setVisibility(View.GONE);
                mImgeXX.setVisibility(View.VISIBLE);
                mBtnInSubmitOfJixu.setVisibility(View.VISIBLE);
              } catch (Exception e) {
                e.printStackTrace();
              }
              dismissreotateDialog();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                Throwable error) {
              dismissreotateDialog();
            }
          });
          break;
        case 3:
          HttpApiImpl.getInstance().defaultRequest(new HttpApi.HttpJsonHandler() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
              try {
                // Only a status of 0 replaces the list and the address. Any other status keeps the
                // earlier ones.
                if (jsonObject.getInt("status") == 0) {
                  mDefaultList = JsonUtil.getObjects(jsonObject.getJSONArray("records").toString(),
                      DefaultBean.class);

                  // Only the first record is used. An empty "records" array (every address deleted)
                  // clears the address, so submitting asks for one again.
                  address = mDefaultList.isEmpty() ? null : String.format("%s%s", mDefaultList.get(0).getRegion(),
                      mDefaultList.get(0).getContactaddr());
                  if (address != null) {
                    mTvInSubmitOfAddress.setText(address);
                  } else {
                    mTvInSubmitOfAddress.setText("暂无维修地址，赶紧去添加吧");
                  }
                }
              } catch (Exception e) {
                e.printStackTrace();
              }

            }

            // A failed request leaves the address and list as they were.
            @Override
            public void onFailure() {

            }
          });
          break;
        case 4:
          // While photos are still uploading, the order waits: the last upload to answer sends
          // message 4 again.
          mSubmitWaiting = mUploading > 0;
          // A held submit stops here with the progress dialog still showing. The last upload reply
          // restarts it.
          if (mSubmitWaiting) break;
          // 业务类型拆分后以逗号拼接
          String[] types = IUtils.interceptnumericalValue(type, "  ");
          String joinedType = "";
          for (int i = 0; i < types.length; i++) {
            if (types.length == 1) {
              joinedType = types[i];
            } else if (types.length - 1 == i) {
              joinedType += types[i];
            } else {
              joinedType = joinedType + types[i] + ",";
            }
          }
          // "12,18," becomes "12,18". With no uploaded images it is null.
          String imageID = (!mImageId.equals("")) ? mImageId.substring(0, mImageId.length() - 1) : null;


          // Element 0 exists here because the submit check requires a non-null address, which is
          // set only from a non-empty list. The time text is read back in the same pattern the
          // picker was started with.
          HttpApiImpl.getInstance()
              .orderPlace("" + mDefaultList.get(0).getId(),
                  IUtils.dateToTimeStamp(mTvInSubmitOfTime.getText().toString(), "yyyy-MM-dd HH:mm:ss"),
                  mMaitenanceMessageBoard.getText().toString(), imageID, joinedType, null,
                  null, 0.0F, mVcId, new HttpApi.HttpJsonHandler() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                      try {
                        // On status 0 this opens the order screen with the reply's id, number and
                        // price plus the type and address list, then closes this screen. Other
                        // statuses only close the dialog, so the user can submit again.
                        if (jsonObject.getInt("Status") == 0) {
                          IntentUtil.ToMyOrderActivity(mActivity, jsonObject.getInt("Orderid"),
                              jsonObject.getString("Orderno"), jsonObject.getString("Price"), type, (Serializable) mDefaultList);

                          MToast.showToast("亲，订单提交成功,正在快马跟进~");
                          Log.e("success>>>", jsonObject.getString("Status"));
                          mActivity.finish();
                        } else {
                          Log.e("errmesg", jsonObject.getString("errmsg"));
                          dismissreotateDialog();
                        }
                      } catch (JSONException e) {
                        e.printStackTrace();
                      }
                    }

                    @Override
                    public void onFailure() {
                      // On a network failure the dialog is closed and the entered data stays, so
                      // the user can submit again.
                      MToast.showToast("亲，网络不给力哦~");
                      dismissreotateDialog();
                    }
                  });
          break;
        case 5:
          // msg.obj holds the image id as an Integer, taken from mImageId.
          HttpApiImpl.getInstance().delete((Integer) msg.obj, new HttpApi.HttpJsonHandler() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
              try {
                if (jsonObject.getInt("status") == 0) {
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
        default:
          break;
      }
    }

  };

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Drops queued messages, so no pending upload or order starts after the screen is gone.
    // Requests already sent still call their handlers.
    mHandler.removeCallbacksAndMessages(null);
  }

  /**
   * 录音结束后通过Handler上传语音文件
   */
  AudioRecorderButton.AudioFinishRecorderCallBack audioFinishRecorderCallBack =
      new AudioRecorderButton.AudioFinishRecorderCallBack() {
        @Override
        public void onFinish(float seconds, String filePath) {
          // The dialog opened here is closed by either voice-upload callback.
          showreotateDialog();
          mHandler.sendMessage(IUtils.getMessage(2, filePath));
        }
      };
}
