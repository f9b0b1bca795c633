package vn.pellerio.bomgame.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/** Reads Java-style fields (readUTF: 2-byte length + modified UTF-8) from a byte array. */
public class DataInput extends DataInputStream {

    /**
     * Reads never block; reading past the end of the array throws EOFException.
     */
    public DataInput(byte[] data) {
        super(new ByteArrayInputStream(data));
    }
}
