// Stand-in for the game engine's Global: keeps the current activity it is handed.
package com.xis.android;

import android.app.Activity;

public class Global {
    public static Activity currentActivity;

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }
}
