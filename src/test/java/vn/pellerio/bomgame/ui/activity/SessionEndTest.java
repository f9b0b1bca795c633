/*
 * Gets the app to home by quick play, then opens a raw socket of its own and logs the same
 * quick-play device in. That second login must get code 1, and it must send the app back to the
 * start screen with the server's logged-in-elsewhere message. After another quick play, stopping
 * the server must bring the login screen with the connection-failed alert.
 */
package vn.pellerio.bomgame.ui.activity;

import static org.junit.Assert.assertTrue;

import com.core.androidlibraly.util.SystemUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

import standin.GameServer;
import vn.pellerio.bomgame.Device;
import vn.pellerio.bomgame.ui.activity.home.GameHome;

@RunWith(RobolectricTestRunner.class)
public class SessionEndTest {
	@Test
	public void sameAccountElsewhereOpensStartWithServersMessageAndLostServerOpensLoginWithAlert() throws Exception {
		Device device = Device.onServer().launch();
		assertTrue(device.waitForScreen(StartActivity.class, 10000));
		device.click("btnPlayNow");
		assertTrue(device.waitForScreen(GameHome.class, 10000));

		// another phone logs in to the same quick-play account
		Socket other = new Socket("127.0.0.1", Device.server().getPort());
		// The app's own device id is reused, so the server sees the same quick-play account
		// logging in a second time.
		JsonObject login = new JsonObject();
		login.addProperty("mid", 1000);
		login.addProperty("quickPlay", 1);
		login.addProperty("deviceId", SystemUtils.getDeviceId(RuntimeEnvironment.getApplication()));
		JsonArray req = new JsonArray();
		req.add(login);
		JsonObject pkg = new JsonObject();
		pkg.add("req", req);
		// A request goes out as a two-byte length followed by the UTF-8 bytes of {"req":[...]}.
		byte[] out = pkg.toString().getBytes(StandardCharsets.UTF_8);
		DataOutputStream os = new DataOutputStream(other.getOutputStream());
		os.writeShort(out.length);
		os.write(out);
		os.flush();
		DataInputStream in = new DataInputStream(other.getInputStream());
		// A reply is a two-byte unsigned length and a gzip body; readFully blocks until the whole
		// body has arrived.
		byte[] reply = new byte[in.readUnsignedShort()];
		in.readFully(reply);
		char[] text = new char[4096];
		// Only one read of up to 4096 characters is checked; n is the number it returned.
		int n = new InputStreamReader(new GZIPInputStream(new ByteArrayInputStream(reply)), StandardCharsets.UTF_8).read(text);
		assertTrue(new String(text, 0, n).contains("\"code\":1"));

		assertTrue(device.waitForScreen(StartActivity.class, 10000));
		assertTrue(device.texts(), device.texts().contains(GameServer.LOGGED_IN_ELSEWHERE));
		other.close();

		device.back();
		device.click("btnPlayNow");
		assertTrue(device.waitForScreen(GameHome.class, 10000));
		Device.server().stop();
		assertTrue(device.waitForScreen(LoginActivity.class, 10000));
		assertTrue(device.texts(), device.texts().contains("Kết nối đến máy chủ thất bại."));
	}
}
