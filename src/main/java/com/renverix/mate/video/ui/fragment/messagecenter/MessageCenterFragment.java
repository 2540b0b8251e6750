/*
 * Shows a paged list of alert records for one selected day, filtered by a date strip or date
 * picker, an alert-type picker and a single-device chooser. Each filter change updates shared
 * state (today, beginTime/endTime, alertTypeIndex, selectedDevice) and calls refreshData, which
 * resets page to 1 and goes through loadCurrentTab to one loader per category. Some loaders show
 * an empty view instead of requesting when a stored preference flag is set. Presenter callbacks
 * replace the shared records list on page 1 or append to it on later pages, then tell the adapter
 * whether more pages remain. Tapping a record in the first two categories opens a detail dialog
 * that can mark it read or play its video.
 */
package com.renverix.mate.video.ui.fragment.messagecenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.contrarywind.view.WheelView;
import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.CarIdentifyBean;
import com.renverix.mate.video.net.entity.FaceIdentifyBean;
import com.renverix.mate.video.net.entity.GetDistricDeviceTreeBean;
import com.renverix.mate.video.net.entity.StructIdentityBean;
import com.renverix.mate.video.net.entity.WarnInfoBean;
import com.renverix.mate.video.net.presenter.MessageCenterPresenter2;
import com.renverix.mate.video.net.resultView.MessageCenterView2;
import com.renverix.mate.video.ui.activity.alarm.MessageCenterChooseDeviceActivity;
import com.renverix.mate.video.ui.adapter.AlertMessageAdapter;
import com.renverix.mate.video.ui.adapter.DateAdapter;
import com.renverix.mate.video.utils.DateUtils2;
import com.renverix.mate.video.utils.DateUtils3;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.widget.dialog.DeviceAlert2Dialog;
import com.renverix.mate.video.widget.popup.VideoPlayPopup;
import com.ljq.mvpframework.factory.CreatePresenter;
import com.ljq.mvpframework.view.AbstractFragment;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@CreatePresenter(MessageCenterPresenter2.class)
public class MessageCenterFragment extends AbstractFragment<MessageCenterView2, MessageCenterPresenter2> implements OnTimeSelectListener, MessageCenterView2 {

    /**
     * Backing list shared with AlertMessageAdapter. It is typed Object because, depending on the
     * category, it holds warning, face, car or structured records.
     */
    private final List<Object> records = new ArrayList<>();
    private AlertMessageAdapter adapter;
    private final List<String> dates = new ArrayList<>();
    private TextView dateView, deviceView, alertTypeView;
    private RecyclerView dateRecycler, listRecycler;
    private SwipeRefreshLayout refreshLayout;
    private DateAdapter dateAdapter;
    /**
     * The only device filter. When it is null, alert requests send an empty device number and the
     * other loaders omit their device keys.
     */
    private GetDistricDeviceTreeBean.DataBean.IpcNodesBean selectedDevice;
    /**
     * Index into alertTypes from 0 to 5. It selects the loader in loadCurrentTab, decides whether
     * taps open a dialog, and sets the picker's initial option.
     */
    private int alertTypeIndex = 0;
    private com.bigkoo.pickerview.view.OptionsPickerView optionsPicker;
    /**
     * One-based page counter. refreshData resets it, loadNextPage increments it, and success
     * callbacks read it to choose between replacing and appending.
     */
    private int page = 1;
    private DeviceAlert2Dialog alertDialog;
    /**
     * Adapter position of the record whose dialog is open; onMarkSuccess uses it to update that
     * row.
     */
    private int selectedPosition;
    private LoadingPopupView loadingPopup;
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Starts as today's bounds from DateUtils3. Later date choices rebuild it by appending "
     * 00:00:00" or " 23:59:59" to today, and only loadAlerts sends it.
     */
    private String beginTime = timeFormat.format(new Date(DateUtils3.startOfDay(new Date().getTime())));
    private String endTime = timeFormat.format(new Date(DateUtils3.endOfDay(new Date().getTime())));
    private String version;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Selected day as yyyy-MM-dd. The face, vehicle and all-target loaders send it as both range
     * ends, and it seeds the date picker.
     */
    private String today = TimeUtils.date2String(new Date(), dateFormat);
    private TimePickerView timePicker;
    private List<String> alertTypes;

    /**
     * Returns a new instance with an empty arguments bundle.
     */
    public static MessageCenterFragment newInstance() {
        Bundle args = new Bundle();
        MessageCenterFragment fragment = new MessageCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_alert_message;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        // Stored version string, passed to the presenter when a message is marked read.
        version = SPUtils.getInstance().getString("version");
        loadingPopup = new XPopup.Builder(getContext()).asLoading();

        // Initialize view references early
        dateView = getView().findViewById(R.id.tv_date);
        alertTypeView = getView().findViewById(R.id.tv_alert_type);
        deviceView = getView().findViewById(R.id.tv_choose_device);
        dateRecycler = getView().findViewById(R.id.rv_date);
        listRecycler = getView().findViewById(R.id.rv_list);
        refreshLayout = getView().findViewById(R.id.refresh_layout);
        // Pull-to-refresh reloads page 1; refreshData stops the spinner straight away rather than
        // waiting for a response.
        refreshLayout.setOnRefreshListener(this::refreshData);

        // Initialize basic UI components
        dateView.setText(today);
        // Label order fixes the indexes, so positions 0 to 5 must stay aligned with the cases in
        // loadCurrentTab and the tap handler.
        alertTypes = new ArrayList<>();
        alertTypes.add("设备告警");
        alertTypes.add("移动侦测");
        alertTypes.add("入侵检测");
        alertTypes.add("人脸告警");
        alertTypes.add("车辆告警");
        alertTypes.add("结构化告警");
        alertTypeView.setText(alertTypes.get(0));
        // Initialize adapter
        adapter = new AlertMessageAdapter(records);
        // Only categories 0 and 1 open a dialog. The cast holds there because those categories
        // fill records through getDeviceAlertSuccess; taps in other categories are ignored.
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (baseAdapter, view, position) -> {
            switch (alertTypeIndex) {
                case 0:
                case 1: {
                    selectedPosition = position;
                    showAlertDialog((WarnInfoBean.DataBean.RecordsBean) adapter.getItem(position));
                    break;
                }
            }
        });

        // Scrolling to the end of listRecycler requests the next page through loadNextPage.
        adapter.setOnLoadMoreListener(this::loadNextPage, listRecycler);

        // Set up RecyclerViews
        listRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        listRecycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The strip of days comes from DateUtils2 relative to now and is shown in a seven-column
        // grid.
        dates.addAll(DateUtils2.getDateRange(new Date(), -7)); // 获取一周的日期范围
        dateAdapter = new DateAdapter(dates);
        // Choosing a day leaves edit mode, highlights the cell, and rebuilds both bounds from the
        // day string before reloading. For a cell reading D, beginTime becomes "D 00:00:00" and
        // endTime becomes "D 23:59:59".
        dateAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (baseAdapter, view, position) -> {
            dateAdapter.setEditMode(false);
            dateAdapter.setSelectedPosition(position);
            dateAdapter.notifyDataSetChanged();
            String selectedDate = dates.get(position);
            dateView.setText(selectedDate);

            today = selectedDate;
            beginTime = today + " 00:00:00";
            endTime = today + " 23:59:59";
            refreshData();
        });
        dateRecycler.setLayoutManager(new GridLayoutManager(getContext(), 7));
        dateRecycler.setAdapter(dateAdapter);

        // Set up click listeners
        dateView.setOnClickListener(this::showDatePicker);
        alertTypeView.setOnClickListener(this::showAlertTypePicker);
        deviceView.setOnClickListener(this::chooseDevice);

        // Load initial data based on alert type
        refreshData();
    }

    /**
     * Flips the arrow up, builds the year/month/day picker once (capped at the current time) and
     * reuses it. Each opening presets the wheels to today and re-adds a dismiss listener that
     * flips the arrow back down. A confirmed choice reaches onTimeSelect because this fragment is
     * the builder's listener.
     */
    private void showDatePicker(View view) {
        dateView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search_up_triangle, 0);
        if (timePicker == null) {
            timePicker = new com.bigkoo.pickerview.builder.TimePickerBuilder(getContext(), this)
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .isCyclic(false)
                    .setRangDate(null, Calendar.getInstance())
                    .setLayoutRes(R.layout.layout_data_picker_view, new com.bigkoo.pickerview.listener.CustomListener() {
                        @Override
                        public void customLayout(View view) {
                            final TextView tvSubmit = view.findViewById(R.id.btnSubmit);
                            final TextView ivCancel = view.findViewById(R.id.btnCancel);
                            final TextView tvTitle = view.findViewById(R.id.tvTitle);
                            final WheelView year = view.findViewById(R.id.year);
                            final WheelView month = view.findViewById(R.id.month);
                            final WheelView day = view.findViewById(R.id.day);
                            final WheelView hours = view.findViewById(R.id.hour);
                            final WheelView minute = view.findViewById(R.id.min);
                            final WheelView second = view.findViewById(R.id.second);

                            setupWheelView(year);
                            setupWheelView(month);
                            setupWheelView(day);
                            setupWheelView(hours);
                            setupWheelView(minute);
                            setupWheelView(second);

                            tvSubmit.setText("确定");
                            ivCancel.setText("取消");
                            tvTitle.setText("");
                            tvSubmit.setOnClickListener(v -> {
                                // returnData delivers the wheel values to onTimeSelect; the picker
                                // is then closed.
                                timePicker.returnData();
                                timePicker.dismiss();
                            });
                            ivCancel.setOnClickListener(v -> timePicker.dismiss());
                        }
                    }).setOutSideCancelable(false)
                    .build();
        }
        Calendar calendar = Calendar.getInstance();
        // Parses the selected day back into a Calendar so the picker opens on it rather than on
        // the current date.
        calendar.setTime(TimeUtils.string2Date(today, dateFormat));
        timePicker.setOnDismissListener(new com.bigkoo.pickerview.listener.OnDismissListener() {
            @Override
            public void onDismiss(Object date) {
                dateView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search_down_triangle, 0);
            }
        });
        timePicker.setDate(calendar);
        timePicker.show();
    }

    /**
     * Builds a fresh options picker on every click so that setSelectOptions reflects the current
     * alertTypeIndex. Confirming stores the picked index, updates the label and reloads page 1,
     * and dismissing restores the down arrow.
     */
    private void showAlertTypePicker(View view) {
        alertTypeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search_up_triangle, 0);
        optionsPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the picked position in alertTypes and becomes the new category
                // index.
                alertTypeIndex = options1;
                alertTypeView.setText(alertTypes.get(alertTypeIndex));
                refreshData();
            }
        })
                .setLayoutRes(R.layout.layout_option_picker_view, new com.bigkoo.pickerview.listener.CustomListener() {
                    @Override
                    public void customLayout(View view) {
                        final TextView tvSubmit = view.findViewById(R.id.btnSubmit);
                        final TextView ivCancel = view.findViewById(R.id.btnCancel);
                        final TextView tvTitle = view.findViewById(R.id.tvTitle);
                        final WheelView options1 = view.findViewById(R.id.options1);

                        setupWheelView(options1);
                        tvSubmit.setText("确定");
                        ivCancel.setText("取消");
                        tvTitle.setText("");
                        tvSubmit.setOnClickListener(v -> {
                            optionsPicker.returnData();
                            optionsPicker.dismiss();
                        });
                        ivCancel.setOnClickListener(v -> optionsPicker.dismiss());
                    }
                })
                .setItemVisibleCount(5)
                .setSelectOptions(alertTypeIndex)
                .build();

        optionsPicker.setOnDismissListener(new com.bigkoo.pickerview.listener.OnDismissListener() {
            @Override
            public void onDismiss(Object options1) {
                alertTypeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search_down_triangle, 0);
            }
        });

        optionsPicker.setPicker(alertTypes);
        optionsPicker.show();
    }

    /**
     * Opens the device chooser, pre-checking the current device if there is one. The request code
     * 1832 is matched again in onActivityResult.
     */
    private void chooseDevice(View view) {
        ArrayList<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> checkList = new ArrayList<>();
        if (selectedDevice != null) {
            checkList.add(selectedDevice);
        }

        Intent intent = new Intent(getContext(), MessageCenterChooseDeviceActivity.class);
        intent.putParcelableArrayListExtra("checkList", checkList);
        startActivityForResult(intent, 1832);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 监听结果
        if (data != null && requestCode == 1832 && resultCode == Activity.RESULT_OK) {
            // The first element of the returned list becomes the device filter and its name
            // becomes the label.
            List<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> checkList = data.getParcelableArrayListExtra("checkList");
            selectedDevice = checkList.get(0);
            deviceView.setText(selectedDevice.getDeviceName());
            refreshData();
        }
        // The same request code with result code 1 clears the device filter, restores the default
        // label and reloads.
        if (requestCode == 1832 && resultCode == 1) {
            selectedDevice = null;
            deviceView.setText("设备筛选");
            refreshData();
        }
    }

    /**
     * Builds a multi-line summary and the dialog from one warning record. The alarm time is cut at
     * its last '.', so "12:00:00.0" becomes "12:00:00", and the time must therefore contain a '.'.
     * The read flag is passed as a boolean, true when isRead is 1.
     */
    private void showAlertDialog(WarnInfoBean.DataBean.RecordsBean record) {
        String alertContent = record.getAlarmDescription();
        int id = record.getDeviceId();
        String deviceId = record.getDeviceNum();
        String alertType = UserUtils.getAlarmMethodText(record.getAlarmMethod());
        String alertLevel = UserUtils.getAlarmPriorityText(record.getAlarmPriority());
        String alertTime = record.getAlarmTime();
        int isRead = record.getIsRead();
        String content = "设备编号: " + deviceId + "\n" +
                "告警内容: " + alertContent + "\n" +
                "告警方式: " + alertType + "\n" +
                "告警级别: " + alertLevel + "\n" +
                "告警时间: " + alertTime.substring(0, alertTime.lastIndexOf(".")) + "\n";
        alertDialog = new DeviceAlert2Dialog(getContext(),
                content,
                deviceId,
                alertContent,
                alertType,
                alertLevel,
                id + "",
                alertTime,
                isRead == 1);

        // read() asks the presenter to mark the record read by its alarm id and version; the
        // result arrives in onMarkSuccess or onMarkError. video() closes the dialog and plays the
        // given RTSP URL in a popup.
        alertDialog.setOnButtonListener(new DeviceAlert2Dialog.OnButtonListener() {
            @Override
            public void read() {
                getMvpPresenter().markMessageRead(String.valueOf(record.getAlarmId()), version);
                alertDialog.dismiss();
            }

            @Override
            public void video(String rtsp) {
                alertDialog.dismiss();
                new XPopup.Builder(getContext())
                        .asCustom(new VideoPlayPopup(getContext(), rtsp))
                        .show();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 of the current category on every resume, including the first one after
        // setupView.
        refreshData();
    }

    /**
     * Category 0 passes an empty type and category 1 passes "2". A non-empty type with
     * IS_MOVE_DETECTION_OPEN equal to 1 shows the empty view without a request. Otherwise the
     * page, the day bounds, the device number (or "") and the type are sent, together with the
     * flag itself.
     */
    private void loadAlerts(String type) {
        int isMoveDetectionOpen = SPUtils.getInstance().getInt("IS_MOVE_DETECTION_OPEN", 0);
        if(!TextUtils.isEmpty(type) && isMoveDetectionOpen == 1){
            showEmptyView();
        } else {
            getMvpPresenter().getDeviceAlert(String.valueOf(page),
                    beginTime,
                    endTime,
                    selectedDevice == null ? "" : selectedDevice.getDeviceNum(),
                    type,
                    isMoveDetectionOpen);
        }
    }

    /**
     * Clears the records and sets the empty layout. Load-more state is left unchanged.
     */
    private void showEmptyView() {
        records.clear();
        adapter.notifyDataSetChanged();
        adapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.layout_empty_2, null, false));
    }

    /**
     * A nonzero IS_AI_DETECTION_OPEN shows the empty view. Otherwise it requests 20 face records
     * per page, with today as both capture-time bounds and the device number only when a device is
     * selected.
     */
    private void loadFaceImages() {
        int isFaceRecognitionOpen = SPUtils.getInstance().getInt("IS_AI_DETECTION_OPEN");
        if (isFaceRecognitionOpen != 0) {
            showEmptyView();
        } else {
            Map<String, String> body = new HashMap<>();
            body.put("capturedTimeBegin", today);
            body.put("capturedTimeEnd", today);
            body.put("size", "20");
            body.put("current", String.valueOf(page));
            if (selectedDevice != null) {
                body.put("deviceNums", selectedDevice.getDeviceNum());
            }
            getMvpPresenter().getFaceImage(body);
        }
    }

    /**
     * Same flag and paging as loadFaceImages, but the range uses updatedTime keys and the request
     * goes to vehicleRecognitionResult.
     */
    private void loadVehicleImages() {
        int isFaceRecognitionOpen = SPUtils.getInstance().getInt("IS_AI_DETECTION_OPEN");
        if (isFaceRecognitionOpen != 0) {
            showEmptyView();
        } else {
            Map<String, String> body = new HashMap<>();
            body.put("updatedTimeBegin", today);
            body.put("updatedTimeEnd", today);
            body.put("size", "20");
            body.put("current", "" + page);
            if (selectedDevice != null) {
                body.put("deviceNums", selectedDevice.getDeviceNum());
            }
            getMvpPresenter().vehicleRecognitionResult(body);
        }
    }

    /**
     * Same flag, day range and paging as loadFaceImages, sent to allTargetResult.
     */
    private void loadAllTargets() {
        int isFaceRecognitionOpen = SPUtils.getInstance().getInt("IS_AI_DETECTION_OPEN");
        if (isFaceRecognitionOpen != 0) {
            showEmptyView();
        } else {
            Map<String, String> body = new HashMap<>();
            if (selectedDevice != null) {
                body.put("deviceNums", selectedDevice.getDeviceNum());
            }
            body.put("capturedTimeBegin", today);
            body.put("capturedTimeEnd", today);
            body.put("size", "20");
            body.put("current", "" + page);
            getMvpPresenter().allTargetResult(body);
        }
    }

    /**
     * Gives picker wheels a flat look, with 18 for the centre text size and 15 for the outer
     * items.
     */
    private void setupWheelView(WheelView wheelView) {
        wheelView.setOpen3D(false);
        wheelView.setTextSize(18F);
        wheelView.setTextSizeOut(15);
    }

    /**
     * Single dispatch point for both refresh and load-more; an index outside 0 to 5 loads nothing.
     */
    private void loadCurrentTab() {
        switch (alertTypeIndex) {
            case 0: {
                loadAlerts("");
                break;
            }
            case 1: {
                loadAlerts("2");
                break;
            }
            case 2: {
                loadIntrusionAlerts();
                break;
            }
            case 3: {// 人脸告警
                loadFaceImages();
                break;
            }
            case 4: {// 车辆告警
                loadVehicleImages();
                break;
            }
            case 5: {
                loadAllTargets();
                break;
            }
        }
    }

    /**
     * A nonzero IS_INTRUSION_DETECTION_OPEN shows the empty view. Otherwise it sends full-day
     * bounds built from today with 20 records per page, and adds deviceNum with searchType 1 only
     * when the selected device has a non-empty number.
     */
    private void loadIntrusionAlerts() {
        int isIntrusionDetectionOpen = SPUtils.getInstance().getInt("IS_INTRUSION_DETECTION_OPEN", 0);
        if (isIntrusionDetectionOpen != 0) {
            showEmptyView();
        } else {
            HashMap<String, String> body = new HashMap<>();
            if (selectedDevice != null && !TextUtils.isEmpty(selectedDevice.getDeviceNum())) {
                body.put("deviceNum", selectedDevice.getDeviceNum());
                body.put("searchType", String.valueOf(1));
            }
            body.put("captureTimeBegin", today + " 00:00:00");
            body.put("captureTimeEnd", today + " 23:59:59");
            body.put("size", "20");
            body.put("current", page + "");
            body.put("eventSort", "20");
            getMvpPresenter().getAiAlertList(body);
        }
    }

    /**
     * Stops the refresh spinner and restarts paging at 1 before loading the current category.
     */
    private void refreshData() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        page = 1;
        loadCurrentTab();
    }

    /**
     * Advances the page before loading, so the callbacks treat the response as an append.
     */
    private void loadNextPage() {
        page++;
        loadCurrentTab();
    }

    /**
     * On page 1 it clears the records and sets the empty layout if nothing came back. Records are
     * appended only when some exist and page does not exceed data.getPages(); otherwise load-more
     * ends. For example, with 3 pages, page 3 appends and completes, while page 4 calls
     * loadMoreEnd.
     */
    @Override
    public void getDeviceAlertSuccess(WarnInfoBean bean) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

        WarnInfoBean.DataBean data = bean.getData();

        // Check if this is the first page
        if (page == 1) {
            records.clear(); // Clear existing data for first page
            // The empty layout is only set on the first page; an empty later page just ends
            // load-more below.
            if (data == null || data.getRecords() == null || data.getRecords().size() == 0) {
                adapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.layout_empty_2, null, false));
            }
        }

        // Handle the response data
        if (data == null || data.getRecords() == null || data.getRecords().size() <= 0 || page > data.getPages()) {
            adapter.loadMoreEnd();
        } else {
            // Add the new records to the adapter's data list
            records.addAll(data.getRecords());
            adapter.loadMoreComplete();
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void getFaceImageSuccess(FaceIdentifyBean bean) {
        // Categories 0 and 1 hold only WarnInfoBean records, so a late response here is dropped.
        if (alertTypeIndex == 0 || alertTypeIndex == 1) {
            return;
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

        FaceIdentifyBean.DataBean data = bean.getData();

        // Check if this is the first page
        if (page == 1) {
            records.clear(); // Clear existing data for first page
            if (data == null || data.getRecords() == null || data.getRecords().size() == 0) {
                adapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.layout_empty_2, null, false));
            }
        }

        // Handle the response data
        if (data == null || data.getRecords() == null || data.getRecords().size() <= 0 || page > data.getPages()) {
            adapter.loadMoreEnd();
        } else {
            // Add the new records to the adapter's data list
            records.addAll(data.getRecords());
            adapter.loadMoreComplete();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the message. On a later page it steps page back and marks load-more failed, so the
     * next load-more asks for the same page again.
     */
    @Override
    public void getFaceImageFailed(String msg) {
        ToastUtils2.showText(msg);
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
    }

    /**
     * Same replace-or-append flow as getDeviceAlertSuccess, applied to car records.
     */
    @Override
    public void getCarImageSuccess(CarIdentifyBean bean) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

        CarIdentifyBean.DataBean data = bean.getData();

        // Check if this is the first page
        if (page == 1) {
            records.clear(); // Clear existing data for first page
            if (data == null || data.getRecords() == null || data.getRecords().size() == 0) {
                adapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.layout_empty_2, null, false));
            }
        }

        // Handle the response data
        if (data == null || data.getRecords() == null || data.getRecords().size() <= 0 || page > data.getPages()) {
            adapter.loadMoreEnd();
        } else {
            // Add the new records to the adapter's data list
            records.addAll(data.getRecords());
            adapter.loadMoreComplete();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Only shows the message; page and load-more state are left as they are.
     */
    @Override
    public void getCarImageFailed(String msg) {
        ToastUtils2.showText(msg);
    }

    /**
     * Same replace-or-append flow as getDeviceAlertSuccess, applied to structured records.
     */
    @Override
    public void getStructImageSuccess(StructIdentityBean bean) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

        StructIdentityBean.DataBean data = bean.getData();

        // Check if this is the first page
        if (page == 1) {
            records.clear(); // Clear existing data for first page
            if (data == null || data.getRecords() == null || data.getRecords().size() == 0) {
                adapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.layout_empty_2, null, false));
            }
        }

        // Handle the response data
        if (data == null || data.getRecords() == null || data.getRecords().size() <= 0 || page > data.getPages()) {
            adapter.loadMoreEnd();
        } else {
            // Add the new records to the adapter's data list
            records.addAll(data.getRecords());
            adapter.loadMoreComplete();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getStructImageFailed(String msg) {
        ToastUtils2.showText(msg);
    }

    @Override
    public void onMarkSuccess() {
        // selectedPosition is set by the tap handler. The instanceof check updates the row only if
        // it still holds a warning record; the dialog is dismissed either way.
        Object datum = adapter.getData().get(selectedPosition);
        if (datum instanceof WarnInfoBean.DataBean.RecordsBean) {
            WarnInfoBean.DataBean.RecordsBean recordsBean = (WarnInfoBean.DataBean.RecordsBean) datum;
            recordsBean.setIsRead(1);
            adapter.notifyItemChanged(selectedPosition);
        }

        alertDialog.dismiss();
    }

    @Override
    public void onMarkError() {
        ToastUtils2.showText("操作失败");
        alertDialog.dismiss();
    }

    /**
     * Formats the picked date into today and rebuilds both bounds. Edit mode is turned on first
     * and cleared only if the date matches a strip cell, which is then highlighted. A date outside
     * the strip therefore leaves edit mode on. Page 1 is then reloaded.
     */
    @Override
    public void onTimeSelect(Date date, View v) {
        today = TimeUtils.date2String(date, dateFormat);
        beginTime = today + " 00:00:00";
        endTime = today + " 23:59:59";

        dateAdapter.setEditMode(true);

        // Update the adapter with the new position
        for (int i = 0; i < dates.size(); i++) {
            if (today.equals(dates.get(i))) {
                dateAdapter.setSelectedPosition(i);
                dateAdapter.setEditMode(false);
                break;
            }
        }
        dateView.setText(today);
        dateAdapter.notifyDataSetChanged();
        refreshData();
    }
}
