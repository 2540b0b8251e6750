/*
 * Bound service that, once startKeepAlive is called on its binder, sends an XML Keepalive notify
 * over SIP every 60 seconds and re-registers periodically. The beats run on a Handler tied to the
 * thread that creates the service, and destroying the service removes the pending beat, ending the
 * chain.
 */
package com.renverix.sip.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.renverix.sip.SipManagers;
import com.renverix.sip.signal.SipManager;

import java.util.Timer;

public class KeepAliveService extends Service {
    /**
     * Serial number for the SN element; starting at 21, the test (snCounter - 20) % 55 first
     * triggers re-registration on beat 75, then 130, 185 and so on. After 30000 it wraps back to
     * 21.
     */
    int snCounter = 21;
    private final Timer keepAliveTimer = new Timer();
    public KeepAliveBinder binder = new KeepAliveBinder();

    private final Handler handler = new Handler();
    private final Runnable keepAliveTask = new Runnable() {

        @Override
        public void run() {
            // Queues the next beat before this one is built and sent, so the interval is measured
            // from the start of each beat.
            handler.postDelayed(this, 60L * 1000L);

            StringBuffer message = new StringBuffer();
            message.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<Notify><CmdType>Keepalive</CmdType>\n");
            message.append("<SN>");
            message.append(snCounter);
            message.append("</SN>\n");
            message.append("<DeviceID>");
            message.append(SipManager.getSipManager().getSipProfile().getSipUserName());
            message.append("</DeviceID>\n");
            message.append("<Status>OK</Status></Notify>\n");
            SipManagers.GetInstance().SendMessage("sip:" + SipManager.getSipManager().getSipProfile().getSipAccountNum() + "@" + SipManager.getSipManager().getSipProfile().getRemoteEndpoint(), message.toString(), "keepLive");

            // 每55次心跳重新注册一次
            if ((snCounter - 20) % 55 == 0) {
                SipManagers.GetInstance().Register();
            }
            snCounter++;
            if (snCounter > 30000) {
                snCounter = 21;
            }
        }
    };

    public class KeepAliveBinder extends Binder {
        public void startKeepAlive() {
            // The first beat fires 10 seconds after this call; each further call posts another
            // chain of its own.
            handler.postDelayed(keepAliveTask, 10L * 1000L);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(keepAliveTask);
    }
}
