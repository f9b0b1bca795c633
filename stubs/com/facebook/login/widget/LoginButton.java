// Stand-in for the Facebook SDK's com.facebook.login.widget.LoginButton (not served by any
// registry): a button whose click signs in the stand-in account (LoginManager) and hands the
// sign-in result to the registered callback through the callback manager, as the result of the
// sign-in screen would arrive.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

/**
 * A click signs in at once, with no sign-in screen, and reports RESULT_OK to the registered
 * callback before onClick returns, unlike the SDK's button, whose result arrives later through the
 * activity.
 */
public class LoginButton extends Button {
    private static final String TAG = "LoginButton";
    private CallbackManager callbackManager;
    private LoginResult loginResult;

    public LoginButton(Context context) {
        super(context);
        init();
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loginResult = LoginManager.getInstance().logIn();
                if (callbackManager != null) {
                    callbackManager.onActivityResult(CallbackManagerImpl.LOGIN_REQUEST_CODE, Activity.RESULT_OK, null);
                }
            }
        });
    }

    /**
     * Permissions are only logged, not requested.
     */
    public void setReadPermissions(String... permissions) {
        Log.d(TAG, "read permissions " + Arrays.toString(permissions));
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        this.callbackManager = callbackManager;
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.LOGIN_REQUEST_CODE, new CallbackManagerImpl.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    callback.onSuccess(loginResult);
                } else {
                    callback.onCancel();
                }
                return true;
            }
        });
    }
}
