package com.renverix.mate.video.utils.download;

import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.renverix.mate.video.App;

import java.io.File;

/**
 * desc :下载目录
 */
public class DownloadPaths {

  /**
   * 下载路径
   */
  public static class DownloadDirectory {
    //文件下载目录
    public static final String videoDirectory =
            ContextCompat.getExternalFilesDirs(App.getInstance(), Environment.DIRECTORY_DCIM)[0].getAbsolutePath() + File.separator + "video_download";
  }

}
