package com.renverix.mate.video.ui;

import static com.renverix.mate.video.Screens.click;
import static com.renverix.mate.video.Screens.texts;
import static com.renverix.mate.video.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.renverix.mate.video.R;
import com.renverix.mate.video.Screens;
import com.renverix.mate.video.ui.activity.MainActivity;
import com.renverix.mate.video.ui.activity.device.smart.SmartDeviceActivity;
import com.renverix.mate.video.ui.activity.play.VideoPlayActivity;
import com.renverix.mate.video.ui.activity.play.mul.MultiCheckVideoListActivity;
import com.renverix.mate.video.ui.activity.play.recod.CloudVideoListActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The device-tree jobs as a user reaches them from the main screen: tree lists, search, favourites, labels, smart devices. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTreeJobsTest {

    /** Entering a district that holds an NVR and cameras lists both at once, in the cloud-video and the multi-select lists. */
    @Test
    public void districtListsItsNvrAndCamerasOnFirstEntry() throws Exception {
        Screens.logIn(Screens.ADMIN, Screens.ADMIN_PASSWORD);
        Activity cloud = Robolectric.buildActivity(CloudVideoListActivity.class).setup().get();
        Intent multiIntent = new Intent().putParcelableArrayListExtra("checkList", new ArrayList<>());
        Activity multi = Robolectric.buildActivity(MultiCheckVideoListActivity.class, multiIntent).setup().get();
        for (Activity list : new Activity[]{cloud, multi}) {
            View rows = list.findViewById(R.id.rv_list);
            for (String district : new String[]{"福建省", "福州市", "鼓楼区"}) tapRow(rows, district);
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
        waitUntil(() -> texts(smart.findViewById(R.id.rv_node_list), 0).contains("（1/1）"));
        tapRow(rows, "福建省");
        tapRow(rows, "厦门市");
        tapRow(rows, "厦门大厅");
        Intent live = Screens.next(smart, VideoPlayActivity.class);
        assertEquals(2, live.getIntExtra("EXTRA_DEVICE_TYPE", 0));
    }

    /** Waits for the row showing the text, then taps it. */
    private static void tapRow(View list, String text) {
        View[] row = new View[1];
        waitUntil(() -> (row[0] = row((ViewGroup) list, text)) != null);
        click(row[0]);
    }

    private static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (shown(list.getChildAt(i), text)) return list.getChildAt(i);
        return null;
    }

    private static boolean shown(View view, String text) {
        return String.join("\n", texts(view, 0)).contains(text);
    }
}
