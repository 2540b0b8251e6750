/*
 * Static wrappers that write a message to the Android log under one fixed tag at verbose, info or
 * error level.
 */
package com.renverix.sip.util;

import android.util.Log;

public class LogUtils2 {

    public static void logVerbose(String message) {
        Log.v("LogUtils", message);
    }

    public static void logInfo(String message) {
        Log.i("LogUtils", message);
    }

    public static void logError(String message) {
        Log.e("LogUtils", message);
    }

}
