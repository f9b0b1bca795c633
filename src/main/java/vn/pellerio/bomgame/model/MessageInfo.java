/*
 * Public-field holder for a message with a sender id, name, text and date string.
 */
package vn.pellerio.bomgame.model;

public class MessageInfo {
	public long id = 0;
	public String name = "";
	public String message = "";
	public String date = "";
}
