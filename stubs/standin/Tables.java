/*
 * Stand-in for the game server (not the real one): the tables of each game and level, kept in memory. It lists
 * them (1201), seats players by join, quick play and create (1105, 1100) and tells the others (1106), takes
 * ready (1110), the owner's start (1108) and leave (1103), lists who can be invited (1310) and passes an
 * invitation on (1101); every other in-match request goes to the game of the sender's table.
 * So that one user can play alone, a table where a user sits with no other player gets one stand-in player,
 * announced as any arrival and ready at once; it leaves with the last user. Its moves are in each game's file.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Tables {
    /** The bet step of levels 1..4 (Tap Su, Dai Gia, VIP, Solo), as the client's create dialog counts it. */
    static final long[] LEVEL_STEP = {0, 10, 100, 1000, 10};
    /** How long after a user sits down the stand-in player arrives, so that the user's table screen is up. */
    static final long STANDIN_DELAY = 1500;
    static final String TABLE_GONE = "Bàn chơi không tồn tại";
    static final String TABLE_FULL = "Bàn chơi đã đủ người";
    static final String INVITE = "%s mời bạn vào bàn %s";

    private final GameServer server;
    private final Map<Long, Table> tables = new LinkedHashMap<Long, Table>();
    private long nextMatchId = 1;
    private int nextStandin = 1;

    Tables(GameServer server) {
        this.server = server;
    }

    static int capacity(int gameId) {
        switch (gameId) {
            case 2:
                return 5;
            case 13:
                return 6;
            case 10:
                return 32;
            case 17:
                return 9;
            default:
                return 4;
        }
    }

    /** The table where uid sits, or null. */
    Table tableOf(long uid) {
        for (Table table : tables.values()) {
            if (table.seat(uid) != null) {
                return table;
            }
        }
        return null;
    }

    boolean handle(GameServer.Connection connection, JsonObject request, JsonArray replies) throws IOException {
        int mid = request.get("mid").getAsInt();
        GameServer.Account me = server.accountByUid(connection.uid);
        if (me == null) {
            return false;
        }
        switch (mid) {
            case 1201:
                replies.add(list(connection, request));
                return true;
            case 1105:
                join(connection, me, request, replies);
                return true;
            case 1100:
                create(connection, me, request, replies);
                return true;
            case 1310:
                replies.add(inviteList(connection));
                return true;
            case 1101:
                invite(me, request);
                return true;
        }
        Table table = tableOf(connection.uid);
        if (table == null) {
            return false;
        }
        Table.Seat seat = table.seat(connection.uid);
        switch (mid) {
            case 1103:
                leave(table, seat, connection, replies);
                return true;
            case 1110:
                seat.ready = true;
                JsonObject ready = GameServer.reply(1110, 1);
                ready.addProperty("uid", seat.uid());
                table.toAll(ready, connection, replies);
                return true;
            case 1108:
                if (seat.uid() == table.ownerId) {
                    table.game.start(connection, replies);
                }
                return true;
            default:
                return table.game.handle(seat, mid, request, connection, replies);
        }
    }

    private JsonObject list(GameServer.Connection connection, JsonObject request) {
        int zone = (int) GameServer.number(request, "zone");
        int level = (int) GameServer.number(request, "level");
        connection.lastZone = zone;
        JsonArray rooms = new JsonArray();
        for (Table table : tables.values()) {
            if (table.gameId == zone && table.level == level) {
                JsonObject room = new JsonObject();
                room.addProperty("id", table.id);
                room.addProperty("name", table.name);
                room.addProperty("capacity", table.capacity);
                room.addProperty("playing_size", table.seats.size());
                room.addProperty("isPlaying", table.playing);
                room.addProperty("28", table.minBet);
                rooms.add(room);
            }
        }
        JsonObject reply = GameServer.reply(1201, 1);
        reply.add("waiting_rooms", rooms);
        return reply;
    }

    private void join(GameServer.Connection connection, GameServer.Account me, JsonObject request, JsonArray replies) throws IOException {
        int zone = (int) GameServer.number(request, "zone_id");
        Table table;
        if (GameServer.number(request, "quickPlay") == 1) {
            table = null;
            for (Table t : tables.values()) {
                if (t.gameId == zone && t.seats.size() < t.capacity && t.hasPlayer() && t.seat(me.uid) == null) {
                    table = t;
                    break;
                }
            }
            if (table == null) {
                table = open(zone, 1, me.username, LEVEL_STEP[1] * 10, me);
            }
        } else {
            table = tables.get(GameServer.number(request, "match_id"));
            if (table == null) {
                replies.add(GameServer.failure(1105, TABLE_GONE));
                return;
            }
            if (table.seat(me.uid) == null && table.seats.size() >= table.capacity) {
                replies.add(GameServer.failure(1105, TABLE_FULL));
                return;
            }
        }
        sit(table, me, connection, replies);
        JsonObject reply = GameServer.reply(1105, 1);
        common(table, reply);
        reply.addProperty("joinZone", table.gameId);
        table.game.joinFields(table.seat(me.uid), reply);
        replies.add(reply);
        arrived(table, table.seat(me.uid));
    }

    private void create(GameServer.Connection connection, GameServer.Account me, JsonObject request, JsonArray replies) throws IOException {
        int level = (int) GameServer.number(request, "level");
        Table table = open(connection.lastZone, level, GameServer.string(request, "name"), GameServer.number(request, "8"), me);
        sit(table, me, connection, replies);
        JsonObject reply = GameServer.reply(1100, 1);
        reply.addProperty("match_id", table.id);
        reply.addProperty("28", table.minBet);
        reply.addProperty("available", table.capacity - table.seats.size());
        replies.add(reply);
        arrived(table, table.seat(me.uid));
    }

    private Table open(int gameId, int level, String name, long minBet, GameServer.Account owner) {
        Table table = new Table(server, nextMatchId++, gameId, level, name, minBet, capacity(gameId));
        table.ownerId = owner.uid;
        tables.put(table.id, table);
        return table;
    }

    /** Seats the account (leaving any other table first) and tells the others at the table (1106). */
    private void sit(Table table, GameServer.Account account, GameServer.Connection connection, JsonArray replies) throws IOException {
        Table before = tableOf(account.uid);
        if (before == table) {
            return;
        }
        if (before != null) {
            leave(before, before.seat(account.uid), null, new JsonArray());
        }
        Table.Seat seat = new Table.Seat(account);
        table.seats.add(seat);
        table.toOthers(account.uid, joined(account), connection, replies);
    }

    static JsonObject joined(GameServer.Account account) {
        JsonObject msg = GameServer.reply(1106, 1);
        msg.addProperty("uid", account.uid);
        msg.addProperty("username", account.username);
        msg.addProperty("avatar", GameServer.avatar(account));
        msg.addProperty("30", account.cash);
        msg.addProperty("level", account.level);
        return msg;
    }

    /** After a user sat down: the game's part, and a stand-in player when nobody else sits there. */
    private void arrived(final Table table, Table.Seat seat) throws IOException {
        table.game.seated(seat);
        if (table.seats.size() == 1) {
            server.later(STANDIN_DELAY, new GameServer.Task() {
                public void run() throws IOException {
                    if (table.seats.size() == 1 && tables.containsKey(table.id)) {
                        seatStandin(table);
                    }
                }
            });
        }
    }

    private void seatStandin(final Table table) throws IOException {
        GameServer.Account account = server.newAccount("Máy " + nextStandin++);
        account.standin = true;
        Table.Seat seat = new Table.Seat(account);
        seat.ready = true;
        table.seats.add(seat);
        final JsonObject ready = GameServer.reply(1110, 1);
        ready.addProperty("uid", account.uid);
        // two game replies in one frame reach the table screen as one (the last): the ready comes a moment later
        table.toAll(joined(account));
        server.later(STANDIN_DELAY, new GameServer.Task() {
            public void run() throws IOException {
                table.toAll(ready);
            }
        });
        table.game.seated(seat);
    }

    /** The seat leaves (1103 to all, the leaver included); the owner passes on; a table with no user closes. */
    void leave(Table table, Table.Seat seat, GameServer.Connection connection, JsonArray replies) throws IOException {
        JsonObject msg = GameServer.reply(1103, 1);
        msg.addProperty("uid", seat.uid());
        msg.addProperty("8", seat.account.cash);
        if (seat.uid() == table.ownerId && table.seats.size() > 1) {
            table.ownerId = table.seats.get(table.seats.get(0) == seat ? 1 : 0).uid();
            msg.addProperty("newOwner", table.ownerId);
        }
        table.toAll(msg, connection, replies);
        table.seats.remove(seat);
        table.game.left(seat);
        if (!table.hasPlayer()) {
            tables.remove(table.id);
        }
    }

    /** The table's common join fields (CardGameJoinResponse). */
    private static void common(Table table, JsonObject reply) {
        reply.addProperty("match_id", table.id);
        reply.addProperty("matchNum", table.matchNum);
        reply.addProperty("isPlaying", table.playing);
        reply.addProperty("roomOwner_id", table.ownerId);
        reply.addProperty("28", table.minBet);
        reply.addProperty("roomname", table.name);
        reply.addProperty("capacity", table.capacity);
        reply.addProperty("matchStatus", table.playing ? 2 : 1);
    }

    /** 1310: the accounts online and not at a table, but the asker. */
    private JsonObject inviteList(GameServer.Connection connection) {
        JsonArray list = new JsonArray();
        for (long uid : server.sessions.keySet()) {
            if (uid != connection.uid && tableOf(uid) == null) {
                GameServer.Account account = server.accountByUid(uid);
                JsonObject item = new JsonObject();
                item.addProperty("id", account.uid);
                item.addProperty("username", account.username);
                item.addProperty("level", account.level);
                item.addProperty("avatar", GameServer.avatar(account));
                item.addProperty("cash", account.cash);
                list.add(item);
            }
        }
        JsonObject reply = GameServer.reply(1310, 1);
        reply.add("list", list);
        return reply;
    }

    /** 1101: passes the invitation to the named account's connection. */
    private void invite(GameServer.Account me, JsonObject request) throws IOException {
        GameServer.Account dest = server.accountsByName.get(GameServer.string(request, "dest_user"));
        Table table = tables.get(GameServer.number(request, "room_id"));
        if (dest == null || table == null) {
            return;
        }
        JsonObject msg = GameServer.reply(1101, 1);
        msg.addProperty("match_id", table.id);
        msg.addProperty("zone_id", table.gameId);
        msg.addProperty("msg", String.format(INVITE, me.username, table.name));
        server.push(dest.uid, msg, null, null);
    }

    List<Table> all() {
        return new ArrayList<Table>(tables.values());
    }
}
