/*
 * Serializable holder with a numeric code, message text, a nested DataBean of URI-named strings
 * and settings, and loosely typed extra fields. Every accessor reads or writes one field directly,
 * with no checks, defaults or conversions, so null and zero values pass through unchanged. The
 * nested DataBean mixes String and int fields with many Object fields whose runtime type is
 * whatever was stored.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;

public class CloudStreamBean implements Serializable {

    /**
     * Primitive int, so an unset code reads as 0 and cannot be told apart from a real 0.
     */
    private int code;
    private String msg;
    /**
     * Null until set; getData then returns null, so callers must check before reading nested
     * fields.
     */
    private DataBean data;
    private String path;
    /**
     * Typed Object, like info and body: whatever is stored comes back as is, and callers must
     * check its runtime type before casting.
     */
    private Object ret;
    private Object info;
    private Object body;
    private String uuid;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Object getRet() {
        return ret;
    }

    public void setRet(Object ret) {
        this.ret = ret;
    }

    public Object getInfo() {
        return info;
    }

    public void setInfo(Object info) {
        this.info = info;
    }

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body = body;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Serializable like the outer class, which Java serialization of a CloudStreamBean with
     * non-null data needs. Its fields mix String, int and Object types; accessors copy nothing and
     * convert nothing.
     */
    public static class DataBean implements Serializable {

        /**
         * Object fields here accept any value; a number, string or null set through a setter is
         * returned unchanged by its getter.
         */
        private Object audioCodeFormat;
        private String rtmpUri;
        private Object freeValidTime;
        /**
         * Kept separate from rtspUri and typed Object, so getRtspUri never returns this value.
         */
        private Object rtspuri_decoder;
        private String rtspUri;
        private Object networktype;
        private Object serialNum;
        private Object streamid;
        /**
         * deviceid, streamid and sessionid are Object, so equality checks on them use the stored
         * object's own equals.
         */
        private Object deviceid;
        private Object sessionid;
        private Object rtpUri;
        private Object ssrc;
        private Object sourcechannelid;
        /**
         * Spelled inbouduri; its accessors use the same spelling, so a rename must change all
         * three together.
         */
        private String inbouduri;
        /**
         * An int that defaults to 0 when unset, as does playprotocol; this class gives no meaning
         * to particular values.
         */
        private int accessprotocol;
        private Object streamValidTime;
        /**
         * flvUri, rtspUri and rtmpUri are String fields, unlike rtpUri and pushUri, which are
         * Object.
         */
        private String flvUri;
        private Object definition;
        private int playprotocol;
        private Object videoCodeFormat;
        private Object pushConfirmFlag;
        /**
         * check pairs in name with pushCheckUrl, push with pushUrl and tearDown with teardownUrl,
         * yet each is a separate field and no accessor copies one into another.
         */
        private String check;
        private String pushUrl;
        private String push;
        private String pushCheckUrl;
        private String teardownUrl;
        private String tearDown;
        /**
         * Distinct from pushUrl in both spelling and type; setting one leaves the other untouched.
         */
        private Object pushUri;
        /**
         * Separate from the outer int code; here it is Object, so an unset value reads as null
         * rather than 0.
         */
        private Object code;
        /**
         * Independent of the outer msg; both may be set, and nothing here chooses between them.
         */
        private Object message;


        public Object getCode() {
            return code;
        }

        /**
         * Accepts any object, including a different type from what was set before; getCode returns
         * whatever came last.
         */
        public void setCode(Object code) {
            this.code = code;
        }

        public Object getMessage() {
            return message;
        }

        public void setMessage(Object message) {
            this.message = message;
        }

        public Object getAudioCodeFormat() {
            return audioCodeFormat;
        }

        public void setAudioCodeFormat(Object audioCodeFormat) {
            this.audioCodeFormat = audioCodeFormat;
        }

        public String getRtmpUri() {
            return rtmpUri;
        }

        public void setRtmpUri(String rtmpUri) {
            this.rtmpUri = rtmpUri;
        }

        public Object getFreeValidTime() {
            return freeValidTime;
        }

        public void setFreeValidTime(Object freeValidTime) {
            this.freeValidTime = freeValidTime;
        }

        public Object getRtspuri_decoder() {
            return rtspuri_decoder;
        }

        public void setRtspuri_decoder(Object rtspuri_decoder) {
            this.rtspuri_decoder = rtspuri_decoder;
        }

        public String getRtspUri() {
            return rtspUri;
        }

        public void setRtspUri(String rtspUri) {
            this.rtspUri = rtspUri;
        }

        public Object getNetworktype() {
            return networktype;
        }

        public void setNetworktype(Object networktype) {
            this.networktype = networktype;
        }

        public Object getSerialNum() {
            return serialNum;
        }

        public void setSerialNum(Object serialNum) {
            this.serialNum = serialNum;
        }

        public Object getStreamid() {
            return streamid;
        }

        public void setStreamid(Object streamid) {
            this.streamid = streamid;
        }

        public Object getDeviceid() {
            return deviceid;
        }

        public void setDeviceid(Object deviceid) {
            this.deviceid = deviceid;
        }

        public Object getSessionid() {
            return sessionid;
        }

        public void setSessionid(Object sessionid) {
            this.sessionid = sessionid;
        }

        public Object getRtpUri() {
            return rtpUri;
        }

        public void setRtpUri(Object rtpUri) {
            this.rtpUri = rtpUri;
        }

        public Object getSsrc() {
            return ssrc;
        }

        public void setSsrc(Object ssrc) {
            this.ssrc = ssrc;
        }

        public Object getSourcechannelid() {
            return sourcechannelid;
        }

        public void setSourcechannelid(Object sourcechannelid) {
            this.sourcechannelid = sourcechannelid;
        }

        public String getInbouduri() {
            return inbouduri;
        }

        public void setInbouduri(String inbouduri) {
            this.inbouduri = inbouduri;
        }

        public int getAccessprotocol() {
            return accessprotocol;
        }

        public void setAccessprotocol(int accessprotocol) {
            this.accessprotocol = accessprotocol;
        }

        public Object getStreamValidTime() {
            return streamValidTime;
        }

        public void setStreamValidTime(Object streamValidTime) {
            this.streamValidTime = streamValidTime;
        }

        public String getFlvUri() {
            return flvUri;
        }

        public void setFlvUri(String flvUri) {
            this.flvUri = flvUri;
        }

        public Object getDefinition() {
            return definition;
        }

        public void setDefinition(Object definition) {
            this.definition = definition;
        }

        public int getPlayprotocol() {
            return playprotocol;
        }

        public void setPlayprotocol(int playprotocol) {
            this.playprotocol = playprotocol;
        }

        public Object getVideoCodeFormat() {
            return videoCodeFormat;
        }

        public void setVideoCodeFormat(Object videoCodeFormat) {
            this.videoCodeFormat = videoCodeFormat;
        }

        public Object getPushConfirmFlag() {
            return pushConfirmFlag;
        }

        public void setPushConfirmFlag(Object pushConfirmFlag) {
            this.pushConfirmFlag = pushConfirmFlag;
        }

        public String getCheck() {
            return check;
        }

        public void setCheck(String check) {
            this.check = check;
        }

        public String getPushUrl() {
            return pushUrl;
        }

        public void setPushUrl(String pushUrl) {
            this.pushUrl = pushUrl;
        }

        public String getPush() {
            return push;
        }

        public void setPush(String push) {
            this.push = push;
        }

        public String getPushCheckUrl() {
            return pushCheckUrl;
        }

        public void setPushCheckUrl(String pushCheckUrl) {
            this.pushCheckUrl = pushCheckUrl;
        }

        public String getTeardownUrl() {
            return teardownUrl;
        }

        public void setTeardownUrl(String teardownUrl) {
            this.teardownUrl = teardownUrl;
        }

        public String getTearDown() {
            return tearDown;
        }

        public void setTearDown(String tearDown) {
            this.tearDown = tearDown;
        }

        public Object getPushUri() {
            return pushUri;
        }

        public void setPushUri(Object pushUri) {
            this.pushUri = pushUri;
        }
    }
}
