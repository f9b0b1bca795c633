// Stand-in for the Facebook SDK's com.facebook.GraphResponse (not served by any registry): the
// JSON answer of a GraphRequest (null when the stand-in has no answer for the request).
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject jsonObject;

    GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }

    @Override
    public String toString() {
        return "{Response: graphObject: " + jsonObject + "}";
    }
}
