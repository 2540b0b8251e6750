/*
 * Hashes text, encoded as UTF-8, with MD5 into lowercase hex; text must not be null.
 */
package com.renverix.mate.video.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    /**
     * 32位小写MD5
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking to 0..255 before "%02x" gives two digits per byte, e.g. -1 gives "ff",
                // so the 16-byte digest makes 32 characters.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required digest on Java platforms; wrapping keeps callers free of a checked
            // exception.
            throw new IllegalStateException(e);
        }
    }
}
