/*
 * Keeps one partial wake lock per tag in a static map, so repeated calls with the same tag return
 * the same lock object; a new lock is created only for a tag not yet seen.
 */
package vn.pellerio.bomgame.util;

import android.content.Context;
import android.os.PowerManager;

import org.jboss.netty.util.internal.ConcurrentHashMap;

public class WakeLockWrapper {
	static final ConcurrentHashMap<String, PowerManager.WakeLock> sWakeLockMap = new ConcurrentHashMap<String, PowerManager.WakeLock>();
	
	public static PowerManager.WakeLock getWakeLockInstance(Context context,
			String tag) {
		PowerManager powerManager = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		if (!sWakeLockMap.containsKey(tag)) {
			sWakeLockMap.put(tag,
					powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag));
		}
		return sWakeLockMap.get(tag);
	}

}
