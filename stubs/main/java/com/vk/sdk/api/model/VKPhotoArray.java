// Stand-in for the VK SDK's VKPhotoArray: a list of photos.
package com.vk.sdk.api.model;

import java.util.ArrayList;

public class VKPhotoArray extends ArrayList<VKApiPhoto> {
}
