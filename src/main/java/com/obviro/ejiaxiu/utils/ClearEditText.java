/*
 * A plain EditText subclass; the two-argument constructor is the one layout inflation calls, so it
 * works in XML.
 */
package com.obviro.ejiaxiu.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The input field of the login screens.
 */
public class ClearEditText extends EditText {

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
