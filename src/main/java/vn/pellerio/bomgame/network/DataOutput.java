package vn.pellerio.bomgame.network;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

/** Writes Java-style fields into a byte array: the counterpart of DataInput. */
public class DataOutput extends DataOutputStream {

    /**
     * Writes go to an in-memory buffer, which is reachable through the protected field out.
     */
    public DataOutput() {
        super(new ByteArrayOutputStream());
    }
}
