// Stand-in for KJFrame's ImageUtils (the library is served by no registry), written from the app's
// calls only.
package org.kymjs.kjframe.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ImageUtils {

    /** Decodes at the largest power-of-two sample size that keeps both sides at least reqWidth x reqHeight; null on failure. */
    public static Bitmap decodeSampledBitmapFromFile(String pathName, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decodeFile(pathName, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= Math.max(reqWidth, 1)
                && options.outHeight / (sampleSize * 2) >= Math.max(reqHeight, 1)) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return decodeFile(pathName, options);
    }

    /** Through a stream the JDK closes: decodeFile's own close fails under Robolectric's native graphics on Java 17. */
    private static Bitmap decodeFile(String pathName, BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(pathName)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * On a worker thread: scales bitmap by scale (1 keeps its size), saves it as a new JPEG in the
     * temp directory (the app's cache) and sends handler a message whose obj is the file's path.
     * On failure no message is sent.
     */
    public static void saveClipPicture(final Bitmap bitmap, final float scale, final Handler handler) {
        new Thread(() -> {
            Bitmap out = scale == 1 ? bitmap : Bitmap.createScaledBitmap(bitmap,
                    Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
            try {
                File file = File.createTempFile("clip", ".jpg");
                OutputStream os = new FileOutputStream(file);
                try {
                    out.compress(Bitmap.CompressFormat.JPEG, 90, os);
                } finally {
                    os.close();
                }
                handler.sendMessage(handler.obtainMessage(0, file.getAbsolutePath()));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }
}
