package vn.pellerio.bomgame.notification;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Target of the notification that HandlerNotification posts: passes its id, msg and url on to the
 * screen in front as the "update_notification" broadcast (extras id, nl_msg, nl_url), which shows
 * the notification dialog.
 */
public class UpdateService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent sends no broadcast, but the service still stops.
		if (intent != null) {
			Intent update = new Intent("update_notification");
			// id is 0 when the extra is missing; nl_msg and nl_url are then null.
			update.putExtra("id", intent.getIntExtra("id", 0));
			update.putExtra("nl_msg", intent.getStringExtra("msg"));
			update.putExtra("nl_url", intent.getStringExtra("url"));
			sendBroadcast(update);
		}
		// Stops only if no newer start has come in. START_NOT_STICKY keeps the service from being
		// restarted after it is killed.
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
