// Stand-in for the Baidu Location SDK (com.baidu.location), written from the app's calls.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    LocationMode mode = LocationMode.Hight_Accuracy;
    String coorType = "gcj02";
    int scanSpan;
    boolean needAddress, openGps;

    public void setLocationMode(LocationMode m) { mode = m; }
    public void setCoorType(String t) { coorType = t; }
    /** Milliseconds between reports; below 1000 reports once. */
    public void setScanSpan(int ms) { scanSpan = ms; }
    public void setIsNeedAddress(boolean b) { needAddress = b; }
    public void setOpenGps(boolean b) { openGps = b; }
    /**
     * These setters ignore their argument, while in the real SDK each one sets its own option.
     */
    public void setLocationNotify(boolean b) { }
    public void setIsNeedLocationDescribe(boolean b) { }
    public void setIsNeedLocationPoiList(boolean b) { }
    public void setIgnoreKillProcess(boolean b) { }
    public void SetIgnoreCacheException(boolean b) { }
    public void setEnableSimulateGps(boolean b) { }
}
