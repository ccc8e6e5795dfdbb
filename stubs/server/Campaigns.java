// Part of the server replacement (AppServer): the turntable campaigns it holds (each turntable's
// periods with their dates, draw table and prizes with their stock), and per coin account the draw
// and win records, texts kept under a key, the prize exchanges and the coins they take.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Campaigns {
    /** A prize: id c, name d, value e, stock f, given out g, details h (JSON); coinCost and exchangeCoins are in h too. */
    static class Prize {
        String c;
        String d;
        String e;
        int f;
        int g;
        String h;
        transient int coinCost;
        transient int exchangeCoins;
    }

    /** A campaign period: turntable c, period d, dates e..i, details q; its prizes. */
    static class Act {
        String c;
        String d;
        String e;
        String f;
        String g;
        String h;
        String i;
        String q;
        transient Map<String, Prize> prizes = new LinkedHashMap<>();
    }

    static class Award {
        String prizeId;
        String value1;
        String value2;
        String value3;
        String value4;
        String payload;
    }

    static class Record {
        int a;
        int b;
        long time;
    }

    /** One coin account's campaign data. */
    static class Player {
        Map<String, List<Record>> records = new HashMap<>();
        Map<String, List<Award>> awards = new HashMap<>();
        Set<String> redeemed = new HashSet<>();
        Map<String, String> data = new HashMap<>();
    }

    static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    final Gson gson = new Gson();
    final Map<String, List<Act>> turntables = new LinkedHashMap<>();
    final Map<String, Player> players = new HashMap<>();
    final String images;

    /**
     * turntable_1: a period drawing now (5 draw days from yesterday, then a day to exchange) and the
     * next one; turntable_2: the last period, now in its exchange days.
     */
    Campaigns(int port) {
        images = "http://localhost:" + port + "/act/images/";
        LocalDate today = LocalDate.now();
        Act now = act("turntable_1", "t1_" + today.minusDays(1), today.minusDays(1), 5, 1);
        prize(now, "collect_phone_piece", "手机", "价值1999元", 3, 0, 0, true);
        String[] pieces = {"phone_piece", "手机碎片", "headset_piece", "耳机碎片", "bank_piece", "充电宝碎片",
                "watch_piece", "手表碎片", "lamp_piece", "台灯碎片", "cup_piece", "水杯碎片", "pen_piece", "钢笔碎片",
                "thanks", "谢谢参与"};
        for (int n = 0; n < pieces.length; n += 2) {
            prize(now, pieces[n], pieces[n + 1], "", 100000, 0, 0, false);
        }
        act("turntable_1", "t1_" + today.plusDays(6), today.plusDays(6), 5, 1);
        Act last = act("turntable_2", "t2_" + today.minusDays(6), today.minusDays(6), 5, 3);
        prize(last, "phone_bill_10", "10元话费", "价值10元", 5, 1000, 0, true);
        prize(last, "redpack_5", "5元红包", "价值5元", 0, 500, 0, true);
        prize(last, "earphone", "蓝牙耳机", "价值199元", 2, 0, 3000, true);
    }

    /** A period of days draw days, then exchangeDays days to exchange, starting on start. */
    Act act(String turntable, String period, LocalDate start, int days, int exchangeDays) {
        Act act = new Act();
        act.c = turntable;
        act.d = period;
        act.e = start.atStartOfDay().format(FORMAT);
        act.g = start.plusDays(days).atStartOfDay().minusSeconds(1).format(FORMAT);
        act.h = start.plusDays(days).atStartOfDay().format(FORMAT);
        act.i = start.plusDays(days + exchangeDays).atStartOfDay().minusSeconds(1).format(FORMAT);
        act.f = act.i;
        JsonObject custom = new JsonObject();
        custom.addProperty("url_prefix", images);
        for (String image : new String[]{"bgImageUrl", "wheelBgUrl", "titleImageUrl", "collectTitleUrl", "bgUrl",
                "titleUrl", "hintUrl"}) {
            custom.addProperty(image, period + "_" + image + ".png");
        }
        custom.addProperty("themeColor", "#B71C1C");
        custom.addProperty("currency", "碎片");
        custom.addProperty("needGetCount", true);
        custom.addProperty("coolingTime", 60000);
        custom.addProperty("fallback_prize", "thanks");
        custom.add("draw_table", drawTable());
        JsonObject details = new JsonObject();
        details.addProperty("customJsonString", gson.toJson(custom));
        act.q = gson.toJson(details);
        turntables.computeIfAbsent(turntable, k -> new ArrayList<>()).add(act);
        return act;
    }

    /**
     * The same table for every user group and day: the first three draws give a phone piece, later
     * ones a piece by chance (more on a second chance), else the fallback.
     */
    JsonObject drawTable() {
        String[][] levels = {
                {"3", "phone_piece,100,100,thanks"},
                {"6", "headset_piece,60,80,cup_piece", "watch_piece,60,80,pen_piece"},
                {"9", "bank_piece,40,60,thanks", "lamp_piece,50,70,cup_piece"},
                {"12", "phone_piece,20,40,thanks"}};
        JsonObject rounds = new JsonObject();
        for (int day = 1; day <= 5; day++) {
            JsonObject byLevel = new JsonObject();
            for (String[] level : levels) {
                JsonArray items = new JsonArray();
                for (int n = 1; n < level.length; n++) {
                    String[] parts = level[n].split(",");
                    JsonObject item = new JsonObject();
                    item.addProperty("c", parts[0]);
                    item.addProperty("d", Integer.parseInt(parts[1]));
                    item.addProperty("e", Integer.parseInt(parts[2]));
                    item.addProperty("f", parts[3]);
                    items.add(item);
                }
                byLevel.add(level[0], items);
            }
            rounds.add(String.valueOf(day), byLevel);
        }
        JsonObject groups = new JsonObject();
        groups.add("999", rounds);
        return groups;
    }

    void prize(Act act, String id, String name, String value, int stock, int exchangeCoins, int coinCost,
               boolean showInList) {
        Prize prize = new Prize();
        prize.c = id;
        prize.d = name;
        prize.e = value;
        prize.f = stock;
        prize.coinCost = coinCost;
        prize.exchangeCoins = exchangeCoins;
        JsonObject details = new JsonObject();
        details.addProperty("bgUrl", "prize_bg.png");
        details.addProperty("iconUrl", id + ".png");
        details.addProperty("showInList", showInList);
        details.addProperty("exchangeCoins", exchangeCoins);
        details.addProperty("coinCost", coinCost);
        prize.h = gson.toJson(details);
        act.prizes.put(id, prize);
    }

    Act find(JsonObject in) {
        for (Act act : turntables.getOrDefault(AppServer.text(in, "act"), new ArrayList<>())) {
            if (act.d.equals(AppServer.text(in, "period"))) {
                return act;
            }
        }
        throw new AppServer.Fail(-1, "活动不存在");
    }

    JsonElement route(AppServer.Coin coin, String path, JsonObject in) {
        Player player = players.computeIfAbsent(coin.userId, k -> new Player());
        switch (path) {
            case "/act/list":
                return gson.toJsonTree(turntables.getOrDefault(AppServer.text(in, "turntable"), new ArrayList<>()));
            case "/act/prizes":
                return gson.toJsonTree(find(in).prizes.values());
            case "/act/count":
                Record record = new Record();
                record.a = AppServer.number(in, "a");
                record.b = AppServer.number(in, "b");
                record.time = System.currentTimeMillis();
                player.records.computeIfAbsent(AppServer.text(in, "key"), k -> new ArrayList<>()).add(record);
                return records(player.records.get(AppServer.text(in, "key")), false);
            case "/act/records":
                return records(player.records.getOrDefault(AppServer.text(in, "key"), new ArrayList<>()), true);
            case "/act/prize":
                take(find(in), AppServer.text(in, "prize"));
                return new JsonObject();
            case "/act/data/get":
                return new JsonPrimitive(player.data.getOrDefault(AppServer.text(in, "key"), ""));
            case "/act/data/save":
                player.data.put(AppServer.text(in, "key"), AppServer.text(in, "value"));
                return new JsonObject();
            case "/act/awards":
                return gson.toJsonTree(player.awards.getOrDefault(find(in).d, new ArrayList<>()));
            case "/act/exchange":
                return exchange(coin, player, find(in), in);
            case "/act/exchange/update":
                for (Award award : player.awards.getOrDefault(find(in).d, new ArrayList<>())) {
                    if (award.payload.equals(AppServer.text(in, "payload"))) {
                        fill(award, in);
                        return new JsonObject();
                    }
                }
                throw new AppServer.Fail(-1, "兑换记录不存在");
            case "/act/redeem":
                return redeem(coin, player, in);
            default:
                throw new AppServer.Fail(-404, "no such endpoint " + path);
        }
    }

    /** The key's records: all of them, or today's (a day's draws). */
    static JsonObject records(List<Record> all, boolean today) {
        JsonArray list = new JsonArray();
        LocalDate day = LocalDate.now();
        for (Record record : all) {
            LocalDate made = Instant.ofEpochMilli(record.time).atZone(ZoneId.systemDefault()).toLocalDate();
            if (!today || made.equals(day)) {
                list.add(new Gson().toJsonTree(record));
            }
        }
        JsonObject data = new JsonObject();
        data.add("records", list);
        return data;
    }

    /** Gives out one of the prize's stock: -68 when none is left. */
    static Prize take(Act act, String id) {
        Prize prize = act.prizes.get(id);
        if (prize == null) {
            throw new AppServer.Fail(-1, "奖品不存在");
        }
        if (prize.g >= prize.f) {
            throw new AppServer.Fail(-68, "奖品已兑换完");
        }
        prize.g++;
        return prize;
    }

    static void fill(Award award, JsonObject in) {
        award.value1 = AppServer.text(in, "value1");
        award.value2 = AppServer.text(in, "value2");
        award.value3 = AppServer.text(in, "value3");
        award.value4 = AppServer.text(in, "value4");
    }

    /**
     * Records an exchange: takes one of the stock and the coins the prize costs. The balance must hold all
     * that the prize takes (its cost now, the rest of its exchange coins when it is redeemed) first.
     */
    JsonElement exchange(AppServer.Coin coin, Player player, Act act, JsonObject in) {
        Prize prize = act.prizes.get(AppServer.text(in, "prize"));
        if (prize != null && coin.coins < Math.max(prize.coinCost, prize.exchangeCoins)) {
            throw new AppServer.Fail(-1, "金币余额不足");
        }
        take(act, AppServer.text(in, "prize"));
        coin.coins -= prize.coinCost;
        Award award = new Award();
        award.prizeId = prize.c;
        award.payload = AppServer.newToken();
        fill(award, in);
        player.awards.computeIfAbsent(act.d, k -> new ArrayList<>()).add(award);
        JsonObject data = new JsonObject();
        data.addProperty("value", award.payload);
        return data;
    }

    /**
     * Redeems an exchange once: the balance must hold its coins (coins less cost), which the app then
     * spends as a coin task.
     */
    JsonElement redeem(AppServer.Coin coin, Player player, JsonObject in) {
        String key = AppServer.text(in, "key");
        int coins = AppServer.number(in, "coins") - AppServer.number(in, "cost");
        if (player.redeemed.contains(key)) {
            throw new AppServer.Fail(-7, "已兑换");
        }
        if (coin.coins < coins) {
            throw new AppServer.Fail(-1, "金币余额不足");
        }
        player.redeemed.add(key);
        JsonObject data = AppServer.coinAnswer(coin, coins);
        data.addProperty("id", key);
        return data;
    }
}
