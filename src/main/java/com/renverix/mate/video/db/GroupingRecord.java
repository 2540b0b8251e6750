/*
 * Holds one custom group: owner, name and sort position. Three constructors cover a stored row, a
 * new row without a position, and a new row with one.
 */
package com.renverix.mate.video.db;

/**
 * A custom device group of a user (CustomGroupEntityDao); its devices are TimedRecord rows.
 */
public class GroupingRecord {

    private Long id;
    /**
     * A boxed Long here, unlike the primitive user ids of CollectionRecord and FavoriteRecord, so
     * it can be null.
     */
    private Long userId;
    private String name;
    /**
     * Example: a user who already has 2 groups gets sort 3 for the next one; the two-argument
     * constructor leaves this at 0.
     */
    private long sort; // 1 + the number of groups the user had

    public GroupingRecord(Long id, Long userId, String name, long sort) {
        this.id = id;
        this.userId = userId;
        this.name = name;
        this.sort = sort;
    }

    public GroupingRecord(Long userId, String name) {
        this.userId = userId;
        this.name = name;
    }

    public GroupingRecord(Long userId, String name, long sort) {
        this.userId = userId;
        this.name = name;
        this.sort = sort;
    }

    public GroupingRecord() {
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

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSort() {
        return this.sort;
    }

    public void setSort(long sort) {
        this.sort = sort;
    }
}
