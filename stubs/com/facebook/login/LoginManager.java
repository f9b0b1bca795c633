// Stand-in for the Facebook SDK's com.facebook.login.LoginManager (not served by any registry):
// signing in gives the stand-in account, whose id and name come from the system properties
// "facebook.standin.id" and "facebook.standin.name" (defaults "100000000000001" and
// "Facebook Player"), with a token made on the device; logOut drops it.
package com.facebook.login;

import com.facebook.AccessToken;

import java.util.UUID;

public class LoginManager {
    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * Signs in at once, while the SDK opens a sign-in screen.
     */
    public LoginResult logIn() {
        AccessToken accessToken = new AccessToken(UUID.randomUUID().toString(),
                System.getProperty("facebook.standin.id", "100000000000001"),
                System.getProperty("facebook.standin.name", "Facebook Player"));
        AccessToken.setCurrentAccessToken(accessToken);
        return new LoginResult(accessToken);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
