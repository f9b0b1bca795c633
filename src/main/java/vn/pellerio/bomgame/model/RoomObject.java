/*
 * Holds one table's id, seat capacity, seated count, playing flag, money and name as a plain
 * mutable bean: each setter stores its argument unchecked and each getter returns it, so a field
 * never set reads as 0, false or null.
 */
package vn.pellerio.bomgame.model;

/**
 * One waiting table in the room list, filled by Room.parseRoomList.
 */
public class RoomObject {
    private long roomId;
    private int maxPlayer;
    /**
     * Nothing ties this count to maxPlayer, so no check keeps it at or below the capacity.
     */
    private int numPlayer;
    private boolean playing;
    private long money;
    private String roomName;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public int getMaxPlayer() {
        return maxPlayer;
    }

    public void setMaxPlayer(int maxPlayer) {
        this.maxPlayer = maxPlayer;
    }

    public int getNumPlayer() {
        return numPlayer;
    }

    public void setNumPlayer(int numPlayer) {
        this.numPlayer = numPlayer;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
