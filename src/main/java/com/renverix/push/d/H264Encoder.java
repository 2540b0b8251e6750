/*
 * Encodes raw camera frames to H.264 with MediaCodec on one worker thread. The constructor
 * configures and starts the codec, and start() submits EncodeTask. EncodeTask takes frames from
 * VideoChannel's static frameQueue, queues each into the codec with a computed timestamp, and
 * drains whatever output is ready. Codec-config output is kept in configData. On an output flagged
 * as a key frame, the SPS and PPS are cut out of configData and passed to onKeyFrame before the
 * frame itself goes to onVideoFrame. The volatile running flag is what caller threads use to end
 * the worker loop.
 */
package com.renverix.push.d;

import android.app.Activity;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.renverix.push.c.VideoChannel;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class H264Encoder {
    int width;
    int height;
    /**
     * Used only by computePts to space presentation times.
     */
    int fps;
    private MediaCodec codec;
    /**
     * Holds the last codec-config output; each key frame's SPS and PPS are cut from it.
     */
    public byte[] configData;
    private final ExecutorService executor;
    /**
     * Wait in microseconds, 12 ms, for each output buffer before the drain loop stops asking.
     */
    private final int timeoutUs=12000;
    public FrameListener listener;
    public volatile boolean running=false;

    /**
     * The codec is configured and started here, not in start(). If createEncoderByType fails,
     * codec stays null and EncodeTask discards every frame it takes.
     */
    public H264Encoder(int width,int height,int fps,int bitrate, Activity mContext){
        executor = Executors.newSingleThreadExecutor();

        this.width=width;
        this.height=height;
        this.fps=fps;

        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        //yuv arrayByte
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        //fps
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 20);
        //关键帧
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 3);

        try {
            codec=MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (codec != null) {
            codec.configure(format,null,null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
        }
    }

    /**
     * Only clears the flag: the task exits after its current frame and the codec stays configured,
     * so start() can submit a new task.
     */
    public void stop(){
        running=false;
    }
    public void start(){
        running=true;
        executor.submit(new EncodeTask());
    }

    /**
     * Ends the loop, then stops and frees the codec on the worker thread once the loop has
     * finished, and ends that thread. The encoder can't be started again.
     */
    public void release(){
        running=false;
        executor.submit(() -> {
            if (codec != null) {
                codec.stop();
                codec.release();
            }
        });
        executor.shutdown();
    }



    class EncodeTask implements Runnable{
        @Override
        public void run() {
            long generateIndex = 0L;
            while (running){
                // The queue is filled by VideoChannel.onPreviewFrame; when it is empty the loop
                // sleeps 10 ms instead of spinning.
                if(VideoChannel.frameQueue.size()>0) {
                    byte[] frameData = VideoChannel.frameQueue.poll();

                    if (frameData != null && codec != null) {
                        try {
                            long start = System.currentTimeMillis();
                            ByteBuffer[] inputBuffers = codec.getInputBuffers();

                            ByteBuffer[] outputBuffers = codec.getOutputBuffers();
                            //开启录制时编码
                            //拿到输入缓冲区,用于传送数据进行编码
                            int inputIndex = codec.dequeueInputBuffer(-1);
                            if (inputIndex>=0){
                                // With fps 25, the third frame (index 2) gets 132 + 2*1000000/25 =
                                // 80132 microseconds.
                                long pts = computePts(generateIndex);
                                ByteBuffer byteBufferInput = inputBuffers[inputIndex];
                                byteBufferInput.clear();
                                // A frame larger than the input buffer makes put throw; the
                                // Throwable catch below then skips that frame.
                                byteBufferInput.put(frameData);

                                codec.queueInputBuffer(inputIndex, 0, frameData.length, pts, 0);
                                generateIndex += 1;
                            }

                            //拿到输出缓冲区,用于取到编码后的数据
                            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                            int outputIndex = -1;
                            if (codec != null) {
                                outputIndex = codec.dequeueOutputBuffer(bufferInfo, timeoutUs);
                            }

                            // After each input, every output buffer that becomes ready within 12
                            // ms is drained, so one input can yield zero, one or several outputs.
                            while (outputIndex >= 0) {
                                ByteBuffer outputBuffer = outputBuffers[outputIndex];
                                // The bytes are copied out because releaseOutputBuffer hands the
                                // buffer back to the codec.
                                byte[] outData = new byte[bufferInfo.size];
                                outputBuffer.get(outData);
                                //sps 序列参数集     pps 图像帧参数集
                                if (bufferInfo.flags == MediaCodec.BUFFER_FLAG_CODEC_CONFIG) {
                                    configData = new byte[bufferInfo.size];
                                    configData = outData;
                                } else {
                                    if(bufferInfo.flags==MediaCodec.BUFFER_FLAG_KEY_FRAME){
                                        int keyIndex = 0;
                                        int spsStart=0;
                                        // Scans for 4-byte start codes. Example: 00 00 00 01, a
                                        // 10-byte SPS, 00 00 00 01, a 4-byte PPS (22 bytes): the
                                        // SPS start code at 0 gives spsStart 4; the PPS start code
                                        // at 14 gives spsLen 10 and ppsLen 4. Neither array keeps
                                        // its start code.
                                        while(keyIndex< configData.length-4) {
                                            // 00 00 00 01
                                            if(configData[keyIndex]==0&&
                                                    configData[keyIndex+1]==0&&
                                                    configData[keyIndex+2]==0&&
                                                    configData[keyIndex+3]==1){
                                                // 通过 NAL 类型 7 / 8 区分是 sps  还是 pps
                                                if ((configData[keyIndex+4] & 0x1f)==7){
                                                    spsStart=keyIndex+4;
                                                    keyIndex+=4;
                                                    continue;
                                                }else if((configData[keyIndex+4] & 0x1f)==8) {
                                                    //发现了PPS数据不用太细致，所以到这样就可以了
                                                    int spsLen=keyIndex+4-spsStart-4;
                                                    //SPS
                                                    byte[] sps =new byte[spsLen];

                                                    System.arraycopy(configData,spsStart,sps,0,spsLen);
                                                    int ppsLen = configData.length - (keyIndex+4);
                                                    byte[] pps =new byte[ppsLen];
                                                    System.arraycopy(configData,keyIndex+4,pps,0,ppsLen);

                                                    if (listener!=null){
                                                        listener.onKeyFrame(sps, pps);
                                                    }
                                                    break;
                                                }
                                            }
                                            keyIndex++;
                                        }
                                        // The scan ran to the end without finding a PPS, so this
                                        // key frame is released and dropped without reaching
                                        // onVideoFrame.
                                        if (keyIndex >= configData.length-4) {
                                            codec.releaseOutputBuffer(outputIndex, false);
                                            outputIndex= codec.dequeueOutputBuffer(bufferInfo,timeoutUs);
                                            continue;
                                        }
                                    }
                                    if (listener!=null){
                                        listener.onVideoFrame(outData);
                                    }
                                }
                                if (codec != null) {
                                    codec.releaseOutputBuffer(outputIndex, false);
                                    outputIndex= codec.dequeueOutputBuffer(bufferInfo,timeoutUs);
                                }
                            }
                        }catch (Throwable ignore){
                            continue;
                        }
                    }
                }else {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    /**
     * Microseconds from a fixed 132 plus index frame periods; with fps 25, index 1 gives 40132.
     */
    private long computePts(long index){
        return 132+index*1000000L/fps;
    }
    public void setFrameListener(FrameListener listener) {
        this.listener = listener;
    }

    /**
     * For a key frame, onKeyFrame is called before onVideoFrame with the same output.
     */
    public interface FrameListener{
        void onKeyFrame(byte[] sps,byte[] pps);
        void onVideoFrame(byte[] outData);
    }
}
