// Stand-in for AndroidUtilCode (com.blankj.utilcode.util), written from the app's calls.
package com.blankj.utilcode.util;

import android.util.DisplayMetrics;
import android.util.TypedValue;

public final class SizeUtils {
    /**
     * Both conversions use the app's display metrics, where the library reads those of
     * Resources.getSystem().
     */
    private static DisplayMetrics dm() {
        return Utils.getApp().getResources().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        return (int) (dp * dm().density + 0.5f);
    }

    public static int sp2px(float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, dm()) + 0.5f);
    }
}
