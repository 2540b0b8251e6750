/*
 * Holds one device-share record: who shared with whom, when, which device, and which sharing
 * options are on, plus a selection flag for the UI. It is Serializable so it can travel in an
 * Intent or Bundle. Equality and hash code use only id, so two copies of one record match in
 * collections even when their other fields, such as the selection flag, differ.
 */
package com.renverix.mate.video.ui.adapter;

import java.io.Serializable;

/**
 * 功能：
 * 设备分享记录
 */
public class ShareRecordBean implements Serializable {

    /**
     * 分享总记录 id
     */
    private int id;
    /**
     * 分享人 id
     */
    private int sharer;
    /**
     * 被分享人 id
     */
    private int receiver;
    /**
     * 分享时间
     */
    private String shareTime;
    /**
     * 接收人手机号
     */
    private String receiverPhone;
    /**
     * 是否收听接听 0 为关闭，1为开启
     */
    private int isShareLive;
    /**
     * 是否录像回放 0 为关闭，1为开启
     */
    private int isShareRecord;
    /**
     * 录像回放天数
     */
    private int recordDay;
    /**
     * 是否新设备绑定 0 为关闭，1为开启
     */
    private int isShareConfig;
    /**
     * 告警天数
     */
    private int alarmDay;
    /**
     * 分享设备编号
     */
    private String shareDeviceNum;

    /**
     * 被分享人（默认是被分享人，当只有分享人的时候填充的就是分享人）手机号码
     */
    private String sharerPhone;

    /**
     * 选中状态
     */
    private boolean isSelected;

    /**
     * 是否注册 0 未注册 1已注册
     */
    private int isRegister;


    /**
     * 是否在线
     */
    private int isOnline;


    /**
     * 0 means the receiver is not registered and 1 means registered, as the field comment says.
     */
    public int getIsRegister() {
        return isRegister;
    }

    public void setIsRegister(int isRegister) {
        this.isRegister = isRegister;
    }


    /**
     * Only id is compared, so records with the same id are equal even if their phones, options or
     * selection state differ. Subclasses never equal this class, because the classes are checked
     * exactly.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ShareRecordBean other = (ShareRecordBean) o;

        return id == other.id;
    }

    @Override
    public int hashCode() {
        // Returns id itself, which matches equals, so a HashSet or HashMap keyed by these records
        // treats records with the same id as one entry.
        return id;
    }


    /**
     * UI-only selection state. It is left out of equals, so toggling it does not change how a
     * record is found in a set.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Holds the receiver's phone by default, or the sharer's phone when only a sharer exists, as
     * described at the field.
     */
    public String getSharerPhone() {
        return sharerPhone;
    }

    public void setSharerPhone(String sharerPhone) {
        this.sharerPhone = sharerPhone;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSharer() {
        return sharer;
    }

    public void setSharer(int sharer) {
        this.sharer = sharer;
    }

    public String getShareDeviceNum() {
        return shareDeviceNum;
    }

    public void setShareDeviceNum(String shareDeviceNum) {
        this.shareDeviceNum = shareDeviceNum;
    }

    public int getReceiver() {
        return receiver;
    }

    public void setReceiver(int receiver) {
        this.receiver = receiver;
    }

    public String getShareTime() {
        return shareTime;
    }

    public void setShareTime(String shareTime) {
        this.shareTime = shareTime;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    /**
     * 0 means off and 1 means on, and the same holds for isShareRecord and isShareConfig.
     */
    public int getIsShareLive() {
        return isShareLive;
    }

    public void setIsShareLive(int isShareLive) {
        this.isShareLive = isShareLive;
    }

    public int getIsShareRecord() {
        return isShareRecord;
    }

    public void setIsShareRecord(int isShareRecord) {
        this.isShareRecord = isShareRecord;
    }

    public int getRecordDay() {
        return recordDay;
    }

    public void setRecordDay(int recordDay) {
        this.recordDay = recordDay;
    }

    public int getIsShareConfig() {
        return isShareConfig;
    }

    public void setIsShareConfig(int isShareConfig) {
        this.isShareConfig = isShareConfig;
    }

    public int getAlarmDay() {
        return alarmDay;
    }

    public void setAlarmDay(int alarmDay) {
        this.alarmDay = alarmDay;
    }

}
