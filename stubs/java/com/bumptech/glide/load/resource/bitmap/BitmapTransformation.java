// Stand-in for Glide 4 (com.bumptech.glide), written from the app's calls.
package com.bumptech.glide.load.resource.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.request.target.Target;

import java.security.MessageDigest;

public abstract class BitmapTransformation implements Transformation<Bitmap> {
    /** Runs the transformation on a decoded bitmap; SIZE_ORIGINAL sizes mean the bitmap's own size. */
    public final Bitmap transform(Context context, Bitmap bitmap, int outWidth, int outHeight) {
        int w = outWidth == Target.SIZE_ORIGINAL || outWidth <= 0 ? bitmap.getWidth() : outWidth;
        int h = outHeight == Target.SIZE_ORIGINAL || outHeight <= 0 ? bitmap.getHeight() : outHeight;
        Bitmap out = transform(BitmapPool.NONE, bitmap, w, h);
        return out == null ? bitmap : out;
    }

    protected abstract Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight);

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(getClass().getName().getBytes(CHARSET));
    }
}
