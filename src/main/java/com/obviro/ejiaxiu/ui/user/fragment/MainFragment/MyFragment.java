/*
 * Runs an account screen. It shows the login state with the user's name, number, points and
 * avatar, checks the server for a newer app version, lets the user change the avatar, and routes
 * taps on menu rows to other screens. Network work goes through mHandler: init posts message 3 for
 * the version check, and onStart posts message 2 to load the profile when App.mUserInfo is set.
 * Changing the avatar is a chain: the photo dialog starts SelectPic, onActivityResult crops,
 * shrinks and saves the picture, and message 1 uploads it and shows the result. The version reply
 * fills fields that the update row reads later.
 */
package com.obviro.ejiaxiu.ui.user.fragment.MainFragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.appkefu.lib.interfaces.KFAPIs;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.wevey.selector.dialog.DialogOnItemClickListener;
import com.wevey.selector.dialog.NormalSelectionDialog;
import com.obviro.ejiaxiu.App;
import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.base.BaseFragment;
import com.obviro.ejiaxiu.http.HttpApi;
import com.obviro.ejiaxiu.http.HttpApiImpl;
import com.obviro.ejiaxiu.ui.user.activity.AboutActivity;
import com.obviro.ejiaxiu.ui.user.activity.FeedBackActivity;
import com.obviro.ejiaxiu.ui.user.activity.MyCouponsActivity;
import com.obviro.ejiaxiu.ui.user.activity.MyInformationActivity;
import com.obviro.ejiaxiu.ui.user.activity.MyMaintenanceActivity;
import com.obviro.ejiaxiu.ui.user.activity.login.UserLoginActivity;
import com.obviro.ejiaxiu.updateapp.UpdateAppUtil;
import com.obviro.ejiaxiu.utils.BitmapUtils;
import com.obviro.ejiaxiu.utils.ButtonUtils;
import com.obviro.ejiaxiu.utils.GlideImgManager;
import com.obviro.ejiaxiu.utils.IUtils;
import com.obviro.ejiaxiu.utils.MToast;
import com.obviro.ejiaxiu.utils.SelectPic;
import com.obviro.ejiaxiu.utils.VersionManagementUtil;

import cz.msebera.android.httpclient.Header;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MyFragment extends BaseFragment {

    @BindView(R.id.my_toolbar)
    Toolbar myToolbar;
    @BindView(R.id.tv_in_my_of_tx)
    CircleImageView tvInMyOfTx;
    @BindView(R.id.tv_my_name)
    TextView tvMyName;
    @BindView(R.id.tv_my_number)
    TextView tvMyNumber;
    @BindView(R.id.btn_my_login)
    Button btnMyLogin;
    @BindView(R.id.tv_new_update)
    TextView tvNewUpdate;
    @BindView(R.id.coll_layout)
    CollapsingToolbarLayout collLayout;
    @BindView(R.id.tv_my_point)
    TextView tvMyPoint;
    @BindView(R.id.iv_dot)
    ImageView ivDot;
    /**
     * Built once in init and shown on each avatar tap by a logged-in user.
     */
    private NormalSelectionDialog photoDialog; //头像选择器
    private String picPath; //头像路径
    /**
     * Created on the first dialog item tap and reused, because onActivityResult needs the same
     * instance to turn results into file paths.
     */
    private SelectPic selectPic;
    private String userName;//用户姓名
    /**
     * These four fields are filled by the version reply. Until it arrives the defaults stand: an
     * empty URL and notice, ten null messages and version "0.0.0".
     */
    private String updateMsg = "";
    private String[] updateMsgs = new String[10];
    private String apkUrl = "";
    private String appVersion = "0.0.0";
    private int mBonuspoint;
    /**
     * A relative path from the profile reply, joined to App.mHttpImageIP both for the avatar and
     * for the chat session.
     */
    private String mHeadImage;
    /**
     * Request code for the crop step. It is kept apart from 1 and 2, which onActivityResult treats
     * as returns from the picker.
     */
    public static final int SYS_CROP_REQUEST = 3;

    public static MyFragment newInstance(String param) {
        MyFragment fragment = new MyFragment();
        Bundle args = new Bundle();
        args.putString("args", param);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Queues the version check once per init, while onStart repeats the profile load each time the
     * fragment starts.
     */
    @Override
    protected void init() {
        initPhotoDialog();
        myToolbar.setTitle("e家修");
        mHandler.sendEmptyMessage(3);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rechecked on every start, so coming back from the login screen updates the header.
        isLogin();
    }

    /**
     * A null App.mUserInfo means logged out, and then only the login button shows. Otherwise the
     * number is shown at once from the cached user info, while the name, points and avatar wait
     * for the profile reply that message 2 requests.
     */
    private void isLogin() {
        if (App.mUserInfo == null) {
            btnMyLogin.setVisibility(View.VISIBLE);
            tvMyName.setVisibility(View.GONE);
            tvMyNumber.setVisibility(View.GONE);

        } else {
            mHandler.sendEmptyMessage(2);
            btnMyLogin.setVisibility(View.GONE);
            tvMyName.setVisibility(View.VISIBLE);
            tvMyNumber.setVisibility(View.VISIBLE);
            tvMyNumber.setText(App.mUserInfo.getMobileno());
        }
    }

    /**
     * Dispatches on msg.what: 1 uploads the avatar file whose path is in msg.obj, 2 loads the
     * profile and 3 loads the version info, and any other code is ignored. The no-argument Handler
     * constructor binds it to the looper of the thread that constructs the fragment.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // msg.obj must be a String path; onActivityResult sends the saved file's path
                    // here.
                    final String imagePath = (String) msg.obj;
                    showreotateDialog();
                    HttpApiImpl.getInstance().uploadImage(new File(imagePath), new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(final int statusCode, Header[] headers, final byte[] responseBody) {
                            try {
                                // Decodes the body as UTF-8 JSON. Status 0 means success, and url
                                // is then relative to App.mHttpImageIP. A body that is not an
                                // object throws ClassCastException, which the broad catch also
                                // takes.
                                JSONObject jsonObject = (JSONObject) new JSONTokener(new String(responseBody, "UTF-8")).nextValue();
                                if (jsonObject.getInt("status") == 0) {
                                    String url = jsonObject.getString("url");
                                    GlideImgManager.loadCirclePic(mActivity, App.mHttpImageIP + url, tvInMyOfTx);
                                } else {
                                    MToast.showToast("上传头像失败");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Runs after the try block, so the progress dialog closes whether the
                            // reply parsed, reported a failure status or threw.
                            dismissreotateDialog();
                        }

                        @Override
                        public void onFailure(final int statusCode, Header[] headers, byte[] responseBody, Throwable
                                error) {
                            MToast.showToast("亲，网络不给力哦~");
                            dismissreotateDialog();
                        }
                    });

                    break;
                case 2:
                    // getString and getInt throw JSONException on a missing key, which skips every
                    // later key: a missing Image leaves the name and points unchanged.
                    HttpApiImpl.getInstance().info(new HttpApi.HttpJsonHandler() {
                        @Override
                        public void onFailure() {
                            MToast.showToast("亲，网络不给力哦~");
                        }

                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            try {
                                mHeadImage = jsonObject.getString("Image");
                                GlideImgManager.loadRoundImage(mActivity, App.mHttpImageIP + mHeadImage, tvInMyOfTx);
                                userName = jsonObject.getString("Username");
                                mBonuspoint = jsonObject.getInt("Points");
                                // Concatenation turns the int into text, because passing an int to
                                // setText would be read as a string resource id.
                                tvMyPoint.setText("" + mBonuspoint);
                                // TextUtils.isEmpty covers both null and "", and either one shows
                                // the app name instead.
                                if (TextUtils.isEmpty(userName)) {
                                    tvMyName.setText("e家修");
                                } else {
                                    tvMyName.setText(userName);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
                    break;
                case 3:
                    // A failed request is ignored, so the fields keep their defaults and the
                    // update row stays silent.
                    HttpApiImpl.getInstance().getVersion("1", new HttpApi.HttpJsonHandler() {
                        @Override
                        public void onFailure() {
                        }

                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            try {
                                appVersion = jsonObject.getString("Version");
                                apkUrl = jsonObject.getString("Download");
                                updateMsg = jsonObject.getString("Notice");
                                // split takes a regex, hence the escaped dot. For example, Notice
                                // "Faster start.Fewer crashes" gives two entries for the update
                                // dialog.
                                updateMsgs = updateMsg.split("\\.");
                                // A result of 1 is treated as an update being available, so the
                                // dot shows and the update text hides. A result of -1 marks the
                                // app as latest, and 0 changes neither view.
                                if (VersionManagementUtil.VersionComparison(appVersion, IUtils.getVersion(mActivity)) == 1) {
                                    ivDot.setVisibility(View.VISIBLE);
                                    tvNewUpdate.setVisibility(View.GONE);
                                } else if (VersionManagementUtil.VersionComparison(appVersion, IUtils.getVersion(mActivity)) == -1) {
                                    tvNewUpdate.setText("已是最新版本");
                                    ivDot.setVisibility(View.GONE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The avatar URL is built from mHeadImage, so it only points at the user's picture once the
     * profile reply has set that field.
     */
    private void startChatRobot() {
        KFAPIs.startChat(mActivity, "YOUR_KEFU_WORKGROUP", "e家修客服小秘书", null, false, 0, "http://www.service.example:9090/static/confimg/client_logo.png", App.mHttpImageIP + mHeadImage,
                true, false, null);
    }

    /**
     * One handler serves ten views. Every row except the login button and the avatar is guarded by
     * ButtonUtils.isFastDoubleClick, so a quick second tap does nothing. Rows that need an account
     * send a logged-out user to the login screen instead.
     */
    @OnClick({R.id.tv_in_my_of_tx, R.id.rl_my_coupon, R.id.rl_my_infor, R.id.rl_my_service, R.id.rl_my_fit, R.id.rl_my_about, R.id.rl_my_update, R.id.btn_my_login, R.id.rl_my_Intelligent, R.id.rl_my_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_my_login:
                startActivity(UserLoginActivity.class);
                break;
            // The source dialog opens only for a logged-in user, and its choice starts the pick,
            // crop and upload chain.
            case R.id.tv_in_my_of_tx: //上传头像
                if (App.mUserInfo == null) {
                    startActivity(UserLoginActivity.class);
                } else {
                    photoDialog.show();
                }
                break;
            case R.id.rl_my_service: //客服
                if (!ButtonUtils.isFastDoubleClick()) {
                    IUtils.dialTelephone(mActivity, "4001234567");
                }
                break;
            case R.id.rl_my_fit: //我的报修
                if (!ButtonUtils.isFastDoubleClick()) {
                    if (App.mUserInfo == null) {
                        startActivity(UserLoginActivity.class);
                    } else {
                        startActivity(MyMaintenanceActivity.class);
                    }
                }
                break;
            case R.id.rl_my_coupon://优惠券
                if (!ButtonUtils.isFastDoubleClick()) {
                    if (App.mUserInfo == null) {
                        startActivity(UserLoginActivity.class);
                    } else {
                        startActivity(MyCouponsActivity.class);
                    }
                }
                break;
            case R.id.rl_my_update: //软件更新
                if (!ButtonUtils.isFastDoubleClick()) {
                    // Same comparison as in the version reply. Until that reply arrives,
                    // appVersion is "0.0.0" and updateMsgs holds ten null entries, so the app is
                    // not called the latest version then.
                    if (VersionManagementUtil.VersionComparison(appVersion, IUtils.getVersion(mActivity)) == 1) {
                        // Hands over the download URL, version and notice pieces from the last
                        // version reply.
                        UpdateAppUtil updateAppUtil = new UpdateAppUtil(mActivity, apkUrl, appVersion, updateMsgs);
                        updateAppUtil.checkUpdateInfo();
                    } else if (!"0.0.0".equals(appVersion) && VersionManagementUtil.VersionComparison(appVersion, IUtils.getVersion(mActivity)) == -1) {
                        MToast.showToast("已是最新版本啦~");
                    }
                }
                break;
            case R.id.rl_my_about: //关于我们
                if (!ButtonUtils.isFastDoubleClick()) {
                    startActivity(AboutActivity.class);
                }
                break;
            case R.id.rl_my_Intelligent: //智能客服
                if (!ButtonUtils.isFastDoubleClick()) {
                    startChatRobot();
                }
                break;
            case R.id.rl_my_view: //投诉建议
                if (!ButtonUtils.isFastDoubleClick()) {
                    if (App.mUserInfo == null) {
                        startActivity(UserLoginActivity.class);
                    } else {
                        startActivity(FeedBackActivity.class);
                    }
                }
                break;
            case R.id.rl_my_infor: //用户信息
                if (!ButtonUtils.isFastDoubleClick()) {
                    if (App.mUserInfo == null) {
                        startActivity(UserLoginActivity.class);
                    } else {
                        // Passes the name from the profile reply; it is still null if that reply
                        // has not arrived.
                        startActivity(new Intent(mActivity, MyInformationActivity.class).putExtra("name", userName));
                    }
                }
                break;
        }
    }

    /**
     * Builds the two-item source dialog. Item position 0 takes a photo and 1 picks from the
     * gallery, matching the order the list is filled below.
     */
    private void initPhotoDialog() {
        ArrayList<String> list = new ArrayList<>();
        list.add("拍照");
        list.add("从相册选取");
        photoDialog = new NormalSelectionDialog.Builder(mActivity)
                .setlTitleVisible(true)
                .setTitleHeight(55)
                .setTitleText("请选择上传方式")
                .setTitleTextSize(14)
                .setTitleTextColor(R.color.colorPrimary)
                .setItemHeight(45)
                .setItemWidth(1f)
                .setItemTextColor(R.color.colorPrimaryDark)
                .setItemTextSize(14)
                .setCancleButtonText("取消")
                .setOnItemListener(new DialogOnItemClickListener() {
                    @Override
                    public void onItemClick(Button button, int position) {
                        if (selectPic == null) {
                            selectPic = new SelectPic(mActivity);
                        }
                        switch (position) {
                            case 0: //拍照
                                selectPic.takePhoto();
                                break;
                            case 1: //从相册选取
                                selectPic.pickPhoto();
                                break;
                            default:
                                break;
                        }
                        // The dialog closes after any item, including positions other than 0 and
                        // 1.
                        photoDialog.dismiss();
                    }
                })
                .setCanceledOnTouchOutside(true)
                .build();
        photoDialog.setDataList(list);

    }

    /**
     * Handles two stages. Codes 1 and 2 return a picked picture, whose path goes to the crop step
     * with SYS_CROP_REQUEST. Code 3 returns the cropped picture, which is shrunk, saved as
     * "appimg" and sent as message 1 for upload. A null or empty path at either stage ends the
     * chain without a message.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 || requestCode == 2) {
            picPath = selectPic.doPhoto(requestCode, data);//从选择图片界面回来
            if (picPath != null && !picPath.equals("")) {
                BitmapUtils.cropImageUri(mActivity, picPath, SYS_CROP_REQUEST);// 调用图片裁剪
            }
        } else if (requestCode == SYS_CROP_REQUEST) {
            picPath = selectPic.doPhoto(requestCode, data); //获取裁剪图片的路径
            if (picPath != null && !picPath.equals("")) {
                Bitmap bitmap = BitmapUtils.getSmallBitmap(picPath);
                String url = BitmapUtils.saveMyBitmap("appimg", bitmap);
                // A failed save closes the progress dialog and skips the upload.
                if (url == null || url.equals("")) {
                    dismissreotateDialog();
                } else {
                    mHandler.sendMessage(IUtils.getMessage(1, url));
                }
            }
        }
    }

    @Override
    protected int setFragmentViews() {
        return R.layout.fragment_my1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any queued messages, such as a pending version or profile request, so none is
        // handled after the fragment is destroyed.
        this.mHandler.removeCallbacksAndMessages(null);
    }

}
