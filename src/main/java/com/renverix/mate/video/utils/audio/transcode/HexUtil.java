/*
 * Formats bytes as uppercase hex with two digits each, e.g. {10, -1} gives "0AFF"; a null array
 * gives "".
 */
package com.renverix.mate.video.utils.audio.transcode;

public class HexUtil {

    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format("%02X", b & 0xff));
        }
        return builder.toString();
    }
}
