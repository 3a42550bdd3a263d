/*
 * Adapts each round endpoint to a jdeferred DeferredObject through one shared instance. Every
 * method builds a proxy from the adapter picked by the foreground flag and fires the request. The
 * callback then resolves the job with the decoded body or rejects it with the RetrofitError. The
 * restRound field is shared by all methods and replaced on each call.
 */
package com.melveren.api.round;

import android.net.ConnectivityManager;

import com.melveren.api.BaseClient;
import com.melveren.api.BaseConfiguration;
import com.melveren.commons.v1.base.WrzResponseDTO;
import com.melveren.commons.v1.resources.WrzRoundDTO;

import java.util.HashMap;
import java.util.List;

import org.jdeferred.impl.DeferredObject;

import retrofit.Callback;
import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RoundClient extends BaseClient
{
	private static RoundClient instance;

	/**
	 * Lazily creates the single instance on first use; later calls return it.
	 */
	public static RoundClient getInstance()
	{
		if (instance == null)
			instance = new RoundClient();
		return instance;
	}

	private IRestRound restRound;

	@Override
	public void init(BaseConfiguration configuration, ErrorHandler errorHandler,ConnectivityManager connectivityManager)
	{
		// Base setup must come first because the proxy is built from restForegroundAdapter.
		super.init(configuration, errorHandler, connectivityManager);
		restRound = restForegroundAdapter.create(IRestRound.class);
	}

	private RoundClient()
	{
	}

	public void getRounds(boolean foreground, String accessToken, final DeferredObject job, HashMap<String, String> options)
	{
		// Overwrites the proxy from init, so the foreground flag of this call decides which
		// adapter sends the request.
		restRound = super.getAdapterInstance(foreground).create(IRestRound.class);
		restRound.getRounds(accessToken, options, new Callback<List<WrzRoundDTO>>()
		{
			@Override
			public void success(List<WrzRoundDTO> wrzRoundDTOs, Response response)
			{
				job.resolve(wrzRoundDTOs);
			}

			@Override
			public void failure(RetrofitError error)
			{
				job.reject(error);
			}
		});
	}

	public void getRound(boolean foreground, String accessToken, final DeferredObject job, String id, HashMap<String, String> options)
	{
		restRound = super.getAdapterInstance(foreground).create(IRestRound.class);
		// Resolves with a single round rather than a list.
		restRound.getRound(accessToken, id, options, new Callback<WrzRoundDTO>()
		{
			@Override
			public void success(WrzRoundDTO wrzRoundDTO, Response response)
			{
				job.resolve(wrzRoundDTO);
			}

			@Override
			public void failure(RetrofitError error)
			{
				job.reject(error);
			}
		});
	}

	public void newRound(boolean foreground, String accessToken, final DeferredObject job, WrzRoundDTO round, HashMap<String, String> options)
	{
		restRound = super.getAdapterInstance(foreground).create(IRestRound.class);
		// Resolves with the round object the server returns, not the one passed in.
		restRound.newRound(accessToken, round, options, new Callback<WrzRoundDTO>()
		{
			@Override
			public void success(WrzRoundDTO wrzRoundDTO, Response response)
			{
				job.resolve(wrzRoundDTO);
			}

			@Override
			public void failure(RetrofitError error)
			{
				job.reject(error);
			}
		});
	}

	/**
	 * Unlike the sibling methods, the job comes before the access token here, and foreground is a
	 * boxed Boolean.
	 */
	public void editRound(Boolean foreground, final DeferredObject job, String accessToken, String roundId, WrzRoundDTO round, HashMap<String, String> options)
	{
		restRound = super.getAdapterInstance(foreground).create(IRestRound.class);
		restRound.editRound(accessToken, roundId, round, options, new Callback<WrzResponseDTO>()
		{
			@Override
			public void success(WrzResponseDTO wrzResponseDTO, Response response)
			{
				job.resolve(wrzResponseDTO);
			}

			@Override
			public void failure(RetrofitError error)
			{
				job.reject(error);
			}
		});
	}
}
