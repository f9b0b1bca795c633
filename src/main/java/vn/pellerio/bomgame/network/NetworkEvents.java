/*
 * Negative and zero int codes that name connection states: ok, connecting, connection error,
 * connected, error and closed.
 */
package vn.pellerio.bomgame.network;

public class NetworkEvents {

    public static final int EVT_OK = 0;
    public static final int EVT_CONNECTING = -1;
    public static final int EVT_CONNECTING_ERROR = -2;
    public static final int EVT_CONNECTED = -3;
    public static final int EVT_ERROR = -4;
    public static final int EVT_CLOSED = -5;

}
