// Stand-in for AndroidUtilCode (com.blankj.utilcode.util), written from the app's calls.
package com.blankj.utilcode.util;

import android.util.Log;

import java.util.Arrays;

public final class LogUtils {
    public static void e(Object... contents) {
        // Logs the bare text, without the library's borders, caller line or log switches.
        Log.e(tag(), contents == null ? "null" : contents.length == 1 ? String.valueOf(contents[0]) : Arrays.deepToString(contents));
    }

    private static String tag() {
        StackTraceElement[] st = new Throwable().getStackTrace();
        String c = st.length > 2 ? st[2].getClassName() : "LogUtils";
        return c.substring(c.lastIndexOf('.') + 1);
    }
}
