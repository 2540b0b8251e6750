/*
 * Single callback receiving each change of CallStatus as it is reported.
 */
package com.renverix.sip.listener;

import com.renverix.sip.inter.CallStatus;

public interface CallStatusListener {

    void status(CallStatus status);

}
