/*
 * Serializable two-level holder: an outer int code and msg, plus one nested DataBean that carries
 * two address/port pairs, two ssrc strings, a stream id and a serial number. Values are stored and
 * returned as given. data is null until setData runs, so callers must check it before reading the
 * nested fields.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;

public class BroadcastApplyBean implements Serializable {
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

    /**
     * Groups the access and media endpoints; nothing in this class checks that either address is
     * set or that the ports fall in the 0 to 65535 range.
     */
    public static class DataBean implements Serializable {
        private String accessIp;
        /**
         * Plain int that reads 0 until assigned, as does mediaPort below, so 0 cannot tell an
         * unset port from an explicit one.
         */
        private int accessPort;
        /**
         * Kept separate from mediaSsrc; this class neither relates nor compares the two.
         */
        private String ssrc;
        private String streamUuid;
        private String mediaIp;
        private int mediaPort;
        private String mediaSsrc;
        private String serialNum;

        public String getAccessIp() {
            return accessIp;
        }
        public void setAccessIp(String accessIp) {
            this.accessIp = accessIp;
        }

        public int getAccessPort() {
            return accessPort;
        }
        public void setAccessPort(int accessPort) {
            this.accessPort = accessPort;
        }

        public String getSsrc() {
            return ssrc;
        }
        public void setSsrc(String ssrc) {
            this.ssrc = ssrc;
        }

        public String getStreamUuid() {
            return streamUuid;
        }
        public void setStreamUuid(String streamUuid) {
            this.streamUuid = streamUuid;
        }

        public String getMediaIp() {
            return mediaIp;
        }
        public void setMediaIp(String mediaIp) {
            this.mediaIp = mediaIp;
        }

        public int getMediaPort() {
            return mediaPort;
        }
        public void setMediaPort(int mediaPort) {
            this.mediaPort = mediaPort;
        }

        public String getMediaSsrc() {
            return mediaSsrc;
        }
        public void setMediaSsrc(String mediaSsrc) {
            this.mediaSsrc = mediaSsrc;
        }

        public String getSerialNum() {
            return serialNum;
        }
        public void setSerialNum(String serialNum) {
            this.serialNum = serialNum;
        }
    }
}
