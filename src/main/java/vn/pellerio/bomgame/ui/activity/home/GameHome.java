/*
 * Shows the game lobby: the user header, a scrolling headline, a horizontal row of game tiles and
 * a set of buttons that open other screens. onCreate builds the tile image list and views, then
 * may show a daily bonus dialog. onResume pings the server, requests mail and spin data, refreshes
 * the header and wires the tile clicks. Each tile or button tap first plays the shared click
 * animation and acts only when it ends, launching either Room with a game id or BaseActionActivity
 * with a screen type. Server replies arrive through processMessage and processMatchJoin, and a
 * confirmed logout dialog clears saved login settings and returns to StartActivity.
 */
package vn.pellerio.bomgame.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.core.androidlibraly.customviews.TextView;
import com.core.androidlibraly.util.preferences.SettingsManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ivip.com.pa5.R;
import vn.pellerio.bomgame.app.GameApplication;
import vn.pellerio.bomgame.config.DialogActionConfig;
import vn.pellerio.bomgame.customview.CircleImageNetworkView;
import vn.pellerio.bomgame.manager.UserManager;
import vn.pellerio.bomgame.model.BusinessMessage;
import vn.pellerio.bomgame.model.TienLenMatchInfo;
import vn.pellerio.bomgame.model.XitoMatchInfo;
import vn.pellerio.bomgame.model.XocDiaMatchInfo;
import vn.pellerio.bomgame.playservice.UtilityService;
import vn.pellerio.bomgame.session.GameSession;
import vn.pellerio.bomgame.session.LoadConfigSession;
import vn.pellerio.bomgame.ui.activity.AbsSocialActivity;
import vn.pellerio.bomgame.ui.activity.StartActivity;
import vn.pellerio.bomgame.ui.adapter.GameTypeAdapter;
import vn.pellerio.bomgame.ui.dialog.BonusDayDialog;
import vn.pellerio.bomgame.ui.viewhoder.RecyclerItemClickListener;
import vn.pellerio.bomgame.user.User;

public class GameHome extends AbsSocialActivity implements View.OnClickListener {
    /**
     * Tile positions in the game row; each value must equal the index of that game's drawable in
     * integers, since handleClickListener switches on the adapter position.
     */
    private static final int BAUCUA = 0;
    private static final int TLMN = 1;
    private static final int XOC_DIA = 2;
    private static final int XAM = 3;
    private static final int XITO = 4;
    private static final int DEMLA = 5;
    private static final int LIENG = 6;
    /**
     * Header views filled by setupContent through User.setupAccountInfo.
     */
    private TextView account;
    /**
     * One animation shared by tile and button clicks; each tap replaces its listener and duration
     * (200 ms for tiles, 50 ms for buttons).
     */
    private Animation animation;
    /**
     * Set to this in activityGettingStarted; joinGame and processMatchJoin use it, so they rely on
     * that method having run.
     */
    private Activity activity;
    private TextView money;
    private CircleImageNetworkView avatar;
    private TextView tvHeaderNews;
    String TAG = "Game";
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Day count from the launching intent's "log_day" extra, -1 when absent; only a value above
     * zero shows the bonus dialog.
     */
    private int mDayBonus;
    /**
     * Drawable ids for the game tiles in display order, handed to GameTypeAdapter; index 0 is the
     * BAUCUA tile, index 6 the LIENG tile.
     */
    private ArrayList<Integer> integers = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_home);
        // historyMsgs is inherited; it starts empty here and is later passed to the friend and
        // mail screens.
        historyMsgs = new ArrayList<>();
        mDayBonus = getIntent().getIntExtra("log_day", -1);
        // The add order fixes tile positions, so it must stay in step with the position constants
        // above.
        integers.add(R.drawable.btn_game_baucua);
        integers.add(R.drawable.btn_game_tlmn_3bich);
        integers.add(R.drawable.btn_game_xoc_dia);
        integers.add(R.drawable.btn_game_sam);
        integers.add(R.drawable.btn_game_xito);
        integers.add(R.drawable.btn_game_tlmn);
        integers.add(R.drawable.btn_game_lieng);
        // getActivity returns this, so the animation can load before the activity field is
        // assigned.
        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.image_click);
        activityGettingStarted();
        progressBonus();
        setUpNotificationChat();
    }

    /**
     * Adds the bonus dialog over the whole content view and onto the back stack, so a back press
     * removes the dialog first. With mDayBonus 3 it shows BonusDayDialog for day 3; with 0 or -1
     * nothing happens.
     */
    private void progressBonus() {
        if (mDayBonus > 0) {
            DialogFragment newFragment = BonusDayDialog.newInstance(mDayBonus);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

            transaction.add(android.R.id.content, newFragment)
                    .addToBackStack(null).commit();

        }
    }

    /**
     * Binds the header views, sets up the horizontal game row and registers this activity as the
     * click handler for the avatar and every button. Any exception is only logged, so a failure
     * partway leaves later views unbound and their buttons without listeners.
     */
    void activityGettingStarted() {
        try {
            activity = this;
            tvCountMsg = (TextView) findViewById(R.id.tvCountMsg);
            avatar = (CircleImageNetworkView) findViewById(R.id.ivHomeAvatar);
            account = (TextView) findViewById(R.id.tvHomeUserName);
            money = (TextView) findViewById(R.id.tvHoneMyCoins);
            tvHeaderNews = (TextView) findViewById(R.id.tvHeaderNews);
            // Selecting the headline view is what lets a marquee-style TextView scroll its text.
            tvHeaderNews.setSelected(true);
            tvHeaderNews.setText(LoadConfigSession.getInstance().getCurrentUser().getHeadLine());
            mRecyclerView = (RecyclerView) findViewById(R.id.rcGameType);
            // Set layout manager.
            mRecyclerView.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManager(GameApplication.getAppContext(), LinearLayoutManager.HORIZONTAL, false);
            mLayoutManager.generateLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mLayoutManager.offsetChildrenHorizontal(R.dimen.large_margin);
            mRecyclerView.setLayoutManager(mLayoutManager);
            // set adapter.
            mAdapter = new GameTypeAdapter(GameApplication.getAppContext(), R.layout.item_game_type, integers);
            mRecyclerView.setAdapter(mAdapter);
            avatar.setOnClickListener(this);
            findViewById(R.id.btnHoneExit).setOnClickListener(this);
            findViewById(R.id.btnHoneTop).setOnClickListener(this);
            findViewById(R.id.btnHoneCalendar).setOnClickListener(this);
            findViewById(R.id.btnHoneMail).setOnClickListener(this);
            findViewById(R.id.btnFreeCoin).setOnClickListener(this);
            findViewById(R.id.btnHoneFriend).setOnClickListener(this);
            findViewById(R.id.btnHoneMoney).setOnClickListener(this);
            findViewById(R.id.btnHoneShop).setOnClickListener(this);
            findViewById(R.id.btnHoneSetting).setOnClickListener(this);
            findViewById(R.id.btnGetBonus).setOnClickListener(this);
            // In cash-out mode the bonus button gets a different label; its click still opens
            // BONUS_SCREEN.
            if (LoadConfigSession.getInstance().isCashOut()) {
                ((TextView) findViewById(R.id.btnGetBonus)).setText(R.string.get_bonus2);
            }

        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage() + " ");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        pingServer(true);
        sendRequest(BusinessMessage.getMail().toString());
        sendRequest(BusinessMessage.getSpin(GameSession.getInstance().getCurrentUser().getId()).toString());
        setupContent();

        // The tile action runs from onAnimationEnd, so a game is joined only after the 200 ms
        // press animation finishes.
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                animation.setFillAfter(false);
                animation.setDuration(200);
                view.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        handleClickListener(position);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

            }

            @Override
            public void onItemLongClick(View view, int position) {
                Log.e("data", "Position " + position);
            }
        }));
    }


    @Override
    public void onClick(final View v) {
        animation.setFillAfter(false);
        animation.setDuration(50);
        animation.setFillAfter(false);
        v.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Bundle extras = new Bundle();
                Intent intent;
                switch (v.getId()) {
                    case R.id.btnHoneExit:
                        logOut();
                        break;
                    case R.id.btnHoneTop:
                        extras = new Bundle();
                        extras.putInt(BaseActionActivity.SCREEN_TYPE, BaseActionActivity.TOP_SCREEN);
                        intent = new Intent(GameHome.this, BaseActionActivity.class);
                        intent.putExtras(extras);
                        startActivity(intent);
                        break;
                    case R.id.btnHoneCalendar:
                        extras = new Bundle();
                        extras.putInt(BaseActionActivity.SCREEN_TYPE, BaseActionActivity.EVENT_SCREEN);
                        intent = new Intent(GameHome.this, BaseActionActivity.class);
                        intent.putExtras(extras);
                        startActivity(intent);
                        break;
                    case R.id.btnHoneMail:
                        // Opening mail hides the unread count, then opens the friend screen with
                        // child_screen_type 2 and the message history.
                        tvCountMsg.setVisibility(View.GONE);
                        extras = new Bundle();
                        extras.putInt(BaseActionActivity.SCREEN_TYPE, BaseActionActivity.FRIEND_SCREEN);
                        extras.putInt("child_screen_type", 2);
                        extras.putParcelableArrayList("history_msg", historyMsgs);
                        intent = new Intent(GameHome.this, BaseActionActivity.class);
                        intent.putExtras(extras);
                        startActivity(intent);
                        break;
                    case R.id.btnHoneFriend:
                        extras = new Bundle();
                        extras.putInt(BaseActionActivity.SCREEN_TYPE, BaseActionActivity.FRIEND_SCREEN);
                        extras.putParcelableArrayList("history_msg", historyMsgs);
                        intent = new Intent(GameHome.this, BaseActionActivity.class);
                        intent.putExtras(extras);
                        startActivity(intent);
                        break;
                    case R.id.btnFreeCoin:
                        extras = new Bundle();
                        extras.putInt(BaseActionActivity.SCREEN_TYPE, BaseActionActivity.FREE_COIN);
                        intent = new Intent(GameHome.this, BaseActionActivity.class);
                        intent.putExtras(extras);
                        startActivity(intent);
                        break;
                    case R.id.btnGetBonus:
                        extras = new Bundle();
                        extras.putInt(BaseActionActivity.SCREEN_TYPE, BaseActionActivity.BONUS_SCREEN);
                        intent = new Intent(GameHome.this, BaseActionActivity.class);
                        intent.putExtras(extras);
                        startActivity(intent);
                        break;
                    case R.id.ivHomeAvatar:
                        // Here the screen type is put straight on the intent instead of through a
                        // Bundle; the receiving extra key is the same.
                        intent = new Intent(GameHome.this, BaseActionActivity.class);
                        intent.putExtra(BaseActionActivity.SCREEN_TYPE, BaseActionActivity.PROFILE_SCREEN);
                        startActivity(intent);
                        break;
                    case R.id.btnHoneShop:
                        showAlertDialog("", "Chức năng đang phát triển.");
                        break;
                    case R.id.btnHoneSetting:
                        extras = new Bundle();
                        extras.putInt(BaseActionActivity.SCREEN_TYPE, BaseActionActivity.SETTING_SCREEN);
                        intent = new Intent(GameHome.this, BaseActionActivity.class);
                        intent.putExtras(extras);
                        startActivity(intent);
                        break;
                    case R.id.btnHoneMoney:
                        extras = new Bundle();
                        extras.putInt(BaseActionActivity.SCREEN_TYPE, BaseActionActivity.ADD_MONEY_SCREEN);
                        intent = new Intent(GameHome.this, BaseActionActivity.class);
                        intent.putExtras(extras);
                        startActivity(intent);
                        break;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isBack) {
            logOut();
        }
    }

    /**
     * Nothing is torn down here; the logout work runs in onPositiveButtonClick only once the user
     * confirms.
     */
    private void logOut() {
        // The ACTION_LOG_OUT passed here is the dialog id that onPositiveButtonClick matches to perform the
        // logout.
        showConfigDialog("", "Bạn có thực sự muốn thoát khỏi game không?", "Đồng ý", "Đóng", DialogActionConfig.ACTION_LOG_OUT);
    }


    /**
     * Writes the current account name, coins and avatar into the header views; called from
     * onResume so changes made on other screens show on return.
     */
    public void setupContent() {
        User.setupAccountInfo(account, money, null, avatar);
    }

    /**
     * Turns a tile position into the game id passed to joinGame; for example, tapping the third
     * tile (position 2, XOC_DIA) calls joinGame(17). A position outside 0 to 6 matches no case and
     * does nothing, and an exception from joinGame is only logged.
     */
    public void handleClickListener(int position) {
        switch (position) {
            case BAUCUA:
                try {
                    joinGame(10);
                } catch (Exception ex) {
                    Log.e(TAG, ex.getMessage() + " ");
                }
                break;
            case TLMN:
                try {
                    joinGame(8);
                } catch (Exception ex) {
                    Log.e(TAG, ex.getMessage() + " ");
                }
                break;
            case XOC_DIA:
                try {
                    joinGame(17);
                } catch (Exception ex) {
                    Log.e(TAG, ex.getMessage() + " ");
                }
                break;
            case XAM:
                try {
                    joinGame(12);
                } catch (Exception ex) {
                    Log.e(TAG, ex.getMessage() + " ");
                }

                break;
            case XITO:
                try {
                    joinGame(2);
                } catch (Exception ex) {
                    Log.e(TAG, ex.getMessage() + " ");
                }

                break;
            case DEMLA:
                try {
                    joinGame(7);
                } catch (Exception ex) {
                    Log.e(TAG, ex.getMessage() + " ");
                }
                break;
            case LIENG:
                try {
                    joinGame(13);
                } catch (Exception ex) {
                    Log.e(TAG, ex.getMessage() + " ");
                }
                break;
        }
    }


    /**
     * Opens Room with the chosen id in the "game_id" extra, then finishes the lobby so it leaves
     * the back stack.
     */
    public void joinGame(int gameId) {
        Intent mainIntent = new Intent(activity, Room.class);
        mainIntent.putExtra("game_id", gameId);
        if (mainIntent != null) {
            activity.startActivity(mainIntent);
            overridePendingTransition(R.anim.diagslide_enter, R.anim.diagslide_leave);
            finish();

        }
    }


    @Override
    public void finish() {
        try {
            super.finish();
            overridePendingTransition(R.anim.diagslide_enter_back, R.anim.diagslide_leave_back);
        } catch (Exception ex) {
            Log.e("GAME", "finish ex2: " + ex.getStackTrace());
        }
    }

    @Override
    public void processMessage(JSONArray message) {
        super.processMessage(message);
        try {
            hideWaitProgress();
            for (int i = 0; i < message.length(); i++) {
                JSONObject jsonObject = message.getJSONObject(i);
                if (jsonObject.has("code") == true &&
                        jsonObject.getInt("code") == 1) {
                    int mMid = jsonObject.getInt("mid");
                    switch (mMid) {
                        // headline update
                        case 1120: {
                            String msg = jsonObject.getString("msg");
                            // The headline is replaced only with a non-empty message that differs
                            // from what is shown, so a repeated headline does not reset the view.
                            if (!TextUtils.isEmpty(msg) && !msg.equals(tvHeaderNews.getText().toString())) {
                                tvHeaderNews.setText(msg);
                            }
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getTitleGame() {
        return "";
    }

    @Override
    public void processGetWaitingList(JSONObject message) {

    }

    @Override
    public void processMatchnew(JSONObject message) {

    }


    @Override
    public void processMatchJoin(JSONObject message) {
        Log.v(TAG, "MATCH_JOIN");
        hideWaitProgress();
        try {
            if (message.getInt("code") == 1) {
                Log.v(TAG, "MATCH_JOIN :" + message.toString());
                if (message.has("joinZone")) {
                    mGameId = message.getInt("joinZone");
                }
                switch (mGameId) {
                    case 5:
                    case 7:
                    case 8:
                    case 12:
                        TienLenMatchInfo matchInfo = new TienLenMatchInfo();
                        matchInfo = UserManager.<TienLenMatchInfo>setMatchInfoFull(message, matchInfo);
                        UtilityService.<TienLenMatchInfo>joinPlay(mGameId, activity, matchInfo);
                        break;
                    case 17:
                        XocDiaMatchInfo xocDiaMatchInfo = new XocDiaMatchInfo();
                        xocDiaMatchInfo = UserManager.<XocDiaMatchInfo>setMatchInfoFull(message, xocDiaMatchInfo);
                        UtilityService.<XocDiaMatchInfo>joinPlay(mGameId, activity, xocDiaMatchInfo);
                        break;
                    case 13:
                    case 2:
                        XitoMatchInfo xitoMatchInfo = new XitoMatchInfo();
                        xitoMatchInfo = UserManager.<XitoMatchInfo>setMatchInfoFull(message, xitoMatchInfo);
                        UtilityService.<XitoMatchInfo>joinPlay(mGameId, activity, xitoMatchInfo);
                        break;
                }
                hideWaitProgress();
            } else {
                hideWaitProgress();
                showAlertDialog("", message.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void processMatchChat(JSONObject message) {

    }

    @Override
    public void processMatchStart(JSONObject message) {

    }

    @Override
    public void processMatchGetFriend(JSONObject message) {

    }

    @Override
    public void processMatchGetFreeFriend(JSONObject message) {

    }

    @Override
    public void processMatchChatRivate(JSONObject message) {

    }


    @Override
    public void onPositiveButtonClick(DialogFragment dialog, int which, int id) {
        super.onPositiveButtonClick(dialog, which, id);
        switch (id) {
            case DialogActionConfig.ACTION_LOG_OUT: {
                // Logout order: stop pinging, overwrite the saved password and login type, revoke
                // Google sign-in, send the logout request, then open StartActivity with CLEAR_TOP
                // and finish this screen.
                pingServer(false);
                SettingsManager.setAppsetting(GameApplication.getAppContext(), "pass_word", "");
                SettingsManager.setAppsetting(GameApplication.getAppContext(), "LOGIN_TYPE", 0);
                revokeGplusAccess();
                sendRequest(User.logout().toString());
                Intent startActivity = new Intent(GameApplication.getAppContext(), StartActivity.class);
                startActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(startActivity);
                finish();
                break;
            }
        }
    }

    /**
     * Returns this activity; it stands in wherever code expects an Activity or a Context from a
     * fragment-style getter.
     */
    public Activity getActivity() {
        return this;
    }

    /**
     * Public wrapper so other classes can close the lobby with the back-slide transition from
     * finish.
     */
    public void setFinish() {
        finish();
    }


}
