// Stand-in for Facebook sign-in (the service is not reachable here): no session is ever opened,
// so there is no active session to take an activity result.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

public class Session {
    public static Session getActiveSession() {
        return null;
    }

    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }
}
