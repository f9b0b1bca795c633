/*
 * Stand-in for the game server (not the real one): the lobby's mids of home, rooms, profile and money.
 * Every reply is computed from the request and the accounts that GameServer keeps in memory.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;

class Lobby {
    private final GameServer server;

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
            default:
                return false;
        }
    }
}
