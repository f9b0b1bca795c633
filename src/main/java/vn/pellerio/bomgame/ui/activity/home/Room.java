/*
 * Shows the waiting rooms of one game (id from the "game_id" intent extra) at a chosen room level,
 * and moves the player into a match. Room lists are requested as JSON through the inherited
 * sendRequest. Server replies come back through the inherited process* callbacks:
 * processGetWaitingList parses, sorts and shows the rooms, while processMatchnew and
 * processMatchJoin build a per-game match info object and pass it to UtilityService.joinPlay. The
 * levels field is the shared state. Each level button replaces it, and every later room list
 * request, the create-table dialog and the level label read its current value. A click only takes
 * effect once the click animation on the tapped view has ended.
 */
package vn.pellerio.bomgame.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.core.androidlibraly.customviews.TextView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import ivip.com.pa5.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.pellerio.bomgame.app.GameApplication;
import vn.pellerio.bomgame.customview.CircleImageNetworkView;
import vn.pellerio.bomgame.manager.UserManager;
import vn.pellerio.bomgame.model.BauCuaMatchInfo;
import vn.pellerio.bomgame.model.BusinessMessage;
import vn.pellerio.bomgame.model.RoomObject;
import vn.pellerio.bomgame.model.TienLenMatchInfo;
import vn.pellerio.bomgame.model.UserInfo;
import vn.pellerio.bomgame.model.XitoMatchInfo;
import vn.pellerio.bomgame.model.XocDiaMatchInfo;
import vn.pellerio.bomgame.playservice.UtilityService;
import vn.pellerio.bomgame.session.GameSession;
import vn.pellerio.bomgame.ui.activity.game.AbsGameActivity;
import vn.pellerio.bomgame.ui.adapter.RoomsAdapter;
import vn.pellerio.bomgame.ui.dialog.CreateDeskDialog;
import vn.pellerio.bomgame.user.User;

/**
 * Implements CreateDeskDialog.CreateDeskListener so that the table dialog opened by setupBtnCreate
 * can return its name, level and stake through onCreateDeskListener.
 */
public class Room extends AbsGameActivity implements View.OnClickListener, CreateDeskDialog.CreateDeskListener {
    /**
     * Holds the text of the item last chosen through RoomSizeOnItemSelectedListener.
     */
    String createRoomSize;
    String TAG = "Room";
    private Animation animationClick;
    /**
     * Starts empty and is replaced by each successful room list reply. Item clicks are resolved
     * against this field, so it must hold the rooms in the same order the adapter shows them.
     */
    private ArrayList<RoomObject> roomObjects;
    private PullToRefreshListView mRefreshListView;
    private ListView lvRoom;
    private RoomsAdapter roomsAdapter;
    private UserInfo mUserInfo;
    private TextView account, money;
    private CircleImageNetworkView avatar;
    private ImageView btnRoomProbationary, btnRoomRichest, btnRoomVip,
            btnRoomSolo;
    /**
     * Kept so the anonymous callbacks and the match handlers can pass this activity to
     * UtilityService.joinPlay.
     */
    Activity activity;
    /**
     * Is -1 when the extra is absent. It is sent as the "zone" of room list requests, chooses the
     * title text and selects the match info type in the match handlers.
     */
    private int mGameId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_room);

        mGameId = getIntent().getIntExtra("game_id", -1);
        mUserInfo = GameSession.getInstance().getCurrentUser();
        activity = this;

        account = (TextView) findViewById(R.id.tvHomeUserName);
        money = (TextView) findViewById(R.id.tvHoneMyCoins);
        avatar = (CircleImageNetworkView) findViewById(R.id.ivHomeAvatar);
        btnExit = (TextView) findViewById(R.id.btnRoomExit);
        tvNameLevel = (TextView) findViewById(R.id.tvNameLevel);

        avatar.setOnClickListener(this);
        findViewById(R.id.btnQuickPlay).setOnClickListener(this);
        // Ids 5 and 7 share a label. Any id not listed, including -1, keeps the layout's own text.
        switch (mGameId) {

            case 2:
                btnExit.setText("Xì Tố");
                break;
            case 5:
                btnExit.setText("TLMN\nĐếm Lá");
                break;
            case 7:
                btnExit.setText("TLMN\nĐếm Lá");
                break;
            case 8:
                btnExit.setText("Tiến Lên\nMiền Nam");
                break;
            case 10:
                btnExit.setText("Bầu Cua");
                break;
            case 12:
                btnExit.setText("Sâm Lốc");
                break;
            case 13:
                btnExit.setText(getString(R.string.title_lieng));
                break;
            case 17:
                btnExit.setText("Xóc Đĩa");
                break;
        }
        // setupLevel must run before any click, because onClick starts animationClick, which is
        // loaded there. parseRoomInList creates the list and adapter that processGetWaitingList
        // later updates.
        setupLevel();
        parseRoomInList();
        setUpNotificationChat();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 0 for the current level each time the screen becomes visible.
        // processGetWaitingList hides the progress indicator again.
        showWaitProgress();
        sendGetRoomListRequest(mGameId, 0, levels.intValue);
        setupContent();
    }

    /**
     * The exit view also shows the game name set in onCreate, and tapping it goes back.
     */
    private TextView btnExit, tvNameLevel;

    @Override
    public void onClick(final View v) {
        // Every click shares one Animation instance and replaces its listener. The action that
        // runs is the one for the view passed to the most recent click, once that animation ends.
        v.startAnimation(animationClick);
        animationClick.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Filled only by the setting and add-money cases, which pass the screen type to
                // BaseActionActivity.
                Bundle b = new Bundle();
                switch (v.getId()) {

                    // Each level button stores the new level and fetches page 0 for it. The label
                    // is updated after the switch.
                    case R.id.btnRoomProbationary:
                        levels = Levels.Probationary;
                        sendGetRoomListRequest(mGameId, 0, levels.intValue);
                        break;
                    case R.id.btnRoomRichest:
                        levels = Levels.Richest;
                        sendGetRoomListRequest(mGameId, 0, levels.intValue);
                        break;
                    case R.id.btnRoomVip:
                        levels = Levels.Vip;
                        sendGetRoomListRequest(mGameId, 0, levels.intValue);
                        break;
                    case R.id.btnRoomSolo:
                        levels = Levels.Solo;
                        sendGetRoomListRequest(mGameId, 0, levels.intValue);
                        break;
                    case R.id.ivHomeAvatar: {
                        Intent i = new Intent(Room.this, BaseActionActivity.class);
                        i.putExtra(BaseActionActivity.SCREEN_TYPE, BaseActionActivity.PROFILE_SCREEN);
                        startActivity(i);
                    }
                    break;
                    case R.id.btnRoomExit:
                        onBackPressed();
                        break;
                    case R.id.btnRoomRefresh:
                        sendGetRoomListRequest(mGameId, 0, levels.intValue);
                        break;
                    case R.id.btnCreateTable:
                        setupBtnCreate();
                        break;
                    case R.id.btnQuickPlay:
                        // Quick play needs only the user id and the game id; no room is chosen.
                        sendRequest(BusinessMessage.quickPlay(mUserInfo.getId(),
                                mGameId).toString());
                        break;
                    case R.id.btnRoomShop:
                        showAlertDialog("", "Chức năng đang phát triển.");
                        break;
                    case R.id.btnRoomSetting:
                        b.putInt(BaseActionActivity.SCREEN_TYPE, BaseActionActivity.SETTING_SCREEN);
                        Intent i = new Intent(Room.this, BaseActionActivity.class);
                        i.putExtras(b);
                        startActivity(i);
                        break;
                    case R.id.btnRoomAddMoney:
                        b.putInt(BaseActionActivity.SCREEN_TYPE, BaseActionActivity.ADD_MONEY_SCREEN);
                        Intent go = new Intent(Room.this, BaseActionActivity.class);
                        go.putExtras(b);
                        startActivity(go);
                        break;
                }
                // Runs after every case, so the label follows levels even when a non-level button
                // was tapped.
                tvNameLevel.setText(levels.stringValue);
            }
        });
    }
    /**
     * The parent handling runs first. GameHome is opened and this screen finished only when the
     * inherited isBack flag is set.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isBack) {
            Intent intent = new Intent(Room.this, GameHome.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * intValue is sent as the "level" of room list requests and to CreateDeskDialog. stringValue
     * is the label text and the toString result. For example, Vip sends level 3 and shows "VIP".
     */
    public enum Levels {
        Probationary("Tập Sự", 1), Richest("Đại Gia", 2), Vip("VIP", 3), Solo(
                "Solo", 4);
        private String stringValue;
        private int intValue;

        private Levels(String toString, int value) {
            stringValue = toString;
            intValue = value;
        }

        @Override
        public String toString() {
            return stringValue;
        }
    }

    /**
     * The first request made by onResume therefore asks for level 1.
     */
    private Levels levels = Levels.Probationary;

    @Override
    public void onInviteAgree(int gameId) {
        // Only the id changes. Later room requests, the create-table dialog and the match handlers
        // use the new game id; the title text stays as set in onCreate.
        mGameId = gameId;
    }

    // gui roomList request
    private void sendGetRoomListRequest(int zone, int page, int level) {
        // The message carries a fixed mid of 1201, plus zone (the game id), page and level. Every
        // caller in this class asks for page 0. Any exception is printed and the request is not
        // sent.
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("mid", 1201);
            parameters.put("zone", zone);
            parameters.put("page", page);
            parameters.put("level", level);
            sendRequest(parameters.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupLevel() {
        // Loaded with the application context, and shared by all clickable views of the screen.
        animationClick = AnimationUtils.loadAnimation(GameApplication.getAppContext(),
                R.anim.image_click);
        btnRoomProbationary = (ImageView) findViewById(R.id.btnRoomProbationary);
        btnRoomRichest = (ImageView) findViewById(R.id.btnRoomRichest);
        btnRoomVip = (ImageView) findViewById(R.id.btnRoomVip);
        btnRoomSolo = (ImageView) findViewById(R.id.btnRoomSolo);
        // Of the views that use this class as click listener, the avatar and the quick play button
        // are wired in onCreate and the rest are wired here.
        btnRoomSolo.setOnClickListener(this);
        btnRoomVip.setOnClickListener(this);
        btnRoomRichest.setOnClickListener(this);
        btnRoomProbationary.setOnClickListener(this);
        findViewById(R.id.btnRoomRefresh).setOnClickListener(this);
        findViewById(R.id.btnRoomExit).setOnClickListener(this);
        findViewById(R.id.btnCreateTable).setOnClickListener(this);
        findViewById(R.id.btnRoomAddMoney).setOnClickListener(this);
        findViewById(R.id.btnRoomSetting).setOnClickListener(this);
        findViewById(R.id.btnRoomShop).setOnClickListener(this);
    }

    public void setupContent() {
        // Refreshes the name, coin and avatar views from the user helper on every resume, then
        // restores the level label.
        User.setupAccountInfo(account, money, null, avatar);
        tvNameLevel.setText(levels.stringValue);
    }

    private void setupBtnCreate() {
        // The dialog is created with the current level and game id. It is added over
        // android.R.id.content and placed on the back stack, so Back removes the dialog before
        // leaving the room list.
        DialogFragment newFragment = CreateDeskDialog
                .newInstance(levels.intValue, mGameId);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(android.R.id.content, newFragment)
                .addToBackStack(null).commit();
    }

    @Override
    public void finish() {
        // Sets the slide-back exit animation before finishing, and logs any exception.
        try {
            overridePendingTransition(R.anim.diagslide_enter_back,
                    R.anim.diagslide_leave_back);
            super.finish();
        } catch (Exception e) {
            Log.e(TAG, "finish ex" + e.getMessage());
        }
        super.finish();
    }

    private void parseRoomInList() {
        roomObjects = new ArrayList<RoomObject>();
        mRefreshListView = (PullToRefreshListView) findViewById(R.id.lvRooms);
        lvRoom = mRefreshListView.getRefreshableView();

        // The adapter starts with the empty field list; later data arrives through updateData.
        roomsAdapter = new RoomsAdapter(GameApplication.getAppContext(), R.layout.item_room, roomObjects);
        lvRoom.setAdapter(roomsAdapter);

        mRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // list positions are shifted by the pull-to-refresh header
                int index = arg2 - 1;
                // Position 0 belongs to the header, so position 1 maps to room index 0. The clamp
                // sends a tap on the header to index 0 as well.
                if (index < 0) {
                    index = 0;
                }
                RoomObject clickedRoom = roomObjects.get(index);
                // The join request carries the current user id, the clicked room id, an empty
                // string and the game id.
                sendRequest(BusinessMessage
                        .joinRoom(
                                GameSession.getInstance().getCurrentUser()
                                        .getId(), clickedRoom.getRoomId(),
                                "", mGameId).toString());
            }
        });
        mRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Pull-down repeats the page 0 request for the current level.
                        // processGetWaitingList calls onRefreshComplete to stop the indicator.
                        sendGetRoomListRequest(mGameId, 0, levels.intValue);
                    }

                    // Pull-up does nothing, so no page after 0 is ever requested from this list.
                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                    }
                });
    }
    @Override
    public void onCreateDeskListener(String name, int level, long money) {
        // Sends the user id, the level and name from the dialog, an empty string, the constant 4
        // and the chosen money.
        showWaitProgress();
        sendRequest(BusinessMessage.createRoom(mUserInfo.getId(), level, name,
                "", 4, money).toString());
    }
    @Override
    public String getTitleGame() {
        return "";
    }

    /**
     * Reads the "waiting_rooms" array. Each field is copied only when its key is present, so
     * missing keys leave the RoomObject defaults. If an exception occurs, parsing stops, but the
     * rooms already added are still sorted and returned.
     */
    public ArrayList<RoomObject> parseRoomList(JSONObject valueObj) {
        ArrayList<RoomObject> roomObjects = new ArrayList<RoomObject>();
        try {
            // getJSONArray throws when the key is missing. The catch then leaves the list empty,
            // and an empty list is returned.
            JSONArray arrRoom = valueObj.getJSONArray("waiting_rooms");
            if (arrRoom != null && arrRoom.length() > 0) {
                for (int i = 0; i < arrRoom.length(); i++) {
                    JSONObject item = arrRoom.getJSONObject(i);
                    Log.v(TAG, "parseRoomList-->item:" + item.toString());
                    RoomObject room = new RoomObject();
                    if (item.has("id")) {
                        room.setRoomId(item.getLong("id"));
                    }
                    if (item.has("capacity")) {
                        Log.e(" (MessageKey)",
                                "item.getInt(MessageKey.capacity) :" + item.getInt("capacity"));
                        room.setMaxPlayer(item.getInt("capacity"));
                    }
                    if (item.has("playing_size")) {
                        room.setNumPlayer(item.getInt("playing_size"));
                    }
                    if (item.has("isPlaying")) {
                        room.setPlaying(item.getBoolean("isPlaying"));
                    }
                    // The room's money is read from the key "28" as it stands.
                    if (item.has("28")) {
                        room.setMoney(item.getLong("28"));
                    }
                    if (item.has("name")) {
                        room.setRoomName(item.getString("name"));
                    }
                    roomObjects.add(room);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "parserRoomNewVer ex" + e.getMessage());
        }
        // sort: playing rooms first, then by player count descending
        Collections.sort(roomObjects, new Comparator<RoomObject>() {

            @Override
            public int compare(RoomObject lhs, RoomObject rhs) {
                // Comparing rhs with lhs gives descending order, so playing rooms (true) come
                // before waiting ones. Example: A playing with 2 players, B not playing with 4, C
                // playing with 3 sort as C, A, B.
                int result = ((Boolean) rhs.isPlaying())
                        .compareTo((Boolean) lhs.isPlaying());
                if (result == 0) {
                    result = ((Integer) rhs.getNumPlayer())
                            .compareTo(lhs.getNumPlayer());
                }
                return result;
            }
        });
        return roomObjects;
    }

    /**
     * Exposes the activity itself for callers that expect a getActivity method.
     */
    public Activity getActivity() {
        return this;
    }

    /**
     * Public entry point that runs this class's finish, including its exit animation.
     */
    public void setFinish() {
        finish();
    }

    /**
     * Stores the string form of the selected item in createRoomSize. When nothing is selected, the
     * item at position 0 is used instead.
     */
    class RoomSizeOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView parent, View view, int pos,
                                   long id) {
            createRoomSize = parent.getItemAtPosition(pos).toString();
        }

        @Override
        public void onNothingSelected(AdapterView parent) {
            createRoomSize = parent.getItemAtPosition(0).toString();
        }
    }

    /**
     * Friend lookups need no handling on this screen, so both friend replies are ignored.
     */
    @Override
    public void processMatchGetFriend(JSONObject valueObj) {
    }

    @Override
    public void processMatchGetFreeFriend(JSONObject valueObj) {
    }


    /**
     * The progress indicator and the pull-to-refresh indicator are cleared before the reply is
     * inspected, so they stop even when the server reports an error. A code of 1 means success;
     * any other code shows the server's "msg" text.
     */
    @Override
    public void processGetWaitingList(JSONObject valueObj) {
        Log.v(TAG, "processMessage:GET_WAITING_LIST");
        hideWaitProgress();
        mRefreshListView.onRefreshComplete();
        try {
            int code = valueObj.getInt("code");
            if (code == 1) {
                // The field is reassigned, not only the adapter updated, so item clicks index into
                // the same sorted list that is shown.
                roomObjects = parseRoomList(valueObj);
                roomsAdapter.updateData(roomObjects);

            } else {
                showAlertDialog("", valueObj.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * On code 1 it fills a match info with UserManager.setMatchInfo. Ids 5, 7, 8 and 12 use
     * TienLenMatchInfo, 2 and 13 use XitoMatchInfo, 10 uses BauCuaMatchInfo and 17 uses
     * XocDiaMatchInfo. Any other id joins nothing and only hides the progress indicator. On
     * failure it shows the server's "msg" text.
     */
    @Override
    public void processMatchnew(JSONObject valueObj) {
        try {
            int code = valueObj.getInt("code");
            if (code == 1) {
                switch (mGameId) {
                    case 5:
                    case 7:
                    case 8:
                    case 12:
                        TienLenMatchInfo matchInfo_tam = new TienLenMatchInfo();
                        matchInfo_tam = UserManager.setMatchInfo(valueObj,
                                matchInfo_tam);
                        UtilityService.joinPlay(mGameId, activity, matchInfo_tam);
                        break;
                    case 2:
                    case 13:
                        XitoMatchInfo matchInfo_xito = new XitoMatchInfo();
                        matchInfo_xito = UserManager.setMatchInfo(valueObj,
                                matchInfo_xito);
                        UtilityService.joinPlay(mGameId, activity, matchInfo_xito);
                        break;
                    case 10:
                        BauCuaMatchInfo matchInfo_baucua = new BauCuaMatchInfo();
                        matchInfo_baucua = UserManager.setMatchInfo(valueObj,
                                matchInfo_baucua);
                        UtilityService.joinPlay(mGameId, activity,
                                matchInfo_baucua);
                        break;
                    case 17:
                        XocDiaMatchInfo matchInfo = new XocDiaMatchInfo();
                        matchInfo = UserManager.setMatchInfo(valueObj,
                                matchInfo);
                        UtilityService.joinPlay(mGameId, activity,
                                matchInfo);
                        break;
                }
                hideWaitProgress();
            } else {
                hideWaitProgress();
                showAlertDialog("", valueObj.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same id-to-type mapping as processMatchnew, but fills the match info with
     * setMatchInfoFull. The progress indicator is hidden on entry as well, so it also clears when
     * the reply cannot be parsed.
     */
    @Override
    public void processMatchJoin(JSONObject valueObj) {
        Log.v(TAG, "MATCH_JOIN");
        hideWaitProgress();
        try {
            int code = valueObj.getInt("code");
            if (code == 1) {
                Log.v(TAG, "MATCH_JOIN :" + valueObj.toString());
                switch (mGameId) {
                    case 5:
                    case 7:
                    case 8:
                    case 12:
                        TienLenMatchInfo matchInfo_tam = new TienLenMatchInfo();
                        matchInfo_tam = UserManager.setMatchInfoFull(valueObj,
                                matchInfo_tam);
                        UtilityService.joinPlay(mGameId, activity, matchInfo_tam);
                        break;
                    case 2:
                    case 13:
                        XitoMatchInfo matchInfo_xito = new XitoMatchInfo();
                        matchInfo_xito = UserManager.setMatchInfoFull(valueObj,
                                matchInfo_xito);
                        UtilityService.joinPlay(mGameId, activity, matchInfo_xito);
                        break;
                    case 10:
                        BauCuaMatchInfo matchInfo_baucua = new BauCuaMatchInfo();
                        matchInfo_baucua = UserManager.setMatchInfoFull(
                                valueObj, matchInfo_baucua);
                        UtilityService.joinPlay(mGameId, activity,
                                matchInfo_baucua);
                        break;
                    case 17:
                        XocDiaMatchInfo matchInfo = new XocDiaMatchInfo();
                        matchInfo = UserManager.setMatchInfoFull(
                                valueObj, matchInfo);
                        UtilityService.joinPlay(mGameId, activity,
                                matchInfo);
                        break;
                }
                hideWaitProgress();
            } else {
                hideWaitProgress();
                showAlertDialog("", valueObj.getString("msg"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Match chat, match start and private chat messages are ignored while the room list is open.
     */
    @Override
    public void processMatchChat(JSONObject valueObj) {

    }

    @Override
    public void processMatchStart(JSONObject valueObj) {
    }

    @Override
    public void processMatchChatRivate(JSONObject valueObj) {

    }

}
