/*
 * Lists the recorded files of one cascaded device for a chosen day and plays the selected file in
 * an embedded player. Requests and results pass through the MVP presenter. loadRecordList asks for
 * a page of files, and getCloudFileSuccess fills the shared recordList; when needReload is set, it
 * also calls requestStream for the first file. getCloudStreamtSuccess then hands the returned
 * address to the player. The shared fields loadingMore, needReload and pageNo decide whether a
 * response replaces or appends rows, whether playback restarts, and which page comes next.
 * Rotation stays off until the player reports it is prepared.
 */
package com.renverix.mate.video.ui.activity.play.recod;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renverix.mate.video.App;
import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.CloudFileBean;
import com.renverix.mate.video.net.entity.CloudStreamBean;
import com.renverix.mate.video.net.presenter.CasCadePresenter;
import com.renverix.mate.video.net.resultView.CasCadeView;
import com.renverix.mate.video.ui.adapter.CloudFileAdapter;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.ClickUtils;
import com.renverix.mate.video.utils.DateUtils3;
import com.renverix.mate.video.utils.ScreenAutoSize;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.widget.SelectTimePopupWindow;
import com.renverix.mate.video.widget.TipView;
import com.renverix.mate.video.widget.TitleBar;
import com.renverix.player.SpeedControlVideoView;
import com.gyf.barlibrary.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.ljq.mvpframework.factory.CreatePresenter;
import com.ljq.mvpframework.view.AbstractMvpAppCompatActivity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 级联录像回放
 */
@CreatePresenter(CasCadePresenter.class)
public class CasCadeRecordVideoActivity extends AbstractMvpAppCompatActivity<CasCadeView, CasCadePresenter>
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, CasCadeView {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.gsyVideoPlayer)
    SpeedControlVideoView gsyVideoPlayer;
    @BindView(R.id.rv_record_list)
    RecyclerView rvRecordList;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tipView)
    TipView tipView;

    public Context context;

    /**
     * 1-based page of the latest list request. It is raised before a load-more request and stepped
     * back when that request fails, so a retry asks for the same page again.
     */
    private int pageNo = 1;

    private final int pageSize = 20;

    /**
     * The same list instance is handed to the adapter, so it is only cleared and filled in place,
     * each change followed by notifyDataSetChanged.
     */
    private final List<CloudFileBean.DataBean.FileListBean> recordList = new ArrayList<>();

    private CloudFileAdapter adapter;
    private OrientationUtils orientationUtils;//旋转工具类

    /**
     * True while the pending list request is a load-more. The response handlers use it to append
     * rather than replace rows, to keep the spinner off, and to step pageNo back on failure.
     */
    private boolean loadingMore = false;

    /**
     * Set only by the player's a() callback. It gates rotation handling in onConfigurationChanged.
     */
    private boolean videoStarted = false;//视频是否已开始
    private boolean paused = false;//页面是否已暂停
    /**
     * Read once in onCreate from the switchAudio preference (false if unset) and passed to
     * setIsAudio whenever the player is configured.
     */
    private boolean audioEnabled;

    /**
     * Device code from the intent. When it is empty, loadRecordList sends nothing and shows the
     * no-data view.
     */
    private String deviceNum;
    /**
     * Taken from the intent, with -1 when absent, and only written to the log.
     */
    private int deviceId;

    /**
     * When true, the next non-empty page selects row 0, requests its stream and clears the flag.
     * Only the initial load, a retry from the tip view and a date change set it, so
     * pull-to-refresh and load-more do not restart playback.
     */
    private boolean needReload = true;

    /**
     * Time window sent with every list request. onCreate sets it to the bounds of the current day
     * and the date picker replaces it.
     */
    private String startDate = "";
    private String endDate = "";

    public SelectTimePopupWindow timePopupWindow;
    private int selectedPosition = 0;//选中的item


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cascade_record_video);
        ImmersionBar.with(this)
                .statusBarAlpha(0.0f)
                .statusBarDarkFont(true)
                .init();
        ButterKnife.bind(this);
        context = this;

        audioEnabled = SPUtils.getInstance().getBoolean("switchAudio",false);
        deviceNum = getIntent().getStringExtra("deviceNum");
        deviceId = getIntent().getIntExtra("deviceId",-1);

        initTitleBar();
        initPlayer();
        initRecyclerView();

        // The default window covers the whole current day, from its start to its end, both
        // formatted with formatCompactDateTime.
        startDate = DateUtils3.formatCompactDateTime(DateUtils3.startOfDay(System.currentTimeMillis()));
        endDate = DateUtils3.formatCompactDateTime(DateUtils3.endOfDay(System.currentTimeMillis()));

        // First load of page 1. needReload is still true here, so the first returned file starts
        // playing.
        loadRecordList(false);

        ScreenAutoSize.restoreDensity(this);


        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Retry from the tip view hides it and re-arms needReload so the first row plays
                // again. It then requests page 1 as a fresh load.
                tipView.setVisibility(View.GONE);
                needReload = true;
                loadingMore = false;
                loadRecordList(false);
            }
        });

    }

    /**
     * Puts the stream options on the shared GSYVideoManager instance rather than on this view. It
     * then builds the player with the prepared, quit-fullscreen and lock callbacks and replaces
     * the fullscreen button's click handler.
     */
    private void initPlayer() {

        // 4: 播放器选项, 1: 格式选项
        ArrayList<VideoOptionModel> list = new ArrayList<>();
        list.add(new VideoOptionModel(4, "soundtouch", 0));
        list.add(new VideoOptionModel(4, "enable-accurate-seek", 1));
        list.add(new VideoOptionModel(1, "rtsp_transport", "tcp"));
        list.add(new VideoOptionModel(1, "rtsp_flags", "prefer_tcp"));
        list.add(new VideoOptionModel(1, "allowed_media_types", "video"));
        list.add(new VideoOptionModel(1, "timeout", 20000));
        list.add(new VideoOptionModel(1, "buffer_size", 1316));
        list.add(new VideoOptionModel(1, "infbuf", 1));
        list.add(new VideoOptionModel(1, "analyzemaxduration", 100));
        list.add(new VideoOptionModel(1, "probesize", 10240));
        list.add(new VideoOptionModel(1, "flush_packets", 1));
        //关闭播放器缓冲
        list.add(new VideoOptionModel(4, "packet-buffering", 0));


        GSYVideoManager.instance().setOptionModelList(list);
        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);

        orientationUtils = new OrientationUtils(this, gsyVideoPlayer);

        //初始时不开启转屏功能，等待视频开始播放后才启用
        orientationUtils.setEnable(false);

        // Lets the lambdas below call this activity's onLockClick and onFullscreenClick.
        CasCadeRecordVideoActivity activity = this;
        new GSYVideoOptionBuilder()
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    // Enables rotation and sets videoStarted, the flag that onConfigurationChanged
                    // checks before forwarding orientation changes.
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //允许转屏
                        orientationUtils.setEnable(true);
                        videoStarted = true;

                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }

                })
                .setLockClickListener((view, b) -> activity.onLockClick(view, b))

                .setCacheWithPlay(true)
                .build(gsyVideoPlayer);
        gsyVideoPlayer.setShowFullAnimation(false);

        gsyVideoPlayer.getFullscreenButton().setOnClickListener(view -> activity.onFullscreenClick(view));
        gsyVideoPlayer.setIsAudio(audioEnabled);
        gsyVideoPlayer.setSpeedUnable(false);

    }

    /**
     * Locking the player (b true) turns rotation off, and unlocking turns it back on.
     */
    private void onLockClick(View view, boolean b) {
        if (orientationUtils != null) {
            orientationUtils.setEnable(!b);
        }
    }

    /**
     * Opens fullscreen only while the player reports state 2. In any other state it shows a wait
     * message instead.
     */
    private void onFullscreenClick(View view) {
        // 2: 播放中
        if (gsyVideoPlayer.getCurrentState() == 2) {
            // Rotates first through orientationUtils, then opens the fullscreen window.
            orientationUtils.resolveByClick();
            gsyVideoPlayer.startWindowFullscreen(this, true, true);
        } else {
            ToastUtils2.showText("视频加载中请稍后再试！");
        }
    }

    @Override
    public void onBackPressed() {
        // Return to portrait first. If GSYVideoManager.backFromWindowFull(this) returns true, the back press is
        // consumed and the activity stays open.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }


    /**
     * Binds recordList to a CloudFileAdapter and registers this activity as its load-more
     * listener. BaseQuickAdapter then calls onLoadMoreRequested when rvRecordList reaches its end.
     */
    private void initRecyclerView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvRecordList.setLayoutManager(linearLayoutManager);
        rvRecordList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new CloudFileAdapter(R.layout.layout_item_cascade_record, recordList);
        rvRecordList.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, rvRecordList);
        adapter.a(this);

    }


    /**
     * The left button finishes the activity. The right calendar button opens a date picker whose
     * choice reloads the list. The swipe-refresh listener is also registered here.
     */
    private void initTitleBar() {
        ButterKnife.bind(this);
        titleBar.setCenterText("级联录像")
                .setRightVisible(true)
                .setRightImage(R.drawable.calendar2)
                .setOnRightClickListener(new TitleBar.OnRightClickListener() {
                    @Override
                    public void onClickRight() {

                        Log.e(TAG, "onClickRight: timeChange");
                        // A new popup is created on every click of the calendar button.
                        timePopupWindow = new SelectTimePopupWindow(App.getInstance());
                        timePopupWindow.setOnSelectTimeListener(new SelectTimePopupWindow.OnSelectTimeListener() {
                            @Override
                            public void RefreshCloudRecordEvnet(String start, String end) {
                                // The chosen day becomes a full-day window formatted with
                                // formatCompactMinutes. The flags are then reset as for a retry,
                                // so page 1 replaces the list and its first file plays.
                                startDate = DateUtils3.formatCompactMinutes(DateUtils3.startOfDay(DateUtils3.parseDate(start)));
                                endDate = DateUtils3.formatCompactMinutes(DateUtils3.endOfDay(DateUtils3.parseDate(start)));
                                needReload = true;
                                loadingMore = false;
                                tipView.setVisibility(View.GONE);
                                loadRecordList(false);

                            }

                        });

                        timePopupWindow.showAtLocation(titleBar, Gravity.CENTER, 0, 0);

                    }
                });

        titleBar.setOnLeftClickListener(() -> finish());
        swipeRefreshLayout.setOnRefreshListener(this);
    }


    /**
     * 获取级联录像文件列表
     */
    private void loadRecordList(boolean loadMore) {
        // Without a device code there is nothing to request, so the spinner stops and the no-data
        // view shows.
        if (TextUtils.isEmpty(deviceNum)) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            tipView.showNoData();
            return;
        }
        // A fresh load restarts at page 1. A load-more raises pageNo before sending; for example,
        // after pages 1 and 2 are loaded, the next load-more sends pageNo 3.
        if (!loadMore) {
            pageNo = 1;
        } else {
            pageNo += 1;
        }
        Map<String, String> params = new HashMap<>();
        params.put("deviceCode", deviceNum);
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));

        Log.e("yjk", deviceId + "请求参数：" + params);

        getMvpPresenter().getCloudFile(UserUtils.getToken(), params);
    }

    /**
     * Asks the presenter for the playback address of one record file, identified by its id, size
     * and name.
     */
    private void requestStream(String id, long fileSize, String fileName) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceCode", deviceNum);
        params.put("id", id);
        params.put("fileSize", String.valueOf(fileSize));
        params.put("fileName", fileName);
        String ip = AppConfig.getIpAddress().replace("http://", "").replace("https://", "");
        ip = ip.split(":")[0];
        params.put("ip", ip);
        Log.e("yjk", "请求参数：" + params);

        getMvpPresenter().getCloudStream(UserUtils.getToken(), params);
    }

    @Override
    public void onRefresh() {
        loadingMore = false;
        loadRecordList(false);
    }

    @Override
    public void onLoadMoreRequested() {
        loadingMore = true;
        loadRecordList(true);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (recordList.size() == 0) {
            return;
        }
        //快速点击
        if (ClickUtils.isDoubleClick(view, 1000L)) {
            Log.e(TAG, "onItemClick: 重复点击中");
            return;
        }
        getMvpPresenter().interruptHttp();
        selectedPosition = position;
        this.adapter.setSelectedPosition(selectedPosition);
        gsyVideoPlayer.getCurrentPlayer().onVideoPause();
        requestStream(recordList.get(position).getId(), recordList.get(position).getSize(), recordList.get(position).getName());

    }

    @Override
    public void getRecordListLoading() {
        if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing() && !loadingMore) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void getCloudFileSuccess(CloudFileBean cloudFileBean) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (cloudFileBean == null) {
            return;
        }
        // The code is compared as a string, so success means its string form is exactly 0.
        if (TextUtils.equals("0", String.valueOf(cloudFileBean.getCode()))) {
            CloudFileBean.DataBean data = cloudFileBean.getData();
            if (data == null) {
                return;
            }
            int count = data.getCount();
            List<CloudFileBean.DataBean.FileListBean> list = data.getFileList();
            if (list == null || list.isEmpty()) {

                //没有数据时设置空布局
                if (!loadingMore) {
                    recordList.clear();
                    adapter.notifyDataSetChanged();
                    tipView.showNoData();
                }
            } else {
                //添加数据
                if (!loadingMore) {
                    //不是加载更多则是全新数据，先清除旧数据
                    Log.e(TAG, "getRecordListSuccess: clear");
                    recordList.clear();

                }
                // After the initial load, a retry or a date change, the first successful page
                // selects row 0 and plays it. It reads from the new page list, before that list is
                // added to recordList.
                if (needReload) {
                    selectedPosition = 0;
                    adapter.setSelectedPosition(selectedPosition);
                    needReload = false;
                    requestStream(list.get(0).getId(), list.get(0).getSize(), list.get(0).getName());
                }
                tipView.hide();
                recordList.addAll(list);
                adapter.notifyDataSetChanged();

            }
            // Load-more stays open while fewer rows are loaded than the server's count. For
            // example, count 45 with 40 rows loaded keeps it open, while 45 rows ends it.
            if (recordList.size() < count) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        } else {
            // A non-zero code on a fresh load shows no data. On a load-more it steps pageNo back
            // and marks the footer failed, so the next attempt requests the same page.
            if (!loadingMore) {
                tipView.showNoData();
            } else {
                pageNo -= 1;
                adapter.loadMoreFail();
            }
        }

    }

    @Override
    public void getCloudFileFail(String errMsg) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // A failed first page shows the no-connection view. A failed load-more steps pageNo back
        // and calls k() on the adapter, so the loaded rows stay.
        if (!loadingMore) {
            tipView.showNoConnect();
        } else {
            pageNo -= 1;
            if (adapter != null) {
                adapter.loadMoreFail();
            }
        }
    }

    @Override
    public void getCloudStreamtSuccess(CloudStreamBean cloudStreamBean) {
        if (cloudStreamBean == null) {
            ToastUtils2.showText("播放失败");
            return;
        }
        if (TextUtils.equals("0", String.valueOf(cloudStreamBean.getCode()))) {
            try {
                Log.e(TAG, "onItemClick: ");
                gsyVideoPlayer.setUp(cloudStreamBean.getData().getRtspUri(), false, "");
                gsyVideoPlayer.startPlayLogic();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(App.getInstance(), "录像地址出错", Toast.LENGTH_LONG).show();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);

                        // The new helper replaces the shared field, so onConfigurationChanged,
                        // onBackPressed and onDestroy all use it from then on.
                        orientationUtils = new OrientationUtils(CasCadeRecordVideoActivity.this, gsyVideoPlayer);

                        //初始时不开启转屏功能，等待视频开始播放后才启用
                        orientationUtils.setEnable(false);

                        new GSYVideoOptionBuilder()
                                .setVideoAllCallBack(new GSYSampleCallBack() {
                                    @Override
                                    public void onPrepared(String url, Object... objects) {
                                        super.onPrepared(url, objects);
                                        //允许转屏
                                        orientationUtils.setEnable(true);
                                        videoStarted = true;

                                    }

                                    @Override
                                    public void onQuitFullscreen(String url, Object... objects) {
                                        super.onQuitFullscreen(url, objects);
                                        if (orientationUtils != null) {
                                            orientationUtils.backToProtVideo();
                                        }
                                    }

                                })
                                .setLockClickListener((view, b) -> onLockClick(view, b))

                                .setCacheWithPlay(true)
                                .build(gsyVideoPlayer);
                        gsyVideoPlayer.setShowFullAnimation(false);

                        gsyVideoPlayer.getFullscreenButton().setOnClickListener(view -> onFullscreenClick(view));
                        gsyVideoPlayer.setIsAudio(audioEnabled);
                    }

                    // Same logic as the activity's onLockClick and onFullscreenClick, here as
                    // members of this Runnable, so the rebuilt listeners call these.
                    private void onLockClick(View view, boolean b) {
                        if (orientationUtils != null) {
                            orientationUtils.setEnable(!b);
                        }
                    }

                    private void onFullscreenClick(View view) {
                        // 2: 播放中
                        if (gsyVideoPlayer.getCurrentState() == 2) {
                            orientationUtils.resolveByClick();
                            gsyVideoPlayer.startWindowFullscreen(CasCadeRecordVideoActivity.this, true, true);
                        } else {
                            ToastUtils2.showText("视频加载中请稍后再试！");
                        }
                    }
                });
            }
        } else {
            ToastUtils2.showText(cloudStreamBean.getMsg());
        }

    }

    @Override
    public void getCloudStreamFail(String errMsg) {
        if ("timeout".equals(errMsg)) {
            ToastUtils2.showText("请求前端录像地址超时，请重试");
        } else {
            ToastUtils2.showText(errMsg);
        }
    }

    @Override
    protected void onPause() {
        gsyVideoPlayer.getCurrentPlayer().onVideoPause();
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        gsyVideoPlayer.getCurrentPlayer().onVideoResume(false);
        super.onResume();
        paused = false;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (gsyVideoPlayer != null) {
            gsyVideoPlayer.refreshSpeedIcon();
        }
        if (videoStarted && !paused) {
            gsyVideoPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    @Override
    protected void onDestroy() {
        if (gsyVideoPlayer != null) {
            gsyVideoPlayer.setTitle("");
            gsyVideoPlayer.setOwnSpeed(1);
        }
        super.onDestroy();
        ScreenAutoSize.adaptActivity(this);

        // The player is released whether or not playback started.
        if (gsyVideoPlayer != null) {
            gsyVideoPlayer.getCurrentPlayer().release();
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        LiveEventBus.get("RefreshVideo").post("RefreshVideo");
    }
}
