/*
 * Builds a SIP REGISTER that binds the profile's user to the contact address from SipManager for
 * 3000 seconds. From names the user at the local IP, To names the same user at the remote IP, and
 * the request URI uses the account number at the remote endpoint. Parse and argument errors are
 * thrown to the caller rather than caught.
 */
package com.renverix.sip.signal;

import android.javax.sip.InvalidArgumentException;
import android.javax.sip.SipProvider;
import android.javax.sip.address.Address;
import android.javax.sip.address.AddressFactory;
import android.javax.sip.header.ContactHeader;
import android.javax.sip.header.ExpiresHeader;
import android.javax.sip.header.HeaderFactory;
import android.javax.sip.header.ViaHeader;
import android.javax.sip.message.MessageFactory;
import android.javax.sip.message.Request;

import java.text.ParseException;
import java.util.ArrayList;

public class RegisterRequestBuilder {

    public Request buildRegister(SipManager sipManager) throws ParseException, InvalidArgumentException {
        Request result;
        ArrayList<ViaHeader> viaHeaders;
        ExpiresHeader expiresHeader;


        AddressFactory addressFactory = sipManager.addressFactory;
        SipProvider sipProvider = sipManager.sipProvider;
        MessageFactory messageFactory = sipManager.messageFactory;
        HeaderFactory headerFactory = sipManager.headerFactory;

        String fromName = sipManager.getSipProfile().getSipUserName();
        String fromSipAddress = sipManager.getSipProfile().getLocalIp();
        String fromDisplayName = sipManager.getSipProfile().getSipUserName();
        // create From Address
        Address fromNameAddress = addressFactory.createAddress("sip:" + fromName + "@" + fromSipAddress);
        fromNameAddress.setDisplayName(fromDisplayName);

        String toName = sipManager.getSipProfile().getSipUserName();
        String toSipDomain = sipManager.getSipProfile().getRemoteIp();
        String toDisplayName = sipManager.getSipProfile().getSipUserName();
        // create To Address
        Address toNameAddress = addressFactory.createAddress("sip:" + toName + "@" + toSipDomain);
        toNameAddress.setDisplayName(toDisplayName);

        // The Contact address is obtained from SipManager rather than built from the profile here.
        Address contactAddress = sipManager.createContactAddress();
        // Create ViaHeaders
        viaHeaders = sipManager.createViaHeader();

        String toUser = sipManager.getSipProfile().getSipAccountNum();
        String toUserAtDomain = sipManager.getSipProfile().getRemoteEndpoint();
        // A new Call-ID with CSeq 1 on every call means each registration starts a fresh sequence;
        // the From tag is a fixed string, so every REGISTER built here carries the same one.
        Request request = messageFactory.createRequest(
                addressFactory.createAddress("sip:" + toUser + "@" + toUserAtDomain).getURI(),
                Request.REGISTER, sipProvider.getNewCallId(),
                headerFactory.createCSeqHeader(1L, Request.REGISTER),
                headerFactory.createFromHeader(fromNameAddress, "c3ff411e"),
                headerFactory.createToHeader(toNameAddress, null), viaHeaders, headerFactory
                        .createMaxForwardsHeader(70));

        // Create a new Contact header
        ContactHeader contactHeader = headerFactory
                .createContactHeader(contactAddress);
        request.addHeader(contactHeader);
        // 3000 seconds is the binding lifetime requested; the server may grant a shorter one in
        // its reply.
        expiresHeader = headerFactory.createExpiresHeader(3000);
        request.addHeader(expiresHeader);

        // Create the request.
        result = request;

        return result;
    }
}
