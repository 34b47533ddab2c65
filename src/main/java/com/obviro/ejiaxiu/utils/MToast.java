/*
 * Shows short toasts through the application context, cancelling the previous one first so quick
 * successive messages don't queue up.
 */
package com.obviro.ejiaxiu.utils;

import android.widget.Toast;

import com.obviro.ejiaxiu.App;

/**
 * App-wide toast; a new text replaces the one showing.
 */
public class MToast {

    private static Toast sToast;

    public static void showToast(String text) {
        hideToast();
        sToast = Toast.makeText(App.getInstance(), text, Toast.LENGTH_SHORT);
        sToast.show();
    }

    public static void hideToast() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }
}
