// Stand-in for LibVLC (org.videolan.libvlc), written from the app's calls.
package org.videolan.libvlc;

import android.view.TextureView;

/** The video output of a MediaPlayer: the view it would draw into. */
public interface IVLCVout {
    void setVideoView(TextureView view);

    void setWindowSize(int width, int height);

    void attachViews();

    void detachViews();
}
