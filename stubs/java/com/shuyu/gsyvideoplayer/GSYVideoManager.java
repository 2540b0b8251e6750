// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), written from the app's calls.
package com.shuyu.gsyvideoplayer;

/** Real name of {@link c_2}; every member is on c_2. */
public class GSYVideoManager extends c_2 {
    GSYVideoManager() {
    }
}
