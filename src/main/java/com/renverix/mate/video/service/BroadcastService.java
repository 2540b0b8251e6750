/*
 * Runs one voice broadcast as a foreground service configured by the extras of each start intent.
 * onStartCommand copies the media address, ssrc, type, PCM paths, loop count and device numbers
 * into fields; startPlayback then replaces any running AudioController with a new one. The
 * controller's listener posts a type-7 BroadcastUpdateBean on EventBus when sending starts. When
 * the file finishes, it asks BroadcastController to stop the broadcast. onDestroy stops a sender
 * if one exists and clears IS_BROADCAST.
 */
package com.renverix.mate.video.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.BroadcastUpdateBean;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.utils.BroadcastController;
import com.renverix.mate.video.utils.audio.AudioController;
import com.renverix.mate.video.utils.audio.callback.StatusListener;
import com.renverix.mate.video.utils.audio.config.AudioConfig;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BroadcastService extends Service {
    private String mediaIp;
    private int port;
    private String mediaSsrc;
    private AudioController audioSender;
    /**
     * The pcm extra replaces this list on each start; the initial empty list is seen only before
     * the first intent.
     */
    private List<String> pcmPaths = new ArrayList<>();
    /**
     * Types 1 and 3 play the PCM files with the bundled raw clip, and type 2 calls start() without
     * files. Any other value sets up the controller but starts nothing.
     */
    private int broadcastType;
    private int loopCount;
    private String streamUuid;
    private String targetDeviceNum;
    private String sourceDeviceNum;

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    private class LocalBinder extends Binder {
    }

    @Override
    public void onCreate() {
        Log.e("BroadcastService", "onCreate: 语音广播后台服务");
        super.onCreate();
        startForeground( 1, NotificationHelper.getInstance().buildSystemNotification().setOngoing(true).setContentTitle("正在广播中").setContentText("正在广播中").setPriority(-1).build());
    }

    @Override
    public int onStartCommand( Intent intent,  int flags,  int startId) {
        Log.e("BroadcastService", "onCreate: 语音广播后台服务开启");
        // A null intent, which the platform may pass when it restarts the service, leaves the
        // fields untouched and starts nothing.
        if (intent != null) {
            mediaIp = intent.getStringExtra("mediaIp");
            // Missing extras fall back to 0 for port, type and loop, so an intent without
            // broadcastType matches no case of the switch in startPlayback.
            port = intent.getIntExtra("port", 0);
            mediaSsrc = intent.getStringExtra("mediaSsrc");
            broadcastType = intent.getIntExtra("broadcastType",0);
            pcmPaths = intent.getStringArrayListExtra("pcm");
            loopCount = intent.getIntExtra("loop",0);
            streamUuid = intent.getStringExtra("streamUuid");
            targetDeviceNum = intent.getStringExtra("targetDeviceNum");
            sourceDeviceNum = intent.getStringExtra("sourceDeviceNum");
            startPlayback();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void startPlayback() {
        // Stopping the old controller first keeps two senders from running at once when a new
        // intent arrives mid-broadcast.
        if (audioSender != null) {
            audioSender.stop();
        }
        final AudioController sender = new AudioController();
        audioSender = sender;
        // The raw clip is opened only for the file-playing types; type 2 gets null because it
        // never passes a stream on.
        InputStream stream = (broadcastType == 1 || broadcastType == 3) ? this.getResources().openRawResource(R.raw.recoder5) : null;
        AudioConfig config = new AudioConfig(mediaIp, port, mediaSsrc, 2, "TCP", 7);
        audioSender.setup(config, new StatusListener() {
            @Override
            public void onStart() {
                Log.e("onStart", "onGranted: 1");
                BroadcastUpdateBean updateBean = new BroadcastUpdateBean();
                // 开始发送推流
                updateBean.setType(7);
                EventBus.getDefault().post(updateBean);
            }

            @Override
            public void onError(String error) {
                Log.e("onError", "onGranted: 1");
            }

            @Override
            public void onStop() {
                // Stops the controller this listener was built for, which may no longer be
                // audioSender if a newer start has replaced it.
                sender.stop();
                Log.e("onFinish", "onGranted: 1");
            }

            @Override
            public void onFinish() {
                Log.e("onFileFinish", "onGranted: 1");
                Map<String, String> params = new HashMap<>();
                // The stop request's keys follow the API flavour. The new one sends sourceNum and
                // streamUuid; the old one sends sourceId, targetId and serialNum, built from the
                // same fields.
                if (UserUtils.isNewApi()) {
                    params.put("sourceNum", sourceDeviceNum);
                    params.put("streamUuid", streamUuid);
                } else {
                    params.put("sourceId", sourceDeviceNum);
                    params.put("targetId", targetDeviceNum);
                    params.put("serialNum", streamUuid);
                }
                BroadcastController.getInstance().stopBroadcast(params);
            }
        });
        switch (broadcastType) {

            case 1:
                // Types 1 and 3 make the same call here, so any difference between one-shot and
                // repeated play comes only from the loop extra.
                audioSender.startFromStream(pcmPaths, stream, 300, loopCount);
                break;  // 单次

            case 2:
                audioSender.start();
                break; // 对讲

            case 3:
                audioSender.startFromStream(pcmPaths, stream, 300, loopCount);
                break; // 循环

        }
    }

    @Override
    public void onDestroy() {
        if (audioSender != null) {
            // The flag is cleared only when a sender was created, that is, after at least one
            // non-null start intent.
            SPUtils.getInstance().put("IS_BROADCAST", false);
            audioSender.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
}
