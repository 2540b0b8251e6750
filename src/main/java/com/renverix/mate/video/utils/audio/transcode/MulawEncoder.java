package com.renverix.mate.video.utils.audio.transcode;

/**
 * wav转换为g.711编码
 */
public class MulawEncoder {

	/**
	 * @param val
	 *            the value to be searched for
	 * @param table
	 *            the array to be searched.
	 * @param tblsiz
	 *            the number of entries to search (elements 0 to tblsz-1)
	 *
	 * @return the index of the first entry not less than val, or tblsiz if no
	 *         such entry is found.
	 */
	static short searchSegment(short val, short[] table, short tblsiz) {
		short i;

		for (i = 0; i < tblsiz; i++) {
			if (val <= table[i])
				break;
		}
		return (i);
	}

	/**
	 * Table of segment values used to determine the segment in which a data
	 * point falls. The ITU-T g.711 specification maps the 16-bit internal data
	 * points onto 8-bit values. The mapping is one of segments made up of
	 * quantized intervals. Each segment is twice as large as the previous
	 * segment, and each has 16 intervals (which are also twice as large as in
	 * the previous segment).
	 */
	static short[] segmentEnds = { 0xFF, 0x1FF, 0x3FF, 0x7FF, 0xFFF, 0x1FFF, 0x3FFF, 0x7FFF };

	/**
	 * Encodes one 16-bit sample into one byte. The sign chooses the XOR mask, followed by 3
	 * segment bits and 4 step bits.
	 */
	static byte encodeSample(short pcm) {
		short mask;
		short seg;
		char uval;
		/* Get the sign and the magnitude of the value. */
		if (pcm >= 0) {
			mask = 0xD5;
		} else {
			mask = 0x55;
			// Negative values map to -pcm-1, so -1 becomes 0 and -32768 becomes 32767.
			pcm = (short) (-pcm - 1);
			if (pcm < 0)
				pcm = 32767;
		}

		/* Find the segment of the PCM value. */
		seg = searchSegment(pcm, segmentEnds, (short) 8);

		/* Combine the sign, segment, quantization bits. */
		if (seg >= 8) {
			uval = (char) ((0x7F ^ mask));
		} else {
			uval = (char) (seg << 4);
			// Segments 0 and 1 both take bits 4 to 7. Higher segments shift by seg+3, so 0x1500 is
			// in segment 5, shifts by 8 and gives step 5.
			if (seg < 2) {
				uval = (char) (uval | ((pcm >> 4) & 0xF));
			} else {
				uval = (char) (uval | ((pcm >> (seg + 3)) & 0xF));
			}
			uval = (char) ((uval) ^ mask);
		}

		return (byte) uval;
	}

	/**
	 * Encodes the first size samples. out must hold at least size bytes.
	 */
	public static void encode(short[] in, byte[] out, int size) {
		for (int i = 0; i < size; i++) {
			out[i] = encodeSample(in[i]);
		}
	}
}
