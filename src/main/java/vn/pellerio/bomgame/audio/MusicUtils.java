package vn.pellerio.bomgame.audio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

/**
 * Starts and binds MediaPlaybackService for an activity. The service is started as well as bound,
 * so the music goes on between one screen's unbinding and the next one's binding; StartActivity
 * stops it.
 */
public class MusicUtils {

	/**
	 * One binding: the context that bound and its connection.
	 */
	public static class ServiceToken {
		Context mContext;
		ServiceConnection mCallback;

		ServiceToken(Context context, ServiceConnection callback) {
			mContext = context;
			mCallback = callback;
		}
	}

	/**
	 * Null when the service cannot be bound.
	 */
	public static ServiceToken bindToService(Activity context, ServiceConnection callback) {
		// Started before binding, so the service outlives the unbind of the last screen and the
		// music goes on.
		context.startService(new Intent(context, MediaPlaybackService.class));
		if (context.bindService(new Intent(context, MediaPlaybackService.class), callback, Context.BIND_AUTO_CREATE)) {
			return new ServiceToken(context, callback);
		}
		// No token is returned on failure, and unbindFromService ignores null.
		return null;
	}

	public static void unbindFromService(ServiceToken token) {
		if (token == null) {
			return;
		}
		// Unbinding leaves the service running, because it was also started.
		token.mContext.unbindService(token.mCallback);
	}
}
