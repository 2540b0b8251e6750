/*
 * Holds a paged list of records inside a code, msg and data envelope. The outer object carries a
 * status code and a message, and DataBean carries a page count, a total and the record list. Each
 * RecordsBean describes one file with times, sizes, two URIs, a check flag and an in-memory
 * bitmap. Every level is a plain mutable holder with no validation, and every level implements
 * Serializable, so a whole response can be passed or stored as one object graph.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;
import java.util.List;

public class RecordList3 implements Serializable {
    /**
     * Primitive fields default to 0 and reference fields to null until a setter or a deserializer
     * fills them, so callers must check data for null before reading the page.
     */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }
    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }
    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Nothing here ties pages or total to records.size(); the three values are stored exactly
         * as set.
         */
        private int pages;
        private int total;
        /**
         * The setter stores the list it is given without a copy, so changes made through
         * getRecords() affect this object.
         */
        private List<RecordsBean> records;

        public int getPages() {
            return pages;
        }
        public void setPages(int pages) {
            this.pages = pages;
        }

        public int getTotal() {
            return total;
        }
        public void setTotal(int total) {
            this.total = total;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }
        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public static class RecordsBean implements Serializable {
            private String createTime;
            /**
             * startTime and endTime are longs while createTime is a String; no code here converts
             * between them or checks that endTime is not before startTime.
             */
            private long endTime;
            private String fileName;
            private String idCN;
            private String publicDownloadUri;
            private String publicPlayUri;
            /**
             * recordSize (a double) and size (a long) are separate values, and neither is derived
             * from the other here.
             */
            private double recordSize;
            private long size;
            private long startTime;
            /**
             * Defaults to false, and the accessors use a get prefix (getCheck/setCheck) rather
             * than is.
             */
            private boolean check;
            /**
             * transient keeps the bitmap out of Java serialization, which android.graphics.Bitmap
             * does not support. After a record is deserialized this field is null and must be set
             * again before use.
             */
            private transient android.graphics.Bitmap converBitmap;

            public String getCreateTime() {
                return createTime;
            }
            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public long getEndTime() {
                return endTime;
            }
            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public String getFileName() {
                return fileName;
            }
            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public String getIdCN() {
                return idCN;
            }
            public void setIdCN(String idCN) {
                this.idCN = idCN;
            }

            public String getPublicDownloadUri() {
                return publicDownloadUri;
            }
            public void setPublicDownloadUri(String publicDownloadUri) {
                this.publicDownloadUri = publicDownloadUri;
            }

            public String getPublicPlayUri() {
                return publicPlayUri;
            }
            public void setPublicPlayUri(String publicPlayUri) {
                this.publicPlayUri = publicPlayUri;
            }

            public double getRecordSize() {
                return recordSize;
            }
            public void setRecordSize(double recordSize) {
                this.recordSize = recordSize;
            }

            public long getSize() {
                return size;
            }
            public void setSize(long size) {
                this.size = size;
            }

            public long getStartTime() {
                return startTime;
            }
            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public boolean getCheck() {
                return check;
            }
            public void setCheck(boolean check) {
                this.check = check;
            }

            public android.graphics.Bitmap getConverBitmap() {
                return converBitmap;
            }
            public void setConverBitmap(android.graphics.Bitmap converBitmap) {
                this.converBitmap = converBitmap;
            }
        }
    }
}
