/*
 * Lets the user pick devices from a tree of districts, NVRs and cameras, and returns the picks in
 * the result intent under "checkList". The stored "version" string is compared with 3.0.14 and
 * selects one of two loading paths. The paged path chains district, NVR and camera page requests
 * into listItems, which DistrictTreeAdapter3 shows. The tree path fetches a whole node, flattens
 * it through DeviceTreeSortTask and shows it in DistrictTreeAdapter2. navStack backs the
 * horizontal breadcrumb row: each entry keeps a level's id, name, counts, saved scroll offset and
 * cached data, so stepping back redraws from the cache. The presenter reports back through the
 * loading, success and failure methods, which drive the refresh spinner and the adapter's
 * load-more footer.
 */
package com.renverix.mate.video.ui.activity.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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

/**
 * The activity is both the presenter's view and the listener for pull-to-refresh, list item
 * clicks, long clicks and load-more. Every network result and every gesture therefore arrives as a
 * method on this object and works on the same fields: navStack, listItems, the page counters and
 * loadingMore.
 */
@CreatePresenter(DeviceListFragmentPresenter.class)
public class MessageCenterChooseDeviceActivity extends AbstractMvpAppCompatActivity<DeviceListFragmentView, DeviceListFragmentPresenter>
        implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        DeviceListFragmentView {
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_node_list)
    RecyclerView rvNodeList;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * setupListView creates only one of these two adapters, chosen by the version check; the other
     * stays null. Code that touches one must sit behind the same version branch, as in
     * onBackPressed and onNodeSelected.
     */
    private DistrictTreeAdapter2 districtAdapter;   //适配旧接口（兼容低版本）
    private DistrictTreeAdapter3 deviceAdapter; //适配新接口
    /**
     * Released in onDestroy after HTTP work is interrupted; after that the bound view fields are
     * null, which is why many callbacks check swipeRefreshLayout for null.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_search)
    RecyclerView rvSearch;
    /**
     * Built over navStack and notified after each change to it, so every add, set or truncation of
     * navStack is followed by notifyDataSetChanged.
     */
    private NodeDeviceCountAdapter nodeNavAdapter;

    /**
     * Before drilling into a child, the value is stored on the breadcrumb being left through
     * setScrollY. navigateToLevel later jumps to the top, zeroes this counter and replays the
     * saved distance with scrollBy.
     */
    private int scrollOffset = 0; // 记录垂直滚动偏移量
    /**
     * Used by the tree path only: navigateToLevel sets it, and the sort callback in
     * showDistrictNodes scrolls by it and then puts it back to zero.
     */
    private int pendingScrollY = 0; // 异步排序完成后恢复的滚动偏移量
    /**
     * Holds a district id, or an NVR device id once an NVR is opened. The value "0" marks the
     * root: at the root the district page callbacks stop the chain instead of requesting NVRs and
     * cameras.
     */
    private String currentDistrictId = "0"; //默认id为0
    /**
     * Sent as the nodeType parameter when the tree path refreshes; 2 is set when an NVR is opened,
     * and navigateToLevel sets it back to 1.
     */
    private int nodeType = 1;   //节点类型：1-普通节点，2-NVR节点 用于刷新
    private final boolean multiSelect = false;   //是否多选设备
    private String currentNodeName = "主节点";    //默认最外层节点名为主节点
    /**
     * Index 0 is the root and the last entry is the level currently shown; navigateToLevel cuts
     * off everything after the chosen index.
     */
    private final List<HorizontalNodeBeans> navStack = new ArrayList<>();
    /**
     * Index of the last tree-path level whose request succeeded; getDistrictsFailed returns there
     * if a deeper request fails.
     */
    private int failedPosition = 0; //网络请求失败后导航所在位置

    /**
     * Each load method sets this flag before calling the presenter. The loading callbacks read it
     * to decide whether to show the spinner, and the success callbacks read it to decide whether
     * to replace or append. All four page kinds share the one flag.
     */
    private boolean loadingMore = false;
    /**
     * Each page counter goes back to 1 on a fresh load and grows by one on load-more.
     * navigateToLevel restores the district, NVR and camera counters from a breadcrumb snapshot.
     */
    private int districtPage = 1;  //分页 从1 开始
    private int nvrPage = 1;        //nvr分页 从1 开始
    private int dvrPage = 1;
    private int ipcPage = 1;
    private final int pageSize = 20;  //分页个数
    /**
     * Also picks the request used for refresh and for load-more on a camera tail: 0 means cameras
     * under an NVR (loadDvrNvrPage), 1 means the district chain (loadDistricts and loadIpcPage).
     */
    private int loadType = 1;   //记录当前加载显示数据：1-区域  0-NVR
    private int onlineCount = 0;   //当前节点设备在线数量
    private int totalCount = 0; //当前节点设备总数量
    private LinearLayoutManager layoutManager;  //支持分页显示的layoutManager
    /**
     * Mixes DistrictinfoBean records, NvrInfoBean records and IpcNodesBean cameras. They arrive in
     * that order because each page callback starts the next request, and onLoadMoreRequested picks
     * its request from the type of the last element.
     */
    private final List<Object> listItems = new ArrayList<>();  //主数据列表
    /**
     * The three per-kind lists are never shown. The NVR and camera callbacks compare their sizes
     * with the server total to decide whether the last page is reached, and navigateToLevel
     * rebuilds all three from a cached snapshot by instanceof.
     */
    private final List<Object> districtItems = new ArrayList<>(); //区域数据列表
    private final List<Object> nvrItems = new ArrayList<>();   //NVR数据列表
    private final List<Object> cachedItems = new ArrayList<>(); //移除数据缓存数据列表
    private final List<Object> ipcItems = new ArrayList<>();   //摄像头数据列表
    /**
     * Filled with each sorted result on the tree path and passed to NodeCache when a camera is
     * opened for playback.
     */
    private final List<Object> allItemsCopy = new ArrayList<>();    //旧接口设备树数据缓存
    /**
     * Read once when the activity is constructed; every version comparison in the class uses this
     * value.
     */
    String version = SPUtils.getInstance().getString("version");  //版本号
    private boolean searchMode;  //搜索模式：true-搜索模式 false-普通模式
    private int searchPage = 1;
    private DeviceTreeSortTask districtLoadTask;

    // 已选中的设备集合
    private final long baseId = 0L;
    /**
     * Selections for the paged path; checkedDistrictDevices below holds those for the tree path.
     * The confirm button returns whichever list matches the version branch.
     */
    private final ArrayList<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> checkedDevices = new ArrayList<>();
    private final ArrayList<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> checkedDistrictDevices = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_choose_device);
        unbinder = ButterKnife.bind(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        tvTitle.setText("设备选择");
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Both set-up calls must finish before the first request below, because the result
        // callbacks use nodeNavAdapter and the list adapter they create.
        setupNodeNavigation();
        setupListView();

        // Both branches start at the root: the paged path with currentDistrictId still "0", the
        // tree path with nodeId "0" and nodeType "1".
        if (UserUtils.compareVersion(version, "3.0.14") == 1) {   //新接口
            this.loadDistricts(false);  //分页加载区域和NVR节点，IPC于NVR节点中处理了
        } else {    //旧接口
            // 加载平台根级数据
            Map<String, String> params = new HashMap<>(2);
            params.put("nodeId", "0");
            params.put("nodeType", "1");
            this.getMvpPresenter().getDistrictsRequest(UserUtils.getToken(), params);
        }
        // 监听ET中文本的变化
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text leaves search mode, shows the breadcrumbs again and reloads
                // the level in the normal way through refreshData.
                if (TextUtils.isEmpty(s.toString())) {
                    searchMode = false;
                    rvNodeList.setVisibility(View.VISIBLE);
                    refreshData();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back pops one breadcrumb level when at least two exist and no load is running. With only
        // the root, the activity closes. The id is set here because navigateToLevel does not set it.
        if (navStack.size() >= 2) {
            if (swipeRefreshLayout.isRefreshing()) return;  //列表刷新中禁止点击
            // deviceAdapter exists only on the paged branch, so the version test must come before
            // isLoading is called.
            if (UserUtils.compareVersion(version, "3.0.14") == 1 && deviceAdapter.isLoading()) return;
            // Example: with breadcrumbs [root, A, B], index 1 is taken, A's id becomes current,
            // and navigateToLevel drops B and redraws A.
            HorizontalNodeBeans node = navStack.get(navStack.size() - 2);
            currentDistrictId = node.getDistrictId();
            LogManager.logError("取 districtId = " + currentDistrictId);
            navigateToLevel(navStack.size() - 2);
        } else {
            super.onBackPressed();
        }
    }

    //新接口：分页加载区域
    private void loadDistricts(boolean loadMore) {
        // The result arrives in districtinfoPageSuccess. A size of 20000 asks for one large page,
        // and the success callback then moves on to NVRs when the page number passes the page
        // count or a page comes back empty.
        Log.e(TAG, "initDataDistrict: devicelistFragment " + currentDistrictId);
        this.loadingMore = loadMore;
        if (loadMore) districtPage += 1;
        else districtPage = 1;
        Map<String, Integer> params = new HashMap<>(2);
        params.put("size", 20000);  //非分页
        params.put("current", districtPage);
        getMvpPresenter().districtinfoPage(UserUtils.getToken(), currentDistrictId, params);
    }

    /**
     * 加载NVR数据
     */
    private void loadNvrPage(boolean loadMore) {
        // The result arrives in districtdeviceNvrPageSuccess, which moves on to loadIpcPage once
        // the NVR records are exhausted.
        this.loadingMore = loadMore;
        if (loadMore) nvrPage += 1;
        else nvrPage = 1;
        Map<String, Integer> params = new HashMap<>(2);
        params.put("size", 20000);  //非分页
        params.put("current", nvrPage);
        getMvpPresenter().districtdeviceNvrPage(UserUtils.getToken(), currentDistrictId, params);
    }

    /**
     * 加载NVR对应的设备
     */
    private void loadDvrNvrPage(boolean loadMore) {
        // Lists the cameras under an NVR; currentDistrictId holds the NVR's device id here. It is
        // the only request that pages at 20 records, and dvrNvrIpcInfoSuccess ends the footer once
        // listItems reaches the total.
        this.loadingMore = loadMore;
        if (loadMore) dvrPage += 1;
        else dvrPage = 1;
        Map<String, Integer> params = new HashMap<>(2);
        params.put("size", 20);
        params.put("current", dvrPage);
        getMvpPresenter().dvrNvrIpcInfo(UserUtils.getToken(), currentDistrictId, params);
    }

    /**
     * Loads the cameras directly under the current district; districtIpcInfoSuccess appends them
     * after the districts and NVRs and ends the chain.
     */
    private void loadIpcPage(boolean loadMore) {
        this.loadingMore = loadMore;
        if (loadMore) ipcPage += 1;
        else ipcPage = 1;
        Map<String, Integer> params = new HashMap<>(2);
        params.put("size", 20000);
        params.put("current", ipcPage);
        getMvpPresenter().districtIpcInfo(UserUtils.getToken(), currentDistrictId, params);
    }

    /**
     * Builds the list adapter for the active version branch and seeds it with the "checkList"
     * extra, so devices picked earlier appear checked and the confirm label starts at their count;
     * it then adds the scroll listener that keeps scrollOffset.
     */
    private void setupListView() {
        List<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> selectedIds = new ArrayList<>();
        ArrayList<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> checkList =
                getIntent().getParcelableArrayListExtra("checkList");
        // A missing or empty extra leaves the selection empty, and the confirm label keeps its
        // layout text.
        if (checkList != null && checkList.size() > 0) {
            selectedIds.addAll(checkList);
        }
        if (UserUtils.compareVersion(version, "3.0.14") == 1) {
            layoutManager = new LinearLayoutManager(this);     //适配分页加载的layoutManager
            rvList.setLayoutManager(layoutManager);
            // The adapter is built over listItems itself, so the callbacks change listItems and
            // then only notify the adapter.
            deviceAdapter = new DistrictTreeAdapter3(R.layout.layout_item_district_list2, listItems);
            if (selectedIds.size() > 0) {
                for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean checkedIdCodes : selectedIds) {
                    checkedDevices.add(checkedIdCodes);
                }
                // Starts the adapter's selection equal to checkedDevices; onItemClick later copies
                // getSelectedNodes back into checkedDevices after each toggle.
                deviceAdapter.addSelectedNodes(checkedDevices);
                tvConfirm.setText(String.format("完成(%s)", checkedDevices.size()));
            }
            // onItemClick opens playback only when isCheckMode reports false, so with check mode
            // set here a camera tap goes to the selection branch.
            deviceAdapter.setCheckMode(true);
            // Load-more on rvList calls onLoadMoreRequested, which picks the next request from the
            // type of the last list item.
            deviceAdapter.setOnLoadMoreListener(this, rvList);
            deviceAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) this);
            deviceAdapter.setOnItemLongClickListener((BaseQuickAdapter.OnItemLongClickListener) this);
            deviceAdapter.disableLoadMoreIfNotFullPage();
            // The adapter is given the current district id as its keyword, and it is given the new
            // id again each time a level is shown.
            deviceAdapter.setKeyword(currentDistrictId);
            rvList.setAdapter(deviceAdapter);
        } else {
            // The tree branch uses XLinearLayoutManager and gets its items through setItems
            // instead of a shared list.
            layoutManager = new XLinearLayoutManager(this);     //旧接口使用的layoutManager
            rvList.setLayoutManager(layoutManager);
            districtAdapter = new DistrictTreeAdapter2(R.layout.layout_item_district_list2);
            if (selectedIds.size() > 0) {
                for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean checkedIdCodes : selectedIds) {
                    checkedDistrictDevices.add(checkedIdCodes);
                }
                districtAdapter.setCheckedList(checkedDistrictDevices);
                tvConfirm.setText(String.format("完成(%s)", checkedDistrictDevices.size()));
            }
            districtAdapter.setCheckMode(true, 1);
            districtAdapter.notifyItemInserted(0);
            rvList.setAdapter(districtAdapter);
            districtAdapter.setTreeListener(new DistrictTreeAdapter2.TreeActionListener() {
                @Override
                public void onNvrClick(GetDistricDeviceTreeBean.DataBean sdk, GetDistricDeviceTreeBean.DataBean.NvrNodesBean info, int position) {
                    // Opening an NVR stores its device id as the current id and sets nodeType 2,
                    // so a later pull-to-refresh repeats the NVR request instead of a district
                    // one.
                    if (swipeRefreshLayout.isRefreshing()) return;  //列表刷新中禁止点击
                    currentDistrictId = info.getDeviceId();
                    nodeType = 2;
                    // 保存当前滚动位置
                    if (navStack.size() - 1 >= 0) {
                        HorizontalNodeBeans node2 = navStack.get(navStack.size() - 1);
                        node2.setScrollY(scrollOffset);
                        LogManager.logError("存 滚动距离 scrollY = " + scrollOffset);
                        navStack.set(navStack.size() - 1, node2);
                    }
                    String nodeName = info.getDeviceName();
                    HorizontalNodeBeans node = new HorizontalNodeBeans();
                    node.setName(nodeName);
                    // The new breadcrumb holds the parent's tree until getDistrictsSuccess
                    // replaces it with the child's own data. If the request fails,
                    // getDistrictsFailed removes this entry by returning to failedPosition.
                    node.setdNodesList(sdk);
                    node.setDistrictId(currentDistrictId);
                    LogManager.logError("存 districtId = " + currentDistrictId);
                    node.setNvrDeviceList(true);
                    navStack.add(node);
                    nodeNavAdapter.notifyDataSetChanged();

                    Map<String, String> params = new HashMap<>(2);
                    params.put("nodeId", currentDistrictId);
                    params.put("nodeType", "2");
                    getMvpPresenter().getDistrictsRequest(UserUtils.getToken(), params);
                    // Moves the breadcrumb row so the entry just pushed is visible.
                    rvNodeList.scrollToPosition(navStack.size() - 1);
                }

                @Override
                public void onDistrictClick(GetDistricDeviceTreeBean.DataBean sdk, GetDistricDeviceTreeBean.DataBean.DistrictNodeBean info, int position) {
                    // Same steps as opening an NVR, but with the district id and nodeType 1.
                    if (swipeRefreshLayout.isRefreshing()) return;  //列表刷新中禁止点击
                    currentDistrictId = info.getDistrictId();
                    nodeType = 1;
                    // 保存当前滚动位置
                    if (navStack.size() - 1 >= 0) {
                        HorizontalNodeBeans node2 = navStack.get(navStack.size() - 1);
                        node2.setScrollY(scrollOffset);
                        LogManager.logError("存 滚动距离 scrollY = " + scrollOffset);
                        navStack.set(navStack.size() - 1, node2);
                    }
                    String districtName = info.getDistrictName();
                    HorizontalNodeBeans node = new HorizontalNodeBeans();
                    node.setName(districtName);
                    node.setdNodesList(sdk);
                    node.setDistrictId(currentDistrictId);
                    LogManager.logError("存 districtId = " + currentDistrictId);
                    node.setNvrDeviceList(true);
                    navStack.add(node);
                    nodeNavAdapter.notifyDataSetChanged();

                    Map<String, String> params = new HashMap<>(2);
                    params.put("nodeId", currentDistrictId);
                    params.put("nodeType", "1");
                    getMvpPresenter().getDistrictsRequest(UserUtils.getToken(), params);
                    rvNodeList.scrollToPosition(navStack.size() - 1);
                }

                @Override
                public void onDeviceClick(GetDistricDeviceTreeBean.DataBean.IpcNodesBean info, int position) {
                    if (swipeRefreshLayout.isRefreshing()) return;  //列表刷新中禁止点击
                    // Stores the breadcrumbs, the sorted items and the current id in NodeCache
                    // before starting playback with request code 101.
                    NodeCache.setNodes(navStack);
                    NodeCache.setObjects(allItemsCopy);
                    NodeCache.setSelectedId(currentDistrictId);
                    UserInfoBean.DataBean userInfo = getIntent().getParcelableExtra("userInfo");
                    Intent intent = new Intent(MessageCenterChooseDeviceActivity.this,
                            VideoPlayActivity.class);
                    intent.putExtra("device", info);
                    intent.putExtra("userInfo", (android.os.Parcelable) userInfo);
                    startActivityForResult(intent, 101);
                }

                @Override
                public void onCheckedListChanged(List<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> ids) {
                    // The adapter passes its whole checked list each time, so the stored list is
                    // replaced instead of patched.
                    checkedDistrictDevices.clear();
                    checkedDistrictDevices.addAll(ids);
                    tvConfirm.setText(String.format("完成(%s)", checkedDistrictDevices.size()));
                }
            });
            districtAdapter.setClickListener(new DistrictTreeAdapter2.DeviceClickListener() {
                @Override
                public void onDeviceClick(GetDistricDeviceTreeBean.DataBean.IpcNodesBean device, int position) {

                }
            });

        }
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Sums vertical movement. It equals the distance from the top only because
                // it is reset whenever the list jumps to the top.
                scrollOffset += dy;
            }
        });
    }

    private void setupNodeNavigation() {
        // The breadcrumb row runs horizontally; a tap on an entry goes to onNodeSelected.
        LinearLayoutManager navLayoutManager = new LinearLayoutManager(this);
        navLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvNodeList.setLayoutManager(navLayoutManager);

        nodeNavAdapter = new NodeDeviceCountAdapter(R.layout.layout_item_node_horizontal2, navStack, 0);
        rvNodeList.setAdapter(nodeNavAdapter);
        nodeNavAdapter.setOnItemClickListener((adapter, view, position) -> onNodeSelected(adapter, view, position));
    }

    private void onNodeSelected(BaseQuickAdapter adapter, View view, int position) {
        // Taps are ignored while the stack is empty, the spinner runs, or the paged adapter is
        // loading a page.
        if (navStack.size() == 0) return;
        if (swipeRefreshLayout.isRefreshing()) return;  //列表刷新中禁止点击
        if (UserUtils.compareVersion(version, "3.0.14") == 1) {
            if (deviceAdapter == null || deviceAdapter.isLoading()) return;
        }
        // The id and name are set here because navigateToLevel reads neither from its position.
        currentDistrictId = navStack.get(position).getDistrictId();
        // With only the root present the label goes back to the root name; navigateToLevel then
        // returns at once, because the root is also the current level.
        if (navStack.size() == 1) currentNodeName = "主节点";
        else currentNodeName = navStack.get(position).getName();
        LogManager.logError("取 districtId = " + currentDistrictId + "   " + currentNodeName);
        navigateToLevel(position);
    }

    /**
     * Redraws the level at position from its breadcrumb cache and then cuts the stack after it.
     * Example: with four breadcrumbs and position 1, entries 2 and 3 are removed and the size
     * becomes 2. Callers must set currentDistrictId first.
     */
    private void navigateToLevel(int position) {
        if (swipeRefreshLayout.isRefreshing()) return;  //列表刷新中禁止点击
        nodeType = 1;
        int size = navStack.size();

        //点击当前所在节点 直接返回
        if (position == size - 1) return;

        if (UserUtils.compareVersion(version, "3.0.14") == 1) {
            if (deviceAdapter.isLoading()) return;
            // The snapshot was stored by onItemClick when the user drilled in from this level; it
            // holds a copy of the list and the three page counters as they were at that moment.
            List<Object> cacheItems = navStack.get(position).getdNodeList().getDistrictNode();
            if (cacheItems != null) {
                // Putting the counters back lets load-more carry on from the page this level had
                // reached, instead of restarting at 1.
                districtPage = navStack.get(position).getdNodeList().getCurrent();
                nvrPage = navStack.get(position).getdNodeList().getCurrentNvr();
                ipcPage = navStack.get(position).getdNodeList().getCurrentIpc();
                Log.e(TAG, "remove: " + cacheItems.size());
                listItems.clear();
                districtItems.clear();
                nvrItems.clear();
                ipcItems.clear();
                listItems.addAll(cacheItems);
                // The per-kind lists are rebuilt by type because the NVR and camera callbacks
                // compare their sizes with the server totals.
                for (Object item : listItems) {
                    if (item instanceof DistrictinfoBean.DataBean.RecordsBean) {
                        districtItems.add(item);
                    } else if (item instanceof NvrInfoBean.DataBean.RecordsBean) {
                        nvrItems.add(item);
                    } else if (item instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {
                        ipcItems.add(item);
                    }
                }
                // A restored level is treated as a district level: refresh and a camera-tail
                // load-more then use loadDistricts and loadIpcPage.
                loadType = 1;
                deviceAdapter.setKeyword(currentDistrictId);
                deviceAdapter.notifyDataSetChanged();
                // Re-enables load-more and resets the footer, so an end or fail state left by the
                // child level does not carry over.
                deviceAdapter.setEnableLoadMore(true);
                deviceAdapter.loadMoreComplete();
            }
            if (size > position + 1) {
                // subList(...).clear() removes the entries from navStack itself, which the
                // breadcrumb adapter then redraws.
                navStack.subList(position + 1, size).clear();
            }
            nodeNavAdapter.notifyDataSetChanged();
            // Jump to the top, zero the counter, then scroll by the saved distance; onScrolled
            // adds the distance actually moved, so scrollOffset again matches the restored
            // position.
            rvList.scrollToPosition(0);
            scrollOffset = 0;
            rvList.scrollBy(0, navStack.get(position).getScrollY());
            LogManager.logError("取: scrollY = " + navStack.size());
        } else {
            // The tree data is re-sorted in the background, so pendingScrollY carries the saved
            // offset to the sort callback; the scroll just below still acts on the items already
            // shown.
            GetDistricDeviceTreeBean.DataBean cacheItems = navStack.get(position).getdNodesList();
            if (cacheItems != null) {
                pendingScrollY = navStack.get(position).getScrollY();
                showDistrictNodes(cacheItems);
            }
            if (size > position + 1) {
                navStack.subList(position + 1, size).clear();
            }
            nodeNavAdapter.notifyDataSetChanged();
            rvList.scrollToPosition(0);
            scrollOffset = 0;
            rvList.scrollBy(0, navStack.get(position).getScrollY());
            LogManager.logError("取: scrollY = " + navStack.get(position).getScrollY());
        }
    }

    /**
     * Passes the node tree to DeviceTreeSortTask and applies the flat result in its listener:
     * allItemsCopy and listItems get the result, the adapter is given it, the list scrolls to
     * pendingScrollY and the spinner stops. A null tree returns at once, leaving the spinner state
     * untouched.
     */
    private void showDistrictNodes(GetDistricDeviceTreeBean.DataBean sdk) {
        if (sdk == null) return;
        districtLoadTask = new DeviceTreeSortTask(new DeviceTreeSortTask.SortResultListener() {
            @Override
            public void onResult(List<Object> result) {
                allItemsCopy.clear();
                allItemsCopy.addAll(result);
                listItems.clear();
                listItems.addAll(result);
                districtAdapter.setItems(result);
                // 回到列表顶部，再恢复保存的滚动位置
                if (rvList != null) {
                    rvList.scrollToPosition(0);
                    scrollOffset = 0;
                    rvList.scrollBy(0, pendingScrollY);
                }
                // Reset so that a later load which did not come from navigateToLevel starts at the
                // top.
                pendingScrollY = 0;
                if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
            }
        });
        districtLoadTask.execute(sdk);
    }

    @Override
    public void getDistrictloading() {
        // While the spinner runs, the click, breadcrumb and back handlers return early, so the
        // user cannot navigate during a tree request.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void getDistrictsSuccess(GetDistricDeviceTreeBean res) {
        if (res == null) return;
        int code = res.getCode();
        // The numeric code is compared as the string "0"; any other code shows a mapped error
        // message and leaves the list as it is.
        if (TextUtils.equals("0", String.valueOf(code))) {
            GetDistricDeviceTreeBean.DataBean sdk = res.getData();
            if (sdk == null) {
                if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
                return;
            }
            //解析该节点获取总设备和在线设备数量
            int totalCount = 0;   //当前节点设备总数量
            int onlineCount = 0;   //当前节点设备在线数量
            if (sdk.getDistrictNode() != null) {
                for (GetDistricDeviceTreeBean.DataBean.DistrictNodeBean district : sdk.getDistrictNode()) {
                    totalCount += district.getDeviceCount();
                    onlineCount += district.getDeviceOnlineCount();
                }
            }
            if (sdk.getNvrNodes() != null) {
                for (GetDistricDeviceTreeBean.DataBean.NvrNodesBean nvr : sdk.getNvrNodes()) {
                    totalCount += nvr.getDeviceCount();
                    onlineCount += nvr.getDeviceOnlineCount();
                }
            }
            if (sdk.getIpcNodes() != null) {
                totalCount += sdk.getIpcNodes().size();
                for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean ipc : sdk.getIpcNodes()) {
                    if (ipc.getIsOnline() == 1) onlineCount += 1;
                }
            }
            // At the root, or with no breadcrumbs yet, the stack is reset to a single root entry
            // that carries this response.
            if (currentDistrictId.equals("0") || navStack.size() == 0) {
                HorizontalNodeBeans node = new HorizontalNodeBeans();
                Log.e(TAG, "getDistrictsSuccess: " + currentDistrictId);
                node.setdNodesList(sdk);
                node.setDistrictId("0");
                node.setName("主节点");
                node.setAllNum(totalCount);
                node.setOnline(onlineCount);
                navStack.clear();
                navStack.add(node);
                nodeNavAdapter.notifyDataSetChanged();
            }
            // The last breadcrumb, just pushed by a click listener or the root itself, gets its
            // own counts and tree. failedPosition moves to it as the newest level that loaded.
            if (navStack.size() != 0) {
                HorizontalNodeBeans currentNode = navStack.get(navStack.size() - 1);
                Log.e(TAG, "getDistrictsSuccess: " + totalCount + " " + onlineCount);
                currentNode.setAllNum(totalCount);
                currentNode.setOnline(onlineCount);
                currentNode.setdNodesList(sdk);
                navStack.set(navStack.size() - 1, currentNode);
                failedPosition = navStack.size() - 1;
            }
            showDistrictNodes(sdk);
        } else {
            if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
            ToastUtils2.showText(ErrorCodeMessages.getErrorMessage(code, res.getMsg(), SPUtils.getInstance().getString("version")));
        }
    }

    @Override
    public void getDistrictsFailed(String error) {
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
        // The last level that loaded is restored, so a failure at that level leaves the list as it was.
        if (failedPosition < navStack.size() - 1) {
            currentDistrictId = navStack.get(failedPosition).getDistrictId();
            navigateToLevel(failedPosition);
        }
    }

    @Override
    public void updateSuccess(BaseBean res) {
        // No update request is started in this activity; both update callbacks just stop the
        // spinner.
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void updateFailed(String error) {
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
    }

    //以下回调用于处理分页数据加载(区域、NVR、IPC)
    @Override
    public void districtinfoPageLoading() {
        // A fresh load shows the spinner; load-more relies on the adapter's footer instead.
        if (!loadingMore) {
            if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void districtinfoPageSuccess(DistrictinfoBean res) {
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
        if (TextUtils.equals("0", String.valueOf(res.getCode()))) {
            DistrictinfoBean.DataBean sdk = res.getData();
            // Captured before loadNvrPage(false) below can set loadingMore to false, so the scroll
            // decision at the end still follows the request that produced this response.
            boolean wasLoadingMore = loadingMore;
            int allCount = sdk.getTotal();
            // A fresh load clears the shown list and all three per-kind lists before the chain
            // refills them in district, NVR and camera order.
            if (!loadingMore) {
                listItems.clear();
                districtItems.clear();
                nvrItems.clear();
                ipcItems.clear();
            }
            // Example: on a fresh load districtPage is 1; with 1 page and some records the else
            // branch appends them and leaves load-more open. The next load-more sends page 2, and
            // 2>1 leads here, where any records are appended and, away from the root, the NVR page
            // 1 request follows. An empty first page comes here at once.
            if (districtPage > sdk.getPages() || sdk.getRecords() == null || sdk.getRecords().size() == 0) {  //已经是最后一页
                if (sdk.getRecords() != null) listItems.addAll(sdk.getRecords());
                deviceAdapter.notifyDataSetChanged();
                if (!"0".equals(currentDistrictId)) {
                    // Passing false sets nvrPage to 1 and loadingMore to false, but the NVR
                    // callback clears only nvrItems, so the districts stay on screen.
                    loadNvrPage(false);
                } else {
                    deviceAdapter.loadMoreEnd();
                }
            } else {    //还有下一页
                districtItems.addAll(sdk.getRecords());
                // At the root the breadcrumbs are rebuilt as one entry with the counts this
                // response reports for the whole level.
                if (currentDistrictId.equals("0") || navStack.size() == 0) {
                    Log.e(TAG, "getDistrictsSuccess: " + currentDistrictId);
                    onlineCount = sdk.getCurrentDeviceOnlineCount();
                    totalCount = sdk.getCurrentDeviceCount();
                    HorizontalNodeBeans node = new HorizontalNodeBeans();
                    node.setDistrictId("0");
                    Log.e(TAG, "districtinfoPageSuccess: " + currentNodeName + "(" + onlineCount + "/" + totalCount + ")");
                    node.setName(currentNodeName);
                    node.setOnline(onlineCount);
                    node.setAllNum(totalCount);
                    navStack.clear();
                    navStack.add(node);
                    nodeNavAdapter.notifyDataSetChanged();
                }

                listItems.addAll(sdk.getRecords());
                deviceAdapter.setKeyword(currentDistrictId);
                deviceAdapter.notifyDataSetChanged();
                deviceAdapter.loadMoreComplete();
            }
            //加载更多时保持当前列表位置，不回到顶部
            if (!wasLoadingMore) {
                rvList.scrollToPosition(0);
                scrollOffset = 0;
            }
        } else {
            ToastUtils2.showText("获取关联设备错误");
            Log.e(TAG, "districtinfoPageSuccess: " + res.getMsg());
            // A non-zero code shows a toast and puts the footer in its fail state, so the user can
            // pull up again to retry.
            deviceAdapter.loadMoreFail();
        }
    }

    @Override
    public void districtinfoPageFailed(String error) {
        // The toast sits in finally, so it shows whether or not the logging call throws.
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
        deviceAdapter.loadMoreFail();
        try {
            Logger.getLogger("districtinfoPageFailed", TextUtils.isEmpty(error) ? "节点请求失败" : error);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ToastUtils2.showText("设备节点数据获取失败");
        }
    }

    @Override
    public void districtdeviceNvrPageLoading() {
        // The spinner is turned on only when it is not already spinning, since this request can
        // follow directly after the district callback.
        if (!loadingMore) {
            if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void districtdeviceNvrPageSuccess(NvrInfoBean res) {
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
        if (TextUtils.equals("0", String.valueOf(res.getCode()))) {
            NvrInfoBean.DataBean sdk = res.getData();
            int allCount = sdk.getTotal();
            // Only nvrItems is cleared, because on a chained fresh load listItems already holds
            // the districts of this level.
            if (!loadingMore) {
                nvrItems.clear();
            }
            // nvrItems counts records from earlier has-more pages. Example: with a total of 3, the
            // first page brings 3 records while nvrItems is still 0, so they are appended and
            // load-more stays open. The next page comes back empty, lands here and, away from the
            // root, starts loadIpcPage(false).
            if (nvrItems.size() >= allCount || sdk.getRecords() == null || sdk.getRecords().size() == 0) {  //已经是最后一页
                if (sdk.getRecords() != null) listItems.addAll(sdk.getRecords());
                deviceAdapter.notifyDataSetChanged();
                if (!"0".equals(currentDistrictId)) {
                    loadIpcPage(false);
                } else {
                    deviceAdapter.loadMoreEnd();
                }
            } else {    //还有下一页
                nvrItems.addAll(sdk.getRecords());
                listItems.addAll(sdk.getRecords());
                deviceAdapter.notifyDataSetChanged();
                deviceAdapter.loadMoreComplete();
            }
        } else {
            ToastUtils2.showText("请求数据出错");
            Log.e(TAG, "districtinfoPageSuccess: " + res.getMsg());
            deviceAdapter.loadMoreFail();
            Log.e(TAG, "districtinfoPageSuccess: 请求数据为空");
        }
    }

    @Override
    public void districtdeviceNvrPageFailed(String error) {
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
        deviceAdapter.loadMoreFail();
        try {
            Logger.getLogger("districtdeviceNvrPageFailed", error);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ToastUtils2.showText("NVR节点获取失败");
        }
    }

    @Override
    public void dvrNvrIpcInfoLoading() {
        if (!loadingMore) {
            if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void dvrNvrIpcInfoSuccess(IpcInfoMoreBean res) {
        // A fresh load replaces the whole list, because an NVR level shows only its cameras.
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
        if (TextUtils.equals("0", String.valueOf(res.getCode()))) {
            IpcInfoMoreBean.DataBean sdk = res.getData();
            int allCount = sdk.getTotal();
            if (!loadingMore) {
                listItems.clear();
            }
            if (sdk.getRecords() != null) listItems.addAll(sdk.getRecords());
            deviceAdapter.notifyDataSetChanged();
            // The list size is compared with the total after appending. Example: with a total of
            // 45 and pages of 20, the list holds 20, then 40, then 45, and at 45 the footer ends.
            if (listItems.size() >= allCount || sdk.getRecords() == null || sdk.getRecords().size() == 0) {  //已经是最后一页
                deviceAdapter.loadMoreEnd();
            } else {    //还有下一页
                deviceAdapter.loadMoreComplete();
            }
            // loadingMore is not changed inside this method, so reading it again gives the same
            // answer as at the top.
            if (!loadingMore) {
                rvList.scrollToPosition(0);
                scrollOffset = 0;
            }
        } else {
            Log.e(TAG, "districtinfoPageSuccess: 请求数据为空");
            ToastUtils2.showText("请求数据出错");
            Log.e(TAG, "districtinfoPageSuccess: " + res.getMsg());
            deviceAdapter.loadMoreFail();
        }
    }

    @Override
    public void dvrNvrIpcInfoFailed(String error) {
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
        deviceAdapter.loadMoreFail();
        try {
            Logger.getLogger("dvrNvrIpcInfoFailed", error);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ToastUtils2.showText("NVR对应设备获取失败");
        }
    }

    @Override
    public void districtIpcInfoLoading() {
        if (!loadingMore) {
            if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void districtIpcInfoSuccess(IpcInfoMoreBean res) {
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
        if (TextUtils.equals("0", String.valueOf(res.getCode()))) {
            IpcInfoMoreBean.DataBean sdk = res.getData();
            int allCount = sdk.getTotal();
            // As with NVRs, only the camera list is cleared, so the districts and NVRs appended
            // earlier in the chain stay visible.
            if (!loadingMore) {
                ipcItems.clear();
            }
            // This is the last link of the chain: reaching the end stops the footer and starts no
            // further request.
            if (ipcItems.size() >= allCount || sdk.getRecords() == null || sdk.getRecords().size() == 0) {  //已经是最后一页
                if (sdk.getRecords() != null) listItems.addAll(sdk.getRecords());
                deviceAdapter.notifyDataSetChanged();
                deviceAdapter.loadMoreEnd();
            } else {    //还有下一页
                ipcItems.addAll(sdk.getRecords());
                listItems.addAll(sdk.getRecords());
                deviceAdapter.notifyDataSetChanged();
                deviceAdapter.loadMoreComplete();
            }
        } else {
            Log.e(TAG, "districtinfoPageSuccess: 请求数据为空   " + res.getMsg());
            ToastUtils2.showText("请求数据出错");
            deviceAdapter.loadMoreFail();
        }
    }

    @Override
    public void districtIpcInfoFailed(String error) {
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
        deviceAdapter.loadMoreFail();
        try {
            Logger.getLogger("districtIpcInfoFailed", error);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ToastUtils2.showText("设备获取失败");
        }
    }

    @Override
    public void searching() {
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void searchSuccess(SearchList2 response) {
        // Search results replace the level view, so the breadcrumbs are hidden until the search
        // text is cleared.
        rvNodeList.setVisibility(View.GONE);
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
        // On the tree branch every record of the response is handed to the adapter at once, and
        // the paging below is skipped.
        if (UserUtils.compareVersion(version, "3.0.14") != 1) {    //旧接口：搜索结果交由districtAdapter显示
            List<Object> records = new ArrayList<>();
            if (response.getData().getRecords() != null) records.addAll(response.getData().getRecords());
            districtAdapter.setItems(records);
            return;
        }
        // Page 1 starts a new result set, so the earlier list is cleared and redrawn empty before
        // records are added.
        if (searchPage == 1) {
            if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
            listItems.clear();
            deviceAdapter.notifyDataSetChanged();   //刷新数据清空列表
        }
        SearchList2.DataBean dataBean = response.getData();
        // Example: with 3 pages, searchPage 3 appends its records and ends the footer because 3<3
        // is false. A searchPage past the page count, or an empty page, ends the footer without
        // adding anything.
        if (dataBean.getRecords() != null && dataBean.getRecords().size() > 0 && searchPage <= dataBean.getPages()) {
            listItems.addAll(dataBean.getRecords());
            deviceAdapter.notifyDataSetChanged();
            if (searchPage < dataBean.getPages()) {
                deviceAdapter.loadMoreComplete();
            } else {
                deviceAdapter.loadMoreEnd();
            }
        } else {
            deviceAdapter.loadMoreEnd();
        }
    }

    @Override
    public void searchFailed(String error) {
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
        ToastUtils2.showText(error);
    }


    @Override
    public void onRefresh() {
        // 在此执行网络请求来刷新数据
        // 网络请求完成后，调用swipeRefreshLayout.setRefreshing(false)来停止刷新的动画
        refreshData();
    }

    //刷新数据
    private void refreshData() {
        // In search mode a refresh repeats the search from page 1 instead of reloading a level.
        if (searchMode) {
            searchPage = 1;
            performSearch();
            return;
        }
        // Below the root, the current level is reloaded with its own id. At the root, or with no
        // breadcrumbs, the paged path resets the id to "0" and the tree path asks for nodeId "0".
        if (navStack.size() != 0 && navStack.size() != 1) {
            if (UserUtils.compareVersion(version, "3.0.14") == 1) {
                // loadType 0 reloads the NVR camera pages; 1 restarts the district chain, which
                // then refills NVRs and cameras.
                if (loadType == 0) loadDvrNvrPage(false);
                else if (loadType == 1) loadDistricts(false);
            } else {
                Map<String, String> params = new HashMap<>(2);
                params.put("nodeId", currentDistrictId);
                params.put("nodeType", nodeType + "");
                getMvpPresenter().getDistrictsRequest(UserUtils.getToken(), params);
            }
        } else {
            if (UserUtils.compareVersion(version, "3.0.14") == 1) {
                currentDistrictId = "0";
                loadDistricts(false);
            } else {
                Map<String, String> params = new HashMap<>(2);
                params.put("nodeId", "0");
                params.put("nodeType", "1");
                getMvpPresenter().getDistrictsRequest(UserUtils.getToken(), params);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // HTTP work is interrupted before unbinding, so fewer callbacks arrive after the view
        // fields become null.
        getMvpPresenter().interruptHttp();
        unbinder.unbind();
    }

    //上拉加载监听
    @Override
    public void onLoadMoreRequested() {
        // In search mode load-more asks for the next search page.
        if (searchMode) {
            searchPage++;
            performSearch();
            return;
        }
        // Only the paged path pages its lists. The type of the last item shows which stage of the
        // district, NVR and camera chain the list has reached.
        if (UserUtils.compareVersion(version, "3.0.14") == 1) {
            if (listItems.size() == 0 || listItems.size() == 0) return;
            if (listItems.get(listItems.size() - 1) instanceof DistrictinfoBean.DataBean.RecordsBean) {
                loadDistricts(true);
            } else if (listItems.get(listItems.size() - 1) instanceof NvrInfoBean.DataBean.RecordsBean) {
                loadNvrPage(true);
            } else if (listItems.get(listItems.size() - 1) instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {
                // Example: a list ending with a camera under an NVR (loadType 0) asks for the next
                // 20-record NVR camera page; at a district level (loadType 1) it asks for the next
                // district camera page.
                if (loadType == 0) loadDvrNvrPage(true);
                else if (loadType == 1) loadIpcPage(true);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps are ignored while the spinner runs or a load-more page is loading, so a level
        // cannot change while its data is still arriving.
        if (swipeRefreshLayout.isRefreshing()) return;
        if (deviceAdapter.isLoading()) return;
        // Before drilling into a district, the current breadcrumb gets a copy of listItems and the
        // three page counters, which navigateToLevel uses later to redraw this level without a
        // request. Because the list is copied, later clears of listItems do not touch the
        // snapshot.
        if (listItems.get(position) instanceof DistrictinfoBean.DataBean.RecordsBean) {
            if (currentDistrictId.equals("0")) {
                HorizontalNodeBeans currentNode = navStack.get(navStack.size() - 1);
                HorizontalNodeBeans.DataBean currentNode1 = new HorizontalNodeBeans.DataBean();
                List<Object> items = new ArrayList<>();
                items.addAll(listItems);
                currentNode1.setDistrictNode(items);
                currentNode1.setCurrent(districtPage);
                currentNode1.setCurrentNvr(nvrPage);
                currentNode1.setCurrentIpc(ipcPage);
                currentNode.setdNodeList(currentNode1);
                navStack.set(0, currentNode);
            } else {
                HorizontalNodeBeans currentNode = navStack.get(navStack.size() - 1);
                HorizontalNodeBeans.DataBean currentNode1 = new HorizontalNodeBeans.DataBean();
                List<Object> items = new ArrayList<>();
                items.addAll(listItems);
                currentNode1.setDistrictNode(items);
                currentNode1.setCurrent(districtPage);
                currentNode1.setCurrentNvr(nvrPage);
                currentNode1.setCurrentIpc(ipcPage);
                currentNode.setdNodeList(currentNode1);
                navStack.set(navStack.size() - 1, currentNode);
            }
            DistrictinfoBean.DataBean.RecordsBean districtNode = (DistrictinfoBean.DataBean.RecordsBean) listItems.get(position);
            currentNodeName = districtNode.getDistrictName();
            currentDistrictId = districtNode.getDistrictId();
            // 保存当前滚动位置
            if (navStack.size() - 1 >= 0) {
                HorizontalNodeBeans node2 = navStack.get(navStack.size() - 1);
                node2.setScrollY(scrollOffset);
                LogManager.logError("存 滚动距离 scrollY = " + scrollOffset);
                navStack.set(navStack.size() - 1, node2);
            }
            String nodeName = currentNodeName;
            HorizontalNodeBeans node = new HorizontalNodeBeans();
            node.setName(nodeName);
            // The child breadcrumb shows the counts from the tapped record before its own data has
            // loaded.
            node.setOnline(districtNode.getDeviceOnlineCount());
            node.setAllNum(districtNode.getDeviceCount());
            node.setDistrictId(currentDistrictId);
            LogManager.logError("存 districtId = " + currentDistrictId);

            navStack.add(node);
            nodeNavAdapter.notifyDataSetChanged();
            rvNodeList.scrollToPosition(navStack.size() - 1);

            //开始新节点设备加载
            loadDistricts(false);
            loadType = 1;
        } else if (listItems.get(position) instanceof NvrInfoBean.DataBean.RecordsBean) {
            if (currentDistrictId.equals("0")) {
                HorizontalNodeBeans currentNode = navStack.get(navStack.size() - 1);
                HorizontalNodeBeans.DataBean currentNode1 = new HorizontalNodeBeans.DataBean();
                List<Object> items = new ArrayList<>();
                items.addAll(listItems);
                currentNode1.setDistrictNode(items);
                currentNode1.setCurrent(districtPage);
                currentNode1.setCurrentNvr(nvrPage);
                currentNode1.setCurrentIpc(ipcPage);
                currentNode.setdNodeList(currentNode1);
                navStack.set(0, currentNode);
            } else {
                HorizontalNodeBeans currentNode = navStack.get(navStack.size() - 1);
                HorizontalNodeBeans.DataBean currentNode1 = new HorizontalNodeBeans.DataBean();
                List<Object> items = new ArrayList<>();
                items.addAll(listItems);
                currentNode1.setDistrictNode(items);
                currentNode1.setCurrent(districtPage);
                currentNode1.setCurrentNvr(nvrPage);
                currentNode1.setCurrentIpc(ipcPage);
                currentNode.setdNodeList(currentNode1);
                navStack.set(navStack.size() - 1, currentNode);
            }
            NvrInfoBean.DataBean.RecordsBean nvrNode = (NvrInfoBean.DataBean.RecordsBean) listItems.get(position);
            currentNodeName = nvrNode.getDeviceName();
            currentDistrictId = nvrNode.getDeviceId();
            // 保存当前滚动位置
            if (navStack.size() - 1 >= 0) {
                HorizontalNodeBeans node2 = navStack.get(navStack.size() - 1);
                node2.setScrollY(scrollOffset);
                LogManager.logError("存 滚动距离 scrollY = " + scrollOffset);
                navStack.set(navStack.size() - 1, node2);
            }
            String nodeName = currentNodeName;
            HorizontalNodeBeans node = new HorizontalNodeBeans();
            node.setName(nodeName);
            node.setDistrictId(currentDistrictId);
            node.setAllNum(nvrNode.getDeviceCount());
            node.setOnline(nvrNode.getDeviceOnlineCount());
            LogManager.logError("存 districtId = " + currentDistrictId);
            node.setNvrDeviceList(true);
            navStack.add(node);
            nodeNavAdapter.notifyDataSetChanged();
            rvNodeList.scrollToPosition(navStack.size() - 1);

            //开始新节点设备加载
            loadType = 0;
            loadDvrNvrPage(false);
        } else if (listItems.get(position) instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {
            GetDistricDeviceTreeBean.DataBean.IpcNodesBean item = (GetDistricDeviceTreeBean.DataBean.IpcNodesBean) listItems.get(position);
            // Outside check mode a camera tap opens playback with the breadcrumbs and the list
            // cached in NodeCache.
            if (!deviceAdapter.isCheckMode()) {
                NodeCache.setNodes(navStack);
                NodeCache.setObjects(listItems);
                NodeCache.setSelectedId(currentDistrictId);
                UserInfoBean.DataBean userInfo = getIntent().getParcelableExtra("userInfo");
                Intent intent = new Intent(MessageCenterChooseDeviceActivity.this,
                        VideoPlayActivity.class);
                intent.putExtra("device", item);
                intent.putExtra("userInfo", (android.os.Parcelable) userInfo);
                startActivityForResult(intent, 101);
                return;
            }
            //给选中的赋值选中
            if (deviceAdapter.getSelectedNodes().size() > 0) {
                for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean bean : deviceAdapter.getSelectedNodes()) {
                    if (TextUtils.equals(bean.getDeviceNum(), item.getDeviceNum())) {
                        item.setCheck(true);
                    }
                }
            }
            ImageView checkIcon = view.findViewById(R.id.iv_device_check);
            // At most one camera can be selected. Example: with camera A selected, tapping B only
            // shows a toast and the selection stays [A]; tapping A clears it, and then the next
            // tap on any camera selects that one.
            if (deviceAdapter.getSelectedNodes().size() < 1) {
                if (!deviceAdapter.isSelected(item)) {
                    item.setCheck(true);
                    deviceAdapter.getSelectedNodes().add(item);
                    checkIcon.setSelected(true);
                } else {
                    item.setCheck(false);
                    deviceAdapter.removeSelected(item);
                    checkIcon.setSelected(false);
                }
            } else {
                if (!deviceAdapter.isSelected(item)) {
                    ToastUtils2.showText("一次最多只能添加1台");
                } else {
                    item.setCheck(false);
                    deviceAdapter.removeSelected(item);
                    checkIcon.setSelected(false);
                }
            }
            // checkedDevices is rebuilt from the adapter after each tap, and the confirm label
            // shows its size.
            checkedDevices.clear();
            checkedDevices.addAll(deviceAdapter.getSelectedNodes());
            tvConfirm.setText(String.format("完成(%s)", checkedDevices.size()));
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Returning true consumes the long press without any other action.
        return true;
    }

    @Override
    public void getListAndCountByParentCodeSucc(SysDistrictInfoBean res) {

    }

    @Override
    public void getRootSysDistrictCodeSucc(BaseBean res) {

    }

    @Override
    public void requestFailed(String error) {

    }

    @OnClick({R.id.iv_back, R.id.iv_search, R.id.tv_confirm, R.id.choose_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                // A search tap enters search mode and starts at page 1; later refreshes and
                // load-mores use the search request until the box is cleared.
                searchPage = 1;
                searchMode = true;
                performSearch();
                break;
            case R.id.tv_confirm:
                // Confirming needs at least one selection in either list; the result then carries
                // the list that matches the version branch.
                if (checkedDevices.size() == 0 && checkedDistrictDevices.size() == 0) {
                    ToastUtils2.showText("请选择设备");
                    return;
                }
                Intent result = new Intent();
                if (UserUtils.compareVersion(version, "3.0.14") == 1) {
                    result.putParcelableArrayListExtra("checkList", checkedDevices);
                } else {
                    result.putParcelableArrayListExtra("checkList", checkedDistrictDevices);
                }
                setResult(RESULT_OK, result);
                finish();
                break;
            case R.id.choose_all:
                // Choosing all returns result code 1 with no data, which is neither RESULT_OK nor
                // any selection list.
                setResult(1);
                finish();
                break;
        }
    }

    /**
     * Sends the search text with the current searchPage, a page size of 100 and an empty isOnline
     * value; the response arrives in searchSuccess. Empty text shows a toast and sends no request.
     */
    private void performSearch() {
        String deviceName = etSearch.getText().toString();
        if (!TextUtils.isEmpty(deviceName)) {
            // 发起搜索请求
            Map<String, String> params = new HashMap<>();
            params.put("deviceName", deviceName);
            params.put("current", String.valueOf(searchPage));
            params.put("isOnline", "");
            params.put("size", "100");
            getMvpPresenter().searchDeviceRequest(UserUtils.getToken(), params);
        } else {
            ToastUtils2.showText("请输入设备名称");
        }
    }
}
