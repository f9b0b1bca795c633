package vn.pellerio.bomgame.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.core.androidlibraly.util.SystemUtils;
import com.facebook.CallbackManager;
import com.facebook.login.widget.LoginButton;

import gplus.GplusSignIn;

import org.json.JSONObject;

import vn.pellerio.bomgame.app.GameApplication;
import vn.pellerio.bomgame.model.Constant;
import vn.pellerio.bomgame.model.UserInfo;
import vn.pellerio.bomgame.session.GameSession;
import vn.pellerio.bomgame.ui.activity.game.AbsGameActivity;
import vn.pellerio.bomgame.user.User;

/**
 * Base of the screens that sign in or invite through Facebook and Google: holds the Facebook
 * callback manager and login button, and logs a signed-in Google account in to the game server.
 */
public abstract class AbsSocialActivity extends AbsGameActivity {

    protected CallbackManager callbackManager;
    protected LoginButton loginButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before subclasses set their content, so the login button and app invites can
        // register their callbacks on it.
        callbackManager = CallbackManager.Factory.create();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to callbackManager, so the Facebook login and invite flows registered
        // on it receive their results.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The signed-in account's name and id go in where the username and password would be, as on
     * the Facebook path, with the Google channel.
     */
    protected void signInWithGplus() {
        // Only onSignedIn is handled here, so a sign-in that never completes sends no login
        // request.
        GplusSignIn.getInstance().signIn(new GplusSignIn.Callback() {
            @Override
            public void onSignedIn(GplusSignIn.Account account) {
                UserInfo info = new UserInfo();
                GameSession.getInstance().handleUserInfo(info);
                showProgressDialog("Đang đăng nhập...", true);
                // Empty strings fill the username and password slots. The display name, account id
                // and device id identify the player, and LOGIN_TYPE_GMAIL tells the server which
                // channel this is.
                sendRequest(User.buildLoginSSMessage("", "", Constant.getAppVer(GameApplication.getAppContext()),
                        account.getDisplayName(), account.getId(), SystemUtils.getDeviceId(AbsSocialActivity.this),
                        Constant.LOGIN_TYPE_GMAIL).toString());
            }
        });
    }

    protected void revokeGplusAccess() {
        GplusSignIn.getInstance().revokeAccess();
    }

    /**
     * These screens do nothing with waiting-list replies.
     */
    @Override
    public void processGetWaitingList(JSONObject response) {

    }

    /**
     * These screens do nothing with new-match replies.
     */
    @Override
    public void processMatchnew(JSONObject response) {

    }
}
