package vn.pellerio.bomgame.service;

/**
 * Intent actions understood by IVipService.onWorkerRequest. Each string must match what senders
 * and schedulers use.
 */
public class NettyIntent {

	/** Use Intent for connecting session */
	public static final String ACTION_CONNECT_SESSION = "vn.tdc.ivip.ACTION_CONNECT_SESSION";

	/** Use Intent to disconnectSession */
	public static final String ACTION_DISCONNECT_SESSION = "vn.tdc.ivip.ACTION_DISCONNECT_SESSION";

	/** Use Intent for checking session */
	public static final String ACTION_CHECK_SESSION = "vn.tdc.ivip.ACTION_CHECK_SESSION";

	/** Use Intent for connectSessionIfItNeeds */
	public static final String ACTION_HEARTBEAT = "vn.tdc.ivip.ACTION_HEARTBEAT";

	/** Use Intent for SendRequest */
	public static final String ACTION_SEND_REQUEST = "vn.tdc.ivip.ACTION_SEND_REQUEST";

	/**
	 * The extra KEY_PING turns periodic pinging on or off.
	 */
	public static final String ACTION_PING = "vn.tdc.ivip.PING";
}
