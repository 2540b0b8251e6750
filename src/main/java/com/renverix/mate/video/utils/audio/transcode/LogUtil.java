/*
 * Writes a message to the error log in pieces of 4000 characters, each tagged "rescounter" plus
 * its start index; a 9000-character message logs at 0, 4000 and 8000.
 */
package com.renverix.mate.video.utils.audio.transcode;

import android.util.Log;

public class LogUtil {

    public static void logLong(String msg) {
        if (msg.length() > 4000) {
            for (int i = 0; i < msg.length(); i += 4000) {
                if (i + 4000 < msg.length())
                    Log.e("rescounter" + i, msg.substring(i, i + 4000));
                else
                    Log.e("rescounter" + i, msg.substring(i));
            }
        } else {
            Log.e("rescounter", msg);
        }
    }
}
