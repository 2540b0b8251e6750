/*
 * Lets the user browse a district and device hierarchy, tick up to four online cameras, and hand
 * the ticked list back to the caller with result code 102 under "checkList". The stored app
 * version is compared with 3.0.14, and that result picks one of two list styles. One is a paged
 * flat list (DeviceListAdapter2) that chains district, NVR and camera page requests into a single
 * displayList. The other is a tree (DistrictTreeAdapter) filled from one device-tree request per
 * level and sorted off the main thread. Both push a HorizontalNodeBeans onto navigationNodes for
 * each level entered, and the back key, back icon and level popup return to an earlier entry. The
 * presenter's Loading, Success and Failed callbacks drive the refresh spinner and the adapter's
 * load-more footer.
 */
package com.renverix.mate.video.ui.activity.play.mul;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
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
import com.renverix.mate.video.net.entity.UserInfoBean;
import com.renverix.mate.video.net.presenter.CloudRecordVideoPresenter;
import com.renverix.mate.video.net.resultView.CloudRecordVideoView;
import com.renverix.mate.video.ui.activity.play.VideoPlayActivity;
import com.renverix.mate.video.ui.adapter.XLinearLayoutManager;
import com.renverix.mate.video.ui.adapter.DistrictTreeAdapter;
import com.renverix.mate.video.ui.adapter.DeviceListAdapter2;
import com.renverix.mate.video.utils.NodeCache;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.utils.ErrorCodeMessages;
import com.renverix.mate.video.utils.LogManager;
import com.renverix.mate.video.utils.DeviceTreeSortTask;
import com.renverix.mate.video.widget.popup.ListMorePopup;
import com.ljq.mvpframework.factory.CreatePresenter;
import com.ljq.mvpframework.view.AbstractMvpAppCompatActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.FullScreenPopupView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * @ClassName MultiCheckVideoListActivity
 * @Description 多个监控页面 parcel序列化向VideoPlayActivity传递监控信息 添加取消
 */
@CreatePresenter(CloudRecordVideoPresenter.class)
public class MultiCheckVideoListActivity extends AbstractMvpAppCompatActivity<CloudRecordVideoView,
        CloudRecordVideoPresenter> implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener
        , CloudRecordVideoView {

    /**
     * Online count for the current district, taken from a districtinfoPage response; it is used
     * only when the root breadcrumb node is rebuilt.
     */
    private int currentOnline;
    /**
     * Read once, when the activity object is built. Every version check below compares this same
     * value with 3.0.14, so each check gives the same answer for the life of the instance.
     */
    String appVersion = SPUtils.getInstance().getString("version");
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.ll_captuer_black)
    LinearLayout llCaptuerBlack;
    @BindView(R.id.tv_dev_city)
    TextView tvDevCity;
    @BindView(R.id.tv_dev_num)
    TextView tvDevNum;
    @BindView(R.id.ll_dev_navigation)
    RelativeLayout llDevNavigation;
    @BindView(R.id.iv_dev_more)
    ImageView ivDevMore;
    @BindView(R.id.civ_dev_bk_nv)
    ImageView civDevBkNv;
    @BindView(R.id.iv_personal)
    ImageView ivPersonal;
    @BindView(R.id.layout_search)
    LinearLayout layoutSearch;
    @BindView(R.id.layout_toolbar)
    RelativeLayout layoutToolbar;
    private LinearLayoutManager layoutManager;
    private DistrictTreeAdapter treeAdapter;
    private DeviceListAdapter2 ipcAdapter;
    /**
     * Mirror of the adapter's checked list. It is seeded from the "checkList" extra, refreshed
     * after each tick or untick, and returned to the caller when the screen closes.
     */
    private final ArrayList<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> checkedDevices = new ArrayList<>();
    /**
     * Running vertical scroll distance, summed from onScrolled deltas. It is saved into the top
     * breadcrumb entry before a child level is entered, and navigateToLevel replays it.
     */
    private int scrollOffset = 0;
    /**
     * "0" marks the root. Every request, and the root checks in the Success callbacks, read this
     * field, so callers set it before calling navigateToLevel or any load method.
     */
    private String districtId = "0"; // 存放历史的district_id
    /**
     * Sent as nodeType on a tree-mode refresh. The NVR click sets 2, the district click sets 1,
     * and navigateToLevel resets it to 1.
     */
    private int nodeType = 1; // 2 nvr 1 district
    private String currentName = "主节点";
    /**
     * Breadcrumb stack. Index 0 is the root and the last entry is the level on screen; onCreate
     * restores it from NodeCache.
     */
    private final List<HorizontalNodeBeans> navigationNodes = new ArrayList<>();
    /**
     * Index of the deepest level whose tree request succeeded. getDistrictsFailed returns to it
     * when a level that was just pushed fails to load.
     */
    private int lastNodeIndex = 0;
    // 分页相关变量
    private boolean isLoadMore = false;
    /**
     * One page counter per request type. load(true) increments it and load(false) resets it to 1.
     * onItemClick saves the district, NVR and camera counters with the list snapshot, and
     * navigateToLevel restores them.
     */
    private int districtPage = 1;
    private int nvrPage = 1;
    private int dvrPage = 1;
    private int ipcPage = 1;
    private final int pageSize = 20; // 每页数据量
    /**
     * Holds the latest sort task; each loadNodeData call replaces it.
     */
    private DeviceTreeSortTask loadTask;
    // 列表模式 0:NVR下的设备(dvrNvrIpcInfo) 1:区域(districtinfoPage/districtIpcInfo)
    private int listMode = 1;
    // 列表展示数据及各类记录
    private final List<Object> displayList = new ArrayList<>();
    /**
     * Per-type copies of what displayList shows. The district, NVR and camera Success callbacks
     * compare these sizes with the server total to decide whether that type still has pages.
     */
    private final List<Object> districtRecords = new ArrayList<>();
    private final List<Object> nvrRecords = new ArrayList<>();
    private final List<Object> extraList = new ArrayList<>();
    private final List<Object> ipcRecords = new ArrayList<>();
    private final List<Object> spareList = new ArrayList<>();
    /**
     * Device count for the current district from districtinfoPage, shown with currentOnline in the
     * root title.
     */
    private int currentDeviceCount = 0;

    /**
     * Builds the list and restores any cached breadcrumb and list from NodeCache. It then seeds
     * the selection from the "checkList" extra. A first request for the root is sent, paged or
     * tree style, only when no breadcrumb was cached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multicheck_video_list);
        ButterKnife.bind(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        // 设置刷新样式
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // resetState clears checkedDevices, so it must run before the incoming selection is copied
        // in below.
        resetState();
        // 初始化RecyclerView
        setupList();
        // navigationNodes is final, so the cached nodes are copied into it rather than assigned;
        // districtId follows the cached selection.
        navigationNodes.clear();
        //使用NodeCache存储数据
        if (NodeCache.getNodes() != null) {
            navigationNodes.addAll(NodeCache.getNodes());
            districtId = NodeCache.getSelectedId();
        }
        List<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> checkList = new ArrayList<>();
        checkList.addAll(getIntent().getParcelableArrayListExtra("checkList"));
        Log.e(TAG, "onCreate: " + checkList.size());
        for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean i : checkList
        ) {
            checkedDevices.add(i);
        }
        Log.e(TAG, "onCreate: " + checkedDevices.size());

        // Only the paged branch of setupList creates ipcAdapter, so in tree mode the incoming
        // selection is kept only in checkedDevices.
        if (ipcAdapter != null) ipcAdapter.addCheckedList(checkedDevices);
        // An empty stack means nothing was cached, so the screen starts at the root with
        // districtId still "0".
        if (navigationNodes.size() == 0) {
            // 加载初始数据
            if (UserUtils.compareVersions(appVersion, "3.0.14") == 1) {
                // Paged mode starts with the first district page; the NVR and camera requests
                // follow from its Success callback.
                loadDistrictPage(false);
            } else {
                // Tree mode asks for node "0" as a district, nodeType 1.
                Map<String, String> map = new HashMap<>(2);
                map.put("nodeId", "0");
                map.put("nodeType", "1");
                getMvpPresenter().getDistrictsRequest(UserUtils.getHeaders(), map);
            }
        } else {
            // 有缓存的情况下，设置历史设备信息
            String navigationName = navigationNodes.get(navigationNodes.size() - 1).getName();
            // Cached path: the title and the online/total counts come from the deepest cached
            // entry, and no request is sent.
            civDevBkNv.setImageResource(R.drawable.icon_back_nv);
            tvDevCity.setText(navigationName);
            tvDevNum.setText("(" + navigationNodes.get(navigationNodes.size() - 1).getOnline() + "/" + navigationNodes.get(navigationNodes.size() - 1).getAllNum() + ")");
            List<Object> list = NodeCache.getObjects();
            // 历史数据非空
            if (list != null) {
                for (Object object : list
                ) {
                    // 顺便回显勾选框
                    if (object instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {
                        // A cached camera ends up ticked when some incoming entry has the same
                        // device id, compared with ==. After each mismatch the camera is first
                        // unticked, so a later match still wins. With an empty incoming list its
                        // flag stays as it was cached.
                        GetDistricDeviceTreeBean.DataBean.IpcNodesBean ipc = (GetDistricDeviceTreeBean.DataBean.IpcNodesBean) object;
                        for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean i : checkList
                        ) {
                            if (ipc.getDeviceId() == i.getDeviceId()) {
                                ipc.setCheck(true);
                                break;
                            }
                            ipc.setCheck(false);
                        }
                    }
                }
                // 回显
                displayList.clear();
                displayList.addAll(list);
                // The cached list is treated as complete: loadMoreEnd stops page requests until
                // the next refresh.
                ipcAdapter.notifyDataSetChanged();
                ipcAdapter.loadMoreEnd();
            }

        }
    }

    /**
     * Re-enables pull-to-refresh and empties the selection; onCreate relies on this running before
     * the extra is read.
     */
    private void resetState() {
        // 设置可见性
        swipeRefreshLayout.setEnabled(true);
        Log.e("TAG", "initState: ");
        checkedDevices.clear();

    }

    /**
     * Stores isLoadMore before the request, because the Loading and Success callbacks read it to
     * choose between showing the spinner and clearing the list, or appending to it. The page size
     * sent is 20000, so a level usually arrives in one page. For example, loadDistrictPage(true)
     * after the first page asks for current=2.
     */
    private void loadDistrictPage(boolean loadMore) {
        this.isLoadMore = loadMore;
        if (loadMore) {
            districtPage++;
        } else {
            districtPage = 1;
        }
        Map<String, Integer> map = new HashMap<>(2);
        map.put("size", 20000);
        map.put("current", districtPage);
        getMvpPresenter().districtinfoPage(UserUtils.getHeaders(), districtId, map);
    }

    /**
     * NVR pages under districtId. The district chain calls this with false, which resets nvrPage
     * to 1; its Success clears only nvrRecords, so the districts already shown stay in
     * displayList.
     */
    private void loadNvrPage(boolean loadMore) {
        this.isLoadMore = loadMore;
        if (loadMore) {
            nvrPage++;
        } else {
            nvrPage = 1;
        }
        Map<String, Integer> map = new HashMap<>(2);
        map.put("size", 20000);
        map.put("current", nvrPage);
        getMvpPresenter().districtdeviceNvrPage(UserUtils.getHeaders(), districtId, map);

    }

    /**
     * Devices under an NVR whose device id is held in districtId. This request is used while
     * listMode is 0.
     */
    private void loadDvrNvrIpcPage(boolean loadMore) {
        this.isLoadMore = loadMore;
        if (loadMore) {
            dvrPage++;
        } else {
            dvrPage = 1;
        }
        Map<String, Integer> map = new HashMap<>(2);
        map.put("size", 20000);
        map.put("current", dvrPage);
        getMvpPresenter().dvrNvrIpcInfo(UserUtils.getHeaders(), districtId, map);

    }

    /**
     * Cameras directly under the current district; this is the last link of the district, NVR,
     * camera chain.
     */
    private void loadIpcPage(boolean loadMore) {
        this.isLoadMore = loadMore;
        if (loadMore) {
            ipcPage++;
        } else {
            ipcPage = 1;
        }
        Map<String, Integer> map = new HashMap<>(2);
        map.put("size", 20000);
        map.put("current", ipcPage);
        getMvpPresenter().districtIpcInfo(UserUtils.getHeaders(), districtId, map);

    }

    /**
     * Builds one of two list styles according to the version check. Only the matching adapter
     * exists afterwards, so code that touches ipcAdapter or treeAdapter has to stay inside the
     * same version branch.
     */
    private void setupList() {
        if (UserUtils.compareVersions(appVersion, "3.0.14") == 1) {
            layoutManager = new LinearLayoutManager(this);
            rvList.setLayoutManager(layoutManager);
            ipcAdapter = new DeviceListAdapter2(R.layout.layout_item_district_list, displayList);
            ipcAdapter.setOnLoadMoreListener(this, rvList);
            ipcAdapter.a(this);
            // With a single 20000-row page, the footer is kept away until the list fills the
            // screen; onLoadMoreRequested drives the following requests.
            ipcAdapter.disableLoadMoreIfNotFullPage();
            ipcAdapter.setKeyword(districtId);

            ipcAdapter.setCheckMode(true); //多选适配器


            rvList.setAdapter(ipcAdapter);
            // scrollOffset only ever changes by dy, so it tracks the distance from the top as long
            // as every scroll passes through here. navigateToLevel depends on that when it
            // restores a level.
            rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    scrollOffset += dy;
                }
            });
        } else {
            layoutManager = new XLinearLayoutManager(this);
            rvList.setLayoutManager(layoutManager);

            treeAdapter = new DistrictTreeAdapter(R.layout.layout_item_district_list);
            treeAdapter.notifyItemInserted(0);
            treeAdapter.setSelectionMode(true); //多选
            rvList.setAdapter(treeAdapter);
            // 设置节点点击监听
            treeAdapter.setNodeClickListener(new DistrictTreeAdapter.NodeClickListener() {
                // Taps are ignored while a refresh runs, so at most one level change is pending.
                // From here districtId holds the NVR's device id, because the tree request is
                // keyed by it.
                @Override
                public void onNvrNodeClick(GetDistricDeviceTreeBean.DataBean allResponseBean, GetDistricDeviceTreeBean.DataBean.NvrNodesBean nvr, int position) {
                    if (swipeRefreshLayout.isRefreshing()) {
                        return;
                    }
                    // NVR节点点击处理
                    districtId = nvr.getDeviceId();
                    nodeType = 2; // nvr

                    // Saves the current scroll into the level being left, so returning to it
                    // scrolls back to the same place.
                    if (navigationNodes.size() - 1 >= 0) {
                        HorizontalNodeBeans horizontalNode = navigationNodes.get(navigationNodes.size() - 1);
                        horizontalNode.setScrollY(scrollOffset);
                        LogManager.logError("存 滚动距离 scrollY = " + scrollOffset);
                        navigationNodes.set(navigationNodes.size() - 1, horizontalNode);
                    }
                    String name = nvr.getDeviceName();
                    // The new entry is pushed before its request and briefly holds the parent's
                    // tree data. getDistrictsSuccess then overwrites its data and counts, or
                    // getDistrictsFailed rolls back to lastNodeIndex.
                    HorizontalNodeBeans horizontalNode = new HorizontalNodeBeans();
                    horizontalNode.setName(name);

                    tvDevCity.setText(name);
                    civDevBkNv.setImageResource(R.drawable.icon_back_nv);
                    horizontalNode.setdNodesList(allResponseBean);
                    horizontalNode.setDistrictId(districtId);
                    LogManager.logError("存 districtId = " + districtId);
                    horizontalNode.setNvrDeviceList(true);
                    navigationNodes.add(horizontalNode);
                    Map<String, String> params = new HashMap<>(2);
                    params.put("nodeId", districtId);
                    params.put("nodeType", "2");
                    // nodeType 2 tells the tree request that nodeId is an NVR.
                    getMvpPresenter().getDistrictsRequest(UserUtils.getHeaders(), params);
                }

                // Same steps as the NVR click, but keyed by the district id and sent with nodeType
                // 1.
                @Override
                public void onDistrictNodeClick(GetDistricDeviceTreeBean.DataBean allResponseBean, GetDistricDeviceTreeBean.DataBean.DistrictNodeBean district, int position) {

                    if (swipeRefreshLayout.isRefreshing()) {
                        return;
                    }
                    // 区域节点点击处理
                    districtId = district.getDistrictId();
                    nodeType = 1;
                    if (navigationNodes.size() - 1 >= 0) {
                        HorizontalNodeBeans horizontalNode = navigationNodes.get(navigationNodes.size() - 1);
                        horizontalNode.setScrollY(scrollOffset);
                        LogManager.logError("存 滚动距离 scrollY = " + scrollOffset);
                        navigationNodes.set(navigationNodes.size() - 1, horizontalNode);
                    }

                    String name = district.getDistrictName();


                    tvDevCity.setText(name);
                    civDevBkNv.setImageResource(R.drawable.icon_back_nv);
                    HorizontalNodeBeans horizontalNode = new HorizontalNodeBeans();
                    horizontalNode.setName(name);
                    horizontalNode.setdNodesList(allResponseBean);
                    horizontalNode.setDistrictId(districtId);
                    LogManager.logError("存 districtId = " + districtId);
                    horizontalNode.setNvrDeviceList(true);
                    navigationNodes.add(horizontalNode);
                    Map<String, String> params = new HashMap<>(2);
                    params.put("nodeId", districtId);
                    params.put("nodeType", "1");

                    getMvpPresenter().getDistrictsRequest(UserUtils.getHeaders(), params);
                }

                // In tree mode a camera tap only passes the refresh guard and does nothing else.
                @Override
                public void onIpcClick(GetDistricDeviceTreeBean.DataBean.IpcNodesBean ipc, int position) {
                    if (swipeRefreshLayout.isRefreshing()) {
                        return;
                    }
                }
            });
            // 设置监控点击监听
            treeAdapter.setIpcClickListener(new DistrictTreeAdapter.IpcClickListener() {
                // Camera row clicks in tree mode have an empty handler.
                @Override
                public void onIpcItemClick(GetDistricDeviceTreeBean.DataBean.IpcNodesBean ipcNode, int position) {
                }
            });

            // 添加滚动监听器监听
            rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Same accumulator as the paged branch, so saved scroll offsets mean the same
                    // thing in both styles.
                    scrollOffset += dy;
                }
            });
        }
    }

    /**
     * 导航到指定层级
     *
     * @param targetLevel 要导航到的目标层级（从0开始）
     */
    private void navigateToLevel(int targetLevel) {
        // Returns to an earlier breadcrumb entry: it restores that entry's list and title, drops
        // deeper entries and replays the saved scroll. It does nothing while refreshing, or when
        // the target is already the top entry. Callers set districtId first.
        if (swipeRefreshLayout.isRefreshing()) {
            return;
        }
        nodeType = 1;
        // The size is read before any truncation; the early return below and the subList range
        // both use it.
        int currentLevel = navigationNodes.size();

        // 如果点击的是当前层级不处理
        if (targetLevel == currentLevel - 1) {
            return;
        }
        // 获取目标层级的数据
        if (UserUtils.compareVersions(appVersion, "3.0.14") == 1) {

            // 如有正在加载
            if (ipcAdapter.isLoading()) {
                // Skipped while a page request is loading, because that request's Success would
                // append its rows to the restored list.
                return;
            }
            // This is the snapshot onItemClick saved when the level was left. Its page counters
            // come back with it, so load-more resumes from the page where it stopped.
            List<Object> displayListNode = navigationNodes.get(targetLevel).getdNodeList().getDistrictNode();
            if (displayListNode != null) {
                districtPage = navigationNodes.get(targetLevel).getdNodeList().getCurrent();
                nvrPage = navigationNodes.get(targetLevel).getdNodeList().getCurrentNvr();
                ipcPage = navigationNodes.get(targetLevel).getdNodeList().getCurrentIpc();
                Log.e(TAG, "remove: " + displayListNode.size());
                displayList.clear();
                districtRecords.clear();
                nvrRecords.clear();
                ipcRecords.clear();
                displayList.addAll(displayListNode);
                // The per-type record lists are rebuilt from the snapshot, so the
                // size-versus-total checks in the Success callbacks count rows that are already
                // shown.
                for (
                        Object item : displayList
                ) {
                    if (item instanceof DistrictinfoBean.DataBean.RecordsBean) {
                        districtRecords.add(item);
                    } else if (item instanceof NvrInfoBean.DataBean.RecordsBean) {
                        nvrRecords.add(item);
                    } else if (item instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {
                        ipcRecords.add(item);
                    }
                }
                // Snapshots are only saved from district-style lists, so the restored level is
                // always browsed with listMode 1.
                listMode = 1;
                ipcAdapter.setKeyword(districtId);
                ipcAdapter.notifyDataSetChanged();
                ipcAdapter.setEnableLoadMore(true);
                ipcAdapter.loadMoreComplete();
            }
            //设置标题
            if (targetLevel == 0) {
                // The root always gets the fixed root title and the home icon; any deeper level
                // shows its own name and the back icon.
                currentName = "主节点";
            } else {
                currentName = navigationNodes.get(targetLevel).getName();
            }

            civDevBkNv.setImageResource(targetLevel == 0 ? R.drawable.icon_home : R.drawable.icon_back_nv);

            tvDevCity.setText(currentName);
            tvDevNum.setText("(" + navigationNodes.get(targetLevel).getOnline() + "/" + navigationNodes.get(targetLevel).getAllNum() + ")");
            // 清除后续节点
            if (currentLevel > targetLevel + 1) {
                // For example, with 4 entries and a target of 1, entries 2 and 3 are removed and
                // the target is left on top.
                navigationNodes.subList(targetLevel + 1, currentLevel).clear();
            }
            // Jumps to the top and zeroes the offset first, so the onScrolled call triggered by
            // scrollBy rebuilds scrollOffset as exactly the saved distance.
            rvList.scrollToPosition(0);
            // 恢复该层级保存的滚动距离
            scrollOffset = 0;
            rvList.scrollBy(0, (navigationNodes.get(targetLevel).getScrollY()));
            LogManager.logError("取: scrollY = " + navigationNodes.size());
        } else {
            // Tree mode re-sorts the level's stored tree data instead of sending a new request.
            GetDistricDeviceTreeBean.DataBean targetData = navigationNodes.get(targetLevel).getdNodesList();
            if (targetData != null) {
                loadNodeData(targetData);
            }
            //设置标题
            if (targetLevel == 0) {
                currentName = "主节点";
            } else {
                currentName = navigationNodes.get(targetLevel).getName();
            }

            civDevBkNv.setImageResource(targetLevel == 0 ? R.drawable.icon_home : R.drawable.icon_back_nv);

            tvDevCity.setText(currentName);
            tvDevNum.setText("(" + navigationNodes.get(targetLevel).getOnline() + "/" + navigationNodes.get(targetLevel).getAllNum() + ")");
            // 清除后续节点
            if (currentLevel > targetLevel + 1) {
                navigationNodes.subList(targetLevel + 1, currentLevel).clear();
            }

            // 恢复该层级保存的滚动距离
            scrollOffset = 0;
            // The offset is reset, and then the saved distance is replayed through scrollBy, the
            // same as in the paged branch.
            rvList.scrollBy(0, (navigationNodes.get(targetLevel).getScrollY()));
            LogManager.logError("取: scrollY = " + navigationNodes.get(targetLevel).getScrollY());
        }
    }


    /**
     * 加载节点数据（异步排序）
     */
    private void loadNodeData(GetDistricDeviceTreeBean.DataBean dataBean) {
        // Sorts the tree data on a DeviceTreeSortTask, then passes the result to treeAdapter,
        // scrolls to the top and stops the spinner. A null input is ignored.
        if (dataBean == null) return;

        // 使用异步任务排序
        loadTask = new DeviceTreeSortTask(new DeviceTreeSortTask.SortResultListener() {
            @Override
            public void onResult(List<Object> allItems) {
                treeAdapter.setItems(allItems);
                rvList.scrollToPosition(0);
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        loadTask.execute(dataBean);
    }

    /**
     * 更新成功页面
     */
    @Override
    public void updateSuccess(BaseBean updateBean) {
        // Only stops the spinner; no list state changes.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }


    @Override
    public void updateFailed(String code) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void getDistrictloading() {
        if (swipeRefreshLayout != null) {
            // Spinner for the tree request; its Success stops it through loadNodeData once sorting
            // ends.
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    /**
     * 获取区域设备树成功
     */
    @Override
    public void getDistrictsSuccess(GetDistricDeviceTreeBean getDistricDeviceTreeBean) {
        // 判空操作
        if (getDistricDeviceTreeBean == null) {
            // Tree-mode response. The response code is compared as text with "0". On success it
            // totals the node's devices, fixes up the breadcrumb and loads the items; any other
            // code shows a toast and goes through getDistrictsFailed for the rollback.
            return;
        }
        // 状态码
        int code = getDistricDeviceTreeBean.getCode();
        // 数据是否正确
        if (TextUtils.equals("0", String.valueOf(code))) {
            // 正确返回数据不为空
            GetDistricDeviceTreeBean.DataBean dataBean = getDistricDeviceTreeBean.getData();
            if (dataBean == null) {
                return;
            }

            // For example, two districts with 10/7 and 5/5 devices, one NVR with 4/2, and three
            // cameras of which two are online give 22 devices and 16 online.
            int allDevice = 0;
            int allDeviceOnline = 0;
            // 子区域节点
            if (dataBean.getDistrictNode() != null) {
                for (GetDistricDeviceTreeBean.DataBean.DistrictNodeBean item : dataBean.getDistrictNode()
                ) {
                    allDevice += item.getDeviceCount();
                    allDeviceOnline += item.getDeviceOnlineCount();
                }
            }

            //nvr设备
            if (dataBean.getNvrNodes() != null) {
                for (GetDistricDeviceTreeBean.DataBean.NvrNodesBean item : dataBean.getNvrNodes()
                ) {
                    allDevice += item.getDeviceCount();
                    allDeviceOnline += item.getDeviceOnlineCount();
                }
            }
            //ipc设备
            if (dataBean.getIpcNodes() != null) {


                // Each camera counts as one device, and as online only when isOnline is 1.
                allDevice += dataBean.getIpcNodes().size();
                for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean item : dataBean.getIpcNodes()
                ) {
                    if (item.getIsOnline() == 1) allDeviceOnline++;
                }
            }
            // 初始化 顶部标题布局
            if (districtId.equals("0") || navigationNodes.size() == 0) {
                // At the root, or with an empty stack, the breadcrumb is rebuilt as a single home
                // entry and any deeper entries are discarded.
                Log.e(TAG, "getDistrictsSuccess: " + districtId);
                HorizontalNodeBeans homeNode = new HorizontalNodeBeans();
                homeNode.setdNodesList(dataBean);
                homeNode.setDistrictId("0");
                homeNode.setName("所有设备");

                homeNode.setAllNum(allDevice);
                homeNode.setOnline(allDeviceOnline);
                navigationNodes.clear();
                navigationNodes.add(homeNode);
                //设置标题
                civDevBkNv.setImageResource(R.drawable.icon_home);
                tvDevCity.setText("所有设备");
                tvDevNum.setText("(" + allDeviceOnline + "/" + allDevice + ")");

            }
            // 替换数据
            if (navigationNodes.size() != 0) {
                // The top entry, whether it was just pushed or rebuilt, takes the counts and data.
                // lastNodeIndex marks it as loaded, which the rollback uses.
                HorizontalNodeBeans horizontalNodeBeans = navigationNodes.get(navigationNodes.size() - 1);
                Log.e(TAG, "getDistrictsSuccess: " + allDevice + " " + allDeviceOnline);
                horizontalNodeBeans.setAllNum(allDevice);
                horizontalNodeBeans.setOnline(allDeviceOnline);
                horizontalNodeBeans.setdNodesList(dataBean);
                navigationNodes.set(navigationNodes.size() - 1, horizontalNodeBeans);
                lastNodeIndex = navigationNodes.size() - 1;
                tvDevNum.setText("(" + allDeviceOnline + "/" + allDevice + ")");

            }

            // The spinner stays on until the sort task delivers its result.
            loadNodeData(dataBean);
            rvList.scrollToPosition(0);


        } else {
            // The toast text is built from the code, the server message and the stored version.
            String errMsg = getDistricDeviceTreeBean.getMsg();
            ToastUtils2.showText(ErrorCodeMessages.getErrorMessage(code, errMsg, SPUtils.getInstance().getString("version")));
            getDistrictsFailed(errMsg);


        }
    }

    /**
     * Stops the spinner before the rollback, because navigateToLevel returns early while
     * refreshing. For example, with a stack [root, A], lastNodeIndex 0 and A's request failing,
     * districtId returns to the root's id and navigateToLevel(0) drops A.
     */
    @Override
    public void getDistrictsFailed(String desc) {

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // 回退
        if (lastNodeIndex < navigationNodes.size() - 1) {
            districtId = navigationNodes.get(lastNodeIndex).getDistrictId();
            navigateToLevel(lastNodeIndex);
        }
    }

    /**
     * The spinner is shown only for fresh loads; a load-more uses the adapter's footer instead.
     */
    @Override
    public void districtinfoPageLoading() {
        // 只在不是加载更多时显示刷新进度
        if (!isLoadMore) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }
    }

    /**
     * First link of the paged chain. A fresh load wipes the list and every record list. District
     * rows are appended while districtRecords is below the total. Once a page adds nothing new,
     * the chain moves on to NVRs, except at the root.
     */
    @Override
    public void districtinfoPageSuccess(DistrictinfoBean districtinfoBean) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (TextUtils.equals("0", String.valueOf(districtinfoBean.getCode()))) {
            DistrictinfoBean.DataBean dataBean = districtinfoBean.getData();
            int total = dataBean.getTotal();
            if (!isLoadMore) {
                displayList.clear();
                districtRecords.clear();
                nvrRecords.clear();
                ipcRecords.clear();
            }
            // 分页规则  分页大小为20000 三种模式加载到满为止
            if (districtRecords.size() < total && dataBean.getRecords() != null && dataBean.getRecords().size() != 0) {
                // 保存数据记录
                districtRecords.addAll(dataBean.getRecords());

                // 初始化 顶部标题布局
                if (districtId.equals("0") || navigationNodes.size() == 0) {
                    // At the root the breadcrumb is reset to one home entry, titled with
                    // currentName and the counts from this response.
                    Log.e(TAG, "getDistrictsSuccess: " + districtId);
                    currentOnline = dataBean.getCurrentDeviceOnlineCount();
                    currentDeviceCount = dataBean.getCurrentDeviceCount();
                    HorizontalNodeBeans homeNode = new HorizontalNodeBeans();

                    homeNode.setDistrictId("0");
                    Log.e(TAG, "districtinfoPageSuccess: " + currentName + "(" + currentOnline + "/" + currentDeviceCount + ")");
                    homeNode.setName(currentName);
                    homeNode.setOnline(currentOnline);
                    homeNode.setAllNum(currentDeviceCount);

                    navigationNodes.clear();
                    navigationNodes.add(homeNode);
                    //设置标题
                    civDevBkNv.setImageResource(R.drawable.icon_home);
                    tvDevCity.setText(currentName);
                    tvDevNum.setText("(" + currentOnline + "/" + currentDeviceCount + ")");
                }
                displayList.addAll(dataBean.getRecords());
                ipcAdapter.setKeyword(districtId);
                ipcAdapter.notifyDataSetChanged();
                // Completes the footer so the next scroll to the bottom asks for another district
                // page.
                ipcAdapter.loadMoreComplete();
            } else {
                // The districts are finished. Any rows on this last page are still shown, then the
                // NVR request starts with page 1.
                if (dataBean.getRecords() != null) displayList.addAll(dataBean.getRecords());
                ipcAdapter.notifyDataSetChanged();
                // 判断是不是0，如果是既没有下一页有没有上一页
                if (!"0".equals(districtId)) {
                    loadNvrPage(false);
                } else {
                    // At the root the list ends after districts; no NVR or camera requests are
                    // made.
                    ipcAdapter.loadMoreEnd();
                }
            }

            // 非加载更多时回到顶部
            if (!isLoadMore) {
                // Only fresh loads jump back to the top; appended pages keep the user's position.
                rvList.scrollToPosition(0);
            }
        } else {
            ToastUtils2.showText("获取关联设备错误");
            Log.e(TAG, "districtinfoPageSuccess: " + districtinfoBean.getMsg());
            // A non-zero code marks the footer as failed, so the user can retry the load-more.
            ipcAdapter.loadMoreFail();
        }
    }

    @Override
    public void districtinfoPageFailed(String code) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // The footer is marked failed so the load-more can be retried.
        ipcAdapter.loadMoreFail();
        try {
            Logger.getLogger("districtinfoPageFailed", code);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ToastUtils2.showText("设备节点数据获取失败");
        }


    }

    @Override
    public void districtdeviceNvrPageLoading() {
        // 只在不是加载更多时显示刷新进度
        if (!isLoadMore) {
            // Also skips the spinner if it is already on, which is the case when this request is
            // chained from the district page.
            if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
            }

        }
    }

    @Override
    public void districtdeviceNvrPageSuccess(NvrInfoBean nvrInfoBean) {
        // Second link. For example, with a total of 5 and a page of 5, 0+5 < 5 is false, so the
        // five rows go only to displayList and the camera request starts at once, without a second
        // NVR page. Rows from the else branch are not added to nvrRecords.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (TextUtils.equals("0", String.valueOf(nvrInfoBean.getCode()))) {
            NvrInfoBean.DataBean dataBean = nvrInfoBean.getData();
            int total = dataBean.getTotal();
            if (!isLoadMore) {
                // Only nvrRecords is cleared, because the districts before these rows must stay in
                // displayList.
                nvrRecords.clear();
            }
            // 分页规则  分页大小为20000 nvr加载满后继续加载ipc
            if (dataBean.getRecords() != null && dataBean.getRecords().size() != 0 && nvrRecords.size() + dataBean.getRecords().size() < total) {
                nvrRecords.addAll(dataBean.getRecords());
                displayList.addAll(dataBean.getRecords());
                ipcAdapter.notifyDataSetChanged();
                ipcAdapter.loadMoreComplete();
            } else {
                // This is the final NVR page; its rows are shown before the chain moves on.
                displayList.addAll(dataBean.getRecords());
                ipcAdapter.notifyDataSetChanged();
                // The root stops here, the same as in the district callback.
                if (!"0".equals(districtId)) {
                    loadIpcPage(false);
                } else {
                    ipcAdapter.loadMoreEnd();
                }

            }
        } else {
            ToastUtils2.showText("请求数据出错");
            Log.e(TAG, "districtinfoPageSuccess: " + nvrInfoBean.getMsg());
            ipcAdapter.loadMoreFail();
            Log.e(TAG, "districtinfoPageSuccess: 请求数据为空");
        }
    }

    @Override
    public void districtdeviceNvrPageFailed(String code) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        try {
            Logger.getLogger("districtdeviceNvrPageFailed", code);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ToastUtils2.showText("NVR节点获取失败");
        }

    }

    @Override
    public void dvrNvrIpcInfoLoading() {
        // 只在不是加载更多时显示刷新进度
        if (!isLoadMore) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }
    }

    /**
     * Fills the list of devices under one NVR (listMode 0). The whole displayList belongs to this
     * request, so its size is compared with the total directly. For example, with 3 rows and a
     * total of 3, 3 < 3 is false and loadMoreEnd is called.
     */
    @Override
    public void dvrNvrIpcInfoSuccess(IpcInfoMoreBean ipcInfoBean) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (TextUtils.equals("0", String.valueOf(ipcInfoBean.getCode()))) {
            IpcInfoMoreBean.DataBean dataBean = ipcInfoBean.getData();
            int total = dataBean.getTotal();
            // A fresh load replaces the whole list; a load-more appends to it.
            if (!isLoadMore) {
                displayList.clear();
            }
            displayList.addAll(dataBean.getRecords());
            ipcAdapter.notifyDataSetChanged();
            // 判断是否还有下一页
            if (displayList.size() < total && dataBean.getRecords() != null && dataBean.getRecords().size() != 0) {
                ipcAdapter.loadMoreComplete();
            } else {
                ipcAdapter.loadMoreEnd();
            }
            if (!isLoadMore) {
                rvList.scrollToPosition(0);
            }
        } else {
            Log.e(TAG, "districtinfoPageSuccess: 请求数据为空");
            ToastUtils2.showText("请求数据出错");
            Log.e(TAG, "districtinfoPageSuccess: " + ipcInfoBean.getMsg());
            ipcAdapter.loadMoreFail();
        }
    }

    @Override
    public void dvrNvrIpcInfoFailed(String code) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        try {
            Logger.getLogger("dvrNvrIpcInfoFailed", code);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ToastUtils2.showText("NVR对应设备获取失败");
        }

    }

    @Override
    public void districtIpcInfoLoading() {
        if (!isLoadMore) {
            if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
            }

        }
    }

    /**
     * Last link of the chain. For example, with a total of 2, page 1 brings 2 rows: 0 < 2 holds,
     * so they are added and the footer completes. Page 2 then finds 2 < 2 false, appends nothing
     * and ends the list.
     */
    @Override
    public void districtIpcInfoSuccess(IpcInfoMoreBean ipcInfoBean) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (TextUtils.equals("0", String.valueOf(ipcInfoBean.getCode()))) {
            IpcInfoMoreBean.DataBean dataBean = ipcInfoBean.getData();
            int total = dataBean.getTotal();
            // Only the camera records are reset; the district and NVR rows above them stay.
            if (!isLoadMore) {
                ipcRecords.clear();
            }
            // 分页规则  分页大小为20000 加载满后结束
            if (ipcRecords.size() < total && dataBean.getRecords() != null && dataBean.getRecords().size() != 0) {
                ipcRecords.addAll(dataBean.getRecords());
                displayList.addAll(dataBean.getRecords());
                ipcAdapter.notifyDataSetChanged();
                ipcAdapter.loadMoreComplete();
            } else {
                displayList.addAll(dataBean.getRecords());
                ipcAdapter.notifyDataSetChanged();
                ipcAdapter.loadMoreEnd();

            }
        } else {
            Log.e(TAG, "districtinfoPageSuccess: 请求数据为空   " + ipcInfoBean.getMsg());
            ToastUtils2.showText("请求数据出错");
            ipcAdapter.loadMoreFail();
        }
    }

    @Override
    public void districtIpcInfoFailed(String code) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        try {
            Logger.getLogger("districtIpcInfoFailed", code);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ToastUtils2.showText("设备获取失败");
        }
    }

    /**
     * The close button returns the selection to the caller. The back icon goes up one level. The
     * more icon opens a full-screen popup listing the breadcrumb, so the user can jump to any
     * level.
     */
    @OnClick({R.id.civ_dev_bk_nv, R.id.iv_dev_more, R.id.ll_captuer_black})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_captuer_black:
                // The selection goes back with result code 102 through
                // putParcelableArrayListExtra.
                Intent intent = new Intent();
                //把返回数据存入Intent
                intent.putParcelableArrayListExtra("checkList", checkedDevices);
                //设置返回数据
                setResult(102, intent);
                //关闭Activity
                finish();

                break;
            case R.id.civ_dev_bk_nv:
                // 如果长度大于2时，回到上层为更新层，上上层才为真正的返回层
                if (navigationNodes.size() >= 2) {
                    // Needs at least two entries; with only the root, the back icon does nothing
                    // and the screen stays open.
                    districtId = navigationNodes.get(navigationNodes.size() - 2).getDistrictId();
                    LogManager.logError("取 districtId = " + districtId);
                    navigateToLevel(navigationNodes.size() - 2);
                }
                break;
            case R.id.iv_dev_more:
                // The popup lists navigationNodes. Picking an entry sets districtId before
                // navigating, because navigateToLevel and the later requests read it.
                ListMorePopup popup = new ListMorePopup(this, navigationNodes);
                popup.setOnItemClickListenner(new ListMorePopup.onItemClickListenner() {
                    @Override
                    public void onItemClick(int position) {
                        if (navigationNodes.size() == 0) {
                            return;
                        }
                        // An entry that is already on top is ignored by navigateToLevel.
                        districtId = navigationNodes.get(position).getDistrictId();
                        LogManager.logError("取 districtId = " + districtId);
                        navigateToLevel(position);
                    }
                });
                ((FullScreenPopupView) new XPopup.Builder(this)
                        .dismissOnBackPressed(Boolean.TRUE)
                        .dismissOnTouchOutside(true)
                        .asCustom(popup)).show();
                break;
        }
    }

    /**
     * 下滑刷新页面
     */
    @Override
    public void onRefresh() {
        // 判空
        if (navigationNodes.size() == 0 || navigationNodes.size() == 1) {
            // At the root, paged mode reloads the district list from "0" and tree mode asks for
            // node "0" again. Deeper levels reload only the current level.
            if (UserUtils.compareVersions(appVersion, "3.0.14") == 1) {
                districtId = "0";
                loadDistrictPage(false);
            } else {
                Map<String, String> params = new HashMap<>(2);
                params.put("nodeId", "0");
                params.put("nodeType", "1");
                getMvpPresenter().getDistrictsRequest(UserUtils.getHeaders(), params);
            }
        } else {
            if (UserUtils.compareVersions(appVersion, "3.0.14") == 1) {
                // listMode 0 means the list shows an NVR's devices; listMode 1 restarts the
                // district, NVR, camera chain.
                if (listMode == 0) {
                    loadDvrNvrIpcPage(false);
                } else if (listMode == 1) {
                    loadDistrictPage(false);
                }
            } else {
                // Tree mode resends the current node with the nodeType set by the last tree click
                // or by navigateToLevel.
                Map<String, String> params = new HashMap<>(2);
                params.put("nodeId", districtId);
                params.put("nodeType", nodeType + "");
                getMvpPresenter().getDistrictsRequest(UserUtils.getHeaders(), params);
            }
        }

    }

    /**
     * 101 is the request code used when onItemClick opens the player. If the player returns with
     * data, the current level is reloaded the same way as a pull-to-refresh below the root.
     * Results without data are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult: " + requestCode);
        if (data == null) {
            return;
        }
        if (requestCode == 101) {
            if (UserUtils.compareVersions(appVersion, "3.0.14") == 1) {
                if (listMode == 0) {
                    loadDvrNvrIpcPage(false);
                } else if (listMode == 1) {
                    loadDistrictPage(false);
                }
            } else {
                Map<String, String> params = new HashMap<>(2);
                params.put("nodeId", districtId);
                params.put("nodeType", nodeType + "");
                getMvpPresenter().getDistrictsRequest(UserUtils.getHeaders(), params);
            }
        }
    }

    /**
     * 触底分页加载
     */
    @Override
    public void onLoadMoreRequested() {
        // Tree mode has no paging. In paged mode, the type of the last row picks which request
        // continues, which keeps the district, NVR, camera order. For example, if the last row is
        // an NVR record, the next call is loadNvrPage(true).
        if (swipeRefreshLayout.isRefreshing()) {
            return;
        }
        if (UserUtils.compareVersions(appVersion, "3.0.14") == 1) {

            if (displayList.size() != 0) {
                // 按最后一条数据的类型加载下一页
                if (displayList.get(displayList.size() - 1) instanceof DistrictinfoBean.DataBean.RecordsBean) {
                    loadDistrictPage(true);
                } else if (displayList.get(displayList.size() - 1) instanceof NvrInfoBean.DataBean.RecordsBean) {
                    loadNvrPage(true);
                } else if (displayList.get(displayList.size() - 1) instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {
                    // The last row being a camera can mean either an NVR's device list or a
                    // district's cameras; listMode tells them apart.
                    if (listMode == 0) {
                        loadDvrNvrIpcPage(true);
                    } else if (listMode == 1) {
                        loadIpcPage(true);
                    }
                }
            }
        }
    }

    /**
     * Ignored while refreshing or while a page is loading. District and NVR rows open a child
     * level; camera rows either open the player or toggle a tick.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (swipeRefreshLayout.isRefreshing()) {
            return;
        }
        if (ipcAdapter.isLoading()) {
            return;
        }
        if (displayList.get(position) instanceof DistrictinfoBean.DataBean.RecordsBean) {
            // 保存分页进度 displayList里面的东西放到nav的0
            // districtPage ipcpage nvrpage
            if (districtId.equals("0")) {
                // Before the child level replaces displayList, a copy of it and the page counters
                // are stored on the top entry, so navigateToLevel can restore this level. At the
                // root the entry is written to slot 0.
                HorizontalNodeBeans horizontalNodeBeans = navigationNodes.get(navigationNodes.size() - 1);
                HorizontalNodeBeans.DataBean dataBean = new HorizontalNodeBeans.DataBean();
                List<Object> dis = new ArrayList<>();
                dis.addAll(displayList);
                dataBean.setDistrictNode(dis);
                dataBean.setCurrent(districtPage);
                dataBean.setCurrentNvr(nvrPage);
                dataBean.setCurrentIpc(ipcPage);
                horizontalNodeBeans.setdNodeList(dataBean);
                navigationNodes.set(0, horizontalNodeBeans);
            } else {
                HorizontalNodeBeans horizontalNodeBeans = navigationNodes.get(navigationNodes.size() - 1);
                HorizontalNodeBeans.DataBean dataBean = new HorizontalNodeBeans.DataBean();
                List<Object> dis = new ArrayList<>();
                dis.addAll(displayList);
                dataBean.setDistrictNode(dis);
                dataBean.setCurrent(districtPage);
                dataBean.setCurrentNvr(nvrPage);
                dataBean.setCurrentIpc(ipcPage);
                horizontalNodeBeans.setdNodeList(dataBean);
                navigationNodes.set(navigationNodes.size() - 1, horizontalNodeBeans);
            }


            // 区域节点点击处理
            DistrictinfoBean.DataBean.RecordsBean districtNode = (DistrictinfoBean.DataBean.RecordsBean) displayList.get(position);
            currentName = districtNode.getDistrictName();
            // 更新district信息
            districtId = districtNode.getDistrictId();
            // The scroll offset goes into the same top entry, after the snapshot.
            if (navigationNodes.size() - 1 >= 0) {
                HorizontalNodeBeans horizontalNode = navigationNodes.get(navigationNodes.size() - 1);
                horizontalNode.setScrollY(scrollOffset);
                LogManager.logError("存 滚动距离 scrollY = " + scrollOffset);
                navigationNodes.set(navigationNodes.size() - 1, horizontalNode);
            }

            String name = currentName;
            // The child entry takes its counts from the tapped row, because no request reports
            // totals for the child until its page arrives.
            HorizontalNodeBeans horizontalNode = new HorizontalNodeBeans();
            horizontalNode.setName(name);
            horizontalNode.setOnline(districtNode.getDeviceOnlineCount());
            horizontalNode.setAllNum(districtNode.getDeviceCount());
            horizontalNode.setDistrictId(districtId);
            LogManager.logError("存 districtId = " + districtId);
            navigationNodes.add(horizontalNode);


            tvDevCity.setText(name);
            civDevBkNv.setImageResource(R.drawable.icon_back_nv);
            tvDevNum.setText("(" + districtNode.getDeviceOnlineCount() + "/" + districtNode.getDeviceCount() + ")");

            // loadDistrictPage(false) resets districtPage and clears the list when the first page
            // of the child arrives.
            loadDistrictPage(false);
            listMode = 1;

        } else if (displayList.get(position) instanceof NvrInfoBean.DataBean.RecordsBean) {
            // 保存分页进度
            if (districtId.equals("0")) {
                HorizontalNodeBeans horizontalNodeBeans = navigationNodes.get(navigationNodes.size() - 1);
                HorizontalNodeBeans.DataBean dataBean = new HorizontalNodeBeans.DataBean();
                List<Object> dis = new ArrayList<>();
                dis.addAll(displayList);
                dataBean.setDistrictNode(dis);
                dataBean.setCurrent(districtPage);
                dataBean.setCurrentNvr(nvrPage);
                dataBean.setCurrentIpc(ipcPage);
                horizontalNodeBeans.setdNodeList(dataBean);
                navigationNodes.set(0, horizontalNodeBeans);
            } else {
                HorizontalNodeBeans horizontalNodeBeans = navigationNodes.get(navigationNodes.size() - 1);
                HorizontalNodeBeans.DataBean dataBean = new HorizontalNodeBeans.DataBean();
                List<Object> dis = new ArrayList<>();
                dis.addAll(displayList);
                dataBean.setDistrictNode(dis);
                dataBean.setCurrent(districtPage);
                dataBean.setCurrentNvr(nvrPage);
                dataBean.setCurrentIpc(ipcPage);
                horizontalNodeBeans.setdNodeList(dataBean);
                navigationNodes.set(navigationNodes.size() - 1, horizontalNodeBeans);
            }

            // NVR row: its device id becomes districtId. listMode 0 then routes refresh and
            // load-more to dvrNvrIpcInfo, and the count text is blanked.
            NvrInfoBean.DataBean.RecordsBean districtNode = (NvrInfoBean.DataBean.RecordsBean) displayList.get(position);
            currentName = districtNode.getDeviceName();
            districtId = districtNode.getDeviceId();
            if (navigationNodes.size() - 1 >= 0) {
                HorizontalNodeBeans horizontalNode = navigationNodes.get(navigationNodes.size() - 1);
                horizontalNode.setScrollY(scrollOffset);
                LogManager.logError("存 滚动距离 scrollY = " + scrollOffset);
                navigationNodes.set(navigationNodes.size() - 1, horizontalNode);
            }

            String name = currentName;
            HorizontalNodeBeans horizontalNode = new HorizontalNodeBeans();
            horizontalNode.setName(name);
            horizontalNode.setDistrictId(districtId);
            horizontalNode.setAllNum(districtNode.getDeviceCount());
            horizontalNode.setOnline(districtNode.getDeviceOnlineCount());
            LogManager.logError("存 districtId = " + districtId);
            horizontalNode.setNvrDeviceList(true);
            navigationNodes.add(horizontalNode);

            tvDevCity.setText(name);
            civDevBkNv.setImageResource(R.drawable.icon_back_nv);
            tvDevNum.setText("");
            listMode = 0;
            loadDvrNvrIpcPage(false);
        } else if (displayList.get(position) instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {
            // Camera row. When the adapter's isUseEmpty() is false, the player opens for this one
            // camera, with userInfo taken from this activity's intent, under request code 101.
            // Otherwise the tap toggles a tick.
            GetDistricDeviceTreeBean.DataBean.IpcNodesBean ipcNode = (GetDistricDeviceTreeBean.DataBean.IpcNodesBean) displayList.get(position);
            if (!ipcAdapter.isUseEmpty()) {
                UserInfoBean.DataBean userInfo = (UserInfoBean.DataBean) getIntent().getParcelableExtra("userInfo");
                // 序列化监控数据
                Intent intent = new Intent(MultiCheckVideoListActivity.this, VideoPlayActivity.class);
                intent.putExtra("device", ipcNode);
                intent.putExtra("userInfo", (android.os.Parcelable) userInfo);
                startActivityForResult(intent, 101);
            } else {

                //多选
                if (ipcAdapter.getCheckedList().size() > 0) {
                    // The tapped camera's flag is first synced with the adapter's checked list by
                    // device number, so a camera ticked earlier reads as checked.
                    for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean ipcNodesBean : ipcAdapter.getCheckedList()) {
                        if (TextUtils.equals(ipcNodesBean.getDeviceNum(), ipcNode.getDeviceNum())) {
                            ipcNode.setCheck(true);
                        }
                    }
                }

                // The tick icon on the tapped row is changed directly rather than by rebinding the
                // list.
                ImageView imageView = view.findViewById(R.id.iv_device_check);

                // Below the limit of four, offline cameras are refused and online ones toggle. At
                // four, only unticking is allowed. For example, with 3 ticked, tapping an unticked
                // online camera makes 4; tapping a fifth one shows the limit toast.
                if (ipcAdapter.getCheckedList().size() < 4) {
                    if (ipcNode.getIsOnline() == 0) {
                        ToastUtils2.showTextAt("离线状态，无法操作", Gravity.CENTER);
                        return;
                    }

                    if (!ipcAdapter.isChecked(ipcNode)) {
                        ipcNode.setCheck(true);
                        // 将本身加进去
                        ipcAdapter.getCheckedList().add(ipcNode);
                        imageView.setImageResource(R.drawable.ic_login_selected);
                    } else {
                        ipcNode.setCheck(false);
                        ipcAdapter.removeChecked(ipcNode);
                        imageView.setImageResource(R.drawable.ic_login_remember);
                    }
                } else {
                    if (ipcAdapter.isChecked(ipcNode)) {
                        ipcNode.setCheck(false);
                        ipcAdapter.removeChecked(ipcNode);
                        imageView.setImageResource(R.drawable.ic_login_remember);
                    } else {
                        ToastUtils2.showText("一次最多只能添加4台");
                    }
                }

                // checkedDevices is replaced with the adapter's list after every tap, so it always
                // matches what is returned on close.
                checkedDevices.clear();
                checkedDevices.addAll(ipcAdapter.getCheckedList());
            }


        }
    }

    //在Activity中重写onKeyDown。
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes up one level when there are at least two entries; otherwise it returns
        // the selection with result code 102 and closes. Here the list is passed through putExtra,
        // which Java binds to the Serializable overload, while the close button uses
        // putParcelableArrayListExtra. A back key-down returns true in both cases, so the default
        // back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (navigationNodes.size() >= 2) {
                districtId = navigationNodes.get(navigationNodes.size() - 2).getDistrictId();
                // currentName is set here too, although navigateToLevel recomputes the title from
                // the target entry.
                currentName = navigationNodes.get(navigationNodes.size() - 2).getName();
                LogManager.logError("取 districtId = " + districtId);
                navigateToLevel(navigationNodes.size() - 2);
            } else {
                Intent intent = new Intent();
                //把返回数据存入Intent
                intent.putExtra("checkList", checkedDevices);
                //设置返回数据
                setResult(102, intent);
                finish();

            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
