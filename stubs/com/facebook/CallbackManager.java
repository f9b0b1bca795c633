// Stand-in for the Facebook SDK's com.facebook.CallbackManager (not served by any registry): the
// activity hands its results here, and the manager passes each to the callback registered for its
// request code (sign-in, app invite).
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
