/*
 * Stand-in for the game server (not the real one): the tables of each game and level, kept in memory. It lists
 * them (1201), seats players by join, quick play and create (1105, 1100) and tells the others (1106), takes
 * ready (1110), the owner's start (1108), leave (1103) and the owner's kick (1117), passes table chat on (1300 type 1),
 * lists who can be invited (1310) and passes an invitation on (1101); every other in-match request goes to the game of
 * the sender's table.
 * So that one user can play alone, a table where a user sits with no other player gets one stand-in player,
 * announced as any arrival and ready at once (again when one is left alone); it leaves with the last user. Its moves are in each game's file.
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
    static final String KICKED = "Bạn bị chủ bàn đá ra ngoài";
    static final String KICKED_OTHER = "%s bị chủ bàn đá ra ngoài";
    /** A player sits down with cash for at least this many bets; else the out-of-money reply (code 2). */
    static final long MIN_BETS = 10;
    static final String NO_MONEY = "Bạn không đủ tiền: bàn cược %d cần ít nhất %d Chip.";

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
                replies.add(inviteList(connection, me, GameServer.number(request, "type")));
                return true;
            case 1101:
                invite(me, request);
                return true;
            case 1300:
                return GameServer.number(request, "type") == 1 && chat(me, request, connection, replies);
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
            case 1117:
                kick(table, seat, table.seat(GameServer.number(request, "uid")), connection, replies);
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
                if (t.gameId == zone && t.seats.size() < t.capacity && t.hasPlayer() && t.seat(me.uid) == null && me.cash >= MIN_BETS * t.minBet) {
                    table = t;
                    break;
                }
            }
            if (table == null) {
                if (broke(me, LEVEL_STEP[1] * 10, 1105, replies)) {
                    return;
                }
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
            if (table.seat(me.uid) == null && broke(me, table.minBet, 1105, replies)) {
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
        if (broke(me, GameServer.number(request, "8"), 1100, replies)) {
            return;
        }
        Table table = open(connection.lastZone, level, GameServer.string(request, "name"), GameServer.number(request, "8"), me);
        sit(table, me, connection, replies);
        JsonObject reply = GameServer.reply(1100, 1);
        reply.addProperty("match_id", table.id);
        reply.addProperty("28", table.minBet);
        reply.addProperty("available", table.capacity - table.seats.size());
        replies.add(reply);
        arrived(table, table.seat(me.uid));
    }

    /** True, with the out-of-money reply, when the account's cash is short of MIN_BETS bets. */
    private static boolean broke(GameServer.Account me, long minBet, int mid, JsonArray replies) {
        if (me.cash >= MIN_BETS * minBet) {
            return false;
        }
        JsonObject reply = GameServer.reply(mid, 2);
        reply.addProperty("msg", String.format(NO_MONEY, minBet, MIN_BETS * minBet));
        replies.add(reply);
        return true;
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
    private void arrived(Table table, Table.Seat seat) throws IOException {
        table.game.seated(seat);
        alone(table);
    }

    /** A stand-in player comes a while after a user is left alone at the table. */
    private void alone(final Table table) {
        if (table.seats.size() == 1 && table.hasPlayer()) {
            server.later(STANDIN_DELAY, new GameServer.Task() {
                public void run() throws IOException {
                    if (table.seats.size() == 1 && tables.containsKey(table.id)) {
                        seatStandin(table);
                    }
                }
            });
        }
    }

    /**
     * The arrival (1106) and the ready (1110) go in two frames: the client's game service hands each reply on with
     * the same match object, so a frame holding both shows only the ready and the new seat stays empty.
     */
    private void seatStandin(Table table) throws IOException {
        GameServer.Account account = server.newAccount("Máy " + nextStandin++);
        account.standin = true;
        Table.Seat seat = new Table.Seat(account);
        table.seats.add(seat);
        table.toAll(joined(account));
        table.game.seated(seat);
        standinReady(table, seat, STANDIN_DELAY / 3);
    }

    /** The stand-in player says it is ready (1110) after ms, if it still sits at the table. */
    void standinReady(final Table table, final Table.Seat seat, long ms) {
        server.later(ms, new GameServer.Task() {
            public void run() throws IOException {
                if (table.seats.contains(seat) && !table.playing) {
                    seat.ready = true;
                    JsonObject ready = GameServer.reply(1110, 1);
                    ready.addProperty("uid", seat.uid());
                    table.toAll(ready);
                }
            }
        });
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
        alone(table);
    }

    /** 1117: the owner sends a player away, not during a match; all are told (1117 with "newOwner" 0). */
    private void kick(Table table, Table.Seat owner, Table.Seat seat, GameServer.Connection connection, JsonArray replies) throws IOException {
        if (owner.uid() != table.ownerId || seat == null || seat == owner || table.playing) {
            return;
        }
        for (Table.Seat other : table.seats) {
            JsonObject msg = GameServer.reply(1117, 1);
            msg.addProperty("uid", seat.uid());
            msg.addProperty("newOwner", 0);
            msg.addProperty("msg", other == seat ? KICKED : String.format(KICKED_OTHER, seat.account.username));
            server.push(other.uid(), msg, connection, replies);
        }
        table.seats.remove(seat);
        table.game.left(seat);
        alone(table);
    }

    /** 1300 type 1: a line of chat to everyone at the sender's table. */
    private boolean chat(GameServer.Account me, JsonObject request, GameServer.Connection connection, JsonArray replies) throws IOException {
        Table table = tableOf(me.uid);
        if (table == null) {
            return false;
        }
        JsonObject msg = GameServer.reply(1300, 1);
        msg.addProperty("sender", me.username);
        msg.addProperty("msg", GameServer.string(request, "msg"));
        table.toAll(msg, connection, replies);
        return true;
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

    /** 1310: the accounts online and not at a table, but the asker; type 1 (the dialog's "Bạn bè" tab) only its friends. */
    private JsonObject inviteList(GameServer.Connection connection, GameServer.Account me, long type) {
        List<GameServer.Account> accounts = new ArrayList<GameServer.Account>();
        for (long uid : server.sessions.keySet()) {
            if (uid != connection.uid && tableOf(uid) == null && (type != 1 || me.friends.contains(uid))) {
                accounts.add(server.accountByUid(uid));
            }
        }
        return Social.players(1310, accounts);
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
