/*
 * A text message tagged with an item type, which a BaseRecyclerViewAdapterHelper multi-type
 * adapter reads through getItemType to choose a layout.
 */
package com.renverix.mate.video.net.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MessageEntity implements MultiItemEntity {


    public static final int TYPE_FROM = 0;
    public static final int TYPE_TO = 1;
    /**
     * Returns the value passed to the constructor or to setItmeType; nothing restricts it to
     * TYPE_FROM or TYPE_TO.
     */
    @Override
    public int getItemType() {
        return itmeType;
    }

    private String msg;
    private int itmeType;

    public MessageEntity(String msg, int itmeType) {
        this.msg = msg;
        this.itmeType = itmeType;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getItmeType() {
        return itmeType;
    }

    public void setItmeType(int itmeType) {
        this.itmeType = itmeType;
    }

    public static int getTypeFrom() {
        return TYPE_FROM;
    }

    public static int getTypeTo() {
        return TYPE_TO;
    }
}
