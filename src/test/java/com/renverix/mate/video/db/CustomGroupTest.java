package com.renverix.mate.video.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.GetDistricDeviceTreeBean;
import com.renverix.mate.video.ui.activity.group.AddCustomGroupActivity;
import com.renverix.mate.video.utils.JsonUtils;
import com.renverix.mate.video.widget.popup.SelectGroupPopup;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * A custom group created with two devices (AddCustomGroupActivity) is offered by the group chooser
 * (SelectGroupPopup) and opens again for editing with its name and both devices.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomGroupTest {

    @Before
    public void setUp() {
        DbTestSupport.logIn();
    }

    @Test
    public void groupWithDevicesIsStoredOfferedAndReopened() {
        AddCustomGroupActivity create = Robolectric.buildActivity(AddCustomGroupActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.et_name)).setText("Front gate");
        DbTestSupport.click(create.findViewById(R.id.rl_device));
        ShadowActivity shadow = shadowOf(create);
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        ArrayList<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> chosen = new ArrayList<>();
        chosen.add(DbTestSupport.device(7, "Gate camera", "D0007"));
        chosen.add(DbTestSupport.device(8, "Yard camera", "D0008"));
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("checkList", chosen));
        DbTestSupport.click(create.findViewById(R.id.bt_commit));
        assertTrue(create.isFinishing());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SelectGroupPopup chooserPopup = new SelectGroupPopup(host, 1);
        GroupingRecord[] picked = new GroupingRecord[1];
        chooserPopup.setOnConfirmListener(new SelectGroupPopup.onConfirmListener() {
            @Override
            public void confirmGroup(GroupingRecord group) {
                picked[0] = group;
            }

            @Override
            public void confirm(int position) {
            }
        });
        new XPopup.Builder(host).asCustom(chooserPopup).show();
        assertEquals(Collections.singletonList("Front gate"),
                DbTestSupport.texts(chooserPopup.findViewById(R.id.plat_listview), R.id.tv_item_platform_name));
        DbTestSupport.click(chooserPopup.findViewById(R.id.tv_sure));
        assertNotNull(picked[0]);

        Intent edit = new Intent(host, AddCustomGroupActivity.class)
                .putExtra("data_type", 1)
                .putExtra("data_entity", JsonUtils.toJson2(picked[0]));
        AddCustomGroupActivity reopened = Robolectric.buildActivity(AddCustomGroupActivity.class, edit).setup().get();
        assertEquals("Front gate", ((EditText) reopened.findViewById(R.id.et_name)).getText().toString());
        assertEquals("已选择2个设备", ((TextView) reopened.findViewById(R.id.tv_device)).getText().toString());
    }
}
