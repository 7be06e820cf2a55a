// Stand-in for KJFrame's StringUtils (the library is served by no registry), written from the app's
// calls only. Times from the server are PHP seconds; dates use the default time zone.
package org.kymjs.kjframe.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class StringUtils {

    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /** null, "" or only blanks */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** yyyy-MM-dd */
    public static String getDataPhpStr(long phpSeconds) {
        return format("yyyy-MM-dd", new Date(phpSeconds * 1000));
    }

    /** yyyy-MM-dd HH:mm */
    public static String getDataPhpStr2(long phpSeconds) {
        return format("yyyy-MM-dd HH:mm", new Date(phpSeconds * 1000));
    }

    /** MM月dd日 */
    public static String getMonthAndDayStr(long phpSeconds) {
        return format("MM月dd日", new Date(phpSeconds * 1000));
    }

    /** 周日 .. 周六 */
    public static String getTimeWeek(long phpSeconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(phpSeconds * 1000);
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** yyyy-MM-dd */
    public static String getDataJavaStr(Date date) {
        return format("yyyy-MM-dd", date);
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
