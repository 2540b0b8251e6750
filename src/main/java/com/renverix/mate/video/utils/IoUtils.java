/*
 * Closes a Closeable when it is not null, ignoring any IOException that close throws.
 */
package com.renverix.mate.video.utils;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
