/*
 * Declares one asynchronous Retrofit GET for status, sending the token as the Authorization header
 * and delivering a WrzStatusDTO to the callback.
 */
package com.melveren.api.status;

import com.melveren.commons.v1.resources.WrzStatusDTO;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.QueryMap;

public interface IRestStatus {

    @GET("/status")
    void getStatus(@Header("Authorization") String authId,
                   @QueryMap Map<String, String> options,
                   Callback<WrzStatusDTO> response);

}
