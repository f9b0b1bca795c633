/*
 * Opens a TCP connection to the test game server on loopback and logs in by quick play, using the
 * given name as both device id and username. It keeps the uid from that login reply. Each request
 * goes out as a two-byte length followed by UTF-8 JSON of the form {"req":[request]}. Each reply
 * frame is a two-byte length followed by gzip-compressed JSON, and its "res" array is searched for
 * a chosen mid. The constructor reads the login reply itself, so later receive calls start after
 * it.
 */
package vn.pellerio.bomgame;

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

/** Another player's client on the stand-in server: a plain socket speaking the client's framing, logged in by quick play. */
public class OtherPhone {
	private final Socket socket;
	private final DataInputStream in;
	private final DataOutputStream out;
	public final long uid;

	public OtherPhone(String name) throws IOException {
		socket = new Socket("127.0.0.1", Device.server().getPort());
		// The 10000 ms read timeout makes receive throw a SocketTimeoutException instead of
		// waiting forever when no matching reply arrives.
		socket.setSoTimeout(10000);
		in = new DataInputStream(socket.getInputStream());
		out = new DataOutputStream(socket.getOutputStream());
		// Gson's parser accepts this single-quoted JSON.
		send("{'mid':1000,'quickPlay':1,'deviceId':'" + name + "','username':'" + name + "'}");
		uid = receive(1000).get("uid").getAsLong();
	}

	/** Sends one request, e.g. {'mid':1300,'type':2,'dest_user':'bob','msg':'hi'}. */
	public void send(String request) throws IOException {
		JsonArray req = new JsonArray();
		req.add(JsonParser.parseString(request));
		JsonObject pkg = new JsonObject();
		pkg.add("req", req);
		byte[] bytes = pkg.toString().getBytes(StandardCharsets.UTF_8);
		// The prefix holds only 16 bits, so a request must encode to at most 65535 bytes.
		out.writeShort(bytes.length);
		out.write(bytes);
		out.flush();
	}

	/** Reads frames until one holds a reply with that mid, and returns that reply. */
	public JsonObject receive(int mid) throws IOException {
		while (true) {
			// The unsigned read gives a frame length from 0 to 65535.
			byte[] frame = new byte[in.readUnsignedShort()];
			in.readFully(frame);
			JsonObject pkg = JsonParser.parseReader(new InputStreamReader(new GZIPInputStream(new ByteArrayInputStream(frame)),
					StandardCharsets.UTF_8)).getAsJsonObject();
			// Replies with any other mid, and whole frames without the mid, are read and thrown
			// away, so later calls cannot see them.
			for (JsonElement reply : pkg.getAsJsonArray("res")) {
				if (reply.getAsJsonObject().get("mid").getAsInt() == mid) {
					return reply.getAsJsonObject();
				}
			}
		}
	}

	public void close() throws IOException {
		socket.close();
	}
}
