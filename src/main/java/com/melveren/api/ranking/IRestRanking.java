/*
 * Declares the rankings endpoint as an asynchronous Retrofit call: GET /rankings returns a list of
 * users to the supplied callback.
 */
package com.melveren.api.ranking;

import com.melveren.commons.v1.resources.WrzUserDTO;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.QueryMap;

public interface IRestRanking
{
	@GET("/rankings")
	void getRanking(@Header("Authorization") String header, @QueryMap Map<String, String> options, Callback<List<WrzUserDTO>> callback);
}
