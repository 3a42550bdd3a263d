/*
 * Lazily created singleton that sends connection requests through Retrofit and settles a
 * caller-supplied DeferredObject with the outcome of each. init must run first so the base client
 * and the default IRestConnection proxy exist. Each of the three request methods rebuilds
 * restConnection from the adapter that getAdapterInstance returns for its background flag. It then
 * resolves the deferred with the parsed body or rejects it with the RetrofitError.
 */
package com.melveren.api.connection;

import android.net.ConnectivityManager;

import com.melveren.api.BaseClient;
import com.melveren.api.BaseConfiguration;
import com.melveren.commons.v1.base.WrzResponseDTO;
import com.melveren.commons.v1.resources.WrzConnectionDTO;
import com.melveren.commons.v1.resources.WrzUserDTO;

import java.util.HashMap;
import java.util.List;

import org.jdeferred.impl.DeferredObject;

import retrofit.Callback;
import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ConnectionClient extends BaseClient{

    private static ConnectionClient instance = null;

    private IRestConnection restConnection;

    public static ConnectionClient getInstance() {
        if(instance == null) { instance = new ConnectionClient(); }
        return instance;
    }

    private ConnectionClient() { }

    @Override
    public  void init(BaseConfiguration baseConfiguration, ErrorHandler errorHandler, ConnectivityManager cm) {
        super.init(baseConfiguration, errorHandler, cm);
        restConnection = restForegroundAdapter.create(IRestConnection.class);
    }

    /**
     * Unlike the other two calls, this one sends no Authorization header. The id fills the path
     * segment, and any provider credentials travel in params.
     */
    public void getConnection( final boolean inBackground, final DeferredObject deferred, String connectionId , HashMap<String,String> params) {
        restConnection = super.getAdapterInstance(inBackground).create(IRestConnection.class);
        restConnection.getConnection(connectionId, params, new Callback<WrzConnectionDTO>() {
            @Override
            public void success(WrzConnectionDTO wrzConnectionDto, Response response) {
                deferred.resolve(wrzConnectionDto);
            }

            @Override
            public void failure(RetrofitError error) {
                deferred.reject(error);
            }
        });
    }

    /**
     * Posts the DTO as the JSON body with the token in the Authorization header; the deferred
     * receives the server's WrzResponseDTO, not the connection.
     */
    public void addConnection( final boolean inBackground, final DeferredObject deferred, String tokenId , WrzConnectionDTO wrzConnectionDTO, HashMap<String,String> params) {
        restConnection = super.getAdapterInstance(inBackground).create(IRestConnection.class);
        restConnection.addConnection(tokenId, wrzConnectionDTO, params, new Callback<WrzResponseDTO>() {
            @Override
            public void success(WrzResponseDTO wrzResponseDTO, Response response) {
                deferred.resolve(wrzResponseDTO);
            }

            @Override
            public void failure(RetrofitError error) {
                deferred.reject(error);
            }
        });
    }

    /**
     * Resolves with a List of WrzUserDTO rather than a single object, so done handlers must expect
     * a list; an empty JSON array resolves with an empty list.
     */
    public void getInvitableUsers( final boolean inBackground, final DeferredObject deferred, String tokenId ,HashMap<String,String> params) {
        restConnection = super.getAdapterInstance(inBackground).create(IRestConnection.class);
        restConnection.getInvitableUsers(tokenId, params, new Callback<List<WrzUserDTO>>() {
            @Override
            public void success(List<WrzUserDTO> lWrzUserDtos, Response response) {
                deferred.resolve(lWrzUserDtos);
            }

            @Override
            public void failure(RetrofitError error) {
                deferred.reject(error);
            }
        });
    }
}
