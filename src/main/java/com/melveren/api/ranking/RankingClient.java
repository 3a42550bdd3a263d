/*
 * Wraps the rankings endpoint in one shared instance whose requests settle a jdeferred
 * DeferredObject. Success resolves it with the user list, and failure rejects it with the
 * RetrofitError.
 */
package com.melveren.api.ranking;

import android.net.ConnectivityManager;

import com.melveren.api.BaseClient;
import com.melveren.api.BaseConfiguration;
import com.melveren.commons.v1.resources.WrzUserDTO;

import java.util.HashMap;
import java.util.List;

import org.jdeferred.impl.DeferredObject;

import retrofit.Callback;
import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RankingClient extends BaseClient
{
	private static RankingClient instance;

	/**
	 * Created lazily on the first call; every later call returns the same object.
	 */
	public static RankingClient getInstance()
	{
		if (instance == null)
			instance = new RankingClient();
		return instance;
	}

	private IRestRanking restRanking;

	private RankingClient()
	{
	}

	@Override
	public void init(BaseConfiguration configuration, ErrorHandler errorHandler,ConnectivityManager connectivityManager)
	{
		// Base setup runs first because the proxy below is built from restForegroundAdapter.
		super.init(configuration, errorHandler, connectivityManager);
		restRanking = restForegroundAdapter.create(IRestRanking.class);
	}

	public void getRanking(boolean foreground,String accessToken, final DeferredObject deferred, HashMap<String, String> options)
	{
		// Each call rebuilds the proxy from the adapter chosen by the foreground flag, replacing
		// the one made in init.
		restRanking = super.getAdapterInstance(foreground).create(IRestRanking.class);
		restRanking.getRanking(accessToken, options, new Callback<List<WrzUserDTO>>()
		{
			@Override
			public void success(List<WrzUserDTO> wrzUserDTOList, Response response) {
				deferred.resolve(wrzUserDTOList);
			}

			@Override
			public void failure(RetrofitError error) {
				deferred.reject(error);
			}
		});
	}
}
