package vn.pellerio.bomgame.manager;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Size and density of the screen, read from the display's metrics on each call, so the values
 * follow a rotation. Needs no setup.
 */
public class ScreenManager {

	private static ScreenManager instance;

	public static synchronized ScreenManager getInstance() {
		if (instance == null) {
			instance = new ScreenManager();
		}
		return instance;
	}

	private DisplayMetrics metrics() {
		// Resources.getSystem needs no Context; its metrics are the system's, not those of an
		// activity window.
		return Resources.getSystem().getDisplayMetrics();
	}

	public int widthPx() {
		return metrics().widthPixels;
	}

	public int heightPx() {
		return metrics().heightPixels;
	}

	/**
	 * Pixels per dp, e.g. 2.0 on an xhdpi screen.
	 */
	public float density() {
		return metrics().density;
	}
}
