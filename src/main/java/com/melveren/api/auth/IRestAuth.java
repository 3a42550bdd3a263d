/*
 * Retrofit interface declaring the two auth endpoints as asynchronous calls whose results arrive
 * through the Callback argument; the token goes in the Authorization header and the map entries
 * become query parameters.
 */
package com.melveren.api.auth;

import com.melveren.commons.v1.base.WrzResponseDTO;
import com.melveren.commons.v1.resources.WrzUserDTO;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.QueryMap;

public interface IRestAuth {

    @GET("/auth/logout")
    public void logout(
            @Header("Authorization") String tokenId,
            @QueryMap Map<String, String> options,
            Callback<WrzResponseDTO> cb);

    @POST("/auth")
    public void auth(
            @Body WrzUserDTO wrzUserDto,
            @QueryMap Map<String, String> options,
            Callback<WrzUserDTO> cb);

}
