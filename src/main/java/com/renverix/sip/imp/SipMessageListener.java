/*
 * Event-listener callback that receives each delivered SipEvent through onSipMessage.
 */
package com.renverix.sip.imp;

import java.util.EventListener;

/**
 * 类描述: 自定义sip监听器
 */
public interface SipMessageListener extends EventListener {
    public void onSipMessage(SipEvent event);
}
