/*
 * Shows a list of live camera streams. It starts from one device passed in the intent extras and
 * lets the user replace the set through a device picker. deviceList is shared by the adapter code
 * and the stream callbacks. Each entry with a non-zero device id gets a stream-URL request that
 * carries its list index. The reply writes the rtsp address back into the entry at that index and
 * refreshes that row. Two flags, isFullScreen and isItemFullScreen, decide the layout manager, the
 * screen orientation and whether the title and status bars are visible.
 */
package com.renverix.mate.video.ui.activity.play.mul;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.BaseBean;
import com.renverix.mate.video.net.entity.BaseEntity;
import com.renverix.mate.video.net.entity.BroadcastApplyBean;
import com.renverix.mate.video.net.entity.BroadcastBaseBean;
import com.renverix.mate.video.net.entity.DeviceIpcInfo;
import com.renverix.mate.video.net.entity.DeviceSpace;
import com.renverix.mate.video.net.entity.DeviceSpaceBean;
import com.renverix.mate.video.net.entity.GetDistricDeviceTreeBean;
import com.renverix.mate.video.net.entity.ServiceDeviceDetailBean;
import com.renverix.mate.video.net.entity.StreamUrlBean;
import com.renverix.mate.video.net.entity.TerminalInfo;
import com.renverix.mate.video.net.presenter.StreamUrlPresenter;
import com.renverix.mate.video.net.resultView.StreamUrlView;
import com.renverix.mate.video.ui.activity.broadcast.BroadcastChooseDeviceActivity;
import com.renverix.mate.video.ui.adapter.MultiPlayerAdapter;
import com.renverix.mate.video.utils.StatusBarUtils;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.ScreenAdapter;
import com.renverix.mate.video.utils.NavigationBarUtil;
import com.renverix.mate.video.widget.StatusBar;
import com.renverix.mate.video.widget.TitleBar;
import com.gyf.barlibrary.ImmersionBar;
import com.ljq.mvpframework.factory.CreatePresenter;
import com.ljq.mvpframework.view.AbstractMvpAppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

@CreatePresenter(StreamUrlPresenter.class)
public class MultiPlayerActivity2 extends AbstractMvpAppCompatActivity<StreamUrlView, StreamUrlPresenter> implements StreamUrlView {
    @BindView(R.id.st_status)
    public StatusBar stStatus;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    /**
     * clickCount, lastClickTime and currentClickTime hold the state used by handleDoubleClick to
     * detect a double tap.
     */
    private int clickCount = 0;
    private long lastClickTime = 0;
    private long currentClickTime = 0;
    /**
     * The longest gap, in milliseconds, between two taps that still counts as a double tap.
     */
    private final int doubleClickInterval = 1000;

    private final int defaultMode = 0;
    private final int defaultOrientation = 0;

    /**
     * The device taken from the "device" extra, which becomes the first entry of deviceList.
     */
    private GetDistricDeviceTreeBean.DataBean.IpcNodesBean device;
    @BindView(R.id.rv_device)
    RecyclerView rvDevice;
    /**
     * Changed in place and followed by a notify call; it is never reassigned. List indexes are
     * sent with stream requests and read back in the callbacks, so the order of entries matters.
     */
    private final ArrayList<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> deviceList = new ArrayList<>();
    /**
     * Whole-screen mode: a landscape two-column grid with the bars hidden. Switched by the title
     * bar's right button or the iv_backs child.
     */
    private boolean isFullScreen = false;
    /**
     * True while a single item is expanded in landscape. Switched by iv_full_screen1 or by a
     * double tap on ffPlayer.
     */
    private boolean isItemFullScreen = false;
    private MultiPlayerAdapter adapter;
    /**
     * Replaced with a new manager each time the mode changes.
     */
    private LinearLayoutManager layoutManager;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // The list is cleared before the data check, so an OK result without data empties the
            // screen. Pending stream requests carry indexes into the old list: the presenter
            // interrupts the one it still holds, and the callbacks skip an index past the new list.
            getMvpPresenter().interruptHttp();
            deviceList.clear();
            if (data != null) {
                // 1832 matches the picker started from the ll_choose_device click.
                if (requestCode == 1832) {
                    ArrayList<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> checkList = data.getParcelableArrayListExtra("checkList");
                    deviceList.addAll(checkList);

                    // Same rule as in onCreate. For example, 2 devices picked gives 3 entries (one
                    // blank entry added), and 4 picked gives 4 entries with nothing added.
                    if (deviceList.size() < 4) {
                        deviceList.add(new GetDistricDeviceTreeBean.DataBean.IpcNodesBean());
                    }
                }
            }

            adapter.notifyDataSetChanged();

            if (deviceList.size() > 0) {
                requestAllStreams();
            }
        }
    }

    /**
     * Sends one request for each entry whose device id is not 0, passing its index. For ids 5, 0
     * and 7, requests go out for indexes 0 and 2, and the replies write back to those same
     * positions.
     */
    private void requestAllStreams() {
        for (int i = 0; i < deviceList.size(); i++) {
            GetDistricDeviceTreeBean.DataBean.IpcNodesBean ipcNodesBean = deviceList.get(i);
            if (ipcNodesBean.getDeviceId() != 0) {
                requestStreamUrl(ipcNodesBean, i);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_multi_player2);
        ButterKnife.bind(this);

        // Makes the status bar transparent with dark icons; toggleFullScreen repeats this call
        // when it leaves full screen.
        ImmersionBar.with(this).statusBarAlpha(0.0f).statusBarDarkFont(true).init();
        stStatus.setBackgroundColor(getResources().getColor(R.color.white));
        Bundle bundle = getIntent().getExtras();
        device = bundle.getParcelable("device");

        // The list starts as [device, blank entry], because its size of 1 is below 4.
        deviceList.add(device);

        if (deviceList.size() < 4) {
            deviceList.add(new GetDistricDeviceTreeBean.DataBean.IpcNodesBean());
        }

        titleBar.setCenterText("多屏预览").setBackground(getResources().getColor(R.color.white)).setRightVisible(true).setRightImage(R.drawable.icon_horizontal_screen).setRightText("横屏").setOnLeftClickListener(this::finish);
        // The right button, labelled for landscape, switches whole-screen mode on and off.
        titleBar.setOnRightClickListener(this::toggleFullScreen);

        adapter = new MultiPlayerAdapter(deviceList);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Child clicks are told apart by view id, and i is the adapter position of the row
                // that was clicked.
                switch (view.getId()) {
                    case R.id.iv_full_screen1:
                        toggleItemFullScreen(i);
                        break;
                    case R.id.ffPlayer:
                        // A tap on the player only has an effect as the second half of a double
                        // tap.
                        handleDoubleClick(i);
                        break;
                    case R.id.ll_choose_device:
                        // The picker receives only entries with a non-zero device id. The list it
                        // returns replaces deviceList in onActivityResult.
                        ArrayList<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> tempList = new ArrayList<>();
                        for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean ipcNodesBean : deviceList) {
                            if (ipcNodesBean.getDeviceId() != 0) {
                                tempList.add(ipcNodesBean);
                            }
                        }

                        Intent intent = new Intent(MultiPlayerActivity2.this, BroadcastChooseDeviceActivity.class);
                        intent.putParcelableArrayListExtra("checkList", tempList);
                        intent.putExtra("EXTRA_TYPE", 2);
                        startActivityForResult(intent, 1832);
                        break;
                    case R.id.iv_backs:
                        toggleFullScreen();
                        break;
                }
            }
        });

        // The screen starts as a single-column list, which toggleFullScreen and
        // toggleItemFullScreen later swap for other managers.
        layoutManager = new LinearLayoutManager(this);
        rvDevice.setLayoutManager(layoutManager);
        rvDevice.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Asks for stream URLs for the starting list; the rows get their addresses as the replies
        // arrive.
        requestAllStreams();
    }

    private void handleDoubleClick(int i) {
        clickCount++;
        // Example: a tap at 0 ms sets lastClickTime. A second tap at 600 ms gives a gap of 600,
        // which is under 1000, so the item toggles and the state resets. If the second tap comes
        // at 1500 ms instead, that tap becomes the new first tap.
        if (1 == clickCount) {
            // 第一次点击
            lastClickTime = System.currentTimeMillis();
        } else if (2 == clickCount) {
            // 第二次点击
            currentClickTime = System.currentTimeMillis();
            // Only the index of the second tap reaches toggleItemFullScreen.
            if (currentClickTime - lastClickTime < doubleClickInterval) {
                // 双击事件
                toggleItemFullScreen(i);
                // 初始化计数和时间
                clickCount = 0;
                lastClickTime = 0;
            } else {
                // 不是双击事件，更新第一次点击时间
                lastClickTime = currentClickTime;
                clickCount = 1;
            }
            currentClickTime = 0; // 重置当前时间
        }
    }

    private void toggleItemFullScreen(int i) {
        isItemFullScreen = !isItemFullScreen;
        // Entering: a single-column list in landscape, with the bars hidden and the window set to
        // full screen.
        if (isItemFullScreen) {
            adapter.setSingleColumn(true);
            layoutManager = new LinearLayoutManager(this);
            rvDevice.setLayoutManager(layoutManager);
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            titleBar.setVisibility(View.GONE);
            stStatus.setVisibility(View.GONE);
            ScreenUtils.setFullScreen(MultiPlayerActivity2.this);
        }

        // Leaving: go back to whichever layout isFullScreen describes, either the two-column grid
        // or the portrait list with bars.
        if (!isItemFullScreen) {
            if (isFullScreen) {
                ScreenUtils.setFullScreen(MultiPlayerActivity2.this);
                adapter.setSingleColumn(true);
                layoutManager = new GridLayoutManager(this, 2);
                rvDevice.setLayoutManager(layoutManager);
            } else {
                adapter.setSingleColumn(false);
                layoutManager = new LinearLayoutManager(this);
                rvDevice.setLayoutManager(layoutManager);
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                titleBar.setVisibility(View.VISIBLE);
                stStatus.setVisibility(View.VISIBLE);
                // This calls toggle rather than a clear: the item view had set full screen on this
                // path, so toggling it turns full screen off.
                ScreenUtils.toggleFullScreen(MultiPlayerActivity2.this);
            }
        }

        // Tells the adapter which position is expanded or collapsed, using the flag's new value.
        adapter.setFullScreen(i, isItemFullScreen);
    }

    /**
     * data must be an IpcNodesBean, or the cast throws ClassCastException. position comes back
     * unchanged as i in the success callbacks.
     */
    public void requestStreamUrl(Object data, int position) {
        Map<String, String> map = new HashMap<>(4);
        GetDistricDeviceTreeBean.DataBean.IpcNodesBean ipcNodesBean = (GetDistricDeviceTreeBean.DataBean.IpcNodesBean) data;

        map.put("deviceNum", ipcNodesBean.getDeviceNum());
        // The key set depends on UserUtils.isNewVersion(). The new version sends channelNum,
        // network "3", definition "1" and requestIp. The old version sends channelVideoNum,
        // networkType "0", sourceChannelId "0" and ip.
        map.put(UserUtils.isNewVersion() ? "channelNum" : "channelVideoNum", ipcNodesBean.getDeviceNum());
        if (!UserUtils.isNewVersion()) {
            map.put("networkType", String.valueOf(0));
        } else {
            map.put("network", "3");
        }
        map.put(UserUtils.isNewVersion() ? "definition" : "sourceChannelId", String.valueOf(UserUtils.isNewVersion() ? 1 : 0));
        String ip = AppConfig.getIpAddress().replace("http://", "").replace("https://", "").split(":")[0];
        map.put(UserUtils.isNewVersion() ? "requestIp" : "ip", ip);
        getMvpPresenter().getStreamUrlRequest(UserUtils.getHeaders(), map, position);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the stream request the presenter still holds, so no reply arrives after the screen
        // is gone.
        getMvpPresenter().interruptHttp();
        ScreenAdapter.adaptDensity(getApplication(), this, 360.0F);
    }

    private void toggleFullScreen() {
        // The branch reads the old value of isFullScreen, which is flipped at the end of this
        // method.
        if (!isFullScreen) {
            // Entering: full screen with the status bar hidden, landscape orientation, and a
            // two-column grid.
            ScreenUtils.setFullScreen(MultiPlayerActivity2.this);
            StatusBarUtils.setStatusBarVisible(MultiPlayerActivity2.this, false, true);
            titleBar.setVisibility(View.GONE);
            stStatus.setVisibility(View.GONE);
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            layoutManager = new GridLayoutManager(this, 2);
            rvDevice.setLayoutManager(layoutManager);
        } else {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            StatusBarUtils.setStatusBarVisible(MultiPlayerActivity2.this, true, true);
            titleBar.setVisibility(View.VISIBLE);
            stStatus.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
            );
            params.weight = 1;
            params.setMargins(10, 10, 10, 10);
            ScreenUtils.setNonFullScreen(MultiPlayerActivity2.this);
            // On devices with a navigation bar, it hides the bar and re-applies the status-bar
            // style from onCreate.
            if (NavigationBarUtil.hasNavigationBar(this)) {
                NavigationBarUtil.hideNavigationBar(this);
                ImmersionBar.with(this).statusBarAlpha(0.0f).statusBarDarkFont(true).init();
            }

            layoutManager = new LinearLayoutManager(this);
            rvDevice.setLayoutManager(layoutManager);
        }
        // The adapter gets the new value: single column in whole-screen mode, and the normal
        // layout otherwise.
        isFullScreen = !isFullScreen;
        adapter.setSingleColumn(isFullScreen);
        adapter.notifyDataSetChanged();
    }

    /**
     * This screen reacts only to stream-URL replies; the loading, broadcast, talk, terminal, IPC
     * info, device space and service callbacks of StreamUrlView have no effect.
     */
    @Override
    public void loading() {

    }

    @Override
    public void requestFailed(String tag) {

    }

    @Override
    public void requestSuccess(BaseBean baseBean) {

    }

    @Override
    public void requestSuccess(StreamUrlBean streamUrlBean, int i) {
        // A reply is used only if it is non-null, has code "0", has data, and its index still fits
        // the list.
        if (streamUrlBean == null) {
            return;
        }

        // Comparing getCode() as a string means a numeric 0 and the text "0" both pass.
        if (!TextUtils.equals("0", String.valueOf(streamUrlBean.getCode()))) {
            return;
        }
        StreamUrlBean.DataBean data = streamUrlBean.getData();
        if (data == null) {
            return;
        }

        String rtsp = data.getRtsp();

        if (i >= deviceList.size()) {
            return;
        }
        GetDistricDeviceTreeBean.DataBean.IpcNodesBean ipcNodesBean = deviceList.get(i);
        // Stores the address in the entry and refreshes only that row, so the adapter rebinds it
        // with the new rtsp.
        ipcNodesBean.setRtsp(rtsp);
        adapter.notifyItemChanged(i);
    }

    @Override
    public void requestFailed(String tag, int position) {
        Logger.getLogger(tag);
    }

    @Override
    public void getStreamUrlSuccess3_5_1(StreamUrlBean.DataBean data, int i) {
        if (data == null || i >= deviceList.size()) {
            return;
        }
        String rtsp = data.getRtsp();

        GetDistricDeviceTreeBean.DataBean.IpcNodesBean ipcNodesBean = deviceList.get(i);
        ipcNodesBean.setRtsp(rtsp);
        adapter.notifyItemChanged(i);
    }

    @Override
    public void getStreamUrlFailed3_5_1(String tag, int position) {
        Logger.getLogger(tag);
    }

    @Override
    public void broadcastApplySuccess(BroadcastApplyBean streamUrlBean) {

    }

    @Override
    public void broadcastApplyFailed(String tag) {

    }

    @Override
    public void broadcastApplySuccess3_5_1(BroadcastApplyBean.DataBean dataBean) {

    }

    @Override
    public void broadcastConfirmSuccess(BroadcastBaseBean streamUrlBean) {

    }

    @Override
    public void broadcastConfirmFailed(String tag) {

    }

    @Override
    public void broadcastConfirmSuccess3_5_1(BroadcastBaseBean.DataBean dataBean) {

    }

    @Override
    public void broadcastBreakSuccess(BroadcastBaseBean streamUrlBean) {

    }

    @Override
    public void broadcastBreakFailed(String tag) {

    }

    @Override
    public void broadcastBreakSuccess3_5_1(BroadcastBaseBean.DataBean dataBean) {

    }

    @Override
    public void getTerminalInfoSuccess(TerminalInfo terminalInfo) {

    }

    @Override
    public void getTerminalInfoFailed(String msg) {

    }

    @Override
    public void getIpcInfoSuccess(DeviceIpcInfo deviceIpcInfo, int i) {

    }

    @Override
    public void getIpcInfoFailed(String msg, int i) {

    }

    @Override
    public void ipcInfoLoading() {

    }

    @Override
    public void getDeviceSpaceSuccess(DeviceSpace deviceSpace) {

    }

    @Override
    public void getDeviceSpaceSuccess3_5_1(List<DeviceSpaceBean> deviceSpaceList) {

    }

    @Override
    public void getDeviceSpaceFailed(String msg) {

    }

    @Override
    public void requestServiceSuccess(ServiceDeviceDetailBean serviceDeviceDetailBean) {

    }

    @Override
    public void requestServiceFailed(String s) {

    }

    @Override
    public void getDeviceSpaceLoading() {

    }

    @Override
    public void requestTotalAINumFailed(String msg) {

    }

    @Override
    public void requestTotalAINumSuccess(BaseEntity<Integer> ipcInfo) {

    }

    @Override
    public void startRequest() {

    }

    @Override
    public void startRequestService() {

    }

    @Override
    public void startTalkLoading() {

    }

    @Override
    public void startTalkSuccess(BaseBean baseBean) {

    }

    @Override
    public void startTalkFailed(String msg) {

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

    @Override
    public void startBroadcastLoading() {

    }

    /**
     * Only passes the change to the superclass; the layout for each orientation is set in
     * toggleFullScreen and toggleItemFullScreen.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
