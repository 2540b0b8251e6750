// Stand-in for XUpdate (com.xuexiang.xupdate), written from the app's calls.
package com.xuexiang.xupdate.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.xuexiang.xupdate._XUpdate;
import com.xuexiang.xupdate.entity.UpdateEntity;

import java.io.File;
import java.util.Locale;

/** Update helpers. */
public final class UpdateUtils {
    private static final String PREFS = "xupdate_prefs", IGNORE = "xupdate_ignore_version";

    /** The text the prompt shows: the size when known, then the update content. */
    public static String getDisplayUpdateInfo(Context context, UpdateEntity entity) {
        StringBuilder sb = new StringBuilder();
        long kb = entity.getSize();
        if (kb > 0) sb.append(String.format(Locale.getDefault(), "新版本大小：%.1fM", kb / 1024f)).append("\n\n");
        if (!TextUtils.isEmpty(entity.getUpdateContent())) sb.append(entity.getUpdateContent());
        return sb.toString();
    }

    /** Where the apk of this update is saved. */
    public static File getApkFileByUpdateEntity(UpdateEntity entity) {
        String dir = entity.getDownLoadEntity().getCacheDir();
        if (TextUtils.isEmpty(dir)) {
            Context ctx = _XUpdate.getContext();
            File base = ctx.getExternalCacheDir() != null ? ctx.getExternalCacheDir() : ctx.getCacheDir();
            dir = new File(base, "xupdate").getPath();
        }
        String url = entity.getDownloadUrl();
        String name = url == null ? null : Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name) || !name.endsWith(".apk")) name = "update_" + entity.getVersionName() + ".apk";
        return new File(dir, name);
    }

    /** dp to px. */
    public static int dip2px(int dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Remembers that the user ignores this version. */
    public static void saveIgnoreVersion(Context context, String versionName) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(IGNORE, versionName).apply();
    }

    public static boolean isIgnoreVersion(Context context, String versionName) {
        return versionName != null && versionName.equals(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(IGNORE, null));
    }

    /** True when the apk is already downloaded in full. */
    public static boolean isApkDownloaded(UpdateEntity entity) {
        File apk = getApkFileByUpdateEntity(entity);
        return apk.isFile() && apk.length() > 0 && (entity.getSize() <= 0 || apk.length() == entity.getSize() * 1024);
    }
}
