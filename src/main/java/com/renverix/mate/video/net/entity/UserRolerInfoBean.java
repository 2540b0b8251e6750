/*
 * Holds a code, a message and a real name as plain Serializable fields with a getter and setter
 * for each. Nothing is checked, so unset strings read null and the code reads 0.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;

public class UserRolerInfoBean implements Serializable {
    private int code;
    private String msg;
    private String realName;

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

    public String getRealName() {
        return realName;
    }
    public void setRealName(String realName) {
        this.realName = realName;
    }
}
