/*
 * Binds a list of algorithm entries, each row showing a label and a selection mark. The mark comes
 * from a list of selected entries that the caller swaps in with setSelectedItems, and a null entry
 * is shown as the catch-all first row.
 */
package com.renverix.mate.video.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.AbilityTabBean;

import java.util.ArrayList;
import java.util.List;

/**
 * description:选择算法Adapter
 */
public class AlgorithmAdapter extends BaseQuickAdapter<AbilityTabBean, BaseViewHolder> {
    private List<AbilityTabBean> selectedItems = new ArrayList<>();

    public AlgorithmAdapter(@Nullable List<AbilityTabBean> data) {
        super(R.layout.item_choose_algorithm, data);
    }

    /**
     * Keeps the caller's list itself rather than a copy and does not refresh rows, so the caller
     * must notify the adapter afterwards.
     */
    public void setSelectedItems(List<AbilityTabBean> selectedItems) {
        this.selectedItems = selectedItems;
    }

    @Override
    protected void convert(BaseViewHolder holder, AbilityTabBean item) {
        TextView tvAlgorithmName = holder.getView(R.id.tv_algorithm_name);
        ImageView ivIsSelect = holder.getView(R.id.iv_is_select);
        // with nothing selected, the first ("all") entry counts as selected
        if (selectedItems.size() > 0) {
            // Matching uses the entries' equals, so a null entry counts as selected only if the
            // list holds null.
            ivIsSelect.setSelected(selectedItems.contains(item));
        } else {
            ivIsSelect.setSelected(holder.getAdapterPosition() == 0);
        }
        if (item == null) {
            tvAlgorithmName.setText("全部");
        } else {
            tvAlgorithmName.setText(item.getLabel());
        }

    }
}
