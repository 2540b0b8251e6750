/*
 * Drives three features end to end under Robolectric: the live microphone broadcast and the TTS
 * file broadcast through BroadcastActivity and its two services, a video call from PushActivity,
 * and scan login with a code that is confirmed, cancelled or refused. Each test logs in first,
 * grants runtime permissions on the shadow application, taps views with Screens.click, and polls
 * with waitUntil until a toast, a view's text or a backend counter shows the effect. Robolectric
 * only records service starts, so nextService picks out the started intent and Screens.service
 * runs its start command. The server and its SIP side live outside the sandbox, so they are
 * reached through the system class loader and reflective calls.
 */
package com.renverix.mate.video.ui;

import static com.renverix.mate.video.Screens.ADMIN;
import static com.renverix.mate.video.Screens.ADMIN_PASSWORD;
import static com.renverix.mate.video.Screens.click;
import static com.renverix.mate.video.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.renverix.mate.video.R;
import com.renverix.mate.video.Screens;
import com.renverix.mate.video.TestHosts;
import com.renverix.mate.video.net.entity.GetDistricDeviceTreeBean.DataBean.IpcNodesBean;
import com.renverix.mate.video.service.BroadcastService;
import com.renverix.mate.video.service.BroadcastService2;
import com.renverix.mate.video.ui.activity.MainActivity;
import com.renverix.mate.video.ui.activity.broadcast.BroadcastActivity;
import com.renverix.mate.video.ui.activity.scan.ScanLoginActivity;
import com.renverix.mate.video.ui.activity.scan.ScanLoginAuthorizationActivity;
import com.renverix.mate.video.ui.activity.user.PushActivity;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.sip.service.KeepAliveService;

import com.google.gson.JsonParser;
import com.king.zxing.CaptureHelper;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Voice broadcast (live microphone, TTS text), the video call and scan login, driven through their screens. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastCallScanJobsTest {
    /**
     * Built by Screens.closing and applied around every test in this class; what it closes between
     * tests is decided there.
     */
    @Rule
    public final TestRule closing = Screens.closing();

    /** The admin's terminal (SIP device) as the backend hands it out. */
    private static final String TERMINAL = "35010200001370000001";

    @Test
    public void liveBroadcastStreamsTheMicrophoneToTheMediaServer() throws Exception {
        Screens.logIn(ADMIN, ADMIN_PASSWORD);
        // The grant is made on the shadow application before the screen opens, so a permission
        // check during the broadcast finds it already held.
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        BroadcastActivity screen = broadcastScreen();
        // Start is tapped only after the activity's private terminal field, read reflectively
        // through field, is non-null; until then there is no terminal to place the call to.
        waitUntil(() -> field(screen, "terminal") != null);

        click(screen.findViewById(R.id.tv_start));
        // The tap only records a start of BroadcastService. Its intent is fetched here, and
        // Screens.service then runs onStartCommand with flags 0 and start id 1.
        Intent started = nextService(BroadcastService.class);
        Screens.service(BroadcastService.class, started).startCommand(0, 1);
        waitUntil(() -> "呼叫成功 开始广播".equals(ShadowToast.getTextOfLatestToast()));
        // The intent's mediaSsrc extra is the key under which TestHosts counts the RTP audio
        // packets it receives. A count above zero shows the microphone audio reached the media
        // server.
        waitUntil(() -> TestHosts.audioPackets(started.getStringExtra("mediaSsrc")) > 0);
        // A second tap on the same view stops the broadcast, and the end toast confirms it.
        click(screen.findViewById(R.id.tv_start));
        waitUntil(() -> "广播结束".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void ttsTextIsDownloadedAsAudioOfItsLengthAndBroadcast() throws Exception {
        Screens.logIn(ADMIN, ADMIN_PASSWORD);
        BroadcastActivity screen = broadcastScreen();
        click(screen.findViewById(R.id.ll_file_broadcast));
        click(screen.findViewById(R.id.tv_add_file));
        // The TTS option in the latest dialog opens an AlertDialog whose content view is the
        // EditText filled in next.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_tts));
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(input).getView()).setText("请注意安全");
        // This must come before the positive button. The downloaded file is named by its arrival
        // time, so tracks registered after the tap could miss that name.
        decoderKnowsDownloadsFromNow();
        click(input.getButton(DialogInterface.BUTTON_POSITIVE));
        // The file count only reads one file once the download has been saved and decoded.
        waitUntil(() -> "1个文件".equals(((TextView) screen.findViewById(R.id.tv_file_count)).getText().toString()));

        // Only names starting with tts_ are listed, and exactly one is expected, so a leftover
        // download from elsewhere would break the count.
        File[] downloaded = new File(AppConfig.mp3Dir).listFiles((dir, name) -> name.startsWith("tts_"));
        assertEquals(1, downloaded.length);
        // The buffer is read little-endian, as RIFF stores its integers.
        ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(downloaded[0].toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(wav.array(), 0, 4, StandardCharsets.US_ASCII));
        // Offset 40 is the data chunk's byte length in a plain 44-byte WAV header. With 5
        // characters × 0.25 s × 8000 samples/s × 2 bytes, that gives 20000.
        assertEquals(5 * 4000, wav.getInt(40)); // five characters, a quarter second each at 8 kHz, 16 bits

        click(screen.findViewById(R.id.tv_start));
        // The file broadcast runs in BroadcastService2, which is started by hand in the same way
        // as the live one.
        Screens.service(BroadcastService2.class, nextService(BroadcastService2.class)).startCommand(0, 1);
        // The stream UUID shows up in the broadcast record once the backend has accepted the
        // broadcast. It keys the backend's broadcasts map, whose entry carries the ssrc that audio
        // packets are counted under.
        waitUntil(() -> UserUtils.getBroadcastRecord().getStreamUUID() != null);
        String uuid = UserUtils.getBroadcastRecord().getStreamUUID();
        String ssrc = String.valueOf(((Map<?, ?>) broadcasts().get(uuid)).get("ssrc"));
        waitUntil(() -> TestHosts.audioPackets(ssrc) > 0);
        // Played once to its end, the broadcast is broken off.
        waitUntil(() -> !broadcasts().containsKey(uuid) && !UserUtils.getBroadcastRecord().isCurrentTalk());
    }

    @Test
    public void videoCallRegistersOnlineAndSendsRtpToTheSipServer() throws Exception {
        MainActivity main = Screens.logIn(ADMIN, ADMIN_PASSWORD);
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The call waits until the first username_text on the main window starts with the account
        // prefix, which shows the login data has been filled in.
        waitUntil(() -> Screens.texts(main.getWindow().getDecorView(), R.id.username_text).get(0).startsWith("(账号"));
        // The system hands the keep-alive service's binder to whoever binds it once registered.
        ServiceController<KeepAliveService> keepAlive = Screens.service(KeepAliveService.class, null);
        // The controller's onBind(null) gives the service's binder. Registering it under the
        // component name makes a later bindService from the app receive it directly.
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), KeepAliveService.class), keepAlive.get().onBind(null));
        click(main.findViewById(R.id.ll_video_talk));
        // Screens.next takes the intent the main screen started, and Screens.screen builds
        // PushActivity from it.
        PushActivity push = Screens.screen(PushActivity.class, Screens.next(main, PushActivity.class)).get();
        // The camera's surface comes up, as the window shows it.
        SurfaceView camera = (SurfaceView) ((ViewGroup) push.findViewById(R.id.liveview)).getChildAt(0);
        // No real surface is ever created, so surfaceCreated is called by hand on every callback
        // the fake holder has registered, which lets the camera preview start.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(camera).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The state text reads 在线 once the app has registered with the SIP server.
        waitUntil(() -> "在线".equals(((TextView) push.findViewById(R.id.main_state)).getText().toString()));
        // invite is called reflectively on the SIP object with the terminal and false. Its
        // returned ssrc is the key for counting the RTP audio the app sends.
        String ssrc = (String) call(sip(), "invite", TERMINAL, false);
        waitUntil(() -> TestHosts.audioPackets(ssrc) > 0);
        // bye ends the call on the SIP side, so no session stays open after the test.
        call(sip(), "bye", TERMINAL);
    }

    @Test
    public void scannedWebLoginCodeIsConfirmedOrCancelledAndOtherCodesAreRefused() throws Exception {
        MainActivity main = Screens.logIn(ADMIN, ADMIN_PASSWORD);
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);

        // A fresh code is fetched from the backend for each case, so the confirm and cancel
        // outcomes are stored under different keys.
        String confirmed = webLoginCode();
        ScanLoginAuthorizationActivity confirm = authorization(main, confirmed);
        ((CheckBox) confirm.findViewById(R.id.cb_agree)).setChecked(true);
        click(confirm.findViewById(R.id.tv_login));
        waitUntil(confirm::isFinishing);
        // The backend keeps each code's outcome in its settings map under the key "scan:" plus the
        // code.
        assertEquals("confirmed", ((Map<?, ?>) TestHosts.backendState("settings")).get("scan:" + confirmed));

        String cancelled = webLoginCode();
        ScanLoginAuthorizationActivity cancel = authorization(main, cancelled);
        click(cancel.findViewById(R.id.tv_cancel));
        waitUntil(cancel::isFinishing);
        assertEquals("cancelled", ((Map<?, ?>) TestHosts.backendState("settings")).get("scan:" + cancelled));

        // A random UUID without dashes (32 hex characters) was never issued by the backend. The
        // app refuses it with a toast and starts no authorization screen.
        ScanLoginActivity scanner = scan(main, UUID.randomUUID().toString().replace("-", ""));
        waitUntil(() -> "二维码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(scanner).getNextStartedActivity());
    }

    // ---- steps ----

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The broadcast screen as the device picker opens it, with two online cameras chosen. */
    private static BroadcastActivity broadcastScreen() {
        // Two cameras with isOnline set to 1 are handed over under checkList, as the device picker
        // would pass them.
        ArrayList<IpcNodesBean> chosen = new ArrayList<>();
        for (String num : new String[]{"35010200001320000001", "35010200001320000002"}) {
            IpcNodesBean device = new IpcNodesBean();
            device.setDeviceNum(num);
            device.setDeviceName(num);
            device.setIsOnline(1);
            chosen.add(device);
        }
        Intent intent = new Intent(app(), BroadcastActivity.class).putParcelableArrayListExtra("checkList", chosen);
        return Screens.screen(BroadcastActivity.class, intent).get();
    }

    /** The next start of that service; others started on the way (the main screen starts the push service) are passed over. */
    private static Intent nextService(Class<? extends Service> expected) {
        // Each poll peeks at the next started service. If there is none, it keeps waiting. If it
        // matches, it succeeds. Otherwise it discards that intent and fails, so the next poll
        // looks further. For example, if the push service was started first, the first poll drops
        // it and the second finds BroadcastService.
        waitUntil(() -> {
            Intent next = shadowOf(app()).peekNextStartedService();
            if (next == null || expected.getName().equals(next.getComponent().getClassName())) return next != null;
            shadowOf(app()).getNextStartedService();
            return false;
        });
        // The matched intent was only peeked inside the loop; here it is consumed and returned.
        return shadowOf(app()).getNextStartedService();
    }

    /**
     * Robolectric's media extractor reads no files: it knows the tracks registered for a path. The TTS file is named by
     * the time it arrives, so a track (8 kHz mono PCM, with no duration given) is registered for each name of the next half minute.
     */
    private static void decoderKnowsDownloadsFromNow() {
        // Each registered path gets the same format, 8 kHz mono raw audio, and the same 8000-byte
        // PCM buffer.
        MediaFormat format = MediaFormat.createAudioFormat("audio/raw", 8000, 1);
        byte[] pcm = new byte[8000];
        long from = System.currentTimeMillis();
        // One name per millisecond gives 30000 registered paths, so a download named within 30 s
        // of this call finds its track.
        for (long t = from; t < from + 30_000; t++) {
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(new File(AppConfig.mp3Dir, "tts_" + t + ".mp3").getAbsolutePath()), format, pcm);
        }
    }

    private static ScanLoginActivity scan(MainActivity main, String code) {
        click(main.findViewById(R.id.iv_scan));
        // Tapping iv_scan starts ScanLoginActivity, and Screens.open builds it from that start.
        ScanLoginActivity scanner = Screens.open(main, ScanLoginActivity.class);
        ((CaptureHelper) field(scanner, "captureManager")).deliver(code);
        return scanner;
    }

    private static ScanLoginAuthorizationActivity authorization(MainActivity main, String code) {
        ScanLoginActivity scanner = scan(main, code);
        // The authorization screen must be started with the scanned code unchanged as its scanCode
        // extra.
        Intent intent = Screens.next(scanner, ScanLoginAuthorizationActivity.class);
        assertEquals(code, intent.getStringExtra("scanCode"));
        return Screens.screen(ScanLoginAuthorizationActivity.class, intent).get();
    }

    /** A code the web login page gets from the backend (and shows as a QR). */
    private static String webLoginCode() throws Exception {
        // A GET on the TestHosts base URL. The code is read from the JSON path data.scanCode.
        try (InputStream in = new URL(TestHosts.start() + "/webLoginCode").openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("data").get("scanCode").getAsString();
        }
    }

    private static Object field(Object target, String name) {
        try {
            // getDeclaredField looks only at the object's own runtime class, not its superclasses.
            // A missing field becomes an AssertionError, so the test fails instead of passing a
            // checked exception to the caller.
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // ---- the stand-ins: they run outside Robolectric's sandbox, which loads its own copy of their classes ----

    private static Object server() throws Exception {
        // The sandbox loads its own TestHosts, whose copy of server is not the running one.
        // Loading the class through the system class loader reaches the private static server
        // field outside the sandbox.
        Field f = ClassLoader.getSystemClassLoader().loadClass(TestHosts.class.getName()).getDeclaredField("server");
        f.setAccessible(true);
        return f.get(null);
    }

    private static Object sip() throws Exception {
        // The SIP side is whatever the server's no-argument public method sip returns.
        return call(server(), "sip");
    }

    private static Map<?, ?> broadcasts() {
        try {
            // Wrapping any exception as an AssertionError lets waitUntil lambdas call this without
            // declaring checked exceptions.
            return (Map<?, ?>) TestHosts.backendState("broadcasts");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static Object call(Object target, String method, Object... args) throws Exception {
        // getMethods covers public methods, inherited ones included. The match is on name and
        // argument count only, and the first match found is invoked without comparing argument
        // types.
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                return m.invoke(target, args);
            }
        }
        // Reached only when no public method has that name with that many parameters.
        throw new NoSuchMethodException(method);
    }
}
