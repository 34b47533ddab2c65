// Stand-in for the AppKeFu customer-chat service: takes its settings and records the last chat request; it opens no chat.
package com.appkefu.lib.interfaces;

import android.app.Activity;
import android.content.Context;

public class KFAPIs {

    public static boolean DEBUG;
    /** The arguments of the last startChat call, in order. */
    public static Object[] lastChat;

    public static void enableIPServerMode(boolean enable, Context context) {
    }

    public static void visitorLogin(Context context) {
    }

    public static void startChat(Activity activity, String workgroup, String title, String productInfo,
                                 boolean showVoice, int robotMode, String agentAvatar, String userAvatar,
                                 boolean showHistory, boolean showRobot, Object onClick) {
        lastChat = new Object[]{activity, workgroup, title, productInfo, showVoice, robotMode, agentAvatar,
                userAvatar, showHistory, showRobot, onClick};
    }
}
