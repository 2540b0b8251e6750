/*
 * Groups the String fields used for a password change: username, old password, new password and
 * its repeat, a password, a code and a random string. There are no constructors beyond the default
 * and no checks.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;

public class UpdatePwdBean implements Serializable {
    /**
     * Here code is a String, unlike the int status code in the response holders.
     */
    private String code;
    private String newPassword;
    /**
     * newPassword and newpassword1 are stored independently, and nothing here compares them. Keep
     * the mixed capitalisation as it is, because any name-based mapping depends on it.
     */
    private String newpassword1;
    private String oldPassword;
    private String password;
    private String randomStr;
    private String username;

    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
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

    public String getRandomStr() {
        return randomStr;
    }
    public void setRandomStr(String randomStr) {
        this.randomStr = randomStr;
    }

    public String getUsername() {
        return username;
    }
    public void setUsername(String username) {
        this.username = username;
    }
}
