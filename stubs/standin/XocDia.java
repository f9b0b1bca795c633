/*
 * Stand-in for the game server (not the real one): Xoc Dia (game 17), played in Rounds (the dealer, the bets and
 * the timer are there). Pots: 1 even, 2 odd (each pays 1), 3 no red coin, 4 four red (pay 10), 5 one red, 6 three
 * red (pay 3). The open shakes four coins at random (1114 "11" = "c#c#c#c", 1 a red face). After the close a dealer
 * who is a player may, once: cover all (1143 "1": 1); cancel even or odd (1143 "1": 2, that pot's stakes go back);
 * sell even or odd (1141 "1": 1; the first player who buys it, "1": 2, covers that pot in the dealer's place;
 * unsold after SELL_TIME the dealer is asked to cover or cancel it, 1104 "1": 4); or offer what is left over on
 * even or odd (1142 "1": 1; a player's answer, "1": 2, is a stake of that amount on the other side). In these
 * requests type 2 is even and 1 is odd.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

class XocDia extends Rounds {
    static final long SELL_TIME = 4000;
    static final long[] ODDS = {1, 1, 10, 10, 3, 3};
    static final String COVER_ALL = "Nhà cái cân hết";
    static final String CANCELLED = "Nhà cái hủy cửa %s";
    static final String SELLS = "Nhà cái bán cửa %s";
    static final String BOUGHT = "%s mua cửa %s";
    static final String LEFT_OVER = "Nhà cái bán %s thừa";

    private final Random random = new Random();
    /** The type sold this round (2 even, 1 odd), 0 while none is. */
    private int sold;
    /** The type whose left-over the dealer offers this round and how much of it is still to be taken. */
    private int leftType;
    private long leftMoney;

    XocDia(Table table) {
        super(table, 6, "xd");
    }

    static String side(int type) {
        return type == 2 ? "Chẵn" : "Lẻ";
    }

    @Override
    void joinFields(Table.Seat seat, JsonObject reply) {
        super.joinFields(seat, reply);
        reply.addProperty("dealerId", dealerId);
        reply.add("10", totals(seat.uid()));
    }

    @Override
    long odds(int pot, int[] result) {
        int red = 0;
        for (int coin : result) {
            red += coin;
        }
        boolean wins = pot == 1 ? red % 2 == 0 : pot == 2 ? red % 2 == 1 : red == new int[] {0, 4, 1, 3}[pot - 3];
        return wins ? ODDS[pot - 1] : 0;
    }

    @Override
    boolean handle(Table.Seat seat, int mid, JsonObject request, GameServer.Connection current, JsonArray replies) throws IOException {
        if (super.handle(seat, mid, request, current, replies)) {
            return true;
        }
        int action = (int) GameServer.number(request, "1");
        int type = (int) GameServer.number(request, "type");
        boolean dealer = dealerId != 0 && seat.uid() == dealerId;
        if (phase != CLOSED || (type != 1 && type != 2)) {
            return mid >= 1141 && mid <= 1143;
        }
        // the pot of even (type 2) is 1, of odd (type 1) is 2
        int pot = 3 - type;
        switch (mid) {
            case 1143:
                if (dealer) {
                    JsonObject msg = GameServer.reply(1143, 1);
                    msg.addProperty("1", action);
                    msg.addProperty("type", type);
                    msg.addProperty("msg", action == 1 ? COVER_ALL : String.format(CANCELLED, side(type)));
                    if (action == 2) {
                        for (int k = bets.size() - 1; k >= 0; k--) {
                            if (bets.get(k)[1] == pot) {
                                table.seat(bets.get(k)[0]).account.cash += bets.remove(k)[2];
                            }
                        }
                        msg.add("table_values", cashes());
                    }
                    table.toAll(msg, current, replies);
                    openSoon();
                }
                return true;
            case 1141:
                if (dealer && action == 1 && sold == 0) {
                    sold = type;
                    JsonObject msg = GameServer.reply(1141, 1);
                    msg.addProperty("1", 1);
                    msg.addProperty("uid", seat.uid());
                    msg.addProperty("type", type);
                    msg.addProperty("8", stake(0, pot));
                    msg.addProperty("msg", String.format(SELLS, side(type)));
                    table.toAll(msg, current, replies);
                    after(SELL_TIME, CLOSED, new GameServer.Task() {
                        public void run() throws IOException {
                            stage(4);
                        }
                    });
                } else if (!dealer && action == 2 && type == sold) {
                    coveredBy[pot - 1] = seat.uid();
                    JsonObject msg = GameServer.reply(1141, 1);
                    msg.addProperty("1", 2);
                    msg.addProperty("uid", seat.uid());
                    msg.addProperty("type", type);
                    msg.addProperty("msg", String.format(BOUGHT, seat.account.username, side(type)));
                    table.toAll(msg, current, replies);
                    openSoon();
                }
                return true;
            case 1142:
                long money = GameServer.number(request, "8");
                if (dealer && action == 1 && leftType == 0 && money > 0) {
                    leftType = type;
                    leftMoney = money;
                    JsonObject msg = GameServer.reply(1142, 1);
                    msg.addProperty("1", 1);
                    msg.addProperty("uid", seat.uid());
                    msg.addProperty("type", type);
                    msg.addProperty("dealerMoney", money);
                    msg.addProperty("msg", String.format(LEFT_OVER, side(type)));
                    table.toAll(msg, current, replies);
                } else if (!dealer && action == 2 && type == leftType) {
                    money = Math.min(money, Math.min(leftMoney, seat.account.cash));
                    if (money > 0) {
                        leftMoney -= money;
                        seat.account.cash -= money;
                        // the answer takes the other side: a stake on pot "type" (2 odd against even's left-over)
                        bets.add(new long[] {seat.uid(), type, money});
                        JsonObject msg = GameServer.reply(1142, 1);
                        msg.addProperty("1", 2);
                        msg.addProperty("uid", seat.uid());
                        msg.addProperty("type", type);
                        msg.addProperty("8", money);
                        msg.addProperty("30", seat.account.cash);
                        msg.addProperty("msg", "+" + money);
                        table.toAll(msg, current, replies);
                    }
                }
                return true;
            default:
                return false;
        }
    }

    /** Each seat's cash: [{uid, "30"}]. */
    private JsonArray cashes() {
        JsonArray values = new JsonArray();
        for (Table.Seat seat : table.seats) {
            JsonObject value = new JsonObject();
            value.addProperty("uid", seat.uid());
            value.addProperty("30", seat.account.cash);
            values.add(value);
        }
        return values;
    }

    @Override
    void open() throws IOException {
        int[] coins = new int[4];
        StringBuilder shown = new StringBuilder();
        for (int k = 0; k < coins.length; k++) {
            coins[k] = random.nextInt(2);
            shown.append(k == 0 ? "" : "#").append(coins[k]);
        }
        Map<Long, long[]> perPot = new LinkedHashMap<Long, long[]>();
        long[] moved = settle(coins, perPot);
        JsonArray players = new JsonArray();
        for (Table.Seat seat : table.seats) {
            JsonObject player = new JsonObject();
            player.addProperty("uid", seat.uid());
            player.addProperty("outGame", false);
            player.addProperty("30", seat.account.cash);
            JsonArray potMoney = new JsonArray();
            long[] wins = perPot.get(seat.uid());
            for (int pot = 0; wins != null && pot < pots; pot++) {
                if (wins[pot] != 0) {
                    JsonObject one = new JsonObject();
                    one.addProperty("winMoney", wins[pot]);
                    potMoney.add(one);
                }
            }
            player.add("potMoney", potMoney);
            players.add(player);
        }
        JsonObject msg = GameServer.reply(1114, 1);
        msg.addProperty("matchId", table.id);
        msg.addProperty("11", shown.toString());
        msg.addProperty("winMoney", moved[0]);
        msg.addProperty("lostMoney", moved[1]);
        msg.addProperty("dealerId", dealerId);
        msg.add("33", players);
        table.toAll(msg);
        sold = 0;
        leftType = 0;
        leftMoney = 0;
    }
}
