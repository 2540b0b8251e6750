// Stand-in for the VLC wrapper library (com.vlc.lib), written from the app's calls.
package com.vlc.lib.listener;

/** Player events of a VlcVideoView. */
public interface MediaListenerEvent {
    void eventPlayInit(boolean openClose);

    void eventPlay(boolean isPlaying);

    void eventStop(boolean isPlayError);

    void eventError(int error, boolean show);

    void eventBuffing(int event, float buffing);
}
