/*
 * Wraps a DataBean of three strings named base64Img, code and id inside the code, message and data
 * envelope.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;

public class MobileCodeBean3 implements Serializable {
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
         * Held as text; any decoding to an image is left to the caller.
         */
        private String base64Img;
        /**
         * This inner code is a String and is separate from the envelope's int code.
         * getData().getCode() and getCode() read different fields.
         */
        private String code;
        private String id;

        public String getBase64Img() {
            return base64Img;
        }
        public void setBase64Img(String base64Img) {
            this.base64Img = base64Img;
        }

        public String getCode() {
            return code;
        }
        public void setCode(String code) {
            this.code = code;
        }

        public String getId() {
            return id;
        }
        public void setId(String id) {
            this.id = id;
        }
    }
}
