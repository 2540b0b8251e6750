/*
 * Output target: Logger2.dispatch hands each printer the fully built message.
 */
package com.renverix.mate.video.utils.log;

/**
 * 打印器接口
 */
public interface LogPrinter {
    void print(LogConfig config, int level, String tag, String printString);
}
