/*
 * Serializable holder for an int code, msg and one nested DataBean, which lists per-item result
 * entries together with a serial number and stream id.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;
import java.util.List;

public class BroadcastBaseBean implements Serializable {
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
         * The fully qualified name selects the top-level DetailsBean, with msg, result and
         * deviceNum, not BaseBean.DetailsBean, which holds only a message.
         */
        private List<com.renverix.mate.video.net.entity.DetailsBean> broadcastInfoList;
        private String serialNum;
        private String streamUuid;

        /**
         * Returns the stored list itself, so changes a caller makes to it show through this bean;
         * it is null until a list is set.
         */
        public List<com.renverix.mate.video.net.entity.DetailsBean> getBroadcastInfoList() {
            return broadcastInfoList;
        }
        public void setBroadcastInfoList(List<com.renverix.mate.video.net.entity.DetailsBean> broadcastInfoList) {
            this.broadcastInfoList = broadcastInfoList;
        }

        public String getSerialNum() {
            return serialNum;
        }
        public void setSerialNum(String serialNum) {
            this.serialNum = serialNum;
        }

        public String getStreamUuid() {
            return streamUuid;
        }
        public void setStreamUuid(String streamUuid) {
            this.streamUuid = streamUuid;
        }
    }
}
