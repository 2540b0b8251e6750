/*
 * Plain holder for one collection row: name, owner text, province and creation time, with id null
 * until the row is stored.
 */
package com.renverix.mate.video.db;

/**
 * A named collection of devices of a user and province (CollectionEntityDao).
 */
public class DeviceEntity {

    private Long id;
    private String name;
    /**
     * The owner is kept as text, so matching by user compares strings here, unlike the numeric
     * user ids of the other records.
     */
    private String userInfo;
    private String province;
    /**
     * Primitive, so a new instance starts at 0 until the time is set.
     */
    private long createTime;

    public DeviceEntity(Long id, String name, String userInfo, String province, long createTime) {
        this.id = id;
        this.name = name;
        this.userInfo = userInfo;
        this.province = province;
        this.createTime = createTime;
    }

    public DeviceEntity() {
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

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
