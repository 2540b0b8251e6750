/*
 * Holds a token response as flat fields: a code and message, an access token with its type, a
 * phone-binding flag, a user id and a username. Unlike the envelope beans beside it, code is a
 * String here and there is no nested data object.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;

public class GetTokenBean implements Serializable {
    private String code;
    private String msg;
    /**
     * Field and accessor names keep the snake_case form, for example getAccess_token. Renaming a
     * field changes any name-based mapping of it.
     */
    private String access_token;
    private String token_type;
    private boolean require_binding_phone;
    private String user_id;
    private String username;

    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getAccess_token() {
        return access_token;
    }
    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getToken_type() {
        return token_type;
    }
    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    /**
     * Uses the get prefix rather than is for a boolean, and returns false until set.
     */
    public boolean getRequire_binding_phone() {
        return require_binding_phone;
    }
    public void setRequire_binding_phone(boolean require_binding_phone) {
        this.require_binding_phone = require_binding_phone;
    }

    public String getUser_id() {
        return user_id;
    }
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }
    public void setUsername(String username) {
        this.username = username;
    }
}
