/*
 * Runs a SIP client on the Android port of the NIST JAIN SIP stack. It builds the stack from a
 * SipProfile, registers and unregisters, exchanges MESSAGE requests, places an outgoing INVITE,
 * answers an incoming one and ends calls with BYE. Outgoing requests come from separate builder
 * classes that are handed this manager, and are sent on short-lived threads; every reply and
 * incoming request arrives through the SipListener callbacks, which update shared fields and
 * report to one CallEventListener and a list of SipMessageListeners. A Broadcast MESSAGE stores a
 * source ID and is answered with a MESSAGE tagged callMessage, and the 200 OK to that reply starts
 * Call. SendMessage, Call and Hangup throw NotInitializedException until Register has set up the
 * stack.
 */
package com.renverix.sip.signal;

import android.gov.nist.core.LogWriter;
import android.gov.nist.javax.sdp.SessionDescriptionImpl;
import android.gov.nist.javax.sdp.parser.SDPAnnounceParser;
import android.gov.nist.javax.sip.SipStackExt;
import android.gov.nist.javax.sip.clientauthutils.AuthenticationHelper;
import android.javax.sdp.Media;
import android.javax.sdp.MediaDescription;
import android.javax.sdp.Ssrc;
import android.javax.sip.ClientTransaction;
import android.javax.sip.Dialog;
import android.javax.sip.DialogTerminatedEvent;
import android.javax.sip.IOExceptionEvent;
import android.javax.sip.InvalidArgumentException;
import android.javax.sip.ListeningPoint;
import android.javax.sip.ObjectInUseException;
import android.javax.sip.PeerUnavailableException;
import android.javax.sip.RequestEvent;
import android.javax.sip.ResponseEvent;
import android.javax.sip.ServerTransaction;
import android.javax.sip.SipException;
import android.javax.sip.SipFactory;
import android.javax.sip.SipListener;
import android.javax.sip.SipProvider;
import android.javax.sip.SipStack;
import android.javax.sip.TimeoutEvent;
import android.javax.sip.Transaction;
import android.javax.sip.TransactionDoesNotExistException;
import android.javax.sip.TransactionTerminatedEvent;
import android.javax.sip.TransactionUnavailableException;
import android.javax.sip.address.Address;
import android.javax.sip.address.AddressFactory;
import android.javax.sip.address.URI;
import android.javax.sip.header.CSeqHeader;
import android.javax.sip.header.ContactHeader;
import android.javax.sip.header.ContentTypeHeader;
import android.javax.sip.header.ExpiresHeader;
import android.javax.sip.header.HeaderFactory;
import android.javax.sip.header.ViaHeader;
import android.javax.sip.message.MessageFactory;
import android.javax.sip.message.Request;
import android.javax.sip.message.Response;
import android.text.TextUtils;
import android.util.Log;

import com.renverix.sip.imp.CredentialsProvider;
import com.renverix.sip.imp.NotInitializedException;
import com.renverix.sip.imp.SipEvent;
import com.renverix.sip.imp.SipMessageListener;
import com.renverix.sip.imp.SipProfile;
import com.renverix.sip.inter.CallEventListener;
import com.renverix.sip.inter.SingleType;
import com.renverix.sip.model.ControlMessage;
import com.renverix.sip.util.LogUtils2;
import com.renverix.sip.util.XmlParser;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

/**
 * Registered as the provider's listener in initialize, so the stack calls back into this object
 * for every request, response, timeout and termination on its listening point.
 */
public class SipManager implements SipListener, Serializable {
    public static final int UDP = 0;
    public static final int TCP = 1;
    public SipProvider sipProvider;
    public SipFactory sipFactory;
    public AddressFactory addressFactory;
    public HeaderFactory headerFactory;
    public MessageFactory messageFactory;
    /**
     * Static, so every instance shares the same stack; initialize stops and replaces it each time
     * it runs.
     */
    private static SipStack sipStack;
    /**
     * Despite its name, this holds the server transaction of the answered incoming INVITE; while
     * it is non-null, processRequest declines any further INVITE, and BYE handling matches on its
     * dialog ID.
     */
    private ServerTransaction videoClientTransaction = null;
    /**
     * Client transaction of the INVITE sent by Call; its dialog is used to send BYE in Hangup and
     * to recognise BYE replies and incoming BYEs for that call.
     */
    private ClientTransaction audioClientTransaction = null;
    /**
     * mediaPort, mediaIp, protocol and meidaSsrc are filled by sdpParser from an incoming INVITE's
     * SDP and are passed to the video callback when that call's ACK arrives.
     */
    private int mediaPort = 0;
    private String mediaIp;
    /**
     * Holds UDP (0) or TCP (1), chosen from the SDP media protocol.
     */
    private int protocol;
    private String meidaSsrc;
    private SipProfile sipProfile;
    private final ArrayList<SipMessageListener> sipEventListenerList = new ArrayList<SipMessageListener>();
    /**
     * The only call-event listener; addSipCallBackListener replaces it, and every use checks it
     * for null first.
     */
    private CallEventListener sipCallBack;
    public int counter = 21;
    /**
     * Set to true only after the provider has been created and this listener attached; nothing in
     * this class sets it back to false.
     */
    private boolean initialized;
    /**
     * Non-null after a previous initialize got as far as creating a listening point, which tells
     * the next initialize to tear the old provider and stack down first.
     */
    private ListeningPoint udpListeningPoint;
    /**
     * True after a REGISTER 200 with a non-zero expiry or a keepLive MESSAGE 200; false after a
     * zero expiry or a 403 to a MESSAGE.
     */
    private boolean onlineState = false;
    private static SipManager sipManager;

    /**
     * Last control message parsed from an incoming MESSAGE body.
     */
    private ControlMessage notify;
    /**
     * Returns a shared instance, creating it on the first call.
     */
    public static SipManager getSipManager() {
        if (sipManager == null)
            sipManager = new SipManager();
        return sipManager;
    }

    public void setSipProfile(SipProfile profile) {
        sipProfile = profile;
    }

    public SipProfile getSipProfile() {
        return this.sipProfile;
    }

    public boolean isOnlineState() {
        return onlineState;
    }

    /**
     * Replaced with a new empty map just before Call is triggered by a callMessage reply.
     */
    private HashMap<String, String> customHeaders;

    public HashMap<String, String> getCustomHeaders() {
        return customHeaders;
    }

    public void setCustomHeaders(HashMap<String, String> customHeaders) {
        this.customHeaders = customHeaders;
    }

    /**
     * Creates the factories, stack, listening point and provider from the current profile, so
     * setSipProfile must have been called first; returns false, after reporting through the
     * callback, if any step throws.
     */
    private boolean initialize() {
        videoClientTransaction = null;
        audioClientTransaction = null;
        if (sipCallBack != null)
            sipCallBack.message(SingleType.Initialize, "sip initialize now ");
        sipFactory = SipFactory.getInstance();
        sipFactory.resetFactory();
        // Selects the stack implementation classes under this package prefix.
        sipFactory.setPathName("android.gov.nist");

        /*
         * Set some properties
         */
        Properties properties = new Properties();
        // Outbound proxy is the profile's remote endpoint followed by "/" and the transport, so
        // every request leaves through that endpoint.
        properties.setProperty("android.javax.sip.OUTBOUND_PROXY", sipProfile.getRemoteEndpoint() + "/"
                + sipProfile.getTransport());
        properties.setProperty("android.javax.sip.STACK_NAME", "androidSip");
        // Routes stack logging to the library's LogWriter class.
        properties.put("gov.nist.javax.sip.STACK_LOGGER", LogWriter.class.getName());

        /*
         * Create sipstack and sipprovider
         */

        try {
            // Teardown runs in this order because a listening point still attached to a provider
            // cannot be deleted, and the old stack must stop before a new one with the same name
            // is created.
            if (udpListeningPoint != null) {
                sipProvider.removeSipListener(this);
                sipStack.deleteSipProvider(sipProvider);
                sipStack.deleteListeningPoint(udpListeningPoint);
                sipStack.stop();
            }
            // An exception here returns false before initialized or the factories are touched, so
            // earlier values stay in place.
            sipStack = sipFactory.createSipStack(properties);
        } catch (PeerUnavailableException e) {
            if (sipCallBack != null)
                sipCallBack.error(SingleType.Initialize, "sipStack PeerUnavailableException");
            return false;
        } catch (ObjectInUseException e) {
            if (sipCallBack != null)
                sipCallBack.error(SingleType.Initialize, "sipStack ObjectInUseException");
            return false;
        }

        try {
            headerFactory = sipFactory.createHeaderFactory();
            addressFactory = sipFactory.createAddressFactory();
            messageFactory = sipFactory.createMessageFactory();
            // Binds to the profile's local IP and port with the profile's transport.
            udpListeningPoint = sipStack.createListeningPoint(sipProfile.getLocalIp(), sipProfile.getLocalPort(),
                    sipProfile.getTransport());
            sipProvider = sipStack.createSipProvider(udpListeningPoint);
            // Without attaching this listener no responses or requests reach the process methods.
            sipProvider.addSipListener(this);
            initialized = true;
        } catch (PeerUnavailableException e) {
            if (sipCallBack != null)
                sipCallBack.error(SingleType.Initialize, "sipStack PeerUnavailableException");
            return false;
        } catch (Exception e) {
            if (sipCallBack != null)
                sipCallBack.error(SingleType.Initialize, "sip initialize error:" + e.getLocalizedMessage());
            return false;
        }
        if (sipCallBack != null)
            sipCallBack.message(SingleType.Initialize, "sip initialize success ");
        return true;
    }

    /**
     * Rebuilds the whole stack through initialize on every call, then sends a REGISTER built by
     * RegisterRequestBuilder; the outcome arrives later in processResponse or processTimeout.
     */
    public void Register() throws NotInitializedException {
        boolean initFinish = initialize();
        if (!initFinish) {
            if (sipCallBack != null)
                sipCallBack.error(SingleType.Unregister, "sip un initialize");
            return;
        }

        if (!initialized) {
            throw new NotInitializedException("Sip Stack not initialized");
        }
        if (sipCallBack != null)
            sipCallBack.message(SingleType.Register, "sip register now ");
        RegisterRequestBuilder builder = new RegisterRequestBuilder();
        try {
            final Request registerRequest = builder.buildRegister(this);
            LogUtils2.logVerbose("Register_to" + registerRequest.toString());
            final ClientTransaction clientTransaction = sipProvider.getNewClientTransaction(registerRequest);
            // The send runs on its own thread so the caller, which on Android may be the main
            // thread, does no network I/O.
            new Thread() {
                public void run() {
                    try {
                        clientTransaction.sendRequest();
                    } catch (SipException e) {
                        e.printStackTrace();
                        if (sipCallBack != null)
                            sipCallBack.error(SingleType.Register, "sip register error ");
                    }
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
            if (sipCallBack != null)
                sipCallBack.error(SingleType.Register, "sip register error ");
        }
    }
    /**
     * Sends a MESSAGE built from the first two arguments and tags its transaction with the third,
     * so processResponse can decide what a 200 OK means; build or transaction errors are only
     * printed.
     */
    public void SendMessage(String content, String cSeqQuery, String notify) throws NotInitializedException {
        if (!initialized) {
            throw new NotInitializedException("Sip Stack not initialized");
        }
        MessageRequestBuilder inviteBuilder = new MessageRequestBuilder();
        Request messagerequest;
        try {
            messagerequest = inviteBuilder.buildMessage(this,content,cSeqQuery);
            final ClientTransaction clientTransaction = sipProvider.getNewClientTransaction(messagerequest);
            // The tag is read back as application data: "callMessage" starts Call and "keepLive"
            // marks the client online.
            clientTransaction.setApplicationData(notify);
            LogUtils2.logVerbose("Message_send:" + messagerequest.toString());
            new Thread() {
                public void run() {
                    try {
                        clientTransaction.sendRequest();
                    } catch (SipException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        } catch (TransactionUnavailableException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an INVITE to the profile's source ID at the remote host and port, with the tag passed
     * on to InviteRequestBuilder; the answer is handled in processResponse.
     */
    public void Call(int tag) throws NotInitializedException {
        if (!initialized) {
            throw new NotInitializedException("Sip Stack not initialized");
        }
        StringBuilder sb = new StringBuilder();
        sb.append("sip:");
        sb.append(sipProfile.getSourceID());
        sb.append("@");
        sb.append(sipProfile.getRemoteIp());
        sb.append(":");
        sb.append(sipProfile.getRemotePort());
        // For source ID "abc", remote IP "host" and port 5060 this gives "sip:abc@host:5060".
        String calleeSipAddress = sb.toString();
        final Request inviteRequest = new InviteRequestBuilder().buildInvite(this, calleeSipAddress, tag);
        try {
            final ClientTransaction clientTransaction = sipProvider.getNewClientTransaction(inviteRequest);
            // Stored before sending so Hangup and BYE handling can find this call's dialog even
            // before any response.
            this.audioClientTransaction = clientTransaction;
            Thread thread = new Thread() {
                public void run() {
                    try {
                        LogUtils2.logInfo("Invite_to:" + inviteRequest.toString());
                        clientTransaction.sendRequest();
                    } catch (SipException e) {
                        e.printStackTrace();
                    }
                }
            };
            // The audioServer callback fires before the INVITE thread starts.
            if (sipCallBack != null)
                sipCallBack.audioServer();
            thread.start();
        } catch (TransactionUnavailableException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Hangup both audio and video.
     *
     */
    public void Hangup() throws NotInitializedException {
        if (!initialized) {
            throw new NotInitializedException("Sip Stack not initialized");
        }
        // BYE is sent on each active call's dialog; the transaction fields stay set until a BYE
        // 200 or a BYE timeout clears them.
        if (this.videoClientTransaction != null) {
            sendByeClient(this.videoClientTransaction, 1);
        }
        if (this.audioClientTransaction != null) {
            sendByeClient(this.audioClientTransaction, 0);
            // The source ID is cleared at once rather than waiting for the BYE reply.
            sipProfile.setSourceID("");
        }
    }

    /**
     * Forgets both calls without sending BYE, then sends an unregister request built by
     * UnregisterRequestBuilder; the result arrives in processResponse, where a zero expiry marks
     * the client offline.
     */
    public void UnRegister() {
        if (this.videoClientTransaction != null)
            this.videoClientTransaction = null;

        if (this.audioClientTransaction != null)
            this.audioClientTransaction = null;
        // The calls are forgotten even when the stack was never initialized.
        if (!initialized) {
            if (sipCallBack != null)
                sipCallBack.error(SingleType.Unregister, "sip un initialize");
            return;
        }
        UnregisterRequestBuilder builder = new UnregisterRequestBuilder();

        Request unreRequest;
        try {
            unreRequest = builder.buildUnregister(this);
            LogUtils2.logVerbose("unRegister_to" + unreRequest.toString());
            final ClientTransaction clientTransaction = sipProvider.getNewClientTransaction(unreRequest);
            new Thread() {
                public void run() {
                    try {
                        clientTransaction.sendRequest();
                    } catch (SipException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is called by the SIP stack when a new request arrives.
     */
    @Override
    public void processRequest(RequestEvent requestReceivedEvent) {
        // Dispatches on the request method; INVITE, BYE, ACK and MESSAGE are handled and any other
        // method gets no response from here.
        Request request = requestReceivedEvent.getRequest();
        LogUtils2.logInfo("processRequest_come:" + request.toString());
        ServerTransaction serverTransactionId = requestReceivedEvent.getServerTransaction();

        if (request.getMethod().equals(Request.INVITE)) {
            // Only one incoming call is kept, so a second INVITE while one is held gets 603
            // Decline.
            if (this.videoClientTransaction != null) {
                sendDecline(requestReceivedEvent);
                return;
            }
            // The body is decoded with the platform default charset before SDP parsing.
            String sdp = new String(request.getRawContent());
            try {
                // Parsing also stores the offered media address, port, protocol and SSRC in fields
                // for the later ACK; a parse failure declines the call.
                sdpParser(sdp);
            } catch (Exception e) {
                e.printStackTrace();
                sendDecline(requestReceivedEvent);
                return;
            }
            // The answer is only sent when the stack did not already create a server transaction
            // for this INVITE.
            if (serverTransactionId == null) {
                try {
                    serverTransactionId = sipProvider.getNewServerTransaction(request);
                    this.videoClientTransaction = serverTransactionId;

                    // The 200 OK carries the Contact from createContactAddress1 and echoes the
                    // caller's own SDP back as the answer.
                    Response response = messageFactory.createResponse(Response.OK, request);
                    Address address = createContactAddress1();
                    ContactHeader contactHeader = headerFactory.createContactHeader(address);
                    response.addHeader(contactHeader);
                    ContentTypeHeader contentTypeHeader = headerFactory.createContentTypeHeader("Application", "sdp");
                    LogUtils2.logInfo("InviteSDP:" + sdp);
                    response.setContent(sdp, contentTypeHeader);
                    LogUtils2.logInfo("processRequest_to" + response);
                    serverTransactionId.sendResponse(response);
                } catch (TransactionUnavailableException e) {
                    e.printStackTrace();
                } catch (SipException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (request.getMethod().equals(Request.BYE)) {
            incomingBye(request, serverTransactionId);
        } else if (request.getMethod().equals(Request.ACK)) {
            // The ACK completes the incoming call, so the media details stored by sdpParser are
            // handed to the video callback now.
            if (sipCallBack != null)
                sipCallBack.video(mediaIp, mediaPort, meidaSsrc, protocol);
        } else if (request.getMethod().equals(Request.MESSAGE)) {

            String xml = null;
            try {
                // MESSAGE bodies are read as GB2312; if that charset is unavailable xml stays null
                // when parsed.
                xml = new String(request.getRawContent(), "GB2312");
                Log.e("SipManager", "processRequest: " + xml, null);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            notify = XmlParser.parseControl(xml);
            // 200 OK is sent before acting on the command, so the sender gets its answer even if
            // handling fails afterwards.
            sendOk(requestReceivedEvent);

            // A Broadcast stores the sender's source ID for Call to address and replies with an
            // XML Response echoing the SN and this device's user name, tagged callMessage so its
            // 200 OK places the call.
            if (notify.getCmdType().equals("Broadcast")) {
                Log.e("TAG", "sourceId=======: " + notify.getSourceId());
                sipProfile.setSourceID(notify.getSourceId());

                StringBuffer xml1 = new StringBuffer();
                xml1.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n")
                        .append("<Response>")
                        .append("<CmdType>Broadcast</CmdType>\n")
                        .append("<SN>" + notify.getSn() + "</SN>\n")
                        .append("<DeviceID>" + SipManager.getSipManager().getSipProfile().getSipUserName() + "</DeviceID>\n")
                        .append("<Result>OK</Result>")
                        .append("</Response>\n");

                try {
                    SendMessage("sip:" + sipProfile.getSipAccountNum() + "@" + sipProfile.getRemoteEndpoint(), xml1.toString(), "callMessage");
                } catch (NotInitializedException e) {
                    e.printStackTrace();
                }

            } else if (notify.getCmdType().equals("TalkInteraction")) {
                // Empty or null messages are ignored; ones containing "Draw:" become frame
                // coordinates and all others are passed to the callback as text.
                if(!isEmpty(notify.getMessage())){
                    if (sipCallBack != null){
                        String msg=notify.getMessage();
                        // "Draw: 10,20,30,40" has the prefix removed, is trimmed, passed through
                        // stripLetterN and split on commas into x1=10, y1=20, x2=30, y2=40; fewer
                        // than four parts or a non-number drops it.
                        if(msg.contains("Draw:")){
                            String[] split = XmlParser.stripLetterN(msg.replace("Draw:","").trim()).split(",");
                            if (split.length >= 4) {
                                try {
                                    Integer x1 = Integer.valueOf(split[0]);
                                    Integer y1 = Integer.valueOf(split[1]);
                                    Integer x2 = Integer.valueOf(split[2]);
                                    Integer y2 = Integer.valueOf(split[3]);
                                    Log.e("TAG", "processRequest:Draw "+x1, null);
                                    Log.e("TAG", "processRequest:Draw "+y1, null);
                                    Log.e("TAG", "processRequest:Draw "+x2, null);
                                    Log.e("TAG", "processRequest:Draw "+y2, null);
                                    sipCallBack.onFrameDraws(x1,y1,x2,y2);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        }else{


                            sipCallBack.message(SingleType.MESSAGE, notify.getMessage());
                        }

                    }
                }

            }

        }
    }

    /**
     * 将GB2312编码的字符串转换为UTF-8编码的字符串
     *
     * @param gb2312String GB2312编码的字符串
     * @return UTF-8编码的字符串
     */
    public static String gb2312ToUtf8(String gb2312String) {
        // Encodes the string's characters as GB2312 bytes and reads those bytes as UTF-8, so ASCII
        // text comes through unchanged; if GB2312 is unsupported the result is the initial empty
        // string.
        String utf8String = "";
        try {
            utf8String = new String(gb2312String.getBytes("GB2312"), StandardCharsets.UTF_8);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("SipManager", "gb2312ToUtf8: "+utf8String,null);
        return utf8String;
    }

    /**
     * This method is called by the SIP stack when a response arrives.
     */
    @Override
    public void processResponse(ResponseEvent responseReceivedEvent) {
        Response response = (Response) responseReceivedEvent.getResponse();
        LogUtils2.logInfo("processResponse_come" + response.toString());
        // The dialog comes from the client transaction when there is one, otherwise from the event
        // itself.
        ClientTransaction tid = responseReceivedEvent.getClientTransaction();
        Dialog dialog;
        if (tid != null) {
            dialog = tid.getDialog();
        } else {
            dialog = responseReceivedEvent.getDialog();
        }
        CSeqHeader cseq = (CSeqHeader) response.getHeader(CSeqHeader.NAME);
        // On an authentication challenge the helper, built from the profile's user name, remote IP
        // and password, returns a new client transaction carrying the retried request with
        // credentials, and that request is sent.
        if (response.getStatusCode() == 407 || response.getStatusCode() == 401) {
            AuthenticationHelper authenticationHelper = ((SipStackExt) sipStack).getAuthenticationHelper(
                    new CredentialsProvider(sipProfile.getSipUserName(), sipProfile.getRemoteIp(), sipProfile
                            .getSipPassword()), headerFactory);
            try {
                tid = authenticationHelper.handleChallenge(response, tid, sipProvider, 5, true);
                tid.sendRequest();
                LogUtils2.logInfo("processResponse_to" + tid.getRequest().toString());
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (SipException e) {
                e.printStackTrace();
            }
        } else if (response.getStatusCode() == 200) {
            // A 200 to an INVITE must be acknowledged with an ACK carrying the same CSeq number
            // before the media details are read.
            if (cseq.getMethod().equals(Request.INVITE)) {
                try {
                    Request ack = dialog.createAck(cseq.getSeqNumber());
                    dialog.sendAck(ack);
                    LogUtils2.logInfo("processResponse_to" + ack.toString());
                    // The answer's SDP gives the connection address, the port of the first media
                    // line and the session name, which is passed on as the remote source ID
                    // alongside the profile's own.
                    String dp = new String(response.getRawContent());
                    SDPAnnounceParser parser = new SDPAnnounceParser(dp);
                    SessionDescriptionImpl sdp = parser.parse();
                    String destination = sdp.getConnection().getAddress();
                    Vector medias = sdp.getMediaDescriptions(false);
                    MediaDescription audioMedia = (MediaDescription) medias.get(0);
                    Media audio = audioMedia.getMedia();
                    int audio_port = audio.getMediaPort();
                    String sourceId = sdp.getSessionName().getValue();
                    LogUtils2.logInfo("SIPManage:" + destination + ":" + audio_port + ":" + sourceId);
                    if (sipCallBack != null)
                        sipCallBack.audio(destination, audio_port,sourceId,sipProfile.getSourceID());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (cseq.getMethod().equals(Request.BYE)) {
                // The BYE's dialog ID is compared with each stored call so only the call that
                // actually ended is cleared and reported.
                if (videoClientTransaction != null) {
                    LogUtils2.logError("close video start");
                    if (tid.getDialog().getDialogId().equals(videoClientTransaction.getDialog().getDialogId())) {
                        videoClientTransaction = null;
                        if (sipCallBack != null) {
                            sipCallBack.videoFinish();
                        }
                        LogUtils2.logError("close video");
                    }
                }
                if (audioClientTransaction != null) {
                    LogUtils2.logError("close audio start");
                    if (tid.getDialog().getDialogId().equals(audioClientTransaction.getDialog().getDialogId())) {
                        audioClientTransaction = null;
                        sipProfile.setSourceID("");
                        LogUtils2.logError("close audio");
                        if (sipCallBack != null)
                            sipCallBack.audioFinish();
                    }
                }
            } else if (cseq.getMethod().equals(Request.REGISTER)) {
                // Registered SipMessageListeners get a REGISTER event for every REGISTER 200,
                // whether it registered or unregistered.
                dispatchSipEvent(new SipEvent(this, SipEvent.SipEventType.REGISTER, "", ""));
                // Expiry comes from the Expires header when present; otherwise from the Contact's
                // expires parameter, and a missing Contact gives 0. "Expires: 3600" marks the
                // client online and "Expires: 0" offline.
                ExpiresHeader expiresHeader = response.getExpires();
                int expiresValue = expiresHeader != null ? expiresHeader.getExpires() : -1;
                if (expiresValue < 0) {
                    ContactHeader contact = (ContactHeader) response.getHeader(ContactHeader.NAME);
                    expiresValue = contact != null ? contact.getExpires() : 0;
                }
                if (expiresValue != 0){
                    if (sipCallBack != null)
                        sipCallBack.message(SingleType.Register, "sip register success ");
                     onlineState = true;
                }
                else{
                    if (sipCallBack != null)
                        sipCallBack.message(SingleType.Unregister, "sip unregister success ");
                    onlineState = false;
                }



            } else if (cseq.getMethod().equals(Request.MESSAGE)) {
                //发送消息请求成功后
                String n = (String) tid.getApplicationData();
                // The tag set by SendMessage decides the follow-up; a Broadcast reply leads to an
                // INVITE on the profile's video port.
                if (n.equals("callMessage")) {
                    try {
                        customHeaders = new HashMap<String, String>();
                        Call(sipProfile.getVideoPort());
                    } catch (NotInitializedException e) {
                        e.printStackTrace();
                    }
                }
                else if (n.equals("keepLive")) {
                    // The online callback fires only on the change from offline to online, though
                    // the flag is set every time.
                    if (sipCallBack != null && !onlineState)
                        sipCallBack.onlineState(true);
                    onlineState = true;
                }

            }
        } else if (response.getStatusCode() == 403) {
            // A 403 to a MESSAGE means offline, reported only on the change; a 403 to a REGISTER
            // is reported as an error.
            if (cseq.getMethod().equals(Request.MESSAGE)) {
                if (sipCallBack != null && onlineState)
                    sipCallBack.onlineState(false);
                onlineState = false;
            }
            if (cseq.getMethod().equals(Request.REGISTER)) {
                if (sipCallBack != null)
                    sipCallBack.error(SingleType.Unregister, "sip register error ");
            }
        } else if (response.getStatusCode() == 100) {

        } else if (response.getStatusCode() == 481) {

        } else {
            // 100 and 481 are ignored above; every other status, including provisional ones such
            // as 180, ends here and is reported as an error with its reason phrase, with 404 also
            // reporting offline if the flag was online.
            if (response.getStatusCode() == 404) {
                if (sipCallBack != null && onlineState)
                    sipCallBack.onlineState(false);
            }
            if (sipCallBack != null)
                sipCallBack.error(SingleType.Exception, response.getReasonPhrase());
        }
    }


    /**
     * This callback and the two termination callbacks below only log; transaction fields are
     * cleared elsewhere.
     */
    @Override
    public void processIOException(IOExceptionEvent arg0) {
        LogUtils2.logError("processIOException" + arg0.toString());
    }


    @Override
    public void processTransactionTerminated(TransactionTerminatedEvent arg0) {
        LogUtils2.logError("processTransactionTerminated" + arg0.toString());
    }


    @Override
    public void processDialogTerminated(DialogTerminatedEvent arg0) {
        LogUtils2.logError("processDialogTerminated" + arg0.toString());
    }
    /**
     * This method is called by the SIP stack when there's no answer to a message.
     */
    @Override
    public void processTimeout(TimeoutEvent timeoutEvent) {
        ClientTransaction clientTransactionId;
        // Only client-side timeouts are handled; a timed-out server transaction is ignored.
        if (timeoutEvent.isServerTransaction() == false) {
            clientTransactionId = timeoutEvent.getClientTransaction();
            Request request = clientTransactionId.getRequest();
            if (request.getMethod().equals(Request.REGISTER)) {
                ExpiresHeader expires = (ExpiresHeader) request.getHeader(ExpiresHeader.NAME);
                // A REGISTER whose Expires is exactly 3000 counts as a registration attempt; any
                // other value is reported as an unregistration. Both report offline through the
                // callback but leave onlineState unchanged.
                if (expires.getExpires() == 3000) {
                    LogUtils2.logError("注册失败");
                    if (sipCallBack != null) {
                        sipCallBack.error(SingleType.Register, "sip register timeout ");
                        sipCallBack.onlineState(false);
                    }
                } else {
                    LogUtils2.logError("注销失败");
                    if (sipCallBack != null) {
                        sipCallBack.error(SingleType.Unregister, "sip unregister timeout ");
                        sipCallBack.onlineState(false);
                    }
                }
            }
            // A BYE that gets no answer still ends both calls locally so the media can be stopped.
            if (request.getMethod().equals(Request.BYE)) {
                if (sipCallBack != null) {
                    sipCallBack.audioFinish();
                    sipCallBack.videoFinish();
                }
                videoClientTransaction = null;
                audioClientTransaction = null;
            }
        }
    }
    /**
     * The listener list is copied under the lock and iterated outside it, so a listener may add
     * listeners during dispatch without affecting this round.
     */
    private void dispatchSipEvent(SipEvent e) {
        ArrayList<SipMessageListener> clones;
        synchronized (this) {
            if (sipEventListenerList.size() == 0)
                return;
            clones = (ArrayList<SipMessageListener>) sipEventListenerList.clone();
        }
        Iterator<SipMessageListener> iterator = clones.iterator();
        while (iterator.hasNext()) {
            Object object = iterator.next();
            ((SipMessageListener) object).onSipMessage(e);
        }
    }


    /**
     * Answers an incoming BYE with 200 and clears whichever stored call shares its dialog; without
     * a server transaction nothing is answered or cleared.
     */
    private void incomingBye(Request request, ServerTransaction serverTransactionId) {
        if (serverTransactionId == null)
            return;
        try {
            Response r = messageFactory.createResponse(200, request);
            LogUtils2.logInfo("incomingBye_to:" + r.toString());
            serverTransactionId.sendResponse(r);
            // Both stored calls are checked, so a dialog shared by neither is answered but changes
            // nothing.
            String id = serverTransactionId.getDialog().getDialogId();
            if (audioClientTransaction != null && audioClientTransaction.getDialog().getDialogId().equals(id)) {
                audioClientTransaction = null;
                sipProfile.setSourceID("");
                LogUtils2.logError("audio is finish");
                if (sipCallBack != null)
                    sipCallBack.audioFinish();
            }

            if (videoClientTransaction != null && videoClientTransaction.getDialog().getDialogId().equals(id)) {
                videoClientTransaction = null;
                if (sipCallBack != null)
                    sipCallBack.videoFinish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a BYE in the call's dialog, adds a Via built from the request URI's host and port,
     * and sends it on a new thread; index only labels the log line, 1 for the incoming call and 0
     * for the outgoing one.
     */
    private void sendByeClient(Transaction tid, final int index) {
        final Dialog dialog = tid.getDialog();
        if (dialog != null) {
            Request request = null;
            try {
                request = dialog.createRequest("BYE");
                URI requestUri = request.getRequestURI();
                ViaHeader via;

                // For "sip:user@host:5060" the part after "@" gives host "host" and port 5060; a
                // URI with no port makes the split fail, and the exception is only printed,
                // leaving the request without this Via.
                if (requestUri.toString().contains("@")) {
                    String addressport = requestUri.toString().split("@")[1];
                    String lip = addressport.split(":")[0];
                    String lport = addressport.split(":")[1];
                    via = headerFactory.createViaHeader(lip, Integer.valueOf(lport), sipProfile.getTransport(), null);
                    via.setRPort();
                } else {
                    // Without "@", "sip:host:5060" splits on ":" into scheme, host and port.
                    String lip = requestUri.toString().split(":")[1];
                    String lport = requestUri.toString().split(":")[2];
                    via = headerFactory.createViaHeader(lip, Integer.valueOf(lport), sipProfile.getTransport(), null);
                    via.setRPort();
                }
                request.addHeader(via);
            } catch (Exception e) {
                e.printStackTrace();
            }

            ClientTransaction bye = null;

            try {
                bye = sipProvider.getNewClientTransaction(request);
            } catch (TransactionUnavailableException e1) {
                e1.printStackTrace();
            }
            final ClientTransaction byeTransaction = bye;

            // The BYE goes out through the dialog so it uses the dialog's route set and CSeq.
            new Thread() {
                public void run() {
                    try {
                        LogUtils2.logInfo("sendByeClient_to:" + index + ":" + byeTransaction.getRequest().toString());
                        dialog.sendRequest(byeTransaction);
                    } catch (TransactionDoesNotExistException e) {
                        e.printStackTrace();
                    } catch (SipException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * Returns a one-element list holding a Via for the local IP, port and transport with rport
     * set, or an empty list if the header cannot be built.
     */
    public ArrayList<ViaHeader> createViaHeader() {
        ArrayList<ViaHeader> forks = new ArrayList<ViaHeader>();
        try {
            ViaHeader via = headerFactory.createViaHeader(sipProfile.getLocalIp(), sipProfile.getLocalPort(),
                    sipProfile.getTransport(), null);
            via.setRPort();
            forks.add(via);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        return forks;
    }

    /**
     * Contact of the form "sip:user@localEndpoint;transport=udp;registering_acc=remoteIp"; returns
     * null if it does not parse.
     */
    public Address createContactAddress() {
        try {
            return addressFactory.createAddress("sip:" + getSipProfile().getSipUserName()
                    + "@" + getSipProfile().getLocalEndpoint() + ";transport=udp"
                    + ";registering_acc=" + getSipProfile().getRemoteIp() + "");
        } catch (ParseException e1) {
            return null;
        }
    }
        /**
         * Contact placed on the 200 OK to an incoming INVITE, pointing at the user name on the
         * remote endpoint; null if it does not parse.
         */
        public Address createContactAddress1() {
        try {
            return addressFactory.createAddress("sip:" + getSipProfile().getSipUserName()+"@" + getSipProfile().getRemoteEndpoint());
        } catch (ParseException e1) {
            return null;
        }
    }
    /**
     * Duplicates are ignored; the same lock guards the copy made in dispatchSipEvent.
     */
    public synchronized void addSipListener(SipMessageListener listener) {
        if (!sipEventListenerList.contains(listener))
            sipEventListenerList.add(listener);
    }
    public synchronized void addSipCallBackListener(CallEventListener listener) {
        this.sipCallBack = listener;
    }


    /**
     * Answers a request with 200 OK, creating a server transaction when the stack did not supply
     * one; all errors are only printed.
     */
    private void sendOk( RequestEvent requestReceivedEvent) {
        try {
            Response response = messageFactory.createResponse(Response.OK, requestReceivedEvent.getRequest());
            ServerTransaction serverTransactionId = requestReceivedEvent.getServerTransaction();
            if (serverTransactionId == null) {
                serverTransactionId = sipProvider.getNewServerTransaction(requestReceivedEvent
                        .getRequest());
            }
            serverTransactionId.sendResponse(response);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (SipException e) {
            e.printStackTrace();
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Stores the connection address and first media line's port, protocol and SSRC in fields for
     * the ACK; any parse error or missing part is thrown to the caller, which declines the INVITE.
     */
    public void sdpParser(String sdp) throws Exception {
        SDPAnnounceParser parser = new SDPAnnounceParser(sdp);
        SessionDescriptionImpl sdpImp = parser.parse();
        mediaIp = sdpImp.getConnection().getAddress();
        Vector medias = sdpImp.getMediaDescriptions(false);
        MediaDescription media = (MediaDescription) medias.get(0);
        Media field = media.getMedia();
        mediaPort = field.getMediaPort();
        // A protocol other than these two leaves the previous value, initially UDP.
        if (field.getProtocol().equals("RTP/AVP")) {
            protocol = UDP;
        } else if (field.getProtocol().equals("TCP/RTP/AVP")) {
            protocol = TCP;
        }
        Ssrc ssrc = media.getSsrc();
        //写入的meidaSsrc是一个字符串
        Log.e("TAG", "sdpParser: "+(ssrc != null ? ssrc.getValue() : null));
        // Without an SSRC line the value from an earlier offer is kept.
        if (ssrc != null) {
            meidaSsrc = ssrc.getValue();
        }

    }

    /**
     * Sends 603 Decline on its own thread, creating a server transaction if needed.
     */
    private void sendDecline(final RequestEvent requestReceivedEvent) {
        Thread thread = new Thread() {
            public void run() {
                try {
                    Request request = requestReceivedEvent.getRequest();
                    ServerTransaction serverTransactionId = requestReceivedEvent.getServerTransaction();
                    if (serverTransactionId == null) {
                        serverTransactionId = sipProvider.getNewServerTransaction(request);
                    }
                    Response r = messageFactory.createResponse(Response.DECLINE, requestReceivedEvent.getRequest());
                    serverTransactionId.sendResponse(r);
                    LogUtils2.logInfo("Deciline_to:" + r);
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (SipException e) {
                    e.printStackTrace();
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    /**
     * True if any argument is null or empty; false when no arguments are given.
     */
    private boolean isEmpty(String... args) {
        for (String arg : args) {
            if (TextUtils.isEmpty(arg))
                return true;
        }
        return false;
    }

    public  String getSourceID(){
        return sipProfile.getSourceID();
    }
    /**
     * Rounds half away from zero to an int: 2.5 becomes 3, -2.5 becomes -3 and 2.49 becomes 2; a
     * result outside the int range makes parseInt throw NumberFormatException.
     */
    public int getInt(double d){
        return Integer.parseInt((new BigDecimal(d)).setScale(0, RoundingMode.HALF_UP).toString());
    }
}
