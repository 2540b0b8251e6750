/*
 * Serializable holder for one entry: a msg string, an int result and a device number string, with
 * no checks in any setter.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;

public class DetailsBean implements Serializable {
    private String msg;
    /**
     * Reads 0 until setResult assigns it, so 0 cannot tell an unset result from an explicit zero.
     */
    private int result;
    private String deviceNum;

    public String getMsg() {
        return msg;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getResult() {
        return result;
    }
    public void setResult(int result) {
        this.result = result;
    }

    public String getDeviceNum() {
        return deviceNum;
    }
    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }
}
