/*
 * Holds one name, IP and port entry as three Strings and carries it across Android Parcels.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order.
 */
package com.renverix.mate.video.net.entity;

import android.os.Parcel;
import android.os.Parcelable;

/*
* 私有云内外网
* */
public class PrivateBean implements Parcelable {
    // 内外网 名称
    private String netName;
    // 内外网 IP
    private String netIp;
    // 内外网 端口
    private String netPort;

    @Override
    public String toString() {
        // Null fields print as the word null. For example, netName "A", netIp "B" and netPort
        // "8080" give "A B:8080".
        return netName + " " + netIp + ":" + netPort;
    }

    public String getNetName() {
        return netName;
    }

    public void setNetName(String netName) {
        this.netName = netName;
    }

    public String getNetIp() {
        return netIp;
    }

    public void setNetIp(String netIp) {
        this.netIp = netIp;
    }

    public String getNetPort() {
        return netPort;
    }

    public void setNetPort(String netPort) {
        this.netPort = netPort;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.netName);
        dest.writeString(this.netIp);
        dest.writeString(this.netPort);
    }

    public PrivateBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Reordering either side silently swaps
     * values between fields.
     */
    protected PrivateBean(Parcel in) {
        this.netName = in.readString();
        this.netIp = in.readString();
        this.netPort = in.readString();
    }

    /**
     * Android uses this static field to rebuild instances from a Parcel and to allocate typed
     * arrays of them.
     */
    public static final Creator<PrivateBean> CREATOR = new Creator<PrivateBean>() {
        @Override
        public PrivateBean createFromParcel(Parcel source) {
            return new PrivateBean(source);
        }

        @Override
        public PrivateBean[] newArray(int size) {
            return new PrivateBean[size];
        }
    };
}
