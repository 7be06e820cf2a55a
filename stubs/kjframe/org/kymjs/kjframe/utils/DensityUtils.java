// Stand-in for KJFrame's DensityUtils (the library is served by no registry), written from the
// app's calls only.
package org.kymjs.kjframe.utils;

import android.content.Context;

public final class DensityUtils {

    /** 屏幕宽度（像素） */
    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
