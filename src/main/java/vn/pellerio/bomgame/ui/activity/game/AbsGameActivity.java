/*
 * Base screen for the card-table activities: it receives server replies as broadcasts, dispatches
 * them by message id and runs the shared table UI (chat bubbles, win labels, dialogs, card-dealing
 * animations). ResponseReceiver, registered in onResume and unregistered in onPause, turns each
 * "ivip.service.response" broadcast into a JSON array for processMessage. processMessage reads
 * "code" and "mid" to route each entry to a handler; subclasses override the hooks such as
 * processMatchJoin and progressInvitePlay. In-app purchases go from onIAPListener to
 * BillingService, then back through onBillingResultListener to a server check over Volley. Music
 * playback is set in both onResume and onMusicInitListener, because the music service may connect
 * after the screen resumes.
 */
package vn.pellerio.bomgame.ui.activity.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.core.androidlibraly.customviews.TextView;
import com.core.androidlibraly.dialog.OnDialogButtonClickListener;
import com.core.androidlibraly.util.NetworkUtils;
import com.core.androidlibraly.util.SystemUtils;
import com.core.androidlibraly.util.preferences.SettingsManager;
import com.google.gson.Gson;

import ivip.com.pa5.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.pellerio.bomgame.app.GameApplication;
import vn.pellerio.bomgame.billing.BillingResultListener;
import vn.pellerio.bomgame.billing.BillingService;
import vn.pellerio.bomgame.config.Config;
import vn.pellerio.bomgame.config.DialogActionConfig;
import vn.pellerio.bomgame.manager.HandlerNotification;
import vn.pellerio.bomgame.manager.ScreenManager;
import vn.pellerio.bomgame.manager.UserManager;
import vn.pellerio.bomgame.model.BauCuaMatchInfo;
import vn.pellerio.bomgame.model.BusinessMessage;
import vn.pellerio.bomgame.model.ChatItem;
import vn.pellerio.bomgame.model.Constant;
import vn.pellerio.bomgame.model.TienLenMatchInfo;
import vn.pellerio.bomgame.model.UserInfo;
import vn.pellerio.bomgame.model.VerifyIAPResponse;
import vn.pellerio.bomgame.model.XitoMatchInfo;
import vn.pellerio.bomgame.model.XocDiaMatchInfo;
import vn.pellerio.bomgame.playservice.UtilityService;
import vn.pellerio.bomgame.response.historymsg.HistoryMsg;
import vn.pellerio.bomgame.response.historymsg.HistoryMsgResponse;
import vn.pellerio.bomgame.service.IVipService;
import vn.pellerio.bomgame.service.ServiceUtil;
import vn.pellerio.bomgame.session.GameConfigSession;
import vn.pellerio.bomgame.session.GameSession;
import vn.pellerio.bomgame.session.MusicSession;
import vn.pellerio.bomgame.tracking.TrackingManager;
import vn.pellerio.bomgame.ui.activity.BaseScreen;
import vn.pellerio.bomgame.ui.activity.LoginActivity;
import vn.pellerio.bomgame.ui.activity.StartActivity;
import vn.pellerio.bomgame.ui.activity.home.BaseActionActivity;
import vn.pellerio.bomgame.ui.activity.home.GameHome;
import vn.pellerio.bomgame.ui.activity.home.Room;
import vn.pellerio.bomgame.ui.activity.network.NetworkDialog;
import vn.pellerio.bomgame.ui.dialog.ChatPrivateDialog;
import vn.pellerio.bomgame.ui.dialog.ConfigAlertDialog;
import vn.pellerio.bomgame.ui.dialog.InviteNewDialog;
import vn.pellerio.bomgame.ui.dialog.NotificationDialog;
import vn.pellerio.bomgame.ui.dialog.ProfileDialogFragment;
import vn.pellerio.bomgame.ui.fragment.money.AddMoneyInGameFragment;
import vn.pellerio.bomgame.ui.fragment.money.IAPMoneyFragment;
import vn.pellerio.bomgame.ui.view.GroupAttackCardView;
import vn.pellerio.bomgame.ui.view.GroupFrameCardView;
import vn.pellerio.bomgame.ui.view.PlayerView;
import vn.pellerio.bomgame.ui.view.StringView;
import vn.pellerio.bomgame.user.User;
import vn.pellerio.bomgame.util.Utility;

/**
 * Subclasses fill playerViews and the layout's views before onResume, because onResume builds a
 * chat label and a win label for each PlayerView already in the list.
 */
public abstract class AbsGameActivity extends BaseScreen implements InviteNewDialog.InvitePlayListener,
		IAPMoneyFragment.IAPListener, OnDialogButtonClickListener, MusicSession.MusicInitListener, BillingResultListener {
	private static final String KEY_PV_NHACAI = "key_nhacai";
	public abstract String getTitleGame();
	protected FrameLayout flMain;
	protected TextView titleText;
	protected TextView minBetText;
	protected ImageView exit;
	protected TextView ready;
	protected GroupAttackCardView flMainAttack;
	protected GroupFrameCardView frameCardView;
	protected PlayerView pvNhacai;
	protected TextView tvCountMsg;
	private BillingService billingService;
	/**
	 * Shared round-robin cursor into objects. A card animation that starts moves it one step and
	 * wakes the runnable it lands on.
	 */
	private int indexAnimation = 0;
	protected int mGameId;

	/**
	 * Card width and height in pixels, taken from the c10 drawable scaled by 0.7 in onCreate, so
	 * subclasses can size card layouts.
	 */
	protected int wBitmap;
	protected int hBitmap;

	protected long defaultMinBet;
	protected TextView tvChatUserName;
	protected TextView tvChatMsg;

	protected Gson GSON = new Gson();
	protected int maxPlayer;
	protected int numberHand;
	protected HashMap<Long, Integer> mapPlayer = new HashMap<>();
	/**
	 * Dealing runnables (GetPokerRunnable or GetPokerMineRunnable) that hand control to one
	 * another through indexAnimation. Entries of any other Runnable type are skipped when their
	 * turn comes.
	 */
	protected ArrayList<Runnable> objects = new ArrayList<>();
	/**
	 * Seat views in the order the dealing code uses. GetPokerRunnable takes a list position, not a
	 * user id.
	 */
	protected ArrayList<PlayerView> playerViews = new ArrayList<>();
	private ResponseReceiver responseReceiver = new ResponseReceiver();
	private NotificationReceiver notificationReceiver = new NotificationReceiver();
	protected ArrayList<ChatItem> historyChat = new ArrayList<>();
	protected ArrayList<HistoryMsg> historyMsgs;
	/**
	 * Timer that hides the chat banner. showNotificationChat replaces it for each message so the 3
	 * second countdown starts again.
	 */
	private Timer timerChat = new Timer();
	/**
	 * Screen width in pixels, read once in onCreate. It caps bubble widths at a quarter of the
	 * screen.
	 */
	private int SCREEN_WIDTH;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Only the bitmap's width and height are kept. The bitmap is built here just to learn the
		// card size at the 0.7 scale.
		Bitmap bitmap = Utility.drawableToBitmap(
				GameApplication.getAppContext().getResources().getDrawable(R.drawable.c10), 0.7f);
		wBitmap = bitmap.getWidth();
		hBitmap = bitmap.getHeight();
		// BillingService gets this activity as its listener, so purchase results come back to
		// onBillingResultListener.
		billingService = new BillingService(this);

		// Passing this as the MusicInitListener means onMusicInitListener runs once the music
		// service is ready, which covers the case where getmService is still null in onResume.
		MusicSession.getInstance(this).initSession(this);
		SCREEN_WIDTH = ScreenManager.getInstance().widthPx();
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The two receivers are registered here and unregistered in onPause. Server replies and
		// notifications therefore reach the screen only while it is in the foreground.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ivip.service.response");
		registerReceiver(responseReceiver, intentFilter);
		IntentFilter intentFilter2 = new IntentFilter();
		intentFilter2.addAction("update_notification");
		registerReceiver(notificationReceiver, intentFilter2);
		// These build new bubble views for every PlayerView on each resume, so playerViews must
		// already be filled and the layout must contain R.id.tienlenparent.
		setupUiChat();
		setupUiWiner();
		// HandlerNotification is told which activity class is in front. onPause clears this again
		// with resetClass.
		HandlerNotification.getInstance().setUpClass(this.getClass());
		HandlerNotification.getInstance().onCreate(this);
		// The home, room and action screens play music and every other subclass pauses it. The
		// null check skips this until the service connects, and onMusicInitListener then applies
		// the same rule.
		if (MusicSession.getInstance(this).getmService() != null) {
			if (this instanceof GameHome || this instanceof Room || this instanceof BaseActionActivity) {
				try {
					MusicSession.getInstance(this).getmService().play();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			} else {
				try {
					MusicSession.getInstance(this).getmService().pause();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
		// The dialog's buttons report back through onPositiveButtonClick and
		// onNegativeButtonClick.
		if(!NetworkUtils.isOnline(this)){
			DialogFragment mAlertDialog = NetworkDialog.newInstance("", getString(R.string.text_no_network), "Cài Đặt", "Đóng");
			mAlertDialog.show(getSupportFragmentManager(), "network_succesDialog");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (responseReceiver != null) {
			unregisterReceiver(responseReceiver);
		}
		if (notificationReceiver != null) {
			unregisterReceiver(notificationReceiver);
		}
		HandlerNotification.getInstance().resetClass();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Disconnects the music service binding set up in onCreate, together with
		// HandlerNotification's per-activity cleanup.
		MusicSession.getInstance(this).disconnect(this);
		HandlerNotification.getInstance().onDestroy(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
		if (billingService != null && billingService.onActivityResult(requestCode, responseCode, intent)) {
			super.onActivityResult(requestCode, responseCode, intent);
		}
	}

	/*
	 *  pre  : response data of billing service
	 *  post : request verify data to server
	 *  return : not return
	 */
	@Override
	public void onBillingResultListener(String data, String id) {
		// Sends a GET to Config.SERVER_URL with the purchase id, the current user id and the
		// encoded billing data. The server's reply decides whether the purchase counts.
		RequestQueue queue = Volley.newRequestQueue(this);
		try {
			Uri builtUri = Uri.parse(Config.SERVER_URL).buildUpon()
					.appendQueryParameter("id", id)
					.appendQueryParameter("uid", GameSession.getInstance().getCurrentUser().getId() + "")
					.appendQueryParameter("data", URLEncoder.encode(data, "utf-8"))
					.build();
			String myUrl = builtUri.toString();
			StringRequest stringRequest = new StringRequest(Request.Method.GET, myUrl, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					// getObject gives null for a null body and throws IllegalArgumentException
					// when the JSON does not fit VerifyIAPResponse.
					VerifyIAPResponse responseIap = getObject(response, VerifyIAPResponse.class);
					// Code "1" means success: the server message is shown (or a default text if it
					// is empty) and the local balance is set to the returned cash. Any other code
					// shows the failure text and leaves the balance unchanged.
					if (Integer.parseInt(responseIap.getCode()) == 1) {
						if (TextUtils.isEmpty(responseIap.getMsg())) {
							AbsGameActivity.this.showAlertDialog("", "Giao dịch thành công.\nVui lòng kiểm tra tài khoản.");
						} else {
							AbsGameActivity.this.showAlertDialog("", responseIap.getMsg());
						}
                        GameSession.getInstance().updateMoney(responseIap.getCash());
					} else {
						AbsGameActivity.this.showAlertDialog("", "Giao dịch thất bại.\nVui lòng kiểm tra lại tài khoản.");
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
                    AbsGameActivity.this.showAlertDialog("", "Kết nối đến máy chủ thất bại");
                }
			});
			queue.add(stringRequest);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the Base64 form of the string's bytes in the platform default charset, with
	 * Base64.DEFAULT line wrapping. Any exception is swallowed and an empty string is returned.
	 */
	public static String encodeToBase64(String string) {
		String encoded = "";
		byte[] byteData = null;

		try {
			if (android.os.Build.VERSION.SDK_INT >= 8) {
				byteData = Base64.encode(string.getBytes(), Base64.DEFAULT);
			}
			encoded = new String(byteData);
		} catch (Exception e) {
		}
		return encoded;
	}

	@Override
	public void onMusicInitListener() {
		if (this instanceof GameHome || this instanceof Room || this instanceof BaseActionActivity) {
			try {
				MusicSession.getInstance(this).getmService().play();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		} else {
			try {
				MusicSession.getInstance(this).getmService().pause();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		Log.e( "MusicServiceConnection","MusicServiceConnection :"+this);
	}

	@Override
	public void onIAPListener(int id) {
		billingService.buyItem(id);
	}

	@Override
	public void onInviteAgree(int gameId) {
		mGameId = gameId;
	}

	protected void setUpNotificationChat() {
		// Must run after the layout that holds the chat banner views is set. Until then
		// showNotificationChat does nothing, because both TextViews stay null.
		tvChatUserName = (TextView) findViewById(R.id.tvChatUserName);
		tvChatMsg = (TextView) findViewById(R.id.tvChatMsg);
		// An empty click listener on the header, so taps on the banner do not reach the views
		// beneath it.
		findViewById(R.id.llHeaderChat).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		findViewById(R.id.btnChatReply).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the ChatItem that showNotificationChat stored in the tag. The reply button
				// therefore relies on a banner having been shown first.
				ChatItem item = (ChatItem) tvChatUserName.getTag();
				ArrayList<ChatItem> items = new ArrayList<>();
				items.add(item);
				// Opens the private chat with just the last received item. It is added under the
				// tag "friend_chat_private", which progressChat looks up to route later messages
				// into the open dialog.
				Fragment f = ChatPrivateDialog.newInstance(item.getUserName(), items);
				getSupportFragmentManager().beginTransaction()
						.add(android.R.id.content, f, "friend_chat_private").addToBackStack(null).commit();

			}
		});
	}

	protected void showNotificationChat(ChatItem chatItem) {
		// The item is also kept as the tag on the name view so the reply button can recover the
		// sender.
		if (tvChatUserName != null && tvChatMsg != null) {
			tvChatUserName.setText(chatItem.getUserName());
			tvChatMsg.setText(chatItem.getData());
			tvChatUserName.setTag(chatItem);
			findViewById(R.id.llHeaderChat).setVisibility(View.VISIBLE);
			// Cancelling the old timer stops an earlier banner's hide task from closing this newer
			// message early.
			if (timerChat != null) {
				timerChat.cancel();
			}
			timerChat = new Timer();
			timerChat.schedule(new TimerTask() {
				@Override
				public void run() {
					// TimerTask runs on a background thread, so the view change is posted to the
					// UI thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							findViewById(R.id.llHeaderChat).setVisibility(View.GONE);
						}
					});
				}
			}, 3000);
		}
	}

	protected void showWaitProgress() {
		// Exceptions from showProgressDialog are caught and logged, so a failure to show the
		// spinner does not break the caller.
		try {
			showProgressDialog("Đang xử lý", true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void hideWaitProgress() {
		dismissProgress();
	}

	protected void AddMoneyIngame() {
		// Shows the top-up screen under the tag "money_ingame". A fragment already added is shown
		// again instead of being duplicated, and a tagged one that is no longer added is replaced
		// with a new instance.
		Fragment fragment = getSupportFragmentManager().findFragmentByTag("money_ingame");
		if (fragment == null) {
			Fragment newFragment = AddMoneyInGameFragment.newInstance();
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			fragmentTransaction.add(android.R.id.content, newFragment, "money_ingame").addToBackStack(null).commit();
		} else {
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			if (fragment.isAdded()) {
				fragmentTransaction.show(fragment).commit();
			} else {
				fragment = AddMoneyInGameFragment.newInstance();
				fragmentTransaction.add(android.R.id.content, fragment, "money_ingame").addToBackStack(null).commit();
			}
		}
	}

	protected void progressInviteNew(String data) {
		// If an invite dialog is already visible, its content is updated in place. Otherwise a new
		// one is pushed, so repeated invites never stack more than one visible dialog.
		Fragment inviteDialog = getSupportFragmentManager().findFragmentByTag("Invite_Play_New");
		if (inviteDialog != null && inviteDialog.isAdded() && !inviteDialog.isHidden()) {
			InviteNewDialog newFragment = (InviteNewDialog) inviteDialog;
			newFragment.updateUi(data);
		} else {
			Fragment newFragment = InviteNewDialog.newInstance(data);
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			fragmentTransaction.add(android.R.id.content, newFragment, "Invite_Play_New").addToBackStack(null).commit();
		}

	}

	/**
	 * Gives each seat its own chat bubble and end-of-match label, both hidden and tagged false.
	 * The dealer seat pvNhacai, if present, gets a 10-line chat bubble only.
	 */
	protected void setupUiChat() {
		for (PlayerView playerView : playerViews) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			final TextView tvChat = new TextView(this);
			// Width cap is min(screen width / 4, 300): a 1080 px screen gives 270 and a 1920 px
			// screen gives 300.
			tvChat.setMaxWidth(SCREEN_WIDTH / 4 < 300 ? SCREEN_WIDTH / 4 : 300);
			tvChat.setVisibility(View.GONE);
			tvChat.setLayoutParams(params);
			((FrameLayout) findViewById(R.id.tienlenparent)).addView(tvChat);
			tvChat.setTag(false);
			playerView.setTvChat(tvChat);

			final TextView tvEnmatch = new TextView(this);
			tvEnmatch.setMaxWidth(SCREEN_WIDTH / 4 < 300 ? SCREEN_WIDTH / 4 : 300);
			tvEnmatch.setVisibility(View.GONE);
			tvEnmatch.setLayoutParams(params);
			((FrameLayout) findViewById(R.id.tienlenparent)).addView(tvEnmatch);
			tvEnmatch.setTag(false);
			playerView.setTvEndMatch(tvEnmatch);
		}
		if(pvNhacai != null){
			final TextView tvChat = new TextView(this);
			tvChat.setMaxLines(10);
			tvChat.setMaxWidth(300);
			tvChat.setVisibility(View.GONE);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			tvChat.setLayoutParams(params);
			((FrameLayout) findViewById(R.id.tienlenparent)).addView(tvChat);
			tvChat.setTag(false);
			pvNhacai.setTvChat(tvChat);
		}
	}

	/**
	 * Adds one hidden StringView per seat to show coin wins, with the same false tag as the chat
	 * bubbles.
	 */
	protected void setupUiWiner() {
		for (PlayerView playerView : playerViews) {
			final StringView tvChat = new StringView(this);
			tvChat.setVisibility(View.GONE);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			tvChat.setLayoutParams(params);
			((FrameLayout) findViewById(R.id.tienlenparent)).addView(tvChat);
			tvChat.setTag(false);
			playerView.setTvWinCoin(tvChat);
		}
	}

	/**
	 * Slides the view from its current screen position to toLocation over one second. For example,
	 * a view at (100, 200) moving to (400, 250) is translated by (300, 50).
	 */
	public void moveView(final View view, int[] toLocation) {
		// get current location this view
		int[] loc = new int[2];
		view.getLocationOnScreen(loc);
		// view move from current location to location param
		Animation anim = new TranslateAnimation(0, toLocation[0] - loc[0], 0, toLocation[1] - loc[1]);
		anim.setDuration(1000);
		// TranslateAnimation changes only drawing, not layout, so when the animation ends and is
		// cleared the view is drawn at its layout position again.
		view.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.clearAnimation();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}

	/**
	 * Enlarges the view from 1x to 1.4x over two seconds. The animation is then cleared so the
	 * view returns to its normal size.
	 */
	public void scaleView(final View view, float scale) {
		Animation anim = new ScaleAnimation(1f, 1.4f, 1f, 1.4f, 0.5f, 0.5f);
		anim.setDuration(2000);
		view.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.clearAnimation();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}

	protected void exitConfirm() {
		// The dialog carries DialogActionConfig.ACTION_EXIT_MATCH as its id, which comes back to
		// the button-click callbacks.
		showConfigDialog("Cảnh báo", "Bạn có muốn thoát khỏi bàn chơi không?", "Đồng ý",
				"Đóng", DialogActionConfig.ACTION_EXIT_MATCH);
	}

	@Override
	public void finish() {
		super.finish();
	}

	public int getNumberHand() {
		return numberHand;
	}

	public void setNumberHand(int numberHand) {
		this.numberHand = numberHand;
	}

	public int getMaxPlayer() {
		return maxPlayer;
	}

	public void setMaxPlayer(int maxPlayer) {
		this.maxPlayer = maxPlayer;
	}

	/**
	 * Handles broadcast server replies, but only while IVipService is running. Anything else
	 * delivered during that time is ignored.
	 */
	private class ResponseReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (ServiceUtil.isRunning(GameApplication.getAppContext(), IVipService.class)) {
				if (intent.getAction().equals("ivip.service.response")) {
					String response = intent.getStringExtra("response");
					// The payload is either the literal "disconnect" or a JSON object holding an
					// optional "sessionid" and a "res" array of messages.
					if (response.length() > 0) {
						if (response.equals("disconnect")) {
							if (!(context instanceof LoginActivity)) {
								// On disconnect the app goes back to LoginActivity with a
								// "disconnect" flag. CLEAR_TOP drops the activities above it, and
								// this screen finishes.
								Intent intenst = new Intent(GameApplication.getAppContext(), LoginActivity.class);
								Bundle bundle = new Bundle();
								bundle.putBoolean("disconnect", true);
								intenst.putExtras(bundle);
								intenst.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
								AbsGameActivity.this.startActivity(intenst);
								AbsGameActivity.this.finish();
							}
						} else {
							try {
								JSONObject resPkg = new JSONObject(response);
								// The new session id is saved before the messages are dispatched,
								// so handlers see the updated session. A missing "res" array stops
								// dispatch, but the session change is kept.
								if (resPkg.has("sessionid") && !resPkg.getString("sessionid").equals("")) {
									UserInfo userInfo = GameSession.getInstance().getCurrentUser();
									userInfo.setSession(resPkg.getString("sessionid"));
									GameSession.getInstance().handleUserInfo(userInfo);
								}
								JSONArray arrMsgs = resPkg.getJSONArray("res");
								AbsGameActivity.this.processMessage(arrMsgs);
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
						}
					}

				}
			}
		}
	}

	/**
	 * Synchronized on the activity so two broadcasts cannot interleave their handling. Any
	 * exception stops the loop, and later entries in the same array are not handled.
	 */
	public synchronized void processMessage(JSONArray message) {
		// Any reply from the server closes a pending progress spinner before its messages are
		// handled.
		dismissProgress();
		try {
			for (int i = 0; i < message.length(); i++) {
				JSONObject jsonObject = message.getJSONObject(i);
				if (jsonObject.has("code")) {
					int code = jsonObject.getInt("code");
					// Code 2 is handled first and does not depend on mid. It shows a top-up
					// dialog, using the server's "msg" if present, and that dialog returns
					// ACTION_ADD_MONEY to onPositiveButtonClick.
					if (code == 2) {
						String msg = "Bạn đã hết tiền";
						if (message.getJSONObject(i).has("msg")) {
							msg = message.getJSONObject(i).getString("msg");
						}
						DialogFragment mAlertDialog = ConfigAlertDialog.newInstance("", msg, "Nạp Tiền", "Đóng", DialogActionConfig.ACTION_ADD_MONEY);
						mAlertDialog.show(getSupportFragmentManager(), "money_alert");
					} else {
						if (jsonObject.getInt("code") == 1) {

							// With code 1, mid picks the handler, and mids not listed are ignored.
							// Several cases only call protected hooks that subclasses override.
							switch (jsonObject.getInt("mid")) {
							case 1000:
								processLogin(jsonObject);
								break;

							case 1001:
								// A top-up update is forwarded only when AddMoneyInGameFragment is
								// the current fragment in the content container. Otherwise the
								// data is dropped.
								Fragment f = getSupportFragmentManager().findFragmentById(android.R.id.content);
								if (f != null && f instanceof AddMoneyInGameFragment) {
									((AddMoneyInGameFragment) f).updateData(message.getJSONObject(i).toString());
								}
								break;

							case 1002:
								// The new balance is read from the key "30" and written to the
								// session user before the alert is shown.
								long money = jsonObject.getLong("30");
								String msg = jsonObject.getString("msg");
								UserInfo infoUser = GameSession.getInstance().getCurrentUser();
								infoUser.setCash(money);
								GameSession.getInstance().handleUserInfo(infoUser);

								showAlertDialog("Nạp Tiền", msg);
								break;

							case 1100:
								processMatchnew(jsonObject);
								break;
							case 1101:
								// Invite messages are shown only when the user's invite setting is
								// on.
								if (GameConfigSession.getInstance().isInvite()) {
									progressInviteNew(jsonObject.toString());
								}
								break;
							case 1105:
								processMatchJoin(jsonObject);
								break;
							case 1108:
								processMatchStart(jsonObject);
								break;
							case 1203:
								processMatchGetFriend(jsonObject);
								break;
							case 1301:
								processMatchChatRivate(jsonObject);
								break;
							case 1300:
								progressChat(jsonObject);
								break;
							case 1212:
								processMatchGetFreeFriend(jsonObject);
								break;
							case 1210:
								// A profile fragment already on top is shown again and given the
								// new data. Otherwise a new ProfileDialogFragment is built from
								// the JSON.
								Fragment profileFragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
								if (profileFragment != null && profileFragment instanceof ProfileDialogFragment) {
									FragmentTransaction fragmentTransaction;
									fragmentTransaction = getSupportFragmentManager().beginTransaction();
									if (profileFragment.isAdded()) {
										fragmentTransaction.show(profileFragment).commit();
									} else {
										fragmentTransaction.add(android.R.id.content, profileFragment, "profile_dialog").addToBackStack(null)
												.commit();
									}
									((ProfileDialogFragment) profileFragment).updateData(jsonObject);
								} else {
									DialogFragment newFragment = ProfileDialogFragment.newInstance(jsonObject.toString());
									FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
									fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
									fragmentTransaction.add(android.R.id.content, newFragment, "profile_dialog").addToBackStack(null).commit();
									Log.e("profileFragment", "profileFragment " + jsonObject.toString());
								}
								break;
							case 1310:
								progressInvitePlay(jsonObject.toString());
								break;
							case 1201:
								processGetWaitingList(jsonObject);
								break;
							case 1204:
								String s = jsonObject.getString("msg");
								showAlertDialog("", s);
								break;
							case 1504:
								HistoryMsgResponse hstMsgResponse = getObject(jsonObject.toString(), HistoryMsgResponse.class);
								// Only the unread-count badge is updated here. It is made visible
								// when there is at least one message and is left as it was when
								// the list is empty.
								historyMsgs = new ArrayList<HistoryMsg>(hstMsgResponse.getHistoryMsg());
								if (historyMsgs.size() > 0) {
									tvCountMsg.setText(String.valueOf(historyMsgs.size()));
									tvCountMsg.setVisibility(View.VISIBLE);
								}
								break;
							case 1602:
								String msgs = jsonObject.getString("msg");
								showAlertDialog("", msgs);
								break;
							case 1811:
								if(jsonObject.has("round")){
									GameConfigSession.getInstance().setCountSpin(jsonObject.getInt("round"));
								}
								break;

							}
						} else {
							// A failed mid 1000 (login) sends the user to LoginActivity with the
							// server message under "login_fail". Other failures show their "msg"
							// only if one is present.
							if (jsonObject.getInt("mid") == 1000) {
								String msg = "";
								if (message.getJSONObject(i).has("msg")) {
									msg = message.getJSONObject(i).getString("msg");
								}
								Intent intenst = new Intent(GameApplication.getAppContext(), LoginActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("login_fail",msg);
								intenst.putExtras(bundle);
								intenst.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intenst);
								finish();
							} else {
								if (message.getJSONObject(i).has("msg")) {
									this.showAlertDialog("", message.getJSONObject(i).getString("msg"));
								}
							}
						}
					}
				} else if (jsonObject.has("mid")) {
					// Entries without a code but with mid 9999 restart the app at StartActivity
					// with CLEAR_TASK, passing "error_msg" under the key "9999".
					if (jsonObject.getInt("mid") == 9999) {
						Intent intent = new Intent(this, StartActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						Bundle bundle = new Bundle();
						bundle.putString("9999",jsonObject.getString("error_msg"));
						intent.putExtras(bundle);
						startActivity(intent);
						finish();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void progressInvitePlay(String data) {
	}

	/**
	 * If the private chat dialog is open, the message goes into it. Otherwise it appears as the
	 * temporary banner from showNotificationChat.
	 */
	protected void progressChat(JSONObject jsonObject) {
		try {
			String userName = jsonObject.getString("sender");
			String msg = jsonObject.getString("msg");
			Fragment f = getSupportFragmentManager().findFragmentByTag("friend_chat_private");
			if (f != null && f.isAdded()) {
				ChatPrivateDialog chatPrivateDialog = (ChatPrivateDialog) f;
				chatPrivateDialog.onChatListener(userName, msg);
			} else {
				showNotificationChat(new ChatItem(userName, msg));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void processLogin(JSONObject value) {
		// Account data is parsed first. When the reply names a channel and room_id, the user is
		// rejoined to that room instead of going through the normal login success path.
		UserManager.parserInfoAccount(value);
		if (value.has("channel") && value.has("room_id")) {
			try {
				int channel = value.getInt("channel");
				int roomId = value.getInt("room_id");
				// Storing the channel as mGameId lets the later match-join reply choose the right
				// match-info type.
				mGameId = channel;
				showProgressDialog("Đang kết nối lại...", true); 
				sendRequest(BusinessMessage
						.joinRoom(GameSession.getInstance().getCurrentUser().getId(), roomId, "", channel).toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			UserManager.loginSuccess(this, -1);
		}
		if (isAppFlyer)
			TrackingManager.getInstance().onEvent("Login", "Login Success");
	}

	@Override
	public void processMatchJoin(JSONObject value) {
		// Builds the match-info class that matches mGameId from the join reply and hands it to
		// UtilityService.joinPlay. Ids 2 and 13 share one type, and 5, 7, 8 and 12 share another.
		try {
			if (value.getInt("code") == 1) {
				Log.v("AUto Join", "MATCH_JOIN :" + value.toString());
				switch (mGameId) {
				case 2:
				case 13:
					XitoMatchInfo xitoMatchInfo = new XitoMatchInfo();
					xitoMatchInfo = UserManager.setMatchInfoFull(value, xitoMatchInfo);
					UtilityService.joinPlay(this.mGameId, this, xitoMatchInfo);
					break;
				case 5:
				case 7:
				case 8:
				case 12:
					TienLenMatchInfo tienLenMatchInfo = new TienLenMatchInfo();
					tienLenMatchInfo = UserManager.setMatchInfoFull(value, tienLenMatchInfo);
					UtilityService.joinPlay(this.mGameId, this, tienLenMatchInfo);
					break;
				case 10:
					BauCuaMatchInfo bauCuaMatchInfo = new BauCuaMatchInfo();
					bauCuaMatchInfo = UserManager.setMatchInfoFull(value, bauCuaMatchInfo);
					UtilityService.joinPlay(this.mGameId, this, bauCuaMatchInfo);
					break;
				case 17:
					XocDiaMatchInfo xocDiaMatchInfo = new XocDiaMatchInfo();
					xocDiaMatchInfo = UserManager.setMatchInfoFull(value, xocDiaMatchInfo);
					UtilityService.joinPlay(this.mGameId, this, xocDiaMatchInfo);
					break;
				}
				// The spinner is hidden even when mGameId matches no case, in which case no game
				// screen is opened.
				this.hideWaitProgress();
			} else {
				this.hideWaitProgress();
				this.showAlertDialog("", value.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null for null input. Any Gson failure is turned into an IllegalArgumentException, so
	 * callers get either an object, null or that exception.
	 */
	public <T> T getObject(String json, Class<T> clazz) {
		try {
			return (json == null) ? null : GSON.fromJson(json, clazz);
		} catch (Exception e) {
			throw new IllegalArgumentException("Object storaged with key  is instanceof other class");
		}
	}

	@Override
	protected void showToast(String message) {
		// Uses the application context so the toast does not hold this activity, and centres it on
		// screen.
		Toast toast = Toast.makeText(GameApplication.getAppContext(), message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	protected void showToast(String message, int gravity) {
		Toast toast = Toast.makeText(GameApplication.getAppContext(), message, Toast.LENGTH_LONG);
		toast.setGravity(gravity, 0, 0);
		toast.show();
	}

	@Override
	public void onPositiveButtonClick(DialogFragment dialog, int which, int id) {
		// Dialog ids come from the dialogs shown by this class: the top-up dialog opens
		// BaseActionActivity on its add-money screen, and ACTION_CONTINUE_PLAY runs autoLogin
		// again.
		switch (id) {
		case DialogActionConfig.ACTION_ADD_MONEY:
			Bundle bundle = new Bundle();
			bundle.putInt(BaseActionActivity.SCREEN_TYPE, BaseActionActivity.ADD_MONEY_SCREEN);
			Intent intenst = new Intent(GameApplication.getAppContext(), BaseActionActivity.class);
			intenst.putExtras(bundle);
			startActivity(intenst);
			break;
		case DialogActionConfig.ACTION_EXIT_GAME:
			finish();
			break;
		case DialogActionConfig.ACTION_CONTINUE_PLAY:
			autoLogin();
			break;
		// This id opens the system Settings screen and closes the table.
		case 10110:
			startActivity(new Intent(Settings.ACTION_SETTINGS));
			finish();
			break;
		}
	}

	@Override
	public void onNegativeButtonClick(DialogFragment dialog, int which, int id) {
		switch (id) {
		case 10210:
			finish();
			break;

		}
	}

	@Override
	public void onCancelled(DialogFragment dialog, int id) {

	}

	@Override
	public void onDismissed(DialogFragment dialog, int id) {

	}

	/**
	 * Logs in again using the stored LOGIN_TYPE: 1010 sends a quick device login after clearing
	 * the session, and 1012 returns to StartActivity with a "login_face" extra.
	 */
	private void autoLogin() {
		int loginType = SettingsManager.getAppsettingInt(this, "LOGIN_TYPE", 0);
		switch (loginType) {
		case 1010:
			UserInfo infoUser = new UserInfo();
			infoUser.setSession(null);
			GameSession.getInstance().handleUserInfo(infoUser);
			sendRequest(User.buildLoginQuickMessage(SystemUtils.getDeviceName(), Constant.getAppVer(GameApplication.getAppContext()),
					SystemUtils.getDeviceId(this)).toString());
			break;
		case 1012:
			Intent intentF = new Intent(this, StartActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("login_face", 1012);
            intentF.putExtras(bundle);
			startActivity(intentF);
			overridePendingTransition(R.anim.diagslide_enter, R.anim.diagslide_leave);
			finish();
			break;
		default:
			// The default type uses the saved user name and password. If either is empty, the user
			// is sent to StartActivity to log in by hand.
			String username = SettingsManager.getAppsettingString(this, "user_name", "");
			String password = SettingsManager.getAppsettingString(this, "pass_word", "");
			if ((!TextUtils.isEmpty(username)) && (!TextUtils.isEmpty(password))) {
				sendRequest(User.buildLoginMessage(username, password, Constant.getAppVer(GameApplication.getAppContext()), false, 0, "",
						SystemUtils.getDeviceId(GameApplication.getAppContext())).toString());
			}else{
				Intent intent = new Intent(this, StartActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.diagslide_enter, R.anim.diagslide_leave);
				finish();
			}
			break;
		}
	}

	/*
	 * when to animation on layout, this class contain position from view
	 */
	public class GetPokerRunnable implements Runnable {
		/**
		 * Screen position of the target seat, captured once in the constructor. A seat that moves
		 * after this still receives cards at the old spot.
		 */
		private int[] location = new int[2];
		private int index;
		private Object object = new Object();
		private int maxCard;

		/**
		 * uId is a position in playerViews. Each runnable animates maxCard cards toward that seat.
		 */
		public GetPokerRunnable(int uId, int maxCard) {
			playerViews.get(uId).getLocationOnScreen(location);
			this.maxCard = maxCard;
			this.index=0;
		}

		/**
		 * Wakes this runnable's thread only if it is already blocked in wait on the same monitor.
		 * A call made while it is not waiting has no lasting effect.
		 */
		public void update() {
			synchronized (object) {
				object.notify();
			}
		}

		@Override
		public void run() {
			final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.gravity=Gravity.CENTER;
			synchronized (object) {
				while (index < maxCard) {
					try {
						object.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					flMain.post(new Runnable() {
						@Override
						public void run() {
							// After the card image is added, a 10 ms delay lets layout place it at
							// the centre of flMain before its screen position is measured.
							final ImageView imageView = new ImageView(GameApplication.getAppContext());
							imageView.setImageResource(R.drawable.icon_card_default);
							imageView.setLayoutParams(params);
							flMain.addView(imageView);
							flMain.postDelayed(new Runnable() {
								@Override
								public void run() {
									int[] location2 = new int[2];
									imageView.getLocationOnScreen(location2);
									// Starts 30 px right and 30 px up from the centred card and
									// ends at the seat. For example, a card at (500, 400) going to
									// a seat at (100, 50) ends at an offset of (-400, -350).
									Animation anim = new TranslateAnimation(30, -location2[0] + location[0], -30, -location2[1] + location[1]);
									anim.setDuration(100);
									imageView.startAnimation(anim);
									anim.setAnimationListener(new Animation.AnimationListener() {
										@Override
										public void onAnimationStart(Animation animation) {
											// Passes the turn on: the cursor moves one step and
											// wraps to 0, so with 4 runnables a cursor at 3
											// becomes 4 and then 0. The runnable there is then
											// woken.
											indexAnimation++;
											if (indexAnimation >= objects.size()) {
												indexAnimation = 0;
											}
											if (objects.get(indexAnimation) instanceof GetPokerRunnable) {
												((GetPokerRunnable) objects.get(indexAnimation)).update();
											} else if (objects.get(indexAnimation) instanceof GetPokerMineRunnable) {
												((GetPokerMineRunnable) objects.get(indexAnimation)).update();
											}
										}

										@Override
										public void onAnimationEnd(Animation animation) {
											// The flying card image is removed once it arrives,
											// since it only stands in for the deal.
											flMain.removeView(imageView);
										}

										@Override
										public void onAnimationRepeat(Animation animation) {

										}
									});
								}
							}, 10);
						}
					});
					index++;
				}
			}
		}
	}

	/**
	 * Deals cards to the local player's frameCardView. Unlike GetPokerRunnable it posts a card
	 * before waiting, so it can start a dealing chain without a first update call.
	 */
	public class GetPokerMineRunnable implements Runnable {
		private int index;
		private Object object = new Object();
		private int maxCard;

		public GetPokerMineRunnable(int maxCard) {
			this.maxCard = maxCard;
			index=0;
		}

		public void update() {
			synchronized (object) {
				object.notify();
			}
		}

		@Override
		public void run() {
			final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER;
			synchronized (object) {
				while (index < maxCard) {
					// The index is captured for the UI callbacks, because the loop raises index
					// before they run.
					final int finalI = index;
					final ImageView imageView = new ImageView(GameApplication.getAppContext());
					imageView.setImageResource(R.drawable.icon_card_default);
					imageView.setLayoutParams(params);
					AbsGameActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							flMain.addView(imageView);
							flMain.postDelayed(new Runnable() {
								@Override
								public void run() {
									int[] location2 = new int[2];
									if (frameCardView != null) {
										// Target slot for this card. A null slot location means
										// the card's own position is used, so it only moves back
										// from the 30 px start offset.
										int[] location = frameCardView.getLocationView(finalI);
										imageView.getLocationOnScreen(location2);
										if (location == null) {
											location = location2;
										}
										Log.e("Location", "s=: " + location2[0] + " " + location[0] + " " + location2[1] + " " + location[1]);
										Animation anim = new TranslateAnimation(30, -location2[0] + location[0], -30,
												-location2[1] + location[1]);
										// Later cards fly longer: card 0 takes 100 ms and card 4
										// takes 100 + 4 × 30 = 220 ms.
										anim.setDuration(finalI * 30 + 100);
										imageView.startAnimation(anim);
										anim.setAnimationListener(new Animation.AnimationListener() {
											@Override
											public void onAnimationStart(Animation animation) {
												indexAnimation++;
												if (indexAnimation >= objects.size()) {
													indexAnimation = 0;
												}
												if (objects.get(indexAnimation) instanceof GetPokerRunnable) {
													((GetPokerRunnable) objects.get(indexAnimation)).update();
												} else if (objects.get(indexAnimation) instanceof GetPokerMineRunnable) {
													((GetPokerMineRunnable) objects.get(indexAnimation)).update();
												}
											}

											@Override
											public void onAnimationEnd(Animation animation) {
												flMain.removeView(imageView);
												// The real card view in that slot is made visible
												// only when the flying copy lands, so cards appear
												// one by one.
												frameCardView.setVisibleView(finalI);
											}

											@Override
											public void onAnimationRepeat(Animation animation) {

											}
										});
									}
								}
							}, 10);
						}
					});
					index++;
					try {
						// Blocks until another card animation starts and calls update. The loop
						// then deals the next card, after index has been raised.
						object.wait();
					} catch (Exception e){
						e.printStackTrace();
					}
				}
			}
		}
	}

	class NotificationReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only broadcasts with an "id" extra and a non-empty "nl_msg" show a dialog. A missing
			// "nl_url" is passed on as an empty string.
			if (intent.hasExtra("id")) {
				final String msg = intent.getStringExtra("nl_msg");
				String url = intent.getStringExtra("nl_url");
				if (!TextUtils.isEmpty(msg)) {
					if (url == null) {
						url = "";
					}
					DialogFragment mAlertDialog = NotificationDialog.newInstance("", msg, url, null, "Đóng");
					mAlertDialog.show(getSupportFragmentManager(), "succesDialognotification");
				}
			}
		}
	}
}
