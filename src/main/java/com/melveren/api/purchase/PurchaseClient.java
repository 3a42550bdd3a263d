package com.melveren.api.purchase;

import android.net.ConnectivityManager;

import com.melveren.api.BaseClient;
import com.melveren.api.BaseConfiguration;
import com.melveren.commons.v1.base.WrzResponseDTO;
import com.melveren.commons.v1.purchase.WrzPurchaseDTO;

import java.util.HashMap;

import org.jdeferred.Deferred;
import org.jdeferred.impl.DeferredObject;

import retrofit.Callback;
import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Client for /purchases. Both request methods send the same POST and differ only in the type of
 * deferred they accept.
 */
public class PurchaseClient extends BaseClient {

    private static PurchaseClient instance = null;
    /**
     * Replaced on every call with a service built from the adapter picked by foreground.
     */
    private IRestPurchase restPurchase;

    /**
     * Creates the shared instance on first use. Every PurchaseManager gets the same object.
     */
    public static PurchaseClient getInstance() {
        if (instance == null) {
            instance = new PurchaseClient();
        }
        return instance;
    }

    private PurchaseClient() {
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

        this.restPurchase = restForegroundAdapter.create(IRestPurchase.class);
    }

    /**
     * Takes a raw DeferredObject, so nothing checks the result types. Callers must treat the
     * resolved value as WrzResponseDTO and the rejection as RetrofitError.
     */
    public void postPurchaseObject(boolean foreground, String accessToken, final DeferredObject deferred, WrzPurchaseDTO wrzPurchaseDTO, HashMap<String, String> params){
        // Get the correct adapter.

        this.restPurchase = super.getAdapterInstance(foreground).create(IRestPurchase.class);

        // Now send the call async and when the callback of the success function gets called, then deliver the result to
        // the caller.

        this.restPurchase.postPurchase(accessToken, wrzPurchaseDTO, params, new Callback<WrzResponseDTO>() {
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
     * Typed twin of postPurchaseObject that sends the same request. The generics fix the done type
     * to WrzResponseDTO and the fail type to RetrofitError at compile time.
     */
    public void postPurchase(boolean foreground, String accessToken, final Deferred<WrzResponseDTO, RetrofitError, Object> deferred, WrzPurchaseDTO wrzPurchaseDTO, HashMap<String, String> params){
        // Get the correct adapter.

        this.restPurchase = super.getAdapterInstance(foreground).create(IRestPurchase.class);

        // Now send the call async and when the callback of the success function gets called, then deliver the result to
        // the caller.

        this.restPurchase.postPurchase(accessToken, wrzPurchaseDTO, params, new Callback<WrzResponseDTO>() {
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
