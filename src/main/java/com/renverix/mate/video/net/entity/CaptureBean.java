/*
 * Date plus MediaBean list with chaining setters and null-free getters.
 */
package com.renverix.mate.video.net.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 根据日期分的CaptureBean
 */

public class CaptureBean {
    private String date;
    private List<MediaBean> list;

    public String getDate() {
        return date == null ? "" : date;
    }

    public CaptureBean setDate(String date) {
        this.date = date;
        return this;
    }

    public List<MediaBean> getList() {
        // An unset list yields a new empty list on each call, so items added to that result are
        // not kept here.
        return list == null ? new ArrayList<>() : list;
    }

    public CaptureBean setList(List<MediaBean> list) {
        this.list = list;
        return this;
    }

}
