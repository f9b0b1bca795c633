/*
 * Keeps an in-memory copy of six user settings (sound and music volume, invite and vibrate flags,
 * a token string and a spin count), loaded from app preferences through SettingsManager when the
 * singleton is first requested. Getters read only the fields. Each setter updates its field and
 * then writes the same value under its key constant, so the stored copy follows every change. The
 * application context is read once, when the field initializer runs at construction.
 */
package vn.pellerio.bomgame.session;

import android.content.Context;
import android.util.Log;

import com.core.androidlibraly.util.preferences.SettingsManager;

import vn.pellerio.bomgame.app.GameApplication;

public class GameConfigSession {

	private static final String TAG = GameConfigSession.class.getSimpleName();

	private static GameConfigSession instance;
	private final Context mContext = GameApplication.getAppContext();

	private int soundVolume;
	private int musicVolume;
	private boolean invite;
	private boolean vibrate;
	private String tokenGCM;
	private int countSpin;

	/**
	 * These strings are the keys in the stored settings, so renaming one makes values saved under
	 * the old key unreachable, and each read starts from its default again.
	 */
	public static final String SOUND_VOLUME = "sound_volume";
	public static final String MUSIC_VOLUME = "music_volume";
	public static final String INVITE_ST = "isinvite";
	public static final String VIBRATE_ST = "isvibrate";
	public static final String GCM_TOKEN = "gcm_Token";
	public static final String SPIN = "spin";

	private GameConfigSession() {
		initSession();
	}

	/**
	 * Synchronized lazy creation, so settings are loaded once, on the first call from any thread.
	 */
	public static synchronized GameConfigSession getInstance() {
		if (instance == null) {
			instance = new GameConfigSession();
		}
		return instance;
	}

	/**
	 * The third argument of each read is the default: 100 for the volumes, false for the flags, ""
	 * for the token and 0 for the spin count. If a read throws IllegalArgumentException, the
	 * fields read before it keep their loaded values and the rest keep Java defaults. For example,
	 * a failure on MUSIC_VOLUME leaves soundVolume loaded and musicVolume at 0, both flags false,
	 * tokenGCM null and countSpin 0.
	 */
	private void initSession() {
		try {
			soundVolume = SettingsManager.getAppsettingInt(mContext, SOUND_VOLUME, 100);
			musicVolume = SettingsManager.getAppsettingInt(mContext, MUSIC_VOLUME, 100);
			invite = SettingsManager.getAppsettingBoolean(mContext, INVITE_ST, false);
			vibrate = SettingsManager.getAppsettingBoolean(mContext, VIBRATE_ST, false);
			tokenGCM = SettingsManager.getAppsettingString(mContext, GCM_TOKEN, "");
			countSpin = SettingsManager.getAppsettingInt(mContext, SPIN, 0);
		} catch (IllegalArgumentException ex) {
			Log.e(TAG, "Error retrieving data. Start with invalid session.", ex);
		}
	}

	public int getSoundVolume() {
		return soundVolume;
	}

	/**
	 * The setters do no range or null checks. Each value is kept and persisted as given.
	 */
	public void setSoundVolume(int soundVolume) {
		this.soundVolume = soundVolume;
		SettingsManager.setAppsetting(mContext, SOUND_VOLUME, soundVolume);
	}

	public int getMusicVolume() {
		return musicVolume;
	}

	public void setMusicVolume(int musicVolume) {
		this.musicVolume = musicVolume;
		SettingsManager.setAppsetting(mContext, MUSIC_VOLUME, musicVolume);
	}

	public boolean isInvite() {
		return invite;
	}

	public void setInvite(boolean invite) {
		this.invite = invite;
		SettingsManager.setAppsetting(mContext, INVITE_ST, invite);
	}

	public boolean isVibrate() {
		return vibrate;
	}

	public void setVibrate(boolean vibrate) {
		this.vibrate = vibrate;
		SettingsManager.setAppsetting(mContext, VIBRATE_ST, vibrate);
	}

	public String getTokenGCM() {
		return tokenGCM;
	}

	public void setTokenGCM(String tokenGCM) {
		this.tokenGCM = tokenGCM;
		SettingsManager.setAppsetting(mContext, GCM_TOKEN, tokenGCM);
	}

	public int getCountSpin() {
		return countSpin;
	}

	public void setCountSpin(int countSpin) {
		this.countSpin = countSpin;
		SettingsManager.setAppsetting(mContext, SPIN, countSpin);
	}
}
