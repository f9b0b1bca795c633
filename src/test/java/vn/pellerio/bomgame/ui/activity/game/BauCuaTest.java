/*
 * Plays Bau Cua as an ordinary player at a table another phone has opened. The screen is checked
 * against the round-end data that the other phone receives from the server. One test covers stakes
 * on every pot, doubling and cancelling, the open and its result, the history list, the group grid
 * once more players join, and a round where the other phone deals and sells a face that the app
 * buys. Each open is detected by the dice counters growing by 3. The static arrays and the dice
 * and row helpers are shared with BauCuaDealerTest through static imports.
 */
package vn.pellerio.bomgame.ui.activity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.pellerio.bomgame.ui.activity.game.XocDiaTest.entry;
import static vn.pellerio.bomgame.ui.activity.game.XocDiaTest.myOpen;
import static vn.pellerio.bomgame.ui.activity.game.XocDiaTest.nextShake;
import static vn.pellerio.bomgame.ui.activity.game.XocDiaTest.pot;
import static vn.pellerio.bomgame.ui.activity.game.XocDiaTest.shown;
import static vn.pellerio.bomgame.ui.activity.game.XocDiaTest.text;
import static vn.pellerio.bomgame.ui.activity.game.XocDiaTest.until;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ivip.com.pa5.R;
import vn.pellerio.bomgame.Device;
import vn.pellerio.bomgame.OtherPhone;
import vn.pellerio.bomgame.session.GameSession;
import vn.pellerio.bomgame.ui.view.PotBCView;
import vn.pellerio.bomgame.util.Utility;

/** Bau Cua (game 10) as a player: a round's bets, the open, its result and history, the group, a dealer's sale. */
@RunWith(RobolectricTestRunner.class)
public class BauCuaTest {
	/**
	 * The six face pots, then two more pots. Index i of POTS, COUNTERS and FACES is the same face,
	 * so face number n in a result maps to index n-1.
	 */
	static final String[] POTS = {"frameCa", "frameCua", "frameGa", "frameHuou", "frameTom", "frameBau", "frameBC12", "frameBC13"};
	/**
	 * One history counter per face; an open adds one per die, three in all.
	 */
	static final String[] COUNTERS = {"tvHisoryCa", "tvHisoryCua", "tvHisoryGa", "tvHisoryHuou", "tvHisoryTom", "tvHisoryBau"};
	/**
	 * Icon resources in face order, used to check which picture ivHistory1 was created from.
	 */
	static final int[] FACES = {R.drawable.icon_baucua_history_ca, R.drawable.icon_baucua_history_cua, R.drawable.icon_baucua_history_ga,
			R.drawable.icon_baucua_history_huou, R.drawable.icon_baucua_history_tom, R.drawable.icon_baucua_history_bau};

	/** How many dice the history counters have counted. */
	static int dice(Device device) {
		// Summing the six counters gives the dice seen so far. For example, counters 4,2,0,1,3,2
		// give 12, so the next open must bring the sum to 15.
		int sum = 0;
		for (String id : COUNTERS) {
			// trim lets padded counter text parse; a non-numeric counter would throw.
			sum += Integer.parseInt(text(device, id).trim());
		}
		return sum;
	}

	static String row(Device device, String list, int n, int id) {
		// getChildAt counts only rows that are laid out, so row n must be on screen or this
		// throws.
		return ((TextView) ((ListView) device.view(list)).getChildAt(n).findViewById(id)).getText().toString();
	}

	@Test
	public void betsDoubleCancelTheOpenResultHistoryGroupAndABoughtFace() throws Exception {
		Device device = Device.onServer();
		OtherPhone other = new OtherPhone("bc-other");
		long table = XocDiaTest.newTable(other, 10);
		XocDiaTest.atTable(device, 0, BaucuaActivity.class);
		long me = GameSession.getInstance().getCurrentUser().getId();
		String mine = "mPlayerMe";

		// a stake on each face and on the pair and triple pots, doubled, cancelled, then one on ca
		assertTrue(nextShake(device, "tvBcHint"));
		// One touch per pot places a 5.000 stake on each of the eight.
		for (String id : POTS) {
			device.touch(id);
		}
		for (String id : POTS) {
			// Pot text carries the stake before a slash; only that part is compared.
			assertEquals(id, "5.000", pot(device, id).split("/")[0]);
		}
		// Doubling must turn every 5.000 into 10.000, and the cancel below must clear all of them
		// to 0.
		device.click("btnSDCallX2");
		for (String id : POTS) {
			assertEquals(id, "10.000", pot(device, id).split("/")[0]);
		}
		device.click("btnSDLose");
		for (String id : POTS) {
			assertEquals(id, "0", pot(device, id).split("/")[0]);
		}
		// After the cancel, one 5.000 stake on ca leaves 95.000 of the 100.000 start.
		device.touch("frameCa");
		assertEquals("95.000", ((TextView) device.view(mine).findViewById(R.id.tvPlayerCoins)).getText().toString());

		// the open: the dice, the winning faces, the counters and last results, my cash, the result dialog
		int counted = dice(device);
		// The open is taken as having happened once the counters have grown by exactly 3.
		assertTrue(until(device, 20000, () -> dice(device) == counted + 3));
		JsonObject end = myOpen(other, me);
		// The result holds three face numbers joined by '#', and face 1 is ca.
		String[] faces = end.get("11").getAsString().split("#");
		int ca = 0;
		for (String face : faces) {
			ca += face.equals("1") ? 1 : 0;
		}
		assertEquals(ca > 0, ((PotBCView) device.view("frameCa")).isWinner());
		assertEquals(FACES[Integer.parseInt(faces[0]) - 1], shadowOf(((ImageView) device.view("ivHistory1")).getDrawable()).getCreatedFromResId());
		// Ca wins 5000 per ca die, otherwise the stake is lost: "1#4#1" gives 10000 and "3#4#5"
		// gives -5000.
		long win = ca > 0 ? 5000 * ca : -5000;
		assertEquals(win, entry(end, me).get("8").getAsLong());
		assertEquals(Utility.convertMoney(100000 + win), ((TextView) device.view(mine).findViewById(R.id.tvPlayerCoins)).getText().toString());
		// The result dialog shows the win as a plain number followed by " chips".
		assertTrue(until(device, 10000, () -> device.texts().contains(win + " chips")));
		// the result dialog's box: no result dialog at the next opens
		device.click("cbShowResult").click("btnClose");

		// the history: this round with my stake on ca and my result
		device.click("llHistoryBC");
		assertTrue(until(device, 5000, () -> device.texts().contains("Lịch sử")));
		// Row 0 of the history is the latest round, with the ca stake shown unformatted.
		assertEquals("5000", row(device, "lvBauCuaHistory", 0, R.id.tvCa));
		assertEquals(win + " chips", row(device, "lvBauCuaHistory", 0, R.id.tvTotalMoney));
		device.click("btnClose");

		// past nine seats the others are in the group
		List<OtherPhone> more = new ArrayList<>();
		// Eight more phones join the same table, so some players no longer get a seat.
		for (int k = 0; k < 8; k++) {
			OtherPhone one = new OtherPhone("bc-" + k);
			one.send("{'mid':1105,'uid':" + one.uid + ",'quickPlay':0,'match_id':" + table + ",'zone_id':10}");
			one.receive(1105);
			more.add(one);
		}
		// The pause lets the join notices reach the app before the group panel opens.
		device.waitFor(1500).click("btnPlaySetting");
		assertTrue(until(device, 5000, () -> shown(device, R.id.fmGroup)));
		// The group grid must list exactly two players.
		assertEquals(2, ((GridView) device.view("gvPlayer")).getAdapter().getCount());
		device.click("btnCloseGroup");

		// the other player deals and sells ca: I buy it
		other.send("{'mid':1140,'15':'false','uid':" + other.uid + ",'match_id':" + table + "}");
		// The dealer panel appearing is the sign that the other phone now holds the dealer seat.
		assertTrue(until(device, 10000, () -> shown(device, R.id.pvNhacai)));
		assertTrue(nextShake(device, "tvBcHint"));
		device.touch("frameCua");
		assertTrue(until(device, 15000, () -> text(device, "tvBcHint").equals("Chờ nhà cái cân cửa")));
		other.send("{'mid':1141,'1':1,'type':1,'uid':" + other.uid + ",'match_id':" + table + "}");
		// The sale list must show exactly one row, the face the dealer sells.
		assertTrue(until(device, 5000, () -> shown(device, R.id.fmBanCua) && ((ListView) device.view("lvBanCua")).getChildCount() == 1));
		assertEquals("Nhà cái bán :", row(device, "lvBanCua", 0, R.id.tvPlayer));
		// Tapping row 0 buys it, and the row must then name the app's user followed by " mua:".
		device.tap("lvBanCua", 0);
		String name = GameSession.getInstance().getCurrentUser().getName();
		assertTrue(until(device, 5000, () -> row(device, "lvBanCua", 0, R.id.tvPlayer).equals(name + " mua:")));
		int before = dice(device);
		assertTrue(until(device, 20000, () -> dice(device) == before + 3));
		JsonObject second = myOpen(other, me);
		// After the second open, the coins shown must equal field 30 of the app's entry, formatted
		// the same way.
		assertEquals(Utility.convertMoney(entry(second, me).get("30").getAsLong()),
				((TextView) device.view(mine).findViewById(R.id.tvPlayerCoins)).getText().toString());
		device.waitFor(5000);
		// No " chips" text may appear, because the box clicked after the first result turned the
		// result dialog off.
		assertFalse(device.texts().contains(" chips"));
		for (OtherPhone one : more) {
			one.close();
		}
		XocDiaTest.leave(device, other);
	}
}
