/*
 * Plain holder of two public arrays: money values and roomType ints.
 */
package vn.pellerio.bomgame.model;

public class RoomMoney {

    public long[] money;
    public int[] roomType;

}
