/*
 * Retrofit interface for the badge list: a GET that carries the token in the Authorization header
 * and sends the map as query parameters.
 */
package com.melveren.api.badge;

import com.melveren.commons.v1.resources.WrzBadgeDTO;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.QueryMap;

public interface IRestBadge {

    @GET("/badges")
    public void getBadges(
            @Header("Authorization") String tokenId,
            @QueryMap Map<String, String> params,
            Callback<WrzBadgeDTO> cb);
}
