/*
 * Declares the statistic endpoints as asynchronous Retrofit calls, passing the token as the
 * Authorization header and the options as query parameters.
 */
package com.melveren.api.statistics;

import com.melveren.commons.v1.base.WrzResponseDTO;
import com.melveren.commons.v1.resources.WrzStatisticDTO;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.QueryMap;

public interface IRestStatistic
{
	@GET("/statistics/{statisticId}")
	void getStatistic(@Header("Authorization") String header,@Path("statisticId") String id,@QueryMap Map<String, String> options, Callback<WrzStatisticDTO> callback);

	/**
	 * The collection endpoint is decoded into one WrzStatisticDTO, the same type as the
	 * single-item endpoint.
	 */
	@GET("/statistics")
	void getStatistics(@Header("Authorization") String header,@QueryMap Map<String, String> options, Callback<WrzStatisticDTO> callback);

	/**
	 * Sends the statistic as the body and answers with a generic response.
	 */
	@PUT("/statistics/{statisticId}")
	void putStatistic(@Header("Authorization") String header, @Path("statisticId") String id, @Body WrzStatisticDTO statisticDTO, @QueryMap Map<String, String> options, Callback<WrzResponseDTO> callback);
}
