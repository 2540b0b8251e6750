/*
 * Lists the alarms of one device page by page and lets the user open an alarm to mark it read or
 * watch live video. The device comes from the "deviceId" intent extra. Refresh, load-more and a
 * tap on the tip view all end in loadWarnInfo, which builds the query and hands it to the
 * presenter. The WarnInfoView callbacks below deal with loading, results and failures. The
 * isLoadingMore flag is set just before each list request and tells those callbacks whether to
 * replace or append rows and whether to show the spinner and tips. selectedPosition carries the
 * tapped row from onItemClick to the mark-read callbacks.
 */
package com.renverix.mate.video.ui.activity.alarm;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.BaseBean;
import com.renverix.mate.video.net.entity.WarnInfoBean;
import com.renverix.mate.video.net.presenter.WarnInfoPresenter;
import com.renverix.mate.video.net.resultView.WarnInfoView;
import com.renverix.mate.video.ui.adapter.DeviceAlarmAdapter;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.utils.ErrorCodeMessages;
import com.renverix.mate.video.utils.LogManager;
import com.renverix.mate.video.widget.StatusBar;
import com.renverix.mate.video.widget.TipView;
import com.renverix.mate.video.widget.TitleBar;
import com.renverix.mate.video.widget.dialog.DeviceAlertDialog;
import com.renverix.mate.video.widget.popup.VideoPlayPopup;
import com.gyf.barlibrary.ImmersionBar;
import com.ljq.mvpframework.factory.CreatePresenter;
import com.ljq.mvpframework.view.AbstractMvpAppCompatActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@CreatePresenter(WarnInfoPresenter.class)
public class WarnInfoActivity extends AbstractMvpAppCompatActivity<WarnInfoView, WarnInfoPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildLongClickListener, WarnInfoView {

    private DeviceAlarmAdapter adapter;
    private boolean isLoadingMore;//是不是正在上拉加载更多
    /**
     * Page number starting at 1, sent as "current". A refresh resets it to 1, each load-more
     * adds 1 and a failed load-more takes that 1 back.
     */
    private int currentPage = 1;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    private final int pageSize = 20;//每页加载的数量

    /**
     * Rows shown by the list. It is the list handed to the adapter, and each change to it is
     * followed by a notify call on the adapter.
     */
    private final List<WarnInfoBean.DataBean.RecordsBean> records = new ArrayList<>();
    @BindView(R.id.rv_warn_info)
    RecyclerView rvWarnInfo;//告警列表RV
    @BindView(R.id.st_status)
    StatusBar stStatus;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Adapter position of the last tapped row. defaultPosition (-1) means none, which
     * setHasReadSuccess checks before it updates a row.
     */
    private int selectedPosition = -1;//当前选中item 位置
    private final int defaultPosition = -1;
    private LoadingPopupView loadingPopup;
    /**
     * Read from the intent on each loadWarnInfo call. A value of -1 means the extra is missing,
     * and then no request is sent.
     */
    private int deviceId = -1;
    @BindView(R.id.tipView)
    TipView tipView;
    private DeviceAlertDialog alertDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warn_info);
        ImmersionBar.with(this)
                .statusBarAlpha(0.0f)
                .statusBarDarkFont(true) // 设置状态栏深色图标
                .init();
        initViews();
        initAdapter();
        loadWarnInfo(false);
    }

    /**
     * 获取告警信息请求接口
     *
     * @param isLoadMore 是否加载更多
     */
    private void loadWarnInfo(boolean isLoadMore) {
        // The page counter moves before the device check. For example, a refresh sends current=1,
        // and two load-mores then send 2 and 3. Each asks for 20 rows ordered by alarmTime, newest
        // first.
        if (isLoadMore) {
            currentPage++;
        } else {
            currentPage = 1;
        }
        deviceId = getIntent().getIntExtra("deviceId", -1);
        if (deviceId == -1) return;
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("current", String.valueOf(currentPage));//当前页数
        params.put("size", String.valueOf(pageSize));//每页加载的数量
        params.put("orderDirection", "desc");//排序方式
        params.put("orderField", "alarmTime");//排序字段
        getMvpPresenter().getWarnInfoRequest(UserUtils.getToken(), params);
    }


    /**
     * 初始化适配器
     */
    private void initAdapter() {

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rvWarnInfo.setLayoutManager(mLayoutManager);
        // records is passed to the adapter, and later changes to it are followed by notify calls
        // so the list redraws.
        adapter = new DeviceAlarmAdapter(records);
        rvWarnInfo.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, rvWarnInfo);
        adapter.setOnLoadMoreListener((BaseQuickAdapter.RequestLoadMoreListener) this);//设置加载更多监听
        adapter.a((BaseQuickAdapter.OnItemClickListener) this);
        // Tapping the tip view, which shows for no data or no connection, retries as a refresh
        // from page 1.
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLoadingMore = false;
                loadWarnInfo(isLoadingMore);
            }
        });
    }

    /**
     * 初始化相应控件
     */
    private void initViews() {
        // ButterKnife.bind must run before the title bar and refresh layout are used, because it
        // fills those @BindView fields.
        ButterKnife.bind(this);
        titleBar.setCenterText("告警信息")
                .setOnLeftClickListener(this::finish);
        swipeRefreshLayout.setOnRefreshListener(this);
    }


    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Returning true consumes the long press.
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is stored before the empty check, so the mark-read callbacks later update
        // this row.
        selectedPosition = position;
        if (records.size() == 0) return;
        WarnInfoBean.DataBean.RecordsBean record = (WarnInfoBean.DataBean.RecordsBean) this.adapter.getItem(position);
        showAlertDialog(record);
    }

    private void showAlertDialog(WarnInfoBean.DataBean.RecordsBean record) {

        String alarmDescription = record.getAlarmDescription();
        int deviceId = record.getDeviceId();
        String deviceNum = record.getDeviceNum();
        String method = UserUtils.getAlarmMethodName(record.getAlarmMethod());
        String priority = UserUtils.getAlarmPriorityName(record.getAlarmPriority());
        String alarmTime = record.getAlarmTime();
        int isRead = record.getIsRead();
        // Builds the dialog text with one field per line. The time is cut at its last '.', so a
        // value ending in ".0" loses that suffix here. The dialog itself still receives the full
        // alarmTime.
        String warnInfo = "设备编号: " + deviceNum + "\n" + "告警内容: " + alarmDescription + "\n" + "告警方式: " + method + "\n" + "告警级别: " + priority + "\n" + "告警时间: " + alarmTime.substring(0, alarmTime.lastIndexOf(".")) + "\n";
        // isRead == 1 is passed as a boolean, so 1 counts as read and any other value as unread.
        alertDialog = new DeviceAlertDialog(this, warnInfo, deviceNum, String.valueOf(deviceId), alarmTime, isRead == 1);
        alertDialog.setOnButtonListener(new DeviceAlertDialog.OnButtonListener() {
            @Override
            public void read() {
                // The mark-read request names the alarm by its alarmId, not by the device.
                getMvpPresenter().setHasReadRequest(UserUtils.getToken(), String.valueOf(record.getAlarmId()));
            }

            @Override
            public void video(String deviceId) {
                //打开视频直播界面
                alertDialog.dismiss();
                // The dialog is dismissed first, then VideoPlayPopup opens with the device id
                // string the dialog supplies.
                new XPopup.Builder(WarnInfoActivity.this)
                        .asCustom(new VideoPlayPopup(WarnInfoActivity.this, deviceId))
                        .show();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh restarts at page 1, and its reply replaces the rows.
        isLoadingMore = false;
        loadWarnInfo(isLoadingMore);
    }

    @Override
    public void onLoadMoreRequested() {
        // The flag is set before loadWarnInfo, so the callbacks treat the reply as another page to
        // append.
        isLoadingMore = true;
        loadWarnInfo(isLoadingMore);
    }

    @Override
    public void loading() {
        // The spinner appears only for a refresh, not for load-more.
        if (swipeRefreshLayout != null && !isLoadingMore) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void loadWarnListSuccess(WarnInfoBean response) {
        // The spinner stops for every outcome, including a null reply, an error code and empty
        // data.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (response == null) {
            if (!isLoadingMore) {
                tipView.showNoData();
            }
            return;
        }
        int code = response.getCode();
        // The int code is turned into a string and compared with "0". Zero is success, and
        // anything else takes the error branch.
        if (TextUtils.equals("0", String.valueOf(code))) {
            WarnInfoBean.DataBean data = response.getData();
            if (data == null || adapter == null) return;
            int total = data.getTotal();
            List<WarnInfoBean.DataBean.RecordsBean> records = data.getRecords();
            if (records != null && !records.isEmpty()) {
                // On a refresh, the old rows are cleared only once a non-empty page has arrived,
                // and then the new rows are added. On load-more, the new rows are appended after
                // the existing ones.
                if (!isLoadingMore) {
                    this.records.clear();
                }
                tipView.hide();
                this.records.addAll(records);
                adapter.notifyDataSetChanged();
            } else {
                if (!isLoadingMore) {
                    tipView.showNoData();
                }
            }
            // Example with total 45 and 20 rows per page: after page 1 the list holds 20 and after
            // page 2 it holds 40, both under 45, so loadMoreComplete lets the adapter ask again.
            // After page 3 it holds 45, and loadMoreEnd stops further requests.
            if (this.records.size() < total) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        } else {
            // Error codes are reported only for a refresh. A toast shows the text from
            // ErrorCodeMessages, built from the code, the server message and the stored "version"
            // string, and the tip view shows the server message.
            if (!isLoadingMore) {
                ToastUtils2.showText(ErrorCodeMessages.getErrorMessage(code,response.getMsg(),SPUtils.getInstance().getString("version")));
                tipView.showNoData(response.getMsg());
            }
        }
    }

    @Override
    public void loadWarnListFailed(String msg) {

        // The spinner stops whether a refresh or a load-more failed.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        LogManager.logErrorWithTag("告警信息获取失败:", msg);
        // A failed refresh shows the no-connection tip. A failed load-more steps the page back and
        // reports to the adapter, so the rows already shown stay and a retry asks for the same page.
        if (!isLoadingMore) {
            tipView.showNoConnect();
        } else {
            currentPage--;//加载失败，页数回退，重试时仍请求该页
            if (adapter != null) {
                adapter.loadMoreFail();
            }
        }
    }

    @Override
    public void setHasRead() {
        // Loading popup for the mark-read request. It is dismissed in setHasReadSuccess or
        // setHasReadFailed, and its onDismiss() callback interrupts the request through the presenter.
        loadingPopup = (LoadingPopupView) new XPopup.Builder(this)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onCreated() {

                    }

                    @Override
                    public void beforeShow() {

                    }

                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onDismiss() {

                        getMvpPresenter().interruptHttp();

                    }

                    @Override
                    public boolean onBackPressed() {

                        // Returning false leaves the back press to the popup's own handling.
                        return false;
                    }
                })
                .asLoading("提交中...")
                .show();
    }

    @Override
    public void setHasReadSuccess(BaseBean response) {
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
        // Here the code is a String and is compared with "0" directly.
        String code = response.getCode();
        if (TextUtils.equals("0", code)) {
            ToastUtils2.showText("已标记为已读");
            // With no row selected, the toast still shows but no row changes.
            if (selectedPosition == defaultPosition) return;
            records.get(selectedPosition).setIsRead(1);
            adapter.notifyItemChanged(selectedPosition);
        } else {
            // On a non-zero code the tapped row is set back to unread (isRead 0). The server
            // message then passes through ErrorCodeMessages with a failure prefix.
            records.get(selectedPosition).setIsRead(0);
            ToastUtils2.showText(ErrorCodeMessages.getErrorMessage(code, "操作失败：" + response.getMsg(), SPUtils.getInstance().getString("version")));
        }
    }

    @Override
    public void setHasReadFailed(String msg) {
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
        // A failure also resets the tapped row to unread. A message containing "403" gets a
        // no-permission toast, and any other message is shown as is.
        records.get(selectedPosition).setIsRead(0);
        if (msg.contains("403")) {
            ToastUtils2.showText("无操作权限");
        } else {
            ToastUtils2.showText("操作失败:" + msg);
        }
    }

    @Override
    public void deleting() {
        // Same loading popup as setHasRead, shown here for a delete. Dismissing it also calls
        // interruptHttp.
        loadingPopup = (LoadingPopupView) new XPopup.Builder(this)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onCreated() {

                    }

                    @Override
                    public void beforeShow() {

                    }

                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onDismiss() {

                        getMvpPresenter().interruptHttp();

                    }

                    @Override
                    public boolean onBackPressed() {

                        return false;
                    }
                })
                .asLoading("提交中...")
                .show();
    }

    @Override
    public void deleteSuccess(BaseBean baseBean) {
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
        // A null reply only closes the popup. In either outcome no row is removed from the list;
        // only a toast is shown.
        if (baseBean == null) {
            return;
        }
        if (TextUtils.equals("0", baseBean.getCode())) {
            ToastUtils2.showText("删除成功");
        } else {
            ToastUtils2.showText("删除失败: " + baseBean.getMsg());
        }

    }

    @Override
    public void deleteFailed(String msg) {
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
        // Same "403" check as setHasReadFailed, with a delete-failure prefix for other messages.
        if (msg.contains("403")) {
            ToastUtils2.showText("无操作权限");
        } else {
            ToastUtils2.showText("删除失败:" + msg);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and asks the presenter to interrupt outstanding HTTP requests
        // when the screen closes.
        getMvpPresenter().interruptHttp();
    }
}
