// Stand-in for the app's backend: serves api.mallservice.example (JSON API, H5 pages) and picture.example
// (placeholder PNGs) from its own data (stand-in-data.json), on a loopback port that the app reaches through
// the JVM's http.proxyHost/http.proxyPort. Tests and the start command run it in the app's JVM.
package com.branobex.tbk520.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class StandInServer {
    public static final String API = "http://api.mallservice.example/", PICTURE = "http://picture.example/";
    private static final String[] PROXY = {"http.proxyHost", "http.proxyPort", "http.nonProxyHosts"};
    private static final long DAY = 86400000L;
    // Request keys arrive under several spellings; each group lists them, most common first.
    static final String[] UID = {"userid", "userId", "user_id", "uid"},
            PHONE = {"phone", "mobile", "tel", "telephone", "username", "account"},
            PASSWORD = {"password", "passwd", "pwd", "passWd", "newPassword", "newpassword", "new_password", "newPwd"},
            OLD_PASSWORD = {"oldPassword", "oldpassword", "old_password", "oldPwd", "oldpwd", "oldPassWd"},
            PAY = {"payPw", "payPd", "paypw", "paypd", "payPwd", "payPassword", "pay_password", "newPayPw"},
            SMS = {"smsCode", "sms_code", "verifyCode", "verify_code", "yzm", "vcode", "code"},
            INVITE = {"inviteCode", "invite_code", "yqm", "parentCode", "recommendCode"},
            ADDRESS_ID = {"address_id", "addressId", "addr_id", "id"},
            ORDER_ID = {"order_id", "orderId", "order_sn", "orderSn", "id"};

    interface Route {
        Object serve(Req r) throws Exception;
    }

    /** The parameters of one request: query string, the part of the path after its first '&', form body. */
    static final class Req {
        final Map<String, String> p = new HashMap<>();

        String get(String... keys) {
            for (String k : keys) {
                String v = p.get(k);
                if (v != null && !v.trim().isEmpty() && !"null".equals(v)) return v.trim();
            }
            return "";
        }

        double dbl(String... keys) {
            try {
                return Double.parseDouble(get(keys));
            } catch (NumberFormatException e) {
                return Double.NaN;
            }
        }

        int num(String... keys) {
            double v = dbl(keys);
            return Double.isNaN(v) ? 0 : (int) v;
        }

        int page() {
            return Math.max(1, num("page", "pagenum", "pageNum", "p"));
        }

        int size(int def) {
            int s = num("pageSize", "pagesize", "page_size");
            return s > 0 ? s : def;
        }
    }

    /** A refused request: its message goes back in the envelope of the endpoint's family. */
    static final class Refuse extends RuntimeException {
        Refuse(String message) {
            super(message, null, false, false);
        }
    }

    private final JsonObject db;
    private final Map<String, Route> routes = new HashMap<>(), actions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>(), shortLinks = new HashMap<>();
    private final Map<String, Integer> clicks = new LinkedHashMap<>();
    private final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
    private final long started = System.currentTimeMillis();
    private final Random random = new Random();
    private final byte[] apk;
    private final HttpServer http;
    private final ExecutorService pool;
    private final String[] savedProxy = new String[PROXY.length];

    /** Binds a free loopback port, points the JVM's HTTP proxy at it and serves until {@link #stop()}. */
    public static StandInServer start() {
        try {
            return new StandInServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private StandInServer() throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("/stand-in-data.json")) {
            db = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (String k : new String[]{"tbkOrders", "articles", "messages", "mallOrders"})
            for (JsonObject x : all(k)) stamp(x);
        for (JsonObject u : all("users")) for (JsonObject w : list(u, "withdrawals")) stamp(w);
        apk = makeApk();
        userRoutes();
        accountRoutes();
        shopRoutes();
        tbkRoutes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
        String[] values = {"127.0.0.1", String.valueOf(port()), ""};
        for (int i = 0; i < PROXY.length; i++) {
            savedProxy[i] = System.getProperty(PROXY[i]);
            System.setProperty(PROXY[i], values[i]);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** How many times the app reported a tap of this ad under this code (shop/datacollect/buryingPoint). */
    public synchronized int clicks(String code, String adId) {
        return clicks.getOrDefault(code + ":" + adId, 0);
    }

    /** Stops serving and gives the proxy settings back their earlier values. */
    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        for (int i = 0; i < PROXY.length; i++) {
            if (savedProxy[i] == null) System.clearProperty(PROXY[i]);
            else System.setProperty(PROXY[i], savedProxy[i]);
        }
    }

    /** Runs the stand-in alone, for a look with a proxy-aware client (curl -x 127.0.0.1:PORT ...). */
    public static void main(String[] args) throws InterruptedException {
        StandInServer server = start();
        System.out.println("stand-in backend on 127.0.0.1:" + server.port() + " (use it as HTTP proxy)");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        Object out;
        int status = 200;
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            Req r = new Req();
            String path = uri.getRawPath() == null ? "" : uri.getRawPath().replaceFirst("^/+", "");
            int amp = path.indexOf('&');
            if (amp >= 0) {
                parse(r.p, path.substring(amp + 1));
                path = path.substring(0, amp);
            }
            parse(r.p, uri.getRawQuery());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if ("POST".equals(ex.getRequestMethod()) && !type.startsWith("multipart"))
                parse(r.p, new String(read(ex.getRequestBody()), StandardCharsets.UTF_8));
            path = dec(path).replaceFirst("/+$", "");
            if (host.startsWith("picture.")) {
                out = picture(path);
            } else if (!host.startsWith("api.")) {
                status = 404;
                out = "stand-in backend: unknown host " + host;
            } else {
                synchronized (this) {
                    out = route(path, r);
                }
                if (out == null) {
                    status = 404;
                    out = fail("未知接口: " + path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = fail("服务器错误: " + e);
        }
        byte[] body;
        String type;
        if (out instanceof byte[]) {
            body = (byte[]) out;
            type = body.length > 1 && body[1] == 'P' ? "image/png" : "application/vnd.android.package-archive";
        } else {
            body = out.toString().getBytes(StandardCharsets.UTF_8);
            type = (out instanceof JsonElement ? "application/json" : out.toString().startsWith("<") ? "text/html" : "text/plain") + "; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private Object route(String path, Req r) throws Exception {
        boolean tbk = "tbk/api/index".equals(path);
        Route route = tbk ? actions.get(r.get("action")) : routes.get(path);
        if (route == null) return tbk ? json("result", 0, "msg", "未知的action: " + r.get("action")) : page(path, r);
        try {
            return route.serve(r);
        } catch (Refuse e) {
            if (tbk) return json("result", 0, "msg", e.getMessage(), "message", e.getMessage());
            if (path.startsWith("Store/")) return json("code", "400", "status", "0", "message", e.getMessage());
            return fail(e.getMessage());
        }
    }

    private static void parse(Map<String, String> into, String query) {
        if (query == null) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(dec(pair.substring(0, eq)), dec(pair.substring(eq + 1)));
        }
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }

    /** One solid placeholder PNG per kind of picture: the first folder of the path (goods, ad, icon...). */
    private byte[] picture(String path) throws IOException {
        String kind = path.contains("/") ? path.substring(0, path.indexOf('/')) : "upload";
        byte[] png = pictures.get(kind);
        if (png == null) {
            InputStream in = StandInServer.class.getResourceAsStream("/stand-in-images/" + kind + ".png");
            if (in == null) return picture("other/x");
            try (InputStream i = in) {
                png = read(i);
            }
            pictures.put(kind, png);
        }
        return png;
    }

    /** The H5 pages (vip.php, rules, guide...), the coupon and short-link pages, the invite page and the APK. */
    private Object page(String path, Req r) {
        JsonObject pages = db.getAsJsonObject("pages");
        if (pages.has(path)) {
            JsonObject pg = pages.getAsJsonObject(path);
            return html(text(pg, "title"), strings(pg.getAsJsonArray("body")));
        }
        if (path.equals("download/tbk520.apk")) return apk;
        if (path.startsWith("s/")) return couponPage(goods(shortLinks.get(path.substring(2))));
        switch (path) {
            case "web/coupon":
                return couponPage(goods(r.get("num_iid", "id")));
            case "web/invite": {
                JsonObject u = userBy("code", r.get("code"));
                if (u == null) return html("邀请注册", list("邀请码无效"));
                return html("邀请注册", list(text(u, "nickname") + " 邀请你一起领券省钱", "邀请码：" + text(u, "code"), "注册时填写邀请码，即可加入好友的团队。"));
            }
            case "web/article": {
                JsonObject a = find("articles", "id", r.get("id", "articleId"));
                if (a == null) return html("共享快报", list("文章不存在"));
                List<String> body = new ArrayList<>(list(time(longNumber(a, "ts"), "yyyy-MM-dd")));
                body.addAll(strings(a.getAsJsonArray("body")));
                return html(text(a, "title"), body);
            }
            default:
                return null;
        }
    }

    private String couponPage(JsonObject g) {
        if (g == null) return html("领券购买", list("商品不存在或已下架"));
        return html("领券购买", list(text(g, "title"), "店铺：" + text(g, "shop"), "原价￥" + text(g, "price") + "，券后价￥" + money(after(g)),
                number(g, "coupon") > 0 ? "已为你领取" + text(g, "coupon") + "元优惠券" : "本商品暂无优惠券"));
    }

    private static String html(String title, List<String> lines) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>").append(esc(title)).append("</title></head><body><h3>")
                .append(esc(title)).append("</h3>");
        for (String line : lines) b.append("<p>").append(esc(line)).append("</p>");
        return b.append("</body></html>").toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A small zip standing in for the update package that update.php points at. */
    private static byte[] makeApk() throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(b)) {
            z.putNextEntry(new ZipEntry("README.txt"));
            z.write("Update package of the stand-in backend.".getBytes(StandardCharsets.UTF_8));
            z.closeEntry();
        }
        return b.toByteArray();
    }

    // ---------------------------------------------------------------- JSON helpers

    static JsonObject json(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) j.add((String) kv[i], toJson(kv[i + 1]));
        return j;
    }

    static JsonElement toJson(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(toJson(x));
            return a;
        }
        return new JsonPrimitive(v.toString());
    }

    static JsonObject ok(String message, Object... kv) {
        JsonObject j = json("result", true, "message", message);
        for (Map.Entry<String, JsonElement> e : json(kv).entrySet()) j.add(e.getKey(), e.getValue());
        return j;
    }

    static JsonObject fail(String message) {
        return json("result", false, "message", message);
    }

    /** Family T envelope of tbk/api/index: result 1, msg, data. */
    static JsonObject tbkReply(Object data) {
        return json("result", 1, "msg", "成功", "data", data);
    }

    static void need(boolean condition, String message) {
        if (!condition) throw new Refuse(message);
    }

    static String text(JsonObject x, String k) {
        return x != null && x.has(k) && !x.get(k).isJsonNull() ? x.get(k).getAsString() : "";
    }

    static double number(JsonObject x, String k) {
        String v = text(x, k);
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    static int integer(JsonObject x, String k) {
        return (int) number(x, k);
    }

    static long longNumber(JsonObject x, String k) {
        return (long) number(x, k);
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    /** A reward amount: exactly "0" when there is none, which the app takes as "hide the label". */
    static String reward(double v) {
        return v < 0.005 ? "0" : money(v);
    }

    @SafeVarargs
    static <T> List<T> list(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        if (a != null) for (JsonElement e : a) out.add(e.getAsString());
        return out;
    }

    static List<JsonObject> list(JsonObject x, String k) {
        List<JsonObject> out = new ArrayList<>();
        if (x != null && x.has(k)) for (JsonElement e : x.getAsJsonArray(k)) out.add(e.getAsJsonObject());
        return out;
    }

    private List<JsonObject> all(String k) {
        return list(db, k);
    }

    private JsonObject find(String k, String field, String value) {
        for (JsonObject x : all(k)) if (text(x, field).equals(value)) return x;
        return null;
    }

    static <T> List<T> page(List<T> items, int page, int size) {
        int from = Math.min(items.size(), (page - 1) * size);
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + size)));
    }

    static int pages(int count, int size) {
        return Math.max(1, (count + size - 1) / size);
    }

    static String time(long ms, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(ms));
    }

    static String now() {
        return time(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }

    /** Turns the data's "daysAgo"/"settledDaysAgo" into times relative to the start of the server. */
    private void stamp(JsonObject x) {
        x.addProperty("ts", started - (long) (number(x, "daysAgo") * DAY));
        if (x.has("settledDaysAgo")) x.addProperty("st", started - (long) (number(x, "settledDaysAgo") * DAY));
        if (x.has("shippedDaysAgo")) x.addProperty("shipped", started - (long) (number(x, "shippedDaysAgo") * DAY));
    }

    static String img(String kind, String id) {
        return PICTURE + kind + "/" + id + ".png";
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String randomDigits(int n) {
        StringBuilder b = new StringBuilder();
        while (b.length() < n) b.append(random.nextInt(10));
        return b.toString();
    }

    static String mask(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    static boolean phoneOk(String phone) {
        return phone.matches("1\\d{10}");
    }

    /** Chinese resident ID number: 17 digits and a check character (ISO 7064 MOD 11-2). */
    static boolean idCardOk(String c) {
        if (!c.matches("\\d{17}[\\dXx]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int k = 0; k < 17; k++) sum += (c.charAt(k) - '0') * w[k];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(c.charAt(17));
    }

    /** Bank card number: 12 to 19 digits passing the Luhn check. */
    static boolean bankCardOk(String c) {
        if (!c.matches("\\d{12,19}")) return false;
        int sum = 0;
        for (int k = 0; k < c.length(); k++) {
            int d = c.charAt(c.length() - 1 - k) - '0';
            if (k % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    // ---------------------------------------------------------------- goods

    private JsonObject goods(String id) {
        return id == null ? null : find("goods", "id", id);
    }

    static double after(JsonObject g) {
        return Math.max(0, number(g, "price") - number(g, "coupon"));
    }

    private JsonObject category(String id) {
        return find("categories", "id", id);
    }

    /** A category and all categories under it. */
    private Set<String> subtree(String id) {
        Set<String> out = new LinkedHashSet<>(list(id));
        for (boolean grew = true; grew; ) {
            grew = false;
            for (JsonObject c : all("categories")) grew |= out.contains(text(c, "parent")) && out.add(text(c, "id"));
        }
        return out;
    }

    private String topCategory(String id) {
        JsonObject c = category(id);
        return c == null || "0".equals(text(c, "parent")) ? id : topCategory(text(c, "parent"));
    }

    /** A goods item as every goods list of the app reads it (digit-string volume, reward "0" hides the label). */
    private JsonObject item(JsonObject g) {
        String id = text(g, "id");
        double base = after(g) * number(g, "rate") / 100;
        JsonObject sh = db.getAsJsonObject("shares");
        return json("num_iid", id, "title", text(g, "title"), "pict_url", img("goods", id), "zk_final_price", text(g, "price"),
                "volume", String.valueOf(integer(g, "sales")), "coupon_amount", text(g, "coupon"), "coupon_left_amount", money(after(g)),
                "couponLeftAmount", money(after(g)), "coupon_click_url", API + "web/coupon?num_iid=" + id,
                "commission_amount", reward(base * number(sh, "member")), "vip_commission_amount", reward(base * number(sh, "vip")),
                "proxy_commission_amount", reward(base * number(sh, "proxy")), "shop_title", text(g, "shop"), "cate_id", text(g, "cate"));
    }

    private JsonObject detail(JsonObject g) {
        JsonObject d = item(g);
        List<String> images = new ArrayList<>();
        for (int k = 1; k <= Math.max(1, integer(g, "images")); k++) images.add(img("goods", text(g, "id") + "_" + k));
        d.add("small_images", json("string", images));
        return d;
    }

    private List<JsonObject> items(List<JsonObject> goods) {
        return goods.stream().map(this::item).collect(Collectors.toList());
    }

    /**
     * Goods filtered by topic, category (with its sub-categories; a tbk category id works too), keyword (every word
     * in title, shop or category name), coupon-only and a price range on the after-coupon price; then sorted by
     * sortType (2 sales, 3 price; else the data's own order, or sales when bySales) and order (1 up, 2 down).
     */
    private List<JsonObject> select(Req r, boolean bySales) {
        String topic = r.get("topicId", "topic_id"), cate = r.get("cateId", "cate_id", "catId"), tbkCate = r.get("tbkCateId");
        if (cate.isEmpty() && !tbkCate.isEmpty() && find("categories", "tbk", tbkCate) != null) cate = text(find("categories", "tbk", tbkCate), "id");
        Set<String> cates = cate.isEmpty() ? null : subtree(cate);
        String q = cates == null ? r.get("q", "keyword").toLowerCase(Locale.ROOT) : "";
        double min = r.dbl("minPrice", "min_price"), max = r.dbl("maxPrice", "max_price");
        boolean couponOnly = "1".equals(r.get("isChoiceBonusGoods"));
        Predicate<JsonObject> keep = g -> {
            JsonObject c = category(text(g, "cate"));
            String text = (text(g, "title") + " " + text(g, "shop") + " " + text(c, "name") + " " + text(category(text(c, "parent")), "name")).toLowerCase(Locale.ROOT);
            for (String word : q.split("\\s+")) if (!text.contains(word)) return false;
            return (topic.isEmpty() || strings(g.getAsJsonArray("topics")).contains(topic))
                    && (cates == null || cates.contains(text(g, "cate")))
                    && (!couponOnly || number(g, "coupon") > 0)
                    && (Double.isNaN(min) || after(g) >= min - 0.001) && (Double.isNaN(max) || after(g) <= max + 0.001);
        };
        List<JsonObject> out = all("goods").stream().filter(keep).collect(Collectors.toList());
        String sort = r.get("sortType", "sort_type"), order = r.get("order");
        Comparator<JsonObject> by = null;
        if ("2".equals(sort) || (bySales && !"3".equals(sort) && !"1".equals(sort))) {
            by = Comparator.comparingDouble(g -> number(g, "sales"));
            if (!"1".equals(order)) by = by.reversed();
        } else if ("3".equals(sort)) {
            by = Comparator.comparingDouble(StandInServer::after);
            if ("2".equals(order)) by = by.reversed();
        }
        if (by != null) out.sort(by);
        return out;
    }

    private JsonObject topicInfo(JsonObject t) {
        return t == null ? json() : json("topic_id", text(t, "id"), "topic_name", text(t, "name"), "topic_img", img("topic", text(t, "id")),
                "topic_desc", text(t, "desc"), "title", text(t, "title"));
    }

    /** An ad; is_type picks what a tap opens: 1 goods (urlid num_iid), 2 topic, 3 search word, 4/6 web page, 5 flash sale, 7 topic list. */
    private JsonObject ad(JsonObject a) {
        String image = img("ad", text(a, "id")), type = text(a, "type"), urlid = "4".equals(type) || "6".equals(type) ? API + text(a, "urlid") : text(a, "urlid");
        return json("ad_id", text(a, "id"), "ad_name", text(a, "name"), "ad_img", image, "image", image, "urlid", urlid, "is_type", type,
                "ad_link", urlid.startsWith("http") ? urlid : "", "line", "1");
    }

    private List<JsonObject> ads(String slot) {
        return all("ads").stream().filter(a -> text(a, "slot").equals(slot)).map(this::ad).collect(Collectors.toList());
    }

    private List<JsonObject> adGroups() {
        return all("adGroups").stream().map(g -> json("position_type", text(g, "position_type"), "ad_width", text(g, "w"),
                "ad_height", text(g, "h"), "list", ads(text(g, "slot")))).collect(Collectors.toList());
    }

    /** Flash-sale sessions, each at its daily hour until the next one starts: the running one first, then those to come. */
    private List<JsonObject> sessions() {
        long now = System.currentTimeMillis();
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long day0 = c.getTimeInMillis();
        List<JsonObject> ss = all("spikeSessions"), out = new ArrayList<>();
        for (int k = 0; k < ss.size(); k++) {
            long start = day0 + integer(ss.get(k), "hour") * 3600000L;
            long end = day0 + integer(ss.get((k + 1) % ss.size()), "hour") * 3600000L + (k + 1 < ss.size() ? 0 : DAY);
            long shift = Math.floorDiv(now - end, DAY) + 1;
            start += shift * DAY;
            end += shift * DAY;
            boolean running = start <= now;
            out.add(json("spike_id", text(ss.get(k), "id"), "is_spike", running ? 1 : 0, "left_time", String.valueOf(((running ? end : start) - now) / 1000),
                    "spike_time", time(start, "HH:mm"), "start_time", time(start, "yyyy-MM-dd HH:mm"), "end_time", time(end, "yyyy-MM-dd HH:mm"),
                    "spike_name", running ? "抢购中" : "即将开始"));
        }
        out.sort(Comparator.comparing(x -> text(x, "start_time")));
        return out;
    }

    private JsonObject session(String id) {
        for (JsonObject x : sessions()) if (text(x, "spike_id").equals(id)) return x;
        return null;
    }

    private JsonObject spikeItem(JsonObject g) {
        String image = img("spike", text(g, "id"));
        return json("goodsId", text(g, "id"), "goodsName", text(g, "name"), "goodsImage", image, "price", text(g, "price"),
                "marketPrice", text(g, "market"), "goodsNumber", String.valueOf(integer(g, "stock")), "spike_id", text(g, "spike"));
    }

    // ---------------------------------------------------------------- users

    private JsonObject user(int id) {
        for (JsonObject u : all("users")) if (integer(u, "id") == id) return u;
        return null;
    }

    private JsonObject userBy(String field, String value) {
        return value.isEmpty() ? null : find("users", field, value);
    }

    private JsonObject me(Req r) {
        JsonObject u = user(r.num(UID));
        need(u != null, "请先登录");
        return u;
    }

    private void checkSms(String phone, String code) {
        need(!code.isEmpty(), "请输入验证码");
        String sent = smsCodes.getOrDefault(phone, "|0");
        need(code.equals(sent.substring(0, sent.indexOf('|'))), "验证码错误");
        need(System.currentTimeMillis() - Long.parseLong(sent.substring(sent.indexOf('|') + 1)) < 600000, "验证码已过期");
    }

    private double share(JsonObject u) {
        String level = "1".equals(text(u, "proxy")) ? "proxy" : integer(u, "vip") == 1 ? "vip" : "member";
        return number(db.getAsJsonObject("shares"), level);
    }

    /** Real-name state 0 none, 1 under review, 2 verified; a submission passes review after reviewSeconds. */
    private int realState(JsonObject u) {
        JsonObject rn = u.getAsJsonObject("realName");
        if (integer(rn, "state") == 1 && System.currentTimeMillis() - longNumber(rn, "submitted") >= integer(db, "reviewSeconds") * 1000L)
            rn.addProperty("state", 2);
        return integer(rn, "state");
    }

    /** Rewards of a user from its own Taobao orders and, for an agent, a share of its team's orders. */
    private List<JsonObject> incomes(JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        int id = integer(u, "id");
        boolean agent = "1".equals(text(u, "proxy"));
        for (JsonObject ord : all("tbkOrders")) {
            JsonObject owner = user(integer(ord, "user")), g = goods(text(ord, "goods"));
            if (owner == null || g == null || "2".equals(text(ord, "status"))) continue;
            boolean own = integer(owner, "id") == id, team = agent && integer(owner, "parent") == id;
            if (!own && !team) continue;
            double base = number(ord, "amount") * number(g, "rate") / 100;
            boolean settled = "3".equals(text(ord, "status"));
            out.add(json("ts", settled ? longNumber(ord, "st") : longNumber(ord, "ts"), "created", longNumber(ord, "ts"), "own", own, "settled", settled,
                    "num", base * (own ? share(owner) : number(db, "teamShare")),
                    "content", (own ? "订单" : "团队订单") + text(ord, "sn") + (settled ? "结算奖励" : "预估奖励"), "status", settled ? "已结算" : "待结算"));
        }
        out.sort(Comparator.comparingLong((JsonObject x) -> longNumber(x, "ts")).reversed());
        return out;
    }

    private static long monthStart(int back) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.MONTH, -back);
        return c.getTimeInMillis();
    }

    /** Sum of rewards matching the test. */
    static double sum(List<JsonObject> incomes, Predicate<JsonObject> test) {
        return incomes.stream().filter(test).mapToDouble(x -> number(x, "num")).sum();
    }

    private double settled(JsonObject u) {
        return sum(incomes(u), x -> x.get("settled").getAsBoolean());
    }

    private double balance(JsonObject u) {
        return settled(u) - list(u, "withdrawals").stream().mapToDouble(w -> number(w, "money")).sum();
    }

    private double monthIncome(JsonObject u, int back) {
        long from = monthStart(back), to = back == 0 ? Long.MAX_VALUE : monthStart(back - 1);
        return sum(incomes(u), x -> longNumber(x, "created") >= from && longNumber(x, "created") < to);
    }

    /** The account as user info, login and register replies carry it (flat, no data wrapper). */
    private JsonObject profile(JsonObject u, String message) {
        int id = integer(u, "id");
        JsonObject parent = user(integer(u, "parent"));
        String avatar = text(u, "avatar").isEmpty() ? img("avatar", String.valueOf(id)) : text(u, "avatar");
        return ok(message, "userId", id, "userid", String.valueOf(id), "user_id", String.valueOf(id), "session_id", text(u, "session"),
                "token", text(u, "session"), "nickname", text(u, "nickname"), "avatar", avatar, "mobile", text(u, "phone"), "phone", text(u, "phone"),
                "sex", text(u, "sex"), "birthday", text(u, "birthday"), "code", text(u, "code"), "isVip", integer(u, "vip"), "isProxy", text(u, "proxy"),
                "proxy_link", API + "web/proxy", "regionname", text(u, "region"), "fname", parent == null ? "" : text(parent, "nickname"),
                "userStyle", realState(u), "isSetPayPw", text(u, "payPassword").isEmpty() ? 0 : 1,
                "totalShoppingScore", money(settled(u)), "shoppingScore", money(balance(u)), "month_amount", money(monthIncome(u, 0)),
                "yqm_url", API + "web/invite?code=" + text(u, "code"));
    }

    private JsonObject login(JsonObject u, String message, Req r) {
        u.addProperty("session", md5(text(u, "phone") + System.nanoTime()));
        u.addProperty("clientId", r.get("clientid", "clientId", "client_id", "cid"));
        JsonObject reply = profile(u, message);
        reply.add("data", json("userId", integer(u, "id"), "isVip", integer(u, "vip"), "token", text(u, "session"), "session_id", text(u, "session"),
                "telephone", text(u, "phone"), "user_name", text(u, "nickname"), "code", text(u, "code"), "isSetPayPw", integer(reply, "isSetPayPw"),
                "userStyle", integer(reply, "userStyle")));
        return reply;
    }

    private JsonObject register(String phone, String password, String inviteCode) {
        need(phoneOk(phone), "请输入正确的手机号");
        need(userBy("phone", phone) == null, "该手机号已注册");
        need(password.length() >= 6, "密码至少6位");
        JsonObject parent = userBy("code", inviteCode);
        need(inviteCode.isEmpty() || parent != null, "邀请码不存在");
        int id = all("users").stream().mapToInt(x -> integer(x, "id")).max().orElse(0) + 1;
        JsonObject u = json("id", id, "phone", phone, "password", password, "payPassword", "", "nickname", "用户" + phone.substring(7),
                "code", String.format(Locale.US, "TBK%03d", id), "parent", parent == null ? 0 : integer(parent, "id"), "vip", 0, "proxy", "0",
                "region", "", "realName", json("state", 0), "wallet", json("vMoney", "0.00", "userMoney", "0.00",
                        "sCredit", "0", "dCredit", "0", "tCredit", "0"), "banks", new JsonArray(), "addresses", new JsonArray(), "withdrawals", new JsonArray());
        db.getAsJsonArray("users").add(u);
        return u;
    }

    private JsonObject addressView(JsonObject a) {
        JsonObject v = a.deepCopy();
        v.addProperty("mobile", text(a, "telephone"));
        v.addProperty("shipping_address", text(a, "province") + text(a, "city") + text(a, "district") + text(a, "address"));
        return v;
    }

    private JsonObject address(JsonObject u, String id) {
        List<JsonObject> all = list(u, "addresses");
        for (JsonObject a : all) if (id.isEmpty() ? "1".equals(text(a, "is_default")) : text(a, "address_id").equals(id)) return a;
        return null;
    }

    private String regionName(String idOrName) {
        JsonObject reg = find("regions", "id", idOrName);
        return reg == null ? idOrName : text(reg, "name");
    }

    private JsonObject bankView(JsonObject b) {
        String card = text(b, "bankCard");
        return json("id", integer(b, "id"), "name", text(b, "name"), "bankName", text(b, "bankName"), "bankCard", card, "bankTailCode", card.substring(card.length() - 4));
    }

    private void userRoutes() {
        routes.put("user/public/login", r -> {
            JsonObject u = userBy("phone", r.get(PHONE));
            need(u != null, "该手机号未注册");
            need(text(u, "password").equals(r.get(PASSWORD)), "密码错误");
            return login(u, "登录成功", r);
        });
        routes.put("user/sms/send", r -> {
            String phone = r.get(PHONE), type = r.get("type", "sms_type");
            need(phoneOk(phone), "请输入正确的手机号");
            need(!"register".equals(type) || userBy("phone", phone) == null, "该手机号已注册");
            need(!"forget".equals(type) || userBy("phone", phone) != null, "该手机号未注册");
            String code = randomDigits(6);
            smsCodes.put(phone, code + "|" + System.currentTimeMillis());
            // No SMS gateway here: the code goes back in the reply so that a tester can type it.
            return ok("验证码已发送（演示环境验证码：" + code + "）", "smsCode", code);
        });
        routes.put("user/public/checkphone", r -> {
            String phone = r.get(PHONE);
            need(phoneOk(phone), "请输入正确的手机号");
            boolean used = userBy("phone", phone) != null;
            return json("result", !used, "message", used ? "该手机号已注册" : "手机号可以使用", "exist", used ? 1 : 0);
        });
        routes.put("user/public/register", r -> {
            String phone = r.get(PHONE);
            if (!r.get(SMS).isEmpty()) checkSms(phone, r.get(SMS));
            return login(register(phone, r.get(PASSWORD), r.get(INVITE)), "注册成功", r);
        });
        routes.put("user/public/forgetpassword", r -> {
            JsonObject u = userBy("phone", r.get(PHONE));
            need(u != null, "该手机号未注册");
            checkSms(text(u, "phone"), r.get(SMS));
            need(r.get(PASSWORD).length() >= 6, "密码至少6位");
            u.addProperty("password", r.get(PASSWORD));
            return ok("密码已重置，请重新登录");
        });
        routes.put("user/public/logout", r -> {
            JsonObject u = me(r);
            u.addProperty("clientId", "");
            u.addProperty("session", "");
            return ok("已退出登录");
        });
        routes.put("user/index/userinfo", r -> profile(me(r), ""));
        routes.put("user/index/editProfile", r -> {
            JsonObject u = me(r);
            int changed = 0;
            for (String k : new String[]{"nickname", "avatar", "sex", "birthday"})
                if (!r.get(k).isEmpty()) {
                    u.addProperty(k, r.get(k));
                    changed++;
                }
            need(changed > 0, "没有要修改的内容");
            return ok("修改成功");
        });
        routes.put("user/index/yaoqingma", r -> {
            JsonObject u = me(r), parent = userBy("code", r.get(INVITE).isEmpty() ? r.get("code") : r.get(INVITE));
            need(integer(u, "parent") == 0, "已填写过邀请人");
            need(parent != null, "邀请码不存在");
            need(parent != u && integer(parent, "parent") != integer(u, "id"), "不能填写自己或下级的邀请码");
            u.addProperty("parent", integer(parent, "id"));
            return ok("邀请人设置成功", "fname", text(parent, "nickname"));
        });
        routes.put("user/index/editPassWd", r -> {
            JsonObject u = me(r);
            need(text(u, "password").equals(r.get(OLD_PASSWORD)), "原密码错误");
            need(r.get(PASSWORD).length() >= 6, "新密码至少6位");
            u.addProperty("password", r.get(PASSWORD));
            return ok("密码修改成功");
        });
        routes.put("user/index/editFirstPaypw", r -> {
            JsonObject u = me(r);
            String old = r.get("oldPayPassword", "oldPayPw", "oldPaypw");
            need(text(u, "payPassword").isEmpty() || !old.isEmpty(), "已设置过支付密码");
            need(text(u, "payPassword").isEmpty() || text(u, "payPassword").equals(old), "原支付密码错误");
            need(r.get(PAY).matches("\\d{6}"), "支付密码为6位数字");
            u.addProperty("payPassword", r.get(PAY));
            return ok("支付密码设置成功");
        });
        routes.put("user/index/forgetPaypw", r -> {
            JsonObject u = me(r);
            checkSms(text(u, "phone"), r.get(SMS));
            if (r.get(PAY).isEmpty()) return ok("验证成功");
            need(r.get(PAY).matches("\\d{6}"), "支付密码为6位数字");
            u.addProperty("payPassword", r.get(PAY));
            return ok("支付密码已重置");
        });
        routes.put("user/index/changephone", r -> {
            JsonObject u = me(r);
            String phone = r.get(PHONE);
            need(phoneOk(phone), "请输入正确的手机号");
            need(userBy("phone", phone) == null, "该手机号已注册");
            checkSms(phone, r.get(SMS));
            u.addProperty("phone", phone);
            return ok("手机号修改成功");
        });
        routes.put("user/public/mobileCheck", r -> {
            JsonObject u = me(r);
            need(text(u, "phone").equals(r.get("tel", "phone", "mobile")), "手机号与账号不符");
            checkSms(text(u, "phone"), r.get(SMS));
            return ok("验证成功");
        });
        routes.put("user/index/userPayCheck", r -> {
            JsonObject u = me(r);
            need(!text(u, "payPassword").isEmpty(), "尚未设置支付密码");
            need(text(u, "payPassword").equals(r.get(PAY)), "支付密码错误");
            return ok("验证成功");
        });
        routes.put("user/index/userBankCert", r -> {
            JsonObject u = me(r);
            JsonObject card = null;
            for (JsonObject b : list(u, "banks")) if (integer(b, "id") == r.num("bankId")) card = b;
            need(card != null, "请选择银行卡");
            need(text(card, "bankCard").equals(r.get("bankCode", "bankCard")), "银行卡号不正确");
            need(text(u.getAsJsonObject("realName"), "card").equalsIgnoreCase(r.get("idCard", "cardid")), "身份证号不正确");
            return ok("验证成功");
        });
        routes.put("user/index/operations", r -> {
            JsonObject u = me(r), district = find("regions", "id", r.get("regionid", "region_id"));
            need(text(u, "region").isEmpty(), "运营中心已设置，不能修改");
            need(district != null, "请选择运营中心所在地区");
            List<String> names = new ArrayList<>();
            for (JsonObject x = district; x != null; x = find("regions", "id", text(x, "parent"))) names.add(0, text(x, "name"));
            u.addProperty("region", String.join(" ", names));
            return ok("运营中心设置成功");
        });
        routes.put("user/index/userinviterlink", r -> ok("", "yqm_url", API + "web/invite?code=" + text(me(r), "code")));
        routes.put("user/index/userinviter", r -> {
            int id = integer(me(r), "id");
            List<JsonObject> team = all("users").stream().filter(x -> integer(x, "parent") == id)
                    .map(x -> json("userName", text(x, "nickname"), "storeName", mask(text(x, "phone")), "isVip", integer(x, "vip"))).collect(Collectors.toList());
            return json("totalpage", pages(team.size(), 10), "userlist", page(team, r.page(), 10));
        });
    }

    private void accountRoutes() {
        routes.put("user/index/userMyWallet", r -> {
            JsonObject u = me(r), w = u.getAsJsonObject("wallet");
            String cash = money(balance(u));
            return json("cashMoney", cash, "vMoney", text(w, "vMoney"), "VMoney", text(w, "vMoney"), "bonusCount", String.valueOf(coupons(u, "cash").size()),
                    "shoppingScore", cash, "userMoney", text(w, "userMoney"), "sCredit", text(w, "sCredit"), "SCredit", text(w, "sCredit"),
                    "dCredit", text(w, "dCredit"), "tCredit", text(w, "tCredit"), "walletAd", ads("wallet"));
        });
        routes.put("user/index/userGxIncome", r -> {
            JsonObject u = me(r);
            return ok("", "data", json("totalShoppingScore", money(settled(u)), "shoppingScore", money(balance(u)), "tbkShoppingScore", money(monthIncome(u, 1)),
                    "month_amount", money(monthIncome(u, 0)), "month_order", String.valueOf(all("tbkOrders").stream()
                            .filter(x -> integer(x, "user") == integer(u, "id") && !"2".equals(text(x, "status")) && longNumber(x, "ts") >= monthStart(0)).count())));
        });
        routes.put("user/index/userIncomeAnalyse", r -> {
            List<JsonObject> in = incomes(me(r));
            String type = r.get("type");
            // type 1: settled rewards only, 0: rewards still to settle, none: all.
            Predicate<JsonObject> pick = x -> type.isEmpty() || x.get("settled").getAsBoolean() == "1".equals(type);
            double own = sum(in, pick.and(x -> x.get("own").getAsBoolean())), team = sum(in, pick.and(x -> !x.get("own").getAsBoolean()));
            List<JsonObject> score = new ArrayList<>();
            String[] names = {"自购奖励", "团队奖励"};
            double[] values = {own, team};
            for (int k = 0; k < 2; k++)
                score.add(json("name", names[k], "value", money(values[k]), "percent", money(own + team == 0 ? 0 : values[k] * 100 / (own + team))));
            return ok("", "data", json("totalShoppingScore", money(own + team), "score", score));
        });
        routes.put("user/index/getPointList", r -> {
            JsonObject u = me(r);
            List<JsonObject> rows = "2".equals(r.get("type")) ? withdrawRows(u) : incomes(u).stream().map(this::incomeRow).collect(Collectors.toList());
            return ok("", "data", page(rows, r.page(), r.size(10)));
        });
        routes.put("user/index/pointinfo", r -> {
            JsonObject u = me(r);
            List<JsonObject> rows = incomes(u).stream().filter(x -> x.get("settled").getAsBoolean()).collect(Collectors.toList());
            rows.addAll(list(u, "withdrawals"));
            rows.sort(Comparator.comparingLong((JsonObject x) -> longNumber(x, "ts")).reversed());
            return json("totalPage", pages(rows.size(), 10), "point_list", page(rows, r.page(), 10).stream()
                    .map(x -> x.has("money") ? withdrawRow(x) : incomeRow(x)).collect(Collectors.toList()));
        });
        routes.put("user/index/cashRule", r -> json("result", true, "h5Url", API + "web/rule", "rule", db.getAsJsonArray("cashRule")));
        routes.put("user/index/cash", r -> {
            JsonObject u = me(r);
            double money = r.dbl("money", "cash");
            need(!text(u, "payPassword").isEmpty(), "请先设置支付密码");
            need(text(u, "payPassword").equals(r.get(PAY)), "支付密码错误");
            need(realState(u) == 2, "请先完成实名认证");
            List<JsonObject> banks = list(u, "banks");
            need(!banks.isEmpty(), "请先绑定银行卡");
            JsonObject rule = null;
            for (JsonObject x : all("cashRule")) if (money >= number(x, "min") && money <= number(x, "max")) rule = x;
            List<JsonObject> rules = all("cashRule");
            need(rule != null, "单笔提现金额需在" + text(rules.get(0), "min") + "至" + text(rules.get(rules.size() - 1), "max") + "元之间");
            need(money <= balance(u) + 0.001, "可提现余额不足");
            JsonObject bank = bankView(banks.get(0));
            u.getAsJsonArray("withdrawals").add(json("money", money(money), "fee", money(money * number(rule, "poundage") / 100),
                    "ts", System.currentTimeMillis(), "status", "审核中", "bank", text(bank, "bankName") + "(" + text(bank, "bankTailCode") + ")"));
            return ok("提现申请已提交，预计1-3个工作日到账");
        });
        routes.put("user/index/userCertInfo", r -> {
            JsonObject u = me(r), rn = u.getAsJsonObject("realName");
            int state = realState(u);
            boolean done = state == 2;
            return json("result", done, "message", done ? "" : state == 1 ? "实名认证审核中" : "尚未实名认证", "time", text(rn, "time"),
                    "data", json("avatar", text(profile(u, ""), "avatar"), "gxwUserIfor", json("name", done ? text(rn, "name") : "", "card", done ? text(rn, "card") : "")));
        });
        routes.put("user/index/useraccountcert", r -> {
            JsonObject u = me(r);
            int state = realState(u);
            need(state != 2, "已完成实名认证");
            need(state != 1, "实名认证审核中");
            String name = r.get("truename", "name"), card = r.get("cardid", "idCard");
            need(!name.isEmpty(), "请输入真实姓名");
            need(idCardOk(card), "身份证号码不正确");
            need(!r.get("image1").isEmpty() && !r.get("image2").isEmpty() && !r.get("image3").isEmpty(), "请上传身份证照片");
            u.add("realName", json("state", 1, "name", name, "card", card.toUpperCase(Locale.ROOT), "time", now(), "submitted", System.currentTimeMillis(),
                    "images", list(r.get("image1"), r.get("image2"), r.get("image3"))));
            return ok("提交成功，请等待审核");
        });
        routes.put("user/index/addFeedBack", r -> {
            JsonObject u = me(r);
            String content = r.get("content");
            need(!content.isEmpty(), "请输入反馈内容");
            need(content.length() <= 500, "反馈内容不能超过500字");
            List<String> images = new ArrayList<>();
            for (int k = 1; k <= 4; k++) if (!r.get("image" + k).isEmpty()) images.add(r.get("image" + k));
            if (!db.has("feedback")) db.add("feedback", new JsonArray());
            db.getAsJsonArray("feedback").add(json("user", integer(u, "id"), "type", r.get("type"), "mobile", r.get("mobile"), "content", content,
                    "images", images, "time", now()));
            return ok("感谢您的反馈");
        });
        routes.put("user/index/getXinBonus", r -> {
            JsonObject u = me(r);
            need(!u.has("newcomerBonus"), "您已领取过新人优惠券");
            u.addProperty("newcomerBonus", now());
            addCoupon(u, json("kind", "cash", "name", "新人专享券", "money", "5", "min", "20", "days", 30));
            return ok("领取成功，优惠券已放入账户");
        });
        // Coupons: cash coupons (myBonusList) and love vouchers (myBonusListxin); a code from couponCodes adds one.
        routes.put("user/index/myBonusList", r -> ok("", "data", coupons(me(r), "cash")));
        routes.put("user/index/myBonusListxin", r -> ok("", "data", coupons(me(r), "love")));
        routes.put("user/index/exchangeBonus", r -> {
            JsonObject u = me(r), c = find("couponCodes", "code", r.get("bonusPd", "code").toUpperCase(Locale.ROOT));
            need(c != null, "兑换码无效");
            need(!strings(u.getAsJsonArray("usedCodes")).contains(text(c, "code")), "该兑换码已使用");
            mark(u, "usedCodes", text(c, "code"));
            addCoupon(u, c);
            return ok("兑换成功，" + text(c, "name") + "已放入账户");
        });
        // The integral card (sCredit): cash it out to the bound bank card, or move it into the mall balance.
        Route credit = r -> {
            JsonObject u = me(r), w = u.getAsJsonObject("wallet");
            double money = r.dbl("money");
            boolean recharge = r.p.containsKey("recharge");
            need(money > 0, "请输入正确的金额");
            need(money <= number(w, "sCredit") + 0.001, "积分卡余额不足");
            need(recharge || !list(u, "banks").isEmpty(), "请先绑定银行卡");
            w.addProperty("sCredit", money(number(w, "sCredit") - money));
            w.addProperty("dCredit", "1");
            if (recharge) w.addProperty("userMoney", money(number(w, "userMoney") + money));
            return ok(recharge ? "已充值" + money(money) + "元到商城余额" : "提现申请已提交，预计1-3个工作日到账");
        };
        routes.put("user/Extend/creditCash", credit);
        routes.put("user/Extend/creditRecharge", r -> {
            r.p.put("recharge", "1");
            return credit.serve(r);
        });
        // Recommend points: the team part of an agent's rewards.
        routes.put("user/index/account", r -> {
            List<JsonObject> team = incomes(me(r)).stream().filter(x -> !x.get("own").getAsBoolean()).collect(Collectors.toList());
            return json("recommendScore", money(sum(team, x -> x.get("settled").getAsBoolean())), "totalPage", pages(team.size(), 10),
                    "list", page(team, r.page(), 10).stream().map(this::incomeRow).collect(Collectors.toList()));
        });
        // Addresses
        routes.put("user/index/addresslist", r -> ok("", "data", list(me(r), "addresses").stream().map(this::addressView).collect(Collectors.toList())));
        routes.put("user/index/addaddress", r -> {
            JsonObject u = me(r);
            String consignee = r.get("consignee", "name"), phone = r.get("telephone", "mobile", "phone", "tel"), detail = r.get("address");
            need(!consignee.isEmpty(), "请输入收货人");
            need(phoneOk(phone), "请输入正确的手机号");
            need(!detail.isEmpty(), "请输入详细地址");
            JsonObject a = address(u, r.get(ADDRESS_ID));
            if (a == null || r.get(ADDRESS_ID).isEmpty()) {
                int id = list(u, "addresses").stream().mapToInt(x -> integer(x, "address_id")).max().orElse(0) + 1;
                a = json("address_id", String.valueOf(id), "is_default", list(u, "addresses").isEmpty() ? "1" : "0");
                u.getAsJsonArray("addresses").add(a);
            }
            String[] keys = {"consignee", "telephone", "province", "city", "district", "address"};
            String[] values = {consignee, phone, regionName(r.get("province")), regionName(r.get("city")), regionName(r.get("district")), detail};
            for (int k = 0; k < keys.length; k++) a.addProperty(keys[k], values[k]);
            if ("1".equals(r.get("is_default", "isDefault"))) makeDefault(u, text(a, "address_id"));
            return ok("地址已保存", "address_id", text(a, "address_id"));
        });
        routes.put("user/index/addressdrop", r -> {
            JsonObject u = me(r), a = address(u, r.get(ADDRESS_ID));
            need(a != null && !r.get(ADDRESS_ID).isEmpty(), "地址不存在");
            u.getAsJsonArray("addresses").remove(a);
            List<JsonObject> rest = list(u, "addresses");
            if ("1".equals(text(a, "is_default")) && !rest.isEmpty()) rest.get(0).addProperty("is_default", "1");
            return ok("地址已删除");
        });
        routes.put("user/index/ajaxmakeaddress", r -> {
            JsonObject u = me(r);
            need(!r.get(ADDRESS_ID).isEmpty() && address(u, r.get(ADDRESS_ID)) != null, "地址不存在");
            makeDefault(u, r.get(ADDRESS_ID));
            return ok("已设为默认地址");
        });
        // System messages: those for everyone (user 0) and the user's own, read and deleted per user
        routes.put("user/index/systemcount", r -> {
            long unread = messages(me(r)).stream().filter(x -> !x.get("is_read").getAsBoolean()).count();
            return ok("", "count", unread, "num", String.valueOf(unread));
        });
        routes.put("user/index/systemlist", r -> {
            JsonObject u = me(r);
            List<JsonObject> ms = messages(u), shown = page(ms, r.page(), r.size(10));
            for (JsonObject x : shown) mark(u, "readMessages", text(x, "id"));
            return ok("", "totalPage", pages(ms.size(), r.size(10)), "data", shown);
        });
        routes.put("user/index/systemdel", r -> {
            JsonObject u = me(r);
            String id = r.get("message_id", "messageId", "id");
            need(messages(u).stream().anyMatch(x -> text(x, "id").equals(id)), "消息不存在");
            mark(u, "deletedMessages", id);
            return ok("消息已删除");
        });
        // Bank card (form POSTs of the mobile shop)
        routes.put("Store/Index/mybank", r -> {
            List<JsonObject> banks = list(me(r), "banks");
            return json("status", banks.isEmpty() ? "1" : "2", "message", banks.isEmpty() ? "未绑定银行卡" : "",
                    "listBankcard", banks.stream().map(this::bankView).collect(Collectors.toList()));
        });
        routes.put("Store/Index/mymoney", r -> {
            JsonObject u = me(r);
            return json("result", true, "userStyle", realState(u), "bank", list(u, "banks").isEmpty() ? 1 : 0);
        });
        routes.put("Store/Index/bank", r -> {
            JsonObject u = me(r);
            String name = r.get("zname"), card = r.get("bank_card").replace(" ", ""), bankName = r.get("bank_name");
            need(realState(u) == 2, "请先完成实名认证");
            need(text(u.getAsJsonObject("realName"), "name").equals(name), "持卡人须与实名认证姓名一致");
            need(bankCardOk(card), "银行卡号不正确");
            need(!bankName.isEmpty(), "请选择开户银行");
            need(all("users").stream().flatMap(x -> list(x, "banks").stream()).noneMatch(b -> text(b, "bankCard").equals(card)), "该银行卡已绑定");
            int id = all("users").stream().flatMap(x -> list(x, "banks").stream()).mapToInt(b -> integer(b, "id")).max().orElse(0) + 1;
            u.getAsJsonArray("banks").add(json("id", id, "name", name, "bankName", bankName, "bankCard", card));
            return json("code", "200", "message", "银行卡绑定成功");
        });
        routes.put("shop/qiniu/qiniu_token", r -> {
            String bucket = "2".equals(r.get("type")) ? "realname" : "feedback";
            String policy = Base64.getUrlEncoder().encodeToString(json("scope", bucket, "deadline", System.currentTimeMillis() / 1000 + 3600)
                    .toString().getBytes(StandardCharsets.UTF_8));
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec("stand-in-secret-key".getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String sign = Base64.getUrlEncoder().encodeToString(mac.doFinal(policy.getBytes(StandardCharsets.UTF_8)));
            return ok("", "uptoken", "stand-in-access-key:" + sign + ":" + policy);
        });
    }

    private void makeDefault(JsonObject u, String id) {
        for (JsonObject a : list(u, "addresses")) a.addProperty("is_default", text(a, "address_id").equals(id) ? "1" : "0");
    }

    private void mark(JsonObject u, String key, String id) {
        if (!u.has(key)) u.add(key, new JsonArray());
        if (!strings(u.getAsJsonArray(key)).contains(id)) u.getAsJsonArray(key).add(id);
    }

    private List<JsonObject> messages(JsonObject u) {
        List<String> read = strings(u.getAsJsonArray("readMessages")), deleted = strings(u.getAsJsonArray("deletedMessages"));
        return all("messages").stream().filter(x -> (integer(x, "user") == 0 || integer(x, "user") == integer(u, "id")) && !deleted.contains(text(x, "id")))
                .sorted(Comparator.comparingLong((JsonObject x) -> longNumber(x, "ts")).reversed())
                .map(x -> json("id", text(x, "id"), "message_id", text(x, "id"), "title", text(x, "title"), "content", text(x, "content"),
                        "add_time", time(longNumber(x, "ts"), "yyyy-MM-dd HH:mm"), "is_read", read.contains(text(x, "id")))).collect(Collectors.toList());
    }

    private List<JsonObject> withdrawRows(JsonObject u) {
        List<JsonObject> rows = list(u, "withdrawals");
        rows.sort(Comparator.comparingLong((JsonObject x) -> longNumber(x, "ts")).reversed());
        return rows.stream().map(this::withdrawRow).collect(Collectors.toList());
    }

    private JsonObject withdrawRow(JsonObject w) {
        return json("tTime", time(longNumber(w, "ts"), "yyyy-MM-dd HH:mm"), "content", "提现到" + text(w, "bank") + "，手续费" + text(w, "fee") + "元",
                "status", text(w, "status"), "num", "-" + text(w, "money"));
    }

    private JsonObject incomeRow(JsonObject x) {
        return json("tTime", time(longNumber(x, "ts"), "yyyy-MM-dd HH:mm"), "content", text(x, "content"), "status", text(x, "status"), "num", "+" + money(number(x, "num")));
    }

    private void addCoupon(JsonObject u, JsonObject c) {
        if (!u.has("coupons")) u.add("coupons", new JsonArray());
        JsonObject copy = c.deepCopy();
        copy.addProperty("ts", System.currentTimeMillis());
        u.getAsJsonArray("coupons").add(copy);
    }

    /** Coupons of a kind still valid, as the coupon list reads them. */
    private List<JsonObject> coupons(JsonObject u, String kind) {
        long now = System.currentTimeMillis();
        return list(u, "coupons").stream().filter(c -> text(c, "kind").equals(kind) && (c.has("ts") ? longNumber(c, "ts") : started) + integer(c, "days") * DAY > now)
                .map(c -> json("type_name", text(c, "name"), "type_money", text(c, "money"), "min_goods_amount", text(c, "min"),
                        "use_end_date", time((c.has("ts") ? longNumber(c, "ts") : started) + integer(c, "days") * DAY, "yyyy-MM-dd"))).collect(Collectors.toList());
    }

    // ---------------------------------------------------------------- app, articles, flash sale, mall orders

    private void shopRoutes() {
        routes.put("update.php", r -> {
            JsonObject app = db.getAsJsonObject("app").deepCopy();
            app.addProperty("apkUrl", API + "download/tbk520.apk");
            app.addProperty("apkSize", money(apk.length / 1024.0) + "KB");
            return app;
        });
        routes.put("shop/index/article", r -> {
            List<JsonObject> list = all("articles").stream().sorted(Comparator.comparingLong((JsonObject x) -> longNumber(x, "ts")).reversed())
                    .map(a -> json("articleId", text(a, "id"), "title", text(a, "title"), "addTime", String.valueOf(longNumber(a, "ts") / 1000))).collect(Collectors.toList());
            return json("totalPage", pages(list.size(), 10), "articleList", page(list, r.page(), 10));
        });
        routes.put("shop/index/articleDetail", r -> {
            JsonObject a = find("articles", "id", r.get("articleId", "article_id", "id"));
            need(a != null, "文章不存在");
            return ok("", "data", json("articleId", text(a, "id"), "title", text(a, "title"), "addTime", String.valueOf(longNumber(a, "ts") / 1000),
                    "content", String.join("\n", strings(a.getAsJsonArray("body"))), "url", API + "web/article?id=" + text(a, "id")));
        });
        routes.put("shop/index/region", r -> {
            String parent = r.get("parent", "parent_id", "parentId", "pid", "region_id", "id");
            List<JsonObject> list = all("regions").stream().filter(x -> text(x, "parent").equals(parent.isEmpty() ? "0" : parent))
                    .map(x -> json("id", text(x, "id"), "name", text(x, "name"), "region_id", text(x, "id"), "region_name", text(x, "name"), "parent_id", text(x, "parent"))).collect(Collectors.toList());
            return ok("", "data", list);
        });
        routes.put("Store/Index/share", r -> {
            String key = r.get("shop_id");
            JsonObject a = db.getAsJsonObject("shareArgs").getAsJsonObject(key);
            need(a != null, "分享内容不存在");
            JsonObject d = json("title", text(a, "title"), "content", text(a, "content"), "url", API + text(a, "page"), "image", img("ad", key));
            return ok("", "data", d);
        });
        routes.put("shop/datacollect/buryingPoint", r -> {
            String key = r.get("mmtID") + ":" + r.get("extID");
            clicks.put(key, clicks.getOrDefault(key, 0) + 1);
            return json("result", true, "count", clicks.get(key));
        });
        routes.put("shop/index/spikeList", r -> json("spikeAd", ads("spike"), "spikeList", sessions()));
        routes.put("shop/index/spikeDetail", r -> {
            List<JsonObject> ss = sessions();
            String id = r.get("spike_id").isEmpty() ? text(ss.get(0), "spike_id") : r.get("spike_id");
            JsonArray a = new JsonArray();
            for (JsonObject g : all("spikeGoods")) if (text(g, "spike").equals(id)) a.add(spikeItem(g));
            return a;
        });
        routes.put("shop/goods/goods", r -> {
            JsonObject u = user(r.num(UID)), g = spikeGoods(r), ss = session(text(g, "spike")), a = u == null ? null : address(u, "");
            List<JsonObject> attrs = new ArrayList<>();
            for (Map.Entry<String, JsonElement> e : g.getAsJsonObject("attrs").entrySet()) {
                List<JsonObject> values = new ArrayList<>();
                for (String v : strings(e.getValue().getAsJsonArray()))
                    values.add(json("attrId", text(g, "id") + "-" + attrs.size() + "-" + values.size(), "attrValue", v, "isCheck", false));
                attrs.add(json("attrName", e.getKey(), "attribute", values));
            }
            JsonObject d = spikeItem(g);
            for (Map.Entry<String, JsonElement> e : limits(g, u).entrySet()) d.add(e.getKey(), e.getValue());
            d.add("images", toJson(list(text(d, "goodsImage"), img("spike", text(g, "id") + "_2"))));
            d.addProperty("sales", "已抢" + integer(g, "sold") + "件");
            d.addProperty("is_spike", integer(ss, "is_spike"));
            d.addProperty("left_time", text(ss, "left_time"));
            d.addProperty("address_id", text(a, "address_id"));
            d.add("selected", json("attributeList", attrs));
            return ok("", "data", d);
        });
        routes.put("shop/goods/twicegoods", r -> {
            JsonObject g = spikeGoods(r), reply = ok("", "goodsImage", img("spike", text(g, "id")));
            for (Map.Entry<String, JsonElement> e : limits(g, user(r.num(UID))).entrySet()) reply.add(e.getKey(), e.getValue());
            return reply;
        });
        routes.put("shop/order/addToCart", r -> {
            JsonObject u = me(r), g = spikeGoods(r);
            int number = Math.max(1, r.num("number"));
            String spec = specText(g, r.get("spec", "attr_id"));
            need(bought(u, g) + number <= 1, "每人限购1件");
            int rec = all("cart").stream().mapToInt(x -> integer(x, "rec_id")).max().orElse(0) + 1;
            db.getAsJsonArray("cart").add(json("rec_id", String.valueOf(rec), "user", integer(u, "id"), "goods_id", text(g, "id"), "number", number,
                    "spec", spec, "buyNow", r.num("isBuyNow")));
            return ok("1".equals(r.get("isBuyNow")) ? "请确认订单" : "已加入购物车", "rec_id", String.valueOf(rec));
        });
        routes.put("shop/order/orderPage", r -> {
            JsonObject u = me(r), item = cartItem(u, r), g = find("spikeGoods", "id", text(item, "goods_id")), a = address(u, r.get("addr_id", "address_id"));
            JsonObject line = json("goods_thumb", img("spike", text(g, "id")), "goods_name", text(g, "name"), "goods_attr", text(item, "spec"),
                    "price", text(g, "price"), "goods_number", text(item, "number"));
            // Goods without stock enough for the cart line come apart (not_goods_list) with their cart ids, for removal.
            boolean soldOut = integer(g, "stock") < integer(item, "number");
            return ok("", "address_info", a == null ? json("address_id", "", "consignee", "", "telephone", "", "shipping_address", "") : addressView(a),
                    "shop", soldOut ? list() : list(json("goods_list", list(line))), "not_goods_list", soldOut ? list(line) : list(),
                    "not_cart_id", soldOut ? text(item, "rec_id") : "", "shipInsureFee", "0.00", "shipping_fee", "0.00",
                    "order_amount", money(soldOut ? 0 : number(g, "price") * integer(item, "number")));
        });
        routes.put("shop/order/delCartGoods", r -> {
            JsonObject u = me(r);
            for (String id : r.get("rec_id").split(",")) {
                JsonObject item = find("cart", "rec_id", id);
                if (item != null && integer(item, "user") == integer(u, "id")) db.getAsJsonArray("cart").remove(item);
            }
            return ok("已移除");
        });
        routes.put("shop/order/done", r -> {
            JsonObject u = me(r), item = cartItem(u, r), g = find("spikeGoods", "id", text(item, "goods_id")), a = address(u, r.get("addr_id", "address_id"));
            need(a != null, "请先选择收货地址");
            need(integer(session(text(g, "spike")), "is_spike") == 1, "抢购尚未开始");
            need(integer(g, "stock") >= integer(item, "number"), "商品已抢光");
            need(bought(u, g) + integer(item, "number") <= 1, "每人限购1件");
            g.addProperty("stock", integer(g, "stock") - integer(item, "number"));
            g.addProperty("sold", integer(g, "sold") + integer(item, "number"));
            db.getAsJsonArray("cart").remove(item);
            String sn = time(System.currentTimeMillis(), "yyyyMMddHHmmss") + randomDigits(4), amount = money(number(g, "price") * integer(item, "number"));
            db.getAsJsonArray("mallOrders").add(json("order_id", sn, "user", integer(u, "id"), "goods", text(g, "id"), "spec", text(item, "spec"),
                    "number", integer(item, "number"), "amount", amount, "address", text(addressView(a), "shipping_address"), "status", "0", "ts", System.currentTimeMillis()));
            return ok("下单成功", "order_id", sn, "order_sn", sn, "order_amount", amount);
        });
        routes.put("shop/order/orderlist", r -> {
            String status = r.get("type", "status");
            List<JsonObject> orders = mallOrders(me(r)).stream().filter(x -> status.isEmpty() || "-1".equals(status) || text(x, "status").equals(status))
                    .map(this::orderView).collect(Collectors.toList());
            return ok("", "totalPage", pages(orders.size(), r.size(10)), "data", page(orders, r.page(), r.size(10)));
        });
        // Order states: 0 to pay, 1 to ship, 2 cancelled, 3 shipped, 4 done.
        routes.put("shop/order/ordercancel", r -> {
            JsonObject order = mallOrder(r), g = find("spikeGoods", "id", text(order, "goods"));
            need("0".equals(text(order, "status")), "该订单不能取消");
            order.addProperty("status", "2");
            g.addProperty("stock", integer(g, "stock") + integer(order, "number"));
            g.addProperty("sold", integer(g, "sold") - integer(order, "number"));
            return ok("订单已取消");
        });
        routes.put("shop/order/affirmreceived", r -> {
            JsonObject order = mallOrder(r);
            need("3".equals(text(order, "status")), "该订单尚未发货");
            order.addProperty("status", "4");
            return ok("已确认收货");
        });
        routes.put("shop/order/orderDel", r -> {
            JsonObject order = mallOrder(r);
            need("2".equals(text(order, "status")) || "4".equals(text(order, "status")), "只能删除已取消或已完成的订单");
            db.getAsJsonArray("mallOrders").remove(order);
            return ok("订单已删除");
        });
        routes.put("shop/order/express", r -> {
            JsonObject order = find("mallOrders", "shipping_no", r.get("nu"));
            need(order != null && !r.get("nu").isEmpty(), "暂无物流信息");
            // The track of a parcel, one step a day from when it left.
            String[] steps = {"快件已由" + text(order, "shipping_com") + "揽收", "快件已到达转运中心", "快件正在派送中", "快件已签收"};
            List<JsonObject> track = new ArrayList<>();
            for (int k = 0; k < steps.length; k++) {
                long at = longNumber(order, "shipped") + k * DAY;
                if (at <= System.currentTimeMillis() && (k < 3 || "4".equals(text(order, "status"))))
                    track.add(0, json("time", time(at, "yyyy-MM-dd HH:mm"), "context", steps[k]));
            }
            return ok("", "data", track);
        });
    }

    private JsonObject spikeGoods(Req r) {
        JsonObject g = find("spikeGoods", "id", r.get("goods_id", "good_id", "goodsId", "id"));
        need(g != null, "商品不存在");
        return g;
    }

    /** The chosen spec ("颜色:黑色 尺寸:大") from one value id (goods-group-value) per attribute group. */
    private static String specText(JsonObject g, String ids) {
        List<String> chosen = list(ids.split(",")), parts = new ArrayList<>();
        int k = 0;
        for (Map.Entry<String, JsonElement> e : g.getAsJsonObject("attrs").entrySet()) {
            List<String> values = strings(e.getValue().getAsJsonArray());
            for (int j = 0; j < values.size(); j++) if (chosen.contains(text(g, "id") + "-" + k + "-" + j)) parts.add(e.getKey() + ":" + values.get(j));
            k++;
        }
        need(parts.size() == g.getAsJsonObject("attrs").size(), "请选择规格属性");
        return String.join(" ", parts);
    }

    private long bought(JsonObject u, JsonObject g) {
        return u == null ? 0 : mallOrders(u).stream().filter(x -> text(x, "goods").equals(text(g, "id")) && !"2".equals(text(x, "status")))
                .mapToInt(x -> integer(x, "number")).sum();
    }

    /** Price, old price and the one-per-person limit of a flash-sale goods, as the spec popup reads them. */
    private JsonObject limits(JsonObject g, JsonObject u) {
        return json("price", text(g, "price"), "beforePrice", text(g, "market"), "marketPrice", text(g, "market"), "isShowDelstatus", "1", "isXiangou", "1",
                "xiangouNum", "1", "xiangGouOrderNum", String.valueOf(Math.max(0, 1 - bought(u, g))));
    }

    private JsonObject cartItem(JsonObject u, Req r) {
        JsonObject item = find("cart", "rec_id", r.get("rec_id"));
        need(item != null && integer(item, "user") == integer(u, "id"), "商品已失效，请重新下单");
        return item;
    }

    private JsonObject orderView(JsonObject x) {
        JsonObject g = find("spikeGoods", "id", text(x, "goods"));
        String[] names = {"待付款", "待发货", "已取消", "待收货", "已完成"};
        return json("order_id", text(x, "order_id"), "order_sn", text(x, "order_id"), "status", text(x, "status"), "status_name", names[integer(x, "status")],
                "goods_thumb", img("spike", text(g, "id")), "goods_name", text(g, "name"), "goods_attr", text(x, "spec"), "goods_number", text(x, "number"),
                "order_amount", text(x, "amount"), "shipping_address", text(x, "address"), "add_time", time(longNumber(x, "ts"), "yyyy-MM-dd HH:mm"),
                "shipping_no", text(x, "shipping_no"), "shipping_com", text(x, "shipping_com"));
    }

    private List<JsonObject> mallOrders(JsonObject u) {
        List<JsonObject> out = all("mallOrders").stream().filter(x -> integer(x, "user") == integer(u, "id")).collect(Collectors.toList());
        out.sort(Comparator.comparingLong((JsonObject x) -> longNumber(x, "ts")).reversed());
        return out;
    }

    private JsonObject mallOrder(Req r) {
        String id = r.get(ORDER_ID);
        JsonObject order = mallOrders(me(r)).stream().filter(x -> text(x, "order_id").equals(id)).findFirst().orElse(null);
        need(order != null, "订单不存在");
        return order;
    }

    // ---------------------------------------------------------------- tbk/api/index actions

    private void tbkRoutes() {
        actions.put("index", r -> {
            List<JsonObject> topics = all("topics");
            List<JsonObject> special = topics.stream().filter(x -> integer(x, "special") > 0).sorted(Comparator.comparingInt(x -> integer(x, "special")))
                    .map(x -> {
                        JsonObject t = topicInfo(x);
                        Req q = new Req();
                        q.p.put("topicId", text(x, "id"));
                        t.add("list", toJson(items(page(select(q, true), 1, 6))));
                        return t;
                    }).collect(Collectors.toList());
            JsonObject pop = find("ads", "slot", "popup");
            JsonObject tan = json("adCode", img("ad", text(pop, "id")), "ad_code", img("ad", text(pop, "id")), "urlid", text(pop, "urlid"),
                    "isType", text(pop, "type"), "is_type", text(pop, "type"));
            // The home's first category tab is the all-goods list (getGoodslist), the others one top category each.
            List<JsonObject> cates = new ArrayList<>(list(json("cate_id", "0", "cate_name", "精选", "tbk_cate_id", "0", "cate_img", img("cate", "0"))));
            for (JsonObject x : all("categories"))
                if ("0".equals(text(x, "parent")))
                    cates.add(json("cate_id", text(x, "id"), "cate_name", text(x, "name"), "tbk_cate_id", text(x, "tbk"), "cate_img", img("cate", text(x, "id"))));
            return json("data", json("adArr", ads("home"),
                    "iconArr", all("icons").stream().map(x -> json("name", text(x, "name"), "image", img("icon", text(x, "id")), "url", API + text(x, "page"),
                            "type", text(x, "type"), "need_login", text(x, "need_login"))).collect(Collectors.toList()),
                    "topicArr", topics.stream().filter(x -> integer(x, "special") == 0).map(this::topicInfo).collect(Collectors.toList()),
                    "cateArr", cates,
                    "goodsArr", items(page(select(new Req(), true), 1, 10)), "sqTopArr", adGroups(), "spike", sessions(),
                    "topicSpecialArr", special, "index_tan", tan));
        });
        actions.put("getGoodslist", r -> {
            JsonObject topic = find("topics", "id", r.get("topicId"));
            need(r.get("topicId").isEmpty() || topic != null, "专题不存在");
            List<JsonObject> goods = select(r, true);
            // The tabs: the top categories the topic's goods fall in, with how many goods each holds.
            Req whole = new Req();
            whole.p.put("topicId", r.get("topicId"));
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject g : topic == null ? new ArrayList<JsonObject>() : select(whole, true))
                counts.merge(topCategory(text(g, "cate")), 1, Integer::sum);
            List<JsonObject> cates = new ArrayList<>();
            counts.forEach((id, n) -> cates.add(json("cate_id", id, "cate_name", text(category(id), "name"), "banner_image", img("topic", r.get("topicId")),
                    "other_image", img("cate", id), "num", String.valueOf(n))));
            return tbkReply(json("topic_tmpid", integer(topic, "tmpid"), "topicInfo", topicInfo(topic), "cateList", cates,
                    "goodList", items(page(goods, r.page(), r.size(10)))));
        });
        actions.put("searchTbkGoodslist", r -> {
            List<JsonObject> goods = select(r, false);
            String q = r.get("q"), cate = r.get("cateId");
            if (cate.isEmpty() && !q.isEmpty() && r.page() == 1) countSearch(q, !goods.isEmpty());
            Set<String> cateIds = new LinkedHashSet<>();
            if (!cate.isEmpty()) cateIds.addAll(subtree(cate));
            else for (JsonObject g : goods) cateIds.add(text(g, "cate"));
            cateIds.remove(cate);
            List<JsonObject> cates = cateIds.stream().map(this::category).filter(c -> c != null).map(c -> json("cate_id", text(c, "id"),
                    "tbk_cate_id", text(c, "tbk"), "cate_name", text(c, "name"), "cate_img", img("cate", text(c, "id")), "parentid", text(c, "parent"),
                    "other_image", img("cate", text(c, "id")))).collect(Collectors.toList());
            return json("is_use", !goods.isEmpty(), "data", items(page(goods, r.page(), r.size(10))), "cateList", cates, "adArr", ads("list"));
        });
        actions.put("getHotSearch", r -> {
            String word = r.get("keyword");
            List<JsonObject> words = all("hotWords");
            words.sort(Comparator.comparingInt((JsonObject x) -> integer(x, "num")).reversed());
            if ("2".equals(r.get("type")) || !word.isEmpty()) {
                // Suggestions: hot words holding the typed text, each with how many goods it finds.
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject w : words) {
                    if (!text(w, "keyword").toLowerCase(Locale.ROOT).contains(word.toLowerCase(Locale.ROOT)) && !text(w, "pinyin").startsWith(word)) continue;
                    Req q = new Req();
                    q.p.put("q", text(w, "keyword"));
                    out.add(json("keyword", text(w, "keyword"), "num", String.valueOf(select(q, false).size())));
                }
                return tbkReply(page(out, 1, r.size(5)));
            }
            return tbkReply(page(words, r.page(), r.size(10)).stream().map(w -> json("keyword", text(w, "keyword"), "num", text(w, "num")))
                    .collect(Collectors.toList()));
        });
        actions.put("getSouquan", r -> {
            JsonObject sq = db.getAsJsonObject("souquan");
            List<JsonObject> words = all("hotWords");
            words.sort(Comparator.comparingInt((JsonObject x) -> integer(x, "num")).reversed());
            List<JsonObject> chips = new ArrayList<>();
            for (JsonObject w : page(words, 1, 10))
                chips.add(json("is_hot", chips.size() < 3 ? "1" : "0", "keyword", text(w, "keyword"), "pinyin_keyword", text(w, "pinyin"), "num", text(w, "num")));
            return json("result", "1", "desc", text(sq, "desc"), "course_link", API + "web/guide", "share", text(sq, "share"), "search_list", chips,
                    "goods_list", items(page(select(new Req(), true), 1, r.size(10))), "sq_ad_list", adGroups(),
                    "activity", json("line", "1", "list", ads("group2")));
        });
        actions.put("getTbkGoodsinfo", r -> {
            JsonObject g = goods(r.get("num_iids", "num_iid"));
            need(g != null, "商品不存在或已下架");
            return json("result", true, "msg", "成功", "data", detail(g));
        });
        actions.put("getTbkGuesslike", r -> {
            JsonObject g = goods(r.get("num_iids", "num_iid"));
            need(g != null, "商品不存在或已下架");
            String top = topCategory(text(g, "cate"));
            List<JsonObject> like = select(new Req(), true);
            like.remove(g);
            // Same top category first, each part by sales.
            like.sort(Comparator.comparingInt((JsonObject x) -> topCategory(text(x, "cate")).equals(top) ? 0 : 1));
            return json("result", true, "msg", "成功", "data", items(page(like, r.page(), r.size(10))));
        });
        actions.put("getTpwd", r -> {
            JsonObject g = goods(r.get("num_iids", "num_iid"));
            need(g != null, "商品不存在或已下架");
            // Taobao's own passwords are issued by the Taobao open platform and open the goods in
            // the Taobao app. This one is computed here from an MD5 of the goods id and the user
            // id, and its short link leads only to this server's own s/ coupon page.
            String code = password(text(g, "id") + ":" + r.num(UID));
            String link = code.substring(0, 8);
            shortLinks.put(link, text(g, "id"));
            JsonObject d = detail(g);
            return tbkReply(json("model", "￥" + code + "￥", "short_good_url", API + "s/" + link, "small_images", d.get("small_images"), "title", text(g, "title"),
                    "zk_final_price", text(g, "price"), "coupon_left_amount", money(after(g)), "coupon_amount", text(g, "coupon")));
        });
        actions.put("topicList", r -> tbkReply(json("topic_arr", all("topicGroups").stream().map(x -> json("cid", text(x, "cid"), "cate_name", text(x, "name")))
                .collect(Collectors.toList()), "ad_arr", ads("topic"))));
        actions.put("getTopiclist", r -> {
            List<JsonObject> topics = all("topics").stream().filter(x -> text(x, "group").equals(r.get("topicCid"))).map(this::topicInfo)
                    .collect(Collectors.toList());
            int size = r.size(10);
            return json("result", 1, "msg", "成功", "pageTotal", String.valueOf(topics.size()), "pageSize", size, "data", page(topics, r.page(), size));
        });
        actions.put("getOrderlist", r -> {
            JsonObject u = me(r);
            // status 0 lists all; any other is the order_status asked for: 1 paid, 2 invalid, 3 settled.
            String status = new String[]{"", "1", "2", "3"}[Math.max(0, Math.min(3, r.num("status")))];
            List<JsonObject> rows = all("tbkOrders").stream().filter(x -> integer(x, "user") == integer(u, "id") && (status.isEmpty() || text(x, "status").equals(status)))
                    .sorted(Comparator.comparingLong((JsonObject x) -> longNumber(x, "ts")).reversed()).map(x -> {
                        JsonObject g = goods(text(x, "goods"));
                        return json("pict_url", img("goods", text(g, "id")), "order_type_url", img("icon", "taobao"), "title", text(g, "title"),
                                "create_time", time(longNumber(x, "ts"), "yyyy-MM-dd HH:mm:ss"), "balance_time", x.has("st") ? time(longNumber(x, "st"), "yyyy-MM-dd HH:mm:ss") : "",
                                "order_sn", text(x, "sn"), "pay_amount", text(x, "amount"), "order_status", text(x, "status"),
                                "user_commission_amount", "2".equals(text(x, "status")) ? "0.00" : money(number(x, "amount") * number(g, "rate") / 100 * share(u)));
                    }).collect(Collectors.toList());
            int size = r.size(10);
            return json("result", 1, "msg", "成功", "pageSize", size, "pageTotal", String.valueOf(rows.size()), "data", page(rows, r.page(), size));
        });
        actions.put("addOrder", r -> {
            // Order entry: ties a Taobao order that nobody has claimed yet to the user.
            JsonObject u = me(r), ord = find("tbkOrders", "sn", r.get("order_sn", "orderSn", "order_id", "orderId", "sn"));
            need(ord != null, "未查询到该订单，请稍后再试");
            need(integer(ord, "user") == 0 || integer(ord, "user") == integer(u, "id"), "该订单已被其他用户录入");
            need(integer(ord, "user") == 0, "该订单已录入");
            ord.addProperty("user", integer(u, "id"));
            return json("result", 1, "msg", "订单录入成功");
        });
    }

    /** Counts a search under its hot word, adding the word when it found goods and is not there yet. */
    private void countSearch(String q, boolean found) {
        JsonObject w = find("hotWords", "keyword", q);
        if (w != null) w.addProperty("num", integer(w, "num") + 1);
        else if (found) db.getAsJsonArray("hotWords").add(json("keyword", q, "pinyin", "", "num", 1));
    }

    /** An 11-character Taobao-style password made from the goods and the user. */
    static String password(String seed) {
        String abc = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz23456789", hex = md5(seed);
        StringBuilder b = new StringBuilder();
        for (int k = 0; k < 11; k++) b.append(abc.charAt(Integer.parseInt(hex.substring(k * 2, k * 2 + 2), 16) % abc.length()));
        return b.toString();
    }
}
