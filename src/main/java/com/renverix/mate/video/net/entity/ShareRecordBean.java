/*
 * Holds one share record: who shared, who received, which device and when, plus the share
 * permissions and day limits, with the flags kept as ints rather than booleans. Equality and
 * hashing look only at id, so records with the same id count as the same entry in lists, sets and
 * maps, whatever their other fields hold. isSelected is carried next to the record data but plays
 * no part in equality. Serializable lets the whole object be passed wherever Java serialization is
 * used.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;

/**
 * 描述：分享记录的javabean
 */
public class ShareRecordBean implements Serializable {
    private String sharerPhone;//分享者手机号
    private int sharer;//分享人ID
    private String shareTime;//分享时间
    private String shareDeviceNum;//被分享设备号
    private int receiver;//接收人ID
    private String receiverPhone;//接收人手机号
    /**
     * Not compared in equals or hashCode, so toggling it never changes how the record matches
     * inside a collection.
     */
    private boolean isSelected;
    /**
     * The only field equals and hashCode read. It defaults to 0, so two beans whose id was never
     * set compare equal. Changing id while the bean sits in a HashSet or is a HashMap key leaves
     * it filed under the old hash.
     */
    private int id;
    private int isOnline;//是否在线
    private int isShareLive;//是否分享直播
    private int isShareRecord;//是否分享回放
    private int recordDay;//分享回放时长
    private int isRegister;//是否注册
    private int isShareConfig;//是否共享配置
    private int alarmDay;//共享报警查看时长

    public int getIsRegister() {
        return isRegister;
    }

    public void setIsRegister(int isRegister) {
        this.isRegister = isRegister;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        ShareRecordBean shareRecordBean = (ShareRecordBean) o;

        if (id != shareRecordBean.id)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Returning id itself keeps hashCode consistent with equals, because equal beans share an
        // id and so share a hash.
        return id;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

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
