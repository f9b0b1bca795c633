package vn.pellerio.bomgame.ui.activity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.pellerio.bomgame.ui.activity.game.TienLenTest.hand;
import static vn.pellerio.bomgame.ui.activity.game.TienLenTest.room;
import static vn.pellerio.bomgame.ui.activity.game.TienLenTest.seat;
import static vn.pellerio.bomgame.ui.activity.game.TienLenTest.waitForText;

import android.media.SoundPool;
import android.view.ViewGroup;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;

import ivip.com.pa5.R;
import vn.pellerio.bomgame.Device;
import vn.pellerio.bomgame.session.GameSession;
import vn.pellerio.bomgame.util.SoundMan;

@RunWith(RobolectricTestRunner.class)
public class SamTest {

	/** Plays all the cards of the hand at once and waits for the end of the match. */
	private static void playAll(Device device) {
		for (int i = hand(device).getCards().size() - 1; i >= 0; i--) {
			device.tap("mGroupFrameCardView", i);
		}
		device.click("btnAttackCard");
		assertTrue(device.texts(), waitForText(device, "icon_win"));
	}

	@Test
	public void callWindowCallAndNoCallThenPlayToTheEnd() throws Exception {
		Device device = room(3);
		device.click("btnQuickPlay");
		assertTrue(device.waitForScreen(SamActivity.class, 10000));
		assertTrue(device.texts(), waitForText(device, "Máy "));

		// the deal gives 10 cards; a second later the call window opens with its countdown, and the stand-in player does not call
		device.click("btnPlayReady").click("btnOk").waitFor(1500);
		assertEquals(10, hand(device).getCards().size());
		assertTrue(device.texts(), device.texts().contains("btnAttackCard: Báo Sâm"));
		assertTrue(device.texts(), device.texts().contains("btnNextTurn: Không báo"));
		RoundCornerProgressBar bar = (RoundCornerProgressBar) ((ViewGroup) device.view("rlMainAction")).findViewById(R.id.progress_1);
		float left = bar.getProgress();
		device.waitFor(1000);
		assertTrue(bar.getProgress() < left);
		assertEquals("Hủy Sâm", seat(device, "mPlayer1", R.id.tvPlayerNextTurn));

		// I call: the table's notice names me, and I lead (my turn's sound plays)
		Field pool = SoundMan.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		ShadowSoundPool sounds = shadowOf((SoundPool) pool.get(null));
		sounds.clearPlayed();
		device.click("btnAttackCard");
		String me = GameSession.getInstance().getCurrentUser().getName();
		assertTrue(device.texts(), device.texts().contains(me + " đã báo sâm."));
		assertTrue(device.texts(), device.texts().contains("btnAttackCard: Đánh"));
		device.waitFor(1500);
		assertTrue(sounds.wasResourcePlayed(R.raw.myturn));
		playAll(device);
		device.waitFor(5500);
		assertTrue(device.texts(), device.texts().contains("btnPlayReady: Bắt đầu"));

		// the next match: nobody calls ("Hủy Sâm"), and the last winner leads
		device.click("btnPlayReady").click("btnOk");
		device.waitFor(1500);
		device.click("btnNextTurn");
		assertTrue(device.texts(), waitForText(device, "btnAttackCard: Đánh"));
		assertTrue(device.texts(), !device.texts().contains("đã báo sâm"));
		playAll(device);
	}
}
