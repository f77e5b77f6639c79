// Stand-in for the VK SDK's VKParameters: a request's parameters by name.
package com.vk.sdk.api;

import java.util.HashMap;

public class VKParameters extends HashMap<String, Object> {
    /** Takes names and values in turn: from("owner_id", 5, "message", "Hi"). */
    public static VKParameters from(Object... namesAndValues) {
        VKParameters parameters = new VKParameters();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            parameters.put(String.valueOf(namesAndValues[i]), namesAndValues[i + 1]);
        }
        return parameters;
    }
}
