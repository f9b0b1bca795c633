/*
 * Collects a user name, a password and its confirmation, checks them locally, then sends a
 * register request through sendRequest and waits for the server's reply in processMessage. A reply
 * with code 1 copies the typed credentials into the GameSession user, saves them under the
 * user_name and pass_word settings that SplashActivity reads at start-up, and sends a login
 * request with them at once; code 0 only shows an alert. Back, Exit and the system back key leave
 * for LoginActivity or StartActivity, and the overridden finish gives each exit the same
 * back-slide animation.
 */
package vn.pellerio.bomgame.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.core.androidlibraly.util.SystemUtils;
import com.core.androidlibraly.util.preferences.SettingsManager;

import ivip.com.pa5.R;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.pellerio.bomgame.app.GameApplication;
import vn.pellerio.bomgame.model.Constant;
import vn.pellerio.bomgame.model.UserInfo;
import vn.pellerio.bomgame.object.HandlerObject;
import vn.pellerio.bomgame.session.GameSession;
import vn.pellerio.bomgame.session.LoadConfigSession;
import vn.pellerio.bomgame.tracking.TrackingManager;
import vn.pellerio.bomgame.user.User;

public class RegisterActivity extends AbsSocialActivity implements
		View.OnClickListener {

	// UI
	private EditText txtUserName, txtPassword, txtConfirmPass;
	private TextView btnRegister, btnBack;

	private Activity thisActivity;
	private HandlerObject handler;

	int mode = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		pingServer(false);

		txtUserName = (EditText) findViewById(R.id.edUserName);
		txtUserName.setDrawingCacheEnabled(true);
		txtPassword = (EditText) findViewById(R.id.edPass);
		txtPassword.setDrawingCacheEnabled(true);
		txtConfirmPass = (EditText) findViewById(R.id.edRePass);
		txtConfirmPass.setDrawingCacheEnabled(true);
		btnRegister = (TextView) findViewById(R.id.btnRegister);
		btnBack = (TextView) findViewById(R.id.btnLogin);

		findViewById(R.id.btnExit).setOnClickListener(this);
		findViewById(R.id.btnHotLine).setOnClickListener(this);

		thisActivity = this;
		setupListener();
	}

	/**
	 * Must run after onCreate has looked up btnRegister and btnBack, since both listeners are
	 * attached to those fields.
	 */
	public void setupListener() {

		btnRegister.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks stop at the first failure: empty name, then empty password, then a
				// password differing from the confirmation; e.g. "abc" with "abc" passes, while
				// "abc" with "abd" shows the mismatch alert and sends nothing.
				if (txtUserName.getText().toString().compareTo("") == 0) {
					showAlertDialog("",
							"Tên tài khoản không được để trống");
				} else if (txtPassword.getText().toString().compareTo("") == 0) {
					showAlertDialog("",
							"Mật khẩu không được để trống");
				} else if (!txtPassword.getText().toString()
						.equals(txtConfirmPass.getText().toString())) {
					showAlertDialog("",
							"Mật khẩu bạn điền không khớp");
				} else {

					showProgressDialog(
							"Đang đăng ký...",
							true);

					// send register message
					UserInfo info = new UserInfo();
					// Hands a fresh UserInfo to the session before the request goes out; the
					// success branch of processMessage later reads the session's current user and
					// sets its name and password.
					GameSession.getInstance().handleUserInfo(info);
					sendRequest(User.bildRegisterMessage(
							txtUserName.getText().toString(), txtPassword
									.getText().toString(),
							Constant.getAppVer(GameApplication.getAppContext()),
							SystemUtils.getDeviceId(RegisterActivity.this))
							.toString());

				}
			}
		});

		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GameApplication.getAppContext(),
						LoginActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Every call, including those from the back and exit handlers, plays the back-slide transition
	 * after finishing.
	 */
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.diagslide_enter_back,
				R.anim.diagslide_leave_back);
	}

	@Override
	public void processMatchStart(JSONObject resp) {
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
	public void onBackPressed() {
		Intent intent = new Intent(this,
				StartActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * The base class sees the batch first; this loop acts only on the entry with mid 1115 and
	 * returns right after it, so later entries in the same batch are not examined here. JSON
	 * errors are caught and only printed.
	 */
	@Override
	public void processMessage(JSONArray msg) {
		super.processMessage(msg);

		try {

			for (int i = 0; i < msg.length(); i++) {

				int mid = msg.getJSONObject(i).getInt("mid");
				switch (mid) {

				case 1115:
					JSONObject resp = msg.getJSONObject(i);

					// Code 0 shows the server's msg text when present, else a fixed failure text;
					// code 1 is success; any other code does nothing. Tracking events are sent
					// only when isAppFlyer is set.
					if (resp.getInt("code") == 0) {

						
						if (resp.has("msg")) {
							showAlertDialog("",
									resp.getString("msg"));
						} else {
							showAlertDialog("",
									"Đăng ký tài khoản thất bại !\n Vui lòng thử lại.");			
						}
						if (isAppFlyer)
						TrackingManager.getInstance().onEvent("Register", "Register Fail" );
					} else if (resp.getInt("code") == 1) {
						if (isAppFlyer)
						TrackingManager.getInstance().onEvent("Register", "Register Success" );
						final UserInfo userInfo = GameSession.getInstance()
								.getCurrentUser();
						// Name and password are read from the input fields when the reply arrives,
						// not taken from the request, so the fields must still hold what was
						// registered.
						userInfo.setName(txtUserName.getText().toString());
						userInfo.setPass(txtPassword.getText().toString());
						GameSession.getInstance().handleUserInfo(userInfo);

						Toast.makeText(
								this,
								"Chúc mừng ! Bạn đã đăng ký tài khoản thành công",
								Toast.LENGTH_SHORT).show();
						// save username and password
						SettingsManager.setAppsetting(
								GameApplication.getAppContext(), "user_name",
								txtUserName.getText().toString());
						SettingsManager.setAppsetting(
								GameApplication.getAppContext(), "pass_word",
								txtPassword.getText().toString());

						// auto login
						sendRequest(User.buildLoginMessage(
								txtUserName.getText().toString(),
								txtPassword.getText().toString(),
								Constant.getAppVer(GameApplication.getAppContext()), false, 0, "", SystemUtils.getDeviceId(this))
								.toString());
					}

					return;

				default:
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getTitleGame() {
		return "";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnExit:
			Intent intent = new Intent(this,
					StartActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.btnHotLine:
			Intent intent1 = new Intent(Intent.ACTION_DIAL);
			// The number comes from the update section of the config that SplashActivity stored in
			// LoadConfigSession; ACTION_DIAL only opens the dialer with it filled in.
			intent1.setData(Uri.parse("tel:"
					+ LoadConfigSession.getInstance().getCurrentUser()
							.getUpdate().getHotLine()));
			startActivity(intent1);
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onPause() {
		super.onPause();
		// Requests a garbage collection on each pause and logs the free heap afterwards.
		System.gc();
		Log.v("", this.getClass().getSimpleName() + "call gc "
				+ Runtime.getRuntime().freeMemory());
	}
}
