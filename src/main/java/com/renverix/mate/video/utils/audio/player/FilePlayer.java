/*
 * Turns PCM audio into G.711 frames on its own thread and hands each one to the FrameListener at a
 * paced rate. run() works through up to three sources in order: one file path, then an
 * InputStream, then the list of paths repeated repeatCount times, and ends with onFinish.
 * decodeFile groups 320-byte reads into 640-byte buffers, while decodeStream encodes each read as
 * it arrives after quartering its samples. Both read bytes as shorts in native byte order and emit
 * one encoded byte per sample.
 */
package com.renverix.mate.video.utils.audio.player;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.renverix.mate.video.utils.audio.callback.FrameListener;
import com.renverix.mate.video.utils.audio.callback.StatusListener;
import com.renverix.mate.video.utils.audio.config.AudioFrame;
import com.renverix.mate.video.utils.audio.transcode.BytesTransUtil;
import com.renverix.mate.video.utils.audio.transcode.HexUtil;
import com.renverix.mate.video.utils.audio.transcode.LogUtil;
import com.renverix.mate.video.utils.audio.transcode.MulawEncoder;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

/**
 * 读取PCM文件或流，编码为G.711帧后回调
 */
public class FilePlayer implements Runnable {

    /**
     * The constructor opens and immediately closes a stream on this path, which creates the file
     * or empties it; if that fails, the exception is only printed.
     */
    private final String tempPath = Environment.getExternalStorageDirectory().toString() + File.separator + "mateAudios" + File.separator + "temp.pcma";
    private final FrameListener listener;
    private final List<String> filePaths;
    private final int delayMs;
    private final StatusListener statusListener;
    private final String filePath;
    private final InputStream inputStream;
    private Thread worker;

    private int repeatCount;
    private DataOutputStream output;

    /**
     * 2 × 320 = 640 bytes, which is 320 16-bit samples encoded to 320 bytes; at 8000 samples per
     * second that spans 40 ms.
     */
    int frameCount = 2;
    /**
     * Filled 320 bytes at a time by decodeFile; bufferOffset is the fill level and is reset to 0
     * at the start of each file and after each emitted frame.
     */
    byte[] frameBuffer;
    int bufferOffset = 0;

    /**
     * An empty filePath and a null inputStream are skipped by run, and filePaths is only read
     * while repeatCount is not zero.
     */
    public FilePlayer(FrameListener listener, List<String> filePaths, String filePath, InputStream inputStream, int delayMs, int repeatCount, StatusListener statusListener) {
        this.listener = listener;
        this.filePaths = filePaths;
        this.delayMs = delayMs;
        this.repeatCount = repeatCount;
        this.statusListener = statusListener;
        this.filePath = filePath;
        this.inputStream = inputStream;
        try {
            output = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(tempPath)));
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stages run one after another on the worker thread. An error in the single file ends run
     * before the stream and the list are tried: an interrupt reports onFinish, and other
     * exceptions report onError.
     */
    @Override
    public void run() {
        // 1。 读取单文件
        if (!TextUtils.isEmpty(filePath)) {
            try {
                decodeFile(filePath);
                Thread.sleep(delayMs);
            } catch (InterruptedException e) {
                if (statusListener != null) {
                    statusListener.onFinish();
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
                if (statusListener != null) {
                    statusListener.onError("文件读取失败");
                }
                return;
            }
        }

        // 2. 读取二进制流
        if (inputStream != null) {
            // decodeStream catches its own exceptions, so none of them reach run and the list
            // stage follows.
            decodeStream();
        }

        // 3.多文件读取重复次数
        while (repeatCount != 0) {
            Log.e("FileAudioControll", ">>>>>" + repeatCount);
            for (String filePath : filePaths) {
                try {
                    decodeFile(filePath);
                    Thread.sleep(delayMs);
                } catch (InterruptedException e) {
                    if (statusListener != null) {
                        statusListener.onFinish();
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    repeatCount = 0;
                    if (statusListener != null) {
                        statusListener.onError("文件读取失败");
                    }
                    return;
                }
            }
            repeatCount--;
        }

        // 4. 结束
        if (statusListener != null) {
            statusListener.onFinish();
        }

    }

    /**
     * Reads until read returns -1. The first read can fill 640 bytes and later ones 320, so with
     * full reads the first frame carries 320 encoded bytes and later ones 160. Each read is cut to
     * the bytes actually read, and an odd trailing byte is dropped when it becomes shorts. The
     * frame is sent after a 38 ms pause. Any exception, including an interrupt during the pause,
     * ends the loop and is only printed.
     */
    private void decodeStream() {
        BytesTransUtil bytesTransUtil = BytesTransUtil.getInstance();
        byte[] bytesIn;
        bytesIn = new byte[1 * 320 * frameCount];
        try {
            int bufferSize = inputStream.read(bytesIn);
            while (bufferSize != -1) {
                byte[] real = Arrays.copyOfRange(bytesIn, 0, bufferSize);
                short[] shortIn = bytesTransUtil.bytesToShortArray(real);
                LogUtil.logLong("read" + bufferSize + ":" + HexUtil.toHexString(bytesIn));
                attenuate(shortIn, 0, shortIn.length);
                byte[] outs = new byte[shortIn.length];
                MulawEncoder.encode(shortIn, outs, shortIn.length);
                bytesIn = new byte[320];
                Thread.sleep(38);
                AudioFrame audioFrame = new AudioFrame();
                audioFrame.setData(outs);
                audioFrame.setIndex(outs.length);
                audioFrame.setOffset(1);
                // onFrame is called on the worker thread.
                listener.onFrame(audioFrame);
                bufferSize = inputStream.read(bytesIn);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one frame for every 640 bytes and a last, shorter frame when a read returns fewer than
     * 320 bytes. It sleeps 19 ms after each full read, which makes 38 ms per full frame. Example:
     * a 1000-byte file reads 320, then 320 (a 320-byte frame), then 320, then 40. Those last two
     * total 360 bytes and go out as a 180-byte frame. The stream is closed in finally, even when a
     * sleep is interrupted.
     */
    private void decodeFile(String filePath) throws Exception {
        FileInputStream fin = new FileInputStream(filePath);
        try {
        BytesTransUtil bytesTransUtil = BytesTransUtil.getInstance();
        frameBuffer = new byte[1 * 320 * frameCount];
        byte[] in = new byte[320];
        bufferOffset = 0;
        int bufferSize = fin.read(in);
        while (bufferSize != -1) {
            // Any read shorter than 320 bytes is treated as the tail: it is appended, flushed as a
            // final frame, and the loop stops.
            if (bufferSize >= 320) {
                System.arraycopy(in, 0, frameBuffer, bufferOffset, 320);
                bufferOffset += 320;
                if (bufferOffset == 1 * 320 * frameCount) {
                    bufferOffset = 0;
                    short[] shortIn = bytesTransUtil.bytesToShortArray(frameBuffer);
                    byte[] result = new byte[shortIn.length];
                    MulawEncoder.encode(shortIn, result, shortIn.length);
                    AudioFrame audioFrame = new AudioFrame();

                    byte[] outs = new byte[320];
                    System.arraycopy(result, 0, outs, 0, Math.min(outs.length, result.length));
                    audioFrame.setData(result);
                    audioFrame.setIndex(result.length);
                    audioFrame.setOffset(1);
                    listener.onFrame(audioFrame);
                    frameBuffer = new byte[1 * 320 * frameCount];
                }
                Thread.sleep(19);
                in = new byte[320];
                bufferSize = fin.read(in);
            } else {
                Log.e("bufferSize", ">>>>");
                // This fits because bufferOffset is 0 or 320 here and bufferSize is below 320, so
                // at most 639 of the 640 bytes are used.
                System.arraycopy(in, 0, frameBuffer, bufferOffset, bufferSize);
                bufferOffset += bufferSize;
                // Only the filled part is encoded, so the last frame has bufferOffset / 2 bytes.
                short[] shortIn = bytesTransUtil.bytesToShortArray(Arrays.copyOfRange(frameBuffer, 0, bufferOffset));
                byte[] result = new byte[shortIn.length];
                MulawEncoder.encode(shortIn, result, shortIn.length);
                AudioFrame audioFrame = new AudioFrame();

                byte[] outs = new byte[320];
                System.arraycopy(result, 0, outs, 0, Math.min(outs.length, result.length));
                audioFrame.setData(result);
                audioFrame.setIndex(result.length);
                audioFrame.setOffset(1);
                listener.onFrame(audioFrame);
                break;
            }
        }
        } finally {
            fin.close();
        }
    }

    // 开启解码线程
    public void start() {
        // Each call starts a new thread on this same object; fields such as repeatCount are not
        // reset between runs.
        worker = new Thread(this);
        worker.start();
    }

    // 关闭
    public void stop() {
        // Zeroing repeatCount ends the list loop. The interrupt makes the worker's next sleep
        // throw, and in each stage that path ends with onFinish. Dropping the reference lets
        // start() create a new thread.
        repeatCount = 0;
        if (worker != null) {
            worker.interrupt();
            worker = null;
        }
    }

    /**
     * 衰减
     *
     * @param data
     * @param offset
     * @param len
     */
    void attenuate(short[] data, int offset, int len) {
        // The arithmetic shift divides by four and rounds toward negative infinity: 1000 becomes
        // 250 and -5 becomes -2.
        for (int i = 0; i < len; i++)
            data[i + offset] >>= 2; // note bit shift moves also the signum
    }
}
