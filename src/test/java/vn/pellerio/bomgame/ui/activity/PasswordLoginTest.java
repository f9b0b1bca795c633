/*
 * Registers an account, exits home back to the start screen, and logs in first with a wrong
 * password and then with the right one. The wrong password must show the server's own message. The
 * right one must reach home and store the name and password in the app settings, so that a restart
 * goes straight to home as that user with no input.
 */
package vn.pellerio.bomgame.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.core.androidlibraly.util.preferences.SettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.GameServer;
import vn.pellerio.bomgame.Device;
import vn.pellerio.bomgame.ui.activity.home.GameHome;

@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {
	@Test
	public void wrongPasswordComesBackWithServersMessageRightOneOpensHomeAndNextStartLogsInByItself() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Device device = Device.onServer().launch();
		assertTrue(device.waitForScreen(StartActivity.class, 10000));
		// Registering first gives the server an account for the later logins to check against.
		device.click("btnRegister").type("edUserName", "player").type("edPass", "pw1234").type("edRePass", "pw1234").click("btnRegister");
		assertTrue(device.waitForScreen(GameHome.class, 10000));
		device.click("btnHoneExit").click("btnOk");
		assertTrue(device.waitForScreen(StartActivity.class, 10000));

		device.click("btnStartLogin").type("edUserName", "player").type("edPass", "wrong").click("btnLogin");
		assertTrue(device.waitForScreen(LoginActivity.class, 10000));
		// The alert is compared with the server's constant, so the app must show the server's
		// message unchanged.
		assertEquals(GameServer.WRONG_PASSWORD, ((TextView) device.view("tvAlertContent")).getText().toString());

		device.click("btnCancel").type("edPass", "pw1234").click("btnLogin");
		assertTrue(device.waitForScreen(GameHome.class, 10000));
		assertEquals("player", SettingsManager.getAppsettingString(app, "user_name", ""));
		assertEquals("pw1234", SettingsManager.getAppsettingString(app, "pass_word", ""));

		// The pause gives the automatic login time to run before the screen is checked.
		device.restart().waitFor(2500);
		assertTrue(device.waitForScreen(GameHome.class, 10000));
		assertEquals("player", ((TextView) device.view("tvHomeUserName")).getText().toString());
	}
}
