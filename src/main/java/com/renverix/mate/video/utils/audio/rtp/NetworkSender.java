/*
 * Sends finished packets from a PacketQueue to the configured ip and port over TCP or UDP. run
 * opens either a TCP socket with a 10 s connect timeout or a DatagramSocket, and calls onStart
 * only if that succeeded. It then loops, taking one packet at a time and writing its bytes from
 * the configured start index up to getIndex. Any failure, including the interrupt from stop, ends
 * the loop and calls onStop. stop clears the flag, cancels the timer, interrupts the run thread
 * and closes whatever streams and sockets are open.
 */
package com.renverix.mate.video.utils.audio.rtp;

import android.util.Log;

import com.renverix.mate.video.utils.audio.queue.PacketQueue;
import com.renverix.mate.video.utils.audio.callback.StatusListener;
import com.renverix.mate.video.utils.audio.config.AudioConfig;
import com.renverix.mate.video.utils.audio.config.AudioFrame;

import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Timer;
import java.util.TimerTask;

public class NetworkSender implements Runnable {
    private final AudioConfig config;
    private final PacketQueue packetQueue;
    private volatile boolean running;
    /**
     * Recorded when run begins so stop can interrupt the thread while it is blocked in
     * packetQueue.dequeue.
     */
    private volatile Thread runThread;
    private DatagramSocket datagramSocket;
    /**
     * Bytes skipped at the front of every packet, e.g. with a start index of 4 a 20-byte packet
     * sends bytes 4 to 19, 16 bytes, leaving out the 4-byte prefix sendPacket writes.
     */
    private final int offset;
    private final String ip;
    private final int port;
    private Socket socket;
    private OutputStream outputStream;
    private final StatusListener listener;

    /**
     * Created as a daemon timer, so it does not keep the process alive; stop cancels it.
     */
    private final Timer timer = new Timer(true);//定时器
    //定时发送一个UDP包
    TimerTask sendTask = new TimerTask() {
        @Override
        public void run() {
            try {
                AudioFrame frame = packetQueue.dequeue();
                DatagramPacket packet = new DatagramPacket(frame.getData(), offset, frame.getIndex() - offset, InetAddress.getByName(ip), port);
                datagramSocket.send(packet);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    //构造函数
    public NetworkSender(AudioConfig config, PacketQueue packetQueue, StatusListener listener) {
        this.config = config;
        this.packetQueue = packetQueue;//发送的队列
        running = true;
        offset = config.getStartIndex();
        ip = config.getIp();
        port = config.getPort();
        this.listener = listener;
    }

    //TCP或UDP发送
    @Override
    public void run() {
        runThread = Thread.currentThread();
        // Only the exact string "TCP" selects TCP; every other value takes the UDP branch, both
        // here and per packet below.
        if (config.getProtocol().equals("TCP")) {
            socket = new Socket();
            try {
                // On a connect failure running is set to false, so the send loop is skipped and
                // onStart is not called.
                socket.connect(new InetSocketAddress(ip, port), 10000);
                outputStream = socket.getOutputStream();
            } catch (IOException e) {
                e.printStackTrace();
                running = false;
                if (listener != null) listener.onError("连接服务器失败" + e.getMessage());
            }

        } else {
            try {
                datagramSocket = new DatagramSocket();// 开启发送端
            } catch (Exception e) {
                e.printStackTrace();
                running = false;
                if (listener != null) listener.onError("连接服务器失败" + e.getMessage());
            }
        }

        if (listener != null && running) listener.onStart();
        while (running) {
            try {
                // Blocks until RtpPacketizer enqueues a packet.
                AudioFrame frame = packetQueue.dequeue();
                if (config.getProtocol().equals("TCP")) {
                    // Length is getIndex minus offset; sendPacket sets getIndex to the whole
                    // packet length.
                    outputStream.write(frame.getData(), offset, frame.getIndex() - offset);
                    outputStream.flush();
                } else {
                    // The host name is resolved again for every packet.
                    DatagramPacket packet = new DatagramPacket(frame.getData(), offset, frame.getIndex() - offset, InetAddress.getByName(ip), port);
                    datagramSocket.send(packet);
                }
            } catch (Exception e) {
                // One failed write or send stops the sender for good; it does not reconnect.
                running = false;
                Log.e("SocketError", ">>>>>" + e.getMessage());
                if (listener != null) listener.onStop();
            }
        }
    }

    /**
     * Closing the sockets after the interrupt also breaks a write or send that is blocked, so the
     * run loop exits either way.
     */
    public void stop() throws IOException {
        running = false;
        timer.cancel();
        Thread t = runThread;
        if (t != null) {
            t.interrupt();
        }
        if (outputStream != null) {
            outputStream.close();
            outputStream = null;
        }
        if (socket != null) {
            socket.close();
            socket = null;
        }
        if (datagramSocket != null) {
            datagramSocket.close();
            datagramSocket = null;
        }
    }
}
