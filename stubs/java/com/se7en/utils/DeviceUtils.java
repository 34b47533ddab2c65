// Stand-in for the se7en utils library: DeviceUtils only keeps the application context.
package com.se7en.utils;

import android.content.Context;

public class DeviceUtils {

    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context;
    }
}
