/*
 * A serializable value holding a permission's display name, permission string, a source string and
 * an int cover; the constructor sets all four, and each can be replaced through its setter.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;

public class PermissonEntity implements Serializable {

    private String permissonName;
    private String permisson;
    private String permissonSrc;
    private int cover;


    /**
     * No argument is checked, so null strings are stored as given; serializing works because every
     * field is a String or an int.
     */
    public PermissonEntity(String permissonName, String permisson, String permissonSrc, int cover) {
        this.permissonName = permissonName;
        this.permisson = permisson;
        this.permissonSrc = permissonSrc;
        this.cover = cover;
    }

    public String getPermissonName() {
        return permissonName;
    }

    public void setPermissonName(String permissonName) {
        this.permissonName = permissonName;
    }

    public String getPermisson() {
        return permisson;
    }

    public void setPermisson(String permisson) {
        this.permisson = permisson;
    }

    public String getPermissonSrc() {
        return permissonSrc;
    }

    public void setPermissonSrc(String permissonSrc) {
        this.permissonSrc = permissonSrc;
    }

    public int getCover() {
        return cover;
    }

    public void setCover(int cover) {
        this.cover = cover;
    }
}
