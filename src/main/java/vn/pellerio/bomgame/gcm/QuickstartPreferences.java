package vn.pellerio.bomgame.gcm;

/**
 * String keys for GCM registration state: the token, whether it reached the server, and
 * completion.
 */
public class QuickstartPreferences {

    public static final String GCM_TOKEN = "gcmToken";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
}
