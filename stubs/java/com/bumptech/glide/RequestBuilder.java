// Stand-in for Glide 4 (com.bumptech.glide), written from the app's calls.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public class RequestBuilder<T> {
    private final Context context;
    private final Class<T> resourceClass;
    private final RequestOptions options = new RequestOptions();
    private Object model;

    RequestBuilder(Context context, Class<T> resourceClass) {
        this.context = context;
        this.resourceClass = resourceClass;
    }

    public RequestBuilder<T> load(Object model) { this.model = model; return this; }
    public RequestBuilder<T> apply(RequestOptions o) { options.apply(o); return this; }
    public RequestBuilder<T> placeholder(int resId) { options.placeholder(resId); return this; }
    public RequestBuilder<T> error(int resId) { options.error(resId); return this; }
    public RequestBuilder<T> override(int width, int height) { options.override(width, height); return this; }

    /**
     * Unlike Glide, decoding runs on the calling thread before this returns, and no crop or fit is
     * applied from the view's scale type. Glide loads in the background and picks such a default
     * when no transformation is set.
     */
    public void into(ImageView view) {
        Drawable d = null;
        if (!isRemote(model)) {
            try {
                d = drawable(view.getWidth(), view.getHeight());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        view.setImageDrawable(d != null ? d : isRemote(model) ? placeholder() : error());
    }

    /**
     * The whole load finishes before this returns. The transition passed is always null, and a
     * remote url fails unless the resource class is File.
     */
    public <Y extends Target<T>> Y into(Y target) {
        target.onLoadStarted(placeholder());
        T r = null;
        try {
            r = resolve();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (r == null) target.onLoadFailed(error());
        else target.onResourceReady(r, null);
        return target;
    }

    /** The result is loaded by get(), on the calling thread. */
    public FutureTarget<T> submit() {
        return new FutureTarget<T>() {
            private T result;
            private boolean done;

            // Cancelling has no effect here and always reports false.
            public boolean cancel(boolean b) { return false; }
            public boolean isCancelled() { return false; }
            public synchronized boolean isDone() { return done; }
            public T get(long t, TimeUnit u) throws ExecutionException { return get(); }

            public synchronized T get() throws ExecutionException {
                if (!done) {
                    try {
                        result = resolve();
                    } catch (Exception e) {
                        throw new ExecutionException(e);
                    }
                    done = true;
                }
                if (result == null) throw new ExecutionException(new IllegalStateException("Failed to load " + model));
                return result;
            }
        };
    }

    private T resolve() throws Exception {
        if (resourceClass == File.class) return resourceClass.cast(file(model));
        if (isRemote(model)) return null;
        if (resourceClass == Bitmap.class) {
            Bitmap b = bitmap(model, 0, 0);
            return b == null ? null : resourceClass.cast(transform(b, 0, 0));
        }
        return resourceClass.cast(drawable(0, 0));
    }

    private Drawable placeholder() {
        return options.placeholderDrawable != null ? options.placeholderDrawable
                : options.placeholderId != 0 ? context.getDrawable(options.placeholderId) : null;
    }

    private Drawable error() {
        return options.errorDrawable != null ? options.errorDrawable
                : options.errorId != 0 ? context.getDrawable(options.errorId) : placeholder();
    }

    private static boolean isRemote(Object m) {
        String s = m instanceof String || m instanceof Uri ? m.toString() : "";
        return s.startsWith("http://") || s.startsWith("https://");
    }

    private Drawable drawable(int viewW, int viewH) throws Exception {
        if (options.transformations.isEmpty()) {
            if (model instanceof Drawable) return (Drawable) model;
            if (model instanceof Integer) return context.getDrawable((Integer) model);
        }
        Bitmap b = bitmap(model, viewW, viewH);
        return b == null ? null : new BitmapDrawable(context.getResources(), transform(b, viewW, viewH));
    }

    private Bitmap transform(Bitmap b, int viewW, int viewH) {
        int w = options.overrideWidth != 0 ? options.overrideWidth : viewW > 0 ? viewW : Target.SIZE_ORIGINAL;
        int h = options.overrideHeight != 0 ? options.overrideHeight : viewH > 0 ? viewH : Target.SIZE_ORIGINAL;
        for (Transformation<Bitmap> t : options.transformations)
            if (t instanceof BitmapTransformation) b = ((BitmapTransformation) t).transform(context, b, w, h);
        return b;
    }

    private Bitmap bitmap(Object m, int viewW, int viewH) throws Exception {
        if (m == null) return null;
        if (m instanceof Bitmap) return (Bitmap) m;
        if (m instanceof Drawable || m instanceof Integer) {
            if (m instanceof Integer) {
                Bitmap b = BitmapFactory.decodeResource(context.getResources(), (Integer) m);
                if (b != null) return b;
            }
            Drawable d = m instanceof Drawable ? (Drawable) m : context.getDrawable((Integer) m);
            if (d instanceof BitmapDrawable) return ((BitmapDrawable) d).getBitmap();
            Bitmap b = Bitmap.createBitmap(Math.max(1, d.getIntrinsicWidth()), Math.max(1, d.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            d.setBounds(0, 0, b.getWidth(), b.getHeight());
            d.draw(new Canvas(b));
            return b;
        }
        if (m instanceof byte[]) return BitmapFactory.decodeByteArray((byte[]) m, 0, ((byte[]) m).length);
        File f = file(m);
        if (f == null || !f.isFile()) return null;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(f.getPath(), o);
        // Shrinks only by powers of two until both sides fall under the larger of 2048 and the
        // view size, not down to the target size as Glide does. For example, a 5000×3000 file with
        // no view size decodes at 2500×1500.
        int max = Math.max(2048, Math.max(viewW, viewH));
        o.inSampleSize = 1;
        while (o.outWidth / (o.inSampleSize * 2) >= max || o.outHeight / (o.inSampleSize * 2) >= max) o.inSampleSize *= 2;
        o.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(f.getPath(), o);
    }

    /** The model as a local file: paths and file uris as they are, urls and content uris copied into the cache. */
    private File file(Object m) throws Exception {
        if (m instanceof File) return (File) m;
        if (m instanceof String) {
            String s = (String) m;
            if (!s.contains("://") && !s.startsWith("content:")) return new File(s);
            m = Uri.parse(s);
        }
        if (!(m instanceof Uri)) return null;
        Uri uri = (Uri) m;
        if ("file".equals(uri.getScheme())) return new File(uri.getPath());
        // Copies are named by the hex hash of the uri string and reused whenever non-empty,
        // whatever disk cache strategy was set.
        File out = new File(Glide.cacheDir(context), Integer.toHexString(uri.toString().hashCode()));
        if (out.isFile() && out.length() > 0) return out;
        try (InputStream in = isRemote(uri) ? new URL(uri.toString()).openStream() : context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
        }
        return out;
    }
}
