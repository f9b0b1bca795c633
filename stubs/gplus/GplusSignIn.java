// Stand-in for Google sign-in (Google+ / Play services sign-in, which no registry serves here), of
// this project's own design, with only what AbsSocialActivity calls: signing in gives the stand-in
// account, whose id and name come from the system properties "gplus.standin.id" and
// "gplus.standin.name" (defaults "100000000000000000001" and "Google Player"); the account reaches
// the callback on the main thread, after the caller returns, as the result of the sign-in screen
// would. The account stays signed in until revokeAccess.
package gplus;

import android.os.Handler;
import android.os.Looper;

public class GplusSignIn {
    private static GplusSignIn instance;

    private Account signedIn;

    public interface Callback {
        void onSignedIn(Account account);
    }

    public static class Account {
        private final String id;
        private final String displayName;

        Account(String id, String displayName) {
            this.id = id;
            this.displayName = displayName;
        }

        public String getId() {
            return id;
        }

        public String getDisplayName() {
            return displayName;
        }
    }

    public static synchronized GplusSignIn getInstance() {
        if (instance == null) {
            instance = new GplusSignIn();
        }
        return instance;
    }

    public void signIn(final Callback callback) {
        if (signedIn == null) {
            signedIn = new Account(System.getProperty("gplus.standin.id", "100000000000000000001"),
                    System.getProperty("gplus.standin.name", "Google Player"));
        }
        final Account account = signedIn;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSignedIn(account);
            }
        });
    }

    public void revokeAccess() {
        signedIn = null;
    }
}
