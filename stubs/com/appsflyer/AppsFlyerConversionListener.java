// Stand-in for AppsFlyer's com.appsflyer.AppsFlyerConversionListener (not served by any registry):
// the listener for install conversion and attribution data; the stand-in has no attribution server,
// so it records the registration and never calls the listener.
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
    void onInstallConversionDataLoaded(Map<String, String> conversionData);

    void onInstallConversionFailure(String errorMessage);

    void onAppOpenAttribution(Map<String, String> attributionData);

    void onAttributionFailure(String errorMessage);
}
