/*
 * Holds one group member: the owner, the GroupingRecord id, and the device JSON in name. The
 * three-argument constructor leaves id null for a new row.
 */
package com.renverix.mate.video.db;

/**
 * A device of a custom group (GroupDeviceEntityDao); name holds the device node as JSON.
 */
public class TimedRecord {

    private Long id;
    private Long userId;
    /**
     * Matches a GroupingRecord id; both are boxed Long, so comparisons need equals rather than ==.
     */
    private Long groupId;
    private String name;

    public TimedRecord(Long id, Long userId, Long groupId, String name) {
        this.id = id;
        this.userId = userId;
        this.groupId = groupId;
        this.name = name;
    }

    public TimedRecord(Long userId, Long groupId, String name) {
        this.userId = userId;
        this.groupId = groupId;
        this.name = name;
    }

    public TimedRecord() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return this.userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getGroupId() {
        return this.groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
