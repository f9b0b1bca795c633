package vn.pellerio.bomgame.ui.activity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static vn.pellerio.bomgame.ui.activity.game.XocDiaTest.nextShake;
import static vn.pellerio.bomgame.ui.activity.game.XocDiaTest.pot;
import static vn.pellerio.bomgame.ui.activity.game.XocDiaTest.shown;
import static vn.pellerio.bomgame.ui.activity.game.XocDiaTest.until;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ivip.com.pa5.R;
import vn.pellerio.bomgame.Device;
import vn.pellerio.bomgame.OtherPhone;
import vn.pellerio.bomgame.ui.view.PotView;

/** Xoc Dia (game 17) as the dealer: the seat, the panel and its actions at the close, with another player betting. */
@RunWith(RobolectricTestRunner.class)
public class XocDiaDealerTest {

	@Test
	public void askTheSeatCancelEvenSellAndCoverAllSellTheLeftOverAndGiveItUp() throws Exception {
		Device device = Device.onServer();
		OtherPhone player = new OtherPhone("xd-player");
		// The other account creates the table first, so quick play seats me at it.
		long table = XocDiaTest.newTable(player, 17);
		XocDiaTest.atTable(device, 2, XocDiaActivity.class);

		// my ask makes me the dealer: my seat is the dealer's, the panel replaces the chips
		device.click("fmNhaCai");
		assertTrue(until(device, 10000, () -> shown(device, R.id.pvNhacai)));
		assertFalse(shown(device, R.id.fmNhaCai));
		assertFalse(shown(device, R.id.btnCall1));
		assertTrue(shown(device, R.id.btnHuychan));

		// cancel even: the stakes on even go back, those on odd stay
		assertTrue(nextShake(device, "tvHintDatCua"));
		device.click("btnHuychan");
		// The other player places two bets. Later assertions expect its chips on odd to remain and
		// every chip on even to be gone.
		player.send("{'mid':1104,'xd':'" + table + "#0'}");
		player.send("{'mid':1104,'xd':'" + table + "#1'}");
		assertTrue(until(device, 5000, () -> !((PotView) device.view("frameLe")).getAllWithId(player.uid).isEmpty()));
		assertTrue(until(device, 15000, () -> ((PotView) device.view("frameChan")).getChipInfos().isEmpty()));
		assertFalse(((PotView) device.view("frameLe")).getAllWithId(player.uid).isEmpty());
		JsonObject cancel = player.receive(1143);
		assertEquals(2, cancel.get("type").getAsInt());
		for (JsonElement value : cancel.getAsJsonArray("table_values")) {
			if (value.getAsJsonObject().get("uid").getAsLong() == player.uid) {
				// Starting cash 100000 minus the 5000 stake kept on odd gives 95000. The even
				// stake has been returned.
				assertEquals(95000, value.getAsJsonObject().get("30").getAsLong());
			}
		}

		// sell even: unsold, I am asked to cover it and cover all
		assertTrue(nextShake(device, "tvHintDatCua"));
		device.click("btnBanchan");
		assertTrue(until(device, 20000, () -> device.texts().contains("Cửa Chẵn:")));
		assertEquals(1, player.receive(1141).get("1").getAsInt());
		device.click("btnOk");
		assertTrue(until(device, 5000, () -> device.lastToast().equals("Nhà cái cân hết")));

		// sell the left-over on even: the other player takes 5.000 of it, a stake on odd
		assertTrue(nextShake(device, "tvHintDatCua"));
		device.click("btnChanthua");
		assertTrue(until(device, 15000, () -> device.texts().contains("Bán tối đa")));
		assertTrue(device.texts().contains("Chẵn Thừa"));
		// Keeps the "all stakes" half of odd's label to compare after the sale.
		String odd = pot(device, "frameLe").split("/")[1];
		device.click("btnCallPlus").click("btnDialogCall");
		assertEquals(5000, player.receive(1142).get("dealerMoney").getAsLong());
		player.send("{'mid':1142,'1':2,'type':2,'uid':" + player.uid + ",'8':5000,'match_id':" + table + "}");
		assertTrue(until(device, 5000, () -> !pot(device, "frameLe").split("/")[1].equals(odd)));
		// Labels use "." as a thousands separator, which is stripped before parsing. The total
		// must grow by exactly 5000.
		assertEquals(Long.parseLong(odd.replace(".", "")) + 5000, Long.parseLong(pot(device, "frameLe").split("/")[1].replace(".", "")));

		// after the open I give the seat up: the chips come back
		assertTrue(until(device, 20000, () -> text(device).equals("Chờ ván mới")));
		device.click("btnBocai");
		assertTrue(until(device, 5000, () -> shown(device, R.id.fmNhaCai)));
		assertTrue(shown(device, R.id.btnCall1));
		assertEquals(0, player.receive(1140).get("dealerId").getAsLong());
		XocDiaTest.leave(device, player);
	}

	static String text(Device device) {
		return XocDiaTest.text(device, "tvHintDatCua");
	}
}
