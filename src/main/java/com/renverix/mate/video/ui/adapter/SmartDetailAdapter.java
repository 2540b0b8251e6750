/*
 * Shows a list of key-value pairs, one row each, by copying each SmartDetailListBean's key into
 * the left text view and its value into the right.
 */
package com.renverix.mate.video.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.SmartDetailListBean;

import java.util.List;

/**
 * 功能：SmartDetailAdapter
 */
public class SmartDetailAdapter extends BaseQuickAdapter<SmartDetailListBean, BaseViewHolder> {

    public SmartDetailAdapter(List<SmartDetailListBean> data) {
        // The row layout is fixed, so callers pass only the data list.
        super(R.layout.item_smart_device_ai_detail_character, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, SmartDetailListBean item) {


            TextView TvKey = helper.getView(R.id.tv_key);
            TextView TvValue = helper.getView(R.id.tv_value);

            TvKey.setText(item.getKey());
            TvValue.setText(item.getValue());
    }
}
