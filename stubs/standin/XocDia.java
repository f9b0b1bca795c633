/*
 * Stand-in for the game server (not the real one): Xoc Dia (game 17). The house is the dealer while no
 * player is.
 */
package standin;

import com.google.gson.JsonObject;

class XocDia extends Game {
    /** The player who is the dealer, 0 for the house. */
    long dealerId;

    XocDia(Table table) {
        super(table);
    }

    @Override
    void joinFields(Table.Seat seat, JsonObject reply) {
        super.joinFields(seat, reply);
        reply.addProperty("dealerId", dealerId);
    }
}
