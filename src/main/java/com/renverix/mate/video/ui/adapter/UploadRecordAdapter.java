/*
 * Lists cached upload records, each with its name, its path and a nested three-column grid of the
 * images listed in its tag.
 */
package com.renverix.mate.video.ui.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renverix.mate.video.R;
import com.renverix.mate.video.db.CacheEntity;

import java.util.Arrays;
import java.util.List;

public class UploadRecordAdapter extends BaseQuickAdapter<CacheEntity, BaseViewHolder> {
    public UploadRecordAdapter(@Nullable List<CacheEntity> data) {
        super(R.layout.item_upload_image_record, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CacheEntity entity) {
        TextView tvUsage = holder.getView(R.id.tv_usage);
        TextView tvTime = holder.getView(R.id.tv_time);
        RecyclerView rvList = holder.getView(R.id.rv_list);
        tvUsage.setText(entity.getName());
        tvTime.setText(entity.getPath());
        // the tag holds a comma-separated list of images
        if (!TextUtils.isEmpty(entity.getTag())) {
            // A new layout manager and ImageAdapter are built on every bind, so a recycled row
            // never keeps the previous record's images; e.g. tag "a,b,c" gives three cells.
            rvList.setLayoutManager(new GridLayoutManager(mContext, 3));
            rvList.setAdapter(new ImageAdapter(Arrays.asList(entity.getTag().split(","))));
        } else {
            // Clearing the adapter empties the grid for a recycled row whose new record has no
            // tag.
            rvList.setAdapter(null);
        }

    }
}
