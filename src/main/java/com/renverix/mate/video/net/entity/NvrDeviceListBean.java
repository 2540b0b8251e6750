/*
 * Holds a code, a message and a list of Object entries. The elements have no declared type, so
 * each must be checked before casting, and the list itself is null until set.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;
import java.util.List;

public class NvrDeviceListBean implements Serializable {
    private int code;
    private String msg;
    private List<Object> data;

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

    public List<Object> getData() {
        return data;
    }
    public void setData(List<Object> data) {
        this.data = data;
    }
}
