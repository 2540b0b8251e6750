package com.renverix.mate.video.utils;

import ua.naiksoftware.stomp.a;

public class StompHolder {
    private static a client;

    /**
     * Reports false while no client is set, without calling into it.
     */
    public static boolean isConnected() {
        if (client == null) return false;
        return client.a();
    }

    public static void clear() {

    }

}
