/*
 * Stand-in for the game server (not the real one): Xi to (game 2) and Lieng (game 13).
 *
 * Its plain rule: a hand is worth its highest card number (1..52), and the highest wins. So every hand's
 * type is mau thau (high card; the client shows that label for any code outside 53..60), and the card that
 * makes it (its focus card) is that highest card.
 * The owner's start takes the table's min bet from every seat as the ante and deals: Xi to two cards each,
 * and each player shows one (the server shows the first card of one who has not chosen when the client's
 * 10 s countdown is over); Lieng three cards each. A betting round goes in seat order from the first player
 * still in; a bet ("8") is what the player puts in now, kept between the call and the most that every player
 * still in can match; a round closes when everyone still in has acted since the last raise. Xi to then deals
 * one more card to each player still in, up to five; Lieng has one round. The match ends when one player is
 * left or the last round closes, and the pot goes to the winner's account.
 * The stand-in player shows its first card, and checks or calls every bet; it never raises or folds.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class Xito extends Game {
    static final int LIENG = 13;
    /** The card type the client shows as mau thau (any code outside 53..60). */
    static final int MAU_THAU = 0;
    /** betType of a turn reply, as the client picks the seat's icon. */
    static final int CHECK = 0, CALL = 1, RAISE = 2, ALL_IN = 3;
    /** How long after a reply the stand-in player moves, or the next card or the end comes (the client has drawn the reply). */
    static final long MOVE_DELAY = 1000;
    /** After the deal, when the client's choice dialog has counted down its 10 s. */
    static final long CHOOSE_TIME = 10500;
    /** After the end, when the client has cleared the table (4 s): the stand-in player is ready again. */
    static final long READY_DELAY = 5000;

    /** One player's part of the match. */
    static class Hand {
        final Table.Seat seat;
        boolean shown, folded, acted;
        /** Put in during this betting round, and in the whole match (ante included). */
        long roundBet, put;

        Hand(Table.Seat seat) {
            this.seat = seat;
        }
    }

    /** This match's hands in seat order; empty between matches. */
    final List<Hand> hands = new ArrayList<Hand>();
    List<Integer> deck;
    long pot;
    /** The hand whose turn it is, -1 while nobody bets (the card choice, a closed round). */
    int turn = -1;

    Xito(Table table) {
        super(table);
    }

    @Override
    void joinFields(Table.Seat seat, JsonObject reply) {
        super.joinFields(seat, reply);
        reply.addProperty("minOnBet", table.minBet);
        reply.addProperty("maxOnBet", table.minBet * 50);
    }

    @Override
    void start(GameServer.Connection current, JsonArray replies) throws IOException {
        if (!begin()) {
            return;
        }
        deck = shuffledDeck();
        hands.clear();
        pot = 0;
        JsonArray order = new JsonArray();
        for (Table.Seat seat : table.seats) {
            Hand hand = new Hand(seat);
            seat.cards = new ArrayList<Integer>();
            for (int i = 0; i < (table.gameId == LIENG ? 3 : 2); i++) {
                seat.cards.add(deck.remove(0));
            }
            seat.account.cash -= table.minBet;
            hand.put = table.minBet;
            pot += table.minBet;
            hands.add(hand);
            JsonObject id = new JsonObject();
            id.addProperty("id", seat.uid());
            order.add(id);
        }
        turn = table.gameId == LIENG ? 0 : -1;
        for (Hand hand : hands) {
            JsonObject deal = GameServer.reply(1112, 1);
            deal.addProperty("matchId", table.id);
            deal.addProperty("matchNum", table.matchNum);
            deal.addProperty("11", cards(hand.seat.cards));
            deal.add("order", order);
            if (table.gameId == LIENG) {
                deal.addProperty("28", 0);
                deal.addProperty("maxBet", most(hands.get(0)));
                deal.addProperty("begin_uid", hands.get(0).seat.uid());
            }
            table.server.push(hand.seat.uid(), deal, current, replies);
        }
        if (table.gameId == LIENG) {
            standinMoves();
            return;
        }
        final int match = table.matchNum;
        table.server.later(MOVE_DELAY, new GameServer.Task() {
            public void run() throws IOException {
                showFirst(match, true);
            }
        });
        table.server.later(CHOOSE_TIME, new GameServer.Task() {
            public void run() throws IOException {
                showFirst(match, false);
            }
        });
    }

    @Override
    boolean handle(Table.Seat seat, int mid, JsonObject request, GameServer.Connection current, JsonArray replies) throws IOException {
        Hand hand = hand(seat);
        if (mid != 1104 || hand == null) {
            return false;
        }
        if (request.has("21")) {
            show(hand, (int) GameServer.number(request, "21"), current, replies);
        } else {
            bet(hand, GameServer.number(request, "8"), request.has("26") && request.get("26").getAsBoolean(), current, replies);
        }
        return true;
    }

    private Hand hand(Table.Seat seat) {
        for (Hand hand : hands) {
            if (hand.seat == seat) {
                return hand;
            }
        }
        return null;
    }

    /** The stand-in players (or, when the countdown is over, everyone) who have not shown a card show their first. */
    private void showFirst(int match, boolean standinsOnly) throws IOException {
        for (Hand hand : hands) {
            if (table.matchNum == match && (hand.seat.account.standin || !standinsOnly)) {
                show(hand, hand.seat.cards.get(0), null, null);
            }
        }
    }

    /** Xi to: the hand shows a card to the table (it goes last in the hand, as the client puts it); betting starts when all have shown. */
    private void show(Hand hand, int card, GameServer.Connection current, JsonArray replies) throws IOException {
        if (hand.shown || !hand.seat.cards.contains(card) || table.gameId == LIENG) {
            return;
        }
        hand.shown = true;
        hand.seat.cards.remove(Integer.valueOf(card));
        hand.seat.cards.add(card);
        boolean all = true;
        for (Hand other : hands) {
            all &= other.shown;
        }
        if (all) {
            turn = next(-1);
        }
        JsonObject msg = turnReply(hand, CHECK);
        msg.addProperty("21", card);
        table.toAll(msg, current, replies);
        standinMoves();
    }

    /** The hand in turn bets (check, call, raise, all-in) or folds; the next hand gets the turn, or the round closes. */
    private void bet(Hand hand, long amount, boolean fold, GameServer.Connection current, JsonArray replies) throws IOException {
        if (turn < 0 || hands.get(turn) != hand) {
            return;
        }
        int type = CHECK;
        if (fold) {
            hand.folded = true;
        } else {
            long call = call(hand);
            amount = Math.max(call, Math.min(amount, most(hand)));
            type = amount == 0 ? CHECK : amount == call ? CALL : amount == most(hand) ? ALL_IN : RAISE;
            if (amount > call) {
                for (Hand other : hands) {
                    other.acted = false;
                }
            }
            hand.seat.account.cash -= amount;
            hand.roundBet += amount;
            hand.put += amount;
            pot += amount;
        }
        hand.acted = true;
        turn = closed() ? -1 : next(turn);
        table.toAll(turnReply(hand, type), current, replies);
        if (turn >= 0) {
            standinMoves();
            return;
        }
        final int match = table.matchNum;
        table.server.later(MOVE_DELAY, new GameServer.Task() {
            public void run() throws IOException {
                if (table.matchNum == match && table.playing) {
                    nextCard();
                }
            }
        });
    }

    /** A closed round: Xi to deals one more card to each hand still in (up to five); else the match ends. */
    private void nextCard() throws IOException {
        if (table.gameId == LIENG || live() == 1 || hands.get(next(-1)).seat.cards.size() == 5) {
            end();
            return;
        }
        JsonArray list = new JsonArray();
        for (Hand hand : hands) {
            hand.roundBet = 0;
            hand.acted = false;
            if (!hand.folded) {
                int card = deck.remove(0);
                hand.seat.cards.add(card);
                JsonObject item = new JsonObject();
                item.addProperty("uid", hand.seat.uid());
                item.addProperty("cardsType", MAU_THAU);
                item.addProperty("focusCards", String.valueOf(Collections.max(hand.seat.cards)));
                item.addProperty("21", card);
                list.add(item);
            }
        }
        turn = next(-1);
        JsonObject msg = GameServer.reply(1104, 1);
        msg.add("33", list);
        bounds(msg);
        msg.addProperty("14", true);
        table.toAll(msg);
        standinMoves();
    }

    /** The end (1114): the hand still in with the highest card takes the pot. */
    private void end() throws IOException {
        Hand winner = null;
        for (Hand hand : hands) {
            if (!hand.folded && (winner == null || Collections.max(hand.seat.cards) > Collections.max(winner.seat.cards))) {
                winner = hand;
            }
        }
        winner.seat.account.cash += pot;
        JsonArray list = new JsonArray();
        for (Hand hand : hands) {
            JsonObject item = new JsonObject();
            item.addProperty("uid", hand.seat.uid());
            item.addProperty("8", hand == winner ? pot - hand.put : -hand.put);
            item.addProperty("30", hand.seat.account.cash);
            item.addProperty("cardsType", MAU_THAU);
            item.addProperty("outGame", false);
            item.addProperty("11", cards(hand.seat.cards));
            item.addProperty("26", hand.folded);
            list.add(item);
            hand.seat.ready = false;
        }
        JsonObject msg = GameServer.reply(1114, 1);
        msg.add("33", list);
        table.playing = false;
        hands.clear();
        turn = -1;
        table.toAll(msg);
        final int match = table.matchNum;
        table.server.later(READY_DELAY, new GameServer.Task() {
            public void run() throws IOException {
                for (Table.Seat seat : table.seats) {
                    if (seat.account.standin && table.matchNum == match && !table.playing) {
                        seat.ready = true;
                        JsonObject ready = GameServer.reply(1110, 1);
                        ready.addProperty("uid", seat.uid());
                        table.toAll(ready);
                    }
                }
            }
        });
    }

    /** When the turn is a stand-in player's, it checks or calls a moment later. */
    private void standinMoves() {
        if (turn < 0 || !hands.get(turn).seat.account.standin) {
            return;
        }
        final Hand hand = hands.get(turn);
        table.server.later(MOVE_DELAY, new GameServer.Task() {
            public void run() throws IOException {
                if (table.playing && hands.contains(hand)) {
                    bet(hand, call(hand), false, null, null);
                }
            }
        });
    }

    /** A turn reply (1104, the keys XitoCallResponse reads) for the hand that acted, with the next hand's bounds. */
    private JsonObject turnReply(Hand hand, int type) {
        JsonObject msg = GameServer.reply(1104, 1);
        msg.addProperty("3", hand.seat.uid());
        msg.addProperty("2", hand.seat.account.cash);
        msg.addProperty("23", hand.put);
        msg.addProperty("26", hand.folded);
        msg.addProperty("betType", type);
        bounds(msg);
        msg.addProperty("14", false);
        return msg;
    }

    /** The pot, the next hand ("12", 0 for none), what it must put in to call ("28") and the most it may ("maxBet"). */
    private void bounds(JsonObject msg) {
        Hand next = turn < 0 ? null : hands.get(turn);
        msg.addProperty("potMoney", pot);
        msg.addProperty("12", next == null ? 0 : next.seat.uid());
        msg.addProperty("28", next == null ? 0 : call(next));
        msg.addProperty("maxBet", next == null ? 0 : most(next));
    }

    private long call(Hand hand) {
        long high = 0;
        for (Hand other : hands) {
            high = Math.max(high, other.roundBet);
        }
        return high - hand.roundBet;
    }

    /** The most the hand may put in now: what the poorest hand still in can match in this round. */
    private long most(Hand hand) {
        long most = Long.MAX_VALUE;
        for (Hand other : hands) {
            if (!other.folded) {
                most = Math.min(most, other.seat.account.cash + other.roundBet);
            }
        }
        return most - hand.roundBet;
    }

    private int live() {
        int live = 0;
        for (Hand hand : hands) {
            live += hand.folded ? 0 : 1;
        }
        return live;
    }

    /** One hand left, or every hand still in has acted since the last raise with the same bet. */
    private boolean closed() {
        for (Hand hand : hands) {
            if (!hand.folded && (!hand.acted || call(hand) > 0)) {
                return live() == 1;
            }
        }
        return true;
    }

    /** The first hand still in after index from, in seat order. */
    private int next(int from) {
        for (int i = 1; i <= hands.size(); i++) {
            int index = (from + i + hands.size()) % hands.size();
            if (!hands.get(index).folded) {
                return index;
            }
        }
        return -1;
    }
}
