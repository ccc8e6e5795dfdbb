// Replacement for the app's server (not to be had here): an HTTP server on this machine with the
// endpoints the app's client calls, doing the work in memory: novel accounts and their tokens, coin
// accounts with balances, task claims by each task's rule, doubling a claim once, withdrawals that
// check and take coins, push labels and gender, binding WeChat from a sign-in code, friends'
// invite codes and each account's coin record.
// The turntable campaigns and exchanges are in Campaigns.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class AppServer {
    /** A novel account; the field names are the ones the app reads. */
    public static class Novel {
        public String fission_user_id;
        public String fission_device_id;
        public String wechat_openid;
        public String wechat_appid;
        public String refresh_token;
        public String session_token;
        public String avatar;
        public String name;
        public int gender;
        public List<String> labels = new ArrayList<>();
    }

    /** A coin account; the field names are the ones the app reads. */
    public static class Coin {
        public String userId;
        public String deviceId;
        public String token;
        public String wechatOpenId;
        public String wechatAppId;
        public String inviteCode;
        public int coins;
        public String record;
        transient Map<String, Integer> counts = new HashMap<>();
        transient Map<String, Claim> claims = new HashMap<>();
        transient Set<String> withdrawals = new HashSet<>();
        transient List<Record> records = new ArrayList<>();
        transient String invitedBy;
    }

    /** An entry of a coin account's record: what changed the balance and by how much. */
    public static class Record {
        public String title;
        public int coin;

        Record(String title, int coin) {
            this.title = title;
            this.coin = coin;
        }
    }

    static class Claim {
        int coin;
        boolean doubled;
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Withdrawal scenes: coins taken, coins the balance must hold, once a day (1), once ever (0) or no limit (-1). */
    static final Map<String, int[]> SCENES = new HashMap<>();

    static {
        SCENES.put("small_amount_with_draw_0_3", new int[]{3000, 3000, 0});
        SCENES.put("withdraw_small_amount_for_1", new int[]{10000, 10000, 0});
        // the daily 5: the app itself reports the 1000 coins it costs (five_yuan_withdraw_task)
        SCENES.put("withdraw_small_amount_for_5", new int[]{0, 1000, 1});
        SCENES.put("no_limit_20", new int[]{200000, 200000, -1});
        SCENES.put("no_limit_30", new int[]{300000, 300000, -1});
        SCENES.put("no_limit_50", new int[]{500000, 500000, -1});
    }

    final Gson gson = new Gson();
    final HttpServer server;
    public final Map<String, Novel> novelsBySession = new HashMap<>();
    final Map<String, Novel> novelsByRefresh = new HashMap<>();
    final Map<String, Coin> coinsById = new HashMap<>();
    public final Map<String, Coin> coinsByDevice = new HashMap<>();
    final Map<String, Coin> coinsByToken = new HashMap<>();
    final Set<String> usedCodes = new HashSet<>();
    public final Campaigns campaigns;

    public AppServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        campaigns = new Campaigns(port);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    synchronized void handle(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        try {
            JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            JsonObject in = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
            answer.add("data", route(exchange, exchange.getRequestURI().getPath(), in));
            answer.addProperty("code", 0);
            answer.addProperty("msg", "ok");
        } catch (Fail fail) {
            answer.addProperty("code", fail.code);
            answer.addProperty("msg", fail.getMessage());
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    JsonElement route(HttpExchange exchange, String path, JsonObject in) {
        switch (path) {
            case "/user/login":
                return gson.toJsonTree(login(in));
            case "/user/sync_wechat":
                return gson.toJsonTree(syncWechat(novel(exchange), in));
            case "/user/bind_wechat":
                return gson.toJsonTree(bindWechat(novel(exchange), in));
            case "/user/refresh_token":
                return refreshToken(in);
            case "/user/push_label":
                Novel user = novel(exchange);
                for (JsonElement label : in.getAsJsonArray("labels")) {
                    if (!user.labels.contains(label.getAsString())) {
                        user.labels.add(label.getAsString());
                    }
                }
                return new JsonObject();
            case "/user/gender":
                novel(exchange).gender = in.get("gender").getAsInt();
                return new JsonObject();
            case "/coin/user":
                return coinUser(in);
            case "/coin/user/refresh":
                return gson.toJsonTree(coin(exchange));
            case "/coin/info":
                JsonObject info = new JsonObject();
                info.addProperty("coins", coin(exchange).coins);
                return info;
            case "/coin/task":
                return task(coin(exchange), in);
            case "/coin/double":
                return doubleClaim(coin(exchange), in);
            case "/coin/withdraw":
                return withdraw(coin(exchange), in);
            case "/coin/invite":
                return invite(coin(exchange), text(in, "code"));
            case "/coin/friends":
                return friends(coin(exchange));
            case "/coin/records":
                return gson.toJsonTree(coin(exchange).records);
            case "/book/recommend":
                return gson.toJsonTree(library.recommend(Library.query(exchange, "book_id")));
            case "/news":
                return gson.toJsonTree(library.news(Library.query(exchange, "channel"), Library.origin(exchange)));
            case "/geDomain":
                return gson.toJsonTree(library.domain(Library.query(exchange, "appKey"), Library.origin(exchange)));
            case "/withdraw/users":
                return withdrawUsers();
            case "/book/ranking":
                return ranking();
            default:
                if (path.startsWith("/act/")) {
                    return campaigns.route(coin(exchange), path, in);
                }
                throw new Fail(-404, "no such endpoint " + path);
        }
    }

    static String text(JsonObject in, String key) {
        JsonElement value = in.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static int number(JsonObject in, String key) {
        JsonElement value = in.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    Novel novel(HttpExchange exchange) {
        Novel user = novelsBySession.get(exchange.getRequestHeaders().getFirst("session-token"));
        if (user == null) {
            throw new Fail(-1, "未登录");
        }
        return user;
    }

    Coin coin(HttpExchange exchange) {
        Coin user = coinsByToken.get(exchange.getRequestHeaders().getFirst("token"));
        if (user == null) {
            throw new Fail(-1, "未登录");
        }
        return user;
    }

    /** A device login makes a novel account with new tokens, tied to the coin account named (or the device's). */
    Novel login(JsonObject in) {
        String fissionUserId = text(in, "fission_user_id");
        Coin coin = fissionUserId.isEmpty() ? coinsByDevice.get(text(in, "device_id")) : coinsById.get(fissionUserId);
        Novel user = new Novel();
        user.fission_user_id = coin == null ? "" : coin.userId;
        user.fission_device_id = coin == null ? text(in, "device_id") : coin.deviceId;
        user.gender = number(in, "gender");
        user.session_token = newToken();
        user.refresh_token = newToken();
        user.name = "书友" + (10000 + novelsByRefresh.size());
        novelsBySession.put(user.session_token, user);
        novelsByRefresh.put(user.refresh_token, user);
        return user;
    }

    /** The coin account's WeChat is copied to the novel account. */
    Novel syncWechat(Novel user, JsonObject in) {
        Coin coin = coinsById.get(text(in, "fission_user_id"));
        if (coin == null) {
            throw new Fail(-1, "用户不存在");
        }
        user.fission_user_id = coin.userId;
        user.wechat_openid = coin.wechatOpenId;
        user.wechat_appid = coin.wechatAppId;
        return user;
    }

    /** A sign-in code (good once) becomes an openid on the novel account and the device's coin account. */
    Novel bindWechat(Novel user, JsonObject in) {
        String code = text(in, "bindcode");
        if (code.isEmpty() || !usedCodes.add(code)) {
            throw new Fail(-1, "微信授权码无效");
        }
        user.wechat_openid = "o" + sha1(code).substring(0, 27);
        Coin coin = coinsByDevice.get(text(in, "device_id"));
        if (coin != null) {
            coin.wechatOpenId = user.wechat_openid;
        }
        return user;
    }

    JsonElement refreshToken(JsonObject in) {
        Novel user = novelsByRefresh.get(text(in, "refresh_token"));
        if (user == null) {
            throw new Fail(-1, "登录已失效");
        }
        novelsBySession.remove(user.session_token);
        user.session_token = newToken();
        novelsBySession.put(user.session_token, user);
        JsonObject token = new JsonObject();
        token.addProperty("session_token", user.session_token);
        return token;
    }

    /** The device's coin account; a new one starts with the award and is tagged new in this answer. */
    JsonElement coinUser(JsonObject in) {
        String deviceId = text(in, "device_id");
        Coin coin = coinsByDevice.get(deviceId);
        boolean made = coin == null;
        if (made) {
            coin = new Coin();
            coin.userId = String.valueOf(100000 + coinsById.size());
            coin.deviceId = deviceId;
            coin.token = newToken();
            coin.inviteCode = Integer.toString(Integer.parseInt(coin.userId) * 7 + 13, 36).toUpperCase();
            coin.coins = Math.max(0, number(in, "award"));
            coinsById.put(coin.userId, coin);
            coinsByDevice.put(deviceId, coin);
            coinsByToken.put(coin.token, coin);
        }
        JsonObject answer = gson.toJsonTree(coin).getAsJsonObject();
        if (made) {
            answer.addProperty("tag", "new");
        }
        return answer;
    }

    /** Claims per task: {how many, per day (1) or ever (0)}; 0 claims means no limit. */
    static int[] rule(String key) {
        if (key.startsWith("new_user_")) {
            return new int[]{1, 0};
        }
        if (key.equals("daily_sign_in_task") || key.equals("sign_in_watch_video") || key.startsWith("tsk_read_jiayou_")) {
            return new int[]{1, 1};
        }
        if (key.equals("guess_idiom_consume_times")) {
            return new int[]{50, 1};
        }
        return new int[]{0, 0};
    }

    /** A claim adds coins and takes consume coins; past its rule it answers -8 (once ever) or -7 (today). */
    JsonElement task(Coin coin, JsonObject in) {
        String key = text(in, "key");
        int coins = number(in, "coins");
        int consume = number(in, "consume");
        int[] rule = rule(key);
        String countKey = rule[1] == 1 ? key + "@" + LocalDate.now() : key;
        int count = coin.counts.getOrDefault(countKey, 0);
        if (rule[0] > 0 && count >= rule[0]) {
            throw new Fail(rule[1] == 1 ? -7 : -8, "今日奖励已领取");
        }
        if (coin.coins + coins < consume) {
            throw new Fail(-1, "金币余额不足");
        }
        coin.coins += coins - consume;
        coin.counts.put(countKey, count + 1);
        coin.records.add(new Record(text(in, "title"), coins - consume));
        Claim claim = new Claim();
        claim.coin = coins;
        String id = newToken();
        coin.claims.put(id, claim);
        JsonObject data = coinAnswer(coin, coins);
        data.addProperty("id", id);
        data.addProperty("remaining", rule[0] > 0 ? rule[0] - count - 1 : -1);
        return data;
    }

    JsonElement doubleClaim(Coin coin, JsonObject in) {
        String id = text(in, "id");
        Claim claim = coin.claims.get(id);
        if (claim == null) {
            throw new Fail(-1, "奖励不存在");
        }
        if (claim.doubled) {
            throw new Fail(-7, "奖励已翻倍");
        }
        claim.doubled = true;
        int added = claim.coin * (Math.max(1, number(in, "multiple")) - 1);
        coin.coins += added;
        coin.records.add(new Record(text(in, "title"), added));
        JsonObject data = coinAnswer(coin, added);
        data.addProperty("id", id);
        return data;
    }

    JsonElement withdraw(Coin coin, JsonObject in) {
        String scene = text(in, "scene");
        int[] rule = SCENES.get(scene);
        if (rule == null) {
            throw new Fail(-1, "提现方式不存在");
        }
        String onceKey = rule[2] == 1 ? scene + "@" + LocalDate.now() : scene;
        if (rule[2] >= 0 && coin.withdrawals.contains(onceKey)) {
            throw new Fail(-202, "已提现过");
        }
        if (coin.coins < rule[1]) {
            throw new Fail(-1, "金币余额不足");
        }
        coin.withdrawals.add(onceKey);
        coin.coins -= rule[0];
        coin.records.add(new Record(text(in, "title"), -rule[0]));
        coin.record = scene;
        return coinAnswer(coin, rule[0]);
    }

    static JsonObject coinAnswer(Coin coin, int coins) {
        JsonObject data = new JsonObject();
        data.addProperty("coin", coins);
        data.addProperty("balance", coin.coins);
        return data;
    }

    static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A friend's invite code, entered once per account: -30 no such code, -31 the account's own
     * code, -33 a code was entered before, -38 that friend entered this account's code.
     */
    JsonElement invite(Coin coin, String code) {
        Coin friend = null;
        for (Coin other : coinsById.values()) {
            if (other.inviteCode.equalsIgnoreCase(code)) {
                friend = other;
            }
        }
        if (friend == null) {
            throw new Fail(-30, "邀请码不存在");
        }
        if (friend == coin) {
            throw new Fail(-31, "不能填写自己的邀请码");
        }
        if (coin.invitedBy != null) {
            throw new Fail(-33, "已填写过邀请码");
        }
        if (coin.userId.equals(friend.invitedBy)) {
            throw new Fail(-38, "对方已填写过你的邀请码");
        }
        coin.invitedBy = friend.userId;
        return new JsonObject();
    }

    /** The accounts that entered this account's invite code, named as their novel accounts are. */
    JsonElement friends(Coin coin) {
        JsonArray list = new JsonArray();
        for (Coin other : coinsById.values()) {
            if (coin.userId.equals(other.invitedBy)) {
                JsonObject friend = new JsonObject();
                friend.addProperty("name", "用户" + other.userId);
                for (Novel user : novelsBySession.values()) {
                    if (other.userId.equals(user.fission_user_id) || other.deviceId.equals(user.fission_device_id)) {
                        friend.addProperty("name", user.name);
                    }
                }
                list.add(friend);
            }
        }
        return list;
    }

    public final Library library = new Library();

    /** The users who have made a withdrawal (for the ticker). */
    JsonElement withdrawUsers() {
        List<String> names = new ArrayList<>();
        for (Coin coin : coinsById.values()) {
            if (!coin.withdrawals.isEmpty()) {
                names.add("用户" + coin.userId);
            }
        }
        return gson.toJsonTree(names);
    }

    /** The catalogue's books, most read first. */
    JsonElement ranking() {
        List<Library.Book> books = new ArrayList<>(library.books);
        books.sort((a, b) -> b.popularity - a.popularity);
        return gson.toJsonTree(books);
    }
}
