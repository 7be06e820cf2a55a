package ding.ding.school;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The README's example, left out of the test run: starts the app's launcher, as the home screen of
 * a device would, against the server's stand-in, and shows the first screen the user gets: its
 * visible texts on the console and a picture of it in target/first-screen.png.
 *   mvn -q -B test -Dtest=LauncherDemo
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherDemo extends JobTestCase {

    @Test
    public void showFirstScreen() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(main, 0).activityInfo.name;
        Activity splash = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), main)
                .setup().get();
        Intent started = shadowOf(splash).getNextStartedActivity();
        Activity first = Robolectric.buildActivity(
                Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
        System.out.println("School API stand-in: " + server.baseUrl());
        System.out.println("Launcher " + launcher + " opened " + first.getClass().getName());
        System.out.println("Visible texts: " + visibleTexts(first));
        View screen = first.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        Bitmap picture = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (OutputStream out = new FileOutputStream("target/first-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/first-screen.png");
    }
}
