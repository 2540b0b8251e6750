// Stand-in for the platform's text-to-speech: speech synthesis itself is not rebuilt; the audio is silence as long as the text.
package com.renverix.stubserver;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/** The spoken form of a text: a WAV file (PCM, 8 kHz, 16-bit, mono) of a quarter second per character. */
final class Speech {
    private static final int RATE = 8000;

    private Speech() { }

    static byte[] wav(String text) {
        int data = text.codePointCount(0, text.length()) * RATE / 4 * 2;
        ByteBuffer b = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
        b.put(ascii("RIFF")).putInt(36 + data).put(ascii("WAVEfmt ")).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16).put(ascii("data")).putInt(data);
        return b.array();
    }

    private static byte[] ascii(String s) { return s.getBytes(StandardCharsets.US_ASCII); }
}
