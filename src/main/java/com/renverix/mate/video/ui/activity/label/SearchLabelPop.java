/*
 * Presents a label filter as a drop-down popup whose content depends on the stored IS_AI_ADMIN
 * flag, read in onCreate. Without the flag, it fetches the top-level groups and then the labels
 * under the first group into a flat RecyclerView, where tapping a row toggles that label in
 * selectedLabels. With the flag, it shows every group in an expandable list and fetches a group's
 * children from the server each time the group's sort row opens it. In that mode, selections are
 * kept as per-group records whose children hold the chosen labels. The OK button hands the
 * selection to the OnSelectChangeListener as a list of group records, and the reset button clears
 * it.
 */
package com.renverix.mate.video.ui.activity.label;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.DeviceIpcLabelInfoResultBean;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.HttpClientUtils;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.widget.CustomExpandableListView;
import com.lxj.xpopup.impl.PartShadowPopupView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchLabelPop extends PartShadowPopupView {
    private CustomExpandableListView expandableListView;
    private RecyclerView recyclerView;
    private LabelExpandableAdapter expandableAdapter;
    private LabelRecyclerAdapter recyclerAdapter;

    /**
     * Top-level groups for the expandable list, filled by onGroupsLoaded and shared by reference
     * with expandableAdapter.
     */
    private final List<DeviceIpcLabelInfoResultBean.DataBean.RecordsBean> allGroups = new ArrayList<>();
    /**
     * Labels under the first group for the flat list, shared by reference with recyclerAdapter.
     */
    private final List<DeviceIpcLabelInfoResultBean.DataBean.RecordsBean> labels = new ArrayList<>();
    /**
     * Expandable-mode selection: one record per group, whose children list holds that group's
     * chosen labels. In both modes this is also the list passed to the listener.
     */
    private final List<DeviceIpcLabelInfoResultBean.DataBean.RecordsBean> selectedGroups = new ArrayList<>();
    /**
     * Flat-mode selection of individual labels, shared by reference with recyclerAdapter.
     */
    private final List<DeviceIpcLabelInfoResultBean.DataBean.RecordsBean> selectedLabels = new ArrayList<>();
    private TextView resetButton;
    private TextView okButton;
    private boolean isAiAdmin = false;
    private OnSelectChangeListener selectListener;

    public SearchLabelPop(Context context, List<DeviceIpcLabelInfoResultBean.DataBean.RecordsBean> oldData) {
        super(context);
        // Restores a previous result. Every old group record goes into selectedGroups, and the
        // first record's children seed selectedLabels, which matches the single-record shape
        // onOkClick builds in flat mode.
        if (oldData != null && oldData.size() > 0) {
            selectedGroups.addAll(oldData);
            List<DeviceIpcLabelInfoResultBean.DataBean.RecordsBean> children = oldData.get(0).getChildren();
            if (children != null && children.size() > 0) {
                selectedLabels.addAll(children);
            }
        }
    }

    public void setOnSelectChange(OnSelectChangeListener selectChangeListener) {
        this.selectListener = selectChangeListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_filter_label_list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The flag decides which list is visible and which adapter gets created; the adapter for
        // the other mode stays null.
        isAiAdmin = SPUtils.getInstance().getBoolean("IS_AI_ADMIN", false);
        expandableListView = findViewById(R.id.el_label);
        recyclerView = findViewById(R.id.rv_label);
        resetButton = findViewById(R.id.tv_reset);
        okButton = findViewById(R.id.tv_ok);
        okButton.setOnClickListener(this::onOkClick);
        resetButton.setOnClickListener(this::onResetClick);
        if (!isAiAdmin) {
            recyclerView.setVisibility(VISIBLE);
            expandableListView.setVisibility(GONE);
            recyclerAdapter = new LabelRecyclerAdapter(labels, selectedLabels);
            recyclerAdapter.setOnItemClickListener(this::onRecyclerItemClick);
            recyclerView.setAdapter(recyclerAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            recyclerView.setVisibility(GONE);
            expandableListView.setVisibility(VISIBLE);
            expandableAdapter = new LabelExpandableAdapter(allGroups, selectedGroups);
            expandableAdapter.setOnChildClickListener(new LabelExpandableAdapter.OnChildClickListener() {
                @Override
                public void onSelectClick(View view, final int groupPosition, int childPosition) {
                    DeviceIpcLabelInfoResultBean.DataBean.RecordsBean group = expandableAdapter.groupAt(groupPosition);
                    // A negative child position comes from a group row and toggles the group
                    // record itself in the selection.
                    if (childPosition < 0) {
                        if (selectedGroups.contains(group)) {
                            selectedGroups.remove(group);
                        } else {
                            selectedGroups.add(group);
                        }
                    } else {
                        DeviceIpcLabelInfoResultBean.DataBean.RecordsBean child = expandableAdapter.childAt(groupPosition, childPosition);
                        int groupIndex = selectedGroups.indexOf(group);
                        // The child is already selected. If it is the entry's only child, the
                        // whole group entry is dropped; otherwise the entry gets a copy of its
                        // children without this one.
                        if (groupIndex > -1 && selectedGroups.get(groupIndex).getChildren().contains(child)) {
                            DeviceIpcLabelInfoResultBean.DataBean.RecordsBean item = selectedGroups.get(groupIndex);
                            if (item.getChildren().size() == 1) {
                                selectedGroups.remove(item);
                            } else {
                                List<DeviceIpcLabelInfoResultBean.DataBean.RecordsBean> children = new ArrayList<>(item.getChildren());
                                children.remove(child);
                                // When the entry is the displayed group record itself, a new
                                // record with the same id takes its place. For example, if group G
                                // was added as itself with children [a, b], tapping a stores a new
                                // record {id G, children [b]} while G keeps [a, b] for display.
                                if (item == group) {
                                    item = new DeviceIpcLabelInfoResultBean.DataBean.RecordsBean();
                                    item.setId(group.getId());
                                }
                                item.setChildren(children);
                                selectedGroups.set(groupIndex, item);
                            }
                        } else {
                            if (groupIndex > -1) {
                                DeviceIpcLabelInfoResultBean.DataBean.RecordsBean item = selectedGroups.get(groupIndex);

                                List<DeviceIpcLabelInfoResultBean.DataBean.RecordsBean> children =
                                        item.getChildren() != null ? item.getChildren() : new ArrayList<>();
                                children.add(child);
                                selectedGroups.set(groupIndex, item);
                            } else {
                                // A group with no entry yet gets a new record carrying only the
                                // group id and this one child.
                                DeviceIpcLabelInfoResultBean.DataBean.RecordsBean item = new DeviceIpcLabelInfoResultBean.DataBean.RecordsBean();
                                item.setId(group.getId());
                                List<DeviceIpcLabelInfoResultBean.DataBean.RecordsBean> children = new ArrayList<>();
                                children.add(child);
                                item.setChildren(children);
                                selectedGroups.add(item);
                            }
                        }
                    }
                    // Passes the same list back to the adapter and redraws every row so the icons
                    // reflect the change.
                    expandableAdapter.setSelectedLabels(selectedGroups);
                    expandableAdapter.notifyDataSetChanged();
                }

                @Override
                public void onSortClick(View view, final int groupPosition, int childPosition) {
                    // 点击展开二级目录
                    DeviceIpcLabelInfoResultBean.DataBean.RecordsBean group = expandableAdapter.groupAt(groupPosition);
                    if (expandableListView.isGroupExpanded(groupPosition)) {
                        expandableListView.collapseGroup(groupPosition);
                    } else {
                        // Children are fetched afresh on every expand, using the group's id as the
                        // parent id, and the reply replaces the group's children.
                        Map<String, String> map = new HashMap<>();
                        map.put("labelType", "1");
                        map.put("parentId", group.getId() + "");
                        map.put("useType", "1");
                        HttpClientUtils.createApiStore(AppConfig.getIpAddress()).getLabelOrSortByUser(UserUtils.getUserToken(), map)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(deviceIpcLabelInfoResultBean -> {
                                    List<DeviceIpcLabelInfoResultBean.DataBean.RecordsBean> children =
                                            deviceIpcLabelInfoResultBean.getData().getRecords();
                                    // The old children are cleared before the check, so an empty
                                    // reply leaves the group with no rows and it stays collapsed.
                                    group.setChildren(null);
                                    if (children != null && children.size() > 0) {
                                        group.setChildren(children);
                                        // Collapsing before expanding makes the list redraw the
                                        // group with its new children.
                                        expandableListView.collapseGroup(groupPosition);
                                        expandableListView.expandGroup(groupPosition);
                                    }
                                }, throwable -> ToastUtils2.showText(UserUtils.getErrorMsg(throwable)));
                    }
                }
            });
            expandableListView.setAdapter(expandableAdapter);
            expandableListView.setDivider(null);
            expandableListView.setGroupIndicator(null);
            expandableListView.setLoadNextListener(SearchLabelPop::onLoadMore);
        }
        // Groups are requested in both modes; onGroupsLoaded branches on the same flag.
        loadGroups();
    }

    private static void onLoadMore() {
    }


    private void onOkClick(View view) {
        // Without a listener the button does nothing.
        if (selectListener != null) {
            // In flat mode the selection is rebuilt as a single new record whose only set field is
            // its children, the chosen labels, and any groups restored by the constructor are
            // discarded.
            if (!isAiAdmin) {
                DeviceIpcLabelInfoResultBean.DataBean.RecordsBean label = new DeviceIpcLabelInfoResultBean.DataBean.RecordsBean();
                label.setChildren(selectedLabels);
                selectedGroups.clear();
                selectedGroups.add(label);
            }
            // Flat mode always leaves one record here, so this prompt can appear only in
            // expandable mode when no group is selected.
            if (selectedGroups == null || selectedGroups.size() == 0) {
                ToastUtils2.showText("请选择标签");
            } else {
                selectListener.selectChange(selectedGroups);
            }
        }
    }

    private void onResetClick(View view) {
        // 点击重置，清除所有选择
        if (!isAiAdmin) {
            // Clears the shared list in place, so the adapter's reference sees the empty state
            // too.
            if (selectedLabels != null) selectedLabels.clear();
            recyclerAdapter.setSelectedLabels(selectedLabels);
            recyclerAdapter.notifyDataSetChanged();
        } else {
            if (selectedGroups != null) selectedGroups.clear();
            expandableAdapter.setSelectedLabels(selectedGroups);
            expandableAdapter.notifyDataSetChanged();
        }
    }

    private void onRecyclerItemClick(BaseQuickAdapter adapter, View view, int i) {
        // Toggles the tapped record in selectedLabels, with membership decided by contains.
        DeviceIpcLabelInfoResultBean.DataBean.RecordsBean data = (DeviceIpcLabelInfoResultBean.DataBean.RecordsBean) recyclerAdapter.getItem(i);
        if (selectedLabels.contains(data)) {
            selectedLabels.remove(data);
        } else {
            selectedLabels.add(data);
        }
        recyclerAdapter.setSelectedLabels(selectedLabels);
        recyclerAdapter.notifyDataSetChanged();
    }

    private void loadGroups() {
        Map<String, String> map = new HashMap<>();
        map.put("labelType", "0");
        map.put("parentId", "0");
        map.put("useType", "1");
        // The request runs on the io scheduler, and both callbacks run on the main thread, so they
        // can touch views and the shared lists.
        HttpClientUtils.createApiStore(AppConfig.getIpAddress()).getLabelOrSortByUser(UserUtils.getUserToken(), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onGroupsLoaded, SearchLabelPop::onGroupsError);
    }

    private void onGroupsLoaded(DeviceIpcLabelInfoResultBean deviceIpcLabelInfoResultBean) throws Exception {
        List<DeviceIpcLabelInfoResultBean.DataBean.RecordsBean> data = deviceIpcLabelInfoResultBean.getData().getRecords();
        if (isAiAdmin) {
            // Appends the groups to the adapter's shared list and opens the first group.
            allGroups.addAll(data);
            expandableAdapter.notifyDataSetChanged();
            expandableListView.expandGroup(0);
        } else {
            // Flat mode shows only the labels under the first group returned, fetched with that
            // group's id as the parent id.
            loadLabels(data.get(0).getId() + "");
        }
    }

    /**
     * An error only shows a toast; the lists stay as they were.
     */
    private static void onGroupsError(Throwable throwable) throws Exception {
        ToastUtils2.showText(UserUtils.getErrorMsg(throwable));
    }

    private void loadLabels(String parentId) {
        Map<String, String> map = new HashMap<>();
        map.put("labelType", "1");
        map.put("parentId", parentId);
        map.put("useType", "1");
        HttpClientUtils.createApiStore(AppConfig.getIpAddress()).getLabelOrSortByUser(UserUtils.getUserToken(), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLabelsLoaded, SearchLabelPop::onLabelsError);
    }

    private void onLabelsLoaded(DeviceIpcLabelInfoResultBean deviceIpcLabelInfoResultBean) throws Exception {
        List<DeviceIpcLabelInfoResultBean.DataBean.RecordsBean> data = deviceIpcLabelInfoResultBean.getData().getRecords();
        if (data != null && data.size() > 0) {
            // A null or empty reply adds nothing, but the list still redraws.
            labels.addAll(data);
        }
        recyclerAdapter.notifyDataSetChanged();
    }

    private static void onLabelsError(Throwable throwable) throws Exception {
        ToastUtils2.showText(UserUtils.getErrorMsg(throwable));
    }

    /**
     * Receives the popup's own selectedGroups list by reference, not a copy.
     */
    public interface OnSelectChangeListener {
        void selectChange(List<DeviceIpcLabelInfoResultBean.DataBean.RecordsBean> list);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected void onShow() {
        super.onShow();
    }
}
