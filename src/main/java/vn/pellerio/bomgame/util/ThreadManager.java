package vn.pellerio.bomgame.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks on the pool sized by ThreadConfig. With one thread, a task starts only after the one
 * before it has ended: a new socket loop waits for the old one to finish.
 */
public class ThreadManager {

	/**
	 * Core and max threads, keep-alive in ms and the queue bound all come from ThreadConfig. Once
	 * the queue is full and the max threads are busy, execute throws RejectedExecutionException.
	 */
	private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(
			ThreadConfig.THREAD_CORE_SIZE, ThreadConfig.THREAD_MAX_SIZE,
			ThreadConfig.THREAD_ALIVE_TIME, TimeUnit.MILLISECONDS,
			new LinkedBlockingQueue<Runnable>(ThreadConfig.THREAD_BUCKET_MAX_SIZE));

	/**
	 * Queues the task; it runs when the tasks queued before it have ended.
	 */
	public static void offer(Runnable runnable) {
		EXECUTOR.execute(runnable);
	}
}
