package vn.pellerio.bomgame.ui.activity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static vn.pellerio.bomgame.ui.activity.game.BauCuaTest.dice;
import static vn.pellerio.bomgame.ui.activity.game.BauCuaTest.row;
import static vn.pellerio.bomgame.ui.activity.game.XocDiaTest.entry;
import static vn.pellerio.bomgame.ui.activity.game.XocDiaTest.nextShake;
import static vn.pellerio.bomgame.ui.activity.game.XocDiaTest.shown;
import static vn.pellerio.bomgame.ui.activity.game.XocDiaTest.text;
import static vn.pellerio.bomgame.ui.activity.game.XocDiaTest.until;

import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ivip.com.pa5.R;
import vn.pellerio.bomgame.Device;
import vn.pellerio.bomgame.OtherPhone;
import vn.pellerio.bomgame.session.GameSession;
import vn.pellerio.bomgame.util.Utility;

/** Bau Cua (game 10) as the dealer: the seat and the seats of the others, the sale of faces, cover all, giving up. */
@RunWith(RobolectricTestRunner.class)
public class BauCuaDealerTest {

	@Test
	public void askTheSeatSellThreeFacesOneBoughtCoverAllAndGiveItUp() throws Exception {
		Device device = Device.onServer();
		OtherPhone player = new OtherPhone("bc-player");
		long table = XocDiaTest.newTable(player, 10);
		XocDiaTest.atTable(device, 0, BaucuaActivity.class);
		// My id, to find my entry in the end message.
		long me = GameSession.getInstance().getCurrentUser().getId();

		// my ask makes me the dealer: the panel replaces the chips, the other two players keep their seats
		device.click("fmNhaCai");
		assertTrue(until(device, 10000, () -> shown(device, R.id.pvNhacai)));
		assertFalse(shown(device, R.id.fmNhaCai));
		assertFalse(shown(device, R.id.btnCall1));
		assertTrue(device.texts().contains("bc-player"));
		assertTrue(device.texts().contains("Máy "));

		// a fourth face is refused; the three sold show to all; the other player buys cua
		assertTrue(nextShake(device, "tvBcHint"));
		// Four sales in a row; only the first three go through.
		device.click("btnBanCa").click("btnBanCua").click("btnBanGa").click("btnBanHuou");
		assertEquals("Bạn không được bán quá 3 cửa .", device.lastToast());
		player.send("{'mid':1104,'bc':'" + table + "#1'}");
		// The sale list shows the three sold faces.
		assertTrue(until(device, 15000, () -> shown(device, R.id.fmBanCua) && ((ListView) device.view("lvBanCua")).getChildCount() == 3));
		JsonObject sale;
		// Replies of other types can come first; the one of type 2 is the sale.
		do {
			sale = player.receive(1141);
		} while (sale.get("type").getAsInt() != 2);
		// The amount includes the buyer's own 5000 stake, so it is never below it.
		assertTrue(sale.get("8").getAsLong() >= 5000);
		// Row 1 is cua, the second face sold, shown with dot grouping and " Chip".
		assertEquals(Utility.convertMoney(sale.get("8").getAsLong()) + " Chip", row(device, "lvBanCua", 1, R.id.tvMoney));
		player.send("{'mid':1141,'1':2,'type':2,'uid':" + player.uid + ",'match_id':" + table + "}");
		assertTrue(until(device, 5000, () -> row(device, "lvBanCua", 1, R.id.tvPlayer).equals("bc-player mua:")));
		// Each open adds three dice to the counters, so +3 marks the end of this round.
		int counted = dice(device);
		assertTrue(until(device, 20000, () -> dice(device) == counted + 3));
		JsonObject end = player.receive(1114);
		// the buyer covers cua: his own stake comes back, the others' stakes on cua are his or paid by him
		long others = sale.get("8").getAsLong() - 5000;
		// Faces are numbered as in FACES, so cua is '2' and counting the 2s counts the cua dice.
		int cua = end.get("11").getAsString().replaceAll("[^2]", "").length();
		// Worked: a sale of 15000 gives others 10000; no cua leaves the buyer 110000, two cua
		// leave him 80000.
		assertEquals(100000 + (cua == 0 ? others : -others * cua), entry(end, player.uid).get("30").getAsLong());
		// My dealer panel shows my cash from the end message.
		assertEquals(Utility.convertMoney(entry(end, me).get("30").getAsLong()),
				((TextView) device.view("pvNhacai").findViewById(R.id.tvPlayerCoins)).getText().toString());

		// cover all: no sale, the open comes
		assertTrue(nextShake(device, "tvBcHint"));
		device.click("btnCanhet");
		// Cover all skips the sale; this hint shows before the open.
		assertTrue(until(device, 15000, () -> text(device, "tvBcHint").equals("Chờ nhà cái cân cửa")));
		int again = dice(device);
		assertTrue(until(device, 10000, () -> dice(device) == again + 3));
		assertFalse(shown(device, R.id.fmBanCua));

		// after the open I give the seat up: my seat and the chips come back
		device.click("btnBocai");
		assertTrue(until(device, 5000, () -> shown(device, R.id.fmNhaCai)));
		assertTrue(shown(device, R.id.btnCall1));
		assertTrue(shown(device, R.id.mPlayerMe));
		XocDiaTest.leave(device, player);
	}
}
