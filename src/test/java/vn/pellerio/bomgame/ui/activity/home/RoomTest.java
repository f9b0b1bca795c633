/*
 * Plays through the room screen of game tile 1 against the test server, with a second client on a
 * raw socket that speaks the app's framing. That client logs in as Khach and opens a level 2
 * table, which the device lists only after switching to Đại Gia. The device joins it, befriends
 * and unfriends Khach from the seat's profile and leaves, and quick play brings it back to Khach.
 * After the socket closes, the device creates its own table, and a restart must land straight back
 * in the game screen.
 */
package vn.pellerio.bomgame.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vn.pellerio.bomgame.ui.activity.home.HomeTest.text;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.zip.GZIPInputStream;

import vn.pellerio.bomgame.Device;
import vn.pellerio.bomgame.ui.activity.StartActivity;
import vn.pellerio.bomgame.ui.activity.game.TienLenMienNamActivity;
import vn.pellerio.bomgame.ui.view.PlayerView;

@RunWith(RobolectricTestRunner.class)
public class RoomTest {
	@Test
	public void roomButtonsTablesByLevelJoinAPlayersProfileWithFriendQuickPlayCreateAndRejoinOnLogin() throws Exception {
		Device device = toRoom(1);
		device.click("btnRoomShop");
		assertEquals("Chức năng đang phát triển.", text(device, "tvAlertContent"));
		device.click("btnCancel");
		String[] buttons = {"btnRoomSetting", "btnRoomAddMoney", "ivHomeAvatar"};
		// screens[k] is the screen_type that buttons[k] opens, and back must return to Room each
		// time.
		int[] screens = {1, 3, 5};
		for (int k = 0; k < buttons.length; k++) {
			device.click(buttons[k]);
			assertEquals(buttons[k], screens[k], device.front().getIntent().getIntExtra("screen_type", 0));
			device.back();
			assertTrue(device.front() instanceof Room);
		}

		// another phone opens a table of level 2 (Dai Gia)
		Socket other = new Socket("127.0.0.1", Device.server().getPort());
		// Each send waits for its reply, so the login, the level 2 room list and the table
		// creation reach the server in this order.
		send(other, "{\"mid\":1000,\"quickPlay\":1,\"deviceId\":\"other\",\"username\":\"Khach\"}");
		send(other, "{\"mid\":1201,\"zone\":8,\"page\":0,\"level\":2}");
		// This 100 is the pot that the device later reads as tvRoomCoins 100.
		send(other, "{\"mid\":1100,\"level\":2,\"name\":\"Ban B\",\"8\":100,\"size\":4}");

		device.click("btnRoomRefresh").waitFor(500);
		// Refreshing before the level changes must not list the level 2 table.
		assertTrue(device.screen(), !device.screen().contains("Ban B"));
		device.click("btnRoomRichest").waitFor(500);
		assertEquals("Đại Gia", text(device, "tvNameLevel"));
		assertTrue(device.screen(), device.screen().contains("[0]  tvIndexRoom: 1 |tvRoomName: Ban B |tvRoomCoins: 100"));
		device.tap("lvRooms", 0);
		assertTrue(device.waitForScreen(TienLenMienNamActivity.class, 10000));
		assertTrue(device.texts(), device.texts().contains("tvUserName: Khach"));

		// Khach's seat is found by name rather than taken as fixed.
		String seat = seatOf(device, "Khach");
		device.click(seat);
		assertTrue(device.texts(), device.texts().contains("btnClose: Đóng\n  tvUserName: Khach"));
		assertEquals("Kết Bạn", text(device, "btnAddFriend"));
		device.click("btnAddFriend");
		assertEquals("Bạn và Khach đã là bạn bè.", text(device, "tvAlertContent"));
		device.click("btnCancel").click("btnClose").click(seat);
		// Once Khach is a friend, the same profile offers Hủy Bạn instead of Kết Bạn.
		assertEquals("Hủy Bạn", text(device, "btnAddFriend"));
		device.click("btnAddFriend");
		assertEquals("Bạn đã hủy kết bạn với Khach.", text(device, "tvAlertContent"));
		device.click("btnCancel").click("btnClose");

		device.click("btnPlayExit").click("btnOk");
		assertTrue(device.screen(), device.waitForScreen(Room.class, 10000));
		device.click("btnQuickPlay");
		// Quick play must join Khach's table, which is still open.
		assertTrue(device.waitForScreen(TienLenMienNamActivity.class, 10000));
		assertTrue(device.texts(), device.texts().contains("tvUserName: Khach"));
		other.close();

		device.click("btnPlayExit").click("btnOk");
		assertTrue(device.waitForScreen(Room.class, 10000));
		device.click("btnCreateTable").waitFor(500).click("btnPotNext").click("btnLevelNext");
		// the pot follows the level: one step of Dai Gia's 100
		assertEquals("100 Chip", text(device, "tvDeskPot"));
		// The level and pot are stepped back before the create is tried with an empty name.
		device.click("btnLevelPr").click("btnPotPr").click("btnCreate");
		assertEquals("Bạn chưa nhập tên bàn chơi.", ((EditText) device.view("edDeskName")).getError().toString());
		device.type("edDeskName", "Ban C").click("btnCreate");
		assertTrue(device.waitForScreen(TienLenMienNamActivity.class, 10000));
		// The new table belongs to the device, so Khach is not seated there.
		assertTrue(device.texts(), !device.texts().contains("tvUserName: Khach"));

		device.restart();
		// A restart must log in and rejoin the table without any clicks.
		assertTrue(device.waitForScreen(TienLenMienNamActivity.class, 10000));
	}

	/** Logs in by quick play and opens the room of the game tile. */
	private static Device toRoom(int tile) throws IOException {
		Device device = Device.onServer().launch();
		assertTrue(device.waitForScreen(StartActivity.class, 10000));
		device.click("btnPlayNow");
		assertTrue(device.waitForScreen(GameHome.class, 10000));
		device.tap("rcGameType", tile);
		// If Room never shows, the screen dump is the failure message.
		assertTrue(device.screen(), device.waitForScreen(Room.class, 10000));
		return device;
	}

	/** The id name of the seat where that player sits. */
	private static String seatOf(Device device, String name) {
		for (String id : new String[] {"mPlayer1", "mPlayer2", "mPlayer3"}) {
			PlayerView seat = (PlayerView) device.view(id);
			// An empty seat has no player and is skipped.
			if (seat.getmPlayer() != null && name.equals(seat.getmPlayer().getUserName())) {
				return id;
			}
		}
		throw new AssertionError("no seat for " + name);
	}

	/** Another phone: sends one request in the client's framing and reads the frame that answers it. */
	private static String send(Socket socket, String request) throws IOException {
		// The request is wrapped in a req array and sent as UTF-8 after a two-byte length, so it
		// must fit in 65535 bytes.
		byte[] out = ("{\"req\":[" + request + "]}").getBytes(StandardCharsets.UTF_8);
		DataOutputStream os = new DataOutputStream(socket.getOutputStream());
		os.writeShort(out.length);
		os.write(out);
		os.flush();
		DataInputStream in = new DataInputStream(socket.getInputStream());
		// The reply is a two-byte unsigned length followed by that many gzip bytes, which the \A
		// delimiter reads whole into one string.
		byte[] reply = new byte[in.readUnsignedShort()];
		in.readFully(reply);
		return new Scanner(new GZIPInputStream(new ByteArrayInputStream(reply)), "UTF-8").useDelimiter("\\A").next();
	}
}
