/*
 * Single callback that receives a message body as a plain string.
 */
package com.renverix.sip.listener;

public interface MessageListener {

    void onMessage(String body);

}
