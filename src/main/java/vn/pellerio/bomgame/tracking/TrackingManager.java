/*
 * Wraps AppsFlyer attribution and event tracking behind one lazily created, process-wide instance.
 * Building the instance takes the application context and starts the AppsFlyer session at once, so
 * the first getInstance() call triggers setup. After that, activities forward their lifecycle
 * callbacks here, and onEvent reports key/value pairs under a fixed event name.
 */
package vn.pellerio.bomgame.tracking;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.DebugLogQueue;

import java.util.HashMap;
import java.util.Map;

import vn.pellerio.bomgame.app.GameApplication;

public class TrackingManager {

    /**
     * Uses the simple class name as the logcat tag for every message from the conversion and
     * attribution callbacks.
     */
    private static final String TAG = TrackingManager.class.getSimpleName();
    private static TrackingManager instance = null;
    private Context mContext = null;

    private TrackingManager() {
        mContext = GameApplication.getAppContext();
        initSession();
    }

    /**
     * The synchronized lazy check means concurrent first callers still build only one instance, so
     * initSession runs once per process.
     */
    public static synchronized TrackingManager getInstance() {
        if (instance == null) {
            instance = new TrackingManager();
        }
        return instance;
    }

    private void initSession() {
        // Sets USD as the currency code, sends the start-of-session tracking call, then registers
        // a listener that only logs conversion and attribution results. An
        // IllegalArgumentException from any of these calls is caught and ignored, and whatever
        // steps remain after it are skipped.
        try {
            AppsFlyerLib.setCurrencyCode("USD");
            AppsFlyerLib.sendTracking(mContext);
            AppsFlyerLib.registerConversionListener(mContext, new AppsFlyerConversionListener() {

                @Override
                public void onInstallConversionDataLoaded(Map<String, String> conversionData) {

                    // Pushes a marker to the AppsFlyer debug log queue before each attribute of
                    // the conversion map is logged as a name = value pair.
                    DebugLogQueue.getInstance().push("\nGot conversion data from server");
                    // print conversion data to logcat
                    for (String attrName : conversionData.keySet()) {
                        Log.d(TAG, "attribute: " + attrName + " = " + conversionData.get(attrName));
                    }
                }

                @Override
                public void onInstallConversionFailure(String errorMessage) {
                    Log.d(TAG, "error getting conversion data: " + errorMessage);
                }

                @Override
                public void onAppOpenAttribution(Map<String, String> attributionData) {
                    printMap(attributionData);
                }

                @Override
                public void onAttributionFailure(String errorMessage) {
                    Log.d(TAG, "error onAttributionFailure : " + errorMessage);
                }

                private void printMap(Map<String, String> map) {
                    for (String key : map.keySet()) {
                        Log.d(TAG, key + "=" + map.get(key));
                    }
                }
            });
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * Wraps a single pair in a new map and always sends it as an "af_login" event. For example,
     * onEvent("status", "fail") tracks af_login with {status=fail}; the value is stored as a
     * String even though the map holds Objects.
     */
    public void onEvent(String key, String fail) {
        Map<String, Object> event = new HashMap<String, Object>();
        event.put(key, fail);
        AppsFlyerLib.trackEvent(GameApplication.getAppContext(), "af_login", event);

    }

    /**
     * onStart and onResume both map to onActivityResume, and onStop and onPause both map to
     * onActivityPause, so an activity forwarding all four reports each transition twice.
     */
    public void onStart(Activity activity) {
        AppsFlyerLib.onActivityResume(activity);
    }

    public void onStop(Activity activity) {
        AppsFlyerLib.onActivityPause(activity);
    }

    public void onResume(Activity activity) {
        AppsFlyerLib.onActivityResume(activity);
    }

    public void onPause(Activity activity) {
        AppsFlyerLib.onActivityPause(activity);
    }
}
