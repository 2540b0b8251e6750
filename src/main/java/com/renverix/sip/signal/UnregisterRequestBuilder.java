/*
 * Builds a SIP REGISTER that removes this device's binding: addresses and headers follow the same
 * pattern as RegisterRequestBuilder, but Expires is zero. The method stays REGISTER because
 * unregistering in SIP is a registration with a zero lifetime. Parse and argument errors propagate
 * to the caller.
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

public class UnregisterRequestBuilder {


    public Request buildUnregister(SipManager sipManager) throws ParseException, InvalidArgumentException {
        Request result;
        ArrayList<ViaHeader> viaHeaders;
        ExpiresHeader expiresHeader;


        AddressFactory addressFactory = sipManager.addressFactory;
        SipProvider sipProvider = sipManager.sipProvider;
        MessageFactory messageFactory = sipManager.messageFactory;
        HeaderFactory headerFactory = sipManager.headerFactory;

        // From is user@localIp and To is user@remoteIp, both showing the user name as display
        // name.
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

        // The server removes only the binding whose Contact matches, so createContactAddress must
        // yield the same address that was sent at registration.
        Address contactAddress = sipManager.createContactAddress();
        // Create ViaHeaders
        viaHeaders = sipManager.createViaHeader();

        String toUser = sipManager.getSipProfile().getSipAccountNum();
        String toUserAtDomain = sipManager.getSipProfile().getRemoteEndpoint();
        // Fresh Call-ID and CSeq 1 as in registration; the From tag here is the fixed word
        // REGISTER rather than the registration builder's tag.
        Request request = messageFactory.createRequest(
                addressFactory.createAddress("sip:" + toUser + "@" + toUserAtDomain).getURI(),
                Request.REGISTER, sipProvider.getNewCallId(),
                headerFactory.createCSeqHeader(1L, Request.REGISTER),
                headerFactory.createFromHeader(fromNameAddress, "REGISTER"),
                headerFactory.createToHeader(toNameAddress, null), viaHeaders, headerFactory
                        .createMaxForwardsHeader(70));

        // Create a new Contact header
        ContactHeader contactHeader = headerFactory
                .createContactHeader(contactAddress);
        request.addHeader(contactHeader);
        // 过期时间为0表示注销
        expiresHeader = headerFactory.createExpiresHeader(0);
        request.addHeader(expiresHeader);

        // Create the request.
        result = request;

        return result;
    }
}
