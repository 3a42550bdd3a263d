/*
 * Turns simple arguments into RoundClient requests, each with an empty option map so no query
 * parameters are added. The job passed in is settled later by the client's callback, not by these
 * methods.
 */
package com.melveren.api.round;

import com.melveren.commons.v1.resources.WrzGameDTO;
import com.melveren.commons.v1.resources.WrzRoundDTO;

import java.util.HashMap;

import org.jdeferred.impl.DeferredObject;

public class RoundManager
{
	private RoundClient roundClient;

	public RoundManager()
	{
		roundClient = RoundClient.getInstance();
	}

	public void getRounds(DeferredObject job, boolean foreground, String accessToken)
	{
		HashMap<String, String> options = new HashMap<String, String>();
		roundClient.getRounds(foreground, accessToken, job, options);
	}

	public void getRound(DeferredObject job, boolean foreground, String accessToken, String id)
	{
		HashMap<String, String> options = new HashMap<String, String>();

		roundClient.getRound(foreground, accessToken, job, id, options);
	}

	/**
	 * Shorthand for creating a round not tied to a game: it delegates with a null game.
	 */
	public void newRound(DeferredObject job, boolean foreground, String accessToken, String scoreFrom, String scoreTo, String number, String training)
	{
		newRound(job, foreground, accessToken, scoreFrom, scoreTo, number, training, null);
	}

	/**
	 * Copies the four string fields and the optional game into a fresh WrzRoundDTO, which becomes
	 * the POST body.
	 */
	public void newRound(DeferredObject job, boolean foreground, String accessToken, String scoreFrom, String scoreTo, String number, String training, WrzGameDTO game)
	{
		HashMap<String, String> options = new HashMap<String, String>();

		WrzRoundDTO round = new WrzRoundDTO();
		round.setScoreFrom(scoreFrom);
		round.setScoreTo(scoreTo);
		round.setNumber(number);
		round.setTraining(training);
		round.setWrzGame(game);

		roundClient.newRound(foreground, accessToken, job, round, options);
	}

	/**
	 * Reorders arguments to match RoundClient.editRound, which takes the job before the access
	 * token.
	 */
	public void editRound(DeferredObject deferred, Boolean foreground, String accessToken, String roundId, WrzRoundDTO round)
	{
		HashMap<String, String> options = new HashMap<String, String>();

		roundClient.editRound(foreground, deferred, accessToken, roundId, round, options);
	}
}
