/*
 * Lazily created singleton that fetches badges through Retrofit and settles the caller's
 * DeferredObject: it resolves with the parsed WrzBadgeDTO on success and rejects with the
 * RetrofitError on failure. init has to run first to set up the base client and the default proxy.
 * getBadges then rebuilds restBadge from the adapter chosen by its background flag.
 */
package com.melveren.api.badge;

import android.net.ConnectivityManager;

import com.melveren.api.BaseClient;
import com.melveren.api.BaseConfiguration;
import com.melveren.commons.v1.resources.WrzBadgeDTO;

import java.util.HashMap;

import org.jdeferred.impl.DeferredObject;

import retrofit.Callback;
import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BadgeClient extends BaseClient {

    private static BadgeClient instance = null;
    private IRestBadge restBadge;

    public static BadgeClient getInstance() {
        if(instance == null) { instance = new BadgeClient(); }
        return instance;
    }

    private BadgeClient() { }

    @Override
    public  void init(BaseConfiguration baseConfiguration, ErrorHandler errorHandler, ConnectivityManager cm) {
        super.init(baseConfiguration, errorHandler, cm);
        restBadge = restForegroundAdapter.create(IRestBadge.class);
    }

    public void  getBadges(final boolean inBackground, final String tokenId, final DeferredObject deferred, HashMap<String,String> params) {
        restBadge = super.getAdapterInstance(inBackground).create(IRestBadge.class);
        restBadge.getBadges(tokenId, params, new Callback<WrzBadgeDTO>() {
            @Override
            public void success(WrzBadgeDTO WrzBadgeDTO, Response response) {
                // A jdeferred DeferredObject settles only once, so each call needs its own
                // deferred.
                deferred.resolve(WrzBadgeDTO);
            }

            @Override
            public void failure(RetrofitError error) {
                deferred.reject(error);
            }
        });
    }
}
