// Stand-in for the MobSDK (ShareSDK) initialiser: only remembers the context.
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }
}
