/*
 * Lists saved device entities by name in a popup, using a layout chosen by the caller, which must
 * contain the name text view.
 */
package com.renverix.mate.video.ui.adapter;

import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renverix.mate.video.R;
import com.renverix.mate.video.db.DeviceEntity;

import java.util.List;

/**
 * description:收藏列表Adapter
 */
public class PopupCollectAdapter extends BaseQuickAdapter<DeviceEntity, BaseViewHolder> {


    public PopupCollectAdapter(@LayoutRes int layoutResId, @Nullable List<DeviceEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DeviceEntity entity) {
        TextView tv = holder.getView(R.id.tv_popup_collect_name);
        // Only the name is shown; other entity fields are not used here.
        tv.setText(entity.getName());
    }
}
