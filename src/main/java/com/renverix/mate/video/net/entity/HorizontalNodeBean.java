/*
 * Holds a named level of district nodes and devices together with a selected district id, a flag
 * choosing which tree interface to call, and a saved scroll offset. Its string and list getters
 * never return null.
 */
package com.renverix.mate.video.net.entity;

import java.util.ArrayList;
import java.util.List;

public class HorizontalNodeBean {

    private String name;
    private List<DistrictTree.DataBean> nodeList;
    private List<DeviceListBean.DataBean> deviceList;
    //当前选择区域id
    private int districtId;
    //true:调用设备树接口 false:调用集群树接口
    private boolean isNvrDeviceList;

    //当前位置
    private int scrollY;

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

    /**
     * When nodeList is null, each call returns a new empty list that is not stored, so items added
     * to it are not kept in this bean; set a list first if it must be changed in place.
     */
    public List<DistrictTree.DataBean> getNodeList() {
        if (nodeList == null) {
            return new ArrayList<>();
        }
        return nodeList;
    }

    public void setNodeList(List<DistrictTree.DataBean> nodeList) {
        this.nodeList = nodeList;
    }

    /**
     * Follows the same null handling as getNodeList.
     */
    public List<DeviceListBean.DataBean> getDeviceList() {
        if (deviceList == null) {
            return new ArrayList<>();
        }
        return deviceList;
    }

    public void setDeviceList(List<DeviceListBean.DataBean> deviceList) {
        this.deviceList = deviceList;
    }

    public int getDistrictId() {
        return districtId;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public boolean isNvrDeviceList() {
        return isNvrDeviceList;
    }

    public void setNvrDeviceList(boolean nvrDeviceList) {
        isNvrDeviceList = nvrDeviceList;
    }

}
