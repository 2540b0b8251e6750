// Stand-in for the platform's REST backend: the route table, one handler per ApiService method.
package com.renverix.stubserver;

import static com.renverix.stubserver.BackendServer.empty;
import static com.renverix.stubserver.BackendServer.err;
import static com.renverix.stubserver.BackendServer.fail;
import static com.renverix.stubserver.BackendServer.ok;
import static com.renverix.stubserver.Store.m;

import com.renverix.stubserver.BackendServer.H;
import com.renverix.stubserver.BackendServer.Req;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Routes {
    /** Paths the app calls without its token header. */
    static final Set<String> OPEN = Set.of("getNewToken2", "getMyversion", "checkEncrypt", "checkUpdate", "getMessageCode",
            "postPhoneLogin", "postPhoneToken", "getQuickLogin", "postQuickLoginToken", "forgetPassword3_5_1", "getMobileCode3_5_1",
            "getVerificationCode3_5_1", "commitFeedback", "getDeviceInfo", "aiDeviceDetail", "getAITotalNum", "deleteFile",
            "uploadBroadcastTTSFile", "getDownloadPath", "files", "getQuestion", "getQuestion2",
            "getMobileCode", "getBindMobile", "phoneBinding3_5_1", "passenger", "associatedUser", "applyCancellation",
            "webLoginCode");

    private static final String[] DEV = {"deviceNum", "deviceId", "channelNum", "channelVideoNum", "deviceNumbers", "equipmentNexus",
            "equipment_nexus", "num", "targeiId", "targetId", "deviceCode", "id"};
    private static final String[] DISTRICT = {"districtCode", "district_code", "sys_district_code", "districtId", "code", "nodeId", "parentCode"};
    /** Segments a..g lit per digit, and where each lies (x, y, w, h) in a digit's 12x22 cell. */
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
    private static final int[][] SEGMENT_RECTS = {{2, 0, 8, 2}, {10, 2, 2, 8}, {10, 12, 2, 8}, {2, 20, 8, 2}, {0, 12, 2, 8}, {0, 2, 2, 8}, {2, 10, 8, 2}};

    private Routes() { }

    static void register(BackendServer srv) {
        Store s = srv.store;
        Map<String, H> r = srv.routes;

        // ---- version, encryption, update ----
        r.put("getMyversion", q -> { Map<String, Object> a = ok(s.serverVersion); a.put("version", s.serverVersion); return a; });
        r.put("checkEncrypt", q -> ok(m("enableDecrypt", s.settings.get("encrypt"), "enableJsonDecrypt", false, "enableFormDataDecrypt", false,
                "enableQueryUriDecrypt", false, "enableFormUrlEncodedDecrypt", false, "encryptKey", new ArrayList<>())));
        r.put("checkUpdate", q -> {
            boolean newer = newer(s.appVersion, q.s("currentVersion"));
            return ok(m("hasUpdate", newer, "updateMsg", m("versionNumber", s.appVersion, "updateAddress", newer ? srv.url() + "/files/app.apk" : "",
                    "updateDescription", newer ? "新版本 " + s.appVersion : "已是最新版本", "updateMethod", "0")));
        });

        // ---- login and tokens ----
        r.put("getNewToken2", q -> {
            Map<String, Object> u = s.user(q.s("username", "userName", "account", "loginName", "phone"));
            if (!Store.passwordMatches(u, q.s("password", "passWord", "pwd", "userPassWord"))) return fail(400, "用户名不存在或者密码错误");
            String token = s.login(u);
            Map<String, Object> a = ok(null);
            a.putAll(m("access_token", token, "token_type", "bearer", "refresh_token", token, "expires_in", 43200, "scope", "server",
                    "user_id", String.valueOf(u.get("userId")), "username", u.get("username"), "tenant_id", u.get("tenantId"),
                    "require_binding_phone", String.valueOf(u.get("phone")).isEmpty(), "license", "stub"));
            return a;
        });
        r.put("getMessageCode", q -> {
            String phone = q.s("phone", "phoneNumber", "mobile");
            if (s.user(phone) == null) return err("手机号未注册");
            smsCode(s, phone);
            return ok(true);
        });
        H phoneLogin = q -> {
            String phone = q.s("phone", "phoneNumber", "mobile");
            Map<String, Object> u = s.user(phone);
            if (u == null || !smsCodeMatches(s, phone, q.s("code", "verificationCode", "smsCode"))) return fail(400, "验证码错误");
            return ok(List.of(userView(u)));
        };
        r.put("postPhoneLogin", phoneLogin);
        // data carries the fields of the password login's token answer (GetTokenBean).
        r.put("postPhoneToken", q -> {
            String phone = q.s("phone", "phoneNumber", "mobile");
            Map<String, Object> u = s.user(phone);
            if (u == null || !smsCodeMatches(s, phone, q.s("code", "verificationCode", "smsCode"))) return fail(400, "验证码错误");
            s.smsCodes.remove(phone);
            return ok(tokenView(s, u));
        });
        r.put("postQuickLoginToken", q -> {
            Map<String, Object> u = s.userByToken(q.one("loginToken", "token"));
            return u == null ? fail(400, "登录凭证无效") : ok(tokenView(s, u));
        });
        r.put("getQuickLogin", q -> {
            Map<String, Object> u = s.userByToken(q.one("loginToken", "token"));
            return u == null ? fail(400, "登录凭证无效") : ok(List.of(userView(u)));
        });
        H logout = q -> { s.tokens.remove(q.token); return ok(true); };
        r.put("logout", logout);
        r.put("logout3_5_1", logout);

        // ---- user ----
        r.put("getUserInfo", q -> ok(userView(q.user)));
        r.put("getUserInfo3_5_1", q -> userView(q.user));
        H admin = q -> ok(m("isAdmin", Boolean.TRUE.equals(q.user.get("isAdmin"))));
        r.put("isAdminAI", admin);
        r.put("isAdminAI_3_5_1", admin);
        r.put("getUserRoler", q -> { Map<String, Object> a = ok(m("realName", q.user.get("realName"), "roleName", q.user.get("roleName"))); a.put("realName", q.user.get("realName")); return a; });
        r.put("getUserRoler2", q -> List.of(m("roleName", q.user.get("roleName"), "roleCode", Boolean.TRUE.equals(q.user.get("isAdmin")) ? "ROLE_ADMIN" : "ROLE_USER", "realName", q.user.get("realName"))));
        r.put("getRolePerssion", q -> ok(m("sysMenus", ((List<?>) q.user.get("permissions")).stream().map(p -> m("permission", p)).collect(Collectors.toList()))));
        H updateUser = q -> {
            Map<String, Object> u = q.user;
            String oldPw = q.s("oldPassword", "password"), newPw = q.s("newPassword", "newpassword1");
            if (newPw != null) {
                if (!Store.passwordMatches(u, oldPw)) return fail(400, "原密码错误");
                if (q.s("newpassword2") != null && !Store.plain(q.s("newpassword2")).equals(Store.plain(newPw))) return fail(400, "两次密码不一致");
                u.put("password", Store.plain(newPw));
            }
            for (String k : new String[]{"realName", "email", "phone", "avatar", "sex"}) if (q.s(k) != null) u.put(k, q.s(k));
            return ok(true);
        };
        r.put("updateUserInfo", updateUser);
        r.put("updateUserInfo2", updateUser);
        r.put("updateUserInfo3_5_1", updateUser);
        H lowPw = q -> {
            Map<String, Object> u = q.s("username") != null ? s.user(q.s("username")) : q.user;
            String rnd = q.s("randomStr");
            if (rnd != null && !String.valueOf(q.s("code")).equalsIgnoreCase(s.captchas.remove(rnd))) return fail(400, "验证码错误");
            if (!Store.passwordMatches(u, q.s("oldPassword", "password"))) return fail(400, "原密码错误");
            u.put("password", Store.plain(q.s("newPassword", "newpassword1")));
            u.put("requireModifyPassword", 0);
            return ok(true);
        };
        r.put("updateLowPassword", lowPw);
        r.put("updateLowPassword3_5_1", lowPw);
        r.put("updatePasswordNoOldPassword3_5_1", q -> {
            String enc = q.s("modifyPasswordWithoutOldPwEncodeStr", "$body");
            String json = enc == null ? null : Store.plain(tryBase64(enc));
            if (json == null || !json.trim().startsWith("{")) json = enc == null ? null : Store.plain(enc);
            Map<?, ?> body = json != null && json.trim().startsWith("{") ? BackendServer.GSON.fromJson(json, Map.class) : q.params;
            Object pw = body.get("newPassword") != null ? body.get("newPassword") : body.get("password");
            if (pw == null) return fail(400, "缺少新密码");
            q.user.put("password", Store.plain(String.valueOf(pw)));
            q.user.put("requireModifyPassword", 0);
            return ok(true);
        });
        r.put("getVerificationCode3_5_1", q -> {
            String id = q.one("sessionId", "randomStr");
            if (id == null) id = UUID.randomUUID().toString();
            String code = String.valueOf(1000 + (int) (Math.random() * 9000));
            s.captchas.put(id, code);
            System.out.println("[stub-backend] picture code " + id + ": " + code);
            // The weak-password screen compares the typed code with this answer's code before it sends.
            return ok(m("id", id, "code", code, "base64Img", captchaPng(code)));
        });
        H mobileCode = q -> {
            // The binding screen sends {phoneNumber, type} encrypted with the key it names.
            String enc = q.s("verificationCodeEncodeStr"), json = enc == null ? null : Store.decrypt(enc, "YOUR_AES_KEY_16B");
            String phone = json != null ? (String) BackendServer.GSON.fromJson(json, Map.class).get("phoneNumber") : q.s("mobile", "phone", "phoneNumber");
            if (phone == null) return fail(400, "缺少手机号");
            Map<String, Object> owner = q.s("username") == null ? null : s.user(q.s("username"));
            if (q.s("username") != null && (owner == null || !phone.equals(owner.get("phone")))) return fail(400, "手机号码或账号错误");
            smsCode(s, phone);
            // Sent: no data and no msg, which the screens read as a message to show instead.
            Map<String, Object> a = ok(null);
            a.remove("msg");
            a.put("code", "0");
            return a;
        };
        r.put("getMobileCode", mobileCode);
        r.put("getMobileCode3_5_1", mobileCode);
        r.put("forgetPassword3_5_1", q -> {
            Map<String, Object> u = s.user(q.s("username", "phoneNumber", "phone"));
            String phone = q.s("phoneNumber", "phone");
            if (u == null) return fail(400, "用户不存在");
            if (!String.valueOf(u.get("phone")).equals(phone) || !smsCodeMatches(s, phone, q.s("verificationCode", "code"))) return fail(400, "验证码错误");
            s.smsCodes.remove(phone);
            u.put("password", Store.plain(q.s("newPassword", "password")));
            return ok(true);
        });
        H bindPhone = q -> {
            Map<String, Object> u = q.s("username") != null ? s.user(q.s("username")) : q.user;
            String phone = q.s("phoneNumber", "phone", "mobile");
            if (u == null || phone == null) return fail(400, "缺少手机号");
            if (!Store.passwordMatches(u, q.s("password"))) return fail(400, "密码错误");
            if (!smsCodeMatches(s, phone, q.s("verificationCode", "code"))) return fail(400, "验证码错误");
            s.smsCodes.remove(phone);
            u.put("phone", phone);
            return ok(true);
        };
        r.put("getBindMobile", bindPhone);
        r.put("phoneBinding3_5_1", bindPhone);
        // The notices of the platforms, as result (PlatformBean): this stand-in is the platform at its own address.
        r.put("getPlatform", q -> {
            Map<String, Object> a = ok(null), p = new LinkedHashMap<>(s.platform);
            p.put("platformFlag", srv.url());
            a.put("result", List.of(p));
            return a;
        });

        // ---- district tree ----
        r.put("getDistrict", q -> ok(s.districts.stream().map(s::districtView).collect(Collectors.toList())));
        r.put("getRootSysDistrictCode", q -> ok(root(s)));
        r.put("getListAndCountByParentCode", q -> {
            String code = q.one(DISTRICT);
            return ok(children(s, code == null ? root(s) : code));
        });
        r.put("getDistrictinfo", q -> {
            String code = q.one(DISTRICT);
            List<Map<String, Object>> kids = children(s, code == null || code.equals("0") ? "0" : code);
            Map<String, Object> page = page(kids, q);
            Map<String, Object> self = code == null || s.district(code) == null ? null : s.districtView(s.district(code));
            // Above the top districts, the counts are theirs added up.
            page.put("currentDeviceCount", self != null ? self.get("deviceCount") : kids.stream().mapToInt(k -> ((Number) k.get("deviceCount")).intValue()).sum());
            page.put("currentDeviceOnlineCount", self != null ? self.get("deviceOnlineCount") : kids.stream().mapToInt(k -> ((Number) k.get("deviceOnlineCount")).intValue()).sum());
            return ok(page);
        });
        H nvrs = q -> { String code = q.one(DISTRICT); return ok(page(devs(s, d -> !Store.isIpc(d) && d.get("districtId").equals(code)), q)); };
        r.put("getDistrictdeviceNvr", nvrs);
        r.put("getDistrictDvrAndNvr", nvrs);
        H ipcs = q -> { String code = q.one(DISTRICT); return ok(page(devs(s, d -> Store.isIpc(d) && "".equals(d.get("parentNum")) && d.get("districtId").equals(code)), q)); };
        r.put("getDistrictIpcInfo", ipcs);
        r.put("getSysDistrictIpcInfo", ipcs);
        H nvrIpcs = q -> {
            Map<String, Object> nvr = s.device(q.one(DISTRICT));
            if (nvr == null) return err("设备不存在");
            return ok(page(devs(s, d -> nvr.get("deviceNum").equals(d.get("parentNum"))), q));
        };
        r.put("getDvrNvrIpcInfo", nvrIpcs);
        r.put("getSysDvrNvrIpcInfo", nvrIpcs);
        r.put("getSysDvrNvrIpcInfoNew", nvrIpcs);
        r.put("getDeviceIpcTree", q -> {
            String node = q.s("nodeId", "districtId", "districtCode"), type = q.s("nodeType");
            Map<String, Object> nvr = s.device(node);
            if (nvr != null && !Store.isIpc(nvr) && !"district".equals(type))
                return ok(m("districtNode", List.of(), "nvrNodes", List.of(), "ipcNodes", devs(s, d -> nvr.get("deviceNum").equals(d.get("parentNum")))));
            String code = node == null || node.equals("0") ? "0" : node;
            return ok(m("districtNode", children(s, code),
                    "nvrNodes", devs(s, d -> !Store.isIpc(d) && d.get("districtId").equals(code)),
                    "ipcNodes", devs(s, d -> Store.isIpc(d) && "".equals(d.get("parentNum")) && d.get("districtId").equals(code))));
        });
        H deviceList = q -> {
            String key = q.one(DISTRICT);
            Map<String, Object> nvr = s.device(key);
            if (nvr != null && !Store.isIpc(nvr)) return ok(devs(s, d -> nvr.get("deviceNum").equals(d.get("parentNum"))));
            return ok(devs(s, d -> Store.isIpc(d) && key != null && s.within((String) d.get("districtId"), key)));
        };
        r.put("getDeviceList", deviceList);
        r.put("getNvrDeviceList", deviceList);
        r.put("smartNodePage", q -> {
            String code = q.s(DISTRICT) == null ? "0" : q.s(DISTRICT);
            List<Map<String, Object>> kids = s.districts.stream().filter(d -> code.equals(d.get("parentId"))).map(d -> smartView(s, d))
                    .filter(v -> ((Number) v.get("deviceCount")).intValue() > 0).collect(Collectors.toList());
            Map<String, Object> page = page(kids, q), self = s.district(code) == null ? null : smartView(s, s.district(code));
            // Above the top districts, the counts are theirs added up.
            page.put("currentDeviceCount", self != null ? self.get("deviceCount") : kids.stream().mapToInt(k -> ((Number) k.get("deviceCount")).intValue()).sum());
            page.put("currentDeviceOnlineCount", self != null ? self.get("deviceOnlineCount") : kids.stream().mapToInt(k -> ((Number) k.get("deviceOnlineCount")).intValue()).sum());
            return ok(page);
        });
        r.put("smartIPCPage", q -> ok(page(devs(s, d -> Integer.valueOf(1).equals(d.get("isSmart")) && d.get("districtId").equals(q.s(DISTRICT))), q)));
        H search = q -> {
            String name = q.s("deviceName", "keyword"), online = q.s("isOnline");
            List<String> types = list(q.s("deviceTypes"));
            return ok(page(devs(s, d -> Store.isIpc(d) && (name == null || String.valueOf(d.get("deviceName")).contains(name) || String.valueOf(d.get("deviceNum")).contains(name))
                    && (online == null || online.equals(String.valueOf(d.get("isOnline")))) && (types.isEmpty() || types.stream().anyMatch(t -> ofType(d, t)))), q));
        };
        r.put("searchDevice", search);
        r.put("searchDevice2", search);

        // ---- device info and settings ----
        H devInfo = q -> {
            Map<String, Object> d = s.device(q.one(DEV));
            if (d == null) return err("设备不存在");
            Map<String, Object> v = s.deviceView(d);
            // The app decrypts the tenant name with the key the jnidemo stand-in hands it.
            String tenant = Store.encrypt((String) d.get("tenantName"), System.getProperty("AESKEY", ""));
            return ok(m("deviceIpc", v, "tenantName", tenant, "device", v));
        };
        r.put("getDeviceInfo", devInfo);
        r.put("getDeviceIpcInfo", q -> {
            Map<String, Object> d = s.device(q.one(DEV));
            if (d == null) return err("设备不存在");
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("deviceIpc", s.deviceView(d));
            info.put("channelVideoDeviceList", List.of(Map.of("supportPtz", d.getOrDefault("supportPtz", 0))));
            return ok(info);
        });
        r.put("updateDeviceName", q -> {
            Map<String, Object> d = s.device(q.s(DEV));
            String name = q.s("deviceName", "name");
            if (d == null || name == null) return err(d == null ? "设备不存在" : "名称不能为空");
            d.put("deviceName", name);
            return ok(true);
        });
        H updateDevice = q -> {
            Map<String, Object> d = s.device(q.s(DEV));
            if (d == null) return err("设备不存在");
            for (String k : new String[]{"deviceName", "address", "longitude", "latitude", "memo", "shareName", "videoQuality"})
                if (q.s(k) != null) d.put(k, q.s(k));
            return ok(true);
        };
        r.put("updateDeviceInfo", updateDevice);
        r.put("updateDeviceInfo2", updateDevice);
        r.put("updateNvrDeviceInfo", updateDevice);
        // A restart only raises a counter in the device map. The device's online state and streams
        // are left as they were.
        r.put("reStartDevice", q -> { Map<String, Object> d = s.device(q.one(DEV)); if (d == null) return err("设备不存在"); d.put("restarts", ((Number) d.getOrDefault("restarts", 0)).intValue() + 1); return ok(true); });
        H control = q -> {
            Map<String, Object> d = s.device(q.one(DEV));
            if (d == null) return err("设备不存在");
            if (((Number) d.get("isOnline")).intValue() != 1) return err("设备离线");
            if (q.s("mirror") != null) d.put("mirror", q.i(0, "mirror"));
            // PTZ, iris, focus, assist and mirror commands only record their parameters as
            // ptzLastOp (and mirror as a number). Nothing moves and no stream changes.
            d.put("ptzLastOp", q.path + ":" + q.params.entrySet().stream().filter(e -> !e.getKey().startsWith("$")).map(e -> e.getKey() + "=" + Req.text(e.getValue())).collect(Collectors.joining("&")));
            return ok(true);
        };
        for (String p : new String[]{"ptzControl", "irisAndFocus", "assistSwitch", "mirrorControl"}) r.put(p, control);
        r.put("getServiceByDeviceNumber", q -> {
            Map<String, Object> d = s.device(q.one(DEV));
            if (d == null) return err("设备不存在");
            boolean smart = Integer.valueOf(1).equals(d.get("isSmart"));
            return ok(m("id", d.get("deviceId"), "deviceNumber", d.get("deviceNum"), "deviceName", d.get("deviceName"), "status", 1, "ipcId", d.get("deviceId"),
                    "isFaceRecogntion", smart ? 1 : 0, "isVehicleRecogntion", smart ? 1 : 0, "isStructuredRecogntion", smart ? 1 : 0, "isMosaic", 0, "aiSalesCodes", ""));
        });
        r.put("getEquipmentPackageInformation", q -> {
            Map<String, Object> d = s.device(q.one(DEV));
            if (d == null) return err("设备不存在");
            List<Map<String, Object>> cloud = s.records.stream().filter(x -> "cloud".equals(x.get("recordFrom")) && d.get("deviceNum").equals(x.get("deviceNum"))).collect(Collectors.toList());
            long bytes = cloud.stream().mapToLong(x -> (long) x.get("size")).sum(), millis = cloud.stream().mapToLong(x -> (long) x.get("endTime") - (long) x.get("startTime")).sum();
            long days = cloud.stream().map(x -> Store.fmt((long) x.get("startTime")).substring(0, 10)).distinct().count();
            return ok(m("code", 0, "msg", "success", "result", m("rate", millis == 0 ? 0 : bytes * 8 / millis, "storeday", days, "spacesize", String.valueOf(bytes >> 20),
                    "orderRsp", List.of(), "rfsRsp", List.of())));
        });
        r.put("queryISUPSet", q -> {
            Map<String, Object> d = s.device(q.one(DEV));
            if (d == null) return err("设备不存在");
            Map<String, Object> a = ok(d.computeIfAbsent("isup", k -> m("isupResult", m("normalizedScreenWidth", 704, "normalizedScreenHeight", 576,
                    "channelNameOverlay", m("channelName", d.get("deviceName"), "enabled", true, "positionX", 16, "positionY", 16),
                    "dateTimeOverlay", m("dateStyle", "YYYY-MM-DD", "displayWeek", false, "enabled", true, "positionX", 16, "positionY", 540,
                            "timeStyle", "24", "dateStyleOpt", List.of("YYYY-MM-DD"), "timeStyleOpt", List.of("24", "12")),
                    "textOverlayList", new ArrayList<>(), "textOverlaySize", 0, "alignment", "left", "alignmentOpt", List.of("left", "right"),
                    "fontSize", "auto", "fontSizeOpt", List.of("auto"), "fontColor", "#FFFFFF", "fontColorMode", "auto", "fontColorModeOpt", List.of("auto"),
                    "flashing", "false", "flashingOpt", List.of("true", "false"), "transparent", "true", "transparentOpt", List.of("true", "false")))));
            a.put("code", "0");
            return a;
        });
        r.put("setISUPConfig", q -> {
            Map<String, Object> d = s.device(q.one(DEV));
            if (d == null) return err("设备不存在");
            Object result = q.params.get("isupResult");
            if (result != null) d.put("isup", m("isupResult", result));
            return ok(true);
        });
        H pushSetting = q -> {
            String key = "push:" + q.user.get("userId") + ":" + q.one(DEV);
            if (q.path.equals("pushSwitch")) s.settings.put(key, !Boolean.TRUE.equals(s.settings.get(key)));
            return ok(Boolean.TRUE.equals(s.settings.get(key)));
        };
        r.put("checkPushSetting", pushSetting);
        r.put("pushSwitch", pushSetting);

        // ---- live streams, talk, broadcast ----
        H stream = q -> {
            Map<String, Object> d = s.device(q.s(DEV));
            if (d == null) return q.path.endsWith("3_5_1") ? fail(404, "设备不存在") : err("设备不存在");
            if (((Number) d.get("isOnline")).intValue() != 1) return q.path.endsWith("3_5_1") ? fail(400, "设备离线") : err("设备离线");
            String uuid = UUID.randomUUID().toString().replace("-", "");
            String url = "rtsp://127.0.0.1:" + s.mediaPort + "/live/" + d.get("deviceNum") + "?definition=" + (q.s("definition", "sourceChannelId") == null ? "1" : q.s("definition", "sourceChannelId")) + "&uuid=" + uuid;
            // The flv address points at the media port. There an HTTP GET starts with a capital
            // letter, so MediaServer reads it as an RTSP request with method GET and answers 501.
            // Only the rtsp address plays.
            Map<String, Object> data = m("rtsp", url, "rtspUri", url, "flv", "http://127.0.0.1:" + s.mediaPort + "/live/" + d.get("deviceNum") + ".flv",
                    "streamUuid", uuid, "deviceNum", d.get("deviceNum"), "requestIp", q.s("requestIp", "ip"));
            s.streams.put(uuid, m("uuid", uuid, "deviceNum", d.get("deviceNum"), "kind", "live", "url", url, "user", q.user.get("userId")));
            return q.path.endsWith("3_5_1") ? data : ok(data);
        };
        r.put("getStreamUrl", stream);
        r.put("getStreamUrl3_5_1", stream);
        r.put("getTerminal", q -> ok(terminal(s, q.user)));
        H talk = q -> {
            String target = q.s("targetid", "targetId", "deviceNum");
            if (s.device(target) == null) return err("设备不存在");
            String key = "talk:" + q.s("sourceid", "sourceId") + ":" + target;
            if (q.path.equals("startTerminal")) s.settings.put(key, true); else s.settings.remove(key);
            return ok(true);
        };
        r.put("startTerminal", talk);
        r.put("stopTerminal", talk);
        r.put("stopTerminal2", talk);
        H apply = q -> {
            String source = q.s("sourceNum", "sourceId");
            if (source == null) return q.path.endsWith("3_5_1") ? fail(400, "缺少来源终端") : err("缺少来源终端");
            String uuid = UUID.randomUUID().toString().replace("-", "");
            String ssrc = String.format("%010d", Math.abs(uuid.hashCode()) % 1_000_000_000L);
            Map<String, Object> data = m("accessIp", "127.0.0.1", "accessPort", s.mediaPort, "ssrc", ssrc, "streamUuid", uuid, "serialNum", uuid,
                    "mediaIp", "127.0.0.1", "mediaPort", s.mediaPort, "mediaSsrc", ssrc); // the older apply is read under media*
            s.broadcasts.put(uuid, m("streamUuid", uuid, "sourceNum", source, "ssrc", ssrc, "targets", new ArrayList<String>(), "state", "applied"));
            return q.path.endsWith("3_5_1") ? data : ok(data);
        };
        r.put("broadcastApply", apply);
        r.put("broadcastApply3_5_1", apply);
        H confirm = q -> {
            Map<String, Object> b = s.broadcasts.get(q.s("streamUuid", "serialNum"));
            if (b == null) return q.path.endsWith("3_5_1") ? fail(404, "广播不存在") : err("广播不存在");
            List<Map<String, Object>> results = new ArrayList<>();
            @SuppressWarnings("unchecked") List<String> targets = (List<String>) b.get("targets");
            for (String t : list(q.params.containsKey("targetNums") ? q.params.get("targetNums") : q.params.get("targetId"))) {
                Map<String, Object> d = s.device(t);
                boolean okd = d != null && ((Number) d.get("isOnline")).intValue() == 1;
                if (okd) targets.add(t);
                results.add(m("deviceNum", t, "result", okd ? 0 : 1, "msg", okd ? "成功" : d == null ? "设备不存在" : "设备离线"));
            }
            b.put("state", "confirmed");
            Map<String, Object> data = m("broadcastInfoList", results, "streamUuid", b.get("streamUuid"));
            return q.path.endsWith("3_5_1") ? data : ok(data);
        };
        r.put("broadcastConfirm", confirm);
        r.put("broadcastConfirm3_5_1", confirm);
        H brk = q -> {
            Map<String, Object> b = s.broadcasts.remove(q.s("streamUuid", "serialNum"));
            if (b == null) return q.path.endsWith("3_5_1") ? fail(404, "广播不存在") : err("广播不存在");
            @SuppressWarnings("unchecked") List<String> targets = (List<String>) b.get("targets");
            Map<String, Object> data = m("broadcastInfoList", targets.stream().map(t -> m("deviceNum", t, "result", 0, "msg", "已停止")).collect(Collectors.toList()));
            return q.path.endsWith("3_5_1") ? data : ok(data);
        };
        r.put("broadcastBreak", brk);
        r.put("broadcastBreak3_5_1", brk);
        r.put("uploadBroadcastTTSFile", q -> {
            String text = q.s("ttsText", "$body");
            if (text == null) return fail(400, "缺少文本");
            String sign = UUID.randomUUID().toString().replace("-", "");
            s.ttsFiles.put(sign, m("fileSign", sign, "text", text, "userId", q.one("userId")));
            return m("fileSign", sign, "code", "0", "msg", "success");
        });
        r.put("getDownloadPath", q -> {
            String sign = q.one("audioFilePath", "fileSign", "path");
            Map<String, Object> f = sign == null ? null : s.ttsFiles.get(sign.replaceAll(".*/", ""));
            if (f == null) return fail(404, "文件不存在");
            return BackendServer.bytes(Speech.wav((String) f.get("text")), "audio/wav");
        });
        r.put("deleteFile", q -> { for (String id : list(q.one("fileIds", "fileId", "ids"))) s.ttsFiles.remove(id); return empty(); });
        r.put("liveSendMessage", q -> {
            if (q.s("message") == null) return err("消息为空");
            s.messages.add(m("message", q.s("message"), "sourceDeviceNum", q.s("sourceDeviceNum"), "targetDeviceNum", q.s("targetDeviceNum"), "time", Store.fmt(System.currentTimeMillis())));
            return ok(true);
        });

        // ---- records ----
        H recordList = q -> {
            String from = q.path.equals("getLocalRecordList") ? "local" : "cloud";
            Map<String, Object> d = s.device(q.s(DEV));
            if (d == null) return err("设备不存在");
            long start = Store.time(q.s("startTime", "startTimeBegin", "beginTime"), Long.MIN_VALUE), end = Store.time(q.s("endTime", "endTimeEnd"), Long.MAX_VALUE);
            List<Map<String, Object>> list = s.records.stream().filter(x -> from.equals(x.get("recordFrom")) && d.get("deviceNum").equals(x.get("deviceNum"))
                    && (long) x.get("endTime") >= start && (long) x.get("startTime") <= end)
                    .sorted(Comparator.comparing(x -> -(long) x.get("startTime"))).map(x -> s.recordView(x, srv.url())).collect(Collectors.toList());
            return ok(page(list, q));
        };
        r.put("getRecordList", recordList);
        r.put("getCloudRecordList3_5_1", recordList);
        r.put("getLocalRecordList", recordList);
        r.put("getLocalVideoInfo", q -> { Map<String, Object> d = s.device(q.s(DEV)); return d == null ? err("设备不存在") : ok(m("sn", d.get("sn"), "deviceNum", d.get("deviceNum"))); });
        H localPlay = q -> {
            Map<String, Object> d = s.device(q.s(DEV));
            if (d == null) return q.path.endsWith("3_5_1") ? fail(404, "设备不存在") : err("设备不存在");
            String uuid = UUID.randomUUID().toString().replace("-", "");
            String url = "rtsp://127.0.0.1:" + s.mediaPort + "/playback/" + d.get("deviceNum") + "?start=" + q.s("startTime") + "&end=" + q.s("endTime") + "&uuid=" + uuid;
            s.streams.put(uuid, m("uuid", uuid, "deviceNum", d.get("deviceNum"), "kind", "playback", "url", url, "paused", false));
            // The rtmp address also points at the media port. A client handshake whose first byte
            // is not an ASCII capital is taken there as RTP over TCP and never answered, so only
            // the rtsp address plays.
            Map<String, Object> data = m("rtsp", url, "rtmp", "rtmp://127.0.0.1:" + s.mediaPort + "/playback/" + uuid, "serialNum", uuid, "streamUuid", uuid);
            return q.path.endsWith("3_5_1") ? data : ok(data);
        };
        r.put("getLocalRecordPlay", localPlay);
        r.put("getLocalRecordPlay3_5_1", localPlay);
        r.put("localVideoControl", q -> {
            Map<String, Object> st = s.streams.get(q.s("streamUuid", "serialNum", "streamId"));
            if (st == null) return err("回放不存在");
            if (q.s("speed") != null) st.put("speed", q.s("speed"));
            st.put("control", q.params.entrySet().stream().filter(e -> !e.getKey().startsWith("$")).map(e -> e.getKey() + "=" + Req.text(e.getValue())).collect(Collectors.joining("&")));
            return ok(true);
        });
        r.put("getTearDown", q -> { Object st = s.streams.remove(q.s("streamUuid", "streamId", "serialNum")); return st == null ? err("流不存在") : ok(true); });
        r.put("getTearDown3_5_1", q -> s.streams.remove(q.s("streamUuid", "streamId", "serialNum")) == null ? fail(404, "流不存在") : empty());
        H space = q -> {
            Map<String, Object> d = s.device(q.one(DEV));
            List<Map<String, Object>> l = new ArrayList<>();
            if (d != null && ((Number) d.get("cloudStorageType")).intValue() == 1)
                l.add(m("spaceId", d.get("deviceId"), "deviceId", d.get("deviceId"), "deviceNum", d.get("deviceNum"), "deviceName", d.get("deviceName"),
                        "channelVideoNum", d.get("deviceNum"), "spaceFlag", 1, "subSpaceSize", 100.0, "subSpaceUsedSize", 12.5, "storageTime", 7,
                        "state", 1, "cloudIp", "127.0.0.1", "storageServerIp", "127.0.0.1", "storageState", "1", "strategyState", "1"));
            return q.path.endsWith("3_5_1") ? l : ok(l);
        };
        r.put("getDeviceSpace", space);
        r.put("getDeviceSpace3_5_1", space);
        r.put("files", q -> { // GET /files/NAME: a recording's bytes (its name repeated to the size its record states) or the update's
            String name = (String) q.params.get("$file");
            // The update download is 1024 zero bytes. That is not a valid package: an APK is a ZIP
            // archive, whose data starts with a "PK" signature.
            if (name.equals("app.apk")) return BackendServer.bytes(new byte[1024], "application/vnd.android.package-archive");
            Map<String, Object> rec = s.records.stream().filter(x -> name.equals(x.get("fileName"))).findFirst().orElse(null);
            if (rec == null) return fail(404, "文件不存在");
            // A recording's bytes are its file name repeated up to the size its record states.
            // Though sent as video/mp4, they hold no MP4 boxes and will not decode as video.
            byte[] from = name.getBytes(StandardCharsets.UTF_8), data = new byte[((Number) rec.get("size")).intValue()];
            for (int i = 0; i < data.length; i++) data[i] = from[i % from.length];
            return BackendServer.bytes(data, "video/mp4");
        });
        r.put("getCloudFile", q -> {
            Map<String, Object> d = s.device(q.s(DEV));
            if (d == null) return err("设备不存在");
            long start = minutes(q.s("startDate"), Long.MIN_VALUE), end = minutes(q.s("endDate"), Long.MAX_VALUE);
            List<Map<String, Object>> files = s.records.stream().filter(x -> "cloud".equals(x.get("recordFrom")) && d.get("deviceNum").equals(x.get("deviceNum"))
                    && (long) x.get("endTime") >= start && (long) x.get("startTime") <= end)
                    .map(x -> m("id", x.get("idCN"), "name", x.get("fileName"), "size", x.get("size"), "createDate", x.get("createTime"))).collect(Collectors.toList());
            Map<String, Object> p = page(files, q);
            return ok(m("count", files.size(), "fileList", p.get("records")));
        });
        r.put("getCloudStream", q -> {
            String name = q.s("fileName", "id");
            Map<String, Object> rec = s.records.stream().filter(x -> name != null && (name.equals(x.get("fileName")) || name.equals(x.get("idCN")))).findFirst().orElse(null);
            if (rec == null) return err("文件不存在");
            String uuid = UUID.randomUUID().toString().replace("-", "");
            String url = "rtsp://127.0.0.1:" + s.mediaPort + "/record/" + rec.get("fileName");
            s.streams.put(uuid, m("uuid", uuid, "deviceNum", rec.get("deviceNum"), "kind", "cascade", "url", url));
            // As with live view, the flvUri is answered 501 by the media port. The rtspUri
            // resolves only while a record with this file name is in the store.
            return ok(m("rtspUri", url, "flvUri", "http://127.0.0.1:" + s.mediaPort + "/record/" + rec.get("fileName") + ".flv", "rtmpUri", "", "uuid", uuid));
        });

        // ---- alarms and AI results ----
        r.put("getWarnInfo", q -> {
            long start = Store.time(q.s("alarmTimeBegin"), Long.MIN_VALUE), end = Store.time(q.s("alarmTimeEnd"), Long.MAX_VALUE);
            String type = q.s("alarmType"), dev = q.s("deviceNum", "deviceId"), notIn = q.s("alarmTypeNotIn");
            Map<String, Object> d = s.device(dev);
            List<Map<String, Object>> l = s.alarms.stream().filter(a -> (long) a.get("alarmTimeMillis") >= start && (long) a.get("alarmTimeMillis") <= end
                    && (type == null || type.equals(String.valueOf(a.get("alarmType"))))
                    && (notIn == null || !list(notIn).contains(String.valueOf(a.get("alarmType"))))
                    && (dev == null || d != null && d.get("deviceNum").equals(a.get("deviceNum"))))
                    .sorted(Comparator.comparing(a -> -(long) a.get("alarmTimeMillis"))).collect(Collectors.toList());
            return ok(page(l, q));
        });
        H read = q -> {
            int n = 0;
            for (String id : list(q.one("alarmInfoId", "alarmId", "id", "ids", "warnId")))
                for (Map<String, Object> a : s.alarms) if (id.equals(a.get("alarmId"))) { a.put("isRead", 1); n++; }
            return n == 0 ? err("告警不存在") : ok(true);
        };
        r.put("updateWarnInfo", read);
        r.put("updateWarnInfo2", read);
        r.put("updateWarnInfo3_5_1", read);
        r.put("deleteWarnInfo", q -> {
            List<String> ids = list(q.one("alarmInfoId", "alarmId", "id", "ids"));
            return s.alarms.removeIf(a -> ids.contains(a.get("alarmId"))) ? ok(true) : err("告警不存在");
        });
        r.put("getUnReadMessage", q -> ok(s.alarms.stream().filter(a -> ((Number) a.get("isRead")).intValue() == 0).count()));
        r.put("getAITotalNum", q -> { Map<String, Object> d = s.device(q.one(DEV)); return ok(d == null ? 0 : (int) s.captures.stream().filter(c -> c.get("deviceNum").equals(d.get("deviceNum"))).count()); });
        r.put("getFaceImageRecognitionResult", q -> ok(page(captures(s, q, "face"), q)));
        r.put("vehicleRecognitionResult", q -> ok(page(captures(s, q, "vehicle"), q)));
        r.put("videoAllTarget", q -> ok(page(captures(s, q, "struct"), q)));
        r.put("getAiAlertList", q -> ok(page(captures(s, q, "intrusion"), q)));
        r.put("getAiServiceCount", q -> {
            long smart = s.devices.stream().filter(d -> Integer.valueOf(1).equals(d.get("isSmart"))).count();
            // All four service counts are the same number: how many devices have isSmart 1. Face,
            // vehicle and structured services are not told apart.
            return ok(m("faceRecogntionNum", smart, "staticFaceRecogntionNum", smart, "structuredRecogntionNum", smart, "vehicleRecogntionNum", smart));
        });
        r.put("getAIServiceDecice", q -> ok(page(devs(s, d -> Integer.valueOf(1).equals(d.get("isSmart"))), q)));
        r.put("aiDeviceDetail", q -> { Map<String, Object> d = s.device(q.one(DEV)); return d == null ? err("设备不存在") : ok(m("device", s.deviceView(d), "services", List.of("face", "vehicle", "struct"))); });
        // The uploaded image is never looked at. Any non-empty body counts as one face and an
        // empty body as none.
        r.put("faceDetect", q -> ok(m("count", q.raw == null || q.raw.length == 0 ? 0 : 1, "faceCount", q.raw == null || q.raw.length == 0 ? 0 : 1)));
        // The comparison result is always empty with top 0, whatever image or library the request
        // names.
        r.put("faceCompared", q -> ok(m("faceContrastResult", m("snapList", List.of(), "top", 0), "snapList", List.of())));
        r.put("imageLibraryList", q -> ok(List.of(m("id", 1, "repositoryId", "1", "name", "默认人像库", "type", q.one("type")))));
        r.put("sendPerceptionBeans", q -> { s.feedback.add(m("perception", new LinkedHashMap<>(q.params))); return ok(true); });

        // ---- labels ----
        r.put("getLabelOrSortByUser", q -> {
            int type = q.i(0, "labelType", "type");
            String parent = q.s("parentId");
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> x : s.labels)
                if (((Number) x.get("labelType")).intValue() == type && (type == 0 || parent == null || parent.equals(String.valueOf(x.get("parentId"))))) l.add(labelView(s, x));
            return ok(page(l, q));
        });
        r.put("addLabelOrSort", q -> {
            String name = q.s("labelName", "name", "sortName");
            int type = q.i(0, "labelType", "type");
            if (name == null) return err("名称不能为空");
            long parent = type == 0 ? 0 : Long.parseLong(String.valueOf(q.i(0, "parentId")));
            if (type == 1 && s.label(String.valueOf(parent)) == null) return err("分类不存在");
            for (Map<String, Object> x : s.labels)
                if (x.get("labelName").equals(name) && ((Number) x.get("parentId")).longValue() == parent) return err("名称已存在");
            long id = s.newId();
            s.labels.add(m("id", id, "labelName", name, "labelType", type, "parentId", parent, "deviceIds", String.join(",", list(q.params.get(q.s("deviceIds") != null ? "deviceIds" : "ipcIds")))));
            return ok(id);
        });
        r.put("editSortOrLabel", q -> {
            Map<String, Object> x = s.label(q.s("id", "labelId"));
            if (x == null) return err("标签不存在");
            if (q.s("labelName", "name") != null) x.put("labelName", q.s("labelName", "name"));
            if (((Number) x.get("labelType")).intValue() == 1 && q.s("parentId") != null && s.label(q.s("parentId")) != null) x.put("parentId", Long.parseLong(q.s("parentId")));
            if (q.params.containsKey("deviceIds") || q.params.containsKey("ipcIds")) x.put("deviceIds", String.join(",", list(q.params.getOrDefault("deviceIds", q.params.get("ipcIds")))));
            return ok(true);
        });
        r.put("batchDelete", q -> {
            List<String> ids = list(q.params.containsKey("ids") ? q.params.get("ids") : q.params.containsKey("id") ? q.params.get("id") : q.params.get("$body"));
            boolean any = s.labels.removeIf(x -> ids.contains(String.valueOf(x.get("id"))) || ids.contains(String.valueOf(x.get("parentId"))));
            return any ? ok(true) : err("标签不存在");
        });
        H byLabel = q -> {
            List<String> wanted = list(q.s("labelId", "id", "deviceLabelString", "labelIds"));
            String name = q.s("deviceName"), online = q.s("isOnline");
            return ok(page(devs(s, d -> Store.isIpc(d) && s.labels.stream().anyMatch(l -> (wanted.isEmpty() || wanted.contains(String.valueOf(l.get("id"))))
                    && ("," + l.get("deviceIds") + ",").contains("," + d.get("deviceId") + ","))
                    && (name == null || String.valueOf(d.get("deviceName")).contains(name)) && (online == null || online.equals(String.valueOf(d.get("isOnline"))))), q));
        };
        r.put("findIPCByLabel", byLabel);
        r.put("findIPCByLabel2", byLabel);

        // ---- sharing, scan login ----
        r.put("getShareCode", q -> {
            Map<String, Object> d = s.device(q.s(DEV));
            if (d == null) return err("设备不存在");
            String code = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            s.shares.put(code, m("shareCode", code, "deviceNum", d.get("deviceNum"), "owner", q.user.get("userId"), "effectiveTime", q.s("effectiveTime"), "boundTo", null,
                    "expiresAt", System.currentTimeMillis() + q.i(0, "effectiveTime") * 60_000L)); // effectiveTime: minutes
            return ok(m("videoUrl", srv.url(), "shareCode", code, "deviceNum", d.get("deviceNum")));
        });
        r.put("shareCodeBind", q -> {
            Map<String, Object> sh = s.shares.get(q.s("shareCode"));
            if (sh == null || q.s("deviceNum") != null && !q.s("deviceNum").equals(sh.get("deviceNum"))) return err("分享码无效");
            if (System.currentTimeMillis() >= (long) sh.get("expiresAt")) return err("分享码已过期");
            if (sh.get("boundTo") != null) return err("分享码已被使用");
            sh.put("boundTo", q.user.get("userId"));
            return ok(m("deviceIpc", s.deviceView(s.device((String) sh.get("deviceNum")))));
        });
        r.put("webLoginCode", q -> { // the web login page's code, shown there as a QR for the app to scan
            String code = UUID.randomUUID().toString().replace("-", "");
            s.settings.put("scan:" + code, "issued");
            return ok(m("scanCode", code));
        });
        r.put("scan", q -> {
            String key = "scan:" + q.s("id", "scanCode");
            if (!"issued".equals(s.settings.get(key))) return fail(400, "二维码无效");
            s.settings.put(key, "scanned:" + q.user.get("userId"));
            return ok(true);
        });
        r.put("scanConfirmOrCancel", q -> {
            String key = "scan:" + q.s("scanCode", "id");
            if (!String.valueOf(s.settings.get(key)).startsWith("scanned:")) return fail(400, "二维码已失效");
            s.settings.put(key, q.i(0, "operation") == 2 ? "confirmed" : "cancelled");
            return ok(true);
        });

        // ---- help and feedback ----
        r.put("getSuggestInfo", q -> ok(List.of(m("id", 1, "name", "功能异常", "typeList", List.of(m("id", 11, "name", "视频播放"), m("id", 12, "name", "登录"))),
                m("id", 2, "name", "产品建议", "typeList", List.of(m("id", 21, "name", "界面"))))));
        H feedback = q -> {
            String desc = q.s("description", "content");
            if (desc == null) return err("请填写问题描述");
            Map<String, Object> f = new LinkedHashMap<>(q.params);
            f.put("userId", q.user == null ? null : q.user.get("userId"));
            s.feedback.add(f);
            return ok(true);
        };
        r.put("postSuggestInfo", feedback);
        r.put("commitFeedback", feedback);
        H questions = q -> ok(page(List.of(m("problemClass", "视频播放", "description", "视频无法播放",
                "supportProblemList", List.of(m("description", "提示设备离线", "answer", "请检查设备网络"), m("description", "画面卡顿", "answer", "请切换清晰度")))), q));
        r.put("getQuestion", questions);
        r.put("getQuestion2", questions);

        // ---- H5 pages (passenger flow, associated users, account cancellation): plain pages of the token's account ----
        for (String page : new String[]{"passenger", "associatedUser", "applyCancellation"})
            r.put(page, q -> {
                Map<String, Object> u = s.userByToken(q.s("token"));
                String body = u == null ? "登录已失效" : page + ": " + u.get("username") + " (" + u.get("realName") + ")";
                // Passenger flow, associated users and cancellation are each a one-line HTML page
                // naming the account. A missing or unknown token gives 401 with a short notice
                // rather than the page.
                return new BackendServer.Resp(u == null ? 401 : 200, ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8), "text/html;charset=UTF-8");
            });
    }

    // ---- helpers -------------------------------------------------------------------------------------------

    /** A new random SMS code for the phone, replacing the one before; printed to the log as the SMS it stands in for. */
    static void smsCode(Store s, String phone) {
        String code = String.format("%06d", new java.security.SecureRandom().nextInt(1_000_000));
        s.smsCodes.put(phone, code);
        System.out.println("[stub-backend] SMS code for " + phone + ": " + code);
    }

    static boolean smsCodeMatches(Store s, String phone, String code) {
        return phone != null && code != null && code.equals(s.smsCodes.get(phone));
    }

    /** A login's token answer for the user, as the password login answers it. */
    static Map<String, Object> tokenView(Store s, Map<String, Object> u) {
        String token = s.login(u);
        return m("access_token", token, "token_type", "bearer", "refresh_token", token, "expires_in", 43200, "user_id", String.valueOf(u.get("userId")),
                "username", u.get("username"), "tenant_id", u.get("tenantId"), "require_binding_phone", String.valueOf(u.get("phone")).isEmpty());
    }

    /** The code drawn as seven-segment digits on a PNG, in base64. */
    static String captchaPng(String code) throws java.io.IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(16 * code.length() + 8, 32, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(java.awt.Color.DARK_GRAY);
        for (int i = 0; i < code.length(); i++)
            for (int k = 0; k < 7; k++)
                if ((SEGMENTS[code.charAt(i) - '0'] >> k & 1) != 0) { int[] r = SEGMENT_RECTS[k]; g.fillRect(6 + 16 * i + r[0], 5 + r[1], r[2], r[3]); }
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    static Map<String, Object> userView(Map<String, Object> u) {
        Map<String, Object> v = new LinkedHashMap<>(u);
        v.remove("password");
        v.remove("terminal");
        return v;
    }

    static Map<String, Object> terminal(Store s, Map<String, Object> u) {
        @SuppressWarnings("unchecked") Map<String, Object> t = new LinkedHashMap<>((Map<String, Object>) u.get("terminal"));
        t.put("sipServerAddr", "127.0.0.1");
        t.put("sipServerPort", s.sipPort);
        return t;
    }

    static String root(Store s) {
        return s.districts.stream().filter(d -> "0".equals(d.get("parentId"))).map(d -> (String) d.get("districtId")).findFirst().orElse("0");
    }

    static List<Map<String, Object>> children(Store s, String code) {
        return s.districts.stream().filter(d -> code.equals(d.get("parentId"))).map(s::districtView).collect(Collectors.toList());
    }

    static List<Map<String, Object>> devs(Store s, Predicate<Map<String, Object>> p) {
        return s.devices.stream().filter(p).map(s::deviceView).collect(Collectors.toList());
    }

    /** A district with the counts of the smart IPCs under it. */
    static Map<String, Object> smartView(Store s, Map<String, Object> d) {
        int all = 0, on = 0;
        for (Map<String, Object> dev : s.devices)
            if (Store.isIpc(dev) && Integer.valueOf(1).equals(dev.get("isSmart")) && s.within((String) dev.get("districtId"), (String) d.get("districtId"))) { all++; on += ((Number) dev.get("isOnline")).intValue(); }
        Map<String, Object> v = new LinkedHashMap<>(d);
        v.put("deviceCount", all);
        v.put("deviceOnlineCount", on);
        return v;
    }

    /** Search types: 1 records (local storage), 2 PTZ, 3 NVR channel, 4 voice (broadcast). */
    static boolean ofType(Map<String, Object> d, String type) {
        if ("3".equals(type)) return !"".equals(d.get("parentNum"));
        String flag = "1".equals(type) ? "supportLocalStorage" : "2".equals(type) ? "supportPtz" : "4".equals(type) ? "supportVoiceCall" : null;
        return flag != null && d.get(flag) instanceof Number && ((Number) d.get(flag)).intValue() == 1;
    }

    static Map<String, Object> labelView(Store s, Map<String, Object> x) {
        Map<String, Object> v = new LinkedHashMap<>(x);
        Map<String, Object> parent = s.label(String.valueOf(x.get("parentId")));
        v.put("parentName", parent == null ? "" : parent.get("labelName"));
        v.put("parentNames", parent == null ? x.get("labelName") : parent.get("labelName"));
        List<Map<String, Object>> kids = new ArrayList<>();
        for (Map<String, Object> c : s.labels) if (String.valueOf(c.get("parentId")).equals(String.valueOf(x.get("id"))) && ((Number) c.get("labelType")).intValue() == 1) kids.add(labelView(s, c));
        v.put("children", kids);
        v.put("deviceCount", list(x.get("deviceIds")).size());
        return v;
    }

    static List<Map<String, Object>> captures(Store s, Req q, String kind) {
        long start = Store.time(q.s("capturedTimeBegin", "updatedTimeBegin", "captureTimeBegin"), Long.MIN_VALUE);
        String endText = q.s("capturedTimeEnd", "updatedTimeEnd", "captureTimeEnd");
        // A date-only end bound (yyyy-MM-dd) means the end of that day.
        long end = Store.time(endText, Long.MAX_VALUE) + (endText != null && endText.matches("\\d{4}-\\d{2}-\\d{2}") ? 86399999L : 0);
        List<String> nums = list(q.s("deviceNums", "deviceNum"));
        return s.captures.stream().filter(c -> kind.equals(c.get("kind")) && (long) c.get("capturedTime") >= start && (long) c.get("capturedTime") <= end
                && (nums.isEmpty() || nums.contains(c.get("deviceNum")))).collect(Collectors.toList());
    }

    /** {records, total, size, current, pages} of the page the request asks for (current|page|pageNo, size|pageSize). */
    static Map<String, Object> page(List<?> all, Req q) {
        int size = Math.max(1, q.i(Math.max(1, all.size()), "size", "pageSize")), cur = Math.max(1, q.i(1, "current", "page", "pageNo"));
        int from = Math.min(all.size(), (cur - 1) * size), to = Math.min(all.size(), from + size);
        return new LinkedHashMap<>(m("records", new ArrayList<>(all.subList(from, to)), "total", all.size(), "size", size, "current", cur,
                "pages", (all.size() + size - 1) / size));
    }

    /** Values of a list, a JSON array or comma-separated text. */
    static List<String> list(Object v) {
        if (v == null) return new ArrayList<>();
        if (v instanceof Collection) return ((Collection<?>) v).stream().map(Req::text).collect(Collectors.toList());
        String t = Req.text(v).replaceAll("[\\[\\]\"\\s]", "");
        return t.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(t.split(",")));
    }

    /** Millis from the cascade calls' "yyyyMMddHHmm"; def when absent or unreadable. */
    static long minutes(String v, long def) {
        try {
            return v == null ? def : new SimpleDateFormat("yyyyMMddHHmm").parse(v).getTime();
        } catch (ParseException e) {
            return def;
        }
    }

    static boolean newer(String server, String client) {
        if (client == null) return false;
        String[] a = server.split("\\."), b = client.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i].replaceAll("\\D", "0")) : 0, y = i < b.length ? Integer.parseInt(b[i].replaceAll("\\D", "0")) : 0;
            if (x != y) return x > y;
        }
        return false;
    }

    static String tryBase64(String v) {
        try {
            String d = new String(Base64.getMimeDecoder().decode(v), StandardCharsets.UTF_8);
            return d.chars().allMatch(c -> c >= 32 && c < 127) ? d : v;
        } catch (Exception e) {
            return v;
        }
    }
}
