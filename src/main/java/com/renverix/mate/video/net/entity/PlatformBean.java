/*
 * Holds a code, a message and a list of ResultBean entries, each giving a platform's name, flag,
 * notice text, status text, and create and update times. Unlike most envelopes here, the list sits
 * in a field named result, not data.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;
import java.util.List;

public class PlatformBean implements Serializable {
    private int code;
    private String msg;
    /**
     * Null until set. The getter hands back the stored list, not a copy.
     */
    private List<ResultBean> result;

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

    public List<ResultBean> getResult() {
        return result;
    }
    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        /**
         * Both dates are longs, so they hold values beyond the int range. This class attaches no
         * unit or time zone to them.
         */
        private long createDate;
        private String noticeContext;
        private String platformFlag;
        private String platformName;
        /**
         * Status is kept as a String; nothing here maps it to a fixed set of values.
         */
        private String statusStr;
        private long updateDate;

        public long getCreateDate() {
            return createDate;
        }
        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public String getNoticeContext() {
            return noticeContext;
        }
        public void setNoticeContext(String noticeContext) {
            this.noticeContext = noticeContext;
        }

        public String getPlatformFlag() {
            return platformFlag;
        }
        public void setPlatformFlag(String platformFlag) {
            this.platformFlag = platformFlag;
        }

        public String getPlatformName() {
            return platformName;
        }
        public void setPlatformName(String platformName) {
            this.platformName = platformName;
        }

        public String getStatusStr() {
            return statusStr;
        }
        public void setStatusStr(String statusStr) {
            this.statusStr = statusStr;
        }

        public long getUpdateDate() {
            return updateDate;
        }
        public void setUpdateDate(long updateDate) {
            this.updateDate = updateDate;
        }
    }
}
