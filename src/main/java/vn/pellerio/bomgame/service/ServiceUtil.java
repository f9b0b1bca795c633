/*
 * Android service helpers. isRunning scans the running services for a class name. startSchedule
 * and stopSchedule set or cancel a one-shot alarm whose PendingIntent starts IVipService with a
 * given action. Both build that PendingIntent the same way, so a stop for the same action matches
 * and cancels the alarm set earlier.
 */
package vn.pellerio.bomgame.service;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * Service helpers: whether a service is running, and alarms that start IVipService with an action.
 */
public class ServiceUtil {

	public static boolean isRunning(Context context, Class<?> serviceClass) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
			// Each running service's component class name is compared with the fully qualified
			// name of the class asked about.
			if (serviceClass.getName().equals(info.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/** Starts IVipService with the action once, delay ms from now. */
	public static void startSchedule(Context context, String action, long delay) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// ELAPSED_REALTIME_WAKEUP counts from boot, sleep included, and wakes the device. So a
		// delay of 5000 fires about five seconds from now, whatever the wall clock does.
		alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay,
				scheduleIntent(context, action));
	}

	public static void stopSchedule(Context context, String action) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(scheduleIntent(context, action));
	}

	private static PendingIntent scheduleIntent(Context context, String action) {
		Intent intent = new Intent(context, IVipService.class);
		intent.setAction(action);
		// Request code 0 plus the intent's component and action decide which PendingIntent this
		// is. So a second call for the same action gets the same one, updated in place, and that
		// is what lets cancel find the alarm.
		return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
}
