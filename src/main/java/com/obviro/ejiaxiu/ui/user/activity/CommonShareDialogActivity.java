/*
 * Share dialog: builds a share address, title, text and image from the intent's source code. When
 * a platform button is tapped, it hands them to OnekeyShare and closes. Codes 1001, 1003, 1005 and
 * 1006 point at pages under mCommUrl, 1002 takes the url extra, and 1004 is a fixed download page.
 * Unknown codes leave mUrl null.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.view.View;

import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.obviro.ejiaxiu.App;
import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.base.BaseActivity;

public class CommonShareDialogActivity extends BaseActivity {

    private String mUrl;
    private int id, isSource;
    private String mTitle;
    private String mDesc;
    private String mImg;

    /**
     * Base for page addresses. The two suffixes below start with &, so they only follow a query
     * that already has id or Merchantid.
     */
    private String mCommUrl = "http://www.homerepair.example:9090/html/";
    private String mPlateType = "&plateType=other";
    /**
     * Added only for hot-topic shares (1003).
     */
    private String mClientId = "&clientId=client";

    @Override
    protected int setActivityContentView() {
        return R.layout.dialog_share;
    }

    @Override
    protected void init() {
        // Defaults to the field's own value, which is 0 here.
        id = getIntent().getIntExtra("id", id);
        isSource = getIntent().getIntExtra("isSource", 0);
        mDesc = getIntent().getStringExtra("Desc");
        mImg = getIntent().getStringExtra("Img");
        mTitle = getIntent().getStringExtra("Title");
        if (isSource == 1001) {
            mUrl = mCommUrl + "projectsample/index.html?id=" + id + mPlateType;
            mTitle = "e家修";
        } else if (isSource == 1002) {
            mUrl = getIntent().getStringExtra("url");
            // Takes the title captured by the details page, so a 1002 share shows the page title.
            mTitle = getIntent().getStringExtra("mBannerTitle");
            mDesc = "下载app，即可获取更多优惠!!!速来、速来、速来";
        } else if (isSource == 1003) {
            mUrl = mCommUrl + "hottopic/index.html?id=" + id + mPlateType + mClientId;
        } else if (isSource == 1004) {
            mUrl = "http://www.homerepair.example:9090/v1/web/download";
            mTitle = "e家修";
            mDesc = "一款基于方便客户维修装修的APP，注册分享即可抢红包哦!";
            // A relative path; showShare puts App.mHttpImageIP in front of it.
            mImg = "static/confimg/client_logo.png";
        } else if (isSource == 1005) {
            // The id is sent as Merchantid, with no plate type.
            mUrl = mCommUrl + "business/index.html?Merchantid=" + id;
        } else if (isSource == 1006) {
            mUrl = mCommUrl + "home-activity/index.html?id=" + id + mPlateType;
        }
    }

    /**
     * Shares straight to the platform whose name is given, without the platform picker. The title
     * link and the url are both mUrl.
     */
    public void showShare(String platform) {
        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(true);
        oks.setPlatform(platform);
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(mTitle);
        oks.setTitleUrl(mUrl);
        oks.setText(mDesc);
        oks.setImageUrl(App.mHttpImageIP + mImg);
        oks.setUrl(mUrl);
        // 启动分享GUI
        oks.show(mActivity);
    }

    @OnClick({R.id.shareWeixin, R.id.sharePengyouquan, R.id.shareCancel, R.id.shareQq})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shareWeixin:
                showShare("Wechat");
                // Each platform button starts the share and finishes the dialog at once; cancel
                // only finishes it.
                mActivity.finish();
                break;
            case R.id.sharePengyouquan:
                showShare("WechatMoments");
                mActivity.finish();
                break;
            case R.id.shareQq:
                showShare("QQ");
                mActivity.finish();
                break;
            case R.id.shareCancel:
                mActivity.finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
