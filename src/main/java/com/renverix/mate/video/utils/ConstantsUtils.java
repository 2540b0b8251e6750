/*
 * Returns four strings, each produced by a native method from a library that is loaded once, when
 * the class is initialised and before any getter can run.
 */
package com.renverix.mate.video.utils;

public class ConstantsUtils {
    static {
        // If the library cannot be loaded, class initialisation fails and every getter throws.
        System.loadLibrary("jnidemo");
    }

    public static String getUrl() {
        return Url();
    }

    public static String getAesKey() {
        return AESKEY();
    }

    public static String getAesKey1() {
        return AESKEY1();
    }

    public static String getPassengerUrl() {
        return PassengerURL();
    }

    public static native String AESKEY();
    public static native String AESKEY1();
    public static native String Url();
    public static native String PassengerURL();

}
