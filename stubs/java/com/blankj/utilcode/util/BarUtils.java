// Stand-in for AndroidUtilCode (com.blankj.utilcode.util), written from the app's calls.
package com.blankj.utilcode.util;

import android.content.res.Resources;

public final class BarUtils {
    private static int systemDimen(String name) {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier(name, "dimen", "android");
        return id == 0 ? 0 : res.getDimensionPixelSize(id);
    }

    public static int getStatusBarHeight() { return systemDimen("status_bar_height"); }

    public static int getNavBarHeight() { return systemDimen("navigation_bar_height"); }
}
