// Stand-in for the Facebook SDK's com.facebook.FacebookCallback (not served by any registry):
// the callback that sign-in and app invites report to.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
