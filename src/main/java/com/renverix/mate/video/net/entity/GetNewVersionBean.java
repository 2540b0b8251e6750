/*
 * Wraps update information three levels deep: the envelope, then DataBean, then UpdateMsgBean with
 * an address, a description, a method and a version number, all strings. Reading the version takes
 * getData().getUpdateMsg().getVersionNumber(), and either intermediate getter may return null if
 * that level was never set. No method compares or parses versions.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;

public class GetNewVersionBean implements Serializable {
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
        private UpdateMsgBean updateMsg;

        public UpdateMsgBean getUpdateMsg() {
            return updateMsg;
        }
        public void setUpdateMsg(UpdateMsgBean updateMsg) {
            this.updateMsg = updateMsg;
        }

        public static class UpdateMsgBean implements Serializable {
            /**
             * Stored as given; nothing here validates its form.
             */
            private String updateAddress;
            private String updateDescription;
            private String updateMethod;
            /**
             * Kept as a String, so the caller must do any version comparison. String order differs
             * from numeric order: "1.10".compareTo("1.9") is negative because '1' sorts before
             * '9'.
             */
            private String versionNumber;

            public String getUpdateAddress() {
                return updateAddress;
            }
            public void setUpdateAddress(String updateAddress) {
                this.updateAddress = updateAddress;
            }

            public String getUpdateDescription() {
                return updateDescription;
            }
            public void setUpdateDescription(String updateDescription) {
                this.updateDescription = updateDescription;
            }

            public String getUpdateMethod() {
                return updateMethod;
            }
            public void setUpdateMethod(String updateMethod) {
                this.updateMethod = updateMethod;
            }

            public String getVersionNumber() {
                return versionNumber;
            }
            public void setVersionNumber(String versionNumber) {
                this.versionNumber = versionNumber;
            }
        }
    }
}
