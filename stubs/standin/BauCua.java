/*
 * Stand-in for the game server (not the real one): Bau Cua (game 10). The house is the dealer while no
 * player is.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class BauCua extends Game {
    /** The player who is the dealer, 0 for the house. */
    long dealerId;
    /** How often each face (ca, cua, ga, huou, tom, bau) came up in this table's rounds. */
    final int[] history = new int[6];
    /** The last three dice, "a#b#c", empty before the first round. */
    String lastDice = "";

    BauCua(Table table) {
        super(table);
    }

    @Override
    void joinFields(Table.Seat seat, JsonObject reply) {
        JsonArray players = new JsonArray();
        for (Table.Seat other : table.seats) {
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
        reply.addProperty("5", "0#0#0#0#0#0#0#0");
        reply.addProperty("6", "0#0#0#0#0#0#0#0");
    }
}
