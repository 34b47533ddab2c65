// Stand-in for the MobSDK (ShareSDK) initialiser: the share stand-in needs no setup.
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context) {
    }
}
