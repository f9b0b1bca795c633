/*
 * Reacts to connectivity broadcasts by checking for an active, connected network and, when there
 * is none, opening NoNetworkDialog over this app. The dialog is launched only when the top
 * activity of the first running task belongs to the package compared here and is not already
 * NoNetworkDialog, so repeated broadcasts do not stack dialogs. isOnline is public and static so
 * other code can run the same check.
 */
package vn.pellerio.bomgame.ui.activity.network;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.List;

public class NetworkStateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		Log.e("NetworkStateReceiver", "!isOnline(context) :"
				+ !isOnline(context));

		if (!isOnline(context)) {
			// when offline and this app is in the foreground, show the no-network dialog
			ActivityManager activityManager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);

			List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager
					.getRunningTasks(10);

			if (runningTaskInfo.size() > 0) {
				ActivityManager.RunningTaskInfo rti = runningTaskInfo.get(0);
				ComponentName componentName = rti.topActivity;

				if ("ivip.com.pa5".equals(componentName.getPackageName())) {
					String active = NoNetworkDialog.class.getName();
					if (!active.equals(componentName.getClassName())) {
						Intent intents = new Intent(context,
								NoNetworkDialog.class);
						// A receiver's Context is not an Activity, so starting an activity from it
						// needs FLAG_ACTIVITY_NEW_TASK.
						intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intents);
					}
				}
			}
		}
	}

	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// No active network (null) counts as offline, and so does a network that exists but is not
		// connected.
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}
}
