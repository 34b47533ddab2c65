// Stand-in for the AgentWeb library (com.just.library): a layout that holds the WebView AgentWeb uses.
package com.just.library;

import android.view.ViewGroup;
import android.webkit.WebView;

public interface IWebLayout<T extends WebView, V extends ViewGroup> {
    V getLayout();

    T getWeb();
}
