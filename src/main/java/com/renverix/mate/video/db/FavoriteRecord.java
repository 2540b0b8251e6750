/*
 * Holds a user id, a device id and the device's serialized text; the three-argument constructor
 * leaves id null for a new row.
 */
package com.renverix.mate.video.db;

/**
 * A favourite device of a user (FavoriteDeviceDao); name holds the device node as JSON.
 */
public class FavoriteRecord {

    private Long id;
    private long userId;
    private int deviceId;
    /**
     * Despite its name, this holds the device JSON, so code reading it must parse it rather than
     * display it.
     */
    private String name;

    public FavoriteRecord(Long id, long userId, int deviceId, String name) {
        this.id = id;
        this.userId = userId;
        this.deviceId = deviceId;
        this.name = name;
    }

    public FavoriteRecord(long userId, int deviceId, String name) {
        this.userId = userId;
        this.deviceId = deviceId;
        this.name = name;
    }

    public FavoriteRecord() {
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

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
