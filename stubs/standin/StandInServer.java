// This is a stand-in for the app's backend, which we do not have: an in-memory HTTP JSON server on
// 127.0.0.1, written from the app's calls (net/service/MomeryApiService.kt, the result classes and
// their callers) and ../shared/API.md. Nothing is persisted; every answer is computed from what
// the server has stored since start().
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * In-memory stand-in for the memory-helper backend.
 *
 * <p>Envelope: always HTTP 200 with {@code {"code":200,"msg":…,"data":…}}; "done, nothing to return"
 * and business refusals both carry {@code data:null} and the reason in {@code msg}. Unknown paths
 * get HTTP 404. Times are int seconds, days are midnight-based in the JVM default time zone, and
 * "now" is {@code System.currentTimeMillis() + nowOffsetMillis}.
 */
public class StandInServer {
    /** Version reported by api/setting/v2/version (the app's own version by default). */
    public volatile String version = "1.0.0";
    public volatile String versionContent = "";
    public volatile String contactQq = "123456789";
    public volatile String contactName = "记忆助手交流群";
    /** Tasks a non-VIP user may create (api/task/number "total"; api/study/create refuses beyond it). */
    public volatile int freeQuota = 20;
    /** Shifts the server's clock, so tests can move to another day. */
    public volatile long nowOffsetMillis = 0;

    static final int TASK_PAGE = 40, BIN_PAGE = 20, VIP_TOTAL = 99999;
    static final int DEFAULT_CURVE_ID = 1;
    static final String DEFAULT_CURVE_NAME = "艾宾浩斯曲线";
    /** Review days 1,2,4,7,15,30,90,180 stored as minutes from the start: day N = (N - 1) * 1440. */
    static final int[] DEFAULT_MINUTES = {0, 1440, 1440 * 3, 1440 * 6, 1440 * 14, 1440 * 29, 1440 * 89, 1440 * 179};
    static final String[][] PRODUCTS = {{"1", "学习者", "30"}, {"2", "进阶记忆者", "98"}, {"3", "高级记忆者", "298"}};
    private static final Object NOT_FOUND = new Object();

    static final class User { int id; String email = "", pwd = "", token; boolean vip; int created; }
    static final class Category { int id, userId, style, sortNo; String name; }
    static final class Curve { int id, userId; String name; int[] minutes; boolean custom; }
    static final class Study {
        int id, userId, categoryId, curveId, priority;
        String title = "", remarks = "", answer = "", images = "";
        long createdAt, beginAt, learnedAt, lastAction, deletedAt;
        LocalDateTime due;                          // planned local time of node number progress (0-based)
        final List<Long> done = new ArrayList<>();  // completion time (seconds) of each finished node
    }
    /** A reply with its own message: data null means "done" or a refusal shown to the user. */
    static final class Msg {
        final String text;
        final JsonElement data;
        Msg(String t) { this(t, null); }
        Msg(String t, JsonElement d) { text = t; data = d; }
    }
    static final class Refuse extends RuntimeException {
        private static final long serialVersionUID = 1L;
        Refuse(String m) { super(m, null, false, false); }
    }

    private final HttpServer server;
    private final ExecutorService pool;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom rnd = new SecureRandom();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>(), devices = new HashMap<>(), emails = new HashMap<>();
    private final Map<Integer, Study> studies = new LinkedHashMap<>();
    private final Map<Integer, Category> categories = new LinkedHashMap<>();
    private final Map<Integer, Curve> curves = new LinkedHashMap<>();
    private final List<String> orders = new ArrayList<>();
    private int nextUser = 10001, nextStudy = 1, nextCategory = 101, nextCurve = 2;

    private StandInServer() throws IOException {
        Curve c = new Curve();
        c.id = DEFAULT_CURVE_ID; c.name = DEFAULT_CURVE_NAME; c.minutes = DEFAULT_MINUTES.clone();
        curves.put(c.id, c);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "standin-http"); t.setDaemon(true); return t; });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StandInServer start() {
        try { return new StandInServer(); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public String url() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }

    public void stop() { server.stop(0); pool.shutdownNow(); }

    /** Billing stand-in: users are unpaid until a test marks them paid (permanent, level 1). */
    public synchronized void setVip(int userId, boolean vip) {
        User u = users.get(userId);
        if (u == null) throw new IllegalArgumentException("no user " + userId);
        u.vip = vip;
    }

    /** Orders made through api/payment/create, oldest first, as "user_id,product_id,pay_type"; none is ever paid. */
    public synchronized List<String> orders() { return new ArrayList<>(orders); }

    // ------------------------------------------------------------------ HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Login and register send their fields as a form body, so the password stays out of the URL.
            boolean form = path.equals("api/user/login") || path.equals("api/user/register");
            Map<String, String> p = parseQuery(form ? body : ex.getRequestURI().getRawQuery());
            if (!form) mergeBody(p, body);
            Object out;
            synchronized (this) {
                try { out = route(path, p, ex.getRequestHeaders()); } catch (Refuse r) { out = new Msg(r.getMessage()); }
            }
            if (out == NOT_FOUND) { send(ex, 404, "{\"error\":\"not found\"}"); return; }
            JsonObject env = new JsonObject();
            env.addProperty("code", 200);
            env.addProperty("msg", out instanceof Msg ? ((Msg) out).text : "success");
            env.add("data", out instanceof Msg ? ((Msg) out).data : (JsonElement) out);
            send(ex, 200, gson.toJson(env));
        } catch (RuntimeException e) {
            send(ex, 500, "{\"error\":" + gson.toJson(String.valueOf(e)) + "}");
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(b); }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = dec(i < 0 ? pair : pair.substring(0, i)), v = i < 0 ? "" : dec(pair.substring(i + 1));
            m.putIfAbsent(k, v);
        }
        return m;
    }

    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    /** JSON bodies (the five @Body endpoints) become parameters too; arrays become "1,2,3". */
    private static void mergeBody(Map<String, String> p, String body) {
        if (body.isEmpty()) return;
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
            JsonElement v = e.getValue();
            if (!v.isJsonArray()) { p.put(e.getKey(), v.getAsString()); continue; }
            List<String> parts = new ArrayList<>();
            for (JsonElement x : v.getAsJsonArray()) parts.add(x.getAsString());
            p.put(e.getKey(), String.join(",", parts));
        }
    }

    // ------------------------------------------------------------------ routing

    private Object route(String path, Map<String, String> p, Headers h) {
        switch (path) {
            case "api/user/login": return login(p);
            case "api/user/device": return device(h);
            case "api/user/register": return register(p);
            case "api/user/find-pwd": return findPwd(p);
            case "api/user/logout": return logout(p);
            case "api/user/transfer": return transfer(p);
            case "api/setting/v2/version": return obj("version", version, "content", versionContent);
            case "api/setting/contact": return obj("qq", contactQq, "name", contactName);
            case "api/study/create": return createStudy(p);
            case "api/study/edit": return editStudy(p);
            case "api/study/reset": return resetStudy(p, h);
            case "api/study/delete": return deleteStudy(p, h);
            case "api/study/images": return studyImages(p);
            case "api/study/survive-info": return surviveInfo(p, h);
            case "api/study/start": return startStudy(p, h);
            case "api/study/survive": return survive(p, h);
            case "api/study/tasks2": return tasks2(p);
            case "api/node/statistics": return nodeStatistics(p);
            case "api/study/nodes": return studyNodes(p);
            case "api/curve/create": return createCurve(p);
            case "api/curve/edit": return editCurve(p);
            case "api/curve/delete": return deleteCurve(p);
            case "api/category/create": return createCategory(p);
            case "api/category/edit": return editCategory(p);
            case "api/category/resort": return resortCategories(p);
            case "api/category/deletes": return deleteCategories(p);
            case "api/task/deletes": return deleteTasks(p);
            case "api/task/schedule": return schedule(p);
            case "api/task/number": return taskNumber(p);
            case "api/payment/verify": return verifyPay(p);
            case "api/payment/products": return products();
            case "api/payment/create": return createPay(p);
            case "api/all-tasks/list": return taskFolders(p);
            case "api/all-tasks/list-of-category": return listOfCategory(p);
            case "api/all-tasks/statistics-of-category": return statisticsOfCategory(p);
            case "api/all-tasks/batch-reset": return batchReset(p);
            case "api/recycling/list": return recyclingList(p);
            case "api/recycling/batchRecover": return recover(p);
            case "api/recycling/batchDelete": return eraseFromBin(p);
            case "api/recycling/clear": return clearBin(p);
            default: break;
        }
        String[] seg = path.split("/");
        if (seg.length == 5 && path.startsWith("api/study/info/")) return studyDetail(infoStudy(h, seg[3], seg[4]));
        if (seg.length == 4 && path.startsWith("api/study/home/")) return home(userById(seg[3]));
        if (seg.length == 4 && path.startsWith("api/curve/list/")) return curveList(userById(seg[3]));
        if (seg.length == 4 && (path.startsWith("api/category/list/") || path.startsWith("api/category/list2/")))
            return categoryList(userById(seg[3]));
        return NOT_FOUND;
    }

    // ------------------------------------------------------------------ parameters

    /** The parameter's value, or null when it is missing or empty. */
    private static String str(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null || v.isEmpty() ? null : v;
    }

    private static String strOr(Map<String, String> p, String def, String key) {
        String v = str(p, key);
        return v == null ? def : v;
    }

    private static Integer optInt(Map<String, String> p, String key) {
        String v = str(p, key);
        return v == null ? null : parseInt(v, key);
    }

    private static int parseInt(String v, String what) {
        try { return Integer.parseInt(v.trim()); } catch (NumberFormatException e) { throw new Refuse("参数错误：" + what); }
    }

    private static int reqInt(Map<String, String> p, String key) {
        Integer v = optInt(p, key);
        if (v == null) throw new Refuse("缺少参数：" + key);
        return v;
    }

    /** "3,7", "[3, 7]" → [3, 7]. */
    private static List<Integer> ids(String s) {
        List<Integer> out = new ArrayList<>();
        if (s == null) return out;
        for (String part : s.split("[^0-9]+")) if (!part.isEmpty()) out.add(parseInt(part, "ids"));
        return out;
    }

    private User user(Map<String, String> p) { return userById(str(p, "user_id")); }

    private User userById(String id) {
        if (id == null) throw new Refuse("缺少参数：user_id");
        User u = users.get(parseInt(id, "user_id"));
        if (u == null) throw new Refuse("用户不存在");
        return u;
    }

    private User tokenUser(Headers h) {
        String t = h.getFirst("TOKEN");
        Integer id = t == null || t.isEmpty() ? null : tokens.get(t);
        if (id == null) throw new Refuse("登录已失效，请重新登录");
        return users.get(id);
    }

    /** The live study named by (type, id) that belongs to the TOKEN's user. */
    private Study tokenStudy(Headers h, String type, String id) {
        User u = tokenUser(h);
        return ownStudy(u, type, id == null ? null : parseInt(id, "id"));
    }

    private Study tokenStudy(Headers h, Map<String, String> p) { return tokenStudy(h, str(p, "type"), str(p, "id")); }

    /** study/info also shows an item in the recycle bin: the bin opens its detail. */
    private Study infoStudy(Headers h, String type, String id) {
        User u = tokenUser(h);
        Study s = id == null ? null : studies.get(parseInt(id, "id"));
        if (s != null && s.userId == u.id && s.deletedAt != 0 && (type == null || type.trim().equals("1"))) return s;
        return ownStudy(u, type, id == null ? null : parseInt(id, "id"));
    }

    private Study ownStudy(User u, String type, Integer id) {
        if (type != null && !type.trim().equals("1")) throw new Refuse("任务不存在");
        Study s = id == null ? null : studies.get(id);
        if (s == null || s.userId != u.id || s.deletedAt != 0) throw new Refuse("任务不存在");
        return s;
    }

    // ------------------------------------------------------------------ time

    private long nowMs() { return System.currentTimeMillis() + nowOffsetMillis; }
    private long nowSec() { return nowMs() / 1000; }
    private static ZoneId zone() { return ZoneId.systemDefault(); }
    private LocalDateTime nowLocal() { return LocalDateTime.ofInstant(Instant.ofEpochMilli(nowMs()), zone()); }
    private LocalDate today() { return nowLocal().toLocalDate(); }
    private static LocalDateTime local(long sec) { return LocalDateTime.ofInstant(Instant.ofEpochSecond(sec), zone()); }
    private static LocalDate dateOf(long sec) { return local(sec).toLocalDate(); }
    private static long sec(LocalDateTime t) { return t.atZone(zone()).toEpochSecond(); }
    private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyyMMdd");

    /** "yyyyMM" or "yyyyMMdd" → first day; end=true gives the last day of a month. */
    private static LocalDate parseDay(String s, boolean end) {
        String d = s == null ? "" : s.replaceAll("[^0-9]", "");
        try {
            if (d.length() == 8) return LocalDate.parse(d, YMD);
            if (d.length() == 6) {
                LocalDate first = LocalDate.of(Integer.parseInt(d.substring(0, 4)), Integer.parseInt(d.substring(4)), 1);
                return end ? first.plusMonths(1).minusDays(1) : first;
            }
        } catch (RuntimeException ignored) { /* falls through */ }
        throw new Refuse("日期格式错误");
    }

    // ------------------------------------------------------------------ study rules

    private Curve curveOf(Study s) {
        Curve c = curves.get(s.curveId);
        return c != null ? c : curves.get(DEFAULT_CURVE_ID);
    }

    private int[] mins(Study s) { return curveOf(s).minutes; }
    private static int progress(Study s) { return s.done.size(); }
    private boolean finished(Study s) { return progress(s) >= mins(s).length; }

    /** 1 when nothing is due now: finished, or the next node lies after today. */
    private int isLearned(Study s) {
        return finished(s) || (progress(s) > 0 && s.due.toLocalDate().isAfter(today())) ? 1 : 0;
    }

    /** Planned time (seconds) of node k >= progress, counted from the next node's planned time. */
    private long planned(Study s, int k) {
        int[] m = mins(s);
        return sec(s.due.plusMinutes(m[k] - m[progress(s)]));
    }

    /** Time of node k: done time if finished, else planned. */
    private long nodeTime(Study s, int k) { return k < progress(s) ? s.done.get(k) : planned(s, k); }

    /** Completes the current node at the given time; the next review is that day + the node gap. */
    private void complete(Study s, long at) {
        int[] m = mins(s);
        int p = progress(s);
        s.done.add(at);
        if (p == 0) s.beginAt = at;
        s.learnedAt = at;
        s.lastAction = nowSec();
        if (p + 1 < m.length) s.due = dateOf(at).atStartOfDay().plusMinutes(m[p + 1] - m[p]);
    }

    private void reset(Study s) {
        s.done.clear();
        s.beginAt = s.learnedAt = s.lastAction = 0;
        s.due = today().atStartOfDay();
    }

    private boolean actedToday(Study s) { return s.lastAction != 0 && dateOf(s.lastAction).equals(today()); }

    /** Home: not started or due/overdue up to today, or worked on today. */
    private boolean active(Study s) {
        if (finished(s)) return actedToday(s);
        return !s.due.toLocalDate().isAfter(today()) || actedToday(s);
    }

    private boolean canSurvive(Study s) { return !finished(s) && s.due.toLocalDate().equals(today().minusDays(1)); }

    /** Status code for all-tasks: 10 not started, 20 in progress, 30 finished. */
    private int status(Study s) { return progress(s) == 0 ? 10 : finished(s) ? 30 : 20; }

    /** Text and colour flag for list rows: 1 start, 2 overdue, 3 today, 4 later, 5 finished. */
    private Object[] notice(Study s) {
        if (finished(s)) return new Object[]{"已全部完成", 5};
        long days = ChronoUnit.DAYS.between(today(), s.due.toLocalDate());
        if (progress(s) == 0) {
            return days <= 0 ? new Object[]{"开启首轮复习", 1} : new Object[]{days == 1 ? "明天开启" : days + "天后开启", 4};
        }
        if (days < 0) return new Object[]{days == -1 ? "应在昨天复习" : "应在" + (-days) + "天前复习", 2};
        if (days == 0) return new Object[]{"今天复习", 3};
        return new Object[]{days == 1 ? "明天复习" : days + "天后复习", 4};
    }

    private List<Study> liveStudies(User u, Predicate<Study> f) {
        return studies.values().stream().filter(s -> s.userId == u.id && s.deletedAt == 0).filter(f)
                .sorted(Comparator.comparingLong((Study s) -> s.createdAt).reversed().thenComparing(s -> -s.id))
                .collect(Collectors.toList());
    }

    // ------------------------------------------------------------------ JSON shapes

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v == null) o.add(k, null);
            else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v.toString());
        }
        return o;
    }

    private JsonObject regInfo(User u) {
        return obj("email", u.email, "is_vip", u.vip ? 1 : 0, "phone", "", "token", u.token, "user_id", u.id,
                "vip_expired", 0, "vip_level", u.vip ? 1 : 0);
    }

    private int taskNum(int userId, int categoryId) {
        int n = 0;
        for (Study s : studies.values()) if (s.userId == userId && s.deletedAt == 0 && s.categoryId == categoryId) n++;
        return n;
    }

    private JsonObject catJson(Category c) {
        return obj("category_id", c.id, "category_name", c.name, "sort_no", c.sortNo, "task_num", taskNum(c.userId, c.id), "style", c.style);
    }

    private JsonObject catJson(int categoryId) {
        Category c = categories.get(categoryId);
        if (c == null) return obj("category_id", 0, "category_name", "", "sort_no", 0, "task_num", 0, "style", 0);
        return catJson(c);
    }

    private JsonObject studyJson(Study s) {
        int n = mins(s).length, p = progress(s);
        boolean fin = p >= n;
        long due = fin ? 0 : sec(s.due);
        return obj("begin_at", (int) s.beginAt, "category", catJson(s.categoryId), "created_at", (int) s.createdAt,
                "curve_id", s.curveId, "id", s.id, "index", Math.min(p, n - 1), "is_learned", isLearned(s),
                "learned_at", (int) s.learnedAt, "next_time", (int) due, "postpone", (int) (fin ? s.learnedAt : due),
                "priority", s.priority, "progress", p, "task_id", s.id, "title", s.title, "type", 1, "node_count", n);
    }

    private JsonObject studyDetail(Study s) {
        JsonObject o = studyJson(s);
        o.addProperty("images", s.images);
        o.addProperty("remarks", s.remarks);
        o.addProperty("answer", s.answer);
        return o;
    }

    private boolean curveUsed(int curveId, int userId) {
        for (Study s : studies.values()) if (s.userId == userId && s.curveId == curveId) return true;
        return false;
    }

    /** "nodes" is the node list as a JSON string, "noderesult" the same as an object. */
    private JsonObject curveJson(Curve c, User viewer) {
        JsonArray arr = new JsonArray();
        for (int i = 0; i < c.minutes.length; i++) arr.add(obj("no", i + 1, "time", c.minutes[i]));
        JsonObject nodes = obj("name", c.name, "nodes", arr);
        return obj("curve_id", c.id, "curve_name", c.name, "is_custom", c.custom ? 1 : 0,
                "is_used", curveUsed(c.id, viewer.id) ? 1 : 0, "nodes", nodes.toString(), "user_id", c.userId,
                "noderesult", nodes);
    }

    /** Row of the all-tasks lists (CatTask); the recycle bin adds the RecItem fields. */
    private JsonObject taskRow(Study s, boolean bin) {
        int n = mins(s).length, p = progress(s);
        Object[] nt = notice(s);
        JsonObject o = obj("type", 1, "id", s.id, "node_id", Math.min(p + 1, n), "task_id", s.id, "title", s.title);
        if (!bin) o.addProperty("curve_id", s.curveId);
        o.addProperty("curve_name", curveOf(s).name);
        o.addProperty("curve_progress", p + "/" + n);
        o.addProperty("notice", (String) nt[0]);
        o.addProperty("notice_flag", (Integer) nt[1]);
        if (bin) {
            JsonObject c = catJson(s.categoryId);
            o.addProperty("is_finished", p >= n);
            o.add("category_id", c.get("category_id"));
            o.add("category_name", c.get("category_name"));
            o.add("style", c.get("style"));
        }
        return o;
    }

    private static JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    // ------------------------------------------------------------------ accounts

    private String newToken() {
        byte[] b = new byte[16];
        rnd.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private User newUser() {
        User u = new User();
        u.id = nextUser++;
        u.token = newToken();
        users.put(u.id, u);
        tokens.put(u.token, u.id);
        return u;
    }

    private static String normEmail(String e) { return e == null ? "" : e.trim().toLowerCase(); }

    private Object device(Headers h) {
        String uuid = h.getFirst("UUID");
        if (uuid == null || uuid.trim().isEmpty()) throw new Refuse("缺少设备标识");
        Integer id = devices.get(uuid);
        User u = id == null ? null : users.get(id);
        if (u == null) {
            u = newUser();
            devices.put(uuid, u.id);
        }
        return regInfo(u);
    }

    private Object login(Map<String, String> p) {
        Integer id = emails.get(normEmail(str(p, "user_email")));
        User u = id == null ? null : users.get(id);
        if (u == null || !u.pwd.equals(strOr(p, "", "user_pwd"))) throw new Refuse("邮箱或密码错误");
        return regInfo(u);
    }

    private Object register(Map<String, String> p) {
        String email = normEmail(str(p, "user_email"));
        String pwd = strOr(p, "", "user_pwd");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Refuse("邮箱格式不正确");
        if (pwd.isEmpty()) throw new Refuse("密码不能为空");
        if (emails.containsKey(email)) throw new Refuse("该邮箱已注册");
        User u = newUser();
        u.email = email;
        u.pwd = pwd;
        emails.put(email, u.id);
        return regInfo(u);
    }

    private Object findPwd(Map<String, String> p) {
        if (!emails.containsKey(normEmail(str(p, "email")))) throw new Refuse("该邮箱未注册");
        // No mail is sent here; only the reply says one was.
        return new Msg("重置密码邮件已发送，请查收邮箱");
    }

    private Object logout(Map<String, String> p) {
        User u = user(p);
        tokens.remove(u.token);
        u.token = newToken();
        tokens.put(u.token, u.id);
        return new Msg("退出登录成功");
    }

    /** Moves everything of account "from" (the device account) to account "to". */
    private Object transfer(Map<String, String> p) {
        User from = userById(str(p, "from")), to = userById(str(p, "to"));
        if (from.id == to.id) throw new Refuse("不能转移到同一账号");
        studies.values().stream().filter(s -> s.userId == from.id).forEach(s -> s.userId = to.id);
        categories.values().stream().filter(c -> c.userId == from.id).forEach(c -> c.userId = to.id);
        curves.values().stream().filter(c -> c.custom && c.userId == from.id).forEach(c -> c.userId = to.id);
        to.created += from.created;
        from.created = 0;
        return new Msg("数据转移成功");
    }

    // ------------------------------------------------------------------ studies

    private Category ownCategory(User u, Integer id) {
        if (id == null || id == 0) return null;
        Category c = categories.get(id);
        if (c == null || c.userId != u.id) throw new Refuse("分类不存在");
        return c;
    }

    private Curve usableCurve(User u, Integer id) {
        Curve c = curves.get(id == null || id == 0 ? DEFAULT_CURVE_ID : id);
        if (c == null || (c.custom && c.userId != u.id)) throw new Refuse("曲线不存在");
        return c;
    }

    private Object createStudy(Map<String, String> p) {
        User u = user(p);
        String title = strOr(p, "", "title").trim();
        if (title.isEmpty()) throw new Refuse("标题不能为空");
        if (!u.vip && u.created >= freeQuota) throw new Refuse("非付费用户最多可创建" + freeQuota + "条记忆任务");
        Category cat = ownCategory(u, optInt(p, "category_id"));
        Curve curve = usableCurve(u, optInt(p, "curve_id"));
        Study s = new Study();
        s.id = nextStudy++;
        s.userId = u.id;
        s.title = title;
        s.priority = orZero(optInt(p, "priority"));
        s.categoryId = cat == null ? 0 : cat.id;
        s.curveId = curve.id;
        s.remarks = strOr(p, "", "remarks");
        s.answer = strOr(p, "", "answer");
        s.images = strOr(p, "", "images");
        s.createdAt = nowSec();
        // first_time: 1 = review the first node right away; a timestamp = first review on that day;
        // otherwise the study waits, due today, as "开启首轮复习".
        Integer first = optInt(p, "first_time");
        LocalDate firstDay = today();
        if (first != null && first > 100000) firstDay = dateOf(first);
        s.due = firstDay.atStartOfDay();
        studies.put(s.id, s);
        u.created++;
        if (first != null && first == 1) complete(s, nowSec());
        return studyDetail(s);
    }

    private static int orZero(Integer i) { return i == null ? 0 : i; }

    private Object editStudy(Map<String, String> p) {
        User u = user(p);
        Study s = ownStudy(u, str(p, "type"), optInt(p, "id"));
        String title = strOr(p, "", "title").trim();
        if (title.isEmpty()) throw new Refuse("标题不能为空");
        Integer catId = optInt(p, "category_id");
        Category cat = ownCategory(u, catId);
        Integer curveId = optInt(p, "curve_id");
        Curve curve = curveId == null ? curveOf(s) : usableCurve(u, curveId);
        s.title = title;
        Integer prio = optInt(p, "priority");
        if (prio != null) s.priority = prio;
        if (catId != null) s.categoryId = cat == null ? 0 : cat.id;
        if (p.containsKey("remarks")) s.remarks = p.get("remarks");
        if (p.containsKey("answer")) s.answer = p.get("answer");
        if (curve.id != s.curveId) {  // switching curves resets the study (CurveListActivity's notice)
            s.curveId = curve.id;
            reset(s);
        }
        return studyDetail(s);
    }

    private Object studyImages(Map<String, String> p) {
        Study s = ownStudy(user(p), str(p, "type"), optInt(p, "id"));
        s.images = strOr(p, "", "images");
        return studyDetail(s);
    }

    private Object resetStudy(Map<String, String> p, Headers h) {
        Study s = tokenStudy(h, p);
        reset(s);
        return studyDetail(s);
    }

    private Object deleteStudy(Map<String, String> p, Headers h) {
        tokenStudy(h, p).deletedAt = nowSec();
        return new Msg("已移入回收站");
    }

    private Object startStudy(Map<String, String> p, Headers h) {
        Study s = tokenStudy(h, p);
        if (finished(s)) return new Msg("任务已全部完成", studyJson(s));
        if (progress(s) > 0 && s.due.toLocalDate().isAfter(today())) return new Msg("还未到复习时间", studyJson(s));
        complete(s, nowSec());
        return studyJson(s);
    }

    private Object survive(Map<String, String> p, Headers h) {
        Study s = tokenStudy(h, p);
        if (!canSurvive(s)) throw new Refuse("只能补签昨天未完成的复习");
        complete(s, sec(nowLocal().minusDays(1)));
        return studyJson(s);
    }

    private Object surviveInfo(Map<String, String> p, Headers h) {
        Study s = tokenStudy(h, p);
        return obj("notice", canSurvive(s) ? "昨天的复习未完成，可以补签" : (String) notice(s)[0]);
    }

    private Object home(User u) {
        JsonArray cats = new JsonArray(), cvs = new JsonArray();
        userCategories(u).forEach(c -> cats.add(catJson(c)));
        userCurves(u).forEach(c -> cvs.add(curveJson(c, u)));
        List<JsonObject> list = liveStudies(u, this::active).stream().map(this::studyJson).collect(Collectors.toList());
        return obj("category", cats, "curve", cvs, "study", array(list));
    }

    private Object tasks2(Map<String, String> p) {
        User u = user(p);
        Integer cat = optInt(p, "category_id");
        int page = Math.max(1, orZero(optInt(p, "page_num")));
        String kw = strOr(p, "", "key_word").trim().toLowerCase();
        List<JsonObject> rows = liveStudies(u, s -> (cat == null || cat < 0 || s.categoryId == cat)
                && (kw.isEmpty() || s.title.toLowerCase().contains(kw)))
                .stream().skip((long) (page - 1) * TASK_PAGE).limit(TASK_PAGE).map(this::studyJson).collect(Collectors.toList());
        return array(rows);
    }

    /** For each day, the highest node of each study that falls on it (done or planned). */
    private TreeMap<LocalDate, Map<Study, Integer>> nodesByDay(User u, LocalDate from, LocalDate to) {
        TreeMap<LocalDate, Map<Study, Integer>> days = new TreeMap<>();
        for (Study s : liveStudies(u, x -> true)) {
            for (int k = 0; k < mins(s).length; k++) {
                LocalDate d = dateOf(nodeTime(s, k));
                if (d.isBefore(from) || d.isAfter(to)) continue;
                days.computeIfAbsent(d, x -> new LinkedHashMap<>()).put(s, k);
            }
        }
        return days;
    }

    private Object nodeStatistics(Map<String, String> p) {
        User u = user(p);
        String start = str(p, "time");
        LocalDate from = parseDay(start, false), to = parseDay(strOr(p, start, "time_end"), true);
        JsonArray out = new JsonArray();
        nodesByDay(u, from, to).forEach((d, m) -> out.add(obj("date", Integer.parseInt(d.format(YMD)), "num", m.size())));
        return out;
    }

    private Object studyNodes(Map<String, String> p) {
        User u = user(p);
        LocalDate day = parseDay(str(p, "date"), false);
        Map<Study, Integer> m = nodesByDay(u, day, day).getOrDefault(day, new LinkedHashMap<>());
        List<Study> order = new ArrayList<>(m.keySet());
        order.sort(Comparator.comparingLong((Study s) -> nodeTime(s, m.get(s))).thenComparingInt(s -> s.id));
        JsonArray out = new JsonArray();
        for (Study s : order) {
            int k = m.get(s), n = mins(s).length;
            JsonObject o = studyJson(s);
            o.remove("node_count");
            o.addProperty("index", k);
            if (k < progress(s)) {  // this day's node is done
                long at = s.done.get(k);
                o.addProperty("is_learned", 1);
                o.addProperty("progress", k + 1);
                o.addProperty("learned_at", (int) at);
                o.addProperty("postpone", (int) at);
                o.addProperty("next_time", k + 1 < n ? (int) nodeTime(s, k + 1) : 0);
            } else {
                int t = (int) planned(s, k);
                o.addProperty("is_learned", 0);
                o.addProperty("progress", k);
                o.addProperty("postpone", t);
                o.addProperty("next_time", t);
            }
            out.add(o);
        }
        return out;
    }

    // ------------------------------------------------------------------ curves

    private List<Curve> userCurves(User u) {
        return curves.values().stream().filter(c -> !c.custom || c.userId == u.id)
                .sorted(Comparator.comparingInt(c -> c.id)).collect(Collectors.toList());
    }

    private Object curveList(User u) {
        return array(userCurves(u).stream().map(c -> curveJson(c, u)).collect(Collectors.toList()));
    }

    /** {"name":…,"nodes":[{"no":1,"time":0},…]} → the times, ascending; none, a negative or a repeated one is refused. */
    private static int[] parseNodes(String s) {
        JsonArray nodes = JsonParser.parseString(s).getAsJsonObject().getAsJsonArray("nodes");
        int[] a = new int[nodes.size()];
        for (int i = 0; i < a.length; i++) a[i] = nodes.get(i).getAsJsonObject().get("time").getAsInt();
        Arrays.sort(a);
        if (a.length == 0 || a[0] < 0 || Arrays.stream(a).distinct().count() != a.length) throw new Refuse("曲线节点格式错误");
        return a;
    }

    private Object createCurve(Map<String, String> p) {
        User u = user(p);
        String name = strOr(p, "", "name").trim();
        if (name.isEmpty()) throw new Refuse("请输入曲线名称");
        int[] minutes = parseNodes(p.get("nodes"));
        Curve c = new Curve();
        c.id = nextCurve++;
        c.userId = u.id;
        c.custom = true;
        c.name = name;
        c.minutes = minutes;
        curves.put(c.id, c);
        return curveJson(c, u);
    }

    private Curve ownCurve(User u, int id) {
        Curve c = curves.get(id);
        if (c == null || (c.custom && c.userId != u.id)) throw new Refuse("曲线不存在");
        return c;
    }

    private Object editCurve(Map<String, String> p) {
        User u = user(p);
        Curve c = ownCurve(u, reqInt(p, "curve_id"));
        if (!c.custom) throw new Refuse("系统曲线不能修改");
        String name = strOr(p, "", "name").trim();
        if (name.isEmpty()) throw new Refuse("请输入曲线名称");
        // A curve in use keeps its nodes; only the name changes.
        if (!curveUsed(c.id, u.id)) c.minutes = parseNodes(p.get("nodes"));
        c.name = name;
        return curveJson(c, u);
    }

    private Object deleteCurve(Map<String, String> p) {
        User u = user(p);
        Curve c = ownCurve(u, reqInt(p, "curve_id"));
        if (!c.custom) throw new Refuse("系统曲线不能删除");
        if (curveUsed(c.id, u.id)) throw new Refuse("该曲线已被任务使用，无法删除");
        curves.remove(c.id);
        return new Msg("删除成功");
    }

    // ------------------------------------------------------------------ categories

    private List<Category> userCategories(User u) {
        return categories.values().stream().filter(c -> c.userId == u.id)
                .sorted(Comparator.comparingInt((Category c) -> -c.sortNo).thenComparingInt(c -> c.id))
                .collect(Collectors.toList());
    }

    private Object categoryList(User u) {
        return array(userCategories(u).stream().map(this::catJson).collect(Collectors.toList()));
    }

    private Object createCategory(Map<String, String> p) {
        User u = user(p);
        String name = strOr(p, "", "name").trim();
        if (name.isEmpty()) throw new Refuse("分类名称不能为空");
        Category c = new Category();
        c.id = nextCategory++;
        c.userId = u.id;
        c.name = name;
        c.style = orZero(optInt(p, "style"));
        // New ones last, where CategoryActivity appends them; all above the 0 of uncategorised items.
        userCategories(u).forEach(x -> x.sortNo++);
        c.sortNo = 1;
        categories.put(c.id, c);
        return catJson(c);
    }

    private Object editCategory(Map<String, String> p) {
        User u = user(p);
        Category c = ownCategory(u, reqInt(p, "category_id"));
        if (c == null) throw new Refuse("分类不存在");
        String name = strOr(p, "", "name").trim();
        if (name.isEmpty()) throw new Refuse("分类名称不能为空");
        c.name = name;
        Integer style = optInt(p, "style");
        if (style != null) c.style = style;
        return catJson(c);
    }

    /** ids "3,7,5" top to bottom: the first gets the highest sort_no. */
    private Object resortCategories(Map<String, String> p) {
        User u = user(p);
        List<Integer> order = ids(str(p, "ids"));
        for (int i = 0; i < order.size(); i++) {
            Category c = categories.get(order.get(i));
            if (c != null && c.userId == u.id) c.sortNo = order.size() - i;
        }
        return new Msg("排序成功");
    }

    /** Deleting a category keeps its tasks; they become uncategorised. */
    private Object deleteCategories(Map<String, String> p) {
        User u = user(p);
        for (int id : ids(str(p, "ids"))) {
            Category c = categories.get(id);
            if (c == null || c.userId != u.id) continue;
            categories.remove(id);
            studies.values().stream().filter(s -> s.categoryId == id).forEach(s -> s.categoryId = 0);
        }
        return new Msg("删除成功");
    }

    // ------------------------------------------------------------------ tasks

    private Object deleteTasks(Map<String, String> p) {
        User u = user(p);
        long now = nowSec();
        for (int id : ids(str(p, "task_ids"))) {
            Study s = studies.get(id);
            if (s != null && s.userId == u.id && s.deletedAt == 0) s.deletedAt = now;
        }
        return new Msg("已移入回收站");
    }

    private Object schedule(Map<String, String> p) {
        User u = user(p);
        Study s = ownStudy(u, null, optInt(p, "task_id"));
        JsonArray out = new JsonArray();
        if (progress(s) == 0) return out;
        LocalDate begin = dateOf(s.beginAt);
        for (int k = 0; k < mins(s).length; k++) {
            long t = nodeTime(s, k);
            out.add(obj("index", k + 1, "is_learned", k < progress(s) ? 1 : 0,
                    "off_day", (int) ChronoUnit.DAYS.between(begin, dateOf(t)) + 1, "timestamp", (int) t));
        }
        return out;
    }

    private Object taskNumber(Map<String, String> p) {
        User u = user(p);
        return obj("user_id", u.id, "is_vip", u.vip ? 1 : 0, "total", u.vip ? VIP_TOTAL : freeQuota, "consumed", u.created);
    }

    // ------------------------------------------------------------------ payment

    private Object verifyPay(Map<String, String> p) {
        User u = user(p);
        return obj("id", u.id, "is_vip", u.vip ? 1 : 0, "vip_expired_text", u.vip ? "永久会员" : "非VIP用户",
                "vip_expired", 0, "vip_level", u.vip ? 1 : 0);
    }

    private Object products() {
        JsonArray a = new JsonArray();
        for (String[] pr : PRODUCTS)
            a.add(obj("id", Integer.parseInt(pr[0]), "title", pr[1], "price", pr[2], "price_cent", Integer.parseInt(pr[2]) * 100));
        return a;
    }

    /** A WeChat-style pay request; paying does not make the user VIP here (only setVip does). */
    private Object createPay(Map<String, String> p) {
        User u = user(p);
        int product = reqInt(p, "product_id");
        if (Arrays.stream(PRODUCTS).noneMatch(pr -> pr[0].equals(String.valueOf(product)))) throw new Refuse("商品不存在");
        String nonce = newToken(), ts = String.valueOf(nowSec());
        // The prepay id is made up locally, whereas a real one comes from WeChat Pay's unified
        // order call.
        String prepay = "wx" + ts + newToken().substring(0, 12);
        String partner = "1900000001";
        // The sign is random hex rather than a signature over the other fields made with the
        // merchant key, so WeChat Pay would not accept this request.
        String sign = newToken().toUpperCase();
        orders.add(u.id + "," + product + "," + strOr(p, "", "pay_type"));
        return obj("nonceStr", nonce, "package", "Sign=WXPay", "partnerId", partner, "prepayId", prepay, "sign", sign, "timeStamp", ts);
    }

    // ------------------------------------------------------------------ all tasks

    private JsonObject folder(int id, String name, int sortNo, int style, List<Study> list) {
        int nodes = 0, done = 0;
        int[] byStatus = new int[4];
        for (Study s : list) {
            nodes += mins(s).length;
            done += progress(s);
            byStatus[status(s) / 10]++;
        }
        return obj("category_id", id, "category_name", name, "sort_no", sortNo, "style", style,
                "progress_rate", nodes == 0 ? 0 : done * 100 / nodes, "total_task_num", list.size(),
                "first_start_num", byStatus[1], "pending_num", byStatus[2], "finished_num", byStatus[3]);
    }

    private Object taskFolders(Map<String, String> p) {
        User u = user(p);
        JsonArray out = new JsonArray();
        for (Category c : userCategories(u))
            out.add(folder(c.id, c.name, c.sortNo, c.style, liveStudies(u, s -> s.categoryId == c.id)));
        List<Study> loose = liveStudies(u, s -> s.categoryId == 0);
        if (!loose.isEmpty()) out.add(folder(0, "其他", 0, 0, loose));
        return out;
    }

    private boolean isCategoryOf(User u, int id) {
        Category c = categories.get(id);
        return id == 0 || (c != null && c.userId == u.id);
    }

    /**
     * StatusTaskRequest: user_id, status (0 all, 10, 20, 30), category_id (0 = uncategorised),
     * page_num (<= 0: everything, else pages of 40).
     */
    private Object listOfCategory(Map<String, String> p) {
        User u = user(p);
        final int status = orZero(optInt(p, "status")), categoryId = orZero(optInt(p, "category_id"));
        int page = orZero(optInt(p, "page_num"));
        List<Study> list = liveStudies(u, s -> s.categoryId == categoryId && (status == 0 || status(s) == status));
        if (page > 0) list = list.stream().skip((long) (page - 1) * TASK_PAGE).limit(TASK_PAGE).collect(Collectors.toList());
        return array(list.stream().map(s -> taskRow(s, false)).collect(Collectors.toList()));
    }

    private Object statisticsOfCategory(Map<String, String> p) {
        User u = user(p);
        int cat = orZero(optInt(p, "category_id"));
        JsonObject f = folder(cat, "", 0, 0, liveStudies(u, s -> s.categoryId == cat));
        return obj("total", f.get("total_task_num"), "first_start", f.get("first_start_num"),
                "pending", f.get("pending_num"), "finished", f.get("finished_num"));
    }

    private Object batchReset(Map<String, String> p) {
        User u = user(p);
        for (int id : ids(str(p, "task_ids"))) {
            Study s = studies.get(id);
            if (s != null && s.userId == u.id && s.deletedAt == 0) reset(s);
        }
        return new Msg("重置成功");
    }

    // ------------------------------------------------------------------ recycle bin

    private List<Study> bin(User u) {
        return studies.values().stream().filter(s -> s.userId == u.id && s.deletedAt != 0)
                .sorted(Comparator.comparingLong((Study s) -> -s.deletedAt).thenComparingInt(s -> -s.id))
                .collect(Collectors.toList());
    }

    /** Pages of 20 items (from page 1), grouped by deletion day, newest first; [] past the end. */
    private Object recyclingList(Map<String, String> p) {
        User u = user(p);
        int page = Math.max(1, orZero(optInt(p, "page")));
        List<Study> all = bin(u);
        Map<String, Integer> perDay = new HashMap<>();
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        for (Study s : all) perDay.merge(dateOf(s.deletedAt).format(f), 1, Integer::sum);
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        all.stream().skip((long) (page - 1) * BIN_PAGE).limit(BIN_PAGE)
                .forEach(s -> groups.computeIfAbsent(dateOf(s.deletedAt).format(f), d -> new JsonArray()).add(taskRow(s, true)));
        JsonArray out = new JsonArray();
        groups.forEach((d, list) -> out.add(obj("date", d, "num", perDay.get(d), "list", list)));
        return out;
    }

    private Object recover(Map<String, String> p) {
        User u = user(p);
        for (int id : ids(str(p, "task_ids"))) {
            Study s = studies.get(id);
            if (s == null || s.userId != u.id || s.deletedAt == 0) continue;
            s.deletedAt = 0;
            if (!isCategoryOf(u, s.categoryId)) s.categoryId = 0;
        }
        return new Msg("恢复成功");
    }

    private Object eraseFromBin(Map<String, String> p) {
        User u = user(p);
        for (int id : ids(str(p, "task_ids"))) {
            Study s = studies.get(id);
            if (s != null && s.userId == u.id && s.deletedAt != 0) studies.remove(id);
        }
        return new Msg("删除成功");
    }

    private Object clearBin(Map<String, String> p) {
        User u = user(p);
        studies.values().removeIf(s -> s.userId == u.id && s.deletedAt != 0);
        return new Msg("回收站已清空");
    }
}
