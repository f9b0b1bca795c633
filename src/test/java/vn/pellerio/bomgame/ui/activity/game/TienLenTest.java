package vn.pellerio.bomgame.ui.activity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ivip.com.pa5.R;
import vn.pellerio.bomgame.Device;
import vn.pellerio.bomgame.session.GameSession;
import vn.pellerio.bomgame.ui.activity.StartActivity;
import vn.pellerio.bomgame.ui.activity.home.GameHome;
import vn.pellerio.bomgame.ui.view.GroupFrameCardView;

@RunWith(RobolectricTestRunner.class)
public class TienLenTest {

	/** Logs in by quick play and opens the room of the home screen's tile n. */
	static Device room(int tile) throws Exception {
		Device device = Device.onServer().launch();
		assertTrue(device.waitForScreen(StartActivity.class, 10000));
		device.click("btnPlayNow");
		assertTrue(device.waitForScreen(GameHome.class, 10000));
		return device.tap("rcGameType", tile);
	}

	/** Waits (up to 10 s) until the texts of the screen contain text. */
	static boolean waitForText(Device device, String text) {
		// Polls at most 40 times every 250 ms, which is 10 s. The check after the loop also
		// catches a text that appears during the last wait.
		for (int i = 0; i < 40 && !device.texts().contains(text); i++) {
			device.waitFor(250);
		}
		return device.texts().contains(text);
	}

	static GroupFrameCardView hand(Device device) {
		return (GroupFrameCardView) device.view("mGroupFrameCardView");
	}

	/**
	 * Returns "" when the view is hidden, so a cleared seat label compares equal to "". The id
	 * must belong to a TextView.
	 */
	static String seat(Device device, String seat, int id) {
		View v = device.view(seat).findViewById(id);
		return v.isShown() ? ((TextView) v).getText().toString() : "";
	}

	@Test
	public void quickPlayDealPlayPassAndTheEndOfAMatchOfGame8() throws Exception {
		Device device = room(1);
		device.click("btnQuickPlay");
		assertTrue(device.waitForScreen(TienLenMienNamActivity.class, 10000));
		assertTrue(device.texts(), waitForText(device, "Máy "));
		assertTrue(device.texts(), waitForText(device, "ivReady"));
		assertEquals("Bắt đầu", ((TextView) device.view("btnPlayReady")).getText().toString());

		// the owner's start asks first; the deal gives 13 cards and the owner the first turn
		device.click("btnPlayReady");
		assertTrue(device.texts(), device.texts().contains("Bạn có thực sự muốn bắt đầu trận đấu"));
		device.click("btnOk").waitFor(1500);
		assertEquals(13, hand(device).getChildCount());
		assertTrue(device.view("mPlayerMe").findViewById(R.id.ivTimeProcess).isShown());
		assertFalse(device.view("mPlayer1").findViewById(R.id.ivTimeProcess).isShown());

		// playing with no card selected sends nothing: the turn and the hand stay
		device.click("btnAttackCard").waitFor(2500);
		assertEquals(13, hand(device).getChildCount());
		assertTrue(device.view("btnAttackCard").isShown());

		// tapping raises a card, tapping again lowers it; sorting puts 14..26 first
		device.tap("mGroupFrameCardView", 0).tap("mGroupFrameCardView", 1).tap("mGroupFrameCardView", 1);
		assertEquals(1, hand(device).getListCardSelect().size());
		device.click("btnSortCard");
		List<Integer> shown = new ArrayList<>();
		for (int i = 0; i < hand(device).getChildCount(); i++) {
			shown.add(Integer.valueOf(hand(device).getChildAt(i).getContentDescription().toString()));
		}
		List<Integer> sorted = new ArrayList<>(shown);
		// Values 14..26 sort first and ascending, then all others ascending. Here a / 14 == 1
		// means 14..27, and a <= 26 drops 27. For example, [3, 20, 30, 14] sorts to [14, 20, 3,
		// 30].
		Collections.sort(sorted, (a, b) -> a / 14 == 1 && a <= 26 ? (b / 14 == 1 && b <= 26 ? a - b : -1) : (b / 14 == 1 && b <= 26 ? 1 : a - b));
		assertEquals(sorted, shown);
		device.tap("mGroupFrameCardView", 0);
		device.click("btnAttackCard");
		// One card was played, so the hand drops from 13 to 12.
		assertEquals(12, hand(device).getCards().size());
		assertTrue(((ViewGroup) device.view("rlMainAttackCard")).getChildCount() > 0);

		// the stand-in player passes ("Bỏ lượt" on its seat); a new round clears the table and I lead again
		assertTrue(device.texts(), waitForText(device, "tvPlayerNextTurn: Bỏ lượt"));
		assertTrue(device.texts(), waitForText(device, "btnAttackCard"));
		assertEquals(0, ((ViewGroup) device.view("rlMainAttackCard")).getChildCount());
		assertEquals("", seat(device, "mPlayer1", R.id.tvPlayerNextTurn));

		// I pass: "Bỏ lượt" on my seat; the stand-in player leads with its lowest card and the turn comes back
		device.click("btnNextTurn");
		assertEquals("Bỏ lượt", seat(device, "mPlayerMe", R.id.tvPlayerNextTurn));
		assertTrue(device.texts(), waitForText(device, "btnAttackCard"));
		assertEquals(12, hand(device).getCards().size());

		// the end: I play all my cards at once and win; the stand-in player pays the bet for each card left
		for (int i = 0; i < 12; i++) {
			device.tap("mGroupFrameCardView", i);
		}
		device.click("btnAttackCard");
		assertTrue(device.texts(), waitForText(device, "icon_win"));
		String coins = seat(device, "mPlayerMe", R.id.tvPlayerCoins);
		assertEquals(100000 + 100 * 11, GameSession.getInstance().getCurrentUser().getCash());
		assertEquals("101.100", coins);
		assertEquals("98.900", seat(device, "mPlayer1", R.id.tvPlayerCoins));
		assertTrue(device.texts(), device.texts().contains("Còn 11 lá"));

		// ready again: the start button comes back and the stand-in player is ready
		assertTrue(device.texts(), waitForText(device, "btnPlayReady: Bắt đầu"));
		assertTrue(device.texts(), waitForText(device, "ivReady"));
	}
}
