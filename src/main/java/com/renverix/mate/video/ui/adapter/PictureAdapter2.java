/*
 * Binds photo slots from file path strings. A non-empty path shows the image and a delete button,
 * and an empty string shows the take-photo placeholder, so callers can keep an empty entry as an
 * "add" slot. Taps on the placeholder and the delete button go to the base adapter's child-click
 * listener.
 */
package com.renverix.mate.video.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renverix.mate.video.R;

import java.io.File;
import java.util.List;

public class PictureAdapter2 extends BaseQuickAdapter<String, BaseViewHolder> {

    public PictureAdapter2(List<String> data) {
        super(R.layout.item_picture, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        FrameLayout fNoPhoto = helper.getView(R.id.fl_take_photo);
        ImageView imgPhoto = helper.getView(R.id.iv_image);
        ImageView ivDel = helper.getView(R.id.iv_delete);
        // TextUtils.isEmpty treats null the same as "", so a null path also shows the placeholder.
        if (!TextUtils.isEmpty(item)) {
            Glide.with(mContext).load(item).into(imgPhoto);
            imgPhoto.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(new File(item)).into(imgPhoto);
            ivDel.setVisibility(View.VISIBLE);
            fNoPhoto.setVisibility(View.GONE);
        } else {
            fNoPhoto.setVisibility(View.VISIBLE);
            ivDel.setVisibility(View.GONE);
            imgPhoto.setVisibility(View.GONE);
        }
        // Both listeners are registered in either state; a hidden view simply cannot be tapped.
        helper.addOnClickListener(R.id.fl_take_photo);
        helper.addOnClickListener(R.id.iv_delete);
    }
}
