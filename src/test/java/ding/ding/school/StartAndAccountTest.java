package ding.ding.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import ding.ding.school.ui.activitys.TS_HomeActivity;
import ding.ding.school.ui.activitys.TS_LoginActivity;
import ding.ding.school.ui.activitys.TS_SplashActivity;

/** Start and account: launcher, log in, agreement, log out, update (J1–J8). */
public class StartAndAccountTest extends JobTestCase {

    @Test
    public void loginOpensHomeWithTheMenuOfTheUserType() {
        List<String> teacher = visibleTexts(login(TEACHER));
        assertTrue(teacher.toString(), teacher.contains("发布作业"));
        assertFalse(teacher.contains("值日安排"));
        List<String> student = visibleTexts(login(STUDENT));
        assertTrue(student.toString(), student.contains("值日安排"));
        assertFalse(student.contains("发布作业"));
    }

    @Test
    public void launcherLogsInWithTheStoredAccount() {
        Activity splash = Robolectric.buildActivity(TS_SplashActivity.class).setup().get();
        next(splash, TS_LoginActivity.class);
        login(STUDENT);
        splash = Robolectric.buildActivity(TS_SplashActivity.class).setup().get();
        final Activity started = splash;
        waitUntil(started::isFinishing);
        next(splash, TS_HomeActivity.class);
    }
}
