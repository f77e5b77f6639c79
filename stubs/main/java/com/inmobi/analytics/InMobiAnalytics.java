// Stand-in for the InMobi analytics SDK: does nothing.
package com.inmobi.analytics;

public class InMobiAnalytics {
    public static void endSessionManually() {
    }
}
