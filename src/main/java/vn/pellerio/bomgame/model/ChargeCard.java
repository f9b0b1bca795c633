/*
 * Public-field holder with an id, two lengths, an input count and two strings.
 */
package vn.pellerio.bomgame.model;

public class ChargeCard {
	public int id = 0;
	public int len1 = 0 ;
	public int len2 = 0 ;
	public int numberInput = 0 ;
	
	public String cardMsg = "";
	public String name = "";
}
