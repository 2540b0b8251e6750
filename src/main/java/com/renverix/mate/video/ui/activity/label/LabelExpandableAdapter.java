/*
 * Feeds a two-level expandable list of label records: each top-level record is a group, and its
 * getChildren list supplies that group's rows. A separate selection list decides which select
 * icons show as selected. A group counts as selected when it is in that list by contains. A child
 * counts as selected only when its group's entry in the list holds that child among its own
 * children. Every clickable view carries its group and child positions as tags, with child -1
 * marking a group row. One shared click listener reads those tags and routes the click by view id
 * to the registered OnChildClickListener.
 */
package com.renverix.mate.video.ui.activity.label;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.DeviceIpcLabelInfoResultBean;

import java.util.ArrayList;
import java.util.List;

public class LabelExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * Group records shown in order; the reference is stored as given, so the owner can add to the
     * same list and then call notifyDataSetChanged.
     */
    private final List<DeviceIpcLabelInfoResultBean.DataBean.RecordsBean> groups;
    /**
     * Selection structure: each entry stands for a group, and its children list holds the chosen
     * children of that group; never null after the constructor or setSelectedLabels.
     */
    private List<DeviceIpcLabelInfoResultBean.DataBean.RecordsBean> selectedLabels;
    private OnChildClickListener childClickListener;
    /**
     * Reassigned on every getGroupView call and read only within that call; the holder that
     * belongs to a row lives in that row's view tag.
     */
    private LabelExpandableAdapter.GroupHolder groupHolder;
    private LabelExpandableAdapter.ChildHolder childHolder;

    public LabelExpandableAdapter(List<DeviceIpcLabelInfoResultBean.DataBean.RecordsBean> groups,
                                  List<DeviceIpcLabelInfoResultBean.DataBean.RecordsBean> selectedLabels) {
        this.groups = groups;
        // A null selection becomes an empty list, so later contains and indexOf calls need no null
        // checks.
        if (selectedLabels == null) {
            this.selectedLabels = new ArrayList<>();
        } else {
            this.selectedLabels = selectedLabels;
        }
    }

    /**
     * Replaces the selection reference only; the caller must still call notifyDataSetChanged for
     * rows to redraw.
     */
    public void setSelectedLabels(List<DeviceIpcLabelInfoResultBean.DataBean.RecordsBean> selectedLabels) {
        if (selectedLabels == null) {
            this.selectedLabels = new ArrayList<>();
        } else {
            this.selectedLabels = selectedLabels;
        }
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null group or a null children list both count as zero rows, so a group whose children
        // have not been fetched shows nothing under it.
        return groups.get(groupPosition) == null || groups.get(groupPosition).getChildren() == null ? 0 : groups.get(groupPosition).getChildren().size();
    }

    public  DeviceIpcLabelInfoResultBean.DataBean.RecordsBean groupAt(int groupPosition) {
        return  groups.get(groupPosition);
    }

    public DeviceIpcLabelInfoResultBean.DataBean.RecordsBean childAt(int groupPosition, int childPosition) {
        // Assumes the group and its children list are non-null, which getChildrenCount guarantees
        // for any position it has counted.
        return groups.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupAt(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childAt(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids come from the record's own id rather than from its position, unlike group ids.
        return childAt(groupPosition, childPosition).getId();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Only a fresh row is inflated and given a holder in its tag; a recycled row reuses the
        // holder already stored there.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sort_group, parent, false);
            groupHolder = new LabelExpandableAdapter.GroupHolder();
            convertView.setTag(groupHolder);
            groupHolder.nameText = convertView.findViewById(R.id.tv_name);
            groupHolder.selectIcon = convertView.findViewById(R.id.iv_is_select);
            groupHolder.sortLayout = convertView.findViewById(R.id.ll_sort);
        } else {
            groupHolder = (LabelExpandableAdapter.GroupHolder) convertView.getTag();
        }
        DeviceIpcLabelInfoResultBean.DataBean.RecordsBean group = groupAt(groupPosition);
        groupHolder.nameText.setText(group.getParentNames());
        // The group row shows as selected when the group record itself is found in the selection
        // list.
        groupHolder.selectIcon.setSelected(selectedLabels.contains(group));
        // Child tag -1 marks a group row; SearchLabelPop's select handler treats any negative
        // child position as toggling the whole group.
        groupHolder.selectIcon.setTag(R.id.tag_group, groupPosition);
        groupHolder.selectIcon.setTag(R.id.tag_child, -1);
        groupHolder.sortLayout.setTag(R.id.tag_group, groupPosition);
        groupHolder.sortLayout.setTag(R.id.tag_child, -1);
        // The icon and the whole row layout share one listener, which tells them apart by view id.
        groupHolder.selectIcon.setOnClickListener(clickListener);
        groupHolder.sortLayout.setOnClickListener(clickListener);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable by the list itself; child selection goes only through the
        // icon's click listener.
        return false;
    }

    public class GroupHolder {
        TextView nameText;
        ImageView selectIcon;
        LinearLayout sortLayout;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView != null) {
            childHolder = (LabelExpandableAdapter.ChildHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_label_child, parent, false);
            childHolder = new LabelExpandableAdapter.ChildHolder();
            childHolder.nameText = convertView.findViewById(R.id.tv_name);
            childHolder.selectIcon = convertView.findViewById(R.id.iv_is_select);
            convertView.setTag(childHolder);
        }
        DeviceIpcLabelInfoResultBean.DataBean.RecordsBean group = groupAt(groupPosition);
        DeviceIpcLabelInfoResultBean.DataBean.RecordsBean child = childAt(groupPosition, childPosition);

        // Finds this group's entry in the selection. For example, if that entry's children are [a,
        // b], child a shows as selected and child c does not.
        int index = selectedLabels.indexOf(group);
        DeviceIpcLabelInfoResultBean.DataBean.RecordsBean hasBean = null;
        if (index > -1) {
            hasBean = selectedLabels.get(index);
        }
        boolean isChildSelected = index > -1 && hasBean.getChildren().contains(child);
        childHolder.selectIcon.setSelected(isChildSelected);
        childHolder.selectIcon.setTag(R.id.tag_child, childPosition);
        childHolder.selectIcon.setTag(R.id.tag_group, groupPosition);
        // Stores the displayed state on the icon under its own tag key, next to the position tags.
        childHolder.selectIcon.setTag(R.id.tag_child_is_selected, isChildSelected);
        childHolder.nameText.setText(child.getLabelName());
        childHolder.selectIcon.setOnClickListener(clickListener);
        return convertView;
    }

    public void setOnChildClickListener(OnChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    public class ChildHolder {
        TextView nameText;
        ImageView selectIcon;
    }

    public interface OnChildClickListener {
        void onSelectClick(View view, int groupPosition, int childPosition);

        void onSortClick(View view, int groupPosition, int childPosition);
    }

    /**
     * Shared by every row. A missing tag falls back to position 0, and clicks from views other
     * than the select icon or the sort layout are ignored.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (childClickListener != null) {
                Object tag = view.getTag(R.id.tag_child);
                Object tag1 = view.getTag(R.id.tag_group);
                // The casts unbox the Integer values stored by setTag; for a group row the child
                // value is -1.
                int childPosition = tag != null ? (int) tag : 0;
                int groupPosition = tag1 != null ? (int) tag1 : 0;
                switch (view.getId()) {
                    case R.id.iv_is_select:
                        if (childClickListener != null) {
                            childClickListener.onSelectClick(view, groupPosition, childPosition);
                        }
                        break;
                    case R.id.ll_sort:
                        if (childClickListener != null) {
                            childClickListener.onSortClick(view, groupPosition, childPosition);
                        }
                        break;
                }
            }
        }
    };
}
