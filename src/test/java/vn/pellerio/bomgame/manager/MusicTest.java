/*
 * Drives one launched device on the test server through the start screen, home, a Tien Len table,
 * a restart and a phone call. After each step it checks whether the music service is playing and
 * whether SoundMan.soundOn is set. playing() reads the state through MusicSession's service
 * binding and treats an unbound service as not playing.
 */
package vn.pellerio.bomgame.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.pellerio.bomgame.Device;
import vn.pellerio.bomgame.model.TienLenMatchInfo;
import vn.pellerio.bomgame.playservice.UtilityService;
import vn.pellerio.bomgame.session.MusicSession;
import vn.pellerio.bomgame.ui.activity.StartActivity;
import vn.pellerio.bomgame.ui.activity.game.TienLenMienNamActivity;
import vn.pellerio.bomgame.ui.activity.home.GameHome;
import vn.pellerio.bomgame.util.SoundMan;
import vn.pellerio.ivip.IMediaPlaybackService;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {
	@Test
	public void musicPlaysOnHomeScreensPausesInTablesAndIsMutedDuringACall() throws Exception {
		Device device = Device.onServer().launch();
		assertTrue(device.waitForScreen(StartActivity.class, 10000));
		// No music plays yet on the start screen.
		assertFalse(playing());
		// a call that began before the app ends: the sound stays on
		device.hangUp();
		assertTrue(SoundMan.soundOn);

		// Quick play from the start screen leads to GameHome, where the music must start.
		device.click("btnPlayNow");
		assertTrue(device.waitForScreen(GameHome.class, 10000));
		assertTrue(playing());

		// Entering a table straight through UtilityService.joinPlay, with an empty match info,
		// opens the Tien Len screen, where the music must stop.
		UtilityService.joinPlay(8, device.front(), new TienLenMatchInfo());
		assertTrue(device.waitForScreen(TienLenMienNamActivity.class, 10000));
		assertFalse(playing());

		// After the restart and a 2500 ms wait, the app must come back to the home screen with the
		// music playing again.
		device.restart().waitFor(2500);
		assertTrue(device.waitForScreen(GameHome.class, 10000));
		assertTrue(playing());

		// A ringing call must both stop playback and clear soundOn, and hanging up must set
		// soundOn again.
		device.ring();
		assertFalse(playing());
		assertFalse(SoundMan.soundOn);
		device.hangUp();
		assertTrue(SoundMan.soundOn);
	}

	private static boolean playing() throws RemoteException {
		IMediaPlaybackService music = MusicSession.getInstance(null).getmService();
		// A null service means none is bound yet, and that counts as not playing.
		return music != null && music.isPlaying();
	}
}
