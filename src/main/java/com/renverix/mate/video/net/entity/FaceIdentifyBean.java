/*
 * Holds a paged list of face records. The envelope's DataBean gives page and total counts plus a
 * list of RecordsBean entries, each naming a device, an image URL, a result string and a capture
 * time. The classes only store and return values. Nothing checks that records.size() agrees with
 * total or pages. Unset numbers stay 0 and everything else stays null.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;
import java.util.List;

public class FaceIdentifyBean implements Serializable {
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
         * Returns the stored list itself, not a copy, so adding or removing through it changes
         * this bean.
         */
        public List<RecordsBean> getRecords() {
            return records;
        }
        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        /**
         * Serializable like its parents. Java serialization needs this for every object reachable
         * from the root.
         */
        public static class RecordsBean implements Serializable {
            /**
             * Held as a long, so values beyond the int range are kept intact. This class attaches
             * no unit to it.
             */
            private long capturedTime;
            private String deviceName;
            private String deviceNum;
            private String faceImageUrl;
            private String recognitionResult;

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

            public String getDeviceNum() {
                return deviceNum;
            }
            public void setDeviceNum(String deviceNum) {
                this.deviceNum = deviceNum;
            }

            public String getFaceImageUrl() {
                return faceImageUrl;
            }
            public void setFaceImageUrl(String faceImageUrl) {
                this.faceImageUrl = faceImageUrl;
            }

            public String getRecognitionResult() {
                return recognitionResult;
            }
            public void setRecognitionResult(String recognitionResult) {
                this.recognitionResult = recognitionResult;
            }
        }
    }
}
