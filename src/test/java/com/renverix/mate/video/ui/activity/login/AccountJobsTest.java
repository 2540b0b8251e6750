/*
 * Drives the account screens through taps and typed text, and checks each outcome through toasts,
 * dialogs, started activities and the backend's own state maps. The private helpers at the bottom
 * carry the shared steps. loginScreen and accountLogin reach the login screen, requestSmsCode and
 * account read the backend's smsCodes and users maps, and type fills an EditText. A test that
 * edits a user map saves the old value first and puts it back in a finally block, because the
 * backend checks logins against those same maps and later tests would see the change.
 */
package com.renverix.mate.video.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.renverix.mate.video.App;
import com.renverix.mate.video.R;
import com.renverix.mate.video.Screens;
import com.renverix.mate.video.TestHosts;
import com.renverix.mate.video.db.ConfigEntity;
import com.renverix.mate.video.db.gen.UserPwdEntityDao;
import com.renverix.mate.video.net.entity.UserListBean;
import com.renverix.mate.video.ui.activity.MainActivity;
import com.renverix.mate.video.ui.activity.set.SettingActivity;
import com.renverix.mate.video.ui.activity.set.UpdatePwdByModifyActivity;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.CryptoUtils;
import com.renverix.mate.video.widget.dialog.SystemNoticeDialog;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The account jobs as a user does them from the login screen against the backend stand-in. Codes that the stand-in
 * sends by SMS or draws into a picture (and prints to its log) are read from its state. Passwords and phones changed
 * on the stand-in are put back.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    @Rule
    public final TestRule closing = Screens.closing();

    /**
     * Serves as the replacement password in three tests. It has ten characters mixing letters,
     * digits and a special character, and no run of four digits in sequence, so it meets the
     * password rules that RulesTest shows.
     */
    private static final String NEW_PASSWORD = "Mhq#5170Dz";

    @Test
    public void accountLoginShowsThePlatformNoticeOnceADay() throws Exception {
        // On the first login of the run, the notice must be the latest dialog shown. Tapping OK
        // must dismiss it.
        Screens.logIn(Screens.ADMIN, Screens.ADMIN_PASSWORD);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof SystemNoticeDialog);
        assertEquals("今晚22:00至23:00平台升级维护，期间视频可能短暂中断。", ((TextView) notice.findViewById(R.id.tv_content)).getText().toString());
        Screens.click(notice.findViewById(R.id.tv_ok));
        assertFalse(notice.isShowing());

        // A second login on the same day must not show the notice again, so the count over all
        // dialogs shown in the test stays at one.
        Screens.logIn(Screens.ADMIN, Screens.ADMIN_PASSWORD);
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof SystemNoticeDialog).count());
    }

    @Test
    public void phoneLoginRefusesAStaleCodeAndLogsInWithTheNewOne() throws Exception {
        LoginActivity login = loginScreen();
        Screens.click(login.findViewById(R.id.tv_login_phone));
        type(login, R.id.et_phone, "13800000001");
        String stale = requestSmsCode(login.findViewById(R.id.codeBtn), "13800000001");
        // Advances the main looper 61 seconds so the code button's wait between requests has run
        // out. requestSmsCode then returns only once the backend holds a code that differs from
        // the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        String fresh = requestSmsCode(login.findViewById(R.id.codeBtn), "13800000001");

        // The first code has been replaced, so login must end in the wrong-code toast and start no
        // activity.
        type(login, R.id.et_message_code, stale);
        Screens.click(login.findViewById(R.id.tv_login));
        Screens.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).peekNextStartedActivity());

        type(login, R.id.et_message_code, fresh);
        Screens.click(login.findViewById(R.id.tv_login));
        Screens.next(login, MainActivity.class);
    }

    @Test
    public void changedPasswordIsUsedByTheNextStartsAutoLogin() throws Exception {
        Map<String, Object> user = account(Screens.USER);
        // put returns the password the backend held before. saved keeps it so that finally
        // restores it even if a step fails, while the test logs in with the known USER_PASSWORD.
        Object saved = user.put("password", Screens.USER_PASSWORD);
        try {
            Screens.next(accountLogin(Screens.USER, Screens.USER_PASSWORD, true), MainActivity.class);
            SettingActivity settings = Screens.screen(SettingActivity.class, null).get();
            // The settings screen is ready once it shows the masked user name. Only then is the
            // password change opened.
            Screens.waitUntil(() -> "u***".contentEquals(((TextView) settings.findViewById(R.id.person_name_text)).getText()));
            Screens.click(settings.findViewById(R.id.modify_password_layout));
            UpdatePwdByModifyActivity modify = Screens.open(settings, UpdatePwdByModifyActivity.class);
            type(modify, R.id.et_password_old, Screens.USER_PASSWORD);
            type(modify, R.id.et_password_new, NEW_PASSWORD);
            type(modify, R.id.et_password_sure, NEW_PASSWORD);
            Screens.click(modify.findViewById(R.id.bt_commit));
            Screens.next(modify, LoginActivity.class);
            // The remembered credentials are one row per platform flag, stored as UserListBean
            // JSON. Its encrypted password must now decrypt with AppConfig.key to the new
            // password.
            ConfigEntity row = App.getInstance().getUserPwdEntityDao().queryBuilder()
                    .where(UserPwdEntityDao.Properties.storePvFlag.eq(SPUtils.getInstance().getString("platformFlag"))).unique();
            UserListBean remembered = new Gson().fromJson(row.getValue(), UserListBean.class);
            assertEquals(NEW_PASSWORD, CryptoUtils.decryptAesWithFallback(remembered.getmPassWordEncrypt(), AppConfig.key));

            // With the guide marked as seen, skipping the splash logs in with the remembered
            // credentials. Reaching MainActivity shows that the backend accepts the stored new
            // password.
            SPUtils.getInstance().put("FIRST_TIME_OPEN", false);
            SplashActivity splash = Screens.screen(SplashActivity.class, null).get();
            Screens.click(splash.findViewById(R.id.tv_skip));
            Screens.next(splash, MainActivity.class);
        } finally {
            user.put("password", saved);
        }
    }

    @Test
    public void phonelessAccountBindsAPhoneWithItsPasswordAndTheSmsCode() throws Exception {
        // guest starts with no phone, so its login leads to BindPhoneActivity. Because the bind
        // stores a phone on the backend, finally sets it back to empty.
        Map<String, Object> guest = account("guest");
        try {
            BindPhoneActivity bind = Screens.open(accountLogin("guest", "Gst#5720Bn", false), BindPhoneActivity.class);
            assertEquals("guest", ((EditText) bind.findViewById(R.id.accountEt)).getText().toString());
            type(bind, R.id.phoneEt, "13800000003");
            type(bind, R.id.codeEt, requestSmsCode(bind.findViewById(R.id.codeBtn), "13800000003"));
            // The admin password is wrong for guest, so the first commit must end in the
            // wrong-password toast.
            type(bind, R.id.pwdEt, Screens.ADMIN_PASSWORD);
            Screens.click(bind.findViewById(R.id.bt_commit));
            Screens.waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

            type(bind, R.id.pwdEt, "Gst#5720Bn");
            Screens.click(bind.findViewById(R.id.bt_commit));
            Screens.next(bind, LoginActivity.class);
            // After the bind, logging in as guest with its own password must reach MainActivity.
            Screens.logIn("guest", "Gst#5720Bn");
        } finally {
            guest.put("phone", "");
        }
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        Map<String, Object> user = account(Screens.USER);
        // This uses get, not put. The password stays as the backend holds it and is only restored
        // after the reset changes it.
        Object saved = user.get("password");
        try {
            LoginActivity login = loginScreen();
            Screens.click(login.findViewById(R.id.tv_forget_pw2));
            UpdatePwdByForgetActivity forget = Screens.open(login, UpdatePwdByForgetActivity.class);
            type(forget, R.id.accountEt, Screens.USER);
            type(forget, R.id.phoneEt, "13800000002");
            String code = requestSmsCode(forget.findViewById(R.id.codeBtn), "13800000002");
            type(forget, R.id.et_password, NEW_PASSWORD);
            type(forget, R.id.et_password2, NEW_PASSWORD);
            // Picks a wrong code whatever the sent one is. If the sent code is 000000 the test
            // types 111111, and otherwise it types 000000.
            type(forget, R.id.codeEt, code.equals("000000") ? "111111" : "000000");
            Screens.click(forget.findViewById(R.id.bt_commit));
            Screens.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

            type(forget, R.id.codeEt, code);
            Screens.click(forget.findViewById(R.id.bt_commit));
            // The screen finishes itself once the reset is accepted. Logging in with NEW_PASSWORD
            // then shows that the reset reached the backend.
            Screens.waitUntil(forget::isFinishing);
            Screens.logIn(Screens.USER, NEW_PASSWORD);
        } finally {
            user.put("password", saved);
        }
    }

    @Test
    public void weakPasswordIsChangedWithThePictureCodeAndRemembered() throws Exception {
        Map<String, Object> user = account(Screens.USER);
        // weakpw2718 has no special character, so the password rules call it weak and login sends
        // the user to UpdatePwdByLowActivity instead of the main screen.
        Object saved = user.put("password", "weakpw2718");
        try {
            @SuppressWarnings("unchecked") Map<String, String> captchas = (Map<String, String>) TestHosts.backendState("captchas");
            // Records the captcha ids that exist before login. The id the change screen asks for
            // is the first key not in this set, and its value is the code to type.
            Set<String> before = new HashSet<>(captchas.keySet());
            UpdatePwdByLowActivity low = Screens.open(accountLogin(Screens.USER, "weakpw2718", true), UpdatePwdByLowActivity.class);
            Screens.waitUntil(() -> !before.containsAll(captchas.keySet()));
            String id = captchas.keySet().stream().filter(k -> !before.contains(k)).findFirst().get();
            type(low, R.id.et_password_old, "weakpw2718");
            type(low, R.id.et_password_new, NEW_PASSWORD);
            type(low, R.id.et_password_sure, NEW_PASSWORD);
            type(low, R.id.edit_code, captchas.get(id));
            Screens.click(low.findViewById(R.id.bt_commit));
            Screens.waitUntil(low::isFinishing);

            // remember was ticked, so the login screen opened next must already hold the new
            // password.
            LoginActivity next = Screens.screen(LoginActivity.class, null).get();
            assertEquals(NEW_PASSWORD, ((EditText) next.findViewById(R.id.et_password)).getText().toString());
        } finally {
            user.put("password", saved);
        }
    }

    @Test
    public void backPressedTwiceLogsOutAndCloses() throws Exception {
        MainActivity main = Screens.logIn(Screens.ADMIN, Screens.ADMIN_PASSWORD);
        // Reads the token before logout so the test can check afterwards that the backend dropped
        // it.
        String token = SPUtils.getInstance().getString("accessToken");
        @SuppressWarnings("unchecked") Map<String, Object> tokens = (Map<String, Object>) TestHosts.backendState("tokens");
        // A single back press only shows the exit toast and leaves the activity running. idle lets
        // the toast post before it is read.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("再按一次返回键则退出智能视频云", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // The second press finishes MainActivity. Once the token is gone from the backend's tokens
        // map, the logout request has been sent.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        Screens.waitUntil(() -> !tokens.containsKey(token));
    }

    /** The login screen with the agreement accepted. */
    private static LoginActivity loginScreen() throws Exception {
        TestHosts.pointAppAtServer();
        // Sets both the privacy preference and the agreement checkbox, so the agreement counts as
        // accepted before any button is tapped.
        SPUtils.getInstance().put("privacy", true);
        LoginActivity login = Screens.screen(LoginActivity.class, null).get();
        ((CheckBox) login.findViewById(R.id.remeber_privacy_view)).setChecked(true);
        return login;
    }

    /** Logs in with account, password and the picture code shown; remember ticks 记住密码 and 自动登录. */
    private static LoginActivity accountLogin(String account, String password, boolean remember) throws Exception {
        // Returns the login screen itself, not the screen that follows. Callers then choose with
        // Screens.next or Screens.open which activity to expect.
        LoginActivity login = Screens.loginScreen(account, password);
        ((CheckBox) login.findViewById(R.id.checkbox_autobox)).setChecked(remember);
        Screens.click(login.findViewById(R.id.tv_login));
        return login;
    }

    /** Taps the code button and returns the new SMS code that the stand-in sent to the phone (and printed). */
    @SuppressWarnings("unchecked")
    private static String requestSmsCode(android.view.View codeButton, String phone) throws Exception {
        Map<String, String> codes = (Map<String, String>) TestHosts.backendState("smsCodes");
        // before is null on the first request for a phone. The wait ends only on a non-null value
        // that differs from it, so a repeated request does not return the old code.
        String before = codes.get(phone);
        Screens.click(codeButton);
        Screens.waitUntil(() -> codes.get(phone) != null && !codes.get(phone).equals(before));
        return codes.get(phone);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> account(String username) throws Exception {
        // Returns the backend's own map for the user, so a put on it changes the account that
        // login is checked against. An unknown name fails the test with the name as its message.
        for (Map<String, Object> u : (List<Map<String, Object>>) TestHosts.backendState("users")) {
            if (username.equals(u.get("username"))) {
                return u;
            }
        }
        throw new AssertionError(username);
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
