// Stand-in for the VK SDK's VKApiLink: a link attachment, sent to the API as its url.
package com.vk.sdk.api.model;

public class VKApiLink {
    public String url;
    public String title;

    @Override
    public String toString() {
        return url;
    }
}
