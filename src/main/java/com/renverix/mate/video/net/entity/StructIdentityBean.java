/*
 * Holds a paged list of recognition records inside a code, msg and data envelope. DataBean carries
 * pages, total and the records. Each RecordsBean pairs device names, several image URLs, two
 * capture times and a free-form string map with a recognition result. Every level is a mutable
 * Serializable holder, so the whole page can be passed between components as one object.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class StructIdentityBean implements Serializable {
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
         * pages and total are stored as given; no code here checks them against the size of
         * records.
         */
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

        public List<RecordsBean> getRecords() {
            return records;
        }
        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public static class RecordsBean implements Serializable {
            /**
             * alertCaptureTime is a String while capturedTime is a long. Nothing here converts one
             * to the other, so callers must pick the form they need.
             */
            private String alertCaptureTime;
            /**
             * alertImageUrl, imageUrl and otherImageUrl are kept apart, and each one may be null
             * on its own.
             */
            private String alertImageUrl;
            private long capturedTime;
            private String deviceName;
            private String imageUrl;
            /**
             * A String-to-String map whose keys this class does not fix. For Java serialization to
             * succeed, the Map implementation stored here must itself be Serializable, as HashMap
             * and TreeMap are.
             */
            private Map<String,String> map;
            private String otherImageUrl;
            /**
             * recognitionResult is a single String, and reading any structure inside it is left to
             * the caller.
             */
            private String recognitionResult;
            /**
             * smartDeviceName is a separate field from deviceName, and neither is derived from the
             * other.
             */
            private String smartDeviceName;

            public String getAlertCaptureTime() {
                return alertCaptureTime;
            }
            public void setAlertCaptureTime(String alertCaptureTime) {
                this.alertCaptureTime = alertCaptureTime;
            }

            public String getAlertImageUrl() {
                return alertImageUrl;
            }
            public void setAlertImageUrl(String alertImageUrl) {
                this.alertImageUrl = alertImageUrl;
            }

            public long getCapturedTime() {
                return capturedTime;
            }
            public void setCapturedTime(long capturedTime) {
                this.capturedTime = capturedTime;
            }

            public String getDeviceName() {
                return deviceName;
            }
            public void setDeviceName(String deviceName) {
                this.deviceName = deviceName;
            }

            public String getImageUrl() {
                return imageUrl;
            }
            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public Map<String,String> getMap() {
                return map;
            }
            public void setMap(Map<String,String> map) {
                this.map = map;
            }

            public String getOtherImageUrl() {
                return otherImageUrl;
            }
            public void setOtherImageUrl(String otherImageUrl) {
                this.otherImageUrl = otherImageUrl;
            }

            public String getRecognitionResult() {
                return recognitionResult;
            }
            public void setRecognitionResult(String recognitionResult) {
                this.recognitionResult = recognitionResult;
            }

            public String getSmartDeviceName() {
                return smartDeviceName;
            }
            public void setSmartDeviceName(String smartDeviceName) {
                this.smartDeviceName = smartDeviceName;
            }
        }
    }
}
