/*
 * Checks where the launch screens lead by idling the main looper and reading the next started
 * activity from Robolectric's shadows, without opening that activity. The FIRST_TIME_OPEN
 * preference decides whether the splash goes to the guide or to login.
 */
package com.renverix.mate.video.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.renverix.mate.video.R;
import com.renverix.mate.video.Screens;
import com.renverix.mate.video.TestHosts;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start of the app: splash, the guide on a first launch, then the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {
    @Rule
    public final TestRule closing = Screens.closing();

    @Before
    public void pointAtBackend() throws Exception {
        TestHosts.pointAppAtServer();
    }

    @Test
    public void firstLaunchGoesFromSplashToGuide() {
        SplashActivity splash = Screens.screen(SplashActivity.class, null).get();
        // The countdown runs on a real-time timer from 3: a slow start may already show a later second.
        assertTrue(((TextView) splash.findViewById(R.id.tv_skip)).getText().toString().matches("跳过\\([0-3]\\)"));

        splash.findViewById(R.id.tv_skip).performClick();

        assertEquals(GuideActivity.class.getName(), next(splash).getComponent().getClassName());
    }

    @Test
    public void countdownOpensLoginOnceTheGuideWasSeen() throws Exception {
        // Marks the guide as seen, so the splash must go to login.
        SPUtils.getInstance().put("FIRST_TIME_OPEN", false);
        SplashActivity splash = Screens.screen(SplashActivity.class, null).get();

        Intent next = null;
        // Runs up to 60 rounds of 100 ms, about six seconds. The real sleep lets the real-time
        // countdown advance, and idleFor runs whatever it posted to the main looper.
        for (int i = 0; i < 60 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
        }

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void guideOpensLoginAndIsNotShownAgain() {
        GuideActivity guide = Screens.screen(GuideActivity.class, null).get();
        ViewPager pager = guide.findViewById(R.id.view_pager);
        // Moves to page index 2 and idles so the page change is applied before tv_open is clicked.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();

        guide.findViewById(R.id.tv_open).performClick();

        assertEquals(LoginActivity.class.getName(), next(guide).getComponent().getClassName());
        // The default is true, so reading false shows that the guide wrote the flag.
        assertFalse(SPUtils.getInstance().getBoolean("FIRST_TIME_OPEN", true));
    }

    /**
     * Idles first so that a start posted to the main looper is recorded. getNextStartedActivity
     * also removes the intent it returns from the shadow's queue.
     */
    private static Intent next(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }
}
