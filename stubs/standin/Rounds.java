/*
 * Stand-in for the game server (not the real one): what Xoc Dia and Bau Cua share, rounds on a timer against a
 * dealer. While a user sits at the table it shakes (1112 with matchId and matchNum), opens the betting (1104 "1": 2),
 * takes bets for BET_TIME (1104 "xd" / "bc" = "match#action", action = (chip-1)*pots+(pot-1), 50 cancels my bets,
 * 60 doubles them; answered to the table as "uid#action", the stake leaving the bettor's cash), closes the betting
 * (1104 "1": 3 with each seat's pot totals "10"), gives a dealer who is a player DEALER_TIME for the game's offers
 * ("1": 6 then closes them), and opens (the game's 1114): a winning stake comes back with its odds, paid by the one
 * who covers its pot (the dealer, or a player who bought the pot), a losing one goes to him. The house is the dealer
 * while no player is; a seat asks for the dealer's place or gives it up (1140), at once unless the dealer is acting
 * after the close (then at the next shake; a new dealer covers the bets already made).
 * The stand-in player bets the smallest chip on one pot each round: pot 1 in round 1, pot 2 in round 2, and so on.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

abstract class Rounds extends Game {
    /** From a user's arrival to the first shake: the table's screen is up and the stand-in player has sat down. */
    static final long FIRST_SHAKE = 3000;
    static final long BET_TIME = 10000;
    /** A dealer who is a player has this long after the close for his offers and the players' answers. */
    static final long DEALER_TIME = 10000;
    /** From the close (house dealer) or the dealer's last word to the open. */
    static final long OPEN_DELAY = 2000;
    /** The result stays up this long before the next shake. */
    static final long RESULT_TIME = 5000;
    static final long STEP = 1000;
    /** Chips 1..4 in minimum bets. */
    static final long[] CHIPS = {1, 3, 10, 30};
    static final int CANCEL = 50;
    static final int DOUBLE = 60;
    static final String BUSY_DEALER = "Bàn đã có người làm cái";

    static final int IDLE = 0, BETTING = 1, CLOSED = 2, OPENING = 3, RESULT = 4;

    final int pots;
    final String betKey;
    /** The player who is the dealer, 0 for the house. */
    long dealerId;
    int phase = IDLE;
    /** This round's bets in order: {uid, pot, money}. */
    final List<long[]> bets = new ArrayList<long[]>();
    /** Who covers each pot (index pot-1) this round: 0 for the dealer, or the player who bought it. */
    final long[] coveredBy;
    /** An ask for the dealer's place (uid, give up) made while the dealer acts, answered at the next shake. */
    private long askUid;
    private boolean askGiveUp;

    Rounds(Table table, int pots, String betKey) {
        super(table);
        this.pots = pots;
        this.betKey = betKey;
        this.coveredBy = new long[pots];
    }

    /** The open: the game's result and its 1114 for each seat, after settle() has moved the cash. */
    abstract void open() throws IOException;

    /** Whether a stake on pot wins with this round's result, and its odds. */
    abstract long odds(int pot, int[] result);

    @Override
    void seated(Table.Seat seat) throws IOException {
        if (phase == IDLE && !seat.account.standin) {
            phase = RESULT;
            after(FIRST_SHAKE, RESULT, new GameServer.Task() {
                public void run() throws IOException {
                    shake();
                }
            });
        }
    }

    @Override
    void left(Table.Seat seat) throws IOException {
        if (seat.uid() == dealerId) {
            dealerId = 0;
            table.toAll(dealerMsg(true));
        }
    }

    /** Runs task after ms if the round is still in that phase (a later step may have moved it on). */
    void after(long ms, final int inPhase, final GameServer.Task task) {
        final int round = table.matchNum;
        table.server.later(ms, new GameServer.Task() {
            public void run() throws IOException {
                if (phase == inPhase && round == table.matchNum) {
                    task.run();
                }
            }
        });
    }

    private void shake() throws IOException {
        if (!table.hasPlayer()) {
            phase = IDLE;
            return;
        }
        if (askUid != 0) {
            giveDealer(askUid, askGiveUp);
            askUid = 0;
            table.toAll(dealerMsg(askGiveUp));
            after(STEP, RESULT, new GameServer.Task() {
                public void run() throws IOException {
                    shake();
                }
            });
            return;
        }
        table.matchNum++;
        bets.clear();
        java.util.Arrays.fill(coveredBy, 0);
        phase = BETTING;
        table.playing = true;
        JsonObject msg = GameServer.reply(1112, 1);
        msg.addProperty("matchId", table.id);
        msg.addProperty("matchNum", table.matchNum);
        table.toAll(msg);
        after(STEP, BETTING, new GameServer.Task() {
            public void run() throws IOException {
                stage(2);
            }
        });
        after(STEP * 5 / 2, BETTING, new GameServer.Task() {
            public void run() throws IOException {
                standinBets();
            }
        });
        after(BET_TIME, BETTING, new GameServer.Task() {
            public void run() throws IOException {
                close();
            }
        });
    }

    private void standinBets() throws IOException {
        for (Table.Seat seat : table.seats) {
            if (seat.account.standin && seat.uid() != dealerId) {
                int action = (table.matchNum - 1) % pots;
                if (bet(seat, action)) {
                    table.toAll(betMsg(seat.uid(), action));
                }
            }
        }
    }

    private void close() throws IOException {
        phase = CLOSED;
        table.playing = false;
        stage(3);
        if (dealerId == 0) {
            openSoon();
        } else {
            after(DEALER_TIME, CLOSED, new GameServer.Task() {
                public void run() throws IOException {
                    stage(6);
                    openSoon();
                }
            });
        }
    }

    /** The dealer's part of the round is over: the open follows. */
    void openSoon() {
        phase = OPENING;
        after(OPEN_DELAY, OPENING, new GameServer.Task() {
            public void run() throws IOException {
                phase = RESULT;
                open();
                after(RESULT_TIME, RESULT, new GameServer.Task() {
                    public void run() throws IOException {
                        shake();
                    }
                });
            }
        });
    }

    /** The pot totals "10" as a seat sees them: per pot "7", its own stake "5" and all stakes "6". */
    JsonArray totals(long uid) {
        JsonArray totals = new JsonArray();
        for (int pot = 1; pot <= pots; pot++) {
            JsonObject total = new JsonObject();
            total.addProperty("7", pot);
            total.addProperty("5", stake(uid, pot));
            total.addProperty("6", stake(0, pot));
            totals.add(total);
        }
        return totals;
    }

    /** 1104 with the stage and, for each seat, the pot totals. */
    void stage(int status) throws IOException {
        for (Table.Seat seat : table.seats) {
            JsonObject msg = GameServer.reply(1104, 1);
            msg.addProperty("1", status);
            msg.add("10", totals(seat.uid()));
            table.server.push(seat.uid(), msg, null, null);
        }
    }

    /** The stakes of uid (0: of everyone) on pot (0: on all pots). */
    long stake(long uid, int pot) {
        long sum = 0;
        for (long[] bet : bets) {
            if ((uid == 0 || bet[0] == uid) && (pot == 0 || bet[1] == pot)) {
                sum += bet[2];
            }
        }
        return sum;
    }

    @Override
    boolean handle(Table.Seat seat, int mid, JsonObject request, GameServer.Connection current, JsonArray replies) throws IOException {
        if (mid == 1104 && request.has(betKey)) {
            String[] parts = GameServer.string(request, betKey).split("#");
            int action = Integer.parseInt(parts[parts.length - 1]);
            if (phase == BETTING && seat.uid() != dealerId && bet(seat, action)) {
                table.toAll(betMsg(seat.uid(), action), current, replies);
            }
            return true;
        }
        if (mid == 1140) {
            boolean giveUp = request.has("15") && request.get("15").getAsBoolean();
            if (!giveUp && dealerId != 0 && dealerId != seat.uid()) {
                replies.add(GameServer.failure(1140, BUSY_DEALER));
            } else if (phase == CLOSED || phase == OPENING) {
                askUid = seat.uid();
                askGiveUp = giveUp;
            } else {
                giveDealer(seat.uid(), giveUp);
                table.toAll(dealerMsg(giveUp), current, replies);
            }
            return true;
        }
        return false;
    }

    private void giveDealer(long uid, boolean giveUp) {
        if (giveUp && dealerId == uid) {
            dealerId = 0;
        } else if (!giveUp && dealerId == 0 && table.seat(uid) != null) {
            dealerId = uid;
        }
    }

    /** 1140 to the table: the dealer now (0 for the house); "15" true when the seat was given up. */
    JsonObject dealerMsg(boolean giveUp) {
        JsonObject msg = GameServer.reply(1140, 1);
        msg.addProperty("dealerId", dealerId);
        msg.addProperty("15", giveUp);
        msg.addProperty("isOutGame", false);
        return msg;
    }

    /** Takes a bet, a double (60) or a cancel (50) from the seat's cash; false when it has too little. */
    boolean bet(Table.Seat seat, int action) {
        long uid = seat.uid();
        if (action == CANCEL) {
            seat.account.cash += stake(uid, 0);
            for (int k = bets.size() - 1; k >= 0; k--) {
                if (bets.get(k)[0] == uid) {
                    bets.remove(k);
                }
            }
            return true;
        }
        long money = action == DOUBLE ? stake(uid, 0) : CHIPS[action / pots] * table.minBet;
        if (money == 0 || money > seat.account.cash) {
            return false;
        }
        seat.account.cash -= money;
        if (action == DOUBLE) {
            for (long[] bet : new ArrayList<long[]>(bets)) {
                if (bet[0] == uid) {
                    bets.add(new long[] {uid, bet[1], bet[2]});
                }
            }
        } else {
            bets.add(new long[] {uid, action % pots + 1, money});
        }
        return true;
    }

    JsonObject betMsg(long uid, int action) {
        JsonObject msg = GameServer.reply(1104, 1);
        msg.addProperty(betKey, uid + "#" + action);
        return msg;
    }

    /**
     * Moves the cash of the round's result: each winning stake comes back with its odds, paid by the one who covers
     * its pot; each losing stake goes to him (the house has no account). Fills each bettor's result per pot
     * (uid → pot → win or loss) and returns {what the covering players took, what they paid}.
     */
    long[] settle(int[] result, java.util.Map<Long, long[]> perPot) {
        long took = 0, paid = 0;
        for (long[] bet : bets) {
            int pot = (int) bet[1];
            long odds = odds(pot, result);
            long win = odds > 0 ? bet[2] * odds : -bet[2];
            Table.Seat bettor = table.seat(bet[0]);
            Table.Seat cover = table.seat(coveredBy[pot - 1] != 0 ? coveredBy[pot - 1] : dealerId);
            if (bettor != null && win > 0) {
                bettor.account.cash += bet[2] + win;
            }
            if (cover != null) {
                cover.account.cash -= win;
            }
            if (win > 0) {
                paid += win;
            } else {
                took -= win;
            }
            if (!perPot.containsKey(bet[0])) {
                perPot.put(bet[0], new long[pots]);
            }
            perPot.get(bet[0])[pot - 1] += win;
        }
        return new long[] {took, paid};
    }
}
