// Stand-in for the Sanalyze analytics service: does nothing.
package com.xis.android.remotelogger;

import android.content.Context;

public class Sanalyze {
    private static final Sanalyze instance = new Sanalyze();

    public static Sanalyze sharedInstance() {
        return instance;
    }

    public void initialize(Context context, String version, String appKey, String channel) {
    }

    public void resume() {
    }

    public void pause() {
    }
}
