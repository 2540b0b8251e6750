// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), written from the app's calls.
package com.shuyu.gsyvideoplayer.c;

import java.io.File;

/** Obfuscated name of GSYVideoShotSaveListener: told whether a saved frame was written. */
public interface g {
    void result(boolean success, File file);
}
