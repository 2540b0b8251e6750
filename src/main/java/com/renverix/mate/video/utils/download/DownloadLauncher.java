/*
 * Turns download requests from the UI into startService intents for DownloadService, each carrying
 * the entity and an action code. Calls return at once without waiting for the service. Results
 * arrive later through DownloadObserver callbacks, which are registered on the DownloadStore
 * singleton. getInstance lazily creates one shared launcher.
 */
package com.renverix.mate.video.utils.download;

import android.content.Context;
import android.content.Intent;

import com.renverix.mate.video.db.DownloadEntity;

/**
 * desc: 下载任务加载器，对外提供方法，当点击下载时，调用此方法
 */
public class DownloadLauncher {
  /**
   * Lazily created by getInstance; the public constructor can still make separate instances.
   */
  private static DownloadLauncher instance;
  private final Context context;

  public DownloadLauncher(Context context) {
    this.context = context;
  }

  /**
   * The first context passed is kept for the life of the process, and later arguments are ignored.
   */
  public synchronized static DownloadLauncher getInstance(Context applicationContext) {
    if (instance == null) {
      instance = new DownloadLauncher(applicationContext);
    }
    return instance;
  }

  /**
   * Each call sends a separate startService intent. The service reads the entity and the action
   * code (1 add, 2 pause, 3 resume, 4 cancel) from these two extras.
   */
  public synchronized void startDownload(DownloadEntity entity) {
    Intent intent = new Intent(context, DownloadService.class);
    intent.putExtra("EXTRA_DOWNLOAD_ENTITY", entity);
    intent.putExtra("EXTRA_DOWNLOAD_ACTION", 1);
    context.startService(intent);
  }

  /**
   * pauseDownload, resumeDownload and cancelDownload build the same intent as startDownload and
   * differ only in the action code, which is 2, 3 and 4.
   */
  public void pauseDownload(DownloadEntity entity) {
    Intent intent = new Intent(context, DownloadService.class);
    intent.putExtra("EXTRA_DOWNLOAD_ENTITY", entity);
    intent.putExtra("EXTRA_DOWNLOAD_ACTION", 2);
    context.startService(intent);
  }

  public void resumeDownload(DownloadEntity entity) {
    Intent intent = new Intent(context, DownloadService.class);
    intent.putExtra("EXTRA_DOWNLOAD_ENTITY", entity);
    intent.putExtra("EXTRA_DOWNLOAD_ACTION", 3);
    context.startService(intent);
  }

  public void cancelDownload(DownloadEntity entity) {
    Intent intent = new Intent(context, DownloadService.class);
    intent.putExtra("EXTRA_DOWNLOAD_ENTITY", entity);
    intent.putExtra("EXTRA_DOWNLOAD_ACTION", 4);
    context.startService(intent);
  }

  /**
   * Observers are held by DownloadStore, not by the launcher, so they keep getting updates until
   * removed.
   */
  public void addDownloadObserver(DownloadObserver observer) {
    DownloadStore.getInstance().addObserver(observer);
  }

  public void removeDownloadObserver(DownloadObserver observer) {
    DownloadStore.getInstance().deleteObserver(observer);
  }

}
