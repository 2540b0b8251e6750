/*
 * Produces the "Thread:<name>" line that Logger2 prepends when isShowThread is true.
 */
package com.renverix.mate.video.utils.log;

/**
 * 线程拼接工具
 */
public class ThreadFormatter {
    public String format(Thread thread) {
        return "Thread:" + thread.getName();
    }
}
