// Stand-in for the JPush push service: takes its settings and tags (setTags answers 0); it delivers no messages.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

    public static void setDebugMode(boolean debugMode) {
    }

    public static void init(Context context) {
    }

    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        if (callback != null) {
            // Reports success at once without contacting any server, unlike JPush.
            callback.gotResult(0, null, tags);
        }
    }
}
