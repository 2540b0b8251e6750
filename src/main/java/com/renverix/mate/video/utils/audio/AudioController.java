/*
 * Drives an audio push pipeline. A source, either AudioCapture recording from the device or
 * FilePlayer reading an InputStream, delivers AudioFrames through dataListener into one shared
 * AudioFrameQueue. An RtpPacketizer thread takes them from that queue, builds packets, and passes
 * them to its own NetworkSender. setup must run before start or startFromStream, because both read
 * config when they build the packetizer. stop tears down the capture, then the packetizer and the
 * file source.
 */
package com.renverix.mate.video.utils.audio;

import com.renverix.mate.video.utils.audio.queue.AudioFrameQueue;
import com.renverix.mate.video.utils.audio.rtp.RtpPacketizer;
import com.renverix.mate.video.utils.audio.callback.FrameListener;
import com.renverix.mate.video.utils.audio.callback.StatusListener;
import com.renverix.mate.video.utils.audio.config.AudioConfig;
import com.renverix.mate.video.utils.audio.config.AudioFrame;
import com.renverix.mate.video.utils.audio.player.FilePlayer;
import com.renverix.mate.video.utils.audio.player.PlaybackController;

import java.io.InputStream;
import java.util.List;

//音频推流控制器：采集/读取音频 -> RTP打包 -> 网络发送
public class AudioController {
    private AudioConfig config;
    private AudioCapture capture;//音频采集器，生产者
    //RTP打包器
    private RtpPacketizer packetizer;//消费者
    private Thread packetizerThread;
    private FilePlayer source;
    private PlaybackController sourceTask;
    /**
     * Created once per controller and not emptied by stop, so every start/stop cycle uses this
     * same queue.
     */
    private final AudioFrameQueue queue = new AudioFrameQueue();//生产者放入，打包器取出
    private StatusListener listener;

    /**
     * 设置音频配置和状态回调
     */
    public void setup(AudioConfig config, StatusListener listener) {
        this.config = config;
        this.listener = listener;
    }

    //采用双线程消费者生产者模型
    public void start() {
        //RTP打包器
        packetizer = new RtpPacketizer(config, queue, listener);
        packetizerThread = new Thread(packetizer);
        packetizerThread.start();
        //音频采集器
        capture = new AudioCapture(dataListener, config.getAudioType());
        capture.startCapture();
    }

    //音频采集器回调生产者入队
    private final FrameListener dataListener = new FrameListener() {
        @Override
        public void onFrame(AudioFrame frame) {
            //frame 是采集出来的音频帧
            //入队
            try {
                // put blocks the producer's thread while 1000 frames are waiting; an interrupt
                // during that wait lands in the catch and is reported through onError.
                queue.enqueue(frame);
            } catch (Exception e) {
                if (listener != null) listener.onError("音频数据已中断采集");
            }
        }
    };

    /**
     * 从输入流读取音频并推流
     */
    public void startFromStream(List<String> props, InputStream stream, int delay, int loopTimes) {
        //RTP打包器
        packetizer = new RtpPacketizer(config, queue, listener);
        packetizerThread = new Thread(packetizer);
        packetizerThread.start();
        //音频读取
        source = new FilePlayer(dataListener, props, null, stream, delay, loopTimes, listener);
        source.start();
    }


    /**
     * Any exception skips the remaining steps and is reported once through onError;
     * packetizer.stop can throw IOException from closing sockets.
     */
    public void stop() {
        try {
            if (capture != null) {
                capture.stopCapture();
                capture = null;
            }
            if (packetizer != null) {
                packetizer.stop();
                // The interrupt wakes the packetizer thread if it is blocked in queue.take, and
                // its catch then ends the loop.
                if (packetizerThread != null && packetizerThread.isAlive()) packetizerThread.interrupt();
                packetizer = null;
                packetizerThread = null;
            }
            if (source != null) {
                source.stop();
                source = null;
            }
            if (sourceTask != null) {
                sourceTask.stop();
                sourceTask = null;
            }
        } catch (Exception e) {
            if (listener != null) listener.onError("结束推流失败:" + e.getMessage());
        }
    }
}
