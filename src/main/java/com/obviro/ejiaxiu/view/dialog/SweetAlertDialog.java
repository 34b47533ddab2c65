/*
 * Builds a title-less dialog in code with a spinner above a TextView, and exposes only the title
 * text.
 */
package com.obviro.ejiaxiu.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading dialog: a spinner above a title.
 */
public class SweetAlertDialog extends Dialog {

    private final TextView mTitle;

    public SweetAlertDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 24 dp in pixels: on a density-2.0 screen the padding is 48 px, and the gap between
        // spinner and title is half that, 24 px.
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        mTitle = new TextView(context);
        mTitle.setPadding(0, pad / 2, 0, 0);
        layout.addView(mTitle);
        setContentView(layout);
        // Outside taps do not close the dialog, but the back key still can because the dialog
        // stays cancelable.
        setCanceledOnTouchOutside(false);
    }

    public SweetAlertDialog setTitleText(String text) {
        mTitle.setText(text);
        return this;
    }
}
