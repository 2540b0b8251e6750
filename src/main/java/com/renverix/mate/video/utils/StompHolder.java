/*
 * Keeps one shared STOMP client for the app, built over OkHttp from the configured server address.
 * connect and clear are synchronized, and isConnected reads without a lock.
 */
package com.renverix.mate.video.utils;

import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.StompClient;

public class StompHolder {
    private static StompClient client;

    public static boolean isConnected() {
        // Copying to a local keeps a concurrent clear from nulling the field between the check and
        // the call.
        StompClient c = client;
        if (c == null) return false;
        return c.isConnected();
    }

    /**
     * Creates the client on the backend's address (ws://host:port/stomp) when there is none, and connects it.
     */
    public static synchronized void connect() {
        if (client == null) {
            // Replacing the leading http maps https to wss as well.
            client = Stomp.over(Stomp.ConnectionProvider.OKHTTP, AppConfig.getIpAddress().replaceFirst("^http", "ws") + "/stomp");
        }
        client.connect();
    }

    public static synchronized void clear() {
        if (client != null) {
            client.disconnect();
            client = null;
        }
    }

}
