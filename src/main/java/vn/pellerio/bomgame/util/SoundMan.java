/*
 * Central sound player for the game: a lazily created singleton loads every effect into one
 * SoundPool and stores each returned sample ID in a static field, while background music runs
 * through a single static MusicService. Callers play an effect by passing one of those IDs to
 * playSound, gated by the static soundOn flag and scaled by the config volume, and control music
 * with playMusic, pauseMusic and stopMusic. A Timer can also repeat one effect at a fixed interval
 * until a total duration has passed. The static IDs stay 0 until getInstance first runs the
 * constructor.
 */
package vn.pellerio.bomgame.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.util.Log;

import ivip.com.pa5.R;

import java.util.Timer;
import java.util.TimerTask;

import vn.pellerio.bomgame.app.GameApplication;
import vn.pellerio.bomgame.session.GameConfigSession;

public class SoundMan {
	
	/**
	 * Only one music track exists at a time; stopMusic sets this to null so the next playMusic
	 * builds a new one.
	 */
	private static MusicService mService;
	
	SharedPreferences mPrefs;
	private static SoundMan instance = null;
	public static boolean musicOn = true;
	public static boolean soundOn = true;
	private static SoundPool soundPool;
	public static int SOUND_TICK;
	public static int SOUND_START;
	public static int SOUND_END_MATCH;
	public static int SOUND_PASSCARD;
	public static int SOUND_MY_TURN;
	public static int SOUND_FOLD;
	public static int SOUND_CHECK;
	public static int SOUND_CALL;
	public static int SOUND_ALLIN;
	public static int SOUND_JOIN;
	public static int SOUND_READY;
	public static int SOUND_TURN_CARD;
	public static int SOUND_LOST;
	public static int SOUND_WIN;
	public static int SOUND_XITO_LAT;
	public static int SOUND_XOC_DIA;
	public static int NEM_TIEN;

	public static int SOUND_COTUONG_HET_GIO;
	public static int SOUND_COTUONG_XANH_DI;
	public static int SOUND_COTUONG_DO_DI;
	public static int SOUND_COTUONG_AN;
	public static int SOUND_COTUONG_CHIEU_TUONG;
	public static int SOUND_COTUONG_XIN_HOA;
	
	public static int SOUND_TIENLEN_BOQUA;
	public static int SOUND_TIENLEN_CHAT;
	public static int SOUND_TIENLEN_CHATDE;

	public static int SOUND_TIENLEN_CHAT_2;
	public static int SOUND_TIENLEN_CHAT_2DO;

	public static int SOUND_TIENLEN_CHAT_TUQUY;
	
	public static int SOUND_TIENLEN_CHAT_3DOITHONG;


	/**
	 * These two hold raw resource IDs for MusicService, not SoundPool sample IDs, and are meant to
	 * be passed to playMusic.
	 */
	public static int MUSIC_LOBBY;
	public static int MUCSIC_IN_GAME;
	private Context mContext;


	private static Timer updateFromDBTimer;
	
	
	
	public static boolean lastSoundState = false;
	public static boolean setted = false;
	
	public static synchronized SoundMan getInstance() {
		if (instance == null) {
			instance = new SoundMan();
		}

		return instance;
	}

	public SoundMan() {
		mContext = GameApplication.getAppContext();
		this.initSoundRes(mContext);
	}
	
	private void initSoundRes(Context context) {
		// With a single stream, starting an effect while another is playing stops the older one,
		// since every call here uses priority 0.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		SOUND_TURN_CARD = soundPool.load(mContext, R.raw.card, 1);
		SOUND_READY = soundPool.load(mContext, R.raw.ready, 1);
		SOUND_JOIN = soundPool.load(mContext, R.raw.join, 1);
		SOUND_MY_TURN = soundPool.load(mContext, R.raw.myturn, 1);
		SOUND_ALLIN = soundPool.load(mContext, R.raw.onactallin, 1);
		SOUND_CALL = soundPool.load(mContext, R.raw.onactcall, 1);
		SOUND_CHECK = soundPool.load(mContext, R.raw.onactcheck, 1);
		SOUND_FOLD = soundPool.load(mContext, R.raw.onactfold, 1);
		SOUND_PASSCARD = soundPool.load(mContext, R.raw.passcard, 1);
		SOUND_END_MATCH = soundPool.load(mContext, R.raw.ring, 1);
		SOUND_START = soundPool.load(mContext, R.raw.start, 1);
		SOUND_TICK = soundPool.load(mContext, R.raw.tick, 1);
		
		SOUND_COTUONG_AN  = soundPool.load(mContext, R.raw.cotuong_an, 1);
		SOUND_COTUONG_CHIEU_TUONG  = soundPool.load(mContext, R.raw.cotuong_chieu_tuong, 1);
		SOUND_COTUONG_XANH_DI  = soundPool.load(mContext, R.raw.cotuong_xanh_di, 1);
		SOUND_COTUONG_DO_DI  = soundPool.load(mContext, R.raw.cotuong_do_di, 1);
		SOUND_COTUONG_HET_GIO  = soundPool.load(mContext, R.raw.cotuong_sap_het_gio, 1);
		SOUND_COTUONG_XIN_HOA  = soundPool.load(mContext, R.raw.cotuong_xinhoa, 1);
		
		SOUND_TIENLEN_BOQUA  = soundPool.load(mContext, R.raw.tien_len_bo_qua, 1);
		SOUND_TIENLEN_CHAT = soundPool.load(mContext, R.raw.tienlen_chat, 1);
		SOUND_TIENLEN_CHAT_TUQUY = soundPool.load(mContext, R.raw.tienlen_chat_tuquy, 1);
		SOUND_TIENLEN_CHATDE = soundPool.load(mContext, R.raw.tienlen_chattiep, 1);

		SOUND_TIENLEN_CHAT_2 = soundPool.load(mContext, R.raw.tienlen_hai, 1);
		SOUND_TIENLEN_CHAT_2DO = soundPool.load(mContext, R.raw.tienlen_hai_do, 1);
		SOUND_TIENLEN_CHAT_3DOITHONG = soundPool.load(mContext, R.raw.tienlen_chat_3doithong, 1);
		
		SOUND_WIN = soundPool.load(mContext, R.raw.thang, 1);
		SOUND_LOST = soundPool.load(mContext, R.raw.thua, 1);
		SOUND_XITO_LAT = soundPool.load(mContext, R.raw.xito_latbai, 1);
		SOUND_XOC_DIA = soundPool.load(mContext, R.raw.dice, 1);
		NEM_TIEN = soundPool.load(mContext, R.raw.nem_tien, 1);
		
		MUCSIC_IN_GAME = R.raw.lobby;
		MUSIC_LOBBY = R.raw.bg;
	}
	
	public static void initVolume() {
	}
	
	public void playMusic(int music){
		
		Log.v("", "call play music: " + musicOn );
		// When music is off, a pause is issued instead so a running track goes quiet; when it is
		// on, an existing service is resumed and the music argument is ignored.
		if (musicOn) {
			if (mService == null) {
				initBackGroundMusic(music);
			} else {
				mService.start();
			}
		} else {
			pauseMusic();
		}
	}
	
	public static void pauseMusic() {
		if (mService != null) {
			mService.pause();
		}
	}
	
	public static void stopMusic() {
		if (mService != null) {
			mService.stop();
			mService = null;
		}
	}
	
	public void initBackGroundMusic(int raw) {
		try {
			mService = new MusicService(mContext, raw, true);
			mService.execute("");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public void playSound(int sound) {
		// An ID of 0, which every ID field holds before getInstance first runs, is skipped.
		if (sound != 0) {
			try {
				float volume = (GameConfigSession.getInstance().getMusicVolume() * 1.f) / 100;

				if (soundOn) {
					soundPool.play(sound, volume, volume, 0, 0, 1);
				}
			} catch (NullPointerException npe) {
				npe.printStackTrace();
			}
		}
	}
	
	/**
	 * Plays at full volume whatever the config setting is; loop 0 plays once and -1 repeats
	 * forever. getInstance must have run first so that the pool exists.
	 */
	public static void playSound(int sound, int loop) {
		float volume = 1 * 1.f;
		if (soundOn) {
			soundPool.play(sound, volume, volume, 0, loop, 1);
		}
	}
	
	
	static long MAX_TIME = 0;
	static long timePlay = 0;
	
	/**
	 * Each timer tick adds tick ms; with time 3000 and tick 1000, the totals 1000 and 2000 play
	 * the sound and 3000 stops the timer, giving two plays.
	 */
	public void doUpdate(int sound, long tick) {
		timePlay+=tick;
		if(timePlay>=MAX_TIME){
			stopTimer();
		}else{
			Log.v("", "playsound");
			playSound(sound);
		}
	}
	public void playSound(final int sound, final long time, final long tick) {
		MAX_TIME = time;
		timePlay = 0;
		// Cancelling any previous timer first keeps a single repeating effect at a time, so the
		// null check below always passes.
		stopTimer();
		
		if (updateFromDBTimer == null) {
			updateFromDBTimer = new Timer();

			final Runnable mRunnable = new Runnable() {
				public void run() {
					doUpdate(sound,tick);
				}
			};

			// The Handler binds to the calling thread's Looper, so this must be called from a
			// thread that has one; doUpdate then runs on that thread rather than on the Timer
			// thread.
			final Handler mHandler = new Handler();
			updateFromDBTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					mHandler.post(mRunnable);
				}
			}, 0, tick);
		}
	}
	
	public static void stopTimer() {
		if (updateFromDBTimer != null)
			updateFromDBTimer.cancel();
		updateFromDBTimer = null;
	}
	
	/**
	 * Maps fixed bet labels to poker action sounds; two of the labels share the call sound, and
	 * any other label plays nothing.
	 */
	public void playSoundPoker(String betDes) {
		if (soundOn) {
			Log.v("", "turn : " + betDes);
			if (betDes.equals("Bỏ qua")) {
				getInstance().playSound(SOUND_CHECK);
			} else if (betDes.equals("Theo") || betDes.equals("Thêm")) {
				getInstance().playSound(SOUND_CALL);
			} else if (betDes.equals("Tố hết")) {
				getInstance().playSound(SOUND_ALLIN);
			} else if (betDes.equals("Úp bỏ")) {
				getInstance().playSound(SOUND_FOLD);
			}

		}
	}
	
}
