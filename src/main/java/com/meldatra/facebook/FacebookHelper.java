/*
 * Passes an activity result to Facebook sign-in together with AppContext's current activity; the
 * && short-circuits, so without an active session the answer is false and Facebook is never asked.
 */
package com.meldatra.facebook;

import android.content.Intent;

import com.facebook.Session;
import com.xis.android.AppContext;

public class FacebookHelper {
    /**
     * Hands an activity result to Facebook's active session, if there is one. Returns whether
     * Facebook took it.
     */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Session session = Session.getActiveSession();
        return session != null
                && session.onActivityResult(AppContext.getCurrentActivity(), requestCode, resultCode, data);
    }
}
