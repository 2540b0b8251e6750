// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), written from the app's calls.
package com.shuyu.gsyvideoplayer.listener;

import android.graphics.Bitmap;

/** Receives the frame taken by taskShotPic (null when there is none). */
public interface GSYVideoShotListener {
    void getBitmap(Bitmap bitmap);
}
