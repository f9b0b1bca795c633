/*
 * Applies server JSON messages for a dice-betting table to a shared XocDiaMatchInfo, with one
 * static method per message kind, and returns the object it was given (or null when it was null).
 * Each parser sets a flow code and a status code on the match, decodes the JSON into response
 * objects through ObjectUtility, and copies money, pot totals, dealer and note fields into the
 * players and pots the match holds. parserMatchTurn sends messages with "xd" to progressCallXD and
 * all others to progressTurnXD. parseMatchEnd totals each player's winnings, pushes the current
 * user's money into GameSession and drops players marked out. parserPoker resets the match for a
 * new round.
 */
package vn.pellerio.bomgame.playservice;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import vn.pellerio.bomgame.model.Player;
import vn.pellerio.bomgame.model.PotXocDia;
import vn.pellerio.bomgame.model.UserInfo;
import vn.pellerio.bomgame.model.XocDiaMatchInfo;
import vn.pellerio.bomgame.response.xito.XitoPokerResponse;
import vn.pellerio.bomgame.response.xocdia.ChanLeThuaResponse;
import vn.pellerio.bomgame.response.xocdia.HuyChanLeResponse;
import vn.pellerio.bomgame.response.xocdia.PotMoney;
import vn.pellerio.bomgame.response.xocdia.PotMoneyPlayer;
import vn.pellerio.bomgame.response.xocdia.TableValue;
import vn.pellerio.bomgame.response.xocdia.XocDiaCallResponse;
import vn.pellerio.bomgame.response.xocdia.XocDiaEndMatchResponse;
import vn.pellerio.bomgame.response.xocdia.XocDiaEndPlayerList;
import vn.pellerio.bomgame.response.xocdia.XocDiaTurnResponse;
import vn.pellerio.bomgame.session.GameSession;
import vn.pellerio.bomgame.util.ObjectUtility;

public class XocDiaService {
	/**
	 * phase 1: xin cai phân biệt người ti?n và không ch?n lào
	 * @param jsonObject
	 * @param mMatchInfo
	 * 
	 * @return
	 */
	public static XocDiaMatchInfo parserXinCai(JSONObject jsonObject, XocDiaMatchInfo mMatchInfo) {
		// A null match returns null before any JSON is read, so callers must handle a null result.
		if (mMatchInfo == null) {
			return null;
		}
		try {
			mMatchInfo.setMatchFlow(1104);
			mMatchInfo.setMatchStatus(1140);
			
			// getLong throws when "dealerId" is missing; the catch below then leaves flow and
			// status set but the dealer unchanged.
			long dealerId = jsonObject.getLong("dealerId");
			
			boolean isGiveUp = false;
			
			if(jsonObject.has("15")) {
				isGiveUp = jsonObject.getBoolean("15");
			}
			// With no give-up flag, the dealer changes only for dealerId > 0. Zero or a negative
			// id leaves the current dealer and every boss flag as they were.
			if( !isGiveUp) {
				if(dealerId > 0) {
					mMatchInfo.setDealerId(dealerId);
					for( Player player : mMatchInfo.getListPlayer()) {
						player.setIsBoss(dealerId);
					}
				}
			} else {
				boolean isOutGame = false;
				
				if(jsonObject.has("isOutGame")) {
					isOutGame = jsonObject.getBoolean("isOutGame");
				}
				if( !isOutGame ) {
					mMatchInfo.setDealerId(dealerId);
					for( Player player : mMatchInfo.getListPlayer()) {
						player.setIsBoss(dealerId);
					}
				} 
					else {
					// The player removed is the previous dealer from getDealerId, not the dealerId
					// in this message, and the stored dealer id is left unchanged.
					mMatchInfo.deletePlayer(mMatchInfo.getDealerId());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mMatchInfo;
	}

	/**
	 * phase 2: Ch?n-lào ti?n
	 * @param jsonObject
	 * @param mMatchInfo
	 * @return
	 */
	public static XocDiaMatchInfo parserCanHet(JSONObject jsonObject, XocDiaMatchInfo mMatchInfo) {
		if(mMatchInfo == null) {
			return null;
		}
		try {
			mMatchInfo.setMatchFlow(1104);
			mMatchInfo.setMatchStatus(1143);
			
			mMatchInfo.setMsg(jsonObject.getString("msg"));
			int action = jsonObject.getInt("1");
			mMatchInfo.setAction(action);
			
			// Only action 2 touches balances and pots; any other action stores just the message
			// and action code.
			if(action == 2) {
				HuyChanLeResponse mQuestChan = ObjectUtility.instance().getObject(jsonObject.toString(), HuyChanLeResponse.class);
				for( TableValue tableValue : mQuestChan.getTableValues() ) {
					// Players the match does not hold are skipped, so a stale uid in the table
					// values is ignored.
					if(mMatchInfo.getPlayerFromID(tableValue.getUid()) != null) {
						mMatchInfo.getPlayerFromID(tableValue.getUid()).setMoney(tableValue.getCash());
					}
				}
				
				mMatchInfo.setTypeBuy(mQuestChan.getType());
				// The pot of the cancelled type (2 even: piece 1, 1 odd: piece 2) has both totals
				// cleared and its chip list emptied.
				for( PotXocDia mPotXocDia : mMatchInfo.getPotXocDias()) {
					// The loop has no break, so every pot carrying the cancelled piece is cleared,
					// not just the first.
					if(mPotXocDia.getPiece() == 3 - mQuestChan.getType()) {
						mPotXocDia.setPotAll(0);
						mPotXocDia.setPot(0);
						/**
						 * xóa trong danh sách
						 */
						mPotXocDia.setChipInfos(new ArrayList<>());
					}
				}
			} 
			return mMatchInfo;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mMatchInfo;
	}

	/**
	 * Phase 3: Ch?n-l? th?a
	 * @param jsonObject
	 * @param mMatchInfo
	 * @return
	 */
	public static XocDiaMatchInfo parserChanLeThua(JSONObject jsonObject, XocDiaMatchInfo mMatchInfo) {
		if(mMatchInfo == null) {
			return null;
		}
		try {
			Log.e("CHAN_LE_THUA", " " + jsonObject.toString());
			// The current user decides whether the personal total grows as well as the shared one.
			UserInfo mUserInfo = GameSession.getInstance().getCurrentUser();
			ChanLeThuaResponse mChanLeThuaResponse = ObjectUtility.instance().getObject(jsonObject.toString(), ChanLeThuaResponse.class);
			mMatchInfo.setMatchFlow(1104);
			mMatchInfo.setMatchStatus(1142);
			mMatchInfo.setAction((int)mChanLeThuaResponse.getAction());
			mMatchInfo.setCurrId(mChanLeThuaResponse.getUid());
			mMatchInfo.setTypeBuy(mChanLeThuaResponse.getType());
			// Action 2 is a payment into a pot. For example, with type 2, money 500 and the
			// piece-2 pot at potAll 1000, potAll becomes 1500, and pot also grows by 500 when the
			// payer is the current user.
			if(mChanLeThuaResponse.getAction() == 2) {
				//cho tien

				for( PotXocDia mPotXocDia : mMatchInfo.getPotXocDias()) {
					//Cua chan
					if(mChanLeThuaResponse.getType() == 2L) {
						if(mPotXocDia.getPiece() == 2L) {
							// The player's own total (setPot) grows only when the payer is the
							// current user. The total of all bets (setPotAll) always grows.
							if(mChanLeThuaResponse.getUid() == mUserInfo.getId()) {
								//chn
								mPotXocDia.setPot(mPotXocDia.getPot() + mChanLeThuaResponse.getMoney());
							}
							//all
							mPotXocDia.setPotAll(mPotXocDia.getPotAll() + mChanLeThuaResponse.getMoney());
							break;
						}
					}
					else if(mChanLeThuaResponse.getType() == 1L) {
						if(mPotXocDia.getPiece() == 1L) {
							if(mChanLeThuaResponse.getUid() == mUserInfo.getId()) {
								//chn
								mPotXocDia.setPot(mPotXocDia.getPot() + mChanLeThuaResponse.getMoney());
							}
							//all
							mPotXocDia.setPotAll(mPotXocDia.getPotAll() + mChanLeThuaResponse.getMoney());
							break;
						}
					}
				}
				// The payer's balance is replaced by the server's cash value rather than reduced
				// locally by the amount paid.
				mMatchInfo.getPlayerFromID(mChanLeThuaResponse.getUid()).setMoney(mChanLeThuaResponse.getCash());
				mMatchInfo.getPlayerFromID(mChanLeThuaResponse.getUid()).setNote(mChanLeThuaResponse.getMsg());
			} else {
				// For other actions, a missing "msg" key throws and the catch returns the match
				// with only the fields set above. The dealer's money is stored as the buy amount.
				mMatchInfo.setMsg(jsonObject.getString("msg"));
				mMatchInfo.setMoneyBuy(mChanLeThuaResponse.getDealerMoney());
			}
			return mMatchInfo;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mMatchInfo;
	}

	/**
	 * Phase 4: B?n cua
	 * @param jsonObject
	 * @param mMatchInfo
	 * @return
	 */
	public static XocDiaMatchInfo parserBanCua(JSONObject jsonObject, XocDiaMatchInfo mMatchInfo) {
		if (mMatchInfo == null) {
			return null;
		}
		try {
			// Decodes the same ChanLeThuaResponse shape as parserChanLeThua but records status
			// 1141 and changes no pots or balances.
			ChanLeThuaResponse mChanLeThuaResponse = ObjectUtility.instance().getObject(jsonObject.toString(), ChanLeThuaResponse.class);
			mMatchInfo.setMatchFlow(1104);
			mMatchInfo.setMatchStatus(1141);
			mMatchInfo.setAction((int)mChanLeThuaResponse.getAction());
			mMatchInfo.setCurrId(mChanLeThuaResponse.getUid());
			mMatchInfo.setTypeBuy(mChanLeThuaResponse.getType());
			// For actions other than 2, this message is overwritten from the raw "msg" key a few
			// lines below.
			mMatchInfo.setMsg(mChanLeThuaResponse.getMsg());
			if(mChanLeThuaResponse.getAction() == 2) {
				mMatchInfo.getPlayerFromID(mChanLeThuaResponse.getUid()).setNote(mChanLeThuaResponse.getMsg());
			} else {
				mMatchInfo.setMsg(jsonObject.getString("msg"));
				// The buy amount comes from getMoney here, while parserChanLeThua takes it from
				// getDealerMoney.
				mMatchInfo.setMoneyBuy(mChanLeThuaResponse.getMoney());
			}
			return mMatchInfo;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mMatchInfo;
	}

	/**
	 * Phase 5: Game match
	 * @param mMatchInfo
	 * @param jsonObject
	 */
	public static XocDiaMatchInfo parserMatchTurn(XocDiaMatchInfo mMatchInfo, JSONObject jsonObject) {
		if (mMatchInfo == null) {
			return null;
		}
		try {
			mMatchInfo.setMatchFlow(1104);
			GameSession.getInstance().getCurrentUser();
			// The inner catch keeps a helper failure, such as a malformed "xd" string, from
			// undoing the flow code already set.
			try {
				if(jsonObject.has("xd")) {
					progressCallXD(mMatchInfo,jsonObject);
				} else {
					progressTurnXD(mMatchInfo,jsonObject);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return mMatchInfo;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mMatchInfo;
	}

	public static XocDiaMatchInfo parseMatchEnd(XocDiaMatchInfo mMatchInfo, JSONObject jsonObject) {
		if (mMatchInfo == null) {
			return null;
		}
		// Decoding runs outside any try. If it yields null, the match is returned with no fields
		// changed, not even the flow code.
		XocDiaEndMatchResponse mXocDiaEndMatchResponse = ObjectUtility.instance().getObject(jsonObject.toString(), XocDiaEndMatchResponse.class);
		if(mXocDiaEndMatchResponse != null) {
			try {
				mMatchInfo.setMatchFlow(1114);
				mMatchInfo.setLoseMoney(mXocDiaEndMatchResponse.getLostMoney());
				mMatchInfo.setWinMoney(mXocDiaEndMatchResponse.getWinMoney());
				mMatchInfo.setCards(mXocDiaEndMatchResponse.getCards());
				mMatchInfo.setDealerId(mXocDiaEndMatchResponse.getDealerId());
				
				// End-of-match entries for players the match does not hold are skipped.
				for (int i=0; i <mXocDiaEndMatchResponse.getPlayerList().size(); i++) {
					XocDiaEndPlayerList playerEnd = mXocDiaEndMatchResponse.getPlayerList().get(i);
					if((mMatchInfo.getPlayerFromID(playerEnd.getUid()) != null)) {
						mMatchInfo.getPlayerFromID(playerEnd.getUid()).setIsOut(playerEnd.isOutGame());
						mMatchInfo.getPlayerFromID(playerEnd.getUid()).setMoney(playerEnd.getCash());
						
						// A player's win is the sum over their pot entries. For example, pot wins
						// of 200 and 300 give setWinMoney(500).
						long winMoney =0;
						for(int j=0; j< playerEnd.getPotMoney().size() ; j++) {
							PotMoney item = playerEnd.getPotMoney().get(j);
							winMoney = winMoney + item.getWinMoney();
						}
						mMatchInfo.getPlayerFromID(playerEnd.getUid()).setWinMoney(winMoney);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Players to drop are collected first so that deletePlayer is not called while
			// getListPlayer is being iterated.
			ArrayList<Player> dropPlayers = new ArrayList<>();
			//Remove player out
			for(Player player : mMatchInfo.getListPlayer() ) {
				// This step runs even if the loop above threw partway, so GameSession gets
				// whatever money the current user's Player holds at that point.
				if(player.getId() == GameSession.getInstance().getCurrentUser().getId()) {
					GameSession.getInstance().updateMoney(player.getMoney());
				}
				if(player.isOut()) {
					dropPlayers.add(player);
				}
			}
			for(Player player : dropPlayers) {
				mMatchInfo.deletePlayer(player);
			}
		}
		return mMatchInfo;
	}

	private static void progressCallXD(XocDiaMatchInfo mMatchInfo,JSONObject jsonObject) {
		mMatchInfo.setMatchStatus(0);
		XocDiaTurnResponse xocDiaTurnResponse = ObjectUtility.instance().getObject(jsonObject.toString(), XocDiaTurnResponse.class);
		
		// The "xd" value is "uid#action". For example, "42#60" gives uid 42 and the double-bet
		// branch. A non-numeric part throws NumberFormatException, which parserMatchTurn catches.
		String[] xds = xocDiaTurnResponse.getXd().split("#");
		long uid = Long.parseLong(xds[0]);
		int action = Integer.parseInt(xds[1]);
		long moneyAdd = 0;
		mMatchInfo.setAction(action);
		mMatchInfo.setCurrId(uid);
		// moneyAdd is positive for bets and negated for a cancel, so the subtraction below
		// refunds. For example, a balance of 1000 with unCallChip returning 300 gives moneyAdd
		// -300 and a balance of 1300. Any other action value is passed as it stands to addChip.
		if( action == 60) {//X2
			moneyAdd = mMatchInfo.addChipX2(uid);
		} else if( action == 50) {//HUY CUOC
			moneyAdd = -mMatchInfo.unCallChip(uid);
		} else {//VUA CUOC
			moneyAdd = mMatchInfo.addChip(uid, action);
		}
		
		// Only the first player with a matching id is charged.
		for(Player player : mMatchInfo.getListPlayer()) {
			if(player.getId() == uid) {
				player.setMoney(player.getMoney() - moneyAdd);
				break;
			}
		}
	}
	
	private static void progressTurnXD(XocDiaMatchInfo mMatchInfo,JSONObject jsonObject) throws JSONException {
		if(jsonObject.has("1")) {
			mMatchInfo.setMatchStatus(jsonObject.getInt("1"));
			// Status 3 turns off betting; parserPoker turns it back on when the next round starts.
			if(mMatchInfo.getMatchStatus() == 3) {
				mMatchInfo.setIsAllowCall(false);
			}
		}
		// Key "10" means pot totals are included. Each entry overwrites the first pot whose getPiece
		// equals its piece, and pieces with no matching pot are ignored.
		if(jsonObject.has("10")) {
			XocDiaCallResponse xocDiaCallResponse = ObjectUtility.instance().getObject(jsonObject.toString(), XocDiaCallResponse.class);
			for(int i=0; i<xocDiaCallResponse.getPotMoneyPlayer().size(); i++) {
				PotMoneyPlayer potMoneyPlayer= xocDiaCallResponse.getPotMoneyPlayer().get(i);
				for( PotXocDia  mPotXocDia : mMatchInfo.getPotXocDias()) {
					if(potMoneyPlayer.getPiece() == mPotXocDia.getPiece()) {
						mPotXocDia.setPotAll(potMoneyPlayer.getPotall());
						mPotXocDia.setPot(potMoneyPlayer.getPot());
						break;
					}
				}
			}
		}
	}
	
	public static XocDiaMatchInfo parserPoker(JSONObject obj, XocDiaMatchInfo mMatchInfo) {

		if (mMatchInfo != null) {
			try {
				mMatchInfo.setMatchFlow(1112);
				mMatchInfo.setMatchStatus(0);
				// resetMatch runs before the new round's fields are set, so those fields are the
				// last values written.
				mMatchInfo.resetMatch();
				XitoPokerResponse mXitoPokerResponse = ObjectUtility.instance().getObject(obj.toString(), XitoPokerResponse.class);
				mMatchInfo.setCards("");
				mMatchInfo.setIsAllowCall(true);
				mMatchInfo.setMatchId(mXitoPokerResponse.getMatchId());
				mMatchInfo.setIsNewRound(true);
				mMatchInfo.setStartedMatch(true);
				mMatchInfo.setMatchNum(mXitoPokerResponse.getMatchNum());
				// Every player starts the round with turn -1 and as a non-observer.
				for (Player player : mMatchInfo.getListPlayer()) {
					player.setIsTurn(-1);
					player.setIsObserve(false);
				}

				// Unless the current user is the dealer, the player list is rotated so that user
				// comes first. For example, with [A, B, C, D] and the user C at index 2, the order
				// becomes [C, D, A, B].
				if (!mMatchInfo.getPlayerFromID(GameSession.getInstance().getCurrentUser().getId()).isBoss()) {
					ArrayList<Player> players = mMatchInfo.getPlayer();
					ArrayList<Player> playerTemp = new ArrayList<>();
					int index = players.indexOf(mMatchInfo.getPlayerFromID(GameSession.getInstance().getCurrentUser()
							.getId()));
					for (int i = index; i < players.size(); i++) {
						playerTemp.add(players.get(i));
					}
					for (int i = 0; i < index; i++) {
						playerTemp.add(players.get(i));
					}
					// The rotated copy replaces the list that getPlayer returned.
					mMatchInfo.setPlayer(playerTemp);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return mMatchInfo;
	}

}
