/*
 * Shows a list of image sources as rounded thumbnails, each loaded through ImageLoader with radius
 * 10 and the same default icon given for both fallback images.
 */
package com.renverix.mate.video.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renverix.mate.video.R;
import com.renverix.mate.video.utils.ImageLoader;

import java.util.List;

public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public ImageAdapter(List<String> images) {
        super(R.layout.item_image, images);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView ivImage = helper.getView(R.id.iv_image);
        ImageLoader.loadRoundedImage(10,ivImage, item, R.mipmap.icon_default, R.mipmap.icon_default);
    }
}
