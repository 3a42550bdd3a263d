package com.melveren.api.forgot;

import com.melveren.commons.v1.base.WrzResponseDTO;
import com.melveren.commons.v1.resources.WrzForgotDTO;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.QueryMap;

/**
 * The IRestForgot interface is the interface description for the retrofit framework. With the help of that interface
 * the restadapter can create us the service to call the rest backend. The restadapter generates an implementation of our
 * interface and we can call the methods on that interface to get data from the rest backend.
 */
public interface IRestForgot {

    /**
     * A void return with a trailing Callback makes this call asynchronous. Retrofit 1 requires the
     * Callback to be the last parameter.
     */
    @GET("/forgot")
    public void getForgot(@QueryMap Map<String, String> params, Callback<WrzResponseDTO> wrzResponseDTO);

    /**
     * Goes out as a POST. The DTO becomes the request body and params become the query string.
     */
    @POST("/forgot")
    public void putForgot(@Body WrzForgotDTO wrzForgotDTO, @QueryMap Map<String, String> params, Callback<WrzResponseDTO> reset);
}
