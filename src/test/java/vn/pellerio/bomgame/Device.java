package vn.pellerio.bomgame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.acra.ACRA;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.GameServer;
import vn.pellerio.bomgame.config.Config;

/**
 * The device stand-in: plays the phone's part around Robolectric. It builds each started activity from its
 * intent (pausing the one below it, destroying one that called finish()), creates, keeps and starts each
 * service and lists it as running, binds bound services to the real service, pumps the main looper while the
 * network threads work and advances the clock for delayed posts. Commands (click ID [N], type ID TEXT, tap ID N,
 * touch ID, back, restart, broadcast ACTION [KEY=VALUE ...], notification, wait MS) come from standard input or a
 * file; after each it prints the screen in front, with each list's rows, checks, seek bars, field errors, web pages,
 * the app's notifications and the outside screen (dialer, SMS composer, browser) that the app opened last.
 * Run by hand through README's start command (main), and used by the job tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Device {
	/**
	 * Screens in start order; the last one is in front.
	 */
	private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
	/**
	 * Screens already paused, so none is paused twice. A screen leaves the set when it resumes or
	 * is destroyed.
	 */
	private final Set<Activity> paused = new HashSet<>();
	/**
	 * Created services by class name, in creation order, which is the order listRunning reports.
	 */
	private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
	/**
	 * Class names of services the app stopped. They are destroyed only once no connection is
	 * bound.
	 */
	private final List<String> stopped = new ArrayList<>();
	/**
	 * Intents with no component, in start order; screen() shows the last.
	 */
	private final List<Intent> outside = new ArrayList<>();
	/**
	 * One counter for all services: each startCommand gets the next id, from 1.
	 */
	private int startId;
	/**
	 * Made at the first draw with the decor's size at that time, then reused.
	 */
	private Canvas canvas;
	/**
	 * Wall-clock ms of the last draw. It is 0 before any draw, so the first draw is never held
	 * back.
	 */
	private long drawn;
	private PrintStream out = System.out;

	/**
	 * Shared by every device in the JVM. offered is the version followed by "true" or "false".
	 */
	private static GameServer server;
	private static String offered;

	/** A device on the stand-in game server that offers the client's own version (one server per test JVM). */
	public static Device onServer() throws IOException {
		return onServer(GameServer.DEFAULT_VERSION, false);
	}

	/**
	 * A device on a stand-in game server that offers that version; a server offering another one is replaced on the
	 * same port. To go on with a device already running, keep using that device (its services stay with it).
	 */
	public static Device onServer(String version, boolean forceUpdate) throws IOException {
		// The first call takes any free port (0). A later call with other settings restarts the
		// server on that same port, so the app's Config keeps pointing at it.
		if (server == null) {
			server = GameServer.start(0, version, forceUpdate);
		} else if (!(version + forceUpdate).equals(offered)) {
			server.stop();
			server = GameServer.start(server.getPort(), version, forceUpdate);
		}
		// Runs on every call, even when the server stays as it is.
		useServer(server.getPort(), server.getHttpPort());
		offered = version + forceUpdate;
		// A new device has no screens or services; nothing is launched until launch().
		return new Device();
	}

	public static GameServer server() {
		return server;
	}

	/** Points the app at the stand-in game server and its purchase check on loopback; call before the app's service classes load. */
	public static void useServer(int port, int httpPort) {
		Config.host = "127.0.0.1";
		Config.port = port;
		Config.SERVER_URL = "http://127.0.0.1:" + httpPort + "/VerifyGooglePayment";
		// ACRA may not be set up yet; the form URI changes only when it is.
		if (ACRA.getConfig() != null) {
			ACRA.getConfig().setFormUri("http://127.0.0.1:" + port + "/CrashReport");
		}
	}

	/** Installs the app on the device (signed, its sounds playable) and starts it from its launcher. */
	public Device launch() {
		Application app = RuntimeEnvironment.getApplication();
		// an installed app is signed: SplashActivity logs its key hash
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] {new Signature(new byte[] {1, 2, 3, 4})};
		// a phone plays the app's raw sounds; Robolectric's MediaPlayer plays only data sources it was told of
		for (Field f : ivip.com.pa5.R.raw.class.getFields()) {
			try {
				ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + f.getInt(null)),
						new ShadowMediaPlayer.MediaInfo(60000, 0));
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		return open();
	}

	/** Starts the manifest's launcher activity and runs until the screen settles. */
	private Device open() {
		Application app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// The first launcher activity of the package is taken; when there is none, get(0) throws.
		main.setClassName(app, app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name);
		start(main);
		return settle();
	}

	/** Closes every screen, as a user leaving the app, and starts it again from its launcher. */
	public Device restart() {
		// Closed from the front down: each is finished, paused if not paused yet, then stopped and
		// destroyed.
		while (!activities.isEmpty()) {
			ActivityController<? extends Activity> c = activities.remove(activities.size() - 1);
			c.get().finish();
			pause(c);
			c.stop().destroy();
		}
		paused.clear();
		// Lets services and posts react to the closed screens before the app starts again.
		settle();
		return open();
	}

	@SuppressWarnings("unchecked")
	private void start(Intent intent) {
		if (intent.getComponent() == null) {
			// another app's screen (dialer, settings): kept in outsideIntents()
			outside.add(intent);
			return;
		}
		// a phone pauses the screen in front, finishing or not, before the new one resumes
		Activity below = front();
		if (below != null) {
			pause(controllerOf(below));
		}
		try {
			// The component's class must be on the classpath; a missing one fails with
			// IllegalStateException.
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
			activities.add(c);
			// setup runs create, start, postCreate, resume and visible, so the new screen ends up
			// resumed in front.
			c.setup();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private void startService(Intent intent) {
		// a phone hands the service a copy of the intent: it goes through the system
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		intent = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		// Extras read back from a parcel need the app's class loader to rebuild the app's own
		// Parcelable and Serializable types.
		intent.setExtrasClassLoader(RuntimeEnvironment.getApplication().getClassLoader());
		String name = intent.getComponent().getClassName();
		// A start after a stop cancels the pending destroy.
		stopped.remove(name);
		ServiceController<? extends Service> c = services.get(name);
		if (c == null) {
			try {
				// Created once; later starts reuse the same service.
				c = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
			services.put(name, c);
			listRunning();
			// onBind is asked once, at creation, with the first start intent. Its binder is what
			// every bindService to that component gets afterwards.
			IBinder binder = c.get().onBind(intent);
			if (binder != null) {
				shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(intent.getComponent(), binder);
			}
		}
		// Every start, first or not, delivers onStartCommand with flags 0 and the next id.
		c.withIntent(intent).startCommand(0, ++startId);
	}

	private void listRunning() {
		List<ActivityManager.RunningServiceInfo> list = new ArrayList<>();
		for (String name : services.keySet()) {
			ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
			info.service = new ComponentName(RuntimeEnvironment.getApplication(), name);
			// Marked started for all: services are known here only through startService.
			info.started = true;
			list.add(info);
		}
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		// The whole list is replaced each time, so it always matches services.
		shadowOf(am).setServices(list);
	}

	/** Pauses a screen unless it is paused already (no screen is paused twice). */
	private void pause(ActivityController<? extends Activity> c) {
		// add returns false when the screen is already in the set.
		if (paused.add(c.get())) {
			c.pause();
		}
	}

	private ActivityController<? extends Activity> controllerOf(Activity a) {
		for (ActivityController<? extends Activity> c : activities) {
			if (c.get() == a) {
				return c;
			}
		}
		return null;
	}

	/** The intents the app started for other apps' screens (dialer, settings), in order. */
	public List<Intent> outsideIntents() {
		return outside;
	}

	/** Takes the device off the network: no active network, as NetworkUtils.isOnline reads it. */
	public Device offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no network info, isOnline sees no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		return this;
	}

	/** A phone call comes in: the call state turns to ringing and the PHONE_STATE broadcast goes out. */
	public Device ring() {
		return callState(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING);
	}

	/** A phone call ends: the call state turns to idle and the PHONE_STATE broadcast goes out. */
	public Device hangUp() {
		return callState(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE);
	}

	private Device callState(int state, String extra) {
		Application app = RuntimeEnvironment.getApplication();
		// The state is set before the broadcast, so a receiver that asks TelephonyManager already
		// sees the new state.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state);
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, extra));
		return settle();
	}

	/** The activity in front, or null when the app has ended. */
	public Activity front() {
		return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
	}

	/** One pass: hands started activities and services on, ends finished activities and stopped services, runs the main looper. */
	private boolean pass() {
		Application app = RuntimeEnvironment.getApplication();
		boolean busy = false;
		Intent i;
		// The loopers run after each start, because starting a service can queue work for the main
		// thread.
		while ((i = shadowOf(app).getNextStartedService()) != null) {
			startService(i);
			// a phone's main thread takes up each intent's work (a game reply's broadcast) and draws before the next
			for (Looper worker : ShadowLooper.getAllLoopers()) {
				// Only background loopers whose thread is still alive are run.
				if (worker != Looper.getMainLooper() && worker.getThread().isAlive()) {
					shadowOf(worker).idle();
				}
			}
			shadowOf(Looper.getMainLooper()).idle();
			// draw(0) draws at once if anything changed.
			draw(0);
			busy = true;
		}
		while ((i = shadowOf(app).getNextStoppedService()) != null) {
			stopped.add(i.getComponent().getClassName());
			busy = true;
		}
		// a stopped service lives on while a connection is bound to it (only a service with a binder is bound)
		if (shadowOf(app).getBoundServiceConnections().isEmpty()) {
			// A stopped name that was never created is simply dropped.
			for (String name : stopped) {
				ServiceController<? extends Service> c = services.remove(name);
				if (c != null) {
					c.destroy();
					listRunning();
				}
			}
			// Reached only when no connection is bound; otherwise the names wait for a later pass.
			stopped.clear();
		}
		while ((i = shadowOf(app).getNextStartedActivity()) != null) {
			start(i);
			busy = true;
		}
		// Walked from the top down, so removing index k leaves the lower indices valid.
		for (int k = activities.size() - 1; k >= 0; k--) {
			ActivityController<? extends Activity> c = activities.get(k);
			if (c.get().isFinishing()) {
				// Only when the front screen ends does the one below resume. A screen ending below
				// the front leaves the front as it is.
				boolean wasFront = k == activities.size() - 1;
				activities.remove(k);
				pause(c);
				c.stop().destroy();
				paused.remove(c.get());
				if (wasFront && !activities.isEmpty()) {
					ActivityController<? extends Activity> next = activities.get(activities.size() - 1);
					// The mark is cleared before resume, so the next pause of this screen runs.
					paused.remove(next.get());
					next.resume();
				}
				busy = true;
			}
		}
		// Posts queued by the steps above run now and count as activity.
		if (!shadowOf(Looper.getMainLooper()).isIdle()) {
			shadowOf(Looper.getMainLooper()).idle();
			busy = true;
		}
		// At most one ordinary redraw per 500 ms of real time.
		draw(500);
		return busy;
	}

	/**
	 * A phone draws the screen after a change (some views place things while they draw: the pots' chips); drawing
	 * being slow, here not within ms of the last time.
	 */
	private void draw(long ms) {
		View screen = front() == null ? null : front().getWindow().getDecorView();
		// Drawn only when the decor is laid out (width above 0) and dirty.
		if (screen != null && screen.isDirty() && screen.getWidth() > 0 && System.currentTimeMillis() - drawn >= ms) {
			if (canvas == null) {
				canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
			}
			screen.draw(canvas);
			// Drawing can post work, as views placing things while they draw do; it runs at once.
			shadowOf(Looper.getMainLooper()).idle();
			drawn = System.currentTimeMillis();
		}
	}

	/** Runs until nothing has happened for a while (network replies included), at most a few seconds. */
	public Device settle() {
		// Quiet means 15 passes in a row with nothing done, each followed by 20 ms, about 300 ms
		// without change. 4000 ms ends it even while work keeps coming.
		long end = System.currentTimeMillis() + 4000;
		int quiet = 0;
		while (quiet < 15 && System.currentTimeMillis() < end) {
			quiet = pass() ? 0 : quiet + 1;
			sleep(20);
		}
		return this;
	}

	/** Lets time pass on the device's clock (delayed posts run) as it passes for the server, with the network running meanwhile. */
	public Device waitFor(long ms) {
		long start = System.currentTimeMillis();
		// The clock moves in 100 ms steps, the last one shorter: wait 250 moves 100, 100, 50.
		for (long t = 0; t < ms; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, ms - t)));
			pass();
			// Sleeps to keep real time in step with the device's clock, at least 5 ms per step
			// even when behind.
			sleep(Math.max(5, start + t + 100 - System.currentTimeMillis()));
		}
		return settle();
	}

	/** Waits (the device's clock going with real time, network included) until the front activity is of the given class; false after the time. */
	public boolean waitForScreen(Class<?> cls, long ms) {
		// Checked before each step, so a screen already in front returns at once, after settle.
		if (!waitUntil(() -> front() != null && cls.isInstance(front()), ms)) {
			return false;
		}
		settle();
		return true;
	}

	/** Waits as waitForScreen does until what the user sees (screen()) holds that text; false after the time. */
	public boolean waitForText(String text, long ms) {
		return waitUntil(() -> screen().contains(text), ms);
	}

	/**
	 * Each round moves the main looper's clock 20 ms and sleeps 20 ms of real time. The condition
	 * is checked before the first round.
	 */
	private boolean waitUntil(BooleanSupplier done, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			pass();
			sleep(20);
		}
		return true;
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// The interrupt flag is set again so the caller can see it; the sleep is cut short.
			Thread.currentThread().interrupt();
		}
	}

	/** The view with that id name, looked up in the open dialogs first, then in the activity in front. */
	public View view(String idName) {
		Context ctx = RuntimeEnvironment.getApplication();
		// A name may be a view id or a drawable name, the latter for icons without an id; it is an
		// error only when it is neither.
		int id = ctx.getResources().getIdentifier(idName, "id", ctx.getPackageName());
		int picture = ctx.getResources().getIdentifier(idName, "drawable", ctx.getPackageName());
		if (id == 0 && picture == 0) {
			throw new IllegalArgumentException("no id named " + idName);
		}
		List<View> roots = new ArrayList<>();
		// Dialogs come before the front activity, so a dialog's view wins over a view with the
		// same id beneath it.
		for (Dialog d : openDialogs()) {
			roots.add(d.getWindow().getDecorView());
		}
		if (front() != null) {
			roots.add(front().getWindow().getDecorView());
		}
		for (View root : roots) {
			View v = shown(root, id, picture);
			if (v != null) {
				return v;
			}
		}
		throw new IllegalArgumentException("no view " + idName + " on the screen");
	}

	/**
	 * The first shown view with that id (a hidden panel's view of the same id is passed over), or with no id the image
	 * that shows that drawable and takes clicks (an icon of a seat's menu); null when none.
	 */
	private static View shown(View v, int id, int drawable) {
		if (!v.isShown()) {
			return null;
		}
		// With an id, only that id matches. With none, the match is an image with no id of its
		// own, a click listener and that drawable.
		if (id != 0 ? v.getId() == id : v instanceof ImageView && v.getId() <= 0 && v.hasOnClickListeners() && drawable(v) == drawable) {
			return v;
		}
		for (int k = 0; v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++) {
			View found = shown(((ViewGroup) v).getChildAt(k), id, drawable);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static int drawable(View v) {
		// -1 when the image shows nothing, so it never equals a resource id.
		return ((ImageView) v).getDrawable() == null ? -1 : shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
	}

	/** Clicks the view with that id name (or the icon that shows the drawable of that name). */
	public Device click(String idName) {
		view(idName).performClick();
		return settle();
	}

	/** Clicks the nth shown view with that id name (from 0, in screen order), e.g. a button in row n of a list. */
	public Device click(String idName, int n) {
		View first = view(idName);
		List<View> all = new ArrayList<>();
		// Counted in the root of the first match, depth first in child order. An n out of range
		// throws IndexOutOfBoundsException.
		withId(first.getRootView(), first.getId(), all);
		all.get(n).performClick();
		return settle();
	}

	private static void withId(View v, int id, List<View> all) {
		if (v.isShown() && v.getId() == id) {
			all.add(v);
		}
		for (int k = 0; v.isShown() && v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++) {
			withId(((ViewGroup) v).getChildAt(k), id, all);
		}
	}

	/** A finger on the view: down and up at its centre, through the view's own touch handling. */
	public Device touch(String idName) {
		fingerOn(view(idName));
		return settle();
	}

	private static void fingerOn(View v) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// The centre in window coordinates. The events go to the root, so they pass through the
		// hierarchy as a finger's would.
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		View root = v.getRootView();
		long t = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
		// Up comes 50 ms after down: a tap, not a long press.
		MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
		root.dispatchTouchEvent(down);
		root.dispatchTouchEvent(up);
		down.recycle();
		up.recycle();
	}

	/** Taps row n (from 0, as the screen dump numbers them) of the list, grid or RecyclerView with that id name. */
	public Device tap(String idName, int n) {
		View list = view(idName);
		if (list instanceof RecyclerView) {
			RecyclerView rv = (RecyclerView) list;
			// Scrolled first, as the holder exists only for a row that is laid out.
			rv.scrollToPosition(n);
			settle();
			RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(n);
			if (row == null) {
				throw new IllegalArgumentException("no row " + n + " in " + idName);
			}
			fingerOn(row.itemView);
		} else if (!(list instanceof AdapterView) && findAdapterView(list) == null) {
			// a row of plain views, such as the cards of a hand: the nth shown one is clicked
			List<View> shown = new ArrayList<>();
			for (int k = 0; k < ((ViewGroup) list).getChildCount(); k++) {
				if (((ViewGroup) list).getChildAt(k).isShown()) {
					shown.add(((ViewGroup) list).getChildAt(k));
				}
			}
			// n counts shown children only; hidden ones are skipped.
			shown.get(n).performClick();
		} else {
			AdapterView<?> av = findAdapterView(list);
			if (av == null) {
				throw new IllegalArgumentException("not a list: " + idName);
			}
			// Header rows are skipped: row 0 is the first data row, at the position equal to the
			// header count.
			int position = n + headers(av);
			av.setSelection(position);
			settle();
			// The child index is the position less the first visible position.
			View row = av.getChildAt(position - av.getFirstVisiblePosition());
			av.performItemClick(row, position, av.getItemIdAtPosition(position));
		}
		return settle();
	}

	private static AdapterView<?> findAdapterView(View v) {
		if (v instanceof AdapterView) {
			return (AdapterView<?>) v;
		}
		if (v instanceof ViewGroup) {
			for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
				AdapterView<?> found = findAdapterView(((ViewGroup) v).getChildAt(k));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static int headers(AdapterView<?> av) {
		return av instanceof ListView ? ((ListView) av).getHeaderViewsCount() : 0;
	}

	/** Types the text into the field; as with a keyboard's keys, the field's error goes away. */
	public Device type(String idName, String text) {
		EditText field = (EditText) view(idName);
		field.setText(text);
		field.setError(null);
		return settle();
	}

	public Device back() {
		List<Dialog> open = openDialogs();
		if (!open.isEmpty()) {
			// The most recently shown dialog gets Back first.
			open.get(open.size() - 1).onBackPressed();
		} else if (front() != null) {
			front().onBackPressed();
		}
		return settle();
	}

	/** The dialogs showing over the activity in front (a destroyed activity's windows are gone). */
	public List<Dialog> openDialogs() {
		List<Dialog> open = new ArrayList<>();
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			Context c = d.getContext();
			// Wrappers such as themed contexts are unwrapped down to the activity; a dialog of
			// another screen is left out.
			while (!(c instanceof Activity) && c instanceof ContextWrapper) {
				c = ((ContextWrapper) c).getBaseContext();
			}
			if (d.isShowing() && c == front()) {
				open.add(d);
			}
		}
		return open;
	}

	/** The visible texts of the open dialogs and of the activity in front, as "idName: text" lines. */
	public String texts() {
		StringBuilder sb = new StringBuilder();
		for (Dialog d : openDialogs()) {
			collect(d.getWindow().getDecorView(), sb);
		}
		if (front() != null) {
			collect(front().getWindow().getDecorView(), sb);
		}
		return sb.toString();
	}

	/** While a list's row is collected (its texts only). */
	private boolean inRow;

	private void collect(View v, StringBuilder sb) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof AdapterView || v instanceof RecyclerView) {
			rows((ViewGroup) v, sb);
			return;
		}
		// Views with no id of their own show with an empty name.
		String name = v.getId() > 0 ? idName(v.getId()) : "";
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append("  ").append(name).append(": ").append(((TextView) v).getText())
					.append(v instanceof CompoundButton ? (((CompoundButton) v).isChecked() ? " [x]" : " [ ]") : "").append('\n');
		}
		if (v instanceof SeekBar) {
			sb.append("  ").append(name).append(": ").append(((SeekBar) v).getProgress()).append('/').append(((SeekBar) v).getMax()).append('\n');
		}
		if (v instanceof TextView && ((TextView) v).getError() != null) {
			sb.append("  ").append(name).append(" error: ").append(((TextView) v).getError()).append('\n');
		}
		if (v instanceof WebView && shadowOf((WebView) v).getLastLoadedUrl() != null) {
			sb.append("  ").append(name).append(" page: ").append(shadowOf((WebView) v).getLastLoadedUrl()).append('\n');
		}
		// an image that has a description (a card of the hand, an owner's or ready icon) shows in brackets, but in a list's row
		if (v instanceof ImageView && v.getId() > 0 && v.getContentDescription() != null && !inRow) {
			sb.append("  ").append(name).append(": ").append(image((ImageView) v)).append('\n');
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			StringBuilder images = new StringBuilder();
			for (int k = 0; k < g.getChildCount(); k++) {
				View c = g.getChildAt(k);
				// Outside a row, images without an id are not walked. Their descriptions or
				// drawable names are gathered into one line under the parent's name.
				if (inRow || !(c instanceof ImageView) || c.getId() > 0) {
					collect(c, sb);
				} else if (c.getContentDescription() != null) {
					// Hidden images add nothing, and the line is left out when none shows.
					images.append(c.isShown() ? " [" + c.getContentDescription() + "]" : "");
				} else if (c.hasOnClickListeners() && drawable(c) > 0) {
					// an icon without an id or description: "click" takes its drawable's name
					images.append(c.isShown() ? " [" + idName(drawable(c)) + "]" : "");
				}
			}
			if (images.length() > 0) {
				sb.append("  ").append(name).append(":").append(images).append('\n');
			}
		}
	}

	/** An image with an id as "[description: drawable]" when it shows a drawable of the app (a win or lose icon). */
	private static String image(ImageView v) {
		int res = drawable(v);
		// Only drawables of the app's own package are named; any other shows the description
		// alone.
		boolean app = res > 0 && v.getResources().getResourcePackageName(res).equals(v.getContext().getPackageName());
		return "[" + v.getContentDescription() + (app ? ": " + idName(res) : "") + "]";
	}

	/** A list's rows, numbered as "tap ID N" takes them, each with its visible texts. */
	private void rows(ViewGroup list, StringBuilder sb) {
		View named = list;
		// the nearest view with an id of the app's own (a pull-to-refresh list's inner list has android's id)
		while ((named.getId() >>> 24) != 0x7f && named.getParent() instanceof View) {
			named = (View) named.getParent();
		}
		sb.append("  ").append(named.getId() > 0 ? idName(named.getId()) : "list").append(" rows:\n");
		for (int k = 0; k < list.getChildCount(); k++) {
			View row = list.getChildAt(k);
			// A RecyclerView row is numbered by its adapter position; an AdapterView row counts
			// from the first visible position, less the headers.
			int n = list instanceof RecyclerView ? ((RecyclerView) list).getChildAdapterPosition(row)
					: ((AdapterView<?>) list).getFirstVisiblePosition() + k - headers((AdapterView<?>) list);
			int footers = list instanceof ListView ? ((ListView) list).getFooterViewsCount() : 0;
			// Header rows (n < 0), hidden rows and footer rows are left out.
			if (n < 0 || !row.isShown() || (list instanceof AdapterView && n + footers >= ((AdapterView<?>) list).getCount() - headers((AdapterView<?>) list))) {
				continue;
			}
			StringBuilder texts = new StringBuilder();
			// While inRow is set, every child is walked and image lines are left out.
			inRow = true;
			collect(row, texts);
			inRow = false;
			// A row's lines are joined onto one line, separated by " |".
			sb.append("   [").append(n).append("]").append(texts.toString().replace("\n  ", " |").replace("\n", "")).append('\n');
		}
	}

	private static String idName(int id) {
		try {
			return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
		} catch (RuntimeException e) {
			// An id with no entry name, such as one made at run time, shows as its number.
			return String.valueOf(id);
		}
	}

	public String lastToast() {
		CharSequence t = ShadowToast.getTextOfLatestToast();
		return t == null ? "" : t.toString();
	}

	/** What a user sees: the activity in front, its visible texts with their id names (and a field's error), open dialogs and the last toast. */
	public String screen() {
		StringBuilder sb = new StringBuilder();
		Activity a = front();
		sb.append("screen: ").append(a == null ? "(app ended)" : a.getClass().getSimpleName()).append('\n');
		if (a instanceof FragmentActivity) {
			List<Fragment> fragments = ((FragmentActivity) a).getSupportFragmentManager().getFragments();
			// getFragments may give null; an empty list stands in then.
			for (Fragment f : fragments == null ? new ArrayList<Fragment>() : fragments) {
				if (f instanceof DialogFragment && f.isAdded()) {
					sb.append("dialog: ").append(f.getClass().getSimpleName()).append('\n');
				}
			}
		}
		sb.append(texts());
		sb.append("toast: ").append(lastToast()).append('\n');
		for (StatusBarNotification n : notifications().getActiveNotifications()) {
			sb.append("notification: ").append(n.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE)).append(" | ")
					.append(n.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
		}
		if (!outside.isEmpty()) {
			Intent last = outside.get(outside.size() - 1);
			sb.append("outside screen: ").append(last.getAction()).append(' ').append(last.getData() == null ? "" : last.getData())
					.append(last.getType() == null ? "" : " " + last.getType()).append(last.getExtras() == null ? "" : " " + extras(last)).append('\n');
		}
		return sb.toString();
	}

	private static NotificationManager notifications() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** Another app on the phone sends a broadcast; each extra is KEY=VALUE, true and false as booleans. */
	public Device broadcast(String action, String extras) {
		Intent intent = new Intent(action);
		// A value runs to the next KEY= or the end, so it may hold spaces: "msg=hi there n=2"
		// gives msg "hi there" and n "2". Values other than true and false stay strings.
		Matcher m = Pattern.compile("(\\w+)=(.*?)(?=\\s+\\w+=|$)").matcher(extras);
		while (m.find()) {
			if (m.group(2).matches("true|false")) {
				intent.putExtra(m.group(1), Boolean.parseBoolean(m.group(2)));
			} else {
				intent.putExtra(m.group(1), m.group(2));
			}
		}
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		return settle();
	}

	/** The user taps the app's latest notification: its pending intent is sent, and an auto-cancel one goes away. */
	public Device tapNotification() {
		StatusBarNotification[] active = notifications().getActiveNotifications();
		// Only the latest active notification is tapped; with none, this throws
		// ArrayIndexOutOfBoundsException.
		StatusBarNotification n = active[active.length - 1];
		try {
			n.getNotification().contentIntent.send();
		} catch (PendingIntent.CanceledException e) {
			throw new IllegalStateException(e);
		}
		if ((n.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) {
			// The auto-cancel flag is applied by hand, after the intent is sent.
			notifications().cancel(n.getTag(), n.getId());
		}
		return settle();
	}

	private static String extras(Intent i) {
		StringBuilder sb = new StringBuilder();
		for (String k : i.getExtras().keySet()) {
			sb.append(k).append('=').append(i.getExtras().get(k)).append(' ');
		}
		return sb.toString().trim();
	}

	/** Carries out one command line; returns false on "quit". */
	public boolean command(String line) {
		// At most three words: the command, the id and the rest. The rest (text, row number or
		// extras) keeps its spaces.
		String[] w = line.trim().split("\\s+", 3);
		try {
			switch (w[0]) {
				case "click":
					if (w.length > 2) {
						click(w[1], Integer.parseInt(w[2].trim()));
					} else {
						click(w[1]);
					}
					break;
				case "type":
					type(w[1], w.length > 2 ? w[2] : "");
					break;
				case "tap":
					tap(w[1], Integer.parseInt(w[2].trim()));
					break;
				case "touch":
					touch(w[1]);
					break;
				case "back":
					back();
					break;
				case "restart":
					restart();
					break;
				case "broadcast":
					broadcast(w[1], w.length > 2 ? w[2] : "");
					break;
				case "notification":
					tapNotification();
					break;
				case "wait":
					// With no number, it waits 1000 ms.
					waitFor(w.length > 1 ? Long.parseLong(w[1]) : 1000);
					break;
				case "quit":
					return false;
				// An empty line only settles, then prints the screen.
				case "":
					settle();
					break;
				default:
					// An unknown command prints the help and no screen.
					out.println("commands: click ID [N] | type ID TEXT | tap ID N | touch ID | back | restart | broadcast ACTION [KEY=VALUE ...] | notification | wait MS | quit");
					return true;
			}
		} catch (RuntimeException e) {
			// A failing command prints the error, then the screen, and the run goes on.
			out.println("error: " + e);
		}
		out.print(screen());
		return true;
	}

	/** The interactive run: port of the stand-in server in -Dserver.port, commands from -Dcommands=FILE or standard input. */
	@Test
	public void run() throws Exception {
		// Both ports must be given as system properties; a missing one throws
		// NumberFormatException.
		useServer(Integer.parseInt(System.getProperty("server.port")), Integer.parseInt(System.getProperty("http.port")));
		launch();
		out.print(screen());
		String file = System.getProperty("commands");
		BufferedReader in = new BufferedReader(file == null || file.isEmpty()
				? new InputStreamReader(System.in, "UTF-8") : new FileReader(file));
		String line;
		out.print("> ");
		long last = System.currentTimeMillis();
		while ((line = in.readLine()) != null) {
			// while the user reads and types, the device's time goes on (up to 10 s; "wait" lets more pass)
			long now = System.currentTimeMillis();
			// The first line waits for the time since launch, at most 10 s.
			waitFor(Math.min(now - last, 10000));
			if (!command(line)) {
				break;
			}
			last = System.currentTimeMillis();
			out.print("> ");
		}
	}

	/**
	 * A phone keeps a receiver's registrations per context: an activity that unregisters it leaves those of the
	 * other activities. Robolectric's host drops them all and shares one context among the screens, so here each
	 * unregister takes back one registration. Set in robolectric.properties.
	 */
	@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
	public static class PerContextReceivers extends ShadowContextImpl {
		@Implementation
		@Override
		protected void unregisterReceiver(BroadcastReceiver receiver) {
			// This receiver's registrations in registration order, collected before super removes
			// them all.
			List<ShadowApplication.Wrapper> others = new ArrayList<>();
			for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
				if (w.broadcastReceiver == receiver) {
					others.add(w);
				}
			}
			super.unregisterReceiver(receiver);
			// All but the first are registered again on their own contexts, with their filters,
			// permissions, schedulers and flags.
			for (ShadowApplication.Wrapper w : others.subList(1, others.size())) {
				w.context.registerReceiver(receiver, w.intentFilter, w.broadcastPermission, w.scheduler, w.flags);
			}
		}
	}

	public static void main(String[] args) {
		// Each failure prints its trace. The exit code is 0 whatever the result, and System.exit
		// ends the JVM even with threads still running.
		for (Failure f : JUnitCore.runClasses(Device.class).getFailures()) {
			System.out.println(f.getTrace());
		}
		System.exit(0);
	}
}
