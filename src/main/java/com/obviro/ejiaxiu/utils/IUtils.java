/*
 * Static helpers: serialized objects kept in one private SharedPreferences file, app version
 * lookup, dialer launch, string splitting, date parsing and comparison, half-up money rounding,
 * and a ripple for views. Nothing keeps state between calls except what is written to preferences.
 */
package com.obviro.ejiaxiu.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

/**
 * Small static helpers shared by the screens.
 */
public class IUtils {

    /**
     * One preferences file shared by getObject and setObject; a round trip needs the same key on
     * both sides.
     */
    private static final String PREFS = "ejiaxiu";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Reads an object saved by setObject; null when nothing is stored under the key. */
    public static Object getObject(Context context, String key) throws IOException, ClassNotFoundException {
        String data = prefs(context).getString(key, null);
        if (data == null) {
            return null;
        }
        // Reverses setObject: Base64 text back to bytes, then Java deserialization. Corrupt data
        // throws IOException, and an unknown class throws ClassNotFoundException, to the caller.
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.DEFAULT)));
        try {
            return in.readObject();
        } finally {
            in.close();
        }
    }

    /** Serializes the object under the key; null removes the key. */
    public static void setObject(Context context, String key, Object object) {
        if (object == null) {
            prefs(context).edit().remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The object must be Serializable. Otherwise writeObject throws an IOException, which
            // is only printed, and the key keeps its old value.
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            // apply writes in the background, so the call returns before the data reaches disk.
            prefs(context).edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static long getTimeMillis() {
        return System.currentTimeMillis();
    }

    /** The app's versionName, "" if unknown. */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Opens the dialer with the number filled in. */
    public static void dialTelephone(Context context, String phone) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static Message getMessage(int what, Object obj) {
        // Message.obtain reuses a pooled message instead of allocating one.
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        return msg;
    }

    /** Splits src on the literal separator sep. */
    public static String[] interceptnumericalValue(String src, String sep) {
        // Pattern.quote makes the separator literal, so "." splits "1.5.2" into 1, 5 and 2 instead
        // of matching every character. split drops trailing empty parts.
        return src.split(Pattern.quote(sep));
    }

    /** Parses date with pattern into Unix seconds as text; "" if it does not parse. */
    public static String dateToTimeStamp(String date, String pattern) {
        try {
            // getTime is in milliseconds; dividing by 1000 truncates to whole seconds, read in the
            // default time zone.
            return String.valueOf(new SimpleDateFormat(pattern).parse(date).getTime() / 1000);
        } catch (ParseException e) {
            return "";
        }
    }

    /** Rounds half up to 2 decimals. */
    public static double formatDouble(double value) {
        // Going through String.valueOf keeps the decimal as printed. 2.675 becomes "2.675" and
        // rounds to 2.68, while new BigDecimal(2.675) holds a slightly smaller binary value and
        // would give 2.67.
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** Rounds half up to 2 decimals, as text with both decimals ("174.00"). */
    public static String formatDouble2(double value) {
        // toPlainString keeps trailing zeros and never uses exponent notation.
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Gives the item view the theme's touch ripple and returns it. */
    public static View setRipple(View view) {
        TypedValue value = new TypedValue();
        view.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
        // From API 23 any view can take a foreground, so the ripple sits over the existing
        // background. On older versions it is set as the background only when there is none,
        // leaving existing backgrounds untouched.
        if (Build.VERSION.SDK_INT >= 23) {
            view.setForeground(view.getContext().getDrawable(value.resourceId));
        } else if (view.getBackground() == null) {
            view.setBackgroundResource(value.resourceId);
        }
        return view;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Compares two "yyyy-MM-dd HH:mm:ss" times: 1 if d1 is later, -1 if earlier, 0 if equal or unparsable. */
    public static int compare_date(String d1, String d2) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // signum reduces compareTo's result to -1, 0 or 1.
            return Integer.signum(format.parse(d1).compareTo(format.parse(d2)));
        } catch (ParseException e) {
            return 0;
        }
    }
}
