/*
 * Walks one user through the home screen's rewards area against the server: event tabs and an
 * event's detail, exchanging chip for gifts, lucky spins, the invite bonus and card top-up. Each
 * step clicks or taps a named view, then waits with see() for a fragment of the screen text, and
 * the balance is checked through the session's current user.
 */
package vn.pellerio.bomgame.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.pellerio.bomgame.Device;
import vn.pellerio.bomgame.session.GameSession;
import vn.pellerio.bomgame.ui.activity.StartActivity;

@RunWith(RobolectricTestRunner.class)
public class RewardsTest {
	@Test
	public void eventsByTabGiftsExchangedForTheServersCashAndFreeCoinsFromSpinsInviteAndCard() throws Exception {
		Device device = Device.onServer().launch();
		assertTrue(device.waitForScreen(StartActivity.class, 10000));
		device.click("btnPlayNow");
		assertTrue(device.waitForScreen(GameHome.class, 10000));
		device.click("btnHoneCalendar");
		assertTrue(device.waitForScreen(BaseActionActivity.class, 10000));
		// The default tab lists two events; btnTerm switches to a tab whose single row opens the
		// detail screen.
		see(device, "lvNews rows:\n   [0]  tvNewsTitle: Đua top cuối tuần\n   [1]  tvNewsTitle: Thắng liền tay");
		device.click("btnTerm");
		see(device, "[0]  tvNewsTitle: Bảo trì máy chủ");
		device.tap("lvNews", 0);
		see(device, "tvEventTitle: Bảo trì máy chủ\n  tvEventContent: Máy chủ bảo trì");
		device.click("btnClose").click("btnActionExit");

		// 100.000 cash: the 250.000 card is refused on the phone, the 50.000 one is exchanged on the server
		assertTrue(device.waitForScreen(GameHome.class, 10000));
		device.click("btnGetBonus");
		assertTrue(device.waitForScreen(BaseActionActivity.class, 10000));
		see(device, "tvChip: 250000 Chip");
		device.tap("rcGameType", 1);
		// No confirmation dialog opens for item 1; the refusal comes only as a toast.
		assertEquals("Bạn không đủ Chip để đổi vật phẩm này.", device.lastToast());
		device.tap("rcGameType", 0);
		see(device, "tvAlertContent: Bạn có muốn đổi Thẻ 10.000đ không ?");
		device.click("btnOk");
		see(device, "tvAlertContent: Bạn đã đổi Thẻ 10.000đ. Số Chip còn lại: 50.000.");
		device.click("btnCancel").click("btnTerm");
		see(device, "tvName: Mũ bảo hiểm");
		// The short wait lets the second tab's list load before its first row is tapped.
		device.waitFor(500).tap("rcGameType", 0).click("btnOk");
		see(device, "tvAlertContent: Bạn không đủ Chip để đổi Mũ bảo hiểm.");

		// the spin's prize is added to the 50.000 left
		device.click("btnCancel").click("btnActionCoins");
		see(device, "tvLuot: X3");
		device.click("btnSpin").waitFor(4000);
		see(device, "tvLuot: X2");
		Matcher prize = Pattern.compile("tvAlertContent: Bạn nhận được ([0-9.]+) Chip.").matcher(device.texts());
		assertTrue(device.texts(), prize.find());
		// Dots are thousand separators, so a prize shown as 5.000 parses to 5000 and the balance
		// must then be 55000.
		assertEquals(50000 + Long.parseLong(prize.group(1).replace(".", "")), GameSession.getInstance().getCurrentUser().getCash());
		// Two spins remain, so the third click after them yields the no-spins toast.
		device.click("btnCancel").click("btnSpin").click("btnSpin").click("btnSpin");
		assertEquals("Bạn đã hết lượt quay.", device.lastToast());

		device.waitFor(4000).click("btnFBInvite").click("btnInviteFB");
		see(device, "tvAlertContent: Bạn nhận được 0 Chip.");

		// The balance is read just before the top-up so the 50.000 credit is checked as a
		// difference.
		long cash = GameSession.getInstance().getCurrentUser().getCash();
		device.click("btnCard").type("edCardCode", "IVIP50").type("edCardSerial", "000001").click("btnCardSend");
		see(device, "tvAlertContent: Bạn nhận được 50.000 Chip.");
		assertEquals(cash + 50000, GameSession.getInstance().getCurrentUser().getCash());
		// Sending the same code and serial again is refused, so a card is credited once.
		device.click("btnCardSend");
		see(device, "tvAlertContent: Mã thẻ hoặc số serial không đúng.");

		// back on the spin tab, the spins used stay used
		device.click("btnCancel").click("btnSpin");
		see(device, "tvLuot: X0");
	}

	/**
	 * Polls up to 10 seconds for the fragment and, on timeout, fails with the full screen dump.
	 */
	static void see(Device device, String text) {
		if (!device.waitForText(text, 10000)) {
			fail(text + "\nnot in:\n" + device.screen());
		}
	}
}
