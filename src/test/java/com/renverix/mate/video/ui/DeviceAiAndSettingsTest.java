/*
 * Opens the live view of the backend's camera 厦门大厅 through login and search, then checks its AI
 * tab and the device settings screens. openLiveView is the shared path: log in, open search from
 * the home screen, submit the name as the keyboard's search action, and tap the first result. The
 * AI test waits for the tab's count, lists the face records in the tab's fragment and opens the
 * second record's detail. The settings test opens the setup screen, and each of its three rows
 * opens a screen whose texts must match the backend's data for that camera.
 */
package com.renverix.mate.video.ui;

import static com.renverix.mate.video.Screens.click;
import static com.renverix.mate.video.Screens.open;
import static com.renverix.mate.video.Screens.texts;
import static com.renverix.mate.video.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renverix.mate.video.R;
import com.renverix.mate.video.Screens;
import com.renverix.mate.video.ui.activity.MainActivity;
import com.renverix.mate.video.ui.activity.device.SearchActivity;
import com.renverix.mate.video.ui.activity.device.smart.SmartDeviceAiDetailActivity;
import com.renverix.mate.video.ui.activity.device_setup.DeviceBaseInfoActivity;
import com.renverix.mate.video.ui.activity.device_setup.DeviceCheckSelfActivity;
import com.renverix.mate.video.ui.activity.device_setup.DeviceComboActivity;
import com.renverix.mate.video.ui.activity.device_setup.DeviceSetupActivity;
import com.renverix.mate.video.ui.activity.play.VideoPlayActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The live view's AI tab and the device settings rows, for the backend's camera with AI services (厦门大厅). */
@RunWith(RobolectricTestRunner.class)
public class DeviceAiAndSettingsTest {
    /**
     * Created by Screens.closing and applied around every test of the class.
     */
    @Rule
    public final TestRule closing = Screens.closing();

    private static final String CAMERA = "厦门大厅";

    @Test
    public void aiTabListsTheDevicesFaceResultsAndARecordOpensItsDetail() throws Exception {
        VideoPlayActivity play = openLiveView();
        TextView aiTab = play.findViewById(R.id.tv_ai_count);
        // Both conditions must hold: the AI section visible and the tab's count at 2, meaning the
        // results have loaded.
        waitUntil(() -> play.findViewById(R.id.ll_ai).getVisibility() == View.VISIBLE && aiTab.getText().toString().equals("AI智能(2)"));

        click(aiTab);
        // rv_list is looked up inside fl_container so the list taken is the one in the AI tab's
        // fragment.
        RecyclerView list = play.findViewById(R.id.fl_container).findViewById(R.id.rv_list);
        waitUntil(() -> texts(list, R.id.device_name).size() == 2);
        assertEquals(List.of("face-8", "face-9"), texts(list, R.id.device_name));
        assertEquals(List.of(CAMERA, CAMERA), texts(list, R.id.device_status));

        // The second row is face-9, and its detail must show that same result along with the
        // camera's name.
        click(list.getChildAt(1));
        SmartDeviceAiDetailActivity detail = open(play, SmartDeviceAiDetailActivity.class);
        assertEquals("face-9", ((TextView) detail.findViewById(R.id.tv_result)).getText().toString());
        assertEquals(CAMERA, ((TextView) detail.findViewById(R.id.tv_device_name)).getText().toString());
    }

    @Test
    public void settingRowsOpenSelfCheckInfoAndPackageOfTheDevice() throws Exception {
        VideoPlayActivity play = openLiveView();
        click(play.findViewById(R.id.head_set));
        DeviceSetupActivity setup = open(play, DeviceSetupActivity.class);

        // Each row is opened from setup, and setup stays the activity the next row is clicked on.
        click(setup.findViewById(R.id.rl_device_check_self));
        DeviceCheckSelfActivity check = open(setup, DeviceCheckSelfActivity.class);
        assertEquals(CAMERA, ((TextView) check.findViewById(R.id.tv_device_name)).getText().toString());

        click(setup.findViewById(R.id.rl_base_info));
        DeviceBaseInfoActivity info = open(setup, DeviceBaseInfoActivity.class);
        // The device code arrives asynchronously from the backend, so it is awaited rather than
        // read at once.
        waitUntil(() -> ((TextView) info.findViewById(R.id.tv_device_code)).getText().toString().equals("35020000001320000006"));

        click(setup.findViewById(R.id.rl_combo));
        DeviceComboActivity combo = open(setup, DeviceComboActivity.class);
        TextView service = combo.findViewById(R.id.tv_service), pack = combo.findViewById(R.id.tv_combo);
        // Both texts fill from one backend answer, and neither is compared until it is non-empty.
        waitUntil(() -> service.getText().length() > 0 && pack.getText().length() > 0);
        // All three AI services are listed as opened, one per line.
        assertEquals("人脸识别：已开通\n车辆识别：已开通\n结构化识别：已开通", service.getText().toString());
        // Six cloud recordings of 256 KB and 10 minutes each.
        assertTrue(pack.getText().toString(), pack.getText().toString().startsWith("码率：3Kbps\n存储天数："));
        assertTrue(pack.getText().toString(), pack.getText().toString().endsWith("天\n存储空间：1MB"));
    }

    /** Logs in, searches the camera from the home screen's search box and opens its live view from the result. */
    private static VideoPlayActivity openLiveView() throws Exception {
        MainActivity main = Screens.logIn(Screens.ADMIN, Screens.ADMIN_PASSWORD);
        // Polls until the main screen's search box is in its layout.
        waitUntil(() -> main.findViewById(R.id.layout_search) != null);
        click(main.findViewById(R.id.layout_search));
        SearchActivity search = open(main, SearchActivity.class);
        EditText box = search.findViewById(R.id.et_search);
        box.setText(CAMERA);
        // onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key and submits the
        // text just set.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.rv_search);
        // texts(results, 0) collects the texts under the list, and the poll ends once the camera's
        // name is among them.
        waitUntil(() -> results.getChildCount() > 0 && texts(results, 0).contains(CAMERA));
        click(results.getChildAt(0));
        return open(search, VideoPlayActivity.class);
    }
}
