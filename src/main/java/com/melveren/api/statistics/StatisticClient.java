/*
 * Adapts the statistic endpoints to jdeferred through one shared instance. Each method builds a
 * proxy from the adapter for the foreground flag and sends the request. Its callback resolves the
 * job with the decoded body or rejects it with the RetrofitError.
 */
package com.melveren.api.statistics;

import android.net.ConnectivityManager;

import com.melveren.api.BaseClient;
import com.melveren.api.BaseConfiguration;
import com.melveren.commons.v1.base.WrzResponseDTO;
import com.melveren.commons.v1.resources.WrzStatisticDTO;

import java.util.HashMap;

import org.jdeferred.impl.DeferredObject;

import retrofit.Callback;
import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class StatisticClient extends BaseClient
{
	private static StatisticClient instance;

	/**
	 * Lazily created on first use; later calls return the same instance.
	 */
	public static StatisticClient getInstance()
	{
		if (instance == null)
			instance = new StatisticClient();
		return instance;
	}

	private IRestStatistic restStatistic;

	@Override
	public void init(BaseConfiguration configuration, ErrorHandler errorHandler,ConnectivityManager connectivityManager)
	{
		// Base setup runs before the proxy is built from restForegroundAdapter.
		super.init(configuration, errorHandler, connectivityManager);
		restStatistic = restForegroundAdapter.create(IRestStatistic.class);
	}

	private StatisticClient()
	{
	}

	public void getStatistics(boolean foreground,String accessToken, final DeferredObject job, HashMap<String, String> options)
	{
		// Replaces the shared proxy on every call, so the adapter used follows this call's
		// foreground flag.
		restStatistic = super.getAdapterInstance(foreground).create(IRestStatistic.class);

		// Resolves with a single WrzStatisticDTO even though the whole collection is requested.
		restStatistic.getStatistics(accessToken, options, new Callback<WrzStatisticDTO>()
		{
			@Override
			public void success(WrzStatisticDTO statisticDTO, Response response)
			{
				job.resolve(statisticDTO);
			}

			@Override
			public void failure(RetrofitError error)
			{
				job.reject(error);
			}
		});
	}

	public void getStatistic(boolean foreground,String accessToken, final DeferredObject job, String id, HashMap<String, String> options)
	{
		restStatistic = super.getAdapterInstance(foreground).create(IRestStatistic.class);

		// The id fills the statisticId path segment.
		restStatistic.getStatistic(accessToken,id, options, new Callback<WrzStatisticDTO>()
		{
			@Override
			public void success(WrzStatisticDTO statisticDTO, Response response)
			{
				job.resolve(statisticDTO);
			}

			@Override
			public void failure(RetrofitError error)
			{
				job.reject(error);
			}
		});
	}

	/**
	 * Named edit here but issues the PUT putStatistic request. Success resolves with the server's
	 * response object, not the statistic.
	 */
	public void editStatistic(boolean foreground,String accessToken, final DeferredObject job, String id, WrzStatisticDTO statistic , HashMap<String, String> options)
	{
		restStatistic = super.getAdapterInstance(foreground).create(IRestStatistic.class);

		restStatistic.putStatistic(accessToken,id,statistic, options, new Callback<WrzResponseDTO>()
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
