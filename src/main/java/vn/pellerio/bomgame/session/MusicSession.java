/*
 * Shares one binding to a media playback service across activities. initSession makes the given
 * activity the listener, drops any earlier binding and binds again. When the connection comes up,
 * the inner connection opens the background track and tells the listener. disconnect unbinds only
 * for the activity that last called initSession. mService holds the connected service handle and
 * is null while unbound or after the service process is lost.
 */
package vn.pellerio.bomgame.session;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import ivip.com.pa5.R;

import vn.pellerio.bomgame.audio.MusicUtils;
import vn.pellerio.ivip.IMediaPlaybackService;

public class MusicSession {

	private static MusicSession instance;
	protected IMediaPlaybackService mService = null;
	protected MusicUtils.ServiceToken mToken;
	protected ServiceConnection serviceConnection = new MusicServiceConnection();
	private static final String TAG = MusicSession.class.getSimpleName();
	private MusicInitListener listener;

	public interface MusicInitListener {
		public void onMusicInitListener();
	}

	private MusicSession() {

	}

	/**
	 * Creating the instance does not bind anything. A caller must still call initSession with an
	 * activity.
	 */
	public static synchronized MusicSession getInstance(Activity activity) {
		if (instance == null) {
			instance = new MusicSession();
		}
		return instance;
	}

	public void initSession(Activity activity) {
		try {
			// The activity must implement MusicInitListener. Otherwise the cast throws
			// ClassCastException, which this catch does not handle. The listener is set before
			// binding so the connection callback reaches this activity.
			listener = (MusicInitListener) activity;
			// Releasing the previous token first keeps at most one binding open, even when several
			// screens call initSession in turn.
			if (mToken != null) {
				MusicUtils.unbindFromService(mToken);
				mToken = null;
			}
			mToken = MusicUtils.bindToService(activity, serviceConnection);
		} catch (IllegalArgumentException ex) {
			Log.e(TAG, "Error retrieving data. Start with invalid session.", ex);
		}
	}

	public void disconnect(Activity activity) {
		// Only the screen that bound last unbinds: a screen destroyed after the next one has bound
		// would otherwise drop that screen's binding.
		if (listener != activity) return;
		Log.e(TAG, "unbindFromService :disconnect");
		// Cleared by hand because an explicit unbind does not trigger onServiceDisconnected.
		mService = null;
		MusicUtils.unbindFromService(mToken);
		mToken = null;
	}

	public IMediaPlaybackService getmService() {
		return mService;
	}

	public void setmService(IMediaPlaybackService mService) {
		this.mService = mService;
	}

	private class MusicServiceConnection implements ServiceConnection {
		@Override
		public void onServiceConnected(ComponentName className, IBinder obj) {
			// asInterface gives a proxy for the binder, or null for a null binder, which the next
			// check skips.
			mService = IMediaPlaybackService.Stub.asInterface(obj);
			if (mService != null) {
				try {
					mService.openFile(R.raw.bg);
					// Only reached if openFile succeeds. A RemoteException skips the listener
					// notification.
					listener.onMusicInitListener();
					Log.e("MusicServiceConnection", "MusicServiceConnection :" + mService.isPlaying());
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName classname) {
			Log.e("onServiceDisconnected", "onServiceDisconnected :");
			// Only the handle is cleared here. The token is kept, so disconnect can still unbind
			// later.
			mService = null;
		}
	}

}
