// Stand-in for StompProtocolAndroid (ua.naiksoftware.stomp), written from the app's calls; a is the renamed StompClient.
package ua.naiksoftware.stomp;

/** The STOMP client; the app only asks whether it is connected. */
public class a {
    private volatile boolean connected;

    /** isConnected(). */
    public boolean a() {
        return connected;
    }
}
