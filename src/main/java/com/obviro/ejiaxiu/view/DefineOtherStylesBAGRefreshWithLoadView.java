/*
 * Gives BGARefreshLayout a plain TextView header whose text follows the refresh states, and passes
 * the footer flag on to the layout. The state methods all write to mHeaderStatusTv, which is only
 * set in getRefreshHeaderView, so the header must be built before any state change arrives.
 */
package com.obviro.ejiaxiu.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

/**
 * Refresh header showing a status text, plus the library's load-more footer when loading more is
 * enabled; isShowLoadingMoreView decides whether that footer appears while loading.
 */
public class DefineOtherStylesBAGRefreshWithLoadView extends BGARefreshViewHolder {
    private boolean mIsShowLoadingMoreView;
    private TextView mHeaderStatusTv;

    public DefineOtherStylesBAGRefreshWithLoadView(Context context, boolean isLoadingMoreEnabled, boolean isShowLoadingMoreView) {
        super(context, isLoadingMoreEnabled);
        mIsShowLoadingMoreView = isShowLoadingMoreView;
    }

    /** Sets the footer text, also when the footer view already exists. */
    public void updateLoadingMoreText(String text) {
        setLoadingMoreText(text);
        if (mFooterStatusTv != null) {
            mFooterStatusTv.setText(text);
        }
    }

    @Override
    public void setRefreshLayout(BGARefreshLayout refreshLayout) {
        super.setRefreshLayout(refreshLayout);
        // Applied here because the layout is only known once it is handed to this holder.
        refreshLayout.setIsShowLoadingMoreView(mIsShowLoadingMoreView);
    }

    @Override
    public View getRefreshHeaderView() {
        // Built once and cached, so every later state change writes to the same TextView.
        if (mRefreshHeaderView == null) {
            mHeaderStatusTv = new TextView(mContext);
            mHeaderStatusTv.setGravity(Gravity.CENTER);
            mHeaderStatusTv.setPadding(0, 40, 0, 40);
            mHeaderStatusTv.setTextColor(Color.parseColor("#666666"));
            mHeaderStatusTv.setText("下拉刷新");
            mRefreshHeaderView = mHeaderStatusTv;
        }
        return mRefreshHeaderView;
    }

    @Override
    public void handleScale(float scale, int moveYDistance) {
    }

    @Override
    public void changeToIdle() {
        // Idle, pull-down and end-of-refresh all restore the same text, so the header always
        // returns to its starting wording.
        mHeaderStatusTv.setText("下拉刷新");
    }

    @Override
    public void changeToPullDown() {
        mHeaderStatusTv.setText("下拉刷新");
    }

    @Override
    public void changeToReleaseRefresh() {
        mHeaderStatusTv.setText("释放刷新");
    }

    @Override
    public void changeToRefreshing() {
        mHeaderStatusTv.setText("正在刷新...");
    }

    @Override
    public void onEndRefreshing() {
        mHeaderStatusTv.setText("下拉刷新");
    }
}
