package com.renverix.mate.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renverix.mate.video.ui.activity.MainActivity;
import com.renverix.mate.video.ui.activity.login.LoginActivity;
import com.renverix.mate.video.widget.VerifyCode;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/** Steps that the screen tests share: logging in on the login screen, waiting, clicking, following started screens. */
public final class Screens {
    public static final String ADMIN = "admin";
    public static final String ADMIN_PASSWORD = "Vsp#2026Qk";
    public static final String USER = "user";
    public static final String USER_PASSWORD = "Cam!8093Lr";
    private static final Deque<ActivityController<?>> screens = new ArrayDeque<>();
    private static final Deque<ServiceController<?>> services = new ArrayDeque<>();

    private Screens() {
    }

    /** Runs the main looper in real time (requests go to the backend on other threads) until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Runs what is due on the main thread first (ButterKnife re-enables clicks there), then clicks. */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the screen that the activity starts next, and checks which it is. */
    public static Intent next(Activity from, Class<? extends Activity> expected) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the screen that the activity starts next, as the system would. */
    public static <T extends Activity> T open(Activity from, Class<T> expected) {
        return screen(expected, next(from, expected)).get();
    }

    /** Opens the screen as the system does (created, started, resumed, shown); {@link #closing} closes it after the test. */
    public static <T extends Activity> ActivityController<T> screen(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.push(screen);
        return screen;
    }

    /** Creates the service; {@link #closing} destroys it after the test, unless {@link #stop} did before. */
    public static <T extends Service> ServiceController<T> service(Class<T> type, Intent intent) {
        ServiceController<T> service = Robolectric.buildService(type, intent).create();
        services.push(service);
        return service;
    }

    /** Destroys the service now, as the system does once it is stopped. */
    public static void stop(ServiceController<?> service) {
        services.remove(service);
        service.destroy();
    }

    /** A rule for each screen test: when it ends, the screens it opened close, newest first, as the system closes them
     *  when the user leaves (paused, stopped, destroyed, their windows and the dialogs and popups they left open removed), and the
     *  services it created end. */
    public static TestRule closing() {
        return new ExternalResource() {
            @Override
            protected void after() {
                while (!screens.isEmpty()) {
                    ActivityController<?> screen = screens.pop();
                    IBinder panels = screen.get().getWindow().getDecorView().getWindowToken(); // its popups' token
                    screen.close();
                    for (IBinder token : new IBinder[] {panels, screen.get().getActivityToken()}) {
                        if (token != null) {
                            WindowManagerGlobal.getInstance().closeAll(token, screen.get().getClass().getName(), "Activity");
                        }
                    }
                }
                while (!services.isEmpty()) {
                    services.pop().destroy();
                }
                shadowOf(Looper.getMainLooper()).idle();
            }
        };
    }

    /** Logs in on the login screen with the picture code it shows, and opens the main screen it starts. */
    public static MainActivity logIn(String account, String password) throws Exception {
        LoginActivity login = loginScreen(account, password);
        click(login.findViewById(R.id.tv_login));
        return open(login, MainActivity.class);
    }

    /** The login screen with the agreement accepted, the account, the password and the picture code it shows typed in. */
    public static LoginActivity loginScreen(String account, String password) throws Exception {
        TestHosts.pointAppAtServer();
        SPUtils.getInstance().put("privacy", true);
        LoginActivity login = screen(LoginActivity.class, null).get();
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        ((EditText) login.findViewById(R.id.et_code)).setText(((VerifyCode) login.findViewById(R.id.verifyCode)).getCode());
        ((CheckBox) login.findViewById(R.id.remeber_privacy_view)).setChecked(true);
        return login;
    }

    /** The camera's row in the screen's device tree, going down from the level it shows (it may start where the last visit
     *  left it); taps are refused while a level or its next page loads, and a reload still under way can take the tree
     *  back up a level: the row is tapped again. */
    public static View cameraRow(Activity screen, String camera) {
        RecyclerView list = screen.findViewById(R.id.rv_list);
        SwipeRefreshLayout loading = screen.findViewById(R.id.swipeRefreshLayout);
        String[] path = {camera, "鼓楼区", "福州市"};
        for (int step = 0; step < 20; step++) {
            waitUntil(() -> !loading.isRefreshing() && !((BaseQuickAdapter<?, ?>) list.getAdapter()).isLoading() && (row(list, path[0]) != null || row(list, path[1]) != null || row(list, path[2]) != null));
            if (row(list, camera) != null) return row(list, camera);
            click(row(list, row(list, path[1]) != null ? path[1] : path[2])); // refused while the level's rows still load: tapped again
        }
        throw new AssertionError(texts(list, 0));
    }

    /** The list's row that shows the text. */
    public static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (texts(child, 0).contains(text)) return child;
        }
        return null;
    }

    /** The first view, root included, in layout order, that matches. */
    public static View find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Texts of the TextViews with the given id under root (any TextView when id is 0), in layout order. */
    public static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View view, int id, List<String> out) {
        if (view instanceof TextView && (id == 0 || view.getId() == id)) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), id, out);
            }
        }
    }
}
