// Stand-in for AndroidUtilCode (com.blankj.utilcode.util), written from the app's calls.
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {
    private static Application sApp;

    public static void init(Application app) {
        if (app != null) sApp = app;
    }

    /** The running application: the current process's one (also under Robolectric), else the one given to init. */
    public static Application getApp() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app instanceof Application) return (Application) app;
        } catch (Throwable ignored) {
        }
        if (sApp == null) throw new NullPointerException("Utils.init(Application) was not called");
        return sApp;
    }
}
