/*
 * Plain holder for one upload row. The full constructor sets every field including id, and the
 * empty one leaves id null, which greenDAO treats as not yet stored.
 */
package com.renverix.mate.video.db;

/**
 * A picture upload (feedback), kept in UploadImageRecordBeanDao and listed by UploadImageRecordActivity.
 */
public class CacheEntity {

    private Long id;
    private String name; // what the pictures were for
    private String tag; // picture paths joined by commas
    private String path; // yyyy-MM-dd HH:mm:ss
    private long size; // epoch ms
    private String remark; // user id

    /**
     * Arguments follow field order, so name carries the purpose, tag the comma-joined paths, path
     * the date text and size the epoch time, whatever the names suggest.
     */
    public CacheEntity(Long id, String name, String tag, String path, long size, String remark) {
        this.id = id;
        this.name = name;
        this.tag = tag;
        this.path = path;
        this.size = size;
        this.remark = remark;
    }

    public CacheEntity() {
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

    public String getTag() {
        return this.tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return this.size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
