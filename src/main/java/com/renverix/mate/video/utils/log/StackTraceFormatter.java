/*
 * Renders the trimmed frames for Logger2 as a boxed list: a "stackTrace:" line, then ┌ for the
 * first frame, ├ for the middle ones and └ for the last.
 */
package com.renverix.mate.video.utils.log;

/**
 * 堆栈打印工具
 */
public class StackTraceFormatter {
    public String format(StackTraceElement[] stackTrace) {
        StringBuilder targetStr = new StringBuilder(128);
        // Null or empty input yields null rather than text.
        if (stackTrace == null || stackTrace.length == 0) {
            return null;
        } else if (stackTrace.length == 1) {
            // A single frame is returned tab-indented, with no header or box characters.
            return "\t" + stackTrace[0].toString();
        } else {
            int LENGTH = stackTrace.length;
            // With three frames, for example, the output is the header, then ┌ frame0, ├ frame1
            // and └ frame2, with no newline after the last frame.
            for (int i = 0; i < LENGTH; i++) {
                if (i == 0) {
                    targetStr.append("stackTrace: \n");
                    targetStr.append("\t┌ ");
                    targetStr.append(stackTrace[i].toString());
                    targetStr.append("\n");
                } else if (i != LENGTH - 1) {
                    targetStr.append("\t├ ");
                    targetStr.append(stackTrace[i].toString());
                    targetStr.append("\n");
                } else {
                    targetStr.append("\t└ ");
                    targetStr.append(stackTrace[i].toString());
                }
            }
            return targetStr.toString();
        }
    }
}
