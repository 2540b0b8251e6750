// Stand-in for the GB28181 extension of JAIN-SDP (android-jain-sip-ri lacks it): the SDP "y=" field, the SSRC of a media stream.
package android.javax.sdp;

import java.io.Serializable;

public class Ssrc implements Serializable {
    private final String value;

    public Ssrc(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
