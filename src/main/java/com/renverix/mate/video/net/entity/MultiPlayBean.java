/*
 * Carries an int and a stream URL string, and implements Parcelable so it can be passed between
 * Android components.
 */
package com.renverix.mate.video.net.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MultiPlayBean implements Parcelable {

    private int i;
    private String StreamUrl;

    public MultiPlayBean(int i, String streamUrl) {
        this.i = i;
        this.StreamUrl = streamUrl;
    }

    public int getI() {
        return i;
    }

    public void setI(int i) {
        this.i = i;
    }

    public String getStreamUrl() {
        return StreamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.StreamUrl = streamUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the int first and then the string; the Parcel constructor reads them in the same
     * order, and changing one without the other would misread the data.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.i);
        dest.writeString(this.StreamUrl);
    }

    protected MultiPlayBean(Parcel in) {
        this.i = in.readInt();
        this.StreamUrl = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel and to make typed
     * arrays.
     */
    public static final Parcelable.Creator<MultiPlayBean> CREATOR = new Parcelable.Creator<MultiPlayBean>() {
        @Override
        public MultiPlayBean createFromParcel(Parcel source) {
            return new MultiPlayBean(source);
        }

        @Override
        public MultiPlayBean[] newArray(int size) {
            return new MultiPlayBean[size];
        }
    };
}
