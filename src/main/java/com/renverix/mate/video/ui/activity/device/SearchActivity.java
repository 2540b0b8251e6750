/*
 * Runs a device search screen. The user submits a keyword from the keyboard or the history list,
 * can narrow results by online status, device type and labels, and loads results page by page into
 * a list whose items open the video player. Each search goes through searchDevices, which resets
 * the page to 1 and interrupts pending requests before asking the presenter. The presenter answers
 * through the SearchDeviceView callbacks, which update the shared fields pageNum, keyword, the
 * filters, selectedLabels and historyShown and switch between the history panel, the result list
 * and the StatesView.
 */
package com.renverix.mate.video.ui.activity.device;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renverix.mate.video.R;
import com.renverix.mate.video.annotation.SingleClick;
import com.renverix.mate.video.db.NamedEntity;
import com.renverix.mate.video.net.entity.DeviceIpcLabelInfoResultBean;
import com.renverix.mate.video.net.entity.DeviceListBean;
import com.renverix.mate.video.net.entity.GetDistricDeviceTreeBean;
import com.renverix.mate.video.net.entity.SearchList;
import com.renverix.mate.video.net.presenter.SearchDevicePresenter;
import com.renverix.mate.video.net.resultView.SearchDeviceView;
import com.renverix.mate.video.ui.activity.label.SearchLabelPop;
import com.renverix.mate.video.ui.activity.play.VideoPlayActivity;
import com.renverix.mate.video.ui.adapter.DeviceListAdapter;
import com.renverix.mate.video.utils.NodeCache;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.utils.MemoryCache;
import com.renverix.mate.video.utils.KeyboardUtils2;
import com.renverix.mate.video.utils.ErrorCodeMessages;
import com.renverix.mate.video.utils.LogManager;
import com.renverix.mate.video.widget.StatesView;
import com.renverix.mate.video.widget.TextFlowLayout;
import com.renverix.mate.video.widget.popup.ChooseDeviceStatusPopup;
import com.renverix.mate.video.widget.popup.ChooseDeviceTypePopup;
import com.gyf.barlibrary.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.ljq.mvpframework.factory.CreatePresenter;
import com.ljq.mvpframework.view.AbstractMvpAppCompatActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is its own text watcher, item-click and load-more listener, presenter view and
 * popup listener, so every event funnels into the same fields and into searchDevices.
 */
@CreatePresenter(SearchDevicePresenter.class)
public class SearchActivity extends AbstractMvpAppCompatActivity<SearchDeviceView, SearchDevicePresenter>
        implements TextWatcher, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener,
        SearchDeviceView, ChooseDeviceStatusPopup.DeviceStatusChooseListener, ChooseDeviceTypePopup.DeviceTypeChooseListener {

    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.root_view)
    LinearLayout rootView;
    @BindView(R.id.et_search)
    EditText searchEditText;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.rv_search)
    RecyclerView deviceRecyclerView;
    @BindView(R.id.states_view)
    StatesView statesView;
    @BindView(R.id.history_layout)
    View historyLayout;
    @BindView(R.id.search_history_container)
    TextFlowLayout searchHistoryContainer;
    @BindView(R.id.device_filter_ll)
    RadioGroup deviceFilterContainer;
    @BindView(R.id.choose_device_status)
    RadioButton deviceStatusText;
    @BindView(R.id.choose_device_type)
    RadioButton deviceTypeText;
    @BindView(R.id.rb_choose_label)
    RadioButton rbChooseLabel;

    /**
     * A new popup is created on each open in onClick, seeded with selectedLabels, so it starts
     * from the current selection.
     */
    private SearchLabelPop labelPopup;
    private DeviceListAdapter resultAdapter;



    /***
     * 分页为1
     */
    private int pageNum = 1;
    /***
     * 状态为空
     */
    private String statusFilter = "";
    /**
     * Sent as "deviceTypes" only in keyword searches; the label query never receives it.
     */
    private String typeFilter = "";
    /**
     * The last submitted search term. It is set only by the keyboard search action or a history
     * tap, never while typing, so filter changes rerun the last submitted term rather than the
     * text in the box.
     */
    private String keyword = "";
    private Unbinder unbinder;

    /**
     * Holds only the names from the latest onHistoryLoad; it is cleared and refilled on every
     * load.
     */
    private final List<String> searchHistories = new ArrayList<>();

    /**
     * When non-empty, every search and load-more goes to the label query instead of the keyword
     * search, and an empty keyword is then allowed.
     */
    private final List<DeviceIpcLabelInfoResultBean.DataBean.RecordsBean> selectedLabels = new ArrayList<>();
    /**
     * Created on first use in showStatusPopup and reused afterwards.
     */
    private ChooseDeviceStatusPopup statusPopup;
    /**
     * 设备类型
     */
    private ChooseDeviceTypePopup typePopup;
    /**
     * True after the search box is tapped. While it is set, searchSuccess leaves the list hidden
     * and searchFailed does nothing, so a late response cannot cover the history panel;
     * searchDevices sets it back to false.
     */
    private boolean historyShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Binding must happen before any @BindView field is used; statesView is set up on the very
        // next line.
        unbinder = ButterKnife.bind(this);
        statesView.setLoadingTips("搜索中...");
        statesView.setEmptyImage(R.mipmap.null_icon);
        statesView.setEmptyTips("暂无设备");
        bindListeners();
        initRecyclerView();
        getMvpPresenter().listSearchHistories();
        // Observed with this activity as lifecycle owner. The new name itself is ignored; any
        // rename just reruns the current search with the stored keyword and filters.
        LiveEventBus.get("update_device_name", String.class).observe(this, this::onDeviceNameChanged);
        searchEditText.requestFocus();
        // Showing the keyboard is posted 500 ms later on a Handler for the main thread, not called
        // directly after requestFocus.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                KeyboardUtils2.showKeyboard(SearchActivity.this, searchEditText);
            }
        }, 500);
    }

    private void onDeviceNameChanged(String name) {
        searchDevices();
    }

    private void bindListeners() {
        // Registers the activity itself as text watcher, so onTextChanged drives the clear icon
        // and the return to history.
        searchHistoryContainer.setOnTextFlowItemClickListener(this::onHistoryItemClick);
        searchEditText.setOnEditorActionListener(this::onEditorAction);
        searchEditText.setOnClickListener(this::onSearchBoxClick);
        searchEditText.addTextChangedListener(this);
    }

    /**
     * Runs a search for the tapped history entry. keyword is set before the text is replaced,
     * because the replace fires onTextChanged and searchDevices reads keyword, not the box.
     */
    private void onHistoryItemClick(TextView view) {
        dismissPopups();
        keyword = view.getText().toString();
        searchEditText.getText().replace(0, searchEditText.getText().length(), keyword);
        searchDevices();
    }

    /**
     * Returns true only for the IME search action, which consumes it; any other action returns
     * false and keeps its default handling. The text is trimmed, so "  cam " searches "cam".
     */
    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            keyword = searchEditText.getText().toString().trim();
            searchDevices();
            return true;
        }
        return false;
    }

    /**
     * Tapping the box switches back to history mode: the filter popups close, history reloads and
     * the results are hidden without clearing the adapter.
     */
    private void onSearchBoxClick(View view) {
        dismissPopups();
        historyShown = true;
        getMvpPresenter().listSearchHistories();
        resetDeviceList();
    }

    /**
     * Hides the list and the StatesView but keeps the adapter data.
     */
    private void resetDeviceList() {
        deviceRecyclerView.setVisibility(View.GONE);
        statesView.setStates(StatesView.State.NONE);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        deviceRecyclerView.setLayoutManager(layoutManager);
        resultAdapter = new DeviceListAdapter(R.layout.layout_item_search);
        deviceRecyclerView.setAdapter(resultAdapter);
        resultAdapter.a(this);
        resultAdapter.setOnLoadMoreListener(this, deviceRecyclerView);
        resultAdapter.setOnItemChildClickListener(this::copyDeviceNumber);
        // Adds the search_device_spacing dimension below every item, including the last one.
        deviceRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = getResources().getDimensionPixelSize(R.dimen.search_device_spacing);
            }
        });
    }

    /**
     * Reacts only to the copy_device_number child view; other child clicks are ignored. It puts
     * the device number on the clipboard as plain text.
     */
    private void copyDeviceNumber(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.copy_device_number) {
            DeviceListBean.DataBean deviceInfo = (DeviceListBean.DataBean) adapter.getData().get(position);
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", deviceInfo.getDeviceNum());
            clipboard.setPrimaryClip(clip);
            ToastUtils2.showText("复制成功");
        }
    }

    /**
     * Converts the tapped search record into an IpcNodesBean and starts VideoPlayActivity with it.
     * The whole result list is cached under "device_list", and click_position is the index into
     * that same list.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Guards against a click while the adapter holds no data.
        if (adapter.getData().size() == 0) {
            return;
        }
        DeviceListBean.DataBean deviceInfo = (DeviceListBean.DataBean) adapter.getData().get(position);

        // A device whose order share state is "0" shows a toast and does not open the player.
        if ("0".equals(deviceInfo.getOrderShareState())) {
            ToastUtils2.showText("设备已失效");
            return;
        }
        GetDistricDeviceTreeBean.DataBean.IpcNodesBean ipcNodesBean = new GetDistricDeviceTreeBean.DataBean.IpcNodesBean();
        ipcNodesBean.setDeviceId(deviceInfo.getDeviceId());
        ipcNodesBean.setDeviceName(deviceInfo.getDeviceName());
        ipcNodesBean.setDeviceNum(deviceInfo.getDeviceNum());
        ipcNodesBean.setIsOnline(deviceInfo.getIsOnline());
        ipcNodesBean.setSupportTcp(deviceInfo.getSupportTcp());
        ipcNodesBean.setSupportVoiceCall(deviceInfo.getSupportVoiceCall());
        ipcNodesBean.setDeviceSpaceCount(deviceInfo.getDeviceSpaceCount());
        ipcNodesBean.setDeviceStandType(deviceInfo.getDeviceStandType());
        ipcNodesBean.setTenantName(deviceInfo.getTenantName());
        ipcNodesBean.setDeviceModel(deviceInfo.getDeviceModel());
        // A null or empty type string is stored as "".
        ipcNodesBean.setDeviceTypeString(!TextUtils.isEmpty(deviceInfo.getDeviceTypeString()) ? deviceInfo.getDeviceTypeString() : "");
        ipcNodesBean.setAddress(deviceInfo.getAddress());
        ipcNodesBean.setDeviceProtocol(deviceInfo.getDeviceProtocol());
        // Both NodeCache slots are set to null before the player is launched.
        NodeCache.setNodes(null);
        NodeCache.setObjects(null);

        Intent intent = new Intent(this, VideoPlayActivity.class);
        intent.putExtra("device", ipcNodesBean);
        intent.putExtra("search", "doSearch");
        if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
            intent.putExtra("click_position", position);
        } else {
            intent.putExtra("click_position", -1);
        }
        // An empty list is cached when the adapter or its data is null, so the key is always
        // filled before startActivity.
        MemoryCache.getInstance().put("device_list", (adapter != null && adapter.getData() != null) ? adapter.getData() : new ArrayList<>());
        startActivity(intent);
    }

    /**
     * Handles the bound buttons. The history clear asks for confirmation first. Back hides the
     * keyboard and finishes. The clear icon empties the box. The label and status buttons toggle
     * their popups, and the type button only opens its popup.
     */
    @SingleClick
    @OnClick({R.id.image_back, R.id.iv_clear, R.id.clean_history, R.id.choose_device_status, R.id.choose_device_type, R.id.rb_choose_label})

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clean_history:
                // Histories are deleted only on OK; Cancel has no listener and just closes the
                // dialog.
                new AlertDialog.Builder(this)
                        .setMessage("确认删除全部历史记录")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getMvpPresenter().cleanHistories();
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                break;
            case R.id.image_back:
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

                finish();
                break;
            case R.id.iv_clear:
                // Emptying the text also fires onTextChanged with length 0, which makes the same
                // two calls.
                searchEditText.getText().clear();
                getMvpPresenter().listSearchHistories();
                resetDeviceList();
                break;
            // Closes the status popup, then toggles the label popup: a visible one is dismissed,
            // otherwise a fresh one is built and anchored below the label button.
            case R.id.rb_choose_label:
                if (statusPopup != null) {
                    statusPopup.dismiss();
                }
                if (null != labelPopup && labelPopup.isShow()) {
                    labelPopup.dismiss();

                } else {
                    labelPopup = new SearchLabelPop(this, selectedLabels);
                    labelPopup.setOnSelectChange(this::onLabelsSelected);
                    new XPopup.Builder(this)
                            .atView(rbChooseLabel)
                            .popupPosition(PopupPosition.Bottom)
                            .asCustom(labelPopup).show();
                }
                break;
            case R.id.choose_device_status:
                // Closes the label popup, then toggles the status popup. The button's selected
                // state follows the popup; it is also cleared by the dismiss listener set in
                // showStatusPopup.
                if ((null != labelPopup) && (labelPopup.isShow())) {
                    labelPopup.dismiss();

                }

                if (null != statusPopup && statusPopup.isShowing()) {
                    statusPopup.dismiss();
                    deviceStatusText.setSelected(false);
                } else {
                    deviceStatusText.setSelected(true);
                    showStatusPopup();
                }

                break;
            case R.id.choose_device_type:
                // A second tap while the type popup is visible does nothing; the popup is only
                // opened here, never toggled shut.
                if (typePopup != null && typePopup.isShowing()) {
                    break;
                }
                showTypePopup();
                break;
        }
    }

    /**
     * Replaces the label selection, closes the popup and requests page 1 of the label query. This
     * query reads the trimmed text in the box rather than the stored keyword, sends the status
     * filter and does not send the type filter.
     */
    private void onLabelsSelected(List labels) {
        selectedLabels.clear();
        selectedLabels.addAll(labels);
        labelPopup.dismiss();
        pageNum = 1;
        getMvpPresenter().getIPCByLabel(buildLabelIds(), searchEditText.getText().toString().trim(), statusFilter, "" + pageNum);
    }

    /**
     * Joins the selected label ids with commas. A label with children contributes only its
     * children's ids, and a label without children contributes its own id. Example: A (id 1,
     * children 4 and 5) and B (id 7, no children) give "4,5,7". An empty selection gives "".
     */
    private String buildLabelIds() {
        StringBuilder ids = new StringBuilder();
        for (DeviceIpcLabelInfoResultBean.DataBean.RecordsBean label : selectedLabels) {
            if (null != label.getChildren() && label.getChildren().size() != 0) {
                for (DeviceIpcLabelInfoResultBean.DataBean.RecordsBean child : label.getChildren()) {
                    // The comma goes before every id except the first, so the result has no
                    // leading or trailing comma.
                    if (ids.length() > 0) {
                        ids.append(",");
                    }
                    ids.append("" + child.getId());
                }
            } else {
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append("" + label.getId());
            }
        }
        return ids.toString();
    }

    /**
     * Shows the status popup at the bottom of the window, sized once at creation to the space
     * below the filter bar. For example, a root bottom of 1920 px and a filter bar bottom of 300
     * px give a height of 1620 px.
     */
    private void showStatusPopup() {
        KeyboardUtils2.hideKeyboard(this);
        if (statusPopup == null) {
            int screenHeight = rootView.getBottom();
            statusPopup = new ChooseDeviceStatusPopup(this);
            statusPopup.setHeight(screenHeight - deviceFilterContainer.getBottom());
            statusPopup.setStatusChooseListener(this);
        }
        // The listener is set again on every show, and any dismissal clears the status button's
        // selected state.
        statusPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                deviceStatusText.setSelected(false);
            }
        });
        statusPopup.showAtLocation(deviceFilterContainer, Gravity.BOTTOM, 0, 0);
        // The type popup is closed after this one is shown, so only one of the two filter popups
        // stays open.
        if (typePopup != null) {
            typePopup.dismiss();
        }
    }

    /**
     * Mirrors showStatusPopup for the type filter, but sets no dismiss listener and never changes
     * deviceTypeText's selected state.
     */
    private void showTypePopup() {
        KeyboardUtils2.hideKeyboard(this);
        if (typePopup == null) {
            int screenHeight = rootView.getBottom();
            typePopup = new ChooseDeviceTypePopup(this);
            typePopup.setHeight(screenHeight - deviceFilterContainer.getBottom());
            typePopup.setTypeChooseListener(this);

        }
        typePopup.showAtLocation(deviceFilterContainer, Gravity.BOTTOM, 0, 0);
        if (statusPopup != null) {
            statusPopup.dismiss();
        }
    }

    /**
     * Closes only the status and type popups; the label popup is not touched.
     */
    private void dismissPopups() {
        if (statusPopup != null) {
            statusPopup.dismiss();
        }
        if (typePopup != null) {
            typePopup.dismiss();
        }
    }

    /**
     * Hides the whole history section when there are no entries, instead of showing an empty
     * container.
     */
    private void refreshHistoryView() {
        if (searchHistories.size() > 0) {
            historyLayout.setVisibility(View.VISIBLE);
            searchHistoryContainer.setTextList(searchHistories);
        } else {
            historyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs every new search. It hides the keyboard, leaves history mode, resets to page 1 and
     * interrupts pending requests, then chooses the label query when labels are selected,
     * otherwise the keyword search.
     */
    private void searchDevices() {
        KeyboardUtils2.hideKeyboard(this);
        historyShown = false;
        pageNum = 1;
        getMvpPresenter().interruptHttp();
        if (selectedLabels.size() > 0) {
            getMvpPresenter().getIPCByLabel(buildLabelIds(), keyword, statusFilter, "" + pageNum);
        } else {
            // With no labels and an empty keyword, the list is cleared and no request, loading
            // state or history entry is made.
            if (TextUtils.isEmpty(keyword)) {
                resultAdapter.setNewData(null);
                return;
            }
            // The loading state is shown only for keyword searches; the label branch above sets no
            // state.
            statesView.setStates(StatesView.State.LOADING);
            HashMap<String, String> params = new HashMap<>();
            params.put("deviceName", keyword);
            params.put("isOnline", statusFilter);
            params.put("deviceTypes", typeFilter);
            params.put("current", String.valueOf(pageNum));

            // Pages hold up to 100 records; searchSuccess compares pageNum with the page count the
            // server returns to decide whether more can load.
            params.put("size", "100");
            getMvpPresenter().searchDeviceRequest(UserUtils.getToken(), params);
            // The adapter is cleared right after the request is sent, and only keyword searches
            // are added to history.
            resultAdapter.setNewData(null);
            getMvpPresenter().addHistories(keyword);
        }
    }

    @Override
    public void searching() {

    }

    /**
     * Handles both the first page and load-more pages. Page 1 replaces the adapter data, and later
     * pages append. The code is compared as the string "0". Example: with pages = 3, page 2 calls
     * loadMoreComplete and page 3 calls loadMoreEnd. A null response or an empty record list goes
     * to searchFailed on any page.
     */
    @Override
    public void searchSuccess(SearchList searchList) {
        // In history mode the data is still written to the adapter, but the history stays visible
        // and the list stays hidden.
        if (!historyShown) {
            historyLayout.setVisibility(View.GONE);
            deviceRecyclerView.setVisibility(View.VISIBLE);
        }
        if (searchList == null) {
            searchFailed("");
            return;
        }
        if (pageNum == 1) {
            resultAdapter.setNewData(null);
        }
        int i = searchList.getCode();
        if (TextUtils.equals("0", String.valueOf(i))) {
            SearchList.DataBean dataBean = searchList.getData();
            List<DeviceListBean.DataBean> records = dataBean.getRecords();
            if (null != records && records.size() > 0) {
                resultAdapter.addData((Collection) records);
                updateEmptyState();
                if (pageNum < dataBean.getPages()) {
                    resultAdapter.loadMoreComplete();
                } else {
                    resultAdapter.loadMoreEnd();
                }
            } else {
                statesView.setStates(StatesView.State.EMPTY);
                searchFailed("");
            }
        } else {
            // The toast text is built from the numeric code, the server message and the stored
            // "version" string.
            ToastUtils2.showText(ErrorCodeMessages.getErrorMessage(i, (String) searchList.getMsg(), SPUtils.getInstance().getString("version")));
            // A failed later page only ends load-more and keeps the rows already shown; a failed
            // first page shows the failure state.
            if (pageNum > 1) {
                resultAdapter.loadMoreEnd();
            } else {
                searchFailed(String.valueOf(i));
            }
        }
    }

    @Override
    public void searchFailed(String string) {
        // Does nothing in history mode. Otherwise it shows NO_NETWORK when offline and EMPTY when
        // online, then logs the given text.
        if (historyShown) {
            return;
        }
        historyLayout.setVisibility(View.GONE);
        if (!NetworkUtils.isConnected()) {
            statesView.setStates(StatesView.State.NO_NETWORK);
        } else {
            statesView.setStates(StatesView.State.EMPTY);
        }
        LogManager.logErrorWithTag("搜索失败", string);
    }

    @Override
    public void onHistoryLoad(List<NamedEntity> entities) {
        searchHistories.clear();
        for (NamedEntity entity : entities) {
            searchHistories.add(entity.getName());
        }
        refreshHistoryView();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests are interrupted before unbinding, because the view callbacks write to
        // the bound fields that unbind sets to null.
        getMvpPresenter().interruptHttp();
        unbinder.unbind();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            ivClear.setVisibility(View.VISIBLE);
        } else {
            ivClear.setVisibility(View.INVISIBLE);
            getMvpPresenter().listSearchHistories();
            resetDeviceList();
        }
    }



    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more uses the label query while labels are selected, otherwise the keyword search.
        // The page is incremented before the request is sent.
        pageNum++;
        if (selectedLabels.size() > 0) {
            getMvpPresenter().getIPCByLabel(buildLabelIds(), keyword, statusFilter, "" + pageNum);
            return;
        }
        // Same parameters as in searchDevices, but with no loading state and no history entry, and
        // the adapter is not cleared, so searchSuccess appends this page.
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceName", keyword);
        params.put("isOnline", statusFilter);
        params.put("deviceTypes", typeFilter);
        params.put("current", String.valueOf(pageNum));

        params.put("size", "100");
        getMvpPresenter().searchDeviceRequest(UserUtils.getToken(), params);

    }

    @Override
    public void onDeviceStatusChosen(String status) {
        statusFilter = status;
        deviceStatusText.setText(
                "".equals(status) ? "所有状态" :
                        "1".equals(status) ? "在线" : "离线");
        searchDevices();
    }

    @Override
    public void onDeviceTypeChosen(String types) {
        typeFilter = types;
        searchDevices();
    }

    /**
     * Shows EMPTY when the adapter has no rows, otherwise hides the StatesView so the list shows
     * through.
     */
    private void updateEmptyState() {
        if (resultAdapter.getData().size() == 0) {
            statesView.setStates(StatesView.State.EMPTY);
        } else {
            statesView.setStates(StatesView.State.NONE);
        }
    }
}
