/*
 * Runs downloads, with at most three entities at status 3 at once, and holds the rest in a FIFO
 * waiting queue. onStartCommand decodes intents from DownloadLauncher and routes them by action
 * code to add, pause, resume or cancel. Each started DownloadTask runs on a cached thread pool and
 * reports state changes back as Messages to the handler, which publishes them through
 * DownloadStore. When a task reports pause (4), cancel (6), error (8) or completion (7), the
 * handler drops it from taskMap and lets checkNext start the next waiting entity.
 */
package com.renverix.mate.video.utils.download;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.renverix.mate.video.db.DownloadEntity;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * desc : 下载服务
 */
public class DownloadService extends Service {

    /**
     * Holds the last getRunningTaskSize result and is read only right after being set.
     */
    private int runningCount;
    /**
     * 已启动的下载任务，以实体id为键
     */
    private final ConcurrentHashMap<String, DownloadTask> taskMap = new ConcurrentHashMap<>();
    /**
     * Entities over the limit of three wait here, and checkNext polls them in insertion order.
     */
    private final LinkedBlockingDeque<DownloadEntity> waitingQueue = new LinkedBlockingDeque<>();
    /**
     * Receives the Messages that DownloadTask posts, each with a DownloadEntity as obj.
     */
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DownloadEntity obj = (DownloadEntity) msg.obj;
            switch (obj.getMDownloadStatus()) {
                // Removing the task before checkNext lets a later add or resume of the same id
                // start a fresh task, because addDownload skips ids still in taskMap.
                case 4:
                case 8://如果发生异常，也认为是下载结束
                case 6:
                    taskMap.remove("" + obj.getId());
                    checkNext();
                    DownloadStore.getInstance().updateEntity(obj);
                    break;
                case 7:
                    Log.e("DownloadService", "checkNext: complete" + obj.getId());
                    //第一步将mDownloadTaskMap中id为obj.getId()+""的任务移除
                    taskMap.remove("" + obj.getId());
                    //第二步检查是否能继续开启下载
                    checkNext();
                    //第三步通知公告更新
                    DownloadStore.getInstance().updateEntity(obj);
                    break;
                // Progress and start reports (status 3) are only republished, and the task stays
                // in taskMap.
                default:
                    DownloadStore.getInstance().updateEntity(obj);
                    break;
            }
        }
    };
    private ExecutorService executor;

    @Override
    public void onCreate() {
        super.onCreate();
        // Created in onCreate, so the pool exists before the first onStartCommand reaches
        // startDownload.
        executor = Executors.newCachedThreadPool();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is skipped, and a missing action extra becomes -1, which handleAction
        // ignores.
        if (intent != null) {
            DownloadEntity mDownloadEntity = (DownloadEntity) intent.getSerializableExtra("EXTRA_DOWNLOAD_ENTITY");
            int downloadAction = intent.getIntExtra("EXTRA_DOWNLOAD_ACTION", -1);
            handleAction(downloadAction, mDownloadEntity);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void handleAction(int downloadAction, DownloadEntity entity) {
        // Codes 1 to 4 match the actions that DownloadLauncher puts in its intents.
        switch (downloadAction) {
            case 1:
                addDownload(entity);
                break;
            case 2:
                pauseDownload(entity);
                break;
            case 3:
                resumeDownload(entity);
                break;
            case 4:
                cancelDownload(entity);
                break;
            default:
                break;
        }
    }

    private synchronized void addDownload(DownloadEntity entity) {
        Log.e("DownloadService", "addDownload:mDownloadTaskMap " + taskMap.size());
        // Example: with three tasks at status 3 the entity is queued; with two it starts, unless
        // its id already has a task.
        runningCount = getRunningTaskSize();
        if (runningCount >= 3) {
            //如果同时下载数超过了3个，则添加进等待队列
            if (!waitingQueue.contains(entity)) {
                waitingQueue.offer(entity);
                // A queued entity is published with status 2 and progress 0 so observers see it
                // waiting, and one already in the queue is neither queued nor published again.
                entity.setMDownloadStatus(2);
                entity.setCurrentProgress(0);
                DownloadStore.getInstance().updateEntity(entity);
            }
        } else {
            //现在任务中查询是否有这个任务，如果没有，则启动一个新的下载任务
            if (!taskMap.containsKey("" + entity.getId())) {
                // Status 3 is set before the task starts, so getRunningTaskSize counts it at once
                // and a quick second add sees the slot taken.
                entity.setMDownloadStatus(3);
                startDownload(entity);
            }
        }
    }

    private synchronized int getRunningTaskSize() {
        int count = 0;
        // Only status 3 counts, so tasks in taskMap with any other status take no slot.
        for (String key : taskMap.keySet()) {
            DownloadEntity downloadEntity = taskMap.get(key).getEntity();
            Log.e("DownloadService", "getRunningTaskSize:下载任务id: " + downloadEntity.getId()
                    + "状态为:" + downloadEntity.getMDownloadStatus());
            if (downloadEntity.getMDownloadStatus() == 3) {
                count++;
            }
        }
        Log.e("DownloadService", "getRunningTaskSize:下载中的数量： " + count + ";全部状态的任务数：" + taskMap.size());
        return count;
    }

    private void checkNext() {
        runningCount = getRunningTaskSize();
        // Example: three running, one completes and is removed, so the count is 2 and one waiting
        // entity is polled and started.
        if (runningCount < 3) {
            DownloadEntity entity = waitingQueue.poll();
            if (entity != null) {
                Log.e("DownloadService", "checkNext: 取出下一个" + entity.getId());
                startDownload(entity);
            }
        }
    }

    private synchronized void startDownload(DownloadEntity entity) {
        Log.e("DownloadService", "startDownload: getRunningTaskSize:新开启的任务:" + entity.getId());
        DownloadTask task = new DownloadTask(entity, handler);
        // Keyed by the id as a string, the same key the handler, pause and cancel use.
        taskMap.put("" + entity.getId(), task);
        executor.execute(task);
    }

    private void pauseDownload(DownloadEntity entity) {
        // A task in taskMap is stopped through the task, which reports status 4 itself; otherwise
        // the entity is taken as waiting and published as paused here.
        DownloadTask task = taskMap.get("" + entity.getId());
        if (task != null) {
            task.pause();//如果进行则暂停
        } else {
            waitingQueue.remove(entity);//移除队列中等待的任务
            entity.setMDownloadStatus(4);
            DownloadStore.getInstance().updateEntity(entity);
        }
    }

    private void resumeDownload(DownloadEntity entity) {
        // Resume goes through the same capacity check as add, so a resumed entity may end up in
        // the waiting queue.
        addDownload(entity);
    }

    private void cancelDownload(DownloadEntity entity) {
        DownloadTask task = taskMap.get("" + entity.getId());
        if (task != null) {
            task.cancel();//如果进行则取消
        }
        // Runs whether or not a task was found, so a waiting entity is dropped from the queue too.
        waitingQueue.remove(entity);//移除队列中等待的任务
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
