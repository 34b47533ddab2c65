// Stand-in for the se7en utils library: DeviceUtils only takes the application context.
package com.se7en.utils;

import android.content.Context;

public class DeviceUtils {

    public static void setContext(Context context) {
    }
}
