/*
 * Turns server JSON messages for a card-game table into updates on a shared TienLenMatchInfo. Each
 * static parser deserializes the message, either through ObjectUtility or the local Gson helper at
 * the end. It then sets a match-flow code, rewrites the players' cards, turn, fold, money and
 * badge drawables, and returns the same match object. The current user is found through the
 * GameSession singleton, and that user's session cash is synced whenever a message changes their
 * balance. parserPokerLose, parserMatchTurn and parserMatchEnd catch any exception and return the
 * match as far as it was updated, so a bad field leaves every later step unapplied.
 */
package vn.pellerio.bomgame.playservice;

import android.util.Log;

import com.google.gson.Gson;

import ivip.com.pa5.R;

import java.util.ArrayList;

import org.json.JSONObject;

import vn.pellerio.bomgame.model.Card;
import vn.pellerio.bomgame.model.Player;
import vn.pellerio.bomgame.model.TienLenMatchInfo;
import vn.pellerio.bomgame.model.UserInfo;
import vn.pellerio.bomgame.response.MatchJoinedResponse;
import vn.pellerio.bomgame.response.tienlen.CardGetPokerResponse;
import vn.pellerio.bomgame.response.tienlen.CardTurnResponse;
import vn.pellerio.bomgame.response.tienlen.CashList;
import vn.pellerio.bomgame.response.tienlen.HetTienList;
import vn.pellerio.bomgame.response.tienlen.PlayerList;
import vn.pellerio.bomgame.response.tienlen.Result;
import vn.pellerio.bomgame.response.tienlen.TienLenEndResponse;
import vn.pellerio.bomgame.response.tienlen.ToiList;
import vn.pellerio.bomgame.response.xito.Order;
import vn.pellerio.bomgame.session.GameSession;
import vn.pellerio.bomgame.util.ObjectUtility;
import vn.pellerio.bomgame.util.SoundMan;

public class TienLenService {

	/**
	 * handle match join play service
	 */
	public static Player matchJoined(JSONObject msgData) {

		// Builds a fresh Player from the join message. The ready and boss flags always start false
		// whatever the message says, and the level is narrowed to int.
		MatchJoinedResponse myUser = ObjectUtility.instance().getObject(
				msgData.toString(), MatchJoinedResponse.class);
		Player p = new Player();
		p.setId(myUser.getUid());
		p.setUserName(myUser.getUsername());
		p.setAvatar(myUser.getAvatar());
		p.setMoney(myUser.get30());
		p.setLevel((int) myUser.getLevel());
		p.setIsReady(false);
		p.setIsBoss(false);
		return p;
	}

	/**
	 * Starts a new deal: marks the round as new and gives the current user the hand from get11. It
	 * then reorders the seat list so it begins with the current user and follows the server order
	 * from there. Ids in the server order that have no player in the match are skipped.
	 */
	public static TienLenMatchInfo parserPoker(TienLenMatchInfo match,
			JSONObject jObj) {
		if (match == null) {
			return null;
		}
		CardGetPokerResponse myUser = ObjectUtility.instance().getObject(
				jObj.toString(), CardGetPokerResponse.class);
		match.setMatchFlow(1112);
		match.setMatchId(myUser.getMatchId());
		match.setIsNewRound(true);
		match.setStartedMatch(myUser.isIsNewMatch());
		match.setMatchNum((int) myUser.getMatchNum());
		match.resetNewRound();
		match.getPlayerFromID(GameSession.getInstance().getCurrentUser()
				.getId()).setMyCards(myUser.get11());
		// Every player is passed the same getBeginUid value through setIsTurn, rather than a
		// per-player boolean.
		for (Player p : match.getListPlayer()) {
			p.setIsTurn(myUser.getBeginUid());
		}

		ArrayList<Player> order = new ArrayList<Player>();

		for (Order item : myUser.getOrder()) {
			Player player = match.getPlayerFromID(item.getId());
			if (player != null) {
				order.add(player);
			}
		}

		// Sap xep thu tu danh bai, bat dau tu nguoi choi hien tai

		ArrayList<Player> finalData = new ArrayList<Player>();

		// Rotation example: order [A, B, C, D] with the current user C gives meIndex 2. The first
		// loop adds C and D, the second adds A and B, giving [C, D, A, B].
		int meIndex = order.indexOf(match.getPlayerFromID(GameSession
				.getInstance().getCurrentUser().getId()));
		for (int i = meIndex; i < order.size(); i++) {
			finalData.add(order.get(i));
		}
		for (int i = 0; i < meIndex; i++) {
			finalData.add(order.get(i));
		}
		match.setPlayer(finalData);
		return match;
	}

	/**
	 * Replaces only the current user's hand, and only when the message's matchId equals the
	 * match's id and a field "11" is present. A missing matchId makes getLong throw inside the
	 * try, so the match comes back unchanged.
	 */
	public static TienLenMatchInfo parserPokerLose(TienLenMatchInfo match,
			JSONObject jObj) {
		try {
			long _matchId = jObj.getLong("matchId");
			if (_matchId == match.getMatchId()) {
				if (jObj.has("11")) {
					String myCard = jObj.getString("11");
					match.getPlayerFromID(
							GameSession.getInstance().getCurrentUser().getId())
							.setMyCards(myCard);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return match;
	}

	/**
	 * Applies one turn. The player whose id is get3 becomes current, gets the fold and sam-call
	 * flags, and, if it is the current user, loses the cards listed in get11. The value of get12
	 * is passed to every player's setIsTurn.
	 */
	public static TienLenMatchInfo parserMatchTurn(TienLenMatchInfo match,
			JSONObject jObj) {
		if (match == null) {
			return null;
		}
		try {
			CardTurnResponse myUser = ObjectUtility.instance().getObject(
					jObj.toString(), CardTurnResponse.class);
			match.setMatchFlow(1104);
			// The sound is cleared first, so an exception before the sound choice at the end
			// leaves no sound from an earlier message.
			match.setSoundId(0);

			match.setCurrId(myUser.get3());
			match.setCardSTurn(myUser.get11());
			match.setIsNewRound(myUser.is14());
			match.resetNewRound();
			match.getPlayerFromID(myUser.get3()).setIsSamCall(
					myUser.isSamCall());
			match.setIsUnALlCall(myUser.isAllNonCall());
			// The sam-call id drops back to 0 when this turn carries no call, so only the latest
			// caller is kept.
			if (myUser.isSamCall()) {
				match.setSamCallId(myUser.get3());
			} else {
				match.setSamCallId(0);
			}

			// Order matters per player: is15 sets fold only on the acting player, and is14 then
			// clears fold on everyone, so is14 wins for the actor too. isAllNonCall marks every
			// player, while isNonCall marks only the actor.
			for (Player p : match.getListPlayer()) {
				p.setIsTurn(myUser.get12());
				if (p.getId() == myUser.get3())
					p.setIsFold(myUser.is15());
				if (myUser.is14())
					p.setIsFold(false);
				if (myUser.isAllNonCall())
					p.setIsUnSamCall(true);
				if (myUser.isNonCall() && myUser.get3() == p.getId())
					p.setIsUnSamCall(true);
			}
			boolean isFight = myUser.is16();

			// In a fight, the amount under key "8" is shown as a loss for the id under "17" and a
			// gain for the id under "27", and is moved between their balances. For example,
			// balances 1000 and 500 with amount 200 become 800 and 700.
			if (isFight) {
				// in fight case
				long be_fight_id = jObj.getLong("17");
				long fighter_id = jObj.getLong("27");
				long money = jObj.getLong("8");
				match.getPlayerFromID(be_fight_id).setWinMoney(-money);
				match.getPlayerFromID(fighter_id).setWinMoney(money);

				match.getPlayerFromID(be_fight_id)
						.setMoney(
								match.getPlayerFromID(be_fight_id).getMoney()
										- money);
				match.getPlayerFromID(fighter_id)
						.setMoney(
								match.getPlayerFromID(fighter_id).getMoney()
										+ money);
				// If the current user is on either side, session cash is set to that player's new
				// balance and handleUserInfo is called. The ids are checked in order, so only one
				// branch runs.
				if (be_fight_id == GameSession.getInstance().getCurrentUser()
						.getId()) {
					GameSession.getInstance()
							.getCurrentUser()
							.setCash(
									match.getPlayerFromID(be_fight_id)
											.getMoney());
					GameSession.getInstance().handleUserInfo(
							GameSession.getInstance().getCurrentUser());
				} else if (fighter_id == GameSession.getInstance()
						.getCurrentUser().getId()) {
					GameSession.getInstance()
							.getCurrentUser()
							.setCash(
									match.getPlayerFromID(fighter_id).getMoney());
					GameSession.getInstance().handleUserInfo(
							GameSession.getInstance().getCurrentUser());
				}
			} else {
				// Without a fight, win amounts are reset to 0, so an earlier fight's amounts are
				// not left on the players.
				for (Player p : match.getListPlayer()) {
					p.setWinMoney(0);
				}
			}
			// Each get19 entry sets a badge from getSttToi. Ranks 0 and 1 both map to icon_nhat,
			// and any value outside 0 to 5 falls back to img_bet.
			if (myUser.get19() != null
					&& myUser.get19().isEmpty() == false) {
				for (ToiList item : myUser.get19()) {
					int _nhat = 0;
					switch ((int) item.getSttToi()) {
					case 0:
						_nhat = R.drawable.icon_nhat;
						break;
					case 1:
						_nhat = R.drawable.icon_nhat;
						break;
					case 2:
						_nhat = R.drawable.img_nhi;
						break;
					case 3:
						_nhat = R.drawable.img_ba;
						break;
					case 4:
						_nhat = R.drawable.img_bet;
						break;
					case 5:
						_nhat = R.drawable.icon_cong;
						break;
					default:
						_nhat = R.drawable.img_bet;
						break;
					}
					match.getPlayerFromID(item.getUid()).setResourceId(_nhat);
				}
			}
			long uid = myUser.get3();
			// The alert icon is set after the get19 badges, so it replaces any rank badge on the
			// acting player.
			if (myUser.isSamAlert()) {
				match.getPlayerFromID(uid).setResourceId(R.drawable.icon_bao);
			}

			// When the current user acted, each played card removes one hand card with the same
			// getCard value. The break stops after the first match, so one copy goes per played
			// card and the loop never continues over a list it just changed.
			if (GameSession.getInstance().getCurrentUser().getId() == uid) {
				ArrayList<Card> deleteCards = ObjectUtility.instance()
						.getSplitString(myUser.get11(), "#");
				ArrayList<Card> myCurrCards = match.getPlayerFromID(uid)
						.getMyCards();
				for (Card dCard : deleteCards) {
					for (Card myCard : myCurrCards) {
						if (dCard.getCard() == myCard.getCard()) {
							myCurrCards.remove(myCard);
							break;
						}
					}
				}
				Log.e("Cardsss", "Card " + myCurrCards.size() + "  "
						+ deleteCards.size());
				match.getPlayerFromID(uid).setMyCards(myCurrCards);
			}

			// Sound priority is is15 first, then is14, then the cards played. A single card with
			// id 41, or with id 2, 15 or 28, gets its own sound; any other card, and any
			// multi-card play, uses SOUND_TIENLEN_CHAT.
			if (myUser.is15()) {
				match.setSoundId(SoundMan.SOUND_TIENLEN_BOQUA);
			} else if (myUser.is14()) {
				match.setSoundId(SoundMan.SOUND_TURN_CARD);
			} else {
				if (match.getCardSTurn().size() == 1) {
					int cardId = match.getCardSTurn().get(0).getCard();
					if (cardId == 41) {
						match.setSoundId(SoundMan.SOUND_TIENLEN_CHAT_2DO);

					} else if (cardId == 2 || cardId == 15 || cardId == 28) {
						match.setSoundId(SoundMan.SOUND_TIENLEN_CHAT_2);

					} else {
						match.setSoundId(SoundMan.SOUND_TIENLEN_CHAT);
					}

				} else {
					match.setSoundId(SoundMan.SOUND_TIENLEN_CHAT);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return match;
	}

	/**
	 * Applies the end of a deal. GAME_ID decides which badges are drawn and whose id becomes
	 * current. The steps run in order: results and balances, rank badges, the cash list,
	 * hetTienList outs, a new owner, the uid field, removal of out players, and clearing turns.
	 */
	public static TienLenMatchInfo parserMatchEnd(
			TienLenMatchInfo match, int GAME_ID, JSONObject jObj) {
		if (match == null) {
			return null;
		}
		try {
			UserInfo userInfo = GameSession.getInstance().getCurrentUser();
			TienLenEndResponse myUser = getObject(jObj.toString(),
					TienLenEndResponse.class);
			match.setMatchFlow(1114);

			// Results and playerList balances are applied only when getPerfectType is 0 or below;
			// otherwise the method goes straight to the rank badges and cash list.
			if (myUser.getPerfectType() <= 0) {
				ArrayList<Result> results = new ArrayList<Result>(myUser.getResult());
				for (int i = 0; i < results.size(); ++i) {
					Result result = results.get(i);
					boolean isWin = result.getMoney() > 0 ? true : false;
					match.getPlayerFromID(result.getUid()).setMyCards(
							result.getCards());
					match.getPlayerFromID(result.getUid()).setWinMoney(
							result.getMoney());
					match.getPlayerFromID(result.getUid()).setNote(
							result.getNote());
					// Only the current user's own result picks the end sound: zero money gives
					// SOUND_END_MATCH, a positive amount SOUND_WIN, and a negative one SOUND_LOST.
					if (result.getUid() == userInfo.getId()) {
						if (result.getMoney() == 0) {
							match.setSoundId(SoundMan.SOUND_END_MATCH);
						} else if (result.getMoney() > 0) {
							match.setSoundId(SoundMan.SOUND_WIN);
						} else {
							match.setSoundId(SoundMan.SOUND_LOST);
						}
					}
					// For GAME_ID 7, 8 and 12 the icon follows isWin, which needs money above 0,
					// so a zero result gets icon_lose.
					switch (GAME_ID) {
					case 7:
					case 12:
					case 8:

						if (isWin) {
							match.getPlayerFromID(result.getUid())
									.setResourceId(R.drawable.icon_win);
						} else {
							match.getPlayerFromID(result.getUid())
									.setResourceId(R.drawable.icon_lose);
						}
						break;
					default:
						break;
					}

				}

				// playerList carries each seat's out flag and absolute cash. The current user's
				// session cash is synced to that cash.
				ArrayList<PlayerList> playerList = new ArrayList<PlayerList>(myUser.getPlayerList());
				for (int i = 0; i < playerList.size(); ++i) {
					PlayerList playerL = playerList.get(i);
					match.getPlayerFromID(playerL.getUid()).setIsOut(
							playerL.isOutGame());
					match.getPlayerFromID(playerL.getUid()).setMoney(
							playerL.getCash());

					if (playerL.getUid() == GameSession.getInstance()
							.getCurrentUser().getId()) {
						UserInfo u = GameSession.getInstance()
								.getCurrentUser();
						u.setCash(playerL.getCash());
						GameSession.getInstance().handleUserInfo(u);
					}

				}

			}

			ArrayList<ToiList> toiList = new ArrayList<ToiList>(myUser.getToiList());

			for (int i = 0; i < toiList.size(); ++i) {
				ToiList item = toiList.get(i);
				int _nhat = 0;

				// GAME_ID 8 gives rank 0 no drawable and maps the other ranks as in
				// parserMatchTurn. GAME_ID 7 shows win for rank 0 only on getIdWin, win for rank
				// 1, icon_cong for 5 and lose otherwise. For other games _nhat stays 0, and
				// setResourceId(0) is still called for every entry.
				switch (GAME_ID) {
				case 8:
					switch ((int) item.getSttToi()) {
					case 0:
						_nhat = 0;
						break;
					case 1:
						_nhat = R.drawable.icon_nhat;
						break;
					case 2:
						_nhat = R.drawable.img_nhi;
						break;
					case 3:
						_nhat = R.drawable.img_ba;
						break;
					case 4:
						_nhat = R.drawable.img_bet;
						break;
					case 5:
						_nhat = R.drawable.icon_cong;
						break;
					default:
						_nhat = R.drawable.img_bet;
						break;
					}
					break;
				case 7:
					switch ((int) item.getSttToi()) {
					case 0:
						if (item.getUid() == myUser.getIdWin()) {
							_nhat = R.drawable.icon_win;
						} else {
							_nhat = R.drawable.icon_lose;
						}
						break;
					case 1:
						_nhat = R.drawable.icon_win;
						break;
					case 5:
						_nhat = R.drawable.icon_cong;
						break;
					default:
						_nhat = R.drawable.icon_lose;
						break;
					}
					break;

				default:
					break;
				}

				match.getPlayerFromID(item.getUid()).setResourceId(_nhat);

			}
			// The cash list runs after playerList, so for a uid found in both, the balance from
			// this list is the one kept.
			ArrayList<CashList> cashList = new ArrayList<CashList>(myUser.getCashList());
			for (int i = 0; i < cashList.size(); ++i) {
				CashList item = cashList.get(i);
				match.getPlayerFromID(item.getUid()).setMoney(item.getCash());
				if (item.getUid() == GameSession.getInstance()
						.getCurrentUser().getId()) {
					GameSession.getInstance().getCurrentUser()
							.setCash(item.getCash());
					GameSession.getInstance().handleUserInfo(
							GameSession.getInstance().getCurrentUser());
				}

			}

			ArrayList<HetTienList> hetTienList = new ArrayList<HetTienList>(myUser.getHetTienList());
			for (int i = 0; i < hetTienList.size(); ++i) {
				HetTienList item = hetTienList.get(i);
				match.getPlayerFromID(item.getUid()).setIsOut(true);

			}

			if (jObj.has("newOwner")) {
				long newOwnerId = jObj.getLong("newOwner");
				match.setRoomOwnerId(newOwnerId);

				for (Player p : match.getListPlayer()) {
					p.setIsOwner(newOwnerId);
				}
			}

			// A nonzero uid marks that seat out, and it is then removed along with the other out
			// players below.
			if (jObj.has("uid")) {
				long uid = jObj.getLong("uid");
				if (uid != 0) {
					for (int i = 0; i < match.getNumPlayer(); i++) {
						if (match.getPlayer().get(i).getId() == uid)
							match.getPlayer().get(i).setIsOut(true);
					}
				}
			}

			Log.e("response.getIdWin()", "ss  " + myUser.getIdWin());
			match.setCardSTurn(myUser.getLastCards());
			// The next current id is getUidTurn for GAME_ID 8 and the winner id for any other
			// game.
			switch (GAME_ID) {
			case 8:
				match.setCurrId(myUser.getUidTurn());
				break;

			default:
				match.setCurrId(myUser.getIdWin());
				break;
			}

			// nếu hết tiền thì ra kố không cho chơi tiếp
			ArrayList<Player> nextMatchPlayer = new ArrayList<Player>();

			// The current user's money is pushed to the session before out players are deleted, so
			// their final balance is saved even if their own seat is removed.
			for (Player p : match.getListPlayer()) {
				if (p.getId() == GameSession.getInstance().getCurrentUser()
						.getId()) {
					GameSession.getInstance().updateMoney(p.getMoney());
				}
				if (p.isOut()) {
					nextMatchPlayer.add(p);
				}
			}
			for (Player p : nextMatchPlayer) {
				match.deletePlayer(p);
			}

			GameSession.getInstance().handleUserInfo(userInfo);

			// Each remaining player gets -1 as the turn value, so no turn is set until parserPoker
			// supplies a begin uid.
			for (Player p : match.getListPlayer()) {
				p.setIsTurn(-1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return match;
	}

	/**
	 * Creates a new Gson for each call. A null input yields null, and any parse failure is
	 * rethrown as IllegalArgumentException, which the callers' catch blocks treat as an ordinary
	 * Exception.
	 */
	public static <T> T getObject(String data, Class<T> classOfT) {
		Gson gson = new Gson();
		try {
			return data == null ? null : (T) gson.fromJson(data, classOfT);
		} catch (Exception ex) {
			throw new IllegalArgumentException(
					"Object storaged with key  is instanceof other class");
		}
	}

}
