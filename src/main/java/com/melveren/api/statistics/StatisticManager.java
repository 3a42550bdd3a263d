/*
 * Forwards statistic requests to the shared StatisticClient with an empty option map, so no query
 * parameters are sent. The client's callback settles the job passed in.
 */
package com.melveren.api.statistics;

import com.melveren.commons.v1.resources.WrzStatisticDTO;

import java.util.HashMap;

import org.jdeferred.impl.DeferredObject;

public class StatisticManager
{
	private StatisticClient statisticClient;

	public StatisticManager()
	{
		statisticClient = StatisticClient.getInstance();
	}

	/**
	 * Resolves with one statistic object for the whole collection.
	 */
	public void getStatistics(DeferredObject job,boolean foreground,String accessToken)
	{
		HashMap<String, String> options = new HashMap<>();

		statisticClient.getStatistics(foreground,accessToken,job, options);
	}

	public void getStatistic(DeferredObject job,boolean foreground,String accessToken,String id)
	{
		HashMap<String, String> options = new HashMap<>();

		statisticClient.getStatistic(foreground,accessToken, job, id, options);
	}

	/**
	 * The given statistic becomes the PUT body for the entry with this id.
	 */
	public void editStatistic(DeferredObject job,boolean foreground,String accessToken,String id,WrzStatisticDTO statistic)
	{
		HashMap<String, String> options = new HashMap<>();

		statisticClient.editStatistic(foreground,accessToken, job, id, statistic, options);
	}
}
