package ding.ding.school.utils;

import android.util.Log;

/**
 * Debug log; set DEBUG to false to silence it.
 */
public class MyLog {
    public static boolean DEBUG = true;

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, msg);
        }
    }
}
