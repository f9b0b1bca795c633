/*
 * Keeps a shared XitoMatchInfo in step with server JSON messages for a card match: the start of a
 * hand (in two variants), each turn event, and the end of the match. Each static method turns the
 * JSON text into a response type through ObjectUtility. It then writes match fields and per-player
 * state into the given match and returns that same object. The current user's id from GameSession
 * decides the seating order, which hand stays face up, and which cash is pushed back into the
 * session.
 */
package vn.pellerio.bomgame.playservice;

import ivip.com.pa5.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import vn.pellerio.bomgame.model.Card;
import vn.pellerio.bomgame.model.Player;
import vn.pellerio.bomgame.model.UserInfo;
import vn.pellerio.bomgame.model.XitoMatchInfo;
import vn.pellerio.bomgame.response.lieng.LiengPokerResponse;
import vn.pellerio.bomgame.response.xito.CardUpResponse;
import vn.pellerio.bomgame.response.xito.Order;
import vn.pellerio.bomgame.response.xito.PlayerList;
import vn.pellerio.bomgame.response.xito.XitoCallResponse;
import vn.pellerio.bomgame.response.xito.XitoEndMatchResponse;
import vn.pellerio.bomgame.response.xito.XitoEndPlayer;
import vn.pellerio.bomgame.response.xito.XitoNewCardResponse;
import vn.pellerio.bomgame.response.xito.XitoPokerResponse;
import vn.pellerio.bomgame.session.GameSession;
import vn.pellerio.bomgame.util.ObjectUtility;

public class XitoService {

	/**
	 * Starts a hand and returns m untouched when it is null. Each player's turn marker is cleared
	 * to -1, and any exception is printed, leaving m partly updated.
	 */
	public static XitoMatchInfo parserPoker(JSONObject p, XitoMatchInfo m) {
		if (m != null) {
			try {
				m.setMatchFlow(1112);

				XitoPokerResponse response = ObjectUtility
						.instance().getObject(p.toString(),
								XitoPokerResponse.class);
				m.setMatchId(response.getMatchId());
				m.setIsNewRound(true);
				m.setStartedMatch(true);
				m.setMatchNum(response.getMatchNum());
				m.getPlayerFromID(GameSession.getInstance().getCurrentUser()
						.getId()).setMyCards(response.getCards());
				for (Player player : m.getListPlayer()) {
					player.setIsTurn(-1);
					player.setIsObserve(false);
				}

				// Builds the dealt play order from the response, skipping ids that have no player
				// in this match.
				ArrayList<Player> playofDe = new ArrayList<Player>();

				for (Order order : response.getOrder()) {
					if (m.getPlayerFromID(order.getId()) != null) {
						playofDe.add(m.getPlayerFromID(order.getId()));
					}
				}

				// rotate the play order so that the current user comes first
				ArrayList<Player> playof = new ArrayList<Player>();
				// Example: with the order [A, Me, B, C], indexMe is 1, so the rotated list becomes
				// [Me, B, C, A].
				int indexMe = playofDe.indexOf(m.getPlayerFromID(GameSession
						.getInstance().getCurrentUser().getId()));
				for (int i = indexMe; i < playofDe.size(); i++) {

					playof.add(playofDe.get(i));
				}
				for (int i = 0; i < indexMe; i++) {
					playof.add(playofDe.get(i));
				}

				// The rotated list is handed to setPlayer, so the current user's seat leads the
				// match's list.
				m.setPlayer(playof);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return m;
	}

	/**
	 * Same flow as parserPoker, but it also copies the min and max bet. Every player is given the
	 * response's beginning uid as the turn marker instead of -1.
	 */
	public static XitoMatchInfo parserLiengPoker(JSONObject p, XitoMatchInfo m) {
		if (m != null) {
			try {

				LiengPokerResponse response = ObjectUtility
						.instance().getObject(p.toString(),
								LiengPokerResponse.class);
				m.setMatchFlow(1112);
				m.setMatchId(response.getMatchId());
				m.setMinBet(response.getMinBet());
				m.setMaxBet(response.getMaxBet());
				m.setIsNewRound(true);
				m.setStartedMatch(true);
				m.setMatchNum(response.getMatchNum());
				m.getPlayerFromID(GameSession.getInstance().getCurrentUser()
						.getId()).setMyCards(response.getCards());
				for (Player player : m.getListPlayer()) {

					player.setIsTurn(response.getBeginUid());
					player.setIsObserve(false);
				}

				ArrayList<Player> playofDe = new ArrayList<Player>();

				for (Order order : response.getOrder()) {
					if (m.getPlayerFromID(order.getId()) != null)
						playofDe.add(m.getPlayerFromID(order.getId()));
				}

				// rotate the play order so that the current user comes first
				ArrayList<Player> playof = new ArrayList<Player>();
				int indexMe = playofDe.indexOf(m.getPlayerFromID(GameSession
						.getInstance().getCurrentUser().getId()));
				for (int i = indexMe; i < playofDe.size(); i++) {

					playof.add(playofDe.get(i));
				}
				for (int i = 0; i < indexMe; i++) {
					playof.add(playofDe.get(i));
				}

				m.setPlayer(playof);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return m;
	}

	public static XitoMatchInfo parserMatchTurn(XitoMatchInfo m, JSONObject p) {
		if (m == null) {
			m = null;
		} else {
			try {

				// The flow code is set before any branch, so it is recorded even if parsing later
				// fails.
				m.setMatchFlow(1104);
				UserInfo myInfo = GameSession.getInstance().getCurrentUser();
				// The min bet is read directly from key "28". A JSONException falls back to 0, and
				// a message with "33" or a bet action overwrites it below.
				if (p.has("28")) {
					try {
						m.setMinBet(p.getLong("28"));
					} catch (JSONException e) {
						m.setMinBet(0);
						e.printStackTrace();
					}
				}

				// A message with key "21" marks the acting player's card as turned up.
				if (p.has("21")) {
					CardUpResponse xt = ObjectUtility
							.instance().getObject(p.toString(),
									CardUpResponse.class);
					m.getPlayerFromID(xt.getCurrID()).setIsUpCard(true);

					// For the current user, cards equal to the upped value are removed, and the
					// upped card is appended after the rest, so it ends up last in the hand.
					if (xt.getCurrID() == myInfo.getId()) {
						ArrayList<Card> c = m.getPlayerFromID(myInfo.getId())
								.getMyCards();
						ArrayList<Card> e = new ArrayList<Card>();
						for (int i = 0; i < c.size(); i++) {
							if (c.get(i).getCard() == xt.getCard()) {
								c.remove(i);
							}

						}
						e.addAll(c);
						e.add(new Card(xt.getCard()));
						m.getPlayerFromID(myInfo.getId()).setMyCards(e);
					} else {
						// For another player, the hand is replaced by two cards: a hidden -1 and
						// the shown card.
						long id = xt.getCurrID();

						ArrayList<Card> e = new ArrayList<Card>();

						e.add(new Card(-1));
						e.add(new Card(xt.getCard()));
						m.getPlayerFromID(id).setMyCards(e);

					}
				}
				// A message with key "33" deals a new card to each listed player. Any other
				// message is read as a bet action.
				if (p.has("33")) {

					XitoNewCardResponse xt = ObjectUtility
							.instance().getObject(p.toString(),
									XitoNewCardResponse.class);
					List<PlayerList> listPlayerList = xt.getPlayerList();
					for (int i = 0; i < listPlayerList.size(); i++) {

						PlayerList item = listPlayerList.get(i);

						// Unknown or folded players are skipped, so folded hands keep their masked
						// cards.
						if (m.getPlayerFromID(item.getUid()) != null && !m.getPlayerFromID(item.getUid()).isFold()) {
							m.getPlayerFromID(item.getUid()).setCardsType(
									item.getCardsType());
							m.getPlayerFromID(item.getUid()).setFocusCards(
									item.getFocusCards());

							// For an opponent already holding 4 cards, the new card is added as
							// hidden -1. Otherwise the dealt value is shown; for example, an
							// opponent holding 2 cards gets item.getCard().
							if (item.getUid() != myInfo.getId()) {
								if (m.getPlayerFromID(item.getUid()).getMyCards()
										.size() == 4) {
									m.getPlayerFromID(item.getUid()).addOneCard(-1);
								} else {
									m.getPlayerFromID(item.getUid()).addOneCard(
											item.getCard());
								}

							} else {
								m.getPlayerFromID(item.getUid()).addOneCard(
										item.getCard());
							}

						}
					}
					m.setIsNewCard(true);
					m.setPotMoney(xt.getPotMoney());
					m.setMinBet(xt.getMinBet());
					m.setMaxBet(xt.getMaxBet());
					m.setIsNewRound(xt.isIsNewRound());

					// Every player receives the same next id as the turn marker.
					for (Player player : m.getListPlayer()) {
						player.setIsTurn(xt.getNextID());
					}
					// Action icons are cleared only for players still in, so the fold icon stays
					// visible.
					for (Player player : m.getListPlayer()) {
						if (!player.isFold())
							player.setResourceId(0);
					}

				} else {

					XitoCallResponse xt = ObjectUtility
							.instance().getObject(p.toString(),
									XitoCallResponse.class);
					if (xt != null) {
						m.setIsNewCard(false);
						m.setIsNewRound(xt.isIsNewRound());
						m.setMinBet(xt.getMinBet());
						m.setMaxBet(xt.getMaxBet());
						m.setPotMoney(xt.getPotMoney());
						for (Player player : m.getListPlayer()) {
							// Only the first player matching the acting id is updated; the break
							// stops the loop there.
							if (xt.getCurrID() == player.getId()) {
								player.setMoney(xt.getCurrCash());
								player.setIsFold(xt.isFold());
								player.setPotMoney(xt.getCurrBet());
								if (xt.isFold()) {

									player.setResourceId(R.drawable.icon_upbo);

									// A folded hand is masked by setting every card to -1.
									for (Card callBoBaiz : player.getMyCards()) {
										callBoBaiz.setCard(-1);
									}

								} else {

									// With min bet 0, the current user shows the xembai icon and
									// others show theo. Otherwise bet types 0 to 3 pick one of
									// four icons, and any other value leaves the icon as it was.
									if (xt.getMinBet() == 0) {
										if (xt.getCurrID() == myInfo.getId()) {
											player.setResourceId(R.drawable.icon_xembai);

										} else {
											player.setResourceId(R.drawable.icon_theo);
										}

									} else {
										switch ((int) xt.getBetType()) {
										case 0:
											player.setResourceId(R.drawable.icon_xembai);
											break;
										case 1:
											player.setResourceId(R.drawable.icon_theo);
											break;
										case 2:
											player.setResourceId(R.drawable.icon_to);
											break;
										case 3:
											player.setResourceId(R.drawable.icon_to_het);
											break;
										default:
											break;
										}
									}

								}

								break;
							}

						}
						for (Player player : m.getListPlayer()) {

							// The next turn is applied only for a positive id. Otherwise each
							// player's previous turn marker stays.
							if (xt.getNextID() > 0) {
								player.setIsTurn(xt.getNextID());
							}
						}
						
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs after the try block, so it also runs when parsing threw.
			m.resetNewRound();
		}

		return m;
	}

	/**
	 * Applies end-of-match results. Unlike the other methods there is no try block, so exceptions
	 * thrown while reading the response reach the caller.
	 */
	public static XitoMatchInfo parseMatchEnd(XitoMatchInfo m, JSONObject p) {

		if (m != null) {

			XitoEndMatchResponse xt = ObjectUtility
					.instance().getObject(p.toString(),
							XitoEndMatchResponse.class);

			if (xt != null) {
				m.setMatchFlow(1114);
				List<XitoEndPlayer> listXitoEndPlayer = xt.getPlayerList();
				for (int i = 0; i < listXitoEndPlayer.size(); i++) {
					XitoEndPlayer item = listXitoEndPlayer.get(i);

					for (Player player : m.getListPlayer()) {
						if (player.getId() != item.getUid())
							continue;

						player.setWinMoney(item.getMoney());
						// Money above 0 gets the win icon. Zero or a negative amount gets the lose
						// icon.
						player.setResourceId(item.getMoney() > 0 ? R.drawable.icon_win
								: R.drawable.icon_lose);
						player.setMoney(item.getCash());

						player.setCardsType((int) item.getCardsType());
						player.setIsOut(item.isOutGame());
						player.setMyCards(item.getCards());
						player.setIsFold(item.isIsFold());
						// The fold flag is set after the final cards are stored, so a folded
						// player's revealed cards are masked again to -1.
						if (player.isFold()) {

							for (Card callBoBaiz : player.getMyCards()) {
								callBoBaiz.setCard(-1);
							}

						}

						break;
					}
				}
				// The owner changes only for a positive id, and every player is told the new owner
				// id.
				if (xt.getNewOwner() > 0) {
					m.setRoomOwnerId(xt.getNewOwner());
					for (Player player : m.getListPlayer()) {
						player.setIsOwner(xt.getNewOwner());
					}
				}

				// Players who left are gathered first and removed afterwards, so the list being
				// iterated is not changed mid-loop.
				ArrayList<Player> playerToDelete = new ArrayList<Player>();
				for (Player player : m.getListPlayer()) {
					if (player.getId() == GameSession.getInstance()
							.getCurrentUser().getId()) {
						// The session's money is refreshed from the current user's final cash.
						GameSession.getInstance().updateMoney(player.getMoney());
					}

					if (player.isOut())
						playerToDelete.add(player);
				}
				for (Player player : playerToDelete) {

					m.deletePlayer(player);
				}

				// Turn markers are cleared to -1 because no one has the turn after the match ends.
				for (Player player : m.getListPlayer())
					player.setIsTurn(-1);

			}
		}
		return m;

	}

}
