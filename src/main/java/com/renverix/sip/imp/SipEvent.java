/*
 * Event object for SIP notifications, carrying a kind, a text content and the sender, all public
 * and final. REGISTER is the only kind defined.
 */
package com.renverix.sip.imp;

import java.util.EventObject;

/**
 * 类描述: sip事件
 */
public class SipEvent extends EventObject {

    public enum SipEventType {
        REGISTER
    }

    public final SipEventType type;
    public final String content;
    public final String from;

    public SipEvent(Object source, SipEventType type, String content, String from) {
        super(source);
        this.type = type;
        this.content = content;
        this.from = from;
    }
}
