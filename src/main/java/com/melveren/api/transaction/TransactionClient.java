package com.melveren.api.transaction;

import android.net.ConnectivityManager;

import com.melveren.api.BaseClient;
import com.melveren.api.BaseConfiguration;
import com.melveren.commons.v1.purchase.WrzTransactionDTO;

import java.util.HashMap;

import org.jdeferred.impl.DeferredObject;

import retrofit.Callback;
import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Process-wide client for transaction lookups. Every request settles the caller's DeferredObject
 * once, resolved with the WrzTransactionDTO or rejected with the RetrofitError.
 */
public class TransactionClient extends BaseClient {

    private static TransactionClient instance;

    private IRestTransaction restTransaction;

    public static TransactionClient getInstance() {
        if (instance == null) {
            instance = new TransactionClient();
        }
        return instance;
    }

    private TransactionClient() {
    }

    /**
     * Initialize the retrofit client
     * @param config the client configuration
     * @param errorHandler the error handling to use
     * @param connectivityManager the Android connectivity manager
     */
    @Override
    public void init(BaseConfiguration config, ErrorHandler errorHandler, ConnectivityManager connectivityManager) {
        // Base setup must run first, since the next line reads the inherited foreground adapter.
        super.init(config, errorHandler, connectivityManager);
        restTransaction = restForegroundAdapter.create(IRestTransaction.class);
    }

    /**
     * Request for Transaction information
     *
     * @param foreground true if it's a foreground call
     * @param token the user token
     * @param deferred the promise that will be resolved
     * @param options other options
     */
    public void getRanking(boolean foreground, String token, final DeferredObject deferred, HashMap<String, String> options) {
        // A new proxy per call picks the foreground or background adapter. The one built in init
        // is replaced here.
        restTransaction = super.getAdapterInstance(foreground).create(IRestTransaction.class);
        restTransaction.getTransaction(token, options, new Callback<WrzTransactionDTO>() {
            @Override
            public void success(WrzTransactionDTO transaction, Response response) {
                deferred.resolve(transaction);
            }

            @Override
            public void failure(RetrofitError error) {
                deferred.reject(error);
            }
        });
    }
}
