/*
 * Holds the in-memory state of the current game match and applies server responses to it. Intents
 * whose action is ARG_GAME_ACTION carry an ARG_GAME_STATUS code: START stores a parcelable match
 * info in one of four fields chosen by game id, PAUSE and RESUME toggle a flag, STOP clears
 * everything, and RESPONSE hands in a raw server JSON string. Responses are posted through
 * mHandler to progressData, which walks the "res" array and dispatches each entry by its "mid" to
 * parsers in the playservice classes that mutate the held match info. progressData then sends the
 * updated info as a local broadcast with action ARG_ACTION_RESPONSE. A START must come before any
 * RESPONSE, because responses are dropped while isStart is false.
 */
package vn.pellerio.bomgame.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.pellerio.bomgame.model.BauCuaMatchInfo;
import vn.pellerio.bomgame.model.MatchInfo;
import vn.pellerio.bomgame.model.Player;
import vn.pellerio.bomgame.model.TienLenMatchInfo;
import vn.pellerio.bomgame.model.UserInfo;
import vn.pellerio.bomgame.model.XitoMatchInfo;
import vn.pellerio.bomgame.model.XocDiaMatchInfo;
import vn.pellerio.bomgame.playservice.BauCuaGameService;
import vn.pellerio.bomgame.playservice.TienLenService;
import vn.pellerio.bomgame.playservice.UtilityService;
import vn.pellerio.bomgame.playservice.XitoService;
import vn.pellerio.bomgame.playservice.XocDiaService;

public class GameManagerService extends WorkerService {

    private static final String TAG = "GameManagerService";

    /**
     * Extra keys shared with callers: ARG_GAME_STATUS holds one of the ACTION_* codes, ARG_GAME_ID
     * selects the field START fills, ARG_GAME_INFO carries the parcelable match info in both
     * directions, and ARG_GAME_RESPONSE carries the raw server JSON; ARG_GAME_ACTION itself is
     * matched as the intent action.
     */
    public static final String ARG_USER_INFO = "arg_user_info";
    public static final String ARG_GAME_INFO = "arg_game_info";
    public static final String ARG_GAME_ACTION = "arg_action_game";
    public static final String ARG_GAME_STATUS = "arg_game_status";
    public static final String ARG_GAME_ID = "arg_game_id";
    public static final String ARG_GAME_RESPONSE = "arg_game_response";

    public final static String ARG_ACTION_START = "action_start";
    public final static String ARG_ACTION_RESUME = "action_resume";
    public final static String ARG_ACTION_PAUSE = "action_pause";
    public final static String ARG_ACTION_STOP = "action_stop";
    /**
     * ARG_ACTION_RESPONSE is the local-broadcast action for every update this service sends, both
     * resume snapshots and parsed responses.
     */
    public final static String ARG_ACTION_RESPONSE = "action_response";

    /**
     * Codes read from ARG_GAME_STATUS in onWorkerRequest. A missing extra reads as -1, matches
     * none of them, and the request does nothing.
     */
    public final static int ACTION_START = 101;
    public final static int ACTION_RESUME = 102;
    public final static int ACTION_PAUSE = 103;
    public final static int ACTION_STOP = 104;
    public final static int ACTION_RESPONSE = 105;

    public static final int MATCH_JOINED  = 1;
    public static final int MATCH_READY  = 1;


    private UserInfo mUserInfo;
    /**
     * One field per game family. START fills only the field for its id and does not clear the
     * others, while STOP clears all four. Wherever one is chosen, the first non-null in the order
     * TienLen, Xito, XocDia, BauCua is used.
     */
    private TienLenMatchInfo mTienLenMatchInfo;
    private XocDiaMatchInfo mXocDiaMatchInfo;
    private XitoMatchInfo mXitoMatchInfo;
    private BauCuaMatchInfo mBauCuaMatchInfo;

    private boolean isOut;
    /**
     * isStart is set by START and cleared by STOP; while it is false, RESPONSE intents are
     * dropped, not queued.
     */
    private boolean isStart;
    /**
     * isPause only gates the RESUME broadcast, so responses are still parsed and broadcast while
     * paused.
     */
    private boolean isPause;

    private int statusGame;
    private int mGameId;

    /**
     * The no-argument Handler constructor binds it to the Looper of the thread that constructs the
     * service, so every response is parsed on that thread, one message at a time. Only
     * ACTION_RESPONSE messages are acted on, and their obj is the raw JSON string.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ACTION_RESPONSE:
                    String data = (String) msg.obj;
                    Log.e("Handle", data);
                    progressData(data);
                    break;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public String getWorkerTag() {
        return GameManagerService.class.getSimpleName();
    }

    @Override
    public void onWorkerRequest(Intent intent, final int startId) {
        // Intents with any other action are ignored entirely.
        if (ARG_GAME_ACTION.equals(intent.getAction())) {
            Log.v(TAG, "clicked a thing! intent=" + intent.hasExtra(ARG_GAME_ACTION) + "\n" +
                    intent.getIntExtra(ARG_GAME_STATUS, -1) + "\n" + intent.getIntExtra(ARG_GAME_ID, -1));
            statusGame = intent.getIntExtra(ARG_GAME_STATUS, -1);

            switch (statusGame) {

                case ACTION_START:
                    // A missing ARG_GAME_ID gives -1, which stores no match info while isStart
                    // still becomes true. mGameId is read again later: processMatchGetPoker uses
                    // it to choose between 2 and 13, and processMatchEnd passes it on.
                    mGameId = intent.getIntExtra(ARG_GAME_ID, -1);
                    setIsStart(true);
                    setIsPause(false);
                    switch (mGameId) {
                        case 5:
                        case 7:
                        case 8:
                        case 12:
                            mTienLenMatchInfo = intent.getParcelableExtra(ARG_GAME_INFO);
                            break;
                        case 17:
                            mXocDiaMatchInfo = intent.getParcelableExtra(ARG_GAME_INFO);
                            break;
                        case 2:
                        case 13:
                            mXitoMatchInfo = intent.getParcelableExtra(ARG_GAME_INFO);
                            break;
                        case 10:
                            mBauCuaMatchInfo = intent.getParcelableExtra(ARG_GAME_INFO);
                            break;
                    }
                    break;
                case ACTION_RESUME:
                    // RESUME without a prior PAUSE does nothing, so no snapshot is broadcast.
                    if (isPause()) {
                        setIsPause(false);
                        // 1114: match ended
                        if (mTienLenMatchInfo != null && mTienLenMatchInfo.getMatchFlow() == 1114) {
                            mTienLenMatchInfo.resetMatch();
                        }
                        if (mXitoMatchInfo != null && mXitoMatchInfo.getMatchFlow() == 1114) {
                            mXitoMatchInfo.resetMatch();
                        }
                        // Uses the same priority as progressData. With no info set, the bundle
                        // carries a null parcelable. Only this broadcast sets ARG_GAME_STATUS; the
                        // ones from progressData lack it.
                        Bundle bd = new Bundle();
                        MatchInfo matchInfo1 = null;
                        if (mTienLenMatchInfo != null) {
                            matchInfo1 = mTienLenMatchInfo;
                        } else if (mXitoMatchInfo != null) {
                            matchInfo1 = mXitoMatchInfo;
                        } else if (mXocDiaMatchInfo != null) {
                            matchInfo1 = mXocDiaMatchInfo;
                        } else if (mBauCuaMatchInfo != null) {
                            matchInfo1 = mBauCuaMatchInfo;
                        }
                        bd.putParcelable(ARG_GAME_INFO, matchInfo1);
                        bd.putInt(ARG_GAME_STATUS, ACTION_RESUME);
                        Intent i1 = new Intent(ARG_ACTION_RESPONSE);
                        i1.putExtras(bd);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(i1);
                    }
                    break;
                case ACTION_PAUSE:
                    setIsPause(true);
                    break;
                case ACTION_STOP:
                    // After STOP, every later RESPONSE is dropped until the next START sets
                    // isStart and supplies a fresh match info.
                    mXocDiaMatchInfo = null;
                    mTienLenMatchInfo = null;
                    mXitoMatchInfo = null;
                    mBauCuaMatchInfo = null;
                    setIsStart(false);
                    break;
                case ACTION_RESPONSE:
                    Log.v(TAG, "clicked a thing! intent=" + isStart());
                    if (isStart()) {
                        // The string is handed to mHandler instead of being parsed here, so
                        // parsing runs on the handler's thread.
                        String response = intent.getStringExtra(ARG_GAME_RESPONSE);
                        Message.obtain(mHandler, ACTION_RESPONSE, response).sendToTarget();
                    }
                    break;
            }
        }
    }

    /**
     * Expects an object shaped {"res": [...]}. Each element whose code is 1 is applied under the
     * chosen info's lock and dispatched by mid; elements with code 2 or no code are skipped. Any
     * exception, such as a missing mid or a non-object element, is caught at the end and abandons
     * the rest of the array, while earlier elements stay applied and broadcast.
     */
    private synchronized void progressData(String response) {
        try {
            boolean isSend;
            JSONArray message = new JSONObject(response).getJSONArray("res");
            for (int i = 0; i < message.length(); i++) {
                JSONObject jsonObject = message.getJSONObject(i);
                if (jsonObject.has("code") && jsonObject.getInt("code") != 2) {
                    if (jsonObject.getInt("code") == 1) {
                        // If all four fields are null, matchInfo stays null and the synchronized
                        // block below throws NullPointerException. The outer catch swallows it, so
                        // nothing is applied or broadcast for that element or any after it.
                        MatchInfo matchInfo;
                        if (mTienLenMatchInfo != null) {
                            matchInfo = mTienLenMatchInfo;
                        } else if (mXitoMatchInfo != null) {
                            matchInfo = mXitoMatchInfo;
                        } else if (mXocDiaMatchInfo != null) {
                            matchInfo = mXocDiaMatchInfo;
                        } else if (mBauCuaMatchInfo != null) {
                            matchInfo = mBauCuaMatchInfo;
                        } else {
                            matchInfo = null;
                        }
                        // The lock keeps these mutations from interleaving with any other code
                        // that synchronizes on the same match-info object.
                        synchronized (matchInfo) {
                            isSend = false;
                            switch (jsonObject.getInt("mid")) {
                                case 1106:
                                    Log.e("SDK", "MATCH_JOINED 1");
                                    processMatchJoined(jsonObject);
                                    isSend = true;
                                    break;
                                case 1110:
                                    Log.e("SDK", "MATCH_READY 1");
                                    processMatchReady(jsonObject);
                                    isSend = true;
                                    break;
                                case 1112:
                                    Log.e("SDK", "GET_POKER 1");
                                    // A 1112 message first resets every held match that is
                                    // non-null and only then lets processMatchGetPoker parse the
                                    // message.
                                    if (mTienLenMatchInfo != null)
                                        mTienLenMatchInfo.resetMatch();
                                    if (mXitoMatchInfo != null) {
                                        mXitoMatchInfo.resetMatch();
                                    }
                                    if (mXocDiaMatchInfo != null) {
                                        mXocDiaMatchInfo.resetMatch();
                                    }
                                    if (mBauCuaMatchInfo != null) {
                                        mBauCuaMatchInfo.resetMatch();
                                    }
                                    processMatchGetPoker(jsonObject);
                                    isSend = true;
                                    break;
                                case 1104:
                                    Log.e("SDK", "MATCH_TURN 1");
                                    processMatchTurn(jsonObject);
                                    isSend = true;
                                    break;
                                case 1103:
                                    Log.e("SDK", "MATCH_CANCEL 1");
                                    processMatchCancel(jsonObject);
                                    isSend = true;
                                    break;
                                case 1114:
                                    Log.e("SDK", "MATCH_END 1");
                                    processMatchEnd(jsonObject);
                                    isSend = true;
                                    break;
                                case 1116:
                                    Log.e("SDK", "OUT 1");
                                    processMatchOut(jsonObject);
                                    isSend = true;
                                    break;
                                case 1117:
                                    Log.e("SDK", "KICK_OUT 1");
                                    processMatchKickOut(jsonObject);
                                    isSend = true;
                                    break;
                                case 1140:
                                    Log.e("SDK", "XIN_CAI 1");
                                    isSend = true;
                                    // Both the XocDia and BauCua parsers receive this message,
                                    // each with its own field, which is null when that game has no
                                    // info stored.
                                    XocDiaService.parserXinCai(jsonObject, mXocDiaMatchInfo);
                                    BauCuaGameService.parserXinCai(jsonObject, mBauCuaMatchInfo);
                                    break;
                                case 1141:
                                    Log.e("SDK", "BAN_CUA 1");
                                    isSend = true;
                                    XocDiaService.parserBanCua(jsonObject, mXocDiaMatchInfo);
                                    BauCuaGameService.parserBanCua(jsonObject, mBauCuaMatchInfo);
                                    break;
                                case 1142:
                                    Log.e("SDK", "CHAN_LE_THUA 1");
                                    isSend = true;
                                    XocDiaService.parserChanLeThua(jsonObject, mXocDiaMatchInfo);
                                    break;
                                case 1143:
                                    Log.e("SDK", "CAN_HET 1");
                                    isSend = true;
                                    XocDiaService.parserCanHet(jsonObject, mXocDiaMatchInfo);
                                    break;
                            }
                            // Only recognised mids set isSend. An unknown mid changes nothing and
                            // sends nothing. A handler that throws skips this broadcast.
                            if (isSend) {
                                Log.e("SDK", "SEND 1");
                                Bundle bd = new Bundle();
                                // Example: with mXitoMatchInfo and mBauCuaMatchInfo both set and
                                // the other two null, the nested ternary sends mXitoMatchInfo,
                                // because Xito comes before BauCua in the order.
                                bd.putParcelable(ARG_GAME_INFO, mTienLenMatchInfo != null ? mTienLenMatchInfo : mXitoMatchInfo != null ? mXitoMatchInfo : mXocDiaMatchInfo != null ? mXocDiaMatchInfo : mBauCuaMatchInfo != null ? mBauCuaMatchInfo : null);
                                Intent i1 = new Intent(ARG_ACTION_RESPONSE);
                                i1.putExtras(bd);
                                LocalBroadcastManager.getInstance(this).sendBroadcast(i1);
                            }
                        }
                    } else if (jsonObject.getInt("code") == 0) {

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The one Player returned by TienLenService.matchJoined is added to every non-null info.
     * Removing any entry with the same id first keeps a rejoin from duplicating the player. In
     * Xito and TienLen the player observes only if the match has already started; in XocDia and
     * BauCua every joiner is marked as observing. Each touched info records 1106 as its match
     * flow.
     */
    private void processMatchJoined(JSONObject jsonObject) {
        Player player = TienLenService.matchJoined(jsonObject);
        if (mXitoMatchInfo != null) {
            if (mXitoMatchInfo.getPlayerFromID(player.getId()) != null) {
                mXitoMatchInfo.deletePlayer(player.getId());
            }
            player.setIsObserve(mXitoMatchInfo.isStartedMatch());
            mXitoMatchInfo.getListPlayer().add(player);
            mXitoMatchInfo.setMatchFlow(1106);
        }
        if (mTienLenMatchInfo != null) {
            if (mTienLenMatchInfo.getPlayerFromID(player.getId()) != null) {
                mTienLenMatchInfo.deletePlayer(player.getId());
            }
            player.setIsObserve(mTienLenMatchInfo.isStartedMatch());
            mTienLenMatchInfo.getListPlayer().add(player);
            mTienLenMatchInfo.setMatchFlow(1106);
        }
        if (mXocDiaMatchInfo != null) {
            if (mXocDiaMatchInfo.getPlayerFromID(player.getId()) != null) {
                mXocDiaMatchInfo.deletePlayer(player.getId());
            }
            player.setIsObserve(true);
            mXocDiaMatchInfo.getListPlayer().add(player);
            mXocDiaMatchInfo.setMatchFlow(1106);
        }
        if (mBauCuaMatchInfo != null) {
            if (mBauCuaMatchInfo.getPlayerFromID(player.getId()) != null) {
                mBauCuaMatchInfo.deletePlayer(player.getId());
            }
            player.setIsObserve(true);
            mBauCuaMatchInfo.getListPlayer().add(player);
            mBauCuaMatchInfo.setMatchFlow(1106);
        }
    }

    /**
     * Ready state is passed to the Xito, TienLen and XocDia infos; mBauCuaMatchInfo is not passed
     * here.
     */
    private void processMatchReady(JSONObject jsonObject) {
        UtilityService.setUserReady(jsonObject, mXitoMatchInfo);
        UtilityService.setUserReady(jsonObject, mTienLenMatchInfo);
        UtilityService.setUserReady(jsonObject, mXocDiaMatchInfo);
    }

    /**
     * mGameId picks the Xito parser: 13 uses parserLiengPoker, 2 uses parserPoker, and any other
     * id leaves mXitoMatchInfo unparsed. The other parsers get their fields as they are, null
     * included.
     */
    private void processMatchGetPoker(JSONObject jsonObject) {
        TienLenService.parserPoker(mTienLenMatchInfo, jsonObject);
        if (mGameId == 13) {
            XitoService.parserLiengPoker(jsonObject, mXitoMatchInfo);
        } else if (mGameId == 2) {
            XitoService.parserPoker(jsonObject, mXitoMatchInfo);
        }
        XocDiaService.parserPoker(jsonObject, mXocDiaMatchInfo);
        BauCuaGameService.getPoker(mBauCuaMatchInfo, jsonObject);
    }

    /**
     * Each family's turn parser runs with its own field, whether or not that game has info stored.
     */
    private void processMatchTurn(JSONObject jsonObject) {
        TienLenService.parserMatchTurn(mTienLenMatchInfo, jsonObject);
        XitoService.parserMatchTurn(mXitoMatchInfo, jsonObject);
        XocDiaService.parserMatchTurn(mXocDiaMatchInfo, jsonObject);
        BauCuaGameService.parserMatchTurn(mBauCuaMatchInfo, jsonObject);
    }

    /**
     * Failures are caught here rather than in progressData, so the caller still sets isSend and
     * the broadcast still goes out. A throw from an earlier call skips the later families'
     * updates.
     */
    private void processMatchKickOut(JSONObject jsonObject) {
        try {
            UtilityService.ParserKickOut(mXitoMatchInfo, jsonObject);
            UtilityService.ParserKickOut(mTienLenMatchInfo, jsonObject);
            UtilityService.ParserKickOut(mXocDiaMatchInfo, jsonObject);
            UtilityService.ParserKickOut(mBauCuaMatchInfo,jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same catch arrangement as processMatchKickOut: the broadcast still follows, and a
     * throw stops the remaining calls.
     */
    private void processMatchOut(JSONObject jsonObject) {
        try {
            UtilityService.ParserOut(mXitoMatchInfo, jsonObject);
            UtilityService.ParserOut(mTienLenMatchInfo, jsonObject);
            UtilityService.ParserOut(mXocDiaMatchInfo, jsonObject);
            UtilityService.ParserOut(mBauCuaMatchInfo,jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only TienLen's end parser also receives mGameId; ids 5, 7, 8 and 12 all store into that one
     * field.
     */
    private void processMatchEnd(JSONObject jsonObject) {
        TienLenService.parserMatchEnd(mTienLenMatchInfo, mGameId, jsonObject);
        XitoService.parseMatchEnd(mXitoMatchInfo, jsonObject);
        XocDiaService.parseMatchEnd(mXocDiaMatchInfo, jsonObject);
        BauCuaGameService.parseMatchEnd(mBauCuaMatchInfo, jsonObject);
    }

    /**
     * Cancel is passed to all four families in turn, each with its own field, null included.
     */
    private void processMatchCancel(JSONObject jsonObject) {
        UtilityService.parserMatchCancel(jsonObject, mXitoMatchInfo);
        UtilityService.parserMatchCancel(jsonObject, mTienLenMatchInfo);
        UtilityService.parserMatchCancel(jsonObject, mXocDiaMatchInfo);
        UtilityService.parserMatchCancel(jsonObject, mBauCuaMatchInfo);
    }

    public boolean isOut() {
        return isOut;
    }

    public void setIsOut(boolean b) {
        isOut = b;
    }

    public boolean isStart() {
        return isStart;
    }

    public void setIsStart(boolean isStart) {
        this.isStart = isStart;
    }

    public boolean isPause() {
        return isPause;
    }

    public void setIsPause(boolean isPause) {
        this.isPause = isPause;
    }
}
