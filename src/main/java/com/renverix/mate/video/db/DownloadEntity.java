/*
 * Tracks one download from request to completion: the constructors set the source and target,
 * while the size, status and progress fields change as it runs. Being Serializable lets it travel
 * inside an Intent. Equality and hashing go by the database id, so a copy read back from storage
 * matches the one in memory once both carry the same id. Unsaved entities, whose id is null, are
 * equal only to themselves.
 */
package com.renverix.mate.video.db;

import java.io.Serializable;

/**
 * A cloud-record download (DownloadEntityDao), passed to DownloadService as an extra. mDownloadStatus:
 * 2 waiting, 3 downloading, 4 paused, 6 cancelled, 7 done, 8 failed. Equal when the ids are.
 */
public class DownloadEntity implements Serializable {

    /**
     * Kept fixed so a serialized instance stays readable while the field layout remains
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    private long userId;
    private int deviceId;
    private String downloadUrl;
    private long playStartTime;
    private long playEndTime;
    private double totalSize; // MB
    private long downloadedSize;
    /**
     * Status code that getStatusName reads; values outside the listed set, such as 0, show the
     * default label.
     */
    private int mDownloadStatus;
    private String downloadName;
    private String savePath;
    private long createTime;
    private String deviceName;
    private String userName;
    /**
     * A fraction, for example 0.25 when a quarter is done; the short constructor starts it at 0.
     */
    private float currentProgress; // 0..1

    public DownloadEntity(Long id, long userId, int deviceId, String downloadUrl, long playStartTime, long playEndTime, double totalSize, long downloadedSize, int mDownloadStatus, String downloadName, String savePath, long createTime, String deviceName, String userName, float currentProgress) {
        this.id = id;
        this.userId = userId;
        this.deviceId = deviceId;
        this.downloadUrl = downloadUrl;
        this.playStartTime = playStartTime;
        this.playEndTime = playEndTime;
        this.totalSize = totalSize;
        this.downloadedSize = downloadedSize;
        this.mDownloadStatus = mDownloadStatus;
        this.downloadName = downloadName;
        this.savePath = savePath;
        this.createTime = createTime;
        this.deviceName = deviceName;
        this.userName = userName;
        this.currentProgress = currentProgress;
    }

    /**
     * Builds a new request: it passes null for id, so the row counts as unsaved and an insert gets
     * a fresh key, and 0f for progress.
     */
    public DownloadEntity(long userId, int deviceId, String downloadUrl, long playStartTime, long playEndTime,
            double totalSize, long downloadedSize, int mDownloadStatus, String downloadName, String savePath,
            long createTime, String deviceName, String userName) {
        this(null, userId, deviceId, downloadUrl, playStartTime, playEndTime, totalSize, downloadedSize,
                mDownloadStatus, downloadName, savePath, createTime, deviceName, userName, 0f);
    }

    public DownloadEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public long getPlayStartTime() {
        return this.playStartTime;
    }

    public void setPlayStartTime(long playStartTime) {
        this.playStartTime = playStartTime;
    }

    public long getPlayEndTime() {
        return this.playEndTime;
    }

    public void setPlayEndTime(long playEndTime) {
        this.playEndTime = playEndTime;
    }

    public double getTotalSize() {
        return this.totalSize;
    }

    public void setTotalSize(double totalSize) {
        this.totalSize = totalSize;
    }

    public long getDownloadedSize() {
        return this.downloadedSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public int getMDownloadStatus() {
        return this.mDownloadStatus;
    }

    public void setMDownloadStatus(int mDownloadStatus) {
        this.mDownloadStatus = mDownloadStatus;
    }

    public String getDownloadName() {
        return this.downloadName;
    }

    public void setDownloadName(String downloadName) {
        this.downloadName = downloadName;
    }

    public String getSavePath() {
        return this.savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public float getCurrentProgress() {
        return this.currentProgress;
    }

    public void setCurrentProgress(float currentProgress) {
        this.currentProgress = currentProgress;
    }

    /**
     * Maps the status code to a display label. Codes 0, 1, 5 and anything outside 2–8 get the
     * default label, so a new status needs its own case here.
     */
    public String getStatusName() {
        switch (mDownloadStatus) {
            case 2: return "等待下载";
            case 3: return "下载中";
            case 4: return "已暂停";
            case 6: return "已取消";
            case 7: return "已完成";
            case 8: return "下载失败";
            default: return "未开始";
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // A null id makes this instance unequal to everything but itself, even another unsaved
        // entity with identical fields.
        if (!(o instanceof DownloadEntity) || id == null) return false;
        return id.equals(((DownloadEntity) o).id);
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals: stored entities hash by id and unsaved ones by identity,
        // since only the same reference equals them.
        return id != null ? id.hashCode() : System.identityHashCode(this);
    }
}
