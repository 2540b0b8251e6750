/*
 * A serializable record for one district level, keyed by districtId: equality and hash code depend
 * on that id alone, so two instances for the same district count as equal even when their names,
 * counts or node data differ. It carries either district-device tree data or a DataBean with four
 * counters and a raw node list, plus totals and a scroll offset.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;
import java.util.List;

public class HorizontalNodeBeans implements Serializable {

    private String name;
    /**
     * Serializing the outer object also serializes this value, so its runtime type must be
     * serializable at that point.
     */
    private GetDistricDeviceTreeBean.DataBean dNodesList;
    private DataBean dNodeList;

    private String districtId;//用于比较是否同一个区域
    private boolean isNvrDeviceList;//true:调用设备树接口 false:调用集群树接口

    /**
     * allNum and online start at 0 and change only through their setters; nothing here checks that
     * online does not exceed allNum.
     */
    private int allNum = 0;
    private int online = 0;
    //当前位置
    private int scrollY;

    /**
     * districtId must be non-null before equals or hashCode runs, since both call methods on it;
     * matching ids make equals return true whatever the other fields hold.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HorizontalNodeBeans that = (HorizontalNodeBeans) o;
        if (districtId.equals(that.districtId)) return true;
        return false;
    }

    @Override
    public int hashCode() {
        return districtId.hashCode();
    }

    public int getAllNum() {
        return allNum;
    }

    public void setAllNum(int allNum) {
        this.allNum = allNum;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public GetDistricDeviceTreeBean.DataBean getdNodesList() {
        return dNodesList;
    }

    public void setdNodesList(GetDistricDeviceTreeBean.DataBean dNodesList) {
        this.dNodesList = dNodesList;
    }

    public DataBean getdNodeList() {
        return dNodeList;
    }

    public void setdNodeList(DataBean dNodeList) {
        this.dNodeList = dNodeList;
    }

    public String getName() {
        if (name == null) {
            return "";
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getScrollY() {
        return scrollY;
    }

    public void setScrollY(int scrollY) {
        this.scrollY = scrollY;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public boolean isNvrDeviceList() {
        return isNvrDeviceList;
    }

    public void setNvrDeviceList(boolean nvrDeviceList) {
        isNvrDeviceList = nvrDeviceList;
    }

    /**
     * Each counter starts at 1 in a new instance. Serializing this object, or the enclosing one,
     * also requires every element of districtNode to be serializable, because the list holds plain
     * Object values.
     */
    public static class DataBean implements Serializable {
        private int current = 1;
        private int currentNvr = 1;
        private int currentNvrIpc = 1;
        private int currentIpc = 1;
        private List<Object> districtNode;

        public List<Object> getDistrictNode() {
            return districtNode;
        }

        public void setDistrictNode(List<Object> districtNode) {
            this.districtNode = districtNode;
        }

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public int getCurrentNvr() {
            return currentNvr;
        }

        public void setCurrentNvr(int currentNvr) {
            this.currentNvr = currentNvr;
        }

        public int getCurrentNvrIpc() {
            return currentNvrIpc;
        }

        public void setCurrentNvrIpc(int currentNvrIpc) {
            this.currentNvrIpc = currentNvrIpc;
        }

        public int getCurrentIpc() {
            return currentIpc;
        }

        public void setCurrentIpc(int currentIpc) {
            this.currentIpc = currentIpc;
        }
    }
}
