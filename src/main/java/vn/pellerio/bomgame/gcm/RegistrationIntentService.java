package vn.pellerio.bomgame.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import java.io.IOException;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import vn.pellerio.bomgame.session.GameConfigSession;

/**
 * Gets the push token, stores it where the login messages read it ("push"), marks it as sent and
 * tells the waiting splash screen with the local "registrationComplete" broadcast.
 */
public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // No sender id is configured in the project, so the token is asked for the app itself.
        try {
            // This is a blocking network call; onHandleIntent runs on a worker thread, so it does
            // not hold up the UI.
            String token = InstanceID.getInstance(this).getToken(getPackageName(), GoogleCloudMessaging.INSTANCE_ID_SCOPE);
            Log.i(TAG, "GCM Registration Token: " + token);
            // User.build* send it as "push" with every login.
            GameConfigSession.getInstance().setTokenGCM(token);
            // Marked as sent only once the token is stored.
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, true).apply();
        } catch (IOException e) {
            Log.e(TAG, "Failed to get the GCM registration token", e);
        }
        // Sent whether or not a token was got, so an IOException does not leave the splash screen
        // waiting.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(QuickstartPreferences.REGISTRATION_COMPLETE));
    }
}
