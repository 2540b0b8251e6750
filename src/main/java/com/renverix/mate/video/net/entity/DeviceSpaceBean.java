/*
 * Serializable holder for three strings, a device number, a space flag and a space name, each null
 * until set.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;

public class DeviceSpaceBean implements Serializable {
    private String deviceNum;
    /**
     * Kept as a string rather than a boolean, so callers compare its text; this class defines no
     * values for it.
     */
    private String spaceFlag;
    private String spaceName;

    public String getDeviceNum() {
        return deviceNum;
    }
    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }

    public String getSpaceFlag() {
        return spaceFlag;
    }
    public void setSpaceFlag(String spaceFlag) {
        this.spaceFlag = spaceFlag;
    }

    public String getSpaceName() {
        return spaceName;
    }
    public void setSpaceName(String spaceName) {
        this.spaceName = spaceName;
    }
}
