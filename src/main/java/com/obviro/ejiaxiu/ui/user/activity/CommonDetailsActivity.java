/*
 * Shows a project case, hot topic or home-activity page inside an AgentWeb view placed in the
 * container layout. init reads the id, source code and share text from the intent, adds a share
 * icon to the title bar, and then initWeb loads the address that getUrl builds. That address
 * depends on isSource and on whether App.mUserInfo holds a user. Page callbacks keep the page
 * title for the share action and set the bar text. A JavaScript object named "text" lets the page
 * open the login screen, and lifecycle and key events are passed on to AgentWeb.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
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
import com.obviro.ejiaxiu.ui.user.activity.login.UserLoginActivity;
import com.obviro.ejiaxiu.utils.IUtils;
import com.obviro.ejiaxiu.utils.IntentUtil;
import com.obviro.ejiaxiu.widget.WebLayout;

@SuppressLint("SetJavaScriptEnabled")
public class CommonDetailsActivity extends BaseActivity {

    protected AgentWeb mAgentWeb;
    /**
     * Set from the page title in onPageFinished and passed on by the share click; it is null until
     * a page finishes.
     */
    private String mBannerTitle;
    private String mUrl;
    /**
     * isSource codes: 1001 project case, 1002 address from the url extra, 1003 hot topic, 1006
     * home activity. Any other code leaves mUrl null.
     */
    private int id, isSource;
    private String mTitle;
    private String mDesc;
    private String mImg;
    private String mMobileno = null;
    private String mToken = null;
    /**
     * Added as the PlateType query parameter to every address getUrl builds or extends.
     */
    private String PlateType = "ejx";

    @BindView(R.id.tv_in_default_title)
    TextView tvInDefaultTitle;
    @BindView(R.id.container)
    LinearLayout container;

    @Override
    protected int setActivityContentView() {
        return R.layout.common_hot_details;
    }

    @Override
    protected void init() {
        // A missing id extra falls back to 0, which still goes into the address.
        id = getIntent().getIntExtra("id", 0);
        isSource = getIntent().getIntExtra("isSource", 0);
        mTitle = getIntent().getStringExtra("Title");
        mDesc = getIntent().getStringExtra("Desc");
        mImg = getIntent().getStringExtra("Img");
        setDefaultTitle(null, null, R.mipmap.public_icon_share_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current page state to IntentUtil, including mUrl and the title
                // captured in onPageFinished.
                IntentUtil.ToCommonDetailsActivity(mActivity, id, mTitle, mDesc, mImg, mUrl, mBannerTitle, isSource);
            }
        });

        initWeb();
    }

    private void initWeb() {
        // Builds the web view to fill the container (-1 is MATCH_PARENT) with the default progress
        // indicator and strict security type, then loads getUrl(), which also sets mUrl.
        mAgentWeb = AgentWeb.with(this)//传入Activity
                .setAgentWebParent(container, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .defaultProgressBarColor()
                .setReceivedTitleCallback(mCallback)
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setSecutityType(AgentWeb.SecurityType.strict)
                .setWebLayout(new WebLayout(this))
                .createAgentWeb()
                .ready()
                .go(getUrl());
        if (mAgentWeb != null) {
            // Registers AndroidtoJs under the name "text" so page scripts can call goLogin.
            mAgentWeb.getJsInterfaceHolder().addJavaObject("text", new AndroidtoJs());
            mAgentWeb.getJsEntraceAccess().quickCallJs("text");

        }
    }

    /**
     * Builds the page address for isSource and stores it in mUrl as a side effect. Logged-out
     * addresses carry only id and PlateType. Logged-in ones add Mobileno, Usertype, Token and
     * Reqtime, and Reqtime uses integer division, so a reading of 12345678 gives 12345.
     */
    public String getUrl() {
        if (App.mUserInfo == null) {
            if (isSource == 1001) {
                mUrl = "http://www.homerepair.example:9090/html/projectsample/index.html?id=" + id + "&PlateType=" + PlateType;
            } else if (isSource == 1002) {
                mUrl = getIntent().getStringExtra("url");
                // The url extra is used as given. Only hot-topic addresses get PlateType, added
                // with a leading &.
                if (mUrl.contains("html/hottopic/index.html"))
                    mUrl += "&PlateType=" + PlateType;
            } else if (isSource == 1003) {
                mUrl = "http://www.homerepair.example:9090/html/hottopic/index.html?id=" + id + "&PlateType=" + PlateType;
            } else if (isSource == 1006) {
                mUrl = "http://www.homerepair.example:9090/html/home-activity/index.html?id=" + id + "&PlateType=" + PlateType;
            }
        } else {
            mMobileno = App.mUserInfo.getMobileno();
            mToken = App.mUserInfo.getTocken();
            if (isSource == 1001) {
                // Reads the same fields as the logged-out branch, plus the user's mobile number,
                // token and the request time.
                mUrl = "http://www.homerepair.example:9090/html/projectsample/index.html?id=" + id + "&PlateType=" + PlateType + "&Mobileno=" + mMobileno + "&Usertype=" + App.Usertype + "&Token=" + mToken + "&Reqtime=" + IUtils.getTimeMillis() / 1000;
            } else if (isSource == 1002) {
                mUrl = getIntent().getStringExtra("url");
                if (mUrl.contains("html/hottopic/index.html"))
                    mUrl += "&PlateType=" + PlateType;
            } else if (isSource == 1003) {
                mUrl = "http://www.homerepair.example:9090/html/hottopic/index.html?id=" + id + "&PlateType=" + PlateType + "&Mobileno=" + mMobileno + "&Usertype=" + App.Usertype + "&Token=" + mToken + "&Reqtime=" + IUtils.getTimeMillis() / 1000;
            } else if (isSource == 1006) {
                mUrl = "http://www.homerepair.example:9090/html/home-activity/index.html?id=" + id + "&PlateType=" + PlateType + "&Mobileno=" + mMobileno + "&Usertype=" + App.Usertype + "&Token=" + mToken + "&Reqtime=" + IUtils.getTimeMillis() / 1000;
            }
        }
        // For an unlisted isSource this returns whatever mUrl already held, which is null on the
        // first call.
        return mUrl;
    }

    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("Info", "BaseWebActivity onPageStarted");

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Keeps the loaded page's title for the share action in the title bar.
            mBannerTitle = view.getTitle();
        }
    };
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Log.i("Info", "progress:" + newProgress);
        }
    };
    private ChromeClientCallbackManager.ReceivedTitleCallback mCallback = new ChromeClientCallbackManager.ReceivedTitleCallback() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Project cases always get the fixed title; other sources show the page's own title.
            if(tvInDefaultTitle != null) {
                if (isSource == 1001) {
                    tvInDefaultTitle.setText("案例详情");
                } else {
                    tvInDefaultTitle.setText(title);
                }
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets the key first and consumes it when it handles it itself; otherwise the
        // activity's default handling runs.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // The web view is paused before the activity and destroyed after it.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("Info", "result:" + requestCode + " result:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAgentWeb.getWebLifeCycle().onDestroy();
    }

    public class AndroidtoJs {

        @JavascriptInterface
        public void goLogin() {
            startActivity(UserLoginActivity.class);
            System.out.println("JS调用了Android的hello方法");
        }
    }

}
