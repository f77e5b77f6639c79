// Stand-in for VK's API server (not reachable here): answers friends.get and wall.post in memory,
// as VK's API would, from what a run or a test stored.
package com.vk.sdk.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VKApiServer {
    /** The friends of each user id, as the API's user objects. */
    public static final Map<String, List<JsonObject>> friends = new HashMap<String, List<JsonObject>>();
    /** Every post that wall.post stored: owner_id, message, attachments and post_id. */
    public static final List<JsonObject> posts = new ArrayList<JsonObject>();

    /** The answer to a method called by the signed-in user userId. */
    static JsonObject answer(String method, VKParameters parameters, String userId) {
        JsonObject response = new JsonObject();
        // Any method other than friends.get is handled as wall.post, and friends.get gives the
        // stored objects whatever fields were asked; VK's API rejects unknown methods and returns
        // bare ids without fields.
        if (method.equals("friends.get")) {
            JsonArray items = new JsonArray();
            for (JsonObject friend : friends.getOrDefault(userId, Collections.<JsonObject>emptyList())) {
                items.add(friend);
            }
            response.addProperty("count", items.size());
            response.add("items", items);
        } else { // wall.post: without an owner_id, the post goes to the user's own wall
            JsonObject post = new JsonObject();
            Object owner = parameters.get("owner_id");
            post.addProperty("owner_id", owner == null ? userId : owner.toString());
            post.addProperty("message", String.valueOf(parameters.get("message")));
            post.addProperty("attachments", String.valueOf(parameters.get("attachments")));
            posts.add(post);
            post.addProperty("post_id", posts.size());
            response.addProperty("post_id", posts.size());
        }
        JsonObject answer = new JsonObject();
        answer.add("response", response);
        return answer;
    }
}
