/*
 * Lets the user pick devices from a district hierarchy and passes the picked list on, either to
 * BroadcastActivity or back to the caller as an activity result. Two paths are chosen by whether
 * UserUtils.compareVersion(appVersion, "3.0.14") returns 1. The paged path fetches a level's
 * districts, then its NVRs, then its IPCs into one list shown by DistrictTreeAdapter3. The tree
 * path fetches one node's whole subtree with getDistrictsRequest and passes it through
 * DeviceTreeSortTask for DistrictTreeAdapter2. navigationNodes is a breadcrumb stack whose entries
 * hold each level's id, counts, scroll offset and saved content, so stepping back needs no new
 * request. The presenter answers through the DeviceListFragmentView callbacks, and the shared
 * loadingMore flag and page counters tell each callback whether to replace the rows or append to
 * them.
 */
package com.renverix.mate.video.ui.activity.broadcast;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.BaseBean;
import com.renverix.mate.video.net.entity.DistrictinfoBean;
import com.renverix.mate.video.net.entity.GetDistricDeviceTreeBean;
import com.renverix.mate.video.net.entity.HorizontalNodeBeans;
import com.renverix.mate.video.net.entity.IpcInfoMoreBean;
import com.renverix.mate.video.net.entity.NvrInfoBean;
import com.renverix.mate.video.net.entity.SearchList2;
import com.renverix.mate.video.net.entity.SysDistrictInfoBean;
import com.renverix.mate.video.net.entity.UserInfoBean;
import com.renverix.mate.video.net.presenter.DeviceListFragmentPresenter;
import com.renverix.mate.video.net.resultView.DeviceListFragmentView;
import com.renverix.mate.video.ui.activity.play.VideoPlayActivity;
import com.renverix.mate.video.ui.adapter.XLinearLayoutManager;
import com.renverix.mate.video.ui.adapter.DistrictTreeAdapter2;
import com.renverix.mate.video.ui.adapter.DistrictTreeAdapter3;
import com.renverix.mate.video.ui.adapter.NodeDeviceCountAdapter;
import com.renverix.mate.video.utils.NodeCache;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.utils.ErrorCodeMessages;
import com.renverix.mate.video.utils.LogManager;
import com.renverix.mate.video.utils.DeviceTreeSortTask;
import com.gyf.barlibrary.ImmersionBar;
import com.ljq.mvpframework.factory.CreatePresenter;
import com.ljq.mvpframework.view.AbstractMvpAppCompatActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

@CreatePresenter(DeviceListFragmentPresenter.class)
public class BroadcastChooseDeviceActivity extends AbstractMvpAppCompatActivity<DeviceListFragmentView, DeviceListFragmentPresenter>
        implements DeviceListFragmentView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.rv_node_list)
    RecyclerView rvNodeList;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Released in onDestroy; unbinding through it sets the bound view fields back to null.
     */
    Unbinder unbinder;
    /**
     * A plain LinearLayoutManager on the paged path and an XLinearLayoutManager on the tree path.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Copy of the EXTRA_TYPE extra, read once in onCreate; it fixes the selection rules in
     * onItemClick and what the confirm button does.
     */
    private int extraType;
    private final long defaultId = 0L;
    /**
     * Selection on the paged path, rebuilt from deviceAdapter's selected nodes after every tap and
     * sent by onClick on that path.
     */
    private final ArrayList<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> selectedDevices = new ArrayList<>();
    /**
     * Selection on the tree path, replaced whole from the adapter's checked list on every change
     * and sent by onClick on that path.
     */
    private final ArrayList<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> confirmedDevices = new ArrayList<>();
    /**
     * Adapter of the tree path; it stays null on the paged path, just as deviceAdapter stays null
     * on the tree path.
     */
    private DistrictTreeAdapter2 districtAdapter;
    /**
     * Vertical pixels scrolled on the current level. The tree path's scroll listener sums them,
     * and the value is stored on the top breadcrumb when that level is left.
     */
    private int scrollOffset = 0;
    /**
     * Offset waiting to be applied when loadDistrictData's sort result arrives; the result handler
     * resets it to 0 after using it.
     */
    private int pendingScrollY = 0;
    /**
     * Id of the level on screen, with "0" meaning the root. After an NVR tap it holds the NVR's
     * device id, and after a system-district tap it holds the district code.
     */
    private String currentDistrictId = "0";
    /**
     * Node type sent with tree-path requests and by onRefresh on that path: 1 for a district, 2
     * for an NVR.
     */
    private int currentNodeType = 1;
    private final boolean enabled = false;
    /**
     * Label for the level being opened; the root is labelled 主节点.
     */
    private String currentDistrictName = "主节点";
    /**
     * Breadcrumb stack, root first. nodeAdapter is given this same list, so edits show after
     * nodeAdapter.notifyDataSetChanged().
     */
    private final List<HorizontalNodeBeans> navigationNodes = new ArrayList<>();
    /**
     * Index of the breadcrumb whose tree last loaded or was restored; getDistrictsFailed returns
     * to it.
     */
    private int lastNodeIndex = 0;
    private NodeDeviceCountAdapter nodeAdapter;
    /**
     * True while the request in flight is a load-more. The loading callbacks then keep the spinner
     * off, and the success callbacks append rows instead of replacing them.
     */
    private boolean loadingMore = false;
    /**
     * Page counters of the district, NVR, NVR-device and IPC lists. Each restarts at 1 on a fresh
     * load and grows by one per load-more.
     */
    private int districtPage = 1;
    private int nvrPage = 1;
    private int dvrIpcPage = 1;
    private int ipcPage = 1;
    private final int pageSize = 20;
    /**
     * 1 while a district's chain of lists is shown and 0 while one NVR's devices are shown.
     * onRefresh and onLoadMoreRequested both branch on it.
     */
    private int listMode = 1;
    /**
     * Root totals from the latest root response; they feed the root breadcrumb's online/total
     * label.
     */
    private int onlineCount = 0;
    private int totalCount = 0;
    /**
     * Adapter of the paged path, built on listItems.
     */
    private DistrictTreeAdapter3 deviceAdapter;
    /**
     * Rows on screen. On the paged path the callbacks fill it in response order; on the tree path
     * it receives the sorted rows.
     */
    private final List<Object> listItems = new ArrayList<>();
    /**
     * Rows of listItems split by type. The NVR and IPC lists are compared with server totals to
     * decide when their paging ends.
     */
    private final List<Object> districtRecords = new ArrayList<>();
    private final List<Object> nvrRecords = new ArrayList<>();
    private final List<Object> extraItems = new ArrayList<>();
    private final List<Object> ipcRecords = new ArrayList<>();
    /**
     * Latest sorted rows on the tree path, handed to NodeCache before playback starts.
     */
    private final List<Object> cachedItems = new ArrayList<>();
    /**
     * Stored tree type: 1 selects the system-district endpoints and any other value selects the
     * district ones.
     */
    private int currentTreeType;
    /**
     * Sort task of the latest loadDistrictData call; each call replaces it.
     */
    private DeviceTreeSortTask loadTask;
    String appVersion;


    /**
     * Reads the stored "version" string once. Every later choice between the paged and tree paths
     * compares this value with "3.0.14", so it is fixed for the life of the screen.
     */
    public BroadcastChooseDeviceActivity() {
        appVersion = SPUtils.getInstance().getString("version");
    }

    /**
     * Order matters here. ButterKnife.bind runs before any bound view is touched, and
     * currentTreeType is read before initNodeList because the breadcrumb adapter takes it. Both
     * lists are built before the first request, so its callback finds nodeAdapter and the list
     * adapter ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broadcast_choose_device);
        currentTreeType = SPUtils.getInstance().getInt("CURRENT_TREE_TYPE", 0);
        unbinder = ButterKnife.bind(this);
        // EXTRA_TYPE 1 is broadcast selection of online, voice-capable devices with no limit. 3
        // toggles any device. Any other value, such as 2, caps the selection at four.
        extraType = getIntent().getIntExtra("EXTRA_TYPE", 1);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        tvTitle.setText(extraType == 1 ? "选择广播设备" : "设备选择");
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();

        initNodeList();
        initDeviceList();

        // Paged path: tree type 1 starts from the system root code, and other trees start from
        // district page 1 under id "0". Tree path: the whole root node is requested with nodeId
        // "0" and nodeType "1".
        if (UserUtils.compareVersion(appVersion, "3.0.14") == 1) {
            if (currentTreeType == 1) {
                loadRootDistricts();
            } else {
                loadDistrictPage(false);
            }
        } else {
            // 初始化导航
            Map<String, String> params = new HashMap<>(2);
            params.put("nodeId", "0");
            params.put("nodeType", "1");
            getMvpPresenter().getDistrictsRequest(UserUtils.getToken(), params);
        }

    }

    /**
     * With two or more breadcrumbs, Back climbs one level instead of closing the screen; for a
     * stack [root, A, B] it goes to index 1, A. A press made while a refresh or a load-more is
     * running is dropped.
     */
    @Override
    public void onBackPressed() {
        if (navigationNodes.size() >= 2) {
            if (swipeRefreshLayout.isRefreshing() || (deviceAdapter != null && deviceAdapter.isLoading())) {
                return;
            }
            // 获取上一级（倒数第二个）
            currentDistrictId = navigationNodes.get(navigationNodes.size() - 2).getDistrictId();
            LogManager.logError("取 districtId = " + currentDistrictId);
            navigateToLevel(navigationNodes.size() - 2);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * First step of the system-district start. getRootSysDistrictCodeSucc receives the root code
     * and asks getListAndCountByParentCode for its children; the map is sent empty.
     */
    private void loadRootDistricts() {
        HashMap<String, String> params = new HashMap<>();
        getMvpPresenter().getRootSysDistrictCode(UserUtils.getToken(), params);
    }

    /**
     * Tree type 1 has no paging. Id "0" restarts from the root code, any other id asks for that
     * code's children, isLoadMore is ignored and loadingMore keeps its old value. Other trees page
     * through districtinfoPage: districtPage grows on load-more and resets to 1 otherwise, and
     * loadingMore is stored first for the callbacks.
     */
    private void loadDistrictPage(boolean isLoadMore) {
        if (currentTreeType == 1) {

            if ("0".equals(currentDistrictId)) {
                loadRootDistricts();
            } else {
                Map<String, String> params = new HashMap<>();
                params.put("districtCode", String.valueOf(currentDistrictId));
                getMvpPresenter().getListAndCountByParentCode(UserUtils.getToken(), params);
            }
        } else {
            loadingMore = isLoadMore;
            if (isLoadMore) {
                districtPage++;
            } else {
                districtPage = 1;
            }
            Map<String, Integer> params = new HashMap<>(2);
            // At 20000 per page, a district with fewer children fits in page 1. The next load-more
            // asks for page 2, which is past info.getPages(), and districtinfoPageSuccess then
            // moves on to the NVR list.
            params.put("size", 20000);
            params.put("current", districtPage);
            getMvpPresenter().districtinfoPage(UserUtils.getToken(), currentDistrictId, params);
        }
    }

    /**
     * Same counter rule as loadDistrictPage, applied to nvrPage. Tree type 1 calls
     * getDistrictDvrAndNvr and other trees call districtdeviceNvrPage, both for currentDistrictId.
     */
    private void loadNvrPage(boolean isLoadMore) {
        loadingMore = isLoadMore;
        if (isLoadMore) {
            nvrPage++;
        } else {
            nvrPage = 1;
        }
        Map<String, Integer> params = new HashMap<>(2);
        params.put("size", 20000);
        params.put("current", nvrPage);
        if (currentTreeType == 1) {
            getMvpPresenter().getDistrictDvrAndNvr(UserUtils.getToken(), currentDistrictId, params);
        } else {
            getMvpPresenter().districtdeviceNvrPage(UserUtils.getToken(), currentDistrictId, params);
        }
    }

    /**
     * Lists the devices under the NVR whose id is in currentDistrictId, 20 per page, so this list
     * really pages. dvrNvrIpcInfoSuccess compares listItems.size() with the server total to decide
     * when to stop.
     */
    private void loadDvrNvrIpcPage(boolean isLoadMore) {
        loadingMore = isLoadMore;
        if (isLoadMore) {
            dvrIpcPage++;
        } else {
            dvrIpcPage = 1;
        }
        Map<String, Integer> params = new HashMap<>(2);
        params.put("size", 20);
        params.put("current", dvrIpcPage);
        if (currentTreeType == 1) {
            getMvpPresenter().getSysDvrNvrIpcInfo(UserUtils.getToken(), currentDistrictId, params);
        } else {
            getMvpPresenter().dvrNvrIpcInfo(UserUtils.getToken(), currentDistrictId, params);
        }
    }

    /**
     * Third list of a district's chain, started from page 1 once the NVR list ends; ipcPage
     * follows the same reset and increment rule.
     */
    private void loadIpcPage(boolean isLoadMore) {
        loadingMore = isLoadMore;
        if (isLoadMore) {
            ipcPage++;
        } else {
            ipcPage = 1;
        }
        Map<String, Integer> params = new HashMap<>(2);
        params.put("size", 20000);
        params.put("current", ipcPage);
        if (currentTreeType == 1) {
            getMvpPresenter().getSysDistrictIpcInfo(UserUtils.getToken(), String.valueOf(currentDistrictId), params);
        } else {
            getMvpPresenter().districtIpcInfo(UserUtils.getToken(), currentDistrictId, params);
        }
    }

    /**
     * Pre-selects any devices passed in "checkList", then builds the list adapter the version
     * check picks. The paged path keeps the selection in selectedDevices and routes taps to
     * onItemClick and paging to onLoadMoreRequested. The tree path keeps it in confirmedDevices
     * and handles taps through the TreeActionListener. onClick later sends whichever list matches
     * the same check.
     */
    private void initDeviceList() {
        final List<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> ipcNodes = new ArrayList<>();
        ArrayList<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> checkedDevices = getIntent().getParcelableArrayListExtra("checkList");
        if (checkedDevices != null && checkedDevices.size() > 0) {
            ipcNodes.addAll(checkedDevices);
        }
        if (UserUtils.compareVersion(appVersion, "3.0.14") == 1) {

            layoutManager = new LinearLayoutManager(this);
            rvList.setLayoutManager(layoutManager);
            // The adapter is built on listItems itself, so later changes to listItems show after a
            // notify call, with no need to hand over a new list.
            deviceAdapter = new DistrictTreeAdapter3(R.layout.layout_item_district_list2, listItems);

            if (ipcNodes.size() > 0) {
                for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean ipcNode : ipcNodes) {
                    selectedDevices.add(ipcNode);
                }
                deviceAdapter.addSelectedNodes(selectedDevices);
                // With extraType 2 the confirm label shows the count against the cap of four;
                // three passed-in devices read 完成(3/4).
                if (extraType == 2) {
                    tvConfirm.setText(String.format("完成(%s/4)", selectedDevices.size()));
                }
            }
            // Check mode makes IPC taps in onItemClick toggle selection; without it they open
            // VideoPlayActivity.
            deviceAdapter.setCheckMode(true);
            deviceAdapter.setOnLoadMoreListener(this, rvList);
            deviceAdapter.a((BaseQuickAdapter.OnItemClickListener) this);
            deviceAdapter.setOnItemLongClickListener((BaseQuickAdapter.OnItemLongClickListener) this);
            deviceAdapter.setKeyword(currentDistrictId);
            rvList.setAdapter(deviceAdapter);
        } else {
            layoutManager = new XLinearLayoutManager(this);
            rvList.setLayoutManager(layoutManager);
            districtAdapter = new DistrictTreeAdapter2(R.layout.layout_item_district_list2);

            if (ipcNodes.size() > 0) {
                for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean ipcNode : ipcNodes) {
                    confirmedDevices.add(ipcNode);
                }
                districtAdapter.setCheckedList(confirmedDevices);
                if (extraType == 2) {
                    tvConfirm.setText(String.format("完成(%s/4)", confirmedDevices.size()));
                }
            }
            districtAdapter.setCheckMode(true, extraType);
            districtAdapter.notifyItemInserted(0);
            rvList.setAdapter(districtAdapter);
            districtAdapter.setTreeListener(new DistrictTreeAdapter2.TreeActionListener() {
                @Override
                public void onNvrClick(GetDistricDeviceTreeBean.DataBean bean, GetDistricDeviceTreeBean.DataBean.NvrNodesBean nvrNode, int position) {
                    if (swipeRefreshLayout.isRefreshing()) {
                        return;
                    }
                    currentDistrictId = nvrNode.getDeviceId();
                    // onRefresh on this path re-sends currentNodeType as nodeType, so a refresh at
                    // this level re-requests the NVR node.
                    currentNodeType = 2;

                    // The level being left keeps its scroll distance so navigateToLevel can scroll
                    // back to it. The counter then restarts for the new level.
                    if (navigationNodes.size() - 1 >= 0) {
                        HorizontalNodeBeans beans = navigationNodes.get(navigationNodes.size() - 1);
                        beans.setScrollY(scrollOffset);
                        LogManager.logError("存 滚动距离 scrollY = " + scrollOffset);
                        navigationNodes.set(navigationNodes.size() - 1, beans);
                        scrollOffset = 0;
                    }
                    String name = nvrNode.getDeviceName();

                    HorizontalNodeBeans beans = new HorizontalNodeBeans();
                    beans.setName(name);
                    beans.setdNodesList(bean);
                    beans.setDistrictId(currentDistrictId);
                    LogManager.logError("存 districtId = " + currentDistrictId);
                    beans.setNvrDeviceList(true);
                    navigationNodes.add(beans);
                    nodeAdapter.notifyDataSetChanged();
                    Map<String, String> params = new HashMap<>(2);
                    params.put("nodeId", currentDistrictId);
                    params.put("nodeType", "2");
                    getMvpPresenter().getDistrictsRequest(UserUtils.getToken(), params);

                    rvNodeList.scrollToPosition(navigationNodes.size() - 1);
                }

                @Override
                public void onDistrictClick(GetDistricDeviceTreeBean.DataBean bean, GetDistricDeviceTreeBean.DataBean.DistrictNodeBean districtNode, int position) {
                    if (swipeRefreshLayout.isRefreshing()) {
                        return;
                    }
                    currentDistrictId = districtNode.getDistrictId();
                    currentNodeType = 1;

                    if (navigationNodes.size() - 1 >= 0) {
                        HorizontalNodeBeans beans = navigationNodes.get(navigationNodes.size() - 1);
                        beans.setScrollY(scrollOffset);
                        LogManager.logError("存 滚动距离 scrollY = " + scrollOffset);
                        navigationNodes.set(navigationNodes.size() - 1, beans);
                        scrollOffset = 0;
                    }
                    String name = districtNode.getDistrictName();

                    HorizontalNodeBeans beans = new HorizontalNodeBeans();
                    beans.setName(name);
                    beans.setdNodesList(bean);
                    beans.setDistrictId(currentDistrictId);
                    LogManager.logError("存 districtId = " + currentDistrictId);
                    beans.setNvrDeviceList(true);
                    navigationNodes.add(beans);
                    nodeAdapter.notifyDataSetChanged();
                    Map<String, String> params = new HashMap<>(2);
                    params.put("nodeId", currentDistrictId);
                    params.put("nodeType", "1");
                    getMvpPresenter().getDistrictsRequest(UserUtils.getToken(), params);

                    rvNodeList.scrollToPosition(navigationNodes.size() - 1);
                }

                @Override
                public void onDeviceClick(GetDistricDeviceTreeBean.DataBean.IpcNodesBean bean, int position) {
                    if (swipeRefreshLayout.isRefreshing()) {
                        return;
                    }
                    NodeCache.setNodes(navigationNodes);
                    NodeCache.setObjects(cachedItems);
                    NodeCache.setSelectedId(currentDistrictId);
                    UserInfoBean.DataBean userInfo = getIntent().getParcelableExtra("userInfo");
                    Intent intent = new Intent(BroadcastChooseDeviceActivity.this, VideoPlayActivity.class);
                    intent.putExtra("device", bean);
                    intent.putExtra("userInfo", (android.os.Parcelable) userInfo);
                    startActivityForResult(intent, 101);
                }

                @Override
                public void onCheckedListChanged(List<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> checkedList) {
                    confirmedDevices.clear();
                    confirmedDevices.addAll(checkedList);
                    if (extraType == 2) {
                        tvConfirm.setText(String.format("完成(%s/4)", confirmedDevices.size()));
                    }
                }
            });
            districtAdapter.setClickListener(new DistrictTreeAdapter2.DeviceClickListener() {
                @Override
                public void onDeviceClick(GetDistricDeviceTreeBean.DataBean.IpcNodesBean bean, int position) {


                }
            });

            // Only the tree path installs this listener. scrollOffset adds up each vertical delta
            // since its last reset, giving the distance scrolled on the current level. On the
            // paged path nothing updates scrollOffset.
            rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int dx) {
                    super.onScrollStateChanged(recyclerView, dx);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    scrollOffset += dy;
                }
            });
        }
    }

    /**
     * Breadcrumb bar: a horizontal list whose adapter shares navigationNodes, so pushes, trims and
     * edits appear after notifyDataSetChanged. Taps go to onNavigationItemClick.
     */
    private void initNodeList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvNodeList.setLayoutManager(layoutManager);
        nodeAdapter = new NodeDeviceCountAdapter(R.layout.layout_item_node_horizontal2, navigationNodes, currentTreeType);
        rvNodeList.setAdapter(nodeAdapter);
        nodeAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> onNavigationItemClick(adapter, view, position));
    }

    /**
     * Breadcrumb taps are ignored while swipeRefreshLayout.isRefreshing() is true or the device list is
     * loading more.
     */
    private void onNavigationItemClick(BaseQuickAdapter adapter, View view, int position) {
        // An empty stack has no level to jump to, and the get(position) call below would fail.
        if (navigationNodes.size() == 0) {
            return;
        }
        if (swipeRefreshLayout.isRefreshing()) {
            ToastUtils2.showText("数据加载中，请稍候~");
            return;
        }
        // deviceAdapter exists only on the paged path, so this load-more guard applies only there.
        if (UserUtils.compareVersion(appVersion, "3.0.14") == 1) {
            if (deviceAdapter == null || deviceAdapter.isLoading()) {
                return;
            }
        }
        currentDistrictId = navigationNodes.get(position).getDistrictId();
        // With only the root on the stack the name goes back to 主节点, which the paged root
        // callbacks reuse as the root label.
        if (navigationNodes.size() == 1) {
            currentDistrictName = "主节点";
        } else {
            currentDistrictName = navigationNodes.get(position).getName();
        }
        LogManager.logError("取 districtId = " + currentDistrictId + "   " + currentDistrictName);
        navigateToLevel(position);
    }

    /**
     * Returns to breadcrumb index and drops every deeper entry; for [root, A, B, C] and index 1
     * the stack becomes [root, A]. An index equal to the last position returns at once. The paged
     * path redraws from the snapshot onItemClick stored in getdNodeList() and restores the three
     * page counters. The tree path re-sorts the subtree kept in getdNodesList(). Both then scroll
     * to the entry's saved offset.
     */
    private void navigateToLevel(int index) {
        if (swipeRefreshLayout.isRefreshing()) {
            return;
        }
        // onRefresh on the tree path sends this value as nodeType, so any level reached through
        // here refreshes with nodeType 1.
        currentNodeType = 1;
        int currentSize = navigationNodes.size();
        if (index == currentSize - 1) {
            return;
        }
        if (UserUtils.compareVersion(appVersion, "3.0.14") == 1) {
            if (deviceAdapter.isLoading()) {
                return;
            }
            // A null snapshot list leaves listItems as it was, and only the breadcrumbs and the
            // scroll change.
            List<Object> items = navigationNodes.get(index).getdNodeList().getDistrictNode();
            if (items != null) {
                districtPage = navigationNodes.get(index).getdNodeList().getCurrent();
                nvrPage = navigationNodes.get(index).getdNodeList().getCurrentNvr();
                ipcPage = navigationNodes.get(index).getdNodeList().getCurrentIpc();
                Log.e(TAG, "remove: " + items.size());
                listItems.clear();
                districtRecords.clear();
                nvrRecords.clear();
                ipcRecords.clear();
                listItems.addAll(items);
                // 分类记录
                for (Object item : listItems) {
                    if (item instanceof DistrictinfoBean.DataBean.RecordsBean) {
                        districtRecords.add(item);
                    } else if (item instanceof NvrInfoBean.DataBean.RecordsBean) {
                        nvrRecords.add(item);
                    } else if (item instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {
                        ipcRecords.add(item);
                    }
                }
                // The restored level is treated as a district listing by refresh and load-more.
                listMode = 1;
                deviceAdapter.setKeyword(currentDistrictId);
                deviceAdapter.notifyDataSetChanged();
                deviceAdapter.loadMoreComplete();
            }

            if (currentSize > index + 1) {
                navigationNodes.subList(index + 1, currentSize).clear();
            }
            nodeAdapter.notifyDataSetChanged();
            rvList.scrollToPosition(0);
            // After the jump to the top, scrollBy moves the list down by the offset stored on that
            // breadcrumb when it was left.
            rvList.scrollBy(0, navigationNodes.get(index).getScrollY());
            LogManager.logError("取: scrollY = " + navigationNodes.size());
        } else {
            // The saved subtree is sorted again. pendingScrollY carries the saved offset to the
            // sort result, which scrolls once the new rows are in place.
            GetDistricDeviceTreeBean.DataBean bean = navigationNodes.get(index).getdNodesList();
            if (bean != null) {
                pendingScrollY = navigationNodes.get(index).getScrollY();
                loadDistrictData(bean);
            }
            // 移除当前层级之后的记录
            if (currentSize > index + 1) {
                navigationNodes.subList(index + 1, currentSize).clear();
            }
            lastNodeIndex = index;

            // 更新导航栏
            nodeAdapter.notifyDataSetChanged();

            // 恢复滚动
            rvList.scrollToPosition(0);

            // Zeroing scrollOffset before scrollBy lets the scroll listener count the restored
            // distance from scratch.
            scrollOffset = 0;
            rvList.scrollBy(0, navigationNodes.get(index).getScrollY());
            LogManager.logError("取: scrollY = " + navigationNodes.get(index).getScrollY());

        }
    }

    /**
     * Turns one node's subtree into flat rows through DeviceTreeSortTask. The result replaces
     * cachedItems and listItems, feeds districtAdapter, applies and then clears pendingScrollY,
     * and ends the spinner. The null checks cover a result that arrives after onDestroy has
     * unbound the views.
     */
    private void loadDistrictData(GetDistricDeviceTreeBean.DataBean bean) {
        if (bean == null) return;
        loadTask = new DeviceTreeSortTask(new DeviceTreeSortTask.SortResultListener() {
            @Override
            public void onResult(List<Object> sortedList) {
                cachedItems.clear();
                cachedItems.addAll(sortedList);
                listItems.clear();
                listItems.addAll(sortedList);
                districtAdapter.setItems(sortedList);
                if (rvList != null) {
                    rvList.scrollToPosition(0);
                    scrollOffset = 0;
                    rvList.scrollBy(0, pendingScrollY);
                }
                pendingScrollY = 0;
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        loadTask.execute(bean);
    }

    /**
     * Spinner for a subtree request. getDistrictsSuccess ends it on an error code or missing data;
     * otherwise loadDistrictData's result ends it.
     */
    @Override
    public void getDistrictloading() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    /**
     * Totals the returned subtree for the breadcrumb label. Districts and NVRs add their own
     * deviceCount and deviceOnlineCount, and each IPC adds 1, counted online when isOnline is 1.
     * Two districts with 10 (7 online) and 5 (5 online), one NVR with 4 (2 online) and three IPCs
     * with two online give 22 devices, 16 online.
     */
    @Override
    public void getDistrictsSuccess(GetDistricDeviceTreeBean bean) {

        if (bean == null) {
            return;
        }
        int code = bean.getCode();
        // code is an int, so this test amounts to code == 0.
        if (TextUtils.equals("0", String.valueOf(code))) {
            // 本次获取数据
            GetDistricDeviceTreeBean.DataBean mDataBean = bean.getData();
            if (mDataBean == null) {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                return;
            }
            // 总数
            int allNum = 0;
            // 在线数
            int onLineNum = 0;
            if (mDataBean.getDistrictNode() != null) {

                for (GetDistricDeviceTreeBean.DataBean.DistrictNodeBean node : mDataBean.getDistrictNode()) {
                    allNum = allNum + node.getDeviceCount();
                    onLineNum = onLineNum + node.getDeviceOnlineCount();
                }

            }
            if (mDataBean.getNvrNodes() != null) {
                for (GetDistricDeviceTreeBean.DataBean.NvrNodesBean node : mDataBean.getNvrNodes()) {
                    allNum = allNum + node.getDeviceCount();
                    onLineNum = onLineNum + node.getDeviceOnlineCount();
                }
            }
            if (mDataBean.getIpcNodes() != null) {
                allNum = allNum + mDataBean.getIpcNodes().size();
                for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean node : mDataBean.getIpcNodes()) {
                    if (node.getIsOnline() == 1) {
                        onLineNum++;
                    }
                }

            }
            // At the root, or with an empty stack, the bar is reset to a single 主节点 entry. The
            // block below then writes the counts and tree onto the top entry: that root entry, or
            // at deeper levels the entry the click pushed.
            if (currentDistrictId.equals("0") || navigationNodes.size() == 0) {
                Log.e(TAG, "getDistrictsSuccess: " + currentDistrictId);
                HorizontalNodeBeans beans = new HorizontalNodeBeans();
                beans.setdNodesList(mDataBean);
                beans.setDistrictId("0");
                beans.setName("主节点");
                beans.setAllNum(allNum);
                beans.setOnline(onLineNum);
                navigationNodes.clear();
                navigationNodes.add(beans);
                nodeAdapter.notifyDataSetChanged();
            }
            if (navigationNodes.size() != 0) {
                int index = navigationNodes.size() - 1;
                HorizontalNodeBeans beans = navigationNodes.get(index);
                Log.e(TAG, "getDistrictsSuccess: " + allNum + " " + onLineNum);
                beans.setAllNum(allNum);
                beans.setOnline(onLineNum);
                beans.setdNodesList(mDataBean);

                navigationNodes.set(index, beans);
                lastNodeIndex = navigationNodes.size() - 1;
            }

            // Sorting runs only on a successful reply with data, and its result also ends the
            // spinner.
            loadDistrictData(mDataBean);
        } else {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            // The toast text comes from ErrorCodeMessages, built from the numeric code, the
            // server's msg and the stored version.
            String errorMessage = ErrorCodeMessages.getErrorMessage(code, bean.getMsg(), SPUtils.getInstance().getString("version"));
            ToastUtils2.showText(errorMessage);
        }
    }

    @Override
    public void getDistrictsFailed(String message) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Falls back to the deepest level whose tree last loaded. A node click pushes its
        // breadcrumb before the request, so that level sits one below the last index, and
        // navigateToLevel drops the pushed entry and redraws the saved tree. Nothing happens when
        // no entry was pushed.
        if (lastNodeIndex < navigationNodes.size() - 1) {
            currentDistrictId = navigationNodes.get(lastNodeIndex).getDistrictId();
            navigateToLevel(lastNodeIndex);
        }

    }

    /**
     * Both update callbacks only stop the spinner.
     */
    @Override
    public void updateSuccess(BaseBean bean) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void updateFailed(String message) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * The spinner covers first pages only; a load-more relies on the adapter's own load-more view.
     */
    @Override
    public void districtinfoPageLoading() {
        if (!loadingMore) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }
    }

    /**
     * Handles one page of child districts and decides when to move on. While districtPage is
     * within info.getPages() and the page has records, they are appended and load-more stays open.
     * A page past the end or with no records still appends anything it holds. Below the root it
     * then requests the NVR list from page 1, so districts, NVRs and IPCs follow one another in
     * one list; at the root it ends with loadMoreEnd.
     */
    @Override
    public void districtinfoPageSuccess(DistrictinfoBean mBean) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (TextUtils.equals("0", String.valueOf(mBean.getCode()))) {
            DistrictinfoBean.DataBean info = mBean.getData();
            info.getTotal();
            // A first page replaces everything on screen, while a load-more keeps the earlier
            // pages.
            if (!loadingMore) {
                listItems.clear();
                districtRecords.clear();
                nvrRecords.clear();
                ipcRecords.clear();
            }
            if (districtPage <= info.getPages() && info.getRecords() != null && info.getRecords().size() != 0) {
                districtRecords.addAll(info.getRecords());
                // At the root the single breadcrumb is rebuilt with the response's current-device
                // totals and labelled with currentDistrictName.
                if (currentDistrictId.equals("0") || navigationNodes.size() == 0) {
                    Log.e(TAG, "getDistrictsSuccess: " + currentDistrictId);
                    onlineCount = info.getCurrentDeviceOnlineCount();
                    totalCount = info.getCurrentDeviceCount();
                    HorizontalNodeBeans beans = new HorizontalNodeBeans();
                    beans.setDistrictId("0");
                    Log.e(TAG, "districtinfoPageSuccess: " + currentDistrictName + "(" + onlineCount + "/" + totalCount + ")");
                    beans.setName(currentDistrictName);
                    beans.setOnline(onlineCount);
                    beans.setAllNum(totalCount);
                    navigationNodes.clear();
                    navigationNodes.add(beans);
                    nodeAdapter.notifyDataSetChanged();
                }

                listItems.addAll(info.getRecords());
                deviceAdapter.setKeyword(currentDistrictId);
                deviceAdapter.notifyDataSetChanged();
                deviceAdapter.loadMoreComplete();
            } else {
                if (info.getRecords() != null) {
                    listItems.addAll(info.getRecords());
                }

                deviceAdapter.notifyDataSetChanged();
                if (!"0".equals(currentDistrictId)) {
                    loadNvrPage(false);
                } else {
                    deviceAdapter.loadMoreEnd();
                }

            }

            // Only a fresh first load jumps to the top; a load-more keeps the user's place.
            if (!loadingMore) {
                rvList.scrollToPosition(0);
            }
        } else {
            // A non-zero code keeps the rows already shown and marks the load as failed.
            ToastUtils2.showText("获取关联设备错误");
            Log.e(TAG, "districtinfoPageSuccess: " + mBean.getMsg());
            deviceAdapter.loadMoreFail();
        }
    }

    /**
     * The toast sits in finally, so it appears even when the logging call throws, and the catch
     * keeps any such exception inside this callback.
     */
    @Override
    public void districtinfoPageFailed(String message) {

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        deviceAdapter.loadMoreFail();
        try {
            Logger.getLogger("districtinfoPageFailed", TextUtils.isEmpty(message) ? "节点请求失败" : message);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ToastUtils2.showText("设备节点数据获取失败");
        }
    }

    /**
     * Shows the spinner only for a first page, and only when swipeRefreshLayout.isRefreshing() is false.
     */
    @Override
    public void districtdeviceNvrPageLoading() {
        if (!loadingMore) {
            if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }
    }

    /**
     * The end of the NVR list is found by count: records are appended while nvrRecords holds fewer
     * than info.getTotal(). With a total of 3 sent in one page, the first reply appends three rows
     * and leaves load-more open. The next load-more reply finds nvrRecords already at 3, so the
     * IPC list is requested from page 1.
     */
    @Override
    public void districtdeviceNvrPageSuccess(NvrInfoBean bean) {

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (TextUtils.equals("0", String.valueOf(bean.getCode()))) {
            NvrInfoBean.DataBean info = bean.getData();
            int totalCount = info.getTotal();
            // Only nvrRecords resets on a first page. listItems still holds the district rows, and
            // the NVR rows follow them.
            if (!loadingMore) {
                nvrRecords.clear();
            }
            if (nvrRecords.size() < totalCount && info.getRecords() != null && info.getRecords().size() != 0) {
                nvrRecords.addAll(info.getRecords());
                listItems.addAll(info.getRecords());
                deviceAdapter.notifyDataSetChanged();
                deviceAdapter.loadMoreComplete();
            } else {
                if (info.getRecords() != null) {
                    listItems.addAll(info.getRecords());
                }
                deviceAdapter.notifyDataSetChanged();
                if (!"0".equals(currentDistrictId)) {
                    loadIpcPage(false);
                } else {
                    deviceAdapter.loadMoreEnd();
                }
            }
        } else {
            ToastUtils2.showText("请求数据出错");
            Log.e(TAG, "districtinfoPageSuccess: " + bean.getMsg());
            deviceAdapter.loadMoreFail();
            Log.e(TAG, "districtinfoPageSuccess: 请求数据为空");
        }
    }

    /**
     * Same failure handling as districtinfoPageFailed, with its own toast.
     */
    @Override
    public void districtdeviceNvrPageFailed(String message) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        deviceAdapter.loadMoreFail();
        try {
            Logger.getLogger("districtdeviceNvrPageFailed", message);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ToastUtils2.showText("NVR节点获取失败");
        }
    }

    /**
     * Same first-page-only spinner rule as the other loading callbacks.
     */
    @Override
    public void dvrNvrIpcInfoLoading() {
        if (!loadingMore) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }
    }

    /**
     * Fills the list for one NVR; a first page replaces whatever was shown. Load-more stays open
     * while listItems is below info.getTotal(). With a total of 45 at 20 per page, sizes 20 and 40
     * call loadMoreComplete and size 45 calls loadMoreEnd; an empty page also ends it.
     */
    @Override
    public void dvrNvrIpcInfoSuccess(IpcInfoMoreBean mBean) {

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (TextUtils.equals("0", String.valueOf(mBean.getCode()))) {
            IpcInfoMoreBean.DataBean info = mBean.getData();
            int totalCount = info.getTotal();
            if (!loadingMore) {
                listItems.clear();
            }
            if (info.getRecords() != null) {
                listItems.addAll(info.getRecords());
            }

            deviceAdapter.notifyDataSetChanged();

            if (listItems.size() < totalCount && info.getRecords() != null && info.getRecords().size() != 0) {
                deviceAdapter.loadMoreComplete();
            } else {
                deviceAdapter.loadMoreEnd();
            }

            if (!loadingMore) {
                rvList.scrollToPosition(0);
            }
        } else {
            Log.e(TAG, "districtinfoPageSuccess: 请求数据为空");
            ToastUtils2.showText("请求数据出错");
            Log.e(TAG, "districtinfoPageSuccess: " + mBean.getMsg());
            deviceAdapter.loadMoreFail();
        }
    }

    /**
     * Same failure handling as districtinfoPageFailed.
     */
    @Override
    public void dvrNvrIpcInfoFailed(String message) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        deviceAdapter.loadMoreFail();

        try {
            Logger.getLogger("dvrNvrIpcInfoFailed", message);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ToastUtils2.showText("NVR对应设备获取失败");
        }
    }

    @Override
    public void districtIpcInfoLoading() {
        if (!loadingMore) {
            if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }
    }

    /**
     * Last link of a district's chain. IPC rows are appended after the districts and NVRs and
     * counted in ipcRecords against info.getTotal(). Once a reply brings nothing new, the list
     * ends with loadMoreEnd.
     */
    @Override
    public void districtIpcInfoSuccess(IpcInfoMoreBean bean) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (TextUtils.equals("0", String.valueOf(bean.getCode()))) {
            IpcInfoMoreBean.DataBean info = bean.getData();
            int totalCount = info.getTotal();
            // Only the IPC count resets on a first page, since these rows follow the earlier
            // lists.
            if (!loadingMore) {
                ipcRecords.clear();
            }
            if (ipcRecords.size() < totalCount && info.getRecords() != null && info.getRecords().size() != 0) {
                ipcRecords.addAll(info.getRecords());
                listItems.addAll(info.getRecords());
                deviceAdapter.notifyDataSetChanged();
                deviceAdapter.loadMoreComplete();
            } else {
                if (info.getRecords() != null) {
                    listItems.addAll(info.getRecords());
                }
                deviceAdapter.notifyDataSetChanged();
                deviceAdapter.loadMoreEnd();
            }
        } else {
            Log.e(TAG, "districtinfoPageSuccess: 请求数据为空   " + bean.getMsg());
            ToastUtils2.showText("请求数据出错");
            deviceAdapter.loadMoreFail();
        }
    }

    /**
     * Same failure handling as districtinfoPageFailed.
     */
    @Override
    public void districtIpcInfoFailed(String message) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        deviceAdapter.loadMoreFail();

        try {
            Logger.getLogger("districtIpcInfoFailed", message);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ToastUtils2.showText("设备获取失败");
        }

    }

    /**
     * The generic-failure and search callbacks of DeviceListFragmentView have no effect on this
     * screen.
     */
    @Override
    public void requestFailed(String message) {

    }

    @Override
    public void searchSuccess(SearchList2 mSearchListBody) {

    }

    @Override
    public void searchFailed(String message) {

    }

    @Override
    public void searching() {

    }

    /**
     * Second step of the system-district start. The returned data is taken as the root code and
     * its children are requested. currentDistrictId stays "0", so getListAndCountByParentCodeSucc
     * treats the reply as the root level. A non-zero code only ends the spinner and shows the
     * server message.
     */
    @Override
    public void getRootSysDistrictCodeSucc(BaseBean bean) {

        String code = bean.getCode();

        if (TextUtils.equals("0", String.valueOf(code))) {
            Map<String, String> params = new HashMap<>();
            params.put("districtCode", String.valueOf(bean.getData()));
            getMvpPresenter().getListAndCountByParentCode(UserUtils.getToken(), params);
        } else {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            ToastUtils2.showText(bean.getMsg());
        }
    }

    /**
     * Shows the child districts of a system district code, both at the root and after a tap on a
     * SysDistrictInfoBean row. The children replace the whole list. Below the root the NVR list is
     * then requested; at the root the single breadcrumb is rebuilt with totals summed over the
     * children.
     */
    @Override
    public void getListAndCountByParentCodeSucc(SysDistrictInfoBean bean) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (TextUtils.equals("0", String.valueOf(bean.getCode()))) {
            String name = currentDistrictName;
            HorizontalNodeBeans beans = new HorizontalNodeBeans();
            beans.setName(name);
            beans.setDistrictId(currentDistrictId);
            // A tap on a system district gets its breadcrumb here, because onItemClick adds none
            // for that row type. Whether an equal entry already exists depends on
            // HorizontalNodeBeans.equals.
            if (nodeAdapter.getData() != null && !nodeAdapter.getData().contains(beans)) {
                navigationNodes.add(beans);
                nodeAdapter.notifyDataSetChanged();
            }

            listItems.clear();
            districtRecords.clear();
            nvrRecords.clear();
            ipcRecords.clear();
            districtRecords.addAll(bean.getData());

            if ("0".equals(currentDistrictId) || navigationNodes.size() == 0) {
                int allNum = 0;
                int onLineNum = 0;

                // Children reporting 3 online of 8 and 0 of 2 give the root label 3 online out of
                // 10.
                for (int i=0; i<bean.getData().size(); i++) {
                    SysDistrictInfoBean.DataBean districtBean = bean.getData().get(i);
                    onLineNum = onLineNum + districtBean.getDeviceOnlineCount();
                    allNum = allNum + districtBean.getDeviceCount();
                }

                onlineCount = onLineNum;
                totalCount = allNum;
                HorizontalNodeBeans beans1 = new HorizontalNodeBeans();
                beans1.setDistrictId("0");
                Log.e(TAG, "districtinfoPageSuccess: " + currentDistrictName + "(" + onlineCount + "/" + totalCount + ")");
                beans1.setName(currentDistrictName);
                beans1.setOnline(onlineCount);
                beans1.setAllNum(totalCount);
                navigationNodes.clear();
                navigationNodes.add(beans1);
                nodeAdapter.notifyDataSetChanged();
            }

            listItems.addAll(bean.getData());
            deviceAdapter.setKeyword(currentDistrictId);
            deviceAdapter.notifyDataSetChanged();
            deviceAdapter.loadMoreComplete();
            if (!"0".equals(currentDistrictId)) {
                loadNvrPage(false);
            } else {
                deviceAdapter.loadMoreEnd();
            }
        } else {
            ToastUtils2.showText(bean.getMsg());
        }
        // This runs after every outcome, including error codes and the branch that has just
        // requested NVRs.
        deviceAdapter.loadMoreEnd();
    }

    /**
     * Pull-to-refresh reloads the current level. With at most the root on the stack it restarts
     * from the root for the path in use. Deeper on the paged path the first row decides what
     * reloads, and an empty list falls back on listMode. The tree path re-requests the current
     * node with its stored node type.
     */
    @Override
    public void onRefresh() {
        if (navigationNodes.size() == 0 || navigationNodes.size() == 1) {
            if (currentTreeType == 1 && UserUtils.compareVersion(appVersion, "3.0.14") == 1) {
                // The id goes back to "0" so the callbacks handle the reply as the root level.
                currentDistrictId = "0";
                loadRootDistricts();
            } else {
                if (UserUtils.compareVersion(appVersion, "3.0.14") == 1) {
                    currentDistrictId = "0";
                    loadDistrictPage(false);
                } else {
                    // 初始化导航
                    Map<String, String> params = new HashMap<>(2);
                    params.put("nodeId", "0");
                    params.put("nodeType", "1");
                    getMvpPresenter().getDistrictsRequest(UserUtils.getToken(), params);
                }
            }
            return;
        }
        if (UserUtils.compareVersion(appVersion, "3.0.14") == 1) {
            if (listItems.size() != 0) {
                // District and NVR rows, and IPC rows outside an NVR, belong to a district's
                // chain, so the chain reloads from its districts; an NVR's device list reloads
                // itself.
                if (listItems.get(0) instanceof SysDistrictInfoBean.DataBean) {
                    loadDistrictPage(false);
                } else if (listItems.get(0) instanceof DistrictinfoBean.DataBean.RecordsBean) {
                    loadDistrictPage(false);
                } else if (listItems.get(0) instanceof NvrInfoBean.DataBean.RecordsBean) {
                    loadDistrictPage(false);
                } else if (listItems.get(0) instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {
                    if (listMode == 0) {
                        loadDvrNvrIpcPage(false);
                    } else {
                        loadDistrictPage(false);
                    }
                }
            } else {
                // An empty list has no row type, so listMode chooses the request.
                if (listMode == 0) {
                    loadDvrNvrIpcPage(false);
                } else if(listMode == 1) {
                    loadDistrictPage(false);
                }
            }
        } else {
            Map<String, String> params = new HashMap<>(2);
            params.put("nodeId", currentDistrictId);
            params.put("nodeType", currentNodeType + "");
            getMvpPresenter().getDistrictsRequest(UserUtils.getToken(), params);
        }
    }

    /**
     * Pending HTTP work is interrupted before the views are unbound. Callbacks that still arrive
     * find the bound fields null, which the swipeRefreshLayout checks in the callbacks allow for.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        getMvpPresenter().interruptHttp();
        unbinder.unbind();
    }

    /**
     * The last row's type tells which list is still paging. District rows continue the district
     * pages and NVR rows the NVR pages. IPC rows continue the NVR's device list when listMode is
     * 0, or the district's IPC list when it is 1. An empty list, or the tree path, requests
     * nothing.
     */
    @Override
    public void onLoadMoreRequested() {
        if (UserUtils.compareVersion(appVersion, "3.0.14") == 1) {
            if (listItems.size() != 0) {
                if (listItems.get(listItems.size() - 1) instanceof SysDistrictInfoBean.DataBean) {
                    loadDistrictPage(true);
                } else if (listItems.get(listItems.size() - 1) instanceof DistrictinfoBean.DataBean.RecordsBean) {
                    loadDistrictPage(true);
                } else if (listItems.get(listItems.size() - 1) instanceof NvrInfoBean.DataBean.RecordsBean) {
                    loadNvrPage(true);
                } else if (listItems.get(listItems.size() - 1) instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {
                    if (listMode == 0) {
                        loadDvrNvrIpcPage(true);
                    } else if (listMode == 1){
                        loadIpcPage(true);
                    }
                }
            }
        }
    }

    /**
     * Tap handling for the paged list. District and NVR rows descend: the current rows and page
     * counters are first snapshotted onto the top breadcrumb for navigateToLevel, then the tapped
     * row becomes currentDistrictId and its list is requested. IPC rows open playback, or in check
     * mode toggle selection under the extraType rules.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (swipeRefreshLayout.isRefreshing()) {
            return;
        }
        if (deviceAdapter.isLoading()) {
            return;
        }
        if (listItems.get(position) instanceof SysDistrictInfoBean.DataBean) {
            // A copy is stored, because the next response clears listItems.
            HorizontalNodeBeans currentBean = navigationNodes.get(navigationNodes.size() - 1);
            HorizontalNodeBeans.DataBean dataBean = new HorizontalNodeBeans.DataBean();
            List<Object> cacheListItems = new ArrayList<>();
            cacheListItems.addAll(listItems);
            dataBean.setDistrictNode(cacheListItems);
            dataBean.setCurrent(districtPage); // 主节点当前页号
            dataBean.setCurrentNvr(nvrPage);  // NVR子节点当前页号
            dataBean.setCurrentIpc(ipcPage);  // IPC子节点当前页号
            currentBean.setdNodeList(dataBean);
            navigationNodes.set(navigationNodes.size() - 1, currentBean);


            SysDistrictInfoBean.DataBean data = (SysDistrictInfoBean.DataBean) listItems.get(position);
            currentDistrictName = data.getName();
            // For system districts the code serves as currentDistrictId, and
            // getListAndCountByParentCodeSucc pushes the breadcrumb when the children arrive.
            currentDistrictId = data.getCode();

            if (navigationNodes.size() - 1 >= 0) {
                HorizontalNodeBeans beans = navigationNodes.get(navigationNodes.size() - 1);
                beans.setScrollY(scrollOffset);
                navigationNodes.set(navigationNodes.size() - 1, beans);
            }

            rvNodeList.scrollToPosition(navigationNodes.size() - 1);
            loadDistrictPage(false);
            listMode = 1;
        } else if (listItems.get(position) instanceof DistrictinfoBean.DataBean.RecordsBean) {
            // At the root the snapshot goes to entry 0, which is also the top entry while only the
            // root is stacked.
            if (currentDistrictId.equals("0")) {
                HorizontalNodeBeans currentBean = navigationNodes.get(navigationNodes.size() - 1);
                HorizontalNodeBeans.DataBean dataBean = new HorizontalNodeBeans.DataBean();
                List<Object> cacheListItems = new ArrayList<>();
                cacheListItems.addAll(listItems);
                dataBean.setDistrictNode(cacheListItems);
                dataBean.setCurrent(districtPage); // 主节点当前页号
                dataBean.setCurrentNvr(nvrPage);  // NVR子节点当前页号
                dataBean.setCurrentIpc(ipcPage);  // IPC子节点当前页号
                currentBean.setdNodeList(dataBean);
                navigationNodes.set(0, currentBean);
            } else {
                HorizontalNodeBeans currentBean = navigationNodes.get(navigationNodes.size() - 1);
                HorizontalNodeBeans.DataBean dataBean = new HorizontalNodeBeans.DataBean();
                List<Object> cacheListItems = new ArrayList<>();
                cacheListItems.addAll(listItems);
                dataBean.setDistrictNode(cacheListItems);
                dataBean.setCurrent(districtPage); // 主节点当前页号
                dataBean.setCurrentNvr(nvrPage);  // NVR子节点当前页号
                dataBean.setCurrentIpc(ipcPage);  // IPC子节点当前页号
                currentBean.setdNodeList(dataBean);
                navigationNodes.set(navigationNodes.size() - 1, currentBean);
            }
            DistrictinfoBean.DataBean.RecordsBean data = (DistrictinfoBean.DataBean.RecordsBean) listItems.get(position);
            currentDistrictName = data.getDistrictName();
            currentDistrictId = data.getDistrictId();

            if (navigationNodes.size() - 1 >= 0) {
                HorizontalNodeBeans beans = navigationNodes.get(navigationNodes.size() - 1);
                beans.setScrollY(scrollOffset);
                LogManager.logError("存 滚动距离 scrollY = " + scrollOffset);
                navigationNodes.set(navigationNodes.size() - 1, beans);
            }

            String name = currentDistrictName;

            HorizontalNodeBeans beans = new HorizontalNodeBeans();
            beans.setName(name);
            // The new breadcrumb takes its counts from the tapped record, so its label needs no
            // extra request.
            beans.setOnline(data.getDeviceOnlineCount());
            beans.setAllNum(data.getDeviceCount());
            beans.setDistrictId(currentDistrictId);
            LogManager.logError("存 districtId = " + currentDistrictId);
            navigationNodes.add(beans);
            nodeAdapter.notifyDataSetChanged();

            rvNodeList.scrollToPosition(navigationNodes.size() - 1);
            loadDistrictPage(false);
            listMode = 1;
        } else if (listItems.get(position) instanceof NvrInfoBean.DataBean.RecordsBean) {
            if (currentDistrictId.equals("0")) {
                HorizontalNodeBeans currentBean = navigationNodes.get(navigationNodes.size() - 1);
                HorizontalNodeBeans.DataBean dataBean = new HorizontalNodeBeans.DataBean();
                List<Object> cacheListItems = new ArrayList<>();
                cacheListItems.addAll(listItems);
                dataBean.setDistrictNode(cacheListItems);
                dataBean.setCurrent(districtPage); // 主节点当前页号
                dataBean.setCurrentNvr(nvrPage);  // NVR子节点当前页号
                dataBean.setCurrentIpc(ipcPage);  // IPC子节点当前页号
                currentBean.setdNodeList(dataBean);
                navigationNodes.set(0, currentBean);
            } else {
                HorizontalNodeBeans currentBean = navigationNodes.get(navigationNodes.size() - 1);
                HorizontalNodeBeans.DataBean dataBean = new HorizontalNodeBeans.DataBean();
                List<Object> cacheListItems = new ArrayList<>();
                cacheListItems.addAll(listItems);
                dataBean.setDistrictNode(cacheListItems);
                dataBean.setCurrent(districtPage); // 主节点当前页号
                dataBean.setCurrentNvr(nvrPage);  // NVR子节点当前页号
                dataBean.setCurrentIpc(ipcPage);  // IPC子节点当前页号
                currentBean.setdNodeList(dataBean);
                navigationNodes.set(navigationNodes.size() - 1, currentBean);
            }

            NvrInfoBean.DataBean.RecordsBean data = (NvrInfoBean.DataBean.RecordsBean) listItems.get(position);
            currentDistrictName = data.getDeviceName();
            currentDistrictId = data.getDeviceId();

            if (navigationNodes.size() - 1 >= 0) {
                HorizontalNodeBeans beans = navigationNodes.get(navigationNodes.size() - 1);
                beans.setScrollY(scrollOffset);
                LogManager.logError("存 滚动距离 scrollY = " + scrollOffset);
                navigationNodes.set(navigationNodes.size() - 1, beans);
            }

            String name = currentDistrictName;

            HorizontalNodeBeans beans = new HorizontalNodeBeans();
            beans.setName(name);
            beans.setDistrictId(currentDistrictId);
            beans.setAllNum(data.getDeviceCount());
            beans.setOnline(data.getDeviceOnlineCount());
            LogManager.logError("存 districtId = " + currentDistrictId);
            beans.setNvrDeviceList(true);
            navigationNodes.add(beans);
            nodeAdapter.notifyDataSetChanged();

            rvNodeList.scrollToPosition(navigationNodes.size() - 1);

            // listMode 0 marks the list as one NVR's devices, which changes how refresh and
            // load-more continue.
            listMode = 0;
            loadDvrNvrIpcPage(false);
        } else if (listItems.get(position) instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {
            GetDistricDeviceTreeBean.DataBean.IpcNodesBean model = (GetDistricDeviceTreeBean.DataBean.IpcNodesBean) listItems.get(position);
            if (!deviceAdapter.isCheckMode()) {
                NodeCache.setNodes(navigationNodes);
                NodeCache.setObjects(listItems);
                NodeCache.setSelectedId(currentDistrictId);
                UserInfoBean.DataBean userInfo = getIntent().getParcelableExtra("userInfo");
                Intent intent = new Intent(BroadcastChooseDeviceActivity.this, VideoPlayActivity.class);
                intent.putExtra("device", model);
                intent.putExtra("userInfo", (android.os.Parcelable) userInfo);
                startActivityForResult(intent, 101);
                return;
            }
            // The tapped model is marked checked when a selected node has the same deviceNum, so a
            // row that is a different object from the stored selection still counts as selected.
            if (deviceAdapter.getSelectedNodes().size() > 0) {
                for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean bean : deviceAdapter.getSelectedNodes()) {
                    if (TextUtils.equals(bean.getDeviceNum(), model.getDeviceNum())) {
                        model.setCheck(true);
                    }
                }
            }
            // The check icon on the tapped row is flipped directly, so the row shows the change
            // without a notify call.
            final ImageView check = view.findViewById(R.id.iv_device_check);
            // extraType 1 accepts only online devices that support voice calls, with no limit.
            // Values other than 1 and 3 fall to default: offline devices are refused and at most
            // four are held. Once four are held only deselection works, so a fifth tap shows the
            // limit toast while tapping one of the four brings the count to 3. extraType 3 toggles
            // with no checks.
            switch (extraType) {
                case 1:
                    if (model.getIsOnline() == 0) {
                        ToastUtils2.showTextAt("离线状态，无法操作", Gravity.CENTER);
                        return;
                    }

                    if ((model.getSupportVoiceCall() == 0) && (extraType == 1)) {
                        ToastUtils2.showTextAt("该设备不支持语音广播，无法选择", Gravity.CENTER);
                        return;
                    }

                    if (!deviceAdapter.isSelected(model)) {
                        model.setCheck(true);
                        deviceAdapter.getSelectedNodes().add(model);
                        check.setSelected(true);
                    } else {

                        model.setCheck(false);
                        deviceAdapter.removeSelected(model);
                        check.setSelected(false);

                    }
                    break;
                default:
                    if (deviceAdapter.getSelectedNodes().size() < 4) {
                        if (model.getIsOnline() == 0) {
                            ToastUtils2.showTextAt("离线状态，无法操作", Gravity.CENTER);
                            return;
                        }

                        if ((model.getSupportVoiceCall() == 0) && (extraType == 1)) {
                            ToastUtils2.showTextAt("该设备不支持语音广播，无法选择", Gravity.CENTER);
                            return;
                        }

                        if (!deviceAdapter.isSelected(model)) {
                            model.setCheck(true);
                            deviceAdapter.getSelectedNodes().add(model);
                            check.setSelected(true);
                        } else {

                            model.setCheck(false);
                            deviceAdapter.removeSelected(model);
                            check.setSelected(false);

                        }
                    } else {
                        if (deviceAdapter.isSelected(model)) {

                            model.setCheck(false);
                            deviceAdapter.removeSelected(model);
                            check.setSelected(false);

                        } else {
                            ToastUtils2.showText("一次最多只能添加4台");
                        }
                    }
                    break;
                case 3:
                    if (!deviceAdapter.isSelected(model)) {
                        model.setCheck(true);
                        deviceAdapter.getSelectedNodes().add(model);
                        check.setSelected(true);
                    } else {

                        model.setCheck(false);
                        deviceAdapter.removeSelected(model);
                        check.setSelected(false);

                    }
                    break;
            }
            // selectedDevices mirrors the adapter's selection after each tap; onClick sends this
            // list on the paged path.
            selectedDevices.clear();
            selectedDevices.addAll(deviceAdapter.getSelectedNodes());
            if (extraType == 2) {
                tvConfirm.setText(String.format("完成(%s/4)", selectedDevices.size()));
            }
        }
    }

    /**
     * Returning true marks a long press as handled, so it does nothing on this list.
     */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        return true;
    }

    /**
     * The back icon closes the screen at once, while the system Back key first climbs the
     * breadcrumbs. Confirm refuses an empty selection. For extraType 1 it opens BroadcastActivity
     * with the picked devices without finishing this screen; for any other type it returns them
     * with RESULT_OK and closes.
     */
    @OnClick({R.id.iv_back, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:

                // Both lists are checked because only one of them is filled on a given path.
                if ((selectedDevices.size() == 0) && (confirmedDevices.size() == 0)) {
                    ToastUtils2.showText("请选择设备");
                } else if (extraType == 1) {
                    Intent intent = new Intent(this, BroadcastActivity.class);
                    if (UserUtils.compareVersion(appVersion, "3.0.14") == 1) {
                        intent.putParcelableArrayListExtra("checkList", selectedDevices);
                    } else {
                        intent.putParcelableArrayListExtra("checkList", confirmedDevices);
                    }
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    if (UserUtils.compareVersion(appVersion, "3.0.14") == 1) {
                        intent.putParcelableArrayListExtra("checkList", selectedDevices);
                    } else {
                        intent.putParcelableArrayListExtra("checkList", confirmedDevices);
                    }
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

}
