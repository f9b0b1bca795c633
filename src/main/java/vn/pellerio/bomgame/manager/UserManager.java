/*
 * Turns server JSON into the session's user and match models, and starts the home screen after
 * login. parserInfoAccount fills the session's current user in place. setMatchInfoFull rebuilds a
 * match joined in progress from a parsed join response, while setMatchInfo sets up a fresh room
 * owned by the current user, with empty pots for two match types. Both match methods branch on the
 * runtime type of the match object, build player lists through setPlayer or setPlayerBC so the
 * current user comes first, and return the object they were given. Each parser catches any
 * exception, logs it and returns what was filled so far.
 */
package vn.pellerio.bomgame.manager;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.core.androidlibraly.util.preferences.SettingsManager;

import ivip.com.pa5.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import vn.pellerio.bomgame.app.GameApplication;
import vn.pellerio.bomgame.model.BauCuaMatchInfo;
import vn.pellerio.bomgame.model.Card;
import vn.pellerio.bomgame.model.MatchInfo;
import vn.pellerio.bomgame.model.Player;
import vn.pellerio.bomgame.model.PlayerBC;
import vn.pellerio.bomgame.model.PotXocDia;
import vn.pellerio.bomgame.model.TienLenMatchInfo;
import vn.pellerio.bomgame.model.UserInfo;
import vn.pellerio.bomgame.model.XitoMatchInfo;
import vn.pellerio.bomgame.model.XocDiaMatchInfo;
import vn.pellerio.bomgame.response.tienlen.CardGameJoinResponse;
import vn.pellerio.bomgame.response.tienlen.TableValue;
import vn.pellerio.bomgame.response.xocdia.ChipInfo;
import vn.pellerio.bomgame.response.xocdia.PotPlayerInfo;
import vn.pellerio.bomgame.response.xocdia.XDJoinedResponse;
import vn.pellerio.bomgame.session.GameSession;
import vn.pellerio.bomgame.tracking.TrackingManager;
import vn.pellerio.bomgame.ui.activity.home.GameHome;
import vn.pellerio.bomgame.util.ObjectUtility;

public class UserManager {

    /**
     * Tracks the login event and opens the home screen with the day as the log_day extra. It then
     * finishes the calling activity so Back doesn't return to it.
     */
    public static void loginSuccess(Activity context, int day) {
        Log.v("", "start home intent");
        TrackingManager.getInstance().onEvent("Login", "Login Success");
        Intent mainIntent = new Intent(context, GameHome.class);
        mainIntent.putExtra("log_day", day);
        context.startActivity(mainIntent);
        context.overridePendingTransition(R.anim.diagslide_enter, R.anim.diagslide_leave);
        context.finish();
    }

    /**
     * Writes into the session's current user and returns that same object. Fields are set in
     * order, so a missing key throws partway, leaves the earlier fields set, skips handleUserInfo
     * and still returns the user.
     */
    public static UserInfo parserInfoAccount(JSONObject value) {
        UserInfo userInfo = GameSession.getInstance().getCurrentUser();
        try {
            String userLogin = value.getString("username");
            // The password comes from stored settings, not from the JSON.
            String passLogin = SettingsManager.getAppsettingString(GameApplication.getAppContext(), "pass_word", "");

            userInfo.setId(value.getLong("uid"));
            userInfo.setName(userLogin);
            userInfo.setPass(passLogin);
            userInfo.setLevel(value.getInt("level"));
            userInfo.setCash(value.getLong("8"));
            userInfo.setAvatar(value.getString("avatar"));
            userInfo.setAvatarPath("http://avatars.example/media/newAvatars/f/avatar_");

            GameSession.getInstance().handleUserInfo(userInfo);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return userInfo;
    }

    /**
     * Deserializes the whole JSON into a join response once and copies the shared match fields. It
     * then fills per-game state by the match object's runtime type. The casts back to T return the
     * same object, not a copy.
     */
    public static <T extends MatchInfo> T setMatchInfoFull(JSONObject value, T matchInfo) {

        try {
            UserInfo userInfo = GameSession.getInstance().getCurrentUser();

            CardGameJoinResponse response = ObjectUtility.instance().getObject(value.toString(), CardGameJoinResponse.class);

            matchInfo.setMatchNum((int) response.getMatchNum());
            matchInfo.setMatchId(response.getMatchId());
            matchInfo.setStartedMatch(response.isIsPlaying());
            matchInfo.setRoomOwnerId(response.getRoomOwnerId());
            matchInfo.setMinBet(response.get28());
            // The default minimum bet starts equal to the room's minimum bet.
            matchInfo.setMinBetDefault(matchInfo.getMinBet());
            matchInfo.setRoomName(response.getRoomname());
            matchInfo.setMatchStatus(response.getMatchStatus());

            if (matchInfo instanceof TienLenMatchInfo) {

                // Players are rebuilt only when the response carries table values; otherwise the
                // list already in matchInfo is kept and updated below.
                if (response.getTableValues() != null) {
                    matchInfo.setPlayer(setPlayer(response.getTableValues()));
                }
                if (response.get11() != null) {
                    // The user's own cards go onto the player whose id matches the session user.
                    matchInfo.getPlayerFromID(userInfo.getId()).setMyCards(response.get11());
                }

                for (Player player : matchInfo.getListPlayer()) {
                    // When no match is playing, every player gets -1, so no one is marked as
                    // holding the turn.
                    player.setIsTurn(response.isIsPlaying() ? response.getCurTurnId() : -1);
                    player.setIsOwner(response.getRoomOwnerId());
                }
                TienLenMatchInfo tienLenMatchInfo = (TienLenMatchInfo) matchInfo;
                tienLenMatchInfo.setCardSTurn(response.getLastCards());
                tienLenMatchInfo.setCurrId(0);
                tienLenMatchInfo.setSamCallId(response.getSamCallId());

                matchInfo = (T) tienLenMatchInfo;
            } else if (matchInfo instanceof XitoMatchInfo) {
                if (response.getTableValues() != null) {
                    matchInfo.setPlayer(setPlayer(response.getTableValues()));
                }
                if (response.get11() != null) {
                    matchInfo.getPlayerFromID(userInfo.getId()).setMyCards(response.get11());
                }
                for (Player player : matchInfo.getListPlayer()) {
                    player.setIsTurn(response.isIsPlaying() ? response.getCurTurnId() : -1);
                    player.setIsOwner(response.getRoomOwnerId());
                    // Cards of folded players are all set to -1 so their values aren't kept.
                    if (player.isFold()) {
                        for (Card card : player.getMyCards()) {
                            card.setCard(-1);
                        }
                    }

                }
                XitoMatchInfo xitoMatchInfo = (XitoMatchInfo) matchInfo;

                xitoMatchInfo.setMaxOnBet(response.getMaxOnBet());
                xitoMatchInfo.setMinOnBet(response.getMinOnBet());

                matchInfo = (T) xitoMatchInfo;
            } else if (matchInfo instanceof XocDiaMatchInfo) {
                if (response.getTableValues() != null) {
                    matchInfo.setPlayer(setPlayer(response.getTableValues()));
                }
                for (Player player : matchInfo.getListPlayer()) {
                    // Turn and owner flags are cleared for every player in this game type.
                    player.setIsTurn(false);
                    player.setIsOwner(false);

                }
                XocDiaMatchInfo xocDiaMatchInfo = (XocDiaMatchInfo) matchInfo;

                xocDiaMatchInfo.setDealerId(response.getDealerId());
                // Pot data is read only when key 10 exists; the same JSON is then deserialized a
                // second time into the pot-aware response.
                if (value.has("10")) {
                    XDJoinedResponse xdJoinedResponse = ObjectUtility.instance().getObject(value.toString(),
                            XDJoinedResponse.class);
                    ArrayList<PotXocDia> potXocDias = new ArrayList<>();
                    if (xdJoinedResponse.getDealerId() > 0) {
                        for (Player player : matchInfo.getListPlayer()) {
                            player.setIsBoss(xdJoinedResponse.getDealerId());
                        }
                    }
                    for (PotPlayerInfo data : xdJoinedResponse.getPotPlayers()) {
                        PotXocDia pData = new PotXocDia();
                        pData.setPiece(data.getPiece());
                        pData.setPot(data.getPot());
                        pData.setPotAll(data.getPotAll());

                        ArrayList<ChipInfo> info = new ArrayList<>();
                        // Each nonzero pot becomes four type-4 chips for the user on that piece,
                        // with the whole amount on the first and zero on the rest; a pot of 500
                        // gives chips 500, 0, 0, 0. The pot total below does the same with type 3.
                        if (data.getPot() > 0) {
                            for (int i = 0; i < 4; ++i) {
                                ChipInfo chipInfo = new ChipInfo(userInfo.getId(), 4, (int) data.getPiece(), null, 0, 0, 0);
                                if (i == 0) {
                                    chipInfo.setMoney(data.getPot());
                                } else {
                                    chipInfo.setMoney(0);
                                }
                                info.add(chipInfo);
                            }
                        }
                        if (data.getPotAll() > 0) {
                            for (int i = 0; i < 4; ++i) {
                                ChipInfo chipInfo = new ChipInfo(userInfo.getId(), 3, (int) data.getPiece(), null, 0, 0, 0);
                                if (i == 0) {
                                    chipInfo.setMoney(data.getPotAll());
                                } else {
                                    chipInfo.setMoney(0);
                                }

                                info.add(chipInfo);
                            }
                        }

                        pData.setChipInfos(info);

                        potXocDias.add(pData);
                    }
                    ((XocDiaMatchInfo) matchInfo).setPotXocDias(potXocDias);
                }

                matchInfo = (T) xocDiaMatchInfo;
            } else if (matchInfo instanceof BauCuaMatchInfo) {
                BauCuaMatchInfo bauCuaMatchInfo = (BauCuaMatchInfo) matchInfo;
                bauCuaMatchInfo.setDealerId(response.get_81());
                bauCuaMatchInfo.setLastCard(response.get11());
                bauCuaMatchInfo.setCountHistory(response.get_80());

                // Players come from a separate list in the response, all marked as observers, with
                // the boss flag set from the dealer id.
                bauCuaMatchInfo.setPlayer(setPlayerBC(response.get_82()));
                for (Player player : matchInfo.getListPlayer()) {
                    player.setIsTurn(false);
                    player.setIsOwner(false);
                    player.setIsObserve(true);
                    player.setIsBoss(bauCuaMatchInfo.getDealerId());
                }


                // Both strings are split on # into Card objects whose card value is read as an
                // amount, one entry per piece.
                ArrayList<Card> money_me = ObjectUtility.instance().getSplitString(response.get_5(), "#");
                ArrayList<Card> money_pot = ObjectUtility.instance().getSplitString(response.get_6(), "#");

                ArrayList<PotXocDia> potXocDias = new ArrayList<>();
                // Pieces run 1 to 8, so both lists need at least eight entries; a shorter list
                // throws, and the outer catch returns matchInfo without pots set.
                for (int i = 1; i < 9; ++i) {
                    PotXocDia potXocDia = new PotXocDia();
                    potXocDia.setPiece(i);
                    potXocDia.setPot(money_me.get(i - 1).getCard());
                    potXocDia.setPotAll(money_pot.get(i - 1).getCard());
                    ArrayList<ChipInfo> info = new ArrayList<>();
                    if (money_me.get(i - 1).getCard() > 0) {
                        // The last constructor argument is 0 for the user's own bet and 1 for the
                        // table total, so each piece gets at most two chips.
                        ChipInfo chipInfo = new ChipInfo(userInfo.getId(), 3, i, null, 0, 0, 0);
                        chipInfo.setMoney(money_me.get(i - 1).getCard());
                        info.add(chipInfo);
                    }
                    if (money_pot.get(i - 1).getCard() > 0) {
                        ChipInfo chipInfo = new ChipInfo(userInfo.getId(), 3, i, null, 0, 0, 1);
                        chipInfo.setMoney(money_pot.get(i - 1).getCard());
                        info.add(chipInfo);
                    }

                    potXocDia.setChipInfos(info);

                    potXocDias.add(potXocDia);
                }
                bauCuaMatchInfo.setPotXocDias(potXocDias);
                matchInfo = (T) bauCuaMatchInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return matchInfo;
    }


    /**
     * Sets up a fresh room. Optional keys are copied only when present, and the current user
     * becomes owner and sole player.
     */
    public static <T extends MatchInfo> T setMatchInfo(JSONObject value, T matchInfo) {

        try {
            UserInfo userInfo = GameSession.getInstance().getCurrentUser();

            if (value.has("28")) {
                matchInfo.setMinBet(value.getLong("28"));
                matchInfo.setMinBetDefault(matchInfo.getMinBet());
            }
            if (value.has("available")) {
                matchInfo.setAvailable(value.getInt("available"));
            }

            if (value.has("match_id")) {
                matchInfo.setMatchId(value.getLong("match_id"));
            }

            matchInfo.setRoomOwnerId(userInfo.getId());

            // Uses the match id just set, or the value the object already held when the key was
            // absent; match 42 gives room name 42.
            matchInfo.setRoomName("" + matchInfo.getMatchId());

            matchInfo.setMatchStatus(1);

            matchInfo.setStartedMatch(false);

            ArrayList<Player> listPlayer = new ArrayList<>();

            // The single player is built from the session user, not ready and not observing, with
            // no hand.
            Player me = new Player();
            me.setIsOut(false);
            me.setId(userInfo.getId());
            me.setIsReady(false);
            me.setUserName(userInfo.getName());
            me.setLevel(userInfo.getLevel());
            me.setNumHand(0);
            me.setMoney(userInfo.getCash());
            me.setIsObserve(false);
            me.setAvatar(userInfo.getAvatar());
            me.setIsOwner(true);
            listPlayer.add(me);
            matchInfo.setPlayer(listPlayer);

            if (matchInfo instanceof XocDiaMatchInfo) {

                ArrayList<PotXocDia> potXocDias = new ArrayList<>();
                // Six empty pots, pieces 1 to 6, each with an empty chip list.
                for (int i = 1; i < 7; ++i) {
                    PotXocDia potXocDia = new PotXocDia();
                    potXocDia.setPiece(i);
                    potXocDia.setPot(0);
                    potXocDia.setPotAll(0);
                    ArrayList<ChipInfo> info = new ArrayList<>();
                    potXocDia.setChipInfos(info);

                    potXocDias.add(potXocDia);
                }
                ((XocDiaMatchInfo) matchInfo).setPotXocDias(potXocDias);

            } else if (matchInfo instanceof BauCuaMatchInfo) {

                ArrayList<PotXocDia> potXocDias = new ArrayList<>();
                // Eight empty pots, pieces 1 to 8, the same range the join path reads, followed by
                // placeholder last-card and history strings.
                for (int i = 1; i < 9; ++i) {
                    PotXocDia potXocDia = new PotXocDia();
                    potXocDia.setPiece(i);
                    potXocDia.setPot(0);
                    potXocDia.setPotAll(0);
                    ArrayList<ChipInfo> info = new ArrayList<>();
                    potXocDia.setChipInfos(info);

                    potXocDias.add(potXocDia);
                }
                ((BauCuaMatchInfo) matchInfo).setPotXocDias(potXocDias);
                ((BauCuaMatchInfo) matchInfo).setLastCard("-1#-1#-1");
                ((BauCuaMatchInfo) matchInfo).setCountHistory("00#00#00#00#00#00");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return matchInfo;
    }

    /**
     * Builds players rotated so the current user is first: ids 7, 3, 9 with current user 3 give j
     * 1 and the order 3, 9, 7. If the user isn't present, j stays 0 and the order is unchanged; an
     * empty list gives an empty result.
     */
    public static ArrayList<Player> setPlayer(List<TableValue> values) {
        int j = 0;

        // Rotate the list so the current user comes first
        for (int i = 0; i < values.size(); ++i) {
            if (values.get(i).getId() == GameSession.getInstance().getCurrentUser().getId()) {
                j = i;
                break;
            }
        }

        ArrayList<Player> listPlayer = new ArrayList<>();
        try {
            Player player;
            // Copies from the user's seat to the end, then the seats before it, wrapping around.
            for (int i = j; i < values.size(); ++i) {
                player = new Player();
                player.updateData(values.get(i));
                listPlayer.add(player);
            }
            for (int i = 0; i < j; ++i) {
                player = new Player();
                player.updateData(values.get(i));
                listPlayer.add(player);
            }

        } catch (Exception e) {
            // A failure in updateData stops the copy, and the players built so far are returned.
            e.printStackTrace();
        }

        return listPlayer;
    }

    /**
     * Same rotation and failure handling as setPlayer, built from PlayerBC entries.
     */
    public static ArrayList<Player> setPlayerBC(List<PlayerBC> values) {

        int j = 0;

        // Rotate the list so the current user comes first
        for (int i = 0; i < values.size(); ++i) {
            if (values.get(i).getId() == GameSession.getInstance().getCurrentUser().getId()) {
                j = i;
                break;
            }
        }

        ArrayList<Player> listPlayer = new ArrayList<>();
        try {
            Player player;
            for (int i = j; i < values.size(); ++i) {
                player = new Player();
                player.updateData(values.get(i));
                listPlayer.add(player);
            }

            for (int i = 0; i < j; ++i) {
                player = new Player();
                player.updateData(values.get(i));
                listPlayer.add(player);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return listPlayer;
    }

}
