// Stand-in for AndroidUtilCode (com.blankj.utilcode.util), written from the app's calls.
package com.blankj.utilcode.util;

import java.io.File;

public final class FileUtils {
    /** Deletes a file, or a directory with everything in it; true when nothing is left. */
    public static boolean deleteFile(String path) {
        return path != null && !path.trim().isEmpty() && delete(new File(path));
    }

    public static boolean delete(File f) {
        if (f == null) return false;
        if (!f.exists()) return true;
        File[] children = f.isDirectory() ? f.listFiles() : null;
        if (children != null) for (File c : children) if (!delete(c)) return false;
        return f.delete();
    }
}
