/*
 * Runs the entry screen, where the player can register, open the login screen, quick play, or sign
 * in with Facebook or Google+. The layout buttons and the hotline text all route through onClick.
 * The Facebook login button's callback reads the profile through a Graph request, puts a UserInfo
 * with the avatar into GameSession, and sends a social login message to the server. typeLogin
 * records which path was taken last, and processLogin saves it to settings when the server's login
 * reply arrives. A launch extra can make onCreate start the Facebook login by itself.
 */
package vn.pellerio.bomgame.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.core.androidlibraly.customviews.TextView;
import com.core.androidlibraly.util.SystemUtils;
import com.core.androidlibraly.util.preferences.SettingsManager;
import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import ivip.com.pa5.R;

import org.json.JSONException;
import org.json.JSONObject;

import vn.pellerio.bomgame.app.GameApplication;
import vn.pellerio.bomgame.audio.MediaPlaybackService;
import vn.pellerio.bomgame.config.DialogActionConfig;
import vn.pellerio.bomgame.model.Constant;
import vn.pellerio.bomgame.model.UserInfo;
import vn.pellerio.bomgame.session.GameSession;
import vn.pellerio.bomgame.session.LoadConfigSession;
import vn.pellerio.bomgame.user.User;

public class StartActivity extends AbsSocialActivity implements View.OnClickListener {
    private static final int RC_SIGN_IN = 0;
    /**
     * Starts at 0 and is replaced by the login_face extra in onCreate. onClick then sets it to
     * 1012 for Facebook, 1010 for quick play or 0 for the login screen, and processLogin stores
     * whatever value it holds at that time.
     */
    private int typeLogin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        pingServer(false);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // An error text passed in the extras under this key opens the login error dialog. The
            // "" default means a missing key shows nothing.
            String message = bundle.getString("9999", "");
            if (!TextUtils.isEmpty(message)) {
                showAlertDialog("Lỗi Đăng Nhập", message);
            }
            // With no extra the value stays 0, so the automatic Facebook login further down does
            // not run.
            typeLogin = bundle.getInt("login_face", 0);
        }
        findViewById(R.id.btnRegister).setOnClickListener(this);
        findViewById(R.id.btnStartLogin).setOnClickListener(this);
        findViewById(R.id.btnPlayNow).setOnClickListener(this);
        findViewById(R.id.btnLoginFB).setOnClickListener(this);
        findViewById(R.id.btnLoginPlus).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvHotLine)).setText(String.format("HotLine: %s", LoadConfigSession.getInstance().getCurrentUser().getUpdate().getHotLine()));
        ((TextView) findViewById(R.id.tvVersion)).setText(String.format("Version %s", Constant.getAppVer(GameApplication.getAppContext())));
        // The hotline text gets the same listener as the buttons, so tapping it opens the dialer
        // with the number shown here.
        findViewById(R.id.tvHotLine).setOnClickListener(this);
        //Gplus
        revokeGplusAccess();
        //Facebook
        loginButton = (LoginButton) findViewById(R.id.fbLogin);
        // Only the user_friends read permission is requested; the profile fields read later come
        // from the /me Graph call.
        loginButton.setReadPermissions("user_friends");
        // The button that opens the Facebook screen and the automatic path at the end of onCreate
        // both end in this callback, because each of them calls performClick on this button.
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.e("Face", loginResult.toString());
                // After Facebook login succeeds, a GET of /me with the current token returns the
                // id and name that the avatar and the server login are built from.
                GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/me", null, HttpMethod.GET, new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        Log.e("Face", response.toString());
                        try {
                            // The avatar is the Graph picture endpoint for the returned id with
                            // type=large. For an id of 42 the path is /42/picture?type=large.
                            String avartar = "http://graph.facebook.com/" + response.getJSONObject().getString("id") + "/picture?type=large";
                            UserInfo info = new UserInfo();
                            info.setAvatar(avartar);
                            // The avatar is stored in the shared session before the login request
                            // is sent.
                            GameSession.getInstance().handleUserInfo(info);
                            showProgressDialog("Đang đăng nhập...", true);
                            // The two leading fields are empty, and the Facebook name, Facebook id
                            // and device id go in their place. The server's answer comes back
                            // through processLogin.
                            sendRequest(User.buildLoginSSMessage("", "", Constant.getAppVer(GameApplication.getAppContext()),
                                    response.getJSONObject().getString("name"), response.getJSONObject().getString("id"), SystemUtils.getDeviceId(StartActivity.this), 1).toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                request.executeAsync();
            }

            // Cancel and error are ignored, so the player simply stays on this screen.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
            }
        });
        // Any existing token is logged out first, so the button's click starts a new login instead
        // of acting on the current session.
        if (typeLogin == 1012) {
            typeLogin = 1012;
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            if (accessToken != null) {
                LoginManager.getInstance().logOut();
            }
            loginButton.performClick();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRegister:
                navigateToActivity(RegisterActivity.class);
                break;
            // This is the same sequence as the automatic path in onCreate, but here typeLogin is
            // set before the click.
            case R.id.btnLoginFB: {
                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                if (accessToken != null) {
                    LoginManager.getInstance().logOut();
                }
                typeLogin = 1012;
                loginButton.performClick();
            }
            break;
            case R.id.tvHotLine:
                // ACTION_DIAL opens the dialer with the number filled in. It does not place the
                // call.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + LoadConfigSession.getInstance().getCurrentUser().getUpdate().getHotLine()));
                startActivity(callIntent);
                break;
            case R.id.btnStartLogin:
                navigateToActivity(LoginActivity.class);
                // navigateToActivity has already called finish. The assignment still runs, because
                // finish only schedules the activity's destruction.
                typeLogin = 0;
                break;
            case R.id.btnPlayNow:
                showWaitProgress();
                UserInfo infoUser = new UserInfo();
                // A fresh UserInfo with a null session is handed to GameSession before the quick
                // login request goes out.
                infoUser.setSession(null);
                GameSession.getInstance().handleUserInfo(infoUser);
                showProgressDialog("Đang đăng nhập...", true);
                typeLogin = 1010;
                // The display name is the device name followed by the first four characters of the
                // device id, so "Nexus" with id "a1b2c3…" becomes "Nexusa1b2". The device id must
                // have at least four characters, or substring throws.
                sendRequest(User.buildLoginQuickMessage(SystemUtils.getDeviceName() + SystemUtils.getDeviceId(this).substring(0, 4), Constant.getAppVer(GameApplication.getAppContext()), SystemUtils.getDeviceId(this)).toString());
                break;
            case R.id.btnLoginPlus:
                //Process Gplus
                signInWithGplus();
                break;

        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every route away through navigateToActivity finishes this activity, so moving to
        // register or login also stops the playback service.
        stopService(new Intent(this, MediaPlaybackService.class));
    }

    @Override
    public void onBackPressed() {
        // ACTION_EXIT_GAME identifies this exit confirmation when the dialog's result comes back.
        showConfigDialog("", "Bạn có thực sự muốn thoát khỏi game không?", "Đồng ý", "Đóng", DialogActionConfig.ACTION_EXIT_GAME);
    }

    @Override
    protected void navigateToActivity(Class<?> aClass) {
        Intent mainIntent = new Intent(this, aClass);
        if (mainIntent != null) {
            startActivity(mainIntent);
            overridePendingTransition(R.anim.diagslide_enter, R.anim.diagslide_leave);
        }
        finish();
    }

    @Override
    public String getTitleGame() {
        return "";
    }

    /**
     * The match message handlers required by the base class are left empty, and this screen
     * ignores those messages.
     */
    @Override
    public void processMatchStart(JSONObject object) {

    }

    @Override
    public void processMatchChat(JSONObject object) {

    }

    @Override
    public void processMatchGetFriend(JSONObject object) {

    }

    @Override
    public void processMatchChatRivate(JSONObject object) {

    }

    @Override
    public void processMatchGetFreeFriend(JSONObject object) {
    }

    @Override
    public void processLogin(JSONObject value) {
        // The login type is saved before the base class handles the reply. The stored value is the
        // one for the path that led to this reply.
        SettingsManager.setAppsetting(GameApplication.getAppContext(), "LOGIN_TYPE", typeLogin);
        super.processLogin(value);
    }

}
