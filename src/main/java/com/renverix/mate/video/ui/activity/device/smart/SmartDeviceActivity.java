/*
 * Browses districts and their cameras as a drill-down: a horizontal breadcrumb of district nodes
 * sits above one paged list that mixes district records and camera records. For the current
 * districtId, requestDistrictPage pages through sub-districts via getSmartNode; once a returned
 * page is past the total or empty, getSmartNodeSuccess switches to requestIpcPage, and camera
 * pages are appended to the same list. Tapping a district saves the list and both page counters
 * into the last breadcrumb node and pushes a new node, while tapping an earlier node restores that
 * saved state and drops the nodes after it. The page counters are shared between the request
 * methods and the presenter callbacks, which step them back on failure.
 */
package com.renverix.mate.video.ui.activity.device.smart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.DistrictinfoBean;
import com.renverix.mate.video.net.entity.GetDistricDeviceTreeBean;
import com.renverix.mate.video.net.entity.HorizontalNodeBeans;
import com.renverix.mate.video.net.entity.IpcInfoMoreBean;
import com.renverix.mate.video.net.entity.UserInfoBean;
import com.renverix.mate.video.net.presenter.SmartDevicePresenter;
import com.renverix.mate.video.net.resultView.SmartDeviceView;
import com.renverix.mate.video.ui.activity.play.VideoPlayActivity;
import com.renverix.mate.video.ui.adapter.DistrictDeviceAdapter;
import com.renverix.mate.video.ui.adapter.NodeDeviceCountAdapter;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.utils.LogManager;
import com.renverix.mate.video.widget.StatusBar;
import com.renverix.mate.video.widget.TitleBar;
import com.ljq.mvpframework.factory.CreatePresenter;
import com.ljq.mvpframework.view.AbstractMvpAppCompatActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 智能设备
 */
@CreatePresenter(SmartDevicePresenter.class)
public class SmartDeviceActivity extends AbstractMvpAppCompatActivity<SmartDeviceView, SmartDevicePresenter>
        implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, SmartDeviceView {

    @BindView(R.id.st_status)
    StatusBar stStatus;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_node_list)
    RecyclerView rvNodeList;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * District page last requested; load-more raises it before the request, a fresh request resets
     * it to 1, and the failure callbacks lower it again, never below 1.
     */
    private int page = 1;
    /**
     * Camera page last requested, stepped the same way as page but only by camera requests, plus
     * the reset in requestDistrictPage.
     */
    private int ipcPage = 1;
    /**
     * Current district; "0" is the root, and while it is "0" each successful district page
     * rebuilds the breadcrumb as a single root node.
     */
    private String districtId = "0";
    private int onlineCount = 0;
    private int deviceCount = 0;

    /**
     * Shared with districtAdapter, so each change here must be followed by a notify call; it holds
     * district records and camera items, and the type of its last item decides what load-more
     * fetches.
     */
    private final List<Object> dataList = new ArrayList<>();
    /**
     * Breadcrumb shared with nodeAdapter; the last node is the current district and every earlier
     * node carries the list and page counters saved when the user went below it.
     */
    private final List<HorizontalNodeBeans> nodeList = new ArrayList<>();
    private DistrictDeviceAdapter districtAdapter;
    private NodeDeviceCountAdapter nodeAdapter;
    /**
     * Name given to the single root node when getSmartNodeSuccess rebuilds the breadcrumb.
     */
    private String districtName = "主节点";
    /**
     * Read once when the activity object is created; onLoadMoreRequested compares it with "3.0.14"
     * to decide whether paging is allowed.
     */
    String version = SPUtils.getInstance().getString("version");
    /**
     * Starts the screen with no extras, so onItemClick finds no userInfo extra to forward when
     * opened this way.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context,SmartDeviceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_device);

        // Fills the @BindView fields through SmartDeviceActivity_ViewBinding; every view use below
        // depends on it running first.
        ButterKnife.bind(this);

        titleBar.setCenterText("智能设备");
        titleBar.setOnLeftClickListener(() -> finishActivity());

        initNodeList();
        initDistrictList();
        // Each branch reloads from page 1 with requestDistrictPage(false); only a breadcrumb of
        // zero or one node also resets districtId to the root, otherwise the current district is
        // reloaded.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (nodeList.size() == 0 || nodeList.size() == 1) {
                    districtId = "0";
                    requestDistrictPage(false);
                } else {
                    if (dataList.size()!=0) {
                        if (dataList.get(0) instanceof DistrictinfoBean.DataBean.RecordsBean) {
                            requestDistrictPage(false);
                        } else if (dataList.get(0) instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {
                            requestDistrictPage(false);
                        }
                    }else{
                        requestDistrictPage(false);
                    }
                }
            }
        });
        // First load is the root district, page 1.
        requestDistrictPage(false);
    }

    private void finishActivity() {
        finish();
    }

    private void initNodeList() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvNodeList.setLayoutManager(llm);
        // The adapter is given nodeList itself, so breadcrumb edits show after
        // notifyDataSetChanged.
        nodeAdapter = new NodeDeviceCountAdapter(R.layout.layout_item_node_horizontal2, nodeList, 0);
        rvNodeList.setAdapter(nodeAdapter);

        nodeAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> onNodeItemClick(adapter, view, position));
    }

    /**
     * Clicks are ignored while a refresh or load-more is running, since selectNode replaces the
     * list and page counters that the pending response will use. With a single node the label
     * falls back to "主节点", otherwise it takes the tapped node's name.
     */
    private void onNodeItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (nodeList.size() == 0) {
            return;
        }
        if (swipeRefreshLayout.isRefreshing()) {
            ToastUtils2.showText("数据加载中，请稍候~");
            return;
        }
        if (districtAdapter != null && districtAdapter.isLoading()) {
            ToastUtils2.showText("数据加载中，请稍候~");
            return;
        }
        districtId = nodeList.get(position).getDistrictId();
        //如果等于1，就是当前主节点
        if (nodeList.size() == 1) {
            districtName = "主节点";
        } else {
            districtName = nodeList.get(position).getName();
        }
        LogManager.logError("取 mDistrictId = " + districtId+"   "+districtName);
        selectNode(position);
    }

    private void initDistrictList() {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        districtAdapter = new DistrictDeviceAdapter(R.layout.layout_item_district_list_new, dataList, 0);
        // Load-more calls onLoadMoreRequested when rvList scrolls within 10 items of the end, and
        // stays off while the items do not fill the page.
        districtAdapter.setOnLoadMoreListener(this, rvList);
        districtAdapter.setPreLoadNumber(10);
        districtAdapter.a(this);
        districtAdapter.disableLoadMoreIfNotFullPage();
        // The adapter is given the current districtId again each time the list contents change.
        districtAdapter.setKeyword(districtId);
        rvList.setAdapter(districtAdapter);
    }

    /**
     * Restores the state onItemClick saved in the tapped node: list contents, page and ipcPage,
     * then trims the breadcrumb after it. Example: with nodes [root, A, B], tapping A at position
     * 1 brings back the list shown when B was opened from A, returns the counters to A's values,
     * and leaves nodeList as [root, A].
     */
    private void selectNode(int selectNodePosition) {
        //数据加载中，就不能点击了
        if (swipeRefreshLayout.isRefreshing()) return;
        //点击的是最后一个就不需要处理，
        int size = nodeList.size();
        // The last node is the district already shown, so there is nothing to restore.
        if (selectNodePosition == size - 1) return;
        if (districtAdapter.isLoading()) return;

        // Every node before the last got a saved list in onItemClick before a newer node was
        // pushed.
        List<Object> objects = nodeList.get(selectNodePosition).getdNodeList().getDistrictNode();
        if (objects != null) {
            page = nodeList.get(selectNodePosition).getdNodeList().getCurrent();
            ipcPage = nodeList.get(selectNodePosition).getdNodeList().getCurrentIpc();
            Log.e(TAG, "remove: " + objects.size());
            dataList.clear();
            dataList.addAll(objects);
            districtAdapter.setKeyword(districtId);
            districtAdapter.notifyDataSetChanged();
            // Load-more is turned back on and marked complete so paging resumes from the restored
            // counters.
            districtAdapter.setEnableLoadMore(true);
            districtAdapter.loadMoreComplete();
        }

        int fromIndex = selectNodePosition + 1;
        if (size > fromIndex) {
            // Clearing the subList removes the later nodes from nodeList itself, which nodeAdapter
            // shares.
            nodeList.subList(fromIndex, size).clear();
        }

        nodeAdapter.notifyDataSetChanged();

        rvList.scrollToPosition(0);
        // Scroll back to the top, then by the offset stored on the restored node.
        rvList.scrollBy(0, nodeList.get(selectNodePosition).getScrollY());

        LogManager.logError("取: scrollY = " + nodeList.size());

    }

    /**
     * Presenter callback at the start of a request; the null check covers a call before the views
     * are bound.
     */
    @Override
    public void startRequest() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    /**
     * A code of "0" means success, and page 1 clears the list first. When the requested page is
     * past the total or has no records, district paging is over and the camera request for the
     * same district follows; otherwise the records are appended. Example: pages = 2 and load-more
     * sets page to 3, so 3 > 2 and requestIpcPage(false) asks for camera page ipcPage, which a
     * fresh load left at 1.
     */
    @Override
    public void getSmartNodeSuccess(DistrictinfoBean districtinfoBean) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (TextUtils.equals("0", String.valueOf(districtinfoBean.getCode()))) {
            // This local shadows the dataList field; this.dataList is the adapter's list.
            DistrictinfoBean.DataBean dataList = districtinfoBean.getData();
            //说明是第一次进入
            if (page == 1) {
                this.dataList.clear();
            }

            if (page > dataList.getPages() || null == dataList.getRecords() || dataList.getRecords().size() == 0) {
                //如果大于总页码数或查处数据为0
                requestIpcPage(false);
            } else {
                //不大于，则正常执行
                if ( TextUtils.equals("0", districtId) || nodeList.size()==0) {
                    Log.e(TAG, "getDistrictsSuccess: "+districtId );

                    // At the root, or with no breadcrumb yet, the breadcrumb is replaced by one
                    // node with id "0" carrying this response's totals.
                    onlineCount = dataList.getCurrentDeviceOnlineCount();
                    deviceCount = dataList.getCurrentDeviceCount();
                    HorizontalNodeBeans bean = new HorizontalNodeBeans();
                    bean.setDistrictId("0");
                    Log.e(TAG, "districtinfoPageSuccess: " + districtName + "(" + onlineCount +
                            "/" + deviceCount + ")");
                    bean.setName(districtName);
                    bean.setOnline(onlineCount);
                    bean.setAllNum(deviceCount);
                    nodeList.clear();
                    nodeList.add(bean);
                    nodeAdapter.notifyDataSetChanged();
                }

                this.dataList.addAll(dataList.getRecords());
                districtAdapter.setKeyword(districtId);
                districtAdapter.notifyDataSetChanged();
                districtAdapter.loadMoreComplete();
            }

        } else {
            ToastUtils2.showText("获取关联设备错误 " + districtinfoBean.getMsg());
            Log.e(TAG, "districtinfoPageSuccess: " + districtinfoBean.getMsg());

            // On an error code the list is told loading failed; page steps back so a retry asks the same page.
            if (page > 1) {
                page = page - 1;
            }
            districtAdapter.loadMoreFail();
        }
    }

    /**
     * 请求摄像头数据
     *
     * @param isLoadMore 是否加载下一页
     */
    private void requestIpcPage(boolean isLoadMore) {
        if (isLoadMore) {
            // ipcPage is only advanced by load-more; a district request from page 1 resets it.
            ipcPage = ipcPage + 1;
        }
        // Cameras are requested for the same districtId as the district pages.
        getMvpPresenter().getSmartIPC(districtId, ipcPage);
    }

    /**
     * 请求区域数据
     *
     * @param isLoadMore 是否加载下一页，否则从第一页开始
     */
    private void requestDistrictPage(boolean isLoadMore) {
        Log.e(TAG, "initDataDistrict: devicelistFragment " + districtId);
        if (isLoadMore) {
            page = page + 1;
        } else {
            // Any non-load-more request restarts districts and cameras at page 1.
            page = 1;
            ipcPage = 1;
        }
        getMvpPresenter().getSmartNode(districtId, "1", page);
    }

    @Override
    public void getSmartNodeFailed(String errorMsg) {
        // Like the camera failure path, the list is told loading failed.
        swipeRefreshLayout.setRefreshing(false);
        if (page > 1) {
            page = page - 1;
        }
        districtAdapter.loadMoreFail();
        Log.e(TAG, "getSmartNodeFailed: "+errorMsg );
    }

    /**
     * Records are appended before the end check, so a last page is still shown, and nothing is
     * cleared here, so cameras follow the district records already loaded. Load-more ends once
     * ipcPage reaches the total: with pages = 3, ipcPage = 3 gives loadMoreEnd, while ipcPage = 2
     * gives loadMoreComplete and allows page 3.
     */
    @Override
    public void getSmartIPCSuccess(IpcInfoMoreBean ipcInfoMoreBean) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (TextUtils.equals("0", String.valueOf(ipcInfoMoreBean.getCode()))) {
            IpcInfoMoreBean.DataBean dataList = ipcInfoMoreBean.getData();
            // Returns after stopping the refresh indicator and ending load-more.
            if (dataList == null) {
                districtAdapter.loadMoreEnd();
                return;
            }
            if (dataList.getRecords() != null) {
                this.dataList.addAll(dataList.getRecords());
            }
            if (ipcPage >= dataList.getPages() || null == dataList.getRecords() || dataList.getRecords().size() == 0) {
                //如果不小于总页码数或查处数据为0
                // 说明摄像头也没有了
                //不允许加载更多
                districtAdapter.loadMoreEnd();
            } else {
                //小于，则正常执行
                districtAdapter.loadMoreComplete();
            }
            districtAdapter.notifyDataSetChanged();
        } else {
            Log.e(TAG, "districtinfoPageSuccess: 请求数据为空   " + ipcInfoMoreBean.getMsg());
            ToastUtils2.showText("请求数据出错" + ipcInfoMoreBean.getMsg());
            // On an error code ipcPage steps back so the next load-more asks for the same camera
            // page.
            if (ipcPage > 1) {
                ipcPage = ipcPage - 1;
            }
            districtAdapter.loadMoreFail();
        }
    }

    @Override
    public void getSmartIPCFailed(String errorMsg) {
        swipeRefreshLayout.setRefreshing(false);
        if (ipcPage > 1) {
            ipcPage = ipcPage - 1;
        }
        districtAdapter.loadMoreFail();
        ToastUtils2.showText(errorMsg);
    }

    /**
     * Paging runs only when UserUtils.compareVersion returns 1 for the stored version against
     * "3.0.14"; otherwise load-more is ended at once. A district record at the end asks for the
     * next district page, a camera at the end asks for the next camera page, and an empty list
     * sends no request.
     */
    @Override
    public void onLoadMoreRequested() {
        //按最后一项的类型继续加载区域或摄像头
        if (UserUtils.compareVersion(version, "3.0.14") == 1) {
            if (dataList.size() != 0) {
                if (dataList.size() != 0) {
                    if (dataList.get(dataList.size() - 1) instanceof DistrictinfoBean.DataBean.RecordsBean) {
                        requestDistrictPage(true);
                    } else if (dataList.get(dataList.size() - 1) instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {
                        requestIpcPage(true);
                    }
                }
            }
        } else {
            districtAdapter.loadMoreEnd();
        }

    }

    /**
     * Ignored during a refresh or load-more; a district record drills down and a camera record
     * opens playback.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (swipeRefreshLayout.isRefreshing()) {
            ToastUtils2.showText("数据加载中，请稍候~");
            return;
        }
        if (districtAdapter.isLoading()) {
            return;
        }
        if (dataList.get(position) instanceof DistrictinfoBean.DataBean.RecordsBean) {
            // Saves the current list and both counters into the last breadcrumb node, which
            // selectNode restores when that node is tapped.
            HorizontalNodeBeans remove = nodeList.get(nodeList.size() - 1);
            HorizontalNodeBeans.DataBean dataBean = new HorizontalNodeBeans.DataBean();
            List<Object> objects = new ArrayList<>();
            // Copied so the clear done by the next page-1 response leaves the saved list intact.
            objects.addAll(dataList);
            dataBean.setDistrictNode(objects);
            dataBean.setCurrent(page);
            dataBean.setCurrentIpc(ipcPage);
            remove.setdNodeList(dataBean);
            nodeList.set(nodeList.size() == 0 ? 0 : nodeList.size() - 1, remove);

            DistrictinfoBean.DataBean.RecordsBean recordsBean =
                    (DistrictinfoBean.DataBean.RecordsBean) dataList.get(position);
            districtName = recordsBean.getDistrictName();
            districtId = recordsBean.getDistrictId();
            String nodeDistrictName = districtName;

            HorizontalNodeBeans deviceOfflineNode = new HorizontalNodeBeans();
            deviceOfflineNode.setName(nodeDistrictName);
            deviceOfflineNode.setOnline(recordsBean.getDeviceOnlineCount());
            deviceOfflineNode.setAllNum(recordsBean.getDeviceCount());
            deviceOfflineNode.setDistrictId(districtId);
            LogManager.logError("存 mDistrictId = " + districtId);
            // Pushes the tapped district as the new last node, with its counts taken from the
            // record.
            nodeList.add(deviceOfflineNode);

            nodeAdapter.notifyDataSetChanged();
            rvNodeList.scrollToPosition(nodeList.size() - 1);
             // A fresh request resets page and ipcPage to 1 for the new district.
             requestDistrictPage(false);

        } else if (dataList.get(position) instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {
            GetDistricDeviceTreeBean.DataBean.IpcNodesBean nodesBean =
                    (GetDistricDeviceTreeBean.DataBean.IpcNodesBean) dataList.get(position);
            // Forwards the userInfo extra this activity was started with, alongside the device and
            // the two fixed type extras.
            UserInfoBean.DataBean userInfo = (UserInfoBean.DataBean) getIntent().getParcelableExtra("userInfo");
            Intent intent = new Intent(this, VideoPlayActivity.class);
            intent.putExtra("device", nodesBean);
            intent.putExtra("EXTRA_DEVICE_TYPE", 2);
            intent.putExtra("userInfo", (android.os.Parcelable) userInfo);
            intent.putExtra("DEVICE_TYPE", 1);
            startActivity(intent);
        }
    }

}
