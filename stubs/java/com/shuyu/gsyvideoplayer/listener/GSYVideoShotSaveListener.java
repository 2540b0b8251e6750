// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), written from the app's calls.
package com.shuyu.gsyvideoplayer.listener;

import com.shuyu.gsyvideoplayer.c.g;

/** Real name of {@link g}. */
public interface GSYVideoShotSaveListener extends g {
}
