// Stand-in for LibVLC (org.videolan.libvlc), written from the app's calls.
package org.videolan.libvlc;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.TextureView;

import java.io.File;
import java.io.IOException;

/**
 * Engine stand-in: decodes nothing. play() opens the media's address on a worker thread (a local
 * file must exist; rtsp gets a DESCRIBE whose "a=range:npt=" gives the length; other schemes need
 * a TCP connection) and then reports, on the main looper, Opening, Buffering 100, Playing and a
 * TimeChanged every 500 ms, EndReached when a known length is reached, or EncounteredError.
 */
public class MediaPlayer {

    public static class Event {
        public static final int Opening = 0x102;
        public static final int Buffering = 0x103;
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Stopped = 0x106;
        public static final int EndReached = 0x109;
        public static final int EncounteredError = 0x10a;
        public static final int TimeChanged = 0x10b;
        public static final int PositionChanged = 0x10c;
        public static final int LengthChanged = 0x111;

        public final int type;
        private final long arg1;
        private final float arg2;

        public Event(int type) {
            this(type, 0L);
        }

        public Event(int type, long arg1) {
            this(type, arg1, 0f);
        }

        Event(int type, long arg1, float arg2) {
            this.type = type;
            this.arg1 = arg1;
            this.arg2 = arg2;
        }

        public float getBuffering() {
            return arg2;
        }

        public long getTimeChanged() {
            return arg1;
        }

        public float getPositionChanged() {
            return arg2;
        }

        public long getLengthChanged() {
            return arg1;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    private static final int IDLE = 0, OPENING = 1, PLAYING = 2, PAUSED = 3, ENDED = 4;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final LibVLC libVLC;
    private Media media;
    private EventListener listener;
    private int state = IDLE, generation, volume = 100;
    private long base, since, length;
    private float rate = 1f;
    private File recording;
    private TextureView videoView;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state != PLAYING) return;
            long t = getTime();
            dispatch(new Event(Event.TimeChanged, t));
            if (length > 0) dispatch(new Event(Event.PositionChanged, 0L, t / (float) length));
            if (length > 0 && t >= length) {
                base = length;
                state = ENDED;
                dispatch(new Event(Event.EndReached));
            } else {
                main.postDelayed(this, 500);
            }
        }
    };
    /**
     * setWindowSize, attachViews and detachViews do nothing in this stub, while LibVLC uses them
     * to size and attach the surface it renders video into.
     */
    private final IVLCVout vout = new IVLCVout() {
        @Override
        public void setVideoView(TextureView view) {
            videoView = view;
        }

        @Override
        public void setWindowSize(int width, int height) {
        }

        @Override
        public void attachViews() {
        }

        @Override
        public void detachViews() {
        }
    };

    public MediaPlayer(LibVLC libVLC) {
        this.libVLC = libVLC;
    }

    public MediaPlayer(Media media) {
        this(media.libVLC);
        if (media.released) throw new IllegalStateException("media released");
        this.media = media;
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    public void setMedia(Media media) {
        if (state != IDLE) stop();
        this.media = media;
    }

    public void play() {
        if (media == null || state == OPENING || state == PLAYING) return;
        if (state == PAUSED) {
            since = SystemClock.uptimeMillis();
            state = PLAYING;
            dispatch(new Event(Event.Playing));
            main.post(tick);
            return;
        }
        if (state == ENDED) base = 0;
        state = OPENING;
        final int gen = ++generation;
        final Uri uri = media.uri;
        dispatch(new Event(Event.Opening));
        new Thread(() -> {
            long len;
            try {
                len = probe(uri);
            } catch (Exception e) {
                len = -1;
            }
            final long found = len;
            main.post(() -> opened(gen, found));
        }, "libvlc-open").start();
    }

    private void opened(int gen, long found) {
        if (gen != generation || state != OPENING) return;
        if (found < 0) {
            state = IDLE;
            dispatch(new Event(Event.EncounteredError));
            return;
        }
        length = found;
        if (length > 0) dispatch(new Event(Event.LengthChanged, length));
        dispatch(new Event(Event.Buffering, 0L, 0f));
        dispatch(new Event(Event.Buffering, 0L, 100f));
        since = SystemClock.uptimeMillis();
        state = PLAYING;
        dispatch(new Event(Event.Playing));
        main.post(tick);
    }

    public void pause() {
        if (state != PLAYING) return;
        base = getTime();
        state = PAUSED;
        main.removeCallbacks(tick);
        dispatch(new Event(Event.Paused));
    }

    public void stop() {
        generation++;
        main.removeCallbacks(tick);
        recording = null;
        if (state == IDLE) return;
        state = IDLE;
        base = 0;
        dispatch(new Event(Event.Stopped));
    }

    public void release() {
        stop();
        listener = null;
    }

    public void setTime(long time) {
        base = Math.max(0, length > 0 ? Math.min(time, length) : time);
        since = SystemClock.uptimeMillis();
        if (state == ENDED) state = PAUSED;
    }

    public long getTime() {
        long t = state == PLAYING ? base + (long) ((SystemClock.uptimeMillis() - since) * rate) : base;
        return length > 0 ? Math.min(t, length) : t;
    }

    public long getLength() {
        return length;
    }

    public void setRate(float rate) {
        base = getTime();
        since = SystemClock.uptimeMillis();
        this.rate = rate;
    }

    public boolean isPlaying() {
        return state == PLAYING;
    }

    /**
     * Always returns 0 and changes no audio in this stub, while LibVLC applies the level to its
     * audio output.
     */
    public int setVolume(int volume) {
        this.volume = Math.max(0, volume);
        return 0;
    }

    public int getVolume() {
        return volume;
    }

    /**
     * Ignored in this stub, while LibVLC applies the aspect ratio to the video it draws.
     */
    public void setAspectRatio(String aspect) {
    }

    /**
     * Ignored in this stub, while LibVLC applies the scale to the video it draws.
     */
    public void setScale(float scale) {
    }

    /** Starts recording into a new file in {@code directory}, or stops when it is null. */
    public boolean record(String directory) {
        if (directory == null) {
            recording = null;
            return true;
        }
        if (state != PLAYING) return false;
        File dir = new File(directory);
        dir.mkdirs();
        // Only an empty file is created here and nothing is ever written to it, while LibVLC
        // records the playing stream into this directory.
        recording = new File(dir, "vlc-record-" + System.currentTimeMillis() + ".mp4");
        try {
            return recording.createNewFile() || recording.exists();
        } catch (IOException e) {
            recording = null;
            return false;
        }
    }

    private void dispatch(Event event) {
        main.post(() -> {
            EventListener l = listener;
            if (l != null) l.onEvent(event);
        });
    }

    /** Opens the address; returns its length in ms (0 when unknown or live), throws if unreachable. */
    static long probe(Uri uri) throws IOException {
        return tv.danmaku.ijk.media.player.IjkMediaPlayer.probe(uri.toString());
    }
}
