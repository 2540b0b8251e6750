/*
 * Lists grouping records by name and highlights one row, the selected position, with a background
 * drawable and black text. All other rows get a white background and gray text. Stable item ids
 * are simply the row positions.
 */
package com.renverix.mate.video.ui.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renverix.mate.video.R;
import com.renverix.mate.video.db.GroupingRecord;

import java.util.List;

/**
 * 功能：PlatformAdapter
 */
public class PlatformAdapter extends BaseQuickAdapter<GroupingRecord, BaseViewHolder> {
    /**
     * -1 means no row is selected, because no layout position can equal it.
     */
    private int selectedPosition = -1;
    public PlatformAdapter(int layoutResId, List<GroupingRecord> data) {
        super(layoutResId, data);
    }
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Redraws every row so the old highlight is cleared and the new one is drawn.
        notifyDataSetChanged(); // 刷新适配器
    }
    @Override
    protected void convert(BaseViewHolder helper, GroupingRecord item) {
        TextView tvName = helper.getView(R.id.tv_item_platform_name);
        tvName.setText(item.getName());

        //选中设置背景图片，背景色
        if (helper.getLayoutPosition() == selectedPosition) {
            helper.itemView.setBackgroundResource(R.drawable.popup_item_bg_shape);
            tvName.setTextColor(Color.BLACK);
        } else {
            helper.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            tvName.setTextColor(Color.parseColor("#A3A3A3"));
        }
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so an item's id changes whenever rows are inserted or
        // removed before it.
        return position;
    }
}
