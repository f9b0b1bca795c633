package vn.pellerio.bomgame.util;

/**
 * Config of core, max thread, alive time and bucket sizes for threads
 * 
 */
class ThreadConfig {
	/**
	 * One core and one max thread make tasks run strictly one at a time.
	 */
	public static final int THREAD_CORE_SIZE = 1;
	public static final int THREAD_MAX_SIZE = 1;
	public static final int THREAD_ALIVE_TIME = 0;
	public static final int THREAD_BUCKET_SIZE = 32;
	/**
	 * Bucket limits: 32 initially, up to 1024 * 1024 = 1048576.
	 */
	public static final int THREAD_BUCKET_MAX_SIZE = 1024 * 1024;
}
