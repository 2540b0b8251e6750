/*
 * Describes one media item: its path, size, display name, selection flag and progress, its
 * modification time as both a timestamp and a text form, and its MIME type.
 */
package com.renverix.mate.video.net.entity;

public class MediaBean {
    int progress;
    String path;
    int size;
    String displayName;
    boolean isCheck;
    long modifyTimestamp;
    String modifyTimeString;
    String mimeType;


    public long getModifyTimestamp() {
        return modifyTimestamp;
    }

    /**
     * Only the two modification setters return this, so they can be chained, as in new
     * MediaBean().setModifyTimestamp(t).setModifyTimeString(s); the other setters return void.
     */
    public MediaBean setModifyTimestamp(long modifyTimestamp) {
        this.modifyTimestamp = modifyTimestamp;
        return this;
    }

    public String getModifyTimeString() {
        if (modifyTimeString == null) {
            return "";
        }
        return modifyTimeString;
    }

    public MediaBean setModifyTimeString(String modifyTimeString) {
        this.modifyTimeString = modifyTimeString;
        return this;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * path, displayName and modifyTimeString read as an empty string when null, but getMimeType
     * has no such fallback and can return null.
     */
    public String getPath() {
        if (path == null) {
            return "";
        }
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getDisplayName() {
        if (displayName == null) {
            return "";
        }
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
