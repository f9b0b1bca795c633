// Stand-in for the in-app billing helper's IabResult (outside code from the billing sample, not
// served by any registry): the outcome of a store operation, a response code (0 = success) and a
// message.
package vn.pellerio.bomgame.billing;

public class IabResult {
	private final int response;
	private final String message;

	IabResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess() {
		return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "IabResult: " + message + " (response " + response + ")";
	}
}
