// Stand-in overlay of JAIN-SDP's MediaDescription (android-jain-sip-ri) with the GB28181 extension getSsrc():
// the y= line, which the ParserFactory overlay keeps as the media attribute "y".
package android.javax.sdp;

import android.gov.nist.javax.sdp.fields.AttributeField;
import android.gov.nist.javax.sdp.fields.PreconditionFields;

import java.io.Serializable;
import java.util.Vector;

public interface MediaDescription extends Serializable, Cloneable {
    Media getMedia();

    void setMedia(Media media) throws SdpException;

    Info getInfo();

    void setInfo(Info info) throws SdpException;

    Connection getConnection();

    void setConnection(Connection connection) throws SdpException;

    Vector getBandwidths(boolean create);

    void setBandwidths(Vector bandwidths) throws SdpException;

    int getBandwidth(String name) throws SdpParseException;

    void setBandwidth(String name, int value) throws SdpException;

    void removeBandwidth(String name);

    Key getKey();

    void setKey(Key key) throws SdpException;

    Vector getAttributes(boolean create);

    void setAttributes(Vector attributes) throws SdpException;

    String getAttribute(String name) throws SdpParseException;

    void setAttribute(String name, String value) throws SdpException;

    void removeAttribute(String name);

    Vector getMimeTypes() throws SdpException;

    Vector getMimeParameters() throws SdpException;

    void addDynamicPayloads(Vector payloadNames, Vector payloadValues) throws SdpException;

    void setPreconditionFields(Vector preconditions) throws SdpException;

    void setPreconditions(PreconditionFields preconditions);

    Vector getPreconditionFields();

    void addAttribute(AttributeField attribute);

    default Ssrc getSsrc() {
        try {
            String value = getAttribute("y");
            return value == null ? null : new Ssrc(value);
        } catch (SdpParseException e) {
            return null;
        }
    }
}
