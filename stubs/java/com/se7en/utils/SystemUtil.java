// Stand-in for the se7en utils library: SystemUtil only takes the application context.
package com.se7en.utils;

import android.content.Context;

public class SystemUtil {

    public static void setContext(Context context) {
    }
}
