/*
 * Checks the top-up flow. When the account cannot afford a new table, the alert's OK opens the
 * money screen with screen_type 3. Its card tab checks the serial, then the pin, credits a new
 * card and refuses the same card a second time. The SMS tab's button sends an SMS intent outside
 * the app. The in-app purchase tab credits nothing while the store answers unpaid, and credits
 * once IabHelper.payNextPurchase has been called. Balances are checked both in the alert and on
 * GameSession's current user.
 */
package vn.pellerio.bomgame.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vn.pellerio.bomgame.ui.activity.home.HomeTest.text;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.pellerio.bomgame.Device;
import vn.pellerio.bomgame.billing.IabHelper;
import vn.pellerio.bomgame.session.GameSession;
import vn.pellerio.bomgame.ui.activity.StartActivity;

@RunWith(RobolectricTestRunner.class)
public class MoneyTest {
	@Test
	public void outOfMoneyPromptOpensTopUpTabsThenCardSmsAndInAppPurchase() throws Exception {
		Device device = Device.onServer().launch();
		assertTrue(device.waitForScreen(StartActivity.class, 10000));
		device.click("btnPlayNow");
		assertTrue(device.waitForScreen(GameHome.class, 10000));
		device.tap("rcGameType", 1);
		assertTrue(device.waitForScreen(Room.class, 10000));

		// a VIP table of 11 steps of 1000 wants ten bets, more than the 100 000 a new account has
		device.click("btnCreateTable").waitFor(500).click("btnLevelNext").click("btnLevelNext");
		for (int k = 0; k < 11; k++) {
			// Eleven clicks give the 11000 bet that the alert names, and ten such bets make the
			// 110000 it asks for.
			device.click("btnPotNext");
		}
		device.type("edDeskName", "Ban VIP").click("btnCreate");
		assertEquals("Bạn không đủ tiền: bàn cược 11000 cần ít nhất 110000 Chip.", text(device, "tvAlertContent"));
		device.click("btnOk");
		assertTrue(device.waitForScreen(BaseActionActivity.class, 10000));
		assertEquals(3, device.front().getIntent().getIntExtra("screen_type", 0));

		// card tab: the card rates (type 1)
		assertEquals("Thẻ cào", text(device, "btnConfig"));
		// The screen dump is the failure message, so a mismatch shows which rows were listed.
		assertTrue(device.screen(), device.screen().contains("[5]  tvMoney: 500000 |tvChip: 5000000"));
		device.click("btnMoneyViettel").click("btnDialogNap");
		assertEquals("Bạn phải nhập số serial !", ((EditText) device.view("edSerial")).getError().toString());
		device.type("edSerial", "51234567890").click("btnDialogNap");
		assertEquals("Bạn phải nhập số pin !", ((EditText) device.view("edPin")).getError().toString());
		device.type("edPin", "712345678901").click("btnDialogNap");
		// A card worth 100000 Chip on top of the starting 100000 gives 200000, both in the alert
		// and in the session.
		assertEquals("Bạn đã nạp 100000 Chip. Số dư: 200000 Chip.", text(device, "tvAlertContent"));
		assertEquals(200000, GameSession.getInstance().getCurrentUser().getCash());
		// The same serial and pin are sent a second time and must be refused as used.
		device.click("btnCancel").click("btnMoneyViettel").type("edSerial", "51234567890").type("edPin", "712345678901").click("btnDialogNap");
		assertEquals("Thẻ đã được sử dụng.", text(device, "tvAlertContent"));
		device.click("btnCancel");

		// SMS tab: its rates (type 2); a rate's button opens the SMS composer
		device.click("btnGameRule");
		assertTrue(device.screen(), device.screen().contains("[1]  tvMoney: 15000 |tvChip: 90000"));
		device.click("btnNap", 1);
		// The composer intent is the last one sent outside the app.
		Intent sms = device.outsideIntents().get(device.outsideIntents().size() - 1);
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals("9029", sms.getStringExtra("address"));
		assertEquals("IVIP 15 " + GameSession.getInstance().getCurrentUser().getName(), sms.getStringExtra("sms_body"));

		// in-app purchase: the store answers unpaid, nothing is credited; a paid one is checked over HTTP
		device.click("btnTerm").tap("rcGameType", 0).waitFor(1000);
		assertTrue(device.texts(), !device.texts().contains("tvAlertContent"));
		IabHelper.payNextPurchase();
		device.tap("rcGameType", 0);
		// Polls up to 50 times at 200 ms, ten seconds in all, for the purchase alert.
		for (int k = 0; k < 50 && !device.texts().contains("tvAlertContent"); k++) {
			device.waitFor(200);
		}
		// 176000 credited on top of 200000 gives 376000.
		assertEquals("Bạn đã nạp 176000 Chip. Số dư: 376000 Chip.", text(device, "tvAlertContent"));
		assertEquals(376000, GameSession.getInstance().getCurrentUser().getCash());
	}
}
