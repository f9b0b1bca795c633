/*
 * Names the betting frames of two games with display strings and numbers.
 */
package vn.pellerio.bomgame.model;

public enum FrameCall {
	
	Default("Default",0),
	Chan("Chan", 1),
	Le("Le", 2),
	Chan110("Chan110", 3),
	Le110("Le110", 4),
	Chan13("Chan13", 5),
	Le13("Le13", 6),
	/**
	 * Numbering restarts here, so Chan and Ca both have 1, and a lookup by intValue alone cannot
	 * tell the two groups apart.
	 */
	Ca("Ca", 1),
	Cua("Cua", 2),
    Ga("Ga", 3),
    Huou("Huou", 4),
    Tom("Tom", 5),
    Bau("Bau", 6),
    Bc12("Bc12", 7),
    Bc13("Bc13", 8);


	
    public String stringValue;
    public int intValue;

    private FrameCall(String toString, int value) {
        stringValue = toString;
        intValue = value;
    }

    @Override
    public String toString() {
        return stringValue;
    }

}
