package vn.pellerio.bomgame.ui.activity.game;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

import vn.pellerio.bomgame.Device;

/** A second real account at the tables: a plain socket client of the stand-in server that speaks the client's framing. */
class Phone {
	private final Socket socket;
	final long uid;

	/** Logs in by quick play with that name as the device id and the user name. */
	Phone(String name) throws IOException {
		socket = new Socket("127.0.0.1", Device.server().getPort());
		socket.setSoTimeout(10000);
		send(request(1000, "quickPlay", 1, "deviceId", name, "username", name));
		uid = next(1000).get("uid").getAsLong();
	}

	/** A request {"mid": mid, key: value, ...}. */
	static JsonObject request(int mid, Object... keyValues) {
		JsonObject o = new JsonObject();
		o.addProperty("mid", mid);
		for (int i = 0; i < keyValues.length; i += 2) {
			Object v = keyValues[i + 1];
			if (v instanceof Number) {
				o.addProperty((String) keyValues[i], (Number) v);
			} else {
				o.addProperty((String) keyValues[i], String.valueOf(v));
			}
		}
		return o;
	}

	void send(JsonObject request) throws IOException {
		JsonArray req = new JsonArray();
		req.add(request);
		JsonObject pkg = new JsonObject();
		pkg.add("req", req);
		byte[] out = pkg.toString().getBytes(StandardCharsets.UTF_8);
		DataOutputStream os = new DataOutputStream(socket.getOutputStream());
		os.writeShort(out.length);
		os.write(out);
		os.flush();
	}

	/** Reads frames until a reply with that mid comes (at most 10 s). */
	JsonObject next(int mid) throws IOException {
		DataInputStream in = new DataInputStream(socket.getInputStream());
		while (true) {
			byte[] frame = new byte[in.readUnsignedShort()];
			in.readFully(frame);
			InputStreamReader text = new InputStreamReader(new GZIPInputStream(new ByteArrayInputStream(frame)), StandardCharsets.UTF_8);
			for (JsonElement reply : JsonParser.parseReader(text).getAsJsonObject().getAsJsonArray("res")) {
				if (reply.getAsJsonObject().get("mid").getAsInt() == mid) {
					return reply.getAsJsonObject();
				}
			}
		}
	}

	void close() throws IOException {
		socket.close();
	}
}
