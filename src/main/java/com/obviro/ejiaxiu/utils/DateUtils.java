/*
 * Formats dates with a fresh SimpleDateFormat per call, in the default locale and time zone;
 * getStringDate is the fixed-pattern shortcut for the current time.
 */
package com.obviro.ejiaxiu.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    public static String dateToStr(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    public static String getNowDateStr(String pattern) {
        return dateToStr(new Date(), pattern);
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getStringDate() {
        return getNowDateStr("yyyy-MM-dd HH:mm:ss");
    }
}
