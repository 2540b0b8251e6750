/*
 * Shows the stored download rows for the current user and one device, and keeps them in step with
 * progress events from the download launcher. reloadData queries the DAO and refills the one
 * downloadEntities list that the adapter renders. It also marks status-3 rows that DownloadStore
 * no longer holds as status 8 and deletes their partial files, and can start chosen rows by id.
 * The observer registered in onCreateView swaps changed entities into that same list by position.
 * A tap on a status-8 row sends a record query through the presenter, and its success callbacks
 * pick the record whose times match, store its URL and start the download.
 */
package com.renverix.mate.video.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renverix.mate.video.App;
import com.renverix.mate.video.R;
import com.renverix.mate.video.db.DownloadEntity;
import com.renverix.mate.video.db.gen.DownloadEntityDao;
import com.renverix.mate.video.net.entity.RecordList;
import com.renverix.mate.video.net.entity.RecordList3;
import com.renverix.mate.video.net.presenter.RecordDownloadPresenter;
import com.renverix.mate.video.net.resultView.RecordDownloadView;
import com.renverix.mate.video.ui.activity.user.PersonalAlbumActivity;
import com.renverix.mate.video.ui.adapter.DownloadRecordAdapter;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.ResourceUtils;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.utils.download.DownloadLauncher;
import com.renverix.mate.video.utils.download.DownloadObserver;
import com.renverix.mate.video.utils.download.DownloadPaths;
import com.renverix.mate.video.utils.download.DownloadStore;
import com.renverix.mate.video.widget.CommonDialog;
import com.renverix.mate.video.widget.popup.PermissionPopup;
import com.hjq.permissions.XXPermissions;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.ljq.mvpframework.factory.CreatePresenter;
import com.ljq.mvpframework.view.AbstractFragment;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists this user's download rows for one device, restores unfinished status-3 rows, and turns
 * taps into pause, resume, open or re-request actions. Layout fields are bound by
 * RecordDownloadFragment_ViewBinding.
 */
@CreatePresenter(RecordDownloadPresenter.class)
public class RecordDownloadFragment extends AbstractFragment<RecordDownloadView, RecordDownloadPresenter> implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, RecordDownloadView {

    /**
     * Argument keys written by newInstance and read back in onCreateView, so each key must stay
     * the same in both places.
     */
    private static final String EXTRA_DEVICE_ID = "EXTRA_DEVICE_ID";
    private static final String EXTRA_DEVICE_NUM = "EXTRA_DEVICE_NUM";
    private static final String EXTRA_DEVICE_NAME = "EXTRA_DEVICE_NAME";


    /**
     * These bound views are null until ButterKnife.bind runs in onCreateView, and null again after
     * unbind in onDestroyView, so touch them only between those calls.
     */
    @BindView(R.id.rv_down_list)
    RecyclerView rvDownList;
    @BindView(R.id.dataToastTv)
    TextView dataToastTv;
    @BindView(R.id.showNoDataView)
    LinearLayout showNoDataView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rl_download)
    RelativeLayout rlDownload;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.iv_all_select)
    ImageView ivAllSelect;
    Unbinder unbinder;

    private int deviceId;
    private String deviceNum;
    private String deviceName;
    /**
     * The single list instance handed to the adapter in initView; reloadData clears and refills it
     * in place instead of replacing it, so the adapter and the observer keep working on the same
     * list.
     */
    private final List<DownloadEntity> downloadEntities = new ArrayList<>();
    private DownloadRecordAdapter adapter;
    /**
     * Assigned in onCreateView; the click handlers, the delete task and reloadData all call it, so
     * none of them may run before the view is created.
     */
    private DownloadLauncher downloadManager;
    private DownloadObserver downloadListener;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_record_download;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
    }

    /**
     * Passes the device values through the arguments Bundle, which Android restores when it
     * recreates the fragment.
     */
    public static RecordDownloadFragment newInstance(int deviceId, String deviceNum, String deviceName) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_DEVICE_ID, deviceId);
        args.putString(EXTRA_DEVICE_NUM, deviceNum);
        args.putString(EXTRA_DEVICE_NAME, deviceName);
        RecordDownloadFragment fragment = new RecordDownloadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({R.id.iv_all_select, R.id.tv_delete})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_all_select:
                adapter.toggleSelectAll();
                break;
            case R.id.tv_delete:
                // Delete with an empty selection only shows a toast and never opens the confirm
                // dialog.
                if (adapter.getSelectedItems().size() == 0) {
                    ToastUtils2.showText("请选择录像");
                    return;
                }
                CommonDialog dialog = new CommonDialog(getContext());
                // Both popups are built before the dialog is shown, so the positive-click callback
                // can dismiss one and show the other.
                LoadingPopupView loadingPopup = new XPopup.Builder(getContext()).asLoading().setTitle("正在处理");
                dialog.setMessage("确认删除吗?").setTitle("提示")
                        .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                dialog.dismiss();
                                loadingPopup.show();
                                // Deletion runs off the UI thread. The array passed to execute is
                                // not read; the loop walks adapter.getSelectedItems() directly, so
                                // the selection must stay unchanged until onPostExecute clears it.
                                new AsyncTask<DownloadEntity[], Void, Void>() {
                                    @Override
                                    protected Void doInBackground(DownloadEntity[]... downloadEntity) {
                                        for (DownloadEntity entity : adapter.getSelectedItems()) {

                                            // For each entity the order is: delete the DB row,
                                            // delete its file under the video directory, then
                                            // cancel its task in the launcher.
                                            App.getInstance().getDaoSession().getDownloadEntityDao().delete(entity);
                                            File file = new File(DownloadPaths.DownloadDirectory.videoDirectory, entity.getDownloadName());
                                            if (file.exists()) {
                                                file.delete();
                                            }
                                            Log.e("RecordDownloadFragment", "doInBackground: 准备删除的任务:" + entity.getId());
                                            downloadManager.cancelDownload(entity);
                                        }
                                        return null;
                                    }

                                    @Override
                                    protected void onPostExecute(Void unused) {
                                        super.onPostExecute(unused);

                                        loadingPopup.dismiss();
                                        // Back on the UI thread: clear the selection, leave select
                                        // mode, hide the delete bar, then reload so the list drops
                                        // the deleted rows.
                                        adapter.getSelectedItems().clear();
                                        adapter.setSelectMode(false);
                                        rlDownload.setVisibility(View.GONE);
                                        reloadData(false, new ArrayList<>());
                                    }
                                }.execute(adapter.getSelectedItems().toArray(new DownloadEntity[]{}));
                            }

                            @Override
                            public void onNegativeClick() {
                                dialog.dismiss();
                            }
                        }).show();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must happen on the inflated view before initView, because initView uses
        // rvDownList and swipeRefreshLayout.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        //初始化butterKnife
        unbinder = ButterKnife.bind(this, view);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        if (getArguments() != null) {
            deviceId = getArguments().getInt(EXTRA_DEVICE_ID);
            deviceNum = getArguments().getString(EXTRA_DEVICE_NUM);
            deviceName = getArguments().getString(EXTRA_DEVICE_NAME);
        }
        // initView creates the adapter, which reloadData below needs for notifyDataSetChanged, so
        // it must run first.
        initView();
        downloadManager = DownloadLauncher.getInstance(getContext());
        downloadListener = new DownloadObserver() {
            @Override
            public void onEntityChanged(DownloadEntity downloadEntity) {

                // The incoming entity is located with indexOf, which uses DownloadEntity.equals;
                // an event for a row not in this list gives -1 and is ignored.
                switch (downloadEntity.getMDownloadStatus()) {
                    case 2:
                    case 3:
                    case 4:
                    case 8:
                    case 9:
                        // Remove and re-add at the same position so that the delivered instance
                        // replaces the old one and later taps read its fresh status.
                        int pos = downloadEntities.indexOf(downloadEntity);
                        if (pos >= 0) {
                            downloadEntities.remove(pos);
                            downloadEntities.add(pos, downloadEntity);
                            adapter.notifyItemChanged(pos);
                        }
                        break;
                    case 6:
                        pos = downloadEntities.indexOf(downloadEntity);

                        // For status 6 the row is replaced by a fresh entity. It carries only
                        // id, status, size, URL and name of the delivered entity.
                        DownloadEntity d = new DownloadEntity();
                        if (pos >= 0) {
                            d.setId(downloadEntity.getId());
                            d.setMDownloadStatus(downloadEntity.getMDownloadStatus());
                            d.setTotalSize(downloadEntity.getTotalSize());
                            d.setDownloadUrl(downloadEntity.getDownloadUrl());
                            d.setDownloadName(downloadEntity.getDownloadName());
                            downloadEntities.remove(pos);
                            downloadEntities.add(pos, d);
                            adapter.notifyItemChanged(pos);
                        }
                        break;
                    case 7:
                        pos = downloadEntities.indexOf(downloadEntity);
                        if (pos >= 0) {
                            downloadEntities.remove(pos);
                            downloadEntities.add(pos, downloadEntity);
                            adapter.notifyItemChanged(pos);
                        }
                        break;
                }
            }
        };

        // The observer is removed in onDestroyView, so each recreated view registers only one.
        downloadManager.addDownloadObserver(downloadListener);
        // First load never auto-starts, so the empty id list is not read.
        reloadData(false, new ArrayList<>());
        // The pull gesture is turned off, but onRefresh stays wired and calls reloadData if a
        // refresh is triggered.
        swipeRefreshLayout.setEnabled(false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        downloadManager.removeDownloadObserver(downloadListener);
    }

    /**
     * Rebuilds the list from the database. With autoStart true, each listed row whose id is in
     * autoStartEntities is started; for example, ids [5, 9] start only the rows with id 5 and 9,
     * and ids that no row has are skipped.
     */
    public void reloadData(boolean autoStart, List<Long> autoStartEntities) {
        List<DownloadEntity> entities = App.getInstance().getDaoSession().getDownloadEntityDao().queryBuilder()
                .where(DownloadEntityDao.Properties.UserId.eq(UserUtils.getUserId()))
                .where(DownloadEntityDao.Properties.DeviceId.eq(deviceId))
                .list();

        downloadEntities.clear();
        // Posts the number of rows for this user and device, counted before any filtering, to the
        // DOWNLOAD_TASK_SIZE channel.
        LiveEventBus.get("DOWNLOAD_TASK_SIZE").post(entities.size());
        for (DownloadEntity entity : entities) {
            // Status-8 rows stay in the list but their file is deleted on every reload.
            if (entity.getMDownloadStatus() == 8) {
                File file = new File(DownloadPaths.DownloadDirectory.videoDirectory, entity.getDownloadName());
                if (file.exists()) {
                    file.delete();
                }
            }
            downloadEntities.add(entity);
        }


        //修复未变为失败的下载任务
        List<DownloadEntity> downloadingEntities = App.getInstance().getDaoSession().getDownloadEntityDao().queryBuilder()
                .where(DownloadEntityDao.Properties.UserId.eq(UserUtils.getUserId()))
                .where(DownloadEntityDao.Properties.DeviceId.eq(deviceId))
                .where(DownloadEntityDao.Properties.MDownloadStatus.eq(3))
                .list();
        // Status-3 rows not equal to any entity that DownloadStore reports as downloading are set
        // to status 8, have their partial file deleted and are written back to the DB.
        ArrayList<DownloadEntity> downloadedEntities = DownloadStore.getInstance().getDownloadingEntities();
        outer:
        for (DownloadEntity entity : downloadingEntities) {
            for (DownloadEntity downloadedEntity : downloadedEntities) {
                if (entity.equals(downloadedEntity)) {
                    continue outer;
                }
            }
            // The status change is persisted through update, not through the list filled above.
            entity.setMDownloadStatus(8);
            File file = new File(DownloadPaths.DownloadDirectory.videoDirectory, entity.getDownloadName());
            if (file.exists()) {
                file.delete();
            }
            App.getInstance().getDaoSession().getDownloadEntityDao().update(entity);
        }
        // Nested loop: each listed row is compared with every requested id, so a duplicated id
        // starts the same row again.
        if (autoStart) {
            for (DownloadEntity downloadEntity : downloadEntities) {
                for (Long id : autoStartEntities) {
                    if (downloadEntity.getId().longValue() == id) {
                        downloadManager.startDownload(downloadEntity);
                    }
                }
            }
        }
        // The query has no ordering, so this reverses whatever order the DAO returned; the empty
        // view and the refresh spinner are updated after the adapter is told.
        Collections.reverse(downloadEntities);
        adapter.notifyDataSetChanged();
        showNoDataView.setVisibility(downloadEntities.size() == 0 ? View.VISIBLE : View.GONE);
        swipeRefreshLayout.setRefreshing(false);
    }


    /**
     * Sets up the list view; it uses bound views, so it runs only after ButterKnife.bind.
     */
    private void initView() {
        swipeRefreshLayout.setOnRefreshListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Change animations are switched off next, so the frequent notifyItemChanged calls from
        // progress events redraw a row without a change animation.
        rvDownList.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) rvDownList.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter gets the same list object that reloadData and the observer modify.
        adapter = new DownloadRecordAdapter(downloadEntities);
        rvDownList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        downloadManager.removeDownloadObserver(downloadListener);
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        reloadData(false, new ArrayList<>());
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // The position indexes downloadEntities directly, which matches the adapter data because
        // both hold the same list.
        DownloadEntity entity = downloadEntities.get(i);
        // In select mode this handler does nothing.
        if (!adapter.isSelectMode()) {
            // Status 2 or 3 pauses and status 4 resumes. Status 7 opens the album only if the
            // saved file still exists. Status 8 asks the server again for a download URL. Other
            // statuses are ignored.
            if (XXPermissions.isGranted(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                if (entity.getMDownloadStatus() == 2 || entity.getMDownloadStatus() == 3) {
                    downloadManager.pauseDownload(entity);
                } else if (entity.getMDownloadStatus() == 4) {
                    downloadManager.resumeDownload(entity);
                } else if (entity.getMDownloadStatus() == 7) {
                    if (new File(entity.getSavePath()).exists()) {
                        startActivity(new Intent(getContext(), PersonalAlbumActivity.class));
                    } else {
                        ToastUtils2.showText("该资源已被删除或不存在");
                    }
                } else if (entity.getMDownloadStatus() == 8) {
                    requestRecordList(entity);
                }
            } else {
                // Without storage permission a popup asks for it; on grant the same status
                // branches run for the entity captured at tap time, and on denial nothing happens.
                new XPopup.Builder(getActivity())
                        .dismissOnTouchOutside(false)
                        .asCustom(new PermissionPopup(getActivity(), ResourceUtils.getString(R.string.common_permission_storage), new PermissionPopup.PermissionsCallBack() {
                            @Override
                            public void grantedPermissions() {
                                if (entity.getMDownloadStatus() == 2 || entity.getMDownloadStatus() == 3) {
                                    downloadManager.pauseDownload(entity);
                                } else if (entity.getMDownloadStatus() == 4) {
                                    downloadManager.resumeDownload(entity);
                                } else if (entity.getMDownloadStatus() == 7) {
                                    if (new File(entity.getSavePath()).exists()) {
                                        startActivity(new Intent(getContext(), PersonalAlbumActivity.class));
                                    } else {
                                        ToastUtils2.showText("该资源已被删除或不存在");
                                    }
                                } else if (entity.getMDownloadStatus() == 8) {
                                    requestRecordList(entity);
                                }
                            }

                            @Override
                            public void deniedPermissions() {

                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)).show();
            }
        }
    }

    /**
     * Builds the query for the record that matches this row. Logged in, it sends page plus start
     * and end times as raw millisecond strings. Otherwise it sends current, spaceFlag and the
     * times formatted as yyyy-MM-dd HH:mm:ss in the default time zone. Both branches use deviceNum
     * as deviceNum and as channelNum, and ask for page 1 with size 100.
     */
    private void requestRecordList(DownloadEntity entity) {
        Map<String, String> hashMap = new HashMap<>();

        if (UserUtils.isLoggedIn()) {
            hashMap.put("page", String.valueOf(1));
            hashMap.put("size", String.valueOf(100));
            hashMap.put("deviceNum", deviceNum);
            hashMap.put("channelNum", deviceNum);

            hashMap.put("startTime", entity.getPlayStartTime() + "");
            hashMap.put("endTime", entity.getPlayEndTime() + "");

            String[] ip = AppConfig.getIpAddress().replace("http://", "").replace("https://", "").split(":");
            String businessIp = ip[0];
            Log.e("RecordDownloadFragment", "initData: " + businessIp);
            hashMap.put("businessIp", businessIp);
        } else {
            hashMap.put("current", String.valueOf(1));
            hashMap.put("size", String.valueOf(100));
            hashMap.put("deviceNum", deviceNum);
            hashMap.put("channelNum", deviceNum);
            hashMap.put("spaceFlag", "1");

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            hashMap.put("startTime", format.format(new Date(entity.getPlayStartTime())));
            hashMap.put("endTime", format.format(new Date(entity.getPlayEndTime())));
            String[] ip = AppConfig.getIpAddress().replace("http://", "").replace("https://", "").split(":");
            String businessIp = ip[0];
            Log.e("RecordDownloadFragment", "initData: " + businessIp);
            hashMap.put("businessIp", businessIp);
        }
        // The entity is passed along, so the success callback fills in and starts this same row.
        getMvpPresenter().getRecordList(hashMap, entity);

    }

    /**
     * Toggles the delete bar and select mode together; when the bar becomes hidden the selection
     * is cleared. The pressed position is not used, and every row is redrawn.
     */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        rlDownload.setVisibility(rlDownload.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        if (rlDownload.getVisibility() == View.GONE) {
            this.adapter.getSelectedItems().clear();
        }
        this.adapter.setSelectMode(!this.adapter.isSelectMode());
        this.adapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public void getRecordListSuccess(RecordList recordList, DownloadEntity entity) {
        RecordList.DataBean data = recordList.getData();
        if (data == null || data.getRecords() == null || data.getRecords().size() == 0) {
            ToastUtils2.showText("未查询到下载地址");
            return;
        }
        boolean find = false;
        for (RecordList.DataBean.RecordsBean recordsBean : recordList.getData().getRecords()) {
            //我们需要比对startTime和endTime，找到相同的时间，然后开启下载。
            long startTime = entity.getPlayStartTime();
            long endTime = entity.getPlayEndTime();
            // The row times are formatted in the device's default time zone, so a match needs the
            // server strings in that zone and is exact to the second.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            if (recordsBean.getPlayStartTime().equals(format.format(startTime)) &&
                    recordsBean.getPlayEndTime().equals(format.format(endTime))) {
                SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                // The file name is deviceName, an underscore, a 17-digit yyyyMMddHHmmssSSS
                // timestamp of now, and .mp4.
                String downloadName = deviceName + "_" + format1.format(new Date()) + ".mp4";
                entity.setUserId(UserUtils.getUserId());
                entity.setUserName(UserUtils.getUserName());
                entity.setDeviceId(deviceId);
                entity.setDownloadUrl(recordsBean.getDownloadUri());
                entity.setCurrentProgress(0f);
                entity.setDownloadName(downloadName);
                entity.setCreateTime(new Date().getTime());
                App.getInstance().getDaoSession().getDownloadEntityDao().update(entity);
                find = true;
                break;
            }
        }
        if (!find) {
            ToastUtils2.showText("未查询到下载地址");
        } else {
            downloadManager.startDownload(entity);
        }


    }

    @Override
    public void getRecordListFailed(String msg) {
        ToastUtils2.showText("获取下载地址失败 " + msg);
    }

    @Override
    public void getRecordListSuccess3_5_1(RecordList3 recordList, DownloadEntity entity) {
        if (recordList.getData() == null || recordList.getData().getRecords() == null || recordList.getData().getRecords().size() == 0) {
            ToastUtils2.showText("未查询到下载地址");
            return;
        }
        boolean find = false;
        for (RecordList3.DataBean.RecordsBean recordsBean : recordList.getData().getRecords()) {
            //我们需要比对startTime和endTime，找到相同的时间，然后开启下载。
            long startTime = entity.getPlayStartTime();
            long endTime = entity.getPlayEndTime();
            // The first record with both times equal wins; the loop breaks there.
            if (recordsBean.getStartTime() == startTime &&
                    recordsBean.getEndTime() == endTime) {
                entity.setUserId(UserUtils.getUserId());
                entity.setUserName(UserUtils.getUserName());
                entity.setDeviceId(deviceId);
                entity.setDownloadUrl(recordsBean.getPublicDownloadUri());
                entity.setCurrentProgress(0f);
                entity.setCreateTime(new Date().getTime());
                App.getInstance().getDaoSession().getDownloadEntityDao().update(entity);
                find = true;
                break;
            }
        }
        if (!find) {
            ToastUtils2.showText("未查询到下载地址");
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            String downloadName = deviceName + "_" + format.format(new Date()) + ".mp4";
            entity.setDownloadName(downloadName);
            downloadManager.startDownload(entity);
        }
    }
}
