/*
 * Holds a list of menu permissions inside the code, msg and data envelope. DataBean wraps a list
 * of SysMenusBean entries, and each entry carries one permission String.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;
import java.util.List;

public class UserRolePerssiomBean implements Serializable {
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
         * Stored by reference and null until set. Duplicate or null permission strings are kept as
         * given, so any lookup must handle both cases.
         */
        private List<SysMenusBean> sysMenus;

        public List<SysMenusBean> getSysMenus() {
            return sysMenus;
        }
        public void setSysMenus(List<SysMenusBean> sysMenus) {
            this.sysMenus = sysMenus;
        }

        public static class SysMenusBean implements Serializable {
            private String permission;

            public String getPermission() {
                return permission;
            }
            public void setPermission(String permission) {
                this.permission = permission;
            }
        }
    }
}
