/*
 * Reads string resources through the application instance, so no caller Context is needed, and
 * toggles the light status bar flag.
 */
package com.renverix.mate.video.utils;

import android.app.Activity;
import android.view.View;

import com.renverix.mate.video.App;

public class ResourceUtils {

    public static String getString(int resId) {
        return App.getInstance().getString(resId);
    }

    /**
     * 浅色状态栏（深色图标）
     */
    public static void setLightStatusBar(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // OR sets and AND-NOT clears only this flag, keeping the decor view's other visibility
        // flags.
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
