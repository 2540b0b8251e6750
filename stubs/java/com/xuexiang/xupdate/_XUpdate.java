// Stand-in for XUpdate (com.xuexiang.xupdate), written from the app's calls.
package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.xuexiang.xupdate.entity.DownloadEntity;
import com.xuexiang.xupdate.entity.UpdateError;

import java.io.File;

public final class _XUpdate {
    private static volatile boolean prompterShowing;

    /** setIsPrompterShow(showing). */
    public static void a(boolean showing) {
        prompterShowing = showing;
    }

    public static boolean isPrompterShowing() {
        return prompterShowing;
    }

    public static Context getContext() {
        if (XUpdate.get().app != null) return XUpdate.get().app;
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("XUpdate.get().init(Application) was not called", e);
        }
    }

    /** Hands the apk to the system installer. */
    public static boolean startInstallApk(Context context, File apk, DownloadEntity entity) {
        // The entity argument is ignored in this stub, so the downloaded file is not checked
        // against the entity's md5 before the installer opens, as XUpdate does when an md5 is set.
        if (apk == null || !apk.isFile()) return false;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            onUpdateError(new UpdateError(5000, "install failed", e));
            return false;
        }
    }

    static void onUpdateError(UpdateError error) {
        Log.e("XUpdate", "code " + error.getCode() + ": " + error.getMessage(), error.getCause());
        if (XUpdate.get().failureListener != null) XUpdate.get().failureListener.onFailure(error);
    }
}
