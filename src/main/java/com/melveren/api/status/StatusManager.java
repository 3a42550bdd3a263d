package com.melveren.api.status;

import java.util.HashMap;

import org.jdeferred.impl.DeferredObject;

public class StatusManager {

    private StatusClient statusClient;

    public StatusManager() {
        statusClient = StatusClient.getInstance();
    }

    /**
     * Internal method that prepares the input for {@link StatusClient#getStatus(boolean, String, org.jdeferred.impl.DeferredObject, java.util.HashMap)}
     * @param deferred the promise that will be resolved
     * @param foreground true if it's a foreground call
     * @param token the user token
     */
    public void getStatus(final DeferredObject deferred, boolean foreground, String token) {
        HashMap<String, String> options = new HashMap<>();
        // The language is fixed to "it" on every request, giving GET /status?lang=it with the
        // token as the Authorization header.
        options.put("lang", "it");
        statusClient.getStatus(foreground, token, deferred, options);
    }
}
