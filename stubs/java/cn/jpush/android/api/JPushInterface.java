// Stand-in for the JPush push service: keeps its settings and tags; it delivers no messages by itself.
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {

    private static boolean sDebugMode;
    private static Context sContext;
    private static Set<String> sTags = new HashSet<>();

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    public static void init(Context context) {
        sContext = context;
    }

    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        sTags = new HashSet<>(tags);
        if (callback != null) {
            callback.gotResult(0, null, sTags);
        }
    }
}
