// Stand-in for the com.wevey.selector dialog library: a dialog with a title, a message and a left and a right button, built in code.
package com.wevey.selector.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NormalAlertDialog {

    private final Dialog mDialog;

    private NormalAlertDialog(final Builder b) {
        Context context = b.mContext;
        float density = context.getResources().getDisplayMetrics().density;
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        root.setBackground(background);

        if (b.mTitleVisible) {
            TextView title = new TextView(context);
            title.setText(b.mTitleText);
            title.setTextSize(17);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setGravity(Gravity.CENTER);
            title.setPadding(0, (int) (14 * density), 0, 0);
            if (b.mTitleTextColor != 0) {
                title.setTextColor(ContextCompat.getColor(context, b.mTitleTextColor));
            }
            root.addView(title, new LinearLayout.LayoutParams(-1, -2));
        }
        TextView content = new TextView(context);
        content.setText(b.mContentText);
        content.setTextSize(15);
        content.setGravity(Gravity.CENTER);
        content.setPadding((int) (12 * density), 0, (int) (12 * density), 0);
        if (b.mContentTextColor != 0) {
            content.setTextColor(ContextCompat.getColor(context, b.mContentTextColor));
        }
        root.addView(content, new LinearLayout.LayoutParams(-1, 0, 1f));

        View line = new View(context);
        line.setBackgroundColor(Color.LTGRAY);
        root.addView(line, new LinearLayout.LayoutParams(-1, Math.max(1, (int) density)));
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(button(context, b.mLeftButtonText, b.mLeftButtonTextColor, v -> {
            if (b.mListener != null) {
                b.mListener.clickLeftButton(v);
            }
        }), new LinearLayout.LayoutParams(0, -1, 1f));
        View divider = new View(context);
        divider.setBackgroundColor(Color.LTGRAY);
        buttons.addView(divider, new LinearLayout.LayoutParams(Math.max(1, (int) density), -1));
        buttons.addView(button(context, b.mRightButtonText, b.mRightButtonTextColor, v -> {
            if (b.mListener != null) {
                b.mListener.clickRightButton(v);
            }
        }), new LinearLayout.LayoutParams(0, -1, 1f));
        root.addView(buttons, new LinearLayout.LayoutParams(-1, (int) (46 * density)));

        mDialog.setContentView(root);
        // Width and height are fractions of the screen.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.getWindow().setLayout((int) (dm.widthPixels * b.mWidth), (int) (dm.heightPixels * b.mHeight));
    }

    private static Button button(Context context, String text, int colorRes, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextSize(15);
        button.setBackgroundColor(Color.TRANSPARENT);
        if (colorRes != 0) {
            button.setTextColor(ContextCompat.getColor(context, colorRes));
        }
        button.setOnClickListener(listener);
        return button;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public static class Builder {
        private final Context mContext;
        private float mHeight;
        private float mWidth;
        private boolean mTitleVisible;
        private String mTitleText;
        private int mTitleTextColor;
        private String mContentText;
        private int mContentTextColor;
        private String mLeftButtonText;
        private int mLeftButtonTextColor;
        private String mRightButtonText;
        private int mRightButtonTextColor;
        private DialogOnClickListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        /** Fraction of the screen height. */
        public Builder setHeight(float height) {
            mHeight = height;
            return this;
        }

        /** Fraction of the screen width. */
        public Builder setWidth(float width) {
            mWidth = width;
            return this;
        }

        public Builder setTitleVisible(boolean visible) {
            mTitleVisible = visible;
            return this;
        }

        public Builder setTitleText(String text) {
            mTitleText = text;
            return this;
        }

        /** A color resource id. */
        public Builder setTitleTextColor(int colorRes) {
            mTitleTextColor = colorRes;
            return this;
        }

        public Builder setContentText(String text) {
            mContentText = text;
            return this;
        }

        public Builder setContentTextColor(int colorRes) {
            mContentTextColor = colorRes;
            return this;
        }

        public Builder setLeftButtonText(String text) {
            mLeftButtonText = text;
            return this;
        }

        public Builder setLeftButtonTextColor(int colorRes) {
            mLeftButtonTextColor = colorRes;
            return this;
        }

        public Builder setRightButtonText(String text) {
            mRightButtonText = text;
            return this;
        }

        public Builder setRightButtonTextColor(int colorRes) {
            mRightButtonTextColor = colorRes;
            return this;
        }

        public Builder setOnclickListener(DialogOnClickListener listener) {
            mListener = listener;
            return this;
        }

        public NormalAlertDialog build() {
            return new NormalAlertDialog(this);
        }
    }
}
