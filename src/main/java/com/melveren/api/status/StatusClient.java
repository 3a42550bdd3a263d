package com.melveren.api.status;

import android.net.ConnectivityManager;

import com.melveren.api.BaseClient;
import com.melveren.api.BaseConfiguration;
import com.melveren.commons.v1.resources.WrzStatusDTO;

import java.util.HashMap;

import org.jdeferred.impl.DeferredObject;

import retrofit.Callback;
import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Process-wide client for the status endpoint that turns Retrofit callbacks into a settled
 * DeferredObject.
 */
public class StatusClient extends BaseClient {

    private static StatusClient instance;

    private IRestStatus restStatus;

    /**
     * Creates the single instance lazily on first call. Later calls return the same object,
     * including whatever init set on it.
     */
    public static StatusClient getInstance() {
        if (instance == null) {
            instance = new StatusClient();
        }
        return instance;
    }

    private StatusClient() {
    }

    /**
     * Initialize the retrofit client
     * @param config the client configuration
     * @param errorHandler the error handling to use
     * @param connectivityManager the Android connectivity manager
     */
    @Override
    public void init(BaseConfiguration config, ErrorHandler errorHandler, ConnectivityManager connectivityManager) {
        // Base setup runs first because the next line reads the inherited foreground adapter.
        super.init(config, errorHandler, connectivityManager);
        restStatus = restForegroundAdapter.create(IRestStatus.class);
    }

    /**
     * Request for Status information
     *
     * @param foreground true if it's a foreground call
     * @param authId the user token
     * @param deferred the promise that will be resolved
     * @param options other options
     */
    public void getStatus(boolean foreground, String authId, final DeferredObject deferred, HashMap<String, String> options) {
        // Rebuilt on every request so the proxy matches the chosen foreground or background
        // adapter. The field keeps the last one built.
        restStatus = super.getAdapterInstance(foreground).create(IRestStatus.class);
        restStatus.getStatus(authId, options, new Callback<WrzStatusDTO>() {
            @Override
            public void success(WrzStatusDTO statusResponse, Response response) {
                deferred.resolve(statusResponse);
            }
            @Override
            public void failure(RetrofitError error) {
                deferred.reject(error);
            }
        });
    }
}
