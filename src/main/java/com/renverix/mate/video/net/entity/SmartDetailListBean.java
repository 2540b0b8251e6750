/*
 * A mutable pair of String key and value. The no-argument constructor leaves both null, and the
 * two-argument constructor sets both at once.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;

public class SmartDetailListBean implements Serializable {
    private String key;
    private String value;

    public SmartDetailListBean() {
    }
    public SmartDetailListBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }
    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }
    public void setValue(String value) {
        this.value = value;
    }
}
