/*
 * Holds one membership row: the device's serialized form and id, the collection it belongs to, a
 * creation time and a remark.
 */
package com.renverix.mate.video.db;

/**
 * A device put into a collection (GroupingEntityDao); groupId is the DeviceEntity id.
 */
public class NodeEntity {

    private Long id;
    /**
     * Serialized device node; deviceId repeats the device's id so rows can be matched by device
     * without parsing this text.
     */
    private String deviceJson;
    private int deviceId;
    /**
     * Holds a DeviceEntity id as an int, so matching it against that entity's Long id needs a
     * conversion, and its range is that of int.
     */
    private int groupId;
    private long createTime;
    private String remark;

    public NodeEntity(Long id, String deviceJson, int deviceId, int groupId, long createTime, String remark) {
        this.id = id;
        this.deviceJson = deviceJson;
        this.deviceId = deviceId;
        this.groupId = groupId;
        this.createTime = createTime;
        this.remark = remark;
    }

    public NodeEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDeviceJson() {
        return this.deviceJson;
    }

    public void setDeviceJson(String deviceJson) {
        this.deviceJson = deviceJson;
    }

    public int getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getGroupId() {
        return this.groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
