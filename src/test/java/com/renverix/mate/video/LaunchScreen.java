/*
 * A single Robolectric test that plays out a cold start. It starts the launcher activity, follows
 * each activity the current one starts, finishes the guide by hand when it stops there, and saves
 * a PNG of the final screen. Each activity runs on the paused main looper, which the helpers idle
 * or advance in 100 ms steps while printing the visible text.
 */
package com.renverix.mate.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.blankj.utilcode.util.SPUtils;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Run by {@link Launch}; its name does not end in Test, so mvn test leaves it out.
 * Follows the screens the app opens by itself; on the guide it pages to the end and taps its open button.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchScreen {

    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The app is pointed at the test server before any activity is created.
        TestHosts.pointAppAtServer();
        // Boolean.getBoolean is true only for -DguideSeen=true, and the preference is stored
        // before the first activity starts.
        if (Boolean.getBoolean("guideSeen")) {
            SPUtils.getInstance().put("FIRST_TIME_OPEN", false);
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
        }
        Activity activity = start(intent);
        // At most five hand-offs are followed, so at most six activities start; a cycle such as A
        // starting B starting A stops here.
        for (int i = 0; i < 5; i++) {
            // The wait defaults to 5 seconds per screen and is set with -Dwait.
            Intent next = waitForNext(activity, Long.getLong("wait", 5));
            // The guide is advanced only after it has started nothing by itself within the wait.
            if (next == null && activity.getClass().getSimpleName().equals("GuideActivity")) {
                next = finishGuide(activity);
            }
            // An implicit intent has no component and cannot be started by class name, so it also
            // ends the walk.
            if (next == null || next.getComponent() == null) {
                break;
            }
            activity = start(next);
        }
        View root = activity.getWindow().getDecorView();
        String file = System.getProperty("screenshot", "target/screen.png");
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        String name = intent.getComponent().getClassName();
        System.out.println("Starting " + name);
        Activity activity = Robolectric.buildActivity(
                Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        // setup() drives create, start and resume. Idling then runs the messages they posted
        // before the text is printed.
        shadowOf(Looper.getMainLooper()).idle();
        show(activity);
        return activity;
    }

    /** Runs the main looper in real time (timers run on their own threads), printing the screen when its text changes. */
    private static Intent waitForNext(Activity activity, long seconds) throws InterruptedException {
        String last = text(activity);
        // Runs seconds * 10 rounds, each a 100 ms real sleep plus 100 ms of looper time; wait=5
        // gives 50 rounds, about 5 s.
        for (long waited = 0; waited < seconds * 10; waited++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The first started activity ends the wait at once, before the text is compared.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            String now = text(activity);
            if (!now.equals(last)) {
                last = now;
                show(activity);
            }
        }
        return null;
    }

    /** Pages the guide to its last page and taps the button there, as a person would. */
    private static Intent finishGuide(Activity activity) {
        ViewPager pager = (ViewPager) Screens.find(activity.getWindow().getDecorView(), ViewPager.class::isInstance);
        // Jumps straight to the last page. Idling runs the page change before the button is looked
        // up.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        show(activity);
        // The button is found by its resource name tv_open in the app's own package.
        View open = activity.findViewById(activity.getResources().getIdentifier("tv_open", "id", activity.getPackageName()));
        System.out.println("Tapping " + ((TextView) open).getText());
        open.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void show(Activity activity) {
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
        System.out.print(text(activity));
    }

    private static String text(Activity activity) {
        StringBuilder out = new StringBuilder();
        print(activity.getWindow().getDecorView(), 1, out);
        return out.toString();
    }

    private static void print(View view, int depth, StringBuilder out) {
        // An invisible or gone view is dropped together with its whole subtree, so hidden children
        // never print.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Each level indents two spaces, and the decor view starts at depth 1.
            out.append("  ".repeat(depth)).append('[').append(idName(view)).append("] ")
                    .append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1, out);
            }
        }
    }

    private static String idName(View view) {
        // Views without an id are labelled by class name. Ids with no resource entry, such as
        // generated ones, print as numbers.
        if (view.getId() == View.NO_ID) {
            return view.getClass().getSimpleName();
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return String.valueOf(view.getId());
        }
    }
}
