/*
 * Adapts every activity to a fixed design width. initAdapter stores the application's metrics and
 * the design width, and registers a lifecycle callback that calls adaptActivity as each activity
 * is created. On its first run it also records the base density and scaledDensity and follows
 * font-scale changes. adaptActivity sets the activity's density to screen width over design width,
 * keeps the user's font-scale ratio, and publishes the result in scaleFactor. restoreDensity puts
 * the system values back on both the activity and the application.
 */
package com.renverix.mate.video.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * 按设计宽度调整每个activity的density
 */
public class ScreenAutoSize {

    /**
     * Set by initAdapter. adaptActivity reads widthPixels from it, so initAdapter must run before
     * any activity is created or adapted.
     */
    private static DisplayMetrics appDisplayMetrics = null;

    private static float designWidth = 0f;

    private static float baseDensity;
    private static float baseScaledDensity;

    /**
     * Holds the density applied by the most recent adaptActivity call, and stays 1 until the first
     * call.
     */
    public static float scaleFactor = 1;

    public static void initAdapter(final Application application, float mDesignWidth) {
        appDisplayMetrics = application.getResources().getDisplayMetrics();
        designWidth = mDesignWidth;

        /**
         * 注册activity生命周期pListener, 并且在onActivityCreate()方法中适配density
         */
        registerActivityCallbacks(application);

        /**
         * 因为需要适配 fontScale变化后的density变化, 这里需要提前记录一下系统 density
         */
        if (baseDensity == 0) {
            // Recorded only while baseDensity is still 0, so a later initAdapter call keeps the
            // first captured values.
            baseDensity = appDisplayMetrics.density;
            baseScaledDensity = appDisplayMetrics.scaledDensity;
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    if (newConfig != null && newConfig.fontScale > 0) {
                        // Only the scaled base follows font changes, while baseDensity keeps its
                        // first value. This way the ratio used in adaptActivity reflects the new
                        // font scale.
                        baseScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }
    }

    private static void adaptActivityOnCreate(Activity activity) {
        adaptActivity(activity);
    }


    /**
     * 按应用屏幕宽度与设计宽度之比设置activity的density
     *
     * @param activity activity
     */
    public static void adaptActivity(Activity activity) {
        float targetDensity = 0f;
        try {
            // With widthPixels 1080 and designWidth 375, density is 2.88 and densityDpi is
            // (int)(160 × 2.88) = 460.
            targetDensity = (float) (appDisplayMetrics.widthPixels) / (designWidth);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Keeps the user's font scale. A base scaledDensity of 3.3 over density 3.0 gives a ratio
        // of 1.1, so the result is 2.88 × 1.1 ≈ 3.17.
        float targetScaledDensity = baseScaledDensity / baseDensity * targetDensity;
        int targetDensityDpi = (int) (160 * targetDensity);
        DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaledDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;
        scaleFactor = activityDisplayMetrics.density;
    }


    /**
     * 通过注册registerActivityLifecycleCallbacks(), 在onActivityCreated()中适配density
     *
     * @param application application
     */
    private static void registerActivityCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Every activity created after initAdapter is adapted here. restoreDensity does
                // not unregister this callback.
                adaptActivityOnCreate(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    public static void restoreDensity(Activity activity) {
        /**
         * 将activity和application的density、scaledDensity、densityDpi恢复为系统值
         */
        DisplayMetrics systemDisplayMetrics = Resources.getSystem().getDisplayMetrics();
        // Unlike adaptActivity, this also writes the application's metrics. All three values come
        // from Resources.getSystem(), which reflects the system display rather than the app's
        // changed values.
        DisplayMetrics appDisplayMetrics = activity.getApplication().getResources().getDisplayMetrics();
        DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        //恢复activity为系统配置
        activityDisplayMetrics.density = systemDisplayMetrics.density;
        activityDisplayMetrics.scaledDensity = systemDisplayMetrics.scaledDensity;
        activityDisplayMetrics.densityDpi = systemDisplayMetrics.densityDpi;
        //恢复application为系统配置
        appDisplayMetrics.density = systemDisplayMetrics.density;
        appDisplayMetrics.scaledDensity = systemDisplayMetrics.scaledDensity;
        appDisplayMetrics.densityDpi = systemDisplayMetrics.densityDpi;
    }
}
