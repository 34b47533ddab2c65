/*
 * Adds the same on/off switch as the grid variant, for a single-column list.
 */
package com.obviro.ejiaxiu.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager whose vertical scrolling can be switched off (for lists inside a ScrollView).
 */
public class ScrollLinearLayoutManager extends LinearLayoutManager {
    private boolean mScrollEnabled = true;

    public ScrollLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean enabled) {
        mScrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        // Checked on every scroll query, so setScrollEnabled takes effect at once; it never makes
        // a horizontal list scroll vertically.
        return mScrollEnabled && super.canScrollVertically();
    }
}
