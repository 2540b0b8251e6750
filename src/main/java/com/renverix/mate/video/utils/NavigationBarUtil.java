/*
 * Detects a soft navigation bar by comparing display metrics, and hides it through system UI
 * flags.
 */
package com.renverix.mate.video.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

public class NavigationBarUtil {

    /**
     * 真实屏幕高度大于可用高度时，存在虚拟导航栏
     */
    public static boolean hasNavigationBar(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        display.getRealMetrics(real);
        display.getMetrics(usable);
        // Width is checked too, for a bar at the side in landscape. For example, a real height of
        // 2340 against a usable height of 2210 gives true.
        return real.heightPixels > usable.heightPixels || real.widthPixels > usable.widthPixels;
    }

    public static void hideNavigationBar(Activity activity) {
        // IMMERSIVE_STICKY lets a swipe show the bar briefly without clearing the flags;
        // LAYOUT_HIDE_NAVIGATION lays content out under the bar's area.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }
}
