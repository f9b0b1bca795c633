/*
 * Stand-in for the game server (not the real one): one table, its seats in order, its owner and its game.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class Table {
    final GameServer server;
    final long id;
    final int gameId;
    final int level;
    final String name;
    final long minBet;
    final int capacity;
    final List<Seat> seats = new ArrayList<Seat>();
    long ownerId;
    boolean playing;
    int matchNum;
    final Game game;

    /** One player at the table; a game keeps its own per-seat state in the fields it needs. */
    static class Seat {
        final GameServer.Account account;
        boolean ready;
        /** Cards in hand, as the client's card numbers 1..52. */
        List<Integer> cards = new ArrayList<Integer>();

        Seat(GameServer.Account account) {
            this.account = account;
        }

        long uid() {
            return account.uid;
        }
    }

    Table(GameServer server, long id, int gameId, int level, String name, long minBet, int capacity) {
        this.server = server;
        this.id = id;
        this.gameId = gameId;
        this.level = level;
        this.name = name;
        this.minBet = minBet;
        this.capacity = capacity;
        this.game = Game.of(this);
    }

    Seat seat(long uid) {
        for (Seat seat : seats) {
            if (seat.uid() == uid) {
                return seat;
            }
        }
        return null;
    }

    boolean hasPlayer() {
        for (Seat seat : seats) {
            if (!seat.account.standin) {
                return true;
            }
        }
        return false;
    }

    /** Sends msg to every seat (the requester's copy goes into replies). */
    void toAll(JsonObject msg, GameServer.Connection current, JsonArray replies) throws IOException {
        for (Seat seat : seats) {
            server.push(seat.uid(), msg, current, replies);
        }
    }

    /** Sends msg to every seat but the one of uid. */
    void toOthers(long uid, JsonObject msg, GameServer.Connection current, JsonArray replies) throws IOException {
        for (Seat seat : seats) {
            if (seat.uid() != uid) {
                server.push(seat.uid(), msg, current, replies);
            }
        }
    }

    /** Sends msgs, in order and in one frame, to every seat; for pushes that answer no request (timers). */
    void toAll(JsonObject... msgs) throws IOException {
        for (Seat seat : seats) {
            GameServer.Connection connection = server.sessions.get(seat.uid());
            if (connection != null) {
                JsonArray frame = new JsonArray();
                for (JsonObject msg : msgs) {
                    frame.add(msg);
                }
                connection.send(frame);
            }
        }
    }
}
