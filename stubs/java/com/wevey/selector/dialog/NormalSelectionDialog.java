// Stand-in for the com.wevey.selector dialog library: a bottom dialog listing choices as buttons, with a title and a cancel button, built in code.
package com.wevey.selector.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class NormalSelectionDialog {

    private final Builder mBuilder;
    private final Dialog mDialog;
    private final LinearLayout mItems;
    private final float mDensity;

    private NormalSelectionDialog(Builder b) {
        mBuilder = b;
        Context context = b.mContext;
        mDensity = context.getResources().getDisplayMetrics().density;
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCanceledOnTouchOutside(b.mCanceledOnTouchOutside);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        mItems = new LinearLayout(context);
        mItems.setOrientation(LinearLayout.VERTICAL);
        mItems.setBackgroundColor(Color.WHITE);
        if (b.mTitleVisible) {
            TextView title = new TextView(context);
            title.setText(b.mTitleText);
            title.setTextSize(b.mTitleTextSize);
            title.setGravity(Gravity.CENTER);
            if (b.mTitleTextColor != 0) {
                title.setTextColor(ContextCompat.getColor(context, b.mTitleTextColor));
            }
            mItems.addView(title, new LinearLayout.LayoutParams(-1, dp(b.mTitleHeight)));
        }
        root.addView(mItems, new LinearLayout.LayoutParams(-1, -2));

        Button cancel = itemButton(b.mCancelButtonText);
        cancel.setOnClickListener(v -> dismiss());
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(-1, dp(b.mItemHeight));
        cancelParams.topMargin = dp(8);
        root.addView(cancel, cancelParams);

        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * b.mItemWidth), -2);
    }

    private int dp(int value) {
        return (int) (value * mDensity);
    }

    private Button itemButton(String text) {
        Button button = new Button(mBuilder.mContext);
        button.setText(text);
        button.setTextSize(mBuilder.mItemTextSize);
        button.setBackgroundColor(Color.WHITE);
        if (mBuilder.mItemTextColor != 0) {
            button.setTextColor(ContextCompat.getColor(mBuilder.mContext, mBuilder.mItemTextColor));
        }
        return button;
    }

    /** Shows one button per entry, below the title. */
    public void setDataList(List<String> dataList) {
        int first = mBuilder.mTitleVisible ? 1 : 0;
        mItems.removeViews(first, mItems.getChildCount() - first);
        for (int i = 0; i < dataList.size(); i++) {
            final Button button = itemButton(dataList.get(i));
            final int position = i;
            button.setOnClickListener(v -> {
                if (mBuilder.mListener != null) {
                    mBuilder.mListener.onItemClick(button, position);
                }
            });
            View line = new View(mBuilder.mContext);
            line.setBackgroundColor(Color.LTGRAY);
            mItems.addView(line, new LinearLayout.LayoutParams(-1, Math.max(1, (int) mDensity)));
            mItems.addView(button, new LinearLayout.LayoutParams(-1, dp(mBuilder.mItemHeight)));
        }
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public static class Builder {
        private final Context mContext;
        private boolean mTitleVisible;
        private int mTitleHeight = 50;
        private String mTitleText;
        private int mTitleTextSize = 14;
        private int mTitleTextColor;
        private int mItemHeight = 45;
        private float mItemWidth = 1f;
        private int mItemTextColor;
        private int mItemTextSize = 14;
        private String mCancelButtonText;
        private DialogOnItemClickListener mListener;
        private boolean mCanceledOnTouchOutside = true;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setlTitleVisible(boolean visible) {
            mTitleVisible = visible;
            return this;
        }

        /** In dp. */
        public Builder setTitleHeight(int height) {
            mTitleHeight = height;
            return this;
        }

        public Builder setTitleText(String text) {
            mTitleText = text;
            return this;
        }

        /** In sp. */
        public Builder setTitleTextSize(int size) {
            mTitleTextSize = size;
            return this;
        }

        /** A color resource id. */
        public Builder setTitleTextColor(int colorRes) {
            mTitleTextColor = colorRes;
            return this;
        }

        /** In dp. */
        public Builder setItemHeight(int height) {
            mItemHeight = height;
            return this;
        }

        /** Fraction of the screen width. */
        public Builder setItemWidth(float width) {
            mItemWidth = width;
            return this;
        }

        public Builder setItemTextColor(int colorRes) {
            mItemTextColor = colorRes;
            return this;
        }

        public Builder setItemTextSize(int size) {
            mItemTextSize = size;
            return this;
        }

        public Builder setCancleButtonText(String text) {
            mCancelButtonText = text;
            return this;
        }

        public Builder setOnItemListener(DialogOnItemClickListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            return this;
        }

        public NormalSelectionDialog build() {
            return new NormalSelectionDialog(this);
        }
    }
}
