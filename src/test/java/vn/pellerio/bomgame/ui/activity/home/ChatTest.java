/*
 * Runs the app under Robolectric against the test server: it logs in by quick play, opens the mail
 * screen, and a second client, bob, sends this user private messages with mid 1300. It checks that
 * bob's message shows on the device, that a reply typed there reaches bob with this user as
 * sender, and that all three lines appear in the dialog. After the dialog closes, home must count
 * 2 and the mail list must keep bob's last line and open a chat user list.
 */
package vn.pellerio.bomgame.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vn.pellerio.bomgame.ui.activity.home.RewardsTest.see;

import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.pellerio.bomgame.Device;
import vn.pellerio.bomgame.OtherPhone;
import vn.pellerio.bomgame.ui.activity.StartActivity;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
	@Test
	public void privateChatShowsBannerOpensDialogBothWaysAndIsKeptAsMail() throws Exception {
		Device device = Device.onServer().launch();
		assertTrue(device.waitForScreen(StartActivity.class, 10000));
		device.click("btnPlayNow");
		assertTrue(device.waitForScreen(GameHome.class, 10000));
		// The home name is the address that bob's messages use as dest_user.
		String me = ((TextView) device.view("tvHomeUserName")).getText().toString();
		device.click("btnHoneMail");
		assertTrue(device.waitForScreen(BaseActionActivity.class, 10000));

		OtherPhone bob = new OtherPhone("bob");
		bob.send("{'mid':1300,'type':2,'dest_user':'" + me + "','msg':'Chào bạn'}");
		assertEquals("bob", bob.receive(1300).get("sender").getAsString());
		see(device, "tvChatUserName: bob\n  tvChatMsg: Chào bạn");

		device.click("btnChatReply").type("edChatContent", "Chơi không?").click("btnChatSend");
		JsonObject got = bob.receive(1300);
		assertEquals(me, got.get("sender").getAsString());
		assertEquals("Chơi không?", got.get("msg").getAsString());
		bob.send("{'mid':1300,'type':2,'dest_user':'" + me + "','msg':'Có'}");
		bob.receive(1300);
		see(device, "tvContent: Chào bạn");
		see(device, "tvContent: Chơi không?");
		see(device, "tvContent: Có");

		device.click("btnClose").back();
		assertTrue(device.waitForScreen(GameHome.class, 10000));
		// Two, matching the two messages bob sent.
		see(device, "tvCountMsg: 2");
		device.click("btnHoneMail");
		see(device, "[1]  tvUserName: bob |tvContent: Có");
		device.tap("lvMSG", 1);
		see(device, "lvChatUser rows:\n   [0]  tvUserName: bob");
		bob.close();
	}
}
