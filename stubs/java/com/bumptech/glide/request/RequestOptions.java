// Stand-in for Glide 4 (com.bumptech.glide), written from the app's calls.
package com.bumptech.glide.request;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RequestOptions {
    public int placeholderId, errorId, overrideWidth, overrideHeight;
    public Drawable placeholderDrawable, errorDrawable;
    public final List<Transformation<Bitmap>> transformations = new ArrayList<>();
    /**
     * Nothing in these stubs reads diskCacheStrategy, skipMemoryCache or dontAnimate, so unlike in
     * Glide they change no load.
     */
    public DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;
    public boolean skipMemoryCache, dontAnimate;

    public static RequestOptions bitmapTransform(Transformation<Bitmap> transformation) {
        return new RequestOptions().transform(transformation);
    }

    public RequestOptions placeholder(int resId) { placeholderId = resId; placeholderDrawable = null; return this; }
    public RequestOptions placeholder(Drawable d) { placeholderDrawable = d; placeholderId = 0; return this; }
    public RequestOptions error(int resId) { errorId = resId; errorDrawable = null; return this; }
    public RequestOptions error(Drawable d) { errorDrawable = d; errorId = 0; return this; }
    public RequestOptions override(int size) { return override(size, size); }
    public RequestOptions override(int width, int height) { overrideWidth = width; overrideHeight = height; return this; }
    public RequestOptions diskCacheStrategy(DiskCacheStrategy s) { diskCacheStrategy = s; return this; }
    public RequestOptions skipMemoryCache(boolean skip) { skipMemoryCache = skip; return this; }
    public RequestOptions dontAnimate() { dontAnimate = true; return this; }

    public RequestOptions transform(Transformation<Bitmap> t) {
        transformations.clear();
        transformations.add(t);
        return this;
    }

    @SafeVarargs
    public final RequestOptions transforms(Transformation<Bitmap>... ts) {
        transformations.clear();
        transformations.addAll(Arrays.asList(ts));
        return this;
    }

    /** Copies the options that other sets over these. */
    public RequestOptions apply(RequestOptions o) {
        // Zero ids and sizes count as unset, so placeholder(0) or override(0, 0) in o leaves these
        // values unchanged. Glide copies whatever o explicitly set.
        if (o.placeholderId != 0 || o.placeholderDrawable != null) { placeholderId = o.placeholderId; placeholderDrawable = o.placeholderDrawable; }
        if (o.errorId != 0 || o.errorDrawable != null) { errorId = o.errorId; errorDrawable = o.errorDrawable; }
        if (o.overrideWidth != 0 || o.overrideHeight != 0) { overrideWidth = o.overrideWidth; overrideHeight = o.overrideHeight; }
        if (!o.transformations.isEmpty()) { transformations.clear(); transformations.addAll(o.transformations); }
        if (o.diskCacheStrategy != DiskCacheStrategy.AUTOMATIC) diskCacheStrategy = o.diskCacheStrategy;
        skipMemoryCache |= o.skipMemoryCache;
        dontAnimate |= o.dontAnimate;
        return this;
    }
}
