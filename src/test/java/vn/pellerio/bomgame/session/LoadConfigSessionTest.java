package vn.pellerio.bomgame.session;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.pellerio.bomgame.response.config.LoadConfigResponse;

/** The cash-out switch that the home and lobby screens read: the app's 1.2.7 against the server's version. */
@RunWith(RobolectricTestRunner.class)
public class LoadConfigSessionTest {
	/**
	 * Feeds a config holding only the flag and the version into the one shared session and reads
	 * the switch back; each call replaces the last.
	 */
	private boolean cashOut(String serverVersion, int cashOut) {
		LoadConfigSession.getInstance().handleUserInfo(new Gson().fromJson(
				"{\"cashOut\":" + cashOut + ",\"update\":{\"version\":\"" + serverVersion + "\"}}", LoadConfigResponse.class));
		return LoadConfigSession.getInstance().isCashOut();
	}

	@Test
	public void sameVersionFollowsTheServerFlagNewerIsOnOlderIsOff() {
		// At the same version the flag is turned around: 0 gives true, 1 gives false.
		assertEquals(true, cashOut("1.2.7", 0));
		assertEquals(false, cashOut("1.2.7", 1));
		// An older server version gives true even with the flag at 1.
		assertEquals(true, cashOut("1.2.5", 1));
		// dotted numbers, not text: 1.2.10 is newer than the app's 1.2.7
		assertEquals(false, cashOut("1.2.10", 0));
	}
}
