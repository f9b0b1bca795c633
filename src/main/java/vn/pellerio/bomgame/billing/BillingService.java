package vn.pellerio.bomgame.billing;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.core.androidlibraly.util.preferences.SettingsManager;

import org.json.JSONException;
import org.json.JSONObject;

import vn.pellerio.bomgame.config.PartnerConfig;

/**
 * Wraps IabHelper. It starts billing setup on construction, launches purchases for ids 1 to 3, and
 * reports verified purchases to the owning Activity.
 */
public class BillingService{

	private Activity mContext;
	private int currentId;
	private BillingResultListener billingResultListener;
	// SKUs of the purchasable packages
	static final String SKU_PACKAGE_1 = "vn.pellerio.bomgame.pack1";
	static final String SKU_PACKAGE_2 = "vn.pellerio.bomgame.pack2";
	static final String SKU_PACKAGE_3 = "vn.pellerio.bomgame.pack3";
	static final String SKU_PACKAGE_4 = "package4";
	static final String SKU_PACKAGE_5 = "package5";

	// (arbitrary) request code for the purchase flow
	static final int RC_REQUEST = 10001;

	static final String TAG = "Billing";

	// The helper object
	IabHelper mHelper;

	public BillingService(Activity ctx) {
		mContext = ctx;
		// The Activity must implement BillingResultListener, or this cast throws
		// ClassCastException at construction.
		billingResultListener = (BillingResultListener) ctx;
		String crypt = PartnerConfig.KEY_PUBLIC;
		String base64EncodedPublicKey = crypt;

		// compute your public key and store it in base64EncodedPublicKey
		if (base64EncodedPublicKey.contains("CONSTRUCT_YOUR")) {
			throw new RuntimeException(
					"Please put your app's public key in MainActivity.java. See README.");
		}

		// Create the helper, passing it our context and the public key to
		// verify signatures with
		Log.d(TAG, "Creating IAB helper.");
		mHelper = new IabHelper(mContext, base64EncodedPublicKey);

		// enable debug logging (for a production application, you should set
		// this to false).
		mHelper.enableDebugLogging(true);

		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.
		Log.d(TAG, "Starting setup.");
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				Log.d(TAG, "Setup finished.");

				if (!result.isSuccess()) {
					Log.e(TAG, "Problem setting up in-app billing: " + result);
					return;
				}

				// Have we been disposed of in the meantime? If so, quit.
				if (mHelper == null)
					return;

				// IAB is fully set up. Now, let's get an inventory of stuff we
				// own.
				Log.d(TAG, "Setup successful. Querying inventory.");
				mHelper.queryInventoryAsync(mGotInventoryListener);
			}
		});
	}

	/** Verifies the developer payload of a purchase. */
	boolean verifyDeveloperPayload(Purchase p) {
		// A purchase is accepted only if its payload equals the one stored under "payload" when
		// buyItem launched the flow.
		String payload = p.getDeveloperPayload();
		String currentPay = SettingsManager.getAppsetting(mContext,
				"payload", "");

		return payload.equals(currentPay);
	}

	// Listener that's called when we finish querying the items and
	// subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			Log.d(TAG, "Query inventory finished.");

			// Have we been disposed of in the meantime? If so, quit.        
			if (mHelper == null)
				return;

			// Is it a failure?
			if (result.isFailure()) {
				Log.e(TAG, "Failed to query inventory: " + result);
				return;
			}}};

			
	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d(TAG, "Purchase finished: " + result + ", purchase: "
					+ purchase);

			// if we were disposed of in the meantime, quit.
			if (mHelper == null) {

				SettingsManager.setAppsetting(mContext,
						"payload", "");
				return;


			}

			if (result.isFailure()) {
				Log.e(TAG, "Error purchasing: " + result);
				SettingsManager.setAppsetting(mContext,
						"payload", "");
				return;
			}
			if (!verifyDeveloperPayload(purchase)) {
				SettingsManager.setAppsetting(mContext,
						"payload", "");
				return;
			}

			// The stored payload is cleared on every path, success included, so each stored value
			// verifies at most one purchase.
			SettingsManager.setAppsetting(mContext,
					"payload", "");

			JSONObject joinChallengeObject = new JSONObject();
			try {
				joinChallengeObject.put("packageName", purchase.getPackageName());
				joinChallengeObject
						.put("token", purchase.getToken());
				joinChallengeObject.put("productId", purchase.getSku());
				joinChallengeObject.put("orderId", purchase.getOrderId());
				// The id comes from currentId, so it is whatever the most recent buyItem call set.
				billingResultListener.onBillingResultListener(joinChallengeObject.toString(), String.valueOf(getCurrentId()));
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	};

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + ","
				+ data);
		if (mHelper == null)  return false;

		// Pass on the activity result to the helper for handling
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			return true;
		} else {
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}
		return false;
	}

	public void buyItem(int id) {
		Log.d(TAG, "onActivityResult handled by IABUtil.  " + id);
		setCurrentId(id);
		String sku = "";
		// Only ids 1 to 3 map to a SKU. Any other id leaves sku empty and nothing is launched,
		// though currentId is still overwritten.
		switch (id) {
		case 1:
			sku = SKU_PACKAGE_1;
			break;

		case 2:
			sku = SKU_PACKAGE_2;
			break;

		case 3:
			sku = SKU_PACKAGE_3;
			break;

		}
		Log.d(TAG, sku  + "  "+id);

		if (!TextUtils.isEmpty(sku)) {
			// A fresh payload is made for each purchase, and the callback's payload is compared
			// against it.
			RandomString generator = new RandomString(36);

			String payload = generator.nextString();

			if (mHelper != null) {
				// Clears the helper's in-progress flag so a new flow can start even if an earlier
				// async operation never finished.
				mHelper.flagEndAsync();
				
				mHelper.launchPurchaseFlow(mContext, sku, RC_REQUEST,
						mPurchaseFinishedListener, payload);
				// Saved after launching. The purchase callback arrives later through
				// onActivityResult and reads this value then.
				SettingsManager.setAppsetting(mContext,
						"payload", payload);
			}
		}
	}

	public int getCurrentId() {
		return currentId;
	}

	public void setCurrentId(int currentId) {
		this.currentId = currentId;
	}

}
