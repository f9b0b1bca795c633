/*
 * Defines unique integer codes, 100 through 109, that identify dialog actions such as adding
 * money, logging out, exiting, starting a match and updating.
 */
package vn.pellerio.bomgame.config;

public class DialogActionConfig {
	public static final int ACTION_ADD_MONEY = 100;
	public static final int ACTION_ADD_MONEY_INGAME = 101;
	public static final int ACTION_LOG_OUT = 102;
	public static final int ACTION_EXIT_GAME = 103;
	public static final int ACTION_EXIT_MATCH = 104;
	public static final int ACTION_START_MATCH = 105;
	public static final int ACTION_FORCE_UPDATE = 106;
	public static final int ACTION_NON_FORCE_UPDATE = 107;
	public static final int ACTION_CONTINUE_PLAY = 108;
	public static final int ACTION_FORCE_PLAY = 109;
	
}
