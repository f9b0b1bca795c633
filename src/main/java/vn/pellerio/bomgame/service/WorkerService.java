package vn.pellerio.bomgame.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

/**
 * A started service that hands each intent, in order, to onWorkerRequest on its own worker thread.
 * Unlike an IntentService it does not stop after the last intent: it keeps running (and keeps its
 * state) until it is stopped.
 */
public abstract class WorkerService extends Service {
	private HandlerThread mWorkerThread;
	private Handler mWorkerHandler;

	public abstract String getWorkerTag();

	public abstract void onWorkerRequest(Intent intent, int startId);

	@Override
	public void onCreate() {
		super.onCreate();
		// There is one thread per service instance, so requests run one at a time, in the order
		// they arrive.
		mWorkerThread = new HandlerThread(getWorkerTag());
		mWorkerThread.start();
		mWorkerHandler = new Handler(mWorkerThread.getLooper());
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, final int startId) {
		mWorkerHandler.post(new Runnable() {
			public void run() {
				onWorkerRequest(intent, startId);
			}
		});
		// If the process is killed, the service is not restarted until someone starts it again.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		// quit drops any messages still queued, so requests waiting at destroy are never handled.
		mWorkerThread.quit();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
