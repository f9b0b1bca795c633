package vn.pellerio.bomgame.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.Enumeration;
import java.util.Random;
import java.util.Stack;
import java.util.Vector;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;

import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.FixedReceiveBufferSizePredictorFactory;
import org.jboss.netty.channel.socket.nio.NioClientSocketChannelFactory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.pellerio.bomgame.app.GameApplication;
import vn.pellerio.bomgame.config.Config;
import vn.pellerio.bomgame.model.BusinessMessage;
import vn.pellerio.bomgame.network.BomClientPipelineFactory;
import vn.pellerio.bomgame.network.DataInput;
import vn.pellerio.bomgame.network.DataOutput;
import vn.pellerio.bomgame.util.ThreadManager;
import vn.pellerio.bomgame.util.Utility;
import vn.pellerio.bomgame.util.WakeLockWrapper;

/**
 * Android service that keeps one Netty channel to the game server. A socket thread writes requests
 * and a response thread decodes incoming packages and rebroadcasts them.
 */
public class IVipService extends WorkerService {
	static final String SERVER_URL = Config.host;
	static final int SERVER_PORT = Config.port;
	static final long INTERVAL_WAIT_FOR_RESPONSE = 30 * 1000L; // 30 seconds

	// Reconnect mechanism
	/**
	 * This value is used to store the next time we should wait
	 * for reconnecting
	 */

	static long INTERVAL_RECONNECT_EXPONENTIAL_BACKOFF = 10 * 1000L; // 10 seconds
	/**
	 * This is the maximum time wait for reconnecting when
	 * increase the time wait exponentially
	 */
	final static long INTERVAL_RECONNECT_MAXIMUM = 30 * 60 * 1000L; // 30 mins
	/**
	 * This is the minimum time wait for reconnecting when
	 * increase the time wait exponentially
	 */
	final static long INTERVAL_RECONNECT_MINIMUM = 10 * 1000L; // 10 seconds
	/** Define if the reconnecting is already scheduled */
	static boolean isConnectAlreadyScheduled = false;

	/** The channel to the server */

	Channel mChannel;

	/** This value indicate that the service is running */
	private boolean isRunning = false;

	private boolean isResponseRunning = false;

	/** This Object will be used for releasing the thread */
	private Object lockObject = new Object();

	/** This Object will be used for releasing the thread */
	private Object lockResponseObject = new Object();
	/** the netty bootstrap */
	private ClientBootstrap bootstrap;

	public static final String META_RESPONSE = "ivip.service.response";
	public static final String KEY_RESPONSE = "response";
	public static final String KEY_PING = "response_ping";
	/** Requests waiting for the socket thread, oldest first; a second one sent before it wakes is kept too. */
	private final Queue<String> data = new ConcurrentLinkedQueue<String>();
	private static final long TIME_PING = 10000;
	private boolean enablePing = false;
	private ChannelFuture lastWriteFuture;
	private static final int PING = 113;
	private Stack<ChannelBuffer> channelBuffers = new Stack<ChannelBuffer>();
	private Handler mMediaplayerHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case PING:
				setData(BusinessMessage.pingServer().toString());
				System.out.println("Ping");
				// A notify only matters while the channel is live. Otherwise there is no socket
				// thread waiting to pick up the ping.
				if (mChannel != null && mChannel.isConnected()
						&& mChannel.isOpen()) {
					synchronized (lockObject) {
						System.out.println("notifyAll Ping");
						lockObject.notifyAll();

						System.out.println("after notifyAll Ping");
					}
				}
				break;
			}
		}
	};

	private Runnable mRunnable = new Runnable() {
		public void run() {
			// The ping message is queued only while ACTION_PING has enabled it. The next run is
			// always rescheduled TIME_PING (10 s) later either way.
			if (enablePing)
				mMediaplayerHandler.obtainMessage(PING, 0, 0).sendToTarget();
			pingServer();
		}
	};

	@Override
	public String getWorkerTag() {
		return IVipService.class.getSimpleName();
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// The outbound socket loop runs on ThreadManager, while the response loop gets its own
		// dedicated thread.
		SocketRunnable runnable = new SocketRunnable(null);

		ThreadManager.offer(runnable);

		ResponseRunnable runnables = new ResponseRunnable();

		Thread thread = new Thread(runnables);
		thread.start();

	}

	@Override
	public void onWorkerRequest(Intent intent, int startId) {
		if (NettyIntent.ACTION_CONNECT_SESSION.equals(intent.getAction())) {
			// The scheduled reconnect has come, so a later drop may schedule the next one.
			isConnectAlreadyScheduled = false;

		} else if (NettyIntent.ACTION_HEARTBEAT.equals(intent.getAction())) {
			if (!checkConnection()) {
				connectSessionIfItNeeds();
			}
		} else if (NettyIntent.ACTION_CHECK_SESSION.equals(intent.getAction())) {
			scheduleToReconnect();

		} else if (NettyIntent.ACTION_DISCONNECT_SESSION.equals(intent
				.getAction())) {
			disconnectSessionIfItNeeds();

		} else if (NettyIntent.ACTION_SEND_REQUEST.equals(intent.getAction())) {

			Bundle extras = intent.getExtras();
			// The request body travels under KEY_RESPONSE as well as the response key.
			String data = extras.getString(KEY_RESPONSE);

			// The request is stored first so the woken socket thread reads it in its next pass. If
			// the channel is down, the old session is torn down and a new SocketRunnable connects
			// and sends the stored data.
			setData(data);
			if (mChannel != null && mChannel.isConnected()
					&& mChannel.isOpen()) {
				synchronized (lockObject) {
					System.out.println("notifyAll");
					lockObject.notifyAll();

					System.out.println("after notifyAll");
				}
			} else {

				disconnectSessionIfItNeeds();
				SocketRunnable channelRunnable = new SocketRunnable(null);
				ThreadManager.offer(channelRunnable);

			}

		} else if (NettyIntent.ACTION_PING.equals(intent.getAction())) {
			Bundle extras = intent.getExtras();
			// This toggles whether scheduled pings actually send. Missing extras throws a
			// NullPointerException here.
			enablePing = extras.getBoolean(KEY_PING);

		}

	}

	/**
	 * Checks whether the channel is connected
	 * 
	 * @return
	 */
	boolean checkConnection() {
		return mChannel != null && mChannel.isConnected();
	}

	public void disconnectSessionIfItNeeds() {

		if (checkConnection()) {
			ChannelFuture future = mChannel.disconnect();
			// This blocks the caller until the disconnect completes.
			future.awaitUninterruptibly();
		}
		synchronized (lockObject) {

			// Clearing isRunning under lockObject and notifying lets the socket loop observe the
			// flag and exit after its current wait.
			isRunning = false;
			System.out.println("notifyAll  dddd");
			lockObject.notifyAll();
			System.out.println("after notifyAll ddddd");
		}

	}

	/**
	 * Wraps the request in a "req" array and serializes it to bytes
	 * 
	 * @return
	 */

	private byte[] sendRequest(String str) {
		// Returns null for null or unparsable input, and the socket loop then skips the write.
		// Valid input is sent as {"req":[<request>]}.
		byte[] data = null;

		if (str != null) {
			JSONObject jsonArray;
			try {
				jsonArray = new JSONObject(str);

				Vector<JSONObject> tempMsgs = new Vector<JSONObject>();

				tempMsgs.addElement(jsonArray);

				if (!tempMsgs.isEmpty()) {
					new DataOutput();

					JSONArray pkgMsgs = new JSONArray();
					Enumeration<JSONObject> enumMsgs = tempMsgs.elements();
					while (enumMsgs.hasMoreElements()) {
						JSONObject reqMsg = enumMsgs
								.nextElement();
						pkgMsgs.put(reqMsg);
					}
					JSONObject encodedData = new JSONObject();
					encodedData.put("req", pkgMsgs);

					String serializedData = encodedData.toString();
					System.out.println("[SEND] " + encodedData.toString());

					data = serializedData.getBytes();
					return data;

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return data;
	}

	/**
	 * We schedule the ACTION with
	 * minimum 10 seconds and maximum 30 mins.
	 */
	public void scheduleToReconnect() {
		if (isConnectAlreadyScheduled == false
				&& INTERVAL_RECONNECT_EXPONENTIAL_BACKOFF < INTERVAL_RECONNECT_MAXIMUM) {
			// Random jitter of up to 999 ms is added before the delay is used, and then the delay
			// is doubled. Starting from 10 s this gives roughly 10 s, 20 s, 40 s and so on.
			// Scheduling stops once the value reaches the 30 minute maximum.
			INTERVAL_RECONNECT_EXPONENTIAL_BACKOFF += new Random().nextInt(1000);
			ServiceUtil.startSchedule(this, NettyIntent.ACTION_CONNECT_SESSION,
					INTERVAL_RECONNECT_EXPONENTIAL_BACKOFF);
			INTERVAL_RECONNECT_EXPONENTIAL_BACKOFF = INTERVAL_RECONNECT_EXPONENTIAL_BACKOFF * 2;
			// Cleared when the scheduled ACTION_CONNECT_SESSION arrives.
			isConnectAlreadyScheduled = true;
		}
	}

	/**
	 * When the server is not
	 * responed we need to connected
	 */

	void connectSessionIfItNeeds() {

		if (!checkConnection()) {
			// With no connection, a session check is scheduled after 30 s and heartbeats are
			// stopped. The check path then drives the backoff reconnect.
			ServiceUtil.startSchedule(this,
					NettyIntent.ACTION_CHECK_SESSION,
					INTERVAL_WAIT_FOR_RESPONSE);
			ServiceUtil.stopSchedule(this,
					NettyIntent.ACTION_HEARTBEAT);
		}

	}

	private class SocketRunnable implements Runnable {
		private ChannelBuffer channelBuffers;

		public SocketRunnable(ChannelBuffer channelBuffers) {
			this.channelBuffers = channelBuffers;
		}

		public void run() {

			PowerManager.WakeLock wakeLock = WakeLockWrapper
					.getWakeLockInstance(IVipService.this, getWorkerTag());
			wakeLock.acquire();

			try {
				// The first ping is scheduled before connecting. The finally block removes it when
				// the session ends.
				pingServer();
				// Configure the client.
				ClientBootstrap bootstrap = new ClientBootstrap(
						new NioClientSocketChannelFactory(
								Executors.newCachedThreadPool(),
								Executors.newCachedThreadPool()));
				IVipService.this.bootstrap = bootstrap;
				bootstrap.setPipelineFactory(new BomClientPipelineFactory(
						IVipService.this));
				bootstrap
						.setOption("receiveBufferSizePredictorFactory",
								new FixedReceiveBufferSizePredictorFactory(
										4096));
				// Start the connection attempt.
				ChannelFuture futureMain = bootstrap
						.connect(new InetSocketAddress(SERVER_URL, SERVER_PORT));
				// The connect result is not checked. On failure mChannel is still set to the
				// failed channel, and writes to it fail inside the loop.
				futureMain.awaitUninterruptibly();

				mChannel = futureMain.getChannel();
				if (futureMain.isSuccess()) {
					// A working connection starts the next drop's backoff from the minimum again.
					INTERVAL_RECONNECT_EXPONENTIAL_BACKOFF = INTERVAL_RECONNECT_MINIMUM;
				}

				synchronized (lockObject) {
					isRunning = true;

					// The socket thread only sends when woken. Each pass serializes and writes
					// every waiting request, then waits on lockObject until a send, ping or
					// disconnect calls notifyAll.
					while (isRunning) {
						try {
							System.out.println("wait");

							for (String next; (next = getData()) != null; ) {
								byte[] bytes = sendRequest(next);
								if (bytes != null)
									lastWriteFuture = mChannel
											.write(ChannelBuffers
													.copiedBuffer(bytes));
							}

							// wait() releases lockObject, so notifiers can enter their
							// synchronized block while this thread is parked. A notify that
							// arrives before this wait is reached is lost.
							lockObject.wait();

							System.out.println("after wait" + isRunning);

						} catch (InterruptedException e1) {
							System.out.println("Exit currentThread");
							Thread.currentThread().interrupt();

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}

				// Wait until all messages are flushed before closing the
				// channel.
				if (lastWriteFuture != null) {
					try {
						lastWriteFuture.awaitUninterruptibly();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				System.out.println("Exit clientThread");

			} catch (Exception e) {
				e.printStackTrace();

			} finally {
				wakeLock.release();

				// mChannel is cleared so that checkConnection reports false once this thread ends.
				mChannel = null;

				mMediaplayerHandler.removeCallbacks(mRunnable);

			}

		}

	}

	private class ResponseRunnable implements Runnable {
		public ResponseRunnable() {
		}

		public void run() {
			PowerManager.WakeLock wakeLock = WakeLockWrapper
					.getWakeLockInstance(IVipService.this, getWorkerTag());
			wakeLock.acquire();
			try {
				synchronized (lockResponseObject) {

					isResponseRunning = true;
					while (isResponseRunning) {
						try {
							// This check avoids waiting when buffers were pushed before the lock
							// was taken. The second emptiness check below covers wake-ups with
							// nothing to take.
							if (channelBuffers.empty()) {
								wakeLock.release();
								try {
									lockResponseObject.wait();
								} finally {
									wakeLock.acquire();
								}
								System.out.println("after wait");
							}
							ChannelBuffer buffer = null;
							if (!channelBuffers.isEmpty())
								buffer = channelBuffers.remove(0);
							if (buffer != null) {

								if (buffer.readable()) {

									try {

										// Each package is prefixed with its size as a short
										int pkgSize = buffer.readShort();

										byte[] data = ByteBuffer.allocate(
												pkgSize).array();

										buffer.readBytes(data);

										try {
											// The payload is treated as gzip data and decoded with
											// the platform default charset.
											String processResponses = processResponsesGZIp(data);

											Intent intent = new Intent(
													META_RESPONSE);
											intent.putExtra(KEY_RESPONSE,
													processResponses);
											sendBroadcast(intent);

											// The same decoded text is both broadcast under
											// META_RESPONSE and handed to GameManagerService with
											// status 105.
											Intent mServiceIntent = new Intent(
													IVipService.this,
													GameManagerService.class);
											mServiceIntent
													.setAction("arg_action_game");
											mServiceIntent
													.putExtra(
															"arg_game_status",
															105);
											mServiceIntent
													.putExtra(
															"arg_game_response",
															processResponses);
											startService(Utility.createExplicitFromImplicitIntent(
													GameApplication
															.getAppContext(),
													mServiceIntent));

										} catch (Throwable t) {
											t.printStackTrace();
										}

									} catch (IndexOutOfBoundsException e) {
										e.printStackTrace();
									}

								}

							}
						} catch (InterruptedException e1) {
							System.out.println("Exit currentThread");

							Thread.currentThread().interrupt();

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}
			} catch (Exception e) {
				e.printStackTrace();

			} finally {

				// Any buffers still queued when the loop exits are dropped.
				channelBuffers = new Stack<ChannelBuffer>();
				wakeLock.release();

			}

		}

	}

	private String processResponses(byte[] aResponseData) throws Throwable {

		DataInput bufferResponse = new DataInput(aResponseData);
		// The first UTF field is skipped and the second is returned.
		bufferResponse.readUTF();

		return bufferResponse.readUTF();
	}

	private String processResponsesGZIp(byte[] aResponseData) throws Throwable {

		return new String(
				CompressionUtil.gzipDecompress(aResponseData));
	}

	public void getResponse(ChannelBuffer buffer) {
		// The push happens outside lockResponseObject. The response thread holds that lock except
		// while it is waiting, so this notify only lands once that thread is parked.
		channelBuffers.push(buffer);

		synchronized (lockResponseObject) {
			System.out.println("lockResponseObject");
			lockResponseObject.notifyAll();
			System.out.println("after lockResponseObject");

		}
	}

	public void timeOut() {
		Intent intent = new Intent(META_RESPONSE);
		intent.putExtra(KEY_RESPONSE, "disconnect");
		sendBroadcast(intent);
	}

	public void disconnectServer() {
		Intent intent = new Intent(META_RESPONSE);
		intent.putExtra(KEY_RESPONSE, "disconnect");
		sendBroadcast(intent);

	}

	/** The oldest request not written yet, null when none. */
	public String getData() {
		return data.poll();
	}

	public void setData(String data) {
		if (data != null)
			this.data.add(data);
	}

	/**
	 * Schedules the next ping run after TIME_PING
	 */
	private void pingServer() {
		mMediaplayerHandler.postDelayed(mRunnable, TIME_PING);

	}

	private void newPingServer() {
		setData(BusinessMessage.pingServer().toString());
		System.out.println("Ping");
		if (mChannel != null && mChannel.isConnected() && mChannel.isOpen()) {
			synchronized (lockObject) {
				System.out.println("notifyAll Ping");
				lockObject.notifyAll();

				System.out.println("after notifyAll Ping");
			}
		}
		pingServer();

	}
}
