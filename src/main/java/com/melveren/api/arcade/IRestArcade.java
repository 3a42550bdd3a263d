/*
 * Retrofit 1 service that makes an asynchronous GET to /arcade with optional query parameters and
 * delivers the list through a callback.
 */
package com.melveren.api.arcade;

import com.melveren.commons.v1.resources.WrzRoundDTO;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.QueryMap;

public interface IRestArcade {

	/**
	 * The first argument, named filter, is sent as the Authorization header value, not as a query
	 * parameter.
	 */
	@GET("/arcade") public void getArcades(
			@Header("Authorization") String filter,
			@QueryMap Map<String, String> params,
			Callback<List<WrzRoundDTO>> callback);
}
