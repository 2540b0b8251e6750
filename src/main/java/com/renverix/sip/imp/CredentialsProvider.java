/*
 * Supplies the SIP stack with login credentials when a request is challenged for authentication:
 * it stores one user name, realm and password and returns them for every challenge, ignoring the
 * transaction and the challenged realm.
 */
package com.renverix.sip.imp;

import android.gov.nist.javax.sip.clientauthutils.AccountManager;
import android.gov.nist.javax.sip.clientauthutils.UserCredentials;
import android.javax.sip.ClientTransaction;

/**
 * 类描述: sip身份认证
 */
public class CredentialsProvider implements AccountManager {

    String userName;
    String password;
    String realm;

    public CredentialsProvider(String userName, String realm, String password) {
        this.userName = userName;
        this.password = password;
        this.realm = realm;
    }

    @Override
    public UserCredentials getCredentials(ClientTransaction challengedTransaction, String challengeRealm) {
        return new SipUserCredentials(userName, realm, password);
    }

}
