/*
 * Callback through which a purchase result and item id are delivered.
 */
package vn.pellerio.bomgame.billing;

public interface BillingResultListener {
	public void onBillingResultListener(String result, String id);

}
