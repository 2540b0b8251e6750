/*
 * Shows a device's recorded video in two modes, cloud recordings and front-end recordings, as a
 * list beside a player, with a time ruler for cloud records and a second tab that hosts a download
 * fragment. Queries go out through the MVP presenter and return through the RecordListView
 * callbacks. Those callbacks fill the shared records list, rebuild the ruler's time slots, and
 * choose a record to start from fromType and clickPosition. Cloud records play straight from their
 * URI. A front-end record first needs a stream address from the server, only one address request
 * runs at a time (requestedStart), and an open stream (streamId) is torn down first, after which
 * the teardown callbacks request the record at the adapter's playing position. Player progress
 * callbacks move the ruler, apply delayed seeks and advance to the next record when one finishes.
 */
package com.renverix.mate.video.ui.activity.play.recod;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.contrarywind.view.WheelView;
import com.renverix.mate.video.App;
import com.renverix.mate.video.R;
import com.renverix.mate.video.db.DownloadEntity;
import com.renverix.mate.video.net.entity.CloudFileBean;
import com.renverix.mate.video.net.entity.CloudStreamBean;
import com.renverix.mate.video.net.entity.DeviceInfo;
import com.renverix.mate.video.net.entity.DeviceSpace;
import com.renverix.mate.video.net.entity.DeviceSpaceBean;
import com.renverix.mate.video.net.entity.LocalRecordPlay;
import com.renverix.mate.video.net.entity.LocalVideoInfo;
import com.renverix.mate.video.net.entity.RecordList3;
import com.renverix.mate.video.net.entity.TearDownInfo;
import com.renverix.mate.video.net.presenter.RecordListPresenter;
import com.renverix.mate.video.net.resultView.RecordListView;
import com.renverix.mate.video.ui.adapter.RecordListAdapter;
import com.renverix.mate.video.ui.fragment.RecordDownloadFragment;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.ClickUtils;
import com.renverix.mate.video.utils.DateUtils3;
import com.renverix.mate.video.utils.PerceptionUtils;
import com.renverix.mate.video.utils.ResourceUtils;
import com.renverix.mate.video.utils.StatusBarUtils;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.widget.StatusBar;
import com.renverix.mate.video.widget.TipView;
import com.renverix.mate.video.widget.dialog.LoadingDialog;
import com.renverix.mate.video.widget.player.CustomPlayer;
import com.renverix.mate.video.widget.popup.PermissionPopup;
import com.renverix.player.VideoPlayers;
import com.renverix.player.timeruler.RulerView;
import com.renverix.player.timeruler.bean.OnTimeBarDragListener;
import com.renverix.player.timeruler.bean.TimeSlot;
import com.hjq.permissions.XXPermissions;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.ljq.mvpframework.factory.CreatePresenter;
import com.ljq.mvpframework.view.AbstractMvpAppCompatActivity;
import com.lxj.xpopup.XPopup;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * The framework builds the presenter from this annotation and getMvpPresenter() returns it. The
 * activity is also the refresh, load-more, item-click and date-picker listener, so each of those
 * events enters through a method below.
 */
@CreatePresenter(RecordListPresenter.class)
public class CloudRecordVideoActivity extends AbstractMvpAppCompatActivity<RecordListView, RecordListPresenter> implements SwipeRefreshLayout.OnRefreshListener, OnTimeSelectListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, RecordListView {
    @BindView(R.id.head_more)
    ImageView deviceMore;
    @BindView(R.id.head_set)
    ImageView deviceSet;
    @BindView(R.id.head_video_status)
    TextView deviceStatusTv;
    @BindView(R.id.head_video_src)
    ImageView deviceStatusIv;
    @BindView(R.id.head_video_title)
    TextView deviceNameTv;
    @BindView(R.id.ll_head)
    View videoHead;
    /**
     * Player container: adjustVideoLayout gives it a 16:9 portrait size, and toggleFullScreen
     * swaps it to the rotated screen size and back.
     */
    @BindView(R.id.videoView)
    FrameLayout frameVideoLayout;
    /**
     * Times playback start: markStart runs each time a record goes to the player, and the buffer
     * listener in initPlayer reports one result. It then resets the start time to invalidValue, so
     * later buffer or error events for the same play report nothing.
     */
    private PerceptionUtils playLogger = new PerceptionUtils();

    /**
     * Player fragment, created in initPlayer and committed into the videoView container. It is
     * still null when initViews runs, which is why setTabType is guarded there.
     */
    CustomPlayer player;
    //fragment
    private int tabIndex = 0;
    /**
     * onCreate fills this list with the download fragment alone, and initTabs reads index 0, so
     * the add has to happen first.
     */
    private final List<Fragment> fragments = new ArrayList<>(); // 选项卡列表（录像，下载）
    /**
     * Fragment most recently passed to showFragment; after queuing downloads, the download button
     * reloads it when it is a RecordDownloadFragment.
     */
    private Fragment currentFragment;//当前碎片
    @BindView(R.id.tabLocalView)
    LinearLayout tabLocalView;
    @BindView(R.id.tabCloudView)
    LinearLayout tabCloudView;
    @BindView(R.id.tabLocalIv)
    ImageView tabLocalIv;
    @BindView(R.id.tabCloudIv)
    ImageView tabCloudIv;

    /**
     * Record-list area for tab 0; onViewClicked swaps its visibility with flContainer when the
     * user changes tabs.
     */
    @BindView(R.id.tabARecordView)
    LinearLayout tabARecordView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_record_list)
    RecyclerView rvRecordList;
    /**
     * Container that showFragment adds the download fragment to; it is visible only while tab 1 is
     * chosen.
     */
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.tipView)
    TipView tipView;
    /**
     * Download bar, shown while the adapter is in edit mode and hidden when edit mode ends or the
     * selected records are queued.
     */
    @BindView(R.id.rl_download)
    RelativeLayout downloadView;
    @BindView(R.id.tv_download)
    TextView downloadTv;
    @BindView(R.id.st_status)
    StatusBar mStatusBar;
    @BindView(R.id.dataToastTv)
    TextView dataToastTv;
    @BindView(R.id.videoNumTv)
    TextView videoNumTv;
    @BindView(R.id.tabAView)
    LinearLayout tabAView;
    @BindView(R.id.tabALView)
    View tabALView;
    @BindView(R.id.tabATv)
    TextView tabATv;
    @BindView(R.id.tabBView)
    LinearLayout tabBView;
    @BindView(R.id.tabBTv)
    TextView tabBTv;
    @BindView(R.id.tabBLView)
    View tabBLView;
    /**
     * Empty-state panel with dataToastTv's message; the list callbacks show it when a first page
     * brings nothing or a request fails.
     */
    @BindView(R.id.showNoLocalView)
    LinearLayout showNoLocalView;
    @BindView(R.id.titleNameTv)
    TextView titleNameTv;
    @BindView(R.id.titleView)
    View titleView;
    @BindView(R.id.dateTimeTv)
    TextView dateTimeTv;
    @BindView(R.id.image_left)
    ImageView imageLeft;
    @BindView(R.id.listTypeIv)
    ImageView listTypeIv;
    /**
     * The adapter is built over the records list itself, so changes to records appear only after a
     * notify call. Its playing position, -1 for none, is the index that the progress handler, the
     * ruler and the teardown callbacks treat as current.
     */
    private RecordListAdapter recordAdapter;
    @BindView(R.id.iv_time)
    ImageView ivTime;
    /**
     * Ruler in unix seconds. Cloud mode fills it with timeSlots and moves its current time as
     * playback advances; switchRecordType hides it for front-end mode.
     */
    @BindView(R.id.timeRuleView)
    RulerView mRulerView;
    @BindView(R.id.operateView)
    RelativeLayout operateView;
    @BindView(R.id.cloud_video_rb)
    RadioButton rbCloudVideo;
    @BindView(R.id.local_video_rb)
    RadioButton rbLocalVideo;
    @BindView(R.id.video_rb)
    RadioGroup video_rb;
    private OrientationUtils orientationUtils;
    //数据载体
    private Date selectedDate = new Date(); // 当前选中日期

    private String deviceNum;//设备Num
    /**
     * requestRecordList returns early unless both this and deviceNum are non-empty.
     */
    private String savedDeviceNum; // 进入时的 deviceNum
    private String deviceName;//设备名称
    private int deviceId;//设备Id
    private boolean paused; // 当前 Activity 是否被暂停

    //分页加载
    private int pageNo = 1;
    /**
     * Sent as the page size in every list query; with 100, a day of 250 results takes three
     * requests, pages 1 to 3, before the list is finished.
     */
    private final int pageSize = 100;
    /**
     * Also the default deviceId when the intent lacks one, and playLogger's marker for "no report
     * pending".
     */
    private final int invalidValue = -1; // 无效值
    /**
     * Backing list shared with recordAdapter. Callbacks replace it on a first page, append on
     * later pages, and reverse it once all cloud pages have arrived, so indexes into it match
     * adapter positions.
     */
    private final List<RecordList3.DataBean.RecordsBean> records = new ArrayList<>();
    /**
     * True while later pages are being fetched. It keeps the loading dialog from reopening, makes
     * the success handlers append rather than replace, and routes failures to loadMoreFail instead
     * of clearing the list.
     */
    private boolean loadingMore;
    /**
     * Raised whenever the query is reset (type switch, new date, tip retry). While true, an empty
     * first page shows the no-data state, cloud time slots are rebuilt, and fromType 3 or 4 starts
     * the first record.
     */
    private boolean firstLoad = true;
    /**
     * Music-stream volume read in onCreate; the delayed task in initPlayer mutes the player when
     * it is zero.
     */
    private int volume;
    private LoadingDialog loadingDialog;

    //查询时间范围
    private String startTime = "";
    /**
     * With startTime, the queried range as text that DateUtils3 and TimeUtils parse. onCreate sets
     * today's range, intent extras may replace it, and onTimeSelect sets the chosen day's start
     * and end.
     */
    private String endTime = "";

    /**
     * Rebuilt by every showDatePicker call; the custom submit button reads it back to deliver the
     * date to onTimeSelect.
     */
    private TimePickerView timePicker;
    /**
     * One slot per cloud record, in seconds, built after records is reversed so that slot i
     * matches records[i]; handed to both the ruler and the player.
     */
    List<TimeSlot> timeSlots = new ArrayList<>();
    /**
     * Index in records of the record being played or about to play; the progress handler uses it
     * to turn the player position into ruler time.
     */
    private int currentIndex = 0;
    /**
     * Counts progress ticks that leave the ruler time within 5 s of currentSecond; reset when the
     * ruler jumps or a new record starts.
     */
    private int stuckCount = 0;
    /**
     * Last ruler second the progress handler accepted. Each record start zeroes it, so the first
     * tick of a new record counts as a jump.
     */
    private long currentSecond = 0;
    /**
     * Counts consecutive progress ticks whose position falls on second 0 of a minute; past 30 the
     * current record is played again.
     */
    private int progressCounter = 0;

    /**
     * initViews sets it from fromType and switchRecordType changes it; most callbacks and
     * listeners branch on it.
     */
    private int recordType = 0; // 0 云录像 1 前端录像
    /**
     * Captured once in portrait by adjustVideoLayout; full screen uses screenHeight as width and
     * screenWidth as height.
     */
    private int screenWidth, screenHeight;


    // 忽略下一次播放完成的进度回调
    private boolean ignoreNextProgress;
    /**
     * Stays "-1" until getDeviceInfoSuccess sets "0", "2" or "1" from the device's platform and
     * parent numbers; sent with the local info and list queries.
     */
    private String recordFrom = "-1";
    /**
     * Serial number from getLocalVideoInfoSuccess; an empty one stops the front-end chain, and
     * otherwise it is sent as "sn" in the local record list query.
     */
    private String deviceSn = "";
    private final int initialStatus = 0;
    /**
     * getDeviceInfoSuccess sets it from supportTcp; old-platform play and teardown requests send
     * it.
     */
    private int networkType = 0;  //“TCP”: 1, “UDP”: 0
    private int supportTcp = 0;
    /**
     * Non-empty while a front-end stream is open. playLocalRecord sets it, every teardown callback
     * clears it, and callers check it so an open stream is torn down before a new address is
     * requested.
     */
    private String streamId = "";// 当前前端录像流 Id
    // Start time of the front-end record whose address is on its way, null when none.
    private String requestedStart;
    /**
     * List index to start from when the screen was opened for a specific record (fromType 1 or 2);
     * read from the intent only for those entry types.
     */
    private int clickPosition = 0;
    /**
     * Values 2 and 4 open in front-end mode, 3 and 4 start the first record of the first load, and
     * 1 and 2 start clickPosition. Starting a record sets it back to 0, after which progress
     * handling for cloud records is active.
     */
    private int fromType;//进入界面的类型
    /**
     * Device kind passed by the caller. Values 2, 3 and 4 list front-end records as cloud files
     * and stream them by file id, while other values go through device info, local video info and
     * the local record list.
     */
    private int deviceStandType = 0;
    /**
     * Records ticked in edit mode, in tap order; the download button queues one download per
     * entry.
     */
    private final ArrayList<RecordList3.DataBean.RecordsBean> selectedRecords = new ArrayList<>();
    /**
     * 0 or 1; toggled by listTypeIv and passed with recordType to setLayoutMode.
     */
    private int listType;
    private AudioManager audioMgr;

    /**
     * Tracks which way the next toggleFullScreen call goes; flipped at the end of every call.
     */
    private boolean fullScreen = false;
    /**
     * Offset into a newly started record, in ms. It is set when a ruler drop lands in a record
     * other than the playing one, and applied by onVideoProgress on the first progress tick that
     * jumps.
     */
    private long pendingSeekMs = 0;
    /**
     * Set when a ruler touch is released in cloud mode and cleared by onDragTimeBarFinish, which
     * only seeks while it is set.
     */
    private boolean pendingSeek = false;
    /**
     * True between ruler touch-down and drag finish; while it is set, the progress handler leaves
     * the ruler's current time alone.
     */
    private boolean dragging = false;
    private final String placeholder = "";
    /**
     * Set only in onDestroy, so the teardown callbacks clear streamId without asking for another
     * stream.
     */
    private boolean tearingDown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cloud_record_video);
        ButterKnife.bind(this);

        // White status-bar view plus visible system status bar; toggleFullScreen hides both and
        // restores them.
        mStatusBar.setBackgroundColor(getResources().getColor(R.color.white));
        StatusBarUtils.setStatusBarVisible(this, true, true);

        loadingDialog = new LoadingDialog(this);
        // 获取传递的设备信息
        deviceNum = getIntent().getStringExtra("deviceNum");
        deviceName = getIntent().getStringExtra("deviceName");
        deviceNameTv.setText(deviceName);
        // The shared header also serves live screens; here only the name and back button stay.
        deviceStatusIv.setVisibility(View.GONE);
        deviceStatusTv.setVisibility(View.GONE);
        deviceSet.setVisibility(View.GONE);
        deviceMore.setVisibility(View.GONE);
        // Missing extra gives invalidValue (-1), which is then passed to the download fragment and
        // every query built from deviceId.
        deviceId = getIntent().getIntExtra("deviceId", invalidValue);
        fromType = getIntent().getIntExtra("cloud_record_from_type", 0);
        deviceStandType = getIntent().getIntExtra("device_stand_type", 0);

        // Has to be added before initTabs, which shows fragments.get(0).
        fragments.add(RecordDownloadFragment.newInstance(deviceId, deviceNum, deviceName));
        audioMgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Sampled once here; onVolumeChanged later reads the live volume instead of this field.
        volume = audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);

        // initViews sets recordType from fromType before the player exists; initRecyclerView must
        // create recordAdapter before switchRecordType runs from the radio check below.
        initViews();
        adjustVideoLayout();
        initPlayer();
        initRecyclerView();
        initTabs();

        // 默认查询当天录像
        startTime = DateUtils3.formatDateTimeMillis(DateUtils3.startOfDay(System.currentTimeMillis()));
        // Whole current day: DateUtils3 takes the start and end of today in millis and formats
        // them as text.
        endTime = DateUtils3.formatDateTimeMillis(DateUtils3.endOfDay(System.currentTimeMillis()));
        dateTimeTv.setText(DateUtils3.getTodayChineseDate());
        // Remembered so requestRecordList can refuse to query without the device number the screen
        // was opened with.
        savedDeviceNum = deviceNum;
        observeLiveEvents();//注册 LiveEventBus 消息

        // Entry types 1 and 2, and any value other than 0, 3 and 4, carry their own range and list
        // position. The date label then shows the range's start day as yyyy-MM-dd.
        if (fromType != 0 && fromType != 3 && fromType != 4) {
            // 使用传入的查询日期和点击位置
            startTime = getIntent().getStringExtra("data_start_time");
            endTime = getIntent().getStringExtra("data_end_time");
            clickPosition = getIntent().getIntExtra("click_position", 0);
            dateTimeTv.setText(formatTime(DateUtils3.startOfDay(DateUtils3.parseDate(startTime)), "yyyy-MM-dd"));
        }

        rbLocalVideo.setVisibility(View.VISIBLE);
        rbCloudVideo.setVisibility(View.VISIBLE);
        // Checking a radio button whose state changes fires videoTypeCheck, which calls
        // switchRecordType and sends the first query; onCreate sends none itself.
        if (recordType == 1) {
            video_rb.check(R.id.local_video_rb);
        } else {
            video_rb.check(R.id.cloud_video_rb);
        }

        tabBView.setVisibility(View.VISIBLE);
    }

    /**
     * 切换录像类型
     */
    private void switchRecordType(int newRecordType) {
        switch (newRecordType) {
            case 0:// 云录像
                recordType = 0;
                // player is created in onCreate before this can run, but the check mirrors
                // initViews where it is still null.
                if (player != null) {
                    player.setTabType(recordType, UserUtils.getTabType(deviceStandType));
                }

                // Shown at once with the "no cloud video" text; the list callbacks hide it when
                // records arrive.
                showNoLocalView.setVisibility(View.VISIBLE);
                dataToastTv.setText("暂无云录像");
                videoNumTv.setText("(0)");
                tabATv.setText("录像(0)");

                tipView.hide();
                firstLoad = true;
                loadingMore = false;
                pageNo = 1;
                currentIndex = 0;
                records.clear();
                // The adapter holds the cleared records list, so it has to be told before the
                // ruler and thumbnails are reset.
                recordAdapter.notifyDataSetChanged();
                timeSlots.clear();
                recordAdapter.clearThumbnails();
                recordAdapter.setTimeMode(recordType);
                recordAdapter.setPlayingPosition(-1);
                recordAdapter.setRecordType(deviceStandType);
                stuckCount = 0;
                currentSecond = 0;

                mRulerView.setVedioTimeSlot(timeSlots);
                // Ruler parked at the current time in seconds, for example a millisecond clock of
                // 1,234,567,000 becomes 1,234,567.
                long currentUnixTime = System.currentTimeMillis() / 1000;
                mRulerView.setCurrentTimeSecond(currentUnixTime);
                player.showConverView();
                mRulerView.setVisibility(View.VISIBLE);
                //关闭拉流
                if (!StringUtils.isEmpty(streamId)) {
                    requestTearDown();
                }
                // The space reply only shows a toast when the device has no cloud storage; the
                // record query is sent regardless.
                getMvpPresenter().getDeviceSpace(deviceNum, deviceId + "");
                requestRecordList(false);
                break;
            case 1:// 前端录像
                recordType = 1;
                if (player != null) {
                    player.setTabType(recordType, UserUtils.getTabType(deviceStandType));
                }

                dataToastTv.setText("暂无前端录像");
                videoNumTv.setText("(0)");
                tabATv.setText("录像(0)");

                tipView.hide();
                firstLoad = true;
                loadingMore = false;
                pageNo = 1;
                currentIndex = 0;
                records.clear();
                recordAdapter.notifyDataSetChanged();
                timeSlots.clear();
                recordAdapter.clearThumbnails();
                recordAdapter.setTimeMode(recordType);
                recordAdapter.setPlayingPosition(-1);
                recordAdapter.setRecordType(deviceStandType);
                stuckCount = 0;
                currentSecond = 0;
                mRulerView.setVedioTimeSlot(timeSlots);
                long currentTime1 = System.currentTimeMillis() / 1000;
                mRulerView.setCurrentTimeSecond(currentTime1);
                player.showConverView();
                // The front-end list has no ruler, and onVideoProgress ignores this mode, so it is
                // hidden.
                mRulerView.setVisibility(View.GONE);
                //关闭拉流
                if (!StringUtils.isEmpty(streamId)) {
                    requestTearDown();
                }

                // Stand types 2 to 4 list their front-end recordings as cloud files; the others
                // need the device info chain before the record list can be queried.
                if (2 == deviceStandType || 3 == deviceStandType || 4 == deviceStandType) {
                    requestCloudFile(false);
                } else {
                    requestDeviceInfo();
                }
                break;
        }
    }

    /**
     * 切换 Tab 内容
     */
    private void showFragment(Fragment targetFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (currentFragment != null) {
            fragmentManager.beginTransaction().hide(currentFragment).commit();
        }

        if (fragments.size() == 0) {
            return;
        }
        currentFragment = targetFragment;
        if (currentFragment == null) {
            return;
        }

        if (!currentFragment.isAdded()) {
            fragmentManager.beginTransaction().add(R.id.fl_container, currentFragment).commit();
        } else {
            fragmentManager.beginTransaction().show(currentFragment).commit();
        }
    }

    /**
     * 初始化 Tab
     */
    private void initTabs() {
        // 默认选中录像 Tab
        showFragment(fragments.get(0));
        tabATv.setText("录像(0)");
        tabATv.setTextColor(getResources().getColor(R.color.color_blue));
        tabALView.setVisibility(View.VISIBLE);
        tabBTv.setText("下载(0)");
        tabBTv.setTextColor(getResources().getColor(R.color.black_333));
        tabBLView.setVisibility(View.INVISIBLE);

        tabIndex = 0;
    }

    /**
     * Both subscriptions take this activity as lifecycle owner, so they follow its lifecycle
     * rather than needing manual removal.
     */
    private void observeLiveEvents() {
        LiveEventBus
                .get("system_volume", String.class)
                .observe(this, this::onVolumeChanged);
        LiveEventBus
                .get("DOWNLOAD_TASK_SIZE", Integer.class)
                .observe(this, this::updateDownloadCount);
    }

    /**
     * The payload is ignored; the live music-stream volume decides mute, so only a volume of zero
     * mutes the player.
     */
    private void onVolumeChanged(String volume) {
        AudioManager manager = (AudioManager) getSystemService(AUDIO_SERVICE);
        int curVolume = manager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (player != null) {
            player.setMute(curVolume == 0);
        }
    }

    /**
     * Count posted on the bus, for example 3 gives "下载(3)".
     */
    private void updateDownloadCount(Integer num) {
        tabBTv.setText(String.format("下载(%s)", num));
    }

    /**
     * One listener serves both the page ruler and the player's own ruler, so a drag in either
     * seeks the same way. A release marks a pending seek, and drag-finish then finds the cloud
     * record whose span holds the dropped second.
     */
    private void setupTimeBar() {
        OnTimeBarDragListener listener = new OnTimeBarDragListener() {
            @Override
            public void onDragTimeBarFinish(long timeStamp) {
                // Front-end records have no ruler seek; this returns before dragging is cleared.
                if (recordType != 0) {
                    return;
                }
                dragging = false;
                if (!pendingSeek || records.size() == 0) {
                    return;
                }
                // Timestamps are seconds while records hold millis, so both ends are divided by
                // 1000 before comparing.
                for (int i = 0; i < records.size(); i++) {
                    long startSeconds = records.get(i).getStartTime() / 1000;
                    long endSeconds = records.get(i).getEndTime() / 1000;
                    if (startSeconds <= timeStamp && timeStamp <= endSeconds) {
                        // Same record already playing: seek directly. For example, a record from
                        // 36,000 s dropped at 36,150 s seeks to 150,000 ms.
                        if (currentIndex == i && recordAdapter.getPlayingPosition() != -1) {
                            player.seekTo((timeStamp - startSeconds) * 1000);
                        } else {
                            // Other record: start it and leave the offset in pendingSeekMs,
                            // because the player can only seek once the new stream reports
                            // progress.
                            currentIndex = i;
                            String playUri = getPlayUri(records.get(currentIndex));
                            fromType = 0;
                            player.play(playUri);
                            playLogger.markStart();
                            recordAdapter.setPlayingPosition(currentIndex);
                            pendingSeekMs = (timeStamp - startSeconds) * 1000;
                            currentSecond = 0;
                        }
                        pendingSeek = false;
                    }
                }

                // Still pending means no record's span held the dropped time.
                if (pendingSeek) {
                    ToastUtils2.showText("该时间段内暂无录像");
                    pendingSeek = false;
                }
            }

            @Override
            public void onDragTimeBar(boolean start, long timeStamp) {
            }

            @Override
            public void onTimeBarActionDown() {
                dragging = true;
            }

            @Override
            public void onTimeBarActionUp() {
                // Front-end mode never arms a seek.
                if (recordType == 1) {
                    return;
                }
                if (!pendingSeek) {
                    pendingSeek = true;
                }
            }
        };
        // Attached only from the delayed task in initPlayer, so ruler drags do nothing during the
        // first half second.
        mRulerView.setOnTimeBarDragListener(listener);
        player.setTimeRulerDragListener(listener);
        mRulerView.setVedioTimeSlot(timeSlots);
    }

    /**
     * Every cloud play and drag-seek path takes its address from here.
     */
    private String getPlayUri(RecordList3.DataBean.RecordsBean data) {
        return data.getPublicPlayUri();
    }

    /**
     * Used only when building download entities.
     */
    private String getDownloadUri(RecordList3.DataBean.RecordsBean data) {
        return data.getPublicDownloadUri();
    }
    /**
     * 16:9 box across the full width, for example 1080 px wide gives 1080 * 9 / 16 = 607 px high
     * after integer division.
     */
    private void adjustVideoLayout() {
        screenWidth = ScreenUtils.getScreenWidth();
        screenHeight = ScreenUtils.getScreenHeight();
        ViewGroup.LayoutParams params = frameVideoLayout.getLayoutParams();
        params.width = screenWidth;
        params.height = screenWidth * 9 / 16;
        frameVideoLayout.setLayoutParams(params);
    }

    /**
     * Creates the player fragment, wires its full-screen, progress, speed and buffer callbacks to
     * this activity, and commits it into the videoView container.
     */
    private void initPlayer() {
        player = new CustomPlayer();
        player.setmPlayType(VideoPlayers.PlayType.PLAY_VLC); //设置播放类型
        player.setOnFullScreenListener(this::toggleFullScreen);
        player.setOnVideoProgressListener(this::onVideoProgress);
        player.setOnPlaySpeedListener(this::onPlaySpeedChanged);
        player.setOnBufferListener(new CustomPlayer.OnBufferListener() {
            @Override
            public void buffer(float percent) {
                // Reports success only once buffering reaches 100 and a start is pending, then
                // clears the start so one play yields one report.
                if (playLogger.getStartTime() != invalidValue && percent == 100) {
                    playLogger.reportAppOperation(PerceptionUtils.OPERATION_TYPE_3, "1");
                    playLogger.setStartTime(invalidValue);
                }
            }

            @Override
            public void playError() {
                // Failure report for the same pending start; a play that already reported success
                // reports nothing more.
                if (playLogger.getStartTime() != invalidValue) {
                    playLogger.reportAppOperation(PerceptionUtils.OPERATION_TYPE_3, "0");
                    playLogger.setStartTime(invalidValue);
                }
            }
        });
        // commit() runs the transaction asynchronously, so the player fragment may not be attached
        // when this line returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.videoView, player).commit();

        //延迟一点点
        new Handler().postDelayed(new Runnable() {
            // Half a second later mute, title and the ruler listener are applied; setupTimeBar is
            // only called from here.
            @Override
            public void run() {
                player.setMute(volume == 0);
                player.setTitleName(deviceName);
                setupTimeBar();
            }
        }, 500L);
    }

    private void onPlaySpeedChanged(int playSpeed) {
        // A front-end stream plays at the device's pace, so its speed is sent to the device.
        if (!StringUtils.isEmpty(streamId)) {
            Map<String, String> map = new HashMap<>();
            // The stream key name depends on the platform, matching requestTearDown.
            map.put(UserUtils.isNewPlatform() ? "streamUuid" : "streamId", streamId);
            map.put("deviceNum", deviceNum);
            map.put("speed", String.valueOf(playSpeed));
            getMvpPresenter().localVideoControl(map);
        }
    }

    /**
     * Forces landscape or portrait and hides or restores the status bar and header. It resizes the
     * player box using the portrait measures swapped, for example 1080x2340 becomes 2340x1080, and
     * back to the 16:9 size.
     */
    private void toggleFullScreen() {
        if (!fullScreen) {
            ScreenUtils.setFullScreen(this);
            //强制为横屏
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            mStatusBar.setVisibility(View.GONE);
            videoHead.setVisibility(View.GONE);
            StatusBarUtils.setStatusBarVisible(this, false, true);
            ViewGroup.LayoutParams layoutParams = frameVideoLayout.getLayoutParams();
            layoutParams.width = screenHeight;
            layoutParams.height = screenWidth;
            frameVideoLayout.setLayoutParams(layoutParams);
        } else {
            ScreenUtils.setNonFullScreen(this);
            //强制为竖屏
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            mStatusBar.setVisibility(View.VISIBLE);
            videoHead.setVisibility(View.VISIBLE);
            StatusBarUtils.setStatusBarVisible(this, true, true);
            ViewGroup.LayoutParams layoutParams = frameVideoLayout.getLayoutParams();
            layoutParams.width = screenWidth;
            layoutParams.height = screenWidth * 9 / 16;
            frameVideoLayout.setLayoutParams(layoutParams);
        }
        fullScreen = !fullScreen;
    }

    /**
     * Cloud-only progress handling, active once fromType is 0. It restarts a record that sits on
     * second 0 of a minute too long, moves to the next record when the first argument reaches 99,
     * and otherwise turns the position into ruler seconds. The ruler moves in steps of about 5 s
     * and any pending drag seek is applied.
     */
    private void onVideoProgress(long duration, long position) {
        if (recordType == 0 && fromType == 0) {
            long currTime = position / 1000;
            // Whole seconds within the minute, for example a position of 61,500 ms gives 61 s and
            // then 1.
            long currSec = currTime % 60;
            if (currSec == 0) {
                // Only consecutive ticks on second 0 count, since the playing branch resets the
                // counter; the 31st such tick replays the current record.
                if (progressCounter < 30) {
                    progressCounter++;
                } else {
                    fromType = 0;
                    progressCounter = 0;
                    if (currentIndex < records.size()) {  //重新播放当前录像
                        playLogger.markStart();
                        String playUri = getPlayUri(records.get(currentIndex));
                        player.play(playUri);
                    }
                }
            } else {
                // A first argument of 99 or more is handled as the end of the current record.
                if (duration >= 99) { // 播放完成
                    // onItemClick sets this flag so that one end signal, arriving before the new
                    // record's first ordinary tick, is dropped instead of skipping ahead.
                    if (ignoreNextProgress) {
                        ignoreNextProgress = false;
                        return;
                    }
                    fromType = 0;
                    // The next record follows the adapter's playing position, not currentIndex, so
                    // a record started from a click or a drag is continued correctly.
                    currentIndex = recordAdapter.getPlayingPosition() + 1;
                    if (records.size() != 0 && currentIndex < records.size()) {
                        try {
                            progressCounter = 0;
                            stuckCount = 0;
                            currentSecond = 0;
                            if (records.size() != 0 && currentIndex < records.size()) {
                                RecordList3.DataBean.RecordsBean data = records.get(currentIndex);
                                long startSeconds = data.getStartTime() / 1000;
                                if (startSeconds != -1) {
                                    String playUri = getPlayUri(data);
                                    player.play(playUri);
                                    playLogger.markStart();
                                    mRulerView.setCurrentTimeSecond(startSeconds);
                                    recordAdapter.setPlayingPosition(currentIndex);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        fromType = 0;
                        // Past the last record the ruler is parked 1 s after its end, for example
                        // an end of 36,300,000 ms gives 36,301 s; then the cover is shown and
                        // nothing is marked playing.
                        if (currentIndex > 0) {
                            long current = records.get(currentIndex - 1).getEndTime() + 1000;
                            currentSecond = (current / 1000);
                            if (!dragging && currentSecond != -1) {
                                mRulerView.setCurrentTimeSecond(currentSecond);
                            }
                        }

                        player.showConverView();
                        recordAdapter.setPlayingPosition(-1);
                    }
                } else { // 播放中
                    progressCounter = 0;
                    if (records.size() != 0 && currentIndex < records.size()) {
                        long startTimeMillis = records.get(currentIndex).getStartTime();
                        if (startTimeMillis != -1) {
                            // Ruler time is the record start plus the position plus one second,
                            // for example 36,000,000 + 15,500 + 1000 = 36,016,500 ms, then 36,016
                            // s.
                            long current = startTimeMillis + position + 1000;
                            // 当前播放位置对应的标尺时间（秒）
                            long current2 = current / 1000;
                            if (current2 < records.get(currentIndex).getEndTime() / 1000) {
                                // Ticks within 5 s of the last accepted second only count up. When
                                // the gap reaches 5 s, the else branch moves the ruler, so steady
                                // playback advances it about every 5 s.
                                if (Math.abs(current2 - currentSecond) < 5) {
                                    stuckCount++;
                                    // Every sixth small-gap tick may still push the ruler, but
                                    // only when the position is at second 59 or later of a minute.
                                    if (stuckCount % 6 == 0) {
                                        if (currSec >= 59) {
                                            currentSecond = current2;
                                            if (!dragging) {
                                                mRulerView.setCurrentTimeSecond(currentSecond);
                                            }
                                        }
                                    }
                                } else {
                                    stuckCount = 0;
                                    currentSecond = current2;
                                    // The first tick after a drag-started record always lands
                                    // here, because currentSecond was zeroed, so the deferred seek
                                    // happens as soon as the stream moves.
                                    if (pendingSeekMs != 0) { // 等待跳转
                                        player.seekTo(pendingSeekMs);
                                        pendingSeekMs = 0;
                                    } else if (!dragging) { // 更新标尺
                                        mRulerView.setCurrentTimeSecond(current2);
                                    }
                                }
                            }
                        }
                    }
                }

                // Cleared on every non-zero-second tick, so the skip flag only covers an end
                // signal that arrives before normal progress.
                ignoreNextProgress = false;
                // Keeps the player's own ruler in step with the page ruler.
                player.setRuleViewCurrentTime(mRulerView.getCurrentTimeSecond());
            }
        }
    }

    /**
     * Binds the adapter to the shared records list. A long press on a cloud record toggles edit
     * mode; leaving edit mode drops the selection and hides the download bar.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvRecordList.setLayoutManager(layoutManager);
        recordAdapter = new RecordListAdapter(R.layout.layout_item_record, records);
        rvRecordList.setAdapter(recordAdapter);
        recordAdapter.a(this);
        recordAdapter.setRecordType(deviceStandType);
        recordAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Returning false leaves front-end long presses unhandled, so edit mode and
                // downloads exist only for cloud records.
                if (recordType != 0) {
                    return false;
                }

                if (recordAdapter.isEditMode()) {
                    recordAdapter.setEditMode(false);
                    selectedRecords.clear();
                    downloadView.setVisibility(View.GONE);
                } else {
                    recordAdapter.setEditMode(true);
                    downloadView.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });
    }

    /**
     * 初始化视图组件
     */
    private void initViews() {
        swipeRefreshLayout.setOnRefreshListener(this);
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry resets paging and clears the data lists, then re-queries the same way as a
                // refresh. The adapter is not notified here; the reply's callback does that.
                tipView.hide();
                loadingMore = false;
                pageNo = 1;
                currentIndex = 0;
                records.clear();
                timeSlots.clear();
                if (recordType == 0) {
                    requestRecordList(false);
                } else if (2 == deviceStandType || 3 == deviceStandType || 4 == deviceStandType) {
                    requestCloudFile(false);
                } else {
                    requestDeviceInfo();
                }
            }
        });
        tipView.setOnTipViewClickListener(new TipView.OnTipViewClickListener() {
            @Override
            public void onClick(Object state) {
                tipView.hide();
                loadingMore = false;
                pageNo = 1;
                currentIndex = 0;
                records.clear();
                timeSlots.clear();
                if (recordType == 0) {
                    requestRecordList(false);
                } else if (2 == deviceStandType || 3 == deviceStandType || 4 == deviceStandType) {
                    requestCloudFile(false);
                } else {
                    requestDeviceInfo();
                }
            }
        });

        // Entry types 2 and 4 open on front-end records, all others on cloud records; the radio
        // check in onCreate follows this value.
        if (fromType == 4 || fromType == 2) {
            recordType = 1;
        } else {
            recordType = 0;
        }
        if (player != null) {
            player.setTabType(recordType, UserUtils.getTabType(deviceStandType));
        }
        tabCloudView.setBackgroundResource(R.drawable.tab_content_shape);
        tabCloudIv.setImageResource(R.mipmap.clouds_on);
        tabLocalView.setBackgroundResource(R.drawable.tab_btn1_shape);
        tabLocalIv.setImageResource(R.mipmap.sdcard_off);
        showNoLocalView.setVisibility(View.GONE);
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh() {
        loadingMore = false;
        pageNo = 1;
        if (recordAdapter.getPlayingPosition() == -1) {
            firstLoad = true;
        }
        if (recordType == 0) {
            requestRecordList(false);
        } else if (2 == deviceStandType || 3 == deviceStandType || 4 == deviceStandType) {
            requestCloudFile(false);
        } else {
            requestDeviceInfo();
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        loadingMore = true;
        if (recordType == 0) {
            requestRecordList(true);
        } else if (2 == deviceStandType || 3 == deviceStandType || 4 == deviceStandType) {
            requestCloudFile(false);
        } else {
            requestLocalRecordList(true);
        }
    }

    /**
     * 列表项点击事件
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (recordAdapter.isEditMode()) {
            RecordList3.DataBean.RecordsBean selectedRecord = records.get(position);
            if (!selectedRecords.contains(selectedRecord)) {
                selectedRecord.setCheck(true);
                selectedRecords.add(selectedRecord);
            } else {
                selectedRecord.setCheck(false);
                selectedRecords.remove(selectedRecord);
            }
            recordAdapter.setSelectedRecords(selectedRecords);
            recordAdapter.notifyItemChanged(position, R.id.iv_device_check);
        } else {
            if (recordType == 0) {
                // Taps on the same view within 1000 ms are dropped, so a double tap does not
                // restart playback twice.
                if (records.size() == 0 || ClickUtils.isDoubleClick(view, 1000)) {
                    return;
                }
                fromType = 0;
                try {
                    // Stopping the old record can produce a late end signal; this flag keeps
                    // onVideoProgress from treating it as the new record finishing.
                    ignoreNextProgress = true;
                    firstLoad = false;
                    player.stop();
                    String playUri = getPlayUri(records.get(position));
                    player.play(playUri);
                    playLogger.markStart();
                    long startSeconds = records.get(position).getStartTime() / 1000;
                    mRulerView.setCurrentTimeSecond(startSeconds);
                    progressCounter = 0;
                    stuckCount = 0;
                    currentSecond = 0;
                    currentIndex = position;
                    recordAdapter.setPlayingPosition(currentIndex);
                } catch (Exception e) {
                    Log.e("RulerView", "onItemClick: " + e.getMessage());
                    e.printStackTrace();
                    Toast.makeText(App.getInstance(), "录像地址出错", Toast.LENGTH_LONG).show();
                }
            } else {
                // Front-end branch: the playing position is updated before any request, because
                // playLocalRecord and the teardown callbacks read it to decide which record to
                // stream.
                if (records.size() == 0 || ClickUtils.isDoubleClick(view, 1000)) {
                    return;
                }
                if (player != null) {
                    player.stop();
                }
                firstLoad = false;
                progressCounter = 0;
                stuckCount = 0;
                currentSecond = 0;
                fromType = 0;
                currentIndex = position;
                recordAdapter.setPlayingPosition(currentIndex);
                // With no open stream the address is requested directly. With one open, the
                // teardown runs first, and its callback requests the record now at the playing
                // position.
                if (StringUtils.isEmpty(streamId)) {
                    if (2 == deviceStandType || 3 == deviceStandType || 4 == deviceStandType) {
                        requestCloudStream(records.get(position).getIdCN(), records.get(position).getSize(), records.get(position).getFileName());
                    } else {
                        // Start and end in millis as text, with definition index 0 and the
                        // networkType found in device info.
                        requestRecordPlay(0, networkType, records.get(position).getStartTime() + "", records.get(position).getEndTime() + "");
                    }
                } else {
                    requestTearDown();
                }
            }
        }
    }

    /**
     * 请求录像列表数据
     */
    private void requestRecordList(boolean isLoadMore) {
        if (TextUtils.isEmpty(savedDeviceNum) || TextUtils.isEmpty(deviceNum)) {
            return;
        }

        // 设置分页参数
        if (!isLoadMore) {
            // A first request resets to page 1 and a follow-up request advances it;
            // getRecordListSuccess calls back with true until every page has arrived.
            pageNo = 1;
        } else {
            pageNo++;
        }
        Map<String, String> map = new HashMap<>();
        if (UserUtils.isNewPlatform()) {
            map.put("page", String.valueOf(pageNo));
            map.put("size", String.valueOf(pageSize));
            map.put("deviceNum", deviceNum);
            map.put("channelNum", deviceNum);
            if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                // Range converted to epoch millis by parsing the stored text.
                map.put("startTime", TimeUtils.string2Date(startTime).getTime() + "");
                map.put("endTime", TimeUtils.string2Date(endTime).getTime() + "");
            }
            String ipAddress = AppConfig.getIpAddress().replace("http://", "").replace("https://", "").split(":")[0];
            Log.e("RulerView", "initData: " + ipAddress);
            map.put("businessIp", ipAddress);
        } else {
            map.put("current", String.valueOf(pageNo));
            map.put("size", String.valueOf(pageSize));
            map.put("deviceNum", deviceNum);
            map.put("channelNum", deviceNum);
            map.put("spaceFlag", "1");
            if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                map.put("startTime", startTime);
                map.put("endTime", endTime);
            }
            String ipAddress = AppConfig.getIpAddress().replace("http://", "").replace("https://", "").split(":")[0];
            Log.e("RulerView", "initData: " + ipAddress);
            map.put("businessIp", ipAddress);
        }

        // 发起网络请求
        getMvpPresenter().getRecordList(UserUtils.getToken(), map);
    }

    @Override
    public void getRecordListLoading() {
        if (!loadingMore) {
            loadingDialog.show();
        }
    }

    @Override
    public void getRecordListSuccess(RecordList3 recordDataBean) {
        Log.e("jdoe", "视频列表返回数据succ:" + recordDataBean);
        if (recordDataBean == null) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            loadingDialog.dismiss();
            if (!loadingMore && firstLoad) {
                showNoLocalView.setVisibility(View.VISIBLE);
                dataToastTv.setText("获取数据失败");
                videoNumTv.setText("(0)");
                tabATv.setText("录像(0)");
            }

            return;
        }

        // The code is compared as text, so it works whichever type the response uses.
        if (TextUtils.equals("0", String.valueOf(recordDataBean.getCode()))) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            RecordList3.DataBean data = recordDataBean.getData();
            // A total of zero shows the empty state only for a fresh first load; a load-more or a
            // refresh during playback leaves the list as it was.
            if (data == null || data.getTotal() == 0) {
                loadingDialog.dismiss();
                if (!loadingMore && firstLoad) {
                    recordAdapter.clearThumbnails();
                    records.clear();
                    recordAdapter.notifyDataSetChanged();
                    showNoLocalView.setVisibility(View.VISIBLE);
                    dataToastTv.setText("暂无数据");
                    videoNumTv.setText("(0)");
                    tabATv.setText("录像(0)");
                } else {
                    showNoLocalView.setVisibility(View.GONE);
                }
                return;
            }
            int totalRecordNum = data.getTotal();
            List<RecordList3.DataBean.RecordsBean> dataList = data.getRecords();
            if (dataList == null || dataList.isEmpty()) {
                loadingDialog.dismiss();
                if (!loadingMore && firstLoad) {
                    recordAdapter.clearThumbnails();
                    records.clear();
                    recordAdapter.notifyDataSetChanged();
                    showNoLocalView.setVisibility(View.VISIBLE);
                    dataToastTv.setText("暂无数据");
                    videoNumTv.setText("(0)");
                    tabATv.setText("录像(0)");
                } else {
                    if (records.size() == 0) {
                        showNoLocalView.setVisibility(View.GONE);
                    }
                }
            } else {
                if (!loadingMore) {
                    records.clear();
                }
                records.addAll(dataList);
                showNoLocalView.setVisibility(View.GONE);
            }

            // Keeps paging while fewer records than the total have arrived and the page number is
            // below the page count, for example total 250 with 3 pages fetches pages 1, 2 and 3.
            if (records.size() < totalRecordNum && pageNo < data.getPages()) {
                loadingMore = true;
                requestRecordList(true);
            } else {
                loadingDialog.dismiss();
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    recordAdapter.loadMoreComplete();
                }
                // The list is reversed once after all pages have arrived; time slots, the ruler
                // start and every index below use the reversed order.
                Collections.reverse(records);
                // Slots are rebuilt only for a fresh query or when none exist, so a refresh during
                // playback keeps the ruler as drawn.
                if (firstLoad || timeSlots.size() == 0) {
                    for (RecordList3.DataBean.RecordsBean item : records) {
                        TimeSlot timeSlot = new TimeSlot();
                        timeSlot.setStartTimeSecond(item.getStartTime() / 1000);
                        timeSlot.setEndTimeSecond(item.getEndTime() / 1000);
                        timeSlot.setShowTime(DateUtils3.formatWithPattern("yyyy.MM.dd", timeSlot.getStartTimeSecond() * 1000));
                        timeSlots.add(timeSlot);
                    }
                    mRulerView.setVedioTimeSlot(timeSlots);
                    if (!timeSlots.isEmpty()) {
                        long startTimeSecond = timeSlots.get(0).getStartTimeSecond();
                        mRulerView.setCurrentTimeSecond(startTimeSecond);
                    }
                    tipView.hide();
                    recordAdapter.setPlayingPosition(-1);
                    recordAdapter.loadMoreEnd();
                    rvRecordList.scrollToPosition(0);
                }

                recordAdapter.notifyDataSetChanged();
                // Entry type 3 starts the first record once, on the first load of the screen.
                if (firstLoad && fromType == 3) {
                    player.showConverView();
                    if (records.size() != 0) {
                        try {
                            firstLoad = false;
                            String playUri = getPlayUri(records.get(0));
                            player.play(playUri);
                            playLogger.markStart();
                            long startSeconds = records.get(0).getStartTime() / 1000;
                            mRulerView.setCurrentTimeSecond(startSeconds);
                            stuckCount = 0;
                            currentSecond = 0;
                            currentIndex = 0;
                            recordAdapter.setPlayingPosition(0);
                            fromType = 0;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (fromType == 1) {
                    player.showConverView();
                    if (records.size() != 0) {
                        if (records.size() <= clickPosition) {
                            clickPosition = 0;
                        }
                        try {
                            firstLoad = false;
                            String playUri = getPlayUri(records.get(clickPosition));
                            player.play(playUri);
                            playLogger.markStart();
                            long startSeconds = records.get(clickPosition).getStartTime() / 1000;
                            mRulerView.setCurrentTimeSecond(startSeconds);
                            stuckCount = 0;
                            currentSecond = 0;
                            currentIndex = clickPosition;
                            recordAdapter.setPlayingPosition(clickPosition);
                            fromType = 0;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (fromType == 0 && records.size() != 0) {
                    try {
                        firstLoad = false;
                        String playUri = getPlayUri(records.get(0));
                        player.play(playUri);
                        playLogger.markStart();
                        long startSeconds = records.get(0).getStartTime() / 1000;
                        mRulerView.setCurrentTimeSecond(startSeconds);
                        stuckCount = 0;
                        currentSecond = 0;
                        currentIndex = 0;
                        recordAdapter.setPlayingPosition(currentIndex);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Counts come from the adapter rather than the records list.
            videoNumTv.setText("(" + recordAdapter.getItemCount() + ")");
            tabATv.setText("录像(" + recordAdapter.getItemCount() + ")");
            // The player receives the ruler after every successful reply so its own ruler shows
            // the same slots.
            player.cloneRuleView(mRulerView);
        } else {
            loadingDialog.dismiss();
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            if (!loadingMore) {
                recordAdapter.clearThumbnails();
                records.clear();
                recordAdapter.notifyDataSetChanged();
                showNoLocalView.setVisibility(View.VISIBLE);
                dataToastTv.setText("暂无数据");
                videoNumTv.setText("(0)");
                tabATv.setText("录像(0)");
            } else {
                showNoLocalView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void getRecordListFailed(String errorMsg) {
        loadingDialog.dismiss();
        Log.e("jdoe", "视频列表返回数据fail:" + errorMsg);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (!loadingMore) {
            Log.e("RulerView", "getRecordListFailed: "+errorMsg);
            recordAdapter.clearThumbnails();
            records.clear();
            recordAdapter.notifyDataSetChanged();
            showNoLocalView.setVisibility(View.VISIBLE);
            dataToastTv.setText("暂无数据");
            videoNumTv.setText("(0)");
            tabATv.setText("录像(0)");
        } else {
            if (recordAdapter != null) {
                recordAdapter.loadMoreFail();
            }
        }
    }

    /**
     * First step of the front-end chain for stand types other than 2 to 4: device info, then local
     * video info, then the record list.
     */
    private void requestDeviceInfo() {
        Log.e("RulerView", "getDeviceInfo: " + deviceId);
        getMvpPresenter().getDeviceInfo(UserUtils.getToken(), deviceId + "");
    }

    /**
     * Second step: asks for the device's local video info over the same range and recordFrom. An
     * empty device number shows the tip view's no-data state instead.
     */
    private void requestLocalVideoInfo() {
        if (TextUtils.isEmpty(deviceNum)) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            tipView.showNoData(); // 显示无数据提示
            return;
        }
        // 设置请求参数
        Map<String, String> map = new HashMap<>();
        map.put("deviceNum", deviceNum); // 设备号
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            map.put("startTime", startTime);
            map.put("endTime", endTime);
        }
        map.put("recordFrom", recordFrom);

        // 发起请求
        getMvpPresenter().getLocalVideoInfo(UserUtils.getToken(), map);
    }

    /**
     * Third step, one page of front-end records, with the range sent as startTimeBegin and the end
     * of the end day as endTimeEnd. The serial number from local video info goes in as "sn".
     */
    private void requestLocalRecordList(boolean isLoadMore) {
        if (TextUtils.isEmpty(deviceNum)){
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            tipView.showNoData(); // 显示无数据提示
            return;
        }

        // First call resets to page 1, and each follow-up from getLocalRecordListSuccess moves to
        // the next page.
        if (!isLoadMore) {
            pageNo = 1;
        } else {
            pageNo++;
        }

        // 设置请求参数
        Map<String, String> map = new HashMap<>();
        map.put("current", String.valueOf(pageNo));
        map.put("size", String.valueOf(pageSize)); // 每页数量
        map.put("deviceNum", deviceNum); // 设备号
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            map.put("startTimeBegin", "" + DateUtils3.parseDate(startTime));
            map.put("endTimeEnd", "" + DateUtils3.endOfDay(DateUtils3.parseDate(endTime)));
        }
        map.put("recordFrom", recordFrom);
        String ipAddress = AppConfig.getIpAddress().replace("http://", "").replace("https://", "").split(":")[0];
        Log.e("RulerView", "initData: " + ipAddress);
        map.put("sn", deviceSn);

        // 发起请求
        Log.e("mroe", "请求参数：" + map);
        getMvpPresenter().getLocalRecordList(UserUtils.getToken(), map);
    }

    /**
     * Asks the server for a stream address for one front-end record. The start time being
     * requested is remembered in requestedStart, so playLocalRecord can tell whether the user
     * moved on. index 0 is sent as definition 1 on the new platform and 0 on the old.
     */
    private void requestRecordPlay(int index, int networkType, String startTime, String endTime) {
        // One stream at a time: a record chosen while an address is on its way is played once that
        // stream is torn down (playLocalRecord).
        if (requestedStart != null) return;
        requestedStart = startTime;
        Map<String, String> map = new HashMap<>();
        // Definition is shifted by one on the new platform, for example index 0 becomes "1".
        map.put("definition", String.valueOf(UserUtils.isNewPlatform() ? (index + 1) : index));
        map.put("startTime", "" + startTime);
        map.put("endTime", "" + endTime);
        map.put("deviceNum", deviceNum);
        String ipAddress = AppConfig.getIpAddress().replace("http://", "").replace("https://", "").split(":")[0];
        if (UserUtils.isNewPlatform()) {
            // The new platform sends a fixed network value, and only the old one uses the device's
            // TCP/UDP choice.
            map.put("network", "3");
        } else {
            map.put("networkType", String.valueOf(networkType));
        }
        map.put(UserUtils.isNewPlatform() ? "requestIp" : "ip", ipAddress);
        getMvpPresenter().getLocalRecordPlay(UserUtils.getToken(), map);
    }

    /**
     * Closes the stream in streamId, with keys that depend on the platform. Every teardown
     * callback clears streamId and, unless the activity is closing, requests the record at the
     * playing position.
     */
    private void requestTearDown() {
        Map<String, String> map = new HashMap<>();
        if (UserUtils.isNewPlatform()) {
            map.put("streamUuid", streamId);
            map.put("channelNum", deviceNum);
            map.put("deviceNum", deviceNum);
            map.put("gbsn", deviceNum);
            map.put("operation", "0");
        } else {
            map.put("streamId", streamId);
            map.put("networkType", String.valueOf(networkType));
            map.put("channelVideoNum", deviceNum);
        }
        getMvpPresenter().getTearDownPlay(map);
    }


    @Override
    public void getDeviceInfoSuccess(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            loadingDialog.dismiss();
            showNoLocalView.setVisibility(View.VISIBLE);
            dataToastTv.setText("获取数据失败");
            videoNumTv.setText("(0)");
            tabATv.setText("录像(0)");
            return;
        }

        if (TextUtils.equals("0", String.valueOf(deviceInfo.getCode()))) {
            DeviceInfo.DataBean data = deviceInfo.getData();
            if (data == null) {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                loadingDialog.dismiss();
                recordAdapter.clearThumbnails();
                records.clear();
                recordAdapter.notifyDataSetChanged();
                showNoLocalView.setVisibility(View.VISIBLE);
                dataToastTv.setText("暂无数据");
                videoNumTv.setText("(0)");
                tabATv.setText("录像(0)");
                return;
            }
            DeviceInfo.DataBean.DeviceIpcBean deviceIpc = data.getDeviceIpc();
            if (deviceIpc == null) {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                loadingDialog.dismiss();
                recordAdapter.clearThumbnails();
                records.clear();
                recordAdapter.notifyDataSetChanged();
                showNoLocalView.setVisibility(View.VISIBLE);
                dataToastTv.setText("暂无数据");
                videoNumTv.setText("(0)");
                tabATv.setText("录像(0)");
                return;
            }
            // recordFrom: "0" when the device has a platform number, else "2" when it has a parent
            // number, else "1".
            if (!StringUtils.isEmpty(deviceIpc.getPlatformNum())) {
                recordFrom = "0";
            } else if (!StringUtils.isEmpty(deviceIpc.getParentNum())) {
                recordFrom = "2";
            } else {
                recordFrom = "1";
            }
            supportTcp = deviceIpc.getSupportTcp();
            // supportTcp of 1 selects TCP (networkType 1); any other value selects UDP (0).
            if (deviceIpc.getSupportTcp() == 1) {
                networkType = 1; //0-UDP,1-TCP
            } else {
                networkType = 0;
            }

            requestLocalVideoInfo();

        } else {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            loadingDialog.dismiss();
            recordAdapter.notifyDataSetChanged();
            showNoLocalView.setVisibility(View.VISIBLE);
            dataToastTv.setText("获取数据失败");
            videoNumTv.setText("(0)");
            tabATv.setText("录像(0)");
        }
    }

    @Override
    public void getDeviceInfoFail(String s) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        loadingDialog.dismiss();
        showNoLocalView.setVisibility(View.VISIBLE);
        dataToastTv.setText("获取数据失败");
        videoNumTv.setText("(0)");
        tabATv.setText("录像(0)");
    }


    @Override
    public void getLocalVideoInfoSuccess(LocalVideoInfo videoInfo) {
        if (videoInfo == null) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            loadingDialog.dismiss();
            showNoLocalView.setVisibility(View.VISIBLE);
            dataToastTv.setText("获取数据失败");
            videoNumTv.setText("(0)");
            tabATv.setText("录像(0)");
            return;
        }


        if (TextUtils.equals("0", String.valueOf(videoInfo.getCode()))) {
            LocalVideoInfo.DataBean data = videoInfo.getData();
            if (data == null) {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                loadingDialog.dismiss();
                recordAdapter.clearThumbnails();
                records.clear();
                recordAdapter.notifyDataSetChanged();
                showNoLocalView.setVisibility(View.VISIBLE);
                dataToastTv.setText("暂无数据");
                videoNumTv.setText("(0)");
                tabATv.setText("录像(0)");
                return;
            }

            deviceSn = data.getSn();
            if (StringUtils.isEmpty(deviceSn)) {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                loadingDialog.dismiss();
                recordAdapter.clearThumbnails();
                records.clear();
                recordAdapter.notifyDataSetChanged();
                showNoLocalView.setVisibility(View.VISIBLE);
                dataToastTv.setText("暂无数据");
                videoNumTv.setText("(0)");
                tabATv.setText("录像(0)");
                return;
            }

            // The record list is requested 3 s after the info reply, not right away.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestLocalRecordList(false);
                }
            }, 3000);

        } else {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            loadingDialog.dismiss();
            showNoLocalView.setVisibility(View.VISIBLE);
            dataToastTv.setText("获取数据失败");
            videoNumTv.setText("(0)");
            tabATv.setText("录像(0)");
        }
    }

    @Override
    public void getLocalVideoInfoFail(String s) {
        loadingDialog.dismiss();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        showNoLocalView.setVisibility(View.VISIBLE);
        dataToastTv.setText("获取数据失败");
        videoNumTv.setText("(0)");
        tabATv.setText("录像(0)");
    }


    @Override
    public void getLocalRecordListSuccess(RecordList3 recordList) {
        // 停止刷新动画
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // 检查数据是否存在
        if (recordList == null) {
            // A null reply or null data stops only the refresh animation and leaves the list and
            // dialog as they are.
            return; // 数据为空，直接返回
        }

        // 检查返回码
        if (TextUtils.equals("0", String.valueOf(recordList.getCode()))) {
            RecordList3.DataBean data = recordList.getData();
            if (data == null) {
                return; // 数据为空，直接返回
            }

            // 获取总记录数
            int totalRecords = data.getTotal();
            List<RecordList3.DataBean.RecordsBean> dataList = data.getRecords();

            // 根据是否加载更多来处理数据
            if (dataList == null || dataList.isEmpty()) {
                loadingDialog.dismiss();
                if (!loadingMore && firstLoad) {
                    recordAdapter.clearThumbnails();
                    records.clear();
                    recordAdapter.notifyDataSetChanged();
                    showNoLocalView.setVisibility(View.VISIBLE);
                    dataToastTv.setText("暂无数据");
                    videoNumTv.setText("(0)");
                    tabATv.setText("录像(0)");
                } else {
                    if (records.size() == 0) {
                        showNoLocalView.setVisibility(View.GONE);
                    }
                }
            } else {
                if (!loadingMore) {
                    Log.e("RulerView", "getRecordListSuccess: clear");
                    records.clear(); // 清空原有数据
                    recordAdapter.notifyDataSetChanged();
                }
                records.addAll(dataList); // 添加新数据

                showNoLocalView.setVisibility(View.GONE);
            }

            // 检查当前记录数是否小于总数，若是则加载更多
            if (records.size() < totalRecords && pageNo < data.getPages()) {
                loadingMore = true;
                requestLocalRecordList(true); // 加载更多
            } else {
                // 全部数据加载完成
                loadingDialog.dismiss();
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    recordAdapter.loadMoreComplete();
                }
                tipView.hide();
                recordAdapter.setPlayingPosition(-1);
                recordAdapter.loadMoreEnd();
                rvRecordList.scrollToPosition(0);
                recordAdapter.notifyDataSetChanged();
                // Entry type 4 streams the first record on the first load, tearing down any open
                // stream first; that teardown's callback then requests record 0.
                if (firstLoad && fromType == 4) {
                    player.showConverView();
                    if (records.size() != 0) {
                        firstLoad = false;
                        stuckCount = 0;
                        currentSecond = 0;
                        currentIndex = 0;
                        recordAdapter.setPlayingPosition(0);
                        if (StringUtils.isEmpty(streamId)) {
                            requestRecordPlay(0, networkType, records.get(0).getStartTime() + "", records.get(0).getEndTime() + "");
                        } else {
                            requestTearDown();
                        }
                        fromType = 0;
                    }
                } else if (fromType == 2) {
                    player.showConverView();
                    if (records.size() != 0 && clickPosition < records.size()) {
                        firstLoad = false;
                        stuckCount = 0;
                        currentSecond = 0;
                        currentIndex = clickPosition;
                        recordAdapter.setPlayingPosition(currentIndex);
                        if (StringUtils.isEmpty(streamId)) {
                            requestRecordPlay(0, networkType, records.get(clickPosition).getStartTime() + "", records.get(clickPosition).getEndTime() + "");
                        } else {
                            requestTearDown();
                        }
                        fromType = 0;
                    }
                } else if (fromType == 0 && records.size() != 0 && clickPosition < records.size()) {
                    firstLoad = false;
                    stuckCount = 0;
                    currentSecond = 0;
                    currentIndex = 0;
                    recordAdapter.setPlayingPosition(0);
                    if (StringUtils.isEmpty(streamId)) {
                        requestRecordPlay(0, networkType, records.get(0).getStartTime() + "", records.get(0).getEndTime() + "");
                    } else {
                        requestTearDown();
                    }
                }
            }

            // 更新 UI 组件
            videoNumTv.setText("(" + recordAdapter.getItemCount() + ")");
            tabATv.setText("录像(" + recordAdapter.getItemCount() + ")");
        } else {
            loadingDialog.dismiss();
            if (!loadingMore) {
                recordAdapter.clearThumbnails();
                records.clear();
                recordAdapter.notifyDataSetChanged();
                showNoLocalView.setVisibility(View.VISIBLE);
                dataToastTv.setText("暂无数据");
                videoNumTv.setText("(0)");
                tabATv.setText("录像(0)");
            } else {
                showNoLocalView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void getLocalRecordListFail(String s) {
        loadingDialog.dismiss();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (!loadingMore) {
            Log.e("RulerView", "getRecordListFailed: "+s);
            recordAdapter.clearThumbnails();
            records.clear();
            recordAdapter.notifyDataSetChanged();
            showNoLocalView.setVisibility(View.VISIBLE);
            dataToastTv.setText("暂无数据");
            videoNumTv.setText("(0)");
            tabATv.setText("录像(0)");
        } else {
            if (recordAdapter != null) {
                recordAdapter.loadMoreFail();
            }
        }
    }

    @Override
    public void getLocalRecordPlaySuccess(LocalRecordPlay recordPlay) {
        if (recordPlay == null) {
            requestedStart = null;
            ToastUtils2.showText("播放失败");
            return;
        }
        if (TextUtils.equals("0", String.valueOf(recordPlay.getCode()))) {
            playLocalRecord(recordPlay.getData());
        } else {
            requestedStart = null;
            ToastUtils2.showText(recordPlay.getMsg());
        }
    }

    /**
     * Stores the stream id from the reply, then plays the RTSP address unless the user has since
     * chosen another record. In that case the new stream is torn down, and the teardown callback
     * requests the record at the playing position.
     */
    private void playLocalRecord(LocalRecordPlay.DataBean data) {
        int shown = recordAdapter.getPlayingPosition();
        // Superseded when the shown record's start differs from the one requested. For example, a
        // request for start 5000 arrives while the user has moved to the record starting at 9000.
        // With no record shown (-1) the stream plays.
        boolean superseded = shown >= 0 && shown < records.size() && !(records.get(shown).getStartTime() + "").equals(requestedStart);
        // Cleared before playing or tearing down, so the request made by the teardown callback
        // passes the guard in requestRecordPlay.
        requestedStart = null;
        try {
            Log.e("RulerView", "onItemClick: ");
            if (UserUtils.isNewPlatform()) {
                // The stream id has to be kept even when superseded, because requestTearDown sends
                // it.
                streamId = data.getStreamUuid();
            } else {
                streamId = data.getSerialNum();
            }
            if (superseded) {
                requestTearDown();
                return;
            }
            player.play(data.getRtsp());
            playLogger.markStart();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(App.getInstance(), "录像地址出错", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void getLocalRecordPlayFail(String s) {
        requestedStart = null;
        // The presenter reports a timeout as the literal "timeout", which gets a retry hint; other
        // messages are shown as given.
        if ("timeout".equals(s)) {
            ToastUtils2.showText("请求前端录像地址超时，请重试");
        } else {
            ToastUtils2.showText(s);
        }
    }

    @Override
    public void getTearDownSuccess(TearDownInfo s) {
        streamId = "";
        if (tearingDown) {
            return;
        }
        if (records.size() == 0 || recordAdapter.getPlayingPosition() == -1) {
            return;
        }
        requestRecordPlay(0, networkType, records.get(recordAdapter.getPlayingPosition()).getStartTime() + "", records.get(recordAdapter.getPlayingPosition()).getEndTime() + "");
    }

    @Override
    public void getTearDownFail(String s) {
        streamId = "";
        if (tearingDown) {
            return;
        }
        if (records.size() == 0 || recordAdapter.getPlayingPosition() == -1) {
            return;
        }
        requestRecordPlay(0, networkType, records.get(recordAdapter.getPlayingPosition()).getStartTime() + "", records.get(recordAdapter.getPlayingPosition()).getEndTime() + "");
    }

    @Override
    public void getDeviceSpaceLoading() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false; // 在恢复时将 paused 设为 false
        Log.e("TAG", "onResume: -->");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        if (recordType == 1 && !StringUtils.isEmpty(streamId)) {
            tearingDown = true;
            requestTearDown();
        }

        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }

        // Tells other screens to refresh their video data once this one closes.
        LiveEventBus.get("RefreshVideo").post("RefreshVideo");

        getMvpPresenter().interruptHttp();
        super.onDestroy();
    }

    /**
     * DateFormat.format(Object) accepts a Long as epoch millis, so callers pass DateUtils3 results
     * directly.
     */
    public String formatTime(long time, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(time);
    }

    @OnClick({2131362179, 2131361989, 2131362294, 2131362784, 2131362787, 2131362355, 2131362778, 2131362781,
            2131362954, 2131362282, 2131362152})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.head_back:
                // The header back button is handed to the player rather than finishing the
                // activity.
                player.goBack();
                break;
            case R.id.image_left:
                finish();
                break;
            case R.id.dateTimeTv:
            case R.id.iv_time://日期选择框
                ivTime.setSelected(true);
                showDatePicker();
                break;
            case R.id.tabAView:
                // 点击录像 Tab
                if (tabIndex != 0) {
                    tabATv.setTextColor(getResources().getColor(R.color.color_blue));
                    tabALView.setVisibility(View.VISIBLE);
                    tabBTv.setTextColor(getResources().getColor(R.color.black_333));
                    tabBLView.setVisibility(View.INVISIBLE);
                    tabIndex = 0;
                    tabARecordView.setVisibility(View.VISIBLE);
                    flContainer.setVisibility(View.GONE);
                }
                break;

            case R.id.tabBView:
                // 点击下载 Tab
                if (1 != tabIndex) {
                    tabBTv.setTextColor(getResources().getColor(R.color.color_blue));
                    tabBLView.setVisibility(View.VISIBLE);
                    tabATv.setTextColor(getResources().getColor(R.color.black_333));
                    tabALView.setVisibility(View.INVISIBLE);
                    tabIndex = 1;
                    tabARecordView.setVisibility(View.GONE);
                    flContainer.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_select_all:
                // After toggling, the selection is rebuilt from the adapter when everything is
                // selected and left empty otherwise.
                recordAdapter.toggleSelectAll();
                selectedRecords.clear();
                if (recordAdapter.isSelectAll()) {
                    selectedRecords.addAll(recordAdapter.getSelectedRecords());
                }
                break;
            case R.id.tv_download:
                // Writes one download row per ticked record when storage permission is granted,
                // otherwise asks first and repeats the same steps on grant. It then leaves edit
                // mode and reloads the download fragment with the new row ids.
                if (selectedRecords != null && selectedRecords.size() != 0) {
                    if (XXPermissions.isGranted(
                            CloudRecordVideoActivity.this,
                            "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.READ_EXTERNAL_STORAGE")) {
                        List<Long> taskIds = new ArrayList<>();
                        for (RecordList3.DataBean.RecordsBean item : selectedRecords) {
                            // File names end in a millisecond timestamp and the record's place in the
                            // selection, so records queued in the same millisecond get their own files.
                            @SuppressLint("SimpleDateFormat") DateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                            // Size is divided by 1024 twice on the new platform and passed
                            // unchanged on the old one.
                            DownloadEntity downloadEntity = new DownloadEntity(
                                    UserUtils.getUserId(), deviceId,
                                    getDownloadUri(item),
                                    item.getStartTime(), item.getEndTime(),
                                    UserUtils.isNewPlatform() ? (item.getRecordSize() / 1024.0 / 1024.0) : item.getRecordSize(), -1L, 0,
                                    deviceName + "_" + format.format(new Date()) + "_" + taskIds.size() + ".mp4", "",
                                    new Date().getTime(), deviceName,
                                    UserUtils.getUserName()
                            );
                            // The DAO insert returns the new row id, which the fragment uses to
                            // pick up these tasks.
                            long taskId = App.getInstance().getDaoSession().getDownloadEntityDao().insert(downloadEntity);
                            taskIds.add(taskId);
                        }
                        ToastUtils2.showText("已添加下载");
                        downloadView.setVisibility(View.GONE);
                        recordAdapter.setEditMode(false);
                        selectedRecords.clear();
                        Fragment fragment = currentFragment;
                        if (fragment instanceof RecordDownloadFragment) {
                            ((RecordDownloadFragment) fragment).reloadData(true, taskIds);
                        }
                    } else {
                        // Permission popup; grant repeats the queuing above with the same
                        // selection, and denial only shows a toast.
                        new XPopup.Builder(this)
                                .dismissOnTouchOutside(false)
                                .asCustom(new PermissionPopup(this, ResourceUtils.getString(R.string.common_permission_storage), new PermissionPopup.PermissionsCallBack() {
                                    @Override
                                    public void deniedPermissions() {
                                        ToastUtils2.showText("录像下载已取消");
                                    }

                                    @Override
                                    public void grantedPermissions() {
                                        List<Long> taskIds = new ArrayList<>();
                                        for (RecordList3.DataBean.RecordsBean item : selectedRecords) {
                                            @SuppressLint("SimpleDateFormat") DateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                                            DownloadEntity downloadEntity = new DownloadEntity(
                                                    UserUtils.getUserId(), deviceId,
                                                    getDownloadUri(item),
                                                    item.getStartTime(), item.getEndTime(),
                                                    UserUtils.isNewPlatform() ? (item.getRecordSize() / 1024.0 / 1024.0) : item.getRecordSize(), -1L, 0,
                                                    deviceName + "_" + format.format(new Date()) + "_" + taskIds.size() + ".mp4", "",
                                                    new Date().getTime(), deviceName,
                                                    UserUtils.getUserName()
                                            );
                                            long taskId = App.getInstance().getDaoSession().getDownloadEntityDao().insert(downloadEntity);
                                            taskIds.add(taskId);
                                        }
                                        ToastUtils2.showText("已添加下载");
                                        downloadView.setVisibility(View.GONE);
                                        recordAdapter.setEditMode(false);
                                        selectedRecords.clear();
                                        Fragment fragment = currentFragment;
                                        if (fragment instanceof RecordDownloadFragment) {
                                            ((RecordDownloadFragment) fragment).reloadData(true, taskIds);
                                        }
                                    }
                                }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"))
                                .show();
                    }
                } else {
                    ToastUtils2.showText("请先选择视频");
                }
                break;
            case R.id.listTypeIv://列表类型切换
                // Alternates between layouts 0 and 1, swapping the icon to match; the current
                // record type goes with it.
                if (listType == 0) {
                    listType = 1;
                    recordAdapter.setLayoutMode(listType, recordType);
                    listTypeIv.setImageResource(R.mipmap.list_icon);
                } else {
                    listType = 0;
                    recordAdapter.setLayoutMode(listType, recordType);
                    listTypeIv.setImageResource(R.mipmap.module_icon);
                }
                break;
        }
    }

    /**
     * Date-only picker (year, month, day) limited to today or earlier, starting at the last chosen
     * date. Submit returns the date to onTimeSelect, and any dismissal clears the calendar icon's
     * selected state.
     */
    private void showDatePicker() {
        timePicker = new TimePickerBuilder(this, CloudRecordVideoActivity.this)
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCyclic(false)
                .setRangDate(null, Calendar.getInstance())
                .setLayoutRes(R.layout.layout_data_picker_view, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = v.findViewById(R.id.btnSubmit);
                        final TextView ivCancel = v.findViewById(R.id.btnCancel);
                        final TextView title = v.findViewById(R.id.tvTitle);
                        WheelView year = v.findViewById(R.id.year);
                        WheelView month = v.findViewById(R.id.month);
                        WheelView day = v.findViewById(R.id.day);
                        WheelView hour = v.findViewById(R.id.hour);
                        WheelView min = v.findViewById(R.id.min);
                        WheelView sec = v.findViewById(R.id.second);

                        styleWheel(year);
                        styleWheel(month);
                        styleWheel(day);
                        styleWheel(hour);
                        styleWheel(min);
                        styleWheel(sec);
                        tvSubmit.setText("确定");
                        ivCancel.setText("取消");
                        title.setText("查询日期");

                        tvSubmit.setOnClickListener(v1 -> onSubmitClick(v1));
                        ivCancel.setOnClickListener(v12 -> onCancelClick(v12));
                    }

                    private void onSubmitClick(View v1) {
                        // returnData delivers the date to the OnTimeSelectListener, which is this
                        // activity.
                        timePicker.returnData();
                        timePicker.dismiss();
                    }

                    private void onCancelClick(View v12) {
                        timePicker.dismiss();
                    }
                })
                .setOutSideCancelable(false)
                .build();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selectedDate);
        timePicker.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                ivTime.setSelected(false);
            }
        });
        timePicker.setDate(calendar);
        timePicker.show();
    }

    /**
     * Flat wheels with an 18 size for the centre item and 15 for the others.
     */
    private void styleWheel(WheelView view) {
        view.setOpen3D(false);
        view.setTextSize(18);
        view.setTextSizeOut(15);
    }

    /**
     * Day text used only to re-parse the chosen day into its start and end.
     */
    private String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    @OnCheckedChanged({R.id.cloud_video_rb, R.id.local_video_rb})
    void videoTypeCheck(RadioButton button, boolean isChecked) {
        // 切换云录像 / 前端录像
        if (isChecked) {
            if (button.getId() == R.id.cloud_video_rb) {
                switchRecordType(0);
            } else {
                switchRecordType(1);
            }
        }
    }

    /**
     * 拦截返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    Log.e("RulerView", "onKeyDown: KEYCODE_BACK");
                    if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        toggleFullScreen();
                        if (player != null) {
                            player.setFullScreen();
                        }
                    } else {
                        finish();
                    }
                    return true;
                }
            }
            break;
        }

        return false;
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        selectedDate = date; // 保存日期给弹出日期选择框默认
        String startText = formatDate(date);

        // For example a chosen day gives "yyyy-MM-dd 00:00:00" and "yyyy-MM-dd 23:59:59" forms
        // from DateUtils3's start and end of that day.
        startTime = formatTime(DateUtils3.startOfDay(DateUtils3.parseDate(startText)), "yyyy-MM-dd HH:mm:ss");
        endTime = formatTime(DateUtils3.endOfDay(DateUtils3.parseDate(startText)), "yyyy-MM-dd HH:mm:ss");

        tipView.hide();
        firstLoad = true;
        loadingMore = false;
        pageNo = 1;
        currentIndex = 0;
        records.clear();
        timeSlots.clear();
        recordAdapter.clearThumbnails();
        recordAdapter.setPlayingPosition(-1);
        recordAdapter.notifyDataSetChanged();
        dateTimeTv.setText(formatTime(DateUtils3.startOfDay(DateUtils3.parseDate(startText)), "yyyy年MM月dd"));
        videoNumTv.setText("(0)");
        tabATv.setText("录像(0)");
        stuckCount = 0; //重置卡顿次数
        currentSecond = 0;

        mRulerView.setVedioTimeSlot(timeSlots);
        long currentTime2 = System.currentTimeMillis() / 1000;
        mRulerView.setCurrentTimeSecond(currentTime2);
        player.showConverView();
        if (recordType == 0) {    //如果是云录像
            requestRecordList(false);
        } else {
            requestDeviceInfo();
        }
    }

    /**
     * 以下为设备云存储空间查询回调
     */
    @Override
    public void getDeviceSpaceSuccess3_5_1(List<DeviceSpaceBean> deviceSpaceBean) {
        if (deviceSpaceBean == null || deviceSpaceBean.size() <= 0) {
            ToastUtils2.showText("未开通云录像");
        }
    }

    @Override
    public void getDeviceSpaceSuccess(DeviceSpace deviceSpace) {
        if (deviceSpace.getData() == null || deviceSpace.getData().size() == 0) {
            ToastUtils2.showText("未开通云录像");
        }
    }


    @Override
    public void getLocalRecordPlaySuccess3_5_1(LocalRecordPlay.DataBean data) {
        playLocalRecord(data);
    }

    @Override
    public void getLocalRecordPlayFail3_5_1(String s) {
        // Clearing requestedStart lets the next record choice request an address again.
        requestedStart = null;
        ToastUtils2.showText(s);
    }

    @Override
    public void getRecordListSuccess3_5_1(RecordList3 recordDataBean) {
        // 停止刷新动画
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        int totalRecordNum = recordDataBean.getData().getTotal();
        List<RecordList3.DataBean.RecordsBean> dataList = recordDataBean.getData().getRecords();

        // 根据是否加载更多来处理数据
        if (dataList == null || dataList.isEmpty()) {
            loadingDialog.dismiss();
            if (!loadingMore && firstLoad) {
                recordAdapter.clearThumbnails();
                records.clear();
                recordAdapter.notifyDataSetChanged();
                showNoLocalView.setVisibility(View.VISIBLE);
                dataToastTv.setText("暂无数据");
                videoNumTv.setText("(0)");
                tabATv.setText("录像(0)");
            } else {
                if (records.size() == 0) {
                    showNoLocalView.setVisibility(View.GONE);
                }
            }
        } else {
            if (!loadingMore) {
                records.clear(); // 清空原有数据
                recordAdapter.notifyDataSetChanged();
            }
            records.addAll(dataList); // 添加新数据
            showNoLocalView.setVisibility(View.GONE);
        }

        // Stops paging when a page comes back empty, even if the total says more records exist.
        if (records.size() < totalRecordNum && dataList.size() > 0) {
            loadingMore = true;
            requestRecordList(true);
        } else {
            loadingDialog.dismiss();
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            Collections.reverse(records);
            if (firstLoad || timeSlots.size() == 0) {
                for (RecordList3.DataBean.RecordsBean item : records) {
                    TimeSlot timeSlot = new TimeSlot();
                    timeSlot.setStartTimeSecond(item.getStartTime() / 1000);
                    timeSlot.setEndTimeSecond(item.getEndTime() / 1000);
                    timeSlot.setShowTime(DateUtils3.formatWithPattern("yyyy.MM.dd", timeSlot.getStartTimeSecond() * 1000));
                    timeSlots.add(timeSlot);
                }
                mRulerView.setVedioTimeSlot(timeSlots);
                if (!timeSlots.isEmpty()) {
                    long startTimeSecond = timeSlots.get(0).getStartTimeSecond();
                    mRulerView.setCurrentTimeSecond(startTimeSecond);
                }
                tipView.hide();
                recordAdapter.setPlayingPosition(-1);
                recordAdapter.loadMoreEnd();
                rvRecordList.scrollToPosition(0);
            }

            recordAdapter.notifyDataSetChanged();
            if (firstLoad && fromType == 3) {
                player.showConverView();
                if (records.size() != 0) {
                    try {
                        firstLoad = false;
                        String playUri = getPlayUri(records.get(0));
                        player.play(playUri);
                        playLogger.markStart();
                        long startSeconds = records.get(0).getStartTime() / 1000;
                        mRulerView.setCurrentTimeSecond(startSeconds);
                        stuckCount = 0;
                        currentSecond = 0;
                        currentIndex = 0;
                        recordAdapter.setPlayingPosition(0);
                        fromType = 0;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (fromType == 1) {
                player.showConverView();
                if (records.size() != 0) {
                    if (records.size() <= clickPosition) {
                        clickPosition = 0;
                    }
                    try {
                        firstLoad = false;
                        String playUri = getPlayUri(records.get(clickPosition));
                        player.play(playUri);
                        playLogger.markStart();
                        long startSeconds = records.get(clickPosition).getStartTime() / 1000;
                        mRulerView.setCurrentTimeSecond(startSeconds);
                        stuckCount = 0;
                        currentSecond = 0;
                        currentIndex = clickPosition;
                        recordAdapter.setPlayingPosition(clickPosition);
                        fromType = 0;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (fromType == 0 && records.size() != 0) {
                try {
                    firstLoad = false;
                    String playUri = getPlayUri(records.get(0));
                    player.play(playUri);
                    playLogger.markStart();
                    long startSeconds = records.get(0).getStartTime() / 1000;
                    mRulerView.setCurrentTimeSecond(startSeconds);
                    stuckCount = 0;
                    currentSecond = 0;
                    currentIndex = 0;
                    recordAdapter.setPlayingPosition(currentIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // 更新 UI 组件
        videoNumTv.setText("(" + recordAdapter.getItemCount() + ")");
        tabATv.setText("录像(" + recordAdapter.getItemCount() + ")");
        player.cloneRuleView(mRulerView);
    }

    @Override
    public void getCloudFileSuccess(CloudFileBean videoFileList) {
        // 停止刷新动画
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // 检查数据是否存在
        if (videoFileList == null) {
            return; // 数据为空，直接返回
        }

        // 检查返回码
        if (TextUtils.equals("0", String.valueOf(videoFileList.getCode()))) {
            CloudFileBean.DataBean data = videoFileList.getData();
            if (data == null) {
                return; // 数据为空，直接返回
            }

            // 获取总记录数
            int totalRecords = data.getCount();
            List<CloudFileBean.DataBean.FileListBean> dataList = data.getFileList();

            // 根据是否加载更多来处理数据
            if (dataList == null || dataList.isEmpty()) {
                if (!loadingMore) {
                    recordAdapter.clearThumbnails();
                    records.clear();
                    recordAdapter.notifyDataSetChanged();
                    showNoLocalView.setVisibility(View.VISIBLE);
                    dataToastTv.setText("暂无数据");
                    // An empty first page also tells the download fragment side to reset, through
                    // the bus.
                    LiveEventBus.get("reset_record_frag").post(0);
                } else {
                    if (records.size() == 0) {
                        showNoLocalView.setVisibility(View.GONE);
                    }
                }
            } else {
                if (!loadingMore) {
                    Log.e("RulerView", "getRecordListSuccess: clear");
                    records.clear(); // 清空原有数据
                    recordAdapter.notifyDataSetChanged();
                }

                // 将云端文件转换为录像数据添加到列表
                for (CloudFileBean.DataBean.FileListBean item : dataList) {
                    RecordList3.DataBean.RecordsBean recordsBean = new RecordList3.DataBean.RecordsBean();
                    recordsBean.setIdCN(item.getId());
                    recordsBean.setCreateTime(item.getCreateDate());
                    recordsBean.setFileName(item.getName());
                    recordsBean.setSize(item.getSize());
                    records.add(recordsBean); // 添加新数据
                }
                showNoLocalView.setVisibility(View.GONE);
            }

            // 检查当前记录数是否小于总数，若是则加载更多
            if (records.size() < totalRecords) {
                loadingMore = true;
                requestCloudFile(true);
            } else {
                // 全部数据加载完成
                loadingDialog.dismiss();
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    recordAdapter.loadMoreComplete();
                }
                recordAdapter.setPlayingPosition(-1);
                recordAdapter.loadMoreEnd();
                rvRecordList.scrollToPosition(0);
                recordAdapter.notifyDataSetChanged();
                // Only entry types 4 and 2 start a record here; a plain refresh streams nothing.
                if (firstLoad && fromType == 4) {
                    player.showConverView();
                    if (records.size() != 0) {
                        firstLoad = false;
                        stuckCount = 0;
                        currentSecond = 0;
                        currentIndex = 0;
                        recordAdapter.setPlayingPosition(0);
                        fromType = 0;
                        requestCloudStream(records.get(currentIndex).getIdCN(), records.get(currentIndex).getSize(), records.get(currentIndex).getFileName());
                    }
                } else if (fromType == 2) {
                    player.showConverView();
                    if (records.size() != 0 && clickPosition < records.size()) {
                        firstLoad = false;
                        stuckCount = 0;
                        currentSecond = 0;
                        currentIndex = clickPosition;
                        recordAdapter.setPlayingPosition(currentIndex);
                        fromType = 0;
                        requestCloudStream(records.get(currentIndex).getIdCN(), records.get(currentIndex).getSize(), records.get(currentIndex).getFileName());
                    }
                }
            }

            // 更新 UI 组件
            videoNumTv.setText("(" + recordAdapter.getItemCount() + ")");
            tabATv.setText("录像(" + recordAdapter.getItemCount() + ")");
        } else {
            if (!loadingMore) {
                recordAdapter.clearThumbnails();
                records.clear();
                recordAdapter.notifyDataSetChanged();
                showNoLocalView.setVisibility(View.VISIBLE);
                dataToastTv.setText("暂无数据");
                videoNumTv.setText("(0)");
                tabATv.setText("录像(0)");
            } else {
                showNoLocalView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void getCloudFileFail(String s) {
        loadingDialog.dismiss();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (!loadingMore) {
            Log.e("RulerView", "getRecordListFailed: "+s);
            recordAdapter.clearThumbnails();
            records.clear();
            recordAdapter.notifyDataSetChanged();
            showNoLocalView.setVisibility(View.VISIBLE);
            dataToastTv.setText("暂无数据");
            videoNumTv.setText("(0)");
            tabATv.setText("录像(0)");
        } else {
            if (recordAdapter != null) {
                recordAdapter.loadMoreFail();
            }
        }
    }

    /**
     * Requests one page of cloud files for the device. The start and end days are given in
     * DateUtils3's compact form with "0000" and "2359" appended, and an empty device number only
     * stops the refresh animation.
     */
    public void requestCloudFile(boolean isLoadMore) {
        if (TextUtils.isEmpty(deviceNum)) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            return;
        }

        if (!isLoadMore) { // 如果不是加载更多，重置页码
            pageNo = 1; // 重置页码
        } else {
            pageNo++; // 增加页码
        }
        // 设置请求参数
        Map<String, String> map = new HashMap<>();

        map.put("deviceCode", deviceNum);
        map.put("startDate", DateUtils3.formatCompactDate(DateUtils3.startOfDay(DateUtils3.parseDate(startTime))) + "0000");
        // The end day is taken from endTime's start of day, so the "2359" suffix is what covers
        // the whole day.
        map.put("endDate", DateUtils3.formatCompactDate(DateUtils3.startOfDay(DateUtils3.parseDate(endTime))) + "2359");
        map.put("pageNo", String.valueOf(pageNo)); //页码
        map.put("pageSize", String.valueOf(pageSize)); // 每页数量

        // 发起请求
        Log.e("mroe", deviceId + "请求参数：" + map);
        getMvpPresenter().getCloudFile(UserUtils.getToken(), map);
    }

    @Override
    public void getCloudStreamtSuccess(CloudStreamBean cloudRecordStream) {
        if (cloudRecordStream == null) {
            ToastUtils2.showText("播放失败");
            return;
        }

        if (TextUtils.equals("0", String.valueOf(cloudRecordStream.getCode()))) {
            try {
                String url = cloudRecordStream.getData().getRtspUri();
                player.play(url);
                playLogger.markStart();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(App.getInstance(), "录像地址出错", Toast.LENGTH_LONG).show();
            }
        } else {
            ToastUtils2.showText(cloudRecordStream.getMsg());
        }
    }

    @Override
    public void getCloudStreamFail(String s) {
        if ("timeout".equals(s)) {
            ToastUtils2.showText("请求前端录像地址超时，请重试");
        } else {
            ToastUtils2.showText(s);
        }
    }

    /**
     * Asks for a playable address for one cloud file, identified by id, size and name, plus the
     * host part of the configured server address.
     */
    private void requestCloudStream(String fileId, long size, String fileName) {
        Map<String, String> map = new HashMap<>();

        map.put("deviceCode", deviceNum);
        map.put("id", fileId);
        map.put("fileSize", String.valueOf(size));
        map.put("fileName", fileName);
        String ipAddress = AppConfig.getIpAddress().replace("http://", "").replace("https://", "").split(":")[0];
        map.put("ip", ipAddress);
        // 发起请求
        Log.e("mroe", "请求参数：" + map);

        getMvpPresenter().getCloudStream(UserUtils.getToken(), map);
    }

    @Override
    public void getTearDownSuccess3_5_1() {
        streamId = "";
        if (tearingDown) {
            return;
        }
        if (records.size() == 0 || recordAdapter.getPlayingPosition() == -1) {
            return;
        }
        requestRecordPlay(0, networkType, records.get(recordAdapter.getPlayingPosition()).getStartTime() + "", records.get(recordAdapter.getPlayingPosition()).getEndTime() + "");
    }

    @Override
    public void getTearDownFail3_5_1(String s) {
        streamId = "";
        if (tearingDown) {
            return;
        }
        if (records.size() == 0 || recordAdapter.getPlayingPosition() == -1) {
            return;
        }
        requestRecordPlay(0, networkType, records.get(recordAdapter.getPlayingPosition()).getStartTime() + "", records.get(recordAdapter.getPlayingPosition()).getEndTime() + "");
    }

    @Override
    public void getDeviceSpaceFailed(String s) {
        Logger.getLogger(s);
    }
}
