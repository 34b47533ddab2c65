/*
 * Trims a TextView to a line limit after its first layout, since the line breaks are known only
 * then.
 */
package com.obviro.ejiaxiu.utils;

import android.text.Layout;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * Once laid out, cuts the text to maxLines lines ending with "…", then removes itself.
 */
public class OnGlobalLayoutListenerByEllipSize implements ViewTreeObserver.OnGlobalLayoutListener {

    private final TextView mTextView;
    private final int mMaxLines;

    public OnGlobalLayoutListenerByEllipSize(TextView textView, int maxLines) {
        mTextView = textView;
        mMaxLines = maxLines;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the setText below, which triggers another layout, does not run this
        // again.
        mTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        Layout layout = mTextView.getLayout();
        if (layout != null && mTextView.getLineCount() > mMaxLines) {
            int end = layout.getLineEnd(mMaxLines - 1);
            mTextView.setText(mTextView.getText().subSequence(0, Math.max(0, end - 1)) + "…");
        }
    }
}
