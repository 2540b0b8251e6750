/*
 * Serializable holder pairing a String code with two text fields, msg and message, an untyped data
 * value and a list of nested detail entries that each carry one message.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;
import java.util.List;

public class BaseBean implements Serializable {
    /**
     * Kept as a String here, so checks against it must use equals rather than the int comparisons
     * that the int-coded classes allow.
     */
    private String code;
    private String msg;
    private String message;
    private Object data;
    private List<DetailsBean> details;

    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMessage() {
        return message;
    }
    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }
    public void setData(Object data) {
        this.data = data;
    }

    public List<DetailsBean> getDetails() {
        return details;
    }
    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }

    /**
     * A separate class from the top-level DetailsBean in this package, which carries msg, result
     * and deviceNum instead.
     */
    public static class DetailsBean implements Serializable {
        private String message;

        public String getMessage() {
            return message;
        }
        public void setMessage(String message) {
            this.message = message;
        }
    }
}
