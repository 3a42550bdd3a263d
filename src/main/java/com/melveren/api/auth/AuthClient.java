/*
 * Lazily created singleton that turns login and logout calls into asynchronous Retrofit requests
 * and settles a caller-supplied jdeferred DeferredObject with the outcome. init must run after
 * construction to set up the base client and build the default IRestAuth proxy. Each request
 * method then builds a fresh proxy from the adapter that getAdapterInstance returns for its
 * background flag and stores it in the shared restAuth field. Success resolves the deferred with
 * the parsed body, and any RetrofitError rejects it.
 */
package com.melveren.api.auth;

import android.net.ConnectivityManager;

import com.melveren.api.BaseClient;
import com.melveren.api.BaseConfiguration;
import com.melveren.commons.v1.base.WrzResponseDTO;
import com.melveren.commons.v1.resources.WrzUserDTO;

import java.util.HashMap;

import org.jdeferred.impl.DeferredObject;

import retrofit.Callback;
import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AuthClient extends BaseClient {

    /**
     * Set on the first getInstance call and shared by every AuthManager after that.
     */
    private static AuthClient instance = null;
    private IRestAuth restAuth;

    public static AuthClient getInstance() {
        if(instance == null) { instance = new AuthClient(); }
        return instance;
    }

    private AuthClient() { }

    @Override
    public  void init(BaseConfiguration baseConfiguration, ErrorHandler errorHandler, ConnectivityManager cm) {
        super.init(baseConfiguration, errorHandler, cm);
        restAuth = restForegroundAdapter.create(IRestAuth.class);
    }

    public void  logout (boolean isOnBackground, String tokenId,  DeferredObject deferred, HashMap<String, String> params) {
        // Replaces the proxy made in init, so the field holds whichever adapter the most recent
        // call chose.
        restAuth = super.getAdapterInstance(isOnBackground).create(IRestAuth.class);
        restAuth.logout(tokenId,params, new Callback<WrzResponseDTO>() {
            @Override
            public void success(WrzResponseDTO response, Response response2) {
                deferred.resolve(response);
            }

            @Override
            public void failure(RetrofitError error) {
                deferred.reject(error);
            }
        });
    }

    public  void auth(boolean isOnBackground, final DeferredObject deferred, WrzUserDTO wrzUserDto, HashMap<String, String> params){
        restAuth = super.getAdapterInstance(isOnBackground).create(IRestAuth.class);
        restAuth.auth(wrzUserDto, params, new Callback<WrzUserDTO>() {
            @Override
            public void success(WrzUserDTO wrzUserDto, Response response) {
                deferred.resolve(wrzUserDto);
            }

            @Override
            public void failure(RetrofitError error) {
                deferred.reject(error);
            }
        });
    }

}
