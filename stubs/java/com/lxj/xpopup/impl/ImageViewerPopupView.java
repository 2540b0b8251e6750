// Stand-in for XPopup (com.lxj.xpopup), written from the app's calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

/** One image on black, loaded through the caller's loader; a tap closes it. */
public class ImageViewerPopupView extends BasePopupView {
    private final Object url;
    private final XPopupImageLoader loader;
    /**
     * Both flags are only stored: this stub draws no page indicator and no save button, both of
     * which XPopup's image viewer can show.
     */
    public boolean showIndicator = true, showSaveButton = true;

    public ImageViewerPopupView(Context context, Object url, XPopupImageLoader loader) {
        super(context);
        this.url = url;
        this.loader = loader;
    }

    public ImageViewerPopupView isShowIndicator(boolean show) { showIndicator = show; return this; }

    public ImageViewerPopupView isShowSaveButton(boolean show) { showSaveButton = show; return this; }

    @Override
    protected int shadowColor() { return Color.BLACK; }

    @Override
    protected void initPopupContent() {
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(v -> dismiss());
        contentView = image;
        addView(image, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (loader != null) loader.loadImage(0, url, image);
    }
}
