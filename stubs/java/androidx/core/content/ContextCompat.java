// Stand-in for AndroidX Core's ContextCompat (androidx.core.content); delegates to the framework.
package androidx.core.content;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Process;

import java.io.File;

public class ContextCompat {
    protected ContextCompat() { }

    public static File[] getExternalFilesDirs(Context context, String type) { return context.getExternalFilesDirs(type); }
    public static File[] getExternalCacheDirs(Context context) { return context.getExternalCacheDirs(); }
    public static int checkSelfPermission(Context context, String permission) {
        if (permission == null) throw new IllegalArgumentException("permission must be non-null");
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
    public static int getColor(Context context, int id) { return context.getColor(id); }
    public static Drawable getDrawable(Context context, int id) { return context.getDrawable(id); }
    /**
     * Below API 26, AndroidX falls back to startService; this stub always calls the framework
     * method.
     */
    public static void startForegroundService(Context context, Intent intent) { context.startForegroundService(intent); }
}
