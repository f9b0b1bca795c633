/*
 * Start-up screen that loads the server config, checks the app version against it and then logs in
 * automatically. onCreate resets the session user, reads the saved credentials and login type,
 * logs the signing-key hash and calls loadGCM, which either starts GCM registration and waits for
 * its broadcast or requests the config at once. processMessage stores the config reply in
 * LoadConfigSession; a matching version, or a mismatch with no new update, leads to autoLogin
 * after two seconds, otherwise an update dialog decides between finishing and autoLogin.
 */
package vn.pellerio.bomgame.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.FrameLayout;

import com.core.androidlibraly.util.SystemUtils;
import com.core.androidlibraly.util.preferences.SettingsManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import ivip.com.pa5.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.pellerio.bomgame.app.GameApplication;
import vn.pellerio.bomgame.config.DialogActionConfig;
import vn.pellerio.bomgame.gcm.RegistrationIntentService;
import vn.pellerio.bomgame.model.BusinessMessage;
import vn.pellerio.bomgame.model.Constant;
import vn.pellerio.bomgame.model.UserInfo;
import vn.pellerio.bomgame.response.config.LoadConfigResponse;
import vn.pellerio.bomgame.session.GameSession;
import vn.pellerio.bomgame.session.LoadConfigSession;
import vn.pellerio.bomgame.ui.activity.game.AbsGameActivity;
import vn.pellerio.bomgame.ui.dialog.DialogUpdate;
import vn.pellerio.bomgame.ui.view.GroupFrameCardView;
import vn.pellerio.bomgame.user.User;

public class SplashActivity extends AbsGameActivity {

	private static final String TAG = "SplashActivity";
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	/**
	 * Created in loadGCM from onCreate and registered only between onResume and onPause, so
	 * loadGCM must run before the first onResume.
	 */
	private BroadcastReceiver mRegistrationBroadcastReceiver;

	private String username;
	private String password;
	/**
	 * Read from the LOGIN_TYPE setting with default 0; autoLogin branches on 1010, 1012 or
	 * anything else.
	 */
	private int loginType;


	private FrameLayout container;
	private GroupFrameCardView view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		// init data
		
		UserInfo mCurrentUser = new UserInfo();
		GameSession.getInstance().handleUserInfo(mCurrentUser);
		username = SettingsManager.getAppsettingString(this, "user_name", "");
		password = SettingsManager.getAppsettingString(this, "pass_word", "");
		loginType = SettingsManager.getAppsettingInt(this, "LOGIN_TYPE", 0);

		try {
			// Logs a Base64 SHA digest of each signing certificate of the package; if the package
			// or the algorithm is not found the step is skipped without a message.
			PackageInfo info = getPackageManager().getPackageInfo(
					"ivip.com.pa5", PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.d("KeyHash:",
						Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (PackageManager.NameNotFoundException e) {

		} catch (NoSuchAlgorithmException e) {

		}
		loadGCM();





	}

	@Override
	public void onResume() {
		super.onResume();
		LocalBroadcastManager.getInstance(this).registerReceiver(
				mRegistrationBroadcastReceiver,
				new IntentFilter("registrationComplete"));
		pingServer(false);

	}

	@Override
	public void onPause() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(
				mRegistrationBroadcastReceiver);
		super.onPause();

	}

	/**
	 * The receiver only warns when the sentTokenToServer flag is unset and requests the config
	 * either way, so start-up continues whatever the registration result.
	 */
	private void loadGCM() {
		mRegistrationBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				SharedPreferences sharedPreferences = PreferenceManager
						.getDefaultSharedPreferences(context);
				boolean sentToken = sharedPreferences.getBoolean(
						"sentTokenToServer", false);
				if (!sentToken) {
					Log.w(TAG, "GCM token was not sent to server");
				}
				sendRequest(BusinessMessage.loadConfig(SplashActivity.this)
						.toString());
			}
		};

		// Without usable Play services the config is requested directly, since no registration
		// broadcast will arrive.
		if (checkPlayServices()) {
			// Start IntentService to register this application with GCM.
			Log.i("GCM",
					"Start IntentService to register this application with GCM.");
			Intent intent = new Intent(this, RegistrationIntentService.class);
			startService(intent);
		} else {
			sendRequest(BusinessMessage.loadConfig(this).toString());
		}
	}

	/**
	 * Returns true only for SUCCESS; a user-recoverable error shows the Play services error dialog
	 * and still returns false, as do an unsupported device and any exception.
	 */
	private boolean checkPlayServices() {
		boolean isConnect = false;
		try {

			int resultCode = GooglePlayServicesUtil
					.isGooglePlayServicesAvailable(this);
			if (resultCode != ConnectionResult.SUCCESS) {
				if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
					GooglePlayServicesUtil.getErrorDialog(resultCode, this,
							PLAY_SERVICES_RESOLUTION_REQUEST).show();
				} else {
					Log.i("IVI[", "This device is not supported.");
					isConnect = false;
				}
			} else {
				isConnect = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isConnect;
	}

	@Override
	public void processMatchStart(JSONObject resp) {
	}

	@Override
	public void processMatchJoin(JSONObject resp) {
		super.processMatchJoin(resp);
	}

	@Override
	public void processMatchGetFriend(JSONObject resp) {
	}

	@Override
	public void processMatchGetFreeFriend(JSONObject resp) {
	}

	@Override
	public void processMatchChat(JSONObject resp) {
	}

	@Override
	public void processMatchChatRivate(JSONObject resp) {

	}

	@Override
	public void processGetWaitingList(JSONObject resp) {
	}

	@Override
	public void processMatchnew(JSONObject resp) {
	}

	@Override
	public void processMessage(JSONArray msg) {
		super.processMessage(msg);
		try {
			for (int i = 0; i < msg.length(); i++) {

				int mid = msg.getJSONObject(i).getInt("mid");
				switch (mid) {
				case 1506:
					LoadConfigResponse mLoadConfig = getObject(msg
							.getJSONObject(i).toString(),
							LoadConfigResponse.class);
					LoadConfigResponse oldConfig = LoadConfigSession.getInstance().getCurrentUser();
					final boolean isSameVer;
					String verStr = Constant.getAppVer(GameApplication
							.getAppContext());
					// A missing reply, or one whose update section reports isNull, falls back to
					// the config already in LoadConfigSession; if that one has no usable update
					// either, the screen finishes and no login follows.
					if (mLoadConfig == null
							|| mLoadConfig.getUpdate().isNull()) {
						if(oldConfig.getUpdate()==null){
						        finish();
						        break;
						}else{
							if(oldConfig.getUpdate().isNull()){
								 finish();
								 break;
							}
							mLoadConfig=oldConfig;
						}
					}
					if (mLoadConfig.getUpdate() != null) {
						Log.i("SplashActivity","Version:"+mLoadConfig.getUpdate().getVersion()+"-->HasUpdate:"+mLoadConfig.getUpdate().getHasUpdate());
						// Plain string equality: app version "1.2" against server "1.2" counts as
						// the same, while "1.2" against "1.2.0" counts as different and takes the
						// update branch.
						isSameVer = verStr.equals(mLoadConfig.getUpdate()
								.getVersion());
					} else {
						isSameVer = false;
					}

					// Stored before any dialog or login, so later screens, such as the register
					// screen's hotline button, read this config.
					LoadConfigSession.getInstance().handleUserInfo(
							mLoadConfig);

					if (isSameVer) {
						new Handler().postDelayed(new Runnable() {
							public void run() {
								autoLogin();
							}
						}, 2000);
					} else {
						LoadConfigSession.getInstance().handleUserInfo(
								mLoadConfig);
						final boolean isForce;
						final boolean isNew;
						// Only the value 1 turns either flag on; e.g. hasUpdate 1 with forceUpdate
						// 0 shows a dialog tagged ACTION_NON_FORCE_UPDATE whose positive button
						// leads to autoLogin, while hasUpdate 0 skips the dialog and logs in after
						// two seconds.
						if (mLoadConfig.getUpdate().getForceUpdate() == 1)
							isForce = true;
						else
							isForce = false;
						if (mLoadConfig.getUpdate().getHasUpdate() == 1)
							isNew = true;
						else
							isNew = false;
						int fragTag = isForce ? DialogActionConfig.ACTION_FORCE_UPDATE : DialogActionConfig.ACTION_NON_FORCE_UPDATE;
						DialogUpdate mAlertDialog = null;
						if (isNew == true) {
							if (isForce) {
								mAlertDialog = DialogUpdate.newInstance(
										getString(R.string.updateTitle),
										String.format(
												getString(R.string.updateMsg),
												mLoadConfig.getUpdate()
														.getVersion()),
										getString(R.string.yes),
										getString(R.string.no), fragTag,
										mLoadConfig.getUpdate().getDownUrl());
							} else {
								mAlertDialog = DialogUpdate.newInstance(
										getString(R.string.updateTitle),
										String.format(
												getString(R.string.updateMsg),
												mLoadConfig.getUpdate()
														.getVersion()),
										getString(R.string.yes),
										getString(R.string.no), fragTag,
										mLoadConfig.getUpdate().getDownUrl());
							}

						} else {
							new Handler().postDelayed(new Runnable() {
								public void run() {
									autoLogin();
								}
							}, 2000);
						}

						if (mAlertDialog != null) {
							// Not cancelable, so back presses and outside touches cannot dismiss
							// it; the user has to answer with a button.
							mAlertDialog.setCancelable(false);
							mAlertDialog.show(getSupportFragmentManager(),
									"update_succesDialog");
						}
					}

				default:
					break;
				}
			}
		} catch (Exception ex) {
			Log.e("SPlash",
					"processMessage ex" + ex.getMessage());
		}
	}

	/**
	 * fragTag is the tag passed to DialogUpdate.newInstance: the positive button on a forced
	 * update closes this screen, on an optional one it proceeds to autoLogin.
	 */
	@Override
	public void onPositiveButtonClick(DialogFragment dialog, int inputed,
			int fragTag) {
		super.onPositiveButtonClick(dialog, inputed, fragTag);
		switch (fragTag) {
		case DialogActionConfig.ACTION_FORCE_UPDATE:
			finish();
			break;
		case DialogActionConfig.ACTION_NON_FORCE_UPDATE:
			autoLogin();
			break;

		default:
			break;
		}
	}

	/**
	 * AutoLogin
	 */
	private void autoLogin() {
		// 1010 resets the session user with a null session and sends the buildLoginQuickMessage
		// request with device name, app version and device id; 1012 opens StartActivity; any other
		// value sends a credential login when both saved name and password are non-empty, or opens
		// StartActivity when either is empty.
		switch (loginType) {
		case 1010:
			UserInfo mUserInfo = new UserInfo();
			mUserInfo.setSession(null);
			GameSession.getInstance().handleUserInfo(mUserInfo);
			sendRequest(User.buildLoginQuickMessage(
					SystemUtils.getDeviceName(),
					Constant.getAppVer(GameApplication.getAppContext()),
					SystemUtils.getDeviceId(this)).toString());
			break;

		case 1012:

			Intent intentF = new Intent(this,
					StartActivity.class);
			// Reuses the incoming extras so whatever was passed to this screen reaches
			// StartActivity along with login_face.
			Bundle bundle = getIntent().getExtras();
			if (bundle == null) {
				bundle = new Bundle();
			}
			bundle.putInt("login_face", 1012);
			intentF.putExtras(bundle);
			startActivity(intentF);
			overridePendingTransition(R.anim.diagslide_enter,
					R.anim.diagslide_leave);
			finish();
			break;

		default:
			if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
				sendRequest(User
						.buildLoginMessage(
								username,
								password,
								Constant.getAppVer(GameApplication
										.getAppContext()), false, 0, "", SystemUtils.getDeviceId(GameApplication
												.getAppContext())).toString());
			} else {
				Intent intent = new Intent(this,
						StartActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.diagslide_enter,
						R.anim.diagslide_leave);
				finish();
			}

			break;
		}
	}

	@Override
	public String getTitleGame() {
		return "";
	}

}
