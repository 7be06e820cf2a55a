package ding.ding.school.ui.selectimage.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Target files for a camera shot and for a downloaded update.
 */
public class FileUtils {

    /**
     * A new JPEG file named by the time, in the pictures folder when external storage is mounted,
     * else in the cache.
     */
    public static File createTmpFile(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        }
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            dir = context.getCacheDir();
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        return new File(dir, "multi_image_" + timeStamp + ".jpg");
    }

    /**
     * The file an update is downloaded to, where the installer can read it.
     */
    public static File createTmpApkFile(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        }
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, context.getPackageName() + ".apk");
    }
}
