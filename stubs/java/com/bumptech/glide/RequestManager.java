// Stand-in for Glide 4 (com.bumptech.glide), written from the app's calls.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.File;

public class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    /** model: Integer resource id, String path or url, File, Uri, Bitmap, Drawable or byte[]. */
    public RequestBuilder<Drawable> load(Object model) {
        return new RequestBuilder<>(context, Drawable.class).load(model);
    }

    /** Loads the model's file (local files as they are, urls and content uris copied into the cache). */
    public RequestBuilder<File> downloadOnly() {
        return new RequestBuilder<>(context, File.class);
    }
}
