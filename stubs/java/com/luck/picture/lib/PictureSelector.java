// Stand-in for PictureSelector 2.x (com.luck.picture.lib), written from the app's calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Picks through the system's document picker; the result intent carries uris (or a LocalMedia list). */
public final class PictureSelector {
    static List<LocalMedia> preselected = new ArrayList<>();
    static int maxSelect = Integer.MAX_VALUE;
    static boolean compress;
    final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    /** The chosen media: the preselection first, then each returned uri copied into the cache (local files kept as they are). */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> out = new ArrayList<>();
        if (data == null) return out;
        Serializable given = data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        if (given instanceof List) return new ArrayList<>((List<LocalMedia>) given);
        out.addAll(preselected);
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        else if (data.getData() != null) uris.add(data.getData());
        for (Uri uri : uris) {
            if (out.size() >= maxSelect) break;
            String path = localPath(uri);
            if (path == null) continue;
            // Every item is typed image/jpeg, even a picked video, where the library records the
            // file's real type.
            LocalMedia m = new LocalMedia(path, "image/jpeg");
            // The library compresses the image into a new file. Here the item is only flagged as
            // compressed, and compressPath is the original path.
            if (compress) {
                m.setCompressed(true);
                m.setCompressPath(path);
            }
            out.add(m);
        }
        return out;
    }

    private static String localPath(Uri uri) {
        if (uri == null) return null;
        // Any other uri is copied into the picture cache, so each call with content uris leaves
        // new files there.
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) return uri.getPath();
        try {
            Context ctx = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            File f = new File(PictureFileUtils.cacheDir(ctx), System.nanoTime() + ".jpg");
            try (InputStream in = ctx.getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(f)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
            }
            return f.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
