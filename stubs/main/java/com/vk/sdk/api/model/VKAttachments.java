// Stand-in for the VK SDK's VKAttachments: a post's attachments, sent to the API comma-separated.
package com.vk.sdk.api.model;

import android.text.TextUtils;

import java.util.ArrayList;

public class VKAttachments extends ArrayList<Object> {
    @Override
    public String toString() {
        return TextUtils.join(",", this);
    }
}
