/*
 * Public-field holder for a room invitation: its sender, room, zone, level and minimum bet.
 */
package vn.pellerio.bomgame.model;

public class InviteInfo {
	public int level = 1;
	public String sourceName;
	public long minBet = 0;
	public String roomName = "";
	public long roomId = 0;
	public int zone = 0;
	public long sourceId = 0;
}
