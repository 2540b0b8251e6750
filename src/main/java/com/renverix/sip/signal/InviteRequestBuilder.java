/*
 * Builds an outgoing SIP INVITE asking the remote side to stream media to a local audio port,
 * using the factories and provider held by SipManager and addresses from its profile. The request
 * gets a fresh Call-ID, CSeq 1, From, To, Via, Supported, Subject, Contact and any custom headers,
 * with an SDP body describing a receive-only audio stream. Any failure is printed and turned into
 * a null return instead of an exception.
 */
package com.renverix.sip.signal;

import android.javax.sip.SipProvider;
import android.javax.sip.address.Address;
import android.javax.sip.address.AddressFactory;
import android.javax.sip.address.SipURI;
import android.javax.sip.address.URI;
import android.javax.sip.header.ContactHeader;
import android.javax.sip.header.ContentTypeHeader;
import android.javax.sip.header.FromHeader;
import android.javax.sip.header.Header;
import android.javax.sip.header.HeaderFactory;
import android.javax.sip.header.ToHeader;
import android.javax.sip.header.ViaHeader;
import android.javax.sip.message.MessageFactory;
import android.javax.sip.message.Request;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Map;

public class InviteRequestBuilder {

    /**
     * target must parse as a SIP URI; it becomes both the request URI and the To address. Callers
     * must check for null, which is returned on any exception, including a null key or value in
     * the custom-header map.
     */
    public Request buildInvite(SipManager sipManager, String target, int audioPort) {
        Request result;
        FromHeader fromHeader;
        ToHeader toHeader;
        URI requestURI;
        ArrayList<ViaHeader> viaHeaders;
        try {
            AddressFactory addressFactory = sipManager.addressFactory;
            SipProvider sipProvider = sipManager.sipProvider;
            MessageFactory messageFactory = sipManager.messageFactory;
            HeaderFactory headerFactory = sipManager.headerFactory;

            // create From Header
            //From: <sip:34020000002000000001@host.example>;tag=Tzt0ZEP92
            SipURI caURI = addressFactory.createSipURI(sipManager.getSipProfile().getSipUserName(), sipManager.getSipProfile().getLocalEndpoint());
            Address caAddress = addressFactory.createAddress(caURI);
            // From carries the user name at the local endpoint plus a fixed tag, so every INVITE
            // from this builder shares the same From tag.
            fromHeader = headerFactory.createFromHeader(caAddress,
                    "Tzt0ZEP92");
            // create To Header
            Address to = addressFactory.createAddress(
                    addressFactory.createURI(target));
            // No To tag is set: the answering side adds one, so this request is not tied to any
            // existing dialog.
            toHeader = headerFactory.createToHeader(to, null);
            requestURI = addressFactory.createURI(target);

            // create ViaHeaders
            viaHeaders = sipManager.createViaHeader();

            // The Call-ID is new for each request and CSeq starts at 1, so each built INVITE
            // begins a separate call; Max-Forwards is the usual 70.
            Request invite = messageFactory.createRequest(requestURI,
                    Request.INVITE, sipProvider.getNewCallId(),
                    headerFactory.createCSeqHeader(1L, Request.INVITE),
                    fromHeader, toHeader, viaHeaders, headerFactory.createMaxForwardsHeader(70));

            invite.addHeader(headerFactory.createSupportedHeader("replaces, outbound"));

            // 添加自定义头域
            addCustomHeaders(invite, sipManager);

            SipURI routeUri = addressFactory.createSipURI("34020000001320000040", sipManager.getSipProfile().getRemoteIp());
            routeUri.setTransportParam(sipManager.getSipProfile().getTransport());
            routeUri.setLrParam();
            routeUri.setPort(sipManager.getSipProfile().getRemotePort());
            Address routeAddress = addressFactory.createAddress(routeUri);
            // 创建Route头域，但不添加到请求中
            headerFactory.createRouteHeader(routeAddress);
            // Subject pairs the profile's source ID and user name, each followed by a colon and a
            // fixed string, the two pairs joined by a comma.
            Header subjectHeader = headerFactory.createSubjectHeader(sipManager.getSipProfile().getSourceID() + ":" + "077s9PFNMUQjCX,"
                    + sipManager.getSipProfile().getSipUserName() + ":" + "077s9PFNMUQjCX3ovq1w2ChiHB");
            invite.addHeader(subjectHeader);

            // Create ContentTypeHeader
            ContentTypeHeader contentTypeHeader = headerFactory
                    .createContentTypeHeader("application", "sdp");


            SipURI contactURI = addressFactory.createSipURI(sipManager.getSipProfile().getSipAccountNum(),
                    sipManager.getSipProfile().getLocalIp());
            // The Contact port is read from the provider's listening point for the profile's
            // transport, so it matches where replies arrive; a transport with no listening point
            // fails here and the method returns null.
            contactURI.setPort(sipProvider.getListeningPoint(sipManager.getSipProfile().getTransport()).getPort());

            Address contactAddress = addressFactory.createAddress(contactURI);
            //invite 要添加contact头域
            ContactHeader contactHeader = headerFactory.createContactHeader(contactAddress);
            invite.addHeader(contactHeader);

            // SDP offer with one audio line on audioPort over TCP RTP, payload type 96 mapped to
            // PS at a 90000 Hz clock, recvonly so media flows only toward this device, and
            // setup:active so this side opens the TCP connection.
            String info = "v=0\r\n"
                    + "o=34020000001320000001 0 0 IN IP4 " + sipManager.getSipProfile().getLocalIp() + "\r\n"
                    + "s=Play\r\n"
                    + "c=IN IP4 " + sipManager.getSipProfile().getLocalIp() + "\r\n"
                    + "t=0 0\r\n"
                    + "m=audio " + audioPort + " TCP/RTP/AVP 96\r\n"
                    + "a=recvonly\r\n"
                    + "a=rtpmap:96 PS/90000\r\n"
                    + "a=setup:active\r\n"
                    + "y=0100000001\r\n"
                    + "f=v/////a/1/8/1";
            // getBytes uses the platform charset, UTF-8 on Android; the SDP text is plain ASCII,
            // so the bytes are the same either way.
            invite.setContent(info.getBytes(), contentTypeHeader);

            result = invite;
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            ex.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Copies each entry of the custom-header map as name and value strings; a ParseException skips
     * only that header, while any other error escapes to buildInvite.
     */
    private void addCustomHeaders(Request request, SipManager sipManager) {
        for (Map.Entry<?, ?> entry : sipManager.getCustomHeaders().entrySet()) {
            try {
                Header header = sipManager.headerFactory.createHeader(entry.getKey().toString(), entry.getValue().toString());
                request.addHeader(header);
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
        }
    }
}
