package com.renverix.player.videos;

/**
 * Player events of a LibVlcVideoView.
 */
public interface LibMediaListenerEvent {

    void eventPlayInit(boolean openClose);

    void eventPlay(boolean isPlaying);

    /**
     * Playback time moved on.
     */
    void eventPlaying(boolean isPlaying);

    void eventStop(boolean isPlayError);

    void eventError(int error, boolean show);

    void eventBuffing(int event, float buffing);
}
