/*
 * Holds one device-detail response: a status envelope (an int code, msg, path, uuid and three
 * untyped slots) around a single DataBean describing one device. Both types are plain holders.
 * Setters store values unchecked, getters return them unchanged, and no field is derived from
 * another. Both the outer class and its static nested DataBean implement Serializable, so a whole
 * response, data included, can be written with Java object serialization. Unset int fields read 0,
 * while unset String and Object fields read null.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;

/**
 * Unlike a bean whose nested item alone is Serializable, here the envelope is Serializable too, so
 * the data field is written along with it.
 */
public class ServiceDeviceDetailBean implements Serializable {
    /**
     * Primitive, so it reads 0 until set. Nothing in this class links it to msg or data.
     */
    private int code;
    private String msg;
    /**
     * A single object rather than a list. It is null until setData is called, so guard it before
     * reading device fields.
     */
    private DataBean data;
    private String path;
    /**
     * ret, info and body are Object. Readers must check the runtime type before casting.
     */
    private Object ret;
    private Object info;
    private Object body;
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

    public Object getRet() {
        return ret;
    }

    public void setRet(Object ret) {
        this.ret = ret;
    }

    public Object getInfo() {
        return info;
    }

    public void setInfo(Object info) {
        this.info = info;
    }

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body = body;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Static nested, so it carries no reference to an enclosing response and can be serialized on
     * its own.
     */
    public static class DataBean implements Serializable{
        /**
         * id, tenantid, ipcId, status and creater are int, so each reads 0 when unset. A real 0
         * cannot be told apart from a missing value.
         */
        private int id;
        private int tenantid;
        private String accessCode;
        private String deviceNumber;
        private String areaCode;
        private String address;
        private String addressCode;
        private String type;
        private int ipcId;
        /**
         * smartId, nvrId and nvrNvrId are Object while ipcId is int. An unset ipcId reads 0, but
         * these three read null.
         */
        private Object smartId;
        private Object nvrId;
        private Object nvrNvrId;
        private int status;
        /**
         * A single String. Nothing here splits or validates it.
         */
        private String aiSalesCodes;
        private int creater;
        /**
         * createTimeBegin/createTimeEnd and updateTimeBegin/updateTimeEnd are Object pairs.
         * Nothing checks that a begin value comes before its end value.
         */
        private Object createTimeBegin;
        private Object createTimeEnd;
        private Object updater;
        private Object updateTimeBegin;
        private Object updateTimeEnd;
        /**
         * These four flags are int, not boolean, and no range is enforced, so any int is stored as
         * given.
         */
        private int isFaceRecogntion;
        private int isVehicleRecogntion;
        private int isStructuredRecogntion;
        private int isMosaic;
        private String deviceName;
        /**
         * orderField, orderDirection and orderColumnsMap are untyped. Their accessors come first
         * in the class, but member order in the source has no effect on behaviour.
         */
        private Object orderField;
        private Object orderDirection;
        private Object orderColumnsMap;

        public Object getOrderField() {
            return orderField;
        }

        public void setOrderField(Object orderField) {
            this.orderField = orderField;
        }

        public Object getOrderDirection() {
            return orderDirection;
        }

        public void setOrderDirection(Object orderDirection) {
            this.orderDirection = orderDirection;
        }

        public Object getOrderColumnsMap() {
            return orderColumnsMap;
        }

        public void setOrderColumnsMap(Object orderColumnsMap) {
            this.orderColumnsMap = orderColumnsMap;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * The property name is spelled tenantid with a lower-case i, so bean tools expose it under
         * that exact name.
         */
        public int getTenantid() {
            return tenantid;
        }

        public void setTenantid(int tenantid) {
            this.tenantid = tenantid;
        }

        public String getAccessCode() {
            return accessCode;
        }

        public void setAccessCode(String accessCode) {
            this.accessCode = accessCode;
        }

        public String getDeviceNumber() {
            return deviceNumber;
        }

        public void setDeviceNumber(String deviceNumber) {
            this.deviceNumber = deviceNumber;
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

        public String getAddressCode() {
            return addressCode;
        }

        public void setAddressCode(String addressCode) {
            this.addressCode = addressCode;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getIpcId() {
            return ipcId;
        }

        public void setIpcId(int ipcId) {
            this.ipcId = ipcId;
        }

        public Object getSmartId() {
            return smartId;
        }

        public void setSmartId(Object smartId) {
            this.smartId = smartId;
        }

        public Object getNvrId() {
            return nvrId;
        }

        public void setNvrId(Object nvrId) {
            this.nvrId = nvrId;
        }

        public Object getNvrNvrId() {
            return nvrNvrId;
        }

        public void setNvrNvrId(Object nvrNvrId) {
            this.nvrNvrId = nvrNvrId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getAiSalesCodes() {
            return aiSalesCodes;
        }

        public void setAiSalesCodes(String aiSalesCodes) {
            this.aiSalesCodes = aiSalesCodes;
        }

        public int getCreater() {
            return creater;
        }

        public void setCreater(int creater) {
            this.creater = creater;
        }

        public Object getCreateTimeBegin() {
            return createTimeBegin;
        }

        public void setCreateTimeBegin(Object createTimeBegin) {
            this.createTimeBegin = createTimeBegin;
        }

        public Object getCreateTimeEnd() {
            return createTimeEnd;
        }

        public void setCreateTimeEnd(Object createTimeEnd) {
            this.createTimeEnd = createTimeEnd;
        }

        public Object getUpdater() {
            return updater;
        }

        public void setUpdater(Object updater) {
            this.updater = updater;
        }

        public Object getUpdateTimeBegin() {
            return updateTimeBegin;
        }

        public void setUpdateTimeBegin(Object updateTimeBegin) {
            this.updateTimeBegin = updateTimeBegin;
        }

        public Object getUpdateTimeEnd() {
            return updateTimeEnd;
        }

        public void setUpdateTimeEnd(Object updateTimeEnd) {
            this.updateTimeEnd = updateTimeEnd;
        }

        /**
         * Returns the int as stored. A caller treating it as a switch must choose which values
         * count as on.
         */
        public int getIsFaceRecogntion() {
            return isFaceRecogntion;
        }

        public void setIsFaceRecogntion(int isFaceRecogntion) {
            this.isFaceRecogntion = isFaceRecogntion;
        }

        public int getIsVehicleRecogntion() {
            return isVehicleRecogntion;
        }

        public void setIsVehicleRecogntion(int isVehicleRecogntion) {
            this.isVehicleRecogntion = isVehicleRecogntion;
        }

        public int getIsStructuredRecogntion() {
            return isStructuredRecogntion;
        }

        public void setIsStructuredRecogntion(int isStructuredRecogntion) {
            this.isStructuredRecogntion = isStructuredRecogntion;
        }

        public int getIsMosaic() {
            return isMosaic;
        }

        public void setIsMosaic(int isMosaic) {
            this.isMosaic = isMosaic;
        }

        /**
         * Null until set, like the other String fields, so guard it before display or comparison.
         */
        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }
    }
}
