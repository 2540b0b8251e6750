/*
 * Serializable holder for an int code, msg and a flat list of district entries, each with an id, a
 * name, a code and a parent id string.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;
import java.util.List;

public class DistrictTree implements Serializable {
    private int code;
    private String msg;
    /**
     * A list at the top level, unlike the single DataBean payloads in the other classes here, and
     * null until set.
     */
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
        private String districtId;
        private String districtName;
        private String districtCode;
        /**
         * Only a string value: this class builds no tree, so any hierarchy has to be assembled by
         * the caller from these fields.
         */
        private String parentId;

        public String getDistrictId() {
            return districtId;
        }
        public void setDistrictId(String districtId) {
            this.districtId = districtId;
        }

        public String getDistrictName() {
            return districtName;
        }
        public void setDistrictName(String districtName) {
            this.districtName = districtName;
        }

        public String getDistrictCode() {
            return districtCode;
        }
        public void setDistrictCode(String districtCode) {
            this.districtCode = districtCode;
        }

        public String getParentId() {
            return parentId;
        }
        public void setParentId(String parentId) {
            this.parentId = parentId;
        }
    }
}
