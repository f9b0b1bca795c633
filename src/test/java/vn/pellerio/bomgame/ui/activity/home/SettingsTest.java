/*
 * Logs in, then checks the dialog of a tapped notification, the settings screen and invitations
 * from a second client, bob. An invite that bob sends while invitations are off shows nothing. In
 * settings, cbInvite is checked, the music slider is set, and the rule and terms pages are loaded.
 * After that the same invite shows a dialog. It can be declined and shown again by a new invite,
 * and accepting it opens the game screen.
 */
package vn.pellerio.bomgame.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static vn.pellerio.bomgame.ui.activity.home.RewardsTest.see;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.pellerio.bomgame.Device;
import vn.pellerio.bomgame.OtherPhone;
import vn.pellerio.bomgame.session.GameConfigSession;
import vn.pellerio.bomgame.ui.activity.StartActivity;
import vn.pellerio.bomgame.ui.activity.game.TienLenMienNamActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	@Test
	public void settingsKeptRulesAndTermsPagesInvitationsOnlyWhenSwitchedOnAndANotificationTapShowsItsDialog() throws Exception {
		Device device = Device.onServer().launch();
		assertTrue(device.waitForScreen(StartActivity.class, 10000));
		device.click("btnPlayNow");
		assertTrue(device.waitForScreen(GameHome.class, 10000));
		// a notification tapped right after login (the start screen has just finished) shows its dialog on home
		device.broadcast("vn.pellerio.ivip.ACTION_NOTIFICATION_LISTENER", "notification_event=true msg=Quà mới đang chờ bạn url=http://help.example/gifts");
		// The msg field of the broadcast becomes the notification text.
		see(device, "notification: CVIP | Quà mới đang chờ bạn");
		device.tapNotification();
		see(device, "tvAlertContent: Quà mới đang chờ bạn\n  tvUrl: Link Sự Kiện");
		device.click("btnCancel");
		assertTrue(device.front() instanceof GameHome);
		String me = ((TextView) device.view("tvHomeUserName")).getText().toString();

		// bob sits at a table and invites: invitations are off at first
		OtherPhone bob = new OtherPhone("bob");
		bob.send("{'mid':1105,'quickPlay':1,'zone_id':8}");
		// The invite uses the match_id from bob's quick-play reply as its room_id, so accepting it
		// leads to bob's table.
		String invite = "{'mid':1101,'dest_user':'" + me + "','room_id':" + bob.receive(1105).get("match_id").getAsLong() + "}";
		bob.send(invite);
		// A second is left for the invite to arrive before the test checks that no dialog showed.
		device.waitFor(1000);
		assertFalse(device.texts(), device.texts().contains("tvInviteContent"));

		device.click("btnHoneSetting");
		assertTrue(device.waitForScreen(BaseActionActivity.class, 10000));
		device.click("cbInvite").touch("sbMusic");
		see(device, "sbMusic: 50/100");
		see(device, "cbInvite: Nhận lời mời chơi [x]");
		// Both settings are checked in GameConfigSession as well as on screen.
		assertTrue(GameConfigSession.getInstance().isInvite());
		assertEquals(50, GameConfigSession.getInstance().getMusicVolume());
		device.click("btnGameRule").click("btnRuleLieng");
		see(device, "tvRuleContent: Lieng\n  wvRule page: http://help.example/rules");
		device.click("btnTerm");
		see(device, "wvTerm page: http://help.example/policy");
		device.click("btnActionExit");
		assertTrue(device.waitForScreen(GameHome.class, 10000));

		// The same invite, unchanged, now shows because invitations were switched on.
		bob.send(invite);
		see(device, "tvInviteContent: bob mời bạn vào bàn bob");
		device.click("btnInviteCancel").waitFor(500);
		assertFalse(device.texts(), device.texts().contains("tvInviteContent"));
		// Declining does not block a later invite from the same player.
		bob.send(invite);
		see(device, "tvInviteContent: bob mời bạn vào bàn bob");
		device.click("btnInviteOk");
		assertTrue(device.waitForScreen(TienLenMienNamActivity.class, 10000));
		bob.close();
	}
}
