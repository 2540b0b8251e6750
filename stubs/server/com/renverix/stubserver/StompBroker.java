// Stand-in for the platform's STOMP message broker (the push connection): STOMP frames over WebSocket, on loopback.
package com.renverix.stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The backend's path /stomp sends the client here (307). A WebSocket handshake opens a STOMP session: CONNECT is
 * answered with CONNECTED, DISCONNECT with RECEIPT; other frames are left unanswered. A plain GET answers who is
 * connected: the address of each session that sent CONNECT and has not left, one a line.
 */
final class StompBroker {
    private final ServerSocket server;
    private final Set<String> connected = ConcurrentHashMap.newKeySet();

    StompBroker(HttpServer http) throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        http.createContext("/stomp", ex -> {
            ex.getResponseHeaders().set("Location", "http://127.0.0.1:" + server.getLocalPort() + "/stomp");
            ex.sendResponseHeaders(307, -1);
            ex.close();
        });
        daemon(this::accept);
    }

    void stop() {
        try { server.close(); } catch (IOException ignored) { }
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "stub-stomp");
        t.setDaemon(true);
        t.start();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                daemon(() -> serve(s));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        String who = s.getInetAddress().getHostAddress() + ":" + s.getPort();
        try (s) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String key = header(head(in), "Sec-WebSocket-Key");
            if (key == null) {
                byte[] body = String.join("\n", connected).getBytes(StandardCharsets.UTF_8);
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/plain;charset=UTF-8\r\nContent-Length: " + body.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                out.write(body);
                return;
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                    + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            while (true) {
                int op = in.readUnsignedByte() & 15, b = in.readUnsignedByte();
                int len = b & 127;
                if (len == 126) len = in.readUnsignedShort();
                else if (len == 127) len = (int) in.readLong();
                byte[] mask = new byte[4], data = new byte[len];
                if ((b & 128) != 0) in.readFully(mask);
                in.readFully(data);
                for (int i = 0; i < len; i++) data[i] ^= mask[i % 4];
                if (op == 8) {
                    frame(out, 8, data);
                    return;
                }
                String text = new String(data, StandardCharsets.UTF_8);
                String command = text.split("\n", 2)[0].trim();
                if (command.equals("CONNECT") || command.equals("STOMP")) {
                    connected.add(who);
                    frame(out, 1, "CONNECTED\nversion:1.2\nheart-beat:0,0\n\n\u0000".getBytes(StandardCharsets.UTF_8));
                } else if (command.equals("DISCONNECT")) {
                    connected.remove(who);
                    String receipt = header(text, "receipt");
                    if (receipt != null) frame(out, 1, ("RECEIPT\nreceipt-id:" + receipt + "\n\n\u0000").getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            // the client went away
        } finally {
            connected.remove(who);
        }
    }

    /** The request line and headers, up to the blank line. */
    private static String head(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        for (int c; (c = in.read()) >= 0; ) {
            head.write(c);
            String h = head.toString(StandardCharsets.ISO_8859_1);
            if (h.endsWith("\r\n\r\n")) return h;
        }
        throw new IOException("closed before the request ended");
    }

    private static String header(String head, String name) {
        Matcher m = Pattern.compile("(?im)^" + name + ":[ \\t]*([^\\r\\n\\u0000]*)").matcher(head);
        return m.find() ? m.group(1).trim() : null;
    }

    /** A final, unmasked frame (server to client) with the opcode. */
    private static void frame(OutputStream out, int op, byte[] data) throws IOException {
        out.write(0x80 | op);
        if (data.length < 126) out.write(data.length);
        else { out.write(126); out.write(data.length >> 8); out.write(data.length & 255); }
        out.write(data);
        out.flush();
    }
}
