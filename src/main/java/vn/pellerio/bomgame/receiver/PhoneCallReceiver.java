/*
 * Registers a call-state listener with the telephony service each time a broadcast arrives. While
 * a call rings or is off hook, it pauses the music service held by MusicSession and mutes
 * SoundMan. When the phone returns to idle, it restores the sound setting it saved. The shared
 * SoundMan.setted flag keeps the save and the restore to once per call.
 */
package vn.pellerio.bomgame.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import vn.pellerio.bomgame.session.MusicSession;
import vn.pellerio.bomgame.util.SoundMan;

public class PhoneCallReceiver extends BroadcastReceiver {

	Context context;

	TelephonyManager telManager;

	/**
	 * Handles various events fired by the Phone
	 */
	private final PhoneStateListener phoneListener = new PhoneStateListener() {

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			try {
				switch (state) {
				case TelephonyManager.CALL_STATE_IDLE: {
					// Restores only if a ringing or off-hook state saved a value; an idle state
					// with no call before it leaves soundOn untouched.
					if (SoundMan.setted) {
						SoundMan.soundOn = SoundMan.lastSoundState;
						SoundMan.setted = false;
					}
					break;
				}
				case TelephonyManager.CALL_STATE_OFFHOOK:
				case TelephonyManager.CALL_STATE_RINGING: {
					if (MusicSession.getInstance(null).getmService() != null) {
						MusicSession.getInstance(null).getmService().pause();
					}
					// Guard so that RINGING followed by OFFHOOK does not save the already-muted
					// state. For example, ringing with soundOn true saves true, sets setted, and
					// mutes; off hook then skips this block; idle restores true.
					if (!SoundMan.setted) {
						SoundMan.lastSoundState = SoundMan.soundOn;
						SoundMan.setted = true;
						SoundMan.soundOn = false;
					}
					break;
				}
				}
			} catch (Exception e) {
			}
		}
	};

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		telManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		// Registers the same listener instance on every broadcast, so both this receiver and the
		// listener read from the Context passed in most recently.
		telManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);

	}

}
