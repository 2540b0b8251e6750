// Stand-in for AndroidUtilCode (com.blankj.utilcode.util), written from the app's calls.
package com.blankj.utilcode.util;

import android.content.pm.PackageInfo;

public final class AppUtils {
    /** The versionName the running app declares in its manifest, or "" when it declares none. */
    public static String getAppVersionName() {
        try {
            PackageInfo info = Utils.getApp().getPackageManager().getPackageInfo(Utils.getApp().getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
