/*
 * Handles push-SDK broadcasts by action: most are only logged, while an opened notification is
 * parsed and routed to a screen. The notification's extra JSON fills the instance fields.
 * App.mUserInfo then chooses between login and a message list, and messagetype chooses which list.
 * printBundle renders the whole bundle for the log line of every broadcast.
 */
package com.obviro.ejiaxiu.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.obviro.ejiaxiu.App;
import com.obviro.ejiaxiu.ui.user.activity.OrderMessageListActivity;
import com.obviro.ejiaxiu.ui.user.activity.SystemMessageActivity;
import com.obviro.ejiaxiu.ui.user.activity.login.UserLoginActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    /**
     * Set from the extra JSON when a notification is opened; of these four fields, only
     * messagetype steers the routing below.
     */
    private int messagetype;
    private String step;
    private String orderno;
    private int orderid;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // printBundle walks every key, so this log runs for each broadcast before the action is
        // matched.
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            try {
                // A missing extra falls back to "{}", which parses but then makes getInt throw for
                // messagetype.
                JSONObject extras = new JSONObject(bundle.getString("cn.jpush.android.EXTRA", "{}"));
                // Keys are read in order with throwing getters, so one missing key skips the rest.
                // The fields then keep their previous values, which are 0 or null on a fresh
                // instance.
                messagetype = extras.getInt("messagetype");
                step = extras.getString("step");
                orderno = extras.getString("orderno");
                orderid = extras.getInt("orderid");
            } catch (JSONException e) {
                Log.e(TAG, "Get message extra JSON error!");
            }
            // With no logged-in user, the login screen opens instead and the notification bundle
            // is not passed along.
            if (App.mUserInfo == null) {
                Intent login = new Intent(context, UserLoginActivity.class);
                // 从非 Activity 的 Context 启动需要新任务
                login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(login);
            } else {
                // Only 2 means a system message; any other value, including a 0 left after a
                // failed parse, opens the order message list.
                if (messagetype == 2) {
                    Intent systemMessage = new Intent(context, SystemMessageActivity.class);
                    // The whole push bundle is copied so the target screen can read the extras
                    // itself.
                    systemMessage.putExtras(bundle);
                    //打开自定义的Activity
                    systemMessage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(systemMessage);
                } else {
                    Intent orderMessage = new Intent(context, OrderMessageListActivity.class);
                    orderMessage.putExtras(bundle);
                    //打开自定义的Activity
                    orderMessage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(orderMessage);
                }
            }
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // An absent extra reads as false, so the log then reports a disconnect.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Builds one newline-prefixed line per key; an empty bundle yields an empty string.
     */
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // These two keys hold an int and a boolean, so typed getters read them, since
            // getString returns null for a value of another type.
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or absent extra adds no line, only an info log.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    // Each top-level extra field gets its own line, and optString renders nested
                    // objects or arrays as JSON text.
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
