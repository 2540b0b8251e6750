/*
 * Tests the live view reached as a user reaches it: through a device-tree camera row, or through a
 * share link opened in MainActivity. Covered are playback and covers per swiped device, the header
 * title, the favourite star, PTZ and assist commands, talkback and its cleanup, the split view,
 * share links and an expired share code. Swipes are a touch down at x 800 on the video layout and
 * an up at x 300 on the activity. Share links come from decoding the QR bitmap with ZXing. Effects
 * are checked in the app's DAO tables, the backend's broadcasts map and ptzLastOp field, TestHosts
 * audio packet counts and toasts.
 */
package com.renverix.mate.video.ui;

import static com.renverix.mate.video.Screens.ADMIN;
import static com.renverix.mate.video.Screens.ADMIN_PASSWORD;
import static com.renverix.mate.video.Screens.USER;
import static com.renverix.mate.video.Screens.USER_PASSWORD;
import static com.renverix.mate.video.Screens.cameraRow;
import static com.renverix.mate.video.Screens.click;
import static com.renverix.mate.video.Screens.logIn;
import static com.renverix.mate.video.Screens.next;
import static com.renverix.mate.video.Screens.open;
import static com.renverix.mate.video.Screens.row;
import static com.renverix.mate.video.Screens.texts;
import static com.renverix.mate.video.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.renverix.mate.video.App;
import com.renverix.mate.video.R;
import com.renverix.mate.video.Screens;
import com.renverix.mate.video.TestHosts;
import com.renverix.mate.video.db.MediaFileEntity;
import com.renverix.mate.video.db.gen.FavoriteDeviceDao;
import com.renverix.mate.video.db.gen.HistoricalEntityDao;
import com.renverix.mate.video.net.entity.ShareCodeDetailBean;
import com.renverix.mate.video.ui.activity.MainActivity;
import com.renverix.mate.video.ui.activity.broadcast.BroadcastChooseDeviceActivity;
import com.renverix.mate.video.ui.activity.login.LoginActivity;
import com.renverix.mate.video.ui.activity.play.VideoPlayActivity;
import com.renverix.mate.video.ui.activity.play.mul.MultiPlayerActivity2;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.CryptoUtils;
import com.renverix.mate.video.utils.HttpClientUtils;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.widget.PtzNewFFPlayer;
import com.renverix.mate.video.widget.VerifyCode;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The live view's jobs, reached as a user reaches them: from the device tree, or from a shared device's link. */
@RunWith(RobolectricTestRunner.class)
public class LiveViewJobsTest {
    /**
     * Created by Screens.closing and applied around every test of the class.
     */
    @Rule
    public final TestRule closing = Screens.closing();

    private static final String EAST_GATE = "鼓楼东门";
    private static final String WEST_GATE = "鼓楼西门";

    @Test
    public void liveViewPlaysAndEachSwipedDeviceKeepsItsCover() throws Exception {
        VideoPlayActivity live = openCamera(logIn(ADMIN, ADMIN_PASSWORD), EAST_GATE);
        assertEquals(EAST_GATE, ((TextView) live.findViewById(R.id.head_video_title)).getText().toString());
        // cover reads the play-history row of device 1. The test waits until its stored value ends
        // with /1.jpg.
        waitUntil(() -> cover(1).endsWith("/1.jpg"));

        click(live.findViewById(R.id.iv_full_screen));
        // Down at x 800 goes to the video layout, and up at x 300 goes to the activity's own
        // onTouchEvent: a 500 px move to the left.
        live.findViewById(R.id.video_layout).dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 800));
        live.onTouchEvent(touch(MotionEvent.ACTION_UP, 300)); // a swipe to the left: the next device, 鼓楼西门

        waitUntil(() -> cover(2).endsWith("/2.jpg"));
        // The first device's cover must still be its own after the swipe.
        assertTrue(cover(1).endsWith("/1.jpg"));
    }

    @Test
    public void swipedDeviceIsNamedInTheHeader() throws Exception {
        VideoPlayActivity live = openCamera(logIn(ADMIN, ADMIN_PASSWORD), EAST_GATE);
        swipeToWestGate(live);
        assertEquals(WEST_GATE, ((TextView) live.findViewById(R.id.head_video_title)).getText().toString());
    }

    @Test
    public void swipedDeviceHasItsOwnFavouriteStar() throws Exception {
        VideoPlayActivity live = openCamera(logIn(ADMIN, ADMIN_PASSWORD), EAST_GATE);
        // The star lives in the player fragment's view, which exists only once the fragment is
        // created.
        waitUntil(() -> player(live).getView() != null);
        CheckBox star = player(live).getView().findViewById(R.id.iv_star);
        try {
            click(star); // 鼓楼东门 becomes a favourite
            swipeToWestGate(live);
            // The same CheckBox now shows the west gate, which is no favourite, so it must be
            // unchecked.
            assertFalse(star.isChecked());
            click(star);
            // Exactly one favourite row for device id 2 shows the second tap applied to the swiped
            // device.
            assertEquals(1, App.getInstance().getDaoSession().getFavoriteDeviceDao().queryBuilder()
                    .where(FavoriteDeviceDao.Properties.DeviceId.eq(2)).count());
        } finally {
            // Favourites are cleared whether the asserts pass or fail, so other tests start
            // without them.
            App.getInstance().getDaoSession().getFavoriteDeviceDao().deleteAll();
        }
    }

    @Test
    public void ptzAndAssistSwitchesReachTheCamera() throws Exception {
        VideoPlayActivity live = openCamera(logIn(ADMIN, ADMIN_PASSWORD), EAST_GATE);
        waitUntil(() -> player(live).isPlaying());
        RecyclerView lens = live.findViewById(R.id.rv_control);
        waitUntil(() -> texts(lens, R.id.tv_name).contains("自动调焦开启")); // protocol 10 adds the assist switches

        click(live.findViewById(R.id.rb_cloud_channel));
        assertEquals(View.VISIBLE, live.findViewById(R.id.ll_dev_control).getVisibility());
        // A DOWN touch on the zoom-in control is enough to send a PTZ command.
        live.findViewById(R.id.ll_ZoomIn).dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10));
        // operatorType=2 is read from the backend's record of the last command; the zoom-in press
        // is expected to send that value.
        waitUntil(() -> lastOp().startsWith("ptzControl:") && lastOp().contains("operatorType=2"));

        // The row is picked at the index its label has in the list's texts.
        View autoFocusOn = lens.getChildAt(texts(lens, R.id.tv_name).indexOf("自动调焦开启"));
        autoFocusOn.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10));
        waitUntil(() -> lastOp().startsWith("assistSwitch:") && lastOp().contains("opType=2") && lastOp().contains("on=1"));
    }

    @Test
    public void talkStartsAndEnds() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        VideoPlayActivity live = openCamera(logIn(ADMIN, ADMIN_PASSWORD), EAST_GATE);
        waitUntil(() -> player(live).isPlaying());
        AudioManager audio = live.getSystemService(AudioManager.class);
        // Volume 5 is set before the call, and the final assert expects it back after the call
        // ends.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);

        click(live.findViewById(R.id.rv_talkback));
        waitUntil(() -> "呼叫成功 开始通话".equals(ShadowToast.getTextOfLatestToast()));
        click(live.findViewById(R.id.rv_talkback));
        waitUntil(() -> "通话结束".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC)); // the media volume of before the call
    }

    /** A call still on when the screen closes is broken off at the server and its audio stops, and the volume is no longer watched. */
    @Test
    public void closingTheScreenEndsTheCallAndStopsWatchingTheVolume() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity main = logIn(ADMIN, ADMIN_PASSWORD);
        ShadowContentResolver settings = shadowOf(main.getApplicationContext().getContentResolver());
        // The count of Settings.System observers before the live view opens is the baseline for
        // the last assert.
        int watchers = settings.getContentObservers(Settings.System.CONTENT_URI).size();
        Map<?, ?> talks = (Map<?, ?>) TestHosts.backendState("broadcasts");
        // A snapshot of the talk keys already present, so the key the call adds can be told apart.
        Set<Object> before = new HashSet<>(talks.keySet());
        click(cameraRow(main, EAST_GATE));
        ActivityController<VideoPlayActivity> screen = Screens.screen(VideoPlayActivity.class, next(main, VideoPlayActivity.class));
        waitUntil(() -> player(screen.get()).isPlaying());
        click(screen.get().findViewById(R.id.rv_talkback));
        waitUntil(() -> "呼叫成功 开始通话".equals(ShadowToast.getTextOfLatestToast()));
        // The one key not in the snapshot is this call's talk.
        Object talk = talks.keySet().stream().filter(k -> !before.contains(k)).findFirst().get();
        String ssrc = String.valueOf(((Map<?, ?>) talks.get(talk)).get("ssrc"));
        waitUntil(() -> TestHosts.audioPackets(ssrc) > 0);

        // The screen is taken down while the call is still on.
        screen.pause().stop().destroy();
        waitUntil(() -> !talks.containsKey(talk));
        // The count is taken once the talk is gone. It must not grow over the next 500 ms, which
        // shows the audio has stopped.
        long sent = TestHosts.audioPackets(ssrc);
        Thread.sleep(500);
        assertEquals(sent, TestHosts.audioPackets(ssrc));
        // An observer left registered would raise the count above the baseline.
        assertEquals(watchers, settings.getContentObservers(Settings.System.CONTENT_URI).size());
    }

    @Test
    public void splitViewPlaysTheDeviceAndOneChosenNext() throws Exception {
        VideoPlayActivity live = openCamera(logIn(ADMIN, ADMIN_PASSWORD), EAST_GATE);
        click(live.findViewById(R.id.head_more));
        MultiPlayerActivity2 split = open(live, MultiPlayerActivity2.class);
        RecyclerView tiles = split.findViewById(R.id.rv_device);
        // Two tiles at first, with the current device playing in the first.
        waitUntil(() -> tiles.getChildCount() == 2 && playing(tiles, 0));

        click(tiles.getChildAt(1).findViewById(R.id.ll_choose_device));
        Intent choose = next(split, BroadcastChooseDeviceActivity.class);
        BroadcastChooseDeviceActivity chooser = Screens.screen(BroadcastChooseDeviceActivity.class, choose).get();
        // The row this returns is not used. The row tapped is looked up again after the list
        // reports no more rows.
        cameraRow(chooser, WEST_GATE);
        RecyclerView choices = chooser.findViewById(R.id.rv_list);
        waitUntil(() -> texts(choices, 0).contains("没有更多了")); // taps are refused while more rows load
        click(row(choices, WEST_GATE));
        TextView done = chooser.findViewById(R.id.tv_confirm);
        // Two of four slots are chosen: the current device and the west gate.
        assertEquals("完成(2/4)", done.getText().toString());
        click(done);
        // The chooser's result code and intent are handed back to the split view by hand.
        shadowOf(split).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

        // The third tile is the next empty slot, and the first two must both be playing.
        waitUntil(() -> tiles.getChildCount() == 3 && playing(tiles, 0) && playing(tiles, 1));
        assertEquals(List.of("设备名称：" + EAST_GATE, "设备名称：" + WEST_GATE), texts(tiles, R.id.tv_device_name).subList(0, 2));
    }

    @Test
    public void sharedLinkOpensTheLiveViewLoggedInAndAfterLoggingIn() throws Exception {
        MainActivity main = logIn(ADMIN, ADMIN_PASSWORD);
        // Two links are made up front, one for opening while logged in and one for opening after
        // logging out.
        String first = shareLink(main), second = shareLink(main);

        VideoPlayActivity live = open(openLink(first), VideoPlayActivity.class);
        assertEquals(EAST_GATE, ((TextView) live.findViewById(R.id.head_video_title)).getText().toString());

        SPUtils.getInstance().remove("header"); // logged out
        // With no stored header, the link leads to the login screen first.
        LoginActivity login = open(openLink(second), LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_account)).setText(USER);
        ((EditText) login.findViewById(R.id.et_password)).setText(USER_PASSWORD);
        ((EditText) login.findViewById(R.id.et_code)).setText(((VerifyCode) login.findViewById(R.id.verifyCode)).getCode());
        ((CheckBox) login.findViewById(R.id.remeber_privacy_view)).setChecked(true);
        click(login.findViewById(R.id.tv_login));
        // After login the main screen opens, and it then opens the linked device's live view.
        live = open(open(login, MainActivity.class), VideoPlayActivity.class);
        assertEquals(EAST_GATE, ((TextView) live.findViewById(R.id.head_video_title)).getText().toString());
    }

    @Test
    public void expiredShareCodeShowsTheAppsMessage() throws Exception {
        logIn(ADMIN, ADMIN_PASSWORD);
        Map<String, Object> body = new HashMap<>();
        body.put("deviceNum", "35010200001320000001");
        body.put("userId", "" + UserUtils.getUserId());
        body.put("effectiveTime", "0"); // valid for 0 minutes
        ShareCodeDetailBean.DataBean code = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getShareCode(UserUtils.getToken(), HttpClientUtils.toJsonRequestBody(body)).blockingFirst().getData();
        Map<String, String> link = new HashMap<>();
        link.put("shareCode", code.getShareCode());
        link.put("deviceNum", code.getDeviceNum());
        // The link's parameter is the JSON of shareCode and deviceNum, AES-encrypted with
        // AppConfig.key given as both key and IV, then URL-encoded.
        String parameter = URLEncoder.encode( // the link as the share dialog builds it
                CryptoUtils.encryptAes(new Gson().toJson(link), AppConfig.key, AppConfig.key));

        // The link is built from the code's videoUrl, the same shape the QR carries.
        MainActivity main = openLink(code.getVideoUrl() + "/tyyVideo/?parameter=" + parameter);

        waitUntil(() -> "分享查看失败 分享码已过期".equals(ShadowToast.getTextOfLatestToast()));
        // An expired code shows the toast and starts no screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // ---- steps ----

    /** Device tree: 福州市 › 鼓楼区 › the camera, which opens its live view. */
    private static VideoPlayActivity openCamera(MainActivity main, String camera) {
        click(cameraRow(main, camera));
        return open(main, VideoPlayActivity.class);
    }

    /** Full screen, then a swipe to the left: the next device, 鼓楼西门. */
    private static void swipeToWestGate(VideoPlayActivity live) {
        click(live.findViewById(R.id.iv_full_screen));
        live.findViewById(R.id.video_layout).dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 800));
        live.onTouchEvent(touch(MotionEvent.ACTION_UP, 300));
    }

    /** The camera's quick menu › share › agree › valid time › the QR, read as a phone's camera reads it. */
    private static String shareLink(MainActivity main) throws Exception {
        click(cameraRow(main, EAST_GATE).findViewById(R.id.iv_device_more));
        click(main.findViewById(R.id.rl_share_device));
        // The agreement dialog shows only until IS_AGREE_SHARE_PROTOCOL is stored as true.
        if (!SPUtils.getInstance().getBoolean("IS_AGREE_SHARE_PROTOCOL")) {
            click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree));
        }
        main.findViewById(R.id.tv_create_qrcode).performClick();
        Thread.sleep(1000); // the main thread is busy: the code's answer is in before the dialog's first layout
        ImageView qr = ShadowDialog.getLatestDialog().findViewById(R.id.iv_qrcode);
        waitUntil(() -> qr.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) qr.getDrawable()).getBitmap() != null);
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // getPixels fills the ARGB array row by row for RGBLuminanceSource.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // Dismissing the dialog keeps the next share from finding this one as the latest dialog.
        ShadowDialog.getLatestDialog().dismiss();
        return link;
    }

    /** The link opened on the phone: the app's main screen with the link as its data. */
    private static MainActivity openLink(String link) {
        // ACTION_VIEW with the link as data, aimed explicitly at MainActivity.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        return Screens.screen(MainActivity.class, view).get();
    }

    /** A split tile whose player has started: its notice is hidden. */
    private static boolean playing(RecyclerView tiles, int tile) {
        return tiles.getChildAt(tile).findViewById(R.id.video_notice).getVisibility() == View.GONE;
    }

    private static PtzNewFFPlayer player(VideoPlayActivity live) {
        // The player is the fragment held in frame_video_layout.
        return (PtzNewFFPlayer) live.getSupportFragmentManager().findFragmentById(R.id.frame_video_layout);
    }

    private static MotionEvent touch(int action, float x) {
        // Down and event times are both now. y is fixed at 100 and meta state is 0, so only x
        // differs between down and up.
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 100, 0);
    }

    /** The play-history cover saved for a device. */
    private static String cover(long deviceId) {
        List<MediaFileEntity> rows = App.getInstance().getDaoSession().getHistoricalEntityDao().queryBuilder()
                .where(HistoricalEntityDao.Properties.deviceId.eq(deviceId)).list();
        // An empty string when the device has no history row or its stored value is null, so
        // endsWith checks simply fail.
        return rows.isEmpty() || rows.get(0).getMd5() == null ? "" : rows.get(0).getMd5();
    }

    /** The last control command the camera 鼓楼东门 received, as the backend reports the device. */
    private static String lastOp() {
        try {
            // A direct call to the backend with the app's own Authorization header. The answer's
            // data.deviceIpc.ptzLastOp holds the last operation.
            Request request = new Request.Builder().url(AppConfig.getIpAddress() + "/getDeviceIpcInfo?deviceNum=35010200001320000001")
                    .header("Authorization", UserUtils.getHeaders().get("Authorization")).build();
            JsonObject answer = JsonParser.parseString(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject();
            return answer.getAsJsonObject("data").getAsJsonObject("deviceIpc").get("ptzLastOp").getAsString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
