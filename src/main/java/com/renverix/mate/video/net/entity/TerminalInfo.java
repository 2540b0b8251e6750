/*
 * Carries the parameters for one terminal inside a code, msg and data envelope: a device number
 * and password, a server code, and a SIP server address, domain and port.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;

public class TerminalInfo implements Serializable {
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
        private String deviceNum;
        /**
         * devicePsw is held as a plain String in memory and is included whenever this object is
         * serialized.
         */
        private String devicePsw;
        private String serverCode;
        /**
         * Address and domain are separate strings; nothing here joins them or falls back from one
         * to the other.
         */
        private String sipServerAddr;
        private String sipServerDomain;
        /**
         * The port is an int that reads 0 when it was never set, and it is stored without any
         * range check.
         */
        private int sipServerPort;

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

        public String getServerCode() {
            return serverCode;
        }
        public void setServerCode(String serverCode) {
            this.serverCode = serverCode;
        }

        public String getSipServerAddr() {
            return sipServerAddr;
        }
        public void setSipServerAddr(String sipServerAddr) {
            this.sipServerAddr = sipServerAddr;
        }

        public String getSipServerDomain() {
            return sipServerDomain;
        }
        public void setSipServerDomain(String sipServerDomain) {
            this.sipServerDomain = sipServerDomain;
        }

        public int getSipServerPort() {
            return sipServerPort;
        }
        public void setSipServerPort(int sipServerPort) {
            this.sipServerPort = sipServerPort;
        }
    }
}
