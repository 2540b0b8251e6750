/*
 * Holds a paged list of device rows. DataBean keeps page and total counts and a list of
 * RecordsBean, each with an id, a name, two counts and an online marker. The paging numbers are
 * stored as received and never derived from the list size. Unset ints read as 0; unset strings and
 * lists read as null.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;
import java.util.List;

public class NvrInfoBean implements Serializable {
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
        private int pages;
        private int total;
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

        /**
         * Returns the stored list itself, so callers share it with this bean.
         */
        public List<RecordsBean> getRecords() {
            return records;
        }
        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public static class RecordsBean implements Serializable {
            /**
             * deviceCount and deviceOnlineCount are stored independently; no check keeps the
             * online count within the total.
             */
            private int deviceCount;
            private String deviceId;
            private String deviceName;
            private int deviceOnlineCount;
            /**
             * An int rather than a boolean. This class assigns no meaning to its values, and it
             * reads 0 when never set.
             */
            private int isOnline;

            public int getDeviceCount() {
                return deviceCount;
            }
            public void setDeviceCount(int deviceCount) {
                this.deviceCount = deviceCount;
            }

            public String getDeviceId() {
                return deviceId;
            }
            public void setDeviceId(String deviceId) {
                this.deviceId = deviceId;
            }

            public String getDeviceName() {
                return deviceName;
            }
            public void setDeviceName(String deviceName) {
                this.deviceName = deviceName;
            }

            public int getDeviceOnlineCount() {
                return deviceOnlineCount;
            }
            public void setDeviceOnlineCount(int deviceOnlineCount) {
                this.deviceOnlineCount = deviceOnlineCount;
            }

            public int getIsOnline() {
                return isOnline;
            }
            public void setIsOnline(int isOnline) {
                this.isOnline = isOnline;
            }
        }
    }
}
