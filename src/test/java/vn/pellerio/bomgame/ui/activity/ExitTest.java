/*
 * Goes from launch to the start screen and presses back twice. Cancel on the exit question must
 * leave the start screen in front with no dialog open. OK on the second question must leave no
 * activity in front.
 */
package vn.pellerio.bomgame.ui.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.pellerio.bomgame.Device;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {
	@Test
	public void backOnStartScreenAsksToExitAndOkEndsTheApp() throws Exception {
		Device device = Device.onServer().launch();
		assertTrue(device.waitForScreen(StartActivity.class, 10000));

		device.back();
		assertTrue(device.texts(), device.texts().contains("Bạn có thực sự muốn thoát khỏi game không?"));
		device.click("btnCancel");
		assertTrue(device.front() instanceof StartActivity);
		assertTrue(device.openDialogs().isEmpty());

		device.back();
		device.click("btnOk");
		assertNull(device.front());
	}
}
