/*
 * Keeps the shared state of a match: bet limits, room and match ids, status counters, a message
 * and the ordered list of players, written to a Parcel in a fixed field order. resetMatch clears
 * per-player round state without removing anyone, while resetNewRound zeroes win money only when
 * the new-round flag is set. Players are found by id, name or index through linear scans of the
 * live list, and getObject turns a JSON string into an object with Gson.
 */
package vn.pellerio.bomgame.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * This class presents a match (the actual game; room or not, doesn't matter).
 * Not every field is used by every game.
 */
public class MatchInfo implements Parcelable {
	private long minBet, minBetDefault, maxBet;
	private int available;
	private long matchId;
	private long roomOwnerId;
	private String roomName;
	private int matchNum;
	private int matchStatus;
	private int matchFlow;
	/**
	 * isNewRound and startedMatch hold 1 or 0 and are written to the parcel as ints.
	 */
	private int isNewRound;
	private int startedMatch;
	private String msg;
	private List<Player> listPlayer = new ArrayList<Player>();

	public MatchInfo() {

	}

	/**
	 * Must read fields in the same order writeToParcel writes them; subclass constructors read
	 * their own fields right after this, so the order here fixes where theirs start.
	 */
	protected MatchInfo(Parcel in) {
		minBet = in.readLong();
		minBetDefault = in.readLong();
		maxBet = in.readLong();
		available = in.readInt();
		matchId = in.readLong();
		roomOwnerId = in.readLong();
		roomName = in.readString();
		listPlayer = in.createTypedArrayList(Player.CREATOR);
		matchNum = in.readInt();
		matchStatus = in.readInt();
		matchFlow = in.readInt();
		isNewRound = in.readInt();
		startedMatch = in.readInt();
		msg = in.readString();
	}

	/**
	 * Keeps every player in the list and gives each one new empty card lists instead of clearing
	 * the old ones.
	 */
	public void resetMatch() {
		////Default can not start
		setStartedMatch(false);
		msg = "";
		for (Player player : getListPlayer()) {
			player.setNumHand(0);
			player.setIsObserve(false);
			player.setIsFold(false);
			player.setIsReady(false);
			player.setWinMoney(0L);
			player.setPotMoney(0L);
			player.setIsTurn(false);
			player.setResourceId(0);
			player.setIsSamCall(false);
			player.setIsUnSamCall(false);
			player.setCardsType(-1);
			player.setIsUpCard(false);
			player.setMyCards(new ArrayList<Card>());
			player.setFocusCards(new ArrayList<Card>());
			player.setNote("");
		}
	}
	
	/**
	 * reset win money every new round
	 */
	public void resetNewRound() {
		// When the flag is 0 the call does nothing.
		if(isNewRound()){
			for (Player player : getListPlayer()) {
				player.setWinMoney(0L);
			}
		}
	}

	/**
	 * An int argument selects this index overload over deletePlayer(long). An index at or past the
	 * size is ignored, but a negative one is passed on to remove, which throws for the default
	 * ArrayList.
	 */
	public void deletePlayer(int pos) {
		if (listPlayer.size() > 0) {
			if (pos < listPlayer.size()) {
				listPlayer.remove(pos);
			}
		}
	}

	/**
	 * Scans the list twice and removes through List.remove(Object), which drops the first element
	 * equal to the player found.
	 */
	public void deletePlayer(long uid) {
		if (getPlayerFromID(uid) != null) {
			listPlayer.remove(getPlayerFromID(uid));
		}
	}

	public void deletePlayer(Player uid) {
		listPlayer.remove(uid);
	}

	public int getNumPlayer() {
		return listPlayer.size();
	}

	/**
	 * Get Player object from it's ID
	 * 
	 * @param uid
	 *            -player ID
	 * @return Player object
	 */
	public Player getPlayerFromID(long uid) {
		// The first match wins; the result is null when no player has uid.
		for (int i = 0; i < listPlayer.size(); i++) {
			if (listPlayer.get(i).getId() == uid)
				return listPlayer.get(i);
		}
		return null;
	}

	/**
	 * Get Player object from it's Name
	 * 
	 * @param name
	 *            -player name
	 * @return Player object
	 */
	public Player getPlayerFromName(String name) {
		for (int i = 0; i < listPlayer.size(); i++) {
			// Compares with String.equals, so case matters, and the first match wins.
			if (listPlayer.get(i).getUserName().equals(name))
				return listPlayer.get(i);
		}
		return null;
	}

	public Player getPlayerFromPos(int pos) {
		// No range check is made, so an out-of-range pos throws.
		return listPlayer.get(pos);
	}

	public int getPlayerPosFromID(long uid) {
		// Same scan and result as getIndexPlayer.
		for (int i = 0; i < listPlayer.size(); i++) {
			if (listPlayer.get(i).getId() == uid)
				return i;
		}
		return -1;
	}

	/**
	 * Get position index from it's ID
	 * 
	 * @param id
	 *            -player ID
	 * @return index, or -1 if not found
	 */
	public int getIndexPlayer(long id) {
		for (int i = 0; i < listPlayer.size(); i++) {
			if (listPlayer.get(i).getId() == id)
				return i;
		}
		return -1;
	}

	public <T> T getObject(String key, Class<T> clazz) {
		// The key is the JSON text itself; a null key returns null without calling Gson.
		if (key == null) {
			return null;
		}
		T data;
		try {
			Gson gson = new Gson();
			data = (T) gson.fromJson(key, clazz);
		} catch (Exception ex) {
			// Any exception from parsing is rethrown as IllegalArgumentException.
			throw new IllegalArgumentException("Object storaged with key "
					+ " is instanceof other class");
		}
		return data;
	}

	public long getMinBet() {
		return minBet;
	}

	public void setMinBet(long minBet) {
		this.minBet = minBet;
	}

	public int getAvailable() {
		return available;
	}

	public void setAvailable(int available) {
		this.available = available;
	}

	public long getMatchId() {
		return matchId;
	}

	public void setMatchId(long matchId) {
		this.matchId = matchId;
	}

	public long getRoomOwnerId() {
		return roomOwnerId;
	}

	public void setRoomOwnerId(long roomOwnerId) {
		this.roomOwnerId = roomOwnerId;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public ArrayList<Player> getPlayer() {
		// Returns a copy, so adding to or removing from it leaves the match unchanged;
		// getListPlayer returns the live list.
		return new ArrayList<Player>(listPlayer);
	}

	public List<Player> getListPlayer() {
		return listPlayer;
	}

	public void setPlayer(List<Player> player) {
		// Stores the given list itself, so later changes made by the caller show up in this match.
		this.listPlayer = player;
	}

	public int getMatchNum() {
		return matchNum;
	}

	public void setMatchNum(int matchNum) {
		this.matchNum = matchNum;
	}

	public int getMatchFlow() {
		return matchFlow;
	}

	public void setMatchFlow(int matchFlow) {
		this.matchFlow = matchFlow;
	}

	public boolean isNewRound() {
		return isNewRound == 1 ? true : false;
	}

	public void setIsNewRound(boolean isNewRound) {
		this.isNewRound = isNewRound ? 1 : 0;
	}

	public boolean isStartedMatch() {
		return startedMatch == 1 ? true : false;
	}

	public void setStartedMatch(boolean startedMatch) {
		// Logs every call at error level before storing 1 or 0.
		Log.e("setStartedMatch", "" + startedMatch);
		this.startedMatch = startedMatch ? 1 : 0;
	}

	public long getMaxBet() {
		return maxBet;
	}

	public void setMaxBet(long maxBet) {
		this.maxBet = maxBet;
	}

	public int getMatchStatus() {
		return matchStatus;
	}

	public void setMatchStatus(int matchStatus) {
		this.matchStatus = matchStatus;
	}

	public long getMinBetDefault() {
		return minBetDefault;
	}

	public void setMinBetDefault(long minBetDefault) {
		this.minBetDefault = minBetDefault;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order must match the Parcel constructor exactly, with the player list placed between
		// roomName and matchNum.
		dest.writeLong(minBet);
		dest.writeLong(minBetDefault);
		dest.writeLong(maxBet);
		dest.writeInt(available);
		dest.writeLong(matchId);
		dest.writeLong(roomOwnerId);
		dest.writeString(roomName);
		dest.writeTypedList(listPlayer);
		dest.writeInt(matchNum);
		dest.writeInt(matchStatus);
		dest.writeInt(matchFlow);
		dest.writeInt(isNewRound);
		dest.writeInt(startedMatch);
		dest.writeString(msg);
	}

	public static final Creator<MatchInfo> CREATOR = new Creator<MatchInfo>() {
		@Override
		public MatchInfo createFromParcel(Parcel in) {
			return new MatchInfo(in);
		}

		@Override
		public MatchInfo[] newArray(int size) {
			return new MatchInfo[size];
		}
	};

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
