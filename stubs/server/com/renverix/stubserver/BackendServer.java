// Stand-in for the platform's REST backend: answers every path of the app's ApiService from in-memory state.
package com.renverix.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * Routes: one path per ApiService method, named as the method (POST /getNewToken2, GET /getDistrictinfo?...).
 * Every path but those in {@link Routes#OPEN} needs the token handed out by a login, sent as
 * "Authorization: Bearer TOKEN" (or a "token"/"access_token" header or query parameter); without it: HTTP 401.
 * Success answers carry code "0"; failures code "1" (with msg and message) and an HTTP error status where the
 * app reads errors from the status (bare *3_5_1 answers, logins).
 */
public class BackendServer {
    /** Handler of one path. Returns a bean-like object (maps and lists) or a {@link Resp}. */
    public interface H { Object handle(Req r) throws Exception; }

    /** A reply with its own status and body (body: object to serialize, byte[] or null). */
    public static final class Resp {
        final int status; final Object body; final String type;
        Resp(int status, Object body, String type) { this.status = status; this.body = body; this.type = type; }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final Store store;
    final Map<String, H> routes = new HashMap<>();
    private final HttpServer http;
    private final MediaServer media;
    private final SipServer sip;
    private final StompBroker stomp;

    private BackendServer(int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-backend"); t.setDaemon(true); return t; }));
        store = new Store();
        media = new MediaServer(store, 0);
        store.mediaPort = media.port();
        sip = new SipServer(store, 0);
        store.sipPort = sip.port();
        Routes.register(this);
        stomp = new StompBroker(http);
        http.start();
    }

    public static BackendServer start() { return start(0); }

    public static BackendServer start(int port) {
        try { return new BackendServer(port); } catch (Exception e) { throw new IllegalStateException(e); }
    }

    public String url() { return "http://127.0.0.1:" + port(); }
    public int port() { return http.getAddress().getPort(); }
    public void stop() { http.stop(0); media.stop(); sip.stop(); stomp.stop(); }

    /** The SIP stand-in started with this server, on the port getTerminal hands out. */
    public SipServer sip() { return sip; }

    /** The state behind the answers, for tests that want to look at or change it. */
    public Store store() { return store; }

    /** Ports of the media (RTSP/RTP, talk/broadcast audio) and SIP stand-ins handed out in answers; at first those of
     *  the {@link MediaServer} and {@link SipServer} started with this server. */
    public BackendServer mediaPort(int p) { store.mediaPort = p; return this; }
    public BackendServer sipPort(int p) { store.sipPort = p; return this; }

    private void serve(HttpExchange ex) {
        try {
            String name = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            String file = name.startsWith("files/") ? name.substring(6) : null;
            name = file != null ? "files" : name.substring(name.lastIndexOf('/') + 1);
            Req r = parse(ex, name);
            if (file != null) r.params.put("$file", file);
            H h = routes.get(name);
            Object out;
            if (h == null) out = fail(404, "no such path: " + name);
            else if (!Routes.OPEN.contains(name) && (r.user = store.userByToken(r.token)) == null) out = fail(401, "未登录或登录已过期");
            else if (store.failing.containsKey(name)) out = fail(store.failing.get(name), "请求失败");
            else {
                if (r.user == null) r.user = store.userByToken(r.token);
                synchronized (store) { out = h.handle(r); }
            }
            send(ex, out instanceof Resp ? (Resp) out : new Resp(200, out, "application/json;charset=UTF-8"));
        } catch (Throwable t) {
            t.printStackTrace();
            try { send(ex, fail(500, "server error: " + t)); } catch (Exception ignored) { }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, Resp resp) throws Exception {
        byte[] bytes = resp.body == null ? new byte[0] : resp.body instanceof byte[] ? (byte[]) resp.body
                : GSON.toJson(resp.body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", resp.type);
        ex.sendResponseHeaders(resp.status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    @SuppressWarnings("unchecked")
    private Req parse(HttpExchange ex, String name) throws Exception {
        Req r = new Req(name, ex.getRequestMethod());
        ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(), v.get(0)));
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) form(q, r.params);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) { body = in.readAllBytes(); }
        r.raw = body;
        String type = r.headers.getOrDefault("content-type", "");
        if (body.length > 0) {
            if (type.contains("multipart/")) multipart(body, type, r);
            else if (type.contains("x-www-form-urlencoded")) form(new String(body, StandardCharsets.UTF_8), r.params);
            else {
                try {
                    JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                    r.json = e;
                    if (e.isJsonObject()) {
                        Map<String, Object> m = GSON.fromJson(e, Map.class);
                        r.params.putAll(m);
                    } else if (e.isJsonArray()) r.params.put("$body", GSON.fromJson(e, Object.class));
                    else if (e.isJsonPrimitive()) r.params.put("$body", e.getAsString());
                } catch (Exception notJson) {
                    r.params.put("$body", new String(body, StandardCharsets.UTF_8));
                }
            }
        }
        String auth = r.headers.get("authorization");
        if (auth == null || auth.isEmpty()) auth = r.headers.get("token");
        if (auth == null || auth.isEmpty()) auth = r.headers.get("access_token");
        if (auth == null || auth.isEmpty()) auth = r.headers.get("accesstoken");
        if (auth == null || auth.isEmpty()) auth = r.s("access_token", "accessToken");
        r.token = auth == null ? null : auth.replaceFirst("(?i)^bearer\\s+", "").trim();
        return r;
    }

    private static void form(String q, Map<String, Object> into) throws Exception {
        for (String kv : q.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            into.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** Text parts become params; file parts are kept as {name → byte count} under "$files". */
    private static void multipart(byte[] body, String type, Req r) {
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        Map<String, Object> files = new LinkedHashMap<>();
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int sep = part.indexOf("\r\n\r\n");
            if (sep < 0) continue;
            String head = part.substring(0, sep), content = part.substring(sep + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String pname = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) files.put(pname, content.length());
            else r.params.put(pname, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        r.params.put("$files", files);
    }

    // ---- answer builders -------------------------------------------------------------------------------

    /** The usual envelope: {code:"0", msg, message, data}. */
    static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", "0");
        m.put("msg", "success");
        m.put("message", "success");
        m.put("success", true);
        m.put("data", data);
        return m;
    }

    /** A business failure answered with HTTP 200 and code "1". */
    static Map<String, Object> err(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", "1");
        m.put("msg", msg);
        m.put("message", msg);
        m.put("success", false);
        m.put("data", null);
        return m;
    }

    /** A failure answered with an HTTP error status; the body still carries code/msg/message. */
    static Resp fail(int status, String msg) {
        Map<String, Object> m = err(msg);
        m.put("code", String.valueOf(status == 400 ? 1 : status));
        return new Resp(status, m, "application/json;charset=UTF-8");
    }

    static Resp bytes(byte[] data, String type) { return new Resp(200, data, type); }

    static Resp empty() { return new Resp(200, null, "application/json;charset=UTF-8"); }

    /** Request seen by a handler: every query, form, JSON-body and multipart text value in one map. */
    public static final class Req {
        public final String path, method;
        public final Map<String, String> headers = new HashMap<>();
        public final Map<String, Object> params = new LinkedHashMap<>();
        public JsonElement json;
        public byte[] raw;
        public String token;
        public Map<String, Object> user;

        Req(String path, String method) { this.path = path; this.method = method; }

        static final Set<String> PAGING = Set.of("current", "size", "page", "pageNo", "pageSize", "$files",
                "orderDirection", "orderField", "access_token", "token");

        /** First non-empty value among the names, as text (a whole number stays without ".0"). */
        public String s(String... names) {
            for (String n : names) {
                Object v = params.get(n);
                if (v != null && !text(v).isEmpty()) return text(v);
            }
            return null;
        }

        /** Like s(), falling back to the first value that is not paging; for single-value arguments. */
        public String one(String... names) {
            String v = s(names);
            if (v != null) return v;
            for (Map.Entry<String, Object> e : params.entrySet())
                if (!PAGING.contains(e.getKey()) && e.getValue() != null && !(e.getValue() instanceof Map)) return text(e.getValue());
            return null;
        }

        public int i(int def, String... names) {
            String v = s(names);
            try { return v == null ? def : (int) Double.parseDouble(v); } catch (NumberFormatException e) { return def; }
        }

        static String text(Object v) {
            if (v instanceof Double && ((Double) v) == Math.rint((Double) v) && !((Double) v).isInfinite()) return String.valueOf(((Double) v).longValue());
            if (v instanceof Iterable) {
                StringBuilder sb = new StringBuilder();
                for (Object o : (Iterable<?>) v) sb.append(sb.length() > 0 ? "," : "").append(text(o));
                return sb.toString();
            }
            return String.valueOf(v);
        }
    }
}
