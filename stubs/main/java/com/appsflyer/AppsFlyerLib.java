// Stand-in for the AppsFlyer analytics SDK: does nothing.
package com.appsflyer;

import android.content.Context;

public class AppsFlyerLib {
    public static void setAppsFlyerKey(String key) {
    }

    public static void setCurrencyCode(String code) {
    }

    public static void sendTracking(Context context) {
    }
}
