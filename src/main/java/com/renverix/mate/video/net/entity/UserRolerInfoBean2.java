/*
 * Holds one role name string as a Serializable value with a getter and setter; it reads null until
 * set.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;

public class UserRolerInfoBean2 implements Serializable {
    private String roleName;

    public String getRoleName() {
        return roleName;
    }
    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
