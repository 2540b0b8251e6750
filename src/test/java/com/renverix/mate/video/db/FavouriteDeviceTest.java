package com.renverix.mate.video.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lxj.xpopup.XPopup;
import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.GetDistricDeviceTreeBean;
import com.renverix.mate.video.ui.activity.FavoriteDeviceActivity;
import com.renverix.mate.video.widget.popup.DeviceSetPopup;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A device marked as favourite in its quick menu (DeviceSetPopup) shows in the favourites screen, and unmarking removes it. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteDeviceTest {

    @Before
    public void setUp() {
        DbTestSupport.logIn();
    }

    @Test
    public void favouriteFromQuickMenuIsListedUntilUnmarked() {
        GetDistricDeviceTreeBean.DataBean.IpcNodesBean gate = DbTestSupport.device(7, "Gate camera", "D0007");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        assertTrue(toggleFavourite(host, gate)); // off -> on
        assertEquals(Collections.singletonList("Gate camera"), listedFavourites());

        assertTrue(toggleFavourite(host, gate)); // on -> off
        assertEquals(Collections.emptyList(), listedFavourites());
    }

    /** Opens the quick menu as the device tree does, flips the favourite switch and confirms. */
    private static boolean toggleFavourite(Activity host, GetDistricDeviceTreeBean.DataBean.IpcNodesBean device) {
        boolean[] confirmed = {false};
        DeviceSetPopup menu = new DeviceSetPopup(host, device);
        menu.setOnConfirmListener(() -> confirmed[0] = true);
        new XPopup.Builder(host).asCustom(menu).show();
        DbTestSupport.click(menu.findViewById(R.id.iv_cellect));
        DbTestSupport.click(menu.findViewById(R.id.tv_sure));
        return confirmed[0];
    }

    private static List<String> listedFavourites() {
        FavoriteDeviceActivity screen = Robolectric.buildActivity(FavoriteDeviceActivity.class).setup().get();
        return DbTestSupport.texts(screen.findViewById(R.id.favorite_recycler_view), R.id.device_name);
    }
}
