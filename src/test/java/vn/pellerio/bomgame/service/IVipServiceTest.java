/*
 * Runs IVipService under Robolectric against one GameServer that is started on first use, with
 * each request sent as an ACTION_SEND_REQUEST intent. Replies come back as META_RESPONSE
 * broadcasts. setUp points Config at the server, creates a service, and polls checkConnection.
 * tearDown sends ACTION_DISCONNECT_SESSION and polls until mChannel is null. send registers a
 * receiver, starts the request, then repeatedly idles the main looper and scans every collected
 * package's "res" array for the wanted mid. The tests cover a config reply, a failed login, and
 * two back-to-back registrations.
 */
package vn.pellerio.bomgame.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.GameServer;
import vn.pellerio.bomgame.config.Config;
import vn.pellerio.bomgame.model.BusinessMessage;
import vn.pellerio.bomgame.model.Constant;
import vn.pellerio.bomgame.user.User;

/** Requests go through IVipService to the stand-in game server; replies come back as its broadcast. */
@RunWith(RobolectricTestRunner.class)
public class IVipServiceTest {
	/**
	 * The field is static so one server and its port last across all tests, and Config is set only
	 * once.
	 */
	private static GameServer server;
	private IVipService service;
	private int startId;

	@Before
	public void setUp() throws Exception {
		if (server == null) {
			// before IVipService loads: it copies host and port into static finals
			server = GameServer.start(0);
			Config.host = "127.0.0.1";
			Config.port = server.getPort();
		}
		service = Robolectric.buildService(IVipService.class).create().get();
		// onCreate connects; a request sent before that would queue a second socket loop
		for (int i = 0; i < 250 && !service.checkConnection(); i++) {
			// Waits at most 250 × 20 ms = 5 s, and goes on quietly if no connection came, leaving
			// the test to fail on its reply.
			Thread.sleep(20);
		}
	}

	/** Ends the service's socket loop, so the next service's loop can run on the one socket thread. */
	@After
	public void tearDown() throws Exception {
		start(new Intent(RuntimeEnvironment.getApplication(), IVipService.class)
				.setAction(NettyIntent.ACTION_DISCONNECT_SESSION));
		// Waits up to 5 s for the channel to be cleared by the disconnect.
		for (int i = 0; i < 250 && service.mChannel != null; i++) {
			Thread.sleep(20);
		}
	}

	@Test
	public void loadConfigReplyArrivesAsBroadcast() throws Exception {
		// 1506 is the mid of the config reply, which carries version "1.2.7" with hasUpdate 0.
		JSONObject res = send(BusinessMessage.loadConfig(RuntimeEnvironment.getApplication()), 1506);
		assertEquals(1, res.getInt("code"));
		assertEquals("1.2.7", res.getJSONObject("update").getString("version"));
		assertEquals(0, res.getJSONObject("update").getInt("hasUpdate"));
	}

	@Test
	public void wrongPasswordGivesCodeZeroAndMsg() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Because the server outlives each test, the suffix (0 to 99999) keeps repeated
		// registrations from reusing one name.
		String name = "tester" + System.nanoTime() % 100000;
		String version = Constant.getAppVer(context);
		// The registration (reply mid 1115) must succeed first, so that the login below fails on
		// the password and not on an unknown name.
		assertEquals(1, send(User.bildRegisterMessage(name, "secret", version, "device-1"), 1115).getInt("code"));

		JSONObject res = send(User.buildLoginMessage(name, "wrong", version, false, 0, "", "device-1"), 1000);
		assertEquals(0, res.getInt("code"));
		assertEquals(GameServer.WRONG_PASSWORD, res.getString("msg"));
	}

	@Test
	public void aRequestSentRightAfterAnotherDoesNotReplaceIt() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		int accounts = server.accountCount();
		// The two names differ because each takes its own nanoTime.
		for (String name : new String[] {"first" + System.nanoTime(), "second" + System.nanoTime()}) {
			// Both registrations are started back to back, without waiting for either reply.
			start(new Intent(context, IVipService.class).setAction(NettyIntent.ACTION_SEND_REQUEST).putExtra(IVipService.KEY_RESPONSE,
					User.bildRegisterMessage(name, "secret", Constant.getAppVer(context), "device-1").toString()));
		}
		// The ping reply is awaited only as a point after which both registrations are expected to
		// have reached the server.
		send(BusinessMessage.pingServer(), 1120);
		// If the second request had replaced the first, the count would rise by one instead of
		// two.
		assertEquals(accounts + 2, server.accountCount());
	}

	private void start(Intent intent) {
		// Pre-incrementing gives each onStartCommand call a fresh start id, starting at 1.
		service.onStartCommand(intent, 0, ++startId);
	}

	/** Sends the request as the screens do and returns the reply entry of that mid from the response broadcast. */
	private JSONObject send(JSONObject request, int mid) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		final List<String> packages = new ArrayList<String>();
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				packages.add(intent.getStringExtra(IVipService.KEY_RESPONSE));
			}
		};
		// The receiver is registered before the request starts, so its broadcast cannot be missed.
		context.registerReceiver(receiver, new IntentFilter(IVipService.META_RESPONSE));
		try {
			start(new Intent(context, IVipService.class).setAction(NettyIntent.ACTION_SEND_REQUEST)
					.putExtra(IVipService.KEY_RESPONSE, request.toString()));
			for (int i = 0; i < 250; i++) {
				// Robolectric delivers queued broadcasts only when the main looper is idled, so
				// each pass delivers what has arrived before scanning.
				shadowOf(Looper.getMainLooper()).idle();
				// Every pass rescans all packages collected so far, since the matching reply may
				// share a package with others.
				for (String pkg : packages) {
					JSONArray res = new JSONObject(pkg).getJSONArray("res");
					for (int k = 0; k < res.length(); k++) {
						if (res.getJSONObject(k).getInt("mid") == mid) {
							return res.getJSONObject(k);
						}
					}
				}
				Thread.sleep(20);
			}
		} finally {
			// Unregistering in finally stops a finished or failed call's receiver from collecting
			// later calls' broadcasts.
			context.unregisterReceiver(receiver);
		}
		// After 250 passes of at least 20 ms each with no match, the failure message lists every
		// package received.
		fail("no reply to mid " + mid + " in " + packages);
		// fail always throws, so this return only satisfies the declared result type.
		return null;
	}
}
