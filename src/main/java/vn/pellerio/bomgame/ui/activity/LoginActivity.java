/*
 * Login screen that restores saved credentials, validates the form and sends a login request
 * through the inherited game messaging. onCreate shows any disconnect or login-failure notice
 * passed in the intent extras, pings the server and fills the fields from app settings. A
 * successful-looking submit saves the credentials, resets the session user and sends the login
 * message; processMessage later clears the saved password when the server answers login message
 * 1000 with code 0. Exit, back and hotline buttons leave the screen or open the phone dialer.
 */
package vn.pellerio.bomgame.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.core.androidlibraly.util.SystemUtils;
import com.core.androidlibraly.util.preferences.SettingsManager;

import ivip.com.pa5.R;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.pellerio.bomgame.app.GameApplication;
import vn.pellerio.bomgame.model.Constant;
import vn.pellerio.bomgame.model.RoomMoney;
import vn.pellerio.bomgame.model.UserInfo;
import vn.pellerio.bomgame.session.GameSession;
import vn.pellerio.bomgame.session.LoadConfigSession;
import vn.pellerio.bomgame.ui.activity.game.AbsGameActivity;
import vn.pellerio.bomgame.user.User;
import vn.pellerio.bomgame.util.SoundMan;

public class LoginActivity extends AbsGameActivity implements View.OnClickListener {

    private static final String TAG = "StartActivity";
    private TextView btnLogin, btnRegister;
    private EditText txtUserName, txtPassword;
    private String username = "";
    private String password;
    private Activity thisActivity;
    private int channel, roomId;

    private int loginType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this and the fullscreen
        // flags come before the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);

        // Extras are optional; when present, "disconnect" = true and a non-empty "login_fail" text
        // each show their own alert, so both alerts can appear.
        Bundle loginInfoBundle = getIntent().getExtras();
        if (loginInfoBundle != null){
            if (loginInfoBundle.getBoolean("disconnect")){
                showAlertDialog("Lỗi Kết Nối", "Kết nối đến máy chủ thất bại.\nXin vui lòng kết nối lại.");
            }
            if (!TextUtils.isEmpty(loginInfoBundle.getString("login_fail", ""))){
                showAlertDialog("", loginInfoBundle.getString("login_fail", ""));
            }
        }

        pingServer(false);
        thisActivity = this;
        txtUserName= (EditText) findViewById(R.id.edUserName);
        txtUserName.setDrawingCacheEnabled(true);
        txtPassword= (EditText) findViewById(R.id.edPass);
        txtPassword.setDrawingCacheEnabled(true);
        btnLogin= (TextView) findViewById(R.id.btnLogin);
        btnRegister= (TextView) findViewById(R.id.btnRegister);

        findViewById(R.id.btnExit).setOnClickListener(this);
        findViewById(R.id.btnHotLine).setOnClickListener(this);

        setupListener();
        // Both values come from settings written by the login button, so the fields show the last
        // submitted credentials, or stay empty when none were saved or the password was cleared
        // after a failed login.
        username = SettingsManager.getAppsettingString(this, "user_name", "");
        password = SettingsManager.getAppsettingString(this, "pass_word", "");
        txtUserName.setText(username);
        txtPassword.setText(password);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnExit:
                Intent iStartActivity = new Intent(this, StartActivity.class);
                startActivity(iStartActivity);
                finish();
                break;
            case R.id.btnHotLine:
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                // The hotline number is read from the config session's current user when the
                // button is tapped; ACTION_DIAL only opens the dialer with the number filled in
                // and does not place the call.
                callIntent.setData(Uri.parse("tel:" + LoadConfigSession.getInstance().getCurrentUser().getUpdate().getHotLine()));
                startActivity(callIntent);
                break;
        }
    }

    public void setupListener(){
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                username = txtUserName.getText().toString();
                password = txtPassword.getText().toString();

                // Both fields must be non-empty, so the nested length checks below never fail and
                // flow goes straight to the final branch.
                if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)){
                    if(username.length()==0){
                        Log.e(TAG, "Tên đăng nhập rỗng");
                    }
                    else if(password.length()==0){
                        Log.e(TAG, "Mật khẩu rỗng");
                    }
                    else
                    {
                        // Credentials are saved before the server replies, so they persist even if
                        // this login fails; a failure answer later clears only the password.
                        SettingsManager.setAppsetting(GameApplication.getAppContext(), "user_name", username);
                        SettingsManager.setAppsetting(GameApplication.getAppContext(), "pass_word", password);

                        UserInfo user = new UserInfo();
                        // Passes a fresh, empty UserInfo to the game session before the request is
                        // sent.
                        GameSession.getInstance().handleUserInfo(user);
                        showProgressDialog("Đang đăng nhập...", true);
                        // The login message carries the app version, the false flag, loginType
                        // (always 0 here) and the device id, and is sent as a JSON string.
                        sendRequest(User.buildLoginMessage(username, password, Constant.getAppVer(GameApplication.getAppContext()), false, loginType, "", SystemUtils.getDeviceId(LoginActivity.this)).toString());
                    }
                }
                else {
                    showAlertDialog("", "Bạn chưa nhập đủ thông tin!");
                }
            }
        });

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainIntent = new Intent(thisActivity , RegisterActivity.class);
                thisActivity.startActivity(mainIntent);
                overridePendingTransition(R.anim.diagslide_enter, R.anim.diagslide_leave);
            }
        });
    }

    @Override
    public void finish(){
        // The back-transition animation is set before super.finish(), so each path that finishes
        // this screen, including Exit and Back, gets it.
        overridePendingTransition(R.anim.diagslide_enter_back, R.anim.diagslide_leave_back);
        super.finish();
    }

    @Override
    public void processMessage(JSONArray data){
        // The base class handles the message first; this override only scans the array for the
        // login result.
        super.processMessage(data);
        try {
            for (int i = 0; i < data.length(); i++) {
                JSONObject obj = data.getJSONObject(i);
                // Entries without "code" are skipped. An entry such as {"code":0,"mid":1000}
                // clears the saved password, so the next launch restores only the user name.
                if (obj.has("code")){
                    int code = obj.getInt("code");
                    if(code ==0){
                        switch (obj.getInt("mid")) {
                            case 1000:
                                // failed login: clear the saved password
                                SettingsManager.setAppsetting(GameApplication.getAppContext(), "pass_word", "");
                                break;
                        }
                    }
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
    public void onResume() {
        super.onResume();
        SoundMan.getInstance();
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the Exit button: it opens StartActivity and finishes this screen
        // rather than returning to the previous one.
        Intent iStartActivity = new Intent(this, StartActivity.class);
        startActivity(iStartActivity);
        finish();
    }

    public Activity getActivity(){
        return this;
    }

    public void setFinish(){
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Requests a garbage collection on every pause and logs the free heap size that follows.
        System.gc();
        Log.v("", this.getClass().getSimpleName() + "call gc " + Runtime.getRuntime().freeMemory());
    }

    public static void processRoomMoneyInfo(JSONObject data) {
        try {
            // Only code 1 is processed; a null object or any other code leaves the session's room
            // money untouched, and a missing key ends in the catch block.
            if (data != null && data.getInt("code") == 1) {
                JSONArray roomArray = data.getJSONArray("room_money_list");
                RoomMoney room = new RoomMoney();
                // The two arrays are parallel and sized from the list, so a list of 3 entries
                // gives money[0..2] and roomType[0..2] taken from the same entry index.
                room.money = new long[roomArray.length()];
                room.roomType = new int[roomArray.length()];
                for (int i = 0; i < roomArray.length(); i++) {
                    room.money[i] = roomArray.getJSONObject(i).getLong("8");
                    room.roomType[i] = roomArray.getJSONObject(i).getInt("room_type");
                }


                // Hands the filled arrays to the game session only after every entry has been
                // read, so a bad entry skips the whole update.
                GameSession.getInstance().handleRoomMoney(room);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void processMatchChat(JSONObject response) {

    }

    @Override
    public void processMatchStart(JSONObject response) {

    }

    @Override
    public void processMatchGetFriend(JSONObject response) {

    }

    @Override
    public void processMatchGetFreeFriend(JSONObject response) {

    }

    @Override
    public void processMatchChatRivate(JSONObject response) {

    }

    @Override
    public void processGetWaitingList(JSONObject response) {

    }

    @Override
    public void processMatchnew(JSONObject response) {

    }

    @Override
    public void processMatchJoin(JSONObject value) {
        // Match-join handling is left to the base class, while the other match callbacks here have
        // empty bodies.
        super.processMatchJoin(value);
    }
}
