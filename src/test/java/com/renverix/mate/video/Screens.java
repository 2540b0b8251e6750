package com.renverix.mate.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.renverix.mate.video.ui.activity.MainActivity;
import com.renverix.mate.video.ui.activity.login.LoginActivity;
import com.renverix.mate.video.widget.VerifyCode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.robolectric.Robolectric;

/** Steps that the screen tests share: logging in on the login screen, waiting, clicking, following started screens. */
public final class Screens {
    public static final String ADMIN = "admin";
    public static final String ADMIN_PASSWORD = "Vsp#2026Qk";
    public static final String USER = "user";
    public static final String USER_PASSWORD = "Cam!8093Lr";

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
        return Robolectric.buildActivity(expected, next(from, expected)).setup().get();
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
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        ((EditText) login.findViewById(R.id.et_code)).setText(((VerifyCode) login.findViewById(R.id.verifyCode)).getCode());
        ((CheckBox) login.findViewById(R.id.remeber_privacy_view)).setChecked(true);
        return login;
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
