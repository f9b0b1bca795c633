// Stand-in for the Facebook SDK's com.facebook.share.widget.AppInviteDialog (not served by any
// registry): showing an invite logs it and reports success to the registered callback through the
// callback manager, as the result of the invite screen would arrive.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.model.AppInviteContent;

/**
 * show opens no invite screen: it logs the content and reports success at once to the registered
 * callback, where the SDK's user may cancel.
 */
public class AppInviteDialog {
    private static final String TAG = "AppInviteDialog";
    private final Activity activity;
    private CallbackManager callbackManager;

    public static final class Result {
        private Result() {
        }
    }

    public AppInviteDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Fixed true, unlike the SDK, whose answer depends on the device.
     */
    public static boolean canShow() {
        return true;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Result> callback) {
        this.callbackManager = callbackManager;
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.APP_INVITE_REQUEST_CODE, new CallbackManagerImpl.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    callback.onSuccess(new Result());
                } else {
                    callback.onCancel();
                }
                return true;
            }
        });
    }

    public void show(AppInviteContent content) {
        Log.d(TAG, activity.getClass().getSimpleName() + " invites with app link " + content.getApplinkUrl()
                + " and preview " + content.getPreviewImageUrl());
        if (callbackManager != null) {
            callbackManager.onActivityResult(CallbackManagerImpl.APP_INVITE_REQUEST_CODE, Activity.RESULT_OK, null);
        }
    }
}
