// Stand-in for the VK SDK's VKWallPostResult: the model of wall.post's answer.
package com.vk.sdk.api.model;

public class VKWallPostResult {
    public int post_id;
}
