// Stand-in for AppsFlyer's com.appsflyer.AppsFlyerLib (not served by any registry): ad tracking
// without a tracking server. Every call is recorded in memory (trackedEvents()) and logged.
package com.appsflyer;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerLib";
    private static final List<String> events = new ArrayList<String>();
    private static String appsFlyerKey;
    private static String currencyCode;

    public static void setAppsFlyerKey(String key) {
        appsFlyerKey = key;
        record("key set");
    }

    public static void setCurrencyCode(String code) {
        currencyCode = code;
        record("currency " + code);
    }

    /**
     * This stub only records the launch, while the real library reports it to its servers.
     */
    public static void sendTracking(Context context) {
        record("launch of " + context.getPackageName() + " (key " + appsFlyerKey + ")");
    }

    /**
     * The listener is ignored here and never called, whereas the real library calls it with
     * conversion data.
     */
    public static void registerConversionListener(Context context, AppsFlyerConversionListener listener) {
        record("conversion listener registered");
    }

    public static void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        record("event " + eventName + " " + eventValues + " (currency " + currencyCode + ")");
    }

    public static void onActivityResume(Activity activity) {
        record("resume " + activity.getClass().getSimpleName());
    }

    public static void onActivityPause(Activity activity) {
        record("pause " + activity.getClass().getSimpleName());
    }

    /** The calls recorded so far, oldest first. */
    public static synchronized List<String> trackedEvents() {
        return new ArrayList<String>(events);
    }

    private static synchronized void record(String event) {
        events.add(event);
        Log.d(TAG, event);
    }
}
