/*
 * Debounces taps with one timestamp shared by every button in the app.
 */
package com.obviro.ejiaxiu.utils;

import android.os.SystemClock;

/**
 * Guards against a quick second tap on any button.
 */
public class ButtonUtils {

    private static final long INTERVAL = 500;
    /**
     * Starts at -500 so a first tap even at elapsedRealtime 0 passes, since 0 - (-500) is not
     * below 500.
     */
    private static long lastClickTime = -INTERVAL;

    /** True when the last accepted tap was less than 500 ms ago. */
    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
