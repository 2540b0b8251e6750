/*
 * Holds a user profile inside the code, msg and data envelope, where DataBean carries identity,
 * contact, flag and password fields. DataBean is both Serializable and Parcelable. writeToParcel
 * turns the whole object into one Gson JSON string, and CREATOR parses that string back, so a
 * Parcel carries exactly what Gson emits for the current fields. Adding a field therefore needs no
 * change to the Parcel code, but Gson must be able to map the new field.
 */
package com.renverix.mate.video.net.entity;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import java.io.Serializable;

public class UserInfoBean implements Serializable {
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

    public static class DataBean implements Serializable, Parcelable {
        private String userId;
        private String username;
        private String phone;
        private String email;
        private String tenantId;
        private String extcol4;
        /**
         * Fields named isX have accessors named getIsX/setIsX. Gson maps by field name, so the
         * JSON keys inside the parcel are isHaveSmartDevice and isOpenAlgorithm.
         */
        private boolean isHaveSmartDevice;
        private boolean isOpenAlgorithm;
        /**
         * An int rather than a boolean. This class does not decide what each value means, and the
         * field reads 0 when unset.
         */
        private int requireModifyPassword;
        private String modifyPasswordWithoutOldPwEncodeStr;
        /**
         * The password fields sit in the same object as the profile. Gson skips null fields by
         * default, so each non-null password field is written into the Parcel JSON.
         */
        private String newPassword;
        private String newpassword1;
        private String newpassword2;
        private String oldPassword;
        private String password;

        public String getUserId() {
            return userId;
        }
        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUsername() {
            return username;
        }
        public void setUsername(String username) {
            this.username = username;
        }

        public String getPhone() {
            return phone;
        }
        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getEmail() {
            return email;
        }
        public void setEmail(String email) {
            this.email = email;
        }

        public String getTenantId() {
            return tenantId;
        }
        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public String getExtcol4() {
            return extcol4;
        }
        public void setExtcol4(String extcol4) {
            this.extcol4 = extcol4;
        }

        public boolean getIsHaveSmartDevice() {
            return isHaveSmartDevice;
        }
        public void setIsHaveSmartDevice(boolean isHaveSmartDevice) {
            this.isHaveSmartDevice = isHaveSmartDevice;
        }

        public boolean getIsOpenAlgorithm() {
            return isOpenAlgorithm;
        }
        public void setIsOpenAlgorithm(boolean isOpenAlgorithm) {
            this.isOpenAlgorithm = isOpenAlgorithm;
        }

        public int getRequireModifyPassword() {
            return requireModifyPassword;
        }
        public void setRequireModifyPassword(int requireModifyPassword) {
            this.requireModifyPassword = requireModifyPassword;
        }

        public String getModifyPasswordWithoutOldPwEncodeStr() {
            return modifyPasswordWithoutOldPwEncodeStr;
        }
        public void setModifyPasswordWithoutOldPwEncodeStr(String modifyPasswordWithoutOldPwEncodeStr) {
            this.modifyPasswordWithoutOldPwEncodeStr = modifyPasswordWithoutOldPwEncodeStr;
        }

        public String getNewPassword() {
            return newPassword;
        }
        public void setNewPassword(String newPassword) {
            this.newPassword = newPassword;
        }

        public String getNewpassword1() {
            return newpassword1;
        }
        public void setNewpassword1(String newpassword1) {
            this.newpassword1 = newpassword1;
        }

        public String getNewpassword2() {
            return newpassword2;
        }
        public void setNewpassword2(String newpassword2) {
            this.newpassword2 = newpassword2;
        }

        public String getOldPassword() {
            return oldPassword;
        }
        public void setOldPassword(String oldPassword) {
            this.oldPassword = oldPassword;
        }

        public String getPassword() {
            return password;
        }
        public void setPassword(String password) {
            this.password = password;
        }

        @Override
        public int describeContents() {
            // 0 means the Parcel holds no file descriptors, which matches this method, since it
            // writes only a string.
            return 0;
        }

        /** Written as one JSON string, so the field order needs no lockstep. */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A new Gson is built on each call. The string holds every non-transient field and
            // leaves out null fields, so those come back null on read; for example, an unset email
            // is still null after a round trip.
            dest.writeString(new Gson().toJson(this));
        }

        /**
         * Android finds this creator through the public static final field named CREATOR, so
         * renaming it or making it non-static breaks unparcelling of DataBean.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                // Reads back the single string that writeToParcel wrote and lets Gson build a new
                // DataBean from it. This one readString must pair with that one writeString, or
                // the Parcel position falls out of step.
                return new Gson().fromJson(in.readString(), DataBean.class);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Allocates an array of the given size filled with nulls, as the
                // Parcelable.Creator contract expects.
                return new DataBean[size];
            }
        };
    }
}
