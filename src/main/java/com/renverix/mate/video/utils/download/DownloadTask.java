/*
 * Downloads one file over HTTP with OkHttpUtils into the download directory, tagging the request
 * with the entity id so pause and cancel can abort it. Each state change is written into the
 * shared entity and posted to the service's handler as a Message. Progress is throttled to about
 * once per second and also saved to the database. The paused and cancelled flags stop the
 * callbacks from reporting completion or error after a user abort.
 */
package com.renverix.mate.video.utils.download;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.renverix.mate.video.App;
import com.renverix.mate.video.db.DownloadEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;

/**
 * desc :下载任务封装,每个需要下载的都是一个任务
 */
public class DownloadTask implements Runnable {
  private final DownloadEntity entity;
  /**
   * Starts at construction time, so the first progress report comes more than a second after the
   * task is created.
   */
  private long lastProgressTime;
  private final Handler handler;
  /**
   * Volatile because pause and cancel set these flags from the service's thread while the HTTP
   * callbacks read them.
   */
  private volatile boolean cancelled;
  private volatile boolean paused;

  public DownloadTask(DownloadEntity entity, Handler handler) {
    lastProgressTime = System.currentTimeMillis();
    this.entity = entity;
    this.handler = handler;
  }

  public DownloadEntity getEntity() {
    return entity;
  }

  public void pause() {
    // The flag is set before cancelTag so the callback fired by the abort sees it and returns
    // early.
    paused = true;
    OkHttpUtils.getInstance().cancelTag(entity.getId());
    entity.setMDownloadStatus(4);
    Message message = new Message();
    message.obj = entity;
    handler.sendMessage(message);
  }

  public void cancel() {
    cancelled = true;
    OkHttpUtils.getInstance().cancelTag(entity.getId());
    entity.setMDownloadStatus(6);
    Message message = new Message();
    message.obj = entity;
    handler.sendMessage(message);
  }

  /**
   * Saves to videoDirectory under the entity's download name, the same path onError deletes and
   * onComplete stores.
   */
  public synchronized void download() {
    final String directory = DownloadPaths.DownloadDirectory.videoDirectory;
    final String fileName = entity.getDownloadName();

    OkHttpUtils.get()
            .url(entity.getDownloadUrl())
            .tag(entity.getId())
            .build()
            .execute(new FileCallBack(directory, fileName) {

              @Override
              public void inProgress(float progress, long total, int id) {
                //每隔1s更新一次数据库进度和状态
                long currTimeMillis = System.currentTimeMillis();
                // Example: callbacks at 0.4 s, 0.9 s and 1.2 s after the last report publish only
                // the one at 1.2 s.
                if (currTimeMillis - lastProgressTime > 1000) {
                  lastProgressTime = currTimeMillis;
                  entity.setCurrentProgress(progress);
                  entity.setMDownloadStatus(3);
                  Message message = new Message();
                  message.obj = entity;
                  handler.sendMessage(message);
                  // The database update runs in an AsyncTask's background instead of on the
                  // callback's thread.
                  new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... voids) {
                      App.getInstance().getDaoSession().getDownloadEntityDao().update(entity);
                      return null;
                    }
                  }.execute();

                }
              }

              @Override
              public void onResponse(Object response, int id) {
                if (paused || cancelled) {
                  return;
                }
                // A response after pause or cancel is ignored, so the status set by pause or
                // cancel stays.
                onComplete((File) response, id);
              }

              // Reports status 8, which the service treats as finished. It persists that status
              // and deletes the partial file. The call of a paused or cancelled task ends here
              // too, and its status stays.
              @Override
              public void onError(Call call, Exception e, int id) {
                if (paused || cancelled) {
                  return;
                }
                call.cancel();
                Log.e("DownloadTask", "onError: " + e.toString());
                entity.setMDownloadStatus(8);
                Message message = new Message();
                message.obj = entity;
                handler.sendMessage(message);
                App.getInstance().getDaoSession().getDownloadEntityDao().update(entity);
                File file = new File(DownloadPaths.DownloadDirectory.videoDirectory, entity.getDownloadName());
                if (file.exists()) {
                  file.delete();
                }
              }

              // Called from onResponse. Progress is forced to 1f because the throttle may have
              // skipped the last inProgress report.
              public void onComplete(File response, int id) {
                Log.e("DownloadTask", "checkNext: complete" + entity.getId());
                try {
                  entity.setMDownloadStatus(7);
                  entity.setCurrentProgress(1f);
                  entity.setSavePath(new File(directory, fileName).getAbsolutePath());
                  Message message = new Message();
                  message.obj = entity;
                  handler.sendMessage(message);
                } catch (Exception e) {
                  e.printStackTrace();
                }
                App.getInstance().getDaoSession().getDownloadEntityDao().update(entity);
              }

              @Override
              public void onBefore(Request request, int id) {
                // Before the request runs, progress is reset to 0 and status 3 is reported, so a
                // restarted download shows from the start.
                entity.setCurrentProgress(0);
                entity.setMDownloadStatus(3);
                Message message = new Message();
                message.obj = entity;
                handler.sendMessage(message);
                super.onBefore(request, id);
              }
            });
  }


  @Override
  public void run() {
    download();
  }
}
