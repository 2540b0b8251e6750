/*
 * Serializable three-level holder: an outer int code and msg wrap a DataBean, which holds a tenant
 * name and a DeviceIpcBean. That bean carries a device's address, model, name, number, parent and
 * platform numbers, share name and an int supportTcp. Each level is null until its setter runs, so
 * getData().getDeviceIpc().getDeviceNum() throws a NullPointerException if either level is
 * missing.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;

public class DeviceInfo implements Serializable {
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
        private DeviceIpcBean deviceIpc;
        /**
         * Sits beside deviceIpc rather than inside it, so it can still be read when deviceIpc is
         * null.
         */
        private String tenantName;

        public DeviceIpcBean getDeviceIpc() {
            return deviceIpc;
        }
        public void setDeviceIpc(DeviceIpcBean deviceIpc) {
            this.deviceIpc = deviceIpc;
        }

        public String getTenantName() {
            return tenantName;
        }
        public void setTenantName(String tenantName) {
            this.tenantName = tenantName;
        }

        /**
         * Shares its simple name with DeviceIpcInfo.DataBean.DeviceIpcBean, a separate class with
         * other fields, so code that uses both must qualify the name.
         */
        public static class DeviceIpcBean implements Serializable {
            /**
             * Stored as one string with no parsing or validation.
             */
            private String address;
            private String deviceModel;
            private String deviceName;
            private String deviceNum;
            /**
             * parentNum and platformNum are free strings; nothing here checks them against
             * deviceNum or any other device.
             */
            private String parentNum;
            private String platformNum;
            private String shareName;
            /**
             * An int rather than a boolean; it reads 0 until set, and this class gives no meaning
             * to any particular value.
             */
            private int supportTcp;

            public String getAddress() {
                return address;
            }
            public void setAddress(String address) {
                this.address = address;
            }

            public String getDeviceModel() {
                return deviceModel;
            }
            public void setDeviceModel(String deviceModel) {
                this.deviceModel = deviceModel;
            }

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

            public String getParentNum() {
                return parentNum;
            }
            public void setParentNum(String parentNum) {
                this.parentNum = parentNum;
            }

            public String getPlatformNum() {
                return platformNum;
            }
            public void setPlatformNum(String platformNum) {
                this.platformNum = platformNum;
            }

            public String getShareName() {
                return shareName;
            }
            public void setShareName(String shareName) {
                this.shareName = shareName;
            }

            public int getSupportTcp() {
                return supportTcp;
            }
            public void setSupportTcp(int supportTcp) {
                this.supportTcp = supportTcp;
            }
        }
    }
}
