// Stand-in for the VK SDK's VKRequest: a call of one API method, answered by VKApiServer.
package com.vk.sdk.api;

import com.vk.sdk.VKAccessToken;

import java.util.ArrayList;
import java.util.List;

public class VKRequest {
    private static final List<VKRequest> registered = new ArrayList<VKRequest>();

    final String methodName;
    final VKParameters parameters;
    private Class<?> modelClass;
    VKResponse response;
    VKError error;

    public VKRequest(String methodName, VKParameters parameters) {
        this.methodName = methodName;
        this.parameters = parameters;
    }

    /** The class that each response's parsedModel is read into. */
    public void setModelClass(Class<?> modelClass) {
        this.modelClass = modelClass;
    }

    /** Keeps the request under a new id, by which another screen can find it. */
    public long registerObject() {
        registered.add(this);
        return registered.size();
    }

    /** Sets response, or error 5 when nobody is signed in. */
    void run() {
        VKAccessToken token = VKAccessToken.currentToken();
        error = token == null ? new VKError(5, "User authorization failed") : null;
        response = token == null ? null
                : new VKResponse(VKApiServer.answer(methodName, parameters, token.userId), modelClass);
    }

    /**
     * Answers at once on the calling thread from VKApiServer, before returning; the VK SDK sends
     * the request over the network and calls the listener later.
     */
    public void executeWithListener(VKRequestListener listener) {
        run();
        if (error != null) {
            listener.onError(error);
        } else {
            listener.onComplete(response);
        }
    }

    public abstract static class VKRequestListener {
        public abstract void onComplete(VKResponse response);

        public abstract void onError(VKError error);
    }
}
