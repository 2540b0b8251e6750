/*
 * Holds a device list result: an integer code, a message and a list of DataBean device records.
 * Each record carries identity, network address, capability flags, location, firmware and sharing
 * details. The outer class is a plain holder with getters and setters and no logic. DataBean
 * implements Android Parcelable, so writeToParcel flattens a record into a Parcel and the Parcel
 * constructor, reached through CREATOR, rebuilds it. Those two methods must visit the same fields
 * in the same order, with matching int, string and byte calls. The one derived value is the
 * display name, where getDeviceName prefers the shared name for shared records.
 */
package com.renverix.mate.video.net.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

/**
 * 设备列表
 */
public class DeviceListBean {
    /**
     * Status code stored as given; nothing in this class reads or interprets it.
     */
    private int code;
    private String msg;
    /**
     * No initializer creates a list, so this stays null until setData is called and callers must
     * check before iterating.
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

    /**
     * Returns the stored list object itself, not a copy, so changes made through the returned list
     * are seen by this bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the given reference as is; passing null makes getData return null again.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One device record. Integer fields such as isOnline and the support flags are plain ints with
     * no range checks, and String fields may be null. The Parcel round trip keeps nulls because
     * writeString and readString both handle null.
     */
    public static class DataBean implements Parcelable {

        private int deviceId;
        private int tenantId;
        private String deviceName;
        private String originNum;
        private String deviceNum;
        private String devicePsw;
        private String deviceModel;
        private String deviceIp;
        private int devicePort;
        private String deviceProtocol;
        private int deviceType;
        private int networkType;
        private int accessType;
        private int isOnline;
        private int supportLocalStorage;
        private int supportPtz;
        private int supportFocus;
        private int supportAperture;
        private int supportZoom;
        private int supportTcp;
        private int deviceSpaceCount;
        private int supportVoiceCall;
        private String provinceCode;
        private String cityCode;
        private String townCode;
        private String address;
        private String longitude;
        private String latitude;
        private String factoryCode;
        private String firmwareVersion;
        private String platformNum;
        private String parentNum;
        private int state;
        private int streamProtocol;
        private int addUserId;
        private String addTime;
        private String updateUserId;
        private String updateTime;
        private String memo;
        private int videoQuality;
        private String serverCode;
        private int cloudStorageType;
        /**
         * Selection flag. It crosses the parcel as a single byte, 1 for true and 0 for false, and
         * reading treats any nonzero byte as true.
         */
        private boolean isCheck;
        private String orderByField;
        private String channelVideoNum;
        private String sourceChannelId;
        private int deviceStandType;
        public String getLabelNames() {
            return labelNames;
        }

        public void setLabelNames(String labelNames) {
            this.labelNames = labelNames;
        }

        /**
         * Kept as one String; nothing in this class splits or parses it.
         */
        private String labelNames;

        public String getIsShared() {
            return isShared;
        }

        public void setIsShared(String isShared) {
            this.isShared = isShared;
        }

        private String isShared; //是否是分享的0 否 1 是

        public String getDeviceTypeString() {
            return deviceTypeString;
        }

        public void setDeviceTypeString(String deviceTypeString) {
            this.deviceTypeString = deviceTypeString;
        }

        private String tenantName;
        /**
         * Text form held separately from the int deviceType; neither setter updates the other, so
         * the two values can disagree.
         */
        private String deviceTypeString;

        public String getTenantName() {
            return tenantName;
        }

        public void setTenantName(String tenantName) {
            this.tenantName = tenantName;
        }

        public int getDeviceStandType() {
            return deviceStandType;
        }

        public void setDeviceStandType(int deviceStandType) {
            this.deviceStandType = deviceStandType;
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

        /**
         * Chooses the name to show. When isShared is exactly the string "1" and shareName is
         * neither null nor empty, shareName wins; otherwise the stored deviceName is returned,
         * even if it is null. For example, isShared "1" with shareName "Hall" gives "Hall",
         * isShared "1" with shareName "" falls back to deviceName, and isShared "0" or null gives
         * deviceName. So this can differ from what setDeviceName last stored.
         */
        public String getDeviceName() {
            //"0="否 1="是共享"
            if("1".equals(isShared)&& !TextUtils.isEmpty(shareName)){
                return shareName;
            }
            return deviceName;
        }

        /**
         * Writes only deviceName and leaves shareName and isShared untouched, so for a shared
         * record with a share name the new value stays hidden behind getDeviceName.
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

        public int getDevicePort() {
            return devicePort;
        }

        public void setDevicePort(int devicePort) {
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

        public int getNetworkType() {
            return networkType;
        }

        public void setNetworkType(int networkType) {
            this.networkType = networkType;
        }

        public int getAccessType() {
            return accessType;
        }

        public void setAccessType(int accessType) {
            this.accessType = accessType;
        }

        public int getIsOnline() {
            return isOnline;
        }

        public void setIsOnline(int isOnline) {
            this.isOnline = isOnline;
        }

        public int getSupportLocalStorage() {
            return supportLocalStorage;
        }

        public void setSupportLocalStorage(int supportLocalStorage) {
            this.supportLocalStorage = supportLocalStorage;
        }

        public int getSupportPtz() {
            return supportPtz;
        }

        public void setSupportPtz(int supportPtz) {
            this.supportPtz = supportPtz;
        }

        public int getSupportFocus() {
            return supportFocus;
        }

        public void setSupportFocus(int supportFocus) {
            this.supportFocus = supportFocus;
        }

        public int getSupportAperture() {
            return supportAperture;
        }

        public void setSupportAperture(int supportAperture) {
            this.supportAperture = supportAperture;
        }

        public int getSupportZoom() {
            return supportZoom;
        }

        public void setSupportZoom(int supportZoom) {
            this.supportZoom = supportZoom;
        }

        public int getSupportTcp() {
            return supportTcp;
        }

        public void setSupportTcp(int supportTcp) {
            this.supportTcp = supportTcp;
        }

        public int getDeviceSpaceCount() {
            return deviceSpaceCount;
        }

        public void setDeviceSpaceCount(int deviceSpaceCount) {
            this.deviceSpaceCount = deviceSpaceCount;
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

        public String getParentNum() {
            return parentNum;
        }

        public void setParentNum(String parentNum) {
            this.parentNum = parentNum;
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

        public int getAddUserId() {
            return addUserId;
        }

        public void setAddUserId(int addUserId) {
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

        public int getCloudStorageType() {
            return cloudStorageType;
        }

        public void setCloudStorageType(int cloudStorageType) {
            this.cloudStorageType = cloudStorageType;
        }

        public boolean isIsCheck() {
            return isCheck;
        }

        public void setIsCheck(boolean check) {
            isCheck = check;
        }

        public String getOrderByField() {
            return orderByField;
        }

        public void setOrderByField(String orderByField) {
            this.orderByField = orderByField;
        }

        /**
         * Maps a null field to the empty string so callers can compare or concatenate without a
         * null check. The field itself stays null, and writeToParcel still writes that null, so
         * the substitution happens again on every read.
         */
        public String getChannelVideoNum() {
            return channelVideoNum == null ? "" : channelVideoNum;
        }

        public void setChannelVideoNum(String channelVideoNum) {
            this.channelVideoNum = channelVideoNum;
        }

        /**
         * Same null-to-empty mapping as getChannelVideoNum, applied only when reading.
         */
        public String getSourceChannelId() {
            return sourceChannelId == null ? "" : sourceChannelId;
        }

        public void setSourceChannelId(String sourceChannelId) {
            this.sourceChannelId = sourceChannelId;
        }

        public String getOrderShareState() {
            return orderShareState;
        }

        public void setOrderShareState(String orderShareState) {
            this.orderShareState = orderShareState;
        }

        /**
         * Declared after its accessors but handled like the other fields; it crosses the parcel
         * between deviceTypeString and isShared.
         */
        private String orderShareState;
        /**
         * Leaves every int at 0, isCheck false and every String null until setters fill them in.
         */
        public DataBean() {
        }

        /**
         * Rebuilds a record by reading values back in exactly the sequence writeToParcel wrote
         * them. Parcel data carries no field names, so a read added, removed or moved here without
         * the same change in writeToParcel shifts every later value into the wrong field or mixes
         * up int and string slots.
         */
        protected DataBean(Parcel in) {
            deviceId = in.readInt();
            tenantId = in.readInt();
            deviceName = in.readString();
            originNum = in.readString();
            deviceNum = in.readString();
            devicePsw = in.readString();
            deviceModel = in.readString();
            deviceIp = in.readString();
            devicePort = in.readInt();
            deviceProtocol = in.readString();
            deviceType = in.readInt();
            networkType = in.readInt();
            accessType = in.readInt();
            isOnline = in.readInt();
            supportLocalStorage = in.readInt();
            supportPtz = in.readInt();
            supportFocus = in.readInt();
            supportAperture = in.readInt();
            supportZoom = in.readInt();
            supportTcp = in.readInt();
            deviceSpaceCount = in.readInt();
            supportVoiceCall = in.readInt();
            provinceCode = in.readString();
            cityCode = in.readString();
            townCode = in.readString();
            address = in.readString();
            longitude = in.readString();
            latitude = in.readString();
            factoryCode = in.readString();
            firmwareVersion = in.readString();
            platformNum = in.readString();
            parentNum = in.readString();
            state = in.readInt();
            streamProtocol = in.readInt();
            addTime = in.readString();
            updateUserId = in.readString();
            updateTime = in.readString();
            videoQuality = in.readInt();
            serverCode = in.readString();
            cloudStorageType = in.readInt();
            // Consumes the single byte written for isCheck at the same position on the write side.
            isCheck = in.readByte() != 0;
            orderByField = in.readString();
            channelVideoNum = in.readString();
            sourceChannelId = in.readString();
            deviceStandType = in.readInt();
            // The trailing strings from tenantName to shareName are read last, matching the tail
            // of writeToParcel; adding new fields at the very end of both methods keeps every
            // earlier position unchanged.
            tenantName = in.readString();
            deviceTypeString = in.readString();
            orderShareState = in.readString();
            isShared = in.readString();
            shareName = in.readString();
        }

        /**
         * Returns 0, declaring that the flattened record holds no special objects such as file
         * descriptors; only ints, strings and one byte are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Flattens the record field by field into dest. This order is the contract the Parcel
         * constructor reads back, and flags is not consulted. Strings go through writeString,
         * which also encodes null, so null fields arrive as null rather than as empty strings.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(deviceId);
            dest.writeInt(tenantId);
            dest.writeString(deviceName);
            dest.writeString(originNum);
            dest.writeString(deviceNum);
            dest.writeString(devicePsw);
            dest.writeString(deviceModel);
            dest.writeString(deviceIp);
            dest.writeInt(devicePort);
            dest.writeString(deviceProtocol);
            dest.writeInt(deviceType);
            dest.writeInt(networkType);
            dest.writeInt(accessType);
            dest.writeInt(isOnline);
            dest.writeInt(supportLocalStorage);
            dest.writeInt(supportPtz);
            dest.writeInt(supportFocus);
            dest.writeInt(supportAperture);
            dest.writeInt(supportZoom);
            dest.writeInt(supportTcp);
            dest.writeInt(deviceSpaceCount);
            dest.writeInt(supportVoiceCall);
            dest.writeString(provinceCode);
            dest.writeString(cityCode);
            dest.writeString(townCode);
            dest.writeString(address);
            dest.writeString(longitude);
            dest.writeString(latitude);
            dest.writeString(factoryCode);
            dest.writeString(firmwareVersion);
            dest.writeString(platformNum);
            dest.writeString(parentNum);
            dest.writeInt(state);
            dest.writeInt(streamProtocol);
            dest.writeString(addTime);
            dest.writeString(updateUserId);
            dest.writeString(updateTime);
            dest.writeInt(videoQuality);
            dest.writeString(serverCode);
            dest.writeInt(cloudStorageType);
            dest.writeByte((byte) (isCheck ? 1 : 0));
            dest.writeString(orderByField);
            dest.writeString(channelVideoNum);
            dest.writeString(sourceChannelId);
            dest.writeInt(deviceStandType);
            dest.writeString(tenantName);
            dest.writeString(deviceTypeString);
            dest.writeString(orderShareState);
            dest.writeString(isShared);
            dest.writeString(shareName);
        }

        /**
         * Android locates this public static field by the name CREATOR when it unparcels a
         * DataBean, so the name and modifiers must stay as they are. createFromParcel hands the
         * Parcel to the protected constructor, and newArray returns an array of the requested size
         * whose slots are all null.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public String getShareName() {
            return shareName;
        }

        /**
         * A non-empty value here changes getDeviceName only while isShared is also "1".
         */
        public void setShareName(String shareName) {
            this.shareName = shareName;
        }

        private String shareName;//共享设备名称
    }
}
