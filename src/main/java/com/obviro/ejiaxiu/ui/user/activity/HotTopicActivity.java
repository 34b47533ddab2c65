/*
 * Shows six topic tabs over a ViewPager. The pager's adapter is built from the titles, and the tab
 * strip follows it; the page opened first comes from the "index" extra, default 0.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.support.v4.view.ViewPager;

import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.adapter.HotTopicPagerAdapter;
import com.obviro.ejiaxiu.base.BaseActivity;
import com.obviro.ejiaxiu.view.smartlayout.SmartTabLayout;

/**
 * 热门话题
 */
public class HotTopicActivity extends BaseActivity {
    /**
     * Tab order follows this array, and the "index" extra picks a position in it.
     */
    private String[] titles = {"美居美室", "茶余饭后", "装修新材料", "我的小新居", "行业资讯", "装修小窍门"};
    private int index;
    ViewPager pager;
    HotTopicPagerAdapter hotTopicPagerAdapter;

    /**
     * 设置布局
     */
    @Override
    protected int setActivityContentView() {
        // Reuses the layout that holds the viewpager and viewpagertab views.
        return R.layout.activity_my_order;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    /**
     * 初始化
     */
    @Override
    protected void init() {
        setDefaultTitle("热门话题");
        pager = (ViewPager) findViewById(R.id.viewpager);
        SmartTabLayout viewpagertab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        hotTopicPagerAdapter = new HotTopicPagerAdapter(getSupportFragmentManager(), titles);
        pager.setAdapter(hotTopicPagerAdapter);
        viewpagertab.setViewPager(pager);
        // When the extra is missing, the first tab opens.
        index = getIntent().getIntExtra("index", 0);
        pager.setCurrentItem(index);
    }
}
