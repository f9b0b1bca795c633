/*
 * Enumerates chip sizes, each with a name, a number, a drawable and a money multiplier. Chip1 to
 * Chip4 use the multipliers 1, 3, 10 and 30, the same as BauCuaMatchInfo.getChipMoney, and Defaul
 * has all zeros.
 */
package vn.pellerio.bomgame.model;

import ivip.com.pa5.R;

public enum ChipCall {
	Defaul("Defaul",0,0,0), Chip1("Chip1", 1,R.drawable.icon_socdia_chip_1,1), Chip2("Chip2", 2,R.drawable.icon_socdia_chip_2,3), Chip3("Chip3",3,R.drawable.icon_socdia_chip_3,10), Chip4("Chip4",4,R.drawable.icon_socdia_chip_4,30);

    public String stringValue;
    public int intValue;
    public int resourceId;
    public int money;

    private ChipCall(String toString, int value,int resourceId,int money) {
        stringValue = toString;
        intValue = value;
        this.resourceId = resourceId;
        this.money = money;
        
    }

    @Override
    public String toString() {
        return stringValue;
    }

}
