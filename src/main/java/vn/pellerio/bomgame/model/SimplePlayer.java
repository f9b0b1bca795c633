/*
 * Public-field state for one player at a card table: the UserInfo, status flags, played and taken
 * card buffers, meld buffers, chat lines, timing and score values. Callers read and write these
 * fields directly.
 */
package vn.pellerio.bomgame.model;

public class SimplePlayer {
    public UserInfo userInfo;
    public boolean isWaiting = false;
    public boolean isGiveup;
    public boolean hasLeft = false;
    public byte playedCard[] = new byte[7];
    public int playedNum = 0;
    public int numHand;
    public boolean win = false;
    public int score = 0;
    public int point = 0;
    public byte[] myHand;
    public String chatData[] = {"", "", ""};
    public boolean haPhomFlag = false;
    public boolean taiFlag = false;
    /**
     * Three rows of ten bytes; haPhomNum holds one int per row.
     */
    public byte haPhom[][] = new byte[3][10];
    public int haPhomNum[] = new int[3];
    public int haPhomTotal = 0;
    public int numPhom = 0;
    public String haPhomStr = "";
    public boolean momStatus = false;

    public long chatTime = 0;
    public byte takenCard[] = new byte[3];
    public byte takenNum = 0;
    public byte phomOrder[] = new byte[10];

    public int doGui = 0;
    public int receiveGui = 0;

    // sized in the constructor to match the hand buffer
    public boolean cardStatus[];

    public boolean isMissRound = false;
    public String endMatchMoney = "";

    public void resetData() {
    }

    public SimplePlayer(UserInfo user) {
        userInfo = user;
        numHand = 13;
        // Starts with a count of 13 cards in a 14-byte hand buffer; cardStatus takes the same
        // length, so each hand slot has one flag.
        myHand = new byte[14];
        cardStatus = new boolean[myHand.length];
    }
}
