/*
 * Shows a drill-down list of districts, NVRs and IPC cameras, with a horizontal breadcrumb row
 * (nodeList) of the nodes the user has opened. A version check on the stored app version picks
 * between two data paths: a paged path, where district, NVR and IPC requests are chained one after
 * another, and a legacy path, where a single tree request is flattened by DeviceTreeSortTask.
 * Presenter callbacks from DeviceListFragmentView fill displayItems, which DistrictDeviceAdapter
 * renders. Opening a row saves the current list and page counters into the last breadcrumb, and
 * tapping a breadcrumb or pressing back restores that saved state. fragmentType picks which of two
 * sets of presenter endpoints each load uses.
 */
package com.renverix.mate.video.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.renverix.mate.video.annotation.SingleClick;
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
import com.renverix.mate.video.ui.adapter.DistrictTreeAdapter;
import com.renverix.mate.video.ui.adapter.DistrictDeviceAdapter;
import com.renverix.mate.video.ui.adapter.NodeDeviceCountAdapter;
import com.renverix.mate.video.utils.DeviceTreeSortTask;
import com.renverix.mate.video.utils.ErrorCodeMessages;
import com.renverix.mate.video.utils.LogManager;
import com.renverix.mate.video.utils.MemoryCache;
import com.renverix.mate.video.utils.NodeCache;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.widget.popup.LongPressPopup;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.ljq.mvpframework.factory.CreatePresenter;
import com.ljq.mvpframework.view.AbstractFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CreatePresenter(value = {DeviceListFragmentPresenter.class})
public class DeviceListFragment2 extends AbstractFragment<DeviceListFragmentView, DeviceListFragmentPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.RequestLoadMoreListener, DeviceListFragmentView {
    
    // Time of the last back press while at most one breadcrumb is shown; a second press less than
    // 2000 ms later logs out and finishes the activity.
    private long lastBackPressTime = 0;
    private DistrictTreeAdapter deviceAdapter;
    private DistrictDeviceAdapter districtAdapter;

    // Copy of the adapter's checked devices, refilled after every select-all, clear or single
    // toggle so it matches the adapter's list.
    private final ArrayList<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> checkedDevices = new ArrayList<>();
    Unbinder unbinder;

    // Read from the "type" argument. A value of 1 picks the sys-district endpoints and the
    // root-code lookup; any other value picks the district-info endpoints.
    private int fragmentType;
    private int scrollY = 0;
    // Id of the node whose children are shown, with "0" meaning the root. After an NVR row is
    // opened it holds that NVR's device id.
    private String districtId = "0";
    // Sent as "nodeType" with legacy tree requests; selectNode resets it to 1.
    private int nodeType = 1;

    private final boolean isSelectMode = false;
    private DistrictinfoBean.DataBean.RecordsBean districtRecord;
    private NvrInfoBean.DataBean.RecordsBean nvrRecord;
    // Name given to the next breadcrumb entry that a success callback appends.
    private String currentTitle = "主节点";
    // Breadcrumb stack shared with nodeAdapter: index 0 is the root and the last entry is the node
    // being shown. Entries carry device counts, a saved list snapshot, page counters and a scroll
    // offset.
    private final List<HorizontalNodeBeans> nodeList = new ArrayList<>();
    private NodeDeviceCountAdapter nodeAdapter;
    private final int rootLevel = 0;

    // Set by each load method before its request. Callbacks read it to choose between clearing and
    // appending and to decide whether to show the pull-to-refresh spinner. Every request type
    // shares this one flag, so it reflects the most recent load call.
    private boolean isLoadMore = false;
    
    // Page counters reset to 1 on a fresh load and incremented on load-more. onItemClick saves the
    // district, NVR and IPC counters into the breadcrumb, and selectNode restores them.
    private int districtPage = 1;
    private int nvrPage = 1;
    private int dvrPage = 1;
    private int ipcPage = 1;
    // Used only by loadDvrNvrIpcPage; the other paged requests ask for 20000 records per page.
    private final int pageSize = 20;
    // 0 after an NVR row is opened (its devices come from the dvrNvrIpc endpoints), 1 at district
    // level. Refresh and load-more read it to decide which request to send for device rows.
    private int listMode = 1;
    // Summed device counts used for the root breadcrumb in the paged callbacks.
    private int onlineCount =0;
    private int totalCount = 0;

    // Backing list handed to districtAdapter's constructor; it mixes district, NVR and IPC beans.
    // Any change to it needs a notify call before the list view updates.
    private final List<Object> displayItems = new ArrayList<>();
    // Per-type lists rebuilt beside displayItems. nvrItems.size() and ipcItems.size() are compared
    // with the server total to decide when paging for that type has ended.
    private final List<Object> districtItems = new ArrayList<>();
    private final List<Object> nvrItems = new ArrayList<>();
    private final List<Object>  extraItems = new ArrayList<>();
    private final List<Object> ipcItems = new ArrayList<>();

    // Both managers are created once in initDistrictList and swapped by applyShowType.
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    @BindView(R.id.iv_show_tab)
    ImageView ivShowTab;
    private DeviceTreeSortTask loadTask;
    // Copy of the last flattened tree, replaced in loadTree's result callback.
    private final List<Object> cachedItems = new ArrayList<>(); 
    @BindView(R.id.rv_node_list)
    RecyclerView rvHorizontalNodeList;

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    // Read once when the fragment object is built. Every compareVersion branch in this class uses
    // it, so the choice between the paged and legacy paths is fixed for the fragment's lifetime.
    String appVersion = SPUtils.getInstance().getString("version");

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_device_list_2;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binding happens after super.onCreateView because the bound views exist only once the
        // layout has been inflated.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // EventBus throws if the same subscriber registers twice, and onCreateView can run again
        // for the same fragment object, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // getArguments() must not be null here; a missing "type" key gives 0, which takes the
        // non-1 endpoints.
        fragmentType = getArguments().getInt("type");
        // The adapters must exist before any load starts, because the presenter callbacks call
        // nodeAdapter and districtAdapter without null checks.
        initNodeList();
        initDistrictList();
        observeEvents();

        // Paged path when compareVersion reports 1 against the threshold; otherwise the legacy
        // root tree request with nodeId "0" and nodeType "1".
        if(UserUtils.compareVersion(appVersion,"3.0.14") == 1){
            if (fragmentType == 1) {
                ivShowTab.setVisibility(View.GONE);
                loadRootDistrict();
            } else {
                ivShowTab.setVisibility(View.GONE);
                loadDistricts(false);
            }
        } else {
            ivShowTab.setVisibility(View.GONE);
            Map<String, String> params = new HashMap<>(2);
            params.put("nodeId", "0");
            params.put("nodeType", "1");
            getMvpPresenter().getDistrictsRequest(UserUtils.getToken(), params);
        }

        // A posted 0 switches to the single-column list; any other value switches to the
        // two-column grid.
        LiveEventBus.get("changeshowtype",Integer.class)
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer type) {
                        applyShowType(type);
                    }
                });
        return view;
    }

    // Swaps the layout manager and tells the adapter it is expanded only in the linear case.
    private void applyShowType(Integer type) {
        rvList.setLayoutManager(
                type == 0 ? linearLayoutManager : gridLayoutManager
        );
        districtAdapter.setExpanded(type == 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(String message) {
        if ("refresh_device".equals(message)) {
            onRefresh();

        }
    }
    // Asks for the root sys-district code. getRootSysDistrictCodeSucc then requests that code's
    // children, keeping districtId at "0".
    private void loadRootDistrict() {
        HashMap<String, String> map = new HashMap<>();
        getMvpPresenter().getRootSysDistrictCode(UserUtils.getToken(), map);

    }
    // Loads the children of districtId. For fragmentType 1 the result comes from the root lookup
    // or the parent-code list, neither of which pages nor touches isLoadMore. Other types page: a
    // load-more after page 1 sends current=2, while a fresh load sends current=1.
    private void loadDistricts(boolean loadMore) {
        Log.e(TAG,"initDataDistrict: devicelistFragment "+districtId);
        if (fragmentType == 1) {
            if ("0".equals(districtId)) {
                loadRootDistrict();
            } else {
                Map<String, String> params = new HashMap<>();
                params.put("districtCode", String.valueOf(districtId));
                getMvpPresenter().getListAndCountByParentCode(UserUtils.getToken(), params);
            }
        } else {
            isLoadMore = loadMore;
            districtPage = loadMore ? districtPage + 1 : 1;
            Map<String, Integer> params = new HashMap<>(2);
            params.put("size", 20000);
            params.put("current", districtPage);
            getMvpPresenter().districtinfoPage(UserUtils.getToken(), districtId, params);
        }
    }
    // Requests NVR/DVR rows under districtId, page 1 when fresh and the next page on load-more.
    // The endpoint depends on fragmentType.
    private void loadNvrPage(boolean loadMore) {
        isLoadMore = loadMore;
        nvrPage = loadMore ? nvrPage + 1 : 1;
        Map<String, Integer> params = new HashMap<>(2);
        params.put("size", 20000);
        params.put("current", nvrPage);
        if (fragmentType == 1) {
            getMvpPresenter().getDistrictDvrAndNvr(UserUtils.getToken(), districtId, params);
        } else {
            getMvpPresenter().districtdeviceNvrPage(UserUtils.getToken(), districtId, params);
        }
    }
    // Lists the devices under an opened NVR, whose id is in districtId, 20 per page using dvrPage.
    private void loadDvrNvrIpcPage(boolean loadMore) {
        isLoadMore = loadMore;
        dvrPage = loadMore ? dvrPage + 1 : 1;
        Map<String, Integer> params = new HashMap<>(2);
        params.put("size", pageSize);
        params.put("current", dvrPage);
        if (fragmentType == 1) {
            getMvpPresenter().getSysDvrNvrIpcInfo(UserUtils.getToken(), districtId, params);
        } else {
            getMvpPresenter().dvrNvrIpcInfo(UserUtils.getToken(), districtId, params);
        }
    }
    // Requests IPC rows directly under districtId; this is the last request in the district → NVR
    // → IPC chain.
    private void loadIpcPage(boolean loadMore) {
        isLoadMore = loadMore;
        ipcPage = loadMore ? ipcPage + 1 : 1;
        Map<String, Integer> params = new HashMap<>(2);
        params.put("size", 20000);
        params.put("current", ipcPage);
        if (fragmentType == 1) {
            getMvpPresenter().getSysDistrictIpcInfo(UserUtils.getToken(), String.valueOf(districtId), params);
        } else {
            getMvpPresenter().districtIpcInfo(UserUtils.getToken(), districtId, params);
        }
    }


    // The breadcrumb adapter shares nodeList, so nodeList changes show after
    // nodeAdapter.notifyDataSetChanged().
    private void initNodeList() {
        LinearLayoutManager hmLinearLayoutManager = new LinearLayoutManager(getContext());
        hmLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvHorizontalNodeList.setLayoutManager(hmLinearLayoutManager);
        nodeAdapter = new NodeDeviceCountAdapter(R.layout.layout_item_node_horizontal2, nodeList, fragmentType);
        rvHorizontalNodeList.setAdapter(nodeAdapter);
        nodeAdapter.setOnItemClickListener((adapter, view, position) -> onNodeClick(adapter, view, position));

    }

    // Ignores taps while a refresh or load-more is running, so a late response cannot mix into the
    // restored list. It then takes districtId and title from the tapped breadcrumb; when only one
    // entry exists, the title stays the root title.
    private void onNodeClick(BaseQuickAdapter adapter, View view, int position) {

        if (nodeList.size() == 0) return;
        if (swipeRefreshLayout.isRefreshing()) {
            ToastUtils2.showText("数据加载中，请稍候~");
            return;
        }
        if (districtAdapter != null && districtAdapter.isLoading()) {
            ToastUtils2.showText("数据加载中，请稍候~");
            return;
        }
       

        if (UserUtils.compareVersion(appVersion,"3.0.14") == 1) {
            // In the paged path, also requires the list adapter to exist before the breadcrumb
            // state is restored.
            if( districtAdapter == null || districtAdapter.isLoading()) return;
        }

        districtId = nodeList.get(position).getDistrictId();
        if (nodeList.size() == 1) currentTitle = "主节点";
        else currentTitle = nodeList.get(position).getName();
        LogManager.logError("取 districtId = " + districtId+ "   "+currentTitle);
        selectNode(position);

    }

    // Starts in single-column mode; applyShowType can switch to the grid later.
    private void initDistrictList() {
        linearLayoutManager = new LinearLayoutManager(getContext());
        gridLayoutManager = new GridLayoutManager(getContext(), 2);

        // 默认单列显示
        rvList.setLayoutManager(linearLayoutManager);

        districtAdapter = new DistrictDeviceAdapter(
                R.layout.layout_item_district_list_new,
                displayItems,fragmentType
        );
        // BaseQuickAdapter calls onLoadMoreRequested when the list scrolls to within 10 items of
        // its end.
        districtAdapter.setOnLoadMoreListener(this, rvList);
        districtAdapter.setPreLoadNumber(10);
        districtAdapter.setOnItemClickListener(this);
        districtAdapter.setOnItemLongClickListener(this);

        // The adapter receives the current districtId as its keyword, and the callbacks set it
        // again each time a level is shown.
        districtAdapter.setKeyword(districtId);
        rvList.setAdapter(districtAdapter);
    }

    // Returns to an earlier breadcrumb. The paged path restores the row snapshot and page counters
    // that onItemClick saved in that entry, rebuilds the per-type lists and drops all later
    // breadcrumbs. The legacy path re-sorts the tree saved in the entry.
    private void selectNode(int position) {
        if (swipeRefreshLayout.isRefreshing()) {
            return;
        }
        nodeType = 1;
        int size = nodeList.size();

        // Tapping the last breadcrumb is the node already shown; for example, with size 3 and
        // position 2 nothing changes.
        if (position == size - 1) {
            return;
        }
        if (UserUtils.compareVersion(appVersion,"3.0.14") == 1){

            if (districtAdapter.isLoading()) return;

            // A null snapshot leaves the list as it is, but later breadcrumbs are still removed
            // below.
            List<Object> currentDistrictItems = nodeList.get(position).getdNodeList().getDistrictNode();
            if (currentDistrictItems != null) {
                districtPage = nodeList.get(position).getdNodeList().getCurrent();
                nvrPage = nodeList.get(position).getdNodeList().getCurrentNvr();
                ipcPage = nodeList.get(position).getdNodeList().getCurrentIpc();
                Log.e(TAG,"remove: "+currentDistrictItems.size());
                displayItems.clear();
                districtItems.clear();
                nvrItems.clear();
                ipcItems.clear();

                displayItems.addAll(currentDistrictItems);
                // Re-splits the restored rows by type so that the NVR and IPC end-of-paging checks
                // compare against the right counts.
                for(Object item:displayItems){
                    if(item instanceof DistrictinfoBean.DataBean.RecordsBean){
                        districtItems.add(item);
                    } else if(item instanceof NvrInfoBean.DataBean.RecordsBean){
                        nvrItems.add(item);
                    } else if(item instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean){
                        ipcItems.add(item);
                    }

                }

                listMode = 1;
                districtAdapter.setKeyword(districtId);
                districtAdapter.notifyDataSetChanged();
                // Re-opens load-more so that scrolling the restored list can fetch further pages
                // from the restored counters.
                districtAdapter.setEnableLoadMore(true);
                districtAdapter.loadMoreComplete();
            }

            // For example, with size 4 and position 1, entries 2 and 3 are removed and two entries
            // remain.
            if (size > position + 1) {
                nodeList.subList(position + 1, size).clear();
            }
            nodeAdapter.notifyDataSetChanged();
            rvList.scrollToPosition(0);
            // Scrolls to the top first so that scrollBy applies the stored offset from a known
            // position.
            rvList.scrollBy(0, nodeList.get(position).getScrollY());

            if(nodeList.size() == 1 || nodeList.size() == 0) {
                ivShowTab.setVisibility(View.GONE);
            } else ivShowTab.setVisibility(View.GONE);
        } else {
            GetDistricDeviceTreeBean.DataBean deviceTree = nodeList.get(position).getdNodesList();
            if (deviceTree != null) {
                loadTree(deviceTree);
            }
            if (position == 0) currentTitle = "主节点";
            else currentTitle = nodeList.get(position).getName();
            if (size > position + 1) {
                nodeList.subList(position + 1, size).clear();
            }
            nodeAdapter.notifyDataSetChanged();

            rvList.scrollToPosition(0);
            scrollY=0;
            rvList.scrollBy(0, nodeList.get(position).getScrollY());
        }

    }
    // Passes the tree to DeviceTreeSortTask. Its result callback replaces cachedItems and
    // displayItems with the flat list, refreshes the adapter, scrolls to the top and stops the
    // spinner. The view fields are null-checked because ButterKnife's unbind clears them.
    private void loadTree(GetDistricDeviceTreeBean.DataBean tree) {
        if (tree == null) return;
        loadTask = new DeviceTreeSortTask(new DeviceTreeSortTask.SortResultListener() {
            @Override
            public void onResult(List<Object> flatList) {
                cachedItems.clear();
                cachedItems.addAll(flatList);
                displayItems.clear();
                displayItems.addAll(flatList);
                if (deviceAdapter != null) deviceAdapter.setItems(flatList);
                if (districtAdapter != null) districtAdapter.notifyDataSetChanged();
                if (rvList != null) rvList.scrollToPosition(0);
                if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
            }
        });
        loadTask.execute(tree);
    }
    @Override
    public void getDistrictloading() {
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void getDistrictsSuccess(GetDistricDeviceTreeBean getDistricBaseBean) {
        if (getDistricBaseBean == null) return;
        int _code = getDistricBaseBean.getCode();
        // The code is compared as text against "0", the success code.
        if (TextUtils.equals("0", String.valueOf(_code))) {
            GetDistricDeviceTreeBean.DataBean bean = getDistricBaseBean.getData();
            if(bean == null) return;
            int onlineCount = 0;
            int dCount =0;
            for (GetDistricDeviceTreeBean.DataBean.DistrictNodeBean node : bean.getDistrictNode() != null?bean.getDistrictNode():new ArrayList<GetDistricDeviceTreeBean.DataBean.DistrictNodeBean>()) {
                dCount += node.getDeviceCount();
                onlineCount += node.getDeviceOnlineCount();
            }
            for (GetDistricDeviceTreeBean.DataBean.NvrNodesBean node : bean.getNvrNodes() != null?bean.getNvrNodes():new ArrayList<GetDistricDeviceTreeBean.DataBean.NvrNodesBean>()) {
                dCount += node.getDeviceCount();
                onlineCount += node.getDeviceOnlineCount();
            }
            dCount += (bean.getIpcNodes() != null?bean.getIpcNodes().size():0);
            for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean node : bean.getIpcNodes() != null?bean.getIpcNodes():new ArrayList<GetDistricDeviceTreeBean.DataBean.IpcNodesBean>()) {
                if (node.getIsOnline() == 1) {
                    onlineCount++;
                }
            }
            // At the root, or with no breadcrumbs yet, the breadcrumbs are replaced by a single
            // root entry.
            if ("0".equals(districtId) || nodeList.size() == 0) {
                Log.e(TAG,"getDistrictsSuccess: "+districtId);
                HorizontalNodeBeans districtBean = new HorizontalNodeBeans();
                districtBean.setdNodesList(bean);
                districtBean.setDistrictId("0");
                districtBean.setName("主节点");
                districtBean.setAllNum(dCount);
                districtBean.setOnline(onlineCount);
                nodeList.clear();
                nodeList.add(districtBean);
                nodeAdapter.notifyDataSetChanged();
            }

            // The last entry, meaning the new root or the current drilled node, gets the counts
            // and the tree; selectNode's legacy path re-sorts that tree later.
            if(nodeList.size()!=0) {
                HorizontalNodeBeans districtBean = nodeList.get(nodeList.size() - 1);
                Log.e(TAG, "getDistrictsSuccess: " + dCount + " " + onlineCount);
                districtBean.setAllNum(dCount);
                districtBean.setOnline(onlineCount);
                districtBean.setdNodesList(bean);
                nodeList.set(nodeList.size() - 1, districtBean);
            }
            loadTree(bean);
        } else {
            // Stops the spinner and shows the message ErrorCodeMessages builds from the code, the
            // server message and the stored version.
            if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
            String version = SPUtils.getInstance().getString("version");
            ToastUtils2.showText(ErrorCodeMessages.getErrorMessage(_code,getDistricBaseBean.getMsg(),version));
        }

    }

    @Override
    public void getDistrictsFailed(String msg) {
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void updateSuccess(BaseBean baseBean) {
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void updateFailed(String msg) {
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void districtinfoPageLoading() {
        if (!isLoadMore) {
            if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void districtinfoPageSuccess(DistrictinfoBean districtinfoBean) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        if (TextUtils.equals("0", String.valueOf(districtinfoBean.getCode()))) {

            if(!"0".equals(districtId)){

                HorizontalNodeBeans districtBean = new HorizontalNodeBeans();
                districtBean.setName(currentTitle);
                districtBean.setDistrictId(districtId);
                districtBean.setAllNum(districtRecord.getDeviceCount());
                districtBean.setOnline(districtRecord.getDeviceOnlineCount());
                if (nodeAdapter.getData() != null && !nodeAdapter.getData().contains(districtBean)) {
                    nodeList.add(districtBean);
                    nodeAdapter.notifyDataSetChanged();
                }
            }

            DistrictinfoBean.DataBean data = districtinfoBean.getData();
            int total = data.getTotal();
            if (!isLoadMore) {
                displayItems.clear();
                districtItems.clear();
                nvrItems.clear();
                ipcItems.clear();
            }

            // Districts are finished when the page number is past the last page or no records came
            // back. In that case it shows any records and, below the root, starts NVR page 1. For
            // example, with pages=1 the first response (page 1) goes to the else branch, and a
            // load-more sending page 2 lands here.
            if (districtPage > data.getPages() || data.getRecords() == null || data.getRecords().size() == 0) {
                if (data.getRecords() != null) displayItems.addAll(data.getRecords());
                districtAdapter.notifyDataSetChanged();

                if(!"0".equals(districtId)){
                    loadNvrPage(false);
                }else{
                    districtAdapter.loadMoreEnd();
                }
            } else {
                districtItems.addAll(data.getRecords());
                // At the root, the single root breadcrumb is rebuilt from the server's current
                // device counts.
                if ("0".equals(districtId) || nodeList.size() == 0) {

                    Log.e(TAG,"getDistrictsSuccess: "+districtId);
                    onlineCount = data.getCurrentDeviceOnlineCount();
                    totalCount = data.getCurrentDeviceCount();

                    HorizontalNodeBeans districtBean = new HorizontalNodeBeans();
                    districtBean.setDistrictId("0");
                    Log.e(TAG,"districtinfoPageSuccess: "+currentTitle+"("+onlineCount+"/"+totalCount+")");
                    districtBean.setName(currentTitle);
                    districtBean.setOnline(onlineCount);
                    districtBean.setAllNum(totalCount);
                    
                    nodeList.clear();
                    nodeList.add(districtBean);
                    nodeAdapter.notifyDataSetChanged();

                }

                displayItems.addAll(data.getRecords());
                districtAdapter.setKeyword(districtId);
                districtAdapter.notifyDataSetChanged();
                districtAdapter.loadMoreComplete();

            }

            // Only fresh loads jump to the top; a load-more keeps the scroll position.
            if (!isLoadMore) rvList.scrollToPosition(0);
        } else {
            ToastUtils2.showText("获取关联设备错误");
            Log.e(TAG, "districtinfoPageSuccess: " + districtinfoBean.getMsg());
            // Marks the load-more footer as failed so the user can retry it.
            districtAdapter.loadMoreFail();

        }

    }

    @Override
    public void districtinfoPageFailed(String msg) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (districtAdapter != null) districtAdapter.loadMoreFail();

        try {
            Logger.getLogger("districtinfoPageFailed").warning(TextUtils.isEmpty(msg) ? "节点请求失败" : msg);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ToastUtils2.showText("设备节点数据获取失败");
        }
    }

    @Override
    public void districtdeviceNvrPageLoading() {
        if (!isLoadMore) {
            if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }
    }

    @Override
    public void districtdeviceNvrPageSuccess(NvrInfoBean districtdeviceNvrBean) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        if (TextUtils.equals("0", String.valueOf(districtdeviceNvrBean.getCode()))) {
            NvrInfoBean.DataBean data = districtdeviceNvrBean.getData();
            int total = data.getTotal();
            if (!isLoadMore) {
                nvrItems.clear();
            }
            if(nvrItems.size() >= total  || data.getRecords()==null || data.getRecords().size()==0){
                if (data.getRecords() != null) displayItems.addAll(data.getRecords());
                districtAdapter.notifyDataSetChanged();

                if(!districtId.equals("0")){
                    loadIpcPage(false);
                }else{
                    districtAdapter.loadMoreEnd();
                }

            }else{
                nvrItems.addAll(data.getRecords());
                displayItems.addAll(data.getRecords());
                districtAdapter.notifyDataSetChanged();
                districtAdapter.loadMoreComplete();
            }
        } else {
            ToastUtils2.showText("请求数据出错");
            Log.e(TAG, "districtinfoPageSuccess: " + districtdeviceNvrBean.getMsg());
            districtAdapter.loadMoreFail();

            Log.e(TAG, "districtinfoPageSuccess: 请求数据为空");
        }
    }

    @Override
    public void districtdeviceNvrPageFailed(String msg) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (districtAdapter != null) districtAdapter.loadMoreFail();
        try {
            Logger.getLogger("districtdeviceNvrPageFailed", msg);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ToastUtils2.showText("NVR节点获取失败");
        }
    }

    @Override
    public void dvrNvrIpcInfoLoading() {
        if (!isLoadMore) {
            if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void dvrNvrIpcInfoSuccess(IpcInfoMoreBean ipcInfoMoreBean) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        if (TextUtils.equals("0", String.valueOf(ipcInfoMoreBean.getCode()))) {

            String title = currentTitle;

            HorizontalNodeBeans districtBean = new HorizontalNodeBeans();
            districtBean.setName(title);
            districtBean.setDistrictId(districtId);
            districtBean.setAllNum(nvrRecord.getDeviceCount());
            districtBean.setOnline(nvrRecord.getDeviceOnlineCount());
            districtBean.setNvrDeviceList(true);
            if (nodeAdapter.getData() != null && !nodeAdapter.getData().contains(districtBean)) {
                nodeList.add(districtBean);
                nodeAdapter.notifyDataSetChanged();
            }

            IpcInfoMoreBean.DataBean data = ipcInfoMoreBean.getData();
            int total = data.getTotal();

            if (!isLoadMore) displayItems.clear();
            if (data.getRecords() != null) displayItems.addAll(data.getRecords());
            districtAdapter.notifyDataSetChanged();


            // Paging ends once the shown rows reach the total; for example, with a total of 45 and
            // 20 per page, the counts go 20, 40, then 45, which ends paging.
            if (displayItems.size() >= total || data.getRecords()==null || data.getRecords().size()==0) {
                districtAdapter.loadMoreEnd();
            } else {
                districtAdapter.loadMoreComplete();
            }

            if (!isLoadMore) rvList.scrollToPosition(0);
        } else {
            Log.e(TAG, "districtinfoPageSuccess: 请求数据为空");
            ToastUtils2.showText("请求数据出错");
            Log.e(TAG, "districtinfoPageSuccess: " + ipcInfoMoreBean.getMsg());
            districtAdapter.loadMoreFail();

        }

    }

    @Override
    public void dvrNvrIpcInfoFailed(String msg) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (districtAdapter != null) districtAdapter.loadMoreFail();
        try {
            Logger.getLogger("dvrNvrIpcInfoFailed", msg);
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

    @Override
    public void districtIpcInfoSuccess(IpcInfoMoreBean ipcInfoMoreBean) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        if (TextUtils.equals("0", String.valueOf(ipcInfoMoreBean.getCode()))) {

            IpcInfoMoreBean.DataBean data = ipcInfoMoreBean.getData();
            int total = data.getTotal();
            if (!isLoadMore) {
                ipcItems.clear();
            }
            if (ipcItems.size() < total && data.getRecords() != null && data.getRecords().size() != 0) {
                ipcItems.addAll(data.getRecords());
                displayItems.addAll(data.getRecords());
                districtAdapter.notifyDataSetChanged();
                districtAdapter.loadMoreComplete();
            } else {

                if (data.getRecords() != null) displayItems.addAll(data.getRecords());
                districtAdapter.notifyDataSetChanged();

                districtAdapter.loadMoreEnd();
            }

        } else {
            Log.e(TAG, "districtinfoPageSuccess: 请求数据为空   "+ipcInfoMoreBean.getMsg());
            ToastUtils2.showText("请求数据出错");
            districtAdapter.loadMoreFail();

        }

    }

    @Override
    public void districtIpcInfoFailed(String msg) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (districtAdapter != null) districtAdapter.loadMoreFail();
        try {
            Logger.getLogger("districtIpcInfoFailed", msg);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ToastUtils2.showText("设备获取失败");
        }
    }


    @Override
    public void requestFailed(String msg) {
        if (!isLoadMore) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
        ToastUtils2.showText(msg);
    }


    @Override
    public void getRootSysDistrictCodeSucc(BaseBean baseBean) {
        String code = String.valueOf(baseBean.getCode());
        if (TextUtils.equals("0", String.valueOf(Integer.valueOf(code)))) {
            Map<String, String> params = new HashMap<>();
            params.put("districtCode", String.valueOf(baseBean.getData()));
            getMvpPresenter().getListAndCountByParentCode(UserUtils.getToken(), params);

        } else {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            ToastUtils2.showText(baseBean.getMsg());

        }

    }

    @Override
    public void getListAndCountByParentCodeSucc(SysDistrictInfoBean sysDistrictInfoBean) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        if (TextUtils.equals("0", String.valueOf(sysDistrictInfoBean.getCode()))) {
           

            String title = currentTitle;
            HorizontalNodeBeans districtBean = new HorizontalNodeBeans();
            districtBean.setName(title);
            districtBean.setDistrictId(districtId);
            // At the root this entry is added and then replaced below by the single root
            // breadcrumb.
            if (nodeAdapter.getData() != null && !nodeAdapter.getData().contains(districtBean)) {
                nodeList.add(districtBean);
                nodeAdapter.notifyDataSetChanged();
            }


            displayItems.clear();
            districtItems.clear();
            nvrItems.clear();
            ipcItems.clear();

            districtItems.addAll(sysDistrictInfoBean.getData());
            if ("0".equals(districtId) || nodeList.size() == 0) {
                onlineCount = 0;
                totalCount = 0;
                for (int i = 0;i< sysDistrictInfoBean.getData().size();i++){
                   SysDistrictInfoBean.DataBean data = (SysDistrictInfoBean.DataBean) sysDistrictInfoBean.getData().get(i);
                   onlineCount += data.getDeviceOnlineCount();
                   totalCount += data.getDeviceCount();
                }


                HorizontalNodeBeans rootBean = new HorizontalNodeBeans();
                rootBean.setDistrictId("0");
                Log.e(TAG,"districtinfoPageSuccess: "+currentTitle+"("+onlineCount+"/"+totalCount+")");
                rootBean.setName(currentTitle);
                rootBean.setOnline(onlineCount);
                rootBean.setAllNum(totalCount);
                nodeList.clear();
                nodeList.add(rootBean);
                nodeAdapter.notifyDataSetChanged();
            }
            displayItems.addAll(sysDistrictInfoBean.getData());
            districtAdapter.setKeyword(districtId);
            districtAdapter.notifyDataSetChanged();
            districtAdapter.loadMoreComplete();

            // Below the root it continues to the NVR page, which then leads on to IPCs.
            if(!"0".equals(districtId)){
                loadNvrPage(false);
            }else{
                districtAdapter.loadMoreEnd();
            }

        } else {
            ToastUtils2.showText(sysDistrictInfoBean.getMsg());
        }
        // Runs on every path, including errors, so this response never leaves the load-more footer
        // open by itself.
        districtAdapter.loadMoreEnd();
    }

    @Override
    public void onRefresh() {

        if (nodeList.size() == 0 || nodeList.size() == 1) {
            if (fragmentType == 1) {
                districtId="0";
                loadRootDistrict();
            } else {
                if(UserUtils.compareVersion(appVersion,"3.0.14") == 1) {
                    districtId = "0";
                    loadDistricts(false);
                } else {
                    Map<String,String> params = new HashMap<>(2);
                    params.put("nodeId","0");
                    params.put("nodeType","1");
                    getMvpPresenter().getDistrictsRequest(UserUtils.getToken(),params);
                }
            }
        }else{
            if (UserUtils.compareVersion(appVersion,"3.0.14") == 1){
                if (displayItems.size() != 0) {
                    if (displayItems.get(0) instanceof SysDistrictInfoBean.DataBean) {
                        loadDistricts(false);
                    } else if (displayItems.get(0) instanceof DistrictinfoBean.DataBean.RecordsBean) {
                        loadDistricts(false);
                    } else if (displayItems.get(0) instanceof NvrInfoBean.DataBean.RecordsBean) {
                        loadDistricts(false);
                    } else if (displayItems.get(0) instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {
                        if(listMode == 0) {
                            loadDvrNvrIpcPage(false);
                        } else loadDistricts(false);

                    }
                }else {
                    if(listMode == 0) {
                        loadDvrNvrIpcPage(false);
                    } else loadDistricts(false);

                }
            } else {
                Map<String,String> params = new HashMap<>(2);
                params.put("nodeId",districtId);
                params.put("nodeType",""+nodeType);
                getMvpPresenter().getDistrictsRequest(UserUtils.getToken(),params);
            }
        }

    }

    @OnClick({R.id.iv_show_tab})
    @SingleClick
    public void onClick(View view) {
        if (view.getId() == R.id.iv_show_tab) {
            if (districtAdapter != null) {
                if (districtAdapter.getDisplayMode() == 0) {
                    districtAdapter.setDisplayMode(1);
                    ivShowTab.setImageResource(R.mipmap.icon_more_1);
                } else {
                    districtAdapter.setDisplayMode(0);
                    ivShowTab.setImageResource(R.mipmap.icon_more_1);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getMvpPresenter().interruptHttp();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    // Each LiveEventBus observer uses the fragment as lifecycle owner, so it follows the
    // fragment's lifecycle.
    private void observeEvents() {
        LiveEventBus.get("update_device_name", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String json) {
                refreshCurrentPage(json);
            }
        });

        // change_fold values 3, 4 and 5 are handled by handleCheckMode; any other value does
        // nothing there.
        LiveEventBus.get("change_fold", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer mode) {
                handleCheckMode(mode);
            }
        });
        // A cancelRequest event only hides the spinner; the request's own callbacks can still
        // arrive afterwards.
        LiveEventBus.get("cancelRequest", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String cancelRequest) {
                onCancelRequest(cancelRequest);
            }

            public void onCancelRequest(String cancelRequest) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        // Back handling runs in this order: leave select mode (posting change_fold 1); otherwise
        // go up one breadcrumb; otherwise run the double-press exit check.
        LiveEventBus.get("phone_back_btn", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                onPhoneBack(message);
            }

            public void onPhoneBack(String message) {

                if (districtAdapter != null && districtAdapter.isSelectMode()) {
                    districtAdapter.setSelectMode(false);
                    LiveEventBus.get("change_fold").post(1);
                } else {
                    if (nodeList.size() >= 2) {
                        // Ignored while a refresh or, on the paged path, a load-more is running,
                        // like the guard in onNodeClick.
                        if (swipeRefreshLayout.isRefreshing() || (UserUtils.compareVersion(appVersion,"3.0.14") == 1 && districtAdapter.isLoading())) return;
                        districtId = nodeList.get(nodeList.size() - 2).getDistrictId();
                        // Going back to index 0 uses the root title instead of the breadcrumb
                        // name.
                        currentTitle = nodeList.size() == 2 ? "主节点" : nodeList.get(nodeList.size() - 2).getName();
                        LogManager.logError("取 districtId = " + districtId);
                        selectNode(nodeList.size() - 2);
                    } else {
                        long currentTime = System.currentTimeMillis();
                        // For example, presses at t and t+1500 ms log out and finish; a press at
                        // t+2500 ms shows the toast again and restarts the window.
                        if (currentTime - lastBackPressTime < 2000) {
                            getMvpPresenter().logoutRequest();
                            getActivity().finish();
                        } else {
                            ToastUtils2.showText("再按一次返回键则退出智能视频云");
                            lastBackPressTime = currentTime;
                        }
                    }
                }
            }
        });
    }

    // Reloads the level being shown after a device rename: the NVR device page or districts on the
    // paged path, or the tree request on the legacy path.
    private void refreshCurrentPage(String json) {

        if(UserUtils.compareVersion(appVersion,"3.0.14") == 1) {
            if (listMode == 0) {
                loadDvrNvrIpcPage(false);
            } else if (listMode == 1) {
                loadDistricts(false);
            }
        } else {
            Map<String,String> params = new HashMap<>(2);
            params.put("nodeId",districtId);
            params.put("nodeType",""+nodeType);
            getMvpPresenter().getDistrictsRequest(UserUtils.getToken(),params);
        }
    }

    // Mode 3 leaves select mode on both adapters. Mode 4 checks every IPC row in displayItems, on
    // the paged path only. Mode 5 clears all selections.
    private void handleCheckMode(Integer mode) {
        if (3 == mode) {
            if (districtAdapter != null) {
                districtAdapter.setSelectMode(false);
            }
            if (deviceAdapter != null) {
                deviceAdapter.setSelectionMode(false);
            }
        } else if (4 == mode) {
            if(UserUtils.compareVersion(appVersion,"3.0.14") == 1){
                for (int i = 0; i < displayItems.size();i++) {
                    if(displayItems.get(i) instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {

                        GetDistricDeviceTreeBean.DataBean.IpcNodesBean ipcNodesBean = (GetDistricDeviceTreeBean.DataBean.IpcNodesBean) displayItems.get(i);
                        ipcNodesBean.setCheck(true);
                        // The isChecked guard keeps a device from being added twice to the
                        // adapter's checked list.
                        if (!districtAdapter.isChecked(ipcNodesBean)) {
                            districtAdapter.getCheckedDevices().add(ipcNodesBean);
                        }
                        // Posts each checked device separately, so listeners receive one event per
                        // IPC row.
                        LiveEventBus.get("check_device_orno").post(ipcNodesBean);
                    }
                }

                checkedDevices.clear();
                checkedDevices.addAll(districtAdapter.getCheckedDevices());
                districtAdapter.notifyDataSetChanged();
            }

        } else if (5 == mode) {
            districtAdapter.getCheckedDevices().clear();
            checkedDevices.clear();
            districtAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult: " + requestCode);
        if (data != null) {
            if (requestCode == 101) {

                if(UserUtils.compareVersion(appVersion,"3.0.14") == 1) {
                    if (listMode == 0) {
                        loadDvrNvrIpcPage(false);
                    } else if (listMode == 1) {
                        loadDistricts(false);
                    }
                } else {
                    Map<String,String> params = new HashMap<>(2);
                    params.put("nodeId",districtId);
                    params.put("nodeType",""+nodeType);
                    getMvpPresenter().getDistrictsRequest(UserUtils.getToken(),params);
                }
            }
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (swipeRefreshLayout.isRefreshing()) {
            ToastUtils2.showText("数据加载中，请稍候~");
            return;
        }
        
        if (districtAdapter.isLoading()) return;

        if (displayItems.get(position) instanceof SysDistrictInfoBean.DataBean) {

            HorizontalNodeBeans districtBean = nodeList.get(nodeList.size()-1);
            HorizontalNodeBeans.DataBean bean = new HorizontalNodeBeans.DataBean();
            List<Object> currentDistricts = new ArrayList<>();
            currentDistricts.addAll(displayItems);
            bean.setDistrictNode(currentDistricts);

            bean.setCurrent(districtPage);
            bean.setCurrentNvr(nvrPage);
            bean.setCurrentIpc(ipcPage);

            districtBean.setdNodeList(bean);
            nodeList.set(nodeList.size()-1,districtBean);

            // fragmentType 1 rows use the sys-district code as the new districtId.
            SysDistrictInfoBean.DataBean sysBean = (SysDistrictInfoBean.DataBean) displayItems.get(position);
            currentTitle = sysBean.getName();
            districtId = sysBean.getCode();

            if (nodeList.size() - 1 >= 0) {
                HorizontalNodeBeans entity = nodeList.get(nodeList.size() - 1);
                entity.setScrollY(scrollY);
                nodeList.set(nodeList.size() - 1, entity);
            }
            rvHorizontalNodeList.scrollToPosition(nodeList.size() - 1);

            loadDistricts(false);
            listMode = 1;

        } else if (displayItems.get(position) instanceof DistrictinfoBean.DataBean.RecordsBean) {


            HorizontalNodeBeans districtBean = nodeList.get(nodeList.size()-1);
            HorizontalNodeBeans.DataBean bean = new HorizontalNodeBeans.DataBean();
            List<Object> currentDistricts = new ArrayList<>();
            currentDistricts.addAll(displayItems);
            bean.setDistrictNode(currentDistricts);
            bean.setCurrent(districtPage);
            bean.setCurrentNvr(nvrPage);
            bean.setCurrentIpc(ipcPage);
            districtBean.setdNodeList(bean);
            nodeList.set(nodeList.size()-1,districtBean);

            // Kept because districtinfoPageSuccess reads this record's counts for the new
            // breadcrumb.
            districtRecord = (DistrictinfoBean.DataBean.RecordsBean) displayItems.get(position);

            currentTitle = districtRecord.getDistrictName();
            districtId = districtRecord.getDistrictId();
            rvHorizontalNodeList.scrollToPosition(nodeList.size() - 1);

            loadDistricts(false);
            listMode = 1;
        } else if (displayItems.get(position) instanceof NvrInfoBean.DataBean.RecordsBean) {

            HorizontalNodeBeans districtBean = nodeList.get(nodeList.size()-1);
            HorizontalNodeBeans.DataBean bean = new HorizontalNodeBeans.DataBean();
            List<Object> currentDistricts = new ArrayList<>();
            currentDistricts.addAll(displayItems);
            bean.setDistrictNode(currentDistricts);
            bean.setCurrent(districtPage);
            bean.setCurrentNvr(nvrPage);
            bean.setCurrentIpc(ipcPage);
            districtBean.setdNodeList(bean);
            nodeList.set(nodeList.size()-1,districtBean);

            // Kept for dvrNvrIpcInfoSuccess's breadcrumb counts; from here on districtId holds the
            // NVR's device id.
            nvrRecord = (NvrInfoBean.DataBean.RecordsBean) displayItems.get(position);
            currentTitle = nvrRecord.getDeviceName();
            districtId = nvrRecord.getDeviceId();
            rvHorizontalNodeList.scrollToPosition(nodeList.size() - 1);

            // listMode 0 makes later refreshes and load-mores use the NVR device endpoint.
            listMode = 0;
            loadDvrNvrIpcPage(false);

        } else if (displayItems.get(position) instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {

            GetDistricDeviceTreeBean.DataBean.IpcNodesBean selected = (GetDistricDeviceTreeBean.DataBean.IpcNodesBean) displayItems.get(position);
            // Outside select mode, a device tap opens the player after the breadcrumbs, rows and
            // current id are stored in NodeCache and the rows in MemoryCache.
            if (!districtAdapter.isSelectMode()) {
                NodeCache.setNodes(nodeList); // 缓存写入
                NodeCache.setObjects(displayItems);
                NodeCache.setSelectedId(districtId);

                // Passes on the userInfo Parcelable from the hosting activity's intent.
                UserInfoBean.DataBean userInfo = getActivity().getIntent().getParcelableExtra("userInfo");
                Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                intent.putExtra("device", selected);
                intent.putExtra("userInfo", (android.os.Parcelable) userInfo);
                // click_position is an index into displayItems, the same list stored under
                // "device_list".
                intent.putExtra("click_position", position);
                MemoryCache.getInstance().put("device_list", displayItems);
                startActivityForResult(intent, 101);
            }

            // This toggle runs whether or not the player was opened. The row's check icon is set
            // directly instead of notifying the whole adapter.
            ImageView ivCheck = view.findViewById(R.id.iv_device_check);
            if (!districtAdapter.isChecked(selected)) {
                selected.setCheck(true);
                districtAdapter.getCheckedDevices().add(selected);
                ivCheck.setImageResource(R.mipmap.login_check);
            } else {
                selected.setCheck(false);
                districtAdapter.removeCheckedDevice(selected);
                ivCheck.setImageResource(R.mipmap.login_check_nor);
            }
            // Posts the toggled device, then copies the adapter's checked list into
            // checkedDevices.
            LiveEventBus.get("check_device_orno").post(selected);
            checkedDevices.clear();
            checkedDevices.addAll(districtAdapter.getCheckedDevices());

        }

        if(UserUtils.compareVersion(appVersion,"3.0.14") == 1) {

            if(nodeList.size() == 1 || nodeList.size() == 0) {
                ivShowTab.setVisibility(View.GONE);
            } else ivShowTab.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        
        if (UserUtils.compareVersion(appVersion,"3.0.14") == 1){

            if (displayItems.size() == 0) return;
            if (displayItems.size() != 0) {
                if (displayItems.get(displayItems.size() - 1) instanceof SysDistrictInfoBean.DataBean) {
                    loadDistricts(true);
                } else if (displayItems.get(displayItems.size() - 1) instanceof DistrictinfoBean.DataBean.RecordsBean) {
                    loadDistricts(true);
                } else if (displayItems.get(displayItems.size() - 1) instanceof NvrInfoBean.DataBean.RecordsBean) {
                    loadNvrPage(true);
                } else if (displayItems.get(displayItems.size() - 1) instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {
                    if(listMode == 0){
                        loadDvrNvrIpcPage(true);
                    } else if(listMode == 1){
                        loadIpcPage(true);
                    }
                }
            }

        }


    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        LongPressPopup longPressPopup = new LongPressPopup(getContext(),displayItems.get(position));
        if (displayItems.get(position) instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {

            GetDistricDeviceTreeBean.DataBean.IpcNodesBean ipc = (GetDistricDeviceTreeBean.DataBean.IpcNodesBean) displayItems.get(position);

            if (districtAdapter.isSelectMode()) {
                districtAdapter.setSelectMode(false);
                LiveEventBus.get("change_fold").post(1);
            } else {
                districtAdapter.setSelectMode(true);
                LiveEventBus.get("change_fold").post(0);
            }
        }
        return true;
    }

    @Override
    public void searching() {

    }

    @Override
    public void searchSuccess(SearchList2 searchList) {

    }

    @Override
    public void searchFailed(String msg) {

    }
}
