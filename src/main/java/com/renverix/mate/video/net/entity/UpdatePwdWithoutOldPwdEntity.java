/*
 * Pairs a username with a password and nothing else. The no-argument constructor leaves both null,
 * the two-argument constructor fills both, and the setters can still change either one afterwards.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;

public class UpdatePwdWithoutOldPwdEntity implements Serializable {
    private String username;
    private String password;

    public UpdatePwdWithoutOldPwdEntity() {
    }
    public UpdatePwdWithoutOldPwdEntity(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }
    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }
    public void setPassword(String password) {
        this.password = password;
    }
}
