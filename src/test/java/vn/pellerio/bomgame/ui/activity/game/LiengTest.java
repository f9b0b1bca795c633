/*
 * Plays Lieng through the helpers of a XitoTest instance. The app sits at a table, a raw socket
 * joins by quick play, and the app starts a hand. The socket answers its turn by going all in. The
 * app then tries a raise it cannot pay, and after that calls all in through the dialog. At the end
 * one seat must hold all 300.000 and the others 0, and the app's shown coins must equal the
 * session's cash. send and read write and read the server's length-prefixed frames.
 */
package vn.pellerio.bomgame.ui.activity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.function.Predicate;
import java.util.zip.GZIPInputStream;

import ivip.com.pa5.R;
import vn.pellerio.bomgame.Device;
import vn.pellerio.bomgame.session.GameSession;
import vn.pellerio.bomgame.util.Utility;

/** Lieng at the table of XitoTest (its steps to the table and its looks at the screen); one launch of the app a class. */
@RunWith(RobolectricTestRunner.class)
public class LiengTest {
	final XitoTest t = new XitoTest();

	@Test
	public void liengThreeCardsThenAnotherPlayersAllInIsCalledAndTheEndShowsTheOthersCards() throws Exception {
		t.sitDown(6, LiengActivity.class);
		// another player joins by quick play from a second connection
		Socket other = new Socket("127.0.0.1", Device.server().getPort());
		// With this timeout, a read whose wanted reply never comes throws instead of hanging the
		// test.
		other.setSoTimeout(15000);
		send(other, "{\"mid\":1000,\"quickPlay\":1,\"deviceId\":\"other\"}");
		// read skips replies until the one with mid 1000, which carries the uid the later requests
		// use.
		long uid = read(other, r -> r.get("mid").getAsInt() == 1000).get("uid").getAsLong();
		send(other, "{\"mid\":1105,\"quickPlay\":1,\"zone_id\":13}");
		// The match id comes from the mid 1105 reply and goes into the socket's turn request.
		long match = read(other, r -> r.get("mid").getAsInt() == 1105).get("match_id").getAsLong();
		t.until("the third player sits down", () -> t.seat(2) != null);

		t.device.click("btnPlayReady").click("btnOk");
		// Waiting for the watch button as well means the deal is done and it is the app's turn.
		t.until("three cards and my turn", () -> t.seat(0).getMyCards().size() == 3 && t.shown("btnLiengWatch"));
		assertTrue(t.device.openDialogs().isEmpty());
		t.device.click("btnLiengWatch");
		// the stand-in player checks; the other player goes all in
		read(other, r -> r.get("mid").getAsInt() == 1104 && r.get("12").getAsLong() == uid);
		// After this request the call button must read "Theo 99900" and the pot "100200".
		send(other, "{\"mid\":1104,\"uid\":" + uid + ",\"match_id\":" + match + ",\"8\":99900,\"26\":false}");
		t.until("my turn to call", () -> t.shown("btnLiengWatch") && t.text("btnLiengWatch").equals("Theo 99900"));
		assertEquals("100200", t.text("tvPotMoney"));
		// raising on top is more than my cash; then all in through the dialog
		t.device.click("btnLiengCall").click("btnCallPlus").click("btnCallPlus").click("btnDialogCall");
		assertEquals("Bạn không đủ tiền ", t.device.lastToast());
		t.device.click("btnLiengCall").click("btnDialogCallAll");
		// The end of the hand is detected when the second seat's card group becomes visible.
		View others = t.table.playerViews.get(1).findViewById(R.id.ivCardGroup);
		t.until("the end", () -> others.getVisibility() == View.VISIBLE);
		other.close();
		long mine = GameSession.getInstance().getCurrentUser().getCash();
		assertEquals(Utility.convertMoney(mine), t.coins(0));
		String all = t.coins(0) + " " + t.coins(1) + " " + t.coins(2);
		// The three seats must together hold 300.000, all of it in one seat, whichever player won.
		assertTrue(all, all.equals("300.000 0 0") || all.equals("0 300.000 0") || all.equals("0 0 300.000"));
	}

	static void send(Socket socket, String request) throws IOException {
		// Wraps the request as {"req":[...]} and writes a two-byte length before the UTF-8 bytes.
		// writeShort keeps only the low 16 bits, so a request must stay under 65536 bytes.
		byte[] out = ("{\"req\":[" + request + "]}").getBytes(StandardCharsets.UTF_8);
		DataOutputStream os = new DataOutputStream(socket.getOutputStream());
		os.writeShort(out.length);
		os.write(out);
		os.flush();
	}

	/** Reads the server's frames until a reply that is wanted. */
	static JsonObject read(Socket socket, Predicate<JsonObject> wanted) throws IOException {
		DataInputStream in = new DataInputStream(socket.getInputStream());
		while (true) {
			// A frame is a two-byte unsigned length followed by a gzip body; the body is a JSON
			// object whose "res" array lists the replies.
			byte[] frame = new byte[in.readUnsignedShort()];
			in.readFully(frame);
			JsonObject res = JsonParser.parseReader(new InputStreamReader(new GZIPInputStream(new ByteArrayInputStream(frame)),
					StandardCharsets.UTF_8)).getAsJsonObject();
			// Replies that fail the test are dropped, and so are any that follow the wanted one in
			// the same frame.
			for (JsonElement reply : res.getAsJsonArray("res")) {
				if (wanted.test(reply.getAsJsonObject())) {
					return reply.getAsJsonObject();
				}
			}
		}
	}
}
