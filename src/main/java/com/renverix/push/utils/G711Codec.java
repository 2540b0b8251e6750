package com.renverix.push.utils;

/**
 * G.711 A-law conversion between 16-bit linear PCM and 8-bit codes.
 */
public class G711Codec {

    static short seg_aend[] = { 0xFF, 0x1FF, 0x3FF, 0x7FF, 0xFFF, 0x1FFF, 0x3FFF, 0x7FFF };

    /**
     * Returns the index of the first entry not below val, or size when val exceeds every entry.
     */
    static short search(short val, short[] table, short size) {
        short i;

        for (i = 0; i < size; i++) {
            if (val <= table[i])
                return i;
        }
        return size;
    }

    static byte linear2alaw(short pcm_val) {
        short mask;
        short seg;
        char aval;

        if (pcm_val >= 0) {
            // 0xD5 sets the sign bit for non-negative samples and also applies the 0x55 even-bit
            // inversion.
            mask = 0xD5;
        } else {
            mask = 0x55;
            // Negative values shift down by one, so -1 becomes 0 and -32768 becomes 32767, staying
            // in short range.
            pcm_val = (short) (-pcm_val - 1);
            if (pcm_val < 0)
                pcm_val = 32767;
        }

        /* Convert the scaled magnitude to segment number. */
        seg = (short) search(pcm_val, seg_aend, (short) 8);

        /* Combine the sign, segment, and quantization bits. */

        if (seg >= 8) /* out of range, return maximum value. */
            return (byte) (0x7F ^ mask);
        else {
            // The segment goes in bits 4-6 and four mantissa bits go below. For example, magnitude
            // 0x300 is segment 2 with mantissa (0x300>>5)&0xF = 8, giving 0x28 before masking.
            aval = (char) (seg << 4);
            if (seg < 2)
                aval |= (pcm_val >> 4) & 0xF;
            else
                aval |= (pcm_val >> (seg + 3)) & 0xF;
            return (byte) (aval ^ mask);
        }
    }

    /* convert an array of 16 bit linear PCM samples to 8 bit A law samples.
     * pcm_buf:  array of 16-bit PCM samples
     * g711_buf: array of bytes to hold the resulting A law samples
     * g711_size: number of bytes in the g711_buf*/
    public static void encodeBuffer(short[] pcm_buf, byte[] g711_buf, int g711_size) {
        int i;
        // Converts g711_size samples, so both arrays must hold at least that many.
        for (i = 0; i < g711_size; i++)
            g711_buf[i] = linear2alaw(pcm_buf[i]);
    }

    public static void decodeBuffer(short[] pcm_buf, byte[] g711_buf, int g711_size) {
        int i;
        for (i = 0; i < g711_size; i++)
            pcm_buf[i] = alaw2linear(g711_buf[i]);
    }

    static short alaw2linear(byte a_val) {
        short t;
        short seg;

        // Removes the even-bit inversion before the segment and mantissa are read.
        a_val ^= 0x55;

        t = (short) ((a_val & 0x0F) << 4);
        seg = (short) ((a_val & 0x70) >> 4);
        // Adds the half step and the implicit leading bit, then scales by segment. For example,
        // 0xD5 decodes to +8.
        switch (seg) {
            case 0:
                t += 8;
                break;
            case 1:
                t += 0x108;
                break;
            default:
                t += 0x108;
                t <<= seg - 1;
        }
        // A set bit 7 means positive, matching the 0xD5 mask used when encoding.
        return ((a_val & 0x80) != 0) ? (short) t : (short) -t;
    }

}
