/*
 * Shows suggestion entries of two kinds, top-level data beans and their nested type-list beans, in
 * one list, with each row showing the item's name. The adapter holds plain Objects so both kinds
 * can sit in the same list.
 */
package com.renverix.mate.video.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.SuggestBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：Suggest Adapter
 */

public class SuggestAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    private final boolean allowEmpty;
    private final boolean allowMultiple;
    private final List<String> selectedItems;

    public SuggestAdapter(int layoutResId, List<Object> data) {
        super(layoutResId, data);
        allowEmpty = true;
        allowMultiple = false;
        selectedItems = new ArrayList<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

        TextView tvItemName = helper.getView(R.id.tv_item_name);

        // Only the two suggestion bean types set the text, so any other object keeps the name the
        // recycled row last showed.
        if (item instanceof SuggestBean.DataBean) {
            tvItemName.setText(((SuggestBean.DataBean) item).getName());
        } else if (item instanceof SuggestBean.DataBean.TypeListBean) {
            tvItemName.setText(((SuggestBean.DataBean.TypeListBean) item).getName());
        }
    }
}
