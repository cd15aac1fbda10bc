// Stand-in for the app's backend (hosts *.example on ports 9001 and 6688 of a loopback address): in-memory state with real logic.
/*
 * Seed (reset() restores it):
 *  SSO users (mobile / name / password):
 *   13800000000 管理员 "<PASSWORD>" active, companies 1+2   -> verify inner status 200
 *   13800000001 张敏 "123456" active, company 1             -> 200
 *   13800000002 李强 "123456" active, company 1             -> 200
 *   13900000001 王芳 inactive, invited (internal account)   -> 4003 with data {mobile,userName}
 *   13900000002 赵雷 inactive, self-registered              -> 4003 with null data
 *   13700000000 (or any other mobile) not registered        -> 4002
 *  Codes: "123456" for each mobile above (never expires); 13600000400 code "400400" expired -> 400;
 *   13600004001 code "400100" superseded by a newer code -> 4001; any other code -> outer status 400.
 *  Expert users (userCode / Password / power): zhangsan/zs123456/"", lisi/ls123456/"1,3", wangwu/ww123456/"0";
 *   the same portal login also takes each active SSO user by mobile and current password (power "").
 *  Each code sent is printed on the console with its mobile, as the stand-in for the SMS.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;

public class StubServer {
    private static final String PRIVATE_KEY = "MIIEvgIBADANBgkqhkiG9w0BAQEFAASCBKgwggSkAgEAAoIBAQCwztCF6Xspt32qk3QjGaf3umFEEOz569sHzy3DG76q6Ut1bdrTRBAIv3quimULcILyXcFlJ7Q6uBkk8E7Mx0ZFJz3DzeVF3IyOSoXThUClgNRLLc6lZo0FvqCsfIPsjcTQAPg0feWo5bCVbOY5f7ZhjXJOpLwTha2K14tFVzJyPPBz8AIbXOopaiWpNomjSBn2ESkzeCK89AnkzGWK8QiJVCXYh7ktJoMUL97hi2MgRea6VDZCqeaAOhb+sLDsa8gKamTdc1wRepf2VHOas4AQlgpPzBayfwkm2qlU4FLJ+KJfpWQqy7CaL5kbLgGEIV97f7hVUEaPNkralSmATgwBAgMBAAECggEAQz38fxlbbnOq9t8Kabj9sRDwof7f6XLCQ9eO22enXX/JY3kqonN9t53/DfdzU2TwYDW48fwmJrjSU0KTbX0SJAW3D0s0eZvV1t3PxLCmc+spkgfzUeNNGdS0bbUTRTlrkwHzY59H4zKrtECM1GxWVAaD5RXws2oBJM8x1+bAOEKCQrjcjdZJZ5kVjWvfA+TEq53Nz8254XQ6bi8nnUvpo89JnOfl4A//gQg8/DB5jZtoOiCNaCykKlD7ztzXYU/F2N2vCr3t/wLn6+XE/OAskJOti2NpfpKg6E+3fp+mUmI/NGoTSCNE+DDd2r2oVpiW88GANSvgA0HAm6lo/v+xcwKBgQD2wRr9GN4Iv/cUkthElH5G6lww2K49gfKH40pju9L2Fm/59QMv1OTjMVDJJTI37jVZ3QqDb+R2WynxcAYn0KfK4KDLAJSz5dAmDprsedaMZ7vSKebqGSWvH34LxLhm2ZQcJr0v0zAHsUkZ7woe8Y9kciI4J/wZ1nzc5o4mpOxA/wKBgQC3bsZr7v9reeNrfNkd7sftwbb6lmVoMxSnebgOI9EwYvOQOB1m/mWBc+/SRCMAhMW+NL4kBeUNzNqiKBaEduIjSv+fVTXe7l0+V298OWTNUgdtDFi0Lod4AA18AmODv93Vmvd7B8K4KaKZiCnKQii/lupvUg/v8lTt0WnzRDiy/wKBgQDTjeQRssxKPCseHHgG9Dj/m9bGmj9oxIynLJuOvm20RrBiYUoGLETA9HsKuTVA9p4PGY/1+GyrfKWNNjpQ0HfLXKL+6NSVGCdJOaRhsmPbpORG3132vvCsIBf1BwgCRfDR4fS5mBrJvZmq/mJy/S+vMptcAgwGKvqKebDOOP/FCQKBgEP7oTxlYnKRxRCUP9+RHLXoYoly7fh1XgVH3kgXTDNTqRNdSMBgLnyQ3GQgbpyFmMgKwiGVsbOwpaMNmnLToLIV3LFPolySGSq+uwneN5bE/Q2UUtfMmtaFpnm8ZOdyV6QQAAKv+KHKhIHEbkCQzotbQl2pm1CBjqppP4wyT5U/AoGBAL9owLJoHBTbM6KWQbdEroiKY8rrPtFzAOVC/8I5amn5jDAuMjwaYsAFBJKDldXPDf9Qfj4vK0MTw/ed4nsyRHUcpnqekbmAS8LjldqwHQaMrLVngvkt+f5N2PlKTmwbUsTmAV7BypMS87phrHMOdDU7n4PTUool7KLg6XqeJGu4";
    private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGMwTjuDFTEMLQkAuYZZQRPJG+IAAAAASUVORK5CYII=");
    private static final String SSO = "/api/mobilework-sso-service", MGR = "/api/mobilework-manager-service",
            PRESS = "/api/mobilework-press-service", APP = "/api/mobilework-application-service",
            DISK = "/api/mobilework-networkdisk-service", EXPERT = "/DesktopModules/ExpertMS/API/ExpertAPI.ashx";
    private static final String IMG = "http://app.example:9001/images/";
    private static final long CODE_TTL = 5 * 60 * 1000L;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RND = new SecureRandom();
    private static boolean started;

    static class User {
        int userId; String mobile, userName, password, telephone = "", email = "", position = "", industryId;
        boolean active, invited; List<Integer> comps = new ArrayList<>(), depts = new ArrayList<>(), apps = new ArrayList<>();
    }
    static class Sess { User u; int comp; }
    static class Code { String code; long expires; List<String> old = new ArrayList<>(); }
    static class Comp { int compid; String compname; int appointValue; String beanchUrl; }
    static class Dept { int deptId, comp, pid; String deptName; }
    static class Expert { String code, pwd, name, power, id; Map<String, Integer> waits = new HashMap<>(); }
    static class News { String pressId, pressTitle, pressAuthor, pressImgUrl, pressContent; long pressDate; int groupId; transient boolean roll; }
    static class App {
        int id, baseAppSign; String name, appDesc, appIcon, androidPackageName, applicationDownload, ompLink, countUrl;
        transient String group;
    }
    static class Node { int fileId, pid, typeCode; String fileName; boolean dir; long fileSize, uploadTime; transient byte[] data; transient String disk; }
    static class Share { Node n; String password; long expires; }
    static class Out { int code = 200; String type = "application/json;charset=utf-8", disp; byte[] body; }

    private static List<User> users;
    private static Map<String, Sess> tokens;
    private static Map<String, Code> codes;
    private static Map<String, Object[]> codeIds; // codeId -> {mobile, inner status}
    private static String lastCodeId;
    private static List<Comp> comps;
    private static List<Dept> depts;
    private static List<String[]> industries; // {id, fid, name}
    private static List<Expert> experts;
    private static List<Map<String, Object>> groups, notices;
    private static List<News> news;
    private static List<App> apps;
    private static Map<Integer, Node> nodes;
    private static Map<String, Share> shares;
    private static int nextNode;

    public static synchronized void start() {
        if (started) return;
        started = true;
        seed();
        // Each JVM takes the first loopback address whose two ports are free, so test runs side by side
        // each talk to their own server; the app follows the setting to it.
        for (int i = 1; i < 64; i++) {
            String address = "127.0.0." + i;
            List<HttpServer> bound = new ArrayList<>();
            try {
                for (final int port : new int[]{9001, 6688}) {
                    HttpServer s = HttpServer.create(new InetSocketAddress(address, port), 0);
                    bound.add(s);
                    s.createContext("/", ex -> handle(ex, port));
                    s.setExecutor(Executors.newCachedThreadPool(r -> {
                        Thread t = new Thread(r, "stubserver-" + port);
                        t.setDaemon(true);
                        return t;
                    }));
                }
            } catch (BindException e) {
                for (HttpServer s : bound) s.stop(0);
                continue;
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            for (HttpServer s : bound) s.start();
            System.setProperty("oa.server.host", address);
            return;
        }
        throw new IllegalStateException("StubServer: no free loopback address for ports 9001 and 6688");
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("StubServer listening on " + System.getProperty("oa.server.host") + ":9001 and :6688");
        Thread.currentThread().join();
    }

    public static synchronized void reset() { seed(); }

    public static synchronized String tokenFor(String mobile) {
        User u = byMobile(mobile);
        return u == null ? null : newToken(u);
    }

    public static synchronized String codeOf(String mobile) {
        Code c = codes.get(mobile);
        return c == null ? null : c.code;
    }

    // ---------------------------------------------------------------- seed
    private static void seed() {
        users = new ArrayList<>(); tokens = new HashMap<>(); codes = new HashMap<>(); codeIds = new HashMap<>(); lastCodeId = null;
        comps = new ArrayList<>(); depts = new ArrayList<>(); industries = new ArrayList<>(); experts = new ArrayList<>();
        groups = new ArrayList<>(); notices = new ArrayList<>(); news = new ArrayList<>(); apps = new ArrayList<>();
        nodes = new LinkedHashMap<>(); shares = new HashMap<>(); nextNode = 1;
        User admin = user("13800000000", "管理员", "<PASSWORD>", true, false, "0571-88880001", "总经理", 1, 1, 2, 4);
        admin.email = "admin@example.com";
        admin.apps.addAll(Arrays.asList(1, 3));
        user("13800000001", "张敏", "123456", true, false, "0571-88880002", "工程师", 1, 2);
        user("13800000002", "李强", "123456", true, false, "", "开发", 1, 3);
        user("13900000001", "王芳", null, false, true, "", "助理", 1, 2);
        user("13900000002", "赵雷", null, false, false, "", "");
        for (String m : new String[]{"13800000000", "13800000001", "13800000002", "13900000001", "13900000002", "13700000000"})
            code(m, "123456", Long.MAX_VALUE);
        code("13600000400", "400400", 0);
        code("13600004001", "654321", Long.MAX_VALUE).old.add("400100");
        comp(1, "示例科技有限公司", 11, "");
        comp(2, "示例设计院", 0, "http://portal.example:6090/workbench");
        dept(1, 1, 0, "总经办"); dept(2, 1, 0, "研发部"); dept(3, 1, 2, "移动组"); dept(4, 2, 0, "设计部");
        String[][] ind = {{"1", "", "信息技术"}, {"11", "1", "软件开发"}, {"12", "1", "互联网服务"}, {"2", "", "制造业"},
                {"21", "2", "机械制造"}, {"22", "2", "电子制造"}, {"3", "", "教育"}, {"31", "3", "高等教育"}};
        industries.addAll(Arrays.asList(ind));
        expert("zhangsan", "zs123456", "张三", "", "1001", 5, 2, 0);
        expert("lisi", "ls123456", "李四", "1,3", "1002", 1, 0, 3);
        expert("wangwu", "ww123456", "王五", "0", "1003", 0, 0, 0);
        String[] groupNames = {"公司新闻", "行业动态", "通知公告"};
        int[] counts = {12, 3, 0};
        long day = 24 * 3600 * 1000L, base = 1700000000000L;
        for (int g = 0; g < groupNames.length; g++) {
            groups.add(m("groupId", g + 1, "groupName", groupNames[g]));
            for (int i = 1; i <= counts[g]; i++) {
                News n = new News();
                n.pressId = String.valueOf((g + 1) * 100 + i);
                n.pressTitle = groupNames[g] + "第" + i + "期";
                n.pressAuthor = g == 0 ? "办公室" : "信息中心";
                n.pressDate = base + (g * 20 + i) * day;
                n.pressImgUrl = IMG + "news" + n.pressId + ".png";
                n.pressContent = "<p>" + n.pressTitle + "的正文内容。</p>";
                n.groupId = g + 1;
                n.roll = g == 0 && i <= 3;
                news.add(n);
            }
        }
        news.sort((a, b) -> Long.compare(b.pressDate, a.pressDate));
        notices.add(m("noticeId", 1, "noticeLinkType", 1, "noticeAppName", "系统升级通知",
                "noticeFilePath", "http://portal.example:6090/notice/1", "noticeImgUrl", IMG + "banner1.png"));
        notices.add(m("noticeId", 2, "noticeLinkType", 2, "noticeAppName", "操作手册",
                "noticeFilePath", "http://portal.example:6090/manual", "noticeImgUrl", IMG + "banner2.png"));
        notices.add(m("noticeId", 3, "noticeLinkType", 0, "noticeAppName", "欢迎使用", "noticeFilePath", "",
                "noticeImgUrl", IMG + "banner3.png"));
        app(1, "快捷链接", "公文", 2, null, null, "http://portal.example:6090/doc", false);
        app(2, "快捷链接", "邮件", 1, "com.example.mail", "http://app.example:9001/download/mail.apk", null, false);
        app(3, "办公应用", "一般审批", 2, null, null, "http://portal.example:6090/approval", true);
        app(4, "办公应用", "会议", 2, null, null, "http://portal.example:6090/meeting", true);
        app(5, "办公应用", "考勤", 1, "com.example.attendance", null, null, false);
        app(6, "专家服务", "专家库", 2, null, null, "http://portal.example:6090/experts", false);
        app(7, "专家服务", "项目评审", 2, null, null, "http://portal.example:6090/review", true);
        Node docs = node("u1", 0, "文档", true, null);
        node("u1", docs.fileId, "周报.txt", false, "本周工作总结".getBytes(StandardCharsets.UTF_8));
        node("u1", 0, "logo.png", false, PNG);
        Node rules = node("c1", 0, "规章制度", true, null);
        node("c1", rules.fileId, "考勤制度.txt", false, "每日九点前打卡。".getBytes(StandardCharsets.UTF_8));
    }

    private static User user(String mobile, String name, String pwd, boolean active, boolean invited, String tel,
                             String position, int... compAndDepts) {
        User u = new User();
        u.userId = users.size() + 1; u.mobile = mobile; u.userName = name; u.password = pwd; u.active = active;
        u.invited = invited; u.telephone = tel; u.position = position;
        for (int i = 0; i < compAndDepts.length; i++) (i % 2 == 0 ? u.comps : u.depts).add(compAndDepts[i]);
        users.add(u);
        return u;
    }

    private static Code code(String mobile, String code, long expires) {
        Code c = new Code();
        c.code = code; c.expires = expires;
        codes.put(mobile, c);
        return c;
    }

    private static void comp(int id, String name, int appoint, String url) {
        Comp c = new Comp();
        c.compid = id; c.compname = name; c.appointValue = appoint; c.beanchUrl = url;
        comps.add(c);
    }

    private static void dept(int id, int comp, int pid, String name) {
        Dept d = new Dept();
        d.deptId = id; d.comp = comp; d.pid = pid; d.deptName = name;
        depts.add(d);
    }

    private static void expert(String code, String pwd, String name, String power, String id, int... waits) {
        Expert e = new Expert();
        e.code = code; e.pwd = pwd; e.name = name; e.power = power; e.id = id;
        e.waits.put("3", waits[0]); e.waits.put("4", waits[1]); e.waits.put("7", waits[2]);
        experts.add(e);
    }

    private static void app(int id, String group, String name, int sign, String pkg, String download, String link, boolean count) {
        App a = new App();
        a.id = id; a.group = group; a.name = name; a.appDesc = name; a.appIcon = IMG + "app" + id + ".png";
        a.baseAppSign = sign; a.androidPackageName = pkg; a.applicationDownload = download; a.ompLink = link;
        a.countUrl = count ? "http://oa.example:9001" + APP + "/wait/count?appId=" + id
                + "&loginName=XYCPLOGINNAME&password=XYCPPASSWORD" : "";
        apps.add(a);
    }

    private static Node node(String disk, int pid, String name, boolean dir, byte[] data) {
        Node n = new Node();
        n.fileId = nextNode++; n.disk = disk; n.pid = pid; n.fileName = name; n.dir = dir; n.data = data;
        n.fileSize = data == null ? 0 : data.length; n.typeCode = dir ? 0 : typeCode(name);
        n.uploadTime = System.currentTimeMillis();
        nodes.put(n.fileId, n);
        return n;
    }

    // ---------------------------------------------------------------- http plumbing
    private static void handle(HttpExchange ex, int port) throws IOException {
        Out o;
        try {
            Map<String, String> p = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            byte[] body = readAll(ex.getRequestBody());
            String ctype = ex.getRequestHeaders().getFirst("Content-Type");
            if (ctype != null && ctype.contains("x-www-form-urlencoded")) parse(new String(body, StandardCharsets.UTF_8), p);
            String disp = ex.getRequestHeaders().getFirst("Content-Disposition"); // an uploaded file's name
            if (disp != null && disp.contains("filename*=UTF-8''")) p.put("fileName", URLDecoder.decode(disp.substring(disp.indexOf("''") + 2), "UTF-8"));
            synchronized (StubServer.class) {
                o = route(port, ex.getRequestURI().getPath(), p, body, ctype, auth(ex, p));
            }
        } catch (Exception e) {
            o = out(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().add("Content-Type", o.type);
        if (o.disp != null) ex.getResponseHeaders().add("Content-Disposition", "attachment;filename=" + o.disp);
        ex.sendResponseHeaders(o.code, o.body.length == 0 ? -1 : o.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(o.body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    private static void parse(String q, Map<String, String> p) throws IOException {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private static String auth(HttpExchange ex, Map<String, String> p) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        if (h == null) h = ex.getRequestHeaders().getFirst("token");
        if (h == null) h = ex.getRequestHeaders().getFirst("access_token");
        if (h == null) h = p.get("access_token");
        if (h == null || h.trim().isEmpty()) return null;
        String[] w = h.trim().split("\\s+");
        return w[w.length - 1];
    }

    private static Out out(int code, String type, byte[] body) {
        Out o = new Out();
        o.code = code; o.type = type; o.body = body;
        return o;
    }

    private static Out json(Object o) {
        return out(200, "application/json;charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static Out baseModel(int status, String msg, Object data) { return json(m("status", status, "msg", msg, "data", data)); }

    private static Out fail(int code, String msg) {
        Out o = baseModel(code, msg, null);
        o.code = code;
        return o;
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static JsonObject obj(byte[] body) {
        try {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (Exception e) {
            return new JsonObject();
        }
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    private static String rand(int len, String chars) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) sb.append(chars.charAt(RND.nextInt(chars.length())));
        return sb.toString();
    }

    // ---------------------------------------------------------------- routing
    private static Out route(int port, String path, Map<String, String> p, byte[] body, String ctype, String token) {
        if (port == 6688) {
            // the credentials come in a form body, never in the URL
            boolean form = ctype != null && ctype.contains("x-www-form-urlencoded");
            return form && EXPERT.equals(path) && "CheckLogin".equalsIgnoreCase(p.get("method")) ? expertLogin(p) : fail(404, "Not Found");
        }
        if (path.startsWith("/images/")) return out(200, "image/png", PNG);
        if (path.startsWith(APP + "/wait/count")) {
            Expert e = expert(p.get("loginName"), p.get("password"));
            Integer n = e == null ? null : e.waits.get(p.get("appId"));
            return json(m("data", String.valueOf(n == null ? 0 : n)));
        }
        if (path.startsWith(DISK + "/share/download")) return shareDownload(p);
        if (path.startsWith(SSO)) {
            Out o = ssoPublic(path.substring(SSO.length()), p, body);
            if (o != null) return o;
        }
        if (!path.startsWith("/api/")) return fail(404, "Not Found");
        Sess s = token == null ? null : tokens.get(token);
        if (s == null) return fail(401, "未登录或登录已过期");
        if (path.startsWith(SSO)) return sso(path.substring(SSO.length()), p, body, s, token);
        if (path.startsWith(MGR)) return manager(path.substring(MGR.length()), s);
        if (path.startsWith(PRESS)) return press(path.substring(PRESS.length()), p);
        if (path.startsWith(APP)) return application(path.substring(APP.length()), body, s);
        if (path.startsWith(DISK)) return disk(path.substring(DISK.length()), p, body, ctype, s);
        return fail(404, "Not Found");
    }

    // ---------------------------------------------------------------- expert login (port 6688)
    private static Out expertLogin(Map<String, String> p) {
        String code = rsa(p.get("userCode")), pwd = rsa(p.get("Password"));
        if (code == null || pwd == null) return json(m("sucess", "0", "msg", "参数错误"));
        Expert e = expert(code, pwd);
        User u = e == null ? byMobile(code) : null; // an active SSO user signs in by mobile and current password
        if (e == null && (u == null || !u.active || !pwd.equals(u.password))) return json(m("sucess", "0", "msg", "用户名或密码错误"));
        return json(m("sucess", "1", "msg", "登录成功", "power", e != null ? e.power : "", "name", e != null ? e.name : u.userName,
                "zjtoken", UUID.randomUUID().toString().replace("-", ""), "userID", e != null ? e.id : String.valueOf(u.userId)));
    }

    private static Expert expert(String code, String pwd) {
        for (Expert e : experts) if (e.code.equals(code) && e.pwd.equals(pwd)) return e;
        return null;
    }

    /** Query value (already decoded once) -> URL-decode again -> Base64 -> RSA decrypt with the private key. */
    private static String rsa(String v) {
        if (v == null) return null;
        try {
            v = URLDecoder.decode(v, "UTF-8").replace(' ', '+').replaceAll("\\s", "");
            byte[] enc = Base64.getDecoder().decode(v);
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
            byte[] plain;
            try {
                Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                c.init(Cipher.DECRYPT_MODE, key);
                plain = c.doFinal(enc);
            } catch (Exception padding) {
                Cipher c = Cipher.getInstance("RSA/ECB/NoPadding");
                c.init(Cipher.DECRYPT_MODE, key);
                plain = c.doFinal(enc);
                int i = 0;
                while (i < plain.length && plain[i] == 0) i++;
                plain = Arrays.copyOfRange(plain, i, plain.length);
            }
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- SSO
    private static User byMobile(String mobile) {
        for (User u : users) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    private static String newToken(User u) {
        Sess s = new Sess();
        s.u = u;
        s.comp = u.comps.isEmpty() ? 0 : u.comps.get(0);
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, s);
        return t;
    }

    private static Out tokenReply(User u) {
        return json(m("access_token", newToken(u), "token_type", "bearer",
                "refresh_token", UUID.randomUUID().toString().replace("-", ""), "expires_in", 43199));
    }

    private static Out loginError(String msg) { return json(m("error_code", 401, "error_description", msg)); }

    /** encodePassword: base64(rnd3 + base64(plain) + rnd3). */
    private static String decodePassword(String enc) {
        try {
            String s = new String(Base64.getDecoder().decode(enc), StandardCharsets.UTF_8);
            return new String(Base64.getDecoder().decode(s.substring(3, s.length() - 3)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Out registerReply(User u, String msg) {
        return json(m("status", 200, "msg", msg, "data", m("token", newToken(u), "user",
                m("userId", u.userId, "userName", u.userName, "userPwd", u.password, "mobile", u.mobile))));
    }

    /** Calls without a token; null when the path is a protected one. */
    private static Out ssoPublic(String path, Map<String, String> p, byte[] body) {
        JsonObject j = obj(body);
        if (path.equals("/uaa/login")) {
            if (!"andriod".equals(str(j, "client_id"))) return loginError("客户端无效");
            User u = byMobile(String.valueOf(str(j, "username")));
            String pwd = str(j, "password") == null ? null : decodePassword(str(j, "password"));
            if (u == null || u.password == null || !u.password.equals(pwd)) return loginError("用户名或密码错误");
            if (!u.active) return loginError("账号未激活");
            return tokenReply(u);
        }
        if (path.equals("/uaa/verify_code_id_login")) {
            String id = str(j, "codeId");
            Object[] v = codeIds.get(id == null || id.isEmpty() ? String.valueOf(lastCodeId) : id);
            if (v == null || ((Integer) v[1] != 200 && (Integer) v[1] != 4003)) return loginError("codeId无效");
            return tokenReply(byMobile((String) v[0]));
        }
        if (path.equals("/public/security/send_fake_verify_code")) {
            String mobile = p.get("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) return baseModel(400, "手机号格式不正确", null);
            Code before = codes.get(mobile), c = code(mobile, rand(6, "0123456789"), System.currentTimeMillis() + CODE_TTL);
            if (before != null) {
                c.old.addAll(before.old);
                c.old.add(before.code);
            }
            System.out.println("StubServer SMS to " + mobile + ": verification code " + c.code);
            return baseModel(200, "验证码发送成功", c.code);
        }
        if (path.equals("/public/security/verify_verification_code")) {
            String mobile = String.valueOf(str(j, "mobile")), code = str(j, "code");
            Code c = codes.get(mobile);
            int st;
            if (c != null && c.code.equals(code)) {
                User u = byMobile(mobile);
                st = System.currentTimeMillis() > c.expires ? 400 : u == null ? 4002 : u.active ? 200 : 4003;
            } else if (c != null && c.old.contains(code)) {
                st = 4001;
            } else {
                return baseModel(400, "验证码错误", null);
            }
            String codeId = UUID.randomUUID().toString().replace("-", "");
            Object inner = null;
            if (st == 200 || st == 4003 || st == 4002) {
                codeIds.put(codeId, new Object[]{mobile, st});
                if (st != 4002) lastCodeId = codeId;
                User u = byMobile(mobile);
                if (st == 4003 && u.invited) inner = m("mobile", u.mobile, "userName", u.userName);
            }
            return baseModel(200, "验证成功", m("codeId", codeId, "data", m("status", st, "data", inner)));
        }
        if (path.startsWith("/uaa/register/")) {
            Object[] v = codeIds.get(path.substring("/uaa/register/".length()));
            if (v == null || (Integer) v[1] != 4002) return baseModel(400, "验证信息已失效，请重新获取验证码", null);
            if (byMobile((String) v[0]) != null) return baseModel(400, "该手机号已注册", null);
            String name = str(j, "userName"), pwd = str(j, "userPwd");
            if (name == null || name.isEmpty() || pwd == null || pwd.isEmpty()) return baseModel(400, "请填写姓名和密码", null);
            User u = user((String) v[0], name, pwd, true, false, "", "");
            u.industryId = str(j, "industryId");
            v[1] = 200;
            return registerReply(u, "注册成功");
        }
        if (path.startsWith("/account/active/")) {
            Object[] v = codeIds.get(path.substring("/account/active/".length()));
            User u = v == null ? null : byMobile((String) v[0]);
            if (u == null || (Integer) v[1] != 4003) return baseModel(400, "验证信息已失效，请重新获取验证码", null);
            if (u.active) return baseModel(400, "账号已激活", null);
            String name = str(j, "userName"), pwd = str(j, "userPwd");
            if (pwd == null || pwd.isEmpty()) return baseModel(400, "请填写密码", null);
            if (name != null && !name.isEmpty()) u.userName = name;
            u.password = pwd;
            u.industryId = str(j, "industryId");
            u.active = true;
            v[1] = 200;
            return registerReply(u, "激活成功");
        }
        if (path.equals("/public/industry")) {
            String fid = p.get("fid") == null ? "" : p.get("fid");
            List<Object> list = new ArrayList<>();
            for (String[] i : industries) if (i[1].equals(fid)) list.add(m("id", i[0], "name", i[2]));
            return baseModel(200, "成功", list);
        }
        if (path.equals("/account/password/revoke") && p.get("codeId") != null) {
            // forgotten password: the codeId of a verified code proves who asks
            Object[] v = codeIds.get(p.get("codeId"));
            User u = v == null ? null : byMobile((String) v[0]);
            if (u == null || (Integer) v[1] != 200) return baseModel(400, "验证信息已失效，请重新获取验证码", null);
            String pwd = p.get("newpwd");
            if (pwd == null || pwd.isEmpty()) return baseModel(400, "密码不能为空", null);
            u.password = pwd;
            codeIds.remove(p.get("codeId"));
            return baseModel(200, "密码设置成功", null);
        }
        return null;
    }

    private static Out sso(String path, Map<String, String> p, byte[] body, Sess s, String token) {
        User u = s.u;
        if (path.equals("/user/logout")) {
            tokens.remove(token);
            return baseModel(200, "退出成功", null);
        }
        if (path.equals("/account/session")) {
            return baseModel(200, "成功", m("user", m("userId", u.userId, "userName", u.userName, "mobile", u.mobile)));
        }
        if (path.equals("/account/mob/mobile")) {
            JsonObject j = obj(body);
            String mobile = str(j, "mobile"), phone = str(j, "phone");
            if (mobile == null || !mobile.matches("1\\d{10}")) return baseModel(400, "手机号格式不正确", null);
            User other = byMobile(mobile);
            if (other != null && other != u) return baseModel(400, "该手机号已被使用", null);
            u.mobile = mobile;
            if (phone != null) u.telephone = phone;
            return baseModel(200, "修改成功", null);
        }
        if (path.equals("/account/mob/telephone")) {
            String phone = p.get("phone");
            if (phone == null || !phone.matches("[0-9+\\- ]{0,20}")) return baseModel(400, "电话号码格式不正确", null);
            u.telephone = phone;
            return baseModel(200, "修改成功", null);
        }
        if (path.equals("/account/password/revoke")) {
            String pwd = p.get("newpwd");
            if (pwd == null || pwd.isEmpty()) return baseModel(400, "密码不能为空", null);
            u.password = pwd;
            u.active = true;
            return baseModel(200, "密码设置成功", null);
        }
        if (path.startsWith("/uaa/company/login/")) {
            int id = num(path.substring("/uaa/company/login/".length()), -1);
            if (!u.comps.contains(id)) return baseModel(400, "未加入该公司", null);
            s.comp = id;
            return baseModel(200, "登录成功", token);
        }
        return fail(404, "Not Found");
    }

    // ---------------------------------------------------------------- manager
    private static Out manager(String path, Sess s) {
        if (path.equals("/company/joined")) {
            List<Object> list = new ArrayList<>();
            for (Comp c : comps) if (s.u.comps.contains(c.compid)) list.add(m("compid", c.compid, "compname", c.compname));
            return baseModel(200, "成功", list);
        }
        if (path.equals("/mob/detail/user")) return baseModel(200, "成功", detail(s.u, s.comp));
        if (path.startsWith("/mob/detail/user/")) {
            int id = num(path.substring("/mob/detail/user/".length()), -1);
            for (User u : users) if (u.userId == id) return baseModel(200, "成功", detail(u, s.comp));
            return baseModel(400, "用户不存在", null);
        }
        if (path.startsWith("/mob/dept/list/")) {
            int id = num(path.substring("/mob/dept/list/".length()), -1);
            List<Object> list = new ArrayList<>();
            for (Dept d : depts) if (d.comp == s.comp && d.pid == id) list.add(m("deptId", d.deptId, "deptName", d.deptName));
            return baseModel(200, "成功", list);
        }
        if (path.startsWith("/mob/dept/user/")) {
            int id = num(path.substring("/mob/dept/user/".length()), -1);
            if (id != 0 && depts.stream().noneMatch(d -> d.deptId == id && d.comp == s.comp)) return baseModel(400, "部门不存在", null);
            List<Object> list = new ArrayList<>();
            for (User u : users) {
                if (!u.comps.contains(s.comp)) continue;
                boolean inDept = id == 0 ? deptsOf(u, s.comp).isEmpty() : u.depts.contains(id);
                if (inDept) list.add(m("userId", u.userId, "userName", u.userName));
            }
            return baseModel(200, "成功", list);
        }
        return fail(404, "Not Found");
    }

    private static List<Object> deptsOf(User u, int comp) {
        List<Object> list = new ArrayList<>();
        for (Dept d : depts) if (d.comp == comp && u.depts.contains(d.deptId)) list.add(m("deptId", d.deptId, "deptName", d.deptName));
        return list;
    }

    private static Map<String, Object> detail(User u, int comp) {
        return m("userId", u.userId, "userName", u.userName, "mobile", u.mobile, "telephone", u.telephone,
                "email", u.email, "position", u.position, "list", deptsOf(u, comp));
    }

    // ---------------------------------------------------------------- press
    private static Out press(String path, Map<String, String> p) {
        if (path.equals("/pressgroup/findgroup")) return baseModel(200, "成功", groups);
        if (path.equals("/press/findpressbygroupMob")) return newsPage(p, num(String.valueOf(p.get("groupId")), -1));
        if (path.equals("/press/findPressMob")) return newsPage(p, num(String.valueOf(p.get("type")), 1));
        if (path.equals("/press/findNewsPagesMob")) return newsPage(p, 0);
        if (path.equals("/press/findByNewsId")) {
            for (News n : news) if (n.pressId.equals(p.get("pressId"))) return baseModel(200, "成功", n);
            return baseModel(400, "新闻不存在", null);
        }
        if (path.equals("/press/findNewsROllOne")) {
            List<Object> list = new ArrayList<>();
            for (News n : news) if (n.roll) list.add(m("pressId", n.pressId, "pressTitle", n.pressTitle));
            return baseModel(200, "成功", list);
        }
        if (path.equals("/notice/findSysNoticeApp")) return baseModel(200, "成功", notices);
        return fail(404, "Not Found");
    }

    /** Newest first; page counts from 0; groupId 0 = all groups. */
    private static Out newsPage(Map<String, String> p, int groupId) {
        if (groupId != 0 && groups.stream().noneMatch(g -> g.get("groupId").equals(groupId))) return baseModel(400, "分组不存在", null);
        int page = num(String.valueOf(p.get("page")), 0), rows = num(String.valueOf(p.get("rows")), 10);
        if (rows <= 0) rows = 10;
        List<News> all = new ArrayList<>();
        for (News n : news) if (groupId == 0 || n.groupId == groupId) all.add(n);
        int from = page * rows;
        return baseModel(200, "成功", page < 0 || from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + rows)));
    }

    // ---------------------------------------------------------------- application
    private static App appById(int id) {
        for (App a : apps) if (a.id == id) return a;
        return null;
    }

    private static Out application(String path, byte[] body, Sess s) {
        if (path.equals("/appgroup/assembledatamob")) {
            Map<String, List<App>> byGroup = new LinkedHashMap<>();
            for (App a : apps) byGroup.computeIfAbsent(a.group, k -> new ArrayList<>()).add(a);
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, List<App>> e : byGroup.entrySet()) list.add(m("groupName", e.getKey(), "list", e.getValue()));
            return baseModel(200, "成功", list);
        }
        if (path.equals("/compuserapp/find/appinfo")) {
            List<App> list = new ArrayList<>();
            for (int id : s.u.apps) if (appById(id) != null) list.add(appById(id));
            return baseModel(200, "成功", list);
        }
        if (path.equals("/compuserapp/save/appinfo")) {
            JsonElement arr = obj(body).get("apps");
            if (arr == null || !arr.isJsonArray()) return baseModel(400, "参数错误", null);
            final List<int[]> items = new ArrayList<>();
            for (JsonElement e : arr.getAsJsonArray()) {
                int id = num(str(e.getAsJsonObject(), "appId"), -1);
                if (appById(id) == null) return baseModel(400, "应用不存在", null);
                items.add(new int[]{id, num(str(e.getAsJsonObject(), "sortOrder"), items.size() + 1)});
            }
            items.sort(Comparator.comparingInt(a -> a[1]));
            s.u.apps.clear();
            for (int[] i : items) if (!s.u.apps.contains(i[0])) s.u.apps.add(i[0]);
            return baseModel(200, "保存成功", null);
        }
        if (path.equals("/beanch/findone")) {
            for (Comp c : comps) if (c.compid == s.comp) return baseModel(200, "成功", m("appointValue", c.appointValue, "beanchUrl", c.beanchUrl));
            return baseModel(400, "未加入公司", null);
        }
        return fail(404, "Not Found");
    }

    // ---------------------------------------------------------------- disks
    private static int typeCode(String name) {
        String ext = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String[] kinds = {"png jpg jpeg gif bmp webp", "txt doc docx xls xlsx ppt pptx pdf md", "mp4 avi mov mkv 3gp",
                "mp3 wav aac amr m4a", "zip rar 7z tar gz"};
        for (int i = 0; i < kinds.length; i++) if (!ext.isEmpty() && (" " + kinds[i] + " ").contains(" " + ext + " ")) return i + 1;
        return 6;
    }

    private static Node find(String disk, int id) {
        Node n = nodes.get(id);
        return n != null && n.disk.equals(disk) ? n : null;
    }

    private static boolean isFolder(String disk, int id) {
        return id == 0 || (find(disk, id) != null && find(disk, id).dir);
    }

    private static boolean nameTaken(String disk, int pid, String name, Node self) {
        for (Node n : nodes.values()) if (n != self && n.disk.equals(disk) && n.pid == pid && n.fileName.equals(name)) return true;
        return false;
    }

    private static long used(String disk) {
        long sum = 0;
        for (Node n : nodes.values()) if (n.disk.equals(disk)) sum += n.fileSize;
        return sum;
    }

    private static void remove(Node n) {
        for (Node c : new ArrayList<>(nodes.values())) if (c.disk.equals(n.disk) && c.pid == n.fileId) remove(c);
        nodes.remove(n.fileId);
    }

    private static Out file(Node n) {
        String type = URLConnection.guessContentTypeFromName(n.fileName);
        Out o = out(200, type == null ? "application/octet-stream" : type, n.data == null ? new byte[0] : n.data);
        try {
            o.disp = URLEncoder.encode(n.fileName, "UTF-8").replace("+", "%20");
        } catch (IOException ignored) {
        }
        return o;
    }

    private static Out disk(String path, Map<String, String> p, byte[] body, String ctype, Sess s) {
        if (path.equals("/share/generate")) {
            int loc = num(String.valueOf(p.get("fileLocation")), -1), seconds = num(String.valueOf(p.get("seconds")), 604800);
            String d = loc == 0 ? "u" + s.u.userId : loc == 1 ? "c" + s.comp : null;
            if (d == null) return baseModel(400, "文件类型未知", null);
            Node n = find(d, num(String.valueOf(p.get("fileId")), -1));
            if (n == null) return baseModel(400, "文件不存在", null);
            if (n.dir) return baseModel(400, "文件夹不能分享", null);
            if (seconds <= 0) return baseModel(400, "有效期不正确", null);
            Share sh = new Share();
            sh.n = n; sh.password = rand(4, "abcdefghijkmnpqrstuvwxyz23456789");
            sh.expires = System.currentTimeMillis() + seconds * 1000L;
            String t = UUID.randomUUID().toString().replace("-", "");
            shares.put(t, sh);
            return baseModel(200, "分享成功", m("shareToken", t, "password", sh.password));
        }
        String d;
        if (path.startsWith("/user_disk/")) {
            d = "u" + s.u.userId;
            path = path.substring("/user_disk".length());
        } else if (path.startsWith("/comp_disk/")) {
            if (s.comp == 0) return baseModel(400, "未加入公司", null);
            d = "c" + s.comp;
            path = path.substring("/comp_disk".length());
            if (path.startsWith("/normal_zone/")) path = path.substring("/normal_zone".length());
        } else {
            return fail(404, "Not Found");
        }
        long total = d.startsWith("u") ? 1L << 30 : 10L << 30;
        String tail = path.substring(path.lastIndexOf('/') + 1);
        JsonObject j = obj(body);
        if (path.equals("/info")) return baseModel(200, "成功", m("totalSpace", total, "usedSpace", used(d)));
        if (path.startsWith("/files/")) {
            int id = num(tail, -1);
            if (!isFolder(d, id)) return baseModel(400, "文件夹不存在", null);
            List<Node> list = new ArrayList<>();
            for (Node n : nodes.values()) if (n.disk.equals(d) && n.pid == id) list.add(n);
            list.sort((a, b) -> a.dir != b.dir ? (a.dir ? -1 : 1) : a.fileName.compareTo(b.fileName));
            return baseModel(200, "成功", list);
        }
        if (path.equals("/folder/create")) {
            String name = str(j, "folderName");
            int pid = num(String.valueOf(str(j, "pid")), -1);
            if (name == null || name.trim().isEmpty() || name.contains("/")) return baseModel(400, "文件夹名称不正确", null);
            if (!isFolder(d, pid)) return baseModel(400, "上级文件夹不存在", null);
            if (nameTaken(d, pid, name.trim(), null)) return baseModel(400, "文件夹已存在", null);
            node(d, pid, name.trim(), true, null);
            return baseModel(200, "创建成功", null);
        }
        if (path.equals("/file/rename")) {
            Node n = find(d, num(String.valueOf(str(j, "fileId")), -1));
            String name = str(j, "fileName");
            if (n == null) return baseModel(400, "文件不存在", null);
            if (name == null || name.trim().isEmpty() || name.contains("/")) return baseModel(400, "文件名不正确", null);
            if (nameTaken(d, n.pid, name.trim(), n)) return baseModel(400, "文件名已存在", null);
            n.fileName = name.trim();
            if (!n.dir) n.typeCode = typeCode(n.fileName);
            return baseModel(200, "修改成功", null);
        }
        if (path.startsWith("/file/delete/")) {
            Node n = find(d, num(tail, -1));
            if (n == null) return baseModel(400, "文件不存在", null);
            remove(n);
            return baseModel(200, "删除成功", null);
        }
        if (path.equals("/file/move")) {
            int pid = num(String.valueOf(str(j, "pid")), -1);
            if (!isFolder(d, pid)) return baseModel(400, "目标文件夹不存在", null);
            JsonArray ids = j.has("fileIds") && j.get("fileIds").isJsonArray() ? j.getAsJsonArray("fileIds") : new JsonArray();
            if (j.has("fileId")) ids.add(j.get("fileId"));
            List<Node> moving = new ArrayList<>();
            for (JsonElement e : ids) {
                Node n = find(d, num(e.getAsString(), -1));
                if (n == null) return baseModel(400, "文件不存在", null);
                for (int a = pid; a != 0; a = find(d, a).pid) if (a == n.fileId) return baseModel(400, "不能移动到自身或子文件夹", null);
                if (nameTaken(d, pid, n.fileName, n)) return baseModel(400, "目标文件夹已有同名文件", null);
                moving.add(n);
            }
            if (moving.isEmpty()) return baseModel(400, "请选择文件", null);
            for (Node n : moving) n.pid = pid;
            return baseModel(200, "移动成功", null);
        }
        if (path.startsWith("/file/upload/")) {
            int pid = num(tail, -1);
            if (!isFolder(d, pid)) return baseModel(400, "文件夹不存在", null);
            if (body.length == 0) return baseModel(400, "文件为空", null);
            if (used(d) + body.length > total) return baseModel(400, "空间不足", null);
            String name = p.get("fileName");
            if (name == null || name.trim().isEmpty()) name = "upload_" + nextNode + extension(ctype);
            while (nameTaken(d, pid, name, null)) name = "副本_" + name;
            return baseModel(200, "上传成功", node(d, pid, name, false, body));
        }
        if (path.startsWith("/file/download/")) {
            Node n = find(d, num(tail, -1));
            return n == null || n.dir ? baseModel(400, "文件不存在", null) : file(n);
        }
        if (path.startsWith("/thumbnail/download/")) {
            Node n = find(d, num(tail, -1));
            return n == null || n.typeCode != 1 ? baseModel(400, "无缩略图", null) : file(n);
        }
        return fail(404, "Not Found");
    }

    private static String extension(String ctype) {
        if (ctype == null) return "";
        String[][] map = {{"image/png", ".png"}, {"image/jpeg", ".jpg"}, {"image/gif", ".gif"}, {"text/plain", ".txt"},
                {"application/pdf", ".pdf"}, {"video/mp4", ".mp4"}, {"audio/mpeg", ".mp3"}, {"application/zip", ".zip"}};
        for (String[] e : map) if (ctype.startsWith(e[0])) return e[1];
        return "";
    }

    private static Out shareDownload(Map<String, String> p) {
        Share sh = shares.get(String.valueOf(p.get("shareToken")));
        if (sh == null || sh.expires < System.currentTimeMillis() || !nodes.containsKey(sh.n.fileId)) return baseModel(400, "分享已失效", null);
        if (!sh.password.equals(p.get("password"))) return baseModel(400, "提取码错误", null);
        return file(sh.n);
    }
}
