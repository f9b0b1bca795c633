package vn.pellerio.bomgame.ui.activity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import ivip.com.pa5.R;
import vn.pellerio.bomgame.Device;
import vn.pellerio.bomgame.OtherPhone;
import vn.pellerio.bomgame.session.GameSession;
import vn.pellerio.bomgame.ui.activity.StartActivity;
import vn.pellerio.bomgame.ui.activity.home.GameHome;
import vn.pellerio.bomgame.ui.view.PotView;
import vn.pellerio.bomgame.util.Utility;

/** Xoc Dia (game 17) as a player: a round's bets and its open, and a dealer who is another player. */
@RunWith(RobolectricTestRunner.class)
public class XocDiaTest {
	/**
	 * Index k must be pot k + 1: the test at the first loop checks getPiece() against this order.
	 */
	static final String[] POTS = {"frameChan", "frameLe", "frameChan110", "framele110", "frameChan13", "frameLe13"};

	/** Logs in by quick play and sits at the table of the home screen's tile (2 Xoc Dia, 0 Bau Cua) where the other player sits. */
	static Device atTable(Device device, int tile, Class<?> screen) throws Exception {
		device.launch();
		assertTrue(device.waitForScreen(StartActivity.class, 10000));
		device.click("btnPlayNow");
		assertTrue(device.waitForScreen(GameHome.class, 10000));
		device.tap("rcGameType", tile).click("btnQuickPlay");
		assertTrue(device.waitForScreen(screen, 10000));
		return device;
	}

	/** Lets time pass until the condition holds (at most ms of real time). */
	static boolean until(Device device, long ms, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + ms;
		// Returns the final check instead of failing, so callers must assert the result.
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			device.waitFor(200);
		}
		return condition.getAsBoolean();
	}

	static boolean shown(Device device, int id) {
		// isShown is false when any parent is hidden, not only the view itself.
		return device.front().findViewById(id).isShown();
	}

	static String text(Device device, String id) {
		return ((TextView) device.view(id)).getText().toString();
	}

	/** A pot's labels: "my stake/all stakes". */
	static String pot(Device device, String id) {
		return ((TextView) device.view(id).findViewById(R.id.pot)).getText() + "/" + ((TextView) device.view(id).findViewById(R.id.potAll)).getText();
	}

	/** Waits for the next shake and the betting it opens (the hint's id): the betting hint goes, then comes again. */
	static boolean nextShake(Device device, String hint) {
		// Waiting only for the hint would return at once if betting were already open. Waiting for
		// it to go first ensures a fresh shake.
		return until(device, 30000, () -> !text(device, hint).equals("Mời bạn đặt cửa"))
				&& until(device, 30000, () -> text(device, hint).equals("Mời bạn đặt cửa"));
	}

	/** The other player's account creates a table of the game with a minimum bet of 5.000 (chips of 5.000 to 150.000): its id. */
	static long newTable(OtherPhone other, int game) throws Exception {
		other.send("{'mid':1201,'zone':" + game + ",'page':0,'level':1}");
		// Reads the 1201 reply before creating the table with 1100.
		other.receive(1201);
		// '8' is the minimum bet of 5000, and the name is the uid.
		other.send("{'mid':1100,'uid':" + other.uid + ",'level':1,'name':" + other.uid + ",'8':5000}");
		return other.receive(1100).get("match_id").getAsLong();
	}

	/** The number of opens the history grid shows. */
	static int opens(Device device) {
		return ((GridView) device.view("gvXocdiaHistory")).getAdapter().getCount();
	}

	/** A player's entry in an open (1114 "33", Bau Cua's "82"). */
	static JsonObject entry(JsonObject end, long uid) {
		// A Xoc Dia 1114 lists players under "33", and Bau Cua lists them under "82".
		for (JsonElement player : end.getAsJsonArray(end.has("33") ? "33" : "82")) {
			if (player.getAsJsonObject().get("uid").getAsLong() == uid) {
				return player.getAsJsonObject();
			}
		}
		// Returns null when the uid has no entry. myOpen then keeps reading.
		return null;
	}

	/** Reads the other player's frames (already come) up to the open where I had stakes (Bau Cua: a result). */
	static JsonObject myOpen(OtherPhone other, long me) throws Exception {
		JsonObject end;
		do {
			end = other.receive(1114);
		} while (entry(end, me) == null || (end.has("33") ? entry(end, me).getAsJsonArray("potMoney").size() == 0 : entry(end, me).get("8").getAsLong() == 0));
		return end;
	}

	@Test
	public void chipsBetsDoubleCancelTheOpenAndAnotherPlayersDealerOffersThatIBuy() throws Exception {
		Device device = Device.onServer();
		OtherPhone other = new OtherPhone("xd-other");
		long table = newTable(other, 17);
		atTable(device, 2, XocDiaActivity.class);
		long me = GameSession.getInstance().getCurrentUser().getId();
		// each pot shows its own chips: even, odd, no red, four red, one red, three red are pots 1..6
		for (int k = 0; k < POTS.length; k++) {
			assertEquals(POTS[k], k + 1, ((PotView) device.view(POTS[k])).getCallView().getmPotXocDia().getPiece());
		}

		// a chip worth more than my cash (30 x 5.000) offers a top-up
		device.click("btnCall4");
		// A chip of 30 × 5000 = 150000 is more than the 100000 starting cash.
		assertTrue(device.texts(), device.texts().contains("Bạn không đủ tiền để chọn mức cược này."));
		device.click("btnCancel").click("btnCall1");

		assertTrue(nextShake(device, "tvHintDatCua"));
		for (String id : POTS) {
			device.touch(id);
		}
		for (String id : POTS) {
			assertEquals(id, "5.000", pot(device, id).split("/")[0]);
		}
		// Six pots × 5000 = 30000, so 100000 − 30000 = 70000. Doubling adds another 30000, leaving
		// 40000. Cancel returns everything. Two new stakes leave 90000.
		assertEquals("70.000", text(device, "tvMyMoney"));
		device.click("btnSDCallX2");
		for (String id : POTS) {
			assertEquals(id, "10.000", pot(device, id).split("/")[0]);
		}
		assertEquals("40.000", text(device, "tvMyMoney"));
		device.click("btnSDLose");
		for (String id : POTS) {
			assertEquals(id, "0", pot(device, id).split("/")[0]);
		}
		assertEquals("100.000", text(device, "tvMyMoney"));
		device.touch("frameChan").touch("frameChan13");
		assertEquals("90.000", text(device, "tvMyMoney"));

		// the open: the coins, the winning pots and my cash as the server moved it
		int opened = opens(device);
		assertTrue(until(device, 20000, () -> opens(device) > opened));
		JsonObject end = myOpen(other, me);
		String coins = end.get("11").getAsString();
		// Counts the characters other than '#' and '0', giving a value of 0..4 that indexes the
		// dish images.
		int red = coins.replace("#", "").replace("0", "").length();
		int[] dish = {R.drawable.icon_xoc_dia_dia_4_0, R.drawable.icon_xoc_dia_dia_4_1, R.drawable.icon_xoc_dia_dia_4_2,
				R.drawable.icon_xoc_dia_dia_4_3, R.drawable.icon_xoc_dia_dia_4_4};
		assertEquals(dish[red], shadowOf(((ImageView) device.view("ivDia")).getDrawable()).getCreatedFromResId());
		assertEquals(red % 2 == 0, ((PotView) device.view("frameChan")).isWinner());
		// frameChan13 is pot 5 (one red), so it wins only when red == 1.
		assertEquals(red == 1, ((PotView) device.view("frameChan13")).isWinner());
		long cash = entry(end, me).get("30").getAsLong();
		// Even pays its 5000 back plus 5000. One red pays its 5000 back plus 15000. For example,
		// with red == 1 the cash is 90000 + 0 + 20000 = 110000.
		assertEquals(90000 + (red % 2 == 0 ? 10000 : 0) + (red == 1 ? 20000 : 0), cash);
		assertEquals(Utility.convertMoney(cash), text(device, "tvMyMoney"));
		Adapter history = ((GridView) device.view("gvXocdiaHistory")).getAdapter();
		// The new history item sits at index opened and holds red % 2, where 0 means even.
		assertEquals(red % 2, (int) (Integer) history.getItem(opened));

		// the other player asks for the dealer's seat: it shows him, I keep the chips
		other.send("{'mid':1140,'15':'false','uid':" + other.uid + ",'match_id':" + table + "}");
		assertTrue(until(device, 10000, () -> shown(device, R.id.pvNhacai)));
		assertFalse(shown(device, R.id.fmNhaCai));
		assertTrue(device.texts().contains("xd-other"));
		assertTrue(device.view("btnCall1").isShown());
		assertTrue(nextShake(device, "tvHintDatCua"));
		device.touch("frameChan");
		assertTrue(until(device, 15000, () -> text(device, "tvHintDatCua").equals("Chờ nhà cái cân cửa")));

		// the dealer sells what is left over on even: I take 1.000 of it, a stake on odd
		other.send("{'mid':1142,'1':1,'type':2,'uid':" + other.uid + ",'8':3000,'match_id':" + table + "}");
		assertTrue(until(device, 5000, () -> device.texts().contains("Chẵn Thừa")));
		assertTrue(device.texts().contains("3.000 Chip"));
		device.click("btnCallPlus").click("btnDialogCall");
		assertTrue(until(device, 5000, () -> pot(device, "frameLe").startsWith("1.000/")));
		// 5000 staked on even plus 1000 bought on odd gives 6000 less than after the first open.
		assertEquals(Utility.convertMoney(cash - 6000), text(device, "tvMyMoney"));

		// the dealer sells even: I buy it and cover its stakes
		other.send("{'mid':1141,'1':1,'type':2,'uid':" + other.uid + ",'match_id':" + table + "}");
		assertTrue(until(device, 5000, () -> device.texts().contains("Bán Chẵn:")));
		device.click("btnOk");
		assertTrue(until(device, 5000, () -> device.lastToast().endsWith("mua cửa Chẵn")));
		// opened + 1 waits for the second open after the first one.
		assertTrue(until(device, 20000, () -> opens(device) > opened + 1));
		JsonObject second = myOpen(other, me);
		assertEquals(Utility.convertMoney(entry(second, me).get("30").getAsLong()), text(device, "tvMyMoney"));
		leave(device, other);
	}

	/** The other player and I leave the table (it closes). */
	static void leave(Device device, OtherPhone other) throws Exception {
		other.send("{'mid':1103,'uid':" + other.uid + "}");
		other.close();
		device.click("btnPlayExit").click("btnOk");
		assertTrue(device.waitForScreen(vn.pellerio.bomgame.ui.activity.home.Room.class, 10000));
	}
}
