// Stand-in for Facebook's app events analytics: does nothing.
package com.facebook;

import android.content.Context;

public class AppEventsLogger {
    public static void activateApp(Context context) {
    }
}
