/*
 * Declares the round endpoints as asynchronous Retrofit calls. The access token goes unchanged
 * into the Authorization header, and options become query parameters.
 */
package com.melveren.api.round;

import com.melveren.commons.v1.base.WrzResponseDTO;
import com.melveren.commons.v1.resources.WrzRoundDTO;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.QueryMap;

public interface IRestRound
{
	@GET("/rounds")
	void getRounds(@Header("Authorization") String header, @QueryMap Map<String, String> options, Callback<List<WrzRoundDTO>> callback);

	/**
	 * roundId is substituted into the path, so the caller's id string selects the round.
	 */
	@GET("/rounds/{roundId}")
	void getRound(@Header("Authorization") String header, @Path("roundId") String roundId, @QueryMap Map<String, String> options, Callback<WrzRoundDTO> callback);

	@POST("/rounds")
	void newRound(@Header("Authorization") String header, @Body WrzRoundDTO wrzRoundDTO, @QueryMap Map<String, String> options, Callback<WrzRoundDTO> callback);

	/**
	 * Editing sends the round as the request body and gets back a generic response object, not the
	 * updated round.
	 */
	@PUT("/rounds/{roundId}")
	void editRound(@Header("Authorization") String header, @Path("roundId") String roundId, @Body WrzRoundDTO wrzRoundDTO, @QueryMap Map<String, String> options, Callback<WrzResponseDTO> callback);
}
