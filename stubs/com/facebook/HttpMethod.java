// Stand-in for the Facebook SDK's com.facebook.HttpMethod (not served by any registry): the method
// of a GraphRequest.
package com.facebook;

public enum HttpMethod {
    /**
     * Only GET here; the SDK also has POST and DELETE.
     */
    GET
}
