/*
 * Replacement of the app's server, which can't be had. A small HTTP server (com.sun.net.httpserver + fastjson) that the
 * app reaches through the JVM proxy settings http.proxyHost/http.proxyPort; it routes on the request's host and path
 * (shared/server-api.md): the official API, the QingDao API, the version check, downloads, images, pages and pay pages.
 * Content is seeded from the class-path resource seed.json; users, SMS codes, coins, orders, enrolments, game choices,
 * feedback and QR scans are real state kept in memory.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StubServer {

    /** An answer with code != 1; the envelope carries the code and the message. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static class Code {
        final String code;
        final long until;

        Code(String code, long until) {
            this.code = code;
            this.until = until;
        }
    }

    private static final long HOUR = 3600_000L, MINUTE = 60_000L, DAY = 24 * HOUR;

    private final HttpServer http;
    private final long t0 = now();
    private final Random rnd = new Random();
    private final JSONObject seed, qd;
    private final byte[] apk;
    private volatile int appVersion;

    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, String> userIdByMobile = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new ConcurrentHashMap<>();
    private final Map<Integer, JSONObject> goods = new LinkedHashMap<>();
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private final Map<Integer, JSONObject> matches = new LinkedHashMap<>();
    private final Map<Integer, JSONObject> projects = new LinkedHashMap<>();
    private final Map<String, JSONObject> enrolls = new LinkedHashMap<>();
    private final Map<String, JSONObject> qrCodes = new LinkedHashMap<>();
    private final List<JSONObject> feedback = new ArrayList<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private int nextUserId, nextSeq = 1;

    private StubServer(int port) throws IOException {
        try (InputStream in = StubServer.class.getClassLoader().getResourceAsStream("seed.json")) {
            seed = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        }
        qd = seed.getJSONObject("qd");
        loadSeed();
        apk = new byte[seed.getJSONObject("version").getIntValue("apkBytes")];
        for (int i = 0; i < apk.length; i++) apk[i] = (byte) (i * 31 + 7);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
    }

    /** Starts on a free port and points the JVM's http proxy at it. */
    public static StubServer start() throws IOException {
        StubServer s = new StubServer(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(s.http.getAddress().getPort()));
        return s;
    }

    public static void main(String[] a) throws IOException {
        StubServer s = new StubServer(a.length > 0 ? Integer.parseInt(a[0]) : 8080);
        System.out.println("StubServer listening on 127.0.0.1:" + s.http.getAddress().getPort() + " (use it as the http proxy)");
    }

    /** The last SMS code sent to this mobile (any type), or null. */
    public String lastSmsCode(String mobile) {
        return lastCodes.get(mobile);
    }

    /** The live state of the user with this mobile (userId, token, djbBalance, games, ledger, beerCount, prizes...). */
    public synchronized JSONObject user(String mobile) {
        return byMobile(mobile);
    }

    /** The feedback received so far (userId, type, contactWay, content). */
    public synchronized List<JSONObject> feedback() {
        return new ArrayList<>(feedback);
    }

    public synchronized JSONObject order(String orderNo) {
        return orders.get(orderNo);
    }

    public synchronized JSONObject goods(int goodsId) {
        return goods.get(goodsId);
    }

    /** The enrolments the user with this mobile holds now. */
    public synchronized List<JSONObject> enrolls(String mobile) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject e : enrolls.values()) if (e.getString("userId").equals(userIdByMobile.get(mobile))) list.add(e);
        return list;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public int getAppVersion() {
        return appVersion;
    }

    /** Adds a valid QR text (prizeName null for none); the app sends md5(text) for it. */
    public synchronized void addQrCode(String text, String prizeName) {
        JSONObject q = new JSONObject();
        q.put("prize", prizeName);
        qrCodes.put(md5(text), q);
    }

    public static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- seed

    private void loadSeed() {
        appVersion = seed.getJSONObject("version").getIntValue("appversion");
        nextUserId = seed.getIntValue("firstUserId");
        for (Object o : seed.getJSONArray("users")) {
            JSONObject s = (JSONObject) o, u = newUser(s.getString("mobile"));
            u.put("isNew", 0);
            u.put("nickName", s.getString("nickName"));
            u.put("beerCount", s.getIntValue("beerCount"));
            u.put("firstScan", t0 - s.getLongValue("usedtm"));
            u.put("lastScan", t0);
        }
        for (Object o : seed.getJSONArray("goods")) goods.put(((JSONObject) o).getInteger("id"), (JSONObject) o);
        for (Object o : seed.getJSONArray("matches")) {
            JSONObject m = (JSONObject) o;
            for (String k : new String[]{"signUpStart", "signUpEnd", "matchStart", "matchEnd"})
                m.put(k + "Time", t0 + m.getLongValue(k) * HOUR);
            matches.put(m.getInteger("id"), m);
            for (Object po : m.getJSONArray("projects")) {
                JSONObject p = (JSONObject) po;
                p.put("matchId", m.getIntValue("id"));
                projects.put(p.getInteger("id"), p);
            }
        }
        for (Object o : seed.getJSONArray("news")) {
            JSONObject n = (JSONObject) o;
            long t = t0 - n.getLongValue("minutesAgo") * MINUTE;
            n.remove("minutesAgo");
            n.put("publishDate", String.valueOf(t));
            n.put("createDate", t);
        }
        for (Object o : seed.getJSONObject("videos").getJSONArray("matchVideoList"))
            for (Object vo : ((JSONObject) o).getJSONArray("matchVideoContentList")) {
                JSONObject v = (JSONObject) vo;
                v.put("publishDate", String.valueOf(t0 - v.getLongValue("minutesAgo") * MINUTE));
                v.remove("minutesAgo");
            }
        for (Object o : qd.getJSONArray("qrCodes")) addQrCode(((JSONObject) o).getString("text"), ((JSONObject) o).getString("prize"));
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost(), path = uri.getPath();
            Map<String, String> query = parseQuery(uri.getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            switch (host) {
                case "api.esports.example":
                case "api.example":
                    api(ex, host.equals("api.example"), path.substring(1), query, body);
                    break;
                case "cms.esports-vendor.example":
                    send(ex, 200, "application/json;charset=UTF-8", JSON.toJSONString(version()).getBytes(StandardCharsets.UTF_8));
                    break;
                case "pay.example":
                    String page;
                    synchronized (this) {
                        page = payPage(path, query);
                    }
                    send(ex, 200, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
                    break;
                default:
                    file(ex, host, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, boolean qingdao, String path, Map<String, String> query, byte[] body) throws IOException {
        String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8).trim();
        JSONObject b = text.startsWith("{") ? JSON.parseObject(text) : new JSONObject();
        query.forEach(b::putIfAbsent);
        JSONObject env = new JSONObject();
        try {
            Object data;
            synchronized (this) {
                data = qingdao ? qingdao(path, b) : official(path, b, body, ctype);
            }
            env.put("code", 1);
            env.put("msg", "ok");
            env.put("data", data);
        } catch (Fail f) {
            env.put("code", f.code);
            env.put("msg", f.getMessage());
        }
        send(ex, 200, "application/json;charset=UTF-8", JSON.toJSONString(env).getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange ex, String host, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        JSONObject page = seed.getJSONObject("pages").getJSONObject(host + path);
        if (host.equals("cms.example") && path.startsWith("/apk/")) {
            sendRanged(ex, apk, "application/vnd.android.package-archive");
        } else if (host.equals("cms.example") && path.startsWith("/upload/") && uploads.containsKey(name)) {
            sendRanged(ex, uploads.get(name), "image/jpeg");
        } else if (path.startsWith("/img/")) {
            sendRanged(ex, images.computeIfAbsent(path, StubServer::png), "image/png");
        } else if (page != null) {
            send(ex, 200, "text/html;charset=UTF-8", html(page.getString("title"), page.getString("body")).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/html;charset=UTF-8", html("404", "<p>页面不存在</p>").getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Serves the whole file, or from byte N on with 206 for "Range: bytes=N-". */
    private static void sendRanged(HttpExchange ex, byte[] data, String type) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range == null) {
            send(ex, 200, type, data);
            return;
        }
        int from = Integer.parseInt(range.substring(range.indexOf('=') + 1, range.indexOf('-')).trim());
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
        send(ex, 206, type, Arrays.copyOfRange(data, from, data.length));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    // ---------------------------------------------------------------- official API (api.esports.example)

    private Object official(String p, JSONObject b, byte[] raw, String ctype) {
        String[] s = p.split("/");
        String route = s.length > 1 ? s[0] + "/" + s[1] : p;
        String arg = s.length > 2 ? s[2] : "";
        switch (route) {
            case "user/sendCaptcha":
                return sendCaptcha(b);
            case "user/login":
                return login(b);
            case "user/changeMobile": {
                JSONObject u = me(b);
                String m = b.getString("mobile");
                if (userIdByMobile.containsKey(m)) throw fail("该手机号已被绑定");
                checkCode(m, 4, b.getString("captcha"));
                userIdByMobile.remove(u.getString("mobile"));
                userIdByMobile.put(m, u.getString("userId"));
                u.put("mobile", m);
                return "手机号修改成功";
            }
            case "user/queryUserInfo":
                return userInfo(me(b));
            case "user/queryUserVip":
                return vip(me(b));
            case "user/vipList":
                return seed.getJSONArray("vipPlans");
            case "user/modifyUserInfo": {
                JSONObject u = me(b);
                for (String k : new String[]{"nickName", "address", "sex"}) u.put(k, b.getString(k));
                u.put("birthdate", b.getLongValue("birthdate"));
                return "修改成功";
            }
            case "user/modifyHeadImage":
                return headImage(me(b), raw, ctype);
            case "user/queryUserGameRecord": {
                JSONArray mine = me(b).getJSONArray("games"), list = new JSONArray();
                for (Object o : seed.getJSONArray("games")) {
                    JSONObject g = (JSONObject) ((JSONObject) o).clone();
                    g.put("isSelect", mine.contains(g.getString("gameId")) ? 1 : 0);
                    list.add(g);
                }
                return list;
            }
            case "user/updateUserGameRecord":
                me(b).put("games", new JSONArray(new ArrayList<>(new LinkedHashSet<>(b.getJSONArray("userGameId")))));
                return "保存成功";
            case "user/addFeedback": {
                JSONObject f = new JSONObject();
                f.put("userId", me(b).getString("userId"));
                for (String k : new String[]{"type", "contactWay", "content"}) f.put(k, b.get(k));
                feedback.add(f);
                return seed.getString("feedbackThanks");
            }
            case "user/pageForCurrency":
                return coinPage(me(b), b);
            case "match/homePage":
                return matchHome();
            case "match/matchInfoList": {
                JSONArray list = new JSONArray();
                for (JSONObject m : matches.values()) list.add(siftItem(m));
                return list;
            }
            case "banner/bannerList": {
                JSONArray list = seed.getJSONObject("banners").getJSONArray(arg);
                return list == null ? new JSONArray() : list;
            }
            case "match/matchProjectList": {
                JSONObject u = users.get(b.getString("userId"));
                JSONArray ps = matches.get(Integer.valueOf(arg)).getJSONArray("projects"), beans = new JSONArray();
                for (Object o : ps) beans.add(projectBean((JSONObject) o, u));
                JSONObject r = projectDetail(ps.getJSONObject(0), u);
                r.put("matchProjectList", beans);
                return r;
            }
            case "match/matchProject":
                return projectDetail(projects.get(Integer.valueOf(arg)), users.get(b.getString("userId")));
            case "match/saveSignUpRecord":
                return enrol(me(b), projects.get(Integer.valueOf(arg)), b);
            case "match/cancelSignUpRecord": {
                JSONObject u = me(b), e = enrolls.get(arg);
                if (e == null) throw fail("报名记录不存在");
                if (!e.getString("userId").equals(u.getString("userId"))) throw fail("无权取消他人的报名");
                if (now() >= e.getLongValue("cancelEndTime")) throw fail("已超过取消报名的截止时间");
                enrolls.remove(arg);
                JSONObject pr = projects.get(e.getInteger("projectId"));
                pr.put("signUpNumber", pr.getIntValue("signUpNumber") - 1);
                return "取消报名成功";
            }
            case "news/newsList": {
                JSONArray list = new JSONArray();
                for (Object o : seed.getJSONArray("news")) {
                    JSONObject n = (JSONObject) ((JSONObject) o).clone();
                    n.remove("content");
                    list.add(n);
                }
                return list;
            }
            case "news/queryById":
                for (Object o : seed.getJSONArray("news"))
                    if (((JSONObject) o).getString("id").equals(arg)) return o;
                throw fail("资讯不存在");
            case "video/videoList":
                return seed.getJSONObject("videos");
            case "video/matchVideoList":
                for (Object o : seed.getJSONObject("videos").getJSONArray("matchVideoList"))
                    if (((JSONObject) o).getString("id").equals(arg)) return ((JSONObject) o).getJSONArray("matchVideoContentList");
                throw fail("该赛事暂无视频");
            case "goods/homePage": {
                JSONObject r = new JSONObject();
                r.put("goodsList1", goodsOf(1));
                r.put("goodsList2", goodsOf(2));
                return r;
            }
            case "goods/pageByCategory": {
                JSONObject r = new JSONObject();
                r.put("list", page(goodsOf(b.getIntValue("category")), b));
                return r;
            }
            case "goodsOrder/buy":
                return buy(me(b), b);
            case "goodsOrder/detail":
                return orderView(openOrder(arg));
            case "goodsOrder/cancelOrder": {
                JSONObject o = openOrder(arg);
                if (o.getIntValue("status") == 1) cancel(o);
                else if (o.getIntValue("status") != 4) throw fail("订单已支付，不能取消");
                return "订单已取消";
            }
            case "goodsOrder/list": {
                int status = Integer.parseInt(s[3]);
                sweepOrders();
                JSONArray list = new JSONArray();
                for (JSONObject o : orders.values())
                    if (o.getString("userId").equals(arg) && (status == 0 || o.getIntValue("status") == status)) list.add(0, orderView(o));
                return list;
            }
            case "common/activity":
                return seed.getJSONObject("activity");
        }
        throw fail("接口不存在：" + p);
    }

    // ---- account

    private Object sendCaptcha(JSONObject b) {
        String m = b.getString("mobile");
        int type = b.getIntValue("type");
        if (type == 4 && userIdByMobile.containsKey(m)) throw fail("该手机号已被绑定");
        String code = String.format("%06d", rnd.nextInt(1_000_000));
        codes.put(m + "#" + type, new Code(code, now() + seed.getIntValue("smsTtlSeconds") * 1000L));
        lastCodes.put(m, code);
        System.out.println("[StubServer] SMS code for " + m + " (type " + type + "): " + code);
        return "验证码已发送";
    }

    private void checkCode(String mobile, int type, String given) {
        Code c = codes.get(mobile + "#" + type);
        if (c == null || now() > c.until || !c.code.equals(given)) throw fail("验证码不正确，请重新输入");
        codes.remove(mobile + "#" + type);
    }

    /** SMS login; an unknown mobile becomes a new user (isNew 1 on this login only). */
    private Object login(JSONObject b) {
        String m = b.getString("mobile");
        checkCode(m, 3, b.getString("captcha"));
        JSONObject u = byMobile(m);
        if (u == null) {
            u = newUser(m);
            coins(u, 1, seed.getIntValue("newUserCoins"));
        }
        u.put("token", UUID.randomUUID().toString().replace("-", ""));
        JSONObject r = new JSONObject();
        r.put("userId", u.getString("userId"));
        r.put("token", u.getString("token"));
        r.put("isNew", u.getIntValue("isNew"));
        r.put("mobile", m);
        u.put("isNew", 0);
        return r;
    }

    private JSONObject newUser(String mobile) {
        JSONObject u = new JSONObject();
        String id = String.valueOf(nextUserId++);
        u.put("userId", id);
        u.put("mobile", mobile);
        u.put("isNew", 1);
        u.put("nickName", "玩家" + mobile.substring(mobile.length() - 4));
        u.put("ablum", seed.getString("defaultAvatar"));
        u.put("sex", "1");
        u.put("address", "");
        u.put("ledger", new JSONArray());
        u.put("games", new JSONArray());
        u.put("prizes", new JSONArray());
        users.put(id, u);
        userIdByMobile.put(mobile, id);
        return u;
    }

    /** The user named by userId; none or unknown -> 20001 (not logged in). */
    private JSONObject me(JSONObject b) {
        JSONObject u = users.get(b.getString("userId"));
        if (u == null) throw new Fail(20001, "登录已失效，请重新登录");
        return u;
    }

    private JSONObject byMobile(String m) {
        String id = userIdByMobile.get(m);
        return id == null ? null : users.get(id);
    }

    private Object userInfo(JSONObject u) {
        JSONObject r = new JSONObject(), info = new JSONObject(), user = new JSONObject();
        for (String k : new String[]{"userId", "nickName", "ablum", "sex", "address"}) info.put(k, u.get(k));
        info.put("birthdate", u.getLongValue("birthdate"));
        user.put("djbBalance", u.getIntValue("djbBalance"));
        r.put("userInfo", info);
        r.put("user", user);
        JSONArray rec = new JSONArray();
        for (JSONObject e : enrolls.values()) {
            if (!e.getString("userId").equals(u.getString("userId"))) continue;
            JSONObject x = new JSONObject();
            for (String k : new String[]{"matchName", "gameName", "realName", "matchStartTime", "matchEndTime"}) x.put(k, e.get(k));
            x.put("status", now() > e.getLongValue("matchEndTime") ? 4 : e.getIntValue("status"));
            x.put("enrollInfo", e);
            rec.add(0, x);
        }
        r.put("signUpRecord", rec);
        return r;
    }

    /** Never VIP: buying is a billing host that never reports payment. */
    private Object vip(JSONObject u) {
        JSONObject r = new JSONObject();
        r.put("userId", u.getString("userId"));
        r.put("isVip", 0);
        r.put("startDate", "");
        r.put("expireDate", "");
        r.put("djbBalance", u.getIntValue("djbBalance"));
        return r;
    }

    /** Stores the multipart part "file" as the user's avatar and returns its URL. */
    private Object headImage(JSONObject u, byte[] raw, String ctype) {
        String s = new String(raw, StandardCharsets.ISO_8859_1);
        String delim = "--" + ctype.substring(ctype.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        for (int i = s.indexOf(delim); i >= 0; ) {
            int next = s.indexOf("\r\n" + delim, i + delim.length());
            if (next < 0) break;
            int he = s.indexOf("\r\n\r\n", i);
            if (s.substring(i, he).contains("name=\"file\"")) {
                String name = "u" + u.getString("userId") + "_" + now() + ".jpg";
                uploads.put(name, Arrays.copyOfRange(raw, he + 4, next));
                u.put("ablum", "http://cms.example/upload/" + name);
                return u.getString("ablum");
            }
            i = next + 2;
        }
        throw fail("请选择要上传的图片");
    }

    // ---- coins

    private void coins(JSONObject u, int changeType, int delta) {
        u.put("djbBalance", u.getIntValue("djbBalance") + delta);
        JSONObject row = new JSONObject();
        row.put("createDate", now());
        row.put("changeType", changeType);
        row.put("operateType", delta >= 0 ? 1 : 2);
        row.put("numbers", Math.abs(delta));
        u.getJSONArray("ledger").add(row);
    }

    private Object coinPage(JSONObject u, JSONObject b) {
        List<Object> rows = new ArrayList<>(u.getJSONArray("ledger"));
        Collections.reverse(rows);
        JSONObject r = new JSONObject();
        r.put("list", page(rows, b));
        r.put("extra", seed.getJSONArray("coinTypes"));
        return r;
    }

    private static JSONArray page(List<?> all, JSONObject b) {
        int size = b.getIntValue("pageSize"), from = Math.min(all.size(), (b.getIntValue("page") - 1) * size);
        return new JSONArray(new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + size))));
    }

    // ---- matches and enrolment

    private Object matchHome() {
        JSONObject r = new JSONObject();
        r.put("bannerList", seed.getJSONArray("matchHomeBanners"));
        JSONArray roll = new JSONArray(), recent = new JSONArray();
        for (Object o : seed.getJSONArray("news")) {
            JSONObject n = (JSONObject) o, x = new JSONObject();
            x.put("title", n.getString("title"));
            x.put("newsId", n.getString("id"));
            x.put("createDate", n.getLongValue("createDate"));
            roll.add(x);
        }
        for (JSONObject m : matches.values()) {
            if (now() > m.getLongValue("matchEndTime")) continue;
            JSONObject x = new JSONObject();
            x.put("id", m.getIntValue("id"));
            x.put("matchInfoId", m.getString("id"));
            x.put("imageUrl", m.getString("imageUrl"));
            recent.add(x);
        }
        r.put("rollNewsList", roll);
        r.put("recentMatchList", recent);
        r.put("latestHotTopicsList", seed.getJSONArray("hotTopics"));
        return r;
    }

    private JSONObject siftItem(JSONObject m) {
        long n = now();
        JSONObject x = new JSONObject();
        for (String k : new String[]{"id", "matchName", "siteName", "imageUrl", "signUpStartTime", "matchStartTime", "matchEndTime"})
            x.put(k, m.get(k));
        x.put("showEndTime", m.getLongValue("signUpEndTime"));
        x.put("status", n < m.getLongValue("signUpStartTime") ? 1 : n <= m.getLongValue("signUpEndTime") ? 2
                : n < m.getLongValue("matchStartTime") ? 3 : n <= m.getLongValue("matchEndTime") ? 4 : 5);
        return x;
    }

    private JSONObject enrolOf(JSONObject p, JSONObject u) {
        if (u != null)
            for (JSONObject e : enrolls.values())
                if (e.getIntValue("projectId") == p.getIntValue("id") && e.getString("userId").equals(u.getString("userId"))) return e;
        return null;
    }

    /** 0 open, 2 enrolled, 5 not started, 1 finished, 3 running, 6 sign-up closed, 4 full. */
    private int projectStatus(JSONObject p, JSONObject u) {
        JSONObject m = matches.get(p.getIntValue("matchId"));
        long n = now();
        if (enrolOf(p, u) != null) return 2;
        if (n < m.getLongValue("signUpStartTime")) return 5;
        if (n > m.getLongValue("matchEndTime")) return 1;
        if (n >= m.getLongValue("matchStartTime")) return 3;
        if (n > m.getLongValue("signUpEndTime")) return 6;
        if (p.getIntValue("signUpNumber") >= p.getIntValue("numberLimit")) return 4;
        return 0;
    }

    private static String statusDesc(int status) {
        switch (status) {
            case 0: return "报名进行中";
            case 2: return "您已报名该项目";
            case 5: return "报名尚未开始";
            case 6: return "报名已截止";
            case 4: return "报名人数已满";
            case 3: return "比赛进行中，报名已结束";
            default: return "比赛已结束";
        }
    }

    private JSONObject projectDetail(JSONObject p, JSONObject u) {
        int st = projectStatus(p, u);
        JSONObject r = new JSONObject();
        r.put("desc", statusDesc(st));
        r.put("numberLimit", p.getIntValue("numberLimit"));
        r.put("signUpNumber", p.getIntValue("signUpNumber"));
        r.put("status", st);
        r.put("matchContentList", p.getJSONArray("contents"));
        return r;
    }

    private JSONObject projectBean(JSONObject p, JSONObject u) {
        JSONObject m = matches.get(p.getIntValue("matchId")), x = new JSONObject();
        x.put("id", p.getIntValue("id"));
        x.put("gameName", p.getString("gameName"));
        for (String k : new String[]{"siteName", "imageUrl", "signUpStartTime", "signUpEndTime", "matchStartTime"}) x.put(k, m.get(k));
        x.put("json", p.getJSONArray("json").toJSONString());
        return x;
    }

    private Object enrol(JSONObject u, JSONObject p, JSONObject b) {
        int st = projectStatus(p, u);
        if (st != 0) throw fail(statusDesc(st));
        JSONObject m = matches.get(p.getIntValue("matchId")), e = new JSONObject();
        String id = String.valueOf(nextSeq++);
        e.put("id", id);
        e.put("userId", u.getString("userId"));
        e.put("matchInfoId", m.getString("id"));
        e.put("projectId", p.getIntValue("id"));
        e.put("matchName", m.getString("matchName"));
        e.put("gameName", p.getString("gameName"));
        e.put("orderNo", "BM" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id);
        e.put("amount", String.valueOf(p.getIntValue("chargeAmount")));
        e.put("submitTime", now());
        for (String k : new String[]{"realName", "mobile", "idCard", "gameInfo"}) e.put(k, b.getString(k));
        e.put("sex", b.getIntValue("sex"));
        e.put("matchStartTime", m.getLongValue("matchStartTime"));
        e.put("matchEndTime", m.getLongValue("matchEndTime"));
        e.put("cancelEndTime", m.getLongValue("signUpEndTime"));
        e.put("status", p.getIntValue("chargeAmount") > 0 ? 1 : 2);
        enrolls.put(id, e);
        p.put("signUpNumber", p.getIntValue("signUpNumber") + 1);
        return e;
    }

    // ---- shop

    private JSONArray goodsOf(int category) {
        JSONArray list = new JSONArray();
        for (JSONObject g : goods.values()) if (g.getIntValue("category") == category) list.add(g);
        return list;
    }

    private Object buy(JSONObject u, JSONObject b) {
        sweepOrders();
        JSONObject g = goods.get(b.getIntValue("goodsId"));
        int cc = g.getIntValue("competitiveCurrency"), rmb = g.getIntValue("rmb"), payType = b.getIntValue("payType");
        if (rmb > 0) // pay again: the open unpaid order of this user and goods
            for (JSONObject o : orders.values())
                if (o.getIntValue("status") == 1 && o.getString("userId").equals(u.getString("userId")) && o.getIntValue("goodsId") == g.getIntValue("id")) {
                    o.put("payType", payType);
                    o.put("payParam", payUrl(o.getString("orderNo"), payType));
                    return orderView(o);
                }
        if (g.getIntValue("currentStock") <= 0) throw fail("商品已抢光");
        if (u.getIntValue("djbBalance") < cc) throw fail("电竞币余额不足");
        if (cc > 0) coins(u, 2, -cc);
        g.put("currentStock", g.getIntValue("currentStock") - 1);
        JSONObject o = new JSONObject();
        String no = "GO" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (nextSeq++);
        o.put("orderNo", no);
        o.put("userId", u.getString("userId"));
        o.put("goodsId", g.getIntValue("id"));
        o.put("goodsName", g.getString("name"));
        o.put("goodsIconUrl", g.getString("iconUrl"));
        o.put("amount", 1);
        o.put("competitiveCurrency", cc);
        o.put("rmb", rmb);
        for (String k : new String[]{"receiver", "receiverMobile", "receiverAddress", "remark"}) o.put(k, b.getString(k));
        o.put("status", rmb > 0 ? 1 : 2);
        o.put("createTime", now());
        if (rmb > 0) {
            o.put("payType", payType);
            o.put("payParam", payUrl(no, payType));
            o.put("payDeadline", now() + seed.getIntValue("payDeadlineSeconds") * 1000L);
        }
        orders.put(no, o);
        return orderView(o);
    }

    private static String payUrl(String orderNo, int payType) {
        return "http://pay.example/goodsOrder/pay?orderNo=" + orderNo + "&payType=" + payType;
    }

    private JSONObject openOrder(String orderNo) {
        sweepOrders();
        JSONObject o = orders.get(orderNo);
        if (o == null) throw fail("订单不存在");
        return o;
    }

    private JSONObject orderView(JSONObject o) {
        JSONObject v = (JSONObject) o.clone();
        v.remove("payDeadline");
        v.put("remainderSeconds", o.getIntValue("status") == 1 ? (int) Math.max(0, (o.getLongValue("payDeadline") - now()) / 1000) : 0);
        return v;
    }

    /** Unpaid orders past their deadline are cancelled. */
    private void sweepOrders() {
        for (JSONObject o : orders.values())
            if (o.getIntValue("status") == 1 && now() >= o.getLongValue("payDeadline")) cancel(o);
    }

    private void cancel(JSONObject o) {
        o.put("status", 4);
        JSONObject g = goods.get(o.getIntValue("goodsId"));
        g.put("currentStock", g.getIntValue("currentStock") + o.getIntValue("amount"));
        if (o.getIntValue("competitiveCurrency") > 0) coins(users.get(o.getString("userId")), 3, o.getIntValue("competitiveCurrency"));
    }

    // ---------------------------------------------------------------- QingDao API (api.example)

    private Object qingdao(String p, JSONObject b) {
        if (p.startsWith("address/")) {
            for (Object o : qd.getJSONArray("addresses"))
                if (((JSONObject) o).getString("addressId").equals(p.substring(8))) return ((JSONObject) o).getJSONObject("detail");
            throw fail("地址不存在");
        }
        switch (p) {
            case "userinfo": {
                JSONObject u = roll(me(b)), r = new JSONObject();
                r.put("beerCount", u.getIntValue("beerCount"));
                r.put("isHave", u.getIntValue("beerCount") >= qd.getIntValue("beerSum") ? 1 : 0);
                r.put("paySum", u.getJSONArray("prizes").size());
                r.put("todayCount", u.getIntValue("todayCount"));
                return r;
            }
            case "sysets": {
                JSONObject r = new JSONObject();
                r.put("beerSum", qd.getIntValue("beerSum"));
                r.put("banners", qd.getJSONArray("banners"));
                return r;
            }
            case "toplist":
                return topList(roll(me(b)));
            case "prizelist": {
                JSONArray list = new JSONArray(new ArrayList<Object>(me(b).getJSONArray("prizes")));
                Collections.reverse(list);
                return list;
            }
            case "paylist":
                return qd.getJSONArray("payList");
            case "scan":
                return scan(roll(me(b)), b.getString("code"));
            case "scanremark":
            case "prizeremark": {
                JSONObject r = new JSONObject();
                r.put("remark", qd.getString(p.equals("scanremark") ? "scanRemark" : "prizeRemark"));
                r.put("priseList", qd.getJSONArray("prizes"));
                return r;
            }
            case "welfare": {
                JSONObject r = new JSONObject();
                JSONArray list = new JSONArray();
                for (JSONObject u : users.values()) {
                    JSONObject x = new JSONObject();
                    x.put("headUrl", u.getString("ablum"));
                    x.put("name", u.getString("nickName"));
                    x.put("uid", u.getString("userId"));
                    list.add(0, x);
                }
                r.put("welfareInfo", qd.getJSONObject("welfareInfo"));
                r.put("userList", list);
                return r;
            }
            case "prizeinfo": {
                JSONObject u = me(b), r = new JSONObject();
                int won = u.getJSONArray("prizes").size();
                r.put("haveSum", u.getIntValue("beerCount"));
                r.put("paySum", won);
                r.put("payment", qd.getIntValue("drawPayment"));
                r.put("times", won);
                return r;
            }
            case "addresslist": {
                JSONArray list = new JSONArray();
                for (Object o : qd.getJSONArray("addresses")) {
                    JSONObject a = (JSONObject) ((JSONObject) o).clone();
                    a.remove("detail");
                    list.add(a);
                }
                return list;
            }
        }
        throw fail("接口不存在：" + p);
    }

    /** Resets the day's count on a new day. */
    private JSONObject roll(JSONObject u) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (!today.equals(u.getString("todayDay"))) {
            u.put("todayDay", today);
            u.put("todayCount", 0);
        }
        return u;
    }

    private Object scan(JSONObject u, String code) {
        JSONObject q = qrCodes.get(code);
        if (q == null) throw fail("无效的二维码");
        if (q.get("usedBy") != null) throw fail("该二维码已被使用");
        q.put("usedBy", u.getString("userId"));
        long n = now();
        u.put("beerCount", u.getIntValue("beerCount") + 1);
        u.put("todayCount", u.getIntValue("todayCount") + 1);
        if (u.getLongValue("firstScan") == 0) u.put("firstScan", n);
        u.put("lastScan", n);
        coins(u, 4, seed.getIntValue("scanCoins"));
        JSONObject prise = null;
        String prize = q.getString("prize");
        if (prize != null) {
            String head = null;
            for (Object o : qd.getJSONArray("prizes"))
                if (((JSONObject) o).getString("name").equals(prize)) head = ((JSONObject) o).getString("head");
            prise = new JSONObject();
            prise.put("name", prize);
            prise.put("headSrc", head);
            JSONObject won = new JSONObject();
            won.put("name", prize);
            won.put("headUrl", head);
            won.put("getDtm", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(n)));
            won.put("status", 0);
            u.getJSONArray("prizes").add(won);
        }
        JSONObject r = new JSONObject();
        r.put("prise", prise);
        r.put("bearCount", 1);
        r.put("vipCount", 0);
        return r;
    }

    private Object topList(JSONObject me) {
        List<JSONObject> ranked = new ArrayList<>();
        for (JSONObject u : users.values()) if (u.getIntValue("beerCount") > 0) ranked.add(u);
        ranked.sort(Comparator.comparingInt((JSONObject u) -> -u.getIntValue("beerCount")).thenComparingLong(StubServer::usedtm));
        JSONArray list = new JSONArray();
        for (int i = 0; i < ranked.size() && i < 20; i++) {
            JSONObject u = ranked.get(i), x = new JSONObject();
            x.put("headUrl", u.getString("ablum"));
            x.put("name", u.getString("nickName"));
            x.put("order", i + 1);
            x.put("count", u.getIntValue("beerCount"));
            x.put("usedtm", usedtm(u));
            list.add(x);
        }
        JSONObject r = new JSONObject();
        r.put("myRanking", ranked.indexOf(me) + 1);
        r.put("dayCount", me.getIntValue("todayCount"));
        r.put("hadDays", Math.max(0, (t0 + qd.getIntValue("promotionDays") * DAY - now() + DAY - 1) / DAY));
        r.put("usedtm", usedtm(me));
        r.put("userList", list);
        return r;
    }

    private static long usedtm(JSONObject u) {
        return u.getLongValue("lastScan") - u.getLongValue("firstScan");
    }

    // ---------------------------------------------------------------- version, pay pages, images

    private JSONObject version() {
        JSONObject v = seed.getJSONObject("version"), d = new JSONObject(), r = new JSONObject();
        d.put("appversion", appVersion);
        d.put("description", v.getString("description"));
        d.put("updateType", v.getIntValue("updateType"));
        d.put("fileUrl", "http://cms.example/apk/esports-" + appVersion + ".apk");
        d.put("fileSize", (long) apk.length);
        r.put("statusCode", 1);
        r.put("data", d);
        return r;
    }

    /** Plain pages of the billing host: they show what is to be paid and never report a payment. */
    private String payPage(String path, Map<String, String> q) {
        if (path.equals("/goodsOrder/pay")) {
            JSONObject o = orders.get(q.get("orderNo"));
            if (o == null) return html("支付", "<p>订单不存在</p>");
            return html("订单支付", "<p>订单号：" + o.getString("orderNo") + "</p><p>商品：" + o.getString("goodsName") + "</p><p>应付：￥"
                    + o.getIntValue("rmb") / 100.0 + "</p><p>支付方式：" + ("2".equals(q.get("payType")) ? "微信" : "支付宝")
                    + "</p><p>支付服务暂不可用，订单保持待付款。</p>");
        }
        for (Object p : seed.getJSONArray("vipPlans")) { // /user/addUserOrder
            JSONObject plan = (JSONObject) p;
            if (plan.getString("orderType").equals(q.get("orderType")))
                return html("开通会员", "<p>" + plan.getString("name") + "（" + plan.getIntValue("days") + "天）</p><p>应付：￥"
                        + plan.getIntValue("orderPrice") / 100.0 + "</p><p>支付服务暂不可用，会员未开通。</p>");
        }
        return html("开通会员", "<p>套餐不存在</p>");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + title + "</title></head><body><h2>" + title + "</h2>" + body + "</body></html>";
    }

    /** A small picture whose colour comes from its path. */
    private static byte[] png(String path) {
        int w = 320, h = 180;
        int[] pixels = new int[w * h];
        Arrays.fill(pixels, path.hashCode() & 0xffffff);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        img.setRGB(0, 0, w, h, pixels, 0, w);
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ImageIO.write(img, "png", bos);
            return bos.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- helpers

    private static Fail fail(String msg) {
        return new Fail(0, msg);
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (raw != null)
            for (String kv : raw.split("&")) {
                int e = kv.indexOf('=');
                if (e > 0) m.put(URLDecoder.decode(kv.substring(0, e), "UTF-8"), URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
            }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        return bos.toByteArray();
    }
}
