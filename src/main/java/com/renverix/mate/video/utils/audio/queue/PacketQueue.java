/*
 * Bounded handoff of finished packets from RtpPacketizer.sendPacket to NetworkSender, which holds
 * at most 1000 entries. put blocks while the queue is full, and take blocks while it is empty.
 */
package com.renverix.mate.video.utils.audio.queue;

import com.renverix.mate.video.utils.audio.config.AudioFrame;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class PacketQueue {
    public BlockingQueue<AudioFrame> queue;
    public PacketQueue() {
        queue = new LinkedBlockingQueue<>(1000);
    }

    public void enqueue(AudioFrame data) throws InterruptedException {
        queue.put(data);
    }

    public AudioFrame dequeue() throws InterruptedException {
        AudioFrame data = queue.take();
        return data;
    }
}
