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
        switch (request.get("mid").getAsInt()) {
            default:
                return false;
        }
    }
}
