/*
 * Supplies six tabbed pages, each a different fragment type created with its own page index, with
 * tab titles taken from an array the caller passes in. FragmentPagerAdapter calls getItem only
 * when the FragmentManager does not already hold that page's fragment.
 */
package com.obviro.ejiaxiu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obviro.ejiaxiu.ui.user.fragment.HotFragment.AfterDinnerFragment;
import com.obviro.ejiaxiu.ui.user.fragment.HotFragment.BeautyRoomFragment;
import com.obviro.ejiaxiu.ui.user.fragment.HotFragment.DecorationTipsFragment;
import com.obviro.ejiaxiu.ui.user.fragment.HotFragment.MyNewRoomFragment;
import com.obviro.ejiaxiu.ui.user.fragment.HotFragment.NewDecorationMaterialsFragment;
import com.obviro.ejiaxiu.ui.user.fragment.HotFragment.NewsFragment;

public class HotTopicPagerAdapter extends FragmentPagerAdapter {
    /**
     * Fixed count: getItem handles indices 0 to 5, and titles must hold at least six entries for
     * getPageTitle to succeed.
     */
    final int PAGE_COUNT = 6;
    private String titles[];

    public HotTopicPagerAdapter(FragmentManager fm, String titles[]) {
        super(fm);
        this.titles =titles;
    }

    @Override
    public Fragment getItem(int page) {
        switch (page){
            case 0:
                return BeautyRoomFragment.newInstance(page);
            case 1:
                return AfterDinnerFragment.newInstance(page);
            case 2:
                return NewDecorationMaterialsFragment.newInstance(page);
            case 3:
                return MyNewRoomFragment.newInstance(page);
            case 4:
                return NewsFragment.newInstance(page);
            case 5:
                return DecorationTipsFragment.newInstance(page);
        }
        // Reached only for an index outside 0 to 5.
        return null;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes the caller's array directly, so a short array throws
        // ArrayIndexOutOfBoundsException.
        return titles[position];
    }
    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
