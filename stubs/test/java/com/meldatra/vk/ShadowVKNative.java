// Stand-in for the game's native side behind VKNative (the game itself is not here): a
// Robolectric shadow, named in robolectric.properties, that receives each call, prints it and
// keeps it for a test to read (and to clear: it outlives a test).
package com.meldatra.vk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Implements(VKNative.class)
public class ShadowVKNative {
    /** Each call received, oldest first: the method's name, then its arguments. */
    public static final List<List<Object>> calls = new ArrayList<List<Object>>();

    private static void receive(Object... call) {
        System.out.println("VKNative." + Arrays.deepToString(call));
        calls.add(Arrays.asList(call));
    }

    @Implementation
    protected static void onLoginSuccess(String token, String userId) {
        receive("onLoginSuccess", token, userId);
    }

    @Implementation
    protected static void onLoginFailure(int errorCode, String errorDescription) {
        receive("onLoginFailure", errorCode, errorDescription);
    }

    @Implementation
    protected static void onTokenExpired(String token, String userId) {
        receive("onTokenExpired", token, userId);
    }

    @Implementation
    protected static void onTokenRefresh(String token, String userId) {
        receive("onTokenRefresh", token, userId);
    }

    @Implementation
    protected static void onObtainFriends(int errorCode, String errorMsg, UserProfile[] friends) {
        receive("onObtainFriends", errorCode, errorMsg, friends);
    }

    @Implementation
    protected static void onWallPost(int errorCode, String errorMsg) {
        receive("onWallPost", errorCode, errorMsg);
    }

    @Implementation
    protected static void onShareNewsfeed(int postId) {
        receive("onShareNewsfeed", postId);
    }
}
