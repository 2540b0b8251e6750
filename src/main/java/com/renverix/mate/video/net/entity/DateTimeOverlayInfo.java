/*
 * Serializable settings for a date-time overlay: a date style string, week-display and enabled
 * flags, and an X/Y position, each behind a plain getter and setter.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;

public class DateTimeOverlayInfo implements Serializable {

    /**
     * Null until set; no format check is made on the style text.
     */
    private String dateStyle;
    private boolean displayWeek;
    private boolean enabled;
    /**
     * Plain ints with no bounds check: unset they read 0, and negative or large values are kept as
     * given.
     */
    private int positionX;
    private int positionY;

    public String getDateStyle() {
        return dateStyle;
    }

    public void setDateStyle(String dateStyle) {
        this.dateStyle = dateStyle;
    }

    public boolean isDisplayWeek() {
        return displayWeek;
    }

    public void setDisplayWeek(boolean displayWeek) {
        this.displayWeek = displayWeek;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getPositionX() {
        return positionX;
    }

    public void setPositionX(int positionX) {
        this.positionX = positionX;
    }

    public int getPositionY() {
        return positionY;
    }

    public void setPositionY(int positionY) {
        this.positionY = positionY;
    }
}
