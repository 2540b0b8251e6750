/*
 * Mutable holder for the local and remote SIP addresses, account name, password, account number,
 * source ID and media port. The endpoint getters join IP and port into one ip:port string for
 * building SIP addresses.
 */
package com.renverix.sip.imp;

import java.io.Serializable;

/**
 * 类描述: sip账号与本端 / 服务端地址
 */
public class SipProfile implements Serializable {
    private String localIp;
    /**
     * localPort, transport and videoPort have no setters, so they keep these defaults.
     */
    private int localPort = 5060;
    private String transport = "udp";
    private String remoteIp;
    private int remotePort = 5060;
    private String remoteName;
    private String sipUserName;
    private String sipPassword;
    private String sipAccountNum;
    /**
     * Defaults to an empty string rather than null.
     */
    private String sourceID = "";
    /** 对讲时本端接收音频的端口 */
    private int videoPort = 30000;

    public String getLocalIp() {
        return localIp;
    }

    public void setLocalIp(String localIp) {
        this.localIp = localIp;
    }

    public int getLocalPort() {
        return localPort;
    }

    /**
     * If localIp was never set, the text null appears before the colon. The port part is the 5060
     * default, since localPort cannot be changed.
     */
    public String getLocalEndpoint() {
        return localIp + ":" + localPort;
    }

    public String getTransport() {
        return transport;
    }

    public String getRemoteIp() {
        return remoteIp;
    }

    public void setRemoteIp(String remoteIp) {
        this.remoteIp = remoteIp;
    }

    public int getRemotePort() {
        return remotePort;
    }

    public void setRemotePort(int remotePort) {
        this.remotePort = remotePort;
    }

    /**
     * Same format for the server side; remotePort stays 5060 unless setRemotePort is called.
     */
    public String getRemoteEndpoint() {
        return remoteIp + ":" + remotePort;
    }

    public void setRemoteName(String remoteName) {
        this.remoteName = remoteName;
    }

    public String getSipUserName() {
        return sipUserName;
    }

    public void setSipUserName(String sipUserName) {
        this.sipUserName = sipUserName;
    }

    public String getSipPassword() {
        return sipPassword;
    }

    public void setSipPassword(String sipPassword) {
        this.sipPassword = sipPassword;
    }

    public String getSipAccountNum() {
        return sipAccountNum;
    }

    public void setSipAccountNum(String sipAccountNum) {
        this.sipAccountNum = sipAccountNum;
    }

    public String getSourceID() {
        return sourceID;
    }

    public void setSourceID(String sourceID) {
        this.sourceID = sourceID;
    }

    public int getVideoPort() {
        return videoPort;
    }
}
