// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), written from the app's calls.
package com.shuyu.gsyvideoplayer.listener;

import java.io.File;

/** Told whether a saved frame was written. */
public interface GSYVideoShotSaveListener {
    void result(boolean success, File file);
}
