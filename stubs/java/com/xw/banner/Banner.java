// Stand-in for Banner (com.xw.banner), written from the app's calls.
package com.xw.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xw.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/** Shows one image at a time, made and filled by the image loader; start() starts cycling every delay ms, stopAutoPlay() stops. */
public class Banner extends FrameLayout {
    private final List<Object> images = new ArrayList<>();
    private final List<View> pages = new ArrayList<>();
    private ImageLoaderInterface loader;
    private int delay = 2000, style, indicatorGravity, current;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                show((current + 1) % pages.size());
                postDelayed(this, delay);
            }
        }
    };

    public Banner(Context context) { this(context, null); }

    public Banner(Context context, AttributeSet attrs) { super(context, attrs); }

    /**
     * The style and the indicator gravity are only stored: this stub draws no indicator or title
     * and its pages cannot be swiped, while the library's banner shows them in a swipeable pager.
     */
    public Banner setBannerStyle(int style) { this.style = style; return this; }

    public Banner setIndicatorGravity(int gravity) { indicatorGravity = gravity; return this; }

    public Banner setImageLoader(ImageLoaderInterface loader) { this.loader = loader; return this; }

    public Banner setDelayTime(int delay) { this.delay = delay; return this; }

    public Banner setImages(List<?> list) {
        images.clear();
        if (list != null) images.addAll(list);
        return this;
    }

    public Banner start() {
        removeCallbacks(next);
        removeAllViews();
        pages.clear();
        for (Object image : images) {
            View v = loader.createImageView(getContext());
            loader.displayImage(getContext(), image, v);
            pages.add(v);
            addView(v, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        show(0);
        postDelayed(next, delay);
        return this;
    }

    public void stopAutoPlay() { removeCallbacks(next); }

    private void show(int index) {
        current = index;
        for (int i = 0; i < pages.size(); i++) pages.get(i).setVisibility(i == index ? VISIBLE : GONE);
    }
}
