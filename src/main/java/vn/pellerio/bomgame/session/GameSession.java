/*
 * Holds the current user info and room money objects, restored from stored settings on the first
 * getInstance call and written back by handleUserInfo and handleRoomMoney. After the initial load
 * and after every handle call, the session marks itself initialized and calls each registered
 * SessionEvents listener. The constructor runs before anyone can register, so isSessionInitialized
 * is already true once getInstance returns. Listeners hear only later handle calls.
 */
package vn.pellerio.bomgame.session;

import android.content.Context;
import android.util.Log;

import com.core.androidlibraly.util.preferences.SettingsManager;

import java.util.ArrayList;

import vn.pellerio.bomgame.app.GameApplication;
import vn.pellerio.bomgame.model.RoomMoney;
import vn.pellerio.bomgame.model.UserInfo;

public class GameSession {

	private static final String TAG = GameSession.class.getSimpleName();

	private static GameSession instance = null;
	private ArrayList<SessionEvents> mListeners = new ArrayList<SessionEvents>();
	private Context mContext = null;
	private UserInfo mUserInfo = null;
	private RoomMoney mRoomMoney = null;
	private boolean mSessionInitialized = false;

	public interface SessionEvents {
		public void onSessionInitialized();
	}

	private GameSession() {
		mContext = GameApplication.getAppContext();
		initSession();
	}

	public static synchronized GameSession getInstance() {
		if (instance == null) {
			instance = new GameSession();
		}
		return instance;
	}

	private void initSession() {
		try {
			// getCurrentUser replaces a null user with an empty UserInfo, while
			// getCurrentRoomMoney returns its field as it stands. If either read throws
			// IllegalArgumentException, both objects are reset to empty ones.
			mUserInfo = SettingsManager.getAppsettingObject(mContext, UserInfo.class, "com.tdc.ivip.APPSETTINGS_OBJECT");
			mRoomMoney = SettingsManager.getAppsettingObject(mContext, RoomMoney.class, "com.tdc.ivip.APPSETTINGS_ROOM_MONEY");
		} catch (IllegalArgumentException ex) {
			Log.e(TAG, "Error retrieving data. Start with invalid session.", ex);
			mUserInfo = new UserInfo();
			mRoomMoney = new RoomMoney();
		}
		setSessionInitialized();
	}

	/**
	 * Non-null data replaces the user and persists it. Null resets the session to an empty
	 * UserInfo and deletes the stored entry. Listeners are notified in both cases.
	 */
	public synchronized void handleUserInfo(UserInfo data) {
		if (data != null) {
			mUserInfo = data;
			SettingsManager.setAppsetting(mContext, "com.tdc.ivip.APPSETTINGS_OBJECT", mUserInfo);
		} else {
			mUserInfo = new UserInfo();
			SettingsManager.removeAppsetting(mContext, "com.tdc.ivip.APPSETTINGS_OBJECT");
		}
		setSessionInitialized();
	}

	public synchronized void handleRoomMoney(RoomMoney data) {
		if (data != null) {
			mRoomMoney = data;
			SettingsManager.setAppsetting(mContext, "com.tdc.ivip.APPSETTINGS_ROOM_MONEY", mRoomMoney);
		} else {
			mRoomMoney = new RoomMoney();
			SettingsManager.removeAppsetting(mContext, "com.tdc.ivip.APPSETTINGS_ROOM_MONEY");
		}
		setSessionInitialized();
	}

	/**
	 * Not synchronized itself. It runs from the constructor or from the synchronized handle
	 * methods.
	 */
	private void setSessionInitialized() {
		mSessionInitialized = true;
		notifyListenersonSessionInitialized();
	}

	/**
	 * Listeners run on the caller's thread while the session lock is held.
	 */
	private synchronized void notifyListenersonSessionInitialized() {
		for (SessionEvents listener : mListeners) {
			listener.onSessionInitialized();
		}
	}

	public UserInfo getCurrentUser() {
		if (mUserInfo == null) {
			mUserInfo = new UserInfo();
		}
		return mUserInfo;
	}
	
	/**
	 * Sets the cash on the in-memory user only. It makes no SettingsManager call, so the stored
	 * copy changes only when handleUserInfo is called.
	 */
	public void updateMoney(long money) {
		GameSession.getInstance().getCurrentUser().setCash(money);
	}

	public RoomMoney getCurrentRoomMoney() {
		return mRoomMoney;
	}

	public boolean isSessionInitialized() {
		return mSessionInitialized;
	}

	/**
	 * The contains check means registering the same listener twice adds it once, and so it is
	 * called once per event.
	 */
	public synchronized void addListeners(SessionEvents listener) {
		// Add the callback to the list of listeners
		if (!mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}

	public synchronized void removeListeners(SessionEvents listener) {
		if (mListeners != null) {
			mListeners.remove(listener);
		}
	}
}
