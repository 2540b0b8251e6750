package com.renverix.mate.video.ui;

import static com.renverix.mate.video.Screens.ADMIN;
import static com.renverix.mate.video.Screens.ADMIN_PASSWORD;
import static com.renverix.mate.video.Screens.click;
import static com.renverix.mate.video.Screens.logIn;
import static com.renverix.mate.video.Screens.next;
import static com.renverix.mate.video.Screens.open;
import static com.renverix.mate.video.Screens.texts;
import static com.renverix.mate.video.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renverix.mate.video.R;
import com.renverix.mate.video.Screens;
import com.renverix.mate.video.TestHosts;
import com.renverix.mate.video.ui.activity.AppRulesActivity;
import com.renverix.mate.video.ui.activity.MainActivity;
import com.renverix.mate.video.ui.activity.set.SettingActivity;
import com.renverix.mate.video.ui.activity.set.VideoPlayerSetActivity;
import com.renverix.mate.video.ui.activity.suggest.QuestionDetailActivity;
import com.renverix.mate.video.ui.activity.suggest.SuggestUpDateActivity;
import com.renverix.mate.video.ui.activity.user.AboutUsActivity;
import com.renverix.mate.video.ui.activity.user.HelpAndFeedbackActivity;
import com.renverix.mate.video.ui.activity.user.PrivacyDigestActivity;
import com.renverix.mate.video.ui.activity.webview.BrowserNormalActivity;
import com.renverix.mate.video.ui.fragment.user.PersonalFragment;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.widget.player.CustomPlayer;
import com.renverix.mate.video.widget.player.PlayTestActivity;
import com.renverix.player.SharedPreferencesUtil;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The jobs of the 我的 tab (and the player test screen), driven through the screens as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class MyTabJobsTest {
    @Rule
    public final TestRule closing = Screens.closing();

    @Test
    public void myTabAndSettingsShowTheAccountAndKeepTheDecoder() throws Exception {
        MainActivity main = logIn(ADMIN, ADMIN_PASSWORD);
        View mine = mine(main);
        // The masked account name is polled for rather than asserted at once, because the page may
        // fill it in after the tab is shown.
        waitUntil(() -> "(账号:a****)".equals(text(mine, R.id.username_text)));

        click(mine.findViewById(R.id.setting_image_view));
        // open takes the screen the tap came from and the class expected to have been started from
        // it.
        SettingActivity settings = open(main, SettingActivity.class);
        waitUntil(() -> "a****".equals(text(settings.getWindow().getDecorView(), R.id.person_name_text)));
        click(settings.findViewById(R.id.player_decode_layout));
        VideoPlayerSetActivity decoder = open(settings, VideoPlayerSetActivity.class);
        click(decoder.findViewById(R.id.hardView));
        click(decoder.findViewById(R.id.saveTv));
        // The default false makes the assertion fail when nothing was saved under "hard_soft", so
        // it proves the save button stored the hardware choice.
        assertTrue(SharedPreferencesUtil.getBoolean(decoder, "hard_soft", false));
    }

    @Test
    public void h5PagesShowTheAccountOfTheCurrentToken() throws Exception {
        MainActivity main = logIn(ADMIN, ADMIN_PASSWORD);
        View mine = mine(main);
        click(mine.findViewById(R.id.ll_conctact));
        // The page is fetched from the loaded URL, so the associated user in its text comes from
        // the server's reply for the current login.
        assertTrue(page(open(main, BrowserNormalActivity.class)).contains("associatedUser: admin (管理员)"));

        click(mine.findViewById(R.id.setting_image_view));
        SettingActivity settings = open(main, SettingActivity.class);
        click(settings.findViewById(R.id.logging_unregister));
        assertTrue(page(open(settings, BrowserNormalActivity.class)).contains("applyCancellation: admin (管理员)"));

        View passenger = main.findViewById(R.id.ti_passenger);
        // The passenger entry sits on the main screen, not on the tab page, and is tapped only
        // once it is visible.
        waitUntil(() -> passenger.getVisibility() == View.VISIBLE);
        click(passenger);
        assertTrue(page(open(main, BrowserNormalActivity.class)).contains("passenger: admin (管理员)"));
    }

    @Test
    public void faqRowOpensItsOwnAnswer() throws Exception {
        MainActivity main = logIn(ADMIN, ADMIN_PASSWORD);
        click(mine(main).findViewById(R.id.suggestion_layout));
        HelpAndFeedbackActivity help = open(main, HelpAndFeedbackActivity.class);
        // find matches only shown views, so this waits until the FAQ list has laid out the row.
        waitUntil(() -> find(help.getWindow().getDecorView(), "提示设备离线") != null);

        // row climbs from the label to the list item, so the tap reaches the row's own click
        // handling rather than the inner TextView.
        click(row(find(help.getWindow().getDecorView(), "提示设备离线")));

        QuestionDetailActivity detail = open(help, QuestionDetailActivity.class);
        assertEquals("请检查设备网络", ((TextView) detail.findViewById(R.id.tv_answer)).getText().toString());
    }

    @Test
    public void feedbackWithLogSendsThatDaysLogZip() throws Exception {
        // The log and its zip are both named after today's date in this pattern, so the test must
        // build the same names.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        File log = new File(AppConfig.visualDir, day + ".txt");
        // mkdirs creates the log directory if it is missing; its result is ignored because the
        // directory may already exist.
        log.getParentFile().mkdirs();
        // nanoTime makes the line unique to this run, and because the write appends, earlier lines
        // already in the file cannot satisfy the checks below.
        String line = "feedback test " + System.nanoTime() + "\n";
        Files.write(log.toPath(), line.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);

        MainActivity main = logIn(ADMIN, ADMIN_PASSWORD);
        click(mine(main).findViewById(R.id.suggestion_layout));
        HelpAndFeedbackActivity help = open(main, HelpAndFeedbackActivity.class);
        click(find(help.getWindow().getDecorView(), "问题反馈"));
        waitUntil(() -> find(help.getWindow().getDecorView(), "功能异常") != null);
        click(row(find(help.getWindow().getDecorView(), "功能异常")));
        click(row(find(help.getWindow().getDecorView(), "视频播放")));
        SuggestUpDateActivity form = open(help, SuggestUpDateActivity.class);
        // The unique line is put into the description so this submission can be picked out among
        // the backend's earlier feedback entries.
        String description = "播放时画面停住不动 " + line.trim();
        ((EditText) form.findViewById(R.id.et_suggest)).setText(description);
        click(form.findViewById(R.id.checkbox_file));
        click(form.findViewById(R.id.bt_update));

        // The form finishing is taken as the sign that the submission has gone through.
        waitUntil(form::isFinishing);
        File zip = new File(AppConfig.visualDir, day + ".zip");
        // The zip must hold an entry named after the day's text file, and that entry must contain
        // this run's line.
        try (ZipFile z = new ZipFile(zip); InputStream in = z.getInputStream(z.getEntry(day + ".txt"))) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(line));
        }
        Map<String, Object> sent = null;
        // The last entry with a matching description wins; if none matches, sent stays null and
        // the test fails on the next line.
        for (Map<String, Object> f : ((List<Map<String, Object>>) TestHosts.backendState("feedback"))) {
            if (description.equals(f.get("description"))) {
                sent = f;
            }
        }
        // zip.length() is a long, and the map comparison needs an Integer value to equal the
        // stored number, hence the int cast; the expected map has the single file field "logfile"
        // sized to the zip.
        assertEquals(Map.of("logfile", (int) zip.length()), sent.get("$files"));
    }

    @Test
    public void privacyPagesOpenTheBundledPages() throws Exception {
        MainActivity main = logIn(ADMIN, ADMIN_PASSWORD);
        click(mine(main).findViewById(R.id.user_agreement_layout));
        PrivacyDigestActivity digest = open(main, PrivacyDigestActivity.class);

        click(digest.findViewById(R.id.tv_to_other_sdk));
        // The browser loads a bundled page, so the asset prefix is stripped below to open the same
        // file from the app's assets.
        String url = shadowOf((WebView) open(digest, BrowserNormalActivity.class).findViewById(R.id.normal_webview)).getLastLoadedUrl();
        try (InputStream in = digest.getAssets().open(url.replace("file:///android_asset/", ""))) {
            // read returns -1 only at end of stream, so this proves the bundled page exists and is
            // not empty.
            assertTrue(in.read() >= 0);
        }
        click(digest.findViewById(R.id.tv_to_whole_privacy));
        // The default -1 makes the assertion fail if the started intent carries no tab_type extra.
        assertEquals(0, next(digest, AppRulesActivity.class).getIntExtra("tab_type", -1));
    }

    @Test
    public void updateCheckAnswersThatTheVersionIsCurrent() throws Exception {
        MainActivity main = logIn(ADMIN, ADMIN_PASSWORD);
        click(mine(main).findViewById(R.id.about_us_layout));
        AboutUsActivity about = open(main, AboutUsActivity.class);

        // find compares the whole text, so the label must match exactly, including its two spaces
        // and the arrow.
        click(find(about.getWindow().getDecorView(), "检查更新  >"));

        // The toast is polled for because the update check answers after the tap returns.
        waitUntil(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void playerTestPlaysTheBackendSampleAndGoesOnAfterAPause() throws Exception {
        // The app is pointed at the test server before the screen is created, so the play tap
        // fetches the backend's sample.
        TestHosts.pointAppAtServer();
        // A controller is kept instead of only the activity so the test can drive pause and resume
        // itself.
        ActivityController<PlayTestActivity> screen = Screens.screen(PlayTestActivity.class, null);
        PlayTestActivity player = screen.get();

        click(player.findViewById(R.id.play));

        CustomPlayer video = (CustomPlayer) player.getSupportFragmentManager().findFragmentById(R.id.videoView);
        waitUntil(video::isPlaying);
        screen.pause();
        // Pausing must stop playback right away, so this is asserted without waiting, while
        // restarting after resume is polled for.
        assertFalse(video.isPlaying());
        screen.resume();
        waitUntil(video::isPlaying);
    }

    /** Taps the 我的 tab and returns its page. */
    private static View mine(MainActivity main) {
        // Child 1 of the bottom bar is the 我的 tab; the tapped tab's page is then found as the
        // PersonalFragment among the main screen's fragments.
        click(((ViewGroup) main.findViewById(R.id.bbl)).getChildAt(1));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonalFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no 我的 page");
    }

    /** The page that the browser screen's WebView loads, fetched as the WebView would. */
    private static String page(BrowserNormalActivity browser) throws Exception {
        String url = shadowOf((WebView) browser.findViewById(R.id.normal_webview)).getLastLoadedUrl();
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // For status codes of 400 and up, getInputStream throws, so the error stream is read
        // instead and the body's text can still be checked.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String text(View root, int id) {
        List<String> all = texts(root, id);
        // A null result never equals the expected string, so a waitUntil built on it keeps polling
        // until a view with the id shows text.
        return all.isEmpty() ? null : all.get(0);
    }

    private static View find(View view, String text) {
        // Only shown views match, so a label with the same text on a hidden page is passed over.
        return Screens.find(view, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown());
    }

    /** The list row that holds the view. */
    private static View row(View view) {
        // The walk stops at the direct child of the RecyclerView, which is the row holding the
        // view.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
