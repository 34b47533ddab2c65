/*
 * Supplies a two-page order view pager, with an order status page at position 0 and an order
 * detail page at position 1. Each page is created with its own position, and the tab titles come
 * from the array passed in.
 */
package com.obviro.ejiaxiu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obviro.ejiaxiu.ui.user.fragment.OrderDetailFragment;
import com.obviro.ejiaxiu.ui.user.fragment.OrderStatusFragment;

public class MyOrderPagerAdapter extends FragmentPagerAdapter {

    private String[] titles;
    /**
     * Fixes the pager at two pages, so the framework asks getItem only for positions 0 and 1.
     */
    final int PAGE_COUNT = 2;

    public MyOrderPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        switch (position) {
            case 0:
                fragment = OrderStatusFragment.newInstance(position);
                break;
            case 1:
                fragment = OrderDetailFragment.newInstance(position);
                break;
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles array needs at least two entries, or labelling the second tab throws
        // ArrayIndexOutOfBoundsException.
        return titles[position];
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
