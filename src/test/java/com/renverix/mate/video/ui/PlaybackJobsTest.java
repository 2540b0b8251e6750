package com.renverix.mate.video.ui;

import static com.renverix.mate.video.Screens.ADMIN;
import static com.renverix.mate.video.Screens.ADMIN_PASSWORD;
import static com.renverix.mate.video.Screens.click;
import static com.renverix.mate.video.Screens.find;
import static com.renverix.mate.video.Screens.logIn;
import static com.renverix.mate.video.Screens.next;
import static com.renverix.mate.video.Screens.open;
import static com.renverix.mate.video.Screens.texts;
import static com.renverix.mate.video.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renverix.mate.video.App;
import com.renverix.mate.video.R;
import com.renverix.mate.video.Screens;
import com.renverix.mate.video.TestHosts;
import com.renverix.mate.video.db.DeviceEntity;
import com.renverix.mate.video.db.NodeEntity;
import com.renverix.mate.video.ui.activity.play.recod.CasCadeRecordVideoActivity;
import com.renverix.mate.video.ui.activity.play.recod.CloudRecordVideoActivity;
import com.renverix.mate.video.ui.activity.play.recod.CloudVideoListActivity;
import com.renverix.mate.video.ui.activity.user.PersonalAlbumActivity;
import com.renverix.mate.video.utils.download.DownloadLauncher;
import com.renverix.mate.video.utils.download.DownloadPaths;
import com.renverix.mate.video.utils.download.DownloadService;
import com.renverix.player.SpeedControlVideoView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Record playback (cloud, front-end, cascade), downloads and the album, from the cloud-video list. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackJobsTest {
    @Rule
    public final TestRule closing = Screens.closing();

    private static final String CHANNEL = "鼓楼NVR通道1";

    @Before
    public void grant() throws Exception {
        // The launcher keeps the first context it was given; a context of an earlier test would start services elsewhere.
        Field launcher = DownloadLauncher.class.getDeclaredField("instance");
        launcher.setAccessible(true);
        launcher.set(null, null);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void cloudAndFrontEndRecordingsPlayAndTheDeviceGetsTheSpeed() throws Exception {
        CloudRecordVideoActivity records = openRecords(CHANNEL, "福建省", "福州市", "鼓楼区", "鼓楼NVR");
        View picture = records.findViewById(R.id.videoView).findViewById(R.id.loading);
        RecyclerView list = records.findViewById(R.id.rv_record_list);
        // The player clears the picture's black once the media stand-in has answered.
        waitUntil(() -> playing(list) && ((ColorDrawable) picture.getBackground()).getColor() == Color.TRANSPARENT);

        click(records.findViewById(R.id.local_video_rb));
        waitUntil(() -> list.getChildCount() > 1);
        click(list.getChildAt(0));
        TextView speed = records.findViewById(R.id.portrait_video_speed);
        AtomicReference<Map<String, Object>> found = new AtomicReference<>();
        waitUntil(() -> {
            if (speed.getText().toString().equals("x1")) {
                click(speed); // refused with a hint until the stream has loaded
            }
            Map<String, Object> stream = playback("35010200001320000003");
            if (stream != null && stream.get("speed") != null) {
                found.set(stream);
            }
            return found.get() != null;
        });
        assertEquals("2", found.get().get("speed"));
    }

    private static boolean playing(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View label = list.getChildAt(i).findViewById(R.id.playingTv);
            if (label != null && label.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void cascadeCameraListsItsFilesAndPlaysOne() throws Exception {
        CloudVideoListActivity cameras = cloudVideoList("福建省", "厦门市", "厦门NVR");
        tap(cameras, "级联通道", () -> shadowOf(cameras).peekNextStartedActivity() != null);

        Intent intent = next(cameras, CasCadeRecordVideoActivity.class);
        assertEquals("35020000001320000008", intent.getStringExtra("deviceNum"));
        CasCadeRecordVideoActivity cascade = Screens.screen(CasCadeRecordVideoActivity.class, intent).get();
        RecyclerView files = cascade.findViewById(R.id.rv_record_list);
        SpeedControlVideoView player = cascade.findViewById(R.id.gsyVideoPlayer);
        waitUntil(() -> files.getChildCount() > 0 && player.getCurrentState() == 2);
    }

    @Test
    public void downloadPausesResumesAndCompletesAtTheListedSize() throws Exception {
        RecyclerView downloads = queueDownload(openRecords(CHANNEL, "福建省", "福州市", "鼓楼区", "鼓楼NVR"));
        DownloadService service = Screens.service(DownloadService.class, null).get();

        // The tap lands while the download runs: once it writes its file, before the main looper runs again.
        int files = saved().length;
        runStartedService(service);
        for (int i = 0; i < 500 && saved().length == files; i++) {
            Thread.sleep(10);
        }
        downloads.getChildAt(0).performClick();
        runStartedService(service);
        waitUntil(() -> texts(downloads, R.id.tv_status).get(0).equals("已暂停"));

        click(downloads.getChildAt(0));
        runStartedService(service);
        waitUntil(() -> texts(downloads, R.id.tv_status).get(0).equals("已完成"));
        assertTrue(saved().length > 0);
        for (File file : saved()) {
            assertEquals(262144, file.length());
        }
    }

    @Test
    public void albumListsAFinishedDownloadAndDeletesIt() throws Exception {
        CloudRecordVideoActivity records = openRecords(CHANNEL, "福建省", "福州市", "鼓楼区", "鼓楼NVR");
        RecyclerView downloads = queueDownload(records);
        runStartedService(Screens.service(DownloadService.class, null).get());
        waitUntil(() -> texts(downloads, R.id.tv_status).get(0).equals("已完成"));

        click(downloads.getChildAt(0));
        PersonalAlbumActivity album = open(records, PersonalAlbumActivity.class);
        click(withText(album.getWindow().getDecorView(), "下载"));
        RecyclerView files = (RecyclerView) shown(album.getWindow().getDecorView(), R.id.picture_recycler_view);
        waitUntil(() -> texts(files, R.id.picture_name_text).stream().anyMatch(n -> n.startsWith(CHANNEL + "_")));
        files.getChildAt(0).performLongClick();
        click(shown(album.getWindow().getDecorView(), R.id.select_all));
        click(shown(album.getWindow().getDecorView(), R.id.delete_text));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));

        waitUntil(() -> texts(files, R.id.picture_name_text).isEmpty());
        assertEquals(0, saved().length);
    }

    /** On a platform up to 3.0.14 the list is a tree whose cameras open a long-press menu. With no favourite groups yet, a camera
     *  collected, uncollected and collected again there offers the one default group the first collect made. */
    @Test
    public void collectingAgainOffersTheOneDefaultGroup() throws Exception {
        List<DeviceEntity> groups = App.getInstance().getCollectionEntityDao().loadAll();
        List<NodeEntity> records = App.getInstance().getGroupingEntityDao().loadAll();
        Object newer = TestHosts.setBackendState("serverVersion", "3.0.14");
        try {
            CloudVideoListActivity cameras = cloudVideoList("福建省", "福州市", "鼓楼区");
            RecyclerView rows = cameras.findViewById(R.id.rv_list);
            View[] camera = new View[1];
            waitUntil(() -> {
                for (int i = 0; i < rows.getChildCount(); i++) {
                    if (texts(rows.getChildAt(i), 0).toString().contains("鼓楼东门")) camera[0] = rows.getChildAt(i);
                }
                return camera[0] != null;
            });
            camera[0].performLongClick();
            View screen = cameras.getWindow().getDecorView();
            View collect = screen.findViewById(R.id.ti_collection);
            click(collect); // 已添加至默认收藏
            click(collect); // 取消收藏
            click(collect);
            RecyclerView picker = screen.findViewById(R.id.rv_collcetions);
            waitUntil(() -> texts(picker, R.id.tv_popup_collect_name).equals(Collections.singletonList("默认收藏")));
        } finally {
            TestHosts.setBackendState("serverVersion", newer);
            App.getInstance().getCollectionEntityDao().deleteAll();
            App.getInstance().getCollectionEntityDao().insertInTx(groups);
            App.getInstance().getGroupingEntityDao().deleteAll();
            App.getInstance().getGroupingEntityDao().insertInTx(records);
        }
    }

    /** On a platform up to 3.0.14, a district whose tree the platform refuses, or that cannot be fetched, leaves the list
     *  on the level it was tapped from, so its title, taps and refreshes belong to that level again. */
    @Test
    @SuppressWarnings("unchecked")
    public void refusedOrFailedTreeLevelGoesBackToTheLevelAbove() throws Exception {
        Map<String, Integer> failing = (Map<String, Integer>) TestHosts.backendState("failing");
        Object newer = TestHosts.setBackendState("serverVersion", "3.0.14");
        try {
            CloudVideoListActivity cameras = cloudVideoList("福建省");
            RecyclerView rows = cameras.findViewById(R.id.rv_list);
            TextView title = cameras.findViewById(R.id.tv_dev_city);
            SwipeRefreshLayout loading = cameras.findViewById(R.id.swipeRefreshLayout);
            waitUntil(() -> !loading.isRefreshing() && Screens.row(rows, "福州市") != null);
            failing.put("getDeviceIpcTree", 200); // answered with code 200, not 0
            tap(cameras, "福州市", () -> title.getText().toString().equals("福州市"));
            waitUntil(() -> !loading.isRefreshing() && title.getText().toString().equals("福建省"));
            failing.put("getDeviceIpcTree", 500);
            tap(cameras, "福州市", () -> title.getText().toString().equals("福州市"));
            waitUntil(() -> !loading.isRefreshing() && title.getText().toString().equals("福建省"));
            failing.clear();
            cameras.onRefresh(); // pulled down
            waitUntil(() -> !loading.isRefreshing() && Screens.row(rows, "厦门市") != null);
        } finally {
            failing.clear();
            TestHosts.setBackendState("serverVersion", newer);
        }
    }

    /** A level whose next page cannot be fetched stops waiting for it (offering a retry), so its rows take taps again. */
    @Test
    @SuppressWarnings("unchecked")
    public void failedNextPageLeavesTheListTappable() throws Exception {
        Map<String, Integer> failing = (Map<String, Integer>) TestHosts.backendState("failing");
        try {
            CloudVideoListActivity cameras = cloudVideoList("福建省");
            TextView title = cameras.findViewById(R.id.tv_dev_city);
            RecyclerView rows = cameras.findViewById(R.id.rv_list);
            waitUntil(() -> Screens.row(rows, "福州市") != null);
            // Going back up opens paging again, which a first page that came in before the list was laid out leaves shut.
            waitUntil(() -> {
                click(cameras.findViewById(R.id.civ_dev_bk_nv));
                return title.getText().toString().equals("主节点");
            });
            failing.put("getDistrictdeviceNvr", 500); // the NVR page that follows a level's districts
            tap(cameras, "福建省", () -> title.getText().toString().equals("福建省"));
            waitUntil(() -> texts(rows, 0).contains("加载失败，点击重试"));
            tap(cameras, "福州市", () -> title.getText().toString().equals("福州市"));
        } finally {
            failing.clear();
        }
    }

    /** Back tapped while a level loads is refused, and once the level is in, back still leads to the level above. */
    @Test
    public void backTappedWhileALevelLoadsStillLeadsUp() throws Exception {
        CloudVideoListActivity cameras = cloudVideoList("福建省");
        View back = cameras.findViewById(R.id.civ_dev_bk_nv);
        SwipeRefreshLayout loading = cameras.findViewById(R.id.swipeRefreshLayout);
        assertTrue(loading.isRefreshing());
        back.performClick();
        RecyclerView rows = cameras.findViewById(R.id.rv_list);
        TextView title = cameras.findViewById(R.id.tv_dev_city);
        waitUntil(() -> !loading.isRefreshing() && Screens.row(rows, "福州市") != null);
        waitUntil(() -> {
            click(back); // refused while the level's next pages load
            return title.getText().toString().equals("主节点");
        });
    }

    /** The downloaded recordings of the channel. */
    private static File[] saved() {
        File[] files = new File(DownloadPaths.DownloadDirectory.videoDirectory).listFiles((d, n) -> n.startsWith(CHANNEL));
        return files == null ? new File[0] : files;
    }

    /** Selects the newest recording in edit mode, downloads it and shows the download tab. */
    private static RecyclerView queueDownload(CloudRecordVideoActivity records) {
        RecyclerView list = records.findViewById(R.id.rv_record_list);
        waitUntil(() -> list.getChildCount() > 1);
        list.getChildAt(0).performLongClick();
        click(list.getChildAt(0));
        click(records.findViewById(R.id.tv_download));
        click(records.findViewById(R.id.tabBView));
        return records.findViewById(R.id.rv_down_list);
    }

    /** Logs in, opens the cloud-video list, walks down the named rows and opens the camera's records. */
    private static CloudRecordVideoActivity openRecords(String camera, String... path) throws Exception {
        CloudVideoListActivity cameras = cloudVideoList(path);
        tap(cameras, camera, () -> shadowOf(cameras).peekNextStartedActivity() != null);
        return open(cameras, CloudRecordVideoActivity.class);
    }

    private static CloudVideoListActivity cloudVideoList(String... path) throws Exception {
        logIn(ADMIN, ADMIN_PASSWORD);
        CloudVideoListActivity cameras = Screens.screen(CloudVideoListActivity.class, null).get();
        TextView title = cameras.findViewById(R.id.tv_dev_city);
        for (String name : path) {
            tap(cameras, name, () -> title.getText().toString().equals(name));
        }
        return cameras;
    }

    /** Taps the row showing the text until the list takes the tap (it ignores taps while it loads). */
    private static void tap(CloudVideoListActivity cameras, String text, BooleanSupplier taken) {
        RecyclerView rows = cameras.findViewById(R.id.rv_list);
        waitUntil(() -> {
            for (int i = 0; i < rows.getChildCount() && !taken.getAsBoolean(); i++) {
                if (texts(rows.getChildAt(i), 0).toString().contains(text)) {
                    rows.getChildAt(i).performClick();
                }
            }
            return taken.getAsBoolean();
        });
    }

    /** The view with the id on the page shown (hidden tab pages keep theirs). */
    private static View shown(View view, int id) {
        return find(view, v -> v.getId() == id && v.isShown());
    }

    private static View withText(View view, String text) {
        return find(view, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text));
    }

    /** Hands the service the next intent the app started it with, as the system would. */
    private static void runStartedService(DownloadService service) {
        Intent intent;
        do {
            intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (intent != null && !intent.getComponent().getClassName().equals(DownloadService.class.getName()));
        service.onStartCommand(intent, 0, 1);
    }

    /** The backend stand-in's front-end stream of a device (its state lives outside Robolectric's class loader). */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> playback(String deviceNum) {
        try {
            Map<String, Map<String, Object>> streams = (Map<String, Map<String, Object>>) TestHosts.backendState("streams");
            synchronized (System.getProperties().get("backendStore")) {
                return streams.values().stream().filter(s -> "playback".equals(s.get("kind")) && deviceNum.equals(s.get("deviceNum")))
                        .reduce((a, b) -> b).orElse(null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
