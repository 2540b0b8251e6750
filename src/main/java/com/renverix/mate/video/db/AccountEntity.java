package com.renverix.mate.video.db;

/**
 * A use of a device permission (camera, microphone), kept in RequestPermissionRecordBeanDao and listed
 * by RequestPermissionRecordActivity. Its two writers name the same columns differently, so each
 * second setter writes the column its caller means.
 */
public class AccountEntity {

    private Long id;
    private String userId;
    private String usage;
    private String permission;
    private String time; // yyyy-MM-dd HH:mm:ss
    private long createTime; // epoch ms

    public AccountEntity(Long id, String userId, String usage, String permission, String time, long createTime) {
        this.id = id;
        this.userId = userId;
        this.usage = usage;
        this.permission = permission;
        this.time = time;
        this.createTime = createTime;
    }

    public AccountEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsage() {
        return this.usage;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public String getPermission() {
        return this.permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /** The talk screen stores the user id here. */
    public void setPassword(String userId) {
        this.userId = userId;
    }

    public void setAccountId(String accountId) {
        this.userId = accountId;
    }

    /** The talk screen stores the formatted time here. */
    public void setUserName(String time) {
        this.time = time;
    }

    public void setRequestTime(String requestTime) {
        this.time = requestTime;
    }

    /** The talk screen stores the usage here. */
    public void setDeviceName(String usage) {
        this.usage = usage;
    }

    public void setScene(String scene) {
        this.usage = scene;
    }

    /** The talk screen stores the permission here. */
    public void setRemark(String permission) {
        this.permission = permission;
    }

    public void setTimestamp(long timestamp) {
        this.createTime = timestamp;
    }
}
