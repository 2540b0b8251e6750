/*
 * Hosts the main screen, a home page and a personal page in a ViewPager driven by a bottom bar. On
 * start it takes a shared-device code, either from a VIEW intent's query or from a plain extra,
 * decrypts it, binds it on the server and opens the video player for the returned device. It also
 * shows a daily platform notice, asks for phone, location and storage permissions before taking
 * one location fix, and starts the push service on resume while the STOMP connection is down.
 * Multi-select mode runs over the event bus: "change_fold" shows or hides the selection bar,
 * "check_device_orno" adds or removes devices in a shared list, and the group button saves that
 * list into a stored custom group. Back pressed twice within two seconds finishes every activity.
 */
package com.renverix.mate.video.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.blankj.utilcode.util.SPUtils;
import com.renverix.mate.video.App;
import com.renverix.mate.video.R;
import com.renverix.mate.video.db.GroupingRecord;
import com.renverix.mate.video.db.TimedRecord;
import com.renverix.mate.video.db.gen.CustomGroupEntityDao;
import com.renverix.mate.video.db.gen.GroupDeviceEntityDao;
import com.renverix.mate.video.net.entity.GetDistricDeviceTreeBean.DataBean.IpcNodesBean;
import com.renverix.mate.video.net.entity.PlatformBean;
import com.renverix.mate.video.net.entity.ShareCodeBindResultBean;
import com.renverix.mate.video.net.entity.ShareCodeDetailBean;
import com.renverix.mate.video.service.WebSocketService;
import com.renverix.mate.video.ui.activity.login.LoginActivity;
import com.renverix.mate.video.ui.activity.play.VideoPlayActivity;
import com.renverix.mate.video.ui.adapter.MainPagerAdapter;
import com.renverix.mate.video.ui.fragment.HomeFragment;
import com.renverix.mate.video.ui.fragment.user.PersonalFragment;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.CryptoUtils;
import com.renverix.mate.video.utils.HttpClientUtils;
import com.renverix.mate.video.utils.JsonUtils;
import com.renverix.mate.video.utils.LocationHelper;
import com.renverix.mate.video.utils.PerceptionUtils;
import com.renverix.mate.video.utils.ResourceUtils;
import com.renverix.mate.video.utils.StompHolder;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.widget.dialog.SystemNoticeDialog;
import com.renverix.mate.video.widget.popup.PermissionPopup;
import com.renverix.mate.video.widget.popup.SelectGroupPopup;
import com.renverix.mate.video.widget.widget.BottomBarLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.hjq.permissions.XXPermissions;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.ljq.mvpframework.ActivityCollector;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;
import com.ljq.mvpframework.view.AbstractFragment;
import com.ljq.mvpframework.view.AbstractMvpAppCompatActivity;
import com.ljq.mvpframework.view.BaseMvpView;
import com.lxj.xpopup.XPopup;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class MainActivity extends AbstractMvpAppCompatActivity<BaseMvpView, BaseMvpPresenter<BaseMvpView>> implements BaseMvpView {


    @BindView(R.id.fl_content)
    ViewPager flContent;
    @BindView(R.id.bbl)
    BottomBarLayout bbl;
    @BindView(R.id.rl_fold)
    RelativeLayout rlFold;
    @BindView(R.id.iv_check_all)
    ImageView ivCheckAll;
    @BindView(R.id.fl_main)
    FrameLayout mFlMain;
    private MainPagerAdapter pagerAdapter;
    private List<AbstractFragment> fragments;
    /**
     * Devices picked in multi-select mode, at most one per device number because onDeviceChecked
     * checks containsDevice first. Every change_fold event clears it, as do cancelling check-all,
     * saving to a group and finding no groups.
     */
    private final List<IpcNodesBean> lists = new ArrayList<>();
    private PlatformBean.ResultBean platform;
    /**
     * True in the check-all button's first state: a tap posts 4 and sets false, the next tap
     * clears the selection, posts 5 and sets true again. Saving to a group or finding no groups
     * also resets it to true.
     */
    private boolean whether = true;
    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always falls more than 2000 ms later and only shows the hint.
     */
    private long firstTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Resets the stored tree type to 1 each time this activity is created.
        SPUtils.getInstance().put("CURRENT_TREE_TYPE", 1);
        String parameter = getIntent().getStringExtra("parameter");
        Intent intent = getIntent();
        String action = intent.getAction();

        // A VIEW intent carries the code in its data URI; any other intent may carry it as the
        // "parameter" extra, the same extra name the login screen is given below.
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (null != uri && null != uri.getQueryParameter("parameter")) {
                String deviceNum = uri.getQueryParameter("parameter");
                // Every space in the value becomes '+', so "ab cd" turns into "ab+cd" before it is
                // used as the share code.
                deviceNum = deviceNum.replaceAll(" ", "+");
                // An empty stored "header" counts as logged out: the code goes to the login screen
                // and this activity finishes, though the rest of onCreate still runs first.
                if (TextUtils.isEmpty(SPUtils.getInstance().getString("header"))) {
                    Intent login = new Intent(this, LoginActivity.class);
                    login.putExtra("parameter", deviceNum);
                    startActivity(login);
                    finish();
                } else {
                    queryShareCode(deviceNum);
                }
            } else {
                // A VIEW intent without the parameter only shows the share failure toast; the main
                // screen is still built.
                ToastUtils2.showText("分享查看失败");
            }
        } else {

            // Outside a VIEW intent, a non-empty extra is queried at once, with no check of the
            // stored header.
            if (!TextUtils.isEmpty(parameter)) {

                queryShareCode(parameter);
            }
        }
        platform = (PlatformBean.ResultBean) getIntent().getSerializableExtra("platform");

        if (platform != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            Date date = new Date();
            // The flag key joins today's yyyyMMdd date and the platform flag. This method only
            // reads it, and while it is unset the notice shows whenever the platform has notice
            // text.
            boolean is_show = SPUtils.getInstance().getBoolean("IS_SHOW_NOTICE_" + sdf.format(date) + "_" + platform.getPlatformFlag(), false);
            //弹出每日公告
            if (!TextUtils.isEmpty(platform.getNoticeContext()) && !is_show) {

                SystemNoticeDialog noticeDialog = new SystemNoticeDialog(this, platform);
                noticeDialog.show();
            }
        }

        // Page 0 is the home page and page 1 the personal page; onActivityResult relies on this
        // order.
        fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(PersonalFragment.newInstance());
        pagerAdapter = new MainPagerAdapter(fragments, getSupportFragmentManager());
        flContent.setAdapter(pagerAdapter);
        // The limit equals the page count, so neither page is destroyed when the user switches
        // between them.
        flContent.setOffscreenPageLimit(fragments.size());
        bbl.setViewPager(flContent);
        flContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Selecting the home page asks it to reset its scroll view.
                if (position == 0) {
                    LiveEventBus.get("resetScrollView").post(null);

                }
                // Every page change posts 3, which hides the selection bar and clears the
                // selection in onFoldChanged.
                LiveEventBus.get("change_fold").post(3);

            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        observeEvents();
        // Location starts at once only if all four permissions are granted. Otherwise a popup that
        // ignores outside taps requests them, starting location on grant and showing a toast on
        // denial.
        if (XXPermissions.isGranted(this, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startLocation();
        } else {
            new XPopup.Builder(this).dismissOnTouchOutside(false).asCustom(new PermissionPopup(this, ResourceUtils.getString(R.string.common_permission_location), new PermissionPopup.PermissionsCallBack() {
                @Override
                public void deniedPermissions() {

                    ToastUtils2.showText("很遗憾，将无法为你提供更优质的服务");

                }

                @Override
                public void grantedPermissions() {

                    startLocation();
                }
            }, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE)).show();
        }

    }

    private void startLocation() {
        // Each call builds a new helper. The listener stores the reported city under "cyit", stops
        // the helper after the first fix and then sends cached perceptions.
        locationHelper = new LocationHelper<>(this, new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                SPUtils.getInstance().put("cyit", bdLocation.getCity());
                App.setToken(bdLocation.getCity());
                // Stopping inside the callback makes this a single fix rather than a stream of
                // updates.
                locationHelper.stop();
                PerceptionUtils perceptionUtils = new PerceptionUtils();
                perceptionUtils.sendCachedPerceptions();

            }
        });
        locationHelper.start();
    }

    /**
     * Decrypts the code with the app key, reads shareCode and deviceNum from the JSON, and posts
     * them with the current user id to the bind endpoint. A failure while decrypting or parsing,
     * such as a missing JSON key, is only printed with no toast; request errors reach
     * onShareCodeError.
     */
    private void queryShareCode(String code) {
        try {
            String decrypt = CryptoUtils.decryptAesWithFallback(code, AppConfig.key);
            JSONObject jsonObject = JsonUtils.toJsonObject(decrypt);
            String shareCode = jsonObject.getString("shareCode");
            String deviceNum = jsonObject.getString("deviceNum");
            ShareCodeDetailBean.DataBean dataBean = new ShareCodeDetailBean.DataBean();
            // The cast narrows the user id to int for the request body.
            dataBean.setUserId((int) UserUtils.getUserId());
            dataBean.setShareCode(shareCode);
            dataBean.setDeviceNum(deviceNum);

            // The request runs on the io scheduler, and both result handlers run on the main
            // thread.
            HttpClientUtils.createApiStore(AppConfig.getIpAddress()).shareCodeBind(UserUtils.getAccessToken(), dataBean).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(this::openSharedVideo, MainActivity::onShareCodeError);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Code 0 means success: the returned device goes to the player as "device" with click_position
     * -1. Any other code shows the server message after the failure text.
     */
    @SuppressLint("CheckResult")
    private void openSharedVideo(ShareCodeBindResultBean resultBean) throws Exception {

        if (resultBean.getCode() == 0) {
            IpcNodesBean deviceIpc = resultBean.getData().getDeviceIpc();
            Intent intent = new Intent(MainActivity.this, VideoPlayActivity.class);
            intent.putExtra("device", deviceIpc);
            intent.putExtra("click_position", -1);
            startActivity(intent);
        } else {
            ToastUtils2.showText("分享查看失败 " + resultBean.getMsg());
        }
    }

    /**
     * Static, so the method reference captures no activity; it shows the generic share failure
     * toast.
     */
    private static void onShareCodeError(Throwable throwable) throws Exception {

        ToastUtils2.showText("分享查看失败");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each resume while the STOMP connection is down starts the push service again; when
        // connected, nothing is started.
        if (!StompHolder.isConnected()) {
            startService(new Intent(this, WebSocketService.class));
        }
    }

    @SuppressLint({"CheckResult", "AutoDispose"})
    private void observeEvents() {
        LiveEventBus.get("change_fold", Integer.class).observe(this, this::onFoldChanged);

        LiveEventBus.get("check_device_orno", IpcNodesBean.class).observe(this, this::onDeviceChecked);
    }

    /**
     * Each event clears the selection first. 0 shows the selection bar, and shows check-all only
     * when the stored version compares as 1 against "3.0.14". 1 and 3 hide the bar, and other
     * values such as 4 and 5 only clear the list here.
     */
    private void onFoldChanged(Integer integer) {
        lists.clear();
        if (integer == 0) {
            if (UserUtils.compareVersion(SPUtils.getInstance().getString("version"), "3.0.14") == 1) {
                ivCheckAll.setVisibility(View.VISIBLE);
            } else {
                ivCheckAll.setVisibility(View.GONE);
            }
            rlFold.setVisibility(View.VISIBLE);
        } else if (1 == integer) {
            rlFold.setVisibility(View.GONE);
        } else if (3 == integer) {
            rlFold.setVisibility(View.GONE);
        }
    }

    /**
     * A checked device is added unless one with the same device number is present; an unchecked
     * one is removed by device number.
     */
    private void onDeviceChecked(IpcNodesBean bean) {
        if (bean.isCheck()) {
            if (!containsDevice(bean)) {
                lists.add(bean);
            }
        } else {
            removeDevice(bean);
        }
    }

    /**
     * Linear scan using TextUtils.equals, so two null device numbers count as equal; an empty list
     * returns false.
     */
    private boolean containsDevice(IpcNodesBean device) {
        boolean isExist = false;
        if (lists.size() > 0) {
            for (IpcNodesBean bean2 : lists) {
                if (TextUtils.equals(bean2.getDeviceNum(), device.getDeviceNum())) {
                    isExist = true;
                    break;
                }
            }
        }
        return isExist;
    }

    /**
     * Removes the entries whose device number matches the given bean's.
     */
    private void removeDevice(IpcNodesBean bean) {
        if (lists.size() > 0) {
            for (int i = 0; i < lists.size(); i++) {
                if (TextUtils.equals(lists.get(i).getDeviceNum(), bean.getDeviceNum())) {
                    lists.remove(i);
                }
            }
        }
    }

    /**
     * Check-all alternates between posting 4 and 5 through whether. The group button needs at
     * least one selected device, else it shows a prompt and returns.
     */
    @OnClick({R.id.iv_check_all, R.id.tv_group})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_check_all:
                if (whether) {
                    whether = false;
                    LiveEventBus.get("change_fold").post(4);
                } else {
                    lists.clear();
                    whether = true;
                    LiveEventBus.get("change_fold").post(5);
                }
                break;
            case R.id.tv_group:
                if (lists.size() == 0) {
                    ToastUtils2.showText("请先选择设备");
                    return;
                }
                showGroupSelectDialog();

                break;
        }
    }

    /**
     * Loads the current user's custom groups. With none, it prompts the user to create one and
     * leaves multi-select mode. Otherwise it opens a group picker that back and outside taps can't
     * dismiss, and confirmGroup writes each selected device into the chosen group.
     */
    public void showGroupSelectDialog() {
        List<GroupingRecord> list = App.getInstance().getDaoSession().getCustomGroupEntityDao().queryBuilder().where(CustomGroupEntityDao.Properties.UserId.eq(UserUtils.getUserId())).list();
        if (list != null && list.size() != 0) {
            SelectGroupPopup selectGroup = new SelectGroupPopup(this, 1);
            selectGroup.setOnConfirmListener(new SelectGroupPopup.onConfirmListener() {
                @Override
                public void confirm(int id) {
                }

                @Override
                public void confirmGroup(GroupingRecord entity) {

                    // Rows already stored in the chosen group for this user, fetched once before
                    // the loop; each row's name holds a device as JSON.
                    List<TimedRecord> list = App.getInstance().getDaoSession().getGroupDeviceEntityDao().queryBuilder().where(GroupDeviceEntityDao.Properties.UserId.eq(UserUtils.getUserId())).where(GroupDeviceEntityDao.Properties.GroupId.eq(entity.getId())).list();
                    // For each selected device, stored rows with the same device number are
                    // deleted before the new row is inserted, so adding a device again replaces
                    // its row rather than duplicating it.
                    for (IpcNodesBean bean1 : lists) {
                        TimedRecord groupDeviceEntity = new TimedRecord(UserUtils.getUserId(), entity.getId(), JsonUtils.toJson2(bean1));
                        if (list != null && list.size() != 0) {
                            for (TimedRecord record : list) {
                                IpcNodesBean bean2 = JsonUtils.fromJson(record.getName(), IpcNodesBean.class);
                                if (bean2.getDeviceNum().equals(bean1.getDeviceNum())) {
                                    App.getInstance().getDaoSession().getGroupDeviceEntityDao().delete(record);
                                }
                            }

                            App.getInstance().getDaoSession().getGroupDeviceEntityDao().insertOrReplace(groupDeviceEntity);
                        } else {
                            App.getInstance().getDaoSession().getGroupDeviceEntityDao().insertOrReplace(groupDeviceEntity);
                        }
                    }
                    // After saving, the selection is cleared, check-all state resets and the bar
                    // hides; 3 informs other observers, and "11" is posted on refresh_group.
                    ToastUtils2.showTextAt("添加成功", Gravity.CENTER);
                    lists.clear();
                    whether = true;
                    rlFold.setVisibility(View.GONE);
                    LiveEventBus.get("change_fold").post(3);
                    LiveEventBus.get("refresh_group").post("11");
                }
            });
            new XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(selectGroup).show();
        } else {
            ToastUtils2.showText("请先创建分组");
            lists.clear();
            whether = true;
            rlFold.setVisibility(View.GONE);
            LiveEventBus.get("change_fold").post(3);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both pages get every result, fetched by position and cast to AbstractFragment, whichever
        // page started the request.
        AbstractFragment fragment = (AbstractFragment) pagerAdapter.getItem(0);
        fragment.onActivityResult(requestCode, resultCode, data);
        AbstractFragment fragment1 = (AbstractFragment) pagerAdapter.getItem(1);
        fragment1.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The push service stops and the STOMP holder is cleared together with this activity, and
        // location updates stop if they were ever started.
        stopService(new Intent(this, WebSocketService.class));
        StompHolder.clear();
        if (locationHelper != null) {
            locationHelper.stop();
        }
    }

    /**
     * Set only in startLocation; it stays null if permission was never granted, so onDestroy
     * checks it.
     */
    LocationHelper locationHelper;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A second press within 2000 ms finishes every activity through ActivityCollector. A
        // slower press shows the hint and restarts the window. Back is always consumed here, so
        // the default handling never finishes this activity.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime < 2000) {
                ActivityCollector.finishAll();
            }else{
                ToastUtils2.showText("再按一次退出程序");
                firstTime = System.currentTimeMillis();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
