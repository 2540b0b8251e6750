// Stand-in for Glide 4 (com.bumptech.glide), written from the app's calls.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class CenterCrop extends BitmapTransformation {
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap in, int w, int h) {
        if (in.getWidth() == w && in.getHeight() == h) return in;
        float scale = Math.max(w / (float) in.getWidth(), h / (float) in.getHeight());
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        // These offsets stay fractional, while Glide's center crop rounds them to whole pixels.
        m.postTranslate((w - in.getWidth() * scale) / 2f, (h - in.getHeight() * scale) / 2f);
        Bitmap out = pool.get(w, h, in.getConfig());
        new Canvas(out).drawBitmap(in, m, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
        return out;
    }
}
