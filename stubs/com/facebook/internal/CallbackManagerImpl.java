// Stand-in for the Facebook SDK's callback manager implementation (not served by any registry):
// keeps one callback per request code and hands each activity result to the callback of its code.
package com.facebook.internal;

import android.content.Intent;

import com.facebook.CallbackManager;

import java.util.HashMap;
import java.util.Map;

public class CallbackManagerImpl implements CallbackManager {
    /** Request code of a sign-in result. */
    public static final int LOGIN_REQUEST_CODE = 64206;
    /** Request code of an app invite result. */
    public static final int APP_INVITE_REQUEST_CODE = 64213;

    private final Map<Integer, Callback> callbacks = new HashMap<Integer, Callback>();

    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    public void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        if (callback == null) {
            return false;
        }
        return callback.onActivityResult(resultCode, data);
    }
}
