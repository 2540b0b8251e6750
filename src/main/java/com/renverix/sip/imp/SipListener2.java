/*
 * Adds nothing to SipMessageListener; implementers get only its onSipMessage callback.
 */
package com.renverix.sip.imp;

public interface SipListener2 extends SipMessageListener {
}
