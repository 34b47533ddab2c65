/*
 * Shows one system message as a web page in an AgentWeb placed inside container. init reads the id
 * and title sent by the message list, shows that title, then builds the AgentWeb and loads the URL
 * from getUrl. The page's own title later replaces the header text. The back key and the pause,
 * resume and destroy steps are passed to AgentWeb, so mAgentWeb must be built in init before any
 * of them run.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.just.library.AgentWeb;
import com.just.library.ChromeClientCallbackManager;
import com.obviro.ejiaxiu.App;
import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.base.BaseActivity;
import com.obviro.ejiaxiu.utils.IUtils;
import com.obviro.ejiaxiu.widget.WebLayout;

public class SystemMessageDetailActivity extends BaseActivity {


    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.tv_in_default_title)
    TextView tvInDefaultTitle;
    protected AgentWeb mAgentWeb;

    //数据
    private String mTitle, mDesc, mUrl, mMessage, mImg;

    /**
     * Stays 0 when the starting intent has no "id" extra.
     */
    private int id;


    private String mMobileno = null;
    private String mToken = null;


    @Override
    protected int setActivityContentView() {
        return R.layout.common_hot_details;
    }

    @Override
    protected void init() {
        // The field's current value, 0, serves as the default for a missing extra.
        id = getIntent().getIntExtra("id", id);
        mTitle = getIntent().getStringExtra("Title");
        // The page's own title replaces the message's title when it arrives.
        setDefaultTitle(mTitle);
        initLoadWeb();
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Defers to the default handling, so links load inside this web view the normal way.
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }
    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }
    };

    private ChromeClientCallbackManager.ReceivedTitleCallback mCallback = new ChromeClientCallbackManager.ReceivedTitleCallback() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The check guards a title arriving after the header view is no longer bound.
            if (tvInDefaultTitle != null) {
                tvInDefaultTitle.setText(title);
            }
        }
    };

    public void initLoadWeb() {
        // A LayoutParams value of -1 is MATCH_PARENT, so the web view fills container in both
        // directions.
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(container, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams ，第一个参数和第二个参数应该对应。
                .useDefaultIndicator()// 使用默认进度条
                .defaultProgressBarColor() // 使用默认进度条颜色
                .setReceivedTitleCallback(mCallback)
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setSecutityType(AgentWeb.SecurityType.strict)
                .setWebLayout(new WebLayout(this))
                .createAgentWeb()
                .ready()
                .go(getUrl());
    }

    public String getUrl() {
        // Without user info only the message Id is sent. Otherwise the URL also carries the mobile
        // number, user type, token and a request time.
        if (App.mUserInfo == null) {
            mUrl = "http://api.example:9090/html/message?Id=" + id;
        } else {
            mMobileno = App.mUserInfo.getMobileno();
            mToken = App.mUserInfo.getTocken();
            mUrl = "http://api.example:9090/html/message?Id=" + id +
                    "&Mobileno=" + mMobileno + "&" +
                    "Usertype" + "=" + App.Usertype +
                    "&Token=" + mToken + "&" +
                    "Reqtime" + "=" + IUtils.getTimeMillis() / 1000;
        }
        return mUrl;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If AgentWeb handles the key, it returns true and the activity never sees it. Otherwise
        // the default handling applies, such as finishing on back.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onPause() {
        // The web view is paused before the activity itself pauses, and it resumes before the
        // activity resumes below.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only logs the codes; no result is acted on here.
        Log.i("Info", "result:" + requestCode + " result:" + resultCode);
        super.onActivityResult(requestCode, resultCode, intent);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is torn down after the activity's own onDestroy.
        mAgentWeb.getWebLifeCycle().onDestroy();

    }
}
