/*
 * Plays Liêng on the Xì tố table. It changes the title, how dealt cards are handled and how cards
 * are revealed at the end of a match. Dealing passes the local player's card count to
 * processGetPoker and then starts the match. At the end, every seat is updated with its win icon,
 * winnings, note and money. The other players' cards are then revealed depending on how many
 * players are still in, and the table is reset.
 */
package vn.pellerio.bomgame.ui.activity.game;

import android.view.View;

import vn.pellerio.bomgame.model.Player;
import vn.pellerio.bomgame.ui.activity.LiengCallListener;

public class LiengActivity extends XitoActivity implements View.OnClickListener, LiengCallListener {

    @Override
    public String getTitleGame() {
        return "Liêng";
    }

    @Override
    public void processMatchGetPoker() {
        try {
            // If the local player is missing from the match info, getPlayerFromID's result throws
            // here. The catch then skips startMatch.
            processGetPoker(mMatchInfo, mMatchInfo.getPlayerFromID(mUserInfo.getId()).getMyCards().size());
            startMatch();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void processMatchEnd() {
        // Despite its name, numberFold counts players who are neither folded nor observing,
        // meaning those still in at the end.
        int numberFold = 0;
        for (Player pl : mMatchInfo.getListPlayer()) {
            try {
                if (!pl.isFold() && !pl.isObserve()) numberFold++;
                // mapPlayer maps a player id to a seat index. A player without a seat throws
                // NullPointerException, which is caught for that player alone so the other seats
                // still update.
                playerViews.get(mapPlayer.get(pl.getId())).updateIcoWin(pl.getResourceId(), false);
                // Zero winnings show no coin change. Positive amounts get a "+" prefix, so 500
                // shows "+500" and -200 shows "-200".
                if (pl.getWinMoney() != 0)
                    playerViews.get(mapPlayer.get(pl.getId())).updateCoins(pl.getWinMoney() > 0, ((pl.getWinMoney() > 0) ? "+" : "") + pl.getWinMoney());
                playerViews.get(mapPlayer.get(pl.getId())).updateChat(pl.getNote(), false);
                playerViews.get(mapPlayer.get(pl.getId())).updateMoney(pl.getMoney());
                playerViews.get(mapPlayer.get(pl.getId())).endMatch();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        }
        // When exactly one player is still in, updateLastCard gets true for every other player.
        // Otherwise each player's own fold flag is passed. The local player's seat is skipped in
        // both branches.
        if (numberFold == 1) {
            for (Player pl : mMatchInfo.getListPlayer()) {
                try {
                    if (pl.getId() != mUserInfo.getId())
                        playerViews.get(mapPlayer.get(pl.getId())).updateLastCard(pl.getMyCards(), true);
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            for (Player pl : mMatchInfo.getListPlayer()) {
                try {
                    if (pl.getId() != mUserInfo.getId())
                        playerViews.get(mapPlayer.get(pl.getId())).updateLastCard(pl.getMyCards(), pl.isFold());
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                }
            }
        }
        reset();
        endMatch();
    }

}
