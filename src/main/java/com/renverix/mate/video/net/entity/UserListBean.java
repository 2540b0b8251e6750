/*
 * Holds one saved login entry: the account, the password as an already encrypted string, and the
 * remember-password choice stored as text rather than a boolean. Setters store values as given,
 * and the class does no encryption itself.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;

public class UserListBean implements Serializable {
    private String mAccount;//账号
    private String mPassWordEncrypt;//加密后的密码
    private String psdIsCheck;//是否记住密码

    public String getmAccount() {
        return mAccount;
    }

    public void setmAccount(String mAccount) {
        this.mAccount = mAccount;
    }

    public String getmPassWordEncrypt() {
        return mPassWordEncrypt;
    }

    public void setmPassWordEncrypt(String mPassWordEncrypt) {
        this.mPassWordEncrypt = mPassWordEncrypt;
    }

    public String getPsdIsCheck() {
        return psdIsCheck;
    }

    public void setPsdIsCheck(String psdIsCheck) {
        this.psdIsCheck = psdIsCheck;
    }
}
