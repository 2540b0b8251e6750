package com.renverix.mate.video.utils.audio.transcode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Converts little-endian PCM from one sample rate to another with a Kaiser-windowed sinc filter;
 * the whole conversion runs in the constructor.
 */
public class Resampler {
    private static final double KAISER_BETA = 7.0;

    /**
     * @param sfrq   input rate, Hz
     * @param dfrq   output rate, Hz
     * @param bps    bytes per input sample (1, 2 or 3)
     * @param dbps   bytes per output sample (1, 2 or 3)
     * @param nch    interleaved channels
     * @param length at most this many input bytes are read
     * @param gain   gain in dB
     * @param dither unused: output is rounded
     * @param fast   a shorter filter
     */
    public Resampler(InputStream in, OutputStream out, int sfrq, int dfrq, int bps, int dbps, int nch,
                     int length, double gain, int dither, boolean fast) throws IOException {
        double[][] input = read(in, bps, nch, length);
        int frames = input[0].length;
        double ratio = (double) sfrq / dfrq;
        double cutoff = Math.min(1.0, 1.0 / ratio);
        int taps = fast ? 8 : 32;
        int half = (int) Math.ceil(taps / cutoff);
        double scale = Math.pow(10, gain / 20) * cutoff;
        double window0 = SpecialFunctions.evaluate(KAISER_BETA);
        long outFrames = (long) Math.floor(frames / ratio);
        int max = (1 << (8 * dbps - 1)) - 1;
        byte[] frame = new byte[dbps * nch];
        for (long n = 0; n < outFrames; n++) {
            double t = n * ratio;
            int center = (int) Math.floor(t);
            for (int ch = 0; ch < nch; ch++) {
                double sum = 0;
                for (int k = center - half + 1; k <= center + half; k++) {
                    if (k < 0 || k >= frames) {
                        continue;
                    }
                    double x = (t - k) * cutoff;
                    double u = (t - k) / half;
                    if (Math.abs(u) >= 1) {
                        continue;
                    }
                    double sinc = x == 0 ? 1 : Math.sin(Math.PI * x) / (Math.PI * x);
                    double window = SpecialFunctions.evaluate(KAISER_BETA * Math.sqrt(1 - u * u)) / window0;
                    sum += input[ch][k] * sinc * window;
                }
                long value = Math.round(sum * scale * max);
                value = Math.max(-max - 1, Math.min(max, value));
                if (dbps == 1) {
                    value += 128;
                }
                for (int b = 0; b < dbps; b++) {
                    frame[ch * dbps + b] = (byte) (value >> (8 * b));
                }
            }
            out.write(frame);
        }
        out.flush();
    }

    /** Samples per channel, scaled to -1..1. */
    private static double[][] read(InputStream in, int bps, int nch, int length) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while (bytes.size() < length && (n = in.read(buffer, 0, (int) Math.min(buffer.length, (long) length - bytes.size()))) > 0) {
            bytes.write(buffer, 0, n);
        }
        byte[] data = bytes.toByteArray();
        int frames = data.length / (bps * nch);
        double full = 1 << (8 * bps - 1);
        double[][] samples = new double[nch][frames];
        for (int f = 0; f < frames; f++) {
            for (int ch = 0; ch < nch; ch++) {
                int offset = (f * nch + ch) * bps;
                int value = data[offset + bps - 1];
                for (int b = bps - 2; b >= 0; b--) {
                    value = (value << 8) | (data[offset + b] & 0xff);
                }
                if (bps == 1) {
                    value = (data[offset] & 0xff) - 128;
                }
                samples[ch][f] = value / full;
            }
        }
        return samples;
    }
}
