/*
 * Returns a list of districts with device counts. The outer code is an int status, while each
 * DataBean has its own String code alongside a name and two counts.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;
import java.util.List;

public class SysDistrictInfoBean implements Serializable {
    private int code;
    private String msg;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * This code is a String and is unrelated to the outer int code, so getCode() returns a
         * different type on each of the two classes.
         */
        private String code;
        private int deviceCount;
        /**
         * deviceOnlineCount is not checked against deviceCount. Working out the difference (for
         * example 10 minus 7 giving 3) is left to callers, and nothing stops the online count from
         * exceeding the total.
         */
        private int deviceOnlineCount;
        private String name;

        public String getCode() {
            return code;
        }
        public void setCode(String code) {
            this.code = code;
        }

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

        public String getName() {
            return name;
        }
        public void setName(String name) {
            this.name = name;
        }
    }
}
