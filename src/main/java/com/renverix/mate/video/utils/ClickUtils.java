/*
 * Filters repeated taps. isDoubleClick reports true when the same view id is tapped again within
 * diff milliseconds of the last accepted tap, and only accepted taps update the stored id and
 * time.
 */
package com.renverix.mate.video.utils;

import android.view.View;

public final class ClickUtils {
    private static int lastClickViewId;
    private static long lastClickTime;

    public static boolean isDoubleClick(View v, long diff) {
        int viewId = v.getId();
        long timeD = System.currentTimeMillis();
        if (Math.abs(timeD - lastClickTime) < diff && viewId == lastClickViewId) {
            return true;
        }
        lastClickTime = timeD;
        lastClickViewId = viewId;
        return false;
    }
}
