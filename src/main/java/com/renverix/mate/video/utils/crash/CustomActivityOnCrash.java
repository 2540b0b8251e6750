/*
 * install sets a process-wide uncaught exception handler. The handler packs the stack trace and
 * config into an intent, starts DefaultErrorActivity in a fresh task, and kills the process. The
 * getters read both values back from that intent, and restartApplication and closeApplication end
 * the process.
 */
package com.renverix.mate.video.utils.crash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Replaces the system crash dialog: an uncaught exception opens DefaultErrorActivity with the stack trace.
 */
public final class CustomActivityOnCrash {
    /**
     * Written by install and read by the getters, so the two sides must use the same keys.
     */
    private static final String EXTRA_CONFIG = "cat.ereza.customactivityoncrash.EXTRA_CONFIG";
    private static final String EXTRA_STACK_TRACE = "cat.ereza.customactivityoncrash.EXTRA_STACK_TRACE";

    private CustomActivityOnCrash() {
    }

    public static void install(final Context context, final CaocConfig config) {
        // The application context outlives any activity the crash came from.
        final Context app = context.getApplicationContext();
        // Replaces any handler set earlier; that earlier handler is not called.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            StringWriter trace = new StringWriter();
            throwable.printStackTrace(new PrintWriter(trace));
            // NEW_TASK is required to start an activity from a non-activity context, and
            // CLEAR_TASK drops the crashed task's activities.
            Intent intent = new Intent(app, DefaultErrorActivity.class)
                    .putExtra(EXTRA_STACK_TRACE, trace.toString())
                    .putExtra(EXTRA_CONFIG, config)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            app.startActivity(intent);
            // Killing right after startActivity ends the crashed process instead of returning to
            // the thread that threw.
            Process.killProcess(Process.myPid());
        });
    }

    public static CaocConfig getConfigFromIntent(Intent intent) {
        CaocConfig config = (CaocConfig) intent.getSerializableExtra(EXTRA_CONFIG);
        // Falls back to default options when the intent carries no config.
        return config != null ? config : new CaocConfig();
    }

    public static String getErrorDetailsFromIntent(Context context, Intent intent) {
        // The date is when this method runs, not when the crash happened.
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        return "Build version: " + Build.VERSION.RELEASE + " \n"
                + "Current date: " + date + " \n"
                + "Device: " + Build.MANUFACTURER + " " + Build.MODEL + " \n\n"
                + "Stack trace:  \n" + intent.getStringExtra(EXTRA_STACK_TRACE);
    }

    public static void restartApplication(Activity activity, CaocConfig config) {
        Intent intent = new Intent(activity, config.getRestartActivityClass())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        closeApplication(activity, config);
    }

    public static void closeApplication(Activity activity, CaocConfig config) {
        // Finishes all activities of the task before killing the process.
        activity.finishAffinity();
        Process.killProcess(Process.myPid());
    }
}
