// Stand-in for the VK SDK's VKBatchRequest: completes when all its requests do, else reports the
// first error.
package com.vk.sdk.api;

public class VKBatchRequest {
    private final VKRequest[] requests;

    public VKBatchRequest(VKRequest... requests) {
        this.requests = requests;
    }

    /**
     * Runs the requests one by one on the calling thread; the VK SDK's batch runs asynchronously.
     */
    public void executeWithListener(VKBatchRequestListener listener) {
        VKResponse[] responses = new VKResponse[requests.length];
        for (int i = 0; i < requests.length; i++) {
            requests[i].run();
            if (requests[i].error != null) {
                listener.onError(requests[i].error);
                return;
            }
            responses[i] = requests[i].response;
        }
        listener.onComplete(responses);
    }

    public abstract static class VKBatchRequestListener {
        public void onComplete(VKResponse[] responses) {
        }

        public abstract void onError(VKError error);
    }
}
