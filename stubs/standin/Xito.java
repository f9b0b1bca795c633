/*
 * Stand-in for the game server (not the real one): Xi to (game 2) and Lieng (game 13).
 */
package standin;

import com.google.gson.JsonObject;

class Xito extends Game {
    Xito(Table table) {
        super(table);
    }

    @Override
    void joinFields(Table.Seat seat, JsonObject reply) {
        super.joinFields(seat, reply);
        reply.addProperty("minOnBet", table.minBet);
        reply.addProperty("maxOnBet", table.minBet * 50);
    }
}
