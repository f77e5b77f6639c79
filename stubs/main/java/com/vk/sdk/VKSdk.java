// Stand-in for the VK SDK's sign-in (VK's sign-in service is not reachable here). login starts
// the sign-in screen for a result; that result, carrying the token or not, answers the sign-in.
package com.vk.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.vk.sdk.api.VKError;

public class VKSdk {
    /** The sign-in screen's request code: 16 bits, as FragmentActivity wants. */
    static final int LOGIN_REQUEST_CODE = 0x564b;
    static final int LOGIN_FAILED = -101;

    public enum LoginState {
        LoggedOut, LoggedIn
    }

    public static void initialize(Context context) {
        // Nothing to set up: the stand-in has no app id to check and keeps the token in memory.
    }

    public static void login(Activity activity, String... scopes) {
        Intent intent = new Intent("com.vk.sdk.LOGIN").putExtra("scopes", scopes);
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    /**
     * Claims only the sign-in screen's result: RESULT_OK with "access_token" and "user_id"
     * extras makes that token current, anything else is a failed sign-in.
     */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data,
            VKCallback<VKAccessToken> callback) {
        if (requestCode != LOGIN_REQUEST_CODE) {
            return false;
        }
        String token = data == null ? null : data.getStringExtra("access_token");
        if (resultCode == Activity.RESULT_OK && token != null) {
            VKAccessToken.setCurrent(new VKAccessToken(token, data.getStringExtra("user_id")));
            callback.onResult(VKAccessToken.currentToken());
        } else {
            callback.onError(new VKError(LOGIN_FAILED, "Sign-in did not complete"));
        }
        return true;
    }

    public static void wakeUpSession(Context context, VKCallback<LoginState> callback) {
        callback.onResult(VKAccessToken.currentToken() != null ? LoginState.LoggedIn : LoginState.LoggedOut);
    }

    public static void logout() {
        VKAccessToken.setCurrent(null);
    }
}
