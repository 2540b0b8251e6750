/*
 * Rescales one activity's display metrics so that the screen width measures the given design width
 * in dp. The first call records the application's density and scaledDensity. It also registers a
 * callback that refreshes the scaled value when the font scale changes. Later calls reuse these
 * stored values.
 */
package com.renverix.mate.video.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * 按设计宽度调整activity的density
 */
public class ScreenAdapter {
    private static float baseDensity;
    private static float baseScaledDensity;

    public static void adaptDensity(final Application application, Activity activity, float designWidthInPx) {
        DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();
        // baseDensity stays 0 until this first capture, so the callback is registered only once.
        if (baseDensity == 0) {
            baseDensity = appDisplayMetrics.density;
            baseScaledDensity = appDisplayMetrics.scaledDensity;
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    if (newConfig != null && newConfig.fontScale > 0) {
                        baseScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {
                }
            });
        }
        // For widthPixels 1080 and designWidthInPx 360, density becomes 3.0 and densityDpi 480.
        // With a base scaledDensity-to-density ratio of 1.15, scaledDensity becomes 3.45. Only the
        // activity's metrics are changed; designWidthInPx must be positive.
        float targetDensity = appDisplayMetrics.widthPixels / designWidthInPx;
        float targetScaledDensity = baseScaledDensity / baseDensity * targetDensity;
        DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaledDensity;
        activityDisplayMetrics.densityDpi = (int) (160 * targetDensity);
    }
}
