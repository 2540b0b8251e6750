/*
 * Holds a device space result: a status code, a message, a path, a uuid and a list of DataBean
 * entries. Each entry describes one storage sub-space tied to a device and channel, with its size,
 * used size, routes, storage server, bit rate, storage time and state values. Every member is a
 * plain field with a getter and setter, so there is no derived value and no order between calls.
 * Unlike DeviceListBean.DataBean, the nested DataBean here implements neither Parcelable nor
 * Serializable, so it has no Parcel or Java serialization path of its own.
 */
package com.renverix.mate.video.net.entity;

import java.util.List;

public class DeviceSpace {

    private int code;
    private String msg;
    /**
     * path and uuid are single values for the whole result, held outside the per-entry list.
     */
    private String path;
    private String uuid;
    /**
     * Null until setData is called; no empty list is created by default.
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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One sub-space entry. It shares several field names with DeviceListBean.DataBean, such as
     * deviceId, deviceNum, deviceName, channelVideoNum and tenantId, but its getters are
     * independent and do no null or share-name handling.
     */
    public static class DataBean {

        private int spaceId;
        private int deviceId;
        private String channelVideoNum;
        private int tenantId;
        private int spaceFlag;
        private String cloudIp;
        private String deviceNum;
        private String deviceName;
        private int subSpaceType;
        private String areaCode;
        private String subSpaceId;
        private String subSpaceName;
        /**
         * Size and used size are doubles with no unit given in code, and nothing checks that the
         * used size stays at or below the size. A remaining value computed as size minus used can
         * therefore come out negative: 10.0 and 12.5 give -2.5.
         */
        private double subSpaceSize;
        private double subSpaceUsedSize;
        private int channelNumber;
        private String accessToken;
        private String route;
        private String subSpacePath;
        private String tcpRoute;
        private String storageServerIp;
        private String storageServerName;
        private double bitRate;
        private int storageTime;
        /**
         * state is an int while storageState and strategyState are Strings; they are separate
         * fields and no getter converts between them.
         */
        private int state;
        private String addTime;
        private String updateTime;
        private String memo;
        private String storageState;
        private String strategyState;

        public int getSpaceId() {
            return spaceId;
        }

        public void setSpaceId(int spaceId) {
            this.spaceId = spaceId;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(int deviceId) {
            this.deviceId = deviceId;
        }

        /**
         * Returns null when unset, unlike DeviceListBean.DataBean.getChannelVideoNum, which
         * substitutes the empty string.
         */
        public String getChannelVideoNum() {
            return channelVideoNum;
        }

        public void setChannelVideoNum(String channelVideoNum) {
            this.channelVideoNum = channelVideoNum;
        }

        public int getTenantId() {
            return tenantId;
        }

        public void setTenantId(int tenantId) {
            this.tenantId = tenantId;
        }

        public int getSpaceFlag() {
            return spaceFlag;
        }

        public void setSpaceFlag(int spaceFlag) {
            this.spaceFlag = spaceFlag;
        }

        public String getCloudIp() {
            return cloudIp;
        }

        public void setCloudIp(String cloudIp) {
            this.cloudIp = cloudIp;
        }

        public int getSubSpaceType() {
            return subSpaceType;
        }

        public void setSubSpaceType(int subSpaceType) {
            this.subSpaceType = subSpaceType;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getSubSpaceId() {
            return subSpaceId;
        }

        public void setSubSpaceId(String subSpaceId) {
            this.subSpaceId = subSpaceId;
        }

        public String getSubSpaceName() {
            return subSpaceName;
        }

        public void setSubSpaceName(String subSpaceName) {
            this.subSpaceName = subSpaceName;
        }

        public double getSubSpaceSize() {
            return subSpaceSize;
        }

        public void setSubSpaceSize(double subSpaceSize) {
            this.subSpaceSize = subSpaceSize;
        }

        public double getSubSpaceUsedSize() {
            return subSpaceUsedSize;
        }

        public void setSubSpaceUsedSize(double subSpaceUsedSize) {
            this.subSpaceUsedSize = subSpaceUsedSize;
        }

        public int getChannelNumber() {
            return channelNumber;
        }

        public void setChannelNumber(int channelNumber) {
            this.channelNumber = channelNumber;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getRoute() {
            return route;
        }

        public void setRoute(String route) {
            this.route = route;
        }

        public String getSubSpacePath() {
            return subSpacePath;
        }

        public void setSubSpacePath(String subSpacePath) {
            this.subSpacePath = subSpacePath;
        }

        public String getTcpRoute() {
            return tcpRoute;
        }

        public void setTcpRoute(String tcpRoute) {
            this.tcpRoute = tcpRoute;
        }

        public String getStorageServerIp() {
            return storageServerIp;
        }

        public void setStorageServerIp(String storageServerIp) {
            this.storageServerIp = storageServerIp;
        }

        public String getStorageServerName() {
            return storageServerName;
        }

        public void setStorageServerName(String storageServerName) {
            this.storageServerName = storageServerName;
        }

        public double getBitRate() {
            return bitRate;
        }

        public void setBitRate(double bitRate) {
            this.bitRate = bitRate;
        }

        public int getStorageTime() {
            return storageTime;
        }

        public void setStorageTime(int storageTime) {
            this.storageTime = storageTime;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        /**
         * Returns the stored name directly; there is no shared-name substitution as in
         * DeviceListBean.DataBean.
         */
        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getDeviceNum() {
            return deviceNum;
        }

        public void setDeviceNum(String deviceNum) {
            this.deviceNum = deviceNum;
        }

        public String getStorageState() {
            return storageState;
        }

        public void setStorageState(String storageState) {
            this.storageState = storageState;
        }

        public String getStrategyState() {
            return strategyState;
        }

        public void setStrategyState(String strategyState) {
            this.strategyState = strategyState;
        }
    }
}
