/*
 * Shows one row for each AccountEntity with its usage, permission and time text, and does no
 * formatting or state handling of its own.
 */
package com.renverix.mate.video.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renverix.mate.video.R;
import com.renverix.mate.video.db.AccountEntity;

import java.util.List;

/**
 * 功能：RequestPermissionRecordAdapter
 */
public class RequestPermissionRecordAdapter extends BaseQuickAdapter<AccountEntity, BaseViewHolder> {

    /**
     * The row layout is fixed, so callers pass only the data list.
     */
    public RequestPermissionRecordAdapter(List<AccountEntity> data) {
        super(R.layout.item_request_permission_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountEntity item) {

        TextView tvUsage = helper.getView(R.id.tv_usage);
        TextView tvPermission = helper.getView(R.id.tv_permission);
        TextView tvTime = helper.getView(R.id.tv_time);

        tvUsage.setText(item.getUsage());
        tvPermission.setText(item.getPermission());
        tvTime.setText(item.getTime());

    }
}
