/*
 * Stand-in for the game server (not the real one): Tien Len (games 5, 7, 8) and Sam (game 12).
 * The owner's start deals shuffled cards, 13 each (10 in Sam), to every seat (1112); the owner leads the first
 * match, the last winner the next. A play (1104 with "11") leaves the hand and the turn goes to the next seat still
 * in the round; a pass (1104 "15") takes the seat out of the round, and when all others have passed the last player
 * leads a new round ("14"). It does not judge whether a play beats the last one. In Sam each seat first calls Sam or
 * not (1104 "35"); a call ends the call window and the caller leads; when all have said no, or after 20 s, the owner
 * or last winner leads. The match ends when a hand is empty (1114): each other player pays the winner the table's bet
 * for each card left in hand (at most what it has).
 * The stand-in player's plain rule: when it leads a round it plays its lowest single card (3 lowest, 2 highest),
 * otherwise it passes; in Sam it never calls.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class TienLen extends Game {
    /** How long the stand-in player thinks before its move, and the pause before a new round or the end. */
    static final long MOVE_DELAY = 1200;
    static final long PAUSE = 1000;
    static final long SAM_WINDOW = 20000;
    /** The client shows a match's end for 4 s (and 0.6 s to clear it); the stand-in player is ready after that. */
    static final long END_SHOWN = 5000;

    /** The seats dealt in, in turn order; those that passed in this round; who played last in it (null: nothing yet). */
    private final List<Table.Seat> order = new ArrayList<Table.Seat>();
    private final List<Table.Seat> passed = new ArrayList<Table.Seat>();
    private Table.Seat last;
    private String lastPlayed = "";
    /** The seat whose turn it is (null between rounds and in Sam's call window); the last match's winner. */
    private Table.Seat turn;
    private long winner;
    /** Sam's call window is open; the seats that said no. */
    private boolean calling;
    private final List<Table.Seat> noCall = new ArrayList<Table.Seat>();

    TienLen(Table table) {
        super(table);
    }

    @Override
    void start(GameServer.Connection current, JsonArray replies) throws IOException {
        if (!begin()) {
            return;
        }
        order.clear();
        order.addAll(table.seats);
        passed.clear();
        last = null;
        lastPlayed = "";
        List<Integer> deck = shuffledDeck();
        int hand = table.gameId == 12 ? 10 : 13;
        JsonArray ids = new JsonArray();
        for (Table.Seat seat : order) {
            seat.cards = new ArrayList<Integer>(deck.subList(0, hand));
            deck.subList(0, hand).clear();
            JsonObject id = new JsonObject();
            id.addProperty("id", seat.uid());
            ids.add(id);
        }
        calling = table.gameId == 12;
        noCall.clear();
        turn = calling ? null : first();
        for (Table.Seat seat : order) {
            JsonObject deal = GameServer.reply(1112, 1);
            deal.addProperty("matchId", table.id);
            deal.addProperty("matchNum", table.matchNum);
            deal.addProperty("isNewMatch", true);
            deal.addProperty("11", cards(seat.cards));
            deal.addProperty("begin_uid", turn == null ? 0 : turn.uid());
            deal.add("order", ids);
            table.server.push(seat.uid(), deal, current, replies);
        }
        if (calling) {
            final int match = table.matchNum;
            table.server.later(SAM_WINDOW, new GameServer.Task() {
                public void run() throws IOException {
                    if (calling && table.matchNum == match) {
                        table.toAll(nobodyCalled());
                        standinMove();
                    }
                }
            });
            for (Table.Seat seat : order) {
                if (seat.account.standin) {
                    standinNoCall(seat);
                }
            }
        } else {
            standinMove();
        }
    }

    @Override
    boolean handle(Table.Seat seat, int mid, JsonObject request, GameServer.Connection current, JsonArray replies) throws IOException {
        if (mid != 1104) {
            return false;
        }
        if (calling && order.contains(seat) && request.has("35")) {
            call(seat, request.get("35").getAsBoolean(), current, replies);
        } else if (seat == turn && request.has("15")) {
            move(seat, request.get("15").getAsBoolean() ? null : GameServer.string(request, "11"), current, replies);
        }
        return true;
    }

    /** Sam: the seat calls (its turn at once) or says no; the last no closes the window. */
    private void call(Table.Seat seat, boolean yes, GameServer.Connection current, JsonArray replies) throws IOException {
        JsonObject msg;
        if (yes) {
            calling = false;
            turn = seat;
            msg = turnMessage(seat, null, false, true);
            msg.addProperty("35", true);
        } else {
            if (!noCall.contains(seat)) {
                noCall.add(seat);
            }
            if (noCall.size() == order.size()) {
                msg = nobodyCalled();
            } else {
                msg = turnMessage(null, null, false, false);
            }
            msg.addProperty("3", seat.uid());
            msg.addProperty("37", true);
        }
        table.toAll(msg, current, replies);
        standinMove();
    }

    /** Sam's call window closes with no caller (1104 "38"): the first seat leads. */
    private JsonObject nobodyCalled() {
        calling = false;
        turn = first();
        JsonObject msg = turnMessage(turn, null, false, true);
        msg.addProperty("38", true);
        return msg;
    }

    /** Who leads a match (in Sam, when nobody called): the last winner, else the owner, else the first seat. */
    private Table.Seat first() {
        for (Table.Seat seat : order) {
            if (seat.uid() == (winner != 0 ? winner : table.ownerId)) {
                return seat;
            }
        }
        return order.get(0);
    }

    /** A play (cards) or a pass (null) by the seat whose turn it is; when all others have passed, a new round follows. */
    private void move(final Table.Seat seat, String played, GameServer.Connection current, JsonArray replies) throws IOException {
        if (played != null) {
            for (String card : played.split("#")) {
                seat.cards.remove(Integer.valueOf(card));
            }
            last = seat;
            lastPlayed = played;
        } else {
            passed.add(seat);
        }
        Table.Seat next = next(seat);
        final Table.Seat lead = next == last || next == seat ? (last != null ? last : seat) : null;
        turn = seat.cards.isEmpty() || lead != null ? null : next;
        table.toAll(turnMessage(seat, played, played == null, false), current, replies);
        if (seat.cards.isEmpty()) {
            later(new GameServer.Task() {
                public void run() throws IOException {
                    end(seat);
                }
            });
        } else if (lead != null) {
            later(new GameServer.Task() {
                public void run() throws IOException {
                    newRound(lead);
                }
            });
        } else {
            standinMove();
        }
    }

    private void newRound(Table.Seat lead) throws IOException {
        passed.clear();
        last = null;
        turn = order.contains(lead) ? lead : order.get(0);
        table.toAll(turnMessage(turn, null, false, true));
        standinMove();
    }

    /** The seat after this one in turn order that has not passed in this round (last is always still in). */
    private Table.Seat next(Table.Seat seat) {
        int i = order.indexOf(seat);
        for (int k = 1; k < order.size(); k++) {
            Table.Seat other = order.get((i + k) % order.size());
            if (!passed.contains(other)) {
                return other;
            }
        }
        return seat;
    }

    /** 1104 with the keys the client's turn parser reads: "3" who acted, "11" its cards, "12" whose turn, "14", "15". */
    private JsonObject turnMessage(Table.Seat actor, String played, boolean pass, boolean newRound) {
        JsonObject msg = GameServer.reply(1104, 1);
        msg.addProperty("matchId", table.id);
        msg.addProperty("3", actor == null ? 0 : actor.uid());
        if (played != null) {
            msg.addProperty("11", played);
        }
        msg.addProperty("12", turn == null ? 0 : turn.uid());
        msg.addProperty("14", newRound);
        msg.addProperty("15", pass);
        return msg;
    }

    /** The winner takes the table's bet per card left from each other player; each seat's result, cards and cash. */
    private void end(Table.Seat win) throws IOException {
        table.playing = false;
        calling = false;
        turn = null;
        winner = win.uid();
        JsonArray results = new JsonArray();
        JsonArray cash = new JsonArray();
        long won = 0;
        for (Table.Seat seat : order) {
            if (seat != win) {
                long pay = Math.min(seat.account.cash, table.minBet * seat.cards.size());
                seat.account.cash -= pay;
                won += pay;
                results.add(result(seat, -pay, "Còn " + seat.cards.size() + " lá"));
            }
        }
        win.account.cash += won;
        results.add(result(win, won, "Thắng"));
        for (Table.Seat seat : order) {
            JsonObject item = new JsonObject();
            item.addProperty("uid", seat.uid());
            item.addProperty("outGame", false);
            item.addProperty("30", seat.account.cash);
            cash.add(item);
            seat.ready = false;
        }
        JsonObject msg = GameServer.reply(1114, 1);
        msg.addProperty("matchId", table.id);
        msg.add("result", results);
        msg.add("33", cash);
        msg.addProperty("idWin", win.uid());
        msg.addProperty("uidTurn", win.uid());
        msg.addProperty("lastCards", lastPlayed);
        table.toAll(msg);
        for (Table.Seat seat : table.seats) {
            if (seat.account.standin) {
                table.server.tables.standinReady(table, seat, END_SHOWN);
            }
        }
    }

    private static JsonObject result(Table.Seat seat, long money, String note) {
        JsonObject item = new JsonObject();
        item.addProperty("uid", seat.uid());
        item.addProperty("8", money);
        item.addProperty("11", cards(seat.cards));
        item.addProperty("note", note);
        return item;
    }

    /** A seat left or was kicked: out of the match. A match with one player left ends; in the leaver's turn, or after its play, the next seat leads a new round. */
    @Override
    void left(Table.Seat seat) throws IOException {
        if (!table.playing || !order.contains(seat)) {
            return;
        }
        Table.Seat next = next(seat);
        order.remove(seat);
        passed.remove(seat);
        noCall.remove(seat);
        if (order.size() < 2) {
            later(new GameServer.Task() {
                public void run() throws IOException {
                    end(order.get(0));
                }
            });
        } else if (!calling && (seat == turn || seat == last)) {
            final Table.Seat lead = next;
            turn = null;
            later(new GameServer.Task() {
                public void run() throws IOException {
                    newRound(lead);
                }
            });
        }
    }

    /** Runs the task after the pause if this match is still on. */
    private void later(final GameServer.Task task) {
        final int match = table.matchNum;
        table.server.later(PAUSE, new GameServer.Task() {
            public void run() throws IOException {
                if (table.playing && table.matchNum == match) {
                    task.run();
                }
            }
        });
    }

    /** When the turn is a stand-in player's: after a while it leads with its lowest card, or passes. */
    private void standinMove() {
        final Table.Seat seat = turn;
        if (seat == null || !seat.account.standin) {
            return;
        }
        final int match = table.matchNum;
        table.server.later(MOVE_DELAY, new GameServer.Task() {
            public void run() throws IOException {
                if (turn == seat && table.playing && table.matchNum == match && table.hasPlayer()) {
                    move(seat, last == null ? String.valueOf(lowest(seat.cards)) : null, null, null);
                }
            }
        });
    }

    private void standinNoCall(final Table.Seat seat) {
        final int match = table.matchNum;
        table.server.later(MOVE_DELAY, new GameServer.Task() {
            public void run() throws IOException {
                if (calling && table.matchNum == match) {
                    call(seat, false, null, null);
                }
            }
        });
    }

    /** The lowest card by Tien Len rank: in each suit's 13 numbers 1 is the ace and 2 the two, so 3 is lowest and 2 highest. */
    static int lowest(List<Integer> cards) {
        int best = cards.get(0);
        for (int card : cards) {
            if (rank(card) < rank(best)) {
                best = card;
            }
        }
        return best;
    }

    private static int rank(int card) {
        return ((card - 1) % 13 + 11) % 13 * 4 + (card - 1) / 13;
    }
}
