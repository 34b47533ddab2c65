/*
 * Holds one switch that is checked each time RecyclerView asks whether this grid may scroll
 * vertically.
 */
package com.obviro.ejiaxiu.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * GridLayoutManager whose vertical scrolling can be switched off (for lists inside a ScrollView).
 */
public class ScrollGridLayoutManager extends GridLayoutManager {
    private boolean mScrollEnabled = true;

    public ScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setScrollEnabled(boolean enabled) {
        mScrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        // Both conditions must hold, so the switch can only remove scrolling and never makes a
        // horizontal grid scroll vertically.
        return mScrollEnabled && super.canScrollVertically();
    }
}
