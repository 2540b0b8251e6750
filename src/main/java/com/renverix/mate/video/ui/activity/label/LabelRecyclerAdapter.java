/*
 * Shows a flat, single-level list of label records in a RecyclerView, reusing the group-row
 * layout. Each row's select icon is marked when its record is in the selection list. The icon is
 * registered with the quick adapter's child click mechanism, while row taps reach whatever item
 * click listener the owner sets.
 */
package com.renverix.mate.video.ui.activity.label;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.DeviceIpcLabelInfoResultBean;

import java.util.List;

public class LabelRecyclerAdapter extends BaseQuickAdapter<DeviceIpcLabelInfoResultBean.DataBean.RecordsBean, BaseViewHolder> {
    private List<DeviceIpcLabelInfoResultBean.DataBean.RecordsBean> selectedLabels;
    /**
     * Replaces the selection reference only; rows redraw after the caller calls
     * notifyDataSetChanged.
     */
    public void setSelectedLabels(List<DeviceIpcLabelInfoResultBean.DataBean.RecordsBean> selectedLabels) {
        this.selectedLabels = selectedLabels;
    }
    public LabelRecyclerAdapter(List<DeviceIpcLabelInfoResultBean.DataBean.RecordsBean> data, List<DeviceIpcLabelInfoResultBean.DataBean.RecordsBean> selectedLabels) {
        super(R.layout.item_sort_group,data);
        this.selectedLabels = selectedLabels;
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceIpcLabelInfoResultBean.DataBean.RecordsBean item) {
        TextView nameText = helper.getView(R.id.tv_name);
        ImageView selectIcon = helper.getView(R.id.iv_is_select);
        nameText.setText(item.getLabelName());
        helper.addOnClickListener(R.id.iv_is_select);

        // A null selection shows every row as unselected; otherwise membership is decided by the
        // list's contains.
        selectIcon.setSelected(selectedLabels != null && selectedLabels.contains(item));
    }
}
