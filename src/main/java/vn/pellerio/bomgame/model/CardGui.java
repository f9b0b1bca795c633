/*
 * Public-field holder for a card string, a card, source and destination ids.
 */
package vn.pellerio.bomgame.model;

public class CardGui {
	public String cards = "";
	public long sourceId = 0;
	public int card = 0;
	public long destId = 0;
	public int phomId = 0;
}
