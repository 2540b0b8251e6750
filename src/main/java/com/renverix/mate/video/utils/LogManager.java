/*
 * Routes error messages by checking the utils.log manager's instance on every call, so logging
 * switches to the file logger as soon as that instance exists.
 */
package com.renverix.mate.video.utils;

import android.util.Log;

import com.renverix.mate.video.utils.log.Logger2;

/**
 * 日志入口：写入 utils.log 的文件日志（App 中初始化），未初始化时只打到 logcat
 */
public class LogManager {
    private static final String TAG = "LogManager";

    public static void logError(String message) {
        logErrorWithTag(TAG, message);
    }

    public static void logErrorWithTag(String tag, String message) {
        if (com.renverix.mate.video.utils.log.LogManager.getInstance() != null) {
            Logger2.error(tag, message);
        } else {
            // String.valueOf turns a null message into "null".
            Log.e(tag, String.valueOf(message));
        }
    }
}
