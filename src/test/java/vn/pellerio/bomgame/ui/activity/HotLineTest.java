/*
 * Clicks the hot-line control on the start, login and register screens in turn. Each click must
 * hand the platform a dial intent for the number in the server's config, and the app must still be
 * on the register screen afterwards.
 */
package vn.pellerio.bomgame.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.pellerio.bomgame.Device;

@RunWith(RobolectricTestRunner.class)
public class HotLineTest {
	@Test
	public void hotLineOnStartLoginAndRegisterDialsTheConfigsNumber() throws Exception {
		Device device = Device.onServer().launch();
		assertTrue(device.waitForScreen(StartActivity.class, 10000));
		device.click("tvHotLine");
		device.click("btnStartLogin");
		assertTrue(device.waitForScreen(LoginActivity.class, 10000));
		device.click("btnHotLine");
		device.click("btnRegister");
		assertTrue(device.waitForScreen(RegisterActivity.class, 10000));
		device.click("btnHotLine");

		// There must be exactly three outside intents, one per click, and every one must be a dial
		// of the same tel: number.
		assertEquals(3, device.outsideIntents().size());
		for (Intent dial : device.outsideIntents()) {
			assertEquals(Intent.ACTION_DIAL, dial.getAction());
			assertEquals("tel:19000000", dial.getDataString());
		}
		assertTrue(device.front() instanceof RegisterActivity);
	}
}
