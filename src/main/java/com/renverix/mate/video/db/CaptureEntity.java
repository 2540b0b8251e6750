/*
 * Carries one row of CAPTURE_ENTITY. CaptureEntityDao stores title in column PATH, url in DATE,
 * filePath in NAME, deviceName in MIME_TYPE, userName in DEVICE_NAME and thumbnail in USER_NAME,
 * so each field's meaning follows its column, not its name. The primitive fields size, duration
 * and checked map to NOT NULL columns and start at 0 or false in a new instance.
 */
package com.renverix.mate.video.db;

/**
 * A local screenshot or recording (CaptureEntityDao), shown by CapturePictureFragment. Downloads are
 * mapped into it for the same list.
 */
public class CaptureEntity {

    private Long id;
    private String title; // file path
    private String url; // date text
    private int size;
    private String filePath; // file name
    private long duration; // seconds for videos
    private String deviceName; // "JPEG" or "video/mp4"
    /**
     * Stored as 1 for true and 0 for false; reading any non-zero value back gives true.
     */
    private boolean checked;
    private String userName; // device name
    private String thumbnail; // user name

    /**
     * Arguments follow the DAO's column order 0 to 9, the same order readEntity passes cursor
     * values in.
     */
    public CaptureEntity(Long id, String title, String url, int size, String filePath, long duration, String deviceName, boolean checked, String userName, String thumbnail) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.size = size;
        this.filePath = filePath;
        this.duration = duration;
        this.deviceName = deviceName;
        this.checked = checked;
        this.userName = userName;
        this.thumbnail = thumbnail;
    }

    /**
     * Used when an instance is built first and filled through setters; id stays null until an
     * insert assigns one.
     */
    public CaptureEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getSize() {
        return this.size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getDuration() {
        return this.duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Named getChecked, not isChecked; the DAO calls it by this name when binding the CHECKED
     * column.
     */
    public boolean getChecked() {
        return this.checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
