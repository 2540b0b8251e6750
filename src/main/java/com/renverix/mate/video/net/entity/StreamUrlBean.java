/*
 * Returns stream details inside the code, msg and data envelope. DataBean holds an rtsp string and
 * a stream UUID string, both stored exactly as set.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;

public class StreamUrlBean implements Serializable {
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
        /**
         * Neither string is parsed or checked here, so a null rtsp passes through unchanged to
         * whoever reads it.
         */
        private String rtsp;
        private String streamUuid;

        public String getRtsp() {
            return rtsp;
        }
        public void setRtsp(String rtsp) {
            this.rtsp = rtsp;
        }

        public String getStreamUuid() {
            return streamUuid;
        }
        public void setStreamUuid(String streamUuid) {
            this.streamUuid = streamUuid;
        }
    }
}
