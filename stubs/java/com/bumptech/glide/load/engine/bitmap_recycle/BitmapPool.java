// Stand-in for Glide 4 (com.bumptech.glide), written from the app's calls.
package com.bumptech.glide.load.engine.bitmap_recycle;

import android.graphics.Bitmap;

public interface BitmapPool {
    Bitmap get(int width, int height, Bitmap.Config config);

    Bitmap getDirty(int width, int height, Bitmap.Config config);

    void put(Bitmap bitmap);

    void clearMemory();

    /** A pool that keeps nothing: every get creates a new bitmap. */
    BitmapPool NONE = new BitmapPool() {
        public Bitmap get(int w, int h, Bitmap.Config c) { return Bitmap.createBitmap(w, h, c == null ? Bitmap.Config.ARGB_8888 : c); }
        public Bitmap getDirty(int w, int h, Bitmap.Config c) { return get(w, h, c); }
        public void put(Bitmap bitmap) { }
        public void clearMemory() { }
    };
}
