/*
 * On the first launch the session must keep the server's config. Quick play must then reach home
 * with 100.000 coins and store a login type of 1010, and a restart must open home by itself.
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
import vn.pellerio.bomgame.session.LoadConfigSession;
import com.core.androidlibraly.util.preferences.SettingsManager;
import vn.pellerio.bomgame.ui.activity.home.GameHome;

@RunWith(RobolectricTestRunner.class)
public class QuickPlayTest {
	@Test
	public void firstStartKeepsConfigThenQuickPlayOpensHomeAndNextStartLogsInByItself() throws Exception {
		Device device = Device.onServer().launch();
		assertTrue(device.waitForScreen(StartActivity.class, 10000));
		assertEquals("19000000", LoadConfigSession.getInstance().getCurrentUser().getUpdate().getHotLine());

		device.click("btnPlayNow");
		assertTrue(device.waitForScreen(GameHome.class, 10000));
		// Coins are shown with dots between thousands, so 100000 reads "100.000".
		assertEquals("100.000", ((TextView) device.view("tvHoneMyCoins")).getText().toString());
		// The default passed is 0, so reading 1010 proves the value was written.
		assertEquals(1010, SettingsManager.getAppsettingInt(RuntimeEnvironment.getApplication(), "LOGIN_TYPE", 0));

		device.restart().waitFor(2500);
		assertTrue(device.waitForScreen(GameHome.class, 10000));
	}
}
