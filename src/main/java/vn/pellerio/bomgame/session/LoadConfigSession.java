/*
 * Caches a LoadConfigResponse restored from stored settings on the first getInstance call, and
 * replaces or clears it through handleUserInfo. Listeners are notified the same way GameSession
 * notifies its own. isCashOut derives a flag from the cached config by comparing the app's version
 * with the version the config reports.
 */
package vn.pellerio.bomgame.session;

import android.content.Context;
import android.util.Log;

import com.core.androidlibraly.util.preferences.SettingsManager;

import java.util.ArrayList;

import vn.pellerio.bomgame.app.GameApplication;
import vn.pellerio.bomgame.model.Constant;
import vn.pellerio.bomgame.model.Version;
import vn.pellerio.bomgame.response.config.LoadConfigResponse;

public class LoadConfigSession {

	private static final String TAG = LoadConfigSession.class.getSimpleName();

	private static LoadConfigSession instance = null;
	private ArrayList<SessionEvents> mListeners = new ArrayList<SessionEvents>();
	private Context mContext = null;
	private LoadConfigResponse config = null;
	private boolean mSessionInitialized = false;

	public interface SessionEvents {
		public void onSessionInitialized();
	}

	private LoadConfigSession() {
		mContext = GameApplication.getAppContext();
		initSession();
	}

	public static synchronized LoadConfigSession getInstance() {
		if (instance == null) {
			instance = new LoadConfigSession();
		}
		return instance;
	}

	private void initSession() {
		try {
			// On IllegalArgumentException the session starts with an empty LoadConfigResponse
			// instead of a stored one.
			config = SettingsManager.getAppsettingObject(mContext, LoadConfigResponse.class, "com.tdc.ivip.APPSETTINGS_CONFIG");
		} catch (IllegalArgumentException ex) {
			Log.e(TAG, "Error retrieving data. Start with invalid session.", ex);
			config = new LoadConfigResponse();
		}
		setSessionInitialized();
	}

	/**
	 * Despite its name, this stores or clears the config. Non-null data is cached and persisted.
	 * Null resets to an empty response and deletes the stored entry. Listeners fire either way.
	 */
	public synchronized void handleUserInfo(LoadConfigResponse data) {
		if (data != null) {
			config = data;
			SettingsManager.setAppsetting(mContext, "com.tdc.ivip.APPSETTINGS_CONFIG", config);
		} else {
			config = new LoadConfigResponse();
			SettingsManager.removeAppsetting(mContext, "com.tdc.ivip.APPSETTINGS_CONFIG");
		}
		setSessionInitialized();
	}

	private void setSessionInitialized() {
		mSessionInitialized = true;
		notifyListenersonSessionInitialized();
	}

	/**
	 * Runs listener callbacks on the caller's thread while holding the session lock.
	 */
	private synchronized void notifyListenersonSessionInitialized() {
		for (SessionEvents listener : mListeners) {
			listener.onSessionInitialized();
		}
	}

	/**
	 * Returns the cached config and creates an empty one if the field is null.
	 */
	public LoadConfigResponse getCurrentUser() {
		if (config == null) {
			config = new LoadConfigResponse();
		}
		return config;
	}

	public boolean isSessionInitialized() {
		return mSessionInitialized;
	}

	/**
	 * Duplicate registrations are ignored because of the contains check.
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
	
	private boolean isCashOut;
	
	
	/**
	 * Recomputed on every call from the cached config, so getUpdate() must return non-null update
	 * info. Equal versions give true only when getCashOut() is 0. An app version that Version
	 * ranks above the server's gives true, and a lower one gives false. For example, with equal
	 * versions and getCashOut() returning 1, the result is false.
	 */
	public boolean isCashOut() {

		isCashOut = true;
		String currentVs = Constant.getAppVer(GameApplication.getAppContext());
		String serverVs = getCurrentUser().getUpdate().getVersion();
		Version currentVersion = new Version(currentVs);
		Version serverVersion = new Version(serverVs);
		if (currentVersion.compareTo(serverVersion) == 0) {
			// Same version as the server: the server flag decides
			isCashOut = (getCurrentUser().getCashOut() == 0L);
		}else if(currentVersion.compareTo(serverVersion)>0){
			isCashOut = true;
		}else {
			isCashOut = false;
		}
		return isCashOut;
	}

	/**
	 * The next isCashOut() call replaces the value set here with a fresh computation.
	 */
	public void setIsCashOut(boolean isCashOut) {
		this.isCashOut = isCashOut;
	}

}
