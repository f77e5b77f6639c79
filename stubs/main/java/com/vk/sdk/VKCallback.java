// Stand-in for the VK SDK's VKCallback: the answer to a sign-in or session call.
package com.vk.sdk;

import com.vk.sdk.api.VKError;

public interface VKCallback<T> {
    void onResult(T result);

    void onError(VKError error);
}
