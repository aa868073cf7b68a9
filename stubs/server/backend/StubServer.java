/*
 * Stand-in for the app's backend (http://api.app-site.example/, the {code,msg,data} JSON API) and
 * for the file hosts it names (file.example, www.app-site.example, ...): one in-memory HTTP server,
 * seeded from stubs/server/seed.json (read relative to the working directory, the project root).
 * The app reaches it through http.proxyHost/http.proxyPort, so requests carry absolute URIs and
 * are routed by path for any Host. SMS codes are printed on the console (the SMS stand-in).
 * Start: java -cp target/test-classes:<gson jar> backend.StubServer [port]
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;

import javax.imageio.ImageIO;

public class StubServer implements HttpHandler {
    public static final String SEED = "stubs/server/seed.json";
    private static final String DING = "src/main/assets/ding.mp3";

    static class User {
        long id;
        String phone, nickname, avatarUrl, city, province, lastGongDeDatetag;
        long todayGongde, totalGongde;
    }

    static class Seed {
        LinkedHashMap<String, String> config;
        List<JsonObject> memberConfig, customerAds;
        List<User> users;
    }

    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final HttpServer server;
    private final Seed seed;
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    /** "from,to,yyyy-MM-dd" */
    private final Set<String> likes = new LinkedHashSet<>();
    private final List<String> feedbacks = new ArrayList<>();
    private final List<String> events = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final Random random = new Random();
    private long nextUserId = 1;

    private StubServer(int port) throws IOException {
        File f = new File(SEED);
        if (!f.isFile()) {
            throw new IllegalStateException("Seed file " + f.getAbsolutePath()
                    + " not found: run from the project root");
        }
        seed = GSON.fromJson(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), Seed.class);
        for (User u : seed.users) {
            if ("today".equals(u.lastGongDeDatetag)) {
                u.lastGongDeDatetag = today();
            }
            users.put(u.id, u);
            nextUserId = Math.max(nextUserId, u.id + 1);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The SMS stand-in's inbox: the code last sent to this phone and not used yet. */
    public String smsCodeFor(String phone) {
        return codes.get(phone);
    }

    /** Feedback stored so far, as "userId: text". */
    public synchronized List<String> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    /** Orders created so far. */
    public synchronized List<JsonObject> orders() {
        return new ArrayList<>(orders);
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub server on 127.0.0.1:" + s.port());
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/")) {
                JsonObject body = null;
                try (InputStream in = ex.getRequestBody()) {
                    JsonElement e = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                    body = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                } catch (RuntimeException e) {
                    body = new JsonObject();
                }
                JsonObject env;
                try {
                    Object data;
                    synchronized (this) {
                        data = api(path, body, ex.getRequestHeaders().getFirst("token"));
                    }
                    env = obj("code", 0, "msg", "", "data", data);
                } catch (ApiError e) {
                    env = obj("code", e.code, "msg", e.getMessage(), "data", null);
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
            } else {
                file(ex, path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Object api(String path, JsonObject b, String token) {
        switch (path) {
            case "/api/config/init": {
                JsonArray list = new JsonArray();
                for (Map.Entry<String, String> e : seed.config.entrySet()) {
                    list.add(obj("key", e.getKey(), "value", e.getValue()));
                }
                return list;
            }
            case "/api/user/sendCode": {
                String phone = str(b, "phone");
                if (!phone.matches("1\\d{10}")) {
                    throw new ApiError(1, "手机号格式不正确");
                }
                String code = String.valueOf(1000 + random.nextInt(9000));
                codes.put(phone, code);
                System.out.println("SMS code for " + phone + ": " + code);
                return ok();
            }
            case "/api/user/login": {
                String phone = str(b, "phone");
                if (!str(b, "code").equals(codes.get(phone))) {
                    throw new ApiError(1, "验证码错误");
                }
                codes.remove(phone);
                User u = null;
                for (User x : users.values()) {
                    if (phone.equals(x.phone)) {
                        u = x;
                    }
                }
                if (u == null) {
                    u = new User();
                    u.id = nextUserId++;
                    u.phone = phone;
                    u.nickname = "用户" + phone.substring(7);
                    u.avatarUrl = "http://file.example/bg_image/avatar_" + u.id + ".png";
                    u.city = "";
                    u.province = "";
                    u.lastGongDeDatetag = today();
                    users.put(u.id, u);
                }
                String t = UUID.randomUUID().toString().replace("-", "");
                tokens.put(t, u.id);
                JsonObject r = userJson(u);
                r.addProperty("token", t);
                return r;
            }
            case "/api/user/info":
                return userJson(user(token));
            case "/api/user/updateNickname": {
                User u = user(token);
                String n = str(b, "nickname").trim();
                if (n.isEmpty()) {
                    throw new ApiError(1, "昵称不能为空");
                }
                u.nickname = n;
                return userJson(u);
            }
            case "/api/user/cancellation": {
                User u = user(token);
                users.remove(u.id);
                for (Iterator<Long> it = tokens.values().iterator(); it.hasNext(); ) {
                    if (it.next() == u.id) {
                        it.remove();
                    }
                }
                return ok();
            }
            case "/api/user/feedback": {
                User u = user(token);
                String c = str(b, "content").trim();
                if (c.isEmpty()) {
                    throw new ApiError(1, "反馈内容不能为空");
                }
                feedbacks.add(u.id + ": " + c);
                System.out.println("Feedback from " + u.id + ": " + c);
                return ok();
            }
            case "/api/member/info": {
                user(token);
                return obj("memberTag", "");
            }
            case "/api/member/config":
                return seed.memberConfig;
            case "/api/member/createOrder":
                return order(user(token), b);
            case "/api/gongde/info":
                return gongDeJson(user(token));
            case "/api/gongde/update": {
                User u = user(token);
                u.todayGongde = num(b, "todayGongde", 0);
                u.totalGongde = num(b, "totalGongde", 0);
                u.lastGongDeDatetag = today();
                return gongDeJson(u);
            }
            case "/api/gongde/ranking":
                return ranking(b, token == null ? null : tokens.get(token));
            case "/api/gongde/todayLikes": {
                User u = user(token);
                String day = today();
                JsonArray list = new JsonArray();
                for (String k : likes) {
                    String[] p = k.split(",");
                    if (p[0].equals(String.valueOf(u.id)) && p[2].equals(day)) {
                        list.add(obj("targetId", Long.parseLong(p[1]), "dateTag", day));
                    }
                }
                return list;
            }
            case "/api/gongde/like": {
                User u = user(token);
                long target = num(b, "userId", -1);
                if (!users.containsKey(target)) {
                    throw new ApiError(1, "用户不存在");
                }
                if (!likes.add(u.id + "," + target + "," + today())) {
                    throw new ApiError(1, "今天已经点过赞了");
                }
                return ok();
            }
            case "/api/ad/customer": {
                long pos = num(b, "adposition", 0);
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject ad : seed.customerAds) {
                    if (ad.get("adposition").getAsLong() == pos) {
                        list.add(ad);
                    }
                }
                return list;
            }
            case "/api/ad/look":
            case "/api/ad/click": {
                long id = num(b, "id", -1);
                String counter = path.endsWith("look") ? "looknumber" : "clicknumber";
                for (JsonObject ad : seed.customerAds) {
                    if (ad.get("id").getAsLong() == id) {
                        ad.addProperty(counter, ad.get(counter).getAsLong() + 1);
                        return ok();
                    }
                }
                throw new ApiError(1, "广告不存在");
            }
            case "/api/event/upload": {
                String type = str(b, "type");
                if (type.isEmpty()) {
                    throw new ApiError(1, "事件类型不能为空");
                }
                events.add(type);
                System.out.println("Event: " + type);
                return ok();
            }
            default:
                throw new ApiError(1, "接口不存在");
        }
    }

    private User user(String token) {
        Long id = token == null ? null : tokens.get(token);
        User u = id == null ? null : users.get(id);
        if (u == null) {
            throw new ApiError(401, "登录已失效，请重新登录");
        }
        return u;
    }

    private static String str(JsonObject b, String key) {
        JsonElement e = b.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long num(JsonObject b, String key, long def) {
        try {
            return (long) Double.parseDouble(str(b, key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A JSON object from key, value, key, value, ... */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    private static JsonObject ok() {
        return obj("result", true);
    }

    private static long todayGongDe(User u) {
        return today().equals(u.lastGongDeDatetag) ? u.todayGongde : 0;
    }

    private int likesReceived(long id) {
        int n = 0;
        for (String k : likes) {
            if (k.endsWith("," + id + "," + today())) {
                n++;
            }
        }
        return n;
    }

    private JsonObject userJson(User u) {
        return obj("id", u.id, "nickname", u.nickname, "avatarUrl", u.avatarUrl, "todayLikeCount", likesReceived(u.id));
    }

    private static JsonObject gongDeJson(User u) {
        return obj("userId", u.id, "totalGongde", u.totalGongde, "lastGongDeDatetag", u.lastGongDeDatetag,
                "todayGongde", todayGongDe(u));
    }

    private JsonArray ranking(JsonObject b, Long caller) {
        final boolean byToday = "1".equals(str(b, "type"));
        long pageNum = Math.max(1, num(b, "pageNum", 1));
        long pageSize = Math.max(1, num(b, "pageSize", 20));
        List<User> all = new ArrayList<>(users.values());
        Collections.sort(all, new Comparator<User>() {
            @Override
            public int compare(User x, User y) {
                return byToday ? Long.compare(todayGongDe(y), todayGongDe(x)) : Long.compare(y.totalGongde, x.totalGongde);
            }
        });
        JsonArray rows = new JsonArray();
        for (long i = (pageNum - 1) * pageSize; i < Math.min(all.size(), pageNum * pageSize); i++) {
            User u = all.get((int) i);
            rows.add(obj("userId", u.id, "headImg", u.avatarUrl, "nickName", u.nickname, "memberTag", "",
                    "city", u.city, "province", u.province, "todayGongde", todayGongDe(u), "totalGongde", u.totalGongde,
                    "likeCount", likesReceived(u.id),
                    "isLike", caller != null && likes.contains(caller + "," + u.id + "," + today()) ? 1 : 0));
        }
        return rows;
    }

    private JsonObject order(User u, JsonObject b) {
        if (str(b, "title").isEmpty() || str(b, "money").isEmpty()) {
            throw new ApiError(1, "订单参数错误");
        }
        long id = orders.size() + 1;
        long now = System.currentTimeMillis();
        JsonObject wx = obj("appId", "YOUR_WX_APP_ID", "partnerId", "1900000109", "prepayId", "wx" + now + id,
                "nonceStr", UUID.randomUUID().toString().replace("-", ""), "timeStamp", String.valueOf(now / 1000),
                "packageValue", "Sign=WXPay");
        // This sign is only a hex hash of the other fields' JSON, not the MD5 or HMAC-SHA256
        // signature over the sorted fields and merchant key that WeChat Pay requires, so a real
        // payment with it does not go through.
        wx.addProperty("sign", Integer.toHexString(wx.toString().hashCode()).toUpperCase());
        JsonObject o = obj("id", id, "orderNumber", "BP" + now + id, "userId", u.id, "title", str(b, "title"),
                "des", str(b, "des"), "money", Double.parseDouble(str(b, "money")), "status", 0, "payType", 1,
                "wxpayinfo", wx.toString());
        orders.add(o);
        return o;
    }

    /** Any other path: placeholder bytes made from the path, by extension. */
    private void file(HttpExchange ex, String path) throws IOException {
        String p = path.toLowerCase();
        String type;
        byte[] bytes;
        if (p.endsWith(".png") || p.endsWith(".jpg") || p.endsWith(".jpeg")) {
            boolean png = p.endsWith(".png");
            type = png ? "image/png" : "image/jpeg";
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics g = img.getGraphics();
            g.setColor(new Color(path.hashCode() & 0xffffff));
            g.fillRect(0, 0, 64, 64);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, png ? "png" : "jpg", out);
            bytes = out.toByteArray();
        } else if (p.endsWith(".mp3") || p.endsWith(".m4a")) {
            // .m4a tracks get the same MPEG audio; players go by the bytes.
            type = "audio/mpeg";
            File ding = new File(DING);
            if (ding.isFile()) {
                bytes = Files.readAllBytes(ding.toPath());
            } else {
                // 20 silent MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz, mono), 417 bytes each.
                bytes = new byte[417 * 20];
                for (int i = 0; i < bytes.length; i += 417) {
                    bytes[i] = (byte) 0xFF;
                    bytes[i + 1] = (byte) 0xFB;
                    bytes[i + 2] = (byte) 0x90;
                    bytes[i + 3] = (byte) 0xC0;
                }
            }
        } else if (p.endsWith(".html")) {
            type = "text/html; charset=utf-8";
            bytes = ("<html><body><h1>" + path + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, type, bytes);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
