/*
 * Holds app-wide constants and a few mutable static settings, such as the server address, timer
 * lengths, paging sizes and display defaults.
 */
package vn.pellerio.bomgame.config;

public class Config {
	public static final String AVATAR_BASE_URL = "http://avatars.example/media/newAvatars/f/avatar_";
	public static final boolean freeMem = true;// giai phong du lieu
	/**
	 * host and port are not final, so other code can reassign them. SERVER_URL below repeats the
	 * same address on port 8080 and is not built from host, so changing one leaves the other
	 * unchanged.
	 */
	public static String host = "203.0.113.10";
	public static int port = 6668;

	/**
	 * Timer lengths are longs. timeProgressCotuong, at 120000, is the largest, six times the 20000
	 * shared by several others.
	 */
	public static final long timebaucua = 20000;
	public static final long timebaoSam = 10000;
	public static final long timeProgressPoker = 20000;
	public static final long timeProgressPhom = 40000;
	public static final long timeProgressCotuong = 120000;
	public static final long timeProgressTienLen = 20000;
	public static final long timeProgressbacay = 20000;
	public static final long timeProgressMauBinh = 90000;
	public static final long timeProgressBaiSam = 20000;
	public static String SERVER_URL = "http://203.0.113.10:8080/VerifyGooglePayment";
	/**
	 * Six two-digit zero fields joined by '#', used as the default count string.
	 */
	public static final String COUNT_DEFAULT = "00#00#00#00#00#00";

	/**
	 * Three -1 fields joined by '#', used as the default result string.
	 */
	public static final String LAST_RESULT = "-1#-1#-1";

	public static final String androidType = "1";
	public static final int ANIMATION_DELAY = 60;
	public static final int maxCotentChat = 20;

	public static final int CALL_1 = 1;
	public static final int CALL_2 = 3;

	public static final int CALL_3 = 10;
	public static final int CALL_4 = 30;

	public static final long reqTime = 1000;
	public static final String ACCESS_KEY = "123456789999";
	public static int moreArticle = 15;
	public static int moreAvata = 20;

	public static final int pageSizeClanList = 15;
	public static final int pageSizePersonList = 15;

	public static String coinText = "Xu";
	//compress image
	public static final boolean isCompress = false;


	private static final String ENABLE_MUSIC_PREF_KEY = "enableMusicPref";
	private static final String ENABLE_SOUND_PREF_KEY = "enableSoundPref";

	public static String partnerCode = "0";
	public static final String avatarExt = ".png";
}
