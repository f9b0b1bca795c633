/*
 * Turns a gzip-compressed byte array back into its raw bytes by reading the whole stream into
 * memory.
 */
package vn.pellerio.bomgame.service;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public class CompressionUtil {

	/** Inflates gzip data (the payload of a server frame). */
	public static byte[] gzipDecompress(byte[] data) throws IOException {
		GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		// At the end of the stream read returns -1, which stops the loop; each pass copies only
		// the count bytes it filled.
		while ((count = in.read(buffer)) > 0) {
			out.write(buffer, 0, count);
		}
		in.close();
		return out.toByteArray();
	}
}
