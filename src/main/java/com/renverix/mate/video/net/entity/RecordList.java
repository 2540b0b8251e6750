/*
 * Holds a paged list of time ranges. DataBean keeps page and total counts and RecordsBean entries,
 * each with a download URI and two pairs of times: startTime/endTime and
 * playStartTime/playEndTime. All times are Strings, so the caller must parse them before ordering
 * them or working out a length. Unset fields are null or 0.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;
import java.util.List;

public class RecordList implements Serializable {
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

        public List<RecordsBean> getRecords() {
            return records;
        }
        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public static class RecordsBean implements Serializable {
            /**
             * Stored as text; nothing checks that it is a well-formed URI.
             */
            private String downloadUri;
            private String endTime;
            /**
             * The play pair is stored separately from startTime and endTime. Nothing keeps the two
             * pairs equal or keeps one inside the other.
             */
            private String playEndTime;
            private String playStartTime;
            private String startTime;

            public String getDownloadUri() {
                return downloadUri;
            }
            public void setDownloadUri(String downloadUri) {
                this.downloadUri = downloadUri;
            }

            public String getEndTime() {
                return endTime;
            }
            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getPlayEndTime() {
                return playEndTime;
            }
            public void setPlayEndTime(String playEndTime) {
                this.playEndTime = playEndTime;
            }

            public String getPlayStartTime() {
                return playStartTime;
            }
            public void setPlayStartTime(String playStartTime) {
                this.playStartTime = playStartTime;
            }

            public String getStartTime() {
                return startTime;
            }
            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }
        }
    }
}
