/*
 * Holds a status code and a DataBean of five boolean enable flags plus a list of key strings. Both
 * classes implement Serializable and contain no logic beyond getters and setters, and each flag
 * reads false until it is set.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or removing
 * fields changes it, and stored instances of the old shape can no longer be read.
 */
public class EncryptEntity implements Serializable {


    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Must be Serializable as well, because default serialization of EncryptEntity writes the data
     * field and throws NotSerializableException for a non-null value that is not serializable.
     */
    public static class DataBean implements Serializable {

        private boolean enableDecrypt;
        private boolean enableFormDataDecrypt;
        private boolean enableJsonDecrypt;
        private boolean enableQueryUriDecrypt;
        private boolean enableFormUrlEncodedDecrypt;
        /**
         * Declared as the List interface, which is not itself Serializable; serialization succeeds
         * only when the list assigned here is of a serializable class such as ArrayList.
         */
        private List<String> encryptKey;

        public boolean isEnableDecrypt() {
            return enableDecrypt;
        }

        public void setEnableDecrypt(boolean enableDecrypt) {
            this.enableDecrypt = enableDecrypt;
        }

        public boolean isEnableFormDataDecrypt() {
            return enableFormDataDecrypt;
        }

        public void setEnableFormDataDecrypt(boolean enableFormDataDecrypt) {
            this.enableFormDataDecrypt = enableFormDataDecrypt;
        }

        public boolean isEnableJsonDecrypt() {
            return enableJsonDecrypt;
        }

        public void setEnableJsonDecrypt(boolean enableJsonDecrypt) {
            this.enableJsonDecrypt = enableJsonDecrypt;
        }

        public boolean isEnableQueryUriDecrypt() {
            return enableQueryUriDecrypt;
        }

        public void setEnableQueryUriDecrypt(boolean enableQueryUriDecrypt) {
            this.enableQueryUriDecrypt = enableQueryUriDecrypt;
        }

        public boolean isEnableFormUrlEncodedDecrypt() {
            return enableFormUrlEncodedDecrypt;
        }

        public void setEnableFormUrlEncodedDecrypt(boolean enableFormUrlEncodedDecrypt) {
            this.enableFormUrlEncodedDecrypt = enableFormUrlEncodedDecrypt;
        }

        public List<String> getEncryptKey() {
            return encryptKey;
        }

        public void setEncryptKey(List<String> encryptKey) {
            this.encryptKey = encryptKey;
        }
    }
}
