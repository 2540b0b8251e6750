// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), written from the app's calls.
package com.shuyu.gsyvideoplayer.listener;

/** Player callbacks, under their obfuscated names: a = prepared (playback started), b = quit full screen. */
public class GSYSampleCallBack {
    public void a(String url, Object... objects) {
    }

    public void b(String url, Object... objects) {
    }
}
