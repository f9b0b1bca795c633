/*
 * Static parsers that turn server JSON messages for a match into changes on a BauCuaMatchInfo.
 * Each one decodes the message, through ObjectUtility into a response class or straight from the
 * JSONObject, then changes match, player and pot state in place. Each returns the same object, or
 * null when it was given null. Exceptions are caught and printed, so a failure partway leaves the
 * earlier updates applied.
 */
package vn.pellerio.bomgame.playservice;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import vn.pellerio.bomgame.model.BauCuaMatchInfo;
import vn.pellerio.bomgame.model.BuyPotInfo;
import vn.pellerio.bomgame.model.Player;
import vn.pellerio.bomgame.model.PotXocDia;
import vn.pellerio.bomgame.response.baucua.BCEndMatchResponse;
import vn.pellerio.bomgame.response.baucua.BCGetPokerResponse;
import vn.pellerio.bomgame.response.baucua.BauCuaBanCuaResponse;
import vn.pellerio.bomgame.response.baucua.PlayerInfo;
import vn.pellerio.bomgame.response.xocdia.PotMoneyPlayer;
import vn.pellerio.bomgame.response.xocdia.XocDiaCallResponse;
import vn.pellerio.bomgame.response.xocdia.XocDiaTurnResponse;
import vn.pellerio.bomgame.session.GameSession;
import vn.pellerio.bomgame.util.ObjectUtility;

public class BauCuaGameService {

    /**
     * Starts a new round from a poker message: resets the match, copies its id and number, clears
     * each player's turn and observer flags, and rotates the seating for non-dealers. A null
     * matchInfo is returned unchanged.
     */
    public static BauCuaMatchInfo getPoker(BauCuaMatchInfo matchInfo, JSONObject jsonObj) {
        if (matchInfo != null) {
            try {
                // Flow is set to 1112 and status to 0 before resetMatch, so these values exist
                // even if decoding fails later.
                matchInfo.setMatchFlow(1112);
                matchInfo.setMatchStatus(0);
                matchInfo.resetMatch();
                BCGetPokerResponse object = ObjectUtility
                        .instance().getObject(jsonObj.toString(),
                                BCGetPokerResponse.class);

                matchInfo.setMatchId(object
                        .getMatchId());
                matchInfo.setMatchNum(object
                        .getMatchNum());
                matchInfo.setStartedMatch(true);
                matchInfo.setCards("");
                matchInfo.setIsAllowCall(true);
                matchInfo.setMatchId(object
                        .getMatchId());
                matchInfo.setIsNewRound(true);
                matchInfo.setStartedMatch(true);
                matchInfo.setMatchNum(object
                        .getMatchNum());

                // Every player is taken off turn (-1) and marked as a participant, not an
                // observer.
                for (Player player : matchInfo.getListPlayer()) {
                    player.setIsTurn(-1);
                    player.setIsObserve(false);
                }

                // When the current user is not the dealer, the player list is rotated so the
                // current user comes first. If the current user has no entry, the exception is
                // caught and no rotation happens.
                if (!matchInfo.getPlayerFromID(
                        GameSession.getInstance().getCurrentUser()
                                .getId()).isBoss()) {
                    ArrayList<Player> playerList = matchInfo
                            .getPlayer();

                    ArrayList<Player> newPlayerList = new ArrayList<Player>();

                    int indexMe = playerList.indexOf(matchInfo
                            .getPlayerFromID(GameSession.getInstance()
                                    .getCurrentUser().getId()));

                    // The list is rebuilt in circular order starting at the current user. For
                    // example, [A, B, Me, C] with indexMe 2 becomes [Me, C, A, B].
                    for (int i = indexMe; i < playerList.size(); i++) {
                        newPlayerList.add(playerList.get(i));
                    }

                    for (int i = 0; i < indexMe; i++) {
                        newPlayerList.add(playerList.get(i));
                    }

                    matchInfo.setPlayer(newPlayerList);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return matchInfo;
    }

    /**
     * Sets flow 1104, then sends messages with a "bc" key to bet handling and all other messages
     * to status and pot handling. A null match gives null.
     */
    public static BauCuaMatchInfo parserMatchTurn(BauCuaMatchInfo mMatchInfo, JSONObject jsonObj) {
        if (mMatchInfo == null) {
            return null;
        }

        try {
            mMatchInfo.setMatchFlow(1104);
            try {
                if (jsonObj.has("bc")) {
                    progressCallXD(mMatchInfo, jsonObj);
                } else {
                    progressTurnXD(mMatchInfo, jsonObj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mMatchInfo;
    }

    /**
     * Applies end-of-match results: win and lose money, cards, dealer, and each listed player's
     * out flag, money and winnings. It then syncs the session balance and removes players who
     * left. If the decoded response is null, the match is returned unchanged.
     */
    public static BauCuaMatchInfo parseMatchEnd(BauCuaMatchInfo mMatchInfo,
                                                JSONObject object) {
        if (mMatchInfo == null) {
            return null;
        }

        BCEndMatchResponse objectResponse = ObjectUtility
                .instance().getObject(object.toString(),
                        BCEndMatchResponse.class);
        if (objectResponse != null) {
            try {
                mMatchInfo.setMatchFlow(1114);
                mMatchInfo.setLoseMoney(objectResponse
                        .getLostMoney());
                mMatchInfo.setWinMoney(objectResponse
                        .getWinMoney());

                // The same decoded value is used for both the current cards and the last card.
                mMatchInfo.setCards(objectResponse.get11());
                mMatchInfo.setLastCard(objectResponse.get11());
                mMatchInfo.setDealerId(objectResponse
                        .getDealerId());

                // Response players with no matching id in the match are skipped.
                for (int i = 0; i < objectResponse.getPlayers().size(); i++) {
                    PlayerInfo tempInfo = objectResponse.getPlayers().get(i);
                    if (mMatchInfo.getPlayerFromID(tempInfo.getUid()) != null) {
                        mMatchInfo.getPlayerFromID(tempInfo.getUid())
                                .setIsOut(tempInfo.isOutGame());
                        mMatchInfo.getPlayerFromID(tempInfo.getUid())
                                .setMoney(tempInfo.get30());

                        mMatchInfo.getPlayerFromID(tempInfo.getUid())
                                .setWinMoney(tempInfo.get8());
                    }

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // This runs outside the try, so the session balance is updated and departed players
            // are removed even if applying the results failed.
            ArrayList<Player> tempList = new ArrayList<Player>();
            for (Player player : mMatchInfo.getListPlayer()) {
                if (player.getId() == GameSession.getInstance().getCurrentUser()
                        .getId()) {
                    GameSession.getInstance().updateMoney(player.getMoney());
                }
                if (player.isOut()) {
                    tempList.add(player);
                }
            }
            // Out players are gathered first and deleted afterwards, so the player list is not
            // changed while it is being iterated.
            for (Player player : tempList) {
                mMatchInfo.deletePlayer(player);
            }

        }
        return mMatchInfo;
    }

    /**
     * Handles one bet from the "bc" field. It records the bettor and chip code, changes the chips
     * in the match, and takes the resulting amount from the bettor's money.
     */
    private static void progressCallXD(BauCuaMatchInfo mMatchInfo, JSONObject jsonObj) {
        mMatchInfo.setMatchStatus(0);
        XocDiaTurnResponse response = ObjectUtility
                .instance().getObject(jsonObj.toString(),
                        XocDiaTurnResponse.class);
        // "bc" has the form userId#chip. For example, "123#60" gives user 123 and chip code 60. A
        // missing part or a non-number throws, and parserMatchTurn catches it.
        String[] temp = response.getBc().split("#");
        long currentUserId = Long.parseLong(temp[0]);
        int betChip = Integer.parseInt(temp[1]);
        mMatchInfo.setAction(betChip);
        mMatchInfo.setCurrId(currentUserId);

        long moneyAdd = 0;
        // Code 60 uses addChipX2 and code 50 uses unCallChip. Any other value is passed to addChip
        // as the chip amount.
        if (betChip == 60) {
            moneyAdd = mMatchInfo.addChipX2(currentUserId);
        } else if (betChip == 50) {
            // The withdrawn amount is negated so the deduction below gives money back. For
            // example, unCallChip returning 200 raises the player's money by 200.
            moneyAdd = mMatchInfo.unCallChip(currentUserId);
            moneyAdd = -moneyAdd;
        } else {
            moneyAdd = mMatchInfo.addChip(currentUserId, betChip);
        }

        // Only the first player with the bettor's id is charged. If no player matches, the chips
        // change but no money does.
        for (Player player : mMatchInfo.getListPlayer()) {
            if (player.getId() == currentUserId) {
                player.setMoney(player.getMoney() - moneyAdd);
                break;
            }
        }
    }

    /**
     * Reads an optional status under key "1" and optional per-pot totals under key "10". A non-int
     * status makes getInt throw JSONException.
     */
    private static void progressTurnXD(BauCuaMatchInfo mMatchInfo, JSONObject jsonObj) throws JSONException {
        if (jsonObj.has("1")) {
            mMatchInfo.setMatchStatus(jsonObj.getInt("1"));

            // Status 3 turns off further calls for this match.
            if (mMatchInfo.getMatchStatus() == 3) {
                mMatchInfo.setIsAllowCall(false);
            }
        }

        if (jsonObj.has("10")) {
            XocDiaCallResponse xocDiaCallResponse = ObjectUtility
                    .instance().getObject(jsonObj.toString(),
                            XocDiaCallResponse.class);
            for (int i = 0; i < xocDiaCallResponse.getPotMoneyPlayer().size(); i++) {
                PotMoneyPlayer pots = xocDiaCallResponse
                        .getPotMoneyPlayer().get(i);
                for (PotXocDia potxd : mMatchInfo.getPotXocDias()) {
                    // Pots are matched by piece. An entry with no matching pot is ignored, and
                    // only the first match is updated.
                    if (pots.getPiece() == potxd.getPiece()) {
                        potxd.setPotAll(pots.getPotall());
                        potxd.setPot(pots.getPot());
                        break;
                    }
                }
            }
        }
    }


    /**
     * Handles a request to become dealer: it sets flow 1104 and status 1140, then either assigns
     * the new dealer or removes the old one, depending on the give-up and out-of-game flags.
     */
    public static BauCuaMatchInfo parserXinCai(JSONObject msg, BauCuaMatchInfo mMatchInfo) {
        if (mMatchInfo == null) {
            return null;
        }

        try {
            mMatchInfo.setMatchFlow(1104);
            mMatchInfo.setMatchStatus(1140);
            boolean isGiveUp = false;
            boolean isOutGame = false;
            // A missing "dealerId" throws here and is caught. Flow and status are already set at
            // that point, but the dealer is left as it was.
            long dealerId = msg.getLong("dealerId");

            // Without key "15" the message is treated as not giving up.
            if (msg.has("15")) {
                isGiveUp = msg.getBoolean("15");
            }
            if (!isGiveUp) {
                // In the normal case a dealerId of zero or less is ignored. Otherwise every player
                // receives the new dealer id through setIsBoss.
                if (dealerId > 0) {
                    mMatchInfo.setDealerId(dealerId);
                    for (Player player : mMatchInfo.getListPlayer()) {
                        player.setIsBoss(dealerId);
                    }
                }
            } else {
                if (msg.has("isOutGame")) {
                    isOutGame = msg.getBoolean("isOutGame");
                }

                // When the dealer gives up but stays in the game, the dealer id is applied with no
                // positive check.
                if (!isOutGame) {
                    mMatchInfo.setDealerId(dealerId);
                    for (Player player : mMatchInfo.getListPlayer()) {
                        player.setIsBoss(dealerId);
                    }
                } else {

                    // The dealer id was not updated on this path, so the player deleted is the
                    // current dealer, not the id in the message.
                    mMatchInfo.deletePlayer(mMatchInfo.getDealerId());
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return mMatchInfo;
    }

    //**************************************PARSE BAN CUA RESPONSE**********************************/
    public static BauCuaMatchInfo parserBanCua(JSONObject msg, BauCuaMatchInfo mMatchInfo) {
        // Records the purchase of a pot of a given type. The buyer takes over an existing pot
        // entry of that type, or a new one is added, and the buyer's money is set from the
        // response. A null match gives null.
        if (mMatchInfo == null) {
            return null;
        }

        try {
            // Stays true unless a pot entry of the same type already exists.
            boolean isNew = true;
            BauCuaBanCuaResponse response = ObjectUtility
                    .instance().getObject(msg.toString(),
                            BauCuaBanCuaResponse.class);

            mMatchInfo.setMatchFlow(1104);
            mMatchInfo.setMatchStatus(1141);
            mMatchInfo.setAction((int) response.get1());
            mMatchInfo.setCurrId(response.getUid());

            // An existing entry gets only the buyer's uid and user name. Its money and message are
            // kept.
            for (int i = 0; i < mMatchInfo.getBuyPotInfos().size(); i++) {
                BuyPotInfo bpotInfo = mMatchInfo.getBuyPotInfos().get(i);
                if (bpotInfo.getTypePot() == response.getType()) {
                    mMatchInfo
                            .getBuyPotInfos()
                            .get(i)
                            .setId(response.getUid());
                    mMatchInfo.getBuyPotInfos().get(i)
                            .setName(mMatchInfo
                                    .getPlayerFromID(response.getUid())
                                    .getUserName());
                    isNew = false;
                    break;
                }
            }

            // A new entry takes its money, type, message and buyer name from the response. If the
            // buyer has no player entry, the exception is caught and no entry is added.
            if (isNew) {
                BuyPotInfo bpot = new BuyPotInfo();
                // A new entry bought by the dealer is stored with id -1 instead of the dealer's
                // uid.
                bpot.setId(response.getUid() == mMatchInfo.getDealerId() ? -1
                        : response.getUid());
                bpot.setMoney(response.get8());
                bpot.setTypePot((int) response.getType());
                bpot.setMsg(response.getMsg());
                bpot.setName(mMatchInfo
                        .getPlayerFromID(response.getUid()).getUserName());
                mMatchInfo.getBuyPotInfos().add(bpot);
            }

            // The buyer's money is replaced by the balance in the response, not reduced by the pot
            // price.
            for (Player player : mMatchInfo.getListPlayer()) {
                if (player.getId() == response.getUid()) {
                    player.setMoney(response.get30());
                    break;
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return mMatchInfo;
    }
}
