/*
 * Holds one history entry keyed by device, user and province. Three of its fields carry other data
 * than their names suggest, as the notes beside them say.
 */
package com.renverix.mate.video.db;

/**
 * Play history of a device for a user and province (HistoricalEntityDao).
 */
public class MediaFileEntity {

    private Long id;
    private String name; // device node as JSON
    private int deviceId;
    private String userInfo;
    private String province;
    /**
     * Because this is epoch ms, sorting on it in descending order lists the most recently played
     * device first.
     */
    private long size; // epoch ms of the last play
    private String md5; // last buffering message

    /**
     * Arguments follow declaration order: name, deviceId, userInfo, province, then size and md5.
     */
    public MediaFileEntity(Long id, String name, int deviceId, String userInfo, String province, long size, String md5) {
        this.id = id;
        this.name = name;
        this.deviceId = deviceId;
        this.userInfo = userInfo;
        this.province = province;
        this.size = size;
        this.md5 = md5;
    }

    public MediaFileEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserInfo() {
        return this.userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public String getProvince() {
        return this.province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public long getSize() {
        return this.size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getMd5() {
        return this.md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
