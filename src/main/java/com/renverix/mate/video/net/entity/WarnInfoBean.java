/*
 * Holds a paged alarm answer: a code and msg envelope around a DataBean, which carries the page
 * count, the total and the alarm records. Every class in the tree is Serializable, and the nested
 * ones are static, so a whole answer can be serialized without any outer instance. No field is
 * checked or converted here. Unset ints read 0, and unset strings and the list read null.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;
import java.util.List;

public class WarnInfoBean implements Serializable {
    private int code;
    private String msg;
    /**
     * Null until set. Callers reach the alarms through getData().getRecords(), so either step can
     * be null.
     */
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
     * Being static, it holds no reference to a WarnInfoBean and can be created on its own.
     */
    public static class DataBean implements Serializable {
        private int pages;
        private int total;
        /**
         * The getter returns and the setter stores this same list object, so changes made through
         * a returned list show in this bean.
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

        /**
         * One alarm entry. Ids, names and the time are kept as strings exactly as set, and the int
         * fields are stored without range checks.
         */
        public static class RecordsBean implements Serializable {
            private String alarmDescription;
            private String alarmId;
            private int alarmMethod;
            private int alarmPriority;
            /**
             * Kept as text; nothing here parses or formats it.
             */
            private String alarmTime;
            private int alarmType;
            /**
             * deviceId is an int and deviceNum a string; they are separate fields, and neither is
             * derived from the other.
             */
            private int deviceId;
            private String deviceName;
            private String deviceNum;
            /**
             * A plain int; no fixed set of values is enforced here.
             */
            private int isRead;

            public String getAlarmDescription() {
                return alarmDescription;
            }
            public void setAlarmDescription(String alarmDescription) {
                this.alarmDescription = alarmDescription;
            }

            public String getAlarmId() {
                return alarmId;
            }
            public void setAlarmId(String alarmId) {
                this.alarmId = alarmId;
            }

            public int getAlarmMethod() {
                return alarmMethod;
            }
            public void setAlarmMethod(int alarmMethod) {
                this.alarmMethod = alarmMethod;
            }

            public int getAlarmPriority() {
                return alarmPriority;
            }
            public void setAlarmPriority(int alarmPriority) {
                this.alarmPriority = alarmPriority;
            }

            public String getAlarmTime() {
                return alarmTime;
            }
            public void setAlarmTime(String alarmTime) {
                this.alarmTime = alarmTime;
            }

            public int getAlarmType() {
                return alarmType;
            }
            public void setAlarmType(int alarmType) {
                this.alarmType = alarmType;
            }

            public int getDeviceId() {
                return deviceId;
            }
            public void setDeviceId(int deviceId) {
                this.deviceId = deviceId;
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

            public int getIsRead() {
                return isRead;
            }
            public void setIsRead(int isRead) {
                this.isRead = isRead;
            }
        }
    }
}
