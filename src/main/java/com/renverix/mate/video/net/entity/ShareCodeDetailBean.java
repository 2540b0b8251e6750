/*
 * Holds the details of a share code inside the code, msg and data envelope: a user id, the share
 * code itself, a device number and a video URL. All are stored as set, without checks.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;

public class ShareCodeDetailBean implements Serializable {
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
         * userId is an int here, while UserInfoBean.DataBean keeps userId as a String, so the two
         * cannot be compared without a conversion.
         */
        private int userId;
        private String shareCode;
        private String deviceNum;
        /**
         * videoUrl is a plain String; nothing here parses it or checks that it is a valid URL.
         */
        private String videoUrl;

        public int getUserId() {
            return userId;
        }
        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getShareCode() {
            return shareCode;
        }
        public void setShareCode(String shareCode) {
            this.shareCode = shareCode;
        }

        public String getDeviceNum() {
            return deviceNum;
        }
        public void setDeviceNum(String deviceNum) {
            this.deviceNum = deviceNum;
        }

        public String getVideoUrl() {
            return videoUrl;
        }
        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }
}
