/*
 * Singleton client for the arcade endpoint. It fetches a list of WrzRoundDTO through IRestArcade
 * and settles a jdeferred DeferredObject, resolving it with the list on success and rejecting it
 * with the RetrofitError on failure. init must run before getArcades.
 */
package com.melveren.api.arcade;

import android.net.ConnectivityManager;

import com.melveren.api.BaseClient;
import com.melveren.api.BaseConfiguration;
import com.melveren.commons.v1.resources.WrzRoundDTO;

import java.util.HashMap;
import java.util.List;

import org.jdeferred.impl.DeferredObject;

import retrofit.Callback;
import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ArcadeClient extends BaseClient{

	private static ArcadeClient instance; 
	private IRestArcade restArcade;
	
	/**
	 * Lazy creation with an unsynchronized null check.
	 */
	public static ArcadeClient getInstance() {
		if (instance == null) instance = new ArcadeClient();
		return instance;
	}
	
	private ArcadeClient() {}

	@Override
	public void init(BaseConfiguration configuration, ErrorHandler errorHandler, ConnectivityManager connectivityManager) {
		super.init(configuration, errorHandler, connectivityManager);
		// The initial service uses the foreground adapter; each getArcades call replaces it.
		restArcade = restForegroundAdapter.create(IRestArcade.class);
	}

	public void getArcades (final boolean foreground,
	                        String filter,
	                        final DeferredObject deferred,
	                        HashMap<String, String> hashQueryParams) {

		// The service is recreated on every call from the chosen adapter, so background calls skip
		// the progress events and error handler, and adapters rebuilt by authAdapter are picked
		// up.
		restArcade = super.getAdapterInstance(foreground).create(IRestArcade.class);

		restArcade.getArcades(filter, hashQueryParams,
		                      new Callback<List<WrzRoundDTO>>() {
			                      @Override
			                      public void success(List<WrzRoundDTO> response, Response r) {
				                      deferred.resolve(response);
			                      }
			
			                      @Override
			                      public void failure(RetrofitError cause) {
				                      deferred.reject(cause);
			                      }
		                      });
	}

}
