// Stand-in for the VK SDK's VKAccessTokenTracker: once started, hears of every token change.
package com.vk.sdk;

public abstract class VKAccessTokenTracker {
    public abstract void onVKAccessTokenChanged(VKAccessToken oldToken, VKAccessToken newToken);

    public void startTracking() {
        VKAccessToken.trackers.add(this);
    }
}
