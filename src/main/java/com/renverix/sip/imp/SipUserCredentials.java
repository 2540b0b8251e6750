/*
 * Immutable implementation of the NIST SIP UserCredentials interface, returning the user name,
 * domain and password given at construction. Mind the constructor order: user name, domain, then
 * password.
 */
package com.renverix.sip.imp;

import android.gov.nist.javax.sip.clientauthutils.UserCredentials;

/**
 * 类描述: sip认证信息
 */
public class SipUserCredentials implements UserCredentials {
    private final String userName;
    private final String sipDomain;
    private final String password;

    public SipUserCredentials(String userName, String sipDomain, String password) {
        this.userName = userName;
        this.sipDomain = sipDomain;
        this.password = password;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public String getSipDomain() {
        return sipDomain;
    }
}
