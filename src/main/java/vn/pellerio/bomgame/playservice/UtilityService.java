/*
 * Handles table events shared by several card games: ready, leave, kick or owner change, and
 * cancel messages update any MatchInfo subtype in place and return it. Each of these parsers
 * returns null for a null match and sets its own match-flow code after its changes. When the
 * current user's seat is removed, their money is first saved through GameSession.updateMoney.
 * joinPlay opens the game screen chosen by a game id and finishes the calling activity.
 */
package vn.pellerio.bomgame.playservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import ivip.com.pa5.R;

import org.json.JSONException;
import org.json.JSONObject;

import vn.pellerio.bomgame.model.MatchInfo;
import vn.pellerio.bomgame.model.Player;
import vn.pellerio.bomgame.session.GameSession;
import vn.pellerio.bomgame.ui.activity.game.BaucuaActivity;
import vn.pellerio.bomgame.ui.activity.game.LiengActivity;
import vn.pellerio.bomgame.ui.activity.game.SamActivity;
import vn.pellerio.bomgame.ui.activity.game.TienLenMienNamActivity;
import vn.pellerio.bomgame.ui.activity.game.XitoActivity;
import vn.pellerio.bomgame.ui.activity.game.XocDiaActivity;

public class UtilityService {

	/**
	 * Marks only the first player whose id equals uid as ready. If uid is missing, the exception
	 * skips the flow code and the match comes back unchanged.
	 */
	public static <T extends MatchInfo> T setUserReady(JSONObject msgData,
			T match) {
		if (match == null) {
			return null;
		}
		try {
			long uid = msgData.getLong("uid");
			for (Player p : match.getListPlayer()) {
				if (p.getId() == uid) {
					p.setIsReady(true);
					break;
				}
			}
			match.setMatchFlow(1110);
			return match;
		} catch (Exception e) {
			e.printStackTrace();
			return match;
		}
	}

	/**
	 * A default message is used unless the message carries its own. The seat is removed only when
	 * uid is present and matchId equals this match's id; a missing matchId stays 0, so it matches
	 * only a match whose id is 0. The message and flow code are set even when no seat is removed.
	 */
	public static <T extends MatchInfo> T ParserOut(T matchInfo, JSONObject jObj) {
		if (matchInfo == null) {
			return null;
		}
		try {
			String msg = "Bạn bị chủ bàn đá ra ngoài";
			long _matchId = 0;
			if (jObj.has("message")) {
				msg = jObj.getString("message");
			}
			if (jObj.has("matchId")) {
				_matchId = jObj.getLong("matchId");
			}
			if (jObj.has("uid")) {
				if (matchInfo.getMatchId() == _matchId) {
					long uid = jObj.getLong("uid");
					if (uid == GameSession.getInstance().getCurrentUser()
							.getId()) {
						GameSession.getInstance().updateMoney(
								matchInfo.getPlayerFromID(uid).getMoney());
					}
					matchInfo.deletePlayer(uid);
				}
			}
			matchInfo.setMsg(msg);

			matchInfo.setMatchFlow(1116);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return matchInfo;

	}

	/**
	 * Does nothing unless newOwner is present. A positive newOwner moves ownership, clears ready
	 * on both the new and the old owner, and picks a message by whether the current user gained
	 * ownership, lost it or only watched. Otherwise the uid's seat is removed and the server's msg
	 * is shown.
	 */
	public static <T extends MatchInfo> T ParserKickOut(T match, JSONObject jObj) {
		if (match == null) {
			return null;
		}
		try {
			if (jObj.has("newOwner")) {
				long uid = jObj.getLong("uid");
				long newOwner = jObj.getLong("newOwner");
				if (newOwner > 0) {
					match.setRoomOwnerId(newOwner);
					for (Player p : match.getListPlayer()) {
						if (p.getId() == newOwner) {
							p.setIsReady(false);
							p.setIsOwner(true);
						}
						if (p.getId() == uid) {
							p.setIsReady(false);
							p.setIsOwner(false);
						}
					}
					if (newOwner == GameSession.getInstance().getCurrentUser()
							.getId()) {
						match.setMsg("Bạn đã trở thành chủ bàn mới!");
					} else if (uid == GameSession.getInstance()
							.getCurrentUser().getId()) {
						match.setMsg("Bạn đã mất quyền chủ bàn vì không bắt đầu ván!");
					} else {
						match.setMsg("Chủ bàn mới là: "
								+ match.getPlayerFromID(newOwner)
										.getUserName());
					}
				} else {
					match.setMsg(jObj.getString("msg"));
					Player remove = match.getPlayerFromID(uid);

					if (remove.getId() == GameSession.getInstance()
							.getCurrentUser().getId())
						GameSession.getInstance().updateMoney(
								remove.getMoney());
					match.deletePlayer(remove);
				}
				match.setMatchFlow(1117);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return match;
	}

	public static <T extends MatchInfo> T parserMatchCancel(JSONObject msgData,
			T match) {
		if (match == null) {
			return null;
		}
		long uid = -1;
		try {
			long next = -1;
			long newOwner = -1;
			if (msgData.has("uid")) {
				uid = msgData.getLong("uid");
			}
			if (msgData.has("12")) {
				next = msgData.getLong("12");
			}
			if (msgData.has("newOwner")) {
				if (msgData.getLong("newOwner") > 0) {
					newOwner = msgData.getLong("newOwner");
					match.setRoomOwnerId(newOwner);
				}
			}
			// When key "12" is positive, every player is passed newOwner through setIsOwner, and
			// newOwner is still -1 if no positive owner came.
			if (next > 0) {
				for (Player pl : match.getListPlayer()) {
					pl.setIsOwner(newOwner);
				}
			}
			if (newOwner > 0) {
				for (Player pl : match.getListPlayer()) {
					pl.setIsOwner(newOwner);
				}
			}

			if (uid == GameSession.getInstance().getCurrentUser().getId()) {
				if (msgData.has("8"))
					GameSession.getInstance()
							.updateMoney(msgData.getLong("8"));
			}

			// Once the match has started the seat stays and is only marked out; before the start
			// it is deleted at once.
			if (match.isStartedMatch()) {
				match.getPlayerFromID(uid).setIsOut(true);
			} else {
				match.deletePlayer(uid);
			}

			match.setMatchFlow(1103);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return match;

	}

	/**
	 * The bundle carries the match parcel and the game id. For a SamActivity caller the current
	 * intent's extras are reused, so they are carried along. GAME_ID 5 and 100 start
	 * TienLenMienNamActivity without the bundle attached.
	 */
	public static <T extends MatchInfo> void joinPlay(int GAME_ID,
			Activity activity, T matchInfo) {
		if (matchInfo == null) {
			return;
		}

		Intent localIntent = null;
		try {

			Bundle localBundle = new Bundle();
			if (activity instanceof SamActivity) {
				localBundle = activity.getIntent().getExtras();
				if (localBundle == null) {
					localBundle = new Bundle();
				}
			}
			localBundle.putParcelable("match_info", matchInfo);
			localBundle.putInt("game_id", GAME_ID);
			switch (GAME_ID) {
			case 2:
				localIntent = new Intent(activity, XitoActivity.class);
				localIntent.putExtras(localBundle);
				break;
			case 5:
				localIntent = new Intent(activity, TienLenMienNamActivity.class);
				break;
			case 7:
				localIntent = new Intent(activity, TienLenMienNamActivity.class);
				localIntent.putExtras(localBundle);
				break;
			case 8:
				localIntent = new Intent(activity, TienLenMienNamActivity.class);
				localIntent.putExtras(localBundle);
				break;
			case 10:
				localIntent = new Intent(activity, BaucuaActivity.class);
				localIntent.putExtras(localBundle);
				break;
			case 12:
				localIntent = new Intent(activity, SamActivity.class);
				localIntent.putExtras(localBundle);
				break;
			case 13:
				localIntent = new Intent(activity, LiengActivity.class);
				localIntent.putExtras(localBundle);
				break;
			case 17:
				localIntent = new Intent(activity, XocDiaActivity.class);
				localIntent.putExtras(localBundle);
				break;
			case 100:
				localIntent = new Intent(activity, TienLenMienNamActivity.class);
				break;
			default:
				break;
			}
			// CLEAR_TOP is set, a slide transition applied, and the calling activity finished, so
			// pressing back does not return to it.
			localIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(localIntent);
			activity.overridePendingTransition(R.anim.diagslide_enter,
					R.anim.diagslide_leave);
			activity.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
