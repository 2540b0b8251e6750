/*
 * Records mono 16-bit PCM at 8000 Hz from the AudioRecord source picked by audioType, encodes each
 * block with MulawEncoder and hands it to the FrameListener as an AudioFrame with offset 1. The
 * constructor builds the recorder. startCapture then runs run() on a new thread until stopCapture
 * clears the flag, stops and releases the recorder, and interrupts that thread.
 */
package com.renverix.mate.video.utils.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.util.Log;

import com.renverix.mate.video.utils.audio.callback.FrameListener;
import com.renverix.mate.video.utils.audio.config.AudioFrame;
import com.renverix.mate.video.utils.audio.transcode.MulawEncoder;

//音频采集器(生产者)+音频编码器(生产者)
//采集的PCM数据需要编码后再发送
public class AudioCapture implements Runnable {
    // 声音源参数
    private AudioRecord recorder;//音频采集器
    // 采样率
    private final int sampleRate = 8000;
    /**
     * Volatile because stopCapture writes it on the caller's thread while the capture loop reads
     * it.
     */
    private volatile boolean running = false;
    // 采集线程
    private Thread captureThread;
    private final FrameListener listener;//采集帧的回调

    /**
     * Passed straight to AudioRecord as its audio source argument.
     */
    private final int audioType;

    public AudioCapture(FrameListener listener, int audioType) {
        this.listener = listener;
        this.audioType = audioType;
        initRecorder();
    }
    //获取最小缓冲区
    private void initRecorder() {
        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        Log.e("AudioControll", "initAudioConfig: " + bufferSize);
        //创建音频
        recorder = new AudioRecord(audioType, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize);
    }

    public void startCapture() {
        running = true;
        captureThread = new Thread(this);
        captureThread.start();
    }

    public void stopCapture() {
        running = false;
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;
        }
        if (captureThread != null) {
            captureThread.interrupt();
            captureThread = null;
        }
    }

    //录制过程
    @Override
    public void run() {
        // The field is read once, so stopCapture setting recorder to null does not change the
        // reference the loop holds.
        AudioRecord rec = recorder;
        if (rec == null) {
            return;
        }
        // startRecording throws IllegalStateException on a recorder that did not initialize; the
        // thread then ends without producing any frame.
        try {
            rec.startRecording();
        } catch (IllegalStateException e) {
            return;
        }

        while (running) {
            //这里可以对采集出来的音频数据进行处理
            short[] audioBlock = new short[320];
            // 320 samples at 8000 Hz is 40 ms per block; length is the number of shorts read, and
            // the output gets one byte per sample.
            int length = rec.read(audioBlock, 0, audioBlock.length);
            // A negative error code from read makes the array allocation throw; the catch prints
            // it and the loop reads again.
            try {

                //要传递给接口的是audioData
                byte[] audioDate = new byte[length];
                // 编码PCM数据
                MulawEncoder.encode(audioBlock, audioDate, length);
                //装配
                AudioFrame frame = new AudioFrame();
                frame.setData(audioDate);
                // Index carries the byte count that RtpPacketizer copies, and offset 1 is the
                // value its run loop routes to sendAudioFrame.
                frame.setIndex(length);
                frame.setOffset(1);//标记音频帧
                //发送给接口
                listener.onFrame(frame);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
