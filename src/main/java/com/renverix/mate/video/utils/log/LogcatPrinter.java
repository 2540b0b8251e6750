/*
 * Writes messages to logcat in pieces of at most LogConfig.maxSegmentLength characters, so that
 * long text is spread over several entries.
 */
package com.renverix.mate.video.utils.log;

import android.util.Log;

public class LogcatPrinter implements LogPrinter {



    @Override
    public void print(LogConfig config, int level, String tag, String printString) {
        int contentLen = printString.length();
        // For example, with a length of 1100 and a segment length of 512, this gives two full
        // pieces (0–512 and 512–1024) and then a 76-character tail. A length of exactly 1024
        // leaves no tail, and anything under 512 is printed in one call.
        int nlStrNum = contentLen / LogConfig.maxSegmentLength;
        if (nlStrNum > 0) {
            int nLIndex = 0;
            for (int i = 0; i < nlStrNum; i++) {
                String nlStr = printString.substring(nLIndex, nLIndex + LogConfig.maxSegmentLength);
                nLIndex += LogConfig.maxSegmentLength;
                Log.println(level, tag, nlStr);
            }
            if (nLIndex != contentLen) {
                String endStr = printString.substring(nLIndex, contentLen);
                Log.println(level, tag, endStr);
            }
        } else {
            Log.println(level, tag, printString);
        }
    }
}
