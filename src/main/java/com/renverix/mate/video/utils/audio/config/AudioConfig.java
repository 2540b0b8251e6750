/*
 * Serializable holder for a stream's ip, port, ssrc, start index, protocol, audio type, rtpmap,
 * media type and session name. The constructors set the first five and differ only in how they
 * fill AudioType and rtpmap. mediaType and sessionName start null and are only set through their
 * setters.
 */
package com.renverix.mate.video.utils.audio.config;

import java.io.Serializable;

public class AudioConfig implements Serializable{

    private String ip;
    private Integer port;
    private String ssrc;
    private Integer startIndex;
    private String Protocol;
    /**
     * A primitive int, set by every constructor: 1 unless the second constructor passes another
     * value.
     */
    private int AudioType;
    /**
     * Defaults to "PS"; only the third constructor or setRtpmap replaces it.
     */
    private String rtpmap = "PS";
    private String mediaType;
    private String sessionName;

    /**
     * AudioType becomes 1 and rtpmap keeps "PS".
     */
    public AudioConfig(String ip, Integer port, String ssrc, Integer startIndex, String protocol) {
        this.ip = ip;
        this.port = port;
        this.ssrc = ssrc;
        this.startIndex = startIndex;
        // The field is spelled Protocol, so it differs in case from the parameter protocol and
        // needs no this prefix.
        Protocol = protocol;
        AudioType = 1;
    }

    /**
     * Same as the first constructor, except the caller chooses AudioType.
     */
    public AudioConfig(String ip, Integer port, String ssrc, Integer startIndex, String protocol, int audioType) {
        this.ip = ip;
        this.port = port;
        this.ssrc = ssrc;
        this.startIndex = startIndex;
        Protocol = protocol;
        AudioType = audioType;
    }

    /**
     * AudioType becomes 1; passing null here replaces the "PS" default with null.
     */
    public AudioConfig(String ip, Integer port, String ssrc, Integer startIndex, String protocol, String rtpmap) {
        this.ip = ip;
        this.port = port;
        this.ssrc = ssrc;
        this.startIndex = startIndex;
        Protocol = protocol;
        AudioType = 1;
        this.rtpmap = rtpmap;
    }


    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getSsrc() {
        return ssrc;
    }

    public void setSsrc(String ssrc) {
        this.ssrc = ssrc;
    }

    public Integer getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(Integer startIndex) {
        this.startIndex = startIndex;
    }

    public String getProtocol() {
        return Protocol;
    }

    public void setProtocol(String protocol) {
        Protocol = protocol;
    }

    public int getAudioType() {
        return AudioType;
    }

    public void setAudioType(int audioType) {
        AudioType = audioType;
    }

    public String getRtpmap() {
        return rtpmap;
    }

    public void setRtpmap(String rtpmap) {
        this.rtpmap = rtpmap;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }
}
