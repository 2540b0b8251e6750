// Stand-in for the platform's data: the in-memory state of the backend stand-in, seeded at start.
package com.renverix.stubserver;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Users, districts, devices, records, alarms, labels, terminals and sessions; JSON names = map keys. */
public class Store {
    public String serverVersion = "3.5.1";
    public String appVersion = "3.0.1";
    public int mediaPort = 8554, sipPort = 5060;
    public final List<Map<String, Object>> users = new ArrayList<>();
    public final Map<String, Map<String, Object>> tokens = new HashMap<>();
    public final List<Map<String, Object>> districts = new ArrayList<>();
    public final List<Map<String, Object>> devices = new ArrayList<>();
    public final List<Map<String, Object>> records = new ArrayList<>();
    public final List<Map<String, Object>> alarms = new ArrayList<>();
    public final List<Map<String, Object>> captures = new ArrayList<>();
    public final List<Map<String, Object>> labels = new ArrayList<>();
    public final Map<String, Map<String, Object>> streams = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> broadcasts = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> shares = new LinkedHashMap<>();
    public final Map<String, String> smsCodes = new HashMap<>();
    public final Map<String, String> captchas = new HashMap<>();
    /** The platform's daily notice (PlatformBean.ResultBean); its noticeContext encrypted as SystemNoticeDialog decrypts it. */
    public final Map<String, Object> platform = new LinkedHashMap<>();
    public final Map<String, Object> settings = new HashMap<>();
    public final List<Map<String, Object>> feedback = new ArrayList<>();
    public final List<Map<String, Object>> messages = new ArrayList<>();
    public final Map<String, Map<String, Object>> ttsFiles = new LinkedHashMap<>();
    /** RTP received per SSRC: talk/broadcast audio by the media stand-in (TCP), video-call pushes by it or the SIP stand-in (UDP). */
    public final Map<Long, Map<String, Object>> audio = new LinkedHashMap<>();
    /** The SIP stand-in's state per device number: contact, address, registered, expires, registeredAt, lastKeepAlive,
     *  keepAlives, callId, call, talkCallId, talk. */
    public final Map<String, Map<String, Object>> sip = new LinkedHashMap<>();
    /** SIP MESSAGE bodies other than keep-alives, both ways: from, to, cmdType, message (chat text), body, time. */
    public final List<Map<String, Object>> sipMessages = new ArrayList<>();
    /** Paths answered, for tests of failing requests, with this HTTP status and that status as the code instead of their
     *  data: 200 is a refusal the app reads from the code, any other a request that failed. */
    public final Map<String, Integer> failing = new ConcurrentHashMap<>();
    private long nextId = 1000;

    static final SimpleDateFormat FMT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public Store() { seed(); }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    synchronized long newId() { return ++nextId; }

    static String fmt(long t) { synchronized (FMT) { return FMT.format(new Date(t)); } }

    /** Millis from "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", seconds or millis; def when absent or unreadable. */
    static long time(String v, long def) {
        if (v == null || v.isEmpty()) return def;
        try {
            if (v.matches("\\d+(\\.0)?")) { long n = (long) Double.parseDouble(v); return n < 100000000000L ? n * 1000 : n; }
            synchronized (FMT) { return v.length() <= 10 ? new SimpleDateFormat("yyyy-MM-dd").parse(v).getTime() : FMT.parse(v.replace('T', ' ')).getTime(); }
        } catch (Exception e) { return def; }
    }

    private void seed() {
        users.add(m("userId", 1, "id", 1, "username", "admin", "password", "Vsp#2026Qk", "realName", "管理员", "phone", "13800000001",
                "email", "admin@example.com", "tenantId", 1, "tenantName", "演示租户", "requireModifyPassword", 0, "isOpenAlgorithm", true,
                "isHaveSmartDevice", true, "extcol4", "member-key-1", "avatar", "", "sex", "1", "isAdmin", true,
                "permissions", new ArrayList<>(List.of("welfare_lottery_query")), "roleName", "管理员"));
        users.add(m("userId", 2, "id", 2, "username", "user", "password", "Cam!8093Lr", "realName", "普通用户", "phone", "13800000002",
                "email", "user@example.com", "tenantId", 1, "tenantName", "演示租户", "requireModifyPassword", 0, "isOpenAlgorithm", false,
                "isHaveSmartDevice", false, "extcol4", "member-key-2", "avatar", "", "sex", "2", "isAdmin", false,
                "permissions", new ArrayList<>(), "roleName", "普通用户"));
        // An account without a phone: its login leads to the phone binding screen.
        users.add(m("userId", 3, "id", 3, "username", "guest", "password", "Gst#5720Bn", "realName", "访客", "phone", "",
                "email", "guest@example.com", "tenantId", 1, "tenantName", "演示租户", "requireModifyPassword", 0, "isOpenAlgorithm", false,
                "isHaveSmartDevice", false, "extcol4", "member-key-3", "avatar", "", "sex", "1", "isAdmin", false,
                "permissions", new ArrayList<>(), "roleName", "普通用户"));
        for (Map<String, Object> u : users) u.put("terminal", m("deviceNum", "3501020000137000000" + u.get("userId"),
                "devicePsw", "12345678", "serverCode", "35010200002000000001", "sipServerDomain", "3501020000", "userId", u.get("userId")));

        district("350000", "福建省", "0");
        district("350100", "福州市", "350000");
        district("350102", "鼓楼区", "350100");
        district("350104", "仓山区", "350100");
        district("350200", "厦门市", "350000");

        Map<String, Object> nvr1 = device(101, "35010200001180000001", "鼓楼NVR", 118, "350102", "", 1);
        Map<String, Object> nvr2 = device(102, "35020000001180000001", "厦门NVR", 118, "350200", "", 1);
        device(1, "35010200001320000001", "鼓楼东门", 132, "350102", "", 1).put("supportPtz", 1);
        device(2, "35010200001320000002", "鼓楼西门", 132, "350102", "", 1);
        device("35010200001320000001").put("deviceProtocol", "10"); // protocol 10: the lens grid adds the assist switches
        device(3, "35010200001320000003", "鼓楼NVR通道1", 132, "350102", nvr1.get("deviceNum"), 1);
        device(4, "35010200001320000004", "鼓楼NVR通道2", 132, "350102", nvr1.get("deviceNum"), 0);
        device(5, "35010400001320000005", "仓山停车场", 132, "350104", "", 0);
        device(6, "35020000001320000006", "厦门大厅", 132, "350200", "", 1).put("isSmart", 1);
        device(7, "35020000001320000007", "厦门NVR通道1", 132, "350200", nvr2.get("deviceNum"), 1);
        // A cascaded platform's camera on the NVR's channel list, in no district: the districts' counts stay as they are.
        device(8, "35020000001320000008", "级联通道", 132, "", nvr2.get("deviceNum"), 1).put("deviceStandType", 2);

        long hour = 3600_000L;
        // The newest recordings, alarms and captures fall on today's date, also in the first hours after midnight (then a
        // little ahead of the clock).
        long now = Math.max(System.currentTimeMillis(), LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() + 3 * hour);
        for (Map<String, Object> d : devices) {
            if ((int) d.get("deviceType") != 132) continue;
            for (int k = 0; k < 6; k++) {
                for (String from : new String[]{"cloud", "local"}) {
                    long start = now - (k * 4 + 1) * hour - (from.equals("local") ? hour : 0), end = start + 10 * 60_000L;
                    long id = newId();
                    String file = d.get("deviceNum") + "_" + start + ".mp4";
                    records.add(m("id", id, "idCN", String.valueOf(id), "recordFrom", from, "deviceNum", d.get("deviceNum"),
                            "deviceId", d.get("deviceId"), "channelNum", d.get("deviceNum"), "fileName", file, "startTime", start, "endTime", end,
                            "playStartTime", fmt(start), "playEndTime", fmt(end), "size", 262144L, "recordSize", 262144L,
                            "createTime", fmt(end)));
                }
            }
        }
        int[] types = {1, 2, 5, 1, 2, 5, 1, 2};
        for (int k = 0; k < types.length; k++) {
            Map<String, Object> d = devices.get(2 + k % 5);
            long t = now - k * 3 * hour;
            long id = newId();
            alarms.add(m("id", id, "alarmId", String.valueOf(id), "alarmInfoId", String.valueOf(id), "alarmType", types[k],
                    "alarmTime", fmt(t) + ".0", "alarmTimeMillis", t, "deviceNum", d.get("deviceNum"), "deviceId", d.get("deviceId"),
                    "deviceName", d.get("deviceName"), "isRead", 0, "alarmDescription", "告警" + (k + 1) + ": " + d.get("deviceName"),
                    "alarmMethod", "2", "alarmPriority", "1", "alarmLevel", 1 + k % 3, "imageUrl", "", "userId", 1));
        }
        String[] kinds = {"face", "vehicle", "struct", "intrusion"};
        for (int k = 0; k < 8; k++) {
            Map<String, Object> d = devices.get(2 + k % 5);
            long t = now - k * 2 * hour;
            captures.add(m("id", newId(), "kind", kinds[k % 4], "capturedTime", t, "captureTime", fmt(t), "alertCaptureTime", fmt(t),
                    "deviceNum", d.get("deviceNum"), "deviceName", d.get("deviceName"), "smartDeviceName", d.get("deviceName"),
                    "faceImageUrl", "", "motorVehicleImageUrl", "", "imageUrl", "", "alertImageUrl", "", "otherImageUrl", "",
                    "recognitionResult", kinds[k % 4] + "-" + k, "map", m("type", kinds[k % 4])));
        }
        Map<String, Object> hall = device("35020000001320000006");
        for (int k = 0; k < 2; k++) {
            long t = now - (k * 2 + 1) * hour;
            captures.add(m("id", newId(), "kind", "face", "capturedTime", t, "captureTime", fmt(t), "alertCaptureTime", fmt(t),
                    "deviceNum", hall.get("deviceNum"), "deviceName", hall.get("deviceName"), "smartDeviceName", hall.get("deviceName"),
                    "faceImageUrl", "", "recognitionResult", "face-" + (8 + k), "map", m("type", "face")));
        }
        label(1, "区域", 0, 0, "");
        label(2, "用途", 0, 0, "");
        label(11, "大门", 1, 1, "1,2");
        label(12, "停车场", 1, 1, "5,6");
        label(21, "安防", 1, 2, "1,3");
        settings.put("encrypt", false);
        platform.putAll(m("platformName", "演示平台", "statusStr", "运行中", "createDate", now, "updateDate", now,
                "noticeContext", encrypt("今晚22:00至23:00平台升级维护，期间视频可能短暂中断。", "PLACEHOLDER_KEY_")));
    }

    private void district(String code, String name, String parent) {
        districts.add(m("districtId", code, "districtCode", code, "code", code, "districtName", name, "name", name,
                "parentId", parent, "parentCode", parent));
    }

    private Map<String, Object> device(int id, String num, String name, int type, String district, Object parentNum, int online) {
        Map<String, Object> d = m("deviceId", id, "id", id, "deviceNum", num, "deviceName", name, "deviceType", type,
                "deviceStandType", type == 118 ? 2 : 1, "deviceCategory", type == 118 ? "NVR" : "IPC", "deviceModel", type == 118 ? "NVR-16" : "IPC-200",
                "isOnline", online, "onlineStatus", online, "districtId", district, "parentNum", parentNum, "platformNum", "35010200002000000001",
                "supportPtz", 0, "supportTcp", 1, "supportVoiceCall", 1, "supportLocalStorage", 1, "tenantId", 1, "tenantName", "演示租户",
                "address", "演示地址" + id, "channelVideoNum", num, "sourceChannelId", "0", "channelId", num, "labelNames", "", "isShared", "0", "shareSwitch", 1,
                "shareName", "", "deviceIp", "127.0.0.1", "devicePort", "8000", "sipServerAddr", "127.0.0.1", "cloudStorageType", 1,
                "deviceSpaceCount", 1, "sn", "SN" + num, "state", 1, "isSmart", 0, "mirror", 0, "ptzLastOp", "");
        devices.add(d);
        return d;
    }

    private void label(long id, String name, int type, long parentId, String deviceIds) {
        labels.add(m("id", id, "labelName", name, "labelType", type, "parentId", parentId, "deviceIds", deviceIds));
    }

    /** A record as the app's beans read it, with play and download addresses on the media stand-in. */
    Map<String, Object> recordView(Map<String, Object> r, String base) {
        Map<String, Object> v = new LinkedHashMap<>(r);
        v.put("publicPlayUri", "rtsp://127.0.0.1:" + mediaPort + "/record/" + r.get("fileName"));
        v.put("publicDownloadUri", base + "/files/" + r.get("fileName"));
        v.put("downloadUri", v.get("publicDownloadUri"));
        return v;
    }

    // ---- look-ups -----------------------------------------------------------------------------------

    /** Counters of the audio received for an SSRC as the backend handed it out (decimal text): packets, bytes,
     *  connections, payloadType, lastSeq, firstSeen, lastSeen (millis); null when nothing arrived. */
    public synchronized Map<String, Object> audio(String ssrc) {
        Map<String, Object> a = ssrc == null ? null : audio.get(Long.parseLong(ssrc.trim()) & 0xFFFFFFFFL);
        return a == null ? null : new LinkedHashMap<>(a);
    }

    synchronized void audioPacket(long ssrc, int bytes, int payloadType, int seq, boolean newConnection) {
        long now = System.currentTimeMillis();
        Map<String, Object> a = audio.computeIfAbsent(ssrc, k -> m("ssrc", k, "packets", 0L, "bytes", 0L, "connections", 0, "firstSeen", now));
        a.put("packets", (long) a.get("packets") + 1);
        a.put("bytes", (long) a.get("bytes") + bytes);
        if (newConnection) a.put("connections", (int) a.get("connections") + 1);
        a.put("payloadType", payloadType);
        a.put("lastSeq", seq);
        a.put("lastSeen", now);
    }

    public Map<String, Object> userByToken(String token) { return token == null ? null : tokens.get(token); }

    public Map<String, Object> user(String key) {
        for (Map<String, Object> u : users)
            if (key != null && (key.equals(u.get("username")) || key.equals(String.valueOf(u.get("userId"))) || key.equals(u.get("phone")))) return u;
        return null;
    }

    /** A device by deviceNum, deviceId or channel number. */
    public Map<String, Object> device(String key) {
        if (key == null) return null;
        for (Map<String, Object> d : devices)
            if (key.equals(d.get("deviceNum")) || key.equals(String.valueOf(d.get("deviceId"))) || key.equals(d.get("channelVideoNum"))) return d;
        return null;
    }

    public Map<String, Object> district(String code) {
        for (Map<String, Object> d : districts) if (d.get("districtId").equals(code)) return d;
        return null;
    }

    public Map<String, Object> label(String id) {
        for (Map<String, Object> l : labels) if (String.valueOf(l.get("id")).equals(id)) return l;
        return null;
    }

    public String login(Map<String, Object> user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    static boolean isIpc(Map<String, Object> d) { return ((Number) d.get("deviceType")).intValue() == 132; }

    /** Districts under a code, the code itself included. */
    boolean within(String district, String root) {
        for (String c = district; c != null && !c.equals("0"); ) {
            if (c.equals(root)) return true;
            Map<String, Object> d = district(c);
            c = d == null ? null : (String) d.get("parentId");
        }
        return false;
    }

    /** A district with its IPC counts (recursive). */
    Map<String, Object> districtView(Map<String, Object> d) {
        int all = 0, on = 0;
        for (Map<String, Object> dev : devices)
            if (isIpc(dev) && within((String) dev.get("districtId"), (String) d.get("districtId"))) { all++; on += ((Number) dev.get("isOnline")).intValue(); }
        Map<String, Object> v = new LinkedHashMap<>(d);
        v.put("deviceCount", all);
        v.put("deviceOnlineCount", on);
        return v;
    }

    /** A device as the app's beans read it; an NVR with the counts of its channels. */
    Map<String, Object> deviceView(Map<String, Object> d) {
        Map<String, Object> v = new LinkedHashMap<>(d);
        if (!isIpc(d)) {
            int all = 0, on = 0;
            for (Map<String, Object> c : devices) if (d.get("deviceNum").equals(c.get("parentNum"))) { all++; on += ((Number) c.get("isOnline")).intValue(); }
            v.put("deviceCount", all);
            v.put("deviceOnlineCount", on);
        }
        v.put("isOnlineString", ((Number) d.get("isOnline")).intValue() == 1 ? "在线" : "离线");
        StringBuilder names = new StringBuilder();
        for (Map<String, Object> l : labels)
            if (((Number) l.get("labelType")).intValue() == 1 && ("," + l.get("deviceIds") + ",").contains("," + d.get("deviceId") + ","))
                names.append(names.length() > 0 ? "," : "").append(l.get("labelName"));
        v.put("labelNames", names.toString());
        return v;
    }

    // ---- passwords ----------------------------------------------------------------------------------

    /** The keys the app encrypts with: the same system properties the jnidemo stand-in hands the app. */
    static List<String> keys() {
        List<String> k = new ArrayList<>();
        for (String p : new String[]{"AESKEY", "AESKEY1"}) { String v = System.getProperty(p, ""); if (!v.isEmpty()) k.add(v); }
        return k;
    }

    /** AES/GCM with the key as key and IV, as the app's CryptoUtils does; null when it does not decrypt. */
    static String decrypt(String text, String key) {
        try {
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            byte[] kb = key.getBytes(StandardCharsets.UTF_8);
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(kb, "AES"), new GCMParameterSpec(128, kb));
            return new String(c.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public static String encrypt(String text, String key) {
        try {
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            byte[] kb = key.getBytes(StandardCharsets.UTF_8);
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(kb, "AES"), new GCMParameterSpec(128, kb));
            return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The plain text of a password field: decrypted with either key (twice at most, for a stored one sent again), else as sent. */
    static String plain(String sent) {
        if (sent == null) return null;
        String cur = sent;
        for (int round = 0; round < 2; round++) {
            String next = null;
            for (String k : keys()) if ((next = decrypt(cur, k)) != null) break;
            if (next == null) break;
            cur = next;
        }
        return cur;
    }

    static boolean passwordMatches(Map<String, Object> user, String sent) {
        return user != null && sent != null && user.get("password").equals(plain(sent));
    }
}
