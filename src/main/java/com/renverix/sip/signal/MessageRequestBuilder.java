/*
 * Assembles a SIP MESSAGE from the SipManager's factories and profile. From is the account user at
 * the local endpoint, while the Request-URI and To are both the target. The body is sent as
 * Application/MANSCDP+xml.
 */
package com.renverix.sip.signal;

import android.javax.sip.InvalidArgumentException;
import android.javax.sip.SipProvider;
import android.javax.sip.address.Address;
import android.javax.sip.address.AddressFactory;
import android.javax.sip.header.ContentTypeHeader;
import android.javax.sip.header.FromHeader;
import android.javax.sip.header.HeaderFactory;
import android.javax.sip.header.ToHeader;
import android.javax.sip.message.MessageFactory;
import android.javax.sip.message.Request;

import java.text.ParseException;

/**
 * Builds a MESSAGE carrying a MANSCDP xml body (keep-alive, command answers) to the given target URI.
 */
public class MessageRequestBuilder {
    /**
     * Shared by every instance. nextCSeq hands out 1, 2, 3 and so on under the class lock, so
     * concurrent builds never get the same number.
     */
    private static long cSeq = 1L;

    public Request buildMessage(SipManager sipManager, String target, String body) throws ParseException, InvalidArgumentException {
        AddressFactory addressFactory = sipManager.addressFactory;
        SipProvider sipProvider = sipManager.sipProvider;
        MessageFactory messageFactory = sipManager.messageFactory;
        HeaderFactory headerFactory = sipManager.headerFactory;

        Address fromAddress = addressFactory.createAddress(addressFactory.createSipURI(
                sipManager.getSipProfile().getSipUserName(), sipManager.getSipProfile().getLocalEndpoint()));
        // Each message gets a fresh hex From tag from System.nanoTime; the To header is left
        // without a tag.
        FromHeader fromHeader = headerFactory.createFromHeader(fromAddress, Long.toHexString(System.nanoTime()));
        // A target that is not a valid URI throws ParseException here, before any request is
        // created.
        ToHeader toHeader = headerFactory.createToHeader(addressFactory.createAddress(addressFactory.createURI(target)), null);

        // Each message gets a new Call-ID from the provider and a Max-Forwards of 70.
        Request message = messageFactory.createRequest(addressFactory.createURI(target),
                Request.MESSAGE, sipProvider.getNewCallId(),
                headerFactory.createCSeqHeader(nextCSeq(), Request.MESSAGE),
                fromHeader, toHeader, sipManager.createViaHeader(), headerFactory.createMaxForwardsHeader(70));
        ContentTypeHeader contentTypeHeader = headerFactory.createContentTypeHeader("Application", "MANSCDP+xml");
        message.setContent(body, contentTypeHeader);
        return message;
    }

    private static synchronized long nextCSeq() {
        return cSeq++;
    }
}
