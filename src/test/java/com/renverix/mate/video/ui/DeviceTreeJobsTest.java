/*
 * Exercises the device-tree screens as a user reaches them: district drill-down in the cloud-video
 * and multi-select lists, the smart device tree, search filters, favourites, custom groups and
 * labels. Rows are found by their visible text through row and shown. They are tapped only through
 * loadedRow, which waits until the list's SwipeRefreshLayout parent has stopped refreshing and its
 * BaseQuickAdapter has stopped loading, since taps during loading are ignored. Results are checked
 * on screen, in the app's DAO session, or through the backend API.
 */
package com.renverix.mate.video.ui;

import static com.renverix.mate.video.Screens.click;
import static com.renverix.mate.video.Screens.texts;
import static com.renverix.mate.video.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renverix.mate.video.App;
import com.renverix.mate.video.R;
import com.renverix.mate.video.Screens;
import com.renverix.mate.video.db.GroupingRecord;
import com.renverix.mate.video.net.entity.DeviceIpcLabelInfoResultBean;
import com.renverix.mate.video.net.entity.GetDistricDeviceTreeBean;
import com.renverix.mate.video.ui.activity.FavoriteDeviceActivity;
import com.renverix.mate.video.ui.activity.MainActivity;
import com.renverix.mate.video.ui.activity.device.SearchActivity;
import com.renverix.mate.video.ui.activity.device.smart.SmartDeviceActivity;
import com.renverix.mate.video.ui.activity.group.AddCustomGroupActivity;
import com.renverix.mate.video.ui.activity.label.LabelManagerActivity;
import com.renverix.mate.video.ui.activity.play.VideoPlayActivity;
import com.renverix.mate.video.ui.activity.play.mul.MultiCheckVideoListActivity;
import com.renverix.mate.video.ui.activity.play.recod.CloudVideoListActivity;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.HttpClientUtils;
import com.renverix.mate.video.utils.JsonUtils;
import com.renverix.mate.video.utils.UserUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The device-tree jobs as a user reaches them: tree lists, search, favourites, custom groups, labels, smart devices. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTreeJobsTest {
    /**
     * Created by Screens.closing and applied around every test here.
     */
    @Rule
    public final TestRule closing = Screens.closing();

    /** Entering a district that holds an NVR and cameras lists both at once, in the cloud-video and the multi-select lists. */
    @Test
    public void districtListsItsNvrAndCamerasOnFirstEntry() throws Exception {
        Screens.logIn(Screens.ADMIN, Screens.ADMIN_PASSWORD);
        // Both list screens are built directly, without going through the main screen. The
        // multi-select one needs a checkList extra, even an empty one.
        Activity cloud = Screens.screen(CloudVideoListActivity.class, null).get();
        Intent multiIntent = new Intent().putParcelableArrayListExtra("checkList", new ArrayList<>());
        Activity multi = Screens.screen(MultiCheckVideoListActivity.class, multiIntent).get();
        for (Activity list : new Activity[]{cloud, multi}) {
            View rows = list.findViewById(R.id.rv_list);
            // Three taps drill down province, city, district in order. Each waits for the previous
            // level to finish loading.
            for (String district : new String[]{"福建省", "福州市", "鼓楼区"}) tapRow(rows, district);
            // Both the NVR and a camera must show from the same first entry into the district.
            waitUntil(() -> shown(rows, "鼓楼NVR") && shown(rows, "鼓楼东门"));
        }
    }

    /** 端侧能力: the root counts the smart cameras, districts drill down, and a smart camera opens the live view. */
    @Test
    public void smartDeviceDrillsDownToTheLiveView() throws Exception {
        MainActivity main = Screens.logIn(Screens.ADMIN, Screens.ADMIN_PASSWORD);
        click(main.findViewById(R.id.ti_smart_device));
        SmartDeviceActivity smart = Screens.open(main, SmartDeviceActivity.class);
        View rows = smart.findViewById(R.id.rv_list);
        // The node list's header shows the smart camera count, (1/1).
        waitUntil(() -> texts(smart.findViewById(R.id.rv_node_list), 0).contains("（1/1）"));
        tapRow(rows, "福建省");
        tapRow(rows, "厦门市");
        tapRow(rows, "厦门大厅");
        VideoPlayActivity live = Screens.open(smart, VideoPlayActivity.class);
        // The smart list opens the live view with EXTRA_DEVICE_TYPE set to 2, where the default
        // read here is 0.
        assertEquals(2, live.getIntent().getIntExtra("EXTRA_DEVICE_TYPE", 0));
        waitUntil(() -> shown(live.getWindow().getDecorView(), "厦门大厅"));
    }

    /** A keyword search narrowed by status (在线), then by a ticked type (云台), lists only the cameras that match both. */
    @Test
    public void searchNarrowsByStatusAndType() throws Exception {
        MainActivity main = Screens.logIn(Screens.ADMIN, Screens.ADMIN_PASSWORD);
        click(main.findViewById(R.id.layout_search));
        SearchActivity search = Screens.open(main, SearchActivity.class);
        View rows = search.findViewById(R.id.rv_search);
        EditText box = search.findViewById(R.id.et_search);
        box.setText("鼓楼");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Both cameras match the keyword before any filter is applied.
        waitUntil(() -> shown(rows, "鼓楼NVR通道2") && shown(rows, "鼓楼西门"));

        click(search.findViewById(R.id.choose_device_status));
        // The filter choices sit in the latest popup window's content view, not in the activity's
        // layout.
        click(latestPopup().findViewById(R.id.status_online));
        // The online filter drops 鼓楼NVR通道2 and keeps 鼓楼西门.
        waitUntil(() -> !shown(rows, "鼓楼NVR通道2") && shown(rows, "鼓楼西门"));

        click(search.findViewById(R.id.choose_device_type));
        click(latestPopup().findViewById(R.id.choose_cloud));
        // Adding the 云台 type drops 鼓楼西门 and leaves 鼓楼东门.
        waitUntil(() -> !shown(rows, "鼓楼西门") && shown(rows, "鼓楼东门"));
    }

    /** A camera marked as favourite in the tree's quick menu shows in 我的收藏, and deleting it there (the last one) empties the list. */
    @Test
    public void favouriteFromTheTreeIsListedUntilDeleted() throws Exception {
        MainActivity main = Screens.logIn(Screens.ADMIN, Screens.ADMIN_PASSWORD);
        View tree = main.findViewById(R.id.rv_list);
        tapRow(tree, "福州市");
        tapRow(tree, "鼓楼区");
        // The quick menu opens from the row's more icon. Its favourite and confirm views are
        // searched on the window's decor view, where the menu is attached.
        click(loadedRow(tree, "鼓楼东门").findViewById(R.id.iv_device_more));
        click(main.getWindow().getDecorView().findViewById(R.id.iv_cellect));
        click(main.getWindow().getDecorView().findViewById(R.id.tv_sure));

        click(main.findViewById(R.id.ti_collection));
        FavoriteDeviceActivity favourites = Screens.open(main, FavoriteDeviceActivity.class);
        ViewGroup list = favourites.findViewById(R.id.favorite_recycler_view);
        // Exactly one favourite is expected, so a favourite left over from another test would fail
        // here.
        assertEquals(Collections.singletonList("鼓楼东门"), texts(list, R.id.device_name));
        // A long press on the row, then a tap on it, before the delete button and its confirm
        // dialog.
        list.getChildAt(0).performLongClick();
        click(list.getChildAt(0));
        click(favourites.findViewById(R.id.delete_favorite_device));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil(() -> texts(list, R.id.device_name).isEmpty());
    }

    /** A camera picked in the tree's multi-select goes into a custom group through the fold bar's 分组, and the group reopens with it. */
    @Test
    public void cameraPickedInTheTreeJoinsACustomGroup() throws Exception {
        MainActivity main = Screens.logIn(Screens.ADMIN, Screens.ADMIN_PASSWORD);
        // Built with no intent, the screen creates a new group. Committing the name finishes it at
        // once.
        AddCustomGroupActivity create = Screens.screen(AddCustomGroupActivity.class, null).get();
        ((EditText) create.findViewById(R.id.et_name)).setText("前门");
        click(create.findViewById(R.id.bt_commit));
        assertTrue(create.isFinishing());

        // Saving reloads the tree, once as the page comes back and once more for its next page.
        Screens.cameraRow(main, "鼓楼东门").performLongClick();
        tapRow(main.findViewById(R.id.rv_list), "鼓楼东门");
        click(main.findViewById(R.id.tv_group));
        click(main.getWindow().getDecorView().findViewById(R.id.tv_sure));

        GroupingRecord group = null;
        // The group is looked up by name in the local DAO. If several share the name, the last one
        // loaded is kept.
        for (GroupingRecord g : App.getInstance().getDaoSession().getCustomGroupEntityDao().loadAll()) if ("前门".equals(g.getName())) group = g;
        // data_type 1 with the group as JSON opens the screen in edit mode for that group.
        Intent edit = new Intent(main, AddCustomGroupActivity.class).putExtra("data_type", 1).putExtra("data_entity", JsonUtils.toJson2(group));
        AddCustomGroupActivity reopened = Screens.screen(AddCustomGroupActivity.class, edit).get();
        assertEquals("已选择1个设备", ((TextView) reopened.findViewById(R.id.tv_device)).getText().toString());
    }

    /** A label added with a camera (category picker, device chooser) keeps the camera when renamed without the chooser; then it is deleted. */
    @Test
    public void labelAddedThenRenamedKeepsItsCamera() throws Exception {
        MainActivity main = Screens.logIn(Screens.ADMIN, Screens.ADMIN_PASSWORD);
        // Starting with a null label opens the screen for adding a new one.
        LabelManagerActivity.start(main, null);
        LabelManagerActivity add = Screens.open(main, LabelManagerActivity.class);
        ((EditText) add.findViewById(R.id.et_label_name)).setText("测试标签");
        click(add.findViewById(R.id.tv_choose_sort));
        // The category picker is added to the window later, so its btnSubmit is awaited before the
        // tap.
        waitUntil(() -> add.getWindow().getDecorView().findViewById(R.id.btnSubmit) != null);
        click(add.getWindow().getDecorView().findViewById(R.id.btnSubmit));
        click(add.findViewById(R.id.tv_choose_device));
        GetDistricDeviceTreeBean.DataBean.IpcNodesBean camera = new GetDistricDeviceTreeBean.DataBean.IpcNodesBean();
        camera.setDeviceId(1);
        camera.setDeviceName("鼓楼东门");
        ArrayList<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> chosen = new ArrayList<>(Collections.singletonList(camera));
        // The device chooser's result is delivered by hand: the pending for-result intent gets
        // RESULT_OK with a checkList of one camera whose id is 1.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("checkList", chosen));
        click(add.findViewById(R.id.tv_create));
        waitUntil(add::isFinishing);

        // The label as the backend lists it, which is what the app hands the edit screen.
        DeviceIpcLabelInfoResultBean.DataBean.RecordsBean label = null;
        // The label is fetched from the backend's label list (labelType 1) with the user's token.
        // blockingFirst waits for the answer.
        for (DeviceIpcLabelInfoResultBean.DataBean.RecordsBean l : HttpClientUtils.getApiService(AppConfig.getIpAddress())
                .getLabelOrSortByUser(UserUtils.getUserToken(), Collections.singletonMap("labelType", "1")).blockingFirst().getData().getRecords())
            if ("测试标签".equals(l.getLabelName())) label = l;
        LabelManagerActivity edit = openLabel(main, label);
        ((EditText) edit.findViewById(R.id.et_label_name)).setText("测试标签2");
        click(edit.findViewById(R.id.rl_right));
        waitUntil(edit::isFinishing);

        // The local record is renamed to match the backend, so the delete screen opens with the
        // current name.
        label.setLabelName("测试标签2");
        LabelManagerActivity again = openLabel(main, label);
        click(again.findViewById(R.id.tv_delete));
        waitUntil(again::isFinishing);
    }

    /** Opens the edit screen of a label and waits for its one camera. */
    private static LabelManagerActivity openLabel(Activity from, DeviceIpcLabelInfoResultBean.DataBean.RecordsBean label) {
        // The screen opens with the label, and the device text must reach 已选择设备1 before it is
        // used, which shows the camera is still attached.
        LabelManagerActivity.start(from, label);
        LabelManagerActivity screen = Screens.open(from, LabelManagerActivity.class);
        TextView devices = screen.findViewById(R.id.tv_choose_device);
        waitUntil(() -> "已选择设备1".equals(devices.getText().toString()));
        return screen;
    }

    private static View latestPopup() {
        // Content of the last popup window the shadow application saw.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static void tapRow(View list, String text) {
        click(loadedRow(list, text));
    }

    /** The row showing the text, once the list has finished loading (taps are ignored till then). */
    private static View loadedRow(View list, String text) {
        View[] row = new View[1];
        // The single-cell array carries the found row out of the lambda. The row only counts once
        // refreshing and adapter loading have both stopped.
        waitUntil(() -> (row[0] = row((ViewGroup) list, text)) != null && !((SwipeRefreshLayout) list.getParent()).isRefreshing()
                && !((BaseQuickAdapter<?, ?>) ((RecyclerView) list).getAdapter()).isLoading());
        return row[0];
    }

    private static View row(ViewGroup list, String text) {
        // Returns the first child whose texts contain the text, or null while no such row is laid
        // out.
        for (int i = 0; i < list.getChildCount(); i++)
            if (shown(list.getChildAt(i), text)) return list.getChildAt(i);
        return null;
    }

    private static boolean shown(View view, String text) {
        // This is a substring test on all texts joined with newlines, so 鼓楼NVR also matches a row
        // showing 鼓楼NVR通道2.
        return String.join("\n", texts(view, 0)).contains(text);
    }
}
