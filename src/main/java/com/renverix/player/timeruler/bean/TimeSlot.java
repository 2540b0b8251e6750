/*
 * Mutable bean for one recorded span: start and end in seconds plus a display label. The two-time
 * constructor leaves the label null, and the empty constructor leaves both times 0. The setters
 * store values as given, with no ordering check between start and end.
 */
package com.renverix.player.timeruler.bean;

/**
 * A recorded span shown on the time ruler, in Unix seconds.
 */
public class TimeSlot {
    private long startTimeSecond;
    private long endTimeSecond;
    /**
     * Display label, e.g. the recording date.
     */
    private String showTime;

    public TimeSlot() {
    }

    public TimeSlot(long startTimeSecond, long endTimeSecond) {
        this.startTimeSecond = startTimeSecond;
        this.endTimeSecond = endTimeSecond;
    }

    public long getStartTimeSecond() {
        return startTimeSecond;
    }

    public void setStartTimeSecond(long startTimeSecond) {
        this.startTimeSecond = startTimeSecond;
    }

    public long getEndTimeSecond() {
        return endTimeSecond;
    }

    public void setEndTimeSecond(long endTimeSecond) {
        this.endTimeSecond = endTimeSecond;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }
}
