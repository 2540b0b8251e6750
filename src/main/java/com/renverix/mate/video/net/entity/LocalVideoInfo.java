/*
 * Wraps a single string, sn, inside an integer code, message and DataBean envelope. Reaching sn
 * takes getData().getSn(), and getData() returns null if the payload was never set.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;

public class LocalVideoInfo implements Serializable {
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
        private String sn;

        public String getSn() {
            return sn;
        }
        public void setSn(String sn) {
            this.sn = sn;
        }
    }
}
