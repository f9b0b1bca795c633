/*
 * Logs in with the Google button and expects "Google Player" with a login type of 0. The default
 * passed is -1, so reading 0 proves it was written. After a restart the Facebook button must log
 * in "Facebook Player" with type 1012. A second restart must then reach home on its own with the
 * same user id.
 */
package vn.pellerio.bomgame.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vn.pellerio.bomgame.Device;
import com.core.androidlibraly.util.preferences.SettingsManager;
import vn.pellerio.bomgame.session.GameSession;
import vn.pellerio.bomgame.ui.activity.home.GameHome;

@RunWith(RobolectricTestRunner.class)
public class SocialLoginTest {
	@Test
	public void googleAndFacebookLogTheStandInAccountsInAndFacebookLogsInAgainOnTheNextStart() throws Exception {
		Device device = Device.onServer().launch();
		assertTrue(device.waitForScreen(StartActivity.class, 10000));

		device.click("btnLoginPlus");
		assertTrue(device.waitForScreen(GameHome.class, 10000));
		assertEquals("Google Player", ((TextView) device.view("tvHomeUserName")).getText().toString());
		assertEquals(0, SettingsManager.getAppsettingInt(RuntimeEnvironment.getApplication(), "LOGIN_TYPE", -1));

		// After the Google login, a restart must show the start screen again rather than home.
		device.restart().waitFor(2500);
		assertTrue(device.waitForScreen(StartActivity.class, 10000));
		device.click("btnLoginFB");
		assertTrue(device.waitForScreen(GameHome.class, 10000));
		assertEquals("Facebook Player", ((TextView) device.view("tvHomeUserName")).getText().toString());
		assertEquals(1012, SettingsManager.getAppsettingInt(RuntimeEnvironment.getApplication(), "LOGIN_TYPE", 0));
		// The id is kept so the automatic login after the next restart can be matched against it.
		long uid = GameSession.getInstance().getCurrentUser().getId();

		device.restart().waitFor(2500);
		assertTrue(device.waitForScreen(GameHome.class, 10000));
		assertEquals(uid, GameSession.getInstance().getCurrentUser().getId());
	}
}
