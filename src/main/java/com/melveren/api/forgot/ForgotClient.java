package com.melveren.api.forgot;

import android.net.ConnectivityManager;

import com.melveren.api.BaseClient;
import com.melveren.api.BaseConfiguration;
import com.melveren.commons.v1.base.WrzResponseDTO;
import com.melveren.commons.v1.resources.WrzForgotDTO;

import java.util.HashMap;

import org.jdeferred.impl.DeferredObject;

import retrofit.Callback;
import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Client for the forgot endpoints. Each request method picks a foreground or background adapter
 * and settles the given deferred when the call completes.
 */
public class ForgotClient extends BaseClient {

    /**
     * Created on first use by getInstance and then shared by every ForgotManager.
     */
    private static ForgotClient instance = null;
    /**
     * Replaced by init and again by every request, so it always holds the service built from the
     * adapter of the latest call.
     */
    private IRestForgot restForgot;

    public static ForgotClient getInstance() {
        if (instance == null) {
            instance = new ForgotClient();
        }
        return instance;
    }

    /**
     * Private so the only way to get an instance is getInstance.
     */
    private ForgotClient() {
    }

    /**
     * We need to override the function in order to init our api with the correct properties of our application. Always
     * call the init of super and then init the client. If you want to know how the init works, then you can check the
     * super class.
     *
     * @param configuration
     *            The configuration from the application.
     * @param errorHandler
     *            The errorhandler to catch all api errors at one place.
     * @param connectivityManager
     *            The manaager object to check the connectivity of the device.
     */
    @Override
    public void init(BaseConfiguration configuration, ErrorHandler errorHandler, ConnectivityManager connectivityManager) {
        // Call super.

        super.init(configuration, errorHandler, connectivityManager);

        // Init the Client.

        this.restForgot = restForegroundAdapter.create(IRestForgot.class);
    }

    /**
     * Returns at once. Retrofit calls exactly one of success or failure, so the deferred is either
     * resolved with the response body or rejected with the RetrofitError, never both.
     */
    public void getForgot(boolean foreground, final DeferredObject deferred, HashMap<String, String> params) {
        // Get the correct adapter.

        this.restForgot = super.getAdapterInstance(foreground).create(IRestForgot.class);

        // Now send the call async and when the callback of the success function gets called, then deliver the result to
        // the caller.

        this.restForgot.getForgot(params, new Callback<WrzResponseDTO>() {
            @Override
            public void success(WrzResponseDTO wrzResponseDTO, Response response) {
                deferred.resolve(wrzResponseDTO);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                deferred.reject(retrofitError);
            }
        });
    }

    /**
     * Sends the DTO as the body of a POST to /forgot, with params as the query string. It settles
     * the deferred the same way getForgot does.
     */
    public void putForgot(boolean foreground, final DeferredObject deferred, WrzForgotDTO wrzForgotDTO, HashMap<String, String> params) {
        // Get the correct adapter.

        this.restForgot = super.getAdapterInstance(foreground).create(IRestForgot.class);

        // Now send the call async and when the callback of the success function gets called, then deliver the result to
        // the caller.

        this.restForgot.putForgot(wrzForgotDTO, params, new Callback<WrzResponseDTO>() {
            @Override
            public void success(WrzResponseDTO wrzResponseDTO, Response response) {
                deferred.resolve(wrzResponseDTO);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                deferred.reject(retrofitError);
            }
        });
    }
}
