/*
 * Bounded handoff of AudioFrames from producer threads to the RtpPacketizer thread. enqueue blocks
 * while 1000 frames are held and dequeue blocks while the queue is empty. Both throw
 * InterruptedException if the waiting thread is interrupted.
 */
package com.renverix.mate.video.utils.audio.queue;

import com.renverix.mate.video.utils.audio.config.AudioFrame;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 生产消费者模型
 * 音频采集-入队
 * RTP打包-出队
 */
public class AudioFrameQueue {
    /**
     * Public, so callers can reach the queue directly and bypass the two blocking wrappers.
     */
    public BlockingQueue<AudioFrame> queue;

    public AudioFrameQueue() {
        queue = new LinkedBlockingQueue<>(1000);//缓冲区就装了1000帧
    }

    public void enqueue(AudioFrame data) throws InterruptedException {
        queue.put(data);//满了wait
    }

    public AudioFrame dequeue() throws InterruptedException {
        AudioFrame data = queue.take();//空了wait
        return data;
    }
}
