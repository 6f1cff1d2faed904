/*
 * Follows the app from its launcher entry under Robolectric. It checks that the package's launch
 * intent targets the splash and that the splash text appears. It then checks that the exam
 * activity starts only once the delay has passed, that the splash finishes, and that the exam's
 * toolbar serves as its support action bar.
 */
package com.lanlelia.bcs.bcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsSplashThenOpensExamScreenWithToolbarAsActionBar() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplaceScreenActivity.class.getName(), launch.getComponent().getClassName());

        SplaceScreenActivity splash = Robolectric.buildActivity(SplaceScreenActivity.class, launch).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        assertEquals("BCS Live Exam", ((TextView) content.getChildAt(0)).getText().toString());
        // Advancing the main looper 1900 ms and then 100 ms brackets the 2000 ms delay: nothing
        // has started just before it, and one start happens exactly at it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LiveExamActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        LiveExamActivity exam = Robolectric.buildActivity(LiveExamActivity.class, next).setup().get();
        // The title is set through the action bar and read from R.id.toolbar, which only matches
        // if that toolbar is the one installed.
        exam.getSupportActionBar().setTitle("Live Exam");
        assertEquals("Live Exam", ((Toolbar) exam.findViewById(R.id.toolbar)).getTitle());
    }
}
