/*
 * Wraps the signalling SipManager behind a lazily created shared instance. Register builds or
 * reuses a SipProfile, wires this object in as listener and starts registration. Events come back
 * through message and error, which drop Unregister events while a registration is active.
 * Registration success binds KeepAliveService, and unregister success unbinds it. Other events
 * pass on to the single CallEventListener, and Call, SendMessage, Hangup and getSourceId all need
 * Register to have run first.
 */
package com.renverix.sip;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.renverix.sip.imp.NotInitializedException;
import com.renverix.sip.imp.SipEvent;
import com.renverix.sip.imp.SipProfile;
import com.renverix.sip.imp.SipListener2;
import com.renverix.sip.inter.SingleType;
import com.renverix.sip.inter.CallEventListener;
import com.renverix.sip.service.KeepAliveService;
import com.renverix.sip.signal.SipManager;
import com.renverix.sip.util.LogUtils2;

import java.io.Serializable;
import java.util.HashMap;

public class SipManagers implements SipListener2, CallEventListener, Serializable {
    private Context context;
    private SipManager mSipManager;
    private static final String TAG = "FSipUtils";
    private SipProfile mSipProfile;
    /**
     * Single outside listener. Every callback below forwards to it only when it is non-null, and a
     * later addSipCallBack replaces it.
     */
    public CallEventListener mCallBack;
    private static SipManagers sipUtils;
    /**
     * True while KeepAliveService is bound through connection, so unbinding is attempted only
     * after a successful bind.
     */
    private boolean isService;
    private KeepAliveService.KeepAliveBinder mBinder;
    /**
     * True from Register until UnRegister; while it is set, Unregister events are dropped in
     * message and error.
     */
    private boolean initRegister;


    public static SipManagers GetInstance() {
        if (sipUtils == null) {
            sipUtils = new SipManagers();
        }
        return sipUtils;
    }

    /**
     * This object is added both as the callback listener and as the SIP listener, so it receives
     * events through both interfaces.
     */
    private void Initialize(SipProfile sipProfile, HashMap<String, String> headCustoms) {
        mSipProfile = sipProfile;
        mSipManager = SipManager.getSipManager();
        mSipManager.addSipCallBackListener(this);
        mSipManager.setSipProfile(sipProfile);
        mSipManager.addSipListener(this);
        mSipManager.setCustomHeaders(headCustoms);
    }

    /**
     * Repeats registration with the stored profile and context; before any earlier Register it
     * does nothing.
     */
    public void Register() {
        if (context != null && mSipProfile != null) Register(mSipProfile, context);
    }

    public void Register(SipProfile sipProfile, Context context) {
        // The application context is kept so that the later bindService and unbindService calls
        // use a context that outlives any single screen.
        this.context = context.getApplicationContext();
        HashMap<String, String> headCustoms = new HashMap<>();
        // These fixed headers become the custom headers on every registration; Call can replace
        // them with its own map.
        headCustoms.put("customHeader1", "customValue1");
        headCustoms.put("customHeader2", "customValue2");
        // Set before registering so that Unregister events arriving while registered are ignored.
        initRegister = true;
        Initialize(sipProfile, headCustoms);
        try {
            mSipManager.Register();
        } catch (NotInitializedException e) {
            e.printStackTrace();
        }
    }

    /**
     * SIP注册
     *
     * @param userName  SIP用户名
     * @param pwd       SIP密码
     * @param cliIpPort 本地ip
     * @param srvIpPort 远程ip（SIP服务器）
     * @param srvPort   SIP服务器端口
     */

    public void Register(String userName, String pwd, String cliIpPort, String srvIpPort, int srvPort,
                         String remoteName, String sn, Context context) {
        SipProfile profile = new SipProfile();
        profile.setSipUserName(userName);
        profile.setSipPassword(pwd);
        profile.setRemoteIp(srvIpPort);
        profile.setLocalIp(cliIpPort);
        profile.setRemotePort(srvPort);
        profile.setRemoteName(remoteName);
        profile.setSipAccountNum(sn);
        Register(profile, context);
    }

    /**
     * SIP注销
     */
    public void UnRegister() {
        // Cleared before unregistering so the resulting Unregister events pass the filter in
        // message and error.
        initRegister = false;
        mSipManager.UnRegister();
    }

    /**
     * SIP建立通话
     *
     * @param customs SIP携带的信息
     */
    public void Call(HashMap<String, String> customs) {
        try {
            if (customs != null) {
                mSipManager.setCustomHeaders(customs);
            }
            // The port comes from the stored profile. If Register never ran, the resulting
            // exception is caught and printed like any other.
            mSipManager.Call(mSipProfile.getVideoPort());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * SIP发送消息
     *
     * @param detailAddress 目标地址
     * @param order         消息体
     * @param mediaType     消息媒体类型
     */
    public void SendMessage(String detailAddress, String order, String mediaType) {
        try {
            mSipManager.SendMessage(detailAddress, order, mediaType);
        } catch (NotInitializedException e) {
            e.printStackTrace();
        }
    }

    /**
     * SIP挂断电话
     */
    public void Hangup() {
        try {
            mSipManager.Hangup();
        } catch (NotInitializedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void message(SingleType type, String msg) {
        Log.e("message", "message: " + msg, null);
        if (type == SingleType.Unregister) {
            if (initRegister) {
                return;
            }
        }

        // On registration success the keep-alive service is bound, and BIND_AUTO_CREATE creates it
        // if needed. The listener then gets the message and an online state of true, and the early
        // return keeps the generic forward below from repeating it.
        if (type == SingleType.Register && msg == "sip register success ") {
            Intent intent = new Intent(context, KeepAliveService.class);
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            LogUtils2.logError("BIND REGISTER bindService");
            isService = true;
            if (mCallBack != null) {
                mCallBack.message(SingleType.Register, "sip register success ");
                mCallBack.onlineState(true);
            }
            return;
        } else if (type == SingleType.Unregister && msg == "sip unregister success ") {
            // Unbinds only if a bind happened and the service has not disconnected since.
            if (isService) {
                context.unbindService(connection);
            }
            isService = false;
            if (mCallBack != null) {
                mCallBack.message(SingleType.Unregister, "sip unregister success ");
            }
            return;
        }
        Log.e("message1", "message: " + msg, null);

        if (mCallBack != null) mCallBack.message(type, msg);
    }

    @Override
    public void error(SingleType type, String error) {
        // Same rule as in message: Unregister errors are hidden while a registration is active.
        if (type == SingleType.Unregister) {
            if (initRegister) {
                return;
            }
        }
        Log.e(TAG, "error: " + error);
        if (mCallBack != null) mCallBack.error(type, error);
    }

    @Override
    public void video(String ip, int port, String ssrc, int videoId) {
        LogUtils2.logError("SIPUtils  video>>>" + "Ip" + ":" + ip + "   port" + ":" + port + "   ssrc" + ssrc);
        if (mCallBack != null) {
            mCallBack.video(ip, port, ssrc, videoId);
        }
    }

    @Override
    public void videoFinish() {
        if (mCallBack != null) {
            mCallBack.videoFinish();
        }
    }


    @Override
    public void audio(String remoteIp, int remotePort, String contentType, String ssrc) {
        if (mCallBack != null) {
            mCallBack.audio(remoteIp, remotePort, contentType, ssrc);
        }
    }

    @Override
    public void audioFinish() {
        if (mCallBack != null) {
            mCallBack.audioFinish();
        }
    }

    @Override
    public void audioServer() {
        if (mCallBack != null) {
            mCallBack.audioServer();
        }
    }

    @Override
    public void onlineState(boolean state) {
        if (mCallBack != null) {
            mCallBack.onlineState(state);
        }
    }

    @Override
    public void onFrameDraws(int mLeft, int mTop, int mRight, int mBottom) {
        if (mCallBack != null) {
            mCallBack.onFrameDraws(mLeft, mTop, mRight, mBottom);
        }
    }

    public void addSipCallBack(CallEventListener listener) {
        mCallBack = listener;
    }

    public String getSourceId() {
        return mSipManager.getSourceID();
    }

    @Override
    public void onSipMessage(SipEvent sipEvent) {

    }



    private final ServiceConnection connection = new ServiceConnection() {

        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to KeepAliveBinder, so the service must return that type.
            // Keep-alive starts as soon as the bind completes.
            mBinder = (KeepAliveService.KeepAliveBinder) service;
            mBinder.startKeepAlive();
        }

        public void onServiceDisconnected(ComponentName name) {
            // Clearing the flag stops a later unregister success from unbinding a service that is
            // no longer connected.
            isService = false;
        }

    };

}
