/*
 * Holds a paged result of per-district device counts. An outer envelope has an integer code, a
 * message and a DataBean. That DataBean carries overall device and online counts, paging totals
 * and a list of RecordsBean rows. All three classes only store values. Each field keeps its Java
 * default (0 or null) until its setter runs, so a caller must check data and records for null.
 * Being Serializable, the whole tree can be written and read back with Java object serialization.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;
import java.util.List;

public class DistrictinfoBean implements Serializable {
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

    /**
     * Payload of the envelope. As a static nested class it needs no outer instance, so it can be
     * built and serialized on its own.
     */
    public static class DataBean implements Serializable {
        private int currentDeviceCount;
        private int currentDeviceOnlineCount;
        private int pages;
        private int total;
        /**
         * Null until set. The setter stores the given list without copying it, so the caller and
         * this bean share one list.
         */
        private List<RecordsBean> records;

        public int getCurrentDeviceCount() {
            return currentDeviceCount;
        }
        public void setCurrentDeviceCount(int currentDeviceCount) {
            this.currentDeviceCount = currentDeviceCount;
        }

        public int getCurrentDeviceOnlineCount() {
            return currentDeviceOnlineCount;
        }
        public void setCurrentDeviceOnlineCount(int currentDeviceOnlineCount) {
            this.currentDeviceOnlineCount = currentDeviceOnlineCount;
        }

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

        /**
         * One row per district. deviceCount and deviceOnlineCount are independent ints, and
         * nothing here keeps the online count at or below the total.
         */
        public static class RecordsBean implements Serializable {
            private int deviceCount;
            private int deviceOnlineCount;
            private String districtId;
            private String districtName;

            public int getDeviceCount() {
                return deviceCount;
            }
            public void setDeviceCount(int deviceCount) {
                this.deviceCount = deviceCount;
            }

            public int getDeviceOnlineCount() {
                return deviceOnlineCount;
            }
            public void setDeviceOnlineCount(int deviceOnlineCount) {
                this.deviceOnlineCount = deviceOnlineCount;
            }

            public String getDistrictId() {
                return districtId;
            }
            public void setDistrictId(String districtId) {
                this.districtId = districtId;
            }

            public String getDistrictName() {
                return districtName;
            }
            public void setDistrictName(String districtName) {
                this.districtName = districtName;
            }
        }
    }
}
