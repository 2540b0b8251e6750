/*
 * Wraps a paged search result inside the same code, msg and data envelope as the other response
 * holders, with each record reusing DeviceListBean.DataBean. The outer object, the page holder and
 * the records are all mutable and Serializable.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;
import java.util.List;

public class SearchList implements Serializable {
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
        private int pages;
        private int total;
        /**
         * The element type is borrowed from DeviceListBean, so any field added to or removed from
         * that class changes what each search record holds.
         */
        private List<DeviceListBean.DataBean> records;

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

        public List<DeviceListBean.DataBean> getRecords() {
            return records;
        }
        public void setRecords(List<DeviceListBean.DataBean> records) {
            this.records = records;
        }
    }
}
