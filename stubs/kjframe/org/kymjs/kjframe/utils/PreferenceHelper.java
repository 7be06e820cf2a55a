// Stand-in for KJFrame's PreferenceHelper (the library is served by no registry), written from the
// app's calls only: SharedPreferences named by fileName.
package org.kymjs.kjframe.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceHelper {

    private static SharedPreferences prefs(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /** null when the key was never written */
    public static String readString(Context context, String fileName, String key) {
        return prefs(context, fileName).getString(key, null);
    }

    public static int readInt(Context context, String fileName, String key, int defValue) {
        return prefs(context, fileName).getInt(key, defValue);
    }

    public static void write(Context context, String fileName, String key, String value) {
        prefs(context, fileName).edit().putString(key, value).commit();
    }

    public static void write(Context context, String fileName, String key, int value) {
        prefs(context, fileName).edit().putInt(key, value).commit();
    }
}
