/*
 * Lists the recordings of one camera for one chosen day under two tabs, cloud recordings (tabType
 * 0) and front-end recordings (tabType 1), and opens CloudRecordVideoActivity when a row is
 * tapped. The camera bean comes from the fragment arguments, and onCreateView sets today's bounds
 * and selects tab 0. Tab switches, pull-down, pull-up and date picks reset or advance pageNum and
 * call the presenter. Its RecordListView callbacks fill the one records list behind the adapter,
 * request further pages until the reported total is reached, and post the final row count on the
 * "reset_record_frag" LiveEventBus channel. On tab 1, standType 2, 3 or 4 queries cloud files; any
 * other device goes through device info, then an sn lookup, then a delayed local list query.
 */
package com.renverix.mate.video.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.contrarywind.view.WheelView;
import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.CloudFileBean;
import com.renverix.mate.video.net.entity.CloudStreamBean;
import com.renverix.mate.video.net.entity.DeviceInfo;
import com.renverix.mate.video.net.entity.DeviceSpace;
import com.renverix.mate.video.net.entity.DeviceSpaceBean;
import com.renverix.mate.video.net.entity.GetDistricDeviceTreeBean;
import com.renverix.mate.video.net.entity.LocalRecordPlay;
import com.renverix.mate.video.net.entity.LocalVideoInfo;
import com.renverix.mate.video.net.entity.RecordList3;
import com.renverix.mate.video.net.entity.TearDownInfo;
import com.renverix.mate.video.net.presenter.RecordListPresenter;
import com.renverix.mate.video.net.resultView.RecordListView;
import com.renverix.mate.video.ui.activity.play.recod.CloudRecordVideoActivity;
import com.renverix.mate.video.ui.adapter.RecordCoverAdapter;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.ResourceUtils;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.utils.ClickUtils;
import com.renverix.mate.video.utils.DateUtils3;
import com.renverix.mate.video.widget.popup.PermissionPopup;
import com.hjq.permissions.XXPermissions;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.ljq.mvpframework.factory.CreatePresenter;
import com.ljq.mvpframework.view.AbstractFragment;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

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
 * 历史数据
 */
@CreatePresenter(RecordListPresenter.class)
public class RecordVideoFragment extends AbstractFragment<RecordListView, RecordListPresenter>  implements OnTimeSelectListener, BaseQuickAdapter.OnItemClickListener, RecordListView {
//列表数据源，通过点击摄像头列表获取到
    private String deviceNum;
    /**
     * Camera id from the argument bean; it is sent as a string to the device space, device info
     * and item-click requests.
     */
    private int deviceId;
    /**
     * Set equal to deviceNum in onCreateView; loadRecordList does nothing unless both this and
     * deviceNum are non-empty.
     */
    private String deviceNumCopy;
    private String deviceName;
    /**
     * Camera bean read back from the "EXTRA_IPC_BEAN" argument; deviceNum, deviceName, deviceId
     * and standType are all copied out of it once, in onCreateView.
     */
    private GetDistricDeviceTreeBean.DataBean.IpcNodesBean ipcNode;
    /**
     * Built anew on every showDatePicker call; the custom confirm and cancel handlers reach the
     * live picker through this field.
     */
    private TimePickerView pickerView;
    /**
     * One-based page index shared by all three list sources; fresh loads set it to 1 and each
     * load-more request raises it by one before the request is sent.
     */
    private int pageNum = 1;
    /**
     * Rows asked for per request by every list endpoint, so a day with 250 records needs three
     * pages.
     */
    private final int pageSize = 100;
    private final int noValue = -1;
    /**
     * The single list handed to RecordCoverAdapter; every tab and source writes into it, which is
     * why each tab switch, date pick and fresh load clears it first.
     */
    private final List<RecordList3.DataBean.RecordsBean> records = new ArrayList<>();
    /**
     * Start and end of the selected day as formatted strings; every list request derives its time
     * range from this pair.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * Stays -1 until onCreateView calls switchTab(0), so that first call passes the "already on
     * this tab" guard and loads data.
     */
    private int tabType = -1; //0云录像 1前端录像
    /**
     * Set by getDeviceInfoSuccess to "0" when the device has a platformNum, "2" when it only has a
     * parentNum, otherwise "1"; sent as recordFrom in both front-end requests.
     */
    private String recordFrom = "-1";
    /**
     * The sn returned by the local video info call; sent as "sn" when the front-end record list is
     * requested.
     */
    private String serialNumber = "";
    private final int initialFlag = 0;
    /**
     * 1 when the device reports supportTcp == 1, otherwise 0; only the old-API stream teardown
     * sends it.
     */
    private int networkType = 0;
    private int supportTcp = 0;
    /**
     * Serial number of the stream opened by the last front-end playback response; while non-empty,
     * a tab switch or onDestroyView sends a teardown for it.
     */
    private String streamId = "";
    /**
     * Device stand type from the argument bean; values 2, 3 and 4 send the front-end tab to the
     * cloud file API instead of the device-info chain.
     */
    private int standType = 0;

    /**
     * Last date confirmed in the picker; showDatePicker opens on it, so the picker starts on today
     * until a date is chosen.
     */
    private Date selectedDate = new Date();

    @BindView(R.id.rv_record_list)
    RecyclerView rvRecordList;

    private RecordCoverAdapter recordAdapter;

    @BindView(R.id.tabLocalView)
    LinearLayout tabLocalView;

    @BindView(R.id.tabCloudView)
    LinearLayout tabCloudView;

    @BindView(R.id.tabLocalTv)
    TextView tabLocalTv;

    @BindView(R.id.tabCloudTv)
    TextView tabCloudTv;

    @BindView(R.id.dateTimeTv)
    TextView dateTimeTv;

    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    /**
     * Empty-state panel; its message is the text put into dataToastTv.
     */
    @BindView(R.id.showNoLocalView)
    LinearLayout showNoLocalView;

    @BindView(R.id.iv_time)
    ImageView timeIv;

    /**
     * Shown by switchTab while the first request runs, and hidden by every result callback that
     * updates the view state.
     */
    @BindView(R.id.placeholderView)
    View placeHolderView;

    @BindView(R.id.dataToastTv)
    TextView dataToastTv;

    /**
     * True while the pending request should append a page; result callbacks use it to choose
     * between clearing and appending, and on failure between the empty state and
     * adapter.loadMoreFailed().
     */
    private boolean loadingMore;
    /**
     * Captured in onCreateView; the permission check and permission popups use it.
     */
    public Context context;
    /**
     * Holds the ButterKnife binding made in onCreateView, released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Stores the camera bean as a parcelable under "EXTRA_IPC_BEAN"; onCreateView reads that key
     * back and dereferences it, so the fragment must be created through this method.
     */
    public static RecordVideoFragment newInstance(GetDistricDeviceTreeBean.DataBean.IpcNodesBean ipcNode) {
        Bundle args = new Bundle();
        args.putParcelable("EXTRA_IPC_BEAN", ipcNode);
        RecordVideoFragment fragment = new RecordVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Public no-argument constructor through which Android re-creates the fragment; state travels
     * in the arguments Bundle.
     */
    public RecordVideoFragment() {  }

    /**
     * Order matters here: views are bound before initViews touches them, and the adapter is
     * created before switchTab, which calls recordAdapter.reset(). The day bounds and the device
     * fields from the argument bean are also set before switchTab, because the first request it
     * sends uses them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        initViews();
        initRecyclerView();
        // Today's start and end, taken from the current clock, so the first list covers today.
        startTime = DateUtils3.formatDateTimeMillis(DateUtils3.startOfDay(System.currentTimeMillis()));
        endTime = DateUtils3.formatDateTimeMillis(DateUtils3.endOfDay(System.currentTimeMillis()));

        Log.e("acme", "onCreateView: "+endTime);
        dateTimeTv.setText(DateUtils3.getCurrentChineseDate());
        ipcNode = getArguments().getParcelable("EXTRA_IPC_BEAN");
        deviceNum = ipcNode.getDeviceNum();
        deviceName = ipcNode.getDeviceName();
        deviceId = ipcNode.getDeviceId();
        standType = ipcNode.getDeviceStandType();
        context = getContext();
        deviceNumCopy = deviceNum;
        // Both tabs are made visible for every device type.
        tabCloudView.setVisibility(View.VISIBLE);
        tabLocalView.setVisibility(View.VISIBLE);
        // tabType is still -1 here, so switchTab(0) runs its full branch: cloud tab styling,
        // cleared list and the device space query that leads to the cloud list.
        switchTab(0);
        return rootView;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_record_video;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
    }


    /**
     * Returns 0 for cloud, 1 for front-end, or -1 before the first tab switch.
     */
    public int getTabType() {
        return tabType;
    }

    /**
     * Sets the cloud tab's initial look and wires the refresh layout so that pull-down reloads
     * page 1 and pull-up fetches the next page of whichever source the current tab uses.
     */
    private void initViews() {
        tabCloudView.setBackgroundResource(R.drawable.tab_content_shape_new);
        tabCloudTv.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
        tabLocalView.setBackgroundResource(0);
        showNoLocalView.setVisibility(View.GONE);

        smartRefresh.setRefreshHeader(new ClassicsHeader(getContext())); // 设置下拉刷新头部视图
        smartRefresh.setRefreshFooter(new ClassicsFooter(getContext())); // 设置上拉加载更多底部视图
        // With auto load-more off, the next page is fetched only when the user pulls up, apart
        // from the page chaining done in the result callbacks.
        smartRefresh.setEnableAutoLoadMore(false);
        // 设置刷新和加载更多监听器
        smartRefresh.setOnRefreshListener((OnRefreshListener) refreshLayout -> {
            // 下拉刷新
            refreshRecords(refreshLayout);
        });
        smartRefresh.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> {
            // 上拉加载更多
            loadMoreRecords(refreshLayout);
        });
    }

    /**
     * Resets paging and reloads the current tab from page 1. For front-end devices outside stand
     * types 2 to 4 it restarts from the device info request, so recordFrom, networkType and sn are
     * fetched again.
     */
    private void refreshRecords(RefreshLayout refreshLayout) {
        loadingMore = false;
        pageNum = 1;
        //根据当前现实的列表类型进行刷新
        if (tabType == 0) {
            loadRecordList(false);
        } else {
            if (2 == standType || 3 == standType || 4 == standType) {
                requestCloudFile(false);
            } else {
                requestDeviceInfo();
            }
        }
    }

    /**
     * Requests the next page of the current tab's source. For front-end devices outside stand
     * types 2 to 4 it goes straight to the local record list with the sn and recordFrom stored by
     * the last device-info chain, without running that chain again.
     */
    private void loadMoreRecords(RefreshLayout refreshLayout) {
        loadingMore = true;
        if (tabType == 0) {
            loadRecordList(true);
        } else {
            if (2 == standType || 3 == standType || 4 == standType) {
                requestCloudFile(true);
            } else {
                requestLocalRecordList(true);
            }
        }
    }

    /**
     * The adapter holds the same records list this fragment mutates, so changing records and then
     * calling notifyDataSetChanged redraws the rows.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvRecordList.setLayoutManager(layoutManager);
        recordAdapter = new RecordCoverAdapter(R.layout.layout_item_record_video, records);
        rvRecordList.setAdapter(recordAdapter);

        // 设置点击事件监听器
        recordAdapter.setOnItemClickListener(this); // this 是当前Fragment
    }

    /**
     * 打开录像播放页，未授予电话权限时先弹出权限说明
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Both branches build the same player intent and differ only in cloud_record_from_type: 1
        // for the cloud tab, 2 for the front-end tab. The player receives the tapped position plus
        // the day range and device fields rather than the record itself.
        if (tabType == 0) { //云录像
            // A tap with an empty list opens nothing.
            if (records.size() != 0) {
                // A tap that ClickUtils.isDoubleClick flags for this view (window argument 1000)
                // is dropped, so the player is not launched twice.
                if (ClickUtils.isDoubleClick(view, 1000)) {
                    return;
                }else{
                    final Intent intent = new Intent(getContext(), CloudRecordVideoActivity.class);
                    intent.putExtra("deviceNum", deviceNum);
                    intent.putExtra("deviceName", deviceName);
                    intent.putExtra("deviceId", deviceId);
                    intent.putExtra("click_position",position);
                    intent.putExtra("data_start_time", startTime);
                    intent.putExtra("data_end_time", endTime);
                    intent.putExtra("cloud_record_from_type", 1);
                    intent.putExtra("device_stand_type", standType);
                    // The player starts directly when READ_PHONE_STATE is held. Otherwise a popup
                    // explains the permission, and both of its callbacks still start the player; a
                    // denial only adds a warning toast first.
                    if (XXPermissions.isGranted(context, Manifest.permission.READ_PHONE_STATE)) {
                        // 已经获得该权限，
                        startActivityForResult(intent , 1001);
                    } else {
                        new XPopup.Builder(context)
                                .dismissOnTouchOutside(false)
                                .asCustom(new PermissionPopup(context, ResourceUtils.getString(R.string.common_permission_phone_state), new PermissionPopup.PermissionsCallBack() {
                                    @Override
                                    public void deniedPermissions() {
                                        ToastUtils2.showText("没有电话权限将影响正常录像预览");
                                        startActivityForResult(intent , 1001);
                                    }

                                    @Override
                                    public void grantedPermissions() {
                                        startActivityForResult(intent , 1001);
                                    }
                                }, Manifest.permission.READ_PHONE_STATE))
                                .show();
                    }
                }
            }
        }else{
            if (records.size() != 0) {
                if (ClickUtils.isDoubleClick(view, 1000)) {
                    return;
                }else{
                    final Intent intent = new Intent(getContext(), CloudRecordVideoActivity.class);
                    intent.putExtra("deviceNum", deviceNum);
                    intent.putExtra("deviceName", deviceName);
                    intent.putExtra("deviceId", deviceId);
                    intent.putExtra("click_position",position);
                    intent.putExtra("data_start_time", startTime);
                    intent.putExtra("data_end_time", endTime);
                    // Same extras as the cloud branch, with from-type 2 marking a front-end list.
                    intent.putExtra("cloud_record_from_type", 2);
                    intent.putExtra("device_stand_type", standType);

                    if (XXPermissions.isGranted(context, Manifest.permission.READ_PHONE_STATE)) {
                        // 已经获得该权限，
                        intent.setClass(context, CloudRecordVideoActivity.class);
                        startActivityForResult(intent , 1001);
                    } else {
                        new XPopup.Builder(context)
                                .dismissOnTouchOutside(false)
                                .asCustom(new PermissionPopup(context, ResourceUtils.getString(R.string.common_permission_phone_state), new PermissionPopup.PermissionsCallBack() {
                                    @Override
                                    public void deniedPermissions() {
                                        ToastUtils2.showText("没有电话权限将影响正常录像预览");
                                        startActivityForResult(intent , 1001);
                                    }

                                    @Override
                                    public void grantedPermissions() {
                                        startActivityForResult(intent , 1001);
                                    }
                                }, Manifest.permission.READ_PHONE_STATE))
                                .show();
                    }
                }
            }
        }
    }

    /**
     * Formats epoch milliseconds with the given pattern, using a new SimpleDateFormat per call
     * with the default locale and time zone; onTimeSelect uses it for the day bounds and the date
     * label.
     */
    public String formatTime(long miles, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(miles);
    }

    /**
     * 点击事件处理
     */
    @OnClick({R.id.dateTimeTv, R.id.iv_time, R.id.tabCloudView, R.id.tabLocalView})
    public void onViewClicked(View view) {
        // The date label and the calendar icon both open the picker; the icon stays selected until
        // the picker's dismiss listener clears it.
        switch (view.getId()) {
            case R.id.iv_time:
            case R.id.dateTimeTv:
                timeIv.setSelected(true);
                showDatePicker();
                break;

            // Tapping the tab that is already active does nothing, because switchTab only acts
            // when the type changes.
            case R.id.tabLocalView:
                switchTab(1);
                break;
            case R.id.tabCloudView:
                switchTab(0);
                break;
        }
    }

    /**
     * Each real switch restyles both tabs, shows the placeholder, clears the rows and paging,
     * posts 0 on "reset_record_frag", and tears down any open front-end stream before it sends the
     * new tab's first request.
     */
    private void switchTab(int type) {
        switch (type) {
            case 0:
                if (tabType != 0) {
                    tabType = 0;
                    //根据新的tab类型调用不同的接口，清空已有的数据，以及复位页码
                    tabCloudView.setBackgroundResource(R.drawable.tab_content_shape_new);
                    tabCloudTv.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
                    tabLocalView.setBackgroundResource(R.color.transparent);
                    tabLocalTv.setTextColor(getContext().getResources().getColor(R.color.search_history_text_color));

                    placeHolderView.setVisibility(View.VISIBLE);
                    showNoLocalView.setVisibility(View.GONE);
                    dataToastTv.setText("暂无云录像");

                    loadingMore = false;
                    pageNum = 1;
                    records.clear();
                    recordAdapter.reset();
                    recordAdapter.setTabType(tabType);
                    // The cloud tab always renders with stand type 0; the front-end tab passes the
                    // device's real standType.
                    recordAdapter.setStandType(0);
                    // Posting 0 tells listeners on this channel that the list is now empty.
                    LiveEventBus.get("reset_record_frag").post(0);
                    // A stream opened by an earlier front-end playback is stopped before the tab
                    // changes.
                    if (!StringUtils.isEmpty(streamId)) {
                        tearDownStream();
                    }
                    // The cloud list is not requested directly: the device space callbacks load it
                    // only when the device has cloud space, otherwise they show the not-enabled
                    // message.
                    getMvpPresenter().getDeviceSpace(deviceNum, deviceId+"");
                }
                break;
            case 1:
                if (tabType != 1) {
                    tabType = 1;
                    tabCloudView.setBackgroundResource(R.color.transparent);
                    tabLocalView.setBackgroundResource(R.drawable.tab_content_shape_new);
                    tabCloudTv.setTextColor(getContext().getResources().getColor(R.color.search_history_text_color));
                    tabLocalTv.setTextColor(getContext().getResources().getColor(R.color.colorAccent));

                    placeHolderView.setVisibility(View.VISIBLE);
                    showNoLocalView.setVisibility(View.GONE);
                    dataToastTv.setText("暂无前端录像");

                    loadingMore = false;
                    pageNum = 1;
                    records.clear();
                    recordAdapter.reset();
                    recordAdapter.setTabType(tabType);
                    recordAdapter.setStandType(standType);
                    LiveEventBus.get("reset_record_frag").post(0);
                    if (!StringUtils.isEmpty(streamId)) {
                        tearDownStream();
                    }
                    // Stand types 2, 3 and 4 list front-end recordings through the cloud file API;
                    // any other type first needs device info to decide recordFrom.
                    if (2 == standType || 3 == standType || 4 == standType) {
                        requestCloudFile(false);
                    } else {
                        requestDeviceInfo();
                    }
                }
                break;
        }

    }

    /**
     * 显示选择日期
     */
    private void showDatePicker() {
        //创建一个时间选择器
        pickerView = new TimePickerBuilder(getContext(), this)
                //只显示年月日
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCyclic(false)
                //设置时间范围
                .setRangDate(null, Calendar.getInstance())
                .setLayoutRes(R.layout.layout_data_picker_view, new CustomListener() {
                    // Restyles the picker's custom layout and replaces the default buttons'
                    // behaviour. The range set above ends at the current time, so days after today
                    // cannot be picked.
                    @Override
                    public void customLayout(View view) {
                        TextView tvConfirm = (TextView) view.findViewById(R.id.btnSubmit);
                        TextView tvCancel = (TextView) view.findViewById(R.id.btnCancel);
                        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);

                        // All six wheels are styled, although setType shows only year, month and
                        // day.
                        WheelView year = (WheelView) view.findViewById(R.id.year);
                        WheelView month = (WheelView) view.findViewById(R.id.month);
                        WheelView day = (WheelView) view.findViewById(R.id.day);
                        WheelView hour = (WheelView) view.findViewById(R.id.hour);
                        WheelView min = (WheelView) view.findViewById(R.id.min);
                        WheelView second = (WheelView) view.findViewById(R.id.second);

                        setupWheelView(year);
                        setupWheelView(month);
                        setupWheelView(day);
                        setupWheelView(hour);
                        setupWheelView(min);
                        setupWheelView(second);


                        tvConfirm.setText("确定");
                        tvCancel.setText("取消");
                        tvTitle.setText("查询日期");

                        tvConfirm.setOnClickListener(v -> onConfirm(v));
                        tvCancel.setOnClickListener(v -> onCancel(v));
                    }

                    // returnData makes the picker deliver the wheels' date to onTimeSelect, since
                    // this fragment is its listener, before it is dismissed.
                    private void onConfirm(View v) {
                        pickerView.returnData();
                        pickerView.dismiss();
                    }

                    // Cancel only dismisses, so no date is delivered and the current list stays.
                    private void onCancel(View v) {
                        pickerView.dismiss();
                    }
                })
                .setOutSideCancelable(false)
                .build();

        // 设置当前时间
        Calendar calendar = Calendar.getInstance();
        // The picker opens on the last confirmed date rather than on today.
        calendar.setTime(selectedDate);
        // Runs on both confirm and cancel, turning the calendar icon's selected state back off.
        pickerView.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object date) {
                timeIv.setSelected(false);
            }
        });

        // 设置初始时间
        pickerView.setDate(calendar);
        pickerView.show();
    }

    /**
     * Flat wheels with 18 for the centre text size and 15 for the outer items.
     */
    private void setupWheelView(WheelView wheelView) {
        wheelView.setOpen3D(false);
        wheelView.setTextSize(18);
        wheelView.setTextSizeOut(15);

    }


    /**
     * Keeps only the calendar day, so onTimeSelect can parse it back and compute that day's bounds
     * whatever time the picker returned.
     */
    private String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    //根据开始时间、结束时间、页码数请求云录像列表
    private void loadRecordList( boolean loadingMore) {
        // Without a device number no request is made.
        if (TextUtils.isEmpty(deviceNumCopy) || TextUtils.isEmpty(deviceNum)) {
            return;
        }

        // The parameter shadows the field: it only picks page 1 or the next page, while the caller
        // is the one that sets the loadingMore field.
        if (!loadingMore) {
            pageNum = 1;
        } else {
            pageNum++;
        }

        Map<String, String> map = new HashMap<>();
        // The new API gets "page" and sends the day bounds as epoch milliseconds parsed from the
        // stored strings. The old API gets "current", a fixed spaceFlag of "1" and the bounds as
        // the stored strings.
        if(UserUtils.isNewApi()){
            map.put("page", String.valueOf(pageNum));
            map.put("size", String.valueOf(pageSize));
            map.put("deviceNum", deviceNum);
            map.put("channelNum", deviceNum);
            if (!TextUtils.isEmpty(startTime)&&!TextUtils.isEmpty(endTime)) {
                map.put("startTime",""+TimeUtils.string2Date(startTime).getTime());
                map.put("endTime",""+TimeUtils.string2Date(endTime).getTime());
            }
            String ipAddress= AppConfig.getIpAddress();
            ipAddress=ipAddress.replace("http://","").replace("https://","").split(":")[0];
            Log.e(TAG, "initData: "+ipAddress );
            map.put("businessIp", ipAddress);
        }else {
            map.put("current", String.valueOf(pageNum));
            map.put("size", String.valueOf(pageSize));
            map.put("deviceNum", deviceNum);
            map.put("channelNum", deviceNum);
            map.put("spaceFlag", "1");
            if (!TextUtils.isEmpty(startTime)&&!TextUtils.isEmpty(endTime)) {
                map.put("startTime", startTime);
                map.put("endTime", endTime);
            }
            String ipAddress= AppConfig.getIpAddress();
            ipAddress=ipAddress.replace("http://","").replace("https://","").split(":")[0];
            Log.e(TAG, "initData: "+ipAddress );
            map.put("businessIp", ipAddress);
        }

        // The presenter's answer comes back through getRecordListSuccess,
        // getRecordListSuccess3_5_1 or getRecordListFailed.
        getMvpPresenter().getRecordList(UserUtils.getToken(), map);
    }

    @Override
    public void getRecordListLoading() {
        if (loadingMore) {
        } else {
        }
    }

    @Override
    public void getRecordListSuccess(RecordList3 data) {
        // Handles one page of the cloud list: it clears or appends according to loadingMore,
        // requests further pages while rows are missing, and redraws only after the last page.
        Log.e("acme", "视频列表返回数据success:"+data);
        //判断一下是否返回有数据,即使接口返回正常，有没有数据返回，不属于接口挂掉的情况
        if (data == null) {
            smartRefresh.finishRefresh().finishLoadMore();
            placeHolderView.setVisibility(View.GONE);
            showNoLocalView.setVisibility(View.VISIBLE);
            dataToastTv.setText("获取数据失败");
            return;
        }
        // The code is compared as a string, so a numeric 0 and the text "0" both count as success.
        if (TextUtils.equals("0", String.valueOf(data.getCode()))) {
            smartRefresh.finishRefresh().finishLoadMore();
            RecordList3.DataBean recordDataBean = data.getData();
            // A missing data object counts as zero total, so it falls into the empty branch below.
            int total = recordDataBean == null ? 0 : recordDataBean.getTotal();
            // On a fresh load an empty result shows "暂无数据" and posts 0; during load-more the rows
            // already shown are kept and both panels are hidden.
            if (recordDataBean == null || total==0) {
                if (!loadingMore) {
                    recordAdapter.reset();
                    records.clear();
                    recordAdapter.notifyDataSetChanged();
                    placeHolderView.setVisibility(View.GONE);
                    showNoLocalView.setVisibility(View.VISIBLE);
                    dataToastTv.setText("暂无数据");
                    LiveEventBus.get("reset_record_frag").post(0);
                } else {
                    placeHolderView.setVisibility(View.GONE);
                    showNoLocalView.setVisibility(View.GONE);
                }
                return;
            }
            List<RecordList3.DataBean.RecordsBean> dataDetailList = recordDataBean.getRecords();
            // A fresh load replaces the rows; a follow-up page is appended to them.
            if (dataDetailList != null && !dataDetailList.isEmpty()) {
                if (!loadingMore) {
                    records.clear();
                }
                records.addAll(dataDetailList);
                placeHolderView.setVisibility(View.GONE);
                showNoLocalView.setVisibility(View.GONE);
            } else {
                if (!loadingMore) {
                    recordAdapter.reset();
                    records.clear();
                    recordAdapter.notifyDataSetChanged();
                    placeHolderView.setVisibility(View.GONE);
                    showNoLocalView.setVisibility(View.VISIBLE);
                    dataToastTv.setText("暂无数据");
                    LiveEventBus.get("reset_record_frag").post(0);
                } else if(records.size()==0){
                    placeHolderView.setVisibility(View.GONE);
                    showNoLocalView.setVisibility(View.GONE);
                }
            }
            // Keeps requesting while rows are missing and pages remain. Example: total 250, pages
            // 3, pageSize 100 gives pages 1, 2 and 3 (100, 200 and 250 rows) before the list is
            // drawn.
            if (records.size() < total && pageNum < recordDataBean.getPages()) {
                loadingMore = true;
                loadRecordList(true);
            } else {
                recordAdapter.setLoadEnd();
                if (dataDetailList != null && !dataDetailList.isEmpty()) {
                    // The whole collected list is reversed once, and only when the last page
                    // brought rows, so the adapter shows the reverse of the server order.
                    Collections.reverse(records);
                }
                recordAdapter.notifyDataSetChanged();
                // Posts the final row count once the last page has arrived.
                LiveEventBus.get("reset_record_frag").post(records.size());
            }
        } else {
            // A non-zero code clears the list on a fresh load, but keeps the rows on load-more.
            smartRefresh.finishRefresh().finishLoadMore();
            if (!loadingMore) {
                recordAdapter.reset();
                records.clear();
                recordAdapter.notifyDataSetChanged();
                placeHolderView.setVisibility(View.GONE);
                showNoLocalView.setVisibility(View.VISIBLE);
                dataToastTv.setText("暂无数据");
                LiveEventBus.get("reset_record_frag").post(0);
            } else {
                placeHolderView.setVisibility(View.GONE);
                showNoLocalView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void getRecordListFailed(String error) {
        // On a fresh load the failure shows the empty state and posts 0; on load-more the rows
        // stay and the adapter is told the page failed.
        Log.e("acme", "视频列表返回数据fail:"+error);
        smartRefresh.finishRefresh().finishLoadMore();
        if (!loadingMore) {
            recordAdapter.reset();
            records.clear();
            recordAdapter.notifyDataSetChanged();
            placeHolderView.setVisibility(View.GONE);
            showNoLocalView.setVisibility(View.VISIBLE);
            dataToastTv.setText("暂无数据");
            LiveEventBus.get("reset_record_frag").post(0);
        } else {
            if (recordAdapter != null) {
                recordAdapter.loadMoreFailed();
            }
        }
    }

    /**
     * 获取设备信息
     */
    private void requestDeviceInfo() {
        // First step of the front-end chain: getDeviceInfoSuccess derives recordFrom and
        // networkType, then calls requestLocalVideoInfo.
        Log.e(TAG, "getDeviceInfo: "+deviceId);
        ((RecordListPresenter) getMvpPresenter()).getDeviceInfo(UserUtils.getToken(),deviceId+"");
    }

    /**
     * 获取前端录像信息
     */
    private void requestLocalVideoInfo() {
        // Second step of the front-end chain: it sends recordFrom as set from device info, and
        // getLocalVideoInfoSuccess stores the returned sn before it schedules the list request. An
        // empty device number only stops the refresh animations.
        if (TextUtils.isEmpty(deviceNum)) {
            //通知recycleview停止刷新
            smartRefresh.finishRefresh().finishLoadMore();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("deviceNum", deviceNum);
        if (!TextUtils.isEmpty(startTime)&&!TextUtils.isEmpty(endTime)) {
            map.put("startTime", startTime);
            map.put("endTime", endTime);
        }
        map.put("recordFrom",recordFrom);
        getMvpPresenter().getLocalVideoInfo(UserUtils.getToken(), map);
    }


    /**
     * 查询前端录像列表
     */
    private void requestLocalRecordList(boolean ifLoadingMore) {
        // Unlike loadRecordList, this copies its argument into the loadingMore field, so the
        // result callback sees the mode this call used.
        loadingMore = ifLoadingMore;
        if (TextUtils.isEmpty(deviceNum)) {
            //通知recycleview停止刷新
            smartRefresh.finishRefresh().finishLoadMore();
            return;
        }
        if (!ifLoadingMore) {
            pageNum = 1;
        } else {
            pageNum++;
        }
        Map<String, String> map = new HashMap<>();
        map.put("current", String.valueOf(pageNum));
        map.put("size", String.valueOf(pageSize));
        map.put("deviceNum", deviceNum);
        if (!TextUtils.isEmpty(startTime)&&!TextUtils.isEmpty(endTime)) {
            Log.e("acme", "endTimeEnd: "+endTime);
            // The day bounds are sent as the string form of DateUtils3.parseDate(startTime) and
            // DateUtils3.parseDateTime(endTime), under the keys startTimeBegin and endTimeEnd.
            map.put("startTimeBegin",""+ DateUtils3.parseDate(startTime));
            map.put("endTimeEnd",""+DateUtils3.parseDateTime(endTime));
        }
        map.put("recordFrom",recordFrom);
        String ipAddress= AppConfig.getIpAddress();
        ipAddress=ipAddress.replace("http://","").replace("https://","").split(":")[0];
        Log.e(TAG, "initData: "+ipAddress );
        // serialNumber is whatever the last getLocalVideoInfoSuccess stored; a load-more reuses it
        // without asking again.
        map.put("sn", serialNumber);
        Log.e("jdoe", "请求参数："+map);
        getMvpPresenter().getLocalRecordList(UserUtils.getToken(), map);
    }
    /**
     * 关闭录像回放。
     */
    @Override
    public void onDestroyView() {
        // Any open front-end stream is torn down before the views are unbound and the base class
        // finishes, so a stream left playing is stopped.
        if (!TextUtils.isEmpty(streamId)) {
            tearDownStream();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    //停止播放，停止该流
    private void tearDownStream() {
        // New API: the stream goes under streamUuid, the device number is sent as channelNum,
        // deviceNum and gbsn, and operation is "0". Old API: the stream goes under streamId, with
        // networkType and the device number as channelVideoNum. The result comes back through the
        // tear-down callbacks.
        Map<String, String> map = new HashMap<>();
        if(UserUtils.isNewApi()){
            map.put("streamUuid", streamId);
            map.put("channelNum", deviceNum);
            map.put("deviceNum", deviceNum);
            map.put("gbsn", deviceNum);
            map.put("operation","0");
        }else {
            map.put("streamId",streamId);
            map.put("networkType", ""+networkType);
            map.put("channelVideoNum", deviceNum);
        }
        getMvpPresenter().getTearDownPlay(map);
    }

    @Override
    public void getDeviceInfoSuccess(DeviceInfo data) {
        // A null response, a non-zero code or the fail callback all end with "获取数据失败" and stop the
        // chain; a missing data or deviceIpc object shows "暂无数据" and clears the list.
        if (data == null){
            smartRefresh.finishRefresh().finishLoadMore();
            placeHolderView.setVisibility(View.GONE);
            showNoLocalView.setVisibility(View.VISIBLE);
            dataToastTv.setText("获取数据失败");
            return;
        }
        if (TextUtils.equals("0", String.valueOf(data.getCode()))) {
            DeviceInfo.DataBean dataBean = data.getData();
            if (dataBean == null){
                smartRefresh.finishRefresh().finishLoadMore();
                recordAdapter.reset();
                records.clear();
                recordAdapter.notifyDataSetChanged();
                placeHolderView.setVisibility(View.GONE);
                showNoLocalView.setVisibility(View.VISIBLE);
                dataToastTv.setText("暂无数据");
                LiveEventBus.get("reset_record_frag").post(0);
                return;
            }
            DeviceInfo.DataBean.DeviceIpcBean deviceIpcBean = dataBean.getDeviceIpc();
            if (deviceIpcBean == null) {
                smartRefresh.finishRefresh().finishLoadMore();
                recordAdapter.reset();
                records.clear();
                recordAdapter.notifyDataSetChanged();
                placeHolderView.setVisibility(View.GONE);
                showNoLocalView.setVisibility(View.VISIBLE);
                dataToastTv.setText("暂无数据");
                LiveEventBus.get("reset_record_frag").post(0);
                return;
            }
            // Priority is platformNum, then parentNum, then the device itself. Example: an IPC
            // with an empty platformNum but a parentNum set gets recordFrom "2".
            if(!StringUtils.isEmpty(deviceIpcBean.getPlatformNum())){//平台录像
                recordFrom = "0";
            }else if(!StringUtils.isEmpty(deviceIpcBean.getParentNum())){
                recordFrom = "2";
            }else {//设备前端录像
                recordFrom = "1";
            }
            supportTcp=deviceIpcBean.getSupportTcp();
            //根据是否支持TCP设置 networkType
            if (1 == deviceIpcBean.getSupportTcp()){
                networkType = 1;
            }else {
                networkType = 0;
            }
            // Continues the chain with the recordFrom just chosen.
            requestLocalVideoInfo();
        } else {
            smartRefresh.finishRefresh().finishLoadMore();
            // A non-zero code leaves the rows in place and shows the failure message over them.
            recordAdapter.notifyDataSetChanged();
            placeHolderView.setVisibility(View.GONE);
            showNoLocalView.setVisibility(View.VISIBLE);
            dataToastTv.setText("获取数据失败");
        }


    }

    @Override
    public void getDeviceInfoFail(String error) {
        // Stops the refresh animations and shows the failure state; the rows are not cleared.
        smartRefresh.finishRefresh().finishLoadMore();
        placeHolderView.setVisibility(View.GONE);
        showNoLocalView.setVisibility(View.VISIBLE);
        dataToastTv.setText("获取数据失败");
    }

    /**
     * 获取前端录像信息返回回调接口。
     * 成功且返回sn后延时请求前端录像列表。
     */
    @Override
    public void getLocalVideoInfoSuccess(LocalVideoInfo data) {
        // Third link of the front-end chain: it stores the sn and then requests page 1 of the
        // local record list after a delay.
        if (data == null){
            smartRefresh.finishRefresh().finishLoadMore();
            placeHolderView.setVisibility(View.GONE);
            showNoLocalView.setVisibility(View.VISIBLE);
            dataToastTv.setText("获取数据失败");
            return;
        }
        if (TextUtils.equals("0", String.valueOf(data.getCode()))) {
            LocalVideoInfo.DataBean dataBean = data.getData();
            if (dataBean == null) {
                smartRefresh.finishRefresh().finishLoadMore();
                recordAdapter.reset();
                records.clear();
                recordAdapter.notifyDataSetChanged();
                placeHolderView.setVisibility(View.GONE);
                showNoLocalView.setVisibility(View.VISIBLE);
                dataToastTv.setText("暂无数据");
                LiveEventBus.get("reset_record_frag").post(0);
                return;
            }
            serialNumber = dataBean.getSn();
            // Without an sn the list request is not made, and the tab shows the empty state
            // instead.
            if(StringUtils.isEmpty(serialNumber)){
                smartRefresh.finishRefresh().finishLoadMore();
                recordAdapter.reset();
                records.clear();
                recordAdapter.notifyDataSetChanged();
                placeHolderView.setVisibility(View.GONE);
                showNoLocalView.setVisibility(View.VISIBLE);
                dataToastTv.setText("暂无数据");
                LiveEventBus.get("reset_record_frag").post(0);
                return;
            }
            // The list request goes out 3000 ms later; this Handler uses the Looper of the thread
            // that runs this callback.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestLocalRecordList(false);
                }
            }, 3000);
        } else {
            // A non-zero code shows the failure text but keeps whatever rows are shown.
            smartRefresh.finishRefresh().finishLoadMore();
            placeHolderView.setVisibility(View.GONE);
            showNoLocalView.setVisibility(View.VISIBLE);
            dataToastTv.setText("获取数据失败");
        }
    }

    @Override
    public void getLocalVideoInfoFail(String error) {
        // Stops the refresh animations and shows "获取数据失败"; the rows are left as they are.
        smartRefresh.finishRefresh().finishLoadMore();
        placeHolderView.setVisibility(View.GONE);
        showNoLocalView.setVisibility(View.VISIBLE);
        dataToastTv.setText("获取数据失败");
    }

    @Override
    public void getLocalRecordListSuccess(RecordList3 res) {
        // Animations are stopped first, so a null response or missing data returns with nothing
        // else changed.
        smartRefresh.finishRefresh().finishLoadMore();
        if (res == null)
            return;
        if (TextUtils.equals("0", String.valueOf(res.getCode()))) {
            RecordList3.DataBean data = res.getData();
            if (data == null) {
                return;
            }

            int total = data.getTotal();
            List<RecordList3.DataBean.RecordsBean> mList = data.getRecords();
            if (mList != null && !mList.isEmpty()) {
                // A fresh load resets the adapter and clears the rows before the first page is
                // added.
                if (!loadingMore) {
                    Log.e(TAG, "getRecordListSuccess: clear");
                    recordAdapter.reset();
                    records.clear();
                    recordAdapter.notifyDataSetChanged();
                }
                records.addAll(mList);
                placeHolderView.setVisibility(View.GONE);
                showNoLocalView.setVisibility(View.GONE);
            } else {
                if (!loadingMore) {
                    recordAdapter.reset();
                    records.clear();
                    recordAdapter.notifyDataSetChanged();
                    placeHolderView.setVisibility(View.GONE);
                    showNoLocalView.setVisibility(View.VISIBLE);
                    dataToastTv.setText("暂无数据");
                    LiveEventBus.get("reset_record_frag").post(0);
                } else if(records.size()==0){
                    placeHolderView.setVisibility(View.GONE);
                    showNoLocalView.setVisibility(View.GONE);
                }
            }
            // Same paging rule as the cloud list: continue while rows are fewer than total and
            // pageNum is below the reported page count.
            if (records.size() < total && pageNum < data.getPages()) {
                loadingMore = true;
                requestLocalRecordList(true);
            } else {
                // At the last page the rows keep the server order, unlike the cloud list, and the
                // view jumps to the top.
                recordAdapter.setLoadEnd();
                recordAdapter.reset();
                LiveEventBus.get("reset_record_frag").post(records.size());
                recordAdapter.setTabType(0);
                recordAdapter.notifyDataSetChanged();
                rvRecordList.scrollToPosition(0);
            }
        } else {
            // A non-zero code empties the list on a fresh load, but on load-more it keeps the rows
            // and hides both panels.
            if (!loadingMore) {
                recordAdapter.reset();
                records.clear();
                recordAdapter.notifyDataSetChanged();
                placeHolderView.setVisibility(View.GONE);
                showNoLocalView.setVisibility(View.VISIBLE);
                dataToastTv.setText("获取数据失败");
                LiveEventBus.get("reset_record_frag").post(0);
            } else {
                placeHolderView.setVisibility(View.GONE);
                showNoLocalView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void getLocalRecordListFail(String error) {
        // A fresh-load failure clears the rows and shows "获取数据失败"; a load-more failure keeps the
        // rows and reports the failed page to the adapter.
        smartRefresh.finishRefresh().finishLoadMore();
        if (!loadingMore) {
            Log.e(TAG, "getRecordListFailed: " + error);
            recordAdapter.reset();
            records.clear();
            recordAdapter.notifyDataSetChanged();
            placeHolderView.setVisibility(View.GONE);
            showNoLocalView.setVisibility(View.VISIBLE);
            dataToastTv.setText("获取数据失败");
            LiveEventBus.get("reset_record_frag").post(0);
        } else {
            if (recordAdapter != null) {
                recordAdapter.loadMoreFailed();
            }
        }
    }

    @Override
    public void getLocalRecordPlayFail(String error) {
        // The exact error string "timeout" becomes a retry message; any other text is shown as it
        // is.
        if( "timeout".equals(error) ){
            ToastUtils2.showText("请求前端录像地址超时，请重试");
        }else{
            ToastUtils2.showText(error);
        }
    }

    @Override
    public void getLocalRecordPlaySuccess(LocalRecordPlay data) {
        // Turns a playback address response into a player launch for a front-end recording.
        if (data==null) {
            ToastUtils2.showText("获取播放地址失败");
            return;
        }
        if (TextUtils.equals("0", String.valueOf(data.getCode()))) {
            // Any exception while reading the data or building the intent, including a missing
            // data object, ends with a long "录像地址出错" toast.
            try {
                Log.e(TAG, "onItemClick: ");
                // Recorded before launch so that a later tab switch or onDestroyView tears this
                // stream down.
                streamId = data.getData().getSerialNum();
                String rtmp = data.getData().getRtmp();
                final Intent intent = new Intent(getContext(), CloudRecordVideoActivity.class);
                intent.putExtra("deviceNum", deviceNum);
                intent.putExtra("deviceName", deviceName);
                intent.putExtra("deviceId", deviceId);
                intent.putExtra("local_stream_id", streamId);
                // The player gets the rtmp address and stream id directly, with from-type 2,
                // instead of the day range.
                intent.putExtra("cloud_record_url", rtmp);
                intent.putExtra("cloud_record_from_type", 2);
                // Same permission flow as a row tap: the player starts whether or not
                // READ_PHONE_STATE is granted.
                if (XXPermissions.isGranted(context, Manifest.permission.READ_PHONE_STATE)) {
                    // 已经获得该权限，
                    intent.setClass(context, CloudRecordVideoActivity.class);
                    startActivityForResult(intent , 1001);
                } else {
                    new XPopup.Builder(context)
                            .dismissOnTouchOutside(false)
                            .asCustom(new PermissionPopup(context, ResourceUtils.getString(R.string.common_permission_phone_state), new PermissionPopup.PermissionsCallBack() {
                                @Override
                                public void deniedPermissions() {
                                    ToastUtils2.showText("没有电话权限将影响正常录像预览");
                                    startActivityForResult(intent , 1001);
                                }

                                @Override
                                public void grantedPermissions() {
                                    startActivityForResult(intent , 1001);
                                }
                            }, Manifest.permission.READ_PHONE_STATE))
                            .show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getContext(), "录像地址出错", Toast.LENGTH_LONG).show();
            }
        } else {
            // A non-zero code shows the server's message.
            ToastUtils2.showText(data.getMsg());
        }
    }
    /**
     * Front-end listing for stand types 2, 3 and 4. Like loadRecordList it leaves the loadingMore
     * field to its callers.
     */
    public void requestCloudFile(boolean ifLoadingMore) {
        if (TextUtils.isEmpty(deviceNum)) {
            //通知recycleview停止刷新
            smartRefresh.finishRefresh().finishLoadMore();
            return;
        }
        if (!ifLoadingMore) {
            pageNum = 1;
        } else {
            pageNum++;
        }
        Map<String, String> map = new HashMap<>();
        map.put("deviceCode", deviceNum);
        // Each bound is reduced to its day's start, formatted by DateUtils3.formatCompactDate,
        // then suffixed with "0000" for the start and "2359" for the end.
        map.put("startDate", DateUtils3.formatCompactDate(DateUtils3.startOfDay(DateUtils3.parseDate(startTime)))+"0000");
        map.put("endDate", DateUtils3.formatCompactDate((DateUtils3.startOfDay(DateUtils3.parseDate(endTime))))+"2359");
        map.put("pageNo", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        Log.e("jdoe",deviceId+"请求参数："+map);
        getMvpPresenter().getCloudFile(UserUtils.getToken(), map);
    }
    @Override
    public void getCloudFileSuccess(CloudFileBean data) {
        // Animations are stopped first, so a null response or missing data returns with the rows
        // and panels unchanged.
        smartRefresh.finishRefresh().finishLoadMore();
        if (data == null)
            return;
        if (TextUtils.equals("0", String.valueOf(data.getCode()))) {
            CloudFileBean.DataBean dataBean = data.getData();
            if (dataBean == null) {
                return;
            }

            // The reported count is the total that the page loop compares against.
            int total = dataBean.getCount();
            List<CloudFileBean.DataBean.FileListBean> mList = dataBean.getFileList();
            if (mList != null && !mList.isEmpty()) {
                if (!loadingMore) {
                    Log.e(TAG, "getRecordListSuccess: clear");
                    records.clear();
                }
                for (CloudFileBean.DataBean.FileListBean item : mList) {
                    // Each file becomes a record row that carries only its id, stored through
                    // setIdCN, and its creation date; no other record field is filled.
                    RecordList3.DataBean.RecordsBean recordsBean = new RecordList3.DataBean.RecordsBean();
                    recordsBean.setIdCN(item.getId());
                    recordsBean.setCreateTime(item.getCreateDate());
                    records.add(recordsBean);
                }
                placeHolderView.setVisibility(View.GONE);
                showNoLocalView.setVisibility(View.GONE);
            } else {
                if (!loadingMore) {
                    recordAdapter.reset();
                    records.clear();
                    recordAdapter.notifyDataSetChanged();
                    placeHolderView.setVisibility(View.GONE);
                    showNoLocalView.setVisibility(View.VISIBLE);
                    dataToastTv.setText("暂无数据");
                    LiveEventBus.get("reset_record_frag").post(0);
                } else if(records.size()==0){
                    placeHolderView.setVisibility(View.GONE);
                    showNoLocalView.setVisibility(View.GONE);
                }
            }
            // This loop stops when the collected rows reach count or a page comes back empty; it
            // does not look at a page count. Example: count 150 with pageSize 100 gives two
            // requests (pageNo 1 and 2) before the list is drawn.
            if (records.size() < total && mList != null && !mList.isEmpty()) {
                loadingMore = true;
                requestCloudFile(true);
            } else {
                // After the last page the adapter gets the real standType so it can render these
                // file rows, and the view jumps to the top.
                smartRefresh.finishRefresh().finishLoadMore();
                LiveEventBus.get("reset_record_frag").post(records.size());
                recordAdapter.setLoadEnd();
                rvRecordList.scrollToPosition(0);
                recordAdapter.setStandType(standType);
                recordAdapter.notifyDataSetChanged();
            }
        } else {
            // A non-zero code empties the list and shows "获取数据失败" on a fresh load, but keeps the
            // rows during load-more.
            if (!loadingMore) {
                recordAdapter.reset();
                records.clear();
                recordAdapter.notifyDataSetChanged();
                placeHolderView.setVisibility(View.GONE);
                showNoLocalView.setVisibility(View.VISIBLE);
                dataToastTv.setText("获取数据失败");
                LiveEventBus.get("reset_record_frag").post(0);
            } else {
                placeHolderView.setVisibility(View.GONE);
                showNoLocalView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void getCloudFileFail(String error) {
        // Mirrors getRecordListFailed for the cloud file source: the empty state on a fresh load,
        // loadMoreFailed on the adapter during load-more.
        smartRefresh.finishRefresh().finishLoadMore();
        if (!loadingMore) {
            Log.e(TAG, "getRecordListFailed: " + error);
            recordAdapter.reset();
            records.clear();
            recordAdapter.notifyDataSetChanged();
            placeHolderView.setVisibility(View.GONE);
            showNoLocalView.setVisibility(View.VISIBLE);
            dataToastTv.setText("暂无数据");
            LiveEventBus.get("reset_record_frag").post(0);
        } else {
            if (recordAdapter != null) {
                recordAdapter.loadMoreFailed();
            }
        }
    }

    @Override
    public void getTearDownSuccess(TearDownInfo info) {

    }

    @Override
    public void getTearDownFail(String error) {
    }

    @Override
    public void getLocalRecordPlaySuccess3_5_1(LocalRecordPlay.DataBean data) {
        // Wraps the bare data object in a LocalRecordPlay so the shared handler launches playback.
        LocalRecordPlay play = new LocalRecordPlay();
        play.setData(data);
        getLocalRecordPlaySuccess(play);
    }

    @Override
    public void getLocalRecordPlayFail3_5_1(String error) {
        // Routed through getLocalRecordPlayFail, so the timeout message applies here too.
        getLocalRecordPlayFail(error);
    }

    @Override
    public void getTearDownSuccess3_5_1() {
        Logger.getLogger("断流成功");
    }

    @Override
    public void getTearDownFail3_5_1(String info) {
        Logger.getLogger(info);
    }

    @Override
    public void getCloudStreamtSuccess(CloudStreamBean info) {

    }

    @Override
    public void getCloudStreamFail(String error) {

    }

    @Override
    public void getDeviceSpaceLoading() {

    }

    @Override
    public void getDeviceSpaceFailed(String info) {
        // When the space query fails the cloud list is not requested; the tab shows the failure
        // state.
        Logger.getLogger(info);
        smartRefresh.finishRefresh().finishLoadMore();
        placeHolderView.setVisibility(View.GONE);
        showNoLocalView.setVisibility(View.VISIBLE);
        dataToastTv.setText("获取数据失败");
    }

    @Override
    public void getDeviceSpaceSuccess3_5_1(List<DeviceSpaceBean> info) {
        // A non-empty space list means the device has cloud storage, so page 1 of the cloud list
        // is requested; null or empty shows "未开通云录像功能".
        if (info != null && info.size() > 0) {
            loadRecordList(false);//请求云录像列表
        } else {
            placeHolderView.setVisibility(View.GONE);
            showNoLocalView.setVisibility(View.VISIBLE);
            dataToastTv.setText("未开通云录像功能");
        }
    }

    @Override
    public void getDeviceSpaceSuccess(DeviceSpace info) {
            // Same rule as the list form above, applied to the entries returned by getData().
            if (info.getData() != null &&  info.getData ().size() > 0) {
                loadRecordList(false);//请求云录像列表
            } else {
                placeHolderView.setVisibility(View.GONE);
                showNoLocalView.setVisibility(View.VISIBLE);
                dataToastTv.setText("未开通云录像功能");
            }
    }

    @Override
    public void getRecordListSuccess3_5_1(RecordList3 data) {
        // Handles a cloud page without checking a response code: a null list or zero total takes
        // the empty path, and otherwise rows are cleared or appended according to loadingMore.
        smartRefresh.finishRefresh().finishLoadMore();
        List<RecordList3.DataBean.RecordsBean> mList = data.getData() == null ? null : data.getData().getRecords();
        int total = data.getData() == null ? 0 : data.getData().getTotal();
        if (mList == null || total==0) {
            if (!loadingMore) {
                recordAdapter.reset();
                records.clear();
                recordAdapter.notifyDataSetChanged();
                placeHolderView.setVisibility(View.GONE);
                showNoLocalView.setVisibility(View.VISIBLE);
                dataToastTv.setText("暂无数据");
                LiveEventBus.get("reset_record_frag").post(0);
            } else {
                placeHolderView.setVisibility(View.GONE);
                showNoLocalView.setVisibility(View.GONE);
            }
            return;
        }
        // Reaching here means the list is non-null and total is above zero, so an empty page with
        // a positive total lands in the else branch.
        if (mList != null && !mList.isEmpty()) {
            if (!loadingMore) {
                records.clear();
            }
            records.addAll(mList);
            placeHolderView.setVisibility(View.GONE);
            showNoLocalView.setVisibility(View.GONE);
        } else {
            if (!loadingMore) {
                recordAdapter.reset();
                records.clear();
                recordAdapter.notifyDataSetChanged();
                placeHolderView.setVisibility(View.GONE);
                showNoLocalView.setVisibility(View.VISIBLE);
                dataToastTv.setText("暂无数据");
                LiveEventBus.get("reset_record_frag").post(0);
            } else if(records.size()==0){
                placeHolderView.setVisibility(View.GONE);
                showNoLocalView.setVisibility(View.GONE);
            }
        }
        // Paging stops at total or at an empty page, whatever the page count says. Example: total
        // 120 gives page 1 with 100 rows and page 2 with 20, then 120 is not below 120 and the
        // list is drawn.
        if (records.size() < total&&mList!=null&&mList.size() > 0) {
            loadingMore = true;
            loadRecordList(true);
        }  else {
            smartRefresh.finishRefresh().finishLoadMore();
            // Reversed on every final page here, unlike getRecordListSuccess, which reverses only
            // when the last page brought rows.
            Collections.reverse(records);
            recordAdapter.notifyDataSetChanged();
            LiveEventBus.get("reset_record_frag").post(records.size());
        }
    }

    //重新选择日期后的回调
    @Override
    public void onTimeSelect(Date selectedDate, View v) {
        // Kept so the picker opens on this date next time.
        this.selectedDate = selectedDate;

        String formattedDate = formatDate(selectedDate);

        // Both bounds are formatted as "yyyy-MM-dd HH:mm:ss" from the start and end of the picked
        // day.
        startTime = formatTime(DateUtils3.startOfDay(DateUtils3.parseDate(formattedDate)), "yyyy-MM-dd HH:mm:ss");
        endTime = formatTime(DateUtils3.endOfDay(DateUtils3.parseDate(formattedDate)), "yyyy-MM-dd HH:mm:ss");

        //清除数据
        loadingMore = false;
        // Paging and rows are reset before the new day's first request, so no rows from the old
        // day stay on screen.
        pageNum = 1;
        records.clear();
        recordAdapter.reset();
        recordAdapter.notifyDataSetChanged();

        //设置日期
        dateTimeTv.setText(formatTime(DateUtils3.startOfDay(DateUtils3.parseDate(formattedDate)), "yyyy年MM月dd日"));

        //根据当前tab类型进行不同逻辑处理
        if (tabType == 0) { //云录像
            // The cloud tab reloads its list directly, without the device space check that
            // switchTab runs.
            loadRecordList(false);
        } else { //前端录像
            // The front-end tab uses the same stand-type routing as a tab switch, rerunning the
            // device-info chain for types other than 2, 3 and 4.
            if (2 == standType || 3 == standType || 4 == standType) {
                requestCloudFile(false);
            } else {
                requestDeviceInfo();
            }
        }
    }

}
