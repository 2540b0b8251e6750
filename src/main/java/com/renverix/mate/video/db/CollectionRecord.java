/*
 * Holds one user–device pair. The two-argument constructor leaves id null so an insert assigns a
 * key; the three-argument one restores a stored row.
 */
package com.renverix.mate.video.db;

/**
 * Marks that a user shows a device's number in the device tree (DeviceNumEntityDao).
 */
public class CollectionRecord {

    private Long id;
    /**
     * Primitive long and int, so an unset user or device reads as 0, never null.
     */
    private long userId;
    private int deviceId;

    public CollectionRecord(Long id, long userId, int deviceId) {
        this.id = id;
        this.userId = userId;
        this.deviceId = deviceId;
    }

    public CollectionRecord(long userId, int deviceId) {
        this.userId = userId;
        this.deviceId = deviceId;
    }

    public CollectionRecord() {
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
}
