package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Stand-in for the app's backend HTTP API (the api host UrlHelper names, paths /apiv2/..., /api/...) and for
 * its QiNiu media host (form upload + GET of stored files), which can't be had. JDK HttpServer + Gson, state
 * in memory. Replies follow the envelope AllDao reads: {code:"SUCCESS",msg:"SUCCESS",msg_cn,app_code,data}
 * or {code:"FAIL",msg:"ERROR_...",msg_cn,app_code}. Sessions are app_code tokens; login binds a user to one.
 *
 * Media: POST multipart (token from /apiv2/util/qiniutoken, key, file) to /media (or /) answers {key,hash};
 * GET /media/KEY serves the file back (query string ignored).
 *
 * Data file / setData JSON (every key optional):
 * { "version":   {"vsn_android":"1.1","url_android":"http://...","vsn_des_android":"...", ...VersionDataBean},
 *   "init":      {AdvInitDataBean: detail_img, init_type, detail, title} or null,
 *   "big_alert": {AdvAlertDataBean: detail_img, alert_type, detail, title} or null,
 *   "carousel":  [ {NewCarouselDateBean: ad_idx_id, ad_idx_title, ad_idx_type, ad_idx_img_url, detail, ...} ],
 *   "sys_msgs":  [ {"title":"...","detail":"..."} ],
 *   "team_max_members": 200,
 *   "seed":      [ {"path":"/apiv2/guest/register","params":{"user_name":"...","password":"...","sex":"1"}}, ...] }
 * Seed requests run in order through the API under one session of their own (so register/login, then add...).
 * shared() sets weijing.baseUrl / weijing.mediaUrl / weijing.backendPort; a copy of this class loaded by another
 * class loader drives that same server through POST /__ctl/{reset|setData|lastCode|port|stop|down}.
 */
public class BackendServer {
    static final Gson G = new GsonBuilder().disableHtmlEscaping().create();
    static final int PAGE = 20;
    static final String PARSE = "ERROR_HTTP_PARSM_ERROR", FORMAT = "ERROR_PARAMS_FORMAT_EXCEPTION", NONE = "ERROR_QUERY_RESULT_IS_NULL",
            EXISTS = "ERROR_QUERY_RESULT_IS_EXISTS", FULL = "ERROR_NUMBER_IS_FULL";
    static final String[] TYPES = {"", "交友", "运动", "拼车", "美食", "旅游", "其他", "兼职", "广告"}, TARGETS = {"不限", "男", "女"};
    static final Map<String, String> CN = new HashMap<>();
    static {
        String[] t = ("ERROR_HTTP_PARSM_ERROR=参数错误|ERROR_CODE_FAIL=验证码错误|ERROR_USER_NAME_IS_EXIST=用户名已存在|ERROR_USER_PHONE_IS_EXIST=该手机号码已绑定其他用户|"
                + "ERROR_USER_NAME_NOT_FOUND=用户不存在|ERROR_USER_PHONE_NOT_FOUND=用户未绑定手机号|ERROR_USER_NOT_LOGIN=用户未登录|ERROR_USER_PWD_EXCEPTION=密码错误|"
                + "ERROR_PARAMS_FORMAT_EXCEPTION=参数格式错误|ERROR_SERVICE_EXCEPTION=服务异常|ERROR_SERVICE_CHECK_ACT_EXCEPTION=活动信息不完整|ERROR_ACT_ID_EXCEPTION=活动ID错误|"
                + "ERROR_ACT_NOT_FOUND_EXCEPTION=活动不存在|ERROR_ACT_WAS_JOIN_EXCEPTION=活动已经参加|ERROR_ACT_TIMEOUT_EXCEPTION=活动已过期|ERROR_ACT_TERM_EXCEPTION=活动条件不匹配|"
                + "ERROR_PHONE_CODE_FAIL=手机验证码错误|ERROR_NUMBER_IS_FULL=数量已满|ERROR_DO_FOLLOW_FAILED=收藏操作失败|ERROR_QUERY_RESULT_IS_NULL=数据不存在|"
                + "ERROR_QUERY_RESULT_IS_EXISTS=数据已存在|ERROR_DO_LIKE_FAILED=点赞操作失败").split("\\|");
        for (String s : t) CN.put(s.substring(0, s.indexOf('=')), s.substring(s.indexOf('=') + 1));
    }
    private static BackendServer shared;

    static class Fail extends RuntimeException { Fail(String code) { super(code, null, false, false); } }
    interface Route { Object run(Req r); }
    static class Session { Integer uid; String resetPhone; }
    static class User { int id, sex, fromType; String userName, password, name, birthday = "", cityCode = "", cityName = "", phone = "", head = "", from = "", social, xg;
        long ms, rdSys, rdCmt, rdTeam, rdLike; final LinkedHashMap<Integer, Long> black = new LinkedHashMap<>(); }
    static class Pub { int id, uid, team, type, reports; String platform, txt, img, video, loc, adr; long ms, topMs; boolean off, top;
        final LinkedHashMap<Integer, Long> likes = new LinkedHashMap<>(), follows = new LinkedHashMap<>(); }
    static class Cmt { int id, pub, uid, atUid, reply; String text; long ms; }
    static class Act { int id, uid, team, type, target, reports; String title, img, start, end, last, adr, loc, locUser, text, dimg, point; long ms, rcmMs; boolean off, rcm;
        final LinkedHashMap<Integer, Long> joins = new LinkedHashMap<>(); }
    static class Member { int lvl; long joinMs, lvlMs; Member(int l, long t) { lvl = l; joinMs = lvlMs = t; } }
    static class Team { int id, creator, boss; String name, img, loc, adr; long ms, upMs; final LinkedHashMap<Integer, Member> members = new LinkedHashMap<>(); }
    static class Msg { int id, team, from; List<Integer> to; String text; long ms; }
    static class State {
        final Map<String, Session> sessions = new HashMap<>();
        final LinkedHashMap<Integer, User> users = new LinkedHashMap<>();
        final LinkedHashMap<Integer, Pub> pubs = new LinkedHashMap<>();
        final LinkedHashMap<Integer, Cmt> cmts = new LinkedHashMap<>();
        final LinkedHashMap<Integer, Act> acts = new LinkedHashMap<>();
        final LinkedHashMap<Integer, Team> teams = new LinkedHashMap<>();
        final List<Msg> msgs = new ArrayList<>();
        final List<Map<String, Object>> reports = new ArrayList<>();
        final Map<String, String> codes = new HashMap<>(), lastCode = new HashMap<>(), mediaType = new HashMap<>();
        final Map<String, byte[]> media = new HashMap<>();
        int seq;
        long dataMs = now();
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final SecureRandom rnd = new SecureRandom();
    private JsonObject fileData = new JsonObject(), data;
    private State st = new State();
    private HttpServer http;
    private ExecutorService pool;
    private Function<String, String> remote;
    private volatile boolean down;

    // ---------------------------------------------------------------- public API

    public static void main(String[] args) throws IOException {
        BackendServer s = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : null);
        System.out.println("BackendServer listening on http://127.0.0.1:" + s.port() + " (media http://127.0.0.1:" + s.port() + "/media)");
    }

    public static BackendServer start(int port, String dataFile) throws IOException {
        BackendServer s = new BackendServer();
        if (dataFile != null) s.fileData = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        s.routes();
        s.ctl("reset", null);
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend"); t.setDaemon(true); return t; });
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    /** One instance per JVM: a copy of this class from another class loader (Robolectric sandboxes) drives the first one over HTTP. */
    public static synchronized BackendServer shared() {
        if (shared != null) return shared;
        String port = System.getProperty("weijing.backendPort");
        if (port != null) {
            shared = new BackendServer();
            shared.remote = cmd -> {
                try {
                    java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + port + "/__ctl/" + cmd.substring(0, cmd.indexOf('\n'))).openConnection();
                    c.setDoOutput(true);
                    c.getOutputStream().write(cmd.substring(cmd.indexOf('\n') + 1).getBytes(StandardCharsets.UTF_8));
                    return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                } catch (IOException e) { throw new IllegalStateException(e); }
            };
        } else {
            try { shared = start(0, null); } catch (IOException e) { throw new IllegalStateException(e); }
            System.setProperty("weijing.backendPort", String.valueOf(shared.port()));
        }
        System.setProperty("weijing.baseUrl", "http://127.0.0.1:" + shared.port());
        System.setProperty("weijing.mediaUrl", "http://127.0.0.1:" + shared.port() + "/media");
        return shared;
    }

    public int port() { return Integer.parseInt(via("port", "")); }
    public void stop() { via("stop", ""); }
    public void reset() { via("reset", ""); }
    public void setData(String json) { via("setData", json); }
    /** While down, every request but /__ctl/ is answered 503, as a phone without signal gets no reply (reset ends it). */
    public void down(boolean down) { via("down", String.valueOf(down)); }
    public String lastCode(String phone) { String c = via("lastCode", phone); return c == null || c.isEmpty() ? null : c; }

    private String via(String cmd, String arg) { return remote != null ? remote.apply(cmd + "\n" + arg) : ctl(cmd, arg); }

    private synchronized String ctl(String cmd, String arg) {
        switch (cmd) {
            case "port": return String.valueOf(http.getAddress().getPort());
            case "stop": http.stop(0); pool.shutdownNow(); return "";
            case "lastCode": return st.lastCode.get(arg);
            case "down": down = Boolean.parseBoolean(arg); return "";
            case "reset":
                down = false;
                st = new State();
                data = fileData.deepCopy();
                seed(data);
                return "";
            default: // setData
                JsonObject o = JsonParser.parseString(arg).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : o.entrySet()) data.add(e.getKey(), e.getValue());
                if (o.has("sys_msgs")) st.dataMs = now();
                seed(o);
                return "";
        }
    }

    private void seed(JsonObject o) {
        if (!o.has("seed")) return;
        for (JsonElement e : o.getAsJsonArray("seed")) {
            Map<String, String> p = new HashMap<>();
            JsonObject q = e.getAsJsonObject();
            if (q.has("params")) for (Map.Entry<String, JsonElement> x : q.getAsJsonObject("params").entrySet()) p.put(x.getKey(), x.getValue().getAsString());
            p.put("app_code", "seed");
            String r = call(q.get("path").getAsString(), p);
            if (!r.contains("\"code\":\"SUCCESS\"")) System.out.println("[seed] " + q.get("path").getAsString() + " -> " + r);
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/__ctl/")) {
                String cmd = path.substring(7);
                send(ex, 200, "text/plain; charset=utf-8", nz(cmd.equals("stop") ? "" : ctl(cmd, new String(body, StandardCharsets.UTF_8))).getBytes(StandardCharsets.UTF_8));
                if (cmd.equals("stop")) ctl(cmd, "");
                return;
            }
            if (down) { send(ex, 503, "text/plain", new byte[0]); return; }
            if (path.startsWith("/media") || path.equals("/")) {
                if ("POST".equals(ex.getRequestMethod())) { upload(ex, body, ct); return; }
                byte[] b; String ty;
                // Stored bytes are served exactly as uploaded, so image-processing parameters that
                // Qiniu reads from the query string have no effect here.
                synchronized (this) { b = st.media.get(path.length() > 7 ? path.substring(7) : ""); ty = st.mediaType.get(path.length() > 7 ? path.substring(7) : ""); }
                if (b == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8)); else send(ex, 200, ty, b);
                return;
            }
            Map<String, String> p = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            if (ct.startsWith("multipart/")) { for (Map.Entry<String, Object[]> e : multipart(body, ct).entrySet()) if (e.getValue()[2] == null) p.put(e.getKey(), new String((byte[]) e.getValue()[0], StandardCharsets.UTF_8)); }
            else form(new String(body, StandardCharsets.UTF_8), p);
            String out = call(path, p);
            send(ex, routes.containsKey(key(path)) ? 200 : 404, "application/json; charset=utf-8", out.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    private static void form(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** name -> {bytes, content type, file name or null} */
    private static Map<String, Object[]> multipart(byte[] body, String ct) {
        Map<String, Object[]> parts = new HashMap<>();
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
        if (!bm.find()) return parts;
        byte[] bd = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1), crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int i = indexOf(body, bd, 0);
        while (i >= 0) {
            int start = i + bd.length;
            if (start + 1 >= body.length || body[start] == '-' && body[start + 1] == '-') break;
            int he = indexOf(body, crlf2, start), next = he < 0 ? -1 : indexOf(body, bd, he + 4);
            if (next < 0) break;
            String head = new String(body, start, he - start, StandardCharsets.UTF_8);
            Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(head), f = Pattern.compile("filename=\"([^\"]*)\"").matcher(head),
                    t = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(head);
            if (n.find()) parts.put(n.group(1), new Object[]{Arrays.copyOfRange(body, he + 4, Math.max(he + 4, next - 2)), t.find() ? t.group(1).trim() : null, f.find() ? f.group(1) : null});
            i = next;
        }
        return parts;
    }

    private static int indexOf(byte[] h, byte[] n, int from) {
        outer:
        for (int i = Math.max(0, from); i <= h.length - n.length; i++) {
            for (int j = 0; j < n.length; j++) if (h[i + j] != n[j]) continue outer;
            return i;
        }
        return -1;
    }

    private void upload(HttpExchange ex, byte[] body, String ct) throws Exception {
        Map<String, Object[]> parts = multipart(body, ct);
        Object[] tk = parts.get("token"), file = parts.get("file"), k = parts.get("key");
        // Any token that /apiv2/util/qiniutoken handed out passes, and it never expires, whereas
        // Qiniu verifies a signed upload policy and its deadline.
        if (tk == null || !tokens.contains(new String((byte[]) tk[0], StandardCharsets.UTF_8).trim())) { send(ex, 401, "application/json", "{\"error\":\"invalid token\"}".getBytes()); return; }
        if (file == null) { send(ex, 400, "application/json", "{\"error\":\"file is empty\"}".getBytes()); return; }
        byte[] b = (byte[]) file[0];
        StringBuilder hash = new StringBuilder();
        // The hash is the hex SHA-1 of the file, not the URL-safe base64 etag Qiniu returns, and
        // this hex value is also the key when none is sent, where Qiniu would use its etag.
        for (byte x : MessageDigest.getInstance("SHA-1").digest(b)) hash.append(String.format("%02x", x));
        String key = k == null ? "" : new String((byte[]) k[0], StandardCharsets.UTF_8).trim();
        if (key.isEmpty()) key = hash.toString();
        String type = file[1] != null ? (String) file[1] : URLConnection.guessContentTypeFromName(key);
        synchronized (this) { st.media.put(key, b); st.mediaType.put(key, type == null ? "application/octet-stream" : type); }
        send(ex, 200, "application/json", G.toJson(m("key", key, "hash", hash.toString())).getBytes(StandardCharsets.UTF_8));
    }

    private static String key(String path) { return path.startsWith("/apiv2/") ? path.substring(7) : path; }

    /** One API call: finds/creates the app_code session, runs the route, wraps the envelope. */
    private synchronized String call(String path, Map<String, String> p) {
        String code = p.get("app_code");
        if (code == null || code.isEmpty() || code.equals("null")) code = UUID.randomUUID().toString().replace("-", "");
        Session s = st.sessions.computeIfAbsent(code, c -> new Session());
        Route route = routes.get(key(path));
        Map<String, Object> out;
        try {
            if (route == null) throw new Fail(PARSE);
            out = m("code", "SUCCESS", "msg", "SUCCESS", "msg_cn", "成功", "app_code", code, "data", route.run(new Req(p, s, code)));
        } catch (Fail f) {
            out = m("code", "FAIL", "msg", f.getMessage(), "msg_cn", CN.get(f.getMessage()), "app_code", code);
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = m("code", "FAIL", "msg", "ERROR_SERVICE_EXCEPTION", "msg_cn", CN.get("ERROR_SERVICE_EXCEPTION"), "app_code", code);
        }
        return G.toJson(out);
    }

    class Req {
        final Map<String, String> p; final Session ses; final String code;
        Req(Map<String, String> p, Session ses, String code) { this.p = p; this.ses = ses; this.code = code; }
        String s(String k) { String v = p.get(k); return v == null || v.equals("null") ? null : v; }
        String s(String k, String d) { String v = s(k); return v == null ? d : v; }
        String req(String k) { String v = s(k); if (v == null || v.trim().isEmpty()) throw new Fail(PARSE); return v.trim(); }
        int i(String k) { try { return Integer.parseInt(req(k)); } catch (NumberFormatException e) { throw new Fail(PARSE); } }
        int i(String k, int d) { String v = s(k); return v == null || v.trim().isEmpty() ? d : i(k); }
        String loc(String k) { String v = s(k); return v == null || v.trim().isEmpty() || v.equals("未知") || v.equals("·") ? null : v.trim(); }
        User me() { User u = ses.uid == null ? null : st.users.get(ses.uid); if (u == null) throw new Fail("ERROR_USER_NOT_LOGIN"); return u; }
        int uid() { return ses.uid != null && st.users.containsKey(ses.uid) ? ses.uid : 0; }
        <T> List<T> page(List<T> l) {
            int from = (int) Math.min(l.size(), (Math.max(1L, i("page", 1)) - 1) * PAGE);
            return new ArrayList<>(l.subList(from, Math.min(l.size(), from + PAGE)));
        }
        Team team() { Team t = st.teams.get(i("team_id")); if (t == null) throw new Fail(NONE); return t; }
        Pub pub(String k, String err) { Pub x = st.pubs.get(i(k)); if (x == null || x.off) throw new Fail(err); return x; }
        Act act(String k, String err) {
            String v = s(k, "");
            if (!v.matches("-?\\d+")) throw new Fail(err.equals(NONE) ? NONE : "ERROR_ACT_ID_EXCEPTION");
            Act a = st.acts.get(Integer.parseInt(v));
            if (a == null || a.off) throw new Fail(err);
            return a;
        }
    }

    // ---------------------------------------------------------------- helpers

    static long now() { return System.currentTimeMillis(); }
    static String secs(long ms) { return String.valueOf(ms / 1000); }
    static String nz(String s) { return s == null ? "" : s; }
    static boolean has(String s, String kw) { return kw == null || s != null && s.contains(kw); }
    static boolean blank(String s) { return s == null || s.trim().isEmpty(); }
    static Map<String, Object> m(Object... kv) { Map<String, Object> r = new LinkedHashMap<>(); for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]); return r; }
    static <T> List<T> rev(Collection<T> c) { List<T> l = new ArrayList<>(c); Collections.reverse(l); return l; }
    static <T> List<T> where(Collection<T> c, Predicate<T> f) { return rev(c).stream().filter(f).collect(Collectors.toList()); }
    static int sex(String s) { s = nz(s).trim(); return s.equals("1") || s.equals("男") || s.equalsIgnoreCase("m") ? 1 : s.equals("2") || s.equals("女") || s.equalsIgnoreCase("f") ? 2 : 0; }
    static double num(String s) { try { return Double.parseDouble(s.trim()); } catch (RuntimeException e) { return -1; } }

    /** "a#b" -> {lat, lng}; the number beyond +-90 is taken as the longitude. */
    static double[] latLng(String s) {
        if (s == null) return null;
        String[] a = s.split("[#,]");
        if (a.length < 2) return null;
        try {
            double x = Double.parseDouble(a[0].trim()), y = Double.parseDouble(a[1].trim());
            return Math.abs(x) > 90 ? new double[]{y, x} : new double[]{x, y};
        } catch (NumberFormatException e) { return null; }
    }
    static double dist(double[] a, String loc) {
        double[] b = latLng(loc);
        if (a == null || b == null) return Double.MAX_VALUE;
        double dl = Math.toRadians(b[0] - a[0]), dg = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dl / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dg / 2), 2);
        return 6371 * 2 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
    static boolean within(double[] here, String loc, double km) { return km < 0 || here == null || dist(here, loc) <= km; }

    static String ago(long ms) {
        long s = (now() - ms) / 1000;
        return s < 60 ? "刚刚" : s < 3600 ? s / 60 + "分钟前" : s < 86400 ? s / 3600 + "小时前" : s < 30 * 86400L ? s / 86400 + "天前" : new SimpleDateFormat("MM-dd").format(new Date(ms));
    }
    static Calendar cal(String secs) {
        if (secs == null || !secs.matches("\\d+")) return null;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(Long.parseLong(secs) * 1000);
        return c;
    }
    static int age(User u) {
        Calendar b = cal(u.birthday), n = Calendar.getInstance();
        if (b == null) return 0;
        int a = n.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        return Math.max(0, n.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR) ? a - 1 : a);
    }

    String nick(User u) { return blank(u.name) ? u.userName : u.name; }
    User user(int id) { return st.users.get(id); }
    boolean hidden(int viewer, int author) { return viewer != 0 && user(viewer).black.containsKey(author); }
    List<Cmt> cmts(int pub) { return where(st.cmts.values(), c -> c.pub == pub); }
    List<Team> teamsOf(int uid, Predicate<Member> f) { return where(st.teams.values(), t -> t.members.containsKey(uid) && f.test(t.members.get(uid))); }
    int teamMax() { return data.has("team_max_members") ? data.get("team_max_members").getAsInt() : 200; }
    Object elem(String k) { return data.has(k) && !data.get(k).isJsonNull() ? data.get(k) : null; }
    String newCode(String phone) {
        String c = String.format("%04d", rnd.nextInt(10000));
        System.out.println("[SMS] to " + phone + ": 验证码 " + c);
        st.lastCode.put(phone, c);
        return c;
    }

    Map<String, Object> userInfo(User u) {
        return m("id", "" + u.id, "user_name", u.userName, "name", nick(u), "sex", "" + u.sex, "birthday", u.birthday, "age", age(u), "city_code", u.cityCode,
                "city_name", u.cityName, "phone", u.phone, "user_head", u.head, "from", u.from, "from_type", u.fromType, "create_time", secs(u.ms),
                "create_team_cnt", teamsOf(u.id, x -> x.lvl == 0).size(), "join_team_cnt", teamsOf(u.id, x -> x.lvl != 0).size());
    }
    Map<String, Object> who(User u, long ms) { return m("user_id", u.id, "name", nick(u), "user_name", u.userName, "sex", u.sex, "age", age(u), "user_head", u.head, "create_time", secs(ms)); }

    Map<String, Object> pubMap(Pub p, int viewer) {
        User u = user(p.uid);
        int cc = cmts(p.id).size(), lc = p.likes.size();
        Map<String, Object> r = m("u_pub_id", p.id, "platform", nz(p.platform), "pub_type", p.type, "user_id", p.uid, "user_name", u.userName, "name", nick(u),
                "user_head", u.head, "sex", u.sex, "location", nz(p.loc), "address", nz(p.adr), "detail_txt", nz(p.txt), "detail_img", nz(p.img),
                "detail_video", nz(p.video), "report_count", p.reports, "like_count", lc, "comment_count", cc, "lc_total", lc + cc, "publish_time", secs(p.ms),
                "create_time", secs(p.ms), "update_time", secs(p.ms), "time_des", ago(p.ms), "like", p.likes.containsKey(viewer) ? 1 : 0,
                "follow", p.follows.containsKey(viewer) ? 1 : 0, "team_id", p.team, "top_flag", p.top ? "T" : "F", "top_time", p.top ? secs(p.topMs) : "");
        Team t = st.teams.get(p.team);
        if (t != null) r.put("team_dti", m("team_id", t.id, "team_name", t.name, "team_location", t.loc, "team_adr", t.adr, "team_img", t.img));
        return r;
    }
    List<Map<String, Object>> pubs(List<Pub> l, int viewer) { return l.stream().map(p -> pubMap(p, viewer)).collect(Collectors.toList()); }

    Map<String, Object> cmtMap(Cmt c) {
        User at = c.atUid == 0 ? null : user(c.atUid);
        Pub p = st.pubs.get(c.pub);
        Map<String, Object> r = who(user(c.uid), c.ms);
        r.putAll(m("id", c.id, "u_pub_id", c.pub, "detail_text", c.text, "comment_text", c.text, "at_name", at == null ? "" : nick(at), "cmt_id", c.reply,
                "pub_user_id", at != null ? at.id : p.uid, "detail_txt", nz(p.txt)));
        return r;
    }

    Map<String, Object> actMap(Act a) {
        User u = user(a.uid);
        String[] xy = nz(a.loc).split("[#,]");
        return m("u_act_id", a.id, "user_id", a.uid, "user_name", nick(u), "name", nick(u), "user_head", u.head, "sex", u.sex, "age", age(u),
                "join_user", a.joins.keySet().stream().map(String::valueOf).collect(Collectors.joining(",")), "join_num", a.joins.size(), "title", a.title,
                "title_img", nz(a.img), "type", a.type, "type_text", TYPES[a.type >= 1 && a.type < TYPES.length ? a.type : 6], "target", a.target,
                "target_text", TARGETS[a.target >= 0 && a.target < 3 ? a.target : 0], "act_location", nz(a.loc), "add_location", nz(a.locUser),
                "act_address", nz(a.adr), "activity_point", nz(a.point), "start_time", a.start, "end_time", a.end, "last_time", a.last,
                "week_text", "周" + "日一二三四五六".charAt(cal(a.start).get(Calendar.DAY_OF_WEEK) - 1), "detail_text", nz(a.text), "detail_img", nz(a.dimg),
                "create_time", secs(a.ms), "update_time", secs(a.ms), "point_x", xy[0], "point_y", xy.length > 1 ? xy[1] : "", "hx_id", "act" + a.id,
                "activity_status", a.off ? "0" : "1", "rcm_flag", a.rcm ? "T" : "F", "rcm_time", a.rcm ? secs(a.rcmMs) : "", "team_id", "" + a.team);
    }
    List<Map<String, Object>> acts(List<Act> l) { return l.stream().map(this::actMap).collect(Collectors.toList()); }

    int doType(Team t, int v) { return v == 0 ? 0 : t.members.containsKey(v) ? 3 : t.members.size() >= teamMax() ? 2 : 1; }
    Map<String, Object> teamMap(Team t, int v) {
        User c = user(t.creator), b = user(t.boss);
        Member me = t.members.get(v);
        int[] sx = new int[3];
        for (int id : t.members.keySet()) sx[user(id).sex]++;
        long pubs = st.pubs.values().stream().filter(p -> p.team == t.id && !p.off).count(), acts = st.acts.values().stream().filter(a -> a.team == t.id && !a.off).count();
        boolean rcm = st.acts.values().stream().anyMatch(a -> a.team == t.id && !a.off && a.rcm);
        return m("team_id", t.id, "team_name", t.name, "team_img", nz(t.img), "team_location", nz(t.loc), "team_adr", nz(t.adr), "hx_id", "team" + t.id,
                "create_user_id", t.creator, "create_user_name", nick(c), "create_time", secs(t.ms), "update_time", secs(t.upMs), "boss_user_id", "" + t.boss,
                "boss_user_name", b.userName, "boss_nick", nick(b), "sex_secrecy", sx[0], "sex_man", sx[1], "sex_woman", sx[2], "team_user_cnt", t.members.size(),
                "team_pub_cnt", pubs, "team_act_cnt", acts, "is_rcm_flag", rcm ? "T" : "F", "pub_flag", pubs > 0 ? "T" : "F", "act_flag", acts > 0 ? "T" : "F",
                "user_lvl", me == null ? -1 : me.lvl, "join_time", me == null ? "" : secs(me.joinMs), "lvl_udt_time", me == null ? "" : secs(me.lvlMs), "user_do_type", doType(t, v));
    }
    List<Map<String, Object>> teams(List<Team> l, int v) { return l.stream().map(t -> teamMap(t, v)).collect(Collectors.toList()); }

    Map<String, Object> msgMap(Msg g) {
        Team t = st.teams.get(g.team);
        User u = user(g.from);
        return m("id", g.id, "team_id", g.team, "team_name", t == null ? "" : t.name, "team_img", t == null ? "" : nz(t.img), "user_id", g.from, "name", nick(u),
                "user_name", u.userName, "user_head", u.head, "rec_user_id", g.to.stream().map(String::valueOf).collect(Collectors.joining(",")),
                "msg", g.text, "create_time", secs(g.ms));
    }

    List<Map<String, Object>> sysMsgs() {
        List<Map<String, Object>> l = new ArrayList<>();
        if (data.has("sys_msgs")) for (JsonElement e : data.getAsJsonArray("sys_msgs")) {
            Map<String, Object> r = m("id", l.size() + 1, "create_time", secs(st.dataMs));
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) r.put(x.getKey(), x.getValue());
            l.add(r);
        }
        Collections.reverse(l);
        return l;
    }
    List<Cmt> cmtsToMe(int me) { return where(st.cmts.values(), c -> c.uid != me && (st.pubs.get(c.pub).uid == me || c.atUid == me)); }
    List<Object[]> likesToMe(int me) {
        List<Object[]> l = new ArrayList<>();
        for (Pub p : st.pubs.values()) if (p.uid == me) for (Map.Entry<Integer, Long> e : p.likes.entrySet()) if (e.getKey() != me) l.add(new Object[]{p, e.getKey(), e.getValue()});
        l.sort((a, b) -> Long.compare((Long) b[2], (Long) a[2]));
        return l;
    }

    // ---------------------------------------------------------------- writes shared by several routes

    User login(Req r, User u) { r.ses.uid = u.id; return u; }
    User newUser(String name, String pwd, int sex) {
        User u = new User();
        u.id = ++st.seq; u.userName = name; u.password = pwd; u.name = name; u.sex = sex; u.ms = now();
        st.users.put(u.id, u);
        return u;
    }

    Object addPub(Req r, int type, boolean team) {
        User u = r.me();
        Pub p = new Pub();
        if (team) {
            Team t = r.team();
            if (!t.members.containsKey(u.id)) throw new Fail(FORMAT);
            p.team = t.id;
        }
        p.txt = r.s("detail_txt", "");
        p.img = type == 0 ? "" : r.s("detail_img", "");
        p.video = type == 2 ? r.req("detail_video") : "";
        if (type == 0 && blank(p.txt) || type == 1 && blank(p.img)) throw new Fail(FORMAT);
        p.id = ++st.seq; p.uid = u.id; p.type = type; p.platform = type == 0 ? "" : r.s("platform", type == 1 ? "QiNiu" : "QuPai");
        p.loc = r.loc("location"); p.adr = r.s("address", ""); p.ms = now();
        st.pubs.put(p.id, p);
        return null;
    }

    Object addAct(Req r, boolean team) {
        User u = r.me();
        Act a = new Act();
        Team t = team ? r.team() : null;
        if (t != null && !t.members.containsKey(u.id)) throw new Fail(FORMAT);
        a.title = r.s("title", "").trim(); a.start = r.s("start_time", ""); a.end = r.s("end_time", ""); a.last = r.s("last_time", "");
        if (a.title.isEmpty() || !(a.start + "#" + a.end + "#" + a.last).matches("\\d+#\\d+#\\d+")) throw new Fail("ERROR_SERVICE_CHECK_ACT_EXCEPTION");
        a.img = r.s("title_img", ""); a.adr = r.s("address", ""); a.loc = r.loc("location"); a.locUser = r.loc("location_user");
        a.type = r.i("type", 6); a.target = r.i("target", 0); a.text = r.s("detail_text", ""); a.dimg = r.s("detail_img", ""); a.point = r.s("activity_point", "###");
        if (t != null) {
            a.team = t.id;
            if ("T".equals(r.s("rcm_flag")) && t.boss == u.id) {
                if (st.acts.values().stream().filter(x -> x.team == t.id && !x.off && x.rcm).count() >= 3) throw new Fail(FULL);
                a.rcm = true; a.rcmMs = now();
            }
        }
        a.id = ++st.seq; a.uid = u.id; a.ms = now();
        st.acts.put(a.id, a);
        return null;
    }

    Object rcm(Req r, boolean on) {
        User u = r.me();
        Act a = r.act("u_act_id", NONE);
        Team t = st.teams.get(a.team);
        if (t == null) throw new Fail(NONE);
        if (t.boss != u.id) throw new Fail(FORMAT);
        if (on && !a.rcm && st.acts.values().stream().filter(x -> x.team == t.id && !x.off && x.rcm).count() >= 3) throw new Fail(FULL);
        if (on != a.rcm) { a.rcm = on; a.rcmMs = now(); }
        return null;
    }

    Object top(Req r, boolean on) {
        User u = r.me();
        Pub p = r.pub("u_pub_id", NONE);
        Team t = st.teams.get(p.team);
        if (t == null) throw new Fail(NONE);
        if (t.boss != u.id) throw new Fail(FORMAT);
        p.top = on; p.topMs = now();
        return null;
    }

    Object sendCode(Req r, boolean reset) {
        String phone = r.req("phone");
        User owner = st.users.values().stream().filter(u -> phone.equals(u.phone)).findFirst().orElse(null);
        if (reset && owner == null) throw new Fail("ERROR_USER_PHONE_NOT_FOUND");
        if (!reset && owner != null && owner.id != r.uid()) throw new Fail("ERROR_USER_PHONE_IS_EXIST");
        st.codes.put(r.code + "|" + phone, newCode(phone));
        if (reset) r.ses.resetPhone = phone;
        return null;
    }
    void checkCode(Req r, String phone) {
        String c = phone == null ? null : st.codes.get(r.code + "|" + phone);
        if (c == null) throw new Fail("ERROR_PHONE_CODE_FAIL");
        if (!c.equals(r.s("phone_code", "").trim())) throw new Fail("ERROR_CODE_FAIL");
        st.codes.remove(r.code + "|" + phone);
    }

    List<Map<String, Object>> nearTeams(Req r, String q) {
        int v = r.uid();
        double[] here = latLng(r.loc("location"));
        double km = num(r.s("query_km", r.s("km", "")));
        List<Team> l = where(st.teams.values(), t -> within(here, t.loc, km) && (blank(q) || has(t.name, q) || has(t.adr, q)));
        if (here != null) l.sort(Comparator.comparingDouble(t -> dist(here, t.loc)));
        return teams(r.page(l), v);
    }

    // ---------------------------------------------------------------- routes

    private void on(String path, Route route) { routes.put(path, route); }

    private void routes() {
        // index, adverts, version, upload token
        on("index/device", r -> null);
        on("index/checkVersion", r -> {
            Map<String, Object> v = m("vsn_ios", "1.0", "vsn_android", "1.0", "url_ios", "", "url_android", "", "vsn_des_ios", "", "vsn_des_android", "");
            if (data.has("version")) for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("version").entrySet()) v.put(e.getKey(), e.getValue().getAsString());
            return v;
        });
        on("advert/initandpopup", r -> m("init", elem("init"), "big_alert", elem("big_alert")));
        on("advert/carousel", r -> elem("carousel") == null ? new ArrayList<>() : elem("carousel"));
        on("util/qiniutoken", r -> {
            String tk = "qn" + UUID.randomUUID().toString().replace("-", "");
            tokens.add(tk);
            return m("token", tk, "time_stamp", secs(now() + 3600_000L));
        });

        // accounts
        on("guest/register", r -> {
            String n = r.req("user_name"), pw = r.req("password");
            if (n.length() < 4 || pw.length() < 6) throw new Fail(FORMAT);
            if (st.users.values().stream().anyMatch(u -> u.social == null && u.userName.equals(n))) throw new Fail("ERROR_USER_NAME_IS_EXIST");
            User u = newUser(n, pw, sex(r.s("sex")));
            u.from = r.s("from", "");
            return userInfo(login(r, u));
        });
        on("guest/dologin", r -> {
            String n = r.req("user_name");
            User u = st.users.values().stream().filter(x -> x.social == null && x.userName.equals(n)).findFirst().orElseThrow(() -> new Fail("ERROR_USER_NAME_NOT_FOUND"));
            if (!u.password.equals(r.s("password", "").trim())) throw new Fail("ERROR_USER_PWD_EXCEPTION");
            return userInfo(login(r, u));
        });
        on("guest/doLoginFromSwoft", r -> {
            String open = r.req("user_name"), social = r.i("from_type", 0) + ":" + open;
            User u = st.users.values().stream().filter(x -> social.equals(x.social)).findFirst().orElse(null);
            if (u == null) {
                u = newUser(open, null, sex(r.s("sex")));
                u.social = social; u.fromType = r.i("from_type", 0); u.name = r.s("name", open); u.from = r.s("device", "");
            }
            return userInfo(login(r, u));
        });
        on("guest/dologout", r -> { r.ses.uid = null; return null; });
        on("guest/sendcode", r -> sendCode(r, true));
        on("/api/user/sendcode", r -> sendCode(r, false));
        on("guest/changepasswordbycode", r -> {
            String pw = r.s("set_newpwd", "").trim();
            if (pw.length() < 6) throw new Fail(FORMAT);
            checkCode(r, r.ses.resetPhone);
            st.users.values().stream().filter(x -> r.ses.resetPhone.equals(x.phone)).findFirst().orElseThrow(() -> new Fail("ERROR_USER_PHONE_NOT_FOUND")).password = pw;
            return null;
        });
        on("account/changepassword", r -> {
            User u = r.me();
            String pw = r.s("set_newpwd", "").trim();
            if (u.password == null || !u.password.equals(r.s("current_pwd", "").trim())) throw new Fail("ERROR_USER_PWD_EXCEPTION");
            if (pw.length() < 6) throw new Fail(FORMAT);
            u.password = pw;
            return null;
        });
        on("account/bindphone", r -> {
            User u = r.me();
            String phone = r.req("phone");
            if (st.users.values().stream().anyMatch(x -> x != u && phone.equals(x.phone))) throw new Fail("ERROR_USER_PHONE_IS_EXIST");
            checkCode(r, phone);
            u.phone = phone;
            return null;
        });
        on("account/getuserinfo", r -> userInfo(r.me()));
        on("account/changeinfo", r -> {
            User u = r.me();
            if (r.s("name") != null && blank(r.s("name"))) throw new Fail(FORMAT);
            u.name = r.s("name", u.name).trim();
            if (r.s("sex") != null) u.sex = sex(r.s("sex"));
            u.birthday = r.s("birthday", u.birthday); u.cityCode = r.s("city_code", u.cityCode); u.cityName = r.s("city_name", u.cityName);
            return null;
        });
        on("account/changehead", r -> { r.me().head = r.req("user_head"); return null; });
        on("account/bindxinge", r -> { r.me().xg = r.s("token"); return null; });

        // black list
        on("/api/black/add", r -> {
            User u = r.me();
            int b = r.i("black_user_id");
            if (user(b) == null) throw new Fail(NONE);
            if (b == u.id) throw new Fail(FORMAT);
            u.black.putIfAbsent(b, now());
            return null;
        });
        on("account/blackList", r -> r.page(rev(r.me().black.entrySet())).stream().map(e -> {
            User b = user(e.getKey());
            return m("black_user_id", b.id, "black_name", nick(b), "black_user_head", b.head, "create_time", secs(e.getValue()));
        }).collect(Collectors.toList()));
        on("account/delblackuser", r -> { r.me().black.remove(r.i("black_user_id")); return null; });

        // messages
        on("account/sysMsg", r -> { r.me(); return r.page(sysMsgs()); });
        on("account/getUserMsgStatus", r -> {
            User u = r.me();
            return m("sys_msg", st.dataMs > u.rdSys ? sysMsgs().size() : 0, "comment", cmtsToMe(u.id).stream().filter(c -> c.ms > u.rdCmt).count(),
                    "team_msg", st.msgs.stream().filter(g -> g.to.contains(u.id) && g.ms > u.rdTeam).count(),
                    "like", likesToMe(u.id).stream().filter(x -> (Long) x[2] > u.rdLike).count());
        });
        on("account/makeNoNewSysMsg", r -> { r.me().rdSys = now(); return null; });
        on("account/makeNoNewComment", r -> { r.me().rdCmt = now(); return null; });
        on("account/makeNoNewTeamMsg", r -> { r.me().rdTeam = now(); return null; });
        on("account/makeNoNewLike", r -> { r.me().rdLike = now(); return null; });
        on("public/commentListByUser", r -> r.page(cmtsToMe(r.me().id)).stream().map(this::cmtMap).collect(Collectors.toList()));
        on("public/getUserCenterLikeList", r -> r.page(likesToMe(r.me().id)).stream().map(x -> {
            Pub p = (Pub) x[0];
            Map<String, Object> w = who(user((Integer) x[1]), (Long) x[2]);
            w.putAll(m("u_pub_id", p.id, "pub_user_id", p.uid, "detail_txt", nz(p.txt), "detail_img", nz(p.img)));
            return w;
        }).collect(Collectors.toList()));

        // posts
        on("public/getHotPub", r -> {
            int v = r.uid();
            List<Pub> l = where(st.pubs.values(), p -> p.team == 0 && !p.off && !hidden(v, p.uid));
            l.sort(Comparator.comparingInt(p -> -(p.likes.size() + cmts(p.id).size())));
            return pubs(r.page(l), v);
        });
        on("public/getNearPub", r -> {
            int v = r.uid(), cond = (int) num(r.s("conditions", "0"));
            double[] here = latLng(r.loc("location"));
            double km = num(r.s("km", ""));
            String kw = blank(r.s("key_word")) ? null : r.s("key_word").trim();
            return pubs(r.page(where(st.pubs.values(), p -> p.team == 0 && !p.off && !hidden(v, p.uid) && within(here, p.loc, km)
                    && (cond != 1 && cond != 2 || user(p.uid).sex == cond) && (has(p.txt, kw) || has(p.adr, kw)))), v);
        });
        on("public/getPubPageDetail", r -> pubMap(r.pub("u_pub_id", NONE), r.uid()));
        on("public/addPubTxt", r -> addPub(r, 0, false));
        on("public/addPubImg", r -> addPub(r, 1, false));
        on("public/addPubVideo", r -> addPub(r, 2, false));
        on("public/likePub", r -> { r.pub("u_pub_id", "ERROR_DO_LIKE_FAILED").likes.putIfAbsent(r.me().id, now()); return null; });
        on("public/cancelLike", r -> { r.pub("u_pub_id", "ERROR_DO_LIKE_FAILED").likes.remove(r.me().id); return null; });
        on("public/followPub", r -> { r.pub("u_pub_id", "ERROR_DO_FOLLOW_FAILED").follows.putIfAbsent(r.me().id, now()); return null; });
        on("public/cancelFollow", r -> { r.pub("u_pub_id", "ERROR_DO_FOLLOW_FAILED").follows.remove(r.me().id); return null; });
        on("public/commentList", r -> r.page(cmts(r.pub("u_pub_id", NONE).id)).stream().map(this::cmtMap).collect(Collectors.toList()));
        on("public/getPubLikeList", r -> r.page(rev(r.pub("u_pub_id", NONE).likes.entrySet())).stream().map(e -> who(user(e.getKey()), e.getValue())).collect(Collectors.toList()));
        Route comment = r -> {
            User u = r.me();
            Cmt c = new Cmt();
            Pub p = r.pub("u_pub_id", NONE);
            if (r.s("cmt_id") != null) {
                Cmt to = st.cmts.get(r.i("cmt_id"));
                if (to == null) throw new Fail(NONE);
                p = st.pubs.get(to.pub);
                c.atUid = to.uid; c.reply = to.id;
            }
            c.text = r.req("detail_text");
            c.id = ++st.seq; c.pub = p.id; c.uid = u.id; c.ms = now();
            st.cmts.put(c.id, c);
            return cmtMap(c);
        };
        on("public/comment", comment);
        on("public/replyComment", r -> { r.req("cmt_id"); return comment.run(r); });
        on("public/delPubCmt", r -> {
            User u = r.me();
            Cmt c = st.cmts.get(r.i("pub_cmt_id"));
            if (c == null) throw new Fail(NONE);
            if (c.uid != u.id && st.pubs.get(c.pub).uid != u.id) throw new Fail(FORMAT);
            st.cmts.remove(c.id);
            return null;
        });
        on("public/offline", r -> {
            Pub p = r.pub("u_pub_id", NONE);
            if (p.uid != r.me().id) throw new Fail(FORMAT);
            p.off = true;
            return null;
        });
        on("/api/report/addPublic", r -> {
            User u = r.me();
            Pub p = r.pub("pub_id", NONE);
            p.reports++;
            st.reports.add(m("pub_id", p.id, "user_id", u.id, "report_type", r.s("report_type"), "report_text", r.s("report_text"), "phone", r.s("phone"), "create_time", secs(now())));
            return null;
        });
        on("public/getUserPubList", r -> { User u = r.me(); return pubs(r.page(where(st.pubs.values(), p -> p.uid == u.id && !p.off)), u.id); });
        on("public/getUserFollowList", r -> {
            User u = r.me();
            List<Pub> l = where(st.pubs.values(), p -> !p.off && p.follows.containsKey(u.id));
            l.sort(Comparator.comparingLong(p -> -p.follows.get(u.id)));
            return pubs(r.page(l), u.id);
        });

        // activities
        on("activity/getactlist", r -> {
            int v = r.uid(), tg = r.i("target", 0), ty = r.i("act_type", 0);
            double[] here = latLng(r.loc("location"));
            double km = num(r.s("km", ""));
            String kw = blank(r.s("key_word")) ? null : r.s("key_word").trim();
            return acts(r.page(where(st.acts.values(), a -> a.team == 0 && !a.off && !hidden(v, a.uid) && (tg == 0 || a.target == tg || a.target == 0)
                    && (ty == 0 || a.type == ty) && within(here, a.loc, km) && (has(a.title, kw) || has(a.text, kw) || has(a.adr, kw)))));
        });
        on("activity/addact", r -> addAct(r, false));
        on("activity/joinactlist", r -> r.act("activity_id", "ERROR_ACT_NOT_FOUND_EXCEPTION").joins.entrySet().stream()
                .map(e -> who(user(e.getKey()), e.getValue())).collect(Collectors.toList()));
        on("activity/joinact", r -> {
            User u = r.me();
            Act a = r.act("activity_id", "ERROR_ACT_NOT_FOUND_EXCEPTION");
            if (a.joins.containsKey(u.id)) throw new Fail("ERROR_ACT_WAS_JOIN_EXCEPTION");
            if (now() / 1000 > Long.parseLong(a.last)) throw new Fail("ERROR_ACT_TIMEOUT_EXCEPTION");
            if (a.target != 0 && a.target != u.sex) throw new Fail("ERROR_ACT_TERM_EXCEPTION");
            a.joins.put(u.id, now());
            return null;
        });
        on("activity/offline", r -> {
            Act a = r.act("u_act_id", "ERROR_ACT_NOT_FOUND_EXCEPTION");
            if (a.uid != r.me().id) throw new Fail(FORMAT);
            a.off = true;
            return null;
        });
        on("activity/actaddlist", r -> { User u = r.me(); return acts(r.page(where(st.acts.values(), a -> a.uid == u.id && !a.off))); });
        on("activity/actjoinlist", r -> {
            User u = r.me();
            List<Act> l = where(st.acts.values(), a -> !a.off && a.joins.containsKey(u.id));
            l.sort(Comparator.comparingLong(a -> -a.joins.get(u.id)));
            return acts(r.page(l));
        });
        on("activity/reportact", r -> {
            User u = r.me();
            Act a = r.act("activity_id", "ERROR_ACT_NOT_FOUND_EXCEPTION");
            a.reports++;
            st.reports.add(m("activity_id", a.id, "user_id", u.id, "report_type", r.s("report_type"), "report_text", r.s("report_text"), "create_time", secs(now())));
            return null;
        });

        // teams
        on("team/createTeam", r -> {
            User u = r.me();
            String name = r.s("team_name", "").trim(), loc = r.loc("team_location"), adr = r.loc("team_adr");
            if (name.isEmpty() || name.length() > 15 || loc == null || adr == null) throw new Fail(FORMAT);
            if (blank(u.phone)) throw new Fail("ERROR_USER_PHONE_NOT_FOUND");
            if (teamsOf(u.id, x -> x.lvl == 0).size() >= 3) throw new Fail(FULL);
            if (st.teams.values().stream().anyMatch(t -> t.name.equals(name))) throw new Fail(EXISTS);
            Team t = new Team();
            t.id = ++st.seq; t.name = name; t.img = r.s("team_img", ""); t.loc = loc; t.adr = adr; t.creator = t.boss = u.id; t.ms = t.upMs = now();
            t.members.put(u.id, new Member(0, t.ms));
            st.teams.put(t.id, t);
            return teamMap(t, u.id);
        });
        on("team/getMyTeams", r -> { User u = r.me(); return teams(teamsOf(u.id, x -> true), u.id); });
        on("team/getJoinTeams", r -> { User u = r.me(); return teams(teamsOf(u.id, x -> x.lvl != 0), u.id); });
        on("team/getCreateTeams", r -> { User u = r.me(); return teams(teamsOf(u.id, x -> x.lvl == 0), u.id); });
        on("team/joinTeam", r -> {
            User u = r.me();
            Team t = r.team();
            if (t.members.containsKey(u.id)) throw new Fail(EXISTS);
            if (teamsOf(u.id, x -> x.lvl != 0).size() >= 10 || t.members.size() >= teamMax()) throw new Fail(FULL);
            t.members.put(u.id, new Member(1, now()));
            return null;
        });
        on("team/leaveTeam", r -> {
            User u = r.me();
            Team t = r.team();
            if (!t.members.containsKey(u.id)) throw new Fail(NONE);
            if (t.boss == u.id) throw new Fail(FORMAT);
            t.members.remove(u.id);
            return null;
        });
        on("team/getTeamInfo", r -> teamMap(r.team(), r.uid()));
        on("team/getTeamForUdtLogo", r -> teamMap(r.team(), r.uid()));
        on("team/udtTeam", r -> {
            User u = r.me();
            Team t = r.team();
            if (t.boss != u.id) throw new Fail(FORMAT);
            t.img = r.req("team_img"); t.upMs = now();
            return null;
        });
        on("team/getTeamUsers", r -> {
            Team t = r.team();
            List<Integer> ids = new ArrayList<>(t.members.keySet());
            ids.sort(Comparator.comparingInt(id -> t.members.get(id).lvl));
            int[] sx = new int[3];
            for (int id : ids) sx[user(id).sex]++;
            return m("total", ids.size(), "sex_secrecy", sx[0], "sex_man", sx[1], "sex_woman", sx[2], "lists", r.page(ids).stream().map(id -> {
                User u = user(id);
                Member mb = t.members.get(id);
                return m("team_id", t.id, "user_id", id, "user_name", u.userName, "name", nick(u), "user_head", u.head, "sex", u.sex, "user_lvl", mb.lvl,
                        "join_time", secs(mb.joinMs), "lvl_udt_time", secs(mb.lvlMs));
            }).collect(Collectors.toList()));
        });
        on("team/removeUser", r -> {
            User u = r.me();
            Team t = r.team();
            int id = r.i("user_id");
            if (t.boss != u.id || id == t.boss) throw new Fail(FORMAT);
            if (t.members.remove(id) == null) throw new Fail(NONE);
            Msg g = new Msg();
            String why = r.s("msg", "").trim();
            g.id = ++st.seq; g.team = t.id; g.from = u.id; g.to = new ArrayList<>(Collections.singletonList(id)); g.ms = now();
            g.text = "你已被移出宗派“" + t.name + "”" + (why.isEmpty() ? "" : "，理由：" + why);
            st.msgs.add(g);
            return null;
        });
        on("team/getTeamPubs", r -> {
            Team t = r.team();
            int v = r.uid();
            String kw = blank(r.s("key_word", r.s("query_str"))) ? null : r.s("key_word", r.s("query_str")).trim();
            List<Pub> l = where(st.pubs.values(), p -> p.team == t.id && !p.off && !hidden(v, p.uid) && (has(p.txt, kw) || has(p.adr, kw)));
            l.sort(Comparator.comparingLong(p -> p.top ? -p.topMs : 0));
            return pubs(r.page(l), v);
        });
        on("team/addTeamPubText", r -> addPub(r, 0, true));
        on("team/addTeamPubImg", r -> addPub(r, 1, true));
        on("team/addTeamPubVido", r -> addPub(r, 2, true));
        on("team/setTeamPubTop", r -> top(r, true));
        on("team/setTeamPubUnTop", r -> top(r, false));
        on("team/addTeamAct", r -> addAct(r, true));
        on("team/getTeamActs", r -> {
            Team t = r.team();
            int v = r.uid();
            String kw = blank(r.s("key_word")) ? null : r.s("key_word").trim();
            return acts(r.page(where(st.acts.values(), a -> a.team == t.id && !a.off && !hidden(v, a.uid) && (has(a.title, kw) || has(a.text, kw)))));
        });
        on("team/getRcmTeamActs", r -> {
            Team t = r.team();
            List<Act> l = where(st.acts.values(), a -> a.team == t.id && !a.off && a.rcm);
            l.sort(Comparator.comparingLong(a -> -a.rcmMs));
            return acts(l);
        });
        on("team/setTeamActRcm", r -> rcm(r, true));
        on("team/setTeamActUnRcm", r -> rcm(r, false));
        on("team/getAroundTeams", r -> nearTeams(r, null));
        on("team/seachTeams", r -> nearTeams(r, r.s("query_str", r.s("key_word"))));
        on("team/getTeamIndex", r -> {
            int v = r.uid();
            List<Team> l = rev(st.teams.values());
            l.sort(Comparator.comparingInt(t -> -t.members.size()));
            return m("teams", teams(l.subList(0, Math.min(10, l.size())), v),
                    "team_pubs", pubs(where(st.pubs.values(), p -> p.team != 0 && !p.off && !hidden(v, p.uid)).stream().limit(PAGE).collect(Collectors.toList()), v));
        });
        on("team/addTeamMsg", r -> {
            User u = r.me();
            Team t = r.team();
            if (!t.members.containsKey(u.id)) throw new Fail(FORMAT);
            Msg g = new Msg();
            g.text = r.req("msg");
            if (r.s("user_id") != null) {
                if (!t.members.containsKey(r.i("user_id"))) throw new Fail(NONE);
                g.to = new ArrayList<>(Collections.singletonList(r.i("user_id")));
            } else g.to = t.members.keySet().stream().filter(id -> id != u.id).collect(Collectors.toList());
            g.id = ++st.seq; g.team = t.id; g.from = u.id; g.ms = now();
            st.msgs.add(g);
            return null;
        });
        on("team/getMyMsg", r -> {
            User u = r.me();
            int team = r.i("team_id", 0);
            return r.page(where(st.msgs, g -> g.to.contains(u.id) && (team == 0 || g.team == team))).stream().map(this::msgMap).collect(Collectors.toList());
        });
        on("team/getSendMsg", r -> {
            User u = r.me();
            int team = r.i("team_id", 0);
            return r.page(where(st.msgs, g -> g.from == u.id && (team == 0 || g.team == team))).stream().map(this::msgMap).collect(Collectors.toList());
        });
    }
}
