/*
 * A FrameLayout that shows a camera preview on a SurfaceView, draws a rectangle overlay through
 * DrawFrame, and ties a push session to SIP call events. init must run before the other calls,
 * because it creates the VideoChannel and AudioChannel that startLive, stopLive and stopCapture
 * use. On a SIP video event, startLive clears the static packet queue, starts a PacketDispatcher
 * and begins encoding, while enqueuePacket keeps at most ten packets waiting. On an audio event, a
 * remote stream plays through an AudioPlayer. Status changes go to the optional
 * CallStatusListener.
 */
package com.renverix.push;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.renverix.push.audio.AudioPlayer;
import com.renverix.push.b.ErrorListener;
import com.renverix.push.b.ReportListener;
import com.renverix.push.c.AudioChannel;
import com.renverix.push.c.VideoChannel;
import com.renverix.push.entity.Packet;
import com.renverix.push.utils.DrawFrame;
import com.renverix.push.utils.Protocol;
import com.renverix.sip.SipManagers;
import com.renverix.sip.imp.SipProfile;
import com.renverix.sip.inter.CallEventListener;
import com.renverix.sip.inter.CallStatus;
import com.renverix.sip.inter.SingleType;
import com.renverix.sip.listener.CallStatusListener;
import com.renverix.sip.listener.MessageListener;

import java.util.concurrent.ArrayBlockingQueue;

public class PushSLiveView extends FrameLayout implements ErrorListener, CallEventListener {
    /**
     * Static, so every instance and the PacketDispatcher share one queue with capacity ten;
     * PacketDispatcher reads it directly by this name.
     */
    public static ArrayBlockingQueue<Packet> packetQueue = new ArrayBlockingQueue<>(10);

    private Activity activity;

    private SurfaceView surfaceView;
    private VideoChannel liveController;
    private AudioChannel pusherSession;
    private AudioPlayer audioPlayer;
    private PacketDispatcher pushTask;
    private DrawFrame drawFrame;
    private String deviceId;
    private final String logTag = "PushSLiveView";
    private int screenWidth;
    private int screenHeight;
    private int sourceHeight;
    private int sourceWidth;

    public MessageListener messageListener = null;

    public CallStatusListener statusListener = null;

    public PushSLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts from the display size; onSizeChanged later replaces these with the view's own
        // size, which onFrameDraws scales to.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
        initView(context, attrs);
    }

    public PushSLiveView(Context context) {
        this(context, null);
    }

    public PushSLiveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        screenWidth = w;
        screenHeight = h;

        Log.e(logTag,"PushSLiveView: heigth>>>"+h);
        Log.e(logTag,"PushSLiveView: width>>>"+w);
    }

    private void initView(Context context, AttributeSet attrs) {
        if (surfaceView == null) {
            surfaceView = new SurfaceView(context);
            // Any touch on the preview is consumed and calls stopCapture, which asks the video
            // channel to start its preview.
            surfaceView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    stopCapture();
                    return true;
                }
            });
            removeAllViews();
            addView(surfaceView);

            drawFrame = new DrawFrame(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(surfaceView.getWidth(), surfaceView.getHeight());
            params.leftMargin = surfaceView.getLeft();
            params.topMargin = surfaceView.getTop();
            // The overlay is added after the SurfaceView, so in the FrameLayout's child order it
            // sits above the preview and fills the whole view.
            addView(drawFrame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Stores the source size that onFrameDraws scales from, and builds the video channel on the
     * preview's holder; both channels receive this view as their first argument.
     */
    public void init(Activity activity, int width, int height, int videoBitrate, int VideoFrameRate, int AudioFrameRate) {
        Log.e(logTag,"init: width:" + width + "height:"+height);
        this.activity = activity;
        sourceWidth = width;
        sourceHeight = height;
        liveController = new VideoChannel(this, activity,width,height, videoBitrate, VideoFrameRate, AudioFrameRate);
        liveController.setPreview(surfaceView.getHolder());
        pusherSession = new AudioChannel(this);
    }

    public void stopCapture() {
        liveController.startPreview();
    }

    public void startLive(String host, String port, String callId, Protocol protocol) {
        Log.e(logTag,"startLive: "+ callId + liveController+pusherSession);
        // Leftover packets from an earlier session are dropped so the new dispatcher only sends
        // data queued from now on.
        packetQueue.clear();
        pushTask = new PacketDispatcher(host, port, callId, protocol, new ReportListener() {
            @Override
            public void onReport(String callId) {
                // When the sender reports, the whole session is torn down and PushFinsh is
                // reported.
                stopLive();
                if (statusListener != null) {
                    statusListener.status(CallStatus.PushFinsh);
                }
            }
        });
        pushTask.start();
        liveController.startEncoding();
        pusherSession.start();
    }

    public void stopLive() {
        SipManagers.GetInstance().Hangup();// 主动挂断
        // Encoding, the audio channel and the dispatcher are stopped only when a dispatcher
        // exists, so a repeated call only hangs up and finishes audio; any exception is printed
        // and swallowed.
        try {
            if (pushTask != null) {
                liveController.stopEncoding();
                pusherSession.stop();
                pushTask.stop();
                pushTask = null;
            }
            audioFinish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unregisterSip() {
        SipManagers.GetInstance().UnRegister();
        SipManagers.GetInstance().addSipCallBack(null);
    }

    public void enqueuePacket(Packet packet) {
        // Drops the oldest packet once ten are queued so that add, which throws on a full
        // ArrayBlockingQueue, finds room and the newest packet is kept.
        if (packetQueue.size() >= 10) {
            packetQueue.poll();
        }
        packetQueue.add(packet);
    }

    public void registerSip(SipProfile data) {
        SipManagers.GetInstance().Register(data,activity);
        SipManagers.GetInstance().addSipCallBack(this);
    }

    @Override
    public void error(SingleType type, String msg) {
        Log.e(logTag,"error: " + type + "," +msg);
    }

    @Override
    public void audio(String host, int port,String callId,String deviceID) {
        this.deviceId = deviceID;

        Log.e(logTag,"audio: "+host+"、"+port);
        // Each audio event replaces any running player: the old one is stopped before a new one
        // connects to the given host and port.
        if (null != audioPlayer) {
            audioPlayer.stop();
            audioPlayer = null;
        }

        audioPlayer = new AudioPlayer(host, String.valueOf(port));
        // With this view as the error listener, connection or read failures end audio playback
        // through onError.
        audioPlayer.setListener(this);
        audioPlayer.start();
        if (statusListener!=null) {
            statusListener.status(CallStatus.Audio);
        }
    }

    @Override
    public void video(String host, int port,String callId,int Type) {
        // Type 0 selects UDP; any other value selects TCP.
        startLive(host, String.valueOf(port), callId, Type == 0 ? Protocol.UDP : Protocol.TCP);
        if (statusListener!=null){
            statusListener.status(CallStatus.Video);
        }

    }

    @Override
    public void audioFinish() {
        // Acts only while a player exists: it clears the device id, stops the player and reports
        // the Video status.
        if (audioPlayer != null) {
            this.deviceId = "";
            audioPlayer.stop();
            if (statusListener!=null){
                statusListener.status(CallStatus.Video);
            }
        }
    }

    @Override
    public void videoFinish() {
        Log.e(logTag,"videoFinish ");
        stopLive();
        if (statusListener!=null){
            statusListener.status(CallStatus.Line);
        }
    }

    @Override
    public void audioServer() {

    }

    @Override
    public void onlineState(boolean isOnline) {
        if (statusListener!=null) {
            statusListener.status(isOnline? CallStatus.Line:CallStatus.Offline);
        }
    }

    @Override
    public void message(SingleType type, String message) {
        // Only MESSAGE events reach the message listener; other types are ignored.
        if (type == SingleType.MESSAGE){
            if (messageListener !=null) {
                messageListener.onMessage(message);
            }
        }
    }

    @Override
    public void onFrameDraws(int left,int top, int right,int bottom) {

        Log.e(logTag,"onDraw: left>"+left);
        Log.e(logTag,"onDraw: top>"+top);
        Log.e(logTag,"onDraw: right>"+right);
        Log.e(logTag,"onDraw: bottom>"+bottom);

        // Maps the box from source pixels to view pixels, scaling x by screenWidth over
        // sourceHeight and y by screenHeight over sourceWidth. For example, with init width 1280,
        // height 720 and a 1080-wide view, left 100 becomes 1080 * 100 / 720 = 150. Multiplying
        // before the integer division keeps precision.
        left = screenWidth * left / sourceHeight;
        top = screenHeight * top / sourceWidth ;
        right = screenWidth * right / sourceHeight;
        bottom = screenHeight * bottom / sourceWidth;

        Log.e(logTag,"onDraw: left>"+left);
        Log.e(logTag,"onDraw: top>"+top);
        Log.e(logTag,"onDraw: right>"+right);
        Log.e(logTag,"onDraw: bottom>"+bottom);
        // Clears the previous rectangle first so only the latest box is shown.
        drawFrame.clear();
        drawFrame.setRectangle(left,top,right,bottom,Color.YELLOW);
    }

    public void setMessageListener(MessageListener messageListener) {
        this.messageListener = messageListener;
    }

    public void setStatusListener(CallStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    @Override
    public void onError(String value) {
        Log.e(logTag,"playFinish: "+value);
        // Errors from the audio player end audio playback.
        audioFinish();
    }

    /**
     * Holds the id from the latest audio event. It is empty once audioFinish has stopped a player,
     * and null before any audio event.
     */
    public String getDeviceID(){
        return deviceId;
    }
}
