/*
 * Pairs a MediaBean with a date label and a timestamp; every setter returns this, so all three can
 * be set in one chained expression.
 */
package com.renverix.mate.video.net.entity;

public class MultiPhotoEntity {
    private MediaBean imageInfo;
    private String modifyDate; //按日期展示的
    private long timestamp;

    public MediaBean getImageInfo() {
        return imageInfo;
    }

    public MultiPhotoEntity setImageInfo(MediaBean imageInfo) {
        this.imageInfo = imageInfo;
        return this;
    }

    /**
     * Returns an empty string when no date label was set, so callers need no null check.
     */
    public String getModifyDate() {
        if (modifyDate == null) {
            return "";
        }
        return modifyDate;
    }

    public MultiPhotoEntity setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
        return this;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public MultiPhotoEntity setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }
}
