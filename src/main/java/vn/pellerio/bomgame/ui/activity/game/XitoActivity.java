/*
 * Runs a six-seat Xì Tố card table screen. It binds the seats and the action buttons, turns button
 * presses and dialog callbacks into turn and choose-card requests, and redraws every seat from
 * mMatchInfo inside the processMatch hooks. Those hooks and the button logic share mMatchInfo,
 * mUserInfo, playerViews and mapPlayer, all inherited from BaseGame. A deal opens a card-choice
 * dialog with a ten-second timer, and each turn refreshes stakes, cards and icons, closing that
 * dialog once the local player's card is up. The match end either reveals or withholds opponents'
 * cards and then clears the table. onCreate binds every view the later methods use, so it has to
 * run before them.
 */
package vn.pellerio.bomgame.ui.activity.game;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.core.androidlibraly.customviews.AutoSizeTextView;
import com.core.androidlibraly.customviews.TextView;

import ivip.com.pa5.R;

import java.util.ArrayList;

import org.json.JSONObject;

import vn.pellerio.bomgame.model.BusinessMessage;
import vn.pellerio.bomgame.model.Card;
import vn.pellerio.bomgame.model.Player;
import vn.pellerio.bomgame.model.XitoMatchInfo;
import vn.pellerio.bomgame.ui.activity.BaseGame;
import vn.pellerio.bomgame.ui.activity.LiengCallListener;
import vn.pellerio.bomgame.ui.dialog.ChooseCardDialog;
import vn.pellerio.bomgame.ui.dialog.LiengCallDialogFragment;
import vn.pellerio.bomgame.ui.view.GroupFrameCardView;
import vn.pellerio.bomgame.ui.view.PlayerView;
import vn.pellerio.bomgame.util.Utility;

public class XitoActivity extends BaseGame<XitoMatchInfo> implements View.OnClickListener, LiengCallListener,
        ChooseCardDialog.ChooseCardListener {

    /**
     * Passed to setMaxPlayer on each resume, and it matches the six PlayerView slots bound in
     * onCreate.
     */
    public static final int MAX_PLAYER = 6;
    public static final int LIENG_XEM_BAI = 0;
    public static final int LIENG_THEO = 1;
    public static final int LIENG_TO = 2;
    public static final int LIENG_TO_HET = 3;
    public static final int LIENG_UPBO = -1;

    private PlayerView playerViewMe;
    private PlayerView playerView1, playerView2, playerView3, playerView4, playerView5;
    private ImageView chat;

    private TextView btnCall, btnLose;
    private AutoSizeTextView btnWatch;
    private TextView tvPotMoney;
    private TextView tvPotMoneyMine;

    /**
     * Life of the card-choice dialog in milliseconds; the dialog is dismissed when this ten-second
     * timer finishes.
     */
    private final int TIME_CALL_SAM = 10000;

    /**
     * The timer ticks every 100 ms, but onTick is empty, so only the finish of the ten seconds has
     * any effect.
     */
    private final int countDownInterval = 100;

    /**
     * At most one timer is kept: a new deal cancels the previous one before starting, and onStop
     * and the up-card turn cancel it too.
     */
    private CountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_lieng);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // A positive per-table max or min from getMaxOnBet and getMinOnBet replaces the match's
        // max and min bet; zero or a negative value keeps the current one.
        if (mMatchInfo != null) {
            if (mMatchInfo.getMaxOnBet() > 0) {
                mMatchInfo.setMaxBet(mMatchInfo.getMaxOnBet());
            }
            if (mMatchInfo.getMinOnBet() > 0) {
                mMatchInfo.setMinBet(mMatchInfo.getMinOnBet());
            }

        }
        flMain = ((FrameLayout) findViewById(R.id.rlMainAction));

        frameCardView = (GroupFrameCardView) findViewById(R.id.mGroupFrameCardView);
        frameCardView.setEnabled(false);
        findViewById(R.id.btnPlayShop).setOnClickListener(this);
        exit = (ImageView) findViewById(R.id.btnPlayExit);
        ready = (TextView) findViewById(R.id.btnPlayReady);
        btnLose = (TextView) findViewById(R.id.btnLiengLose);
        btnWatch = (AutoSizeTextView) findViewById(R.id.btnLiengWatch);
        btnCall = (TextView) findViewById(R.id.btnLiengCall);

        tvPotMoney = (TextView) findViewById(R.id.tvPotMoney);
        tvPotMoneyMine = (TextView) findViewById(R.id.tvPotMoneyMine);

        chat = (ImageView) findViewById(R.id.btnPlayChat);

        playerViewMe = (PlayerView) findViewById(R.id.mPlayerMe);
        playerView1 = (PlayerView) findViewById(R.id.mPlayer1);
        playerView2 = (PlayerView) findViewById(R.id.mPlayer2);
        playerView3 = (PlayerView) findViewById(R.id.mPlayer3);
        playerView4 = (PlayerView) findViewById(R.id.mPlayer4);
        playerView5 = (PlayerView) findViewById(R.id.mPlayer5);

        titleText = (TextView) findViewById(R.id.tvPlayRoom);
        minBetText = (TextView) findViewById(R.id.tvPlayCoins);

        // The insertion order fixes the seat indexes: index 0 is the local player, and the values
        // in mapPlayer are read as indexes into this list.
        playerViews.add(playerViewMe);
        playerViews.add(playerView1);
        playerViews.add(playerView2);
        playerViews.add(playerView3);
        playerViews.add(playerView4);
        playerViews.add(playerView5);

        exit.setOnClickListener(this);
        ready.setOnClickListener(this);
        btnLose.setOnClickListener(this);
        btnWatch.setOnClickListener(this);
        btnCall.setOnClickListener(this);
        setupListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // setMaxPlayer runs before joinMatch so the join uses the six-seat limit, and rejoinUI
        // then restores a match already in progress.
        setMaxPlayer(MAX_PLAYER);
        joinMatch();
        rejoinUI();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling here stops onFinish from reaching the fragment manager after the activity is
        // no longer visible.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnPlayShop:// Nạp tiền
                AddMoneyIngame();

                break;

            case R.id.btnPlayExit:
                // Leaving is refused only while a started match has the local player seated;
                // observers, or anyone before the start, get the exit confirmation.
                if (mMatchInfo.isStartedMatch() && !mMatchInfo.getPlayerFromID(mUserInfo.getId()).isObserve()) {
                    Toast.makeText(this, "Trận đấu đang diễn ra.\n Bạn không thể thoát trận.", Toast.LENGTH_LONG)
                            .show();
                } else {
                    exitConfirm();
                }
                break;
            case R.id.btnPlayReady:
                ready();
                break;
            case R.id.btnLiengLose:
                // Sends an amount of 0 with the flag set to true; this is the only turn request in
                // the class that passes true.
                sendRequest(BusinessMessage.PokerTurn(mUserInfo.getId(), mMatchInfo.getMatchId(), 0L, true).toString());
                break;
            case R.id.btnLiengWatch:

                // Sends the current min bet as the amount with the flag set to false, so a press
                // matches the figure shown on this button during the turn.
                sendRequest(BusinessMessage.PokerTurn(mUserInfo.getId(), mMatchInfo.getMatchId(), mMatchInfo.getMinBet(),
                        false).toString());
                break;
            case R.id.btnLiengCall: {
                // Opens the raise dialog with the game id, the default min bet and the player's
                // cash, and the result comes back through onLiengCallListener.
                DialogFragment newFragment = LiengCallDialogFragment.newInstance(mGameId, defaultMinBet,
                        mUserInfo.getCash(), -1);
                newFragment.show(getSupportFragmentManager(), "call");
            }
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed runs first, and the match check below happens only when isBack is
        // set.
        if (isBack) {
            if (mMatchInfo.isStartedMatch() && !mMatchInfo.getPlayerFromID(mUserInfo.getId()).isObserve()) {
                Toast.makeText(this, "Trận đấu đang diễn ra.\n Bạn không thể thoát trận.", Toast.LENGTH_LONG)
                        .show();
            } else {
                exitConfirm();
            }
        }

    }

    @Override
    public void onLiengCallListener(int id, long money) {
        // The cash check uses the current min bet plus the raise for the call button, and the max
        // bet for "call all", matching the amount each path sends.
        if ((id == R.id.btnDialogCallAll ? mMatchInfo.getMaxBet() : mMatchInfo.getMinBet() + money) > mUserInfo
                .getCash()) {
            Toast.makeText(this, "Bạn không đủ tiền ", Toast.LENGTH_LONG).show();
        } else {
            switch (id) {
                case R.id.btnDialogCall:
                    callMoney(mMatchInfo.getMinBet() + money);
                    break;
                case R.id.btnDialogCallAll:// Theo all
                    // Zero is the call-all marker that callMoney turns into the match's max bet.
                    callMoney(0L);

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Attaches the chat button handler, then sets up the floating action view.
     */
    private void setupListener() {
        chat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                chatInGame();

            }
        });

        setupFloatingActionView();
    }

    private void rejoinUI() {
        // A restore happens only when the match has started and the local player already holds
        // cards.
        if (mMatchInfo.getPlayerFromID(mUserInfo.getId()).getMyCards() != null && mMatchInfo.isStartedMatch()) {
            updatePlayerReJoin();
        }
    }

    /**
     * Returns every seat to its pre-match state: stake labels and result icons are cleared, both
     * pot labels are hidden, and the local hand is unfolded.
     */
    public void reset() {
        btnWatch.setText(getString(R.string.watch));
        for (int i = 0; i < playerViews.size(); i++) {

            playerViews.get(i).updateLiengMoney(false, "");

            playerViews.get(i).updateIcoWin(0, true);

        }

        tvPotMoney.setVisibility(View.GONE);
        tvPotMoneyMine.setText("");
        tvPotMoneyMine.setVisibility(View.GONE);
        frameCardView.foldCards(false);

    }

    private void resetCardOtherPlayer() {

        for (int i = 0; i < playerViews.size(); i++) {
            playerViews.get(i).resetCardView();
        }
    }

    @Override
    protected void setupButtonState() {

        try {

            // The three action buttons appear only for a seated player in a started match whose
            // turn it is. If the local player can't be found, the exception is caught and the
            // buttons stay as they were.
            if (mMatchInfo.getPlayerFromID(mUserInfo.getId()).isObserve() || !mMatchInfo.isStartedMatch()) {
                btnLose.setVisibility(View.GONE);
                btnWatch.setVisibility(View.GONE);
                btnCall.setVisibility(View.GONE);

            } else {
                if (mMatchInfo.getPlayerFromID(mUserInfo.getId()).isTurn()) {

                    btnWatch.setVisibility(View.VISIBLE);
                    btnLose.setVisibility(View.VISIBLE);
                    btnCall.setVisibility(View.VISIBLE);
                } else {
                    btnLose.setVisibility(View.GONE);
                    btnWatch.setVisibility(View.GONE);
                    btnCall.setVisibility(View.GONE);

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getTitleGame() {
        return "Xì Tố";
    }

    private void showChooseCard(ArrayList<Card> cards) {

        DialogFragment newFragment = ChooseCardDialog.newInstance(cards);
        newFragment.show(getSupportFragmentManager(), "xito_choose");
    }

    /**
     * Opens the choice dialog and replaces any running timer. When the timer finishes, it
     * dismisses the dialog by its tag if that dialog is still attached.
     */
    private void showWatingChooseCard(ArrayList<Card> cards) {
        showChooseCard(cards);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(TIME_CALL_SAM, countDownInterval) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

                // The dialog may already be gone after a choice or after an up-card turn, so the
                // lookup guards the dismissal.
                if (getSupportFragmentManager().findFragmentByTag("xito_choose") != null) {
                    DialogFragment dialogFragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag(
                            "xito_choose");
                    dialogFragment.dismiss();
                }

            }
        };

        countDownTimer.start();

    }

    /**
     * A money value of 0 sends getMaxBet(), and any other value is sent as given. For example,
     * callMoney(700) sends 700, while callMoney(0) with a max bet of 5000 sends 5000.
     */
    private void callMoney(long money) {
        try {
            if (money == 0) {
                sendRequest(BusinessMessage.PokerTurn(mUserInfo.getId(), mMatchInfo.getMatchId(), mMatchInfo.getMaxBet(),
                        false).toString());
            } else {

                sendRequest(BusinessMessage.PokerTurn(mUserInfo.getId(), mMatchInfo.getMatchId(), money, false)
                        .toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void processMatchJoined() {

    }

    @Override
    public void processMatchReady() {

    }

    @Override
    public void processMatchGetPoker() {
        // Opponents' card views are cleared before processGetPoker deals the new hand, so old
        // cards don't remain under the new ones.
        resetCardOtherPlayer();
        updatePotMoney(mMatchInfo.getPotMoney());

        Player me = mMatchInfo.getPlayerFromID(mUserInfo.getId());

        // The choose-card mode is set from the local player's up-card flag before the cards are
        // dealt into the frame.
        frameCardView.setIsChooseCard(me.isUpCard());
        processGetPoker(mMatchInfo, me.getMyCards().size());

        // Every deal opens the choice dialog and restarts the ten-second timer.
        showWatingChooseCard(me.getMyCards());
        startMatch();
        // Each seat's stake label starts at the min bet. The local player's own amount is shown in
        // tvPotMoneyMine rather than in the seat view.
        for (Player player : mMatchInfo.getListPlayer()) {
            if (player.getId() == mUserInfo.getId()) {
                tvPotMoneyMine.setVisibility(View.VISIBLE);
                tvPotMoneyMine.setText(Utility.convertMoney(mMatchInfo.getMinBet()));
            } else {
                // Any opponent id missing from mapPlayer would throw a NullPointerException when
                // its value is unboxed to an index.
                playerViews.get(mapPlayer.get(player.getId())).updateLiengMoney(true,
                        Utility.convertMoney(mMatchInfo.getMinBet()));
            }

        }
    }

    @Override
    public void processMatchTurn() {

        updatePotMoney(mMatchInfo.getPotMoney());

        // A turn that brings a new card deals one card to each hand through processGetPoker.
        if (mMatchInfo.isNewCard()) {

            processGetPoker(mMatchInfo, 1);
        }

        for (Player player : mMatchInfo.getListPlayer()) {
            if (player.getId() == mUserInfo.getId()) {
                // Once the local player's card is up the choice is finished, so the timer is
                // cancelled and any open dialog is closed before the hand is redrawn.
                if (player.isUpCard()) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }

                    if (getSupportFragmentManager().findFragmentByTag("xito_choose") != null) {
                        DialogFragment dialogFragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag(
                                "xito_choose");
                        dialogFragment.dismiss();
                    }

                }
                frameCardView.setIsChooseCard(player.isUpCard());
                initMyCardFrame(false, mMatchInfo);
                frameCardView.updateCardType(player.getFocusCards());

                // On the local player's turn, the watch button shows the amount needed to follow;
                // with a min bet of 0 it returns to the plain watch label.
                if (player.isTurn()) {
                    if (mMatchInfo.getMinBet() > 0) {
                        btnWatch.setText(String.format(getString(R.string.xito_theo), mMatchInfo.getMinBet()));
                    } else {
                        btnWatch.setText(getString(R.string.watch));
                    }
                }

                tvPotMoneyMine.setVisibility(View.VISIBLE);
                tvPotMoneyMine.setText(Utility.convertMoney(player.getPotMoney()));

            } else {
                int index = mapPlayer.get(player.getId());
                // The fold icon depends on the game id. For id 2 it needs the up-card flag as well
                // as a fold, while id 13 only needs a folded player who isn't observing.
                switch (mGameId) {
                    case 2:
                        if (player.isUpCard()) {
                            if (player.isFold() && !player.isObserve()) {
                                playerViews.get(mapPlayer.get(player.getId())).updateIcoWin(R.drawable.icon_upbo, false);
                            }
                        }
                        break;
                    case 13:
                        if (player.isFold() && !player.isObserve() ) {
                            playerViews.get(mapPlayer.get(player.getId())).updateIcoWin(R.drawable.icon_upbo, false);
                        }

                        break;

                    default:
                        break;
                }
                playerViews.get(index).updateCardXito(player.getMyCards(), true);
                playerViews.get(mapPlayer.get(player.getId())).updateLiengMoney(true,
                        Utility.convertMoney(player.getPotMoney()));

            }

            playerViews.get(mapPlayer.get(player.getId())).updateMoney(player.getMoney());

            // For game id 2, the rank icon appears only after more than two cards are held; for id
            // 13 it is refreshed on every turn, and other ids get none.
            switch (mGameId) {
                case 2:
                    if (player.getMyCards().size() > 2) {
                        playerViews.get(mapPlayer.get(player.getId())).updateIcoWin(player.getResourceId(), false);
                    }
                    break;

                case 13:
                    playerViews.get(mapPlayer.get(player.getId())).updateIcoWin(player.getResourceId(), false);
                    break;
                default:

                    break;
            }
        }
        // newTurnMatch is called only after every seat has been refreshed from this turn's data.
        newTurnMatch();
    }

    @Override
    public void processMatchKickOut() {

    }

    @Override
    public void processMatchOut() {

    }

    @Override
    public void processMatchEnd() {

        // Counts the players who are neither folded nor observing. For example, four players with
        // three folds leave 1, which selects the first branch below.
        int numberFold = 0;

        for (Player player : mMatchInfo.getListPlayer()) {
            try {
                if (!player.isFold() && !player.isObserve()) {
                    numberFold++;
                }
                // Each player's work runs inside its own try, so a NullPointerException for one
                // seat skips only that seat's remaining updates.
                playerViews.get(mapPlayer.get(player.getId())).updateIcoWin(player.getResourceId(), false);

                if (player.getWinMoney() != 0) {
                    // Only a non-zero win is shown: 1500 becomes "+1500", -1500 stays "-1500", and
                    // 0 is skipped.
                    playerViews.get(mapPlayer.get(player.getId())).updateCoins(player.getWinMoney() > 0,
                            (player.getWinMoney() > 0) ? "+" + player.getWinMoney() : "" + player.getWinMoney());
                }
                playerViews.get(mapPlayer.get(player.getId())).updateChat(player.getNote(), false);
                playerViews.get(mapPlayer.get(player.getId())).updateMoney(player.getMoney());

            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        Log.e("player.getMoney()", "ss  " + numberFold);
        // Trường hợp bỏ hết trừ 1
        if (numberFold == 1) {

            // The local player's winning hand type is shown only while that player is still in the
            // hand.
            for (Player player : mMatchInfo.getListPlayer()) {
                try {
                    if (player.getId() == mUserInfo.getId()) {

                        if (!player.isFold() && !player.isObserve()) {
                            frameCardView.updateXitoWinner(player.getCardsType());

                        }

                    } else {

                        // Each opponent's cards are overwritten with -1 before drawing, so their
                        // real values never reach the view. This changes the Card objects held in
                        // mMatchInfo.
                        for (Card card : player.getMyCards()) {
                            card.setCard(-1);
                        }

                        playerViews.get(mapPlayer.get(player.getId())).updateCardXito(player.getMyCards(), true);

                    }

                    playerViews.get(mapPlayer.get(player.getId())).endMatch();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        } else {
            for (Player player : mMatchInfo.getListPlayer()) {
                try {
                    if (player.getId() == mUserInfo.getId()) {

                        if (!player.isFold() && !player.isObserve()) {
                            frameCardView.updateXitoWinner(player.getCardsType());

                        }

                    } else {
                        // When more than one player is left, a folded opponent's cards are drawn
                        // as dealt, while a player still in the hand is shown fully with the hand
                        // type.
                        if (player.isFold()) {

                            playerViews.get(mapPlayer.get(player.getId())).updateCardXito(player.getMyCards(), true);

                        } else {
                            playerViews.get(mapPlayer.get(player.getId())).showAllCardView(player.getMyCards(),
                                    player.getCardsType());
                        }
                    }

                    playerViews.get(mapPlayer.get(player.getId())).endMatch();
                } catch (NullPointerException e) {
                    try {
                        e.printStackTrace();
                    } catch (NullPointerException e1) {
                        e1.printStackTrace();
                    }

                }
            }
        }

        // reset comes after all per-seat results are drawn, and it clears only the stakes, icons
        // and pot labels, not the coin and chat updates.
        reset();
        endMatch();

    }

    @Override
    public void processMatchCancel() {

    }

    @Override
    public void processMatchChat(JSONObject response) {

    }

    @Override
    public void processMatchStart(JSONObject response) {

    }

    @Override
    public void processMatchGetFriend(JSONObject response) {

    }

    @Override
    public void processMatchGetFreeFriend(JSONObject response) {

    }

    @Override
    public void processMatchChatRivate(JSONObject response) {

    }

    @Override
    public void processGetWaitingList(JSONObject response) {

    }

    @Override
    public void processMatchnew(JSONObject response) {

    }

    @Override
    public void processMatchJoin(JSONObject response) {
        super.processMatchJoin(response);
    }

    @Override
    public void onChooseCardListener(int card) {

        // Passes the card chosen in ChooseCardDialog straight to the server together with the user
        // and match ids.
        sendRequest(BusinessMessage.chooseCard(mUserInfo.getId(), mMatchInfo.getMatchId(), card).toString());

    }

    /**
     * Shows the plain number: for example, 12000 appears as "12000", without going through
     * Utility.convertMoney as the stake labels do.
     */
    private void updatePotMoney(long money) {
        tvPotMoney.setVisibility(View.VISIBLE);
        tvPotMoney.setText(String.valueOf(money));
    }

    /**
     * Rebuilds a match in progress after a rejoin from getPlayer(). It sets the local watch-button
     * label, every stake and icon, and each hand according to whether that player has folded.
     */
    private void updatePlayerReJoin() {
        ArrayList<Player> players = mMatchInfo.getPlayer();

        for (Player player : players) {

            if (player.getId() == mUserInfo.getId()) {
                if (mMatchInfo.getMinBet() > 0) {
                    btnWatch.setText(String.format(getString(R.string.xito_theo), Utility.convertMoney(mMatchInfo.getMinBet())));
                } else {
                    btnWatch.setText(getString(R.string.watch));
                }
            }
            if (player.getId() == mUserInfo.getId()) {
                tvPotMoneyMine.setVisibility(View.VISIBLE);
                tvPotMoneyMine.setText(Utility.convertMoney(player.getPotMoney()));
            } else {
                playerViews.get(mapPlayer.get(player.getId())).updateLiengMoney(true,
                        Utility.convertMoney(player.getPotMoney()));
            }

            playerViews.get(mapPlayer.get(player.getId())).updateIcoWin(player.getResourceId(), false);

            if (player.getMyCards() != null) {
                // A folded local player has the card frame folded, while a folded opponent still
                // has their cards drawn in the seat.
                if (player.isFold()) {
                    if (player.getId() == mUserInfo.getId()) {
                        frameCardView.foldCards(player.isFold());
                    } else {
                        playerViews.get(mapPlayer.get(player.getId())).updateCardXito(player.getMyCards(), true);
                    }
                } else {

                    if (player.getId() == mUserInfo.getId()) {
                        // The choose-card mode must be set before initMyCardFrame draws the local
                        // hand, which is the same order processMatchTurn uses.
                        frameCardView.setIsChooseCard(player.isUpCard());
                        initMyCardFrame(false, mMatchInfo);

                    } else {
                        int index = mapPlayer.get(player.getId());
                        playerViews.get(index).updateCardXito(player.getMyCards(), true);

                    }

                }

            }
        }

        // The pot label is set last, after every seat has been restored.
        updatePotMoney(mMatchInfo.getPotMoney());
    }

}
