/*
 * A single record queued by FileLogger. format builds the block written to the file: a dashed
 * line, then "time|level|tag|:", then the message, then a closing dashed line.
 */
package com.renverix.mate.video.utils.log;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class LogEntry {
    public long timestamp;
    public int level;
    public String tag;
    public String message;

    public LogEntry(long timestamp, int level, String tag, String message) {
        this.timestamp = timestamp;
        this.level = level;
        this.tag = tag;
        this.message = message;
    }

    public String format() {
        return header() + '\n' + message + '\n' + "<----------------------------------";
    }

    /**
     * One formatter is shared by all entries; FileLogger calls format only from its single writer
     * thread.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss", Locale.CHINA);

    public String header() {
        // level appears as its number, for example 6 for Log.ERROR.
        return "---------------------------------->\n" + formatTime(timestamp) + '|' + level + '|' + tag + "|:";
    }

    private String formatTime(long timestamp) {
        return timeFormat.format(timestamp);
    }
}
