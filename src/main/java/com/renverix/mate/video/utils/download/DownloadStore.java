/*
 * Keeps the latest DownloadEntity per id and passes every update to registered observers, linking
 * DownloadService and DownloadTask with the UI.
 */
package com.renverix.mate.video.utils.download;

import com.renverix.mate.video.db.DownloadEntity;

import java.util.ArrayList;
import java.util.Map;
import java.util.Observable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * desc :下载仓库,使用了观察者模式，在有更新时通知观察者刷新UI显示
 */
public class DownloadStore extends Observable {
    private static DownloadStore instance;

    public synchronized static DownloadStore getInstance() {
        if (instance == null) {
            instance = new DownloadStore();
        }
        return instance;
    }

    private final ConcurrentHashMap<String, DownloadEntity> entities = new ConcurrentHashMap<>();

    /**
     * A later update with the same id replaces the stored entity. setChanged is required before
     * notifyObservers, or Observable notifies no one, and observers run on the caller's thread.
     */
    public void updateEntity(DownloadEntity entity) {
        entities.put("" + entity.getId(), entity);
        setChanged();
        notifyObservers(entity);
    }

    /**
     * Returns a new list of stored entities whose status is 3, and entities appear here only after
     * an updateEntity call.
     */
    public ArrayList<DownloadEntity> getDownloadingEntities() {
        ArrayList<DownloadEntity> downloading = new ArrayList<>();
        for (Map.Entry<String, DownloadEntity> entry : entities.entrySet()) {
            if (entry.getValue().getMDownloadStatus()==3) {
                downloading.add(entry.getValue());
            }
        }
        return downloading;
    }
}
