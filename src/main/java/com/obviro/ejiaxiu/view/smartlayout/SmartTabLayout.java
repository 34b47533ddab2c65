/*
 * Fills a horizontal scroll view with one TextView tab per page of a ViewPager's adapter. Tab taps
 * call setCurrentItem and page changes call select, so both directions go through the pager. The
 * pager must already have its adapter when setViewPager runs, and the tabs are fixed at that call.
 */
package com.obviro.ejiaxiu.view.smartlayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip for a ViewPager: one tab per page title, a tap selects the page, the current tab is
 * highlighted. Tabs share the width when they fit and scroll when they do not.
 */
public class SmartTabLayout extends HorizontalScrollView {
    private static final int COLOR_NORMAL = Color.parseColor("#333333");
    private static final int COLOR_SELECTED = Color.parseColor("#ff8800");
    private LinearLayout mTabStrip;
    private int mSelected;

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport makes the strip at least as wide as the view, so weighted tabs can spread
        // out when they fit.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        mTabStrip = new LinearLayout(context);
        addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(final ViewPager viewPager) {
        // Clears old tabs so calling again rebuilds the strip from the current adapter.
        mTabStrip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            tab.setPadding(30, 0, 30, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            // WRAP_CONTENT with weight 1 gives each tab its text width plus an equal share of any
            // spare width.
            mTabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Colours the current tab at once, because onPageSelected fires only on later changes.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        mSelected = position;
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            ((TextView) mTabStrip.getChildAt(i)).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
        scrollToSelected();
    }

    // Keeps the selected tab in view, centred where possible.
    private void scrollToSelected() {
        View tab = mTabStrip.getChildAt(mSelected);
        if (tab != null) {
            // For example, in a 1080 px view a 200 px tab at left 1500 scrolls to 1500 - 440 =
            // 1060; the scroll view clamps targets outside its range.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Tab positions are only known after layout, so the scroll from select is redone when
        // sizes change.
        if (changed) {
            scrollToSelected();
        }
    }
}
