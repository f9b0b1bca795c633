package vn.pellerio.bomgame.object;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Counts down to a time in the future on the main thread: onTick every interval with the time
 * left, then onFinish when the time is up.
 */
public abstract class CountDownTimer {

	private final long millisInFuture;
	private final long countDownInterval;
	private long stopTimeInFuture;

	private final Handler handler = new Handler(Looper.getMainLooper());

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			// elapsedRealtime keeps counting through sleep and ignores wall-clock changes, so a
			// changed clock does not move the end time.
			long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();
			if (millisLeft <= 0) {
				onFinish();
			} else if (millisLeft < countDownInterval) {
				// Less than one interval left: no more ticks, just wait for the end.
				handler.postDelayed(this, millisLeft);
			} else {
				long tickStart = SystemClock.elapsedRealtime();
				onTick(millisLeft);
				// The time onTick took is taken off the wait.
				long delay = tickStart + countDownInterval - SystemClock.elapsedRealtime();
				// A negative delay means onTick ran past the interval; the next run is then posted
				// at once. Example: interval 1000 ms and onTick takes 30 ms, so the next wait is
				// 970 ms.
				handler.postDelayed(this, Math.max(0, delay));
			}
		}
	};

	/**
	 * @param millisInFuture time from start() to onFinish(), in ms
	 * @param countDownInterval time between onTick calls, in ms
	 */
	public CountDownTimer(long millisInFuture, long countDownInterval) {
		this.millisInFuture = millisInFuture;
		this.countDownInterval = countDownInterval;
	}

	/**
	 * Starts the countdown, or starts it again from the full time if it is running.
	 */
	public void start() {
		// Removing the pending tick first keeps two tick chains from running after a restart.
		handler.removeCallbacks(tick);
		stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
		handler.post(tick);
	}

	public abstract void onTick(long millisUntilFinished);

	public abstract void onFinish();
}
