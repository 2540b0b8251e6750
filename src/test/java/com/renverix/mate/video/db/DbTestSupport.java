package com.renverix.mate.video.db;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.renverix.mate.video.net.entity.GetDistricDeviceTreeBean;

import java.util.ArrayList;
import java.util.List;

/** Shared steps of the local-database tests: the logged-in user, devices, clicks and the texts a screen shows. */
final class DbTestSupport {
    static final long USER_ID = 42L;

    private DbTestSupport() {
    }

    /** What login leaves behind that the stores read: the user id (UserUtils.getUserId). */
    static void logIn() {
        SPUtils.getInstance().put("userId", USER_ID);
    }

    static GetDistricDeviceTreeBean.DataBean.IpcNodesBean device(int id, String name, String number) {
        GetDistricDeviceTreeBean.DataBean.IpcNodesBean device = new GetDistricDeviceTreeBean.DataBean.IpcNodesBean();
        device.setDeviceId(id);
        device.setDeviceName(name);
        device.setDeviceNum(number);
        return device;
    }

    /** Runs what is due on the main thread first (ButterKnife re-enables clicks there), then clicks. */
    static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Texts of the TextViews with the given id under root (any TextView when id is 0), in layout order. */
    static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View view, int id, List<String> out) {
        if (view instanceof TextView && (id == 0 || view.getId() == id)) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), id, out);
            }
        }
    }
}
