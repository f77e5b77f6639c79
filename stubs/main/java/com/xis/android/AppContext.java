// Stand-in for the game engine's AppContext (the engine and its native library are not here):
// keeps the current activity and the events it is pushed, and runs each Event on the main thread.
package com.xis.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AppContext {
    /** Every EventParams pushed so far, oldest first. */
    public static final List<EventParams> events = new ArrayList<EventParams>();
    private static Activity currentActivity;
    private static Class<?> currentActivityClass;

    public static void loadLibrary() {
        // The engine's native library is not part of this stand-in: nothing to load.
    }

    public static void init(Activity activity, Class<?> activityClass) {
        currentActivity = activity;
        currentActivityClass = activityClass;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static Class<?> getCurrentActivityClass() {
        return currentActivityClass;
    }

    public static void freeCurrentActivity() {
        currentActivity = null;
    }

    public static void pushEvent(EventParams params) {
        events.add(params);
    }

    /** Runs the event on the main thread, as the engine's thread hands it on. */
    public static void pushEvent(final Event event) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                event.process();
            }
        });
    }
}
