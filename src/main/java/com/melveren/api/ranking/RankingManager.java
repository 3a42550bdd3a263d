/*
 * Builds an empty option map, so no query parameters are sent, and hands the job to the shared
 * RankingClient, which settles it.
 */
package com.melveren.api.ranking;

import java.util.HashMap;

import org.jdeferred.impl.DeferredObject;

public class RankingManager
{
	private RankingClient rankingClient;

	public RankingManager()
	{
		rankingClient = RankingClient.getInstance();
	}

	public void getRanking(DeferredObject job,boolean foreground, String accessToken)
	{
		HashMap<String, String> options = new HashMap<String, String>();

		rankingClient.getRanking(foreground, accessToken, job, options);
	}
}
