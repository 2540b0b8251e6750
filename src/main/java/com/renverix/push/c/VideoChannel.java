/*
 * Connects the camera preview to the H.264 encoder and to the push view. Preview frames land in
 * the static frameQueue while encoding is on. An H264Encoder worker thread takes them from there,
 * and its callbacks wrap SPS/PPS and encoded frames in Packets for pushView.enqueuePacket. The
 * encoder is built in onSizeChanged, so startEncoding needs that callback to have fired first, or
 * encoder is still null.
 */
package com.renverix.push.c;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.renverix.push.PushSLiveView;
import com.renverix.push.d.H264Encoder;
import com.renverix.push.entity.Packet;
import com.renverix.push.utils.CameraCapture;

import java.util.concurrent.ArrayBlockingQueue;

public class VideoChannel implements Camera.PreviewCallback ,H264Encoder.FrameListener, CameraCapture.SizeChangeListener {
    private final String tag = "VideoChannel";
    private final PushSLiveView pushView;
    private final Activity activity;
    private final int width;
    private final int height;

    private H264Encoder encoder;
    /**
     * Static, so every VideoChannel shares it and H264Encoder reads it directly; it holds at most
     * 25 frames.
     */
    public static ArrayBlockingQueue<byte[]> frameQueue=new ArrayBlockingQueue<>(25);
    private final CameraCapture camera;

    private boolean running;

    public VideoChannel(PushSLiveView pushView, Activity activity, int w, int h, int width, int height, int degrees) {
        this.activity = activity;
        this.pushView = pushView;
        this.width = width;
        this.height = height;
        this.camera = new CameraCapture(activity, degrees, w, h);
        this.camera.setPreviewCallback(this);
        this.camera.setSizeListener(this);
    }
    public void setPreview(SurfaceHolder surfaceHolder) {
        camera.setPreview(surfaceHolder);
    }


    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (running) {
            try {
                // When the queue is full the oldest frame is dropped so the newest is kept; if add
                // still fails, the catch empties the whole queue.
                if(frameQueue.size()>=25){
                    frameQueue.poll();
                }
                frameQueue.add(data);
            }catch (Exception e){
                frameQueue.clear();
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h) {
        if (encoder != null){
            encoder.stop();
            encoder.release();
            encoder = null;
        }
        encoder = new H264Encoder(w, h, 25, width, activity);
        encoder.setFrameListener(this);
        if (running) encoder.start();
    }

    public void startPreview() {
        camera.startPreview();
    }

    public void startEncoding() {
        running = true;
        encoder.start();
    }

    public void stopEncoding() {
        running = false;
        // Leftover frames are dropped so that a later startEncoding does not encode stale ones.
        frameQueue.clear();
        encoder.stop();
    }

    @Override
    public void onKeyFrame(byte[] sps, byte[] pps) {
        Packet packet = new Packet(Packet.FrameType.Key, pps, sps);
        pushView.enqueuePacket(packet);
    }

    @Override
    public void onVideoFrame(byte[] packetData) {
        Packet packet = new Packet(Packet.FrameType.Video, packetData, packetData.length);
        pushView.enqueuePacket(packet);
    }
}
