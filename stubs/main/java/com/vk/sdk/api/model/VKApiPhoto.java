// Stand-in for the VK SDK's VKApiPhoto: a photo named as an attachment, such as "photo1_2".
package com.vk.sdk.api.model;

public class VKApiPhoto {
    private final String attachment;

    public VKApiPhoto(String attachment) {
        this.attachment = attachment;
    }

    @Override
    public String toString() {
        return attachment;
    }
}
