/*
 * Serializable holder for one int count, which stays 0 until setCount assigns it.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;

public class AIResultCountRefreshBean implements Serializable {
    private int count;

    public int getCount() {
        return count;
    }
    public void setCount(int count) {
        this.count = count;
    }
}
