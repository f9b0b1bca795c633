// Stand-in for the Facebook SDK's com.facebook.login.LoginResult (not served by any registry): the
// result of a sign-in, holding the new access token.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
    private final AccessToken accessToken;

    LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public String toString() {
        return "{LoginResult accessToken:" + accessToken + "}";
    }
}
