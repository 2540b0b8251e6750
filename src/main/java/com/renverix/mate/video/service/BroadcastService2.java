/*
 * Runs voice broadcasts described by a BroadcastRecordBean stored as JSON under BROADCAST_RECORD;
 * the start intent itself is ignored. Each start command registers handlers on the
 * BroadcastController singleton and reloads the record. Type 2 then requests terminal info at
 * once, while type 3 schedules repeatTask on the main handler. In the handler chain, terminal info
 * triggers startBroadcast, and a successful apply fills the access address and starts playback.
 * Playback start sends to the target devices, and file end or an error on the current controller
 * reports the stop through sendSourceParams. The send-success and stop handlers enter and leave
 * the foreground and write currentTalk and IS_BROADCAST back.
 */
package com.renverix.mate.video.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.renverix.mate.video.App;
import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.BroadcastApplyBean;
import com.renverix.mate.video.net.entity.BroadcastBaseBean;
import com.renverix.mate.video.net.entity.BroadcastRecordBean;
import com.renverix.mate.video.net.entity.GetDistricDeviceTreeBean;
import com.renverix.mate.video.net.entity.MP3Info;
import com.renverix.mate.video.net.entity.TerminalInfo;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.utils.BroadcastController;
import com.renverix.mate.video.utils.JsonUtils;
import com.renverix.mate.video.utils.audio.AudioController;
import com.renverix.mate.video.utils.audio.callback.StatusListener;
import com.renverix.mate.video.utils.audio.config.AudioConfig;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 语音广播后台服务，广播任务从SP中读取
 */
public class BroadcastService2 extends Service {
    /**
     * startPlayback stops and replaces this controller, and listeners compare their own controller
     * against it to tell whether they are still current.
     */
    private AudioController audioSender;
    private String accessIp;//广播接入服务器IP
    private int accessPort;//广播接入服务器端口
    private String ssrc;
    /**
     * Copied from the record. Types 1 and 3 play the record's PCM files and type 2 calls start()
     * without files; only types 2 and 3 start anything from onStartCommand.
     */
    private int broadcastType;
    private int loopCount;
    private String streamUuid;
    private String targetDeviceNums;//目标设备编号组
    private String sourceDeviceNum;//源设备编号
    private ArrayList<MP3Info> mp3Infos = new ArrayList<>();//广播mp3文件地址集合
    private ArrayList<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> ipcNodes = new ArrayList<>();
    /**
     * In-memory copy of the stored record. Several handlers and repeatTask reserialize it over
     * BROADCAST_RECORD, so its fields are what those writes persist.
     */
    private BroadcastRecordBean broadcastRecord;//广播对象
    private int remainingRepeats;//剩余定时任务剩余次数
    private long intervalMillis;//定时广播间隔时常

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
    }

    @Override
    public int onStartCommand( Intent intent,  int flags,  int startId) {
        Log.e("BroadcastService", "onCreate: 语音广播后台服务开启");

        // Handlers are registered on every start command, before the record is reloaded, and they
        // refer to this service's fields.
        BroadcastController.getInstance().setListener(new BroadcastController.BroadcastCallback() {
            @Override
            public void onTerminalInfo(TerminalInfo.DataBean bean) {
                // The terminal's device number becomes the broadcast source and is saved into the
                // record before startBroadcast, so the stored record names its source.
                sourceDeviceNum = bean.getDeviceNum();
                broadcastRecord.setSourceDeviceNum(sourceDeviceNum);
                SPUtils.getInstance().put("BROADCAST_RECORD",new Gson().toJson(broadcastRecord));
                BroadcastController.getInstance().startBroadcast(sourceDeviceNum);
            }

            @Override
            public void onTerminalError(String message) {
                ToastUtils2.showText(message);
                sendSourceParams();
            }

            @Override
            public void onApplySuccess(BroadcastApplyBean.DataBean dataBean) {
                // The apply reply supplies the address, ssrc and stream id for sending; the stream
                // id is persisted before playback begins.
                accessIp = dataBean.getAccessIp();
                accessPort = dataBean.getAccessPort();
                streamUuid = dataBean.getStreamUuid();
                ssrc = dataBean.getSsrc();
                broadcastRecord.setStreamUUID(streamUuid);
                SPUtils.getInstance().put("BROADCAST_RECORD",new Gson().toJson(broadcastRecord));

                startPlayback();
            }

            @Override
            public void onApplyError(String errorMsg) {
                // A failed apply clears IS_BROADCAST and marks the stored record as not currently
                // talking; this handler neither stops the service nor retries.
                SPUtils.getInstance().put("IS_BROADCAST", false);

                BroadcastRecordBean broadcastRecordBean = UserUtils.getBroadcastRecord();
                broadcastRecordBean.setCurrentTalk(false);
                SPUtils.getInstance().put("BROADCAST_RECORD",new Gson().toJson(broadcastRecordBean));
            }

            @Override
            public void onSendSuccess(BroadcastBaseBean broadcastBaseBean) {
                // The service enters the foreground only once a send succeeds, not in onCreate.
                // Both send-success forms do the same work, one for the whole bean and one for its
                // DataBean.
                Notification notification = NotificationHelper.getInstance().buildSystemNotification().setOngoing(true).setContentTitle("正在广播中").setContentText("正在广播中").setPriority(-1).build();
                startForeground(1, notification);

                // The record is re-read through UserUtils rather than taken from broadcastRecord,
                // and only currentTalk is changed before it is written back.
                BroadcastRecordBean broadcastRecordBean = UserUtils.getBroadcastRecord();
                broadcastRecordBean.setCurrentTalk(true);
                SPUtils.getInstance().put("BROADCAST_RECORD",new Gson().toJson(broadcastRecordBean));
            }

            @Override
            public void onSendDataSuccess(BroadcastBaseBean.DataBean dataBean) {
                Notification notification = NotificationHelper.getInstance().buildSystemNotification().setOngoing(true).setContentTitle("正在广播中").setContentText("正在广播中").setPriority(-1).build();
                startForeground(1, notification);

                BroadcastRecordBean broadcastRecordBean = UserUtils.getBroadcastRecord();
                broadcastRecordBean.setCurrentTalk(true);
                SPUtils.getInstance().put("BROADCAST_RECORD",new Gson().toJson(broadcastRecordBean));
            }

            @Override
            public void onSendDataError(String errorMsg) {
                SPUtils.getInstance().put("IS_BROADCAST", false);

                BroadcastRecordBean broadcastRecordBean = UserUtils.getBroadcastRecord();
                broadcastRecordBean.setCurrentTalk(false);
                SPUtils.getInstance().put("BROADCAST_RECORD",new Gson().toJson(broadcastRecordBean));
            }

            @Override
            public void onStopSuccess(BroadcastBaseBean broadcastBaseBean) {
                // IS_BROADCAST copies the in-memory talk flag rather than becoming false. Between
                // scheduled runs it therefore keeps the record's talk value, which repeatTask sets
                // to false on the last run.
                SPUtils.getInstance().put("IS_BROADCAST", broadcastRecord.isTalk());
                stopForeground(true);

                BroadcastRecordBean broadcastRecordBean = UserUtils.getBroadcastRecord();
                broadcastRecordBean.setCurrentTalk(false);
                SPUtils.getInstance().put("BROADCAST_RECORD",new Gson().toJson(broadcastRecordBean));
            }

            @Override
            public void onStopDataSuccess(BroadcastBaseBean.DataBean dataBean) {
                SPUtils.getInstance().put("IS_BROADCAST", broadcastRecord.isTalk());
                stopForeground(true);

                BroadcastRecordBean broadcastRecordBean = UserUtils.getBroadcastRecord();
                broadcastRecordBean.setCurrentTalk(false);
                SPUtils.getInstance().put("BROADCAST_RECORD",new Gson().toJson(broadcastRecordBean));
            }

            @Override
            public void onStopError(String errorMsg) {
                SPUtils.getInstance().put("IS_BROADCAST", broadcastRecord.isTalk());
                stopForeground(true);

                BroadcastRecordBean broadcastRecordBean = UserUtils.getBroadcastRecord();
                broadcastRecordBean.setCurrentTalk(false);
                SPUtils.getInstance().put("BROADCAST_RECORD",new Gson().toJson(broadcastRecordBean));
            }
        });
        // The record is reloaded on every start command, so changes written to BROADCAST_RECORD
        // before a restart are picked up; when this yields null, no work starts.
        broadcastRecord = JsonUtils.fromJson(SPUtils.getInstance().getString("BROADCAST_RECORD"), BroadcastRecordBean.class);

        if (broadcastRecord != null) {
            broadcastType = broadcastRecord.getBroadcastType();
            mp3Infos = broadcastRecord.getMP3Infos();
            // With an interval, each scheduled run plays once and loopTime counts the runs;
            // without one, a single run plays loopTime times. Example: intervalTime 60000 with
            // loopTime 3 gives remainingRepeats 3 and loopCount 1, while intervalTime 0 with
            // loopTime 3 gives remainingRepeats 1 and loopCount 3.
            remainingRepeats = broadcastRecord.getIntervalTime() > 0 ? broadcastRecord.getLoopTime() : 1;
            loopCount = broadcastRecord.getIntervalTime() > 0 ? 1 : broadcastRecord.getLoopTime();

            ArrayList<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> ipcNodesBeans = broadcastRecord.getIpcNodesBeans();
            // Joins the target numbers with commas, so nodes A and B give "A,B"; a null or empty
            // list gives an empty string.
            StringBuffer deviceNums = new StringBuffer();
            if (ipcNodesBeans != null && ipcNodesBeans.size() > 0) {
                for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean ipcNodesBean : ipcNodesBeans) {
                    if (deviceNums.length() > 0) {
                        deviceNums.append(",");
                    }
                    deviceNums.append(ipcNodesBean.getDeviceNum());
                }
            }
            targetDeviceNums = deviceNums.toString();
            ipcNodes = broadcastRecord.getIpcNodesBeans();

            switch (broadcastType) {
                case 2: {// 对讲
                    // Talk mode goes straight into the terminal-info chain, and the handlers above
                    // carry it on to playback.
                    BroadcastController.getInstance().loadTerminalInfo();
                    break;
                }

                case 3: {// 循环
                    // startTime is compared with epoch milliseconds. A future value delays the
                    // first run by the difference, while zero or a past time runs it on the next
                    // main-loop turn. Example: a startTime 30000 ms ahead gives delayMills 30000.
                    long currentMills = broadcastRecord.getStartTime();
                    long systemMills = new Date().getTime();
                    intervalMillis = broadcastRecord.getIntervalTime();
                    long delayMills = currentMills - systemMills;

                    if (currentMills > 0 && delayMills > 0) {
                        App.getMainHandler().postDelayed(repeatTask, delayMills);
                    } else {
                        App.getMainHandler().post(repeatTask);
                    }
                    break;
                }
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    // 定时执行的任务
    Runnable repeatTask = new Runnable() {
        @Override
        public void run() {
            // Counting down before the check yields exactly remainingRepeats broadcasts. Starting
            // from 3, the runs see 2, 1 and 0, and each one loads terminal info and reschedules; a
            // fourth run sees -1 and ends the chain.
            remainingRepeats--;
            if (remainingRepeats >= 0) {
                // Removing pending copies first leaves at most one queued repeatTask, even if
                // another start command also posted it.
                App.getMainHandler().removeCallbacks(this);

                BroadcastController.getInstance().loadTerminalInfo();

                // 获取当前时间
                long currentTime = System.currentTimeMillis();

                // 加上定时广播间隔
                long nextRunTime = currentTime + intervalMillis;

                // Persisting the next start time lets a restarted service compute its initial
                // delay from it in onStartCommand instead of broadcasting at once.
                broadcastRecord.setStartTime(nextRunTime);
                SPUtils.getInstance().put("BROADCAST_RECORD",new Gson().toJson(broadcastRecord));
                Log.e("BroadcastService", "run: 下一次播放时间===="+nextRunTime);

                App.getMainHandler().postDelayed(this, intervalMillis);
            }
            // This check comes after the branch above, so the final run still broadcasts and also
            // clears talk; the stop handlers copy that cleared flag into IS_BROADCAST.
            if (remainingRepeats == 0) {
                Log.e("BroadcastService", "run: 最后一次广播");
                broadcastRecord.setTalk(false);
                SPUtils.getInstance().put("BROADCAST_RECORD",new Gson().toJson(broadcastRecord));
            }
        }
    };


    private void startPlayback() {
        if (audioSender != null) {
            audioSender.stop();
        }
        final AudioController sender = new AudioController();
        audioSender = sender;
        // The raw clip is opened for every type; type 2 closes it right after start() because it
        // never passes the clip on.
        InputStream stream = this.getResources().openRawResource(R.raw.recoder5);
        AudioConfig config = new AudioConfig(accessIp, accessPort, ssrc, 2, "TCP", 7);
        audioSender.setup(config, new StatusListener() {
            @Override
            public void onStart() {
                // Sending to the devices waits for onStart and uses the source number and stream
                // id gathered by the earlier handlers.
                BroadcastController.getInstance().sendBroadcastToDevices(sourceDeviceNum,ipcNodes,streamUuid);
            }

            @Override
            public void onError(String error) {
                Log.e("onError", "onGranted: 1");
                // A replaced controller stopped by the next run must not break off the new stream.
                if (sender == audioSender) {
                    sendSourceParams();
                }
            }

            @Override
            public void onStop() {
                sender.stop();
                Log.e("onFinish", "onGranted: 1");
            }

            @Override
            public void onFinish() {
                Log.e("onFileFinish", "onGranted: 1");
                // Reaching the end of the files reports the stop; for scheduled broadcasts, the
                // next run restarts the chain through repeatTask.
                sendSourceParams();
            }
        });
        switch (broadcastType) {

            case 1:

                List<String> pcmPaths = new ArrayList<>();
                for (MP3Info mp3Info : mp3Infos) {
                    pcmPaths.add(mp3Info.getPcmPath());
                }
                audioSender.startFromStream(pcmPaths, stream, 300, loopCount);
                break;  // 单次

            case 2:
                audioSender.start(); // 对讲
                try {
                    stream.close();
                } catch (IOException e) {
                    Log.e("BroadcastService", "startPlayback: " + e.getMessage());
                }
                break;

            case 3:

                List<String> pcmPaths2 = new ArrayList<>();
                for (MP3Info mp3Info : mp3Infos) {
                    pcmPaths2.add(mp3Info.getPcmPath());
                }
                audioSender.startFromStream(pcmPaths2, stream, 300, loopCount);

                break; // 循环

        }
    }

    /**
     * 语音广播结束后上报发起者和呼叫流信息
     *
     */
    private void sendSourceParams() {
        // Values can be null when this runs before the terminal or apply handlers have filled
        // them, for example after onTerminalError; HashMap keeps such nulls as given. The old API
        // also needs the comma-joined target list.
        Map<String, String> params = new HashMap<>();
        if (UserUtils.isNewApi()) {
            params.put("sourceNum", sourceDeviceNum);//发起者编号
            params.put("streamUuid", streamUuid);//呼叫流标识
        } else {
            params.put("sourceId", sourceDeviceNum);//发起者编号
            params.put("targetId", targetDeviceNums);//目标设备编号
            params.put("serialNum", streamUuid);//呼叫流标识
        }
        BroadcastController.getInstance().stopBroadcast(params);
    }

    @Override
    public void onDestroy() {
        Log.e("BroadcastService", "onDestroy: 后台服务销毁");
        // Stopping the current controller ends sending; unlike BroadcastService, this onDestroy
        // leaves IS_BROADCAST untouched.
        if (audioSender != null) {
            audioSender.stop();
        }
        // Drops any queued repeatTask, so no scheduled broadcast starts after destruction.
        App.getMainHandler().removeCallbacks(repeatTask);
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
}
