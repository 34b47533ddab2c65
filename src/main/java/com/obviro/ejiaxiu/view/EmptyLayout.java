/*
 * Stacks three centred children in one white FrameLayout: a spinner, an icon with the empty text,
 * and an icon with a retry text. Every public show method goes through show, which records the
 * type and makes exactly one child visible, or hides the whole cover for success. The constructor
 * leaves the layout in the loading state.
 */
package com.obviro.ejiaxiu.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Cover over a list showing loading, empty or error state; showSuccess hides it. Callers set
 * click listeners on emptyImage and mErrorView and compare getEmptyType with TYPE_EMPTY or
 * TYPE_ERROR.
 */
public class EmptyLayout extends FrameLayout {
    private static final int TYPE_LOADING = 0;
    public static final int TYPE_EMPTY = 1;
    public static final int TYPE_ERROR = 2;
    private static final int TYPE_SUCCESS = 3;

    public View emptyImage;
    public View mErrorView;
    private ProgressBar mLoadingView;
    private LinearLayout mEmptyView;
    private TextView mEmptyText;
    private int mEmptyType = TYPE_LOADING;

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        // Clickable so touches on the cover are consumed instead of reaching the views underneath.
        setClickable(true);

        mLoadingView = new ProgressBar(context);
        // All three children share the centre; only the visibility switches in show keep them from
        // overlapping.
        addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mEmptyView = new LinearLayout(context);
        mEmptyView.setOrientation(LinearLayout.VERTICAL);
        mEmptyView.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView emptyIv = new ImageView(context);
        emptyIv.setImageResource(android.R.drawable.ic_dialog_info);
        emptyImage = emptyIv;
        mEmptyView.addView(emptyIv);
        mEmptyText = newText(context, "暂无数据~");
        mEmptyView.addView(mEmptyText);
        addView(mEmptyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout errorView = new LinearLayout(context);
        errorView.setOrientation(LinearLayout.VERTICAL);
        errorView.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView errorIv = new ImageView(context);
        errorIv.setImageResource(android.R.drawable.ic_menu_rotate);
        errorView.addView(errorIv);
        errorView.addView(newText(context, "网络不给力，点击重试~"));
        mErrorView = errorView;
        addView(errorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // Starts as loading, so the initial mEmptyType and the visible state agree from the first
        // frame.
        showLoading();
    }

    private TextView newText(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.parseColor("#999999"));
        tv.setTextSize(14);
        tv.setPadding(0, 20, 0, 0);
        return tv;
    }

    private void show(int type) {
        mEmptyType = type;
        // Success hides the whole layout with GONE, so it no longer takes space or catches
        // touches.
        setVisibility(type == TYPE_SUCCESS ? GONE : VISIBLE);
        mLoadingView.setVisibility(type == TYPE_LOADING ? VISIBLE : GONE);
        mEmptyView.setVisibility(type == TYPE_EMPTY ? VISIBLE : GONE);
        // Exactly one of the three checks matches a non-success type, so only one child is visible
        // at a time.
        mErrorView.setVisibility(type == TYPE_ERROR ? VISIBLE : GONE);
    }

    public void showLoading() {
        show(TYPE_LOADING);
    }

    public void showSuccess() {
        show(TYPE_SUCCESS);
    }

    public void showError() {
        show(TYPE_ERROR);
    }

    public void showEmpty() {
        // Resets the text, so a custom message from an earlier call does not stick.
        showEmpty("暂无数据~");
    }

    /**
     * The text stays as set until the next showEmpty call; the other show methods leave it alone.
     */
    public void showEmpty(String msg) {
        mEmptyText.setText(msg);
        show(TYPE_EMPTY);
    }

    public int getEmptyType() {
        return mEmptyType;
    }
}
