/*
 * Stand-in for the game server (not the real one): the lobby's mids of home, rooms, profile and money, and the
 * in-app purchase check over HTTP (the client's Config.SERVER_URL), on loopback. Every reply is computed from the
 * request and the accounts that GameServer keeps in memory.
 * It has no card carrier, SMS gateway or app store to ask: a card whose pin was not used before is worth the
 * lowest card value; a purchase is credited once per purchase token, when its product is the bought item's.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class Lobby {
    static final String HEADLINE = "Đang có %d người chơi trực tuyến, %d bàn đang mở.";
    /** Top-up types of 1001: card, SMS, in-app purchase. */
    static final int CARD = 1, SMS = 2, IAP = 3;
    /** Card values and SMS prices in dong; chips per dong of each way. */
    static final long[] CARD_VALUES = {10000, 20000, 50000, 100000, 200000, 500000};
    static final long[] SMS_PRICES = {10000, 15000};
    static final long CARD_RATE = 10, SMS_RATE = 6, IAP_RATE = 8;
    static final String SMS_NUMBER = "9029";
    /** In-app items: id (from 1) = index + 1, price in dong, and the store's product id that the client buys. */
    static final long[] IAP_PRICES = {22000, 45000, 110000};
    static final String[] IAP_SKUS = {"vn.pellerio.bomgame.pack1", "vn.pellerio.bomgame.pack2", "vn.pellerio.bomgame.pack3"};
    static final String TOPPED_UP = "Bạn đã nạp %d Chip. Số dư: %d Chip.";
    static final String CARD_USED = "Thẻ đã được sử dụng.";
    static final String WRONG_OLD_PASSWORD = "Mật khẩu cũ không đúng.";
    static final String PASSWORD_CHANGED = "Đổi mật khẩu thành công.";
    static final String INFO_CHANGED = "Cập nhật thông tin thành công.";
    static final String FRIEND_ADDED = "Bạn và %s đã là bạn bè.";
    static final String FRIEND_REMOVED = "Bạn đã hủy kết bạn với %s.";
    static final String ALREADY_FRIEND = "%s đã là bạn của bạn.";
    static final String NOT_FRIEND = "%s không phải là bạn của bạn.";

    private final GameServer server;
    private final Set<String> usedPins = new HashSet<String>();
    private final Set<String> usedTokens = new HashSet<String>();

    Lobby(GameServer server) {
        this.server = server;
    }

    /** Answers a lobby mid into replies; false when the mid is not the lobby's. */
    boolean handle(GameServer.Connection connection, JsonObject request, JsonArray replies) throws IOException {
        GameServer.Account me = server.accountByUid(connection.uid);
        if (me == null) {
            return false;
        }
        switch (request.get("mid").getAsInt()) {
            case 1504:
                JsonArray list = new JsonArray();
                for (JsonObject mail : me.mail) {
                    list.add(mail);
                }
                JsonObject reply = GameServer.reply(1504, 1);
                reply.add("list", list);
                replies.add(reply);
                return true;
            case 1811:
                JsonObject spins = GameServer.reply(1811, 1);
                spins.addProperty("round", me.spins);
                replies.add(spins);
                return true;
            case 1210:
                replies.add(profile(me, GameServer.number(request, "uid")));
                return true;
            case 1123:
                replies.add(change(me, request));
                return true;
            case 1204:
                replies.add(friend(me, request));
                return true;
            case 1001:
                replies.add(topUpTypes(me));
                return true;
            case 1002:
                replies.add(card(me, GameServer.string(request, "pin")));
                return true;
            case 1505:
                server.sessions.remove(me.uid);
                connection.uid = 0;
                return true;
            default:
                return false;
        }
    }

    /** 1120: the ping's headline. */
    JsonObject ping() {
        JsonObject reply = GameServer.reply(1120, 1);
        reply.addProperty("msg", String.format(HEADLINE, server.sessions.size(), server.tables.all().size()));
        return reply;
    }

    private JsonObject profile(GameServer.Account me, long uid) {
        GameServer.Account account = server.accountByUid(uid);
        if (account == null) {
            return GameServer.failure(1210, GameServer.NO_ACCOUNT);
        }
        JsonObject reply = GameServer.reply(1210, 1);
        reply.addProperty("uid", account.uid);
        reply.addProperty("username", account.username);
        reply.addProperty("8", account.cash);
        reply.addProperty("level", account.level);
        reply.addProperty("avatar", GameServer.avatar(account));
        reply.addProperty("sex", String.valueOf(account.sex));
        reply.addProperty("mobile", account.mobile);
        reply.addProperty("birth", account.birth);
        reply.addProperty("friend", me.friends.contains(account.uid) ? 1 : 0);
        return reply;
    }

    /** 1123: the password change (password, new_password) or the info change (mobile, birth, sex shown in the profile). */
    private JsonObject change(GameServer.Account me, JsonObject request) {
        if (request.has("new_password")) {
            if (!GameServer.string(request, "password").equals(me.password)) {
                return GameServer.failure(1123, WRONG_OLD_PASSWORD);
            }
            me.password = GameServer.string(request, "new_password");
            return message(1123, PASSWORD_CHANGED);
        }
        me.mobile = GameServer.string(request, "mobile");
        me.birth = GameServer.string(request, "birth");
        me.sex = (int) GameServer.number(request, "sex");
        return message(1123, INFO_CHANGED);
    }

    /** 1204: "1" add or remove, dest_uid. */
    private JsonObject friend(GameServer.Account me, JsonObject request) {
        GameServer.Account other = server.accountByUid(GameServer.number(request, "dest_uid"));
        if (other == null) {
            return GameServer.failure(1204, GameServer.NO_ACCOUNT);
        }
        boolean isFriend = me.friends.contains(other.uid);
        if (GameServer.string(request, "1").equals("add")) {
            if (isFriend) {
                return GameServer.failure(1204, String.format(ALREADY_FRIEND, other.username));
            }
            me.friends.add(other.uid);
            return message(1204, String.format(FRIEND_ADDED, other.username));
        }
        if (!isFriend) {
            return GameServer.failure(1204, String.format(NOT_FRIEND, other.username));
        }
        me.friends.remove(other.uid);
        return message(1204, String.format(FRIEND_REMOVED, other.username));
    }

    /** 1001: each way of topping up with its rates; the SMS texts carry the account's name. */
    private JsonObject topUpTypes(GameServer.Account me) {
        JsonArray cards = new JsonArray();
        for (int k = 0; k < CARD_VALUES.length; k++) {
            cards.add(rate(k + 1, CARD_VALUES[k] + " đ", CARD_VALUES[k], CARD_RATE));
        }
        JsonArray sms = new JsonArray();
        for (int k = 0; k < SMS_PRICES.length; k++) {
            JsonObject rate = rate(k + 1, "SMS " + SMS_PRICES[k] / 1000 + "k", SMS_PRICES[k], SMS_RATE);
            JsonObject text = new JsonObject();
            text.addProperty("number", SMS_NUMBER);
            text.addProperty("syntax1", "IVIP VT" + SMS_PRICES[k] / 1000 + " " + me.username);
            text.addProperty("syntax2", "IVIP " + SMS_PRICES[k] / 1000 + " " + me.username);
            rate.add("sms", text);
            sms.add(rate);
        }
        JsonArray items = new JsonArray();
        for (int k = 0; k < IAP_PRICES.length; k++) {
            items.add(rate(k + 1, "Gói " + (k + 1), IAP_PRICES[k], IAP_RATE));
        }
        JsonArray list = new JsonArray();
        list.add(type(CARD, cards));
        list.add(type(SMS, sms));
        list.add(type(IAP, items));
        JsonObject reply = GameServer.reply(1001, 1);
        reply.add("list", list);
        return reply;
    }

    private static JsonObject rate(long id, String name, long money, long chipsPerDong) {
        JsonObject rate = new JsonObject();
        rate.addProperty("id", id);
        rate.addProperty("name", name);
        rate.addProperty("money", money);
        rate.addProperty("virtualAmt", money * chipsPerDong);
        return rate;
    }

    private static JsonObject type(int type, JsonArray rates) {
        JsonObject entry = new JsonObject();
        entry.addProperty("type", type);
        entry.add("list", rates);
        return entry;
    }

    /** 1002: a card top-up; "30" is the new cash. */
    private JsonObject card(GameServer.Account me, String pin) {
        if (!usedPins.add(pin)) {
            return GameServer.failure(1002, CARD_USED);
        }
        long chips = CARD_VALUES[0] * CARD_RATE;
        me.cash += chips;
        JsonObject reply = message(1002, String.format(TOPPED_UP, chips, me.cash));
        reply.addProperty("30", me.cash);
        return reply;
    }

    private static JsonObject message(int mid, String msg) {
        JsonObject reply = GameServer.reply(mid, 1);
        reply.addProperty("msg", msg);
        return reply;
    }

    /** The purchase check on loopback: GET /VerifyGooglePayment?id&uid&data, answered {code, msg, cash}. */
    HttpServer purchaseCheck() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/VerifyGooglePayment", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> query = new HashMap<String, String>();
                String raw = exchange.getRequestURI().getRawQuery();
                for (String pair : (raw == null ? "" : raw).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
                System.out.println("<- HTTP " + query);
                String text;
                synchronized (server) {
                    text = verify(query).toString();
                }
                System.out.println("-> HTTP " + text);
                byte[] body = text.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        http.start();
        return http;
    }

    /** Credits the item of "id" to "uid" when "data" (the purchase, URL-encoded once more by the client) buys that item. */
    private JsonObject verify(Map<String, String> query) throws IOException {
        JsonObject reply = new JsonObject();
        GameServer.Account account = server.accountByUid(Long.parseLong(query.get("uid")));
        int item = Integer.parseInt(query.get("id")) - 1;
        JsonObject purchase = JsonParser.parseString(URLDecoder.decode(query.get("data"), "UTF-8")).getAsJsonObject();
        if (account == null || item < 0 || item >= IAP_SKUS.length || !IAP_SKUS[item].equals(GameServer.string(purchase, "productId"))
                || !usedTokens.add(GameServer.string(purchase, "token"))) {
            reply.addProperty("code", "0");
            return reply;
        }
        long chips = IAP_PRICES[item] * IAP_RATE;
        account.cash += chips;
        reply.addProperty("code", "1");
        reply.addProperty("msg", String.format(TOPPED_UP, chips, account.cash));
        reply.addProperty("cash", account.cash);
        return reply;
    }
}
