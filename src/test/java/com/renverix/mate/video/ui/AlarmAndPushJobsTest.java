/*
 * Drives the app's alarm list, message centre, push connection, telemetry and crash screen end to
 * end under Robolectric. The backend is reached through TestHosts, and the tests read and change
 * its shared state: alarms, failing endpoints, server version and feedback. The shared alarm list
 * is changed, and feedback read, while holding the object stored under the "backendStore" system
 * property. Each test logs in or opens its first screen through Screens, clicks views, and uses
 * waitUntil or settle so answers from other threads reach the main looper before it asserts. Tests
 * that change stored or backend state put it back in finally blocks.
 */
package com.renverix.mate.video.ui;

import static com.renverix.mate.video.Screens.click;
import static com.renverix.mate.video.Screens.open;
import static com.renverix.mate.video.Screens.texts;
import static com.renverix.mate.video.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.contrarywind.view.WheelView;
import com.renverix.mate.video.R;
import com.renverix.mate.video.Screens;
import com.renverix.mate.video.TestHosts;
import com.renverix.mate.video.net.entity.GetDistricDeviceTreeBean;
import com.renverix.mate.video.service.WebSocketService;
import com.renverix.mate.video.ui.activity.MainActivity;
import com.renverix.mate.video.ui.activity.alarm.MessageCenterActivity;
import com.renverix.mate.video.ui.activity.alarm.MessageCenterChooseDeviceActivity;
import com.renverix.mate.video.ui.activity.alarm.WarnInfoActivity;
import com.renverix.mate.video.ui.activity.login.LoginActivity;
import com.renverix.mate.video.ui.activity.login.SplashActivity;
import com.renverix.mate.video.ui.activity.set.MessagePushSettingActivity;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.StompHolder;
import com.renverix.mate.video.utils.crash.DefaultErrorActivity;
import com.renverix.mate.video.widget.VerifyCode;
import com.renverix.mate.video.widget.popup.VideoPlayPopup;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/** Device alarms, the message centre, the push connection, telemetry and the crash screen, as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class AlarmAndPushJobsTest {
    @Rule
    public final TestRule closing = Screens.closing();

    /** A camera's alarm list (as the live view opens it): the alarm with a recording plays its clip, the player closes; the other offers none. */
    @Test
    public void deviceAlarmPlaysItsClipAndOffersNoneWithoutRecording() throws Exception {
        // deviceId 3 selects the camera whose alarms the list shows; rows are told apart by their
        // device_status text.
        MainActivity main = Screens.logIn(Screens.ADMIN, Screens.ADMIN_PASSWORD);
        WarnInfoActivity alarms = Screens.screen(WarnInfoActivity.class,
                new Intent(main, WarnInfoActivity.class).putExtra("deviceId", 3)).get();
        RecyclerView list = alarms.findViewById(R.id.rv_warn_info);
        // The stand-in's alarms of this camera: 告警8 has a cloud recording around its time, 告警3 none.
        waitUntil(() -> texts(list, R.id.device_status).contains("告警8: 鼓楼NVR通道1"));
        List<String> rows = texts(list, R.id.device_status);

        click(list.getChildAt(rows.indexOf("告警8: 鼓楼NVR通道1")));
        // Tapping a row opens a dialog, and the watch button turns visible only once the dialog
        // has its answer, hence the wait.
        Dialog withClip = ShadowDialog.getLatestDialog();
        View watch = withClip.findViewById(R.id.tv_watch_video);
        waitUntil(() -> watch.getVisibility() == View.VISIBLE);
        click(watch);
        VideoPlayPopup player = popup(alarms);
        assertNotNull(player);
        // Back down and up are both sent to the popup itself; once the looper idles, the popup
        // must be gone from the decor view.
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(popup(alarms));

        click(list.getChildAt(rows.indexOf("告警3: 鼓楼NVR通道1")));
        Dialog withoutClip = ShadowDialog.getLatestDialog();
        // The second row must open a new dialog, not leave the first one on top.
        assertTrue(withoutClip != withClip && withoutClip.isShowing());
        // settle gives the dialog's request time to answer, so GONE is checked after the answer
        // rather than before it.
        settle();
        assertEquals(View.GONE, withoutClip.findViewById(R.id.tv_watch_video).getVisibility());
    }

    /** A camera's alarm list of more than a page: a load-more that fails and is tapped again shows the second page. */
    @Test
    @SuppressWarnings("unchecked")
    public void retriedLoadMoreShowsTheSecondPage() throws Exception {
        MainActivity main = Screens.logIn(Screens.ADMIN, Screens.ADMIN_PASSWORD);
        // Changes to the shared alarm list are made while holding this object, the same object
        // perceptions() locks when reading feedback.
        Object store = System.getProperties().get("backendStore");
        List<Map<String, Object>> alarms = (List<Map<String, Object>>) TestHosts.backendState("alarms"), older = new ArrayList<>();
        Map<String, Integer> failing = (Map<String, Integer>) TestHosts.backendState("failing");
        synchronized (store) {
            Map<String, Object> alarm = alarms.stream().filter(a -> Integer.valueOf(3).equals(a.get("deviceId"))).findFirst().get();
            // Each copy keeps the alarm's fields but gets a new id and a time day × 86400000 ms
            // earlier: day 1 is one day back, day 20 is twenty days back. Together with the
            // camera's 2 alarms that makes 22, a first page of 20 and a second of 2.
            for (int day = 1; day <= 20; day++) { // the camera's 2 alarms and 20 older ones: pages of 20 and 2
                Map<String, Object> copy = new LinkedHashMap<>(alarm);
                copy.put("alarmId", "older" + day);
                copy.put("alarmTimeMillis", (long) alarm.get("alarmTimeMillis") - day * 86400000L);
                older.add(copy);
            }
            alarms.addAll(older);
        }
        try {
            WarnInfoActivity screen = Screens.screen(WarnInfoActivity.class,
                    new Intent(main, WarnInfoActivity.class).putExtra("deviceId", 3)).get();
            RecyclerView list = screen.findViewById(R.id.rv_warn_info);
            // 21 items means the first page of 20 rows plus the footer.
            waitUntil(() -> list.getAdapter().getItemCount() == 21); // 20 rows and the footer
            // From here every getWarnInfo call answers 500, so scrolling to the footer starts a
            // load-more that fails and shows the retry text.
            failing.put("getWarnInfo", 500);
            list.scrollToPosition(20);
            waitUntil(() -> Screens.row(list, "加载失败，点击重试") != null);
            // Cleared before the tap so the retried request succeeds; 23 items is the 22 alarms
            // plus the footer, which then shows the end-of-list text.
            failing.clear();
            click(Screens.row(list, "加载失败，点击重试"));
            waitUntil(() -> list.getAdapter().getItemCount() == 23 && Screens.row(list, "没有更多了") != null);
        } finally {
            // Cleared again, and the copies removed, even when the test fails, so later tests see
            // only the original alarms.
            failing.clear();
            synchronized (store) {
                alarms.removeAll(older);
            }
        }
    }

    /** On a platform up to 3.0.14 the message centre's device filter finds a camera by name, and the one ticked is returned. */
    @Test
    public void deviceFilterSearchFindsTheCameraOnAnOlderPlatform() throws Exception {
        // The app's stored version and the backend's reported version are both kept so finally can
        // restore them; setBackendState's return value is what gets restored afterwards.
        String stored = SPUtils.getInstance().getString("version");
        Object newer = TestHosts.setBackendState("serverVersion", "3.0.14");
        try {
            MainActivity main = Screens.logIn(Screens.ADMIN, Screens.ADMIN_PASSWORD);
            click(main.findViewById(R.id.ti_msg));
            MessageCenterActivity centre = open(main, MessageCenterActivity.class);
            click(centre.findViewById(R.id.tv_choose_device));
            MessageCenterChooseDeviceActivity chooser = open(centre, MessageCenterChooseDeviceActivity.class);
            RecyclerView list = chooser.findViewById(R.id.rv_list);
            // The search text is entered only once the tree shows its top district, so the search
            // runs against loaded data.
            waitUntil(() -> Screens.row(list, "福建省") != null); // the platform's tree has loaded
            ((EditText) chooser.findViewById(R.id.et_search)).setText("西门");
            click(chooser.findViewById(R.id.iv_search));
            // Exactly one row, 鼓楼西门, must remain after the search.
            waitUntil(() -> texts(list, R.id.tv_district_name).equals(List.of("鼓楼西门")));
            click(list.getChildAt(0));
            click(chooser.findViewById(R.id.tv_confirm));
            // The ticked camera comes back in the result intent's checkList, and its device number
            // identifies it.
            List<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> picked = shadowOf(chooser).getResultIntent().getParcelableArrayListExtra("checkList");
            assertEquals("35010200001320000002", picked.get(0).getDeviceNum());
        } finally {
            TestHosts.setBackendState("serverVersion", newer);
            SPUtils.getInstance().put("version", stored);
        }
    }

    /** The face, vehicle and structured tabs list the stand-in's captures, each on the day it was taken. */
    @Test
    public void messageCentreListsCapturesOfTheChosenDay() throws Exception {
        MainActivity main = Screens.logIn(Screens.ADMIN, Screens.ADMIN_PASSWORD);
        click(main.findViewById(R.id.ti_msg));
        MessageCenterActivity centre = open(main, MessageCenterActivity.class);
        click(centre.findViewById(R.id.rl_right));
        MessagePushSettingActivity settings = open(centre, MessagePushSettingActivity.class);
        click(settings.findViewById(R.id.iv_is_ai_analyse_open));

        RecyclerView days = centre.findViewById(R.id.rv_date);
        RecyclerView list = centre.findViewById(R.id.rv_list);
        String[] kinds = {"face", "vehicle", "struct"};
        // Wheel items 3 to 5 pick the three capture tabs, and kinds[tab - 3] gives the matching
        // capture name prefix.
        for (int tab = 3; tab <= 5; tab++) {
            click(centre.findViewById(R.id.tv_alert_type));
            ((WheelView) centre.getWindow().getDecorView().findViewById(R.id.options1)).setCurrentItem(tab);
            click(centre.getWindow().getDecorView().findViewById(R.id.btnSubmit));
            String kind = kinds[tab - 3];
            // Worked values: tab 3 expects face-0 and face-4, tab 4 expects vehicle-1 and
            // vehicle-5, and tab 5 expects struct-2 and struct-6.
            TreeSet<String> expected = new TreeSet<>(List.of(kind + "-" + (tab - 3), kind + "-" + (tab + 1)));
            if (tab == 3) {
                expected.addAll(List.of("face-8", "face-9")); // the AI camera's own face results
            }
            // Today's and yesterday's chips, picked in turn until each lists its own day's captures (the answers come
            // on other threads): together they hold this kind's captures of the last 14 hours, each once.
            TreeSet<String> both = new TreeSet<>();
            // Up to 10 rounds; each round starts from an empty set, so names from a list read in
            // an earlier round cannot carry over.
            for (int attempt = 0; attempt < 10 && !both.equals(expected); attempt++) {
                both.clear();
                // Chips 6 and 5 are taken in turn. A list counts only when every alarm_time starts
                // with the date shown in tv_date, so a list still holding the other chip's answers
                // is skipped and the round repeats. An empty list passes the check but adds no
                // names.
                for (int chip = 6; chip >= 5; chip--) {
                    click(days.getChildAt(chip));
                    settle();
                    String day = ((TextView) centre.findViewById(R.id.tv_date)).getText().toString();
                    List<String> times = texts(list, R.id.alarm_time);
                    if (times.stream().allMatch(time -> time.startsWith(day))) both.addAll(texts(list, R.id.device_name));
                }
            }
            assertEquals(expected, both);
        }
    }

    /** A user who never opened the push settings is connected within 10 s of the main screen; with push off, or after 退出登录, nobody is. */
    @Test
    public void pushConnectsAfterLoginAndLeavesWithPushOffAndAfterLogout() throws Exception {
        // With the stored push flag removed, the app sees a user who never opened the push
        // settings.
        SPUtils.getInstance().remove("EXTRA_IS_OPEN_PUSH");
        LoginActivity login = Screens.loginScreen(Screens.ADMIN, Screens.ADMIN_PASSWORD);
        click(login.findViewById(R.id.tv_login));
        ActivityController<MainActivity> main = Screens.screen(MainActivity.class, Screens.next(login, MainActivity.class));
        // startedService takes the WebSocketService intent the main screen issued and starts it.
        // The connection must then show both in StompHolder and as one broker session.
        ServiceController<WebSocketService> service = startedService(main.get());
        waitUntil(() -> StompHolder.isConnected() && brokerSessions().size() == 1);

        click(main.get().findViewById(R.id.ti_msg));
        MessageCenterActivity centre = open(main.get(), MessageCenterActivity.class);
        click(centre.findViewById(R.id.rl_right));
        MessagePushSettingActivity settings = open(centre, MessagePushSettingActivity.class);
        Switch pushSwitch = settings.findViewById(R.id.switch_send_alert);
        // The first click turns push off and the second turns it back on. After each click the
        // service is restarted from the settings screen's intent, and the broker must then list 0
        // sessions, then 1.
        for (boolean on : new boolean[] {false, true}) {
            click(pushSwitch);
            Screens.stop(service);
            service = startedService(settings);
            waitUntil(() -> brokerSessions().size() == (on ? 1 : 0));
        }

        // The logout entry sits on the bottom bar's second tab; of the views showing 确定, the last
        // one found is clicked.
        click(((ViewGroup) main.get().findViewById(R.id.bbl)).getChildAt(1));
        click(main.get().findViewById(R.id.logging_out));
        ArrayList<View> confirm = new ArrayList<>();
        main.get().getWindow().getDecorView().findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
        click(confirm.get(confirm.size() - 1));
        // Confirming logout finishes the main screen. Destroying it must stop WebSocketService,
        // and once that service is stopped the broker must list no sessions.
        assertTrue(main.get().isFinishing());
        main.destroy();
        assertEquals(WebSocketService.class.getName(), shadowOf(main.get()).getNextStoppedService().getComponent().getClassName());
        Screens.stop(service);
        waitUntil(() -> brokerSessions().isEmpty());
        assertFalse(StompHolder.isConnected());
    }

    /** A launch and a failed login are cached; after a good login and 允许 each reaches the backend with the city of the fix. */
    @Test
    public void cachedReportsReachTheBackendWithTheCity() throws Exception {
        // Stored flags mark first launch as done and privacy as accepted before the splash starts.
        TestHosts.pointAppAtServer();
        SPUtils.getInstance().put("FIRST_TIME_OPEN", false);
        SPUtils.getInstance().put("privacy", true);
        // Reports already in the feedback list are counted first, so only reports from this test
        // are checked.
        int before = perceptions().size();
        SplashActivity splash = Screens.screen(SplashActivity.class, null).get();
        click(splash.findViewById(R.id.tv_skip));
        LoginActivity login = open(splash, LoginActivity.class);
        logIn(login, "wrong#Pass1");
        // At this point the failed login is only held locally: the percept preference must contain
        // a type 2 report.
        waitUntil(() -> SPUtils.getInstance().getString("percept").contains("\"operationType\":2"));
        logIn(login, Screens.ADMIN_PASSWORD);
        MainActivity main = open(login, MainActivity.class);

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The location fix is simulated before the permission button is clicked, so a location is
        // available when the app asks for one.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(26.08);
        fix.setLongitude(119.3);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        click(main.getWindow().getDecorView().findViewById(R.id.permisson_grante));

        // Exactly two cached reports, the launch and the failed login, must arrive, each with city
        // 350100 and the admin user name.
        waitUntil(() -> cached(perceptions().subList(before, perceptions().size())).size() == 2);
        for (Map<?, ?> report : cached(perceptions().subList(before, perceptions().size()))) {
            assertEquals("350100", report.get("city"));
            assertEquals(Screens.ADMIN, report.get("userName"));
        }
    }

    /** A crash opens the crash screen, which writes the crash to the day's log file and shows its details. */
    @Test
    public void crashOpensTheCrashScreenAndLogsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Calls the app's installed default handler directly, as an uncaught exception on this
        // thread would.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("crash under test"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DefaultErrorActivity.class.getName(), intent.getComponent().getClassName());
        DefaultErrorActivity screen = Screens.screen(DefaultErrorActivity.class, intent).get();

        // The log file is named after today's date in AppConfig.visualDir.
        File log = new File(AppConfig.visualDir, new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".txt");
        waitUntil(() -> log.exists() && read(log).contains("应用崩溃") && read(log).contains("crash under test"));
        click(screen.findViewById(R.id.customactivityoncrash_error_activity_more_info_button));
        AlertDialog details = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) details.findViewById(android.R.id.message)).getText().toString().contains("IllegalStateException: crash under test"));
        // The restart button must start SplashActivity.
        click(screen.findViewById(R.id.customactivityoncrash_error_activity_restart_button));
        assertEquals(SplashActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Fills in the login form, copies the code the VerifyCode view currently shows, ticks the
     * privacy box, then taps login.
     */
    private static void logIn(LoginActivity login, String password) {
        ((EditText) login.findViewById(R.id.et_account)).setText(Screens.ADMIN);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        ((EditText) login.findViewById(R.id.et_code)).setText(((VerifyCode) login.findViewById(R.id.verifyCode)).getCode());
        ((CheckBox) login.findViewById(R.id.remeber_privacy_view)).setChecked(true);
        click(login.findViewById(R.id.tv_login));
    }

    /**
     * Looks only at the decor view's direct children; null means the player popup is not shown.
     */
    private static VideoPlayPopup popup(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof VideoPlayPopup) return (VideoPlayPopup) decor.getChildAt(i);
        }
        return null;
    }

    /** The service as the screen last started it. */
    private static ServiceController<WebSocketService> startedService(Activity from) {
        // Drains every service start the screen recorded and keeps the last WebSocketService
        // intent, so earlier starts are skipped. That intent is then started with flags 0 and
        // start id 1.
        Intent intent = null;
        for (Intent next; (next = shadowOf(from).getNextStartedService()) != null; ) {
            if (WebSocketService.class.getName().equals(next.getComponent().getClassName())) intent = next;
        }
        assertNotNull(intent);
        return Screens.service(WebSocketService.class, intent).startCommand(0, 1);
    }

    /** Who the broker stand-in reports as connected (the backend's /stomp sends a plain GET on to it). */
    private static List<String> brokerSessions() {
        // The body lists one session per line, and an empty body means none; any failure fails the
        // test as an AssertionError.
        try (InputStream in = new URL(TestHosts.start() + "/stomp").openStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return body.isEmpty() ? List.of() : List.of(body.split("\n"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Telemetry reports that reached the backend stand-in, in arrival order (its state, outside the sandbox). */
    private static List<Map<?, ?>> perceptions() {
        try {
            // Keeps only the feedback entries that carry a perception map, read while holding the
            // shared store.
            List<?> feedback = (List<?>) TestHosts.backendState("feedback");
            List<Map<?, ?>> out = new ArrayList<>();
            synchronized (System.getProperties().get("backendStore")) {
                for (Object f : feedback) {
                    Object p = ((Map<?, ?>) f).get("perception");
                    if (p != null) out.add((Map<?, ?>) p);
                }
            }
            return out;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The cached ones: the launch (type 1) and failed logins (type 2, result 0). */
    private static List<Map<?, ?>> cached(List<Map<?, ?>> reports) {
        List<Map<?, ?>> out = new ArrayList<>();
        for (Map<?, ?> r : reports) {
            String type = String.valueOf(r.get("operationType"));
            // && binds tighter than ||, so every type starting with 1 is kept, while a type
            // starting with 2 is kept only when executionResult is the string "0".
            if (type.startsWith("1") || type.startsWith("2") && "0".equals(r.get("executionResult"))) out.add(r);
        }
        return out;
    }

    /** Lets the stand-in's answers arrive (half a second of main looper and real time). */
    private static void settle() {
        // Ten rounds of 50 ms of real sleep followed by 50 ms of looper time: the sleep lets other
        // threads post their answers, and the idle runs them.
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static String read(File file) {
        try {
            // The file is read as gb2312; any failure, including a missing file, yields an empty
            // string, so the caller's contains checks are simply false.
            return new String(Files.readAllBytes(file.toPath()), Charset.forName("gb2312"));
        } catch (Exception e) {
            return "";
        }
    }
}
