/*
 * Adapts java.util.Observer to a typed callback. Subclasses get onEntityChanged for each
 * notification whose argument is a DownloadEntity, and other arguments are dropped.
 */
package com.renverix.mate.video.utils.download;

import com.renverix.mate.video.db.DownloadEntity;

import java.util.Observable;
import java.util.Observer;

/**
 * desc :下载观察者抽象类
 */
public abstract class DownloadObserver implements Observer {

  @Override
  public void update(Observable o, Object arg) {
    if (arg instanceof DownloadEntity) {
      onEntityChanged((DownloadEntity) arg);
    }
  }

  public abstract void onEntityChanged(DownloadEntity entity);
}
