/*
 * Makes the server offer version 1.3.0, first as forced: Cancel on the update prompt must end the
 * app. Then, as optional and after a restart, the prompt must show over the splash screen and
 * Cancel must go on to the start screen.
 */
package vn.pellerio.bomgame.ui.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.pellerio.bomgame.Device;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {
	@Test
	public void updateDialogNoEndsTheAppWhenForcedAndGoesOnToLoginWhenOptional() throws Exception {
		Device device = Device.onServer("1.3.0", true).launch();
		assertTrue(updatePrompt(device).contains("1.3.0"));
		device.click("btnCancel");
		assertNull(device.front());

		// The return value is unused; the restart below must meet the optional offer.
		Device.onServer("1.3.0", false);
		device.restart();
		assertTrue(updatePrompt(device).contains("1.3.0"));
		assertTrue(device.front() instanceof SplashActivity);
		device.click("btnCancel");
		assertTrue(device.waitForScreen(StartActivity.class, 10000));
	}

	/** Runs until the stand-in's 1506 reply has come and the update prompt shows; returns its text. */
	private static String updatePrompt(Device device) {
		// After at most 20 settle calls the alert is read anyway, so a prompt that never shows
		// fails the caller's contains check.
		for (int k = 0; k < 20 && !device.texts().contains("1.3.0"); k++) {
			device.settle();
		}
		return ((TextView) device.view("tvAlertContent")).getText().toString();
	}
}
