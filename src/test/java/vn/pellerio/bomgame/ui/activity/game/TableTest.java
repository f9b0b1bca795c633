package vn.pellerio.bomgame.ui.activity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static vn.pellerio.bomgame.ui.activity.game.TienLenTest.room;
import static vn.pellerio.bomgame.ui.activity.game.TienLenTest.waitForText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.pellerio.bomgame.Device;
import vn.pellerio.bomgame.OtherPhone;
import vn.pellerio.bomgame.session.GameSession;
import vn.pellerio.bomgame.ui.activity.home.Room;

/** The jobs every table shares, at a table of game 7 (Tien Len, counting cards). */
@RunWith(RobolectricTestRunner.class)
public class TableTest {
	@Test
	public void inviteChatKickMenuTopUpPlayAndLeaveAtATableOfGame7() throws Exception {
		Device device = room(5);
		device.click("btnQuickPlay");
		assertTrue(device.waitForScreen(TienLenMienNamActivity.class, 10000));
		// The table's texts must carry this label, or the quick play did not land at a game 7
		// table.
		assertTrue(device.texts(), device.texts().contains("TLMN-DL"));
		assertTrue(device.texts(), waitForText(device, "Máy "));

		// an empty seat invites: the friends tab is empty, the players' tab lists the other account (its button comes after
		// the two empty seats' ones), the invitation reaches it
		OtherPhone other = new OtherPhone("other7");
		device.click("mPlayer3");
		// The friends tab opens first and must not list the other account.
		assertFalse(device.texts(), device.texts().contains("other7"));
		device.click("btnTab2");
		assertTrue(device.texts(), device.texts().contains("other7"));
		device.click("btnInvite", 2).click("btnClose");
		JsonObject invitation = other.receive(1101);
		assertTrue(invitation.toString(), invitation.get("msg").getAsString().startsWith(GameSession.getInstance().getCurrentUser().getName() + " mời bạn"));
		// Joins the table with the match_id taken as-is from the invitation.
		other.send("{'mid':1105,'quickPlay':0,'match_id':" + invitation.get("match_id") + ",'zone_id':7}");
		assertTrue(device.texts(), waitForText(device, "other7"));

		// chat: a text and an emoticon show on the sender's seat, and the other player's line on its seat
		device.click("btnPlayChat").type("edChatContent", "xin chào").click("btnChatSend");
		assertTrue(device.texts(), waitForText(device, ": xin chào"));
		assertEquals("xin chào", other.receive(1300).get("msg").getAsString());
		device.click("btnPlayChat").click("btnChatEmoticon").tap("gvEmoticon", 0);
		assertTrue(device.texts(), waitForText(device, "emo_1"));
		other.send("{'mid':1300,'type':1,'dest_user':'','msg':'chào bạn','room_id':" + invitation.get("match_id") + "}");
		assertTrue(device.texts(), waitForText(device, ": chào bạn"));

		// the owner kicks the other player from its seat's menu
		device.click("mPlayer2").click("mPlayer2").click("icon_menu_kick");
		assertTrue(other.receive(1117).toString().contains("Bạn bị chủ bàn đá ra ngoài"));
		// Gives the table time to clear the kicked player's seat before its name is checked as
		// gone.
		device.waitFor(500);
		assertFalse(device.texts(), device.texts().contains("other7"));

		// a private line from a player who is not at the table reaches the open chat panel
		device.click("btnPlayChat");
		// The line is sent as type 2 with my name as dest_user. The other account has already left
		// the table.
		other.send("{'mid':1300,'type':2,'dest_user':'" + GameSession.getInstance().getCurrentUser().getName() + "','msg':'hẹn gặp lại'}");
		assertTrue(device.screen(), device.waitForText("tvHisoryChat: hẹn gặp lại", 5000));
		device.click("btnClose");
		other.close();

		// a seat's menu: its profile, and add a friend; the top-up panel
		device.click("mPlayer1").click("mPlayer1").click("icon_menu_profile");
		assertTrue(device.screen(), device.screen().contains("dialog: ProfileDialogFragment"));
		device.back().click("mPlayer1").click("icon_menu_add_friend");
		assertTrue(device.texts(), device.texts().contains("Bạn và Máy "));
		device.click("btnCancel").click("btnPlayShop");
		// Requires at least one row in the rate list. An empty list fails the wait.
		assertTrue(device.texts(), waitForText(device, "lvTygia rows:\n   [0]"));
		device.click("btnClose");

		// a match of game 7 to its end; a seated player cannot be kicked while it runs
		device.click("btnPlayReady").click("btnOk").waitFor(1500);
		device.click("mPlayer1").click("icon_menu_kick");
		// The kick must be refused while the match runs.
		assertTrue(device.lastToast(), device.lastToast().contains("đang chơi"));
		// Game 7 deals 13 cards. Selecting all of them and playing ends the match.
		for (int i = 0; i < 13; i++) {
			device.tap("mGroupFrameCardView", i);
		}
		device.click("btnAttackCard");
		assertTrue(device.texts(), waitForText(device, "icon_win"));

		// leaving asks first, then goes back to the room
		device.click("btnPlayExit");
		device.click("btnOk");
		assertTrue(device.waitForScreen(Room.class, 10000));
	}
}
