/*
 * Serializable update message that bundles an int type, an apply response, a base response, the
 * nested DataBean of each, and a text message. It is filled either all at once by the six-argument
 * constructor or field by field through setters after the empty constructor; no field is derived
 * from another.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;

public class BroadcastUpdateBean implements Serializable {
    private int type;
    private BroadcastApplyBean mBroadcastApplyBean;
    private BroadcastBaseBean mBroadcastBaseBean;
    /**
     * Held as its own field; nothing here checks that it matches the data inside
     * mBroadcastApplyBean, and the same holds for mDataBean2 and mBroadcastBaseBean.
     */
    private BroadcastApplyBean.DataBean mDataBean;
    private BroadcastBaseBean.DataBean mDataBean2;
    private String message;

    /**
     * Leaves every reference null and type at 0 until setters run.
     */
    public BroadcastUpdateBean() {
    }

    /**
     * Assigns each argument as given, nulls included, with no validation.
     */
    public BroadcastUpdateBean(int type, BroadcastApplyBean broadcastApplyBean, BroadcastBaseBean broadcastBaseBean
            , BroadcastApplyBean.DataBean dataBean,
                               BroadcastBaseBean.DataBean dataBean2, String message) {
        this.type = type;
        mBroadcastApplyBean = broadcastApplyBean;
        mBroadcastBaseBean = broadcastBaseBean;
        mDataBean = dataBean;
        mDataBean2 = dataBean2;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public BroadcastApplyBean getBroadcastApplyBean() {
        return mBroadcastApplyBean;
    }

    public void setBroadcastApplyBean(BroadcastApplyBean broadcastApplyBean) {
        mBroadcastApplyBean = broadcastApplyBean;
    }

    public BroadcastBaseBean getBroadcastBaseBean() {
        return mBroadcastBaseBean;
    }

    public void setBroadcastBaseBean(BroadcastBaseBean broadcastBaseBean) {
        mBroadcastBaseBean = broadcastBaseBean;
    }

    public BroadcastApplyBean.DataBean getDataBean() {
        return mDataBean;
    }

    public void setDataBean(BroadcastApplyBean.DataBean dataBean) {
        mDataBean = dataBean;
    }

    public BroadcastBaseBean.DataBean getDataBean2() {
        return mDataBean2;
    }

    public void setDataBean2(BroadcastBaseBean.DataBean dataBean2) {
        mDataBean2 = dataBean2;
    }
}
