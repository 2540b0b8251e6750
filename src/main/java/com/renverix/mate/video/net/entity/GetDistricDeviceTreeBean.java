/*
 * Models the result of a device-tree lookup as nested, mutable beans. A top-level wrapper carries
 * a status code, a message, a path and a uuid around a DataBean, and the DataBean holds three
 * separate lists of district, NVR and camera entries. Every class is a plain field holder with no
 * validation, so any field that is never set keeps its Java default of 0, false or null. Only the
 * camera entry, IpcNodesBean, has logic: getDeviceName chooses between a share name and the raw
 * device name, and getItemType derives a type from deviceId. IpcNodesBean also copies most of its
 * fields through an Android Parcel, using writeToParcel and a matching constructor that must stay
 * in the same order.
 */
package com.renverix.mate.video.net.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Top-level wrapper with five independent fields and plain accessors. Nothing here checks code or
 * msg against each other, and data stays null until setData runs, so callers must null-check
 * before they reach the lists.
 */
public class GetDistricDeviceTreeBean {

    /**
     * As a primitive, code reads 0 when it was never set, so a real value of 0 cannot be told
     * apart from an absent one.
     */
    private int code;
    private String msg;
    private DataBean data;
    private String path;
    private String uuid;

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

    /**
     * The three lists are independent. Nothing here links an entry in one list to an entry in
     * another. Any matching is left to the caller, for example by districtId, which both
     * DistrictNodeBean and IpcNodesBean carry.
     */
    public static class DataBean {
        /**
         * Each list field is null until its setter runs. An empty list and a null list are
         * different states, and a caller iterating these must handle both.
         */
        private List<DistrictNodeBean> districtNode;
        private List<IpcNodesBean> ipcNodes;
        private List<NvrNodesBean> nvrNodes;

        /**
         * Returns the stored reference itself, not a copy. Adding to or removing from the returned
         * list therefore changes this DataBean directly. The same holds for getNvrNodes and
         * getIpcNodes.
         */
        public List<DistrictNodeBean> getDistrictNode() {
            return districtNode;
        }

        public void setDistrictNode(List<DistrictNodeBean> districtNode) {
            this.districtNode = districtNode;
        }

        public List<NvrNodesBean> getNvrNodes() {
            return nvrNodes;
        }

        public void setNvrNodes(List<NvrNodesBean> nvrNodes) {
            this.nvrNodes = nvrNodes;
        }

        public List<IpcNodesBean> getIpcNodes() {
            return ipcNodes;
        }

        public void setIpcNodes(List<IpcNodesBean> ipcNodes) {
            this.ipcNodes = ipcNodes;
        }

        /**
         * NVR entry whose counters and flags are plain ints. Unlike IpcNodesBean it does not
         * implement Parcelable, so it cannot travel through the Parcel path defined further down.
         */
        public static class NvrNodesBean {

            private String deviceId;
            private String deviceNum;
            private String deviceName;
            private int isOnline;
            /**
             * deviceCount and deviceOnlineCount are stored exactly as given. Nothing keeps
             * deviceOnlineCount at or below deviceCount, or keeps either one non-negative. A
             * caller that builds a ratio such as 3 online of 5 has to handle a deviceCount of 0
             * itself.
             */
            private int deviceCount;
            private int deviceOnlineCount;
            /**
             * The same int field name appears in all three node types. Here it is only stored and
             * returned, with no range check.
             */
            private int deviceStandType;

            public int getDeviceStandType() {
                return deviceStandType;
            }

            public void setDeviceStandType(int deviceStandType) {
                this.deviceStandType = deviceStandType;
            }

            public String getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(String deviceId) {
                this.deviceId = deviceId;
            }

            public String getDeviceNum() {
                return deviceNum;
            }

            public void setDeviceNum(String deviceNum) {
                this.deviceNum = deviceNum;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public void setDeviceName(String deviceName) {
                this.deviceName = deviceName;
            }

            public int getIsOnline() {
                return isOnline;
            }

            public void setIsOnline(int isOnline) {
                this.isOnline = isOnline;
            }

            public int getDeviceCount() {
                return deviceCount;
            }

            public void setDeviceCount(int deviceCount) {
                this.deviceCount = deviceCount;
            }

            public int getDeviceOnlineCount() {
                return deviceOnlineCount;
            }

            public void setDeviceOnlineCount(int deviceOnlineCount) {
                this.deviceOnlineCount = deviceOnlineCount;
            }
        }

        /**
         * District entry: an id and a name, plus the same counter pair and deviceStandType as
         * NvrNodesBean. It has no logic beyond its accessors.
         */
        public static class DistrictNodeBean {

            /**
             * districtId is a String here and in IpcNodesBean, so comparing the two needs equals
             * rather than ==, which compares references.
             */
            private String districtId;
            private String districtName;
            private int deviceCount;
            private int deviceOnlineCount;
            private int deviceStandType;

            public int getDeviceStandType() {
                return deviceStandType;
            }

            public void setDeviceStandType(int deviceStandType) {
                this.deviceStandType = deviceStandType;
            }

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

            public int getDeviceCount() {
                return deviceCount;
            }

            public void setDeviceCount(int deviceCount) {
                this.deviceCount = deviceCount;
            }

            public int getDeviceOnlineCount() {
                return deviceOnlineCount;
            }

            public void setDeviceOnlineCount(int deviceOnlineCount) {
                this.deviceOnlineCount = deviceOnlineCount;
            }
        }

        /**
         * Camera entry. It is a Parcelable, so it can be put into Intents and Bundles, and it also
         * implements MultiItemEntity, which supplies getItemType(). Only the fields written in writeToParcel
         * survive a trip through a Parcel.
         */
        public static class IpcNodesBean implements  Parcelable,MultiItemEntity {

            /**
             * Besides its accessors, this int decides getItemType. Its default of 0, when
             * setDeviceId never ran, selects type 2.
             */
            private int deviceId;
            private int tenantId;
            private String tenantName;
            private String deviceName;
            private String originNum;
            private String deviceNum;
            /**
             * devicePsw and devicePassword further down are two separate fields, each with its own
             * accessors and its own Parcel slot. Setting one leaves the other unchanged.
             */
            private String devicePsw;
            private String deviceModel;
            private String deviceIp;
            private String devicePort;
            private String deviceProtocol;
            private int deviceType;
            private int accessType;
            private String deviceCategory;
            /**
             * isOnline, isOnlineString and onlineStatus are three independent fields. Nothing here
             * derives one from another, so updating one leaves the other two as they were.
             */
            private int isOnline;
            private String isOnlineString;//是否是在线/离线
            private int supportTcp;
            private int supportVoiceCall;
            private String provinceCode;
            private String cityCode;
            private String townCode;
            private String areaCode;
            private String address;
            /**
             * Longitude and latitude are Strings, not numbers. Any arithmetic needs a parse first,
             * and a null or non-numeric value then throws at that parse.
             */
            private String longitude;
            private String latitude;
            private String factoryCode;
            private String factoryCodeString;
            private String firmwareVersion;
            private String platformNum;
            private String platformName;
            private String parentNum;
            private String parentName;
            private int state;
            private int streamProtocol;
            private String addUserId;
            private String addTime;
            private String updateUserId;
            private String updateTime;
            private String memo;
            private int videoQuality;
            private String serverCode;
            private int gatewayServerId;
            private String sipServerAddr;
            private int streamDecodeType;
            /**
             * Being a String, orderSeq orders as text if compared with compareTo. For example,
             * "10" comes before "9".
             */
            private String orderSeq;
            private String extcol1;
            private String extcol2;
            private String extcol3;
            private String extcol4;
            private String extcol5;
            private String extcol6;
            private String extcol7;
            private String extcol8;
            private String extcol9;
            private String extcol10;
            private String districtId;
            private int deviceSpaceCount;
            private String cloudIp;
            private String serverIp;
            private String deviceTypeString;
            private String eset;
            private String serverPort;
            private String serverPublicIp;
            private String channelId;
            private int deviceStandType;
            private String originOnline;
            private String delFlag;
            private String lastUpdateTime;
            private String originStreamAddress;
            private int keyFrameCache;
            private int voiceFormatTransform;
            private int onlineStatus;
            private String updateStatusTime;
            private String deviceUsername;
            /**
             * Stored and parceled independently of devicePsw. Only its own accessors read or write
             * it.
             */
            private String devicePassword;
            private String regionId;
            private String alarmOut;
            private String regionCode;
            private String originMobile;
            private String originDeviceType;
            private int isFixedM3u8;
            private String platformParentNum;
            private String shareStatus;
            private String convertNum;
            private String convertDeviceNum;
            /**
             * check and isCheck are two distinct flags. isCheck() and setCheck use the field
             * check, while isIsCheck() and setIsCheck use the field isCheck. Each crosses the
             * Parcel as its own byte.
             */
            private boolean check;
            private boolean isCheck;
            private String transferDeviceNum;
            private String channel;
            private String rtsp;
            private String smartDeviceNum;//智能编号
            /**
             * Besides its own getter, this value replaces the result of getDeviceName when
             * isShared is exactly "1" and this is neither null nor empty.
             */
            private String shareName;//分享的设备名称
            /**
             * orderShareState, isShared, supportPtz, shareSwitch and isBroadcastFailed are the
             * only instance fields that writeToParcel skips. A copy rebuilt from a Parcel holds
             * null, 0 or false in them, whatever the sender had.
             */
            private String orderShareState;//订单状态
            /**
             * Compared only against the literal "1" in getDeviceName. Any other value, including
             * null, "true" or " 1", counts as not shared there.
             */
            private String isShared;//是否分享
            /**
             * The explicit 0 equals the int default. The initializer runs for both constructors,
             * so a bean rebuilt from a Parcel also starts with 0 here.
             */
            private int supportPtz = 0;
            private int shareSwitch;  //分享开关
            /**
             * The field and its getter share the name isBroadcastFailed, which Java allows because
             * fields and methods live in separate namespaces.
             */
            private boolean isBroadcastFailed;

            public int getShareSwitch() {
                return shareSwitch;
            }

            public void setShareSwitch(int shareSwitch) {
                this.shareSwitch = shareSwitch;
            }

            public String getIsShared() {
                return isShared;
            }

            public void setIsShared(String isShared) {
                this.isShared = isShared;
            }

            public String getOrderShareState() {
                return orderShareState;
            }

            public void setOrderShareState(String orderShareState) {
                this.orderShareState = orderShareState;
            }

            public String getSmartDeviceNum() {
                return smartDeviceNum;
            }

            public void setSmartDeviceNum(String smartDeviceNum) {
                this.smartDeviceNum = smartDeviceNum;
            }

            public boolean isBroadcastFailed() {
                return isBroadcastFailed;
            }


            /**
             * The unqualified name on the left is the field, since the parameter is named
             * broadcastFailed, so no this. prefix is needed.
             */
            public void setBroadcastFailed(boolean broadcastFailed) {
                isBroadcastFailed = broadcastFailed;
            }

            public String getRtsp() {
                return rtsp;
            }

            public void setRtsp(String rtsp) {
                this.rtsp = rtsp;
            }

            public int getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(int deviceId) {
                this.deviceId = deviceId;
            }

            public int getTenantId() {
                return tenantId;
            }

            public void setTenantId(int tenantId) {
                this.tenantId = tenantId;
            }

            public String getTenantName() {
                return tenantName;
            }

            public void setTenantName(String tenantName) {
                this.tenantName = tenantName;
            }

            /**
             * Returns a display name with a share override. Example: with isShared "1", shareName
             * "Hall" and deviceName "Cam-2", it returns "Hall". With shareName "" or null, or with
             * isShared "0", it returns "Cam-2".
             */
            public String getDeviceName() {
                // Putting the literal first in equals keeps a null isShared from throwing.
                // TextUtils.isEmpty treats null and "" alike, but a name made only of spaces
                // counts as non-empty and wins.
                if ("1".equals(isShared)  && !TextUtils.isEmpty(shareName)){
                    return shareName;
                }
                return deviceName;
            }

            /**
             * Sets the raw name only and leaves shareName and isShared unchanged. A later
             * getDeviceName can still return shareName instead of the value set here.
             */
            public void setDeviceName(String deviceName) {
                this.deviceName = deviceName;
            }

            public String getOriginNum() {
                return originNum;
            }

            public void setOriginNum(String originNum) {
                this.originNum = originNum;
            }

            public String getDeviceNum() {
                return deviceNum;
            }

            public void setDeviceNum(String deviceNum) {
                this.deviceNum = deviceNum;
            }

            public String getDevicePsw() {
                return devicePsw;
            }

            public void setDevicePsw(String devicePsw) {
                this.devicePsw = devicePsw;
            }

            public String getDeviceModel() {
                return deviceModel;
            }

            public void setDeviceModel(String deviceModel) {
                this.deviceModel = deviceModel;
            }

            public String getDeviceIp() {
                return deviceIp;
            }

            public void setDeviceIp(String deviceIp) {
                this.deviceIp = deviceIp;
            }

            public String getDevicePort() {
                return devicePort;
            }

            public void setDevicePort(String devicePort) {
                this.devicePort = devicePort;
            }

            public String getDeviceProtocol() {
                return deviceProtocol;
            }

            public void setDeviceProtocol(String deviceProtocol) {
                this.deviceProtocol = deviceProtocol;
            }

            public int getDeviceType() {
                return deviceType;
            }

            public void setDeviceType(int deviceType) {
                this.deviceType = deviceType;
            }

            public int getAccessType() {
                return accessType;
            }

            public void setAccessType(int accessType) {
                this.accessType = accessType;
            }

            public String getDeviceCategory() {
                return deviceCategory;
            }

            public void setDeviceCategory(String deviceCategory) {
                this.deviceCategory = deviceCategory;
            }

            public int getIsOnline() {
                return isOnline;
            }

            public void setIsOnline(int isOnline) {
                this.isOnline = isOnline;
            }

            public String getIsOnlineString() {
                return isOnlineString;
            }

            public void setIsOnlineString(String isOnlineString) {
                this.isOnlineString = isOnlineString;
            }

            public int getSupportTcp() {
                return supportTcp;
            }

            public void setSupportTcp(int supportTcp) {
                this.supportTcp = supportTcp;
            }

            public int getSupportVoiceCall() {
                return supportVoiceCall;
            }

            public void setSupportVoiceCall(int supportVoiceCall) {
                this.supportVoiceCall = supportVoiceCall;
            }

            public String getProvinceCode() {
                return provinceCode;
            }

            public void setProvinceCode(String provinceCode) {
                this.provinceCode = provinceCode;
            }

            public String getCityCode() {
                return cityCode;
            }

            public void setCityCode(String cityCode) {
                this.cityCode = cityCode;
            }

            public String getTownCode() {
                return townCode;
            }

            public void setTownCode(String townCode) {
                this.townCode = townCode;
            }

            public String getAreaCode() {
                return areaCode;
            }

            public void setAreaCode(String areaCode) {
                this.areaCode = areaCode;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public String getLatitude() {
                return latitude;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public String getFactoryCode() {
                return factoryCode;
            }

            public void setFactoryCode(String factoryCode) {
                this.factoryCode = factoryCode;
            }

            public String getFactoryCodeString() {
                return factoryCodeString;
            }

            public void setFactoryCodeString(String factoryCodeString) {
                this.factoryCodeString = factoryCodeString;
            }

            public String getFirmwareVersion() {
                return firmwareVersion;
            }

            public void setFirmwareVersion(String firmwareVersion) {
                this.firmwareVersion = firmwareVersion;
            }

            public String getPlatformNum() {
                return platformNum;
            }

            public void setPlatformNum(String platformNum) {
                this.platformNum = platformNum;
            }

            public String getPlatformName() {
                return platformName;
            }

            public void setPlatformName(String platformName) {
                this.platformName = platformName;
            }

            public String getParentNum() {
                return parentNum;
            }

            public void setParentNum(String parentNum) {
                this.parentNum = parentNum;
            }

            public String getParentName() {
                return parentName;
            }

            public void setParentName(String parentName) {
                this.parentName = parentName;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public int getStreamProtocol() {
                return streamProtocol;
            }

            public void setStreamProtocol(int streamProtocol) {
                this.streamProtocol = streamProtocol;
            }

            public String getAddUserId() {
                return addUserId;
            }

            public void setAddUserId(String addUserId) {
                this.addUserId = addUserId;
            }

            public String getAddTime() {
                return addTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public String getUpdateUserId() {
                return updateUserId;
            }

            public void setUpdateUserId(String updateUserId) {
                this.updateUserId = updateUserId;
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

            public int getVideoQuality() {
                return videoQuality;
            }

            public void setVideoQuality(int videoQuality) {
                this.videoQuality = videoQuality;
            }

            public String getServerCode() {
                return serverCode;
            }

            public void setServerCode(String serverCode) {
                this.serverCode = serverCode;
            }

            public int getGatewayServerId() {
                return gatewayServerId;
            }

            public void setGatewayServerId(int gatewayServerId) {
                this.gatewayServerId = gatewayServerId;
            }

            public String getSipServerAddr() {
                return sipServerAddr;
            }

            public void setSipServerAddr(String sipServerAddr) {
                this.sipServerAddr = sipServerAddr;
            }

            public int getStreamDecodeType() {
                return streamDecodeType;
            }

            public void setStreamDecodeType(int streamDecodeType) {
                this.streamDecodeType = streamDecodeType;
            }

            public String getOrderSeq() {
                return orderSeq;
            }

            public void setOrderSeq(String orderSeq) {
                this.orderSeq = orderSeq;
            }

            public String getExtcol1() {
                return extcol1;
            }

            public void setExtcol1(String extcol1) {
                this.extcol1 = extcol1;
            }

            public String getExtcol2() {
                return extcol2;
            }

            public void setExtcol2(String extcol2) {
                this.extcol2 = extcol2;
            }

            public String getExtcol3() {
                return extcol3;
            }

            public void setExtcol3(String extcol3) {
                this.extcol3 = extcol3;
            }

            public String getExtcol4() {
                return extcol4;
            }

            public void setExtcol4(String extcol4) {
                this.extcol4 = extcol4;
            }

            public String getExtcol5() {
                return extcol5;
            }

            public void setExtcol5(String extcol5) {
                this.extcol5 = extcol5;
            }

            public String getExtcol6() {
                return extcol6;
            }

            public void setExtcol6(String extcol6) {
                this.extcol6 = extcol6;
            }

            public String getExtcol7() {
                return extcol7;
            }

            public void setExtcol7(String extcol7) {
                this.extcol7 = extcol7;
            }

            public String getExtcol8() {
                return extcol8;
            }

            public void setExtcol8(String extcol8) {
                this.extcol8 = extcol8;
            }

            public String getExtcol9() {
                return extcol9;
            }

            public void setExtcol9(String extcol9) {
                this.extcol9 = extcol9;
            }

            public String getExtcol10() {
                return extcol10;
            }

            public void setExtcol10(String extcol10) {
                this.extcol10 = extcol10;
            }

            public String getDistrictId() {
                return districtId;
            }

            public void setDistrictId(String districtId) {
                this.districtId = districtId;
            }

            public int getDeviceSpaceCount() {
                return deviceSpaceCount;
            }

            public void setDeviceSpaceCount(int deviceSpaceCount) {
                this.deviceSpaceCount = deviceSpaceCount;
            }

            public String getCloudIp() {
                return cloudIp;
            }

            public void setCloudIp(String cloudIp) {
                this.cloudIp = cloudIp;
            }

            public String getServerIp() {
                return serverIp;
            }

            public void setServerIp(String serverIp) {
                this.serverIp = serverIp;
            }

            public String getDeviceTypeString() {
                return deviceTypeString;
            }

            public void setDeviceTypeString(String deviceTypeString) {
                this.deviceTypeString = deviceTypeString;
            }

            public String getEset() {
                return eset;
            }

            public void setEset(String eset) {
                this.eset = eset;
            }

            public String getServerPort() {
                return serverPort;
            }

            public void setServerPort(String serverPort) {
                this.serverPort = serverPort;
            }

            public String getServerPublicIp() {
                return serverPublicIp;
            }

            public void setServerPublicIp(String serverPublicIp) {
                this.serverPublicIp = serverPublicIp;
            }

            public String getChannelId() {
                return channelId;
            }

            public void setChannelId(String channelId) {
                this.channelId = channelId;
            }

            public int getDeviceStandType() {
                return deviceStandType;
            }

            public void setDeviceStandType(int deviceStandType) {
                this.deviceStandType = deviceStandType;
            }

            public String getOriginOnline() {
                return originOnline;
            }

            public void setOriginOnline(String originOnline) {
                this.originOnline = originOnline;
            }

            public String getDelFlag() {
                return delFlag;
            }

            public void setDelFlag(String delFlag) {
                this.delFlag = delFlag;
            }

            public String getLastUpdateTime() {
                return lastUpdateTime;
            }

            public void setLastUpdateTime(String lastUpdateTime) {
                this.lastUpdateTime = lastUpdateTime;
            }

            public String getOriginStreamAddress() {
                return originStreamAddress;
            }

            public void setOriginStreamAddress(String originStreamAddress) {
                this.originStreamAddress = originStreamAddress;
            }

            public int getKeyFrameCache() {
                return keyFrameCache;
            }

            public void setKeyFrameCache(int keyFrameCache) {
                this.keyFrameCache = keyFrameCache;
            }

            public int getVoiceFormatTransform() {
                return voiceFormatTransform;
            }

            public void setVoiceFormatTransform(int voiceFormatTransform) {
                this.voiceFormatTransform = voiceFormatTransform;
            }

            public int getOnlineStatus() {
                return onlineStatus;
            }

            public void setOnlineStatus(int onlineStatus) {
                this.onlineStatus = onlineStatus;
            }

            public String getUpdateStatusTime() {
                return updateStatusTime;
            }

            public void setUpdateStatusTime(String updateStatusTime) {
                this.updateStatusTime = updateStatusTime;
            }

            public String getDeviceUsername() {
                return deviceUsername;
            }

            public void setDeviceUsername(String deviceUsername) {
                this.deviceUsername = deviceUsername;
            }

            public String getDevicePassword() {
                return devicePassword;
            }

            public void setDevicePassword(String devicePassword) {
                this.devicePassword = devicePassword;
            }

            public String getRegionId() {
                return regionId;
            }

            public void setRegionId(String regionId) {
                this.regionId = regionId;
            }

            public String getAlarmOut() {
                return alarmOut;
            }

            public void setAlarmOut(String alarmOut) {
                this.alarmOut = alarmOut;
            }

            public String getRegionCode() {
                return regionCode;
            }

            public void setRegionCode(String regionCode) {
                this.regionCode = regionCode;
            }

            public String getOriginMobile() {
                return originMobile;
            }

            public void setOriginMobile(String originMobile) {
                this.originMobile = originMobile;
            }

            public String getOriginDeviceType() {
                return originDeviceType;
            }

            public void setOriginDeviceType(String originDeviceType) {
                this.originDeviceType = originDeviceType;
            }

            public int getIsFixedM3u8() {
                return isFixedM3u8;
            }

            public void setIsFixedM3u8(int isFixedM3u8) {
                this.isFixedM3u8 = isFixedM3u8;
            }

            public String getPlatformParentNum() {
                return platformParentNum;
            }

            public void setPlatformParentNum(String platformParentNum) {
                this.platformParentNum = platformParentNum;
            }

            public int getSupportPtz() {
                return supportPtz;
            }

            public void setSupportPtz(int supportPtz) {
                this.supportPtz = supportPtz;
            }

            public String getShareStatus() {
                return shareStatus;
            }

            public void setShareStatus(String shareStatus) {
                this.shareStatus = shareStatus;
            }

            public String getConvertNum() {
                return convertNum;
            }

            public void setConvertNum(String convertNum) {
                this.convertNum = convertNum;
            }

            public String getConvertDeviceNum() {
                return convertDeviceNum;
            }

            public void setConvertDeviceNum(String convertDeviceNum) {
                this.convertDeviceNum = convertDeviceNum;
            }

            /**
             * Reads the field check, not the field isCheck. isIsCheck below reads the other one.
             */
            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            public String getTransferDeviceNum() {
                return transferDeviceNum;
            }

            public void setTransferDeviceNum(String transferDeviceNum) {
                this.transferDeviceNum = transferDeviceNum;
            }

            public String getChannel() {
                return channel;
            }

            public void setChannel(String channel) {
                this.channel = channel;
            }

            /**
             * Reads the separate isCheck field, so setCheck has no effect on what this returns.
             */
            public boolean isIsCheck() {
                return isCheck;
            }

            public void setIsCheck(boolean isCheck) {
                this.isCheck = isCheck;
            }

            /**
             * Returns shareName as stored. Unlike getDeviceName, it does not look at isShared.
             */
            public String getShareName() {
                return shareName;
            }

            public void setShareName(String shareName) {
                this.shareName = shareName;
            }

            /**
             * Derives the item type reported through MultiItemEntity from deviceId alone. 0 gives
             * 2, and any other value, negatives included, gives 1. Example: a bean from the no-arg
             * constructor without setDeviceId reports 2, and after setDeviceId(57) it reports 1.
             */
            @Override
            public int getItemType() {
                return deviceId == 0 ? 2 : 1;
            }

            /**
             * Returning 0 declares that no special objects such as file descriptors are flattened.
             * That matches writeToParcel, which writes only ints, Strings and bytes.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Flattens the bean into dest in one fixed sequence, which the Parcel constructor
             * reads back by position. A Parcel carries no field names. Inserting, removing or
             * reordering a write without the same change in the constructor shifts every later
             * value. A swapped pair of Strings quietly swaps two fields, and an int/String
             * mismatch corrupts everything after it. The flags argument is not used.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Ints go through writeInt and Strings through writeString. writeString accepts
                // null and readString then returns null, so null Strings survive the trip.
                dest.writeInt(this.deviceId);
                dest.writeInt(this.tenantId);
                dest.writeString(this.tenantName);
                dest.writeString(this.deviceName);
                dest.writeString(this.originNum);
                dest.writeString(this.deviceNum);
                dest.writeString(this.devicePsw);
                dest.writeString(this.deviceModel);
                dest.writeString(this.deviceIp);
                dest.writeString(this.devicePort);
                dest.writeString(this.deviceProtocol);
                dest.writeInt(this.deviceType);
                dest.writeInt(this.accessType);
                dest.writeString(this.deviceCategory);
                dest.writeInt(this.isOnline);
                dest.writeString(this.isOnlineString);
                dest.writeInt(this.supportTcp);
                dest.writeInt(this.supportVoiceCall);
                dest.writeString(this.provinceCode);
                dest.writeString(this.cityCode);
                dest.writeString(this.townCode);
                dest.writeString(this.areaCode);
                dest.writeString(this.address);
                dest.writeString(this.longitude);
                dest.writeString(this.latitude);
                dest.writeString(this.factoryCode);
                dest.writeString(this.factoryCodeString);
                dest.writeString(this.firmwareVersion);
                dest.writeString(this.platformNum);
                dest.writeString(this.platformName);
                dest.writeString(this.parentNum);
                dest.writeString(this.parentName);
                dest.writeInt(this.state);
                dest.writeInt(this.streamProtocol);
                dest.writeString(this.addUserId);
                dest.writeString(this.addTime);
                dest.writeString(this.updateUserId);
                dest.writeString(this.updateTime);
                dest.writeString(this.memo);
                dest.writeInt(this.videoQuality);
                dest.writeString(this.serverCode);
                dest.writeInt(this.gatewayServerId);
                dest.writeString(this.sipServerAddr);
                dest.writeInt(this.streamDecodeType);
                dest.writeString(this.orderSeq);
                dest.writeString(this.extcol1);
                dest.writeString(this.extcol2);
                dest.writeString(this.extcol3);
                dest.writeString(this.extcol4);
                dest.writeString(this.extcol5);
                dest.writeString(this.extcol6);
                dest.writeString(this.extcol7);
                dest.writeString(this.extcol8);
                dest.writeString(this.extcol9);
                dest.writeString(this.extcol10);
                dest.writeString(this.districtId);
                dest.writeInt(this.deviceSpaceCount);
                dest.writeString(this.cloudIp);
                dest.writeString(this.serverIp);
                dest.writeString(this.deviceTypeString);
                dest.writeString(this.eset);
                dest.writeString(this.serverPort);
                dest.writeString(this.serverPublicIp);
                dest.writeString(this.channelId);
                dest.writeInt(this.deviceStandType);
                dest.writeString(this.originOnline);
                dest.writeString(this.delFlag);
                dest.writeString(this.lastUpdateTime);
                dest.writeString(this.originStreamAddress);
                dest.writeInt(this.keyFrameCache);
                dest.writeInt(this.voiceFormatTransform);
                dest.writeInt(this.onlineStatus);
                dest.writeString(this.updateStatusTime);
                dest.writeString(this.deviceUsername);
                dest.writeString(this.devicePassword);
                dest.writeString(this.regionId);
                dest.writeString(this.alarmOut);
                dest.writeString(this.regionCode);
                dest.writeString(this.originMobile);
                dest.writeString(this.originDeviceType);
                dest.writeInt(this.isFixedM3u8);
                dest.writeString(this.platformParentNum);
                dest.writeString(this.shareStatus);
                dest.writeString(this.convertNum);
                dest.writeString(this.convertDeviceNum);
                // Booleans are written as one byte each, 1 for true and 0 for false. Parcel has no
                // direct boolean write that matches the readByte used in the constructor.
                dest.writeByte(this.check ? (byte) 1 : (byte) 0);
                dest.writeString(this.transferDeviceNum);
                dest.writeString(this.channel);
                dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
                dest.writeString(this.rtsp);
                dest.writeString(this.smartDeviceNum);
                // shareName is the last value written. A new field appended after it must also be
                // read after shareName, at the end of the constructor.
                dest.writeString(this.shareName);
            }

            /**
             * Needed because declaring the Parcel constructor removes Java's implicit no-arg
             * constructor. All fields start at their defaults, with supportPtz set explicitly to
             * 0.
             */
            public IpcNodesBean() {
            }

            /**
             * Rebuilds a bean by reading values in exactly the order writeToParcel wrote them.
             * Because the constructor is protected, code outside this package and its subclasses
             * reaches it only through CREATOR.
             */
            protected IpcNodesBean(Parcel in) {
                // Each read consumes the next value in the Parcel. This first readInt must pair
                // with the first writeInt, deviceId, and so on down the list.
                this.deviceId = in.readInt();
                this.tenantId = in.readInt();
                this.tenantName = in.readString();
                this.deviceName = in.readString();
                this.originNum = in.readString();
                this.deviceNum = in.readString();
                this.devicePsw = in.readString();
                this.deviceModel = in.readString();
                this.deviceIp = in.readString();
                this.devicePort = in.readString();
                this.deviceProtocol = in.readString();
                this.deviceType = in.readInt();
                this.accessType = in.readInt();
                this.deviceCategory = in.readString();
                this.isOnline = in.readInt();
                this.isOnlineString = in.readString();
                this.supportTcp = in.readInt();
                this.supportVoiceCall = in.readInt();
                this.provinceCode = in.readString();
                this.cityCode = in.readString();
                this.townCode = in.readString();
                this.areaCode = in.readString();
                this.address = in.readString();
                this.longitude = in.readString();
                this.latitude = in.readString();
                this.factoryCode = in.readString();
                this.factoryCodeString = in.readString();
                this.firmwareVersion = in.readString();
                this.platformNum = in.readString();
                this.platformName = in.readString();
                this.parentNum = in.readString();
                this.parentName = in.readString();
                this.state = in.readInt();
                this.streamProtocol = in.readInt();
                this.addUserId = in.readString();
                this.addTime = in.readString();
                this.updateUserId = in.readString();
                this.updateTime = in.readString();
                this.memo = in.readString();
                this.videoQuality = in.readInt();
                this.serverCode = in.readString();
                this.gatewayServerId = in.readInt();
                this.sipServerAddr = in.readString();
                this.streamDecodeType = in.readInt();
                this.orderSeq = in.readString();
                this.extcol1 = in.readString();
                this.extcol2 = in.readString();
                this.extcol3 = in.readString();
                this.extcol4 = in.readString();
                this.extcol5 = in.readString();
                this.extcol6 = in.readString();
                this.extcol7 = in.readString();
                this.extcol8 = in.readString();
                this.extcol9 = in.readString();
                this.extcol10 = in.readString();
                this.districtId = in.readString();
                this.deviceSpaceCount = in.readInt();
                this.cloudIp = in.readString();
                this.serverIp = in.readString();
                this.deviceTypeString = in.readString();
                this.eset = in.readString();
                this.serverPort = in.readString();
                this.serverPublicIp = in.readString();
                this.channelId = in.readString();
                this.deviceStandType = in.readInt();
                this.originOnline = in.readString();
                this.delFlag = in.readString();
                this.lastUpdateTime = in.readString();
                this.originStreamAddress = in.readString();
                this.keyFrameCache = in.readInt();
                this.voiceFormatTransform = in.readInt();
                this.onlineStatus = in.readInt();
                this.updateStatusTime = in.readString();
                this.deviceUsername = in.readString();
                this.devicePassword = in.readString();
                this.regionId = in.readString();
                this.alarmOut = in.readString();
                this.regionCode = in.readString();
                this.originMobile = in.readString();
                this.originDeviceType = in.readString();
                this.isFixedM3u8 = in.readInt();
                this.platformParentNum = in.readString();
                this.shareStatus = in.readString();
                this.convertNum = in.readString();
                this.convertDeviceNum = in.readString();
                // Reads the byte written for check. Any non-zero byte becomes true, so 1
                // round-trips to true and 0 to false.
                this.check = in.readByte() != 0;
                this.transferDeviceNum = in.readString();
                this.channel = in.readString();
                // Second boolean byte, for isCheck. Its slot follows channel, matching the write
                // order.
                this.isCheck = in.readByte() != 0;
                this.rtsp = in.readString();
                this.smartDeviceNum = in.readString();
                // Last read. The fields writeToParcel skips are never read here, so they keep the
                // values from their initializers or Java defaults.
                this.shareName = in.readString();
            }

            /**
             * Android's Parcelable mechanism looks for a public static field with exactly this
             * name. Renaming or removing it makes reading an IpcNodesBean back from an Intent or
             * Bundle fail at runtime.
             */
            public static final Creator<IpcNodesBean> CREATOR = new Creator<IpcNodesBean>() {
                // Delegates to the protected constructor, which consumes this bean's values
                // starting at source's current read position.
                @Override
                public IpcNodesBean createFromParcel(Parcel source) {
                    return new IpcNodesBean(source);
                }

                // Allocates an array of the requested size whose slots all start as null.
                @Override
                public IpcNodesBean[] newArray(int size) {
                    return new IpcNodesBean[size];
                }
            };
        }
    }
}
