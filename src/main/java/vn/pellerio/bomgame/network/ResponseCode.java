/*
 * Integer result codes for failure, success and a new user.
 */
package vn.pellerio.bomgame.network;

public class ResponseCode {
    public static final int FAILURE = 0;
    public static final int SUCCESS = 1;
    public static final int NEW_USER = 2;
}
