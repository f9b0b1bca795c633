/*
 * Shared string keys and integer codes for the app, gathered in one place so every caller uses the
 * same values.
 */
package vn.pellerio.bomgame.app;

public class AppConstants {
    public static final String APPSETTINGS_OBJECT = "com.tdc.ivip.APPSETTINGS_OBJECT";
    public static final String APPSETTINGS_ROOM_MONEY = "com.tdc.ivip.APPSETTINGS_ROOM_MONEY";
    public static final String APPSETTINGS_CONFIG = "com.tdc.ivip.APPSETTINGS_CONFIG";
    public static final String APPSETTINGS_SMS = "com.tdc.ivip.APPSETTINGS_SMS";
    public static final String LOGIN_DAY="log_day";
    public static final String USER_NAME="user_name";
    public static final String PASS_WORD="pass_word";
    public static final String BONUS_TIME="bonus_time";
    public static final String BONUS_NUMBER="bonus_number";
    public static final String GAME_ID="game_id";
    public static final String MATCH_INFO="match_info";
    public static final String shareName = "myIvip";
    
    public static final String REQUEST_TESTEVENTS = "test";
    
    public static final String LOGIN_TYPE = "LOGIN_TYPE";
    /**
     * LOGIN_QUICK and LOGIN_FACE are distinct integer codes; changing either changes the value
     * that other code compares against.
     */
    public static final int LOGIN_QUICK = 1010;
    public static final int LOGIN_FACE = 1012;
    
    /************************************************
	 * REQUEST CODES
	 ************************************************/
    public final static int REQUESTCODE_TAKE_PICTURE = 100;
    /**
     * Request codes 100 and 101 must stay different so that a returned result can be told apart by
     * its code.
     */
    public final static int REQUESTCODE_SELECT_PICTURE = 101;
}
