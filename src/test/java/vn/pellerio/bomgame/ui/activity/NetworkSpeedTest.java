/*
 * Starts the app on the server-backed device and, with the splash screen in front, feeds the
 * connection-class manager ten slow bandwidth samples, expecting the slow-network warning toast.
 */
package vn.pellerio.bomgame.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.network.connectionclass.ConnectionClassManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.pellerio.bomgame.Device;

@RunWith(RobolectricTestRunner.class)
public class NetworkSpeedTest {
	@Test
	public void aSlowNetworkIsToldOnTheFirstScreenAlready() throws Exception {
		Device device = Device.onServer().launch();
		assertTrue(device.front() instanceof SplashActivity);

		// downloads measured at 100 kbps, each 12.5 kB in a second
		for (int k = 0; k < 10; k++) {
			ConnectionClassManager.getInstance().addBandwidth(12500, 1000);
		}
		// The toast is read after settle() so that work posted in reply to the samples has run.
		assertEquals("Tốc độ mạng của bạn quá chậm.\n Vui lòng kiểm tra lại để chơi game tốt hơn.", device.settle().lastToast());
	}
}
