/*
 * Plays the live stream of one camera taken from the launching intent and adds camera control,
 * snapshots, local recording, voice talkback, favorites, play history and record/AI tabs around
 * it. onCreate binds the views and reads the device, which sends the first stream request through
 * the presenter. It then wires the PtzNewFFPlayer fragment's callbacks. The presenter answers
 * through the StreamUrlView methods, and their success paths hand the returned RTSP address to the
 * player. Talkback runs in steps: toggleTalk asks for a broadcast, the apply callback starts an
 * AudioController, the controller's onStart sends the confirm, and breakTalk ends the call.
 * deviceNode, talking, fullScreen and controlPanelOpen are shared by the click, touch, lifecycle
 * and callback paths, and views must be bound before the device is read.
 */
package com.renverix.mate.video.ui.activity.play;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.renverix.mate.video.App;
import com.renverix.mate.video.R;
import com.renverix.mate.video.annotation.SingleClick;
import com.renverix.mate.video.db.AccountEntity;
import com.renverix.mate.video.db.DeviceEntity;
import com.renverix.mate.video.db.FavoriteRecord;
import com.renverix.mate.video.db.NodeEntity;
import com.renverix.mate.video.db.gen.FavoriteDeviceDao;
import com.renverix.mate.video.db.gen.HistoricalEntityDao;
import com.renverix.mate.video.db.gen.RequestPermissionRecordBeanDao;
import com.renverix.mate.video.db.MediaFileEntity;
import com.renverix.mate.video.net.entity.AIResultCountRefreshBean;
import com.renverix.mate.video.net.entity.BaseBean;
import com.renverix.mate.video.net.entity.BaseEntity;
import com.renverix.mate.video.net.entity.BroadcastApplyBean;
import com.renverix.mate.video.net.entity.BroadcastBaseBean;
import com.renverix.mate.video.net.entity.DetailsBean;
import com.renverix.mate.video.net.entity.DeviceIpcInfo;
import com.renverix.mate.video.net.entity.DeviceSpace;
import com.renverix.mate.video.net.entity.DeviceSpaceBean;
import com.renverix.mate.video.net.entity.GetDistricDeviceTreeBean;
import com.renverix.mate.video.net.entity.ServiceDeviceDetailBean;
import com.renverix.mate.video.net.entity.StreamUrlBean;
import com.renverix.mate.video.net.entity.TerminalInfo;
import com.renverix.mate.video.net.presenter.StreamUrlPresenter;
import com.renverix.mate.video.net.resultView.StreamUrlView;
import com.renverix.mate.video.ui.activity.alarm.WarnInfoActivity;
import com.renverix.mate.video.ui.activity.device_setup.DeviceSetupActivity;
import com.renverix.mate.video.ui.activity.play.mul.MultiPlayerActivity2;
import com.renverix.mate.video.ui.activity.play.recod.CloudRecordVideoActivity;
import com.renverix.mate.video.ui.activity.user.PersonalAlbumActivity;
import com.renverix.mate.video.ui.adapter.CloudControlAdapter;
import com.renverix.mate.video.ui.fragment.FaceIdentifyFragment;
import com.renverix.mate.video.ui.fragment.RecordVideoFragment;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.ErrorCodeMessages;
import com.renverix.mate.video.utils.HttpClientUtils;
import com.renverix.mate.video.utils.JsonUtils;
import com.renverix.mate.video.utils.LogManager;
import com.renverix.mate.video.utils.MemoryCache;
import com.renverix.mate.video.utils.NetBroadcastReceiver;
import com.renverix.mate.video.utils.PerceptionUtils;
import com.renverix.mate.video.utils.ResourceUtils;
import com.renverix.mate.video.utils.StatusBarUtils;
import com.renverix.mate.video.utils.StompHolder;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.TrafficSpeed;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.utils.audio.AudioController;
import com.renverix.mate.video.utils.audio.callback.StatusListener;
import com.renverix.mate.video.utils.audio.config.AudioConfig;
import com.renverix.mate.video.widget.PtzNewFFPlayer;
import com.renverix.mate.video.widget.StatusBar;
import com.renverix.mate.video.widget.popup.PermissionPopup;
import com.renverix.player.VideoPlayers;
import com.gyf.barlibrary.ImmersionBar;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.ljq.mvpframework.ActivityCollector;
import com.ljq.mvpframework.factory.CreatePresenter;
import com.ljq.mvpframework.view.AbstractMvpAppCompatActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Live-view screen for one device. The presenter is created from the annotation and replies
 * through the StreamUrlView callbacks below. The OnTouchListener side handles the hold-to-move
 * camera keys: it sends a move when a key is pressed and a stop when it is lifted.
 */
@CreatePresenter(StreamUrlPresenter.class)
public class VideoPlayActivity extends AbstractMvpAppCompatActivity<StreamUrlView, StreamUrlPresenter> implements View.OnTouchListener, StreamUrlView {


    /**
     * Assigned in readDeviceFromIntent, and only after a device was found. onPause, breakTalk and
     * the 3_5_1 confirm callback read or set the music stream through it.
     */
    private AudioManager audioManager;
    /**
     * Owns the video surface and media player. It is created once in onCreate and reused across
     * stream requests and device switches, and each successful stream response calls initPlayer
     * and startPlay on it again.
     */
    private PtzNewFFPlayer playerFragment;//播放器 frame

    /**
     * Shared by the IPC-info and broadcast loading callbacks. Each of those replaces it, and the
     * broadcast callbacks dismiss whichever popup was stored last.
     */
    private LoadingPopupView loadingPopup;

    /**
     * Copied from deviceNode in readDeviceFromIntent and switchDevice. It is the device key in the
     * stream, talk, control and cloud-record requests.
     */
    private String deviceNum;
    /**
     * Numeric device id. Favorites, play history, the alarm list and the IPC-info request are
     * keyed by it.
     */
    private int deviceId;
    /**
     * False between onResume and onPause, true after onPause.
     */
    private boolean paused = false;
    /**
     * Starts true and is set false by requestSuccess, requestFailed and getStreamUrlFailed3_5_1.
     */
    private boolean requesting = true;
    /**
     * The device's TCP flag. The old platform sends it as networkType in requestStream, and useTcp
     * is derived from it.
     */
    private int supportTcp = 0;

    /**
     * Shown in the header. Renames from the event bus and names returned by another page replace
     * it.
     */
    private String deviceName;
    private String searchKeyword;
    /**
     * Device online flag read from deviceNode, where 1 shows online. RefreshVideo events
     * re-request the stream only when it is not 0, and getStreamUrlFailed3_5_1 picks its error
     * text from it.
     */
    private int onlineStatus;
    /**
     * One flag for both the portrait and the full-screen control panels, so toggling either button
     * flips the same state. toggleFullScreen and setFullViewVisible read it.
     */
    private boolean controlPanelOpen = false;

    /**
     * Channel of the last stream request. requestStream stores it and the refresh, reset and
     * activity-result paths reuse it; the new platform sends it plus one.
     */
    private int channel = 0;
    /**
     * True when supportTcp is non-zero. It is passed to the player together with supportTcp.
     */
    private boolean useTcp;
    /**
     * 1 when the device supports voice calls. onClick refuses talk when it is 0, and
     * readDeviceFromIntent and switchDevice enable the talk buttons and fetch terminal info only
     * when it is 1.
     */
    private int supportVoiceCall = 0;

    /**
     * Flipped at the very end of toggleFullScreen. It also gates the full-screen swipe in
     * onTouchEvent and the floating bar in setFullViewVisible.
     */
    private boolean fullScreen = false;

    /**
     * Set true as soon as toggleTalk sends the apply request, before any answer, and cleared by
     * the stop, failure and break callbacks. Back handling, cloud playback and onDestroy check it.
     */
    private boolean talking = false;

    /**
     * Set by the back paths while a call is active. The break callbacks finish the activity when
     * it is set, so closing waits for the server's answer.
     */
    private boolean finishAfterBreak;

    private final boolean showTitle = true, showBack = false;

    private final long startTime = 0L;

    private final long endTime = 0L;

    /**
     * Captured once in onCreate while the screen is in portrait. Full screen uses them swapped.
     */
    private int screenWidth, screenHeight;

    /**
     * Tracks which icon the record buttons show. The player's record() is called both to start and
     * to stop, so this flag is what tells start from stop on this screen.
     */
    private boolean recording = false;//记录录像

    /**
     * The favorites row for this user and device, looked up in readDeviceFromIntent and
     * switchDevice. It is null for a non-favorite until updateFavoriteDevice builds one.
     */
    private FavoriteRecord favoriteDevice;//最爱记录model

    /**
     * Set true after each buffering report's history write. Recording refuses to start before
     * then.
     */
    private boolean playerReady = false;//播放器是否初始化完成

    /**
     * Music-stream volume read in readDeviceFromIntent. onResume falls back to it when no
     * "currentAudio" value is stored, and onBuffering pushes it to the player. VolumeObserver does
     * not update it, because its local variable of the same name shadows this field.
     */
    private int currentVolume = 0;//当前音量
    private int volumeBeforeTalk = -1;//通话前的媒体音量，-1为未保存

    private final NodeEntity daoSession = null;
    private final List<DeviceEntity> records = null;

    /**
     * 0 or 1 for whether a favorites row exists. It is handed to the player's favorite toggle.
     */
    private int collectionState;
    /**
     * Current device bean. switchDevice replaces it, and setDeviceName, onActivityResult and
     * getIpcInfoSuccess change it in place (name, protocol, parent number, camera-control
     * support). The control-button checks in onClick then read those values.
     */
    private GetDistricDeviceTreeBean.DataBean.IpcNodesBean deviceNode;
    /**
     * Set only when the terminal-info response has code 0. Talk is refused while it is null, and
     * toggleTalk, breakTalk and confirmBroadcast read its device number.
     */
    private TerminalInfo.DataBean terminalInfo;
    private int deviceSpaceCount = 0;
    /**
     * Session id from the broadcast apply response, sent back in confirmBroadcast and breakTalk.
     * The older apply response fills it from its serial number.
     */
    private String streamUuid;
    /**
     * Holds the last text passed to onBuffering when a history row already existed.
     */
    private String bufferingMessage = "";

    String version = SPUtils.getInstance().getString("version");

    private final int defaultMode = 0;
    /**
     * Grid of extra camera controls. Its items are codes: six by default, eight for protocol "10"
     * devices. Each press arrives in onPtzControl.
     */
    private CloudControlAdapter controlAdapter;
    /**
     * From the EXTRA_DEVICE_TYPE extra, default 1. Type 2 hides the record tab and operation
     * buttons and counts front-end captures. Type 1 is the one that queries AI services on resume.
     */
    private int deviceType;

    /**
     * Set true whenever playback starts or the player reports buffering. While it is true the
     * speed handler shows the download rate; otherwise the handler clears the text.
     */
    private boolean buffering = false;

    /**
     * Tab fragments in order of creation: the record fragment first when the record tab exists,
     * then the AI fragment once the service check enables it.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    /**
     * Index into fragments of the tab to show. switchTabFragment shows nothing when it is out of
     * range.
     */
    private int recordTabIndex;
    /**
     * Position of this device in the cached device list, from the intent's click_position extra.
     * -1 turns off full-screen swiping between devices.
     */
    private int positionInList = -1;

    private Fragment currentFragment;
    RecordVideoFragment recordFragment;
    FaceIdentifyFragment aiFragment;
    /**
     * The cached "device_list" entries. It can hold objects other than device beans, and the swipe
     * code skips those.
     */
    private List<Object> deviceList = new ArrayList<>();
    /**
     * Created anew for each successful broadcast apply. Confirm failures, the break callbacks and
     * onDestroy stop it.
     */
    private AudioController audioTalker;
    private final boolean isLive = false;
    private final boolean isPlayback = false;
    private VideoPlayers.PlayType playType = VideoPlayers.PlayType.PLAY_VLC;
    /**
     * Marks the start of each stream request. It reports the outcome of the 3_5_1 stream callbacks
     * as "1" or "0".
     */
    private PerceptionUtils playStatHelper = new PerceptionUtils();
    int pageState = 0;

    /**
     * 更新网速显示
     */
    private final Handler speedHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the thread that created the activity, because the handler was built with the
            // no-argument constructor. The timer sends what 1 with the speed text. If a player
            // exists, the text is shown while buffering is true and cleared otherwise.
            if (msg.what == 1) {
                if (playerFragment != null && buffering) {
                    playerFragment.setSpeed(msg.obj + "");
                } else if (playerFragment != null) {
                    playerFragment.setSpeed("");
                }
            }
            super.handleMessage(msg);
        }
    };

    @BindView(R.id.head_video_title)
    TextView deviceNameTv;

    @BindView(R.id.head_video_status)
    TextView deviceStatusTv;

    @BindView(R.id.head_video_src)
    ImageView deviceStatusIv;

    @BindView(R.id.rb_cloud_channel)
    RadioButton rbCloudChannel;

    @BindView(R.id.rv_talkback)
    RadioButton rvTalkback;

    @BindView(R.id.iv_control_close)
    ImageView ivControlClose;

    @BindView(R.id.rv_control)
    RecyclerView rvControl;

    @BindView(R.id.titleView)
    StatusBar titleView;

    @BindView(R.id.frame_video_layout)
    FrameLayout frameVideoLayout;

    @BindView(R.id.svDevShow)
    LinearLayout svDevShow;

    @BindView(R.id.ll_dev_control)
    LinearLayout llDevControl;

    @BindView(R.id.view)
    View view;

    @BindView(R.id.ll_head)
    View videoHead;

    @BindView(R.id.key_top)
    ImageView keyTop;
    @BindView(R.id.key_left)
    ImageView keyLeft;
    @BindView(R.id.key_right)
    ImageView keyRight;
    @BindView(R.id.key_down)
    ImageView keyDown;
    @BindView(R.id.key_reset)
    ImageView keyReset;
    @BindView(R.id.keyView)
    ImageView keyView;

    @BindView(R.id.ll_ZoomIn)
    LinearLayout llZoomIn;
    @BindView(R.id.tv_zoomIn)
    TextView tvZoomIn;
    @BindView(R.id.iv_zoomIn)
    ImageView ivZoomIn;

    @BindView(R.id.ll_ZoomOut)
    LinearLayout llZoomOut;
    @BindView(R.id.tv_zoomOut)
    TextView tvZoomOut;
    @BindView(R.id.iv_zoomOut)
    ImageView ivZoomOut;

    @BindView(R.id.key_full_top)
    ImageView keyFullTop;
    @BindView(R.id.key_full_left)
    ImageView keyFullLeft;
    @BindView(R.id.key_full_right)
    ImageView keyFullRight;
    @BindView(R.id.key_full_down)
    ImageView keyFullDown;
    @BindView(R.id.key_full_reset)
    ImageView keyFullReset;
    @BindView(R.id.keyFullView)
    ImageView keyFullView;

    @BindView(R.id.ll_full_ZoomIn)
    ImageView llFullZoomIn;

    @BindView(R.id.ll_full_ZoomOut)
    ImageView llFullZoomOut;

    @BindView(R.id.recordNumTv)
    TextView recordNumTv;

    @BindView(R.id.view_video_selected)
    View viewVideoSelected;

    @BindView(R.id.view_ai_selected)
    View viewAiSelected;

    @BindView(R.id.tv_ai_count)
    TextView tvAiCount;

    @BindView(R.id.ll_ai)
    LinearLayout llAI;

    @BindView(R.id.rb_screenshot)
    RadioButton rbScreenshot;

    @BindView(R.id.rv_cloud_video)
    RadioButton rvCloudVideo;

    @BindView(R.id.rv_video_record)
    RadioButton rvVideoRecord;

    @BindView(R.id.rb_full_screenshot)
    RadioButton rbFullScreenshot;

    @BindView(R.id.rb_full_cloud_channel)
    RadioButton rbFullCloudChannel;

    @BindView(R.id.rv_full_video_record)
    RadioButton rvFullVideoRecord;

    @BindView(R.id.rv_full_talkback)
    RadioButton rvFullTalkback;

    @BindView(R.id.ll_video)
    LinearLayout llVideoTab;

    @BindView(R.id.ll_dev_all)
    LinearLayout llDevAll;

    @BindView(R.id.rl_full_dev_control)
    RelativeLayout rlFullDevControl;

    @BindView(R.id.rg_full_view)
    RadioGroup rgFullView;

    @BindView(R.id.rg_operate)
    RadioGroup rgOperate;

    @BindView(R.id.tv_more_record)
    TextView tvMoreRecord;

    @BindView(R.id.fl_container)
    FrameLayout flContainer;


    /**
     * Created lazily by addDisposable and cleared in onDestroy, which stops the one-second speed
     * timer.
     */
    public CompositeDisposable disposables;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        // Counts visits to this screen per user under "LOG_ACCOUNT_<userId>". A stored 4 becomes
        // 5; a missing key starts from 0, so the first visit stores 1.
        int loginCountKey = SPUtils.getInstance().getInt("LOG_ACCOUNT_" + UserUtils.getUserId(), 0);
        loginCountKey = loginCountKey + 1;
        SPUtils.getInstance().put("LOG_ACCOUNT_" + UserUtils.getUserId(), loginCountKey);//请求次数

        /**
         * 监听网络变化通知
         */
        netReceiver = new NetBroadcastReceiver();
        // The receiver is registered here and unregistered in onDestroy, pairing one registration
        // with one removal for each created activity.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netReceiver, filter);

        StompHolder.isConnected();
        // Binding must precede every view access below, including those inside
        // readDeviceFromIntent, setupPlayer and observeLiveEvents.
        ButterKnife.bind(this);

        // Defaults to 1 when the extra is absent.
        deviceType = getIntent().getIntExtra("EXTRA_DEVICE_TYPE", 1);

        titleView.setBackgroundColor(Color.BLACK);
        titleView.setVisibility(View.VISIBLE);


        // Each direction and zoom key of both layouts routes its touches to onTouch. onTouch sends
        // a move when the key is pressed and a stop on release.
        keyLeft.setOnTouchListener(this);
        keyFullLeft.setOnTouchListener(this);
        keyDown.setOnTouchListener(this);
        keyFullDown.setOnTouchListener(this);
        keyRight.setOnTouchListener(this);
        keyFullRight.setOnTouchListener(this);
        keyTop.setOnTouchListener(this);
        keyFullTop.setOnTouchListener(this);

        llZoomIn.setOnTouchListener(this);
        llFullZoomIn.setOnTouchListener(this);
        llZoomOut.setOnTouchListener(this);
        llFullZoomOut.setOnTouchListener(this);

        // The fragment is placed in the video frame by a commit that runs later. setupPlayer below
        // calls methods on the fragment object directly.
        playerFragment = new PtzNewFFPlayer();
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_video_layout, playerFragment).commitAllowingStateLoss();

        resetRequestState();
        // 解析intent中的数据
        readDeviceFromIntent();

        // readDeviceFromIntent runs first because setupPlayer returns before registering any
        // listener while deviceNode is null. By this point, reading the device has already sent
        // the first stream request.
        setupPlayer(channel, supportTcp);
        //获取屏幕宽高
        initScreenSize();

        // Observers are registered with this activity as their lifecycle owner.
        observeLiveEvents();
        // Front-end capture devices (type 2) hide the operate buttons, the record tab and the
        // more-record link, and their AI label starts at 0 for updateAiCount to increment. Other
        // types show these views and add the record fragment, which becomes the visible tab.
        if (deviceType == 2) {
            rgOperate.setVisibility(View.GONE);
            llVideoTab.setVisibility(View.GONE);
            tvMoreRecord.setVisibility(View.GONE);
            tvAiCount.setText("前端抓拍(" + 0 + ")");
        } else {
            rgOperate.setVisibility(View.VISIBLE);
            llVideoTab.setVisibility(View.VISIBLE);
            tvMoreRecord.setVisibility(View.VISIBLE);
            llVideoTab.setVisibility(View.VISIBLE);
            tvMoreRecord.setVisibility(View.VISIBLE);
            initRecordFragment();
        }
        // Starts the one-second download-speed timer that feeds speedHandler.
        subscribeSpeedTimer();

        // Six control items per row. The list holds string codes, and each press comes back as a
        // (type, value) pair handled by onPtzControl.
        rvControl.setLayoutManager(new GridLayoutManager(this, 6));
        controlAdapter = new CloudControlAdapter();
        controlAdapter.setListener((type, value) -> onPtzControl(type, value));
        rvControl.setAdapter(controlAdapter);
        controlAdapter.setNewData(Arrays.asList("1", "2", "11", "12", "13", "14"));
        // Needs deviceNode from the intent. When voice calls are not supported, only the
        // full-screen talk button is hidden; the portrait one stays visible, but
        // readDeviceFromIntent has already disabled it.
        if (deviceNode.getSupportVoiceCall() == 1) {
            rvTalkback.setVisibility(View.VISIBLE);
            rvFullTalkback.setVisibility(View.VISIBLE);
        } else {
            rvFullTalkback.setVisibility(View.GONE);
        }
    }

    /**
     * Routes a control-grid press. Type 1 sends iris and focus with the value. Types 2 to 4 send
     * an assist switch whose opType is the type minus one (type 3 gives opType "2"), with the
     * value as the on flag. Type 5 sends mirroring, and type 6 sends the value as a movement code
     * through sendPtzCommand. Any other type is ignored.
     */
    private void onPtzControl(int type, int value) {
        switch (type) {
            case 1:
                getMvpPresenter().irisAndFocus(deviceNum, value + "");
                break;
            case 2:
            case 3:
            // The braces keep this map local, so case 5 can declare its own map in the switch's
            // scope.
            case 4: {
                Map<String, String> map = new HashMap<>();
                map.put("deviceNum", deviceNum);
                map.put("opType", (type - 1) + "");
                map.put("on", value + "");
                getMvpPresenter().assistSwitch(HttpClientUtils.toJsonRequestBody(map));
            }
            break;
            case 5:
                Map<String, String> map = new HashMap<>();
                map.put("deviceNum", deviceNum);
                map.put("mirror", value + "");
                getMvpPresenter().mirrorControl(HttpClientUtils.toJsonRequestBody(map));
                break;
            case 6:
                sendPtzCommand(value + "");
                break;
            default:
                break;
        }
    }

    /**
     * Observable.interval emits at once and then every second on RxJava's computation scheduler,
     * so updateSpeed hands its text to the main-thread handler instead of touching views. An error
     * is rethrown as OnErrorNotImplementedException rather than swallowed.
     */
    private void subscribeSpeedTimer() {
        addDisposable(Observable.interval(0, 1, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        updateSpeed();
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throw new OnErrorNotImplementedException(throwable);
                    }
                }));
    }

    /**
     * Creates the container on first use, so subscriptions can be added before any clear.
     */
    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    /**
     * clear disposes every added subscription but leaves the container usable.
     */
    public void clearDisposables() {
        if (disposables != null) {
            disposables.clear();
        }
    }

    /**
     * Runs on the timer thread. A received rate of 128 becomes "128Kb/s", which is posted as
     * message what 1.
     */
    private void updateSpeed() {
        String speed = TrafficSpeed.getInstance().getRxSpeed() + "Kb/s";
        Message message = new Message();
        message.what = 1;
        message.obj = speed;
        speedHandler.sendMessage(message);
    }

    /**
     * The record fragment takes index 0 and is shown right away. Its count label starts at 0 until
     * a reset_record_frag event updates it.
     */
    private void initRecordFragment() {
        recordNumTv.setText("录像(0)");
        fragments.add(RecordVideoFragment.newInstance(deviceNode));
        recordTabIndex = 0;
        switchTabFragment();
    }

    void resetRequestState() {
    }

    /**
     * Puts every screenshot, record, control and talk button of both layouts back to enabled with
     * its off or idle icon. onBuffering calls it on every buffering report.
     */
    void resetTalkButtons() {
        // 重置操作按钮
        rbScreenshot.setEnabled(true);
        rbScreenshot.setBackgroundResource(R.drawable.icon_screenshot_off);
        rvVideoRecord.setEnabled(true);
        rvVideoRecord.setBackgroundResource(R.drawable.icon_video_off);
        rbCloudChannel.setEnabled(true);
        rbCloudChannel.setBackgroundResource(R.drawable.icon_control);
        rvTalkback.setEnabled(true);
        rvTalkback.setBackgroundResource(R.drawable.icon_talk_off);
        rvFullVideoRecord.setBackgroundResource(R.drawable.icon_full_video_off);
        rvFullVideoRecord.setEnabled(true);

        rvFullTalkback.setEnabled(true);
        rvFullTalkback.setBackgroundResource(R.drawable.icon_full_talk_off);
        rbFullScreenshot.setEnabled(true);
        rbFullScreenshot.setBackgroundResource(R.drawable.icon_full_screenshot_off);
        rbFullCloudChannel.setEnabled(true);
        rbFullCloudChannel.setBackgroundResource(R.drawable.icon_full_control);
    }

    /**
     * Registers the screen's event-bus listeners: stream refresh, AI count, network change, record
     * count and device rename.
     */
    private void observeLiveEvents() {
        /**
         * 刷新视频
         */
        LiveEventBus.get("RefreshVideo", String.class).observe(VideoPlayActivity.this, new Observer<String>() {
            @Override
            public void onChanged(String data) {
                // Offline devices (status 0) are not re-requested.
                if (onlineStatus != 0) {
                    requestStream(channel, supportTcp);
                }
            }
        });

        /** AI数量刷新 */
        LiveEventBus.get("EXTRA_LIST_COUNT_REFRESH", AIResultCountRefreshBean.class).observe(this, aiResultCountRefreshBean -> updateAiCount(aiResultCountRefreshBean));

        /**
         * 监听网络变化通知
         */
        LiveEventBus.get("networkChanges", String.class).observe(VideoPlayActivity.this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Empty values are ignored. "2" with a live connection warns about mobile data,
                // "0" without one reports the disconnect, and any other value shows nothing.
                if (!StringUtils.isEmpty(s)) {
                    boolean isConnected = NetworkUtils.isConnected();
                    if ("2".equals(s)) {
                        if (isConnected) {
                            ToastUtils2.showText("您当前网络为移动数据流量,请注意流量使用");
                        }
                    } else if ("0".equals(s)) {
                        if (!isConnected) {
                            ToastUtils2.showText("网络已断开,请检查网络");
                        }
                    }
                }
            }
        });

        /**
         * 刷新录像数量
         */
        LiveEventBus.get("reset_record_frag", Integer.class).observe(VideoPlayActivity.this, playbackTimeReset -> updateRecordCount(playbackTimeReset));
        // A rename from another screen updates the bean, the header title, the stored name and the
        // player's title.
        LiveEventBus.get("update_device_name", String.class).observe(VideoPlayActivity.this, deviceName -> setDeviceName(deviceName));
    }

    /**
     * Applies only to type 2 devices. A count of -1 means one more capture: the number between the
     * label's parentheses is parsed and incremented, so "前端抓拍(7)" becomes "前端抓拍(8)". Any other
     * count replaces the number directly.
     */
    private void updateAiCount(AIResultCountRefreshBean aiResultCountRefreshBean) {
        if (deviceType != 2) {
            return;
        }
        int countInt = aiResultCountRefreshBean.getCount();
        if (countInt == -1) {
            int start = tvAiCount.getText().toString().indexOf("(");
            int end = tvAiCount.getText().toString().indexOf(")");
            // A label without parentheses is left unchanged.
            if (start == -1 || end == -1) {
                return;
            }
            String result = tvAiCount.getText().toString().substring(start + 1, end);
            countInt = Integer.valueOf(result) + 1;
            tvAiCount.setText(String.format("前端抓拍(%s)", countInt));
        }
        else {
            tvAiCount.setText(String.format("前端抓拍(%s)", countInt));
        }
    }

    private void updateRecordCount(Integer playbackTimeReset) {
        recordNumTv.setText("录像(" + playbackTimeReset + ")");
    }

    private void setDeviceName(String deviceName) {
        deviceNode.setDeviceName(deviceName);
        deviceNameTv.setText(deviceName);
        this.deviceName = deviceName;
        if (playerFragment != null) {
            playerFragment.setTitleName(deviceName);
        }
    }

    /**
     * Reads the screen size in portrait and gives the video frame the full width and a fixed 210
     * dp height. toggleFullScreen restores the same size when leaving full screen.
     */
    private void initScreenSize() {
        screenWidth = ScreenUtils.getScreenWidth();
        screenHeight = ScreenUtils.getScreenHeight();
        ViewGroup.LayoutParams layoutParams = frameVideoLayout.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = SizeUtils.dp2px(210);
        frameVideoLayout.setLayoutParams(layoutParams);
    }

    /**
     * Releases any running playback, hides the multi-screen button for every device type and
     * passes the device id. When a device is present, it also passes the name, TCP flags, channel
     * and favorite state, then registers each player callback.
     */
    private void setupPlayer(int channel, int supportTcp) {
        if (playerFragment != null) {
            playerFragment.release();
        }
        if (deviceType == 2) {
            playerFragment.hideSomeView(View.GONE, R.id.iv_multi_screen);
        } else{
            playerFragment.hideSomeView(View.GONE, R.id.iv_multi_screen);
        }
        playerFragment.setDeviceId(deviceId + "");
        // Without a device no player callback is registered, so the player's refresh, full-screen
        // and back actions have no handler here.
        if (deviceNode == null) return;
        playerFragment.setNetworkType(deviceNode.getDeviceName(), supportTcp, useTcp);
        playerFragment.setSourceChannelId(channel);
        playerFragment.setCollection(collectionState);

        //回调注册
        playerFragment.setOnCollectionListener((checkBox) -> onFavoriteToggled(checkBox));
        // Refresh re-requests the stream for the channel and TCP flag the player gives. The other
        // callbacks open pages, toggle full screen, show the floating bar, handle back or report
        // buffering.
        playerFragment.setOnRefreshListener((channel1, supportTcp1) -> onRefreshRequested(channel1, supportTcp1));
        playerFragment.setOnFullScreenListener(() -> toggleFullScreen());
        playerFragment.setOnShowAlarmListener(() -> openAlarmList());
        playerFragment.setOnMultiPlayerListener(() -> openMultiPlayer());
        playerFragment.setOnDeviceSetListener(() -> onSetClick());
        playerFragment.setOnScreenshotsListener(() -> openAlbum());
        playerFragment.setOnHideShowListener((type, show) -> setFullViewVisible(type, show));
        playerFragment.setOnBackListener(() -> handleBack());
        playerFragment.setBuffing((s, progress) -> onBuffering(s, progress));
    }

    private void onFavoriteToggled(CheckBox checkBox) {
        updateFavoriteDevice(checkBox);
    }

    private void onRefreshRequested(int channel, int supportTcp) {
        requestStream(channel, supportTcp);
    }

    /**
     * While a call is active, leaving is deferred: finishAfterBreak is set, the break request is
     * sent, and the break callbacks finish the activity. Otherwise the activity finishes at once.
     */
    private void handleBack() {
        if (talking) {
            finishAfterBreak = true;
            breakTalk();
        } else finish();
    }

    /**
     * Called by the player for each buffering report. Besides writing the play-history row, it
     * resets the operation buttons and reapplies currentVolume. It marks the player ready only
     * after the database write.
     */
    private void onBuffering(String s, float progress) {
        buffering = true;
        resetTalkButtons();
        playerFragment.setVolumeChange(currentVolume);
        Log.e(TAG, "setBuffing: HistoricalEntityDao");
        /**
         * 记录同一账号同一设备的播放历史
         */
        HistoricalEntityDao historicalEntityDao = App.getInstance().getDaoSession().getHistoricalEntityDao();
        // History is keyed by user info, province and device id, and at most one row is expected
        // for that key.
        MediaFileEntity mediaFileEntity = historicalEntityDao.queryBuilder()
                .where(HistoricalEntityDao.Properties.userInfo.eq(UserUtils.getUserInfo()))
                .where(HistoricalEntityDao.Properties.province.eq(UserUtils.getProvince()))
                .where(HistoricalEntityDao.Properties.deviceId.eq(deviceId)).unique();
        // An existing row gets s in its md5 column and the current time in its size column, and
        // insertOrReplace writes it back under its own key.
        if (mediaFileEntity != null) {
            bufferingMessage = s;
            mediaFileEntity.setMd5(s);
            mediaFileEntity.setSize(System.currentTimeMillis());
            historicalEntityDao.insertOrReplace(mediaFileEntity);
            Log.e(TAG, "run: insertOrReplace");
        } else {
            // A new row starts with a null id so the database assigns one. It stores the device
            // bean as JSON, the same three keys and the current time.
            MediaFileEntity historicalInfo = new MediaFileEntity(null, JsonUtils.toJson2(deviceNode),
                    deviceId, UserUtils.getUserInfo(), UserUtils.getProvince(), System.currentTimeMillis(), s);
            historicalEntityDao.insert(historicalInfo);
            Log.e(TAG, "run: insert");
        }
        playerReady = true;
    }

    /**
     * The record object is built once per device and reused. Checking inserts it. Unchecking
     * deletes every row for this user and device, whatever that object holds.
     */
    private void updateFavoriteDevice(CheckBox checkBox) {
        if (favoriteDevice == null) {
            favoriteDevice = new FavoriteRecord(UserUtils.getUserId(), deviceId, JsonUtils.toJson2(deviceNode));
        }

        // The checkbox state is read after the player toggles it, so checked means add and
        // unchecked means remove.
        if (checkBox.isChecked()) {
            App.getInstance().getDaoSession().getFavoriteDeviceDao().insert(favoriteDevice);
        } else {
            App.getInstance().getDaoSession().getFavoriteDeviceDao().
                    queryBuilder().where(FavoriteDeviceDao.Properties.UserId.eq(UserUtils.getUserId()))
                    .where(FavoriteDeviceDao.Properties.DeviceId.eq(deviceId)).buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        }
        Log.e(TAG, "updateFavoriteDevice: userId-->" + UserUtils.getUserId());
    }


    @Override
    protected void onResume() {
        paused = false;
        super.onResume();
        if (playerFragment != null) {
            Log.e(TAG, "onResume:---------- 2");
            playerFragment.onResume();
            // Restores the volume saved by onPause or the volume observer. -1 means nothing was
            // saved, so the startup volume is used.
            int audio = SPUtils.getInstance().getInt("currentAudio", -1);
            if (audio == -1) {
                audio = currentVolume;
            }
            Log.e(TAG, "onResume:---------- " + audio);
            playerFragment.setVolumeChange(audio);
        }

        // With the algorithm switch on, type 1 devices fetch their AI services and total AI count
        // on every resume; with it off, their AI tab is hidden. Other types are left as they are.
        // Both requests read deviceNode.
        if (SPUtils.getInstance().getBoolean("IS_OPEN_ALGORITHM")) {
            if (deviceType == 1) {
                getMvpPresenter().getServiceByDeviceNumber(UserUtils.getHeaders(), deviceNode.getDeviceNum());
                getMvpPresenter().getAITotalNum(deviceNode.getDeviceNum());
            }
        } else {
            if (deviceType == 1)
                llAI.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        // Saves the music volume first so onResume can restore it, then pauses the player and
        // mutes it.
        SPUtils.getInstance().put("currentAudio", audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        paused = true;
        //停止播放
        if (playerFragment != null) {
            playerFragment.onPause();
            playerFragment.setVolumeChange(0);
        }
        super.onPause();
    }

    /**
     * 打开分屏播放页面
     */
    private void openMultiPlayer() {
        // The player is paused before leaving. Request code 1001 makes onActivityResult request
        // the stream again on return.
        if (playerFragment != null) {
            playerFragment.onPause();
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("device", deviceNode);
        UserUtils.openActivity(this, MultiPlayerActivity2.class, false, bundle, 1001);
    }

    /**
     * 打开设备设置页面
     */
    private void openDeviceSetup() {
        // Same pause and 1001 request code as the split-screen page, so the stream is re-requested
        // on return. The device bean travels as a parcelable extra.
        if (playerFragment != null) {
            playerFragment.onPause();
        }
        Intent intent = new Intent(this, DeviceSetupActivity.class);
        intent.putExtra("device", deviceNode);
        startActivityForResult(intent, 1001);
    }

    private void onSetClick() {
        openDeviceSetup();
    }

    /**
     * 打开截图相册
     */
    private void openAlbum() {
        // Opened without pausing the player and without asking for a result.
        startActivity(new Intent(this, PersonalAlbumActivity.class));
    }


    /**
     * Shows or hides the full-screen floating bar. Type 0 respects the screen state: showing
     * applies only in full screen, and the full-screen control panel follows the bar when the
     * panel was open. Any other type shows or hides the bar whatever the state.
     */
    private void setFullViewVisible(int type, boolean show) {
        if (type == 0) {
            if (show) {

                if (fullScreen) { //全屏悬浮带显示
                    rgFullView.setVisibility(View.VISIBLE);
                }
                if (controlPanelOpen && fullScreen) { //显示控制面板
                    rlFullDevControl.setVisibility(View.VISIBLE);
                }
            } else {
                rgFullView.setVisibility(View.GONE);
                if (controlPanelOpen && fullScreen) { //隐藏控制面板
                    rlFullDevControl.setVisibility(View.GONE);
                }
            }
        } else {
            if (show) {
                rgFullView.setVisibility(View.VISIBLE);
            } else {
                rgFullView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Passes the numeric device id as the "deviceId" extra.
     */
    private void openAlarmList() {
        Intent intent = new Intent();
        intent.setClass(this, WarnInfoActivity.class);
        intent.putExtra("deviceId", deviceId);
        startActivity(intent);
    }

    /**
     * 切换全屏状态
     */
    private void toggleFullScreen() {
        // Entering full screen hides the status bar and header, asks for landscape and swaps the
        // saved portrait size. With a 1080 by 2340 portrait screen, the frame becomes 2340 wide
        // and 1080 high, and the VLC window and aspect ratio "2340:1080" follow with scale 0, so
        // the picture fits the window.
        if (!fullScreen) {
            ScreenUtils.getScreenHeight();
            ScreenUtils.setFullScreen(this);//不显示应用程序标题栏
            StatusBarUtils.setStatusBarVisible(this, false, true);
            videoHead.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);

            // Orientation is requested only when it differs from the current request.
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            ViewGroup.LayoutParams layoutParams = frameVideoLayout.getLayoutParams();
            layoutParams.width = screenHeight;
            layoutParams.height = screenWidth;
            frameVideoLayout.setLayoutParams(layoutParams);

            if (playerFragment.getMediaPlayer() != null) {
                playerFragment.getMediaPlayer().getVLCVout().setWindowSize(layoutParams.width, layoutParams.height);
                playerFragment.getMediaPlayer().setAspectRatio(layoutParams.width + ":" + layoutParams.height);
                playerFragment.getMediaPlayer().setScale(0);
            }

            llDevAll.setVisibility(View.GONE);
            // Only type 1 devices show the floating bar on entering full screen.
            if (deviceType == 1)
                rgFullView.setVisibility(View.VISIBLE);

            // An open portrait panel is handled by clicking the portrait control button through
            // onClick. When that button's checks pass, the click hides the portrait panel and
            // clears controlPanelOpen, so the full-screen panel starts closed.
            if (controlPanelOpen) {//自动刷新控制面板
                rbCloudChannel.performClick();
            }
        } else {
            // Leaving full screen restores the status bar, header, portrait orientation and the
            // 210 dp frame, and resizes the VLC window to match.
            ScreenUtils.setNonFullScreen(this);
            StatusBarUtils.setStatusBarVisible(this, true, true);
            titleView.setVisibility(View.VISIBLE);
            videoHead.setVisibility(View.VISIBLE);

            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            ViewGroup.LayoutParams layoutParams = frameVideoLayout.getLayoutParams();
            layoutParams.width = screenWidth;
            layoutParams.height = SizeUtils.dp2px(210);
            frameVideoLayout.setLayoutParams(layoutParams);

            if (playerFragment.getMediaPlayer() != null) {
                playerFragment.getMediaPlayer().getVLCVout().setWindowSize(layoutParams.width, layoutParams.height);
                playerFragment.getMediaPlayer().setAspectRatio(layoutParams.width + ":" + layoutParams.height);
                playerFragment.getMediaPlayer().setScale(0);
            }

            llDevAll.setVisibility(View.VISIBLE);
            rgFullView.setVisibility(View.GONE);

            // Clicks the full-screen control button, which hides the floating panel and clears
            // controlPanelOpen when its checks pass.
            if (controlPanelOpen) {//自动刷新控制面板
                rbFullCloudChannel.performClick();
            }
        }
        // Flipped last, so both branches above read the state from before the toggle.
        fullScreen = !fullScreen;
    }


    /**
     * Reads the device bean from the "device" extra and, when click_position is given, the cached
     * list used for swiping. Without a device it returns and nothing else here is set. Otherwise
     * it fills the status, names and ids, looks up the favorite, sets the talk buttons and fetches
     * terminal info, sets up volume tracking, and finally sends the first stream request.
     */
    private void readDeviceFromIntent() {
        Intent intent = getIntent();
        Parcelable parcelable = intent.getParcelableExtra("device");
        positionInList = intent.getIntExtra("click_position", -1);
        // The list is taken from the memory cache only when a position was passed; otherwise
        // deviceList stays the empty list from its declaration.
        if (positionInList != -1) {
            deviceList = (List<Object>) MemoryCache.getInstance().get("device_list");
        }
        // The cast expects the parcelable to be a device node bean.
        deviceNode = (GetDistricDeviceTreeBean.DataBean.IpcNodesBean) parcelable;
        searchKeyword = intent.getStringExtra("search");
        if (deviceNode == null) return;

        // 设备在线状态
        onlineStatus = deviceNode.getIsOnline();
        // Status 1 shows online with a green dot; any other value shows offline with a grey one.
        deviceStatusTv.setText(onlineStatus == 1 ? "在线" : "离线");
        deviceStatusIv.setImageResource(onlineStatus == 1 ? R.drawable.shape_circle_green : R.drawable.shape_circle_gray);

        // 判断是否支持TCP
        supportTcp = deviceNode.getSupportTcp();

        deviceName = deviceNode.getDeviceName();
        deviceNameTv.setText(deviceName);
        deviceNum = deviceNode.getDeviceNum();
        deviceId = deviceNode.getDeviceId();
        deviceSpaceCount = deviceNode.getDeviceSpaceCount();
        supportVoiceCall = deviceNode.getSupportVoiceCall();

        useTcp = supportTcp != 0;
        // collection是收藏，查看收藏表是否有当前设备
        favoriteDevice = App.getInstance().getDaoSession().getFavoriteDeviceDao().queryBuilder().
         where(FavoriteDeviceDao.Properties.UserId.eq(UserUtils.getUserId())).
               where(FavoriteDeviceDao.Properties.DeviceId.eq(deviceId)).unique();
        // A found row means the device is already a favorite (1); no row gives 0.
        collectionState = favoriteDevice == null ? 0 : 1;
        // Voice-capable devices get enabled talk buttons and a terminal-info request, because
        // talking needs that terminal. Other devices get disabled buttons with the same idle
        // icons.
        if (supportVoiceCall == 1) {
            Log.e(TAG, "initTitleBar: rvTalkback");
            rvTalkback.setEnabled(true);
            rvTalkback.setBackgroundResource(R.drawable.icon_talk_off);
            rvFullTalkback.setEnabled(true);
            rvFullTalkback.setBackgroundResource(R.drawable.icon_full_talk_off);
            requestTerminalInfo();
        } else {
            rvTalkback.setEnabled(false);
            rvTalkback.setBackgroundResource(R.drawable.icon_talk_off);
            rvFullTalkback.setEnabled(false);
            rvFullTalkback.setBackgroundResource(R.drawable.icon_full_talk_off);
        }
        // Audio setup happens only on this path, after a device was found.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        registerVolumeObserver();
        // The maximum and current music volumes are stored under "maxAudio" and "currentAudio";
        // onResume reads the latter.
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        Log.e(TAG, "maxVolume: " + maxVolume);
        SPUtils.getInstance().put("maxAudio", maxVolume);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        SPUtils.getInstance().put("currentAudio", currentVolume);
        Log.e(TAG, "currentVolume: " + currentVolume);

        // The first stream request is sent here, before onCreate calls setupPlayer.
        requestStream(channel, supportTcp);
    }

    // 请求对讲终端信息
    private void requestTerminalInfo() {
        // Asks for the user's talk terminal for this device: targetId is the device number and
        // userId is the current user, which is also passed separately. getTerminalInfoSuccess
        // stores the result.
        Map<String, String> headerInfo = UserUtils.getHeaders();
        Map<String, String> bodyInfo = new HashMap<>(4);
        bodyInfo.put("targetId", deviceNum);
        bodyInfo.put("userId", String.valueOf(UserUtils.getUserId()));
        Log.e(TAG, "getTerminalInfo: " + UserUtils.getUserId());
        getMvpPresenter().getTerminalInfoRequest(headerInfo, bodyInfo, String.valueOf(UserUtils.getUserId()));
    }

    /**
     * Builds the stream request in one of two shapes. Old platform: deviceNum, channelVideoNum
     * (the device number), networkType from supportTcp, sourceChannelId as the channel, and ip.
     * New platform: deviceNum, channelNum (the device number), network "3", definition as the
     * channel plus one, and requestIp. Channel 0 is sent as "0" on the old platform and "1" on the
     * new one. The method also starts play timing and asks for the device's IPC info.
     */
    private void requestStream(int channel, int supportTcp) {
        // The channel is stored even when no device is set, so later retries reuse it.
        this.channel = channel;

        //设备码流地址
        if (deviceNode == null) return;
        Map<String, String> body = new HashMap<>(4);
        body.put("deviceNum", deviceNum);
        body.put(UserUtils.isNewPlatform() ? "channelNum" : "channelVideoNum", deviceNum);
        if (!UserUtils.isNewPlatform())
            body.put("networkType", String.valueOf(supportTcp));
        else
            body.put("network", "3");

        body.put(UserUtils.isNewPlatform() ? "definition" : "sourceChannelId", String.valueOf(UserUtils.isNewPlatform() ? channel + 1 : channel));
        // 获取ip
        String ip = AppConfig.getIpAddress().replace("http://", "").replace("https://", "").split(":")[0];

        Log.e(TAG, "initData: " + ip);
        body.put(UserUtils.isNewPlatform() ? "requestIp" : "ip", ip);
        getMvpPresenter().getStreamUrlRequest(UserUtils.getHeaders(), body, 0);

        playStatHelper.markStart();
        // The IPC info updates the bean's protocol, parent number and control support, which the
        // control buttons check later.
        getMvpPresenter().getDeviceIpcInfoRequest(UserUtils.getHeaders(), deviceId + "", 0);
    }

    /**
     * One handler for the buttons of both the portrait and the full-screen layouts, with
     * SingleClick applied.
     */
    @SingleClick
    @OnClick({R.id.head_back, R.id.head_more, R.id.head_set, R.id.rb_cloud_channel,
            R.id.rv_talkback, R.id.iv_control_close, R.id.key_reset, R.id.rb_screenshot,
            R.id.rv_video_record, R.id.rv_cloud_video, R.id.tv_more_record, R.id.rv_full_talkback,
            R.id.rv_full_video_record, R.id.key_full_reset, R.id.rb_full_cloud_channel, R.id.rb_full_screenshot,
            R.id.recordNumTv, R.id.tv_ai_count})
    public void onClick(View view) {
        // Filled in only by the cloud-playback case.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.head_back:
                playerFragment.goBack();
                break;
            case R.id.head_more:
                // 打开多窗口播放
                openMultiPlayer();
                break;
            case R.id.head_set:
                onSetClick();
                break;
            // The portrait control panel needs the device online, the player playing and camera
            // control supported (supportPtz 1, taken from the first channel in getIpcInfoSuccess).
            // Opening the panel replaces the device-info area.
            case R.id.rb_cloud_channel:
                if (deviceNode.getIsOnline() == 0) {
                    ToastUtils2.showText("设备已离线");
                    return;
                } else if (playerFragment != null && !playerFragment.isPlaying()) {
                    ToastUtils2.showText("设备尚未播放，请稍后");
                    return;
                }
                if (deviceNode.getSupportPtz() != 1) {
                    ToastUtils2.showText("当前设备暂不支持该功能");
                    return;
                }
                if (!controlPanelOpen) {
                    rbCloudChannel.setBackgroundResource(R.drawable.icon_control_select);
                    llDevControl.setVisibility(View.VISIBLE);
                    svDevShow.setVisibility(View.GONE);
                } else {
                    rbCloudChannel.setBackgroundResource(R.drawable.icon_control);
                    llDevControl.setVisibility(View.GONE);
                    svDevShow.setVisibility(View.VISIBLE);
                }
                controlPanelOpen = !controlPanelOpen;
                break;
            // The full-screen panel uses a different support test: it is refused when the device
            // has a parent number, as set by getIpcInfoSuccess.
            case R.id.rb_full_cloud_channel:  //悬浮出现
                if (deviceNode.getIsOnline() == 0) {
                    ToastUtils2.showText("设备已离线");
                    return;
                } else if (playerFragment != null && !playerFragment.isPlaying()) {
                    ToastUtils2.showText("设备尚未播放，请稍后");
                    return;
                }
                if (!StringUtils.isEmpty(deviceNode.getParentNum())) {
                    ToastUtils2.showText("当前设备暂不支持该功能");
                    return;
                }

                if (!controlPanelOpen) {
                    rbFullCloudChannel.setBackgroundResource(R.drawable.icon_full_control_select);
                    rlFullDevControl.setVisibility(View.VISIBLE);
                } else {
                    rbFullCloudChannel.setBackgroundResource(R.drawable.icon_full_control);
                    rlFullDevControl.setVisibility(View.GONE);
                }
                controlPanelOpen = !controlPanelOpen;
                break;
            // Screenshots need the device online and the player playing. takePhoto gets the device
            // name and returns the saved path. For a non-empty path the player shows its preview,
            // and three seconds later the preview is hidden again if the player still exists.
            case R.id.rb_screenshot:
            case R.id.rb_full_screenshot:  //截图
                if (deviceNode.getIsOnline() == 0) {
                    ToastUtils2.showText("设备已离线");
                    return;
                } else if (playerFragment != null && !playerFragment.isPlaying()) {
                    ToastUtils2.showText("设备尚未播放，请稍后");
                    return;
                }
                if (playerFragment == null && !playerReady) {
                    ToastUtils2.showText("播放器未初始化或视频流未加载成功，请稍后再试！");
                    break;
                }
                String  picPath = playerFragment.takePhoto(deviceNode.getDeviceName());
                if (!TextUtils.isEmpty(picPath)) {
                    playerFragment.screenShots(false, picPath);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (playerFragment != null) {
                                playerFragment.screenShots(true, "");
                            }
                        }
                    }, 3000);
                }
                break;
            // Highlights the record tab and shows fragment 0, which is the record fragment when
            // the record tab exists.
            case R.id.recordNumTv: //录像列表
                recordNumTv.setTextColor(getResources().getColor(R.color.color_blue));
                viewVideoSelected.setVisibility(View.VISIBLE);
                tvAiCount.setTextColor(getResources().getColor(R.color.black_000));
                viewAiSelected.setVisibility(View.INVISIBLE);
                recordTabIndex = 0;
                switchTabFragment();
                break;
            case R.id.tv_ai_count: //AI列表
                switchToAiTab();
                break;
            // Cloud playback is refused during a call. The player is paused, and the device
            // number, name, id and standard type are sent along. cloud_record_from_type is 3 or 4,
            // from the record fragment's tab type, and is left out when there is no record
            // fragment.
            case R.id.tv_more_record:
            case R.id.rv_cloud_video:  //录像
                if (talking) {
                    ToastUtils2.showText("请先挂断对讲");
                    return;
                }
                if (playerFragment != null) {
                    playerFragment.onPause();
                }
                //打开云回放页面
                intent.setClass(this, CloudRecordVideoActivity.class);
                intent.putExtra("deviceNum", deviceNum);
                intent.putExtra("deviceName", deviceName);
                intent.putExtra("deviceId", deviceId);
                intent.putExtra("device_stand_type", deviceNode.getDeviceStandType());
                if (recordFragment!=null && recordFragment.getTabType() == 0) {
                    intent.putExtra("cloud_record_from_type", 3);
                } else if (recordFragment!=null && recordFragment.getTabType() == 1) {
                    intent.putExtra("cloud_record_from_type", 4);
                }
                // The page opens in every outcome: directly when the phone-state permission is
                // granted, after granting, or after denial with a warning. Request code 1001
                // re-requests the stream on return.
                if (XXPermissions.isGranted(this, Manifest.permission.READ_PHONE_STATE)) {
                    startActivityForResult(intent, 1001);
                } else {
                    new XPopup.Builder(this)
                            .dismissOnTouchOutside(false)
                            .asCustom(new PermissionPopup(this,
                                    ResourceUtils.getString(R.string.common_permission_phone_state),
                                    new PermissionPopup.PermissionsCallBack() {
                                        @Override
                                        public void deniedPermissions() {
                                            ToastUtils2.showText("没有电话权限将影响正常录像预览");
                                            startActivityForResult(intent, 1001);
                                        }

                                        @Override
                                        public void grantedPermissions() {
                                            startActivityForResult(intent, 1001);
                                        }
                                    },
                                    Permission.READ_PHONE_STATE
                            ))
                            .show();
                }
                break;
            // Talk needs the device online and playing, voice-call support, and a terminal from
            // getTerminalInfoSuccess. Without the record-audio permission a popup asks for it:
            // granting starts talking and denial does nothing.
            case R.id.rv_talkback:
            case R.id.rv_full_talkback:  //对讲
                if (deviceNode.getIsOnline() == 0) {
                    ToastUtils2.showText("设备已离线");
                    return;
                } else if (playerFragment != null && !playerFragment.isPlaying()) {
                    ToastUtils2.showText("设备尚未播放，请稍后");
                    return;
                }
                if (supportVoiceCall == 0) {
                    ToastUtils2.showText("该设备不支持语音对讲");
                    return;
                } else if (terminalInfo == null) {
                    ToastUtils2.showText("该用户无终端设备");
                    return;
                }
                if (XXPermissions.isGranted(this, Permission.RECORD_AUDIO)) {
                    toggleTalk();
                } else {
                    new XPopup.Builder(this)
                            .dismissOnTouchOutside(false)
                            .asCustom(new PermissionPopup(this,
                                    ResourceUtils.getString(R.string.common_permission_camera),
                                    new PermissionPopup.PermissionsCallBack() {
                                        @Override
                                        public void deniedPermissions() {

                                        }

                                        @Override
                                        public void grantedPermissions() {
                                            toggleTalk();
                                        }
                                    },
                                    Permission.RECORD_AUDIO
                            ))
                            .show();
                }
                break;
            // Recording needs the device online and playing, and playerReady set. The same
            // record() call starts and stops; each time, the icons of both layouts and the
            // recording flag are switched.
            case R.id.rv_video_record:
            case R.id.rv_full_video_record:  //录制视频
                if (deviceNode.getIsOnline() == 0) {
                    ToastUtils2.showText("设备已离线");
                    return;
                } else if (playerFragment != null && !playerFragment.isPlaying()) {
                    ToastUtils2.showText("设备尚未播放，请稍后");
                    return;
                }

                if (!playerReady) {
                    ToastUtils2.showText("视频流还没加载成功请稍后开启录像。");
                    break;
                }
                if (!recording) {
                    rvVideoRecord.setBackgroundResource(R.drawable.icon_video_select);
                    rvFullVideoRecord.setBackgroundResource(R.drawable.icon_full_video_select);
                    if (playerFragment != null) {
                        playerFragment.record();
                    }

                } else {
                    rvVideoRecord.setBackgroundResource(R.drawable.icon_video_off);
                    rvFullVideoRecord.setBackgroundResource(R.drawable.icon_full_video_off);

                    if (playerFragment != null) {
                        playerFragment.record();
                    }
                }
                recording = !recording;
                break;
            // The close icon toggles the portrait panel the same way as the control button, but
            // without its checks.
            case R.id.iv_control_close:
                if (!controlPanelOpen) {
                    rbCloudChannel.setBackgroundResource(R.drawable.icon_control_select);
                    llDevControl.setVisibility(View.VISIBLE);
                    svDevShow.setVisibility(View.GONE);
                } else {
                    rbCloudChannel.setBackgroundResource(R.drawable.icon_control);
                    llDevControl.setVisibility(View.GONE);
                    svDevShow.setVisibility(View.VISIBLE);
                }
                controlPanelOpen = !controlPanelOpen;
                break;
            // Reset re-requests the stream on the current channel.
            case R.id.key_reset:
            case R.id.key_full_reset: //重置
                requestStream(channel, supportTcp);
                break;

        }
    }

    /**
     * Highlights the AI tab and hides the more-record link before showing the AI fragment.
     */
    private void switchToAiTab() {
        recordNumTv.setTextColor(getResources().getColor(R.color.black_000));
        viewVideoSelected.setVisibility(View.INVISIBLE);
        tvAiCount.setTextColor(getResources().getColor(R.color.color_blue));
        viewAiSelected.setVisibility(View.VISIBLE);
        tvMoreRecord.setVisibility(View.GONE);
        // The AI fragment sits at index 1 when the record tab exists and at 0 otherwise. A
        // front-capture device (deviceType 2) has no fragment there, so switchTabFragment shows none.
        recordTabIndex = llVideoTab.getVisibility() == View.VISIBLE ? 1 : 0;
        switchTabFragment();
    }

    /**
     * 控制对讲音频
     */
    private void toggleTalk() {
        // Starting sets talking at once, so a second tap stops instead of starting again. It then
        // applies for a broadcast with the terminal's number as both source fields, network "2",
        // and the request IP derived as in requestStream. Stopping hides the microphone, resets
        // both icons and sends the break.
        if (!talking) {
            talking = true;
            String ip = AppConfig.getIpAddress().replace("http://", "").replace("https://", "").split(":")[0];
            Map<String, String> map = new HashMap<>();
            map.put("sourceId", terminalInfo.getDeviceNum());
            map.put("sourceNum", terminalInfo.getDeviceNum());
            map.put("network", "2");
            map.put("requestIp", ip);
            getMvpPresenter().broadcastApply3_5_1(UserUtils.getHeaders(), map);
        } else {
            talking = false;
            playerFragment.micShow(false, 0);
            rvTalkback.setBackgroundResource(R.drawable.icon_talk_off);
            rvFullTalkback.setBackgroundResource(R.drawable.icon_full_talk_off);
            breakTalk();
        }
    }

    /**
     * Restores the music volume saved at confirm time, then asks the server to end the call. The
     * old platform sends the terminal number, the session id as serialNum and the device number;
     * the new one sends the terminal number and the session id. The break callbacks clear talking
     * and finish if asked.
     */
    private void breakTalk() {
        // 结束通话时恢复通话前的媒体音量
        if (volumeBeforeTalk >= 0) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeBeforeTalk, 0);
            volumeBeforeTalk = -1;
        }
        Map<String, String> map = new HashMap<>();
        if (!UserUtils.isNewPlatform()) {
            map.put("sourceId", terminalInfo.getDeviceNum());
            map.put("serialNum", streamUuid);
            map.put("targetId", deviceNode.getDeviceNum());
        } else {
            map.put("sourceNum", terminalInfo.getDeviceNum());
            map.put("streamUuid", streamUuid);
        }
        getMvpPresenter().broadcastBreak(UserUtils.getHeaders(), map);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the shared request code comes back with a returned intent, the new device name is
        // pushed to the player and the bean, and the original intent is handed back to this
        // screen's caller. Otherwise request code 1001, used by the split-screen, settings and
        // cloud-playback pages, re-requests the stream. If both codes are equal and data is
        // present, only the first branch runs.
        if (data != null && requestCode == UserUtils.getRequestCode()) {
            deviceName = data.getStringExtra("deviceName");
            if (playerFragment != null) {
                playerFragment.setNetworkType(deviceName, supportTcp, useTcp);
            }
            deviceNode.setDeviceName(deviceName);
            setResult(UserUtils.getRequestCode(), getIntent());
        } else if (requestCode == 1001) {
            Log.e(TAG, "onActivityResult: 1001");
            requestStream(channel, supportTcp);
        }
    }

    @Override
    public void getDeviceSpaceSuccess(DeviceSpace bean) {

    }

    @Override
    public void getDeviceSpaceFailed(String message) {

    }

    @Override
    public void getDeviceSpaceLoading() {


    }

    @Override
    public void getDeviceSpaceSuccess3_5_1(List<DeviceSpaceBean> beans) {

    }

    @Override
    public void ipcInfoLoading() {
        // Keeps the popup so the broadcast callbacks can dismiss it later.
        loadingPopup = (LoadingPopupView) new XPopup.Builder(this).asLoading("加载中...").show();
    }

    /**
     * With code 0 and IPC data, the bean takes the protocol and parent number, and protocol "10"
     * extends the control grid to eight items and turns on select mode. Camera-control support is
     * taken from the first channel whenever a non-empty channel list comes back, regardless of the
     * code.
     */
    @Override
    public void getIpcInfoSuccess(DeviceIpcInfo deviceIpcInfo, int taskCode) {
        if (deviceIpcInfo != null && deviceIpcInfo.getCode() == 0
                && deviceIpcInfo.getData() != null && deviceIpcInfo.getData().getDeviceIpc() != null) {
            deviceNode.setDeviceProtocol(deviceIpcInfo.getData().getDeviceIpc().getDeviceProtocol());
            deviceNode.setParentNum(deviceIpcInfo.getData().getDeviceIpc().getParentNum());
            if (!StringUtils.isEmpty(deviceNode.getDeviceProtocol()) && deviceNode.getDeviceProtocol().equals("10")) {
                if (controlAdapter != null) {
                    controlAdapter.setNewData(Arrays.asList("1", "2", "11", "12", "13", "14", "17", "18"));
                    controlAdapter.setSelectMode(true);
                }
            }
        }

        //云台
        if (deviceIpcInfo != null
                && deviceIpcInfo.getData() != null
                && deviceIpcInfo.getData().getChannelVideoDeviceList() != null
                && deviceIpcInfo.getData().getChannelVideoDeviceList().size() != 0) {
            deviceNode.setSupportPtz(deviceIpcInfo.getData().getChannelVideoDeviceList()
                    .get(0).getSupportPtz());
        }
    }

    @Override
    public void getIpcInfoFailed(String message, int taskCode) {

    }

    @Override
    public void startRequest() {
    }

    /**
     * The code is compared as text. Code 0 stores the terminal; any other code is only logged, and
     * terminalInfo stays as it was.
     */
    @Override
    public void getTerminalInfoSuccess(TerminalInfo bean) {
        if (bean == null) return;
        int code = bean.getCode();
        if (TextUtils.equals("0", String.valueOf(code))) {
            terminalInfo = bean.getData();
        } else {
            Log.e(TAG, "getTerminalInfoSuccess: " + ErrorCodeMessages.getErrorMessage(code, bean.getMsg(), SPUtils.getInstance().getString("version")));
            LogManager.logError(bean.getMsg());
        }
    }

    @Override
    public void getTerminalInfoFailed(String message) {
        LogManager.logError(message);
    }

    /**
     * Shows the player's waiting overlay while a stream request runs.
     */
    @Override
    public void loading() {
        if (playerFragment != null) {
            playerFragment.showLayoutNotice();
        }
    }

    /**
     * Old-shape stream response. On code 0 with data, the player is released, reinitialised with
     * playType and started on the RTSP address, then initPlayStatus runs and buffering is set for
     * the speed text. A null bean or null data returns quietly. Any other code shows the mapped
     * error text and the player's error overlay.
     */
    @Override
    public void requestSuccess(StreamUrlBean bean, int taskCode) {
        requesting = false;
        if (bean == null) {
            resetRequestState();
            return;
        }
        int code = bean.getCode();
        if (TextUtils.equals("0", String.valueOf(code))) {
            Log.e(TAG, "requestSuccess: " + bean);
            StreamUrlBean.DataBean data = bean.getData();
            if (data == null) return;
            playerFragment.release();
            String rtsp = data.getRtsp();
            playerFragment.initPlayer(playType);
            playerFragment.startPlay(rtsp);//开始播放
            buffering = true;
            playerFragment.initPlayStatus();
        } else {
            resetRequestState();
            ToastUtils2.showText(ErrorCodeMessages.getErrorMessage(code, bean.getMsg(), SPUtils.getInstance().getString("version")));
            if (playerFragment != null) {
                playerFragment.hideLayoutNotice();
                playerFragment.showPlayError("获取播放地址失败");
            }
        }
    }

    /**
     * A failed request hides the waiting overlay and shows the play error.
     */
    @Override
    public void requestFailed(String message, int taskCode) {
        requesting = false;
        resetRequestState();
        ToastUtils2.showText("获取播放地址失败");
        if (playerFragment != null) {
            playerFragment.hideLayoutNotice();
            playerFragment.showPlayError("获取播放地址失败");
        }
    }

    @Override
    public void startTalkLoading() {

    }

    @Override
    public void startTalkSuccess(BaseBean bean) {

    }

    @Override
    public void startTalkFailed(String message) {

    }

    @Override
    public void stopTalkLoading() {

    }

    @Override
    public void stopTalkSuccess() {

    }

    @Override
    public void stopTalkFailed() {

    }

    /**
     * Logs the microphone use in the permission-record table. The AccountEntity fields carry other
     * meanings here: userName holds the time as "yyyy-MM-dd HH:mm:ss", deviceName and remark hold
     * fixed labels, createTime holds the epoch milliseconds, and password holds the user id.
     */
    private void saveTalkHistory() {
        RequestPermissionRecordBeanDao permissionRecordBeanDao = App.getInstance().getDaoSession().getRequestPermissionRecordBeanDao();
        //入库
        AccountEntity record = new AccountEntity();
        record.setUserName(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        record.setDeviceName("语音对讲");
        record.setRemark("麦克风");
        record.setCreateTime(new Date().getTime());   //存储的时间错
        record.setPassword(String.valueOf(UserUtils.getUserId()));  //要查询的用户ID
        permissionRecordBeanDao.insertOrReplace(record);
    }

    /**
     * New-shape apply result. It stores the session id, checks the media address, then starts the
     * audio sender and logs the microphone use. The confirm request is sent only when the sender
     * reports onStart.
     */
    @Override
    public void broadcastApplySuccess3_5_1(BroadcastApplyBean.DataBean bean) {
        if (loadingPopup != null) loadingPopup.dismiss();
        String mediaIp = bean.getAccessIp();
        int mediaPort = bean.getAccessPort();
        String mediaPortStr = String.valueOf(mediaPort);
        String mediaSsrc = bean.getSsrc();
        streamUuid = bean.getStreamUuid();
        // 判断返回参数
        if (TextUtils.isEmpty(mediaIp) || TextUtils.isEmpty(mediaPortStr) || TextUtils.isEmpty(mediaSsrc)) {
            // The port comes from an int and is never empty, so only an empty IP or ssrc lands
            // here. The method returns with talking and the buttons as they were.
            ToastUtils2.showText("参数缺乏无法进行广播，重试。");
            return;
        }
        Log.e(TAG, "onGranted: 1");
        rvTalkback.setBackgroundResource(R.drawable.icon_talk_select);
        rvFullTalkback.setBackgroundResource(R.drawable.icon_full_talk_select);
        audioTalker = new AudioController();
        // Audio goes to the returned media IP, port and ssrc over TCP; the other numbers are
        // passed to AudioConfig as given.
        AudioConfig audio = new AudioConfig(mediaIp, mediaPort, mediaSsrc, 2, "TCP", 7);
        audioTalker.setup(audio, new StatusListener() {
            @Override
            public void onStart() {
                Log.e("onStart", "onGranted: 1");
                confirmBroadcast();
            }

            @Override
            public void onError(String message) {
                Log.e("onError", "onGranted: 1");
            }

            @Override
            public void onStop() {
                // A stop reported by the sender stops the controller.
                if (audioTalker != null) audioTalker.stop();
                Log.e("onFinish", "onGranted: 1");
            }

            @Override
            public void onFinish() {
                Log.e("onFileFinish", "onGranted: 1");
            }
        });
        audioTalker.start();
        saveTalkHistory();


    }

    /**
     * Any target with result 2 ends the attempt: its message is shown, audio stops, and the talk
     * state and icons are reset. Otherwise the call is live.
     */
    @Override
    public void broadcastConfirmSuccess3_5_1(BroadcastBaseBean.DataBean bean) {
        if (loadingPopup != null) loadingPopup.dismiss();
        List<DetailsBean> detailsBeans = bean.getBroadcastInfoList();
        for (DetailsBean detailsBean : detailsBeans) {
            int result = detailsBean.getResult();
            if (result == 2) {
                ToastUtils2.showText(detailsBean.getMsg());
                if (audioTalker != null) {
                    audioTalker.stop();
                }
                talking = false;
                playerFragment.micShow(false, 0);
                rvTalkback.setBackgroundResource(R.drawable.icon_talk_off);
                rvFullTalkback.setBackgroundResource(R.drawable.icon_full_talk_off);
                return;
            }
        }
        // The music stream is set to 0 for the call, and breakTalk puts back the volume saved here.
        // A pause during the call will store 0 as "currentAudio".
        volumeBeforeTalk = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        ToastUtils2.showText("呼叫成功 开始通话");
        talking = true;

    }

    /**
     * The volume was already restored in breakTalk before the request, so only the audio sender
     * and the call state are handled here.
     */
    @Override
    public void broadcastBreakSuccess3_5_1(BroadcastBaseBean.DataBean data) {
        if (loadingPopup != null) loadingPopup.dismiss();
        talking = false;
        ToastUtils2.showText("通话结束");
        if (audioTalker != null) audioTalker.stop();
        if (finishAfterBreak) {
            finish();
        }
    }

    @Override
    public void startRequestService() {
    }

    @Override
    public void requestServiceSuccess(ServiceDeviceDetailBean serviceResultEntities) {
        // A response without data hides the AI tab.
        if (serviceResultEntities.getData() != null) {
            int isFaceRecogntion = serviceResultEntities.getData().getIsFaceRecogntion();
            int isVehicleRecogntion = serviceResultEntities.getData().getIsVehicleRecogntion();
            int isStructuredRecogntion = serviceResultEntities.getData().getIsStructuredRecogntion();
            // Any of the three recognition flags at 1 shows the AI tab, whose fragment (this
            // device's results) is added once. When the video tab is hidden, the fragment at
            // index 0 is selected.
            if (isFaceRecogntion == 1 || isVehicleRecogntion == 1 || isStructuredRecogntion == 1) {
                llAI.setVisibility(View.VISIBLE);
                if (aiFragment == null) {
                    aiFragment = FaceIdentifyFragment.newInstance(deviceNode);
                    fragments.add(aiFragment);
                }
                if (llVideoTab.getVisibility() == View.GONE) {
                    recordTabIndex = 0;
                    switchTabFragment();
                }
            } else {
                llAI.setVisibility(View.GONE);
            }
        } else {
            llAI.setVisibility(View.GONE);
        }

    }

    /**
     * Hides the current tab fragment, then shows fragments[recordTabIndex], adding it to the
     * container the first time. For a type 1 device with AI enabled the list is [record, AI], so
     * index 1 shows the AI fragment; an index past the end leaves no fragment shown. Each step
     * commits its own transaction.
     */
    private void switchTabFragment() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (currentFragment != null) {
            supportFragmentManager.beginTransaction().hide(currentFragment).commit();
        }
        currentFragment = recordTabIndex < fragments.size() ? fragments.get(recordTabIndex) : null;
        if (currentFragment == null) {
            return;
        }
        // isAdded tells a first display, which needs add, from a later one, which needs show.
        if (!currentFragment.isAdded())
            supportFragmentManager.beginTransaction().add(R.id.fl_container, currentFragment).commit();
        else
            supportFragmentManager.beginTransaction().show(currentFragment).commit();
    }

    @Override
    public void requestServiceFailed(String msg) {
        llAI.setVisibility(View.GONE);
    }

    /**
     * The AI total uses the "AI智能" label, and a failure shows 0.
     */
    @Override
    public void requestTotalAINumSuccess(BaseEntity<Integer> integerBaseEntity) {
        tvAiCount.setText(String.format("AI智能(%s)", integerBaseEntity.getData()));
    }

    @Override
    public void requestTotalAINumFailed(String msg) {
        tvAiCount.setText(String.format("AI智能(%s)", 0));
    }

    /**
     * New-shape stream response. Unlike requestSuccess, it does not release the player first, and
     * it calls initPlayStatus before startPlay rather than after. Success is reported as "1".
     */
    @Override
    public void getStreamUrlSuccess3_5_1(StreamUrlBean.DataBean bean, int taskCode) {
        if (bean == null) return;
        String rtsp = bean.getRtsp();
        playerFragment.initPlayer(playType);
        playerFragment.initPlayStatus();
        playerFragment.startPlay(rtsp);
        buffering = true;
        playStatHelper.reportAppOperation(PerceptionUtils.OPERATION_TYPE_5, "1");
    }

    /**
     * Reports "0" and shows the server's message or a default. The overlay text depends on the
     * online status: failing to get the address for an online device, offline otherwise.
     */
    @Override
    public void getStreamUrlFailed3_5_1(String message, int taskCode) {
        playStatHelper.reportAppOperation(PerceptionUtils.OPERATION_TYPE_5, "0");
        requesting = false;
        resetRequestState();
        ToastUtils2.showText(TextUtils.isEmpty(message) ? "播放失败" : message);
        if (playerFragment != null) {
            playerFragment.hideLayoutNotice();
            if (onlineStatus == 1) {
                playerFragment.showPlayError("获取播放地址失败");
            } else {
                playerFragment.showPlayError("设备已离线");
            }
        }
    }


    /**
     * Clears the call state set by toggleTalk and resets the microphone and both icons.
     */
    @Override
    public void broadcastApplyFailed(String message) {
        if (loadingPopup != null) loadingPopup.dismiss();
        talking = false;
        ToastUtils2.showText(TextUtils.isEmpty(message) ? "对讲失败" : message);
        playerFragment.micShow(false, 0);
        rvTalkback.setBackgroundResource(R.drawable.icon_talk_off);
        rvFullTalkback.setBackgroundResource(R.drawable.icon_full_talk_off);
    }

    /**
     * Old-shape apply result. The media address fields, and the serial number used as session id,
     * come from getData(). It starts the sender the same way as the 3_5_1 callback but does not
     * dismiss the loading popup.
     */
    @Override
    public void broadcastApplySuccess(BroadcastApplyBean bean) {
        String mediaIp = bean.getData().getMediaIp();
        int mediaPort = bean.getData().getMediaPort();
        String mediaPortStr = String.valueOf(mediaPort);
        String mediaSsrc = bean.getData().getMediaSsrc();
        streamUuid = bean.getData().getSerialNum();
        // 判断返回参数
        if (TextUtils.isEmpty(mediaIp) || TextUtils.isEmpty(mediaPortStr) || TextUtils.isEmpty(mediaSsrc)) {
            ToastUtils2.showText("参数缺乏无法进行广播，重试。");
            return;
        }
        rvTalkback.setBackgroundResource(R.drawable.icon_talk_select);
        rvFullTalkback.setBackgroundResource(R.drawable.icon_full_talk_select);
        audioTalker = new AudioController();
        AudioConfig audio = new AudioConfig(mediaIp, mediaPort, mediaSsrc, 2, "TCP", 7);
        audioTalker.setup(audio, new StatusListener() {
            @Override
            public void onStart() {
                Log.e("onStart", "onGranted: 1");
                confirmBroadcast();
            }

            @Override
            public void onError(String message) {
                Log.e("onError", "onGranted: 1");
            }

            @Override
            public void onStop() {
                if (audioTalker != null) audioTalker.stop();
                Log.e("onFinish", "onGranted: 1");
            }

            @Override
            public void onFinish() {
                Log.e("onFileFinish", "onGranted: 1");
            }
        });
        audioTalker.start();
        saveTalkHistory();

    }

    /**
     * Sends the confirm as a JSON body: the terminal as source, a one-item target list holding
     * this device's number, and the session id. It is called from the audio sender's onStart.
     */
    private void confirmBroadcast() {
        Map map = new HashMap();
        List<String> targets = new ArrayList<>();
        targets.add(deviceNode.getDeviceNum());
        map.put("sourceNum", terminalInfo.getDeviceNum());
        map.put("targetNums", targets);
        map.put("streamUuid", streamUuid);
        getMvpPresenter().broadcastConfirm3_5_1(UserUtils.getHeaders(), HttpClientUtils.toJsonRequestBody(map));
    }

    /**
     * Old-shape confirm. Code 0 marks the call live; other codes stop audio and reset the call
     * state. Unlike the 3_5_1 callback, it does not save or mute the music volume.
     */
    @Override
    public void broadcastConfirmSuccess(BroadcastBaseBean bean) {
        if (loadingPopup != null) loadingPopup.dismiss();
        if (bean.getCode() == 0) {
            talking = true;
            ToastUtils2.showText("呼叫成功 开始通话");
        } else {
            talking = false;
            ToastUtils2.showText(TextUtils.isEmpty(bean.getMsg()) ? "对讲失败" : bean.getMsg());
            if (audioTalker != null) audioTalker.stop();
            playerFragment.micShow(false, 0);
            rvTalkback.setBackgroundResource(R.drawable.icon_talk_off);
            rvFullTalkback.setBackgroundResource(R.drawable.icon_full_talk_off);
        }
    }

    /**
     * Stops the sender and resets the call state and icons.
     */
    @Override
    public void broadcastConfirmFailed(String message) {
        if (loadingPopup != null) loadingPopup.dismiss();
        talking = false;
        ToastUtils2.showText(TextUtils.isEmpty(message) ? "对讲失败" : message);
        if (audioTalker != null) audioTalker.stop();
        playerFragment.micShow(false, 0);
        rvTalkback.setBackgroundResource(R.drawable.icon_talk_off);
        rvFullTalkback.setBackgroundResource(R.drawable.icon_full_talk_off);
    }

    @Override
    public void broadcastBreakSuccess(BroadcastBaseBean bean) {
        if (loadingPopup != null) loadingPopup.dismiss();
        talking = false;
        ToastUtils2.showText("通话结束");
        if (audioTalker != null) audioTalker.stop();
        if (finishAfterBreak) {
            finish();
        }
    }

    /**
     * talking is cleared either way, but the audio sender is stopped and the activity finished
     * only when leaving was requested.
     */
    @Override
    public void broadcastBreakFailed(String message) {
        if (loadingPopup != null) loadingPopup.dismiss();
        talking = false;
        ToastUtils2.showText("对讲停止失败 " + message);
        if (finishAfterBreak) {
            if (audioTalker != null) audioTalker.stop();
            finish();
        }
    }

    /**
     * Builds a new popup for each broadcast step, replacing the stored reference.
     */
    @Override
    public void startBroadcastLoading() {
        loadingPopup = (LoadingPopupView) new XPopup.Builder(this).asLoading();
        loadingPopup.show();
    }

    /**
     * Result of a camera-control request; the code here is text.
     */
    @Override
    public void requestSuccess(BaseBean bean) {
        if (bean == null) return;
        String code = bean.getCode();
        // A non-zero code is only logged.
        if (!TextUtils.equals("0", code)) {
            LogManager.logError("云台操作失败: " + bean.getMsg());
        }
    }

    /**
     * Control failures are logged and shown.
     */
    @Override
    public void requestFailed(String message) {
        LogManager.logError("云台操作失败: " + message);
        ToastUtils2.showText(message);
    }

    /**
     * Unregisters the network receiver and, when it exists, the volume observer, then cancels
     * pending requests. An active call stops its audio and sends the break. Then the timers are
     * cleared and the activity is removed from the collector.
     */
    @Override
    protected void onDestroy() {
        //注销广播监听网络变化
        unregisterReceiver(netReceiver);
        // The observer is registered only once a device is read from the intent.
        if (volumeObserver != null) {
            getApplicationContext().getContentResolver().unregisterContentObserver(volumeObserver);
        }
        super.onDestroy();
        // Cancels the screen's requests before the break below, which must still reach the server.
        getMvpPresenter().interruptHttp();
        if (talking) {
            if (audioTalker != null) audioTalker.stop();
            breakTalk();
        }
        // Stops the speed timer, so no more messages reach speedHandler.
        clearDisposables();
        ActivityCollector.removeActivity(this);
    }

    /**
     * Null until registerVolumeObserver runs in readDeviceFromIntent.
     */
    private VolumeObserver volumeObserver;

    /**
     * Watches system settings for changes and republishes the music volume.
     */
    public class VolumeObserver extends ContentObserver {
        Context context;

        public VolumeObserver(Context c, Handler handler) {
            super(handler);
            context = c;
        }

        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        /**
         * On any change under the watched settings, reads the music volume, posts it as text on
         * "system_volume" and saves it as "currentAudio" for onResume. Its local currentVolume
         * shadows the activity's field, which stays unchanged.
         */
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
            System.out.println("currVolume:" + currentVolume);
            LiveEventBus.get("system_volume").post(currentVolume + "");
            SPUtils.getInstance().put("currentAudio", currentVolume);
        }
    }

    /**
     * The observer watches all of Settings.System, including descendant URIs, and runs on a
     * handler for the creating thread. It is registered on the application context's resolver, the
     * same resolver onDestroy unregisters it from.
     */
    private void registerVolumeObserver() {
        volumeObserver = new VolumeObserver(this, new Handler());
        //监听音量变化
        getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI,
                true, volumeObserver);
    }

    private NetBroadcastReceiver netReceiver;

    /**
     * 切换到前一个设备或后一个设备
     *
     * @param event 手指点击的动作
     * @return 响应动作的结果
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Full-screen swiping between cached devices. On release, with a non-zero
        // PtzNewFFPlayer.oldX, a position and a non-empty list, moveX is that start x minus the
        // lift x. A leftward swipe of more than 300 and less than 5000 pixels moves forward (start
        // 900 and lift 400 give 500); a rightward swipe in the same range moves back.
        if (fullScreen) {
            if (event.getAction() == MotionEvent.ACTION_UP && playerFragment != null
                    && PtzNewFFPlayer.oldX != 0 && positionInList != -1 && deviceList.size() > 0) {//手指抬起，判断移动的距离
                float moveX = PtzNewFFPlayer.oldX - event.getX();
                // Moving forward also needs the player view's left edge at 0.
                if (moveX > 300f && moveX < 5000f && playerFragment.getView().getLeft() == 0) {//判断向左或向右移动的距离
                    if (positionInList + 1 >= deviceList.size()) {
                        ToastUtils2.showText("已经是最后一个设备");
                    }
                    // Scans forward past non-device entries. The first device bean found is
                    // switched to and the event returns; reaching the end of the list shows the
                    // last-device notice.
                    for (int i = positionInList + 1; i <= deviceList.size(); i++) {
                        if (i < deviceList.size()) {
                            Object o = deviceList.get(i);
                            if (o instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {

                                positionInList = i;
                                switchDevice((GetDistricDeviceTreeBean.DataBean.IpcNodesBean) o);
                                return super.onTouchEvent(event);
                            }
                        } else {
                            ToastUtils2.showText("已经是最后一个设备");
                        }
                    }
                } else if (moveX < -300f && moveX > -5000f && playerFragment.getView().getRight() == playerFragment.getView().getRight()) {
                    if (positionInList - 1 <= 0) {
                        ToastUtils2.showText("已经是第一个设备");
                    }
                    // Scans backward to index 0. With entries [device, header, device, current
                    // device] at position 3, index 2 is chosen. If no device bean is found, the
                    // first-device notice is shown at index 0.
                    for (int i = positionInList - 1; i >= 0; i--) {
                        Object o = deviceList.get(i);
                        if (o instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {
                            positionInList = i;
                            switchDevice((GetDistricDeviceTreeBean.DataBean.IpcNodesBean) o);
                            break;
                        } else {
                            if (i == 0) {
                                ToastUtils2.showText("已经是第一个设备");
                            }
                        }
                    }
                    return super.onTouchEvent(event);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 全屏切换设备
     *
     * @param iteBean 要切换到的设备
     */
    private void switchDevice(GetDistricDeviceTreeBean.DataBean.IpcNodesBean iteBean) {
        // Switches in place without recreating the player. The status, names, ids, favorite state,
        // player view and talk buttons are refreshed for the new bean, and the stream is requested
        // again on the current channel.
        deviceNode = iteBean;
        if (deviceNode == null) return;
        // 设备在线状态
        onlineStatus = deviceNode.getIsOnline();
        deviceStatusTv.setText(onlineStatus == 1 ? "在线" : "离线");
        deviceStatusIv.setImageResource(onlineStatus == 1 ? R.drawable.shape_circle_green : R.drawable.shape_circle_gray);
        // 判断是否支持TCP
        supportTcp = deviceNode.getSupportTcp();
        deviceName = deviceNode.getDeviceName();
        deviceNameTv.setText(deviceName);
        deviceNum = deviceNode.getDeviceNum();
        deviceId = deviceNode.getDeviceId();
        // collection是收藏，查看收藏表是否有当前设备
        favoriteDevice = App.getInstance().getDaoSession().getFavoriteDeviceDao().queryBuilder().
         where(FavoriteDeviceDao.Properties.UserId.eq(UserUtils.getUserId())).
               where(FavoriteDeviceDao.Properties.DeviceId.eq(deviceId)).unique();
        collectionState = favoriteDevice == null ? 0 : 1;
        playerFragment.setCollection(collectionState);
        playerFragment.setDeviceId(deviceId + "");
        playerFragment.updateView(deviceNode);
        Log.e(TAG, "initTitleBar: " + deviceNum);
        deviceSpaceCount = deviceNode.getDeviceSpaceCount();
        supportVoiceCall = deviceNode.getSupportVoiceCall();
        if (supportVoiceCall == 1) {
            Log.e(TAG, "initTitleBar: rvTalkback");
            rvTalkback.setEnabled(true);
            rvTalkback.setBackgroundResource(R.drawable.icon_talk_off);
            rvFullTalkback.setEnabled(true);
            rvFullTalkback.setBackgroundResource(R.drawable.icon_full_talk_off);
            requestTerminalInfo();
        } else {
            rvTalkback.setEnabled(false);
            rvTalkback.setBackgroundResource(R.drawable.icon_talk_off);
            rvFullTalkback.setEnabled(false);
            rvFullTalkback.setBackgroundResource(R.drawable.icon_full_talk_off);
        }
        requestStream(channel, supportTcp);
    }

    //键盘响应
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Hold-to-move keys. Each key takes its pressed look on down and returns to normal on up.
        // onPtzTouch sends the key's code on down and the stop code on up, and ignores the moves
        // in between.
        if (v.getId() == R.id.ll_ZoomOut) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                llZoomOut.setBackgroundResource(R.mipmap.zoomout_on);
                ivZoomOut.setImageResource(R.drawable.control_suoxiao_light);
                tvZoomOut.setTextColor(Color.WHITE);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                llZoomOut.setBackgroundResource(R.mipmap.zoomout_off);
                ivZoomOut.setImageResource(R.drawable.control_suoxiao);
                tvZoomOut.setTextColor(Color.parseColor("#FFA2A2A2"));
            }
            onPtzTouch(event, "1");
        } else if (v.getId() == R.id.ll_full_ZoomOut) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                llFullZoomOut.setImageResource(R.mipmap.zoomout_on);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                llFullZoomOut.setImageResource(R.mipmap.zoomout_off);
            }
            onPtzTouch(event, "1");
        } else if (v.getId() == R.id.ll_ZoomIn) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                llZoomIn.setBackgroundResource(R.mipmap.zoomin_on);
                ivZoomIn.setImageResource(R.drawable.control_fangda_light);
                tvZoomIn.setTextColor(Color.WHITE);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                llZoomIn.setBackgroundResource(R.mipmap.zoomin_off);
                ivZoomIn.setImageResource(R.drawable.control_fangda);
                tvZoomIn.setTextColor(Color.parseColor("#FFA2A2A2"));
            }
            onPtzTouch(event, "2");
        } else if (v.getId() == R.id.ll_full_ZoomIn) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                llFullZoomIn.setImageResource(R.mipmap.zoomin_on);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                llFullZoomIn.setImageResource(R.mipmap.zoomin_off);
            }
            onPtzTouch(event, "2");
        } else if (v.getId() == R.id.key_top) {
            // The direction highlight is the same drawable: rotated 270 for up, 90 for down and
            // 180 for left, and used unrotated for right.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.mipmap.control_select_bg);
                Bitmap bitmap = bitmapDrawable.getBitmap();
                keyView.setImageBitmap(rotateBitmap(bitmap, 270));
                keyTop.setImageResource(R.drawable.ic_key_up_pressed);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                keyTop.setImageResource(R.drawable.ic_key_up_normal);
                keyView.setImageResource(R.color.transparent);
            }
            onPtzTouch(event, "3");
        } else if (v.getId() == R.id.key_full_top) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.mipmap.control_select_bg);
                Bitmap bitmap = bitmapDrawable.getBitmap();
                keyFullView.setImageBitmap(rotateBitmap(bitmap, 270));
                keyFullTop.setImageResource(R.drawable.ic_key_up_pressed);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                keyFullTop.setImageResource(R.drawable.ic_key_up_normal);
                keyFullView.setImageResource(R.color.transparent);
            }
            onPtzTouch(event, "3");
        } else if (v.getId() == R.id.key_down) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.mipmap.control_select_bg);
                Bitmap bitmap = bitmapDrawable.getBitmap();
                keyView.setImageBitmap(rotateBitmap(bitmap, 90));
                keyDown.setImageResource(R.drawable.ic_key_down_pressed);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                keyDown.setImageResource(R.drawable.ic_key_down_normal);
                keyView.setImageResource(R.color.transparent);
            }
            onPtzTouch(event, "4");
        } else if (v.getId() == R.id.key_full_down) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.mipmap.control_select_bg);
                Bitmap bitmap = bitmapDrawable.getBitmap();
                keyFullView.setImageBitmap(rotateBitmap(bitmap, 90));
                keyFullDown.setImageResource(R.drawable.ic_key_down_pressed);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                keyFullDown.setImageResource(R.drawable.ic_key_down_normal);
                keyFullView.setImageResource(R.color.transparent);
            }
            onPtzTouch(event, "4");
        } else if (v.getId() == R.id.key_left) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.mipmap.control_select_bg);
                Bitmap bitmap = bitmapDrawable.getBitmap();
                keyView.setImageBitmap(rotateBitmap(bitmap, 180));
                keyLeft.setImageResource(R.mipmap.ic_key_left_pressed);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                keyLeft.setImageResource(R.mipmap.ic_key_left_normal);
                keyView.setImageResource(R.color.transparent);
            }
            onPtzTouch(event, "5");
        } else if (v.getId() == R.id.key_full_left) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.mipmap.control_select_bg);
                Bitmap bitmap = bitmapDrawable.getBitmap();
                keyFullView.setImageBitmap(rotateBitmap(bitmap, 180));
                keyFullLeft.setImageResource(R.mipmap.ic_key_left_pressed);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                keyFullLeft.setImageResource(R.mipmap.ic_key_left_normal);
                keyFullView.setImageResource(R.color.transparent);
            }
            onPtzTouch(event, "5");
        } else if (v.getId() == R.id.key_right) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                keyView.setImageResource(R.mipmap.control_select_bg);
                keyRight.setImageResource(R.drawable.ic_key_right_pressed);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                keyRight.setImageResource(R.drawable.ic_key_right_normal);
                keyView.setImageResource(R.color.transparent);
            }
            onPtzTouch(event, "6");
        } else if (v.getId() == R.id.key_full_right) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                keyFullView.setImageResource(R.mipmap.control_select_bg);
                keyFullRight.setImageResource(R.drawable.ic_key_right_pressed);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                keyFullRight.setImageResource(R.drawable.ic_key_right_normal);
                keyFullView.setImageResource(R.color.transparent);
            }
            onPtzTouch(event, "6");
        }
        // Consuming every event keeps the later up event coming to this listener, so the stop
        // command is sent.
        return true;
    }

    /**
     * 旋转图片
     *
     * @param bitmap  原图
     * @param degress 旋转角度，只处理90、180、270
     * @return 旋转后的图片，其他角度返回原图
     */
    private Bitmap rotateBitmap(Bitmap bitmap, int degress) {
        //如果角度<0,则转向360+负度数  如果角度>=0则转向角度
        if (degress < 0) {
            // For example, -90 becomes 270.
            degress += 360;
        }
        //获取bitmap宽度
        int w = bitmap.getWidth();
        //获取bitmap高度
        int h = bitmap.getHeight();
        // The matrix rotates clockwise about the centre. The translation below then moves the
        // mapped origin to where the original top-left must land: (h, 0) for 90, (0, w) for 270
        // and (w, h) for 180.
        Matrix matrix = new Matrix();
        matrix.setRotate(degress, (float) w / 2f, (float) h / 2f);

        float px = w;
        float py = 0;
        //下面根据旋转角度来判断平移后左上角的位置
        if (degress == 90) {
            px = h;
        } else if (degress == 270) {
            //degress=270时
            py = w;
            px = 0;
        } else if (degress == 180) {
            //degress=180时
            py = h;
            //degress=180时,宽高对调
            int temp = h;
            h = w;
            w = temp;
        } else {
            //此时方法立即返回原来对象
            return bitmap;
        }
        //把旋转后的图片平移回画布内
        float[] values = new float[9];
        matrix.getValues(values);
        // values[2] and values[5] are where the origin lands after the centred rotation. With w
        // 100 and h 60 at 90 degrees, the origin lands at (80, -20), so the shift is (-20, 20) and
        // it ends at (60, 0).
        matrix.postTranslate(px - values[2], py - values[5]);
        // For 90 and 270 the output swaps width and height (60 by 100 in the example above). For
        // 180, the earlier swap makes this the original size.
        Bitmap bmp = Bitmap.createBitmap(h, w,
                Bitmap.Config.ARGB_8888);
        Paint p = new Paint();
        Canvas c = new Canvas(bmp);
        //画出现实
        c.drawBitmap(bitmap, matrix, p);
        return bmp;
    }

    /**
     * Only down and up send commands; other actions are ignored.
     */
    private void onPtzTouch(MotionEvent event, String code) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendPtzCommand(code);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            sendPtzCommand("0");
        }
    }

    /**
     * 云台控制
     *
     * @param code 0-停止 1ZoomOut 2ZoomIn 3Up 4Down 5Left 6Right
     */
    private void sendPtzCommand(String code) {
        // Each command first calls interruptHttp, the same call onDestroy uses to cancel the
        // screen's requests. It then sends the code for the current device at a fixed speed of 50.
        getMvpPresenter().interruptHttp();
        Map<String, String> map = new HashMap<>();
        map.put("deviceNum", deviceNode.getDeviceNum());
        map.put("operatorType", code);
        map.put("speed", String.valueOf(50));
        getMvpPresenter().ptzControlRequest(UserUtils.getHeaders(), map);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on its down event (action 0). In landscape it only leaves full screen. Otherwise it
        // ends an active call first and finishes after the break answer, or finishes at once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == 0) {
            Log.e(TAG, "onKeyDown: KEYCODE_BACK");
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                toggleFullScreen();
            } else {
                if (talking) {
                    finishAfterBreak = true;
                    breakTalk();
                } else finish();
            }
            return true;


        }
        // Other keys are reported as not handled.
        return false;
    }
}
