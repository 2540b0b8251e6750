/*
 * Runs the broadcast screen in two modes, chosen by switchMode. Live talk drives the apply,
 * stream, confirm and break requests through BroadcastPresenter. File broadcast saves a task and
 * leaves it to a service. The SPUtils flag IS_BROADCAST is set when either mode starts and cleared
 * when it ends, and both start paths refuse to run while it is set. Audio entries come from a
 * picked file or from text turned into speech by a separately attached TTSPresenter; each is
 * copied into AppConfig's mp3 folder, decoded to PCM, and added to the files list shown by
 * Mp3Adapter.
 */
package com.renverix.mate.video.ui.activity.broadcast;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.ljq.mvpframework.factory.CreatePresenter;
import com.ljq.mvpframework.view.AbstractMvpAppCompatActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.BroadcastApplyBean;
import com.renverix.mate.video.net.entity.BroadcastBaseBean;
import com.renverix.mate.video.net.entity.BroadcastRecordBean;
import com.renverix.mate.video.net.entity.BroadcastUpdateBean;
import com.renverix.mate.video.net.entity.DetailsBean;
import com.renverix.mate.video.net.entity.GetDistricDeviceTreeBean;
import com.renverix.mate.video.net.entity.MP3Info;
import com.renverix.mate.video.net.entity.TerminalInfo;
import com.renverix.mate.video.net.presenter.BroadcastPresenter;
import com.renverix.mate.video.net.presenter.TTSPresenter;
import com.renverix.mate.video.net.resultView.BroadcastView;
import com.renverix.mate.video.net.resultView.TTSView;
import com.renverix.mate.video.service.BroadcastService;
import com.renverix.mate.video.service.BroadcastService2;
import com.renverix.mate.video.ui.adapter.Mp3Adapter;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.BroadcastController;
import com.renverix.mate.video.utils.HttpClientUtils;
import com.renverix.mate.video.utils.ResourceUtils;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.utils.audio.transcode.AudioConverter;
import com.renverix.mate.video.widget.TitleBar;
import com.renverix.mate.video.widget.dialog.ChooseAddFileTypeDialogs;
import com.renverix.mate.video.widget.popup.PermissionPopup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 语音广播 to the devices chosen in BroadcastChooseDeviceActivity ("checkList").
 * Live talk: terminal → apply → BroadcastService (extras) streams the microphone → confirm on its
 * start event (type 7) → break on stop. File broadcast: the task (files, times, start, period) goes
 * to SP BROADCAST_RECORD and BroadcastService2 runs it; BroadcastController reports apply (2/3),
 * confirm (5/6) and break (8/9) through EventBus.
 */
@CreatePresenter(BroadcastPresenter.class)
public class BroadcastActivity extends AbstractMvpAppCompatActivity<BroadcastView, BroadcastPresenter> implements BroadcastView, TTSView {
    /**
     * Request code that onActivityResult matches to recognise the audio picker's answer.
     */
    private static final int REQUEST_MP3 = 1101;
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * Labels for the period picker. PERIOD_MILLIS holds the matching interval at the same index,
     * and periodIndex selects from both, so the two arrays must keep the same length and order.
     */
    private static final String[] PERIODS = {"不重复", "每天", "每周"};
    /**
     * Interval for each period: 0 for no repeat, DAY for daily, and 7 × DAY = 604,800,000 ms for
     * weekly. refreshTask maps a stored interval back to its label by searching this array.
     */
    private static final long[] PERIOD_MILLIS = {0, DAY, 7 * DAY};

    TitleBar titleBar;
    ImageView ivBcast;
    TextView tvStart;
    TextView tvNum;
    RecyclerView rvBlist;
    TextView tvLive;
    View viewLive;
    LinearLayout llLive;
    TextView tvFileBroadcast;
    View viewFileBroadcast;
    LinearLayout llFileBroadcast;
    /**
     * The three loop-count choices read by startFileBroadcast: rbRecycle1 leaves the count at 1,
     * rbRecycleSetTime reads etTimes, and rbRecycleNoLimit marks the task unlimited.
     */
    RadioButton rbRecycle1;
    RadioButton rbRecycleSetTime;
    RadioButton rbRecycleNoLimit;
    RelativeLayout rlLive;
    RadioGroup rgTimes;
    TextView tvLiveTip;
    TextView tvAddFile;
    TextView tvNoFile;
    RecyclerView rvFile;
    MaterialCardView mcvConfig;
    /**
     * Visible only while rbRecycleSetTime is checked, through the listener set in onCreate.
     */
    EditText etTimes;
    /**
     * Switches between playing now and a timer; llTimerConfig is shown only while rbBroadcastTimer
     * is checked.
     */
    RadioGroup rgBroadcastModel;
    RadioButton rbBroadcastNow;
    RadioButton rbBroadcastTimer;
    LinearLayout llTimerConfig;
    TextView tvDay;
    TextView tvTime;
    /**
     * mcvConfig2 and the views after it show a stored timed task. refreshTask fills them from the
     * saved record, not from the pickers.
     */
    MaterialCardView mcvConfig2;
    TextView tvRecycleTimes;
    TextView tvPeriod;
    TextView tvTimerValue;
    LinearLayout llTimerWait;
    ImageView ivTimerWait;
    TextView tvTimerWait;
    TextView tvCancelTimer;
    TextView tvPeriod2;
    LinearLayout llFileBroadcastContent;
    LinearLayout llNoFile;
    TextView tvStopBroadcast;
    TextView tvFileCount;

    /**
     * Devices to broadcast to. onCreate replaces the empty list with the "checkList" extra when it
     * is present, and both target builders and DeviceNameAdapter read it.
     */
    private ArrayList<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> devices = new ArrayList<>();
    /**
     * Audio entries in list order. The list is passed to Mp3Adapter in onCreate, and every change
     * here is followed by refreshFiles, which calls notifyDataSetChanged.
     */
    private final ArrayList<MP3Info> files = new ArrayList<>();
    private Mp3Adapter mp3Adapter;
    /**
     * Created here, attached by hand in onCreate and detached in onDestroy, because the class
     * annotation names only BroadcastPresenter.
     */
    private final TTSPresenter ttsPresenter = new TTSPresenter();
    /**
     * The user's own terminal, which is the source device of every live request. It stays null
     * until getTerminalInfoSuccess receives code 0 with data, and toggleLive refuses to start
     * while it is null.
     */
    private TerminalInfo.DataBean terminal;
    /**
     * True shows live talk and false shows file broadcast; tv_start dispatches on this value.
     */
    private boolean liveMode = true;
    /** Live talk: applying or streaming. */
    private boolean talking;
    /**
     * Stream id from the apply answer (serialNum on older servers, streamUuid on 3.5.1). It is
     * passed to BroadcastService and sent back by confirm and break.
     */
    private String streamUuid;
    /**
     * Date and time picked for a timed broadcast, starting at now. Each picker changes only its
     * own fields, so picking a date keeps the earlier time and the reverse.
     */
    private final Calendar timerDate = Calendar.getInstance();
    /**
     * Both must be true before startFileBroadcast accepts a timer, so the default "now" in
     * timerDate is never used unless it was picked.
     */
    private boolean daySet, timeSet;
    /**
     * Index into PERIODS and PERIOD_MILLIS; it stays 0 (no repeat) until the period dialog sets
     * it.
     */
    private int periodIndex;
    /**
     * Text of the last confirmed TTS input. Its first 20 characters become the entry's file name
     * once the audio arrives.
     */
    private String ttsText;
    /**
     * Position of the entry a TTS result replaces, or -1 to append. It is set together with
     * ttsText so the asynchronous download still knows its target.
     */
    private int ttsReplace = -1;
    /**
     * The single loading popup; showLoading replaces it, and dismissLoading closes it and sets it
     * to null.
     */
    private LoadingPopupView loadingPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broadcast);
        ButterKnife.bind(this);
        // Registered for the life of the screen so onBroadcastUpdate receives the service and
        // controller events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        ttsPresenter.onAttachMvpView(this);
        titleBar.setCenterText("语音广播").setOnLeftClickListener(this::finish);
        // "checkList" carries the picked devices as a parcelable list. Without it the list stays
        // empty, and both start paths refuse with "请选择设备".
        ArrayList<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> checked = getIntent().getParcelableArrayListExtra("checkList");
        if (checked != null) {
            devices = checked;
        }
        // The count is set once here, since devices is not changed after onCreate.
        tvNum.setText(String.format("已选%s个设备", devices.size()));
        rvBlist.setLayoutManager(new LinearLayoutManager(this));
        rvBlist.setAdapter(new DeviceNameAdapter());
        mp3Adapter = new Mp3Adapter(files);
        rvFile.setLayoutManager(new LinearLayoutManager(this));
        rvFile.setAdapter(mp3Adapter);
        mp3Adapter.setOnItemChildClickListener(this::onFileChildClick);
        // The defaults are set before the listeners are attached, so the listeners do not fire for
        // them. The two visibility lines below therefore set the matching state by hand.
        rbRecycle1.setChecked(true);
        rbBroadcastNow.setChecked(true);
        rgTimes.setOnCheckedChangeListener((g, id) -> etTimes.setVisibility(id == R.id.rb_recycle_set_time ? View.VISIBLE : View.GONE));
        rgBroadcastModel.setOnCheckedChangeListener((g, id) -> llTimerConfig.setVisibility(id == R.id.rb_broadcast_timer ? View.VISIBLE : View.GONE));
        etTimes.setVisibility(View.GONE);
        llTimerConfig.setVisibility(View.GONE);
        tvPeriod.setText(PERIODS[0]);
        // Order matters: restoreFiles fills the list before refreshFiles counts it, and
        // switchMode(true) opens the screen on live talk.
        restoreFiles();
        switchMode(true);
        refreshFiles();
        // Shows a stored task whose talk flag is still set, so a waiting or running file broadcast
        // can be stopped after the screen is reopened.
        refreshTask();
        Map<String, String> headers = UserUtils.getHeaders();
        // Terminal info arrives asynchronously, and a live start is refused until
        // getTerminalInfoSuccess sets terminal.
        getMvpPresenter().getTerminalInfoRequest(headers, String.valueOf(UserUtils.getUserId()));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        ttsPresenter.onDetachMvpView();
        // A live talk that is still applying or streaming is broken off before the screen goes
        // away.
        if (talking) {
            breakLive();
        }
        super.onDestroy();
    }

    /**
     * Single click handler that dispatches on the view id. Start and stop act on live talk or on
     * the file task, depending on liveMode and talking.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_live:
                switchMode(true);
                break;
            case R.id.ll_file_broadcast:
                switchMode(false);
                break;
            case R.id.tv_start:
                // tv_start toggles a live talk, or saves and starts a file task.
                if (liveMode) {
                    toggleLive();
                } else {
                    startFileBroadcast();
                }
                break;
            case R.id.tv_add_file:
                ChooseAddFileTypeDialogs dialog = new ChooseAddFileTypeDialogs(this);
                dialog.setChooseListener(new ChooseAddFileTypeDialogs.ChooseListener() {
                    @Override
                    public void tts() {
                        dialog.dismiss();
                        // null text and -1 open an empty dialog whose result is appended as a new
                        // entry.
                        showTtsInput(null, -1);
                    }

                    @Override
                    public void chooseMp3() {
                        dialog.dismiss();
                        // Accepts any openable audio; the chosen Uri comes back in
                        // onActivityResult under REQUEST_MP3.
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("audio/*");
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        startActivityForResult(Intent.createChooser(intent, "选择音频文件"), REQUEST_MP3);
                    }
                });
                dialog.show();
                break;
            case R.id.tv_day:
                new DatePickerDialog(this, (p, y, m, d) -> {
                    // The picker's month is 0-based like Calendar's, so it is set unchanged, and
                    // the hour and minute already in timerDate stay.
                    timerDate.set(y, m, d);
                    daySet = true;
                    tvDay.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(timerDate.getTime()));
                }, timerDate.get(Calendar.YEAR), timerDate.get(Calendar.MONTH), timerDate.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.tv_time:
                new TimePickerDialog(this, (p, h, min) -> {
                    timerDate.set(Calendar.HOUR_OF_DAY, h);
                    timerDate.set(Calendar.MINUTE, min);
                    // Seconds are zeroed, so an 08:30 pick starts at 08:30:00.
                    timerDate.set(Calendar.SECOND, 0);
                    timeSet = true;
                    tvTime.setText(String.format(Locale.CHINA, "%02d:%02d", h, min));
                }, timerDate.get(Calendar.HOUR_OF_DAY), timerDate.get(Calendar.MINUTE), true).show();
                break;
            case R.id.tv_period:
                new AlertDialog.Builder(this).setTitle("选择周期").setItems(PERIODS, (d, which) -> {
                    // Only stored here; startFileBroadcast reads it when the task is saved.
                    periodIndex = which;
                    tvPeriod.setText(PERIODS[which]);
                }).show();
                break;
            case R.id.tv_cancel_timer:
            case R.id.tv_stop_broadcast:
                // Both buttons stop whatever is running: the live talk if talking is set,
                // otherwise the stored file task.
                if (talking) {
                    breakLive();
                } else {
                    stopFileBroadcast();
                }
                break;
            case R.id.tv_choose_device:
                // The picker is still below this screen with its selection.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the chosen mode and refreshes the start button's text for it.
     */
    private void switchMode(boolean live) {
        liveMode = live;
        // The two indicator views use INVISIBLE so they keep their space, while the content areas
        // use GONE.
        viewLive.setVisibility(live ? View.VISIBLE : View.INVISIBLE);
        viewFileBroadcast.setVisibility(live ? View.INVISIBLE : View.VISIBLE);
        tvLive.setSelected(live);
        tvFileBroadcast.setSelected(!live);
        ivBcast.setVisibility(live ? View.VISIBLE : View.GONE);
        tvLiveTip.setVisibility(live ? View.VISIBLE : View.GONE);
        llFileBroadcastContent.setVisibility(live ? View.GONE : View.VISIBLE);
        refreshStartButton();
    }

    /**
     * In file mode the label stays "开始广播", because a running file task is stopped through
     * tvStopBroadcast instead.
     */
    private void refreshStartButton() {
        if (liveMode) {
            tvStart.setText(talking ? "停止广播" : "开始广播");
            tvLiveTip.setText(talking ? "正在广播中..." : "点击开始广播，对所选设备实时喊话");
        } else {
            tvStart.setText("开始广播");
        }
    }

    // ---------------------------------------------------------------- live talk

    private void toggleLive() {
        // A second tap while applying or streaming breaks the talk instead of applying again.
        if (talking) {
            breakLive();
            return;
        }
        if (devices.isEmpty()) {
            ToastUtils2.showText("请选择设备");
            return;
        }
        if (terminal == null) {
            ToastUtils2.showText("该用户无终端设备");
            return;
        }
        // A file task also sets IS_BROADCAST, so live talk cannot start on top of one.
        if (SPUtils.getInstance().getBoolean("IS_BROADCAST", false)) {
            ToastUtils2.showText("当前有广播任务正在进行");
            return;
        }
        // BroadcastService needs the microphone. Without permission the popup asks for it, and
        // applyLive runs only once it is granted.
        if (XXPermissions.isGranted(this, Permission.RECORD_AUDIO)) {
            applyLive();
        } else {
            new XPopup.Builder(this).dismissOnTouchOutside(false).asCustom(new PermissionPopup(this, ResourceUtils.getString(R.string.common_permission_camera),
                    new PermissionPopup.PermissionsCallBack() {
                        @Override
                        public void deniedPermissions() {
                            ToastUtils2.showText("未获得麦克风权限，无法广播");
                        }

                        @Override
                        public void grantedPermissions() {
                            applyLive();
                        }
                    }, Permission.RECORD_AUDIO)).show();
        }
    }

    /**
     * talking is set first, so the button turns into stop and a repeated tap breaks the talk
     * instead of applying again while the request is in flight.
     */
    private void applyLive() {
        talking = true;
        String ip = AppConfig.getIpAddress().replace("http://", "").replace("https://", "").split(":")[0];
        Map<String, String> map = new HashMap<>();
        // The terminal's device number is sent as both sourceId and sourceNum.
        map.put("sourceId", terminal.getDeviceNum());
        map.put("sourceNum", terminal.getDeviceNum());
        map.put("network", "2");
        map.put("requestIp", ip);
        getMvpPresenter().broadcastApply(UserUtils.getHeaders(), map);
    }

    /**
     * Joins the device numbers with commas in list order: devices A1 and B2 give "A1,B2", and no
     * devices give an empty string.
     */
    private String targetNums() {
        StringBuilder sb = new StringBuilder();
        for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean device : devices) {
            if (sb.length() > 0) sb.append(",");
            sb.append(device.getDeviceNum());
        }
        return sb.toString();
    }

    /** Streams the microphone through BroadcastService; the confirm follows its start event. */
    private void startLiveService(String mediaIp, int port, String ssrc) {
        // A missing media field ends the attempt here: talking goes back to false and the popup
        // closes, with no break sent.
        if (TextUtils.isEmpty(mediaIp) || port <= 0 || TextUtils.isEmpty(ssrc)) {
            ToastUtils2.showText("参数缺乏无法进行广播，重试。");
            talking = false;
            dismissLoading();
            refreshStartButton();
            return;
        }
        // The service receives the media address, port and ssrc from the apply answer, plus the
        // stream id and the device numbers of both ends.
        Intent intent = new Intent(this, BroadcastService.class);
        intent.putExtra("mediaIp", mediaIp);
        intent.putExtra("port", port);
        intent.putExtra("mediaSsrc", ssrc);
        intent.putExtra("broadcastType", 2);
        intent.putStringArrayListExtra("pcm", new ArrayList<>());
        intent.putExtra("loop", 1);
        intent.putExtra("streamUuid", streamUuid);
        intent.putExtra("targetDeviceNum", targetNums());
        intent.putExtra("sourceDeviceNum", terminal.getDeviceNum());
        startService(intent);
        // Set only after the service starts; endLive clears it again.
        SPUtils.getInstance().put("IS_BROADCAST", true);
        refreshStartButton();
    }

    /**
     * Runs on the service's start event (type 7). 3.5.1 servers take a request body with the
     * targets as a list, and older ones take form fields with the targets comma-joined.
     */
    private void confirmLive() {
        if (UserUtils.isVersion3_5_1()) {
            Map<String, Object> map = new HashMap<>();
            List<String> targets = new ArrayList<>();
            for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean device : devices) {
                targets.add(device.getDeviceNum());
            }
            map.put("sourceNum", terminal.getDeviceNum());
            map.put("targetNums", targets);
            map.put("streamUuid", streamUuid);
            getMvpPresenter().broadcastConfirm3_5_1(UserUtils.getHeaders(), HttpClientUtils.toJsonRequestBody(map));
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("sourceId", terminal.getDeviceNum());
            map.put("targetId", targetNums());
            map.put("serialNum", streamUuid);
            getMvpPresenter().broadcastConfirm(UserUtils.getHeaders(), map);
        }
    }

    private void breakLive() {
        Map<String, String> map = new HashMap<>();
        if (UserUtils.isVersion3_5_1()) {
            // terminal can be null on this path, so an empty source number is sent instead of
            // failing. This method only sends the request; the live state is reset by endLive.
            map.put("sourceNum", terminal == null ? "" : terminal.getDeviceNum());
            map.put("streamUuid", streamUuid);
        } else {
            map.put("sourceId", terminal == null ? "" : terminal.getDeviceNum());
            map.put("targetId", targetNums());
            map.put("serialNum", streamUuid);
        }
        getMvpPresenter().broadcastBreak(UserUtils.getHeaders(), map);
    }

    /**
     * Common exit of a live talk: it shows the message if there is one, stops the microphone
     * service, clears IS_BROADCAST and resets the button. A null or empty message shows nothing.
     */
    private void endLive(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils2.showText(message);
        }
        talking = false;
        stopService(new Intent(this, BroadcastService.class));
        SPUtils.getInstance().put("IS_BROADCAST", false);
        dismissLoading();
        refreshStartButton();
    }

    // ---------------------------------------------------------------- file broadcast

    private void startFileBroadcast() {
        // The checks run in order: devices, then files, then anything already running, then the
        // count, then the timer. The first failing check shows its toast and stops.
        if (devices.isEmpty()) {
            ToastUtils2.showText("请选择设备");
            return;
        }
        if (files.isEmpty()) {
            ToastUtils2.showText("请添加广播文件");
            return;
        }
        BroadcastRecordBean running = UserUtils.getBroadcastRecord();
        // Refuses while a live talk holds IS_BROADCAST or a stored task still has its talk flag
        // set.
        if (SPUtils.getInstance().getBoolean("IS_BROADCAST", false) || (running != null && running.isTalk())) {
            ToastUtils2.showText("当前有广播任务正在进行");
            return;
        }
        int times = 1;
        boolean unlimited = rbRecycleNoLimit.isChecked();
        // Empty or non-numeric input parses to 0 and is rejected like any count under 1: "3" gives
        // 3, and "" gives 0 and the toast.
        if (rbRecycleSetTime.isChecked()) {
            try {
                times = Integer.parseInt(etTimes.getText().toString().trim());
            } catch (NumberFormatException e) {
                times = 0;
            }
            if (times < 1) {
                ToastUtils2.showText("请输入循环次数");
                return;
            }
        }
        boolean timer = rbBroadcastTimer.isChecked();
        // Without a timer the period is ignored, so interval is 0 even if a period was picked.
        long interval = timer ? PERIOD_MILLIS[periodIndex] : 0;
        long startTime = 0;
        if (timer) {
            if (!daySet || !timeSet) {
                ToastUtils2.showText("请选择定时广播的日期和时间");
                return;
            }
            startTime = timerDate.getTimeInMillis();
            // A past start is allowed only with a period; for example, yesterday 08:00 daily
            // passes, while a one-off time in the past is refused.
            if (startTime <= System.currentTimeMillis() && interval == 0) {
                ToastUtils2.showText("定时时间需晚于当前时间");
                return;
            }
        }
        BroadcastRecordBean record = new BroadcastRecordBean();
        record.setBroadcastType(3);
        // A new list, so later edits to the screen's list do not change the saved task.
        record.setMP3Infos(new ArrayList<>(files));
        record.setIpcNodesBeans(devices);
        // With a period each run plays the list once, loopTime runs; without one a single run plays
        // it loopTime times (a negative count plays until stopped).
        record.setLoopTime(unlimited ? (interval > 0 ? Integer.MAX_VALUE : -1) : times);
        record.setIntervalTime(interval);
        record.setStartTime(startTime);
        // The talk flag marks the stored task as active for refreshTask and the start guard.
        // currentTalk starts false, so refreshTask shows "等待广播" until it is set.
        record.setTalk(true);
        record.setCurrentTalk(false);
        // BroadcastService2 reads the task from BROADCAST_RECORD, so the record is written before
        // the service starts.
        SPUtils.getInstance().put("BROADCAST_RECORD", new Gson().toJson(record));
        SPUtils.getInstance().put("IS_BROADCAST", true);
        startService(new Intent(this, BroadcastService2.class));
        ToastUtils2.showText(timer ? "定时广播已设置" : "开始广播");
        refreshTask();
    }

    private void stopFileBroadcast() {
        BroadcastRecordBean record = UserUtils.getBroadcastRecord();
        // A stop request goes out only while a run is playing; a task that is only waiting is
        // dropped locally.
        if (record != null && record.isCurrentTalk()) {
            Map<String, String> params = new HashMap<>();
            // Newer servers identify the stream by source and stream id. Older ones also need the
            // comma-joined targets, taken from the saved task rather than from the screen.
            if (UserUtils.isNewApi()) {
                params.put("sourceNum", record.getSourceDeviceNum());
                params.put("streamUuid", record.getStreamUUID());
            } else {
                StringBuilder targets = new StringBuilder();
                if (record.getIpcNodesBeans() != null) {
                    for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean device : record.getIpcNodesBeans()) {
                        if (targets.length() > 0) targets.append(",");
                        targets.append(device.getDeviceNum());
                    }
                }
                params.put("sourceId", record.getSourceDeviceNum());
                params.put("targetId", targets.toString());
                params.put("serialNum", record.getStreamUUID());
            }
            BroadcastController.getInstance().stopBroadcast(params);
        }
        if (record != null) {
            // The record is kept with both flags off, so restoreFiles can still bring back its
            // files next time.
            record.setTalk(false);
            record.setCurrentTalk(false);
            SPUtils.getInstance().put("BROADCAST_RECORD", new Gson().toJson(record));
        }
        // The service is stopped and the shared flag is cleared whether or not a record existed.
        stopService(new Intent(this, BroadcastService2.class));
        SPUtils.getInstance().put("IS_BROADCAST", false);
        refreshTask();
    }

    /** Shows the stored task: its timer and period, waiting or broadcasting, and the stop button. */
    private void refreshTask() {
        BroadcastRecordBean record = UserUtils.getBroadcastRecord();
        boolean active = record != null && record.isTalk();
        // Timed means the task has a start time or a period. A play-now task with no period shows
        // no timer card.
        boolean timed = active && (record.getStartTime() > 0 || record.getIntervalTime() > 0);
        mcvConfig2.setVisibility(timed ? View.VISIBLE : View.GONE);
        if (timed) {
            // A start time of 0 is shown as "立即".
            tvTimerValue.setText("定时时间：" + (record.getStartTime() > 0
                    ? new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(record.getStartTime()) : "立即"));
            String period = PERIODS[0];
            // Picks the label whose interval equals the stored one; an interval missing from
            // PERIOD_MILLIS keeps "不重复".
            for (int i = 0; i < PERIOD_MILLIS.length; i++) {
                if (PERIOD_MILLIS[i] == record.getIntervalTime()) period = PERIODS[i];
            }
            tvPeriod2.setText("周期：" + period);
            llTimerWait.setVisibility(record.isCurrentTalk() ? View.GONE : View.VISIBLE);
            tvTimerWait.setText(record.isCurrentTalk() ? "正在广播" : "等待广播");
        }
        // The config card is shown only while no task is active.
        mcvConfig.setVisibility(active ? View.GONE : View.VISIBLE);
        // The stop button also appears during a live talk.
        tvStopBroadcast.setVisibility(active || talking ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBroadcastUpdate(BroadcastUpdateBean update) {
        // Every type except 7 redraws the task view, and the failure types also show their
        // message.
        switch (update.getType()) {
            case 7: // BroadcastService: the microphone stream has started
                // A start event that arrives after the talk has ended is ignored, so no confirm
                // goes out for a stream that is already closing.
                if (talking) confirmLive();
                break;
            case 2: // apply failed
            case 6: // confirm failed
            case 9: // break failed
                if (!TextUtils.isEmpty(update.getMessage())) ToastUtils2.showText(update.getMessage());
                refreshTask();
                break;
            default: // 3 applied, 5 confirmed, 8 broken
                refreshTask();
                break;
        }
    }

    // ---------------------------------------------------------------- files

    /** Files kept from the last task, so a reopened screen shows them again. */
    private void restoreFiles() {
        BroadcastRecordBean record = UserUtils.getBroadcastRecord();
        if (record != null && record.getMP3Infos() != null) {
            for (MP3Info info : record.getMP3Infos()) {
                // Entries whose PCM path is unset or whose file no longer exists are dropped.
                if (info.getPcmPath() != null && new File(info.getPcmPath()).exists()) files.add(info);
            }
        }
    }

    /**
     * Keeps the adapter, the count and the empty placeholder in step; it is called after every
     * change to files.
     */
    private void refreshFiles() {
        mp3Adapter.notifyDataSetChanged();
        tvFileCount.setText(String.format("%s个文件", files.size()));
        llNoFile.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        rvFile.setVisibility(files.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * The position is checked against the current list before use. Delete removes the entry, and
     * edit reopens the TTS dialog to replace it in place.
     */
    private void onFileChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (position < 0 || position >= files.size()) return;
        if (view.getId() == R.id.iv_delete) {
            MP3Info info = files.remove(position);
            // Only the PCM file is deleted; the copied source audio stays in the mp3 folder.
            deleteQuietly(info.getPcmPath());
            refreshFiles();
        } else if (view.getId() == R.id.iv_edit) {
            // The dialog is prefilled with the entry's file name, which for a TTS entry holds only
            // the first 20 characters of its text.
            showTtsInput(files.get(position).getFileName(), position);
        }
    }

    /**
     * text prefills the input; replace is the position to overwrite, or -1 to append.
     */
    private void showTtsInput(String text, int replace) {
        EditText input = new EditText(this);
        input.setHint("请输入广播内容");
        input.setText(text);
        new AlertDialog.Builder(this).setTitle("文字转语音").setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, w) -> {
                    String content = input.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils2.showText("请输入广播内容");
                        return;
                    }
                    // Kept in fields because the result returns through uploadFileSuccess and
                    // getDownloadPathSuccess, which do not carry them.
                    ttsText = content;
                    ttsReplace = replace;
                    showLoading("正在生成语音...");
                    // First step of upload, then getDownloadPath, then getDownloadPathSuccess,
                    // which converts the audio.
                    ttsPresenter.uploadFile(content);
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a missing Uri is ignored.
        if (requestCode != REQUEST_MP3 || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        String name = displayName(uri);
        // Copied under its display name; FileOutputStream overwrites a file of the same name that
        // is already there.
        File mp3 = new File(AppConfig.mp3Dir, name);
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            copy(in, mp3);
        } catch (Exception e) {
            ToastUtils2.showText("文件读取失败");
            return;
        }
        // The PCM goes to pcmMp3Dir as <name>.pcm with type 0, and the entry is appended (replace
        // -1).
        convert(mp3, new File(AppConfig.pcmMp3Dir, name + ".pcm"), name, 0, -1);
    }

    /**
     * Prefers the provider's DISPLAY_NAME, then the Uri's last path segment, then "<millis>.mp3".
     * Query errors fall through to these fallbacks.
     */
    private String displayName(Uri uri) {
        String name = null;
        try (Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0) name = cursor.getString(index);
            }
        } catch (Exception ignored) {
        }
        if (TextUtils.isEmpty(name)) name = uri.getLastPathSegment();
        if (TextUtils.isEmpty(name)) name = System.currentTimeMillis() + ".mp3";
        // '/' becomes '_' so the name stays a single file inside the target folder.
        return name.replace('/', '_');
    }

    /** Decodes the audio to the PCM the broadcast streams, then lists it. */
    private void convert(File source, File pcm, String name, int type, int replace) {
        // Creates the folders of the output and of the temp file before converting.
        pcm.getParentFile().mkdirs();
        new File(AppConfig.tempPcmPath).getParentFile().mkdirs();
        showLoading("正在处理音频...");
        AudioConverter converter = new AudioConverter(this);
        // Both callbacks go through runOnUiThread, whatever thread the converter calls them on,
        // because they touch views and files.
        converter.setListener(new AudioConverter.ConvertListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(String message) {
                runOnUiThread(() -> {
                    dismissLoading();
                    ToastUtils2.showText(TextUtils.isEmpty(message) ? "音频转换失败" : message);
                });
            }

            @Override
            public void onFinish(String outputPath) {
                runOnUiThread(() -> {
                    dismissLoading();
                    MP3Info info = new MP3Info();
                    info.setFileName(name);
                    info.setPath(source.getAbsolutePath());
                    info.setPcmPath(outputPath);
                    info.setType(type);
                    // A valid replace index swaps the entry in place and deletes its old PCM. -1,
                    // or an index no longer in the list, appends instead.
                    if (replace >= 0 && replace < files.size()) {
                        deleteQuietly(files.get(replace).getPcmPath());
                        files.set(replace, info);
                    } else {
                        files.add(info);
                    }
                    refreshFiles();
                });
            }
        });
        converter.convert(source.getAbsolutePath(), pcm.getAbsolutePath(), AppConfig.tempPcmPath);
    }

    /**
     * Copies in 8 KB chunks until read returns 0 or -1. The output is closed here by
     * try-with-resources, and the input is closed by the caller.
     */
    private static void copy(InputStream in, File target) throws Exception {
        target.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        }
    }

    /**
     * A null path is skipped, and a missing file is left alone.
     */
    private static void deleteQuietly(String path) {
        if (path != null) {
            File file = new File(path);
            // When deletion fails, the file is marked for deletion when the virtual machine exits.
            if (file.exists() && !file.delete()) file.deleteOnExit();
        }
    }

    /**
     * Closes any earlier popup first, so only one is tracked. The new one ignores back and outside
     * taps, so only dismissLoading closes it.
     */
    private void showLoading(String text) {
        dismissLoading();
        loadingPopup = (LoadingPopupView) new com.lxj.xpopup.XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false).asLoading(text).show();
    }

    private void dismissLoading() {
        if (loadingPopup != null) {
            loadingPopup.dismiss();
            loadingPopup = null;
        }
    }

    // ---------------------------------------------------------------- TTSView

    @Override
    public void uploadFileSuccess(String fileSign) {
        // An empty sign counts as a failed generation and goes through the failure path.
        if (TextUtils.isEmpty(fileSign)) {
            uploadFileFailed("语音生成失败");
            return;
        }
        // Second step: fetches the generated audio by its sign.
        ttsPresenter.getDownloadPath(fileSign);
    }

    @Override
    public void uploadFileFailed(String errorMsg) {
        dismissLoading();
        ToastUtils2.showText(TextUtils.isEmpty(errorMsg) ? "语音生成失败" : errorMsg);
    }

    @Override
    public void getDownloadPathSuccess(ResponseBody response) {
        if (response == null) {
            getDownloadPathFailed("语音下载失败");
            return;
        }
        // tts_<millis> names both the mp3 and its pcm.
        String name = "tts_" + System.currentTimeMillis();
        File mp3 = new File(AppConfig.mp3Dir, name + ".mp3");
        // The body is closed together with its stream.
        try (ResponseBody body = response; InputStream in = body.byteStream()) {
            copy(in, mp3);
        } catch (Exception e) {
            getDownloadPathFailed("语音下载失败");
            return;
        }
        // For example, a 25-character text gives a 20-character label, while a shorter text is
        // kept whole.
        String label = ttsText.length() > 20 ? ttsText.substring(0, 20) : ttsText;
        convert(mp3, new File(AppConfig.pcmTtsDir, name + ".pcm"), label, 1, ttsReplace);
    }

    @Override
    public void getDownloadPathFailed(String errorMsg) {
        dismissLoading();
        ToastUtils2.showText(TextUtils.isEmpty(errorMsg) ? "语音下载失败" : errorMsg);
    }

    // ---------------------------------------------------------------- BroadcastView

    @Override
    public void getTerminalInfoSuccess(TerminalInfo bean) {
        // A failed or empty answer leaves terminal unchanged.
        if (bean != null && bean.getCode() == 0 && bean.getData() != null) {
            terminal = bean.getData();
        }
    }

    @Override
    public void getTerminalInfoFailed(String msg) {
        // Clearing terminal makes toggleLive refuse a live start.
        terminal = null;
    }

    @Override
    public void startBroadcast() {
        // Shows the calling popup; the confirm, break and end paths close it.
        showLoading("正在呼叫...");
    }

    @Override
    public void broadcastApplySuccess(BroadcastApplyBean bean) {
        // A null bean shows "广播失败". Null data shows the server message, and an empty message shows
        // nothing because endLive skips it.
        if (bean == null || bean.getData() == null) {
            endLive(bean == null ? "广播失败" : bean.getMsg());
            return;
        }
        // Older server: the stream id comes from serialNum, and the media endpoint from mediaIp,
        // mediaPort and mediaSsrc.
        streamUuid = bean.getData().getSerialNum();
        startLiveService(bean.getData().getMediaIp(), bean.getData().getMediaPort(), bean.getData().getMediaSsrc());
    }

    @Override
    public void broadcastApplySuccess3_5_1(BroadcastApplyBean.DataBean bean) {
        if (bean == null) {
            endLive("广播失败");
            return;
        }
        // 3.5.1 server: the fields are named streamUuid, accessIp, accessPort and ssrc.
        streamUuid = bean.getStreamUuid();
        startLiveService(bean.getAccessIp(), bean.getAccessPort(), bean.getSsrc());
    }

    @Override
    public void broadcastApplyFailed(String msg) {
        endLive(TextUtils.isEmpty(msg) ? "广播失败" : msg);
    }

    @Override
    public void broadcastConfirmSuccess(BroadcastBaseBean bean) {
        dismissLoading();
        // A null bean or a non-zero code breaks the stream at once and shows the server message or
        // "广播失败".
        if (bean == null || bean.getCode() != 0) {
            breakLive();
            ToastUtils2.showText(bean == null || TextUtils.isEmpty(bean.getMsg()) ? "广播失败" : bean.getMsg());
            return;
        }
        ToastUtils2.showText("呼叫成功 开始广播");
        refreshTask();
    }

    @Override
    public void broadcastConfirmSuccess3_5_1(BroadcastBaseBean.DataBean bean) {
        dismissLoading();
        if (bean != null && bean.getBroadcastInfoList() != null) {
            for (DetailsBean details : bean.getBroadcastInfoList()) {
                // Result 2 on any target breaks the whole talk and shows that target's message. A
                // null bean or list counts as success.
                if (details.getResult() == 2) {
                    breakLive();
                    ToastUtils2.showText(details.getMsg());
                    return;
                }
            }
        }
        ToastUtils2.showText("呼叫成功 开始广播");
        refreshTask();
    }

    @Override
    public void broadcastConfirmFailed(String msg) {
        // A failed confirm also breaks the stream the service has already started.
        breakLive();
        ToastUtils2.showText(TextUtils.isEmpty(msg) ? "广播失败" : msg);
    }

    @Override
    public void stopBroadcast() {
        // Ends the live state and redraws the task view.
        endLive(null);
        refreshTask();
    }

    @Override
    public void broadcastBreakSuccess(BroadcastBaseBean bean) {
        // Only closes the popup and shows a toast; talking and the service are reset in
        // stopBroadcast, not here.
        dismissLoading();
        ToastUtils2.showText("广播结束");
    }

    @Override
    public void broadcastBreakSuccess3_5_1(BroadcastBaseBean.DataBean o) {
        dismissLoading();
        ToastUtils2.showText("广播结束");
    }

    @Override
    public void broadcastBreakFailed(String msg) {
        dismissLoading();
        if (!TextUtils.isEmpty(msg)) ToastUtils2.showText(msg);
    }

    @Override
    public void deleteFileSuccess(int position) {
        // The position is checked because the list may have changed since the delete was
        // requested.
        if (position >= 0 && position < files.size()) {
            files.remove(position);
            refreshFiles();
        }
    }

    @Override
    public void deleteFileFailed(String msg) {
        ToastUtils2.showText(msg);
    }

    /** The chosen devices by name. */
    private class DeviceNameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView tv = new TextView(parent.getContext());
            // 8 dp in pixels: at density 2.0 this gives 16 px top and bottom and 32 px on the
            // sides.
            int p = (int) (8 * parent.getResources().getDisplayMetrics().density);
            tv.setPadding(p * 2, p, p * 2, p);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
            tv.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            // ViewHolder is abstract, so an empty anonymous subclass is used.
            return new RecyclerView.ViewHolder(tv) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Shows the device name, or the device number when the name is empty.
            GetDistricDeviceTreeBean.DataBean.IpcNodesBean device = devices.get(position);
            ((TextView) holder.itemView).setText(TextUtils.isEmpty(device.getDeviceName()) ? device.getDeviceNum() : device.getDeviceName());
        }

        @Override
        public int getItemCount() {
            return devices.size();
        }
    }
}
