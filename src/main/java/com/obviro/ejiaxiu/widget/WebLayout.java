/*
 * Creates the FrameLayout and WebView once in the constructor and returns the same two instances
 * on every call.
 */
package com.obviro.ejiaxiu.widget;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.just.library.IWebLayout;

/**
 * Container handed to AgentWeb: a FrameLayout holding the page's WebView.
 */
public class WebLayout implements IWebLayout<WebView, FrameLayout> {
    private FrameLayout mLayout;
    private WebView mWebView;

    public WebLayout(Activity activity) {
        mLayout = new FrameLayout(activity);
        mWebView = new WebView(activity);
        // The WebView fills the frame, so the page takes up the whole container.
        mLayout.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public FrameLayout getLayout() {
        return mLayout;
    }

    @Override
    public WebView getWeb() {
        return mWebView;
    }
}
