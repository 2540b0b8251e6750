/*
 * Serializable holder for an int code, msg and a nested DataBean. The DataBean combines a list of
 * channel entries, each with one int supportPtz, and a DeviceIpcBean with a protocol string and a
 * parent number.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;
import java.util.List;

public class DeviceIpcInfo implements Serializable {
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
        private List<ChannelVideoDeviceBean> channelVideoDeviceList;
        private DeviceIpcBean deviceIpc;

        /**
         * Null until set, so callers must check it before iterating; an empty list is kept as is.
         */
        public List<ChannelVideoDeviceBean> getChannelVideoDeviceList() {
            return channelVideoDeviceList;
        }
        public void setChannelVideoDeviceList(List<ChannelVideoDeviceBean> channelVideoDeviceList) {
            this.channelVideoDeviceList = channelVideoDeviceList;
        }

        public DeviceIpcBean getDeviceIpc() {
            return deviceIpc;
        }
        public void setDeviceIpc(DeviceIpcBean deviceIpc) {
            this.deviceIpc = deviceIpc;
        }

        public static class ChannelVideoDeviceBean implements Serializable {
            /**
             * Has a getter but no setter, so it stays 0 unless something writes the field
             * directly, such as Java deserialization or a reflection-based mapper.
             */
            private int supportPtz;

            public int getSupportPtz() {
                return supportPtz;
            }
        }

        /**
         * A smaller class, separate from DeviceInfo's DeviceIpcBean of the same simple name,
         * carrying only deviceProtocol and parentNum.
         */
        public static class DeviceIpcBean implements Serializable {
            private String deviceProtocol;
            private String parentNum;

            public String getDeviceProtocol() {
                return deviceProtocol;
            }
            public void setDeviceProtocol(String deviceProtocol) {
                this.deviceProtocol = deviceProtocol;
            }

            public String getParentNum() {
                return parentNum;
            }
            public void setParentNum(String parentNum) {
                this.parentNum = parentNum;
            }
        }
    }
}
