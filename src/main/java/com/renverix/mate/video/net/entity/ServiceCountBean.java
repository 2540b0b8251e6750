/*
 * Carries four recognition counts inside a code, msg and data envelope. DataBean is a flat holder
 * of ints with no derived total and no validation.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;

public class ServiceCountBean implements Serializable {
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
         * Each count is an int that reads 0 when unset, so to callers a missing value and a real
         * zero look the same.
         */
        private int faceRecogntionNum;
        private int staticFaceRecogntionNum;
        /**
         * Keep the Recogntion spelling as it stands in both fields and accessors, because renaming
         * either changes the names that field-based or property-based mappers look for.
         */
        private int structuredRecogntionNum;
        private int vehicleRecogntionNum;

        public int getFaceRecogntionNum() {
            return faceRecogntionNum;
        }
        public void setFaceRecogntionNum(int faceRecogntionNum) {
            this.faceRecogntionNum = faceRecogntionNum;
        }

        public int getStaticFaceRecogntionNum() {
            return staticFaceRecogntionNum;
        }
        public void setStaticFaceRecogntionNum(int staticFaceRecogntionNum) {
            this.staticFaceRecogntionNum = staticFaceRecogntionNum;
        }

        public int getStructuredRecogntionNum() {
            return structuredRecogntionNum;
        }
        public void setStructuredRecogntionNum(int structuredRecogntionNum) {
            this.structuredRecogntionNum = structuredRecogntionNum;
        }

        public int getVehicleRecogntionNum() {
            return vehicleRecogntionNum;
        }
        public void setVehicleRecogntionNum(int vehicleRecogntionNum) {
            this.vehicleRecogntionNum = vehicleRecogntionNum;
        }
    }
}
