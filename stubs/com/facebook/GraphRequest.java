// Stand-in for the Facebook SDK's com.facebook.GraphRequest (not served by any registry): the "/me"
// request answers the account of its access token as JSON {"id", "name"}; the answer reaches the
// callback on the main thread, after the caller returns, as a network answer would.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken accessToken;
    private final String graphPath;
    private final Callback callback;

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    /**
     * Parameters and method are ignored here, while the SDK sends them with the request.
     */
    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.callback = callback;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(new GraphResponse(answer()));
            }
        });
    }

    private JSONObject answer() {
        if (accessToken == null || !"/me".equals(graphPath)) {
            return null;
        }
        JSONObject me = new JSONObject();
        try {
            me.put("id", accessToken.userId);
            me.put("name", accessToken.userName);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return me;
    }
}
