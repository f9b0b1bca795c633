/*
 * Stand-in for the game server (not the real one): what a table's game adds to the common table work.
 * Tables seats, lists, joins, readies and removes players; a Game writes its own part of the join reply and
 * answers the in-match requests of its table. It does not judge the games' rules (see each game's file).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

abstract class Game {
    final Table table;

    Game(Table table) {
        this.table = table;
    }

    static Game of(Table table) {
        switch (table.gameId) {
            case 2:
            case 13:
                return new Xito(table);
            case 10:
                return new BauCua(table);
            case 17:
                return new XocDia(table);
            default:
                return new TienLen(table);
        }
    }

    /** This game's fields of the join reply (1105) for the seat that joins; the common ones are written by Tables. */
    void joinFields(Table.Seat seat, JsonObject reply) {
        JsonArray values = new JsonArray();
        for (Table.Seat other : table.seats) {
            JsonObject value = new JsonObject();
            value.addProperty("id", other.uid());
            value.addProperty("username", other.account.username);
            value.addProperty("level", other.account.level);
            value.addProperty("avatar", GameServer.avatar(other.account));
            value.addProperty("8", other.account.cash);
            value.addProperty("isReady", other.ready);
            value.addProperty("isObserve", false);
            value.addProperty("isOutGame", false);
            values.add(value);
        }
        reply.add("table_values", values);
    }

    /** After a seat was taken and announced. */
    void seated(Table.Seat seat) throws IOException {
    }

    /** The owner's start (1108). */
    void start(GameServer.Connection current, JsonArray replies) throws IOException {
    }

    /** An in-match request (1104 and the game's own mids) from a seat; false when this game does not take it. */
    boolean handle(Table.Seat seat, int mid, JsonObject request, GameServer.Connection current, JsonArray replies) throws IOException {
        return false;
    }

    /** A match begins when none is on and two or more sit: the table plays and counts it; false otherwise. */
    boolean begin() {
        if (table.playing || table.seats.size() < 2) {
            return false;
        }
        table.playing = true;
        table.matchNum++;
        return true;
    }

    /** The 52 cards (1 to 52), shuffled. */
    static List<Integer> shuffledDeck() {
        List<Integer> deck = new ArrayList<Integer>();
        for (int card = 1; card <= 52; card++) {
            deck.add(card);
        }
        Collections.shuffle(deck);
        return deck;
    }

    /** Cards as the client reads them: "#"-joined numbers. */
    static String cards(List<Integer> cards) {
        StringBuilder text = new StringBuilder();
        for (int card : cards) {
            text.append(text.length() == 0 ? "" : "#").append(card);
        }
        return text.toString();
    }

    /** After a seat has left (1103) or was kicked. */
    void left(Table.Seat seat) throws IOException {
    }
}
