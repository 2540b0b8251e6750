/*
 * Static logging entry point. It builds one message from an optional thread line, a trimmed call
 * stack and the joined arguments, then hands it to each printer from the config or, failing that,
 * from LogManager. Every public path reads the config from LogManager, so LogManager.init must
 * have run first.
 */
package com.renverix.mate.video.utils.log;

import android.util.Log;

import java.util.Arrays;
import java.util.List;

public class Logger2 {
    /**
     * Package name of this class with its trailing dot, e.g. "com.renverix.mate.video.utils.log.",
     * used to cut the logger's own frames from captured stacks.
     */
    private static final String packagePrefix = Logger2.class.getName().substring(0, Logger2.class.getName().lastIndexOf('.') + 1);

    public static void error(String tag, Object... objects) {
        log(Log.ERROR, tag, objects);
    }

    public static void error(Object... objects) {
        log(Log.ERROR, objects);
    }

    public static void log(int level, Object... objects) {
        log(level, LogManager.getInstance().getConfig().getTag(), objects);
    }

    public static void log(final int level, final String tag, final Object... objects) {
        LogConfig config = LogManager.getInstance().getConfig();
        dispatch(config, level, tag, objects);
    }


    public static void dispatch(LogConfig config, int type, String tag, Object... objects) {
        if (!config.isEnabled()) {
            return;
        }

        StringBuilder builder = new StringBuilder();

        if (config.isShowThread()) {
            String threadInfo = LogConfig.threadFormatter.format(Thread.currentThread());
            builder.append(threadInfo).append("\n");
        }

        if (config.getStackDepth() > 0) {
            // A new Throwable captures the current stack, including this class's own frames.
            // Trimming removes every frame up to the last one from the log package, so the kept
            // frames start at the caller.
            StackTraceElement[] trace = new Throwable().getStackTrace();
            trace = StackTraceUtils.trimStack(trace, packagePrefix, config.getStackDepth());

            String stack = LogConfig.stackTraceFormatter.format(trace);
            builder.append(stack).append("\n");
        }

        String msg = formatMessage(objects, config);
        builder.append(msg);

        List<LogPrinter> printers;
        // A config's own printer array replaces LogManager's list rather than adding to it.
        if (config.getPrinters() != null) {
            printers = Arrays.asList(config.getPrinters());
        } else {
            printers = LogManager.getInstance().getPrinters();
        }
        if (printers == null) return;

        for (LogPrinter printer : printers) {
            printer.print(config, type, tag, builder.toString());
        }
    }

    private static String formatMessage(Object[] objects, LogConfig config) {
        if (config.getFormatter() != null) {
            // With a formatter set, a single String argument passes through unchanged; any other
            // input is formatted as the whole array.
            if (objects.length == 1 && (objects[0] instanceof String)) {
                return (String) objects[0];
            }
            return config.getFormatter().format(objects);
        } else {
            // The default join uses ";", so ("a", 3, null) becomes "a;3;null" and no arguments
            // give "".
            StringBuilder mBuilder = new StringBuilder();
            for (Object object : objects) {
                mBuilder.append(String.valueOf(object)).append(";");
            }
            if (mBuilder.length() > 0) {
                mBuilder.deleteCharAt(mBuilder.length() - 1);
            }
            return mBuilder.toString();
        }
    }
}
