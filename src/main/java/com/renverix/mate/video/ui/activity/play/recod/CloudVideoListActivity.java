/*
 * Shows a district and device hierarchy so the user can drill down through districts and NVRs and
 * open a camera's cloud recordings. A check of the stored "version" value picks one of two modes.
 * In the paged mode, DeviceListAdapter2 is fed by four paged presenter requests, chained district
 * → NVR → IPC for one level. In the tree mode, the whole node tree comes from getDistrictsRequest
 * and is sorted by DeviceTreeSortTask into DistrictTreeAdapter. Both modes share the breadcrumbs
 * list, currentNodeId and the swipe spinner: a drill-down pushes a crumb and sets currentNodeId
 * before sending its request. Going back truncates the crumbs and reuses the data cached in them.
 */
package com.renverix.mate.video.ui.activity.play.recod;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.BaseBean;
import com.renverix.mate.video.net.entity.DistrictinfoBean;
import com.renverix.mate.video.net.entity.GetDistricDeviceTreeBean;
import com.renverix.mate.video.net.entity.HorizontalNodeBeans;
import com.renverix.mate.video.net.entity.IpcInfoMoreBean;
import com.renverix.mate.video.net.entity.NvrInfoBean;
import com.renverix.mate.video.net.presenter.CloudRecordVideoPresenter;
import com.renverix.mate.video.net.resultView.CloudRecordVideoView;
import com.renverix.mate.video.ui.activity.device.ChangeDeviceNameActivity;
import com.renverix.mate.video.ui.activity.device.SearchActivity;
import com.renverix.mate.video.ui.adapter.XLinearLayoutManager;
import com.renverix.mate.video.ui.adapter.DistrictTreeAdapter;
import com.renverix.mate.video.ui.adapter.DeviceListAdapter2;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.ResourceUtils;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.utils.ErrorCodeMessages;
import com.renverix.mate.video.utils.LogManager;
import com.renverix.mate.video.utils.DeviceTreeSortTask;
import com.renverix.mate.video.widget.popup.ListMorePopup;
import com.renverix.mate.video.widget.popup.LongPressPopup;
import com.renverix.mate.video.widget.popup.PermissionPopup;
import com.hjq.permissions.XXPermissions;
import com.ljq.mvpframework.factory.CreatePresenter;
import com.ljq.mvpframework.view.AbstractMvpAppCompatActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.impl.FullScreenPopupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * The MVP framework creates a CloudRecordVideoPresenter for this activity; the activity itself is
 * the CloudRecordVideoView, and every request's Loading/Success/Failed callback lands in the
 * methods below.
 */
@CreatePresenter(CloudRecordVideoPresenter.class)
public class CloudVideoListActivity extends AbstractMvpAppCompatActivity<CloudRecordVideoView, CloudRecordVideoPresenter> implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, CloudRecordVideoView {
    @BindView(R.id.iv_personal)
    ImageView ivPersonal;
    @BindView(R.id.layout_search)
    LinearLayout layoutSearch;
    @BindView(R.id.layout_toolbar)
    RelativeLayout layoutToolbar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_captuer_black)
    LinearLayout llCaptuerBlack;
    /**
     * Shows the home icon at the root crumb and the back icon at any deeper level; a click on it
     * moves up one crumb.
     */
    @BindView(R.id.civ_dev_bk_nv)
    ImageView civDevBkNv;
    /**
     * Title of the level shown; it is set together with the crumb pushed on each drill-down and
     * restored from the crumb when going back.
     */
    @BindView(R.id.tv_dev_city)
    TextView tvDevCity;
    @BindView(R.id.ll_dev_navigation)
    RelativeLayout llDevNavigation;
    /**
     * Shows "(online/all)" for the current level; a drill-down into an NVR in paged mode blanks
     * it.
     */
    @BindView(R.id.tv_dev_num)
    TextView tvDevNum;
    @BindView(R.id.iv_dev_more)
    ImageView ivDevMore;
    /**
     * Used only in the paged mode; it stays null in the tree mode, so every listAdapter call below
     * must sit on a paged-mode path.
     */
    private DeviceListAdapter2 listAdapter;
    /**
     * Used only in the tree mode; it stays null in the paged mode.
     */
    private DistrictTreeAdapter treeAdapter;
    /**
     * 布局管理器
     **/
    private LinearLayoutManager layoutManager;

    /**
     * 当前的节点id与type 默认根节点，DistrictId为0，NodeType为1.
     **/
    private String currentNodeId = "0";
    /**
     * Sent as nodeType when the tree mode refreshes the current level: 1 after opening a district
     * node, 2 after opening an NVR node.
     */
    private int currentNodeType = 1;
    /**
     * Title handed to the root crumb by districtinfoPageSuccess and to the header by
     * navigateBreadcrumb; onItemClick sets it to the name of the item opened.
     */
    private String currentTitle = "主节点";
    /**
     * 面包屑：存储已访问过的节点信息，用于返回上一级
     **/
    private final List<HorizontalNodeBeans> breadcrumbs = new ArrayList<>();
    /**
     * The index of the crumb that last loaded successfully or was navigated back to.
     */
    private int breadcrumbIndex = 0;


    /**
     * 分页参数
     **/
    private boolean isLoadingMore = false;
    /**
     * Each loader resets its counter to 1 on a fresh load and increments it before sending on
     * load-more; navigateBreadcrumb restores districtPage, nvrPage and districtIpcPage from the
     * cached crumb, so a restored level continues from the page it had reached.
     */
    private int districtPage = 1, nvrPage = 1, dvrPage = 1;
    /**
     * Page counter for the current district's own IPC list, used by loadDistrictIpcPage.
     */
    private int districtIpcPage = 1;
    private final int pageSize = 20;

    /**
     * 当前列表模式: 1=区域节点, 0=NVR下设备
     **/
    private int listMode = 1;

    /**
     * 当前节点的在线设备数与设备总数
     **/
    private int currentOnlineCount = 0;
    /**
     * Set only when a district page loads at the root, where both counts are copied into the
     * rebuilt root crumb and into the header.
     */
    private int currentDeviceCount = 0;


    /**
     * displayItems：列表中显示的数据
     * districtItems：当前节点下的District数据
     * nvrItems：当前节点下的NVR数据
     * ipcItems：当前节点下的IPC数据
     */
    private final List<Object> displayItems = new ArrayList<>();
    /**
     * Each list holds the records of one type for the current level; the success handlers compare
     * their sizes with the server's total to decide between loading more and moving on to the next
     * type.
     */
    private final List<Object> districtItems = new ArrayList<>();
    private final List<Object> nvrItems = new ArrayList<>();
    private final List<Object> pendingItems = new ArrayList<>();
    /**
     * navigateBreadcrumb rebuilds this list and the district and NVR lists from a cached display
     * list by instanceof, so the size checks still hold after going back.
     */
    private final List<Object> ipcItems = new ArrayList<>();

    /**
     * 后台处理设备树数据的任务
     **/
    private DeviceTreeSortTask loadTask;

    private final long rootId = 0;
    /**
     * Ipc数据列表
     **/
    private final ArrayList<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> ipcNodes = new ArrayList<>();
    /**
     * 滚动距离
     **/
    private int scrollOffset = 0;

    /**
     * Read once per instance; every mode decision in this class compares it through
     * UserUtils.compareVersion and takes the paged path when the result is 1.
     */
    String appVersion;

    {
        // Runs as part of construction, before onCreate, so appVersion is already set when
        // setupList picks the list mode.
        appVersion = SPUtils.getInstance().getString("version");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must come after setContentView and before any bound view is touched;
        // the refresh listener and setupList below depend on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_video_list);
        ButterKnife.bind(this);
        // 设置下拉刷新监听器
        swipeRefreshLayout.setOnRefreshListener(this);
        // 设置下拉刷新颜色
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // 设置初始的列表
        setupList();
        //初始化设备树
        if (UserUtils.compareVersion(appVersion, "3.0.14") == 1) {
            // A fresh district load of node "0" starts the chain for the root;
            // districtinfoPageSuccess builds the root crumb from its counts.
            loadDistrictPage(false);
        } else {
            // The tree mode asks for the root node as a district (nodeType "1");
            // getDistrictsSuccess builds the single root crumb because currentNodeId is still "0".
            Map<String, String> params = new HashMap<>(2);
            params.put("nodeId", currentNodeId);
            params.put("nodeType", "1");
            getMvpPresenter().getDistrictsRequest(UserUtils.getToken(), params);
        }
    }


    /**
     * 加载节点分页数据
     */
    private void loadDistrictPage(boolean isLoadMore) {
        // Set before the request so that the Loading and Success callbacks can tell an appended
        // page from a fresh replacement.
        isLoadingMore = isLoadMore;
        if (isLoadMore) {
            // The counter moves before the request is sent; the page sent is always the counter's
            // new value.
            districtPage++;
        } else {
            districtPage = 1;
        }
        Map<String, Integer> params = new HashMap<>(2);
        // The request carries a fixed size of 20000 and the page number as "current".
        params.put("size", 20000);
        params.put("current", districtPage);
        // The answer arrives in districtinfoPageLoading, districtinfoPageSuccess or
        // districtinfoPageFailed for the node in currentNodeId.
        getMvpPresenter().districtinfoPage(UserUtils.getToken(), currentNodeId, params);
    }

    /**
     * 加载NVR分页数据
     */
    private void loadNvrPage(boolean isLoadMore) {
        // Same pattern as loadDistrictPage, driving the NVR page counter.
        isLoadingMore = isLoadMore;
        if (isLoadMore) {
            nvrPage++;
        } else {
            nvrPage = 1;
        }
        Map<String, Integer> params = new HashMap<>(2);
        params.put("size", 20000);
        params.put("current", nvrPage);
        // The answer arrives in the districtdeviceNvrPage callbacks; this is called from the
        // district handler when the districts of a non-root node are exhausted, or from load-more.
        getMvpPresenter().districtdeviceNvrPage(UserUtils.getToken(), currentNodeId, params);
    }

    /**
     * 加载NVR对应设备数据
     */
    private void loadDvrIpcPage(boolean isLoadMore) {
        // Used when currentNodeId holds an NVR's device id, which onItemClick sets before the
        // first call.
        isLoadingMore = isLoadMore;
        if (isLoadMore) {
            dvrPage++;
        } else {
            dvrPage = 1;
        }
        Map<String, Integer> params = new HashMap<>(2);
        params.put("size", 20000);
        params.put("current", dvrPage);
        // The answer arrives in the dvrNvrIpcInfo callbacks, which fill the whole list with that
        // NVR's devices.
        getMvpPresenter().dvrNvrIpcInfo(UserUtils.getToken(), currentNodeId, params);
    }

    /**
     * 获取当前节点的IPC数据
     */
    private void loadDistrictIpcPage(boolean isLoadMore) {
        // Last step of a level's chain in the paged mode, after the districts and NVRs of the same
        // node.
        isLoadingMore = isLoadMore;
        if (isLoadMore) {
            districtIpcPage++;
        } else {
            districtIpcPage = 1;
        }
        Map<String, Integer> params = new HashMap<>(2);
        params.put("size", 20000);
        params.put("current", districtIpcPage);
        // The answer arrives in the districtIpcInfo callbacks, which append to the list the
        // district and NVR steps have filled.
        getMvpPresenter().districtIpcInfo(UserUtils.getToken(), currentNodeId, params);
    }

    /**
     * Builds the list for the selected mode and wires its click, long-press, load-more and scroll
     * listeners; only the listeners of that mode are attached.
     */
    private void setupList() {
        if (UserUtils.compareVersion(appVersion, "3.0.14") == 1) {
            // RecyclerView布局
            layoutManager = new LinearLayoutManager(this);
            rvList.setLayoutManager(layoutManager);
            // 列表适配器
            listAdapter = new DeviceListAdapter2(R.layout.layout_item_district_list, displayItems);
            // 设置分页加载监听器
            listAdapter.setOnLoadMoreListener(this, rvList);
            // 设置设备条目点击监听器
            listAdapter.setOnItemClickListener(this);
            // Asks the adapter not to offer load-more while its items do not fill the screen.
            listAdapter.disableLoadMoreIfNotFullPage();
            // 设置当前节点id
            listAdapter.setKeyword(currentNodeId);
            rvList.setAdapter(listAdapter);
        } else {
            // The tree mode uses XLinearLayoutManager and renders whatever DeviceTreeSortTask
            // hands to treeAdapter.setItems.
            layoutManager = new XLinearLayoutManager(this);
            rvList.setLayoutManager(layoutManager);
            // 列表适配器
            treeAdapter = new DistrictTreeAdapter(R.layout.layout_item_district_list);
            treeAdapter.notifyItemInserted(0);
            rvList.setAdapter(treeAdapter);
            //节点与设备的点击
            treeAdapter.setNodeClickListener(new DistrictTreeAdapter.NodeClickListener() {
                @Override
                public void onNvrNodeClick(GetDistricDeviceTreeBean.DataBean data, GetDistricDeviceTreeBean.DataBean.NvrNodesBean nvrNode, int position) {
                    //刷新中不处理点击
                    if (swipeRefreshLayout.isRefreshing()) {
                        return;
                    }
                    currentNodeId = nvrNode.getDeviceId();
                    // Type 2 tells a later refresh or rename reload of this level to ask for an
                    // NVR node.
                    currentNodeType = 2;

                    //存 滚动距离
                    if (breadcrumbs.size() - 1 >= 0) {
                        HorizontalNodeBeans dataBean = breadcrumbs.get(breadcrumbs.size() - 1);
                        dataBean.setScrollY(scrollOffset);
                        LogManager.logError("存 滚动距离 scrollY = " + scrollOffset);
                        breadcrumbs.set(breadcrumbs.size() - 1, dataBean);
                    }
                    String name = nvrNode.getDeviceName();
                    HorizontalNodeBeans horizontalNode = new HorizontalNodeBeans();
                    horizontalNode.setName(name);
                    tvDevCity.setText(name);
                    civDevBkNv.setImageResource(R.drawable.icon_back_nv);
                    // The new crumb starts with the parent's tree data; getDistrictsSuccess
                    // replaces it with this node's own data when the response arrives.
                    horizontalNode.setdNodesList(data);
                    horizontalNode.setDistrictId(currentNodeId);
                    LogManager.logError("存 districtId = " + currentNodeId);
                    horizontalNode.setNvrDeviceList(true);
                    // The crumb is pushed before the request while breadcrumbIndex still points at
                    // the last loaded crumb; getDistrictsFailed relies on this gap to drop the
                    // crumb again.
                    breadcrumbs.add(horizontalNode);
                    //请求当前节点的设备树
                    Map<String, String> params = new HashMap<>(2);
                    params.put("nodeId", currentNodeId);
                    params.put("nodeType", "" + 2);
                    // The response arrives in getDistrictsSuccess or getDistrictsFailed.
                    getMvpPresenter().getDistrictsRequest(UserUtils.getToken(), params);
                }

                // Same steps as onNvrNodeClick, but for a district node, with type 1 and the
                // district's id and name.
                @Override
                public void onDistrictNodeClick(GetDistricDeviceTreeBean.DataBean data, GetDistricDeviceTreeBean.DataBean.DistrictNodeBean districtNode, int position) {
                    //刷新中不处理点击
                    if (swipeRefreshLayout.isRefreshing()) {
                        return;
                    }
                    currentNodeId = districtNode.getDistrictId();
                    currentNodeType = 1;
                    //存 滚动距离
                    if (breadcrumbs.size() - 1 >= 0) {
                        HorizontalNodeBeans dataBean = breadcrumbs.get(breadcrumbs.size() - 1);
                        dataBean.setScrollY(scrollOffset);
                        LogManager.logError("存 滚动距离 scrollY = " + scrollOffset);
                        breadcrumbs.set(breadcrumbs.size() - 1, dataBean);
                    }
                    String title = districtNode.getDistrictName();
                    tvDevCity.setText(title);
                    //设置图标为返回图标
                    civDevBkNv.setImageResource(R.drawable.icon_back_nv);
                    //存取当前路由的查询params
                    HorizontalNodeBeans horizontalNode = new HorizontalNodeBeans();
                    horizontalNode.setName(title);
                    horizontalNode.setdNodesList(data);
                    horizontalNode.setDistrictId(currentNodeId);
                    LogManager.logError("存 districtId = " + currentNodeId);
                    horizontalNode.setNvrDeviceList(true);
                    breadcrumbs.add(horizontalNode);
                    //请求当前节点的设备树
                    Map<String, String> params = new HashMap<>(2);
                    params.put("nodeId", currentNodeId);
                    params.put("nodeType", "" + 1);
                    getMvpPresenter().getDistrictsRequest(UserUtils.getToken(), params);
                }

                @Override
                public void onIpcClick(GetDistricDeviceTreeBean.DataBean.IpcNodesBean device, int position) {
                    //刷新中不处理点击
                    if (swipeRefreshLayout.isRefreshing()) {
                        return;
                    }
                    // A device without cloud storage space only gets a toast; nothing is opened.
                    if (device.getDeviceSpaceCount() == 0) {//1 已开通  0未开通
                        ToastUtils2.showTextAt("未开通云录像功能", Gravity.CENTER);
                        return;
                    }
                    // One Intent is built here and completed in whichever branch or popup callback
                    // runs, so all three paths open CloudRecordVideoActivity with the same three
                    // extras.
                    Intent intent = new Intent();
                    if (XXPermissions.isGranted(mContext, Manifest.permission.READ_PHONE_STATE)) {
                        // 权限已授权
                        intent.setClass(CloudVideoListActivity.this, CloudRecordVideoActivity.class);
                        intent.putExtra("deviceNum", device.getDeviceNum());
                        intent.putExtra("deviceName", device.getDeviceName());
                        intent.putExtra("deviceId", device.getDeviceId());
                        startActivity(intent);
                    } else {
                        // 权限未授权
                        new XPopup.Builder(mContext)
                                .dismissOnTouchOutside(false)
                                .asCustom(new PermissionPopup(mContext,
                                        ResourceUtils.getString(R.string.common_permission_phone_state), new PermissionPopup.PermissionsCallBack() {
                                    @Override
                                    public void deniedPermissions() {
                                        // A denied permission still opens the recordings screen,
                                        // after a warning toast.
                                        ToastUtils2.showText("没有电话权限将影响正常录像预览");
                                        intent.setClass(CloudVideoListActivity.this, CloudRecordVideoActivity.class);
                                        intent.putExtra("deviceNum", device.getDeviceNum());
                                        intent.putExtra("deviceName", device.getDeviceName());
                                        intent.putExtra("deviceId", device.getDeviceId());
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void grantedPermissions() {
                                        intent.setClass(CloudVideoListActivity.this, CloudRecordVideoActivity.class);
                                        intent.putExtra("deviceNum", device.getDeviceNum());
                                        intent.putExtra("deviceName", device.getDeviceName());
                                        intent.putExtra("deviceId", device.getDeviceId());
                                        startActivity(intent);
                                    }
                                }, Manifest.permission.READ_PHONE_STATE))
                                .show();
                    }
                }
            });

            //设备长按操作
            treeAdapter.setIpcClickListener(new DistrictTreeAdapter.IpcClickListener() {
                @Override
                public void onIpcItemClick(GetDistricDeviceTreeBean.DataBean.IpcNodesBean device, int position) {
                    // The long-press popup offers renaming, opening the recordings and a collect
                    // action that only logs.
                    LongPressPopup popup = new LongPressPopup(CloudVideoListActivity.this, device);
                    popup.setOnClickListener(new LongPressPopup.onClickListener() {
                        @Override
                        public void updateDeviceName() {
                            if (device == null) {
                                return;
                            }
                            Intent intent = new Intent();
                            intent.setClass(CloudVideoListActivity.this, ChangeDeviceNameActivity.class);
                            intent.putExtra("device", device);
                            intent.putExtra("deviceName", device.getDeviceName());
                            intent.putExtra("deviceId", device.getDeviceId());
                            intent.putExtra("deviceNum", device.getDeviceNum());
                            // Request code 101 is matched in onActivityResult, which reloads the
                            // current level after the rename screen returns data.
                            startActivityForResult(intent, 101);
                        }

                        @Override
                        public void goToCloudVideo() {
                            // All extras are set before the permission check, so the direct start
                            // and both popup callbacks launch the same Intent.
                            Intent intent = new Intent();
                            intent.setClass(CloudVideoListActivity.this, CloudRecordVideoActivity.class);
                            intent.putExtra("device", device);
                            intent.putExtra("deviceNum", device.getDeviceNum());
                            intent.putExtra("deviceName", device.getDeviceName());
                            intent.putExtra("deviceId", device.getDeviceId());
                            if (XXPermissions.isGranted(mContext, Manifest.permission.READ_PHONE_STATE)) {
                                // 权限已授权
                                startActivity(intent);
                            } else {
                                // 权限未授权
                                new XPopup.Builder(mContext)
                                        .dismissOnTouchOutside(false)
                                        .asCustom(new PermissionPopup(mContext,
                                                ResourceUtils.getString(R.string.common_permission_phone_state), new PermissionPopup.PermissionsCallBack() {
                                            @Override
                                            public void deniedPermissions() {
                                                ToastUtils2.showText("没有电话权限将影响正常录像预览");
                                                startActivity(intent);
                                            }

                                            @Override
                                            public void grantedPermissions() {
                                                startActivity(intent);
                                            }
                                        }, Manifest.permission.READ_PHONE_STATE))
                                        .show();
                            }
                        }

                        @Override
                        public void deviceCollection() {
                            Log.e(TAG, "deviceCollection: 点击收藏");
                        }
                    });
                    XPopup.Builder builder = new XPopup.Builder(CloudVideoListActivity.this);
                    // Back presses and outside touches do not dismiss this popup.
                    BottomPopupView bottomPopupView = (BottomPopupView) builder.dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(popup);
                    bottomPopupView.show();
                }
            });

            //记录列表的滚动距离
            rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // scrollOffset is a running sum of vertical scroll since its last reset; for
                    // example, scrolling down 300 px and up 120 px leaves 180. navigateBreadcrumb
                    // sets it to 0 before replaying a saved offset.
                    scrollOffset += dy;
                }
            });
        }
    }

    /**
     * 导航到指定面包屑
     */
    private void navigateBreadcrumb(int position) {
        //刷新中不处理点击
        if (swipeRefreshLayout.isRefreshing()) {
            // A refused step puts currentNodeId back on the level still shown, the deepest crumb.
            currentNodeId = breadcrumbs.get(breadcrumbs.size() - 1).getDistrictId();
            // A refused step returns before anything else on screen or in the crumbs changes.
            return;
        }
        // Every crumb reached through this method is treated as a district node by later refreshes
        // in the tree mode.
        currentNodeType = 1;
        int size = breadcrumbs.size();
        // 所点击的位置已经是最后一个元素，不用刷新
        if (position == size - 1) {
            return;
        }
        // Paged mode: the level comes back from the snapshot that onItemClick stored in the crumb
        // before drilling down, with no network request.
        if (UserUtils.compareVersion(appVersion, "3.0.14") == 1) {
            // 正在加载数据时不处理
            if (listAdapter.isLoading()) {
                // While a page is loading, the step is refused and currentNodeId goes back to the
                // deepest crumb, the level still shown.
                currentNodeId = breadcrumbs.get(size - 1).getDistrictId();
                return;
            }
            //检查当前点击数据是否本地存储了
            List<Object> dNodeList = breadcrumbs.get(position).getdNodeList().getDistrictNode();
            if (dNodeList != null) {
                //更新分页
                districtPage = breadcrumbs.get(position).getdNodeList().getCurrent();
                nvrPage = breadcrumbs.get(position).getdNodeList().getCurrentNvr();
                districtIpcPage = breadcrumbs.get(position).getdNodeList().getCurrentIpc();
                //按类型拆分数据
                Log.e(TAG, "remove: " + dNodeList.size());
                displayItems.clear();
                districtItems.clear();
                nvrItems.clear();
                ipcItems.clear();
                displayItems.addAll(dNodeList);
                // The display list is split by record type so that the per-type sizes match the
                // restored list again before the next page arrives.
                for (Object item : displayItems) {
                    if (item instanceof DistrictinfoBean.DataBean.RecordsBean) {
                        districtItems.add(item);
                    } else if (item instanceof NvrInfoBean.DataBean.RecordsBean) {
                        nvrItems.add(item);
                    } else if (item instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {
                        ipcItems.add(item);
                    }
                }
                // Restored levels are always district levels, so the list goes back to district
                // mode.
                listMode = 1;
                listAdapter.setKeyword(currentNodeId);
                listAdapter.notifyDataSetChanged();
                // Load-more is turned on again and its footer reset, so a level restored after an
                // exhausted one can still page.
                listAdapter.setEnableLoadMore(true);
                listAdapter.loadMoreComplete();
            }
            // Index 0 is always the root crumb, whose title is "主节点".
            if (position == 0) {
                currentTitle = "主节点";
            } else {
                currentTitle = breadcrumbs.get(position).getName();
            }
            //设置图标
            civDevBkNv.setImageResource(position != 0 ? R.drawable.icon_back_nv : R.drawable.icon_home);
            tvDevCity.setText(currentTitle);
            // The counts come from the crumb itself: those set by the request for the root, and
            // the ones copied from the clicked record for deeper crumbs.
            tvDevNum.setText("(" + breadcrumbs.get(position).getOnline() + "/" + breadcrumbs.get(position).getAllNum() + ")");
            //更新面包屑列表
            int start = position + 1;
            if (size > start) {
                // subList(...).clear() removes the deeper crumbs from the backing list; for
                // example, with 4 crumbs and position 1, indices 2 and 3 are removed and the
                // target becomes the last crumb.
                this.breadcrumbs.subList(start, size).clear();
            }
            //将列表返回至此前的位置
            rvList.scrollToPosition(0);
            // The list first jumps to the top and then scrolls by the offset saved when this level
            // was left, which puts it back where it was.
            rvList.scrollBy(0, breadcrumbs.get(position).getScrollY());
            LogManager.logError("取: scrollY = " + breadcrumbs.size());
        } else {
            //检查当前点击数据是否本地存储了
            GetDistricDeviceTreeBean.DataBean dNodeList = breadcrumbs.get(position).getdNodesList();
            if (dNodeList != null) {
                loadDistrictTree(dNodeList);
            }
            if (position == 0) {
                currentTitle = "主节点";
            } else {
                currentTitle = breadcrumbs.get(position).getName();
            }
            //设置图标
            civDevBkNv.setImageResource(position != 0 ? R.drawable.icon_back_nv : R.drawable.icon_home);
            tvDevCity.setText(currentTitle);
            tvDevNum.setText("(" + breadcrumbs.get(position).getOnline() + "/" + breadcrumbs.get(position).getAllNum() + ")");
            //更新面包屑列表
            int start = position + 1;
            if (size > start) {
                this.breadcrumbs.subList(start, size).clear();
            }
            // Marks the target as the last loaded crumb, so a later failed drill-down rolls back
            // to it.
            breadcrumbIndex = position;
            //先置0，再滚动
            rvList.scrollToPosition(0);
            // Resetting the sum first lets the following scrollBy bring scrollOffset to the saved
            // value; for example, a saved 450 px gives 450 again as far as the list can scroll.
            scrollOffset = 0;
            rvList.scrollBy(0, breadcrumbs.get(position).getScrollY());
            LogManager.logError("取: scrollY = " + breadcrumbs.get(position).getScrollY());
        }
    }

    /**
     * 加载设备树，在后台任务中处理数据后更新列表
     */
    private void loadDistrictTree(GetDistricDeviceTreeBean.DataBean data) {
        // Nothing is sorted or shown without tree data.
        if (data == null) {
            return;
        }
        // The sort runs in DeviceTreeSortTask; its result replaces all items of treeAdapter, jumps
        // to the top and stops the spinner. loadTask only keeps the latest task.
        loadTask = new DeviceTreeSortTask(new DeviceTreeSortTask.SortResultListener() {
            @Override
            public void onResult(List<Object> items) {
                // 处理完成，更新UI
                treeAdapter.setItems(items);
                rvList.scrollToPosition(0);
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        loadTask.execute(data);
    }

    // 获取设备树加载事件
    @Override
    public void getDistrictloading() {
        // The running spinner also blocks tree clicks, breadcrumb steps and load-more until a
        // callback stops it.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    // 获取设备树成功
    @Override
    public void getDistrictsSuccess(GetDistricDeviceTreeBean bean) {
        if (bean == null) {
            return;
        }
        int code = bean.getCode();
        // Comparing the code as text with "0" accepts exactly a numeric code of 0.
        if (TextUtils.equals("0", String.valueOf(code))) {
            // 统计当前节点的设备数与在线设备数
            GetDistricDeviceTreeBean.DataBean data = bean.getData();
            // A success response without data is dropped after stopping the spinner.
            if (data == null) {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                return;
            }
            // Districts and NVRs add their own device counts, and each IPC adds one device,
            // counted online when isOnline is 1. For example, districts of 10/7 and 5/5
            // (all/online), an NVR of 4/2 and three IPCs with two online give 22 devices, 16
            // online.
            int onlineDevices = 0;
            int allDevices = 0;
            if (data.getDistrictNode() != null) {
                for (GetDistricDeviceTreeBean.DataBean.DistrictNodeBean node
                        : data.getDistrictNode()) {
                    allDevices += node.getDeviceCount();
                    onlineDevices += node.getDeviceOnlineCount();
                }
            }
            if (data.getNvrNodes() != null) {
                for (GetDistricDeviceTreeBean.DataBean.NvrNodesBean node
                        : data.getNvrNodes()) {
                    allDevices += node.getDeviceCount();
                    onlineDevices += node.getDeviceOnlineCount();
                }
            }
            if (data.getIpcNodes() != null) {
                allDevices += data.getIpcNodes().size();
                for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean node
                        : data.getIpcNodes()) {
                    if (node.getIsOnline() == 1) {
                        onlineDevices++;
                    }
                }
            }

            // At the root, or with no crumbs yet, the trail is rebuilt as a single root crumb, so
            // a root refresh also clears every deeper crumb.
            if (currentNodeId.equals("0") || breadcrumbs.size() == 0) {
                Log.e(TAG, "getDistrictsSuccess: " + currentNodeId);
                HorizontalNodeBeans beans = new HorizontalNodeBeans();
                beans.setdNodesList(data);
                beans.setDistrictId("0");
                beans.setName("主节点");

                // 更新设备计数
                beans.setAllNum(allDevices);
                beans.setOnline(onlineDevices);
                //初始化面包屑
                breadcrumbs.clear();
                breadcrumbs.add(beans);
                //设置图标
                civDevBkNv.setImageResource(R.drawable.icon_home);
                //设置信息
                tvDevCity.setText("主节点");
                tvDevNum.setText("(" + onlineDevices + "/" + allDevices + ")");
            }

            // The deepest crumb, either the root just built or the one pushed by a click, receives
            // this node's counts and tree data, and breadcrumbIndex marks it loaded.
            if (breadcrumbs.size() != 0) {
                HorizontalNodeBeans beans = breadcrumbs.get(breadcrumbs.size() - 1);
                Log.e(TAG, "getDistrictsSuccess: " + allDevices + " " + onlineDevices);
                // 更新设备计数
                beans.setAllNum(allDevices);
                beans.setOnline(onlineDevices);
                beans.setdNodesList(data);
                breadcrumbs.set(breadcrumbs.size() - 1, beans);
                breadcrumbIndex = breadcrumbs.size() - 1;
                //设置信息
                tvDevNum.setText("(" + onlineDevices + "/" + allDevices + ")");
            }

            // 在后台任务中处理并显示设备树
            loadDistrictTree(data);
        } else {
            // Stops the spinner and drops a drill-down's crumb as a failed request does.
            getDistrictsFailed(bean.getMsg());
            // The toast text comes from ErrorCodeMessages for this code, message and stored
            // version.
            ToastUtils2.showText(ErrorCodeMessages.getErrorMessage(code, bean.getMsg(), SPUtils.getInstance().getString("version")));
        }
    }

    // 获取设备树失败
    @Override
    public void getDistrictsFailed(String error) {
        // The spinner is stopped first because navigateBreadcrumb refuses to move while it runs.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // A drill-down pushes its breadcrumb before the request is sent, and breadcrumbIndex still
        // points at the last crumb that loaded. Navigating to it therefore drops the failed crumb.
        // No rollback happens when no crumb was pushed.
        if (breadcrumbIndex < breadcrumbs.size() - 1) {
            // Example: crumbs [root, A, B] with breadcrumbIndex 1 after A loaded; the request for
            // B fails, so the trail is cut back to [root, A] and A's cached tree is shown again.
            currentNodeId = breadcrumbs.get(breadcrumbIndex).getDistrictId();
            navigateBreadcrumb(breadcrumbIndex);
        }
    }

    /**
     * The callbacks for update requests only stop the spinner.
     */
    @Override
    public void updateSuccess(BaseBean bean) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void updateFailed(String errorMsg) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void districtinfoPageLoading() {
        // Only fresh loads show the swipe spinner; a load-more page uses the adapter's footer
        // instead.
        if (!isLoadingMore) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }
    }

    @Override
    public void districtinfoPageSuccess(DistrictinfoBean bean) {
        // 停止刷新
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // A non-zero code gives a toast and a failed load-more footer, and leaves the lists as
        // they were.
        if (TextUtils.equals("0", String.valueOf(bean.getCode()))) {
            DistrictinfoBean.DataBean data = bean.getData();
            int total = data.getTotal();
            // A fresh load empties all four lists because this is the first step of a level's
            // chain.
            if (!isLoadingMore) {
                displayItems.clear();
                districtItems.clear();
                nvrItems.clear();
                ipcItems.clear();
            }
            // While fewer districts than the total are held and the page has records, the records
            // are appended and load-more stays open. Otherwise the districts are finished: for
            // example, a node with no sub-districts (total 0) goes straight on to its NVRs.
            if (districtItems.size() < total && data.getRecords() != null && data.getRecords().size() != 0) {
                districtItems.addAll(data.getRecords());
                // 更新面包屑计数
                if (currentNodeId.equals("0") || breadcrumbs.size() == 0) {
                    Log.e(TAG, "getDistrictsSuccess: " + currentNodeId);
                    currentOnlineCount = data.getCurrentDeviceOnlineCount();
                    currentDeviceCount = data.getCurrentDeviceCount();
                    HorizontalNodeBeans beans = new HorizontalNodeBeans();
                    beans.setDistrictId("0");
                    Log.e(TAG, "districtinfoPageSuccess: " + currentTitle + "(" + currentOnlineCount + "/" + currentDeviceCount + ")");
                    beans.setName(currentTitle);
                    // 更新设备计数
                    beans.setOnline(currentOnlineCount);
                    beans.setAllNum(currentDeviceCount);
                    //初始化面包屑
                    breadcrumbs.clear();
                    breadcrumbs.add(beans);
                    //设置图标
                    civDevBkNv.setImageResource(R.drawable.icon_home);
                    //设置信息
                    tvDevCity.setText(currentTitle);
                    tvDevNum.setText("(" + currentOnlineCount + "/" + currentDeviceCount + ")");
                }
                displayItems.addAll(data.getRecords());
                listAdapter.setKeyword(currentNodeId);
                listAdapter.notifyDataSetChanged();
                listAdapter.loadMoreComplete();
            } else {
                if (data.getRecords() != null) {
                    displayItems.addAll(data.getRecords());
                }
                listAdapter.notifyDataSetChanged();
                //主节点下结束加载，其他节点继续请求NVR
                if (!"0".equals(currentNodeId)) {
                    // The fresh NVR load clears only nvrItems, so the NVRs are appended after the
                    // districts already shown.
                    loadNvrPage(false);
                } else {
                    // The root shows districts only, so its chain ends here.
                    listAdapter.loadMoreEnd();
                }
            }
            // 刷新回到顶部
            if (!isLoadingMore) {
                // Only a fresh load jumps back to the top.
                rvList.scrollToPosition(0);
            }
        } else {
            ToastUtils2.showText("获取关联设备错误");
            Log.e(TAG, "districtinfoPageSuccess: " + bean.getMsg());
            // The adapter shows its retry footer for the failed page.
            listAdapter.loadMoreFail();
        }
    }

    @Override
    public void districtinfoPageFailed(String error) {
        // 停止刷新
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Marks the pending load-more as failed so the footer offers a retry.
        listAdapter.loadMoreFail();
        try {
            Logger.getLogger("districtinfoPageFailed", error);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block makes the toast appear even if the logging step throws.
            ToastUtils2.showText("设备节点数据获取失败");
        }
    }

    /**
     * NVR requests show no spinner of their own.
     */
    @Override
    public void districtdeviceNvrPageLoading() {

    }

    @Override
    public void districtdeviceNvrPageSuccess(NvrInfoBean bean) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (TextUtils.equals("0", String.valueOf(bean.getCode()))) {
            NvrInfoBean.DataBean data = bean.getData();
            int total = data.getTotal();
            if (!isLoadingMore) {
                nvrItems.clear();
            }
            // Records are kept as NVR items only if more remain after them. For example, with a
            // total of 30, a first page of 20 is appended and load-more stays open, and a second
            // page of 10 reaches 30 and takes the closing branch. A first page of 5 with a total
            // of 5 closes at once.
            if (data.getRecords() != null && data.getRecords().size() != 0 && nvrItems.size() + data.getRecords().size() < total) {
                nvrItems.addAll(data.getRecords());
                displayItems.addAll(data.getRecords());
                listAdapter.notifyDataSetChanged();
                listAdapter.loadMoreComplete();
            } else {
                if (data.getRecords() != null) {
                    displayItems.addAll(data.getRecords());
                }
                listAdapter.notifyDataSetChanged();
                //主节点下结束加载，其他节点继续请求IPC
                if (!"0".equals(currentNodeId)) {
                    // A non-root level continues its chain with its own IPC devices.
                    loadDistrictIpcPage(false);
                } else {
                    listAdapter.loadMoreEnd();
                }
            }
        } else {
            ToastUtils2.showText("请求数据出错");
            Log.e(TAG, "districtinfoPageSuccess: " + bean.getMsg());
            listAdapter.loadMoreFail();
            Log.e(TAG, "districtinfoPageSuccess: 请求数据为空");
        }
    }

    @Override
    public void districtdeviceNvrPageFailed(String error) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        listAdapter.loadMoreFail();
        try {
            Logger.getLogger("districtdeviceNvrPageFailed",error);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ToastUtils2.showText("NVR节点获取失败");
        }
    }

    @Override
    public void dvrNvrIpcInfoLoading() {
        // Fresh loads of an NVR's devices show the spinner; load-more pages do not.
        if (!isLoadingMore) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }
    }

    @Override
    public void dvrNvrIpcInfoSuccess(IpcInfoMoreBean bean) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (TextUtils.equals("0", String.valueOf(bean.getCode()))) {
            IpcInfoMoreBean.DataBean data = bean.getData();
            int total = data.getTotal();

            if (!isLoadingMore) {
                // A fresh load replaces the whole list, because an NVR level shows only that NVR's
                // devices.
                displayItems.clear();
            }
            if (data.getRecords() != null) {
                displayItems.addAll(data.getRecords());
            }
            listAdapter.notifyDataSetChanged();
            // Paging ends once the list holds the total or a page arrives empty. For example, with
            // a total of 25, a page of 20 leaves load-more open and the next page of 5 ends it.
            if (displayItems.size() >= total || data.getRecords() == null || data.getRecords().size() == 0) {
                listAdapter.loadMoreEnd();
            } else {
                listAdapter.loadMoreComplete();
            }
            // 刷新回到顶部
            if (!isLoadingMore) {
                rvList.scrollToPosition(0);
            }
        } else {
            Log.e(TAG, "districtinfoPageSuccess: 请求数据为空");
            ToastUtils2.showText("请求数据出错");
            Log.e(TAG, "districtinfoPageSuccess: " + bean.getMsg());
            listAdapter.loadMoreFail();
        }
    }

    @Override
    public void dvrNvrIpcInfoFailed(String error) {
        // 停止刷新
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        listAdapter.loadMoreFail();
        try {
            Logger.getLogger("dvrNvrIpcInfoFailed",error);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ToastUtils2.showText("NVR对应设备获取失败");
        }
    }

    @Override
    public void districtIpcInfoLoading() {

    }

    /**
     * Last step of a level's chain; it appends devices after the districts and NVRs.
     */
    @Override
    public void districtIpcInfoSuccess(IpcInfoMoreBean bean) {
        // 停止刷新
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (TextUtils.equals("0", String.valueOf(bean.getCode()))) {
            IpcInfoMoreBean.DataBean data = bean.getData();
            int total = data.getTotal();

            if (!isLoadingMore) {
                ipcItems.clear();
            }
            // While fewer IPCs than the total are held, a non-empty page is appended and load-more
            // stays open. For example, with a total of 8, the first page of 8 is appended, and the
            // next load-more finds 8 held and ends paging.
            if (ipcItems.size() < total && data.getRecords() != null && data.getRecords().size() != 0) {
                ipcItems.addAll(data.getRecords());
                displayItems.addAll(data.getRecords());
                listAdapter.notifyDataSetChanged();
                listAdapter.loadMoreComplete();
            } else {
                if (data.getRecords() != null) {
                    displayItems.addAll(data.getRecords());
                }
                listAdapter.notifyDataSetChanged();
                listAdapter.loadMoreEnd();
            }
        } else {
            Log.e(TAG, "districtinfoPageSuccess: 请求数据为空   " + bean.getMsg());
            ToastUtils2.showText("请求数据出错");
            listAdapter.loadMoreFail();
        }
    }

    @Override
    public void districtIpcInfoFailed(String error) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        listAdapter.loadMoreFail();
        try {
            Logger.getLogger("districtIpcInfoFailed",error);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ToastUtils2.showText("设备获取失败");
        }
    }

    @OnClick({R.id.layout_search, R.id.ll_captuer_black, R.id.civ_dev_bk_nv, R.id.iv_dev_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Going back needs at least the root and one deeper crumb.
            case R.id.civ_dev_bk_nv:
                //回退上一节点
                if (breadcrumbs.size() >= 2) {
                    // navigateBreadcrumb does not set currentNodeId to the target itself, so the
                    // caller must point it at the target crumb before calling; a refused step puts it back.
                    currentNodeId = breadcrumbs.get(breadcrumbs.size() - 2).getDistrictId();
                    LogManager.logError("取 districtId = " + currentNodeId);
                    navigateBreadcrumb(breadcrumbs.size() - 2);
                }
                break;
            case R.id.iv_dev_more:
                //展示popup
                ListMorePopup morePopup = new ListMorePopup(CloudVideoListActivity.this, breadcrumbs);
                morePopup.setOnItemClickListenner(new ListMorePopup.onItemClickListenner() {
                    @Override
                    public void onItemClick(int index) {
                        if (breadcrumbs.size() == 0) {
                            return;
                        }
                        //跳转到所选的面包屑节点
                        currentNodeId = breadcrumbs.get(index).getDistrictId();
                        LogManager.logError("取 districtId = " + currentNodeId);
                        navigateBreadcrumb(index);
                    }
                });
                ((FullScreenPopupView) new XPopup.Builder(this).dismissOnBackPressed(true).dismissOnTouchOutside(true).asCustom(morePopup)).show();
                break;
            case R.id.ll_captuer_black:
                //页面关闭
                finish();
                break;
            case R.id.layout_search:
                //搜索
                UserUtils.startActivity(CloudVideoListActivity.this, SearchActivity.class);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // With two or more crumbs, the current level is reloaded; with none or only the root, the
        // root is reloaded.
        if (breadcrumbs.size() != 0 && breadcrumbs.size() != 1) {
            if (UserUtils.compareVersion(appVersion, "3.0.14") == 1) {
                // listMode 0 means an NVR's device list and reloads it; listMode 1 restarts the
                // district → NVR → IPC chain for currentNodeId.
                if (listMode == 0) {
                    //NVR下设备：刷新设备数据
                    loadDvrIpcPage(false);
                } else if (listMode == 1) {
                    //节点模式：刷新节点数据
                    loadDistrictPage(false);
                }
            } else {
                //重新请求当前节点的设备树
                Map<String, String> params = new HashMap<>(2);
                params.put("nodeId", currentNodeId);
                // The tree refresh reuses the node type of the last drill-down or breadcrumb step.
                params.put("nodeType", currentNodeType + "");
                getMvpPresenter().getDistrictsRequest(UserUtils.getToken(), params);
            }
        } else {
            if (UserUtils.compareVersion(appVersion, "3.0.14") == 1) {
                //数据复原至主节点
                currentNodeId = "0";
                loadDistrictPage(false);
            } else {
                //请求主节点的设备树
                Map<String, String> params = new HashMap<>(2);
                // The tree mode asks for the root node directly, with nodeType "1".
                params.put("nodeId", "0");
                params.put("nodeType", "1");
                getMvpPresenter().getDistrictsRequest(UserUtils.getToken(), params);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult: " + requestCode);
        // 修改设备名称后刷新
        if (data != null && requestCode == 101) {
            if (UserUtils.compareVersion(appVersion, "3.0.14") == 1) {
                if (listMode == 0) {
                    //NVR下设备：刷新设备数据
                    loadDvrIpcPage(false);
                } else if (listMode == 1) {
                    //节点模式：刷新节点数据
                    loadDistrictPage(false);
                }
            } else {
                //重新请求当前节点的设备树
                Map<String, String> params = new HashMap<>(2);
                params.put("nodeId", currentNodeId);
                params.put("nodeType", currentNodeType + "");
                getMvpPresenter().getDistrictsRequest(UserUtils.getToken(), params);
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        //刷新中不加载更多
        if (swipeRefreshLayout.isRefreshing()) {
            return;
        }
        if (UserUtils.compareVersion(appVersion, "3.0.14") == 1) {
            // Load-more exists only in the paged mode and needs at least one item to look at.
            if (displayItems.size() == 0) {
                return;
            }
            //根据列表最后一条数据的类型决定加载哪一类
            if (displayItems.get(displayItems.size() - 1) instanceof DistrictinfoBean.DataBean.RecordsBean) {
                //最后一条是节点，加载下一页节点
                loadDistrictPage(true);
            } else if (displayItems.get(displayItems.size() - 1) instanceof NvrInfoBean.DataBean.RecordsBean) {
                //最后一条是NVR，加载下一页NVR
                loadNvrPage(true);
            } else if (displayItems.get(displayItems.size() - 1) instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {
                // An IPC record at the end belongs to an NVR's list in mode 0 and to the
                // district's own devices in mode 1.
                if (listMode == 0) {
                    //NVR对应设备
                    loadDvrIpcPage(true);
                } else if (listMode == 1) {
                    //当前节点对应设备
                    loadDistrictIpcPage(true);
                }
            }
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //刷新中不处理点击
        if (swipeRefreshLayout.isRefreshing()) {
            return;
        }
        // 正在加载数据时不处理
        if (listAdapter.isLoading()) {
            return;
        }
        if (displayItems.get(position) instanceof DistrictinfoBean.DataBean.RecordsBean) {
            //把当前数据保存入最后item
            if (currentNodeId.equals("0")) {
                HorizontalNodeBeans beans = breadcrumbs.get(breadcrumbs.size() - 1);
                HorizontalNodeBeans.DataBean dataBean = new HorizontalNodeBeans.DataBean();
                List<Object> datas = new ArrayList<>();
                datas.addAll(displayItems);
                dataBean.setDistrictNode(datas);
                dataBean.setCurrent(districtPage);
                dataBean.setCurrentNvr(nvrPage);
                dataBean.setCurrentIpc(districtIpcPage);
                beans.setdNodeList(dataBean);
                breadcrumbs.set(0, beans);
            } else {
                HorizontalNodeBeans beans = breadcrumbs.get(breadcrumbs.size() - 1);
                HorizontalNodeBeans.DataBean dataBean = new HorizontalNodeBeans.DataBean();
                List<Object> datas = new ArrayList<>();
                datas.addAll(displayItems);
                dataBean.setDistrictNode(datas);
                dataBean.setCurrent(districtPage);
                dataBean.setCurrentNvr(nvrPage);
                dataBean.setCurrentIpc(districtIpcPage);
                beans.setdNodeList(dataBean);
                breadcrumbs.set(breadcrumbs.size() - 1, beans);
            }

            //下钻：更新当前选中项，并刷新数据
            DistrictinfoBean.DataBean.RecordsBean districtNode = (DistrictinfoBean.DataBean.RecordsBean) this.displayItems.get(position);
            currentTitle = districtNode.getDistrictName();
            currentNodeId = districtNode.getDistrictId();
            //存 滚动距离
            if (breadcrumbs.size() - 1 >= 0) {
                HorizontalNodeBeans dataBean = breadcrumbs.get(breadcrumbs.size() - 1);
                dataBean.setScrollY(scrollOffset);
                LogManager.logError("存 滚动距离 scrollY = " + scrollOffset);
                breadcrumbs.set(breadcrumbs.size() - 1, dataBean);
            }
            String name = currentTitle;
            HorizontalNodeBeans horizontalNode = new HorizontalNodeBeans();
            horizontalNode.setName(name);
            horizontalNode.setDistrictId(currentNodeId);
            LogManager.logError("存 districtId = " + currentNodeId);
            // 使用数据中提供的设备数量信息
            horizontalNode.setOnline(districtNode.getDeviceOnlineCount());
            horizontalNode.setAllNum(districtNode.getDeviceCount());
            breadcrumbs.add(horizontalNode);
            //标题修改
            tvDevCity.setText(name);
            //设置图标为返回图标
            civDevBkNv.setImageResource(R.drawable.icon_back_nv);
            tvDevNum.setText("(" + districtNode.getDeviceOnlineCount() + "/" + districtNode.getDeviceCount() + ")");
            //开始刷新
            loadDistrictPage(false);
            // listMode is set after the request is sent; it decides what onRefresh and load-more
            // fetch for this level.
            listMode = 1;
        } else if (displayItems.get(position) instanceof NvrInfoBean.DataBean.RecordsBean) {
            //把当前数据保存入最后item
            if (currentNodeId.equals("0")) {
                HorizontalNodeBeans beans = breadcrumbs.get(breadcrumbs.size() - 1);
                HorizontalNodeBeans.DataBean dataBean = new HorizontalNodeBeans.DataBean();
                List<Object> datas = new ArrayList<>();
                datas.addAll(displayItems);
                dataBean.setDistrictNode(datas);
                dataBean.setCurrent(districtPage);
                dataBean.setCurrentNvr(nvrPage);
                dataBean.setCurrentIpc(districtIpcPage);
                beans.setdNodeList(dataBean);
                breadcrumbs.set(0, beans);
            } else {
                HorizontalNodeBeans beans = breadcrumbs.get(breadcrumbs.size() - 1);
                HorizontalNodeBeans.DataBean dataBean = new HorizontalNodeBeans.DataBean();
                List<Object> datas = new ArrayList<>();
                datas.addAll(displayItems);
                dataBean.setDistrictNode(datas);
                dataBean.setCurrent(districtPage);
                dataBean.setCurrentNvr(nvrPage);
                dataBean.setCurrentIpc(districtIpcPage);
                beans.setdNodeList(dataBean);
                breadcrumbs.set(breadcrumbs.size() - 1, beans);
            }
            //下钻：更新当前选中项，并刷新数据
            NvrInfoBean.DataBean.RecordsBean districtNode = (NvrInfoBean.DataBean.RecordsBean) this.displayItems.get(position);
            currentTitle = districtNode.getDeviceName();
            currentNodeId = districtNode.getDeviceId();
            //存 滚动距离
            if (breadcrumbs.size() - 1 >= 0) {
                HorizontalNodeBeans dataBean = breadcrumbs.get(breadcrumbs.size() - 1);
                dataBean.setScrollY(scrollOffset);
                LogManager.logError("存 滚动距离 scrollY = " + scrollOffset);
                breadcrumbs.set(breadcrumbs.size() - 1, dataBean);
            }
            String name = currentTitle;
            HorizontalNodeBeans horizontalNode = new HorizontalNodeBeans();
            horizontalNode.setName(name);
            horizontalNode.setDistrictId(currentNodeId);
            LogManager.logError("存 districtId = " + currentNodeId);
            horizontalNode.setNvrDeviceList(true);
            breadcrumbs.add(horizontalNode);
            //标题修改
            tvDevCity.setText(name);
            //设置图标为返回图标
            civDevBkNv.setImageResource(R.drawable.icon_back_nv);
            //设置信息
            tvDevNum.setText("");
            // Mode 0 makes refresh and load-more fetch this NVR's devices.
            listMode = 0;
            loadDvrIpcPage(false);
        } else if (displayItems.get(position) instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {
            // An IPC record either toggles selection in check mode or opens its recordings.
            GetDistricDeviceTreeBean.DataBean.IpcNodesBean device = (GetDistricDeviceTreeBean.DataBean.IpcNodesBean) displayItems.get(position);
            //多选模式
            if (listAdapter.isCheckMode()) {
                //同步已选中的状态
                if (listAdapter.getCheckedList().size() > 0) {
                    // The device's check flag is synced from the adapter's checked list by
                    // deviceNum before the toggle below.
                    for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean device2 : listAdapter.getCheckedList()) {
                        if (TextUtils.equals(device2.getDeviceNum(), device.getDeviceNum())) {
                            device.setCheck(true);
                        }
                    }
                }
                ImageView ivDeviceCheck = view.findViewById(R.id.iv_device_check);
                // At most four devices can be checked. Below four, an offline device (isOnline 0)
                // is refused and any other device is toggled. At four, only unchecking is
                // possible; for example, with 4 checked, a tap on an unchecked device only shows
                // the limit toast.
                if (listAdapter.getCheckedList().size() < 4) {
                    if (device.getIsOnline() == 0) {
                        ToastUtils2.showTextAt("离线状态，无法操作", Gravity.CENTER);
                        return;
                    }
                    if (!listAdapter.isChecked(device)) {
                        device.setCheck(true);
                        listAdapter.getCheckedList().add(device);
                        ivDeviceCheck.setImageResource(R.drawable.ic_login_selected);
                    } else {
                        device.setCheck(false);
                        listAdapter.removeChecked(device);
                        ivDeviceCheck.setImageResource(R.drawable.ic_login_remember);
                    }
                } else {
                    if (listAdapter.isChecked(device)) {
                        device.setCheck(false);
                        listAdapter.removeChecked(device);
                        ivDeviceCheck.setImageResource(R.drawable.ic_login_remember);
                    } else {
                        ToastUtils2.showText("一次最多只能添加4台");
                    }
                }
            } else {
                Intent intent = new Intent();
                // Devices with stand type 2 open CasCadeRecordVideoActivity with only deviceNum
                // and deviceId, and without the permission check.
                if (device != null && device.getDeviceStandType() == 2) {
                    intent.setClass(CloudVideoListActivity.this, CasCadeRecordVideoActivity.class);
                    intent.putExtra("deviceNum", device.getDeviceNum());
                    intent.putExtra("deviceId", device.getDeviceId());
                    startActivity(intent);
                } else if (XXPermissions.isGranted(this, Manifest.permission.READ_PHONE_STATE)) {
                    // 权限已授权
                    intent.setClass(CloudVideoListActivity.this, CloudRecordVideoActivity.class);
                    intent.putExtra("deviceNum", device.getDeviceNum());
                    intent.putExtra("deviceName", device.getDeviceName());
                    intent.putExtra("deviceId", device.getDeviceId());
                    startActivity(intent);
                } else {
                    // 权限未授权
                    new XPopup.Builder(CloudVideoListActivity.this)
                            .dismissOnTouchOutside(false)
                            .asCustom(new PermissionPopup(this,
                                    ResourceUtils.getString(R.string.common_permission_phone_state), new PermissionPopup.PermissionsCallBack() {
                                @Override
                                public void deniedPermissions() {
                                    // As in the tree mode, a denied permission still opens
                                    // CloudRecordVideoActivity, after a warning toast.
                                    ToastUtils2.showText("没有电话权限将影响正常录像预览");
                                    intent.setClass(CloudVideoListActivity.this, CloudRecordVideoActivity.class);
                                    intent.putExtra("deviceNum", device.getDeviceNum());
                                    intent.putExtra("deviceName", device.getDeviceName());
                                    intent.putExtra("deviceId", device.getDeviceId());
                                    startActivity(intent);
                                }

                                @Override
                                public void grantedPermissions() {
                                    intent.setClass(CloudVideoListActivity.this, CloudRecordVideoActivity.class);
                                    intent.putExtra("deviceNum", device.getDeviceNum());
                                    intent.putExtra("deviceName", device.getDeviceName());
                                    intent.putExtra("deviceId", device.getDeviceId());
                                    startActivity(intent);
                                }
                            }, Manifest.permission.READ_PHONE_STATE))
                            .show();
                }
            }
        }
    }
}
