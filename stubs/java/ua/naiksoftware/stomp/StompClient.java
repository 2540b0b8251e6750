// Stand-in for StompProtocolAndroid (ua.naiksoftware.stomp), written from the app's calls.
package ua.naiksoftware.stomp;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/** The STOMP client: STOMP 1.2 frames over an OkHttp WebSocket; connected once the broker answers CONNECTED. */
public class StompClient {
    private final OkHttpClient http = new OkHttpClient();
    private final String uri;
    private volatile boolean connected;
    private WebSocket socket;

    StompClient(String uri) {
        this.uri = uri;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Opens the WebSocket and sends CONNECT, unless connected already. */
    public synchronized void connect() {
        if (connected) return;
        if (socket != null) socket.cancel();
        socket = http.newWebSocket(new Request.Builder().url(uri).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, Response response) {
                ws.send("CONNECT\naccept-version:1.1,1.2\nheart-beat:0,0\n\n\u0000");
            }

            @Override
            public void onMessage(WebSocket ws, String frame) {
                if (frame.startsWith("CONNECTED\n")) connected = true;
                else if (frame.startsWith("RECEIPT\n")) ws.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket ws, int code, String reason) {
                connected = false;
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                connected = false;
            }
        });
    }

    /** Sends DISCONNECT; the socket closes on the broker's RECEIPT. */
    public synchronized void disconnect() {
        connected = false;
        if (socket != null) socket.send("DISCONNECT\nreceipt:disconnect\n\n\u0000");
        socket = null;
    }
}
