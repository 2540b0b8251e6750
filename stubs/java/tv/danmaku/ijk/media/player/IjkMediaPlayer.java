// Stand-in for ijkplayer (tv.danmaku.ijk.media.player), written from the app's calls.
package tv.danmaku.ijk.media.player;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app uses only the option categories. The rest is the engine that the GSYVideoPlayer and KSY
 * stand-ins play with: it decodes nothing. prepareAsync() opens the source on a worker thread (a
 * local file must exist; rtsp gets a DESCRIBE whose "a=range:npt=" gives the duration; other
 * schemes need a TCP connection) and reports on the main looper: prepared (or error -10000), a
 * 640x360 video size, info 3 (first frame) on the first start, completion at a known duration.
 */
public class IjkMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_PLAYER = 4;

    public interface OnPreparedListener { void onPrepared(IjkMediaPlayer mp); }

    public interface OnCompletionListener { void onCompletion(IjkMediaPlayer mp); }

    public interface OnErrorListener { boolean onError(IjkMediaPlayer mp, int what, int extra); }

    public interface OnInfoListener { boolean onInfo(IjkMediaPlayer mp, int what, int extra); }

    public interface OnBufferingUpdateListener { void onBufferingUpdate(IjkMediaPlayer mp, int percent); }

    public interface OnSeekCompleteListener { void onSeekComplete(IjkMediaPlayer mp); }

    public interface OnVideoSizeChangedListener { void onVideoSizeChanged(IjkMediaPlayer mp, int width, int height, int sarNum, int sarDen); }

    private static final int IDLE = 0, PREPARING = 1, PREPARED = 2, STARTED = 3, PAUSED = 4, COMPLETED = 5, STOPPED = 6, ERROR = 7;
    protected final Handler main = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnErrorListener onError;
    private OnInfoListener onInfo;
    private OnBufferingUpdateListener onBuffering;
    private OnSeekCompleteListener onSeekComplete;
    private OnVideoSizeChangedListener onVideoSize;
    private String source;
    private int state = IDLE, generation;
    private long base, since, duration;
    private float speed = 1f;
    private boolean rendered;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state != STARTED) return;
            if (duration > 0 && getCurrentPosition() >= duration) {
                base = duration;
                state = COMPLETED;
                if (onCompletion != null) onCompletion.onCompletion(IjkMediaPlayer.this);
            } else {
                main.postDelayed(this, 500);
            }
        }
    };

    public void setDataSource(String path) throws IOException {
        generation++;
        main.removeCallbacks(tick);
        source = path;
        state = IDLE;
        base = duration = 0;
        rendered = false;
    }

    public void prepareAsync() {
        if (source == null) throw new IllegalStateException("no data source");
        base = getCurrentPosition();
        main.removeCallbacks(tick);
        state = PREPARING;
        final int gen = ++generation;
        final String src = source;
        new Thread(() -> {
            long d;
            try {
                d = probe(src);
            } catch (Exception e) {
                d = -1;
            }
            final long found = d;
            main.post(() -> prepared(gen, found));
        }, "ijk-prepare").start();
    }

    private void prepared(int gen, long found) {
        if (gen != generation || state != PREPARING) return;
        if (found < 0) {
            state = ERROR;
            if (onError != null) onError.onError(this, -10000, 0);
            return;
        }
        duration = found;
        state = PREPARED;
        if (onPrepared != null) onPrepared.onPrepared(this);
        if (onBuffering != null) onBuffering.onBufferingUpdate(this, 100);
        if (onVideoSize != null) onVideoSize.onVideoSizeChanged(this, 640, 360, 1, 1);
    }

    public void start() {
        if (state != PREPARED && state != PAUSED && state != COMPLETED) return;
        if (state == COMPLETED) base = 0;
        since = SystemClock.uptimeMillis();
        state = STARTED;
        main.post(tick);
        if (!rendered) {
            rendered = true;
            main.post(() -> {
                if (onInfo != null && state == STARTED) onInfo.onInfo(this, 3, 0);
            });
        }
    }

    public void pause() {
        if (state != STARTED) return;
        base = getCurrentPosition();
        state = PAUSED;
        main.removeCallbacks(tick);
    }

    public void stop() {
        generation++;
        main.removeCallbacks(tick);
        if (state != IDLE) state = STOPPED;
    }

    /** Back to idle with no source; listeners and options stay, so a new source can be set and prepared. */
    public void reset() {
        stop();
        source = null;
        state = IDLE;
        base = duration = 0;
        rendered = false;
    }

    public void release() {
        stop();
        onPrepared = null;
        onCompletion = null;
        onError = null;
        onInfo = null;
        onBuffering = null;
        onSeekComplete = null;
        onVideoSize = null;
    }

    public void seekTo(long ms) {
        base = Math.max(0, duration > 0 ? Math.min(ms, duration) : ms);
        since = SystemClock.uptimeMillis();
        if (state == COMPLETED) state = PAUSED;
        main.post(() -> {
            if (onSeekComplete != null) onSeekComplete.onSeekComplete(this);
        });
    }

    public long getCurrentPosition() {
        long t = state == STARTED ? base + (long) ((SystemClock.uptimeMillis() - since) * speed) : base;
        return duration > 0 ? Math.min(t, duration) : t;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isPlaying() {
        return state == STARTED;
    }

    public boolean isPrepared() {
        return state >= PREPARED && state <= COMPLETED;
    }

    public void setSpeed(float speed) {
        base = getCurrentPosition();
        since = SystemClock.uptimeMillis();
        this.speed = speed;
    }

    /**
     * Ignored in this stub, while the library sets the left and right channel volumes of its audio
     * output.
     */
    public void setVolume(float left, float right) {
    }

    public void setOnPreparedListener(OnPreparedListener l) { onPrepared = l; }

    public void setOnCompletionListener(OnCompletionListener l) { onCompletion = l; }

    public void setOnErrorListener(OnErrorListener l) { onError = l; }

    public void setOnInfoListener(OnInfoListener l) { onInfo = l; }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) { onBuffering = l; }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) { onSeekComplete = l; }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) { onVideoSize = l; }

    /** Opens the source; returns its duration in ms (0 when unknown or live), throws if unreachable or answered with an error (the LibVLC stand-in uses it too). */
    public static long probe(String source) throws IOException {
        Uri uri = Uri.parse(source);
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            File f = new File(scheme == null ? source : uri.getPath());
            if (!f.isFile()) throw new FileNotFoundException(f.getPath());
            return 0;
        }
        if (scheme.startsWith("http")) {
            HttpURLConnection c = (HttpURLConnection) new URL(source).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            try {
                if (c.getResponseCode() >= 400) throw new IOException("HTTP " + c.getResponseCode());
                return 0;
            } finally {
                c.disconnect();
            }
        }
        int port = uri.getPort();
        if (port < 0) port = "rtsp".equals(scheme) ? 554 : "rtmp".equals(scheme) ? 1935 : 80;
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(uri.getHost(), port), 5000);
            if (!"rtsp".equals(scheme)) return 0;
            socket.setSoTimeout(5000);
            socket.getOutputStream().write(("DESCRIBE " + source + " RTSP/1.0\r\nCSeq: 1\r\nAccept: application/sdp\r\n\r\n").getBytes("UTF-8"));
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            String line = in.readLine();
            if (line == null || !line.matches("RTSP/1\\.0 200.*")) throw new IOException("DESCRIBE: " + line);
            int size = 0;
            while ((line = in.readLine()) != null && !line.isEmpty()) {
                if (line.toLowerCase().startsWith("content-length:")) size = Integer.parseInt(line.substring(15).trim());
            }
            char[] body = new char[size];
            int n = 0;
            for (int k; n < size && (k = in.read(body, n, size - n)) > 0; ) n += k;
            Matcher m = Pattern.compile("a=range:npt=([\\d.]+)-([\\d.]+)").matcher(new String(body, 0, n));
            return m.find() ? (long) ((Double.parseDouble(m.group(2)) - Double.parseDouble(m.group(1))) * 1000) : 0;
        }
    }
}
