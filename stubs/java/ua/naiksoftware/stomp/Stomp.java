// Stand-in for StompProtocolAndroid (ua.naiksoftware.stomp), written from the app's calls.
package ua.naiksoftware.stomp;

public class Stomp {
    public enum ConnectionProvider { OKHTTP }

    /** A client for the WebSocket at uri (ws:// or wss://). */
    public static StompClient over(ConnectionProvider provider, String uri) {
        return new StompClient(uri);
    }
}
