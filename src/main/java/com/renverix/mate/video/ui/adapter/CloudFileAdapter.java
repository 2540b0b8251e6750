/*
 * Lists cloud recording files by creation time and shades the one row whose layout position equals
 * the selected position.
 */
package com.renverix.mate.video.ui.adapter;

import android.graphics.Color;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.CloudFileBean;

import java.util.List;

public class CloudFileAdapter extends BaseQuickAdapter<CloudFileBean.DataBean.FileListBean, BaseViewHolder> {
    /**
     * Starts at 0, so the first row is shaded until the caller picks another; a value outside the
     * list shades none.
     */
    private int selectedPosition = 0;

    public CloudFileAdapter(int layoutResId, @Nullable List<CloudFileBean.DataBean.FileListBean> data) {
        super(layoutResId, data);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds every row so the previously shaded row is reset to white as well.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, CloudFileBean.DataBean.FileListBean item) {
        holder.setText(R.id.tv_record_time, item.getCreateDate());
        if (holder.getLayoutPosition() == selectedPosition) {
            holder.itemView.setBackgroundColor(Color.parseColor("#f1f1f1"));
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
    }
}
