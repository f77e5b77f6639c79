// Stand-in for the VK SDK's VKAccessToken: holds the current token, and tells each started
// VKAccessTokenTracker of every change of it.
package com.vk.sdk;

import java.util.LinkedHashSet;
import java.util.Set;

public class VKAccessToken {
    static final Set<VKAccessTokenTracker> trackers = new LinkedHashSet<VKAccessTokenTracker>();
    private static VKAccessToken current;

    public final String accessToken;
    public final String userId;

    VKAccessToken(String accessToken, String userId) {
        this.accessToken = accessToken;
        this.userId = userId;
    }

    public static VKAccessToken currentToken() {
        return current;
    }

    /** Makes the token current (null drops it). */
    static void setCurrent(VKAccessToken token) {
        VKAccessToken old = current;
        if (old == token) {
            return;
        }
        current = token;
        for (VKAccessTokenTracker tracker : trackers) {
            tracker.onVKAccessTokenChanged(old, token);
        }
    }
}
