// Stand-in for KJFrame's FileUtils (the library is served by no registry), written from the app's
// calls only.
package org.kymjs.kjframe.utils;

import android.os.Environment;

public final class FileUtils {

    /** SD 卡是否可用 */
    public static boolean checkSDcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
