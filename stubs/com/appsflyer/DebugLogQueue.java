// Stand-in for AppsFlyer's com.appsflyer.DebugLogQueue (not served by any registry): a queue of
// debug messages; each pushed message is kept and logged.
package com.appsflyer;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DebugLogQueue {
    private static final String TAG = "DebugLogQueue";
    private static DebugLogQueue instance;
    private final List<String> messages = new ArrayList<String>();

    public static synchronized DebugLogQueue getInstance() {
        if (instance == null) {
            instance = new DebugLogQueue();
        }
        return instance;
    }

    public synchronized void push(String message) {
        messages.add(message);
        Log.d(TAG, message);
    }
}
