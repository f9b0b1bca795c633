package vn.pellerio.bomgame.manager;

import android.content.Context;
import android.os.Build;

/**
 * The phone's SIM slots.
 */
public class TelephonyManager {

	private static TelephonyManager instance;

	/**
	 * Named in full because this class has the same simple name.
	 */
	private final android.telephony.TelephonyManager telephonyManager;

	private TelephonyManager(Context context) {
		telephonyManager = (android.telephony.TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static synchronized TelephonyManager getInstance(Context context) {
		if (instance == null) {
			// The application context is kept, so the singleton does not hold an activity alive.
			instance = new TelephonyManager(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * True when the phone has more than one SIM slot. Android tells the slot count from 6.0 (API
	 * 23) on; older phones count as single-SIM.
	 */
	public boolean isDualSIM() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			return telephonyManager.getPhoneCount() > 1;
		}
		return false;
	}
}
