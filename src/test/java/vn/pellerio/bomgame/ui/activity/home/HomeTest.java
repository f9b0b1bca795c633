/*
 * Walks the home screen after a quick-play login: the header name and the 100.000 starting coins,
 * the spins, the server's headline, the room of game tile 1, the action screen of each header
 * button, the shop alert and logout. In the loop, each button must open BaseActionActivity with
 * its own screen_type, and back returns home before the next click. Logout must leave LOGIN_TYPE
 * at 0, so that a restart stops at the start screen.
 */
package vn.pellerio.bomgame.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.core.androidlibraly.util.preferences.SettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vn.pellerio.bomgame.Device;
import vn.pellerio.bomgame.session.GameConfigSession;
import vn.pellerio.bomgame.session.GameSession;
import vn.pellerio.bomgame.ui.activity.StartActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	@Test
	public void headerSpinsHeadlineTileButtonsShopAndLogoutThatStaysLoggedOut() throws Exception {
		Device device = Device.onServer().launch();
		assertTrue(device.waitForScreen(StartActivity.class, 10000));
		device.click("btnPlayNow");
		assertTrue(device.waitForScreen(GameHome.class, 10000));
		assertEquals(GameSession.getInstance().getCurrentUser().getName(), text(device, "tvHomeUserName"));
		assertEquals("100.000", text(device, "tvHoneMyCoins"));
		assertEquals(3, GameConfigSession.getInstance().getCountSpin());

		// the keep-alive ping (every 10 s) brings the server's headline
		device.waitFor(11000);
		assertEquals("Đang có 1 người chơi trực tuyến, 0 bàn đang mở.", text(device, "tvHeaderNews"));

		device.tap("rcGameType", 1);
		assertTrue(device.waitForScreen(Room.class, 10000));
		// The room's exit button carries the game's name on two lines.
		assertEquals("Tiến Lên\nMiền Nam", text(device, "btnRoomExit"));
		device.click("btnRoomExit");
		assertTrue(device.waitForScreen(GameHome.class, 10000));

		String[] buttons = {"btnHoneSetting", "btnHoneMoney", "btnHoneCalendar", "ivHomeAvatar", "btnHoneMail", "btnGetBonus", "btnHoneTop", "btnFreeCoin"};
		// screens[k] is the screen_type expected for buttons[k], so both arrays must keep the same
		// length and order.
		int[] screens = {1, 3, 4, 5, 6, 7, 8, 10};
		for (int k = 0; k < buttons.length; k++) {
			device.click(buttons[k]);
			assertTrue(buttons[k], device.front() instanceof BaseActionActivity);
			Intent intent = device.front().getIntent();
			assertEquals(buttons[k], screens[k], intent.getIntExtra("screen_type", 0));
			device.back();
		}
		device.click("btnHoneShop");
		assertEquals("Chức năng đang phát triển.", text(device, "tvAlertContent"));
		device.click("btnCancel");

		device.click("btnHoneExit").click("btnOk");
		assertTrue(device.waitForScreen(StartActivity.class, 10000));
		assertEquals(0, SettingsManager.getAppsettingInt(RuntimeEnvironment.getApplication(), "LOGIN_TYPE", -1));
		// The wait gives a restart time to move past the start screen; still finding it in front
		// shows the logout held.
		device.restart().waitFor(4000);
		assertTrue(device.front() instanceof StartActivity);
	}

	/**
	 * Reads a TextView's text by id and is shared by the other tests in this package.
	 */
	static String text(Device device, String id) {
		return ((TextView) device.view(id)).getText().toString();
	}
}
