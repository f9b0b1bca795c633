// Stand-in for the in-app billing helper's Purchase (outside code from the billing sample, not
// served by any registry): a paid purchase, with the order id and purchase token that the stand-in
// store makes on the device.
package vn.pellerio.bomgame.billing;

import java.util.UUID;

public class Purchase {
	private final String orderId = "standin." + UUID.randomUUID();
	private final String token = UUID.randomUUID().toString();
	private final String packageName;
	private final String sku;
	private final String developerPayload;

	Purchase(String packageName, String sku, String developerPayload) {
		this.packageName = packageName;
		this.sku = sku;
		this.developerPayload = developerPayload;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getSku() {
		return sku;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}

	public String getToken() {
		return token;
	}

	@Override
	public String toString() {
		return "Purchase(orderId:" + orderId + " sku:" + sku + " package:" + packageName + ")";
	}
}
