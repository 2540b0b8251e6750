/*
 * Decodes the first audio track of a media file to raw PCM with MediaExtractor and MediaCodec,
 * then brings it to a combined rate of 8000 when needed. convert checks the paths, reports
 * onStart, and sets up the extractor and decoder on the caller's thread, then hands the decode
 * loop to a new DecodeWorker thread. The worker writes PCM straight to outputPath when sampleRate
 * × channelCount is already 8000; otherwise it writes to tempPath, which resample feeds to
 * Resampler and then deletes. Conversion state lives in instance fields, so a second convert
 * before the worker ends overwrites them.
 */
package com.renverix.mate.video.utils.audio.transcode;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 作用：MediaCodec解码压缩 Mp3 文件为PCM文件，再对PCM文件进行重采样。
 */
public class AudioConverter {

    private final String logTag = "AudioUtils";
    private final Context context;
    private final int mode;
    private int sampleRate = 0;
    private int channelCount = 0;
    /**
     * Only a default: convert replaces it with its tempPath argument before any use.
     */
    private String tempPath = Environment.getExternalStorageDirectory().toString() + File.separator + "mateAudios" + File.separator + "temp.pcm";
    public ConvertListener listener;
    private MediaExtractor extractor;
    private MediaCodec decoder;
    private DataOutputStream output;
    /**
     * The track duration in microseconds divided by 1000, e.g. 180,000,000 µs gives 180000; it is
     * only logged.
     */
    private long durationMs;

    public AudioConverter(Context context) {
        mode = 0;
        this.context = context;
        SpeechHelper.getInstance(context);
    }

    private String outputPath;

    /**
     * An empty source or output path reports onError and returns before onStart. tempPath is
     * stored even then.
     */
    public void convert(String path, String outputPath, String tempPath) {
        this.tempPath = tempPath;
        if (TextUtils.isEmpty(path)) {
            if (listener != null) {
                listener.onError("音频文件路径为空");
            }
            return;
        }
        if (TextUtils.isEmpty(outputPath)) {
            if (listener != null) {
                listener.onError("pcm文件路径为空");
            }
            return;
        }

        if (listener != null) {
            listener.onStart();
        }

        this.outputPath = outputPath;

        // Removes a file left at tempPath by an earlier run before decoding starts.
        deleteTempFile();

        try {
            Log.e("srcPath", path + "");
            extractor = new MediaExtractor();
            extractor.setDataSource(path);
            int track = 0;
            // Picks the first track whose MIME type starts with "audio". For example, a file with
            // video at track 0 and audio at track 1 selects track 1 and stops looking.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (!TextUtils.isEmpty(mime) && mime.startsWith("audio")) {
                    track = i;
                    extractor.selectTrack(track);
                    // Fallbacks for when the format omits them: 44100 Hz and one channel.
                    sampleRate = 44100;
                    if (format.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
                        sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    }

                    channelCount = 1;
                    if (format.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
                        channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                    }

                    if (format.containsKey(MediaFormat.KEY_DURATION)) {
                        durationMs = format.getLong(MediaFormat.KEY_DURATION) / 1000;
                    }
                    Log.e("duration", "duration" + durationMs);
                    Log.e("sampleRate", "sampleRate" + sampleRate);
                    decoder = MediaCodec.createDecoderByType(mime);

                    // With no surface, no crypto and flags 0, the decoder is configured for the
                    // track's own format.
                    decoder.configure(format, null, null, 0);
                    decoder.start();
                    break;
                }
            }

            // Without an audio track the loop never creates a decoder, so no worker is launched.
            if (decoder == null) {
                if (listener != null) {
                    listener.onError("确认原始文件是否为音频");
                }
                return;
            }
            new Thread(new DecodeWorker()).start();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(logTag, "changeMp3toPcm: " + e.getMessage());
            if (listener != null) {
                listener.onError("音视频分解器初始化失败:" + e.getMessage());
            }
        }
    }

    /**
     * Streams tempPath into outputPath through a Resampler built with the input rate sampleRate ×
     * channelCount (44100 Hz stereo gives 88200) and 8000; nothing is called on it after
     * construction. On an exception it reports onError and returns, keeping the temp file and
     * skipping onFinish. On success it deletes the temp file and passes outputPath to onFinish. It
     * runs on the DecodeWorker thread.
     */
    private void resample() {
        File fromFile = new File(tempPath);
        File toFile = new File(outputPath);

        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(fromFile);
            fos = new FileOutputStream(toFile);
            Resampler resampler = new Resampler(fis, fos, sampleRate * channelCount, 8000, 2, 2, 1,
                    Integer.MAX_VALUE, 0.0, 0, true);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError("转化失败:" + e.getMessage());
            }
            return;
        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError("转化失败:" + e.getMessage());
            }
            return;
        } finally {
            // Both streams are closed whichever way the block ends; close failures are only
            // printed.
            try {
                if (fis != null) {
                    fis.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        deleteTempFile();
        if (listener != null) {
            listener.onFinish(outputPath);
        }
    }

    private void deleteTempFile() {
        File tempFile = new File(tempPath);
        if (tempFile.exists()) {
            tempFile.delete();
        }
    }

    /**
     * Compares the combined rate, so 8000 Hz mono and 4000 Hz stereo both count as on target and
     * skip resampling.
     */
    private boolean isTargetRate() {
        return sampleRate * channelCount == 8000;
    }

    public void setListener(ConvertListener listener) {
        this.listener = listener;
    }

    /**
     * Feeds compressed samples to the decoder and drains PCM output in one loop, using the buffer
     * arrays from getInputBuffers and getOutputBuffers. Each pass waits at most 5000 µs for an
     * input buffer and 5000 µs for output. The loop ends once the output BufferInfo carries a
     * nonzero flag, as the end-of-stream buffer does. It then releases the decoder, the file
     * stream and the extractor, and either reports onFinish or resamples.
     */
    private class DecodeWorker implements Runnable {

        @Override
        public void run() {
            try {
                // At the target rate the decoder output is the final file; otherwise it is staged
                // in tempPath for resample.
                String path = isTargetRate() ? outputPath : tempPath;
                output = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(path)));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onError("初始化文件输出流失败:" + e.getMessage());
                }
                // The loop that would release the codec and extractor never runs on this path, so
                // they are released here.
                decoder.release();
                decoder = null;
                extractor.release();
                extractor = null;
                return;
            }

            ByteBuffer[] inputBuffers = decoder.getInputBuffers();
            ByteBuffer[] outputBuffers = decoder.getOutputBuffers();

            // 缓冲区取出信息时，使用的一个辅助引用变量
            MediaCodec.BufferInfo mDstInfo = new MediaCodec.BufferInfo();
            boolean inputEnded = false;
            do {
                // 向解码器送入原始数据
                int inIndex = inputEnded ? -1 : decoder.dequeueInputBuffer(5000L);
                if (inIndex >= 0) {
                    ByteBuffer buffer = inputBuffers[inIndex];
                    int chunkSize = extractor.readSampleData(buffer, 0);
                    // 当前播放的时间戳
                    long presentationTimeUs = extractor.getSampleTime() / 1000;
                    // readSampleData returns a negative size when the track has no more samples;
                    // an empty buffer flagged END_OF_STREAM then tells the decoder to flush.
                    if (chunkSize < 0) {
                        decoder.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputEnded = true;
                    } else {
                        // The extractor's sample time is passed in microseconds as the
                        // presentation time; advance moves to the next sample.
                        decoder.queueInputBuffer(inIndex, 0, chunkSize, extractor.getSampleTime(), 0);
                        extractor.advance();
                    }
                }

                // 取出解码输出
                int outIndex = decoder.dequeueOutputBuffer(mDstInfo, 5000L);
                switch (outIndex) {
                    // After this signal the earlier array is stale, so later indices are looked up
                    // in the new one.
                    case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                        outputBuffers = decoder.getOutputBuffers();
                        break;
                    // Format changes and timeouts carry no data, so the loop simply tries again.
                    case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                        break;
                    case MediaCodec.INFO_TRY_AGAIN_LATER:
                        break;
                    default:
                        ByteBuffer outBuf = outputBuffers[outIndex];
                        // Copies mDstInfo.size bytes from the buffer; a zero-size buffer writes
                        // nothing.
                        byte[] chunk = new byte[mDstInfo.size];
                        outBuf.get(chunk); // 将缓冲区的数据拷贝到chunk中
                        outBuf.clear(); // 数据取出后一定记得清空此Buffer MediaCodec是循环使用这些Buffer的，不清空下次会得到同样的数据
                        // A failed write is only printed; decoding continues and the buffer is
                        // still released.
                        try {
                            if (chunk.length != 0) {
                                output.write(chunk, 0, chunk.length); // 将chunk写入文件
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        decoder.releaseOutputBuffer(outIndex, false); //此操作一定要做，不然MediaCodec用完所有的Buffer后 将不能向外输出数据
                        break;
                }
            } while (mDstInfo.flags == 0);
            decoder.release();
            decoder = null;
            try {
                output.close();
                output = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
            extractor.release();
            extractor = null;

            // resample runs on this worker thread, after the decoder and extractor are released.
            if (isTargetRate()) {
                if (listener != null) {
                    listener.onFinish(outputPath);
                }
            } else {
                resample();
            }
        }
    }

    /**
     * onStart and path errors arrive on the thread that calls convert; onFinish and decode-stage
     * errors arrive on the worker thread.
     */
    public interface ConvertListener {

        void onStart();

        void onError(String message);

        void onFinish(String outputPath);
    }
}
