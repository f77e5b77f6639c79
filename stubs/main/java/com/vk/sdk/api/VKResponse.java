// Stand-in for the VK SDK's VKResponse: the API's JSON answer, and its model when one is asked.
package com.vk.sdk.api;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class VKResponse {
    public final JsonObject json;
    public final String responseString;
    public final Object parsedModel;

    VKResponse(JsonObject json, Class<?> modelClass) {
        this.json = json;
        responseString = json.toString();
        parsedModel = modelClass == null ? null : new Gson().fromJson(json.get("response"), modelClass);
    }
}
