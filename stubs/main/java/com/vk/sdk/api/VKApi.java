// Stand-in for the VK SDK's VKApi: makes requests for the API's methods by section.
package com.vk.sdk.api;

public class VKApi {
    private final String section;

    private VKApi(String section) {
        this.section = section;
    }

    public static VKApi friends() {
        return new VKApi("friends");
    }

    public static VKApi wall() {
        return new VKApi("wall");
    }

    public VKRequest get(VKParameters parameters) {
        return new VKRequest(section + ".get", parameters);
    }

    public VKRequest post(VKParameters parameters) {
        return new VKRequest(section + ".post", parameters);
    }
}
