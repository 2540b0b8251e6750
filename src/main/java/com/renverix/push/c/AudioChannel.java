/*
 * Records 8 kHz mono 16-bit PCM from the microphone on one background thread. Each buffer goes
 * through G711Codec.encodeBuffer, and the result goes to PushSLiveView.enqueuePacket as an audio
 * Packet. start() sets the running flag and submits RecordTask. stop() clears the flag, and the
 * task then stops the AudioRecord after its current read.
 */
package com.renverix.push.c;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.renverix.push.PushSLiveView;
import com.renverix.push.entity.Packet;
import com.renverix.push.utils.G711Codec;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AudioChannel {
    private final ExecutorService executor;
    private final AudioRecord audioRecord;
    private final PushSLiveView pushView;
    /**
     * Volatile so that stop() called on another thread is seen by the recording loop.
     */
    private volatile boolean running;
    private final int minBufferSize;

    public AudioChannel(PushSLiveView pushView) {
        this.pushView = pushView;
        this.executor = Executors.newSingleThreadExecutor();
        this.minBufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

        this.audioRecord=new AudioRecord(MediaRecorder.AudioSource.MIC,
                8000,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                minBufferSize);
    }
    public void start() {
        running=true;

        // Each call submits another task; the single-thread executor runs it only after the
        // previous task has returned.
        executor.submit(new RecordTask());
    }
    public void stop() {
        running = false;
    }

    class RecordTask implements Runnable{
        @Override
        public void run() {
            audioRecord.startRecording();
            while (running){
                short[] buffer =new short[minBufferSize];
                int read=audioRecord.read(buffer,0,buffer.length);
                // read returns 0 or a negative error code when nothing was captured; those rounds
                // enqueue nothing and loop again.
                if(read>0){
                    byte[] g711a=new byte[minBufferSize];
                    G711Codec.encodeBuffer(buffer,g711a,minBufferSize);
                    pushView.enqueuePacket(new Packet(Packet.FrameType.Audio,g711a,g711a.length));
                }
            }
            audioRecord.stop();
        }
    }
}
