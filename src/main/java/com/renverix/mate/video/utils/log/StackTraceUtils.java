/*
 * Shortens a captured stack for Logger2: it first drops every frame up to the deepest-listed frame
 * whose class starts with a package prefix, then keeps at most maxDepth frames.
 */
package com.renverix.mate.video.utils.log;

/**
 * 堆栈裁剪工具
 *
 */
public class StackTraceUtils {
    public static StackTraceElement[] trimStack(StackTraceElement[] stackTrace, String ignorePackage, int maxDepth) {
        StackTraceElement[] newTrace = stackTrace;
        newTrace = skipFrames(newTrace, ignorePackage);
        newTrace = limitDepth(newTrace, maxDepth);
        return newTrace;
    }

    /**
     * 忽略指定包名下的堆栈
     * @param stackTrace 堆栈
     * @param ignorePackageName 包名
     * @return 过滤后的堆栈
     */
    private static StackTraceElement[] skipFrames(StackTraceElement[] stackTrace,
                                                  String ignorePackageName) {
        // Search for our package.
        int end = stackTrace.length;
        int skip = 0;

        // Scans from the outermost frame inward, so the match found is the last logger frame in
        // the array. For example, [dispatch, log, error, onCreate, …] matches at index 2, giving
        // skip = 3, and the result starts at onCreate.
        for (int i = end - 1; i >= 0; i--) {
            StackTraceElement element = stackTrace[i];
            String className = element.getClassName();

            // The prefix match also covers caller classes in the same package or its subpackages.
            // With no match, or a null prefix, skip stays 0 and the whole stack is kept.
            if (ignorePackageName != null && className.startsWith(ignorePackageName)) {
                // Skip everything before and including this element
                skip = i + 1;
                break;
            }
        }

        int length = end - skip;
        StackTraceElement[] newTrace = new StackTraceElement[length];
        System.arraycopy(stackTrace, skip, newTrace, 0, length);
        return newTrace;
    }

    /**
     * 最大深度
     * @param stackTrace 堆栈
     * @param maxDepth 堆栈要保留的最大深度
     * @return 限制后的堆栈
     */
    private static StackTraceElement[] limitDepth(StackTraceElement[] stackTrace, int maxDepth) {
        int length = stackTrace.length;
        // A maxDepth of zero or less means no limit. Otherwise, for example, 20 frames with a
        // maxDepth of 5 keep the first 5.
        if (maxDepth > 0) {
            length = Math.min(maxDepth, length);
        }
        StackTraceElement[] newTrace = new StackTraceElement[length];
        System.arraycopy(stackTrace, 0, newTrace, 0, length);
        return newTrace;
    }
}
