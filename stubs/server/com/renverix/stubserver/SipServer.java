// Stand-in for the platform's SIP signalling server (GB28181-style, over UDP): registers the app's video-call terminal, answers its MESSAGEs and calls it.
package com.renverix.stubserver;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plain SIP text on one loopback UDP port (the app's SipProfile transport is udp). REGISTER is challenged with 401 Digest
 * (realm = the terminal's sipServerDomain) and answered 200 with Contact/Expires when the response matches the
 * terminal's devicePsw (403 when it does not); Expires 0 unregisters. State per device number in {@link Store#sip}
 * (contact, address, registered, expires, registeredAt, lastKeepAlive, keepAlives, callId, call, talk); MESSAGE bodies
 * other than keep-alives, both ways, in {@link Store#sipMessages}. For tests: {@link #invite} calls a registered device
 * (PS over RTP to a UDP port of this server or over TCP to the media stand-in, y= SSRC), {@link #bye} ends the call,
 * {@link #talk} asks it to open the platform-audio talk (MESSAGE Broadcast; the device answers with its own INVITE,
 * answered here with the media stand-in's port), {@link #say} sends a chat text (MESSAGE TalkInteraction). RTP arriving
 * over UDP is counted per SSRC in {@link Store#audio(String)}, as the media stand-in counts RTP over TCP.
 */
public class SipServer {
    private static final Map<String, String> SHORT = Map.of("v", "via", "f", "from", "t", "to", "i", "call-id", "m", "contact", "l", "content-length", "c", "content-type");
    private final Store store;
    private final DatagramSocket sip, rtp;
    private final Map<String, BlockingQueue<Msg>> waiting = new ConcurrentHashMap<>(); // Call-ID → answers to our request
    private final Map<String, Call> calls = new ConcurrentHashMap<>(); // device → its call from invite()
    private final Set<String> nonces = ConcurrentHashMap.newKeySet(), seen = ConcurrentHashMap.newKeySet();
    private volatile boolean running = true;
    private final java.util.concurrent.atomic.AtomicInteger sn = new java.util.concurrent.atomic.AtomicInteger(1);

    public SipServer(Store store, int port) throws IOException {
        this.store = store;
        InetAddress lo = InetAddress.getLoopbackAddress();
        sip = new DatagramSocket(new InetSocketAddress(lo, port));
        rtp = new DatagramSocket(new InetSocketAddress(lo, 0));
        for (DatagramSocket s : new DatagramSocket[]{sip, rtp}) {
            Thread t = new Thread(() -> loop(s), s == sip ? "stub-sip" : "stub-sip-rtp");
            t.setDaemon(true);
            t.start();
        }
    }

    public int port() { return sip.getLocalPort(); }

    public void stop() { running = false; sip.close(); rtp.close(); }

    /** A copy of a device's SIP state (see {@link Store#sip}); null when it never sent a REGISTER. */
    public Map<String, Object> registration(String deviceNum) {
        synchronized (store) { return store.sip.containsKey(deviceNum) ? new LinkedHashMap<>(store.sip.get(deviceNum)) : null; }
    }

    /** Calls a registered device as the platform does to watch it: INVITE with a PS/RTP offer, 200 → ACK. Returns the
     *  SSRC of y= (decimal, for {@link Store#audio(String)}), or null when the device does not answer 200. */
    public String invite(String deviceNum, boolean tcp) throws IOException, InterruptedException {
        Call c = new Call(deviceNum);
        String ssrc = "0" + (100000000 + ThreadLocalRandom.current().nextInt(900000000));
        int port = tcp ? store.mediaPort : rtp.getLocalPort();
        String sdp = "v=0\r\no=" + c.server + " 0 0 IN IP4 127.0.0.1\r\ns=Play\r\nc=IN IP4 127.0.0.1\r\nt=0 0\r\nm=video " + port
                + (tcp ? " TCP/RTP/AVP" : " RTP/AVP") + " 96\r\na=recvonly\r\na=rtpmap:96 PS/90000\r\n"
                + (tcp ? "a=setup:passive\r\na=connection:new\r\n" : "") + "y=" + ssrc + "\r\n";
        state(deviceNum, "callId", c.callId, "call", "INVITING");
        Msg ok = c.request("INVITE", "Subject: " + deviceNum + ":" + ssrc + "," + c.server + ":0\r\n", "APPLICATION/SDP", sdp.getBytes(StandardCharsets.UTF_8));
        if (ok == null || ok.status() != 200) { state(deviceNum, "call", ok == null ? "TIMEOUT" : "REFUSED " + ok.status()); return null; }
        c.to = ok.get("to");
        c.ack = c.head("ACK", 1, "").toString();
        send(new StringBuilder(c.ack), null, null, c.addr);
        calls.put(deviceNum, c);
        state(deviceNum, "call", "ACTIVE");
        return ssrc;
    }

    /** Ends the call invite() made; the device's answer code, 0 when there is no call or no answer. */
    public int bye(String deviceNum) throws IOException, InterruptedException {
        Call c = calls.remove(deviceNum);
        if (c == null) return 0;
        state(deviceNum, "call", "ENDED");
        return status(c.request("BYE", "", null, null));
    }

    /** MESSAGE Broadcast: asks the device to call sourceId for the platform's audio; the device's answer code. */
    public int talk(String deviceNum, String sourceId) throws IOException, InterruptedException {
        return notify(deviceNum, "Broadcast", "<SourceID>" + sourceId + "</SourceID>\n<TargetID>" + deviceNum + "</TargetID>\n", null);
    }

    /** MESSAGE TalkInteraction: a chat text the app shows in its message list; the device's answer code. */
    public int say(String deviceNum, String text) throws IOException, InterruptedException {
        return notify(deviceNum, "TalkInteraction", "<DeviceID>" + deviceNum + "</DeviceID>\n<Message>" + text + "</Message>\n", text);
    }

    private int notify(String deviceNum, String cmd, String fields, String text) throws IOException, InterruptedException {
        Call c = new Call(deviceNum);
        String xml = "<?xml version=\"1.0\" encoding=\"GB2312\"?>\n<Notify>\n<CmdType>" + cmd + "</CmdType>\n<SN>" + sn.getAndIncrement() + "</SN>\n" + fields + "</Notify>\n";
        keep(c.server, deviceNum, cmd, text, xml);
        // The app reads MESSAGE bodies as GB2312.
        return status(c.request("MESSAGE", "", "Application/MANSCDP+xml", xml.getBytes(Charset.forName("GB2312"))));
    }

    private static int status(Msg r) { return r == null ? 0 : r.status(); }

    // ---- receiving ----------------------------------------------------------------------------------------

    private void loop(DatagramSocket s) {
        byte[] buf = new byte[65536];
        while (running) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            try { s.receive(p); } catch (IOException e) { continue; }
            InetSocketAddress from = (InetSocketAddress) p.getSocketAddress();
            int n = p.getLength();
            if (n >= 12 && (buf[0] & 0xC0) == 0x80) { // RTP (a SIP message starts with a letter)
                long ssrc = ((buf[8] & 0xFFL) << 24) | ((buf[9] & 0xFF) << 16) | ((buf[10] & 0xFF) << 8) | (buf[11] & 0xFF);
                store.audioPacket(ssrc, n, buf[1] & 0x7F, ((buf[2] & 0xFF) << 8) | (buf[3] & 0xFF), seen.add(ssrc + "@" + from));
                continue;
            }
            try { handle(Msg.parse(buf, n, from)); } catch (Exception e) { if (running) e.printStackTrace(); }
        }
    }

    private void handle(Msg m) throws IOException {
        String callId = m.get("call-id");
        if (m.status() > 0) {
            BlockingQueue<Msg> q = waiting.get(callId);
            if (q != null) q.add(m);
            else if (m.status() == 200 && m.get("cseq").endsWith("INVITE")) // a 200 sent again: ACK again
                for (Call c : calls.values()) if (c.callId.equals(callId)) send(new StringBuilder(c.ack), null, null, c.addr);
            return;
        }
        switch (m.method()) {
            case "REGISTER": register(m); break;
            case "MESSAGE": message(m); break;
            case "INVITE": { // the device calls the SourceID of a Broadcast: the platform's audio comes from the media stand-in
                String sdp = "v=0\r\no=" + user(m.first) + " 0 0 IN IP4 127.0.0.1\r\ns=Talk\r\nc=IN IP4 127.0.0.1\r\nt=0 0\r\nm=audio "
                        + store.mediaPort + " TCP/RTP/AVP 96\r\na=sendonly\r\na=rtpmap:96 PS/90000\r\na=setup:passive\r\ny=0" + (100000000 + Math.abs(callId.hashCode() % 900000000)) + "\r\n";
                reply(m, 200, "Contact: <sip:" + user(m.first) + "@127.0.0.1:" + port() + ">\r\n", "application/sdp", sdp.getBytes(StandardCharsets.UTF_8));
                state(user(m.get("from")), "talkCallId", callId, "talk", "ACTIVE");
                break;
            }
            case "BYE":
                reply(m, 200, "", null, null);
                synchronized (store) {
                    for (Map<String, Object> r : store.sip.values()) {
                        if (callId.equals(r.get("callId"))) { r.put("call", "ENDED"); calls.remove((String) r.get("deviceNum")); }
                        if (callId.equals(r.get("talkCallId"))) r.put("talk", "ENDED");
                    }
                }
                break;
            case "ACK": break;
            default: reply(m, 200, "", null, null);
        }
    }

    private void register(Msg m) throws IOException {
        String dev = user(m.get("to"));
        Map<String, Object> t = terminal(dev);
        if (t == null) { reply(m, 404, "", null, null); return; }
        String realm = (String) t.get("sipServerDomain"), auth = m.get("authorization");
        Map<String, String> a = new HashMap<>();
        if (auth != null) {
            Matcher p = Pattern.compile("(\\w+)\\s*=\\s*(?:\"([^\"]*)\"|([^,\\s]+))").matcher(auth);
            while (p.find()) a.put(p.group(1).toLowerCase(), p.group(2) != null ? p.group(2) : p.group(3));
        }
        if (!nonces.contains(a.getOrDefault("nonce", ""))) {
            String nonce = UUID.randomUUID().toString().replace("-", "");
            nonces.add(nonce);
            reply(m, 401, "WWW-Authenticate: Digest realm=\"" + realm + "\", nonce=\"" + nonce + "\", algorithm=MD5\r\n", null, null);
            return;
        }
        String ha1 = md5(dev + ":" + realm + ":" + t.get("devicePsw")), ha2 = md5(m.method() + ":" + a.get("uri")), qop = a.get("qop");
        String want = md5(ha1 + ":" + a.get("nonce") + ":" + (qop == null ? "" : a.get("nc") + ":" + a.get("cnonce") + ":" + qop + ":") + ha2);
        if (!dev.equals(a.get("username")) || !realm.equals(a.get("realm")) || !want.equalsIgnoreCase(a.get("response"))) {
            reply(m, 403, "", null, null);
            return;
        }
        String contact = m.get("contact"), exp = m.get("expires");
        int expires = exp != null ? Integer.parseInt(exp.trim()) : contact != null && contact.matches(".*;expires=\\d+.*") ? Integer.parseInt(contact.replaceAll(".*;expires=(\\d+).*", "$1")) : 3600;
        String uri = contact == null ? "sip:" + dev + "@" + m.from.getHostString() + ":" + m.from.getPort() : contact.replaceAll(".*<([^>]*)>.*", "$1").replaceAll(";expires=\\d+", "");
        long now = System.currentTimeMillis();
        state(dev, "contact", uri, "address", m.from.getHostString() + ":" + m.from.getPort(), "registered", expires > 0, "expires", expires,
                expires > 0 ? "registeredAt" : "unregisteredAt", now);
        reply(m, 200, (contact == null ? "" : "Contact: <" + uri + ">;expires=" + expires + "\r\n") + "Expires: " + expires + "\r\nDate: "
                + Store.fmt(now).replace(' ', 'T') + "\r\n", null, null);
    }

    private void message(Msg m) throws IOException {
        String dev = user(m.get("from")), ctype = m.get("content-type") == null ? "" : m.get("content-type");
        Matcher cs = Pattern.compile("charset=\"?([\\w-]+)").matcher(ctype);
        String body = new String(m.body, cs.find() ? Charset.forName(cs.group(1)) : StandardCharsets.UTF_8);
        String cmd = body.replaceAll("(?s).*<CmdType>\\s*(.*?)\\s*</CmdType>.*", "$1");
        Map<String, Object> reg = registration(dev);
        if (reg == null || !Boolean.TRUE.equals(reg.get("registered"))) { reply(m, 403, "", null, null); return; }
        if (cmd.equals("Keepalive")) state(dev, "lastKeepAlive", System.currentTimeMillis(), "keepAlives", ((Number) reg.getOrDefault("keepAlives", 0)).intValue() + 1);
        else keep(dev, user(m.first), cmd.equals(body) ? "" : cmd, body.contains("<Message>") ? body.replaceAll("(?s).*<Message>(.*?)</Message>.*", "$1") : null, body);
        reply(m, 200, "", null, null);
    }

    // ---- sending --------------------------------------------------------------------------------------------

    /** One dialog (INVITE … BYE) or one MESSAGE this server sends to a registered device. */
    private final class Call {
        final String dev, server, domain, uri, from, callId = UUID.randomUUID().toString().replace("-", "") + "@127.0.0.1";
        final InetSocketAddress addr;
        String to, ack;
        int cseq = 1;

        Call(String dev) {
            Map<String, Object> reg = registration(dev), t = terminal(dev);
            if (reg == null || t == null || !Boolean.TRUE.equals(reg.get("registered"))) throw new IllegalStateException("not registered: " + dev);
            this.dev = dev;
            server = (String) t.get("serverCode");
            domain = (String) t.get("sipServerDomain");
            uri = (String) reg.get("contact");
            String[] hp = ((String) reg.get("address")).split(":");
            addr = new InetSocketAddress(hp[0], Integer.parseInt(hp[1]));
            from = "<sip:" + server + "@" + domain + ">;tag=" + Long.toHexString(ThreadLocalRandom.current().nextLong());
            to = "<sip:" + dev + "@" + domain + ">";
        }

        StringBuilder head(String method, int seq, String extra) {
            return new StringBuilder(method).append(' ').append(uri).append(" SIP/2.0\r\nVia: SIP/2.0/UDP 127.0.0.1:").append(port())
                    .append(";rport;branch=z9hG4bK").append(Long.toHexString(ThreadLocalRandom.current().nextLong())).append("\r\nFrom: ").append(from)
                    .append("\r\nTo: ").append(to).append("\r\nCall-ID: ").append(callId).append("\r\nCSeq: ").append(seq).append(' ').append(method)
                    .append("\r\nContact: <sip:").append(server).append("@127.0.0.1:").append(port()).append(">\r\nMax-Forwards: 70\r\nUser-Agent: stub-sip\r\n").append(extra);
        }

        /** Sends (again after 0.5, 1, 2 s without an answer) and returns the final answer, null after about 5 s. */
        Msg request(String method, String extra, String ctype, byte[] body) throws IOException, InterruptedException {
            BlockingQueue<Msg> q = new LinkedBlockingQueue<>();
            waiting.put(callId, q);
            try {
                String head = head(method, cseq++, extra).toString();
                boolean provisional = false;
                for (long wait = 500, end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; wait = Math.min(wait * 2, 2000)) {
                    if (!provisional) send(new StringBuilder(head), ctype, body, addr);
                    Msg r = q.poll(wait, TimeUnit.MILLISECONDS);
                    while (r != null && r.status() < 200) { provisional = true; r = q.poll(wait, TimeUnit.MILLISECONDS); }
                    if (r != null) return r;
                }
                return null;
            } finally {
                waiting.remove(callId);
            }
        }
    }

    private void reply(Msg m, int code, String extra, String ctype, byte[] body) throws IOException {
        String reason = code == 200 ? "OK" : code == 401 ? "Unauthorized" : code == 403 ? "Forbidden" : "Not Found";
        StringBuilder sb = new StringBuilder("SIP/2.0 ").append(code).append(' ').append(reason).append("\r\n");
        boolean top = true;
        for (String v : m.all("via")) { sb.append("Via: ").append(top ? received(v, m.from) : v).append("\r\n"); top = false; }
        String to = m.get("to") + (m.get("to").contains(";tag=") ? "" : ";tag=" + Integer.toHexString(m.get("call-id").hashCode()));
        sb.append("From: ").append(m.get("from")).append("\r\nTo: ").append(to).append("\r\nCall-ID: ").append(m.get("call-id"))
                .append("\r\nCSeq: ").append(m.get("cseq")).append("\r\nUser-Agent: stub-sip\r\n").append(extra);
        send(sb, ctype, body, m.from);
    }

    /** The top Via entry with the address the request came from (RFC 3261 received, RFC 3581 rport). */
    private static String received(String via, InetSocketAddress from) {
        int c = via.indexOf(',');
        String top = c < 0 ? via : via.substring(0, c), rest = c < 0 ? "" : via.substring(c);
        top = top.replaceFirst(";\\s*rport(?=\\s*(;|$))", ";rport=" + from.getPort());
        if (!top.contains("received=")) top += ";received=" + from.getAddress().getHostAddress();
        return top + rest;
    }

    private void send(StringBuilder head, String ctype, byte[] body, InetSocketAddress to) throws IOException {
        body = body == null ? new byte[0] : body;
        if (ctype != null) head.append("Content-Type: ").append(ctype).append("\r\n");
        byte[] h = head.append("Content-Length: ").append(body.length).append("\r\n\r\n").toString().getBytes(StandardCharsets.UTF_8);
        byte[] all = new byte[h.length + body.length];
        System.arraycopy(h, 0, all, 0, h.length);
        System.arraycopy(body, 0, all, h.length, body.length);
        sip.send(new DatagramPacket(all, all.length, to));
    }

    // ---- helpers --------------------------------------------------------------------------------------------

    private Map<String, Object> terminal(String deviceNum) {
        synchronized (store) {
            for (Map<String, Object> u : store.users) {
                @SuppressWarnings("unchecked") Map<String, Object> t = (Map<String, Object>) u.get("terminal");
                if (t != null && t.get("deviceNum").equals(deviceNum)) return t;
            }
        }
        return null;
    }

    private void state(String dev, Object... kv) {
        synchronized (store) {
            Map<String, Object> r = store.sip.computeIfAbsent(dev, k -> Store.m("deviceNum", k, "registered", false));
            for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        }
    }

    private void keep(String from, String to, String cmd, String text, String body) {
        synchronized (store) { store.sipMessages.add(Store.m("from", from, "to", to, "cmdType", cmd, "message", text, "body", body, "time", Store.fmt(System.currentTimeMillis()))); }
    }

    /** The user part of a SIP URI in a header value or request line ("INVITE sip:USER@host SIP/2.0", "\"x\" <sip:USER@host>;tag=1"). */
    private static String user(String s) { return s == null ? "" : s.replaceAll("^[^:]*?sip:([^@;>\\s]*).*$", "$1"); }

    private static String md5(String s) {
        try { return String.format("%032x", new java.math.BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))); }
        catch (Exception e) { throw new IllegalStateException(e); }
    }

    /** A SIP message: first line, headers (names in lower case, compact forms expanded), body, sender. */
    static final class Msg {
        String first;
        final List<String[]> h = new ArrayList<>();
        byte[] body = new byte[0];
        InetSocketAddress from;

        static Msg parse(byte[] b, int n, InetSocketAddress from) {
            Msg m = new Msg();
            m.from = from;
            String all = new String(b, 0, n, StandardCharsets.ISO_8859_1);
            int end = all.indexOf("\r\n\r\n");
            String[] lines = (end < 0 ? all : all.substring(0, end)).split("\r\n");
            m.first = lines[0];
            for (int i = 1; i < lines.length; i++) {
                int c = lines[i].indexOf(':');
                if (c <= 0) continue;
                String name = lines[i].substring(0, c).trim().toLowerCase();
                m.h.add(new String[]{SHORT.getOrDefault(name, name), new String(lines[i].substring(c + 1).trim().getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)});
            }
            if (end >= 0) {
                String len = m.get("content-length");
                int from0 = end + 4, size = len == null ? n - from0 : Math.min(Integer.parseInt(len.trim()), n - from0);
                m.body = java.util.Arrays.copyOfRange(b, from0, from0 + size);
            }
            return m;
        }

        String get(String name) { List<String> l = all(name); return l.isEmpty() ? null : l.get(0); }

        List<String> all(String name) { List<String> l = new ArrayList<>(); for (String[] kv : h) if (kv[0].equals(name)) l.add(kv[1]); return l; }

        int status() { return first.startsWith("SIP/2.0 ") ? Integer.parseInt(first.substring(8, 11)) : 0; }

        String method() { return first.substring(0, first.indexOf(' ')); }
    }
}
