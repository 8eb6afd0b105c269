// Backend stand-in for the app's server: a small HTTP server on 127.0.0.1 that answers the paths of
// com.zennoren.http.Apis with {"code","msg","data"} JSON, keeps users, tokens, codes, orders,
// approvals, messages, feedback and uploads in memory, and starts from stubs/backend/seed.json.
// It also serves the pictures (/img/<name>.png, generated), the uploaded files (/files/<name>) and
// the HTML pages (/pages/...) its answers point to.
package com.zennoren.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer implements HttpHandler {

    public static final String SUCCESS = "100100";
    public static final String TOKEN_INVALID = "100170";
    public static final String REFUSED = "100200";

    private static final String JSON_TYPE = "application/json;charset=utf-8";
    private static final String[] APPLICANT_KEYS = {"ywlxTypeId", "pageNo", "cardTypeId", "cardTypeName", "cardNo", "name",
            "enName", "investor", "enInvestor", "regCertificate", "currencyTypeId", "currencyTypeName", "regAmount", "lastTax",
            "portTypeId", "portTypeName", "companyName", "companyCode", "companyAddress", "contactName", "contactTel",
            "contactAddress", "licensePic", "receiptPics", "noticePics"};
    private static final String[] COMPANY_KEYS = {"ywlxTypeId", "companyName", "companyCode", "companyAddress",
            "contactName", "contactTel", "contactAddress"};
    private static final String[] CAR_KEYS = {"carNo", "engineNo", "driverName", "drivingLicence", "fileNumber", "passTypeId",
            "passTypeName", "passNo", "driverName1", "drivingLicence1", "fileNumber1", "passTypeId1", "passTypeName1", "passNo1",
            "driverName2", "drivingLicence2", "fileNumber2", "passTypeId2", "passTypeName2", "passNo2"};
    private static final String[] APPROVAL_KEYS = {"approvalNo", "localLicence", "hkLicence", "amLicence", "mainDriverName",
            "driverName1", "driverName2", "expiryStartDate", "expiryEndDate", "firmName", "innerUnit", "passPort"};
    private static final String[] NEWS_KEYS = {"id", "name", "img", "time", "url"};
    private static final String[] STATE_TEXT = {"待受理", "办理中", "办理成功", "办理失败"};

    private static BackendServer running;

    /** One API path: answers the "data" of a success, or throws a Refusal. */
    interface Api {
        Object call(Req r) throws Refusal;
    }

    /** One API request: JSON fields (or the uploaded file) and the token header. */
    static final class Req {
        Map<String, String> p;
        String token;
        BackendSupport.Part file;

        String get(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        boolean has(String key) {
            return p.get(key) != null;
        }
    }

    static final class Refusal extends Exception {
        private static final long serialVersionUID = 1L;
        final String code;

        Refusal(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final HttpServer http;
    private final String base;
    private final Object lock = new Object();
    private final Map<String, Api> routes = new HashMap<>();
    private final Random random = new Random();
    private final JsonObject seed;
    private final Map<String, Map<String, String>> pageFacts = new HashMap<>();
    private final List<Map<String, String>> users = new ArrayList<>();
    private final List<Map<String, String>> orders = new ArrayList<>();
    private final Map<String, List<Map<String, String>>> progress = new HashMap<>();
    private final List<Map<String, String>> approvals = new ArrayList<>();
    private final List<Map<String, String>> messages = new ArrayList<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final List<Map<String, String>> news = new ArrayList<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, BackendSupport.Part> files = new HashMap<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    private int nextId = 1000;

    // ------------------------------------------------------------------ start / stop

    /** The port from system property backend.port (default 18080). */
    public static int configuredPort() {
        return Integer.parseInt(System.getProperty("backend.port", "18080").trim());
    }

    /** Starts a server on 127.0.0.1:port (or returns the one this class already runs there). */
    public static synchronized BackendServer start(int port) {
        if (running != null && running.getPort() == port) {
            return running;
        }
        try {
            running = new BackendServer(port, System.getProperty("backend.seed", "stubs/backend/seed.json"));
            return running;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Like start, but returns null quietly when the port is already bound (e.g. by an instance
     * started from another class loader of the same JVM, which then answers the requests).
     */
    public static synchronized BackendServer ensureStarted(int port) {
        try {
            return start(port);
        } catch (UncheckedIOException e) {
            if (e.getCause() instanceof BindException) {
                return null;
            }
            throw e;
        }
    }

    /** The last code issued for a phone or e-mail (shared through system properties across class loaders). */
    public static String lastCode(String phoneOrEmail) {
        return System.getProperty("backend.lastCode." + phoneOrEmail);
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer s = start(configuredPort());
        System.out.println("[backend] listening on " + s.base);
        Thread.currentThread().join();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    private BackendServer(int port, String seedPath) throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        loadSeed();
        defineRoutes();
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-worker");
            t.setDaemon(true);
            return t;
        });
        http.createContext("/", this);
        http.setExecutor(pool);
        // Started from a daemon thread so that the server's dispatcher thread is a daemon too and
        // never keeps a test JVM alive.
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        System.out.println("[backend] started on " + base);
    }

    private void loadSeed() {
        for (JsonElement e : seed.getAsJsonArray("users")) users.add(record(e));
        for (JsonElement e : seed.getAsJsonArray("approvals")) approvals.add(record(e));
        for (JsonElement e : seed.getAsJsonArray("messages")) messages.add(record(e));
        for (JsonElement e : seed.getAsJsonArray("news")) news.add(record(e));
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            Map<String, String> o = record(e);
            List<Map<String, String>> steps = new ArrayList<>();
            for (JsonElement s : e.getAsJsonObject().getAsJsonArray("progress")) steps.add(record(s));
            orders.add(o);
            progress.put(o.get("orderNo"), steps);
        }
        // pageNo -> what the app's menus lead to (car type, apply type, proposer, card kind).
        for (Map<String, String> car : list(seed.get("carTypes"))) {
            for (Map<String, String> at : list(seed.getAsJsonObject("applyTypes").get(car.get("id")))) {
                if ("1".equals(at.get("hasNext"))) {
                    for (Map<String, String> pt : list(seed.getAsJsonObject("proposerTypes").get(at.get("id")))) {
                        addPage(pt.get("pageNo"), car, at.get("name") + "-" + pt.get("name"), pt.get("cardKind"));
                    }
                } else {
                    addPage(at.get("pageNo"), car, at.get("name"), at.get("cardKind"));
                }
            }
        }
    }

    private void addPage(String pageNo, Map<String, String> car, String applyType, String cardKind) {
        pageFacts.put(pageNo, rec("carTypeId", car.get("id"), "applyType", applyType, "businessName",
                car.get("name") + "-" + applyType, "place", car.get("place"), "cardKind", cardKind == null ? "company" : cardKind));
    }

    private static Map<String, String> record(JsonElement e) {
        Map<String, String> m = BackendSupport.strings(e.getAsJsonObject());
        for (Map.Entry<String, String> en : m.entrySet()) en.setValue(BackendSupport.seedValue(en.getValue()));
        return m;
    }

    private static List<Map<String, String>> list(JsonElement e) {
        List<Map<String, String>> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : (JsonArray) e) out.add(record(x));
        }
        return out;
    }

    private void defineRoutes() {
        routes.put("/sms/sendMsg", this::sendSms);
        routes.put("/email/sendMsg", this::sendEmail);
        routes.put("/app/register", this::register);
        routes.put("/app/login", this::login);
        routes.put("/app/user/findPassword", this::findPassword);
        routes.put("/app/user/updatePassword", this::updatePassword);
        routes.put("/app/user/updateEmail", this::updateEmail);
        routes.put("/app/user/info", this::userInfo);
        routes.put("/app/user/update", this::userUpdate);
        routes.put("/app/config/getConfigList", this::configList);
        routes.put("/app/config/getVersion", this::version);
        routes.put("/app/config/getCarTypeList", this::carTypes);
        routes.put("/app/config/getApplyTypeList", this::applyTypes);
        routes.put("/app/config/getProposerTypeList", this::proposerTypes);
        routes.put("/app/config/pageInfo", this::pageInfo);
        routes.put("/app/quota/next", this::quotaNext);
        routes.put("/app/quota/commit", this::quotaCommit);
        routes.put("/app/quota/info", this::quotaInfo);
        routes.put("/app/business/getBusinessList", this::businessList);
        routes.put("/app/business/getBusinessInfo", this::businessInfo);
        routes.put("/app/business/getProgressList", this::progressList);
        routes.put("/app/approval/getApprovalList", this::approvalList);
        routes.put("/app/approval/add", this::approvalAdd);
        routes.put("/app/approval/info", this::approvalInfo);
        routes.put("/app/approval/update", this::approvalUpdate);
        routes.put("/app/approval/delete", this::approvalDelete);
        routes.put("/app/home/getHomeInfo", this::home);
        routes.put("/app/news/getNewsList", this::newsList);
        routes.put("/app/msg/getMsgList", this::msgList);
        routes.put("/app/feedback/add", this::feedbackAdd);
        routes.put("/oss/uploadfile", this::upload);
    }

    // ------------------------------------------------------------------ HTTP plumbing

    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            Api api = routes.get(path);
            if (api != null && "POST".equals(method)) {
                answerApi(ex, path, api);
            } else if (api != null) {
                send(ex, 405, JSON_TYPE, answer(REFUSED, "请使用POST请求", null));
            } else if (("GET".equals(method) || "HEAD".equals(method)) && serveStatic(ex, path)) {
                return;
            } else {
                send(ex, 404, JSON_TYPE, answer("100404", "接口不存在", null));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, JSON_TYPE, answer("100500", "服务器内部错误", null));
        } finally {
            ex.close();
        }
    }

    private void answerApi(HttpExchange ex, String path, Api api) throws IOException {
        Req r = new Req();
        r.token = ex.getRequestHeaders().getFirst("token");
        byte[] body = BackendSupport.readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            r.p = new HashMap<>();
            r.file = BackendSupport.multipartFile(type, body, "file");
        } else {
            r.p = BackendSupport.parseFields(body);
        }
        String code = SUCCESS;
        String msg = "成功";
        Object data = null;
        if (r.p == null) {
            code = REFUSED;
            msg = "请求内容不是JSON对象";
        } else {
            synchronized (lock) {
                try {
                    data = api.call(r);
                } catch (Refusal f) {
                    code = f.code;
                    msg = f.getMessage();
                }
            }
        }
        System.out.println("[backend] POST " + path + " -> " + code + (SUCCESS.equals(code) ? "" : " " + msg));
        send(ex, 200, JSON_TYPE, answer(code, msg, data));
    }

    private static String answer(String code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return BackendSupport.GSON.toJson(m);
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : bytes.length);
        if (!head) {
            OutputStream out = ex.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    private boolean serveStatic(HttpExchange ex, String path) throws IOException {
        String html = "text/html;charset=utf-8";
        if (path.startsWith("/img/") && path.endsWith(".png") && path.length() > 9) {
            String name = path.substring(5);
            byte[] png;
            synchronized (lock) {
                png = pictures.get(name);
                if (png == null) {
                    png = name.startsWith("banner") ? BackendSupport.png(name, 640, 240) : BackendSupport.png(name, 160, 160);
                    pictures.put(name, png);
                }
            }
            send(ex, 200, "image/png", png);
            return true;
        }
        if (path.startsWith("/files/")) {
            BackendSupport.Part f;
            synchronized (lock) {
                f = files.get(path.substring(7));
            }
            if (f == null) return false;
            send(ex, 200, f.contentType, f.bytes);
            return true;
        }
        if (path.startsWith("/pages/news/") && path.endsWith(".html")) {
            Map<String, String> n;
            synchronized (lock) {
                n = find(news, "id", path.substring(12, path.length() - 5));
            }
            if (n == null) return false;
            send(ex, 200, html, BackendSupport.page(n.get("name"), n.get("time") + "\n" + n.get("body")));
            return true;
        }
        if (path.startsWith("/pages/") && path.endsWith(".html")) {
            JsonElement pg = seed.getAsJsonObject("pages").get(path.substring(7, path.length() - 5));
            if (pg == null) return false;
            Map<String, String> m = record(pg);
            send(ex, 200, html, BackendSupport.page(m.get("title"), m.get("body")));
            return true;
        }
        return false;
    }

    // ------------------------------------------------------------------ small helpers

    private static Refusal refuse(String msg) {
        return new Refusal(REFUSED, msg);
    }

    private static String need(Req r, String key, String msg) throws Refusal {
        String v = r.get(key);
        if (v.isEmpty()) throw refuse(msg);
        return v;
    }

    private Map<String, String> user(Req r) throws Refusal {
        String id = r.token == null ? null : tokens.get(r.token);
        Map<String, String> u = id == null ? null : find(users, "id", id);
        if (u == null) throw new Refusal(TOKEN_INVALID, "登录已失效，请重新登录");
        return u;
    }

    private static Map<String, String> find(List<Map<String, String>> all, String key, String value) {
        for (Map<String, String> m : all) {
            if (value != null && value.equals(m.get(key))) return m;
        }
        return null;
    }

    private static List<Map<String, String>> owned(List<Map<String, String>> all, Map<String, String> user) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> m : all) {
            if (user.get("id").equals(m.get("owner"))) out.add(m);
        }
        return out;
    }

    /** A map with the given keys; absent values become "". */
    private static Map<String, Object> item(Map<String, String> src, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) {
            String v = src.get(k);
            m.put(k, v == null ? "" : v);
        }
        return m;
    }

    private static List<Map<String, Object>> items(List<Map<String, String>> src, String... keys) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, String> m : src) out.add(item(m, keys));
        return out;
    }

    private static <T> List<T> page(List<T> all, Req r) {
        int page = number(r.get("currPage"), 1);
        int size = Math.min(number(r.get("pageSize"), 20), 100);
        int from = (page - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static int number(String v, int dflt) {
        try {
            int n = Integer.parseInt(v);
            return n > 0 ? n : dflt;
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** A record from key, value, key, value, ... */
    private static Map<String, String> rec(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> one(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    private String id() {
        return String.valueOf(nextId++);
    }

    /** Makes a seed-relative picture/page path ("/img/x.png") absolute. */
    private String abs(String v) {
        return v != null && v.startsWith("/") ? base + v : (v == null ? "" : v);
    }

    private static boolean contains(String text, String part) {
        return text != null && text.contains(part);
    }

    // ------------------------------------------------------------------ accounts

    private String issueCode(String target, String kind) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(target, code);
        System.setProperty("backend.lastCode." + target, code);
        System.out.println("[backend] " + kind + " code for " + target + ": " + code);
        return code;
    }

    private void checkCode(String target, String code) throws Refusal {
        if (code.isEmpty()) throw refuse("请输入验证码");
        if (!code.equals(codes.get(target))) throw refuse("验证码错误");
    }

    private static void checkPasswords(String password, String rePassword) throws Refusal {
        if (password.length() < 6) throw refuse("密码不能少于6位");
        if (!password.equals(rePassword)) throw refuse("两次输入的密码不一致");
    }

    private Object sendSms(Req r) throws Refusal {
        String phone = need(r, "phone", "手机号不能为空");
        String useType = r.get("useType").isEmpty() ? "1" : r.get("useType");
        boolean known = find(users, "phone", phone) != null;
        if ("1".equals(useType) && known) throw refuse("该手机号已注册");
        if (!"1".equals(useType) && !known) throw refuse("该手机号未注册");
        issueCode(phone, "sms");
        return null;
    }

    private Object sendEmail(Req r) throws Refusal {
        String email = need(r, "email", "邮箱不能为空");
        if (!email.contains("@")) throw refuse("邮箱格式不正确");
        issueCode(email, "email");
        return null;
    }

    private Object register(Req r) throws Refusal {
        String phone = need(r, "phone", "手机号不能为空");
        String code = need(r, "code", "手机验证码不能为空");
        String password = need(r, "password", "密码不能为空");
        checkPasswords(password, r.get("rePassword"));
        String email = r.get("email");
        String nickName = r.get("nickName").isEmpty() ? r.get("userName") : r.get("nickName");
        if (find(users, "phone", phone) != null) throw refuse("该手机号已注册");
        if (!email.isEmpty() && find(users, "email", email) != null) throw refuse("该邮箱已被使用");
        checkCode(phone, code);
        if (!email.isEmpty()) checkCode(email, need(r, "emailCode", "邮箱验证码不能为空"));
        codes.remove(phone);
        codes.remove(email);
        Map<String, String> u = rec("id", id(), "phone", phone, "areaCode", r.get("areaCode"), "email", email,
                "nickName", nickName.isEmpty() ? phone : nickName, "password", password, "headPic", "");
        users.add(u);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.get("id"));
        return one("token", token);
    }

    private Object login(Req r) throws Refusal {
        String account = need(r, "phone", "账号不能为空");
        String password = need(r, "password", "密码不能为空");
        Map<String, String> u = find(users, "phone", account);
        if (u == null) u = find(users, "email", account);
        if (u == null || !password.equals(u.get("password"))) throw refuse("账号或密码错误");
        u.put("channelId", r.get("channelId"));
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.get("id"));
        return one("token", token);
    }

    private Object findPassword(Req r) throws Refusal {
        String phone = need(r, "phone", "手机号不能为空");
        String code = need(r, "code", "验证码不能为空");
        String password = need(r, "password", "密码不能为空");
        checkPasswords(password, r.get("rePassword"));
        Map<String, String> u = find(users, "phone", phone);
        if (u == null) throw refuse("该手机号未注册");
        checkCode(phone, code);
        codes.remove(phone);
        u.put("password", password);
        return null;
    }

    private Object updatePassword(Req r) throws Refusal {
        Map<String, String> u = user(r);
        String old = need(r, "oldPassword", "原密码不能为空");
        String password = need(r, "newPassword", "新密码不能为空");
        if (!old.equals(u.get("password"))) throw refuse("原密码错误");
        checkPasswords(password, r.get("rePassword"));
        if (password.equals(old)) throw refuse("新密码不能与原密码相同");
        u.put("password", password);
        return null;
    }

    private Object updateEmail(Req r) throws Refusal {
        Map<String, String> u = user(r);
        String email = need(r, "email", "邮箱不能为空");
        Map<String, String> other = find(users, "email", email);
        if (other != null && other != u) throw refuse("该邮箱已被使用");
        checkCode(email, r.get("code"));
        codes.remove(email);
        u.put("email", email);
        return null;
    }

    private Object userInfo(Req r) throws Refusal {
        Map<String, String> u = user(r);
        Map<String, Object> d = item(u, "nickName", "phone", "email");
        d.put("headPic", abs(u.get("headPic")));
        return d;
    }

    private Object userUpdate(Req r) throws Refusal {
        Map<String, String> u = user(r);
        if (!r.has("nickName") && !r.has("headPic")) throw refuse("没有要修改的内容");
        if (r.has("nickName")) u.put("nickName", need(r, "nickName", "昵称不能为空"));
        if (r.has("headPic")) u.put("headPic", r.get("headPic"));
        return null;
    }

    // ------------------------------------------------------------------ configuration and menus

    private Object configList(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, String> c : list(seed.get("config"))) {
            Map<String, Object> m = item(c, "configKey");
            m.put("configVal", abs(c.get("configVal")));
            out.add(m);
        }
        return out;
    }

    private Object version(Req r) {
        Map<String, String> v = record(seed.get("version"));
        Map<String, Object> d = item(v, "versionName", "versionCode", "content");
        d.put("downloadUrl", abs(v.get("downloadUrl")));
        return d;
    }

    private void checkBusinessType(String ywlxTypeId) throws Refusal {
        if (find(list(seed.get("businessTypes")), "id", ywlxTypeId) == null) throw refuse("业务类型不存在");
    }

    private Object carTypes(Req r) throws Refusal {
        user(r);
        checkBusinessType(need(r, "ywlxTypeId", "业务类型不能为空"));
        return items(list(seed.get("carTypes")), "id", "name");
    }

    private Object applyTypes(Req r) throws Refusal {
        user(r);
        if (r.has("ywlxTypeId")) checkBusinessType(r.get("ywlxTypeId"));
        JsonElement e = seed.getAsJsonObject("applyTypes").get(need(r, "carTypeId", "车型不能为空"));
        if (e == null) throw refuse("车型不存在");
        return items(list(e), "id", "name", "hasNext", "pageNo");
    }

    private Object proposerTypes(Req r) throws Refusal {
        user(r);
        JsonElement e = seed.getAsJsonObject("proposerTypes").get(need(r, "applyTypeId", "申请类型不能为空"));
        if (e == null) throw refuse("该申请类型没有下一级");
        return items(list(e), "id", "name", "pageNo");
    }

    private Map<String, String> facts(String pageNo) throws Refusal {
        Map<String, String> f = pageFacts.get(pageNo);
        if (f == null) throw refuse("页面编号不存在: " + pageNo);
        return f;
    }

    private List<Map<String, String>> ports(String ywlxTypeId) throws Refusal {
        JsonElement e = seed.getAsJsonObject("portTypes").get(ywlxTypeId);
        if (e == null) throw refuse("业务类型不存在");
        return list(e);
    }

    private Object pageInfo(Req r) throws Refusal {
        user(r);
        Map<String, String> f = facts(need(r, "pageNo", "pageNo不能为空"));
        String ywlx = r.get("ywlxTypeId").isEmpty() ? "1" : r.get("ywlxTypeId");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("applyType", f.get("applyType"));
        d.put("cardTypeList", items(list(seed.getAsJsonObject("cardTypes").get(f.get("cardKind"))), "id", "name"));
        d.put("currencyTypeList", items(list(seed.get("currencyTypes")), "id", "name"));
        d.put("portTypeList", items(ports(ywlx), "id", "name"));
        d.put("passTypeList", items(list(seed.get("passTypes")), "id", "name", "dataFlag"));
        return d;
    }

    // ------------------------------------------------------------------ new application (quota)

    private Map<String, String> ownOrder(Map<String, String> u, String orderNo) throws Refusal {
        Map<String, String> o = find(orders, "orderNo", orderNo);
        if (o == null || !u.get("id").equals(o.get("owner"))) throw refuse("订单不存在");
        return o;
    }

    private static void checkEditable(Map<String, String> o) throws Refusal {
        if ("1".equals(o.get("submitted")) && !"0".equals(o.get("state"))) throw refuse("该业务已受理，不能修改");
    }

    private static void copy(Req r, Map<String, String> o, String[] keys) {
        for (String k : keys) {
            if (r.has(k)) o.put(k, r.get(k));
        }
    }

    private Object quotaNext(Req r) throws Refusal {
        Map<String, String> u = user(r);
        Map<String, String> o = r.get("orderNo").isEmpty() ? null : ownOrder(u, r.get("orderNo"));
        boolean applicant = r.has("cardNo");
        if (o != null) checkEditable(o);
        if (applicant) {
            String pageNo = need(r, "pageNo", "pageNo不能为空");
            facts(pageNo);
            String ywlx = need(r, "ywlxTypeId", "业务类型不能为空");
            checkBusinessType(ywlx);
            need(r, "cardNo", "证件号码不能为空");
            if (r.get("name").isEmpty() && r.get("enName").isEmpty() && r.get("investor").isEmpty() && r.get("enInvestor").isEmpty()) {
                throw refuse("申请人名称不能为空");
            }
            List<Map<String, String>> ports = ports(ywlx);
            List<String> names = new ArrayList<>();
            for (String id : need(r, "portTypeId", "请选择口岸").split(",")) {
                Map<String, String> port = find(ports, "id", id.trim());
                if (port == null) throw refuse("口岸不存在: " + id);
                names.add(port.get("name"));
            }
            if (!r.has("portTypeName")) r.p.put("portTypeName", String.join(",", names));
            if (o == null) {
                String id = id();
                o = rec("id", id, "owner", u.get("id"), "orderNo", "NP" + BackendSupport.today() + String.format("%06d", Integer.parseInt(id)),
                        "submitted", "0", "createTime", BackendSupport.now());
                orders.add(o);
            }
            // The applicant page sends the company fields blank (the company page owns them): an edit keeps them.
            for (String k : new String[]{"companyName", "companyCode", "companyAddress"}) {
                if (r.get(k).isEmpty()) r.p.remove(k);
            }
            copy(r, o, APPLICANT_KEYS);
            o.put("changeState", (r.get("receiptPics").isEmpty() && r.get("noticePics").isEmpty()) ? "0" : "1");
        } else {
            if (o == null) throw refuse("订单号不能为空");
            need(r, "companyName", "公司名称不能为空");
            copy(r, o, COMPANY_KEYS);
        }
        return one("orderNo", o.get("orderNo"));
    }

    private void passName(Req r, String suffix, List<Map<String, String>> passTypes) {
        Map<String, String> pt = find(passTypes, "id", r.get("passTypeId" + suffix));
        if (pt != null && r.get("passTypeName" + suffix).isEmpty()) r.p.put("passTypeName" + suffix, pt.get("name"));
    }

    private Object quotaCommit(Req r) throws Refusal {
        Map<String, String> u = user(r);
        Map<String, String> o = ownOrder(u, need(r, "orderNo", "订单号不能为空"));
        checkEditable(o);
        if (o.get("cardNo") == null) throw refuse("请先填写申请人资料");
        need(r, "carNo", "车牌号不能为空");
        need(r, "driverName", "司机姓名不能为空");
        List<Map<String, String>> passTypes = list(seed.get("passTypes"));
        passName(r, "", passTypes);
        passName(r, "1", passTypes);
        passName(r, "2", passTypes);
        copy(r, o, CAR_KEYS);
        List<Map<String, String>> steps = progress.get(o.get("orderNo"));
        String now = BackendSupport.now();
        String content;
        if (!"1".equals(o.get("submitted"))) {
            o.put("submitted", "1");
            o.put("state", "0");
            o.put("applyTime", now);
            o.put("businessNo", "HK" + BackendSupport.today() + String.format("%08d", Integer.parseInt(o.get("id"))));
            steps = new ArrayList<>();
            progress.put(o.get("orderNo"), steps);
            steps.add(step("已提交", "资料已提交，等待受理", now));
            content = "您的业务（业务编号 " + o.get("businessNo") + "）已提交，等待受理。";
        } else {
            if (steps == null) {
                steps = new ArrayList<>();
                progress.put(o.get("orderNo"), steps);
            }
            steps.add(0, step("已修改", "资料已修改，等待受理", now));
            content = "您的业务（业务编号 " + o.get("businessNo") + "）资料已修改，等待受理。";
        }
        addMessage(u, "2", o.get("id"), content);
        Map<String, Object> d = item(o, "orderNo", "businessNo");
        d.put("id", o.get("id"));
        return d;
    }

    private static Map<String, String> step(String state, String remark, String time) {
        return rec("processState", state, "processRemark", remark, "createTime", time);
    }

    private void addMessage(Map<String, String> u, String type, String requestNo, String content) {
        messages.add(rec("id", id(), "owner", u.get("id"), "msgType", type, "requestNo", requestNo,
                "createTime", BackendSupport.now(), "content", content));
    }

    private Object quotaInfo(Req r) throws Refusal {
        Map<String, String> u = user(r);
        Map<String, String> o = ownOrder(u, need(r, "orderNo", "订单号不能为空"));
        String pageNo = r.get("pageNo").isEmpty() ? o.get("pageNo") : r.get("pageNo");
        String ywlx = r.get("ywlxTypeId").isEmpty() ? o.get("ywlxTypeId") : r.get("ywlxTypeId");
        Map<String, Object> d = item(o, "orderNo", "pageNo", "ywlxTypeId");
        d.putAll(item(o, APPLICANT_KEYS));
        d.put("changeState", o.get("changeState") == null ? "" : o.get("changeState"));
        d.putAll(item(o, CAR_KEYS));
        List<String> chosen = new ArrayList<>();
        for (String id : (o.get("portTypeId") == null ? "" : o.get("portTypeId")).split(",")) chosen.add(id.trim());
        List<Map<String, Object>> portList = new ArrayList<>();
        if (pageNo != null && pageFacts.containsKey(pageNo)) {
            for (Map<String, String> port : ports(ywlx == null ? "1" : ywlx)) {
                Map<String, Object> m = item(port, "id", "name");
                m.put("dataFlag", chosen.contains(port.get("id")) ? "1" : "0");
                portList.add(m);
            }
        }
        d.put("portList", portList);
        return d;
    }

    // ------------------------------------------------------------------ business (submitted orders)

    private static String stateText(String state) {
        for (int i = 0; i < STATE_TEXT.length; i++) {
            if (String.valueOf(i).equals(state)) return STATE_TEXT[i];
        }
        return "";
    }

    private String businessName(Map<String, String> o) {
        Map<String, String> f = pageFacts.get(o.get("pageNo"));
        return f == null ? "" : f.get("businessName");
    }

    /** Newest first by the given time field, then by id. */
    private static Comparator<Map<String, String>> newest(String timeKey) {
        return (a, b) -> {
            int c = b.get(timeKey).compareTo(a.get(timeKey));
            return c != 0 ? c : Integer.parseInt(b.get("id")) - Integer.parseInt(a.get("id"));
        };
    }

    private Object businessList(Req r) throws Refusal {
        Map<String, String> u = user(r);
        String q = r.get("queryState");
        String text = r.get("queryCondition");
        List<Map<String, String>> hits = new ArrayList<>();
        for (Map<String, String> o : owned(orders, u)) {
            if (!"1".equals(o.get("submitted"))) continue;
            String s = o.get("state");
            boolean stateOk = "2".equals(q) ? ("0".equals(s) || "1".equals(s))
                    : "3".equals(q) ? "2".equals(s) : "4".equals(q) ? "3".equals(s) : true;
            boolean textOk = text.isEmpty() || contains(o.get("businessNo"), text) || contains(o.get("orderNo"), text)
                    || contains(businessName(o), text);
            if (stateOk && textOk) hits.add(o);
        }
        hits.sort(newest("applyTime"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, String> o : page(hits, r)) {
            Map<String, Object> m = item(o, "id", "orderNo", "applyTime", "businessNo");
            m.put("processState", stateText(o.get("state")));
            m.put("businessName", businessName(o));
            out.add(m);
        }
        return one("list", out);
    }

    private Map<String, String> ownBusiness(Map<String, String> u, Map<String, String> o) throws Refusal {
        if (o == null || !u.get("id").equals(o.get("owner")) || !"1".equals(o.get("submitted"))) throw refuse("业务不存在");
        return o;
    }

    private Object businessInfo(Req r) throws Refusal {
        Map<String, String> u = user(r);
        Map<String, String> o = ownBusiness(u, find(orders, "id", need(r, "id", "业务id不能为空")));
        Map<String, String> f = pageFacts.get(o.get("pageNo"));
        List<Map<String, String>> steps = progress.get(o.get("orderNo"));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("updateState", "0".equals(o.get("state")) ? "1" : "0");
        d.putAll(item(o, "orderNo", "pageNo", "ywlxTypeId", "agentName"));
        d.put("agentPic", abs(o.get("agentPic")));
        d.putAll(item(o, "agentRole", "agentPhone", "agentChatTools", "state"));
        d.put("processState", stateText(o.get("state")));
        d.put("processRemark", steps == null || steps.isEmpty() ? "" : steps.get(0).get("processRemark"));
        d.put("applyTime", o.get("applyTime"));
        d.put("busId", f == null ? "" : f.get("carTypeId"));
        d.put("carPlace", f == null ? "" : f.get("place"));
        d.put("applyType", f == null ? "" : f.get("applyType"));
        String proposer = o.get("name") == null || o.get("name").isEmpty() ? o.get("investor") : o.get("name");
        d.put("proposer", proposer == null ? "" : proposer);
        d.put("businessNo", o.get("businessNo"));
        return d;
    }

    private Object progressList(Req r) throws Refusal {
        Map<String, String> u = user(r);
        Map<String, String> o = ownBusiness(u, find(orders, "orderNo", need(r, "orderNo", "订单号不能为空")));
        return items(progress.get(o.get("orderNo")), "processState", "processRemark", "createTime");
    }

    // ------------------------------------------------------------------ approvals

    /** "3" ended before today, "2" ends within 30 days, "0" not started yet, "1" in force. */
    private static String isValid(Map<String, String> a) {
        LocalDate today = LocalDate.now();
        LocalDate start = BackendSupport.day(a.get("expiryStartDate"));
        LocalDate end = BackendSupport.day(a.get("expiryEndDate"));
        if (end != null && end.isBefore(today)) return "3";
        if (end != null && !end.isAfter(today.plusDays(30))) return "2";
        if (start != null && start.isAfter(today)) return "0";
        return "1";
    }

    /** The tab (queryState) an approval shows under: 4 expired, 2 under review/refused, 3 expiring, 1 valid. */
    private static String tab(Map<String, String> a) {
        String v = isValid(a);
        if ("3".equals(v)) return "4";
        if (!"1".equals(a.get("state"))) return "2";
        return "2".equals(v) ? "3" : "1";
    }

    private Map<String, Object> approvalItem(Map<String, String> a, boolean full) {
        Map<String, Object> m = item(a, "id", "approvalNo", "mainDriverName", "hkLicence", "amLicence", "localLicence", "passPort",
                "expiryStartDate", "expiryEndDate", "firmName", "innerUnit");
        if (full) m.putAll(item(a, "driverName1", "driverName2"));
        m.put("isValid", isValid(a));
        m.put("state", a.get("state"));
        return m;
    }

    private Object approvalList(Req r) throws Refusal {
        Map<String, String> u = user(r);
        String q = r.get("queryState");
        String text = r.get("queryCondition");
        List<Map<String, String>> hits = new ArrayList<>();
        for (Map<String, String> a : owned(approvals, u)) {
            boolean tabOk = q.isEmpty() || "0".equals(q) || q.equals(tab(a));
            boolean textOk = text.isEmpty() || contains(a.get("approvalNo"), text) || contains(a.get("mainDriverName"), text)
                    || contains(a.get("hkLicence"), text) || contains(a.get("amLicence"), text)
                    || contains(a.get("localLicence"), text) || contains(a.get("firmName"), text);
            if (tabOk && textOk) hits.add(a);
        }
        hits.sort((a, b) -> Integer.parseInt(b.get("id")) - Integer.parseInt(a.get("id")));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, String> a : page(hits, r)) out.add(approvalItem(a, false));
        return one("list", out);
    }

    /** Checks the fields of {@code a} (a new or changed approval replacing {@code self}, null when new). */
    private void checkApproval(Map<String, String> a, Map<String, String> self, Map<String, String> u) throws Refusal {
        for (String[] f : new String[][]{{"approvalNo", "批文编号不能为空"}, {"mainDriverName", "主司机姓名不能为空"},
                {"expiryStartDate", "有效期开始日期不能为空"}, {"expiryEndDate", "有效期结束日期不能为空"}}) {
            if (a.get(f[0]) == null || a.get(f[0]).isEmpty()) throw refuse(f[1]);
        }
        LocalDate start = BackendSupport.day(a.get("expiryStartDate"));
        LocalDate end = BackendSupport.day(a.get("expiryEndDate"));
        if (start == null || end == null) throw refuse("有效期格式应为yyyy-MM-dd");
        if (start.isAfter(end)) throw refuse("有效期开始日期不能晚于结束日期");
        for (Map<String, String> other : owned(approvals, u)) {
            if (other != self && a.get("approvalNo").equals(other.get("approvalNo"))) throw refuse("该批文编号已存在");
        }
    }

    private Object approvalAdd(Req r) throws Refusal {
        Map<String, String> u = user(r);
        Map<String, String> a = new LinkedHashMap<>();
        for (String k : APPROVAL_KEYS) a.put(k, r.get(k));
        checkApproval(a, null, u);
        a.put("id", id());
        a.put("owner", u.get("id"));
        a.put("state", "0");
        approvals.add(a);
        addMessage(u, "1", a.get("id"), "您的批文（编号 " + a.get("approvalNo") + "）已提交，等待审核。");
        return one("id", a.get("id"));
    }

    private Map<String, String> ownApproval(Req r, Map<String, String> u) throws Refusal {
        Map<String, String> a = find(approvals, "id", need(r, "id", "批文id不能为空"));
        if (a == null || !u.get("id").equals(a.get("owner"))) throw refuse("批文不存在");
        return a;
    }

    private Object approvalInfo(Req r) throws Refusal {
        return approvalItem(ownApproval(r, user(r)), true);
    }

    private Object approvalUpdate(Req r) throws Refusal {
        Map<String, String> u = user(r);
        Map<String, String> a = ownApproval(r, u);
        Map<String, String> changed = new LinkedHashMap<>(a);
        copy(r, changed, APPROVAL_KEYS);
        checkApproval(changed, a, u);
        for (String k : APPROVAL_KEYS) a.put(k, changed.get(k));
        if ("2".equals(a.get("state"))) a.put("state", "0");   // a refused approval goes back to review
        return null;
    }

    private Object approvalDelete(Req r) throws Refusal {
        Map<String, String> u = user(r);
        approvals.remove(ownApproval(r, u));
        return null;
    }

    // ------------------------------------------------------------------ home, news, messages, feedback, upload

    private List<Map<String, String>> newestNews() {
        List<Map<String, String>> all = new ArrayList<>(news);
        all.sort(newest("time"));
        return all;
    }

    private List<Map<String, Object>> newsItems(List<Map<String, String>> src) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, String> n : src) {
            Map<String, Object> m = item(n, NEWS_KEYS);
            m.put("img", abs(n.get("img")));
            m.put("url", base + "/pages/news/" + n.get("id") + ".html");
            out.add(m);
        }
        return out;
    }

    private Object home(Req r) {
        Map<String, Object> d = new LinkedHashMap<>();
        List<Map<String, Object>> business = new ArrayList<>();
        for (Map<String, String> b : list(seed.get("homeBusiness"))) {
            Map<String, Object> m = item(b, "id", "name", "img", "state");
            m.put("img", abs(b.get("img")));
            business.add(m);
        }
        d.put("business", business);
        List<Map<String, String>> newest = newestNews();
        d.put("news", newsItems(newest.subList(0, Math.min(5, newest.size()))));
        List<Map<String, Object>> notice = items(list(seed.get("notices")), "id", "name");
        if (!r.get("position").isEmpty()) notice.add(item(rec("id", "0", "name", "当前位置: " + r.get("position")), "id", "name"));
        d.put("notice", notice);
        return d;
    }

    private Object newsList(Req r) {
        return one("list", newsItems(page(newestNews(), r)));
    }

    private Object msgList(Req r) throws Refusal {
        List<Map<String, String>> mine = owned(messages, user(r));
        mine.sort(newest("createTime"));
        return one("list", items(page(mine, r), "id", "content", "createTime", "msgType", "requestNo"));
    }

    private Object feedbackAdd(Req r) throws Refusal {
        Map<String, String> u = user(r);
        Map<String, String> f = rec("id", id(), "owner", u.get("id"), "content", need(r, "content", "反馈内容不能为空"),
                "descPic1", r.get("descPic1"), "descPic2", r.get("descPic2"), "descPic3", r.get("descPic3"),
                "createTime", BackendSupport.now());
        feedback.add(f);
        System.out.println("[backend] feedback " + f.get("id") + " from " + u.get("phone") + ": " + f.get("content"));
        return null;
    }

    private Object upload(Req r) throws Refusal {
        BackendSupport.Part f = r.file;
        if (f == null || f.bytes.length == 0) throw refuse("请选择要上传的文件");
        String ext = "";
        if (f.fileName != null && f.fileName.lastIndexOf('.') >= 0) {
            ext = f.fileName.substring(f.fileName.lastIndexOf('.')).toLowerCase().replaceAll("[^.a-z0-9]", "");
        }
        String name = "u" + id() + ext;
        if (f.contentType == null || f.contentType.isEmpty()) f.contentType = BackendSupport.guessType(name);
        files.put(name, f);
        return one("ossobj_url", base + "/files/" + name);
    }
}
