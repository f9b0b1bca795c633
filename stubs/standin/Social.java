/*
 * Stand-in for the game server (not the real one): the lobby's social mids. Top players by cash and by level
 * (1207) and find by name (1208) from its accounts, friends (1203) from the lists that 1204 keeps, private chat
 * (1300 type 2: passed on to the named account and kept as its mail), events (1611, 1612) from a small list it
 * holds, gifts by type (1800) and their exchange for cash (1801), free coins (1810) and promotion cards (1601)
 * from small lists it holds, each card used once. Every reply is computed from the request and that state.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

class Social {
    static final String NO_PLAYER = "Người chơi không tồn tại";
    static final String NO_SPINS = "Bạn đã hết lượt quay.";
    static final String NOT_ENOUGH = "Bạn không đủ Chip để đổi %s.";
    static final String EXCHANGED = "Bạn đã đổi %s. Số Chip còn lại: %s.";
    static final String RECEIVED = "Bạn nhận được %s Chip.";
    static final String BAD_CARD = "Mã thẻ hoặc số serial không đúng.";

    /** Events: id, type (1 events, 2 promotions, 3 announcements), title, content. */
    private static final String[][] EVENTS = {
            {"1", "1", "Đua top cuối tuần", "Ba người đứng đầu TOP ĐẠI GIA Chủ Nhật này nhận thêm 100.000 Chip."},
            {"2", "1", "Thắng liền tay", "Thắng 10 ván trong một ngày để nhận một lượt quay may mắn."},
            {"3", "2", "Nạp thẻ nhân đôi", "Thẻ nạp trong Thứ Bảy được cộng gấp đôi Chip."},
            {"4", "3", "Bảo trì máy chủ", "Máy chủ bảo trì từ 2 giờ đến 3 giờ sáng Thứ Hai."}};
    /** Gifts: id, type (1 phone cards, 2 items), name, price in cash. */
    private static final String[][] GIFTS = {
            {"1", "1", "Thẻ 10.000đ", "50000"},
            {"2", "1", "Thẻ 50.000đ", "250000"},
            {"3", "2", "Mũ bảo hiểm", "80000"},
            {"4", "2", "Điện thoại", "5000000"}};
    static final String GIFT_IMAGE = "http://gifts.example/gift_";

    private final GameServer server;
    /** Promotion cards not used yet: code, serial, amount. */
    private final List<String[]> cards = new ArrayList<String[]>();

    Social(GameServer server) {
        this.server = server;
        cards.add(new String[] {"IVIP50", "000001", "50000"});
        cards.add(new String[] {"IVIP20", "000002", "20000"});
    }

    /** Answers a social mid into replies; false when the mid is not one of these (1300 type 1 is in-table chat). */
    boolean handle(GameServer.Connection connection, JsonObject request, JsonArray replies) throws IOException {
        GameServer.Account me = server.accountByUid(connection.uid);
        if (me == null) {
            return false;
        }
        JsonObject reply;
        switch (request.get("mid").getAsInt()) {
            case 1207:
                replies.add(top(GameServer.number(request, "type") == 2));
                return true;
            case 1203:
                List<GameServer.Account> friends = new ArrayList<GameServer.Account>();
                for (long uid : me.friends) {
                    friends.add(server.accountByUid(uid));
                }
                replies.add(players(1203, friends));
                return true;
            case 1208:
                String name = GameServer.string(request, "username").toLowerCase();
                List<GameServer.Account> found = new ArrayList<GameServer.Account>();
                for (GameServer.Account account : server.accountsByName.values()) {
                    if (!account.standin && account.username.toLowerCase().contains(name)) {
                        found.add(account);
                    }
                }
                replies.add(players(1208, found));
                return true;
            case 1300:
                if (GameServer.number(request, "type") != 2) {
                    return false;
                }
                chat(me, request, connection, replies);
                return true;
            case 1611:
                JsonArray events = new JsonArray();
                for (String[] event : EVENTS) {
                    if (event[1].equals(GameServer.string(request, "type"))) {
                        JsonObject item = new JsonObject();
                        item.addProperty("id", Long.parseLong(event[0]));
                        item.addProperty("title", event[2]);
                        events.add(item);
                    }
                }
                reply = GameServer.reply(1611, 1);
                reply.add("list", events);
                replies.add(reply);
                return true;
            case 1612:
                for (String[] event : EVENTS) {
                    if (event[0].equals(GameServer.string(request, "id"))) {
                        reply = GameServer.reply(1612, 1);
                        reply.addProperty("title", event[2]);
                        reply.addProperty("content", event[3]);
                        replies.add(reply);
                    }
                }
                return true;
            case 1800:
                JsonArray gifts = new JsonArray();
                for (String[] gift : GIFTS) {
                    if (gift[1].equals(GameServer.string(request, "type"))) {
                        JsonObject item = new JsonObject();
                        item.addProperty("id", Long.parseLong(gift[0]));
                        item.addProperty("name", gift[2]);
                        item.addProperty("price", Long.parseLong(gift[3]));
                        item.addProperty("url", GIFT_IMAGE + gift[0] + ".png");
                        gifts.add(item);
                    }
                }
                reply = GameServer.reply(1800, 1);
                reply.add("list", gifts);
                replies.add(reply);
                return true;
            case 1801:
                for (String[] gift : GIFTS) {
                    if (gift[0].equals(GameServer.string(request, "id"))) {
                        long price = Long.parseLong(gift[3]);
                        if (me.cash < price) {
                            replies.add(GameServer.failure(1801, String.format(NOT_ENOUGH, gift[2])));
                        } else {
                            me.cash -= price;
                            reply = GameServer.reply(1801, 1);
                            reply.addProperty("msg", String.format(EXCHANGED, gift[2], money(me.cash)));
                            replies.add(reply);
                        }
                    }
                }
                return true;
            case 1810:
                boolean spin = GameServer.number(request, "1") == 2;
                if (spin && me.spins <= 0) {
                    replies.add(GameServer.failure(1810, NO_SPINS));
                    return true;
                }
                if (spin) {
                    me.spins--;
                }
                replies.add(credit(1810, me, GameServer.number(request, "30")));
                return true;
            case 1601:
                for (String[] card : cards) {
                    if (card[0].equals(GameServer.string(request, "code")) && card[1].equals(GameServer.string(request, "serial"))) {
                        cards.remove(card);
                        replies.add(credit(1601, me, Long.parseLong(card[2])));
                        return true;
                    }
                }
                replies.add(GameServer.failure(1601, BAD_CARD));
                return true;
            default:
                return false;
        }
    }

    /** Adds the amount to the account's cash: the message and the new cash ("30"). */
    private static JsonObject credit(int mid, GameServer.Account me, long amount) {
        me.cash += amount;
        JsonObject reply = GameServer.reply(mid, 1);
        reply.addProperty("msg", String.format(RECEIVED, money(amount)));
        reply.addProperty("30", me.cash);
        return reply;
    }

    /** The accounts (stand-in players left out) ranked by cash, or by level then cash. */
    private JsonObject top(final boolean byLevel) {
        List<GameServer.Account> ranked = new ArrayList<GameServer.Account>();
        for (GameServer.Account account : server.accountsByName.values()) {
            if (!account.standin) {
                ranked.add(account);
            }
        }
        ranked.sort(new Comparator<GameServer.Account>() {
            public int compare(GameServer.Account a, GameServer.Account b) {
                int c = byLevel ? Integer.compare(b.level, a.level) : 0;
                return c != 0 ? c : Long.compare(b.cash, a.cash);
            }
        });
        JsonArray list = new JsonArray();
        for (int k = 0; k < ranked.size(); k++) {
            GameServer.Account account = ranked.get(k);
            JsonObject item = new JsonObject();
            item.addProperty("rank", k + 1);
            item.addProperty("id", account.uid);
            item.addProperty("point", byLevel ? account.level : account.cash);
            item.addProperty("level", account.level);
            item.addProperty("username", account.username);
            item.addProperty("avatar", GameServer.avatar(account));
            list.add(item);
        }
        JsonObject reply = GameServer.reply(1207, 1);
        reply.add("list", list);
        return reply;
    }

    /** A list of players as the client's InvitePlay reads them. */
    static JsonObject players(int mid, List<GameServer.Account> accounts) {
        JsonArray list = new JsonArray();
        for (GameServer.Account account : accounts) {
            JsonObject item = new JsonObject();
            item.addProperty("id", account.uid);
            item.addProperty("username", account.username);
            item.addProperty("level", account.level);
            item.addProperty("avatar", GameServer.avatar(account));
            item.addProperty("cash", account.cash);
            list.add(item);
        }
        JsonObject reply = GameServer.reply(mid, 1);
        reply.add("list", list);
        return reply;
    }

    /** 1300 type 2: to the named account (kept as its mail) and back to the sender, each with the sender's name. */
    private void chat(GameServer.Account me, JsonObject request, GameServer.Connection connection, JsonArray replies) throws IOException {
        GameServer.Account dest = server.accountsByName.get(GameServer.string(request, "dest_user"));
        if (dest == null) {
            replies.add(GameServer.failure(1300, NO_PLAYER));
            return;
        }
        JsonObject mail = new JsonObject();
        mail.addProperty("sender", me.username);
        mail.addProperty("msg", GameServer.string(request, "msg"));
        dest.mail.add(mail);
        JsonObject msg = GameServer.reply(1300, 1);
        msg.addProperty("sender", me.username);
        msg.addProperty("msg", GameServer.string(request, "msg"));
        server.push(dest.uid, msg, connection, replies);
        if (dest != me) {
            replies.add(msg);
        }
    }

    static String money(long amount) {
        return String.format(Locale.ROOT, "%,d", amount).replace(',', '.');
    }
}
