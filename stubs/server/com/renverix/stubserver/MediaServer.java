// Stand-in for the platform's media server: RTSP sessions for live view, playback and recordings, and the talk/broadcast audio intake.
package com.renverix.stubserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One loopback TCP port for both. A connection whose first byte is an ASCII capital is RTSP (RFC 2326): OPTIONS,
 * DESCRIBE (SDP with one H.264 video track; /playback and /record carry a=range:npt=0-LENGTH), SETUP, PLAY, PAUSE,
 * TEARDOWN, GET_PARAMETER, CSeq echoed; 404 for an unknown device or record and for live view of an offline device.
 * No media is streamed. Any other connection is RTP over TCP: packets with a 2-byte length prefix (RFC 4571, as the
 * app's NetworkSender sends from start index 2) or with the 4-byte "$" interleave prefix; each packet is counted per
 * SSRC in {@link Store#audio(String)}.
 */
public class MediaServer {
    private final Store store;
    private final ServerSocket server;
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();
    private volatile boolean running = true;

    public MediaServer(Store store, int port) throws IOException {
        this.store = store;
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        daemon(this::accept, "stub-media-accept");
    }

    public int port() { return server.getLocalPort(); }

    public void stop() {
        running = false;
        try { server.close(); } catch (IOException ignored) { }
        for (Socket s : open) try { s.close(); } catch (IOException ignored) { }
    }

    private static void daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    private void accept() {
        while (running) {
            try {
                Socket s = server.accept();
                open.add(s);
                daemon(() -> serve(s), "stub-media-conn");
            } catch (IOException e) {
                if (running) e.printStackTrace();
            }
        }
    }

    private void serve(Socket s) {
        try (Socket sock = s) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(sock.getInputStream()));
            in.mark(8);
            int first = in.read();
            in.reset();
            if (first >= 'A' && first <= 'Z') rtsp(in, sock.getOutputStream());
            else if (first >= 0) rtp(in);
        } catch (IOException ignored) {
            // the peer went away or stop() closed the socket
        } finally {
            open.remove(s);
        }
    }

    // ---- RTSP ----------------------------------------------------------------------------------------

    private void rtsp(DataInputStream in, OutputStream out) throws IOException {
        String session = null;
        while (running) {
            in.mark(1);
            int b = in.read();
            if (b < 0) return;
            if (b == '$') { in.readUnsignedByte(); in.skipBytes(in.readUnsignedShort()); continue; } // client RTCP, interleaved
            in.reset();
            String line = line(in);
            if (line == null) return;
            if (line.isEmpty()) continue;
            Map<String, String> h = new HashMap<>();
            for (String l; (l = line(in)) != null && !l.isEmpty(); ) {
                int c = l.indexOf(':');
                if (c > 0) h.put(l.substring(0, c).trim().toLowerCase(Locale.ROOT), l.substring(c + 1).trim());
            }
            in.skipBytes(Integer.parseInt(h.getOrDefault("content-length", "0")));
            // method URL version; the URL may hold spaces (an unencoded date in a query)
            int a = line.indexOf(' '), z = line.lastIndexOf(' ');
            String method = a < 0 ? line : line.substring(0, a), url = a < 0 || z <= a ? "" : line.substring(a + 1, z);
            String cseq = h.getOrDefault("cseq", "0");
            if (session == null && !method.equals("OPTIONS") && !method.equals("DESCRIBE")) session = h.get("session");
            switch (method) {
                case "OPTIONS":
                    reply(out, cseq, 200, "Public: OPTIONS, DESCRIBE, SETUP, PLAY, PAUSE, TEARDOWN, GET_PARAMETER\r\n", null);
                    break;
                case "DESCRIBE": {
                    Target t = resolve(url);
                    if (t == null) { reply(out, cseq, 404, "", null); break; }
                    reply(out, cseq, 200, "Content-Base: " + url + (url.endsWith("/") ? "" : "/") + "\r\nContent-Type: application/sdp\r\n", sdp(t));
                    break;
                }
                case "SETUP": {
                    Target t = resolve(url);
                    if (t == null) { reply(out, cseq, 404, "", null); break; }
                    if (session == null) session = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                    String tr = h.getOrDefault("transport", "RTP/AVP/TCP;unicast;interleaved=0-1");
                    // A SETUP over UDP is answered with server ports on this port and the next.
                    // Nothing here sends or receives RTP over UDP, and the next port is not opened
                    // at all. After PLAY, an RFC 2326 server would stream to the client ports.
                    if (!tr.contains("/TCP") && !tr.contains("server_port")) tr += ";server_port=" + port() + "-" + (port() + 1);
                    state(t, "READY");
                    reply(out, cseq, 200, "Transport: " + tr + "\r\nSession: " + session + ";timeout=60\r\n", null);
                    break;
                }
                case "PLAY":
                case "PAUSE":
                case "TEARDOWN": {
                    Target t = resolve(url);
                    // PAUSE and TEARDOWN get 200 even when the URL names nothing in the store and
                    // no session was ever set up. RFC 2326 answers a request for a session the
                    // server does not hold with 454 Session Not Found.
                    if (t == null && method.equals("PLAY")) { reply(out, cseq, 404, "", null); break; }
                    String extra = session == null ? "" : "Session: " + session + "\r\n";
                    if (method.equals("PLAY")) extra += "Range: " + h.getOrDefault("range", "npt=0.000-") + "\r\n";
                    state(t, method.equals("PLAY") ? "PLAYING" : method.equals("PAUSE") ? "PAUSED" : "TEARDOWN");
                    reply(out, cseq, 200, extra, null);
                    if (method.equals("TEARDOWN")) session = null;
                    break;
                }
                case "GET_PARAMETER":
                // SET_PARAMETER gets 200, but its body is skipped along with the headers and never
                // read. RFC 2326 has a server answer parameters it does not understand with 451
                // Parameter Not Understood.
                case "SET_PARAMETER":
                    reply(out, cseq, 200, session == null ? "" : "Session: " + session + "\r\n", null);
                    break;
                default:
                    reply(out, cseq, 501, "", null);
            }
        }
    }

    /** What an RTSP URL names: the device or record, its length in seconds (0 for live), the stream uuid if any. */
    private static final class Target {
        final String kind, key, uuid;
        final double seconds;
        Target(String kind, String key, String uuid, double seconds) { this.kind = kind; this.key = key; this.uuid = uuid; this.seconds = seconds; }
    }

    /** rtsp://host:port/{live|playback|record}/KEY[?query][/trackID=N]; null when the store knows no such thing. */
    Target resolve(String url) {
        String u = url.replaceAll("/trackID=\\d+$|/$", "");
        if (u.startsWith("rtsp://")) { int p = u.indexOf('/', 7); u = p < 0 ? "/" : u.substring(p); }
        int q = u.indexOf('?');
        Map<String, String> query = new HashMap<>();
        if (q >= 0) {
            for (String kv : u.substring(q + 1).split("&")) {
                int e = kv.indexOf('=');
                if (e > 0) query.put(kv.substring(0, e), URLDecoder.decode(kv.substring(e + 1), StandardCharsets.UTF_8));
            }
            u = u.substring(0, q);
        }
        String[] parts = u.split("/");
        if (parts.length != 3) return null;
        String kind = parts[1], key = URLDecoder.decode(parts[2], StandardCharsets.UTF_8), uuid = query.get("uuid");
        synchronized (store) {
            if (kind.equals("record")) {
                for (Map<String, Object> r : store.records)
                    if (key.equals(r.get("fileName"))) return new Target(kind, key, uuid, ((long) r.get("endTime") - (long) r.get("startTime")) / 1000.0);
                return null;
            }
            Map<String, Object> d = store.device(key);
            if (d == null) return null;
            if (kind.equals("live")) return ((Number) d.get("isOnline")).intValue() == 1 ? new Target(kind, key, uuid, 0) : null;
            if (!kind.equals("playback")) return null;
            long start = Store.time(query.get("start"), -1), end = Store.time(query.get("end"), -1);
            if (start >= 0 && end > start) return new Target(kind, key, uuid, (end - start) / 1000.0);
            long len = 0, newest = Long.MIN_VALUE; // no usable range in the URL: the length of the device's newest record
            for (Map<String, Object> r : store.records)
                if (d.get("deviceNum").equals(r.get("deviceNum")) && (long) r.get("startTime") > newest) {
                    newest = (long) r.get("startTime");
                    len = (long) r.get("endTime") - newest;
                }
            return new Target(kind, key, uuid, len / 1000.0);
        }
    }

    private static String sdp(Target t) {
        return "v=0\r\no=- " + (System.currentTimeMillis() / 1000) + " 1 IN IP4 127.0.0.1\r\ns=" + t.kind + " " + t.key
                + "\r\nc=IN IP4 127.0.0.1\r\nt=0 0\r\na=control:*\r\n"
                + (t.seconds > 0 ? String.format(Locale.ROOT, "a=range:npt=0.000-%.3f\r\n", t.seconds) : "")
                + "m=video 0 RTP/AVP 96\r\na=rtpmap:96 H264/90000\r\na=fmtp:96 packetization-mode=1\r\na=control:trackID=0\r\n";
    }

    /** Notes the RTSP state on the stream the backend handed out (Store.streams, by the URL's uuid). */
    private void state(Target t, String state) {
        if (t == null || t.uuid == null) return;
        synchronized (store) {
            Map<String, Object> st = store.streams.get(t.uuid);
            if (st != null) st.put("rtsp", state);
        }
    }

    private static void reply(OutputStream out, String cseq, int code, String headers, String body) throws IOException {
        String reason = code == 200 ? "OK" : code == 404 ? "Not Found" : "Not Implemented";
        byte[] b = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        String head = "RTSP/1.0 " + code + " " + reason + "\r\nCSeq: " + cseq + "\r\nServer: stub-media\r\n" + headers
                + "Content-Length: " + b.length + "\r\n\r\n";
        synchronized (out) {
            out.write(head.getBytes(StandardCharsets.UTF_8));
            out.write(b);
            out.flush();
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) return buf.size() == 0 ? null : buf.toString(StandardCharsets.UTF_8);
            if (c != '\r') buf.write(c);
        }
        return buf.toString(StandardCharsets.UTF_8);
    }

    // ---- RTP over TCP (talk, broadcast) ------------------------------------------------------------

    private void rtp(DataInputStream in) throws IOException {
        in.mark(8);
        byte[] head = new byte[5];
        in.readFully(head);
        in.reset();
        boolean interleaved = head[0] == '$' && (head[4] & 0xC0) == 0x80;
        Set<Long> seen = new java.util.HashSet<>();
        byte[] pkt = new byte[65536];
        while (running) {
            int len;
            try {
                if (interleaved) { in.readUnsignedByte(); in.readUnsignedByte(); }
                len = in.readUnsignedShort();
            } catch (EOFException e) {
                return;
            }
            in.readFully(pkt, 0, len);
            if (len < 12 || (pkt[0] & 0xC0) != 0x80) continue;
            long ssrc = ((pkt[8] & 0xFFL) << 24) | ((pkt[9] & 0xFF) << 16) | ((pkt[10] & 0xFF) << 8) | (pkt[11] & 0xFF);
            store.audioPacket(ssrc, len, pkt[1] & 0x7F, ((pkt[2] & 0xFF) << 8) | (pkt[3] & 0xFF), seen.add(ssrc));
        }
    }
}
