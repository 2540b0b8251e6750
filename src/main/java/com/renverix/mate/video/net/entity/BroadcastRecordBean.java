/*
 * Mutable Serializable holder for one broadcast record: two talk flags, interval and start times,
 * a loop count, stream and source identifiers, an MP3Info list, ttsContent text, a list of
 * device-tree nodes and an int type. Each accessor reads or writes one field directly with no
 * checks or defaults, so unset references are null and unset numbers are zero.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class BroadcastRecordBean implements Serializable {
    /**
     * Stored apart from isTalk; no code here keeps the two flags in step.
     */
    private boolean isCurrentTalk;
    private boolean isTalk;
    private long intervalTime;
    private long startTime;
    private int loopTime;
    private String streamUUID;
    private String sourceDeviceNum;
    /**
     * Stored and returned by reference, so a list changed after setMP3Infos changes this record
     * too; Java serialization writes its elements with the record, so if the list is non-empty
     * they must be serializable as well.
     */
    private ArrayList<MP3Info> mMP3Infos;
    private String ttsContent;
    private ArrayList<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> mIpcNodesBeans;
    /**
     * Any int a caller sets is kept; no range is checked here.
     */
    private int broadcastType;

    public boolean isCurrentTalk() {
        return isCurrentTalk;
    }

    public void setCurrentTalk(boolean currentTalk) {
        isCurrentTalk = currentTalk;
    }

    public boolean isTalk() {
        return isTalk;
    }

    public void setTalk(boolean talk) {
        isTalk = talk;
    }

    public long getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setLoopTime(int loopTime) {
        this.loopTime = loopTime;
    }

    public int getLoopTime() {
        return loopTime;
    }

    public String getStreamUUID() {
        return streamUUID;
    }

    public void setStreamUUID(String streamUUID) {
        this.streamUUID = streamUUID;
    }

    public String getSourceDeviceNum() {
        return sourceDeviceNum;
    }

    public void setSourceDeviceNum(String sourceDeviceNum) {
        this.sourceDeviceNum = sourceDeviceNum;
    }

    public void setMP3Infos(ArrayList<MP3Info> MP3Infos) {
        mMP3Infos = MP3Infos;
    }

    public ArrayList<MP3Info> getMP3Infos() {
        return mMP3Infos;
    }

    public String getTtsContent() {
        return ttsContent;
    }

    public void setTtsContent(String ttsContent) {
        this.ttsContent = ttsContent;
    }

    public ArrayList<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> getIpcNodesBeans() {
        return mIpcNodesBeans;
    }

    public void setIpcNodesBeans(ArrayList<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> ipcNodesBeans) {
        mIpcNodesBeans = ipcNodesBeans;
    }

    public int getBroadcastType() {
        return broadcastType;
    }

    public void setBroadcastType(int broadcastType) {
        this.broadcastType = broadcastType;
    }
}
