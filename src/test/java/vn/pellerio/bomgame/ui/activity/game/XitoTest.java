package vn.pellerio.bomgame.ui.activity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import ivip.com.pa5.R;
import vn.pellerio.bomgame.Device;
import vn.pellerio.bomgame.model.Card;
import vn.pellerio.bomgame.model.Player;
import vn.pellerio.bomgame.session.GameSession;
import vn.pellerio.bomgame.ui.activity.StartActivity;
import vn.pellerio.bomgame.ui.activity.home.GameHome;
import vn.pellerio.bomgame.util.Utility;

@RunWith(RobolectricTestRunner.class)
public class XitoTest {
	Device device;
	XitoActivity table;

	/** From the start to a quick-play table of the game on that row of the home screen, with the stand-in player seated. */
	void sitDown(int row, Class<? extends XitoActivity> screen) throws Exception {
		device = Device.onServer().launch();
		assertTrue(device.waitForScreen(StartActivity.class, 10000));
		device.click("btnPlayNow");
		assertTrue(device.waitForScreen(GameHome.class, 10000));
		device.tap("rcGameType", row).click("btnQuickPlay");
		assertTrue(device.waitForScreen(screen, 10000));
		table = (XitoActivity) device.front();
		until("the stand-in player sits down", () -> seat(1) != null);
	}

	/** Lets the device run (the stand-in server moving in real time) until the condition holds, at most 15 s. */
	void until(String what, BooleanSupplier condition) {
		// Unlike XocDiaTest.until, this fails the test itself, with the screen dump, once 15 s
		// have passed.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue(what + "\n" + device.screen(), System.currentTimeMillis() < end);
			device.waitFor(100);
		}
	}

	Player seat(int i) {
		return table.playerViews.get(i).getmPlayer();
	}

	/**
	 * An IllegalArgumentException from device.view counts as "not shown".
	 */
	boolean shown(String id) {
		try {
			return device.view(id) != null;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	String text(String id) {
		return ((TextView) device.view(id)).getText().toString();
	}

	String coins(int i) {
		return ((TextView) table.playerViews.get(i).findViewById(R.id.tvPlayerCoins)).getText().toString();
	}

	@Test
	public void xiToDealChoiceBetsFiveCardsEndThenFoldAfterTheCountdown() throws Exception {
		sitDown(4, XitoActivity.class);
		device.click("btnPlayReady").click("btnOk");
		until("the deal and the card choice", () -> shown("ivCard1"));
		// Each player's first stake is 100.
		assertEquals("100", text("tvPotMoneyMine"));
		device.click("btnPlayExit");
		assertTrue(device.lastToast(), device.lastToast().contains("Bạn không thể thoát trận"));

		// the stand-in player shows its first card: face up on its seat, the other one face down
		until("the stand-in's shown card", () -> seat(1).getMyCards().size() == 2 && seat(1).getMyCards().get(1).getCard() > 0);
		// -1 marks a card that is face down.
		assertEquals(-1, seat(1).getMyCards().get(0).getCard());
		// Choosing ivCard2 must put that same card face up in position 1.
		int chosen = seat(0).getMyCards().get(1).getCard();
		device.click("ivCard2");
		until("my turn after the choice", () -> shown("btnLiengWatch"));
		assertTrue(seat(0).isUpCard());
		assertEquals(chosen, seat(0).getMyCards().get(1).getCard());
		// The pot holds both stakes of 100, so it shows 200.
		assertEquals("200", text("tvPotMoney"));

		// raise 200 through the dialog (+ + + -); the stand-in calls and the third card comes
		device.click("btnLiengCall").click("btnCallPlus").click("btnCallPlus").click("btnCallPlus").click("btnCallTru");
		assertEquals("200", text("tvLiengCallMoney"));
		device.click("btnDialogCall");
		until("the third card", () -> seat(0).getMyCards().size() == 3 && shown("btnLiengWatch"));
		// The pot is 200 + 200 + 200 = 600. Each player has 100000 − 100 − 200 = 99700 left.
		assertEquals("600", text("tvPotMoney"));
		assertEquals("99.700", coins(0));
		assertEquals("99.700", coins(1));
		// check twice: the fourth and the fifth card; the opponent's fifth stays face down
		for (int cards = 4; cards <= 5; cards++) {
			// Copies the loop variable into a final local for the lambda.
			final int n = cards;
			device.click("btnLiengWatch");
			until("card " + n, () -> seat(0).getMyCards().size() == n && shown("btnLiengWatch"));
		}
		// The opponent's fifth card must still be -1, that is face down.
		assertEquals(-1, seat(1).getMyCards().get(4).getCard());

		// the last round closes: the pot goes to one, the other's cards are shown with their card type
		device.click("btnLiengWatch");
		View type = table.playerViews.get(1).findViewById(R.id.ivTypeXito);
		// The opponent's card type icon appearing marks the end of the match.
		until("the end", () -> type.getVisibility() == View.VISIBLE);
		long mine = GameSession.getInstance().getCurrentUser().getCash();
		assertEquals(Utility.convertMoney(mine), coins(0));
		// One player takes the 600 pot, ending at 99700 + 600 = 100300, or keeps 99700. The two
		// players' totals stay at 200000.
		assertTrue(coins(1), mine == 99700 || mine == 100300);
		assertEquals(Utility.convertMoney(200000 - mine), coins(1));
		until("ready again", () -> shown("btnPlayReady"));

		// a second match: the choice's countdown runs out and the server shows my first card; I fold
		device.click("btnPlayReady").click("btnOk");
		until("the card choice", () -> shown("ivCard1"));
		int first = seat(0).getMyCards().get(0).getCard();
		// After the countdown, the server shows my first card: the card at index 0 beforehand must
		// be the one at index 1 now.
		until("the countdown's choice", () -> seat(0).isUpCard() && shown("btnLiengWatch"));
		assertEquals(first, seat(0).getMyCards().get(1).getCard());
		device.click("btnLiengLose");
		until("my cards folded", () -> seat(0).isFold());
		for (Card card : seat(0).getMyCards()) {
			assertEquals(-1, card.getCard());
		}
		until("the end", () -> shown("btnPlayReady"));
		// Folding loses only the stake of 100, and the opponent gains it.
		assertEquals(Utility.convertMoney(mine - 100), coins(0));
		assertEquals(Utility.convertMoney(200000 - mine + 100), coins(1));
	}
}
