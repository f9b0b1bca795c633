// Stand-in for the in-app billing helper IabHelper (outside code from the billing sample, not
// served by any registry) and the app store behind it. The stand-in store answers unpaid: setup
// succeeds, the inventory is empty, and a purchase flow ends in a failure result. Only a test's own
// call to payNextPurchase() makes the next purchase flow end paid, once. The flow ends on the main
// thread after launchPurchaseFlow returns, as the store screen's answer would.
package vn.pellerio.bomgame.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class IabHelper {
	static final int BILLING_RESPONSE_RESULT_OK = 0;
	static final int BILLING_RESPONSE_RESULT_NOT_PAID = 1;

	private static final String TAG = "IabHelper";
	private static boolean nextPurchasePaid;

	private boolean debugLog;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	/**
	 * The key is ignored here, unlike the sample's IabHelper, which checks purchase signatures
	 * with it.
	 */
	public IabHelper(Context ctx, String base64PublicKey) {
	}

	/** Test use only: the next purchase flow ends paid. */
	public static synchronized void payNextPurchase() {
		nextPurchasePaid = true;
	}

	private static synchronized boolean takeNextPurchasePaid() {
		boolean paid = nextPurchasePaid;
		nextPurchasePaid = false;
		return paid;
	}

	public void enableDebugLogging(boolean enable) {
		debugLog = enable;
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		logDebug("Setup of the stand-in store.");
		// This answers at once on the caller's thread; the sample binds the billing service and
		// answers later.
		listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		logDebug("Querying the stand-in store's inventory.");
		listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), new Inventory());
	}

	/** The stand-in keeps no operation open between calls, so there is nothing to end. */
	public void flagEndAsync() {
	}

	public void launchPurchaseFlow(final Activity act, final String sku, int requestCode,
			final OnIabPurchaseFinishedListener listener, final String extraData) {
		final boolean paid = takeNextPurchasePaid();
		logDebug("Purchase flow for " + sku + " (request " + requestCode + "), paid: " + paid);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (paid) {
					listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"),
							new Purchase(act.getPackageName(), sku, extraData));
				} else {
					listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_NOT_PAID, "Purchase not paid"), null);
				}
			}
		});
	}

	/** The stand-in store opens no screen, so no activity result is ever its own. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	private void logDebug(String msg) {
		if (debugLog) {
			Log.d(TAG, msg);
		}
	}
}
