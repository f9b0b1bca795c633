/*
 * Stand-in for the game server (not the real one): Bau Cua (game 10), played in Rounds (the dealer, the bets and
 * the timer are there). Pots: faces 1..6 (ca, cua, ga, huou, tom, bau) pay once for each die that shows the face;
 * pot 7 pays 2 when two dice show the same face, pot 8 pays 3 when all three do. The open rolls three dice at random
 * (1114 "11" = "a#b#c"). After the close a dealer who is a player may sell up to three faces (1141 "1": 1, "type"
 * the face; the first player who buys one, "1": 2, covers that pot in the dealer's place) or cover all (1143, which
 * the client reads no answer to: the open follows). The table keeps its last rounds for the history (1144 "83":
 * for each round its number "84", the dice "11", the asker's stakes "6" and result "8").
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Random;

class BauCua extends Rounds {
    static final int SELL_MAX = 3;
    static final int HISTORY = 10;
    static final String[] FACES = {"Cá", "Cua", "Gà", "Hươu", "Tôm", "Bầu"};
    static final String SELLS = "Nhà cái bán cửa %s";
    static final String BOUGHT = "%s mua cửa %s";

    private final Random random = new Random();
    /** How often each face came up in this table's rounds. */
    final int[] history = new int[6];
    /** The last three dice, "a#b#c", empty before the first round. */
    String lastDice = "";
    /** The faces sold this round. */
    private final boolean[] sold = new boolean[6];
    /** The last rounds, newest first: {"84" round, "11" dice, uid: {"6" stakes, "8" result}}. */
    private final LinkedList<JsonObject> played = new LinkedList<JsonObject>();

    BauCua(Table table) {
        super(table, 8, "bc");
    }

    @Override
    void joinFields(Table.Seat seat, JsonObject reply) {
        // the joiner first, then the others in turn, as the client orders the players at each shake
        JsonArray players = new JsonArray();
        int at = table.seats.indexOf(seat);
        for (int k = 0; k < table.seats.size(); k++) {
            Table.Seat other = table.seats.get((at + k) % table.seats.size());
            JsonObject player = new JsonObject();
            player.addProperty("id", other.uid());
            player.addProperty("username", other.account.username);
            player.addProperty("avatar", GameServer.avatar(other.account));
            player.addProperty("8", other.account.cash);
            players.add(player);
        }
        reply.add("82", players);
        reply.addProperty("81", dealerId);
        reply.addProperty("11", lastDice);
        StringBuilder counts = new StringBuilder();
        for (int count : history) {
            counts.append(counts.length() == 0 ? "" : "#").append(count);
        }
        reply.addProperty("80", counts.toString());
        reply.addProperty("5", stakes(seat.uid()));
        reply.addProperty("6", stakes(0));
    }

    /** The stakes of uid (0: of everyone) on pots 1..8, "#"-separated. */
    private String stakes(long uid) {
        StringBuilder s = new StringBuilder();
        for (int pot = 1; pot <= pots; pot++) {
            s.append(pot == 1 ? "" : "#").append(stake(uid, pot));
        }
        return s.toString();
    }

    @Override
    long odds(int pot, int[] dice) {
        int most = 0, face = 0;
        for (int die : dice) {
            face += die == pot ? 1 : 0;
            int same = 0;
            for (int other : dice) {
                same += other == die ? 1 : 0;
            }
            most = Math.max(most, same);
        }
        return pot <= 6 ? face : pot == 7 ? (most == 2 ? 2 : 0) : (most == 3 ? 3 : 0);
    }

    @Override
    boolean handle(Table.Seat seat, int mid, JsonObject request, GameServer.Connection current, JsonArray replies) throws IOException {
        if (super.handle(seat, mid, request, current, replies) || mid == 1104) {
            // 1104 without "bc" asks again for the open ("1": 10), which comes by itself
            return true;
        }
        boolean dealer = dealerId != 0 && seat.uid() == dealerId;
        if (mid == 1144) {
            replies.add(history(seat.uid()));
            return true;
        }
        if (mid == 1143) {
            if (dealer && phase == CLOSED) {
                openSoon();
            }
            return true;
        }
        if (mid != 1141) {
            return false;
        }
        int action = (int) GameServer.number(request, "1");
        int face = (int) GameServer.number(request, "type");
        if (phase != CLOSED || face < 1 || face > 6) {
            return true;
        }
        int count = 0;
        for (boolean one : sold) {
            count += one ? 1 : 0;
        }
        if (dealer && action == 1 && !sold[face - 1] && count < SELL_MAX
                || !dealer && action == 2 && sold[face - 1] && coveredBy[face - 1] == 0) {
            sold[face - 1] = true;
            if (action == 2) {
                coveredBy[face - 1] = seat.uid();
            }
            JsonObject msg = GameServer.reply(1141, 1);
            msg.addProperty("1", action);
            msg.addProperty("uid", seat.uid());
            msg.addProperty("type", face);
            msg.addProperty("8", stake(0, face));
            msg.addProperty("30", seat.account.cash);
            msg.addProperty("msg", action == 1 ? String.format(SELLS, FACES[face - 1]) : String.format(BOUGHT, seat.account.username, FACES[face - 1]));
            table.toAll(msg, current, replies);
        }
        return true;
    }

    /** 1144: the table's last rounds as the asker played them. */
    private JsonObject history(long uid) {
        JsonArray entries = new JsonArray();
        for (JsonObject round : played) {
            JsonObject entry = new JsonObject();
            entry.add("84", round.get("84"));
            entry.add("11", round.get("11"));
            JsonObject mine = round.has(String.valueOf(uid)) ? round.getAsJsonObject(String.valueOf(uid)) : null;
            entry.addProperty("6", mine != null ? mine.get("6").getAsString() : "0#0#0#0#0#0#0#0");
            entry.addProperty("8", mine != null ? mine.get("8").getAsLong() : 0);
            entries.add(entry);
        }
        JsonObject reply = GameServer.reply(1144, 1);
        reply.add("83", entries);
        return reply;
    }

    @Override
    void open() throws IOException {
        int[] dice = new int[3];
        StringBuilder shown = new StringBuilder();
        for (int k = 0; k < dice.length; k++) {
            dice[k] = 1 + random.nextInt(6);
            history[dice[k] - 1]++;
            shown.append(k == 0 ? "" : "#").append(dice[k]);
        }
        lastDice = shown.toString();
        Map<Long, long[]> perPot = new LinkedHashMap<Long, long[]>();
        long[] moved = settle(dice, perPot);
        JsonObject round = new JsonObject();
        round.addProperty("84", table.matchNum);
        round.addProperty("11", lastDice);
        JsonArray players = new JsonArray();
        for (Table.Seat seat : table.seats) {
            long win = 0;
            for (long one : perPot.containsKey(seat.uid()) ? perPot.get(seat.uid()) : new long[0]) {
                win += one;
            }
            JsonObject player = new JsonObject();
            player.addProperty("uid", seat.uid());
            player.addProperty("30", seat.account.cash);
            player.addProperty("8", win);
            player.addProperty("outGame", false);
            players.add(player);
            JsonObject mine = new JsonObject();
            mine.addProperty("6", stakes(seat.uid()));
            mine.addProperty("8", win);
            round.add(String.valueOf(seat.uid()), mine);
        }
        played.addFirst(round);
        if (played.size() > HISTORY) {
            played.removeLast();
        }
        JsonObject msg = GameServer.reply(1114, 1);
        msg.addProperty("matchId", table.id);
        msg.addProperty("11", lastDice);
        msg.addProperty("81", dealerId);
        msg.add("82", players);
        msg.addProperty("winMoney", moved[0]);
        msg.addProperty("lostMoney", moved[1]);
        table.toAll(msg);
        java.util.Arrays.fill(sold, false);
    }
}
