/*
 * Drives the register screen through an empty name, an empty password and a mismatched repeat.
 * Each of these must bring a local alert and leave the server's account count unchanged. A valid
 * form must then reach home and add exactly one account. Registering the same name again must keep
 * the register screen with the server's name-taken message.
 */
package vn.pellerio.bomgame.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GameServer;
import vn.pellerio.bomgame.Device;
import vn.pellerio.bomgame.ui.activity.home.GameHome;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	@Test
	public void fieldMistakesSendNothingThenNewNameRegistersAndTakenNameShowsServersMessage() throws Exception {
		Device device = Device.onServer().launch();
		assertTrue(device.waitForScreen(StartActivity.class, 10000));
		device.click("btnRegister");
		assertTrue(device.front() instanceof RegisterActivity);
		// This count before any attempt is the baseline; the three faulty forms must leave it as
		// it is.
		int accounts = Device.server().accountCount();

		fillIn(device, "", "secret", "secret");
		assertAlert(device, "Tên tài khoản không được để trống");
		fillIn(device, "newbie", "", "");
		assertAlert(device, "Mật khẩu không được để trống");
		// The repeat differs only in the case of its last letter, so the match is case-sensitive.
		fillIn(device, "newbie", "secret", "secreT");
		assertAlert(device, "Mật khẩu bạn điền không khớp");
		assertEquals(accounts, Device.server().accountCount());

		fillIn(device, "newbie", "secret", "secret");
		assertTrue(device.waitForScreen(GameHome.class, 10000));
		assertEquals("newbie", ((TextView) device.view("tvHomeUserName")).getText().toString());
		assertEquals(accounts + 1, Device.server().accountCount());

		device.click("btnHoneExit").click("btnOk");
		assertTrue(device.waitForScreen(StartActivity.class, 10000));
		device.click("btnRegister");
		fillIn(device, "newbie", "other", "other");
		assertTrue(device.front() instanceof RegisterActivity);
		assertEquals(GameServer.NAME_TAKEN, ((TextView) device.view("tvAlertContent")).getText().toString());
	}

	/**
	 * Fills all three fields and submits; empty strings are typed too, which is how the
	 * empty-field cases are made.
	 */
	private static void fillIn(Device device, String name, String pass, String again) {
		device.type("edUserName", name).type("edPass", pass).type("edRePass", again).click("btnRegister");
	}

	/**
	 * The alert must come up over the still-open register screen; Cancel dismisses it so the next
	 * fillIn reaches the form.
	 */
	private static void assertAlert(Device device, String message) {
		assertTrue(device.front() instanceof RegisterActivity);
		assertEquals(message, ((TextView) device.view("tvAlertContent")).getText().toString());
		device.click("btnCancel");
	}
}
