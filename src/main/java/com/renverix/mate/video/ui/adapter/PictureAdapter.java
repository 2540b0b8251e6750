/*
 * Shows picked local media as thumbnails loaded by Glide from each item's path, with the camera
 * icon as both placeholder and error image. Clicks on each row's clear button go to the adapter's
 * child-click listener, so the owning screen can remove that item.
 */
package com.renverix.mate.video.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renverix.mate.video.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：PictureAdapter
 */
public class PictureAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {

    private final boolean singleChoice;
    private final boolean showClearButton;
    private final List<String> selectedPaths;

    public PictureAdapter(int layoutResId, List<LocalMedia> data) {
        super(layoutResId, data);
        this.singleChoice = true;
        this.showClearButton = false;
        this.selectedPaths = new ArrayList<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {

        ImageView ivPictures = helper.getView(R.id.iv_pictures);
        helper.addOnClickListener(R.id.iv_clear);

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.icon_camera)
                .error(R.mipmap.icon_camera)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        Glide.with(mContext)
                .load(item.getPath())
                .apply(requestOptions)
                .into(ivPictures);
    }
}
