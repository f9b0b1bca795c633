/*
 * Base screen for the card-game activities, typed by the kind of match info it holds. It reports
 * its lifecycle to GameManagerService with status codes 101 to 104. Only the onCreate report
 * carries the match, user and game id. While started, it listens for local "action_response"
 * broadcasts and passes new match info to updateResume, which switches on the match flow code to
 * redraw seats and call the subclass hooks. Seats are bound by setupIndexPlayer, which fills
 * mapPlayer from player id to seat index; the chat, deal, attack and cancel paths look seats up
 * through that map, so it must run first. Outgoing actions are BusinessMessage strings passed to
 * sendRequest.
 */
package vn.pellerio.bomgame.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;

import ivip.com.pa5.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import vn.pellerio.bomgame.app.GameApplication;
import vn.pellerio.bomgame.config.DialogActionConfig;
import vn.pellerio.bomgame.model.BusinessMessage;
import vn.pellerio.bomgame.model.Card;
import vn.pellerio.bomgame.model.CardSelect;
import vn.pellerio.bomgame.model.ChatItem;
import vn.pellerio.bomgame.model.ImageId;
import vn.pellerio.bomgame.model.MatchInfo;
import vn.pellerio.bomgame.model.Player;
import vn.pellerio.bomgame.model.TienLenMatchInfo;
import vn.pellerio.bomgame.service.GameManagerService;
import vn.pellerio.bomgame.session.GameSession;
import vn.pellerio.bomgame.ui.activity.game.AbsGameActivity;
import vn.pellerio.bomgame.ui.activity.home.Room;
import vn.pellerio.bomgame.ui.dialog.ChatMainFragment;
import vn.pellerio.bomgame.ui.dialog.GamePauseDialog;
import vn.pellerio.bomgame.ui.dialog.InvitePlayDialog;
import vn.pellerio.bomgame.ui.view.PlayerView;
import vn.pellerio.bomgame.user.User;
import vn.pellerio.bomgame.util.SoundMan;
import vn.pellerio.bomgame.util.Utility;

public abstract class BaseGame<T extends MatchInfo> extends AbsGameActivity {

    /**
     * Current match state, replaced whenever a broadcast carries "arg_game_info"; most methods
     * below dereference it without a null check.
     */
    protected T mMatchInfo;
    /**
     * Last status code received with a match update; -1 when the broadcast carried none.
     */
    protected int status;

    /**
     * Handles the service's replies: match updates go to updateResume, and error messages go to an
     * alert with an empty title.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.hasExtra("arg_game_info")) {
                // The cast to T is unchecked because of erasure, so a parcelable of another
                // MatchInfo subclass is only caught later, where a subclass uses it as T.
                mMatchInfo = (T) intent.getParcelableExtra("arg_game_info");
                status = intent.getIntExtra("arg_game_status", -1);

                // A broadcast whose match info is null still overwrites the field with null; only
                // the redraw is skipped.
                if (mMatchInfo != null) {
                    updateResume(status);
                }

            } else if (intent.hasExtra("error_msg")) {
                showAlertDialog("", intent.getStringExtra("error_msg"));
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Registered here and removed in onStop, so updates sent while the activity is stopped
        // never reach it.
        IntentFilter intentFilter = new IntentFilter("action_response");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without extras, mMatchInfo stays null and mGameId keeps its inherited value, and the
        // code below dereferences the match.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mMatchInfo = (T) bundle.getParcelable("match_info");
            defaultMinBet = mMatchInfo.getMinBet();
            mGameId = bundle.getInt("game_id", -1);
        }

        // For game ids 10 and 17 the owner flag of every listed player is cleared, so
        // setupButtonReady never offers these players the owner's button text. ready() is
        // unaffected because it compares against getRoomOwnerId instead.
        switch (mGameId) {
            case 10:
            case 17:
                for(Player player : mMatchInfo.getListPlayer()) {
                    player.setIsOwner(false);
                }
                break;
            default:
                break;
        }
        // Every later "is this me" check compares against this user's id.
        mUserInfo = GameSession.getInstance().getCurrentUser();
        // update status to game manager service
        Intent mServiceIntent = new Intent(this, GameManagerService.class);
        // The onCreate report is the only one that carries the match, user and game id; the later
        // reports send a bare status code.
        mServiceIntent.setAction("arg_action_game");
        mServiceIntent.putExtra("arg_action_game", true);
        mServiceIntent.putExtra("arg_game_status", 101);
        mServiceIntent.putExtra("arg_game_info", mMatchInfo);
        mServiceIntent.putExtra("arg_user_info", mUserInfo);
        mServiceIntent.putExtra("arg_game_id", mGameId);
        startService(Utility.createExplicitFromImplicitIntent(GameApplication.getAppContext(), mServiceIntent));
    }

    @Override
    public void onResume() {
        super.onResume();

        // update status to game manager service
        Intent mServiceIntent = new Intent(this, GameManagerService.class);
        mServiceIntent.setAction("arg_action_game");
        // 102 is also the status that updateResume treats as the cue to re-seat all players before
        // reacting to the flow code.
        mServiceIntent.putExtra("arg_game_status", 102);
        startService(Utility.createExplicitFromImplicitIntent(GameApplication.getAppContext(), mServiceIntent));
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

    }

    @Override
    public void onPause() {
        super.onPause();

        //update status to game manager service
        Intent mServiceIntent = new Intent(this, GameManagerService.class);
        mServiceIntent.setAction("arg_action_game");
        mServiceIntent.putExtra("arg_game_status", 103);
        startService(Utility.createExplicitFromImplicitIntent(GameApplication.getAppContext(), mServiceIntent));
    }

    @Override
    protected void onStop() {
        // Unregistered before super.onStop, mirroring the registration in onStart.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //update status to game manager service
        Intent mServiceIntent = new Intent(this, GameManagerService.class);
        mServiceIntent.setAction("arg_action_game");
        // Sent after super.onDestroy, so this report goes out even when the activity is finishing.
        mServiceIntent.putExtra("arg_game_status", 104);
        startService(Utility.createExplicitFromImplicitIntent(GameApplication.getAppContext(), mServiceIntent));
    }

    @Override
    public void onPositiveButtonClick(DialogFragment dialog, int which, int id) {
        super.onPositiveButtonClick(dialog, which, id);

        // The confirm dialog's id selects the action. The exit action and id 109 both only send
        // the cancel-match request; exit() does not finish the activity itself.
        switch (id) {
            case DialogActionConfig.ACTION_EXIT_MATCH:
                exit();
                break;

            case DialogActionConfig.ACTION_START_MATCH:
                // Reached from the confirm dialog opened by ready() when the owner starts a match
                // with at least two players.
                sendRequest(BusinessMessage.start(mUserInfo.getId(), mMatchInfo.getMatchId()).toString());
                break;
            case 109:
                exit();
                break;
            default:
                break;
        }
    }

    /**
     * updateResume calls processMatchEnd on flow 1114, processMatchTurn on 1104 and
     * processMatchGetPoker on 1112. The other hooks declared below are not called in this class.
     */
    public abstract void processMatchEnd();

    public abstract void processMatchJoined();

    public abstract void processMatchReady();

    public abstract void processMatchTurn();

    public abstract void processMatchOut();

    public abstract void processMatchGetPoker();

    public abstract void processMatchCancel();

    public abstract void processMatchKickOut();

    /**
     * Shows the pause dialog only when a match with a player list is loaded; the dialog is added
     * under the tag "pause_succesDialog".
     */
    private void progressGameResume() {
        if (mMatchInfo != null && mMatchInfo.getPlayer() != null) {
            GamePauseDialog mAlertDialog = GamePauseDialog.newInstance(getString(R.string.game_pause), getString(R.string.pause_hint), getString(R.string.yes), getString(R.string.no), 0);
            mAlertDialog.show(getSupportFragmentManager(), "pause_succesDialog");
        }
    }

    /**
     * Empty hook that updateResume calls right after re-seating on status 102; subclasses override
     * it to react to joins.
     */
    protected void progressPlayerJoined() {

    }

    /**
     * Synchronized on the activity so two updates cannot interleave their seat rebinding. For
     * example, status 102 with flow 1106 seats players twice: once here and once in the 1106
     * branch. Other statuses go straight to the flow switch.
     */
    protected synchronized void updateResume(int status) {
        if (status == 102) {
            setupIndexPlayer();
            progressPlayerJoined();
        }
        // react to the match flow code delivered by the service
        switch (this.mMatchInfo.getMatchFlow()) {
            // Flow 1110 plays the ready sound, rebinds seats to the new player objects, then
            // refreshes each seat's ready mark and the ready button.
            case 1110:
                SoundMan.getInstance().playSound(SoundMan.SOUND_READY);
                updatePlayerInView();
                setupReadyAll();
                break;
            case 1104:
                updatePlayerInView();
                processMatchTurn();
                break;
            // Flow 1106 re-seats and reattaches the seat click handlers. setOnClickListener
            // replaces the earlier listener, so repeated calls do not stack handlers.
            case 1106:
                SoundMan.getInstance().playSound(SoundMan.SOUND_JOIN);
                setupIndexPlayer();
                setupFloatingActionView();
                break;
            // Flow 1116 sends the user back to the room list, toasting the server's message, only
            // if they are no longer listed in the match. Otherwise it re-seats and refreshes the
            // ready button.
            case 1116:
                updatePlayerInView();
                if (mMatchInfo.getPlayerFromID(mUserInfo.getId()) == null) {
                    Toast.makeText(GameApplication.getAppContext(), mMatchInfo.getMsg(), Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(GameApplication.getAppContext(), Room.class);
                    intent.putExtra("game_id", mGameId);
                    startActivity(intent);
                    finish();
                } else {
                    setupIndexPlayer();
                    setupButtonReady();
                }
                break;
            // Flow 1117 differs from 1116 in two ways: the server's message is always toasted, and
            // a user who is still listed but marked out also leaves.
            case 1117:
                updatePlayerInView();
                Toast.makeText(GameApplication.getAppContext(), mMatchInfo.getMsg(), Toast.LENGTH_LONG).show();
                if (mMatchInfo.getPlayerFromID(mUserInfo.getId()) == null || mMatchInfo.getPlayerFromID(mUserInfo.getId()).isOut()) {
                    Intent intent = new Intent(GameApplication.getAppContext(), Room.class);
                    intent.putExtra("game_id", mGameId);
                    startActivity(intent);
                    finish();
                } else {
                    setupIndexPlayer();
                    setupButtonReady();
                }
                break;
            case 1114:
                updatePlayerInView();
                setupIndexPlayer();
                processMatchEnd();
                break;
            // Flow 1103 hands the outcome to cancelMatch, which either tidies the seats or leaves
            // the screen.
            case 1103:
                updatePlayerInView();
                cancelMatch();
                break;
            // Flow 1112 plays the deal sound and re-seats before the subclass starts its deal.
            case 1112:
                SoundMan.getInstance().playSound(SoundMan.SOUND_PASSCARD);
                setupIndexPlayer();
                processMatchGetPoker();
                break;
            default:
                break;
        }
    }

    protected void setupButtonState() {
        if (mMatchInfo.getPlayer().size() <= 0) {

        }
    }

    protected void setupDeskInfo() {
        // Builds a title of the form game title, min bet formatted by Utility.convertMoney, match
        // id and match number, joined by dashes. For example, title "G", match 52 and number 3
        // give "G-<formatted bet>-52-3". The separate min-bet label is then hidden.
        titleText.setText(getTitleGame() + "-" + Utility.convertMoney(defaultMinBet) + "-" + mMatchInfo.getMatchId() + "-" + mMatchInfo.getMatchNum());
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextSize(12);
        minBetText.setText("");
        minBetText.setVisibility(View.GONE);
        titleText.setGravity(Gravity.CENTER);
        minBetText.setGravity(Gravity.CENTER);
    }

    /**
     * Before the match starts, there are three cases. The owner sees the button with the owner's
     * text, a non-owner who is already ready has it hidden, and anyone else sees it with the other
     * text. Once the match has started, it is hidden. Any exception is only printed, leaving the
     * button as it was.
     */
    protected void setupButtonReady() {
        Log.e("setupButtonReady", "setupButtonReady  " + (!mMatchInfo.isStartedMatch()));
        try {
            if (!mMatchInfo.isStartedMatch()) {
                if (mMatchInfo.getPlayerFromID(mUserInfo.getId()) != null && mMatchInfo.getPlayerFromID(mUserInfo.getId()).isOwner()) {
                    if (ready != null) {
                        ready.setVisibility(View.VISIBLE);
                        ready.setText("Bắt đầu");
                    }
                } else if (mMatchInfo.getPlayerFromID(mUserInfo.getId()) != null && mMatchInfo.getPlayerFromID(mUserInfo.getId()).isReady()) {
                    ready.setVisibility(View.GONE);
                } else {
                    if (ready != null) {
                        ready.setVisibility(View.VISIBLE);
                        ready.setText("Sẵn sàng");
                    }
                }
            } else {
                if (ready != null)
                    ready.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setupButtonReady runs at the end so the button matches the refreshed ready flags.
     */
    public void setupReadyAll() {
    
        for (int i = 0; i < playerViews.size(); i++) {
            playerViews.get(i).updateReady();
        }
        setupButtonReady();
    }

    public void setupHome() {

        for (int i = 0; i < playerViews.size(); i++) {
            playerViews.get(i).updateHome();
        }
    }

    /**
     * Calls startTimeProcess on every seat view, including empty ones; what each view shows is up
     * to PlayerView.
     */
    protected void setupProgress() {
        for (int i = 0; i < playerViews.size(); i++) {
            playerViews.get(i).startTimeProcess();
        }
    }

    /**
     * Seats are bound first because every later step reads the players through the seat views.
     * setupButtonReady runs twice, because setupReadyAll calls it again.
     */
    protected void joinMatch() {
        Log.e("joinMatch", "" + mMatchInfo.isStartedMatch());
        setupIndexPlayer();
        setupDeskInfo();
        setupButtonState();
        setupProgress();
        setupHome();
        setupButtonReady();
        setupReadyAll();
    }

    protected void startMatch() {
        // Clears the ready flag of the first getNumPlayer entries of getPlayer(), so that count
        // must not exceed the list size. Marking the match started then makes setupButtonReady
        // hide the button.
        for (int t = 0; t < mMatchInfo.getNumPlayer(); t++) {
            mMatchInfo.getPlayer().get(t).setIsReady(false);
        }
        mMatchInfo.setStartedMatch(true);
        setupReadyAll();
        setupButtonState();
        setupProgress();
        setupButtonReady();
        setupDeskInfo();
    }

    protected void newTurnMatch() {
        setupButtonState();
        setupProgress();
        // The "my turn" sound runs on a background thread so the one-second delay does not block
        // the UI thread. An interrupted sleep is printed and the sound still plays.
        if (mMatchInfo.getPlayerFromID(mUserInfo.getId()) != null && mMatchInfo.getPlayerFromID(mUserInfo.getId()).isTurn()) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    SoundMan.getInstance().playSound(SoundMan.SOUND_MY_TURN);
                }
            }.start();

        }
    }

    protected void cancelMatch() {
        // A user who is missing from the match or marked out is sent back to the room list.
        if (mMatchInfo.getPlayerFromID(mUserInfo.getId()) != null && !mMatchInfo.getPlayerFromID(mUserInfo.getId()).isOut()) {
            // Before the start, the seats and buttons are simply redrawn from the updated match.
            if (!mMatchInfo.isStartedMatch()) {
                setupIndexPlayer();
                setupButtonState();
                setupHome();
                setupButtonReady();
            } else {
                Log.e("mMatchInfo", "mMatchInfo ");
                try {
                    // During a match, each player who is both observing and out has their seat
                    // view reset through mapPlayer and is deleted from the match. Any exception
                    // stops the remaining removals and is only printed.
                    for (Player player : mMatchInfo.getListPlayer()) {
                        if (player.isObserve() && player.isOut()) {
                            playerViews.get(mapPlayer.get(player.getId())).resetView();
                            mMatchInfo.deletePlayer(player.getId());
                            Log.e("mMatchInfo", "mMatchInfo 1");
                        }
                    }
                } catch (Exception e) {
        
                    e.printStackTrace();
                }


            }
        } else {
            
            // Toast, then open the room list for the same game id and finish this screen.
            Toast.makeText(GameApplication.getAppContext(), "Bạn đã thoát ra khỏi ván chơi.", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(GameApplication.getAppContext(), Room.class);
            intent.putExtra("game_id", mGameId);
            startActivity(intent);
            finish();
        }
    }

    protected void endMatch() {

        // Clears the match state right away; the redraw that depends on the player list is delayed
        // below.
        mMatchInfo.resetMatch();
        setupProgress();

        for (PlayerView view : playerViews) {
            view.updateNextTurn(false);
        }
        // When the hide animation ends, the user's own card frame is redrawn with isFirst true
        // from the reset match.
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.hide_money);
        animation.setAnimationListener(new Animation.AnimationListener() {
    
            @Override
            public void onAnimationStart(Animation animation) {
            }
    
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
    
            @Override
            public void onAnimationEnd(Animation animation) {
                initMyCardFrame(true, mMatchInfo);
            }
        });


        // The Handler binds to the calling thread's looper, so the delayed block runs there four
        // seconds later. It then either leaves the screen or runs the animation and redraws the
        // seats.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (mMatchInfo.getPlayerFromID(mUserInfo.getId()) == null) {
                    Toast.makeText(GameApplication.getAppContext(), "Bạn đã thoát ra khỏi ván chơi.", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(GameApplication.getAppContext(), Room.class);
                    intent.putExtra("game_id", mGameId);
                    startActivity(intent);
                    finish();
                } else {

                    if (frameCardView != null) {
                        frameCardView.startAnimation(animation);
                    }
                    if (flMainAttack != null) {
                        flMainAttack.reset();
                    }
                    setupIndexPlayer();
                    // Game 17 skips the ready button after a match ends; every other game id
                    // refreshes it.
                    if (mGameId != 17){
                        setupButtonReady();
                    }
                    setupButtonState();
                }

            }
        }, 4000L);

    }

    public void exit() {
        try {
            // Any exception, such as one from a null user or match, is only printed, so a failed
            // exit leaves the screen as it is.
            sendRequest(BusinessMessage.CancelMatch(mUserInfo.getId(), mMatchInfo.getMatchId()).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void progressChat(JSONObject jsonObject) {
        try {
            // A missing "sender" or "msg" key throws JSONException, and the whole message is
            // dropped.
            String userName = jsonObject.getString("sender");
            String msg = jsonObject.getString("msg");
            // Chat is recorded only while a match with a player list is loaded. historyChat is the
            // same list handed to the chat fragment, so it keeps the whole session's history.
            if (mMatchInfo != null && mMatchInfo.getPlayer() != null) {
                historyChat.add(new ChatItem(userName, msg));
                // uid stays 0 when the sender name matches no player, so the message is treated as
                // someone else's unless the user's own id is 0.
                long uid = 0;
                Player player = mMatchInfo.getPlayerFromName(userName);
                if (player != null) {
                    progressChatIngame(player.getId(), msg);
                    uid = player.getId();
                }

                // For the user's own message, an added chat fragment receives it and is then
                // hidden. Messages from others are forwarded to any fragment found by the tag,
                // even one that is not added.
                if (uid == mUserInfo.getId()) {
                    Fragment newFragment = getSupportFragmentManager().findFragmentByTag(
                            "Chatingame");

                    if (newFragment != null && newFragment.isAdded()) {
                        ((ChatMainFragment) newFragment).onChatListener(userName, msg);

                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.hide(newFragment);
                        transaction.commit();
                    }
                } else {

                    Fragment newFragment = getSupportFragmentManager().findFragmentByTag(
                            "Chatingame");
                    if (newFragment != null) {
                        ((ChatMainFragment) newFragment).onChatListener(userName, msg);
                    }

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    protected void chatInGame() {
        Fragment newFragment = getSupportFragmentManager().findFragmentByTag("Chatingame");
        // The first call adds a new chat fragment over the content view and puts it on the back
        // stack. Later calls show the existing fragment, or add a new instance if the found one is
        // no longer added.
        if (newFragment == null) {
            newFragment = ChatMainFragment.newInstance((int) mMatchInfo.getMatchId(), historyChat);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.add(android.R.id.content, newFragment, "Chatingame").addToBackStack(null).commit();
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (newFragment.isAdded()) {
                Log.e("isAdded", "isAdded   isAdded");
                transaction.show(newFragment).commit();
            } else {
                Log.e("Chatingame", "Chatingame   Chatingame");
                newFragment = ChatMainFragment.newInstance((int) mMatchInfo.getMatchId(), historyChat);
                transaction.add(android.R.id.content, newFragment, "Chatingame").addToBackStack(null).commit();
            }
        }
    }

    /**
     * Senders without a seat entry in mapPlayer are ignored. Text found in the emoticon list is
     * drawn as an emoticon on the sender's seat; anything else is drawn as a text bubble.
     */
    protected synchronized void progressChatIngame(long uid, String data) {

        if (mapPlayer.get(uid) != null) {
            Log.e("userName", data + "   " + mapPlayer.get(uid));
            if (ImageId.mEmoticonsTexts().contains(data)) {
                playerViews.get(mapPlayer.get(uid)).updateChatEmoticon(data);
            } else {
                playerViews.get(mapPlayer.get(uid)).updateChat(data, true);
            }
        }

    }

    /**
     * Uses the match passed in, not the field, which it shadows. Nothing is drawn when the user is
     * not in that match.
     */
    public void initMyCardFrame(boolean isFirst, MatchInfo mMatchInfo) {
        if (mMatchInfo.getPlayerFromID(mUserInfo.getId()) != null) {
            frameCardView.update(mMatchInfo.getPlayerFromID(mUserInfo.getId()).getMyCards(), isFirst);
        }
    }

    /**
     * Players are placed on views in list order. For example, players [id 7, id 3] give view 0 → 7
     * and view 1 → 3, with mapPlayer {7:0, 3:1}. The list must not be longer than playerViews.
     * Entries in mapPlayer are only added or overwritten here, never removed.
     */
    protected void setupIndexPlayer() {
        ArrayList<Player> players = mMatchInfo.getPlayer();
        int i;
        for (i = 0; i < playerViews.size(); i++) {

            playerViews.get(i).resetView();

        }
        for (i = 0; i < players.size(); i++) {
            playerViews.get(i).setmPlayer(players.get(i));
            playerViews.get(i).updateUiPlayer();
            mapPlayer.put(players.get(i).getId(), i);
        }
        updatePlayerInView();
    }

    /**
     * Rebinds each occupied view to the player object with the same id from the current match, so
     * views keep their seat but see fresh data after an update.
     */
    protected void updatePlayerInView() {
        for (int i = 0; i < playerViews.size(); i++) {
            if (playerViews.get(i).getmPlayer() != null) {
                playerViews.get(i).setmPlayer(mMatchInfo.getPlayerFromID(playerViews.get(i).getmPlayer().getId()));
            }
        }
    }

    public void ready() {
        boolean startAble = true;
        // Ownership is decided by getRoomOwnerId, not the Player owner flag, so an owner with at
        // least two players gets the confirm dialog whose positive button sends the start request.
        // Non-owners send the ready request at once.
        if (mMatchInfo.getRoomOwnerId() == mUserInfo.getId()) {
            if (mMatchInfo.getNumPlayer() > 1) {
                if (startAble) {
                    showConfigDialog("Xác Nhận", "Bạn có thực sự muốn bắt đầu trận đấu", "Đồng ý", "Đóng", DialogActionConfig.ACTION_START_MATCH);
                } else {
                    Toast.makeText(this, "Còn người chơi chưa sẵn sằng", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "Bạn không thể bắt đầu ván khi chưa có người cùng tham gia", Toast.LENGTH_SHORT).show();
            }
        } else {
            sendRequest(BusinessMessage.ready(mUserInfo.getId(), mMatchInfo.getMatchId()).toString());
        }

    }

    /**
     * Deals getNumberHand cards per player.
     */
    public void processGetPoker(MatchInfo mMatchInfo) {
        processGetPoker(mMatchInfo, getNumberHand());
    }

    public void processGetPoker(MatchInfo mMatchInfo, int maxCard) {
        // With more than one card, the user's own card frame is drawn first, as a first draw.
        if (maxCard > 1) {
            initMyCardFrame(true, mMatchInfo);
        }
        // Replaces the previous list of running deal runnables; one thread is started per dealt
        // player.
        objects = new ArrayList<>();
        ArrayList<Player> players = mMatchInfo.getPlayer();
        for (int j = 0; j < players.size(); j++) {
            // Observers and folded players are skipped and get no deal animation.
            if (players.get(j).isObserve() || players.get(j).isFold()) {
                continue;
            }
            if (players.get(j) != null && players.get(j).getId() == mUserInfo.getId()) {
                GetPokerMineRunnable runnable = new GetPokerMineRunnable(maxCard);
                Thread thread = new Thread(runnable);
                thread.start();
                objects.add(runnable);
            } else if (players.get(j) != null) {
                // The other player's seat index comes from mapPlayer, so setupIndexPlayer must
                // have seated this id first; otherwise unboxing the missing index throws.
                GetPokerRunnable runnable = new GetPokerRunnable(mapPlayer.get(players.get(j).getId()), maxCard);
                Thread thread = new Thread(runnable);
                thread.start();
                objects.add(runnable);
            }

        }
    }

    protected void kickOut(long uid) {
        // Sends KickOutUser for the given id; the floating menu's kick button sends kickPlayer
        // instead.
        sendRequest(BusinessMessage.KickOutUser(uid, mMatchInfo.getMatchId()).toString());
    }

    public void moveAttackCard(long uid, ArrayList<Card> mCards) {
        // Ignored when the cards are null or the uid is not positive. The match must be a
        // TienLenMatchInfo and the uid must have a seat, because the cards are animated from that
        // seat's screen position onto the desk.
        if (mCards != null && uid > 0) {
            int[] locationPlayer = new int[2];
            Log.e("uid", "uid " + uid);
            playerViews.get(mapPlayer.get(uid)).getLocationOnScreen(locationPlayer);

            flMainAttack.addCardView(((TienLenMatchInfo) mMatchInfo).getCardsInDesk(), mCards, wBitmap, hBitmap,
                    locationPlayer);

        }
    }

    public void moveAttackCardMe(ArrayList<CardSelect> cardSelects, ArrayList<Card> mCards) {
        if (mCards != null && cardSelects != null) {

            // Same desk animation for the user's own play, using the selected card views instead
            // of a seat position; it also requires a TienLenMatchInfo match.
            flMainAttack.addCardViewMe(((TienLenMatchInfo) mMatchInfo).getCardsInDesk(), cardSelects, wBitmap,
                    hBitmap);

        }
    }

    protected void invitePlay(int type) {
        sendRequest(BusinessMessage.listInvites(type).toString());
    }

    @Override
    public void progressInvitePlay(String data) {

        // The first list creates the invite dialog over the content view. Later lists update the
        // same instance, showing it again if hidden or re-adding it if it was removed, within one
        // committed transaction.
        Fragment newFragment = getSupportFragmentManager().findFragmentByTag(
                "Invite_Play");
        if (newFragment == null) {
            newFragment = InvitePlayDialog.newInstance(data, (int) mMatchInfo.getMatchId());
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.add(android.R.id.content, newFragment, "Invite_Play").addToBackStack(null)
                    .commit();
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (newFragment.isAdded()) {
                if (newFragment.isHidden()) {
                    transaction.show(newFragment);
                }
                ((InvitePlayDialog) newFragment).updateData(data);
            } else {
                transaction.add(android.R.id.content, newFragment, "Invite_Play").addToBackStack(null);
                ((InvitePlayDialog) newFragment).updateData(data);
            }
            transaction.commit();

        }

    }

    protected void setupFloatingActionView() {

        for (final PlayerView playerView : playerViews) {
            // Seat view 0 gets no click handler. On the others, a click on an invite seat requests
            // invite list type 1. A click by the room owner opens the action menu, and a click by
            // anyone else only requests that seat player's profile.
            if (playerViews.indexOf(playerView) != 0) {
                playerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (playerView.isInvite()) {
                            invitePlay(1);
                        } else {
                            if (mUserInfo.getId() == mMatchInfo.getRoomOwnerId()) {
                                playerView.getRlAction().setClickable(true);
                                showFloatingMenu(playerView);
                            } else {
                                playerView.getRlAction().setClickable(false);
                                if (playerView.getmPlayer() != null) {
                                    sendRequest(User.getProfile(playerView.getmPlayer().getId()).toString());
                                }
                            }
                        }

                    }
                });
            }

        }

    }

    protected void showFloatingMenu(final PlayerView playerView) {

        // The menu is built on the first click and cached on the view; later clicks only toggle it
        // open or closed.
        if (playerView.getmFloatingView() == null) {

            int redActionMenuRadius = getResources().getDimensionPixelSize(R.dimen.red_action_menu_radius);
            int blueSubActionButtonSize = getResources().getDimensionPixelSize(R.dimen.blue_sub_action_button_size);
            int blueSubActionButtonContentMargin = getResources().getDimensionPixelSize(
                    R.dimen.blue_sub_action_button_content_margin);

            SubActionButton.Builder lCSubBuilder = new SubActionButton.Builder(this);
            lCSubBuilder.setBackgroundDrawable(null);

            FrameLayout.LayoutParams blueContentParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            blueContentParams.setMargins(blueSubActionButtonContentMargin, blueSubActionButtonContentMargin,
                    blueSubActionButtonContentMargin, blueSubActionButtonContentMargin);
            lCSubBuilder.setLayoutParams(blueContentParams);

            FrameLayout.LayoutParams blueParams = new FrameLayout.LayoutParams(blueSubActionButtonSize,
                    blueSubActionButtonSize);
            lCSubBuilder.setLayoutParams(blueParams);

            ImageView lcIcon1 = new ImageView(this);
            ImageView lcIcon2 = new ImageView(this);
            ImageView lcIcon3 = new ImageView(this);
            lcIcon1.setImageResource(R.drawable.icon_menu_add_friend);
            lcIcon2.setImageResource(R.drawable.icon_menu_kick);
            lcIcon3.setImageResource(R.drawable.icon_menu_profile);
            // Angles depend on the view's type. For example, type 2 fans the three buttons from
            // 180 to 270 degrees, and an unknown type leaves both angles at 0.
            int setStartAngle = 0;
            int setEndAngle = 0;
            switch (playerView.getType()) {
                case 1:
                {
                    setStartAngle = -90;
                    setEndAngle = 90;
                    break;
                }
                case 2:
                {
                    setStartAngle = 180;
                    setEndAngle = 270;
                    break;
                }
                case 3:
                {
                    setStartAngle = 0;
                    setEndAngle = 180;
                    break;
                }
                case 4:
                {
                    setStartAngle = -70;
                    setEndAngle = 0;
                    break;
                }

                default:
                    break;
            }
            // All three buttons come from one reused builder, each with its own icon, and the menu
            // is anchored to the seat's action layout.
            final FloatingActionMenu leftCenterMenu = new FloatingActionMenu.Builder(this)
                    .addSubActionView(lCSubBuilder.setContentView(lcIcon1, blueContentParams).build())
                    .addSubActionView(lCSubBuilder.setContentView(lcIcon2, blueContentParams).build())
                    .addSubActionView(lCSubBuilder.setContentView(lcIcon3, blueContentParams).build())
                    .setRadius(redActionMenuRadius)
                    .setStartAngle(setStartAngle).setEndAngle(setEndAngle)
                    .attachTo(playerView.getRlAction())
                    .build();

            // Each menu action closes the menu first and then acts on the seat's player at click
            // time, doing nothing when the seat is empty.
            lcIcon1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leftCenterMenu.close(true);
                    if (playerView.getmPlayer() != null) {
                        sendRequest(BusinessMessage.addFriend(playerView.getmPlayer().getId()).toString());
                    }
                }
            });
            lcIcon2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Player player = playerView.getmPlayer();
                    leftCenterMenu.close(true);
                    if (player == null) {
                        return;
                    }
                    // a seated player cannot be kicked once the match has started
                    if (!player.isObserve() && mMatchInfo.isStartedMatch()) {

                        Toast.makeText(GameApplication.getAppContext(),
                                String.format("%s đang chơi.Bạn không thể đuổi %s", player.getUserName(), player.getUserName()),
                                Toast.LENGTH_LONG).show();

                    } else {
                        sendRequest(BusinessMessage.kickPlayer((int) mMatchInfo.getMatchId(), player.getId()).toString());
                    }
                }
            });
            lcIcon3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leftCenterMenu.close(true);
                    if (playerView.getmPlayer() != null) {
                        sendRequest(User.getProfile(playerView.getmPlayer().getId()).toString());
                    }
                }
            });

            playerView.setmFloatingView(leftCenterMenu);
        } else {
            if (playerView.getmFloatingView().isOpen()) {
                playerView.getmFloatingView().close(true);
            } else {
                playerView.getmFloatingView().open(true);
            }
        }

    }
}
