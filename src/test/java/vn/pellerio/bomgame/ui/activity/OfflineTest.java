/*
 * Takes the device offline before moving from the start screen to login. The no-network alert must
 * then appear, and its OK must send a settings intent out of the app and leave no activity in
 * front.
 */
package vn.pellerio.bomgame.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.pellerio.bomgame.Device;

@RunWith(RobolectricTestRunner.class)
public class OfflineTest {
	@Test
	public void offlineDeviceShowsTheNoNetworkDialogWhoseOkOpensSettings() throws Exception {
		Device device = Device.onServer().launch();
		assertTrue(device.waitForScreen(StartActivity.class, 10000));

		// offline() is chained before the click, so the login screen opens with no network.
		device.offline().click("btnStartLogin");
		assertTrue(device.waitForScreen(LoginActivity.class, 10000));
		assertTrue(device.texts(), device.texts().contains("Không có kết nối mạng. Vui lòng kiểm tra lại cài đặt mạng."));
		device.click("btnOk");
		assertEquals(Settings.ACTION_SETTINGS, device.outsideIntents().get(0).getAction());
		assertNull(device.front());
	}
}
