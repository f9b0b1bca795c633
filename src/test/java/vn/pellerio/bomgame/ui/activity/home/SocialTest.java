/*
 * Logs in, has a second client, bob, raise his own cash, then checks the top lists, a profile
 * opened from them, the friend list and friend search. bob leads the cash list. After he is
 * befriended from his profile, he is listed as a friend. Search needs a name, reports no match for
 * an unknown one, and finds bob when searched as BOB.
 */
package vn.pellerio.bomgame.ui.activity.home;

import static org.junit.Assert.assertTrue;
import static vn.pellerio.bomgame.ui.activity.home.RewardsTest.see;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.pellerio.bomgame.Device;
import vn.pellerio.bomgame.OtherPhone;
import vn.pellerio.bomgame.ui.activity.StartActivity;

@RunWith(RobolectricTestRunner.class)
public class SocialTest {
	@Test
	public void topPlayersByCashAndLevelOpenAProfileWhoseFriendIsListedAndFoundByName() throws Exception {
		Device device = Device.onServer().launch();
		assertTrue(device.waitForScreen(StartActivity.class, 10000));
		device.click("btnPlayNow");
		assertTrue(device.waitForScreen(GameHome.class, 10000));
		String me = ((TextView) device.view("tvHomeUserName")).getText().toString();
		OtherPhone bob = new OtherPhone("bob");
		// Adds 500000 to bob's starting 100000, giving the 600.000 shown on the top list.
		bob.send("{'mid':1810,'1':1,'30':500000}");
		bob.receive(1810);

		device.click("btnHoneTop");
		assertTrue(device.waitForScreen(BaseActionActivity.class, 10000));
		see(device, "[0]  tvUserName: bob |tvLevel: 1 |tvCoins: 600.000\n   [1]  tvUserName: " + me + " |tvLevel: 1 |tvCoins: 100.000");
		device.click("btnTerm");
		see(device, "[0]  tvUserName: bob |tvLevel: 1 |tvCoins: 1\n");
		device.tap("lvTop", 0);
		see(device, "btnAddFriend: Kết Bạn");
		device.click("btnAddFriend").click("btnCancel").click("btnClose");

		device.click("btnActionFriend");
		see(device, "lvFriend rows:\n   [0]  tvUserName: bob |tvLevel: 1 |tvPlayerCoins: 600.000 |btnChat: Chat |btnUnFriend: Hủy Bạn");
		device.click("btnTerm").click("btnSearch");
		see(device, "edSearch error: Bạn hãy nhập tên cần tìm.");
		device.type("edSearch", "zzz").click("btnSearch");
		see(device, "tvHint: Không tìm thấy bạn phù hợp.");
		// The upper-case BOB still finds bob.
		device.type("edSearch", "BOB").click("btnSearch");
		see(device, "lvFindFriend rows:\n   [0]  tvUserName: bob |tvLevel: 1\ntoast");
		bob.close();
	}
}
