// Stand-in for Glide 4 (com.bumptech.glide), written from the app's calls.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.io.File;

/** Loads synchronously: resource ids, local files, content uris, bitmaps and drawables. Remote urls show the placeholder. */
public class Glide {
    private static Glide glide;
    private final Context context;

    private Glide(Context context) {
        this.context = context;
    }

    public static synchronized Glide get(Context context) {
        if (glide == null || glide.context != context.getApplicationContext()) glide = new Glide(context.getApplicationContext());
        return glide;
    }

    public static RequestManager with(Context context) { return new RequestManager(context); }
    public static RequestManager with(Activity activity) { return new RequestManager(activity); }
    public static RequestManager with(View view) { return new RequestManager(view.getContext()); }
    public static RequestManager with(androidx.fragment.app.Fragment fragment) { return new RequestManager(fragment.getContext()); }

    public void clearMemory() {
    }

    /** Deletes the files that downloadOnly() fetched. */
    public void clearDiskCache() {
        File[] files = cacheDir(context).listFiles();
        if (files != null) for (File f : files) f.delete();
    }

    static File cacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "image_manager_disk_cache");
        dir.mkdirs();
        return dir;
    }
}
