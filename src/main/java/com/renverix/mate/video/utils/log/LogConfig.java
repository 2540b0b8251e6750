/*
 * Default settings that Logger2 reads on every call: logging enabled, tag "EasyLog", five stack
 * frames, no thread line, no formatter and no printer override. Subclasses change them by
 * overriding the getters.
 */
package com.renverix.mate.video.utils.log;

public abstract class LogConfig {
    static StackTraceFormatter stackTraceFormatter = new StackTraceFormatter();
    static ThreadFormatter threadFormatter = new ThreadFormatter();

    public boolean isEnabled() {
        return true;
    }

    public String getTag() {
        return "EasyLog";
    }

    public int getStackDepth() {
        return 5;
    }

    /**
     * Chunk size, shared by all configs, that LogcatPrinter splits long messages into.
     */
    static int maxSegmentLength = 512;

    public boolean isShowThread() {
        return false;
    }


    /**
     * 格式化工具, 配置为 null 时, 使用默认拼接方式
     */
    public Formatter getFormatter() {
        return null;
    }

    /**
     * 自定义打印器列表
     */
    public LogPrinter[] getPrinters() {
        // Returning null makes Logger2 use LogManager's printer list.
        return null;
    }


    public interface Formatter {
        /**
         * Format object to string
         */
        String format(Object o);
    }

}
