/*
 * Shows one order in two tabs, status and details, by giving a ViewPager a MyOrderPagerAdapter
 * built from the titles array and attaching the SmartTabLayout to it. Swipe-back is turned off,
 * and Back returns to the maintenance list rather than to whichever screen opened this one.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import butterknife.BindView;

import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.adapter.MyOrderPagerAdapter;
import com.obviro.ejiaxiu.base.BaseActivity;
import com.obviro.ejiaxiu.view.smartlayout.SmartTabLayout;

public class MyOrderActivity extends BaseActivity {

    @BindView(R.id.viewpagertab)
    SmartTabLayout mViewpagertab;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    //标签标题
    private String[] titles = {"订单状态", "订单详情"};

    @Override
    protected void init() {
        setDefaultTitle("我的订单");
        MyOrderPagerAdapter mFragmentPagerAdapter = new MyOrderPagerAdapter(getSupportFragmentManager(), titles);
        mViewpager.setAdapter(mFragmentPagerAdapter);
        mViewpagertab.setViewPager(mViewpager);
    }


    @Override
    protected int setActivityContentView() {
        return R.layout.activity_my_order;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //订单页面，点击返回键回到我的维修
            startActivityForTopClear(MyMaintenanceActivity.class);
            // Finishing after opening the list makes Back land there, including when this screen
            // was reached from the order message list, which finishes itself.
            mActivity.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
